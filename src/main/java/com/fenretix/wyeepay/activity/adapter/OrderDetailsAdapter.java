/*
 * Adapter for an order's goods rows. Each row loads the goods picture through the app-wide bitmap
 * queue and cache and shows a badge when agency is "0", the goods name, the amount after a
 * currency sign, and the count. Each ImageView's tag holds its current image request, so a
 * recycled row cancels its earlier request before starting a new one.
 */
package com.fenretix.wyeepay.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsInfoBean;
import com.fenretix.wyeepay.util.UILibrary;
import com.fenretix.wyeepay.volley.toolbox.ImageLoader;

import java.util.ArrayList;

public class OrderDetailsAdapter extends BaseAdapter
{
    private Context context;

    private ArrayList<GoodsInfoBean> infobeans = new ArrayList<GoodsInfoBean>();
    
    public OrderDetailsAdapter(Context context)
    {
        this.context = context;
    }

    public void updateData(ArrayList<GoodsInfoBean> infobeans)
    {
        // Keeps the given list reference without notifying; the caller triggers the redraw.
        this.infobeans = infobeans;
    }
    
    @Override
    public int getCount()
    {
        return infobeans.size();
    }

    @Override
    public Object getItem(int position)
    {
        return infobeans.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        GoodsInfoBean infoBean = (GoodsInfoBean) infobeans.get(position);

        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_details_item, null);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.order_details_item_image);

        // A loader is built for each row, but the queue and cache it wraps come from
        // ApplicationController, so cached bitmaps are shared across rows.
        ImageLoader mImageLoader = new ImageLoader(ApplicationController.getInstance().getBitmapRequestQueue(),
                ApplicationController.getInstance().getBitmapImageCache());
        // The listener sets the row's icon and shows the code_load_error drawable if the load
        // fails; 0 is passed as the default image.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(icon, 0, R.drawable.code_load_error);
        Object previous = icon.getTag();
        // A recycled row still holds the container of its earlier request; cancelling it stops a
        // late bitmap from landing in the wrong row.
        if (previous instanceof ImageLoader.ImageContainer)
        {
            ((ImageLoader.ImageContainer) previous).cancelRequest();
        }
        // The query asks for a 200 by 200 picture, and the returned container is stored as the tag
        // for the next reuse of this view.
        icon.setTag(mImageLoader.get(infoBean.pictureAddress + "?w=200&h=200", listener, 10));
        
        ImageView imagetype = (ImageView) convertView.findViewById(R.id.order_details_item_image_);
        // The badge shows only when agency is non-null and equals "0"; otherwise it is hidden so a
        // recycled row does not keep it.
        if(infoBean.agency!=null && infoBean.agency.equals("0")){
        	imagetype.setVisibility(View.VISIBLE);
        }else{
        	imagetype.setVisibility(View.GONE);
        }

        TextView name = (TextView) convertView.findViewById(R.id.order_details_item_name);
        name.setText(infoBean.goodsName);
        TextView money = (TextView) convertView.findViewById(R.id.order_details_item_money);
        money.setText("\uffe5" + UILibrary.formatTwoDecimals(infoBean.goodsAmount));
        TextView num = (TextView) convertView.findViewById(R.id.order_details_item_num);
        // The count is put into the order_details_num format string.
        num.setText(String.format(context.getResources().getString(R.string.order_details_num), infoBean.mallCount));

        return convertView;
    }
}
