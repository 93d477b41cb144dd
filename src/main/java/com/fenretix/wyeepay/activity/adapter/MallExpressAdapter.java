/*
 * List adapter showing express companies, one row per bean with its company name and a check image
 * when the bean is marked checked. updateData swaps in the whole list, and rows reuse convertView.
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
import com.fenretix.wyeepay.engine.data.order.bean.MallExpressBean;

import java.util.ArrayList;

public class MallExpressAdapter extends BaseAdapter
{
    private Context context;
    
    private ArrayList<MallExpressBean> expressBeans = new ArrayList<MallExpressBean>();
    
    public MallExpressAdapter(Context context)
    {
        this.context = context;
    }
    
    public void updateData(ArrayList<MallExpressBean> expressBeans)
    {
        // Stores the given list itself and does not notify; the list redraws once the caller calls
        // notifyDataSetChanged.
        this.expressBeans = expressBeans;
    }
    
    @Override
    public int getCount()
    {
        return expressBeans.size();
    }

    @Override
    public Object getItem(int position)
    {
        return expressBeans.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        MallExpressBean bean = expressBeans.get(position);
        if (convertView == null)
        {
            // Inflated only when no recycled row is passed in; the name and image below are set
            // again on every call.
            convertView = LayoutInflater.from(context).inflate(R.layout.order_express_item, null);
        }
        
        TextView expressName = (TextView) convertView.findViewById(R.id.order_express_item_name);
        expressName.setText(bean.expressCompany);
        
        ImageView expressImage = (ImageView) convertView.findViewById(R.id.order_express_item_image);
        if (bean.isCheck == true)
        {
            expressImage.setImageResource(R.drawable.select);
        }
        else
        {
            // The image is cleared because a recycled row may still show the check from another
            // bean.
            expressImage.setImageBitmap(null);
        }
        
        return convertView;
    }
}
