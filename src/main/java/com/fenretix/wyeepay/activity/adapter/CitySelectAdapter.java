/*
 * Shows a list of CityBean items as one text row each, inflating a row only when the list view has
 * none to recycle; the adapter view asks for the count, items and rows through the BaseAdapter
 * methods below.
 */
package com.fenretix.wyeepay.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.engine.data.order.bean.CityBean;

import java.util.ArrayList;

/**
 * Rows of CitySelectActivity: one name per province, city or region. updateData replaces the
 * list; the caller then notifies.
 */
public class CitySelectAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private ArrayList<CityBean> cityBeans = new ArrayList<CityBean>();

    public CitySelectAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void updateData(ArrayList<CityBean> beans) {
        // A null list becomes an empty one, so getCount and getView never hit null; a non-null
        // list is kept as the caller's own object, so later changes to it show after the next
        // notify.
        cityBeans = beans == null ? new ArrayList<CityBean>() : beans;
    }

    @Override
    public int getCount() {
        return cityBeans.size();
    }

    @Override
    public CityBean getItem(int position) {
        // position must lie in 0..size-1, as the adapter view guarantees from getCount.
        return cityBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView nameText;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.city_select_item, parent, false);
        }
        // The lookup runs on every call, on recycled rows too, since no view holder is kept on the
        // row.
        nameText = (TextView) convertView.findViewById(R.id.city_select_item_name);
        nameText.setText(getItem(position).name);
        return convertView;
    }
}
