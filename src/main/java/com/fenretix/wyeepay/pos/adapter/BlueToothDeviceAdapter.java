/*
 * Backs a ListView of Bluetooth readers. Each row reuses a ViewHolder that caches its two views,
 * and shows the bean's device name, or its address when the name is null. The tick image appears
 * only when isSelect is set; the adapter never changes that flag itself.
 */
package com.fenretix.wyeepay.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.pos.tspos.bean.BlueToothDeviceBean;

import java.util.ArrayList;

/**
 * Rows of the card-reader list: the device name (its address when it has none), and a mark on
 * the reader in use.
 */
public class BlueToothDeviceAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private ArrayList<BlueToothDeviceBean> data = new ArrayList<BlueToothDeviceBean>();

    public BlueToothDeviceAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * The list is kept, not copied, so later changes show after notifyDataSetChanged.
     */
    public void setData(ArrayList<BlueToothDeviceBean> data) {
        // A null list becomes an empty one, so getCount and getView never see null.
        this.data = data != null ? data : new ArrayList<BlueToothDeviceBean>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public BlueToothDeviceBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bluetooth_link_device_item, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.bluetooth_link_item_name);
            holder.mark = (ImageView) convertView.findViewById(R.id.bluetooth_link_item_image);
            convertView.setTag(holder);
        } else {
            // Recycled rows reuse their cached views instead of calling findViewById again.
            holder = (ViewHolder) convertView.getTag();
        }
        BlueToothDeviceBean bean = data.get(position);
        // A bean without a device leaves the name null, so the row shows no text.
        String name = null;
        if (bean.device != null) {
            name = bean.device.getName();
            if (name == null) {
                name = bean.device.getAddress();
            }
        }
        holder.name.setText(name);
        // INVISIBLE keeps the mark's space, so names stay aligned whether or not a row is
        // selected.
        holder.mark.setVisibility(bean.isSelect ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private static class ViewHolder {
        TextView name;
        ImageView mark;
    }
}
