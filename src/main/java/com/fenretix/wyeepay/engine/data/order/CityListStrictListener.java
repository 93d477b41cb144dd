/*
 * Parses a city-list reply, a top-level JSON array of objects, into CityBean entries on the shared
 * CitysResponse, then notifies the caller. Success is assumed up front and withdrawn in the catch
 * block. The listener call sits after the try/catch, so each reply reaches the caller once, with
 * either the parsed list or a generic error message.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.bean.CityBean;
import com.fenretix.wyeepay.engine.data.order.bean.CitysResponse;
import com.fenretix.wyeepay.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Strict counterpart of ProvincesResponseListener, in which every element must carry code, id and
 * name.
 */
class CityListStrictListener implements Response.Listener<String>
{
    final OrderManager orderManager;
    final ResponseListener responseListener;
    final CitysResponse resultResponse;

    CityListStrictListener(OrderManager orderManager, CitysResponse resultResponse, ResponseListener responseListener)
    {
        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.responseListener = responseListener;
    }

    @Override
    public void onResponse(String response)
    {
        try
        {
            // Set before parsing so that any exception below can flip it back to false; an empty
            // array keeps it true and leaves cityBeans as it was.
            resultResponse.isSuccee = true;
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray != null && jsonArray.length() > 0)
            {
                // The list is built locally and assigned only after every element has parsed, so a
                // bad element never leaves a partial list on resultResponse.
                ArrayList<CityBean> citysList = new ArrayList<>();
                for (int i = 0 ; i < jsonArray.length() ; i++)
                {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    CityBean cityBean = new CityBean();
                    // getString throws when a key is absent, so one element that lacks code, id or
                    // name fails the whole reply.
                    cityBean.code = jsonObject.getString("code");
                    cityBean.id = jsonObject.getString("id");
                    cityBean.name = jsonObject.getString("name");
                    citysList.add(cityBean);
                }
                resultResponse.cityBeans = citysList;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            resultResponse.isSuccee = false;
            resultResponse.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
        }
        if (responseListener != null)
            responseListener.onResponse(resultResponse);
    }
}
