/*
 * Cancellable dialog that lists goods type names under a title and passes item clicks to the
 * caller's listener. onCreate builds a string list from each bean's name and binds it through an
 * ArrayAdapter. It then sizes the list to its rows, capping list plus title at half of the height
 * given to the constructor.
 */
package com.fenretix.wyeepay.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsTypeBean;
import com.fenretix.wyeepay.util.UILibrary;

import java.util.ArrayList;

public class ListDialog extends Dialog {

    private Context mContext;
    private String title;
    /**
     * Reference height in the same units as dip2px results; the list plus title may use at most
     * half of it.
     */
    private int height;
    private AdapterView.OnItemClickListener itemClickListener;
    private ArrayList<GoodsTypeBean> goodsTypeBeans;

    public ListDialog(
            Context mContext,
            String title,
            int height,
            ArrayList<GoodsTypeBean> goodsTypeBeans,
            AdapterView.OnItemClickListener itemClickListener) {
        super(mContext, R.style.Dialog);
        this.mContext = mContext;
        this.title = title;
        this.height = height;
        this.goodsTypeBeans = goodsTypeBeans;
        this.itemClickListener = itemClickListener;
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(mContext, R.layout.list_dialog, null));
        TextView titleTxt = (TextView) findViewById(R.id.list_dialog_title);
        titleTxt.setText(title);
        ArrayList<String> strings = new ArrayList<>();
        // Names are added in list order, so the position passed to an item click indexes
        // goodsTypeBeans directly.
        for (GoodsTypeBean bean : goodsTypeBeans) {
            strings.add(bean.name);
        }
        ListView list = (ListView) findViewById(R.id.list_dialog_list);
        list.setAdapter(new ArrayAdapter(mContext, R.layout.city_select_item, R.id.city_select_item_name, strings));
        //item高45
        //下划线1
        int h = (UILibrary.dip2px(mContext, 45f) + 1) * goodsTypeBeans.size();
        //标题高50
        if (h + UILibrary.dip2px(mContext, 50f) > (height / 2)) {
            // Example: if dip2px gives 135 for 45 and 150 for 50, 20 items make h = 136 × 20 =
            // 2720. With height 1920, 2720 + 150 > 960, so the list gets 960 − 150 = 810 and
            // scrolls.
            list.getLayoutParams().height = (height / 2) - UILibrary.dip2px(mContext, 50f);
        } else {
            // Otherwise the list is exactly as tall as its rows, so a short list leaves no empty
            // space.
            list.getLayoutParams().height = h;
        }
        list.setOnItemClickListener(itemClickListener);
    }

}
