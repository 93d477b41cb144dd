/*
 * Parses the provinces reply as a JSON array, copies each element into a CityBean, and reports
 * either success or a generic error through one CitysResponse. The result is filled first and only
 * then is the listener called, once per response.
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
 * Lenient province-list parser that turns a JSON array of objects into CityBean entries, filling
 * each field only when its key is present.
 */
class ProvincesResponseListener implements Response.Listener<String>
{

    final CitysResponse resultResponse;
    final OrderManager orderManager;
    final ResponseListener responseListener;

    ProvincesResponseListener(OrderManager orderManager, CitysResponse resultResponse, ResponseListener responseListener)
    {
        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.responseListener = responseListener;
    }

    @Override
    public void onResponse(String response)
    {
        // Set before the try so the catch can override it when parsing fails.
        resultResponse.isSuccee = true;
        try
        {
            // A reply that is not a JSON array, such as a single object, throws here and ends in
            // the catch with the generic error message.
            JSONArray jsonArray = new JSONArray(response);
            // An empty array leaves cityBeans untouched, yet the result still counts as a success.
            if (jsonArray != null && jsonArray.length() > 0)
            {
                ArrayList<CityBean> citysList = new ArrayList<>();
                for (int i = 0 ; i < jsonArray.length() ; i++)
                {
                    // getJSONObject throws when an element is not an object, so one bad element
                    // fails the whole reply and no partial list is stored.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    CityBean cityBean = new CityBean();
                    if (jsonObject.has("code"))
                    {
                        cityBean.code = jsonObject.getString("code");
                    }
                    if (jsonObject.has("id"))
                    {
                        cityBean.id = jsonObject.getString("id");
                    }
                    if (jsonObject.has("name"))
                    {
                        cityBean.name = jsonObject.getString("name");
                    }
                    // Each element adds one bean, even an object with none of the three keys, so
                    // for [{}, {"id":"2"}] the list has two entries and the first has all fields
                    // at their defaults.
                    citysList.add(cityBean);
                }
                // The earlier cityBeans is replaced only after every element has parsed.
                resultResponse.cityBeans = citysList;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            resultResponse.isSuccee = false;
            // The text comes from the app resources, not from the reply or the exception.
            resultResponse.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
        }
        if (responseListener != null)
            responseListener.onResponse(resultResponse);
    }
}
