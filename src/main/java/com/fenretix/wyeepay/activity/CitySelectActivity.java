/*
 * Lets the user pick a province, then a city, then optionally a region, all in one list that is
 * reloaded at each level. Which level a tap applies to is decided by which lists are still empty:
 * no cities yet means a province tap, no regions yet means a city tap, otherwise a region tap.
 * Each tap that goes deeper opens a progress dialog and asks OrderManager for the next level; the
 * matching listener closes the dialog, stores the list and shows it. The result intent carries the
 * chosen beans; with type 1 it ends after the city.
 */
package com.fenretix.wyeepay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.adapter.CitySelectAdapter;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.OrderManager;
import com.fenretix.wyeepay.engine.data.order.bean.CityBean;
import com.fenretix.wyeepay.engine.data.order.bean.CitysResponse;

import java.util.ArrayList;

public class CitySelectActivity extends BaseActivity {
    private ListView listView;
    RelativeLayout provinceLayout;
    TextView provinceText;

    /**
     * One list per level; an empty list marks a level not yet loaded, which drives the branching
     * in onItemClickListener.
     */
    ArrayList<CityBean> provinceBeans = new ArrayList<CityBean>();
    ArrayList<CityBean> cityBeans = new ArrayList<CityBean>();
    ArrayList<CityBean> regionBeans = new ArrayList<CityBean>();
    /**
     * Current selection at each level, sent back as extras when the picker finishes.
     */
    CityBean provinceBean = new CityBean();
    CityBean cityBean = new CityBean();
    CityBean regionBean = new CityBean();
    private CitySelectAdapter adapter;
    /**
     * Read from the "type" extra, default 0; 1 stops the picker after the city level.
     */
    int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_select_layout);
        initComponent();
        initData();
        // Loading starts from the province level once the list view exists, since fullData
        // attaches the adapter to it.
        requestProvinces();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initComponent() {
        initTitle();
        provinceLayout = (RelativeLayout) findViewById(R.id.city_select_province_layout);
        provinceText = (TextView) findViewById(R.id.city_select_province_name);
        listView = (ListView) findViewById(R.id.city_select_listview);
        listView.setOnItemClickListener(onItemClickListener);
    }

    private void initTitle() {
        ((TextView) findViewById(R.id.title_text)).setText(R.string.city_select);
        ((LinearLayout) findViewById(R.id.title_left_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        type = getIntent().getIntExtra("type", 0);
    }
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Example: with provinces shown and no cities loaded, tapping position 3 selects
            // provinceBeans.get(3), shows its name and requests its cities; the size check ignores
            // positions outside the list.
            if (cityBeans.size() == 0) {
                if (provinceBeans.size() > position) {
                    provinceBean = provinceBeans.get(position);
                    provinceText.setText(provinceBean.name);
                    requestCitys(provinceBean.id);
                }
            } else if (regionBeans.size() == 0) {
                if (cityBeans.size() > position) {
                    cityBean = cityBeans.get(position);
                    String title = provinceBean.name;
                    // With type 1 the province and city are returned right away and no regions are
                    // requested.
                    if (type == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("provinceBean", provinceBean);
                        intent.putExtra("cityBean", cityBean);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // The header shows "province - city", or a single name when the city's
                        // name equals the province's.
                        if (!provinceBean.name.equals(cityBean.name)) {
                            title += " - " + cityBean.name;
                        }
                        provinceText.setText(title);
                        requestRegions(cityBean.id);
                    }
                }
            } else {
                // Region tap: returns all three selected beans with RESULT_OK.
                if (regionBeans.size() > position) {
                    regionBean = regionBeans.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("provinceBean", provinceBean);
                    intent.putExtra("cityBean", cityBean);
                    intent.putExtra("regionBean", regionBean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }

    };
    /**
     * Creates and attaches the adapter on the first call only; later calls replace the data in the
     * same adapter, so one list view shows each level in turn.
     */
    final void fullData(ArrayList<CityBean> cityBeanList) {
        if (adapter == null) {
            adapter = new CitySelectAdapter(this);
            listView.setAdapter(adapter);
        }
        adapter.updateData(cityBeanList);
        adapter.notifyDataSetChanged();
    }
    private void requestProvinces() {
        DialogUtil.showProgressDialog(this, false, false, null);
        OrderManager.getInstance().getProvinces(provinceListener);
    }

    final void requestCitys(String provinceCode) {
        DialogUtil.showProgressDialog(this, false, false, null);
        OrderManager.getInstance().getCitys(provinceCode, cityListener);
    }

    final void requestRegions(String cityCode) {
        DialogUtil.showProgressDialog(this, false, false, null);
        // Regions are fetched with the same getCitys call, passing the city's id in place of a
        // province id.
        OrderManager.getInstance().getCitys(cityCode, regionListener);
    }

    private ResponseListener<CitysResponse> provinceListener = new ResponseListener<CitysResponse>() {
        @Override
        public void onResponse(CitysResponse response) {
            DialogUtil.closeProgressDialog();
            // A failed or empty-bodied response keeps the previous list and shows the server
            // message.
            if (response.isSuccee && response.cityBeans != null) {
                provinceBeans = response.cityBeans;
                fullData(provinceBeans);
            } else {
                DialogUtil.showToast(CitySelectActivity.this, response.message);
            }
        }
    };

    private ResponseListener<CitysResponse> cityListener = new ResponseListener<CitysResponse>() {
        @Override
        public void onResponse(CitysResponse response) {
            DialogUtil.closeProgressDialog();
            if (response.isSuccee && response.cityBeans != null) {
                cityBeans = response.cityBeans;
                provinceLayout.setVisibility(View.VISIBLE);
                // The header row is shown even when the city list is empty; an empty result is
                // stored but not displayed, so the province list stays on screen and cityBeans
                // stays empty, keeping the next tap at the province level.
                if (cityBeans.size() > 0) {
                    fullData(cityBeans);
                }
            } else {
                DialogUtil.showToast(CitySelectActivity.this, response.message);
            }
        }
    };

    private ResponseListener<CitysResponse> regionListener = new ResponseListener<CitysResponse>() {
        @Override
        public void onResponse(CitysResponse response) {
            DialogUtil.closeProgressDialog();
            if (response.isSuccee && response.cityBeans != null) {
                regionBeans = response.cityBeans;
                provinceLayout.setVisibility(View.VISIBLE);
                // With an empty region list the city list stays displayed and regionBeans stays
                // empty, so the next tap is handled as a city tap again.
                if (regionBeans.size() > 0) {
                    fullData(regionBeans);
                }
            } else {
                DialogUtil.showToast(CitySelectActivity.this, response.message);
            }
        }
    };
}
