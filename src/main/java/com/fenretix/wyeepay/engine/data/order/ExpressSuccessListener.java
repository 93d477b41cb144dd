/*
 * Parses a JSON array of express entries into MallExpressBean objects, appends them to the
 * MallExpressResponse, then passes that response to the listener. Success is set first and cleared
 * if anything in the parse throws.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.bean.MallExpressBean;
import com.fenretix.wyeepay.engine.data.order.bean.MallExpressResponse;
import com.fenretix.wyeepay.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class ExpressSuccessListener implements Response.Listener<String> {

    final OrderManager orderManager;
    final MallExpressResponse resultResponse;
    final ResponseListener responseListener;

    ExpressSuccessListener(OrderManager orderManager, MallExpressResponse resultResponse,
                           ResponseListener responseListener) {
        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.responseListener = responseListener;
    }

    @Override
    public void onResponse(String data) {
        try {
            resultResponse.isSuccee = true;
            // A body that is not a JSON array, or an element that is not an object, throws and
            // lands in the catch below.
            JSONArray result = new JSONArray(data);
            for (int i = 0; i < result.length(); i++) {
                MallExpressBean expressBean = new MallExpressBean();
                JSONObject tmp = result.getJSONObject(i);
                // the server's "name" is the express company
                if (tmp.has("name")) {
                    expressBean.expressCompany = tmp.getString("name");
                }
                if (tmp.has("code")) {
                    expressBean.code = tmp.getString("code");
                }
                if (tmp.has("id")) {
                    expressBean.id = tmp.getString("id");
                }
                // Beans are appended, not swapped in, so a response object used twice collects
                // both lists. The call needs expressBeans to already hold a list.
                resultResponse.expressBeans.add(expressBean);
            }
        } catch (Exception e) {
            // Entries appended before the throw stay in expressBeans even though the result is now
            // a failure.
            e.printStackTrace();
            resultResponse.isSuccee = false;
            resultResponse.message = ApplicationController.getInstance().getResources()
                    .getString(R.string.generic_error);
        }
        if (responseListener != null) {
            responseListener.onResponse(resultResponse);
        }
    }

}
