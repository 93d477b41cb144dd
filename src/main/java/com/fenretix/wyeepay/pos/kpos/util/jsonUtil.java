/*
 * Turns a gateway JSON response into a RequestBack holding the error flag, the error text and
 * three key/check-value pairs. Unparsable text yields a RequestBack whose exception flag is
 * "true".
 */
package com.fenretix.wyeepay.pos.kpos.util;

import org.json.JSONObject;

public class jsonUtil {

    public static RequestBack parseJson(String json) {

        RequestBack mRequestBack = new RequestBack();
        try {
            JSONObject obj = new JSONObject(json);

            // isNull is true both for a missing key and for JSON null, so every absent field
            // becomes an empty string rather than null.
            String hasError = obj.isNull("hasError") ? "" : obj.getString("hasError");
            String error = obj.isNull("error") ? "" : obj.getString("error");
            String tdk = obj.isNull("tdk") ? "" : obj.getString("tdk");
            String tdkCheckValue = obj.isNull("tdkCheckValue") ? "" : obj.getString("tdkCheckValue");
            String zak = obj.isNull("zak") ? "" : obj.getString("zak");
            String zakCheckValue = obj.isNull("zakCheckValue") ? "" : obj.getString("zakCheckValue");
            String zpk = obj.isNull("zpk") ? "" : obj.getString("zpk");
            String zpkCheckValue = obj.isNull("zpkCheckValue") ? "" : obj.getString("zpkCheckValue");


            // All setters run only after every field has been read, so a failure leaves none of
            // them set.
            mRequestBack.setHasError(hasError);
            mRequestBack.setError(error);
            mRequestBack.setTdk(tdk);
            mRequestBack.setTdkCheckValue(tdkCheckValue);
            mRequestBack.setZak(zak);
            mRequestBack.setZakCheckValue(zakCheckValue);
            mRequestBack.setZpk(zpk);
            mRequestBack.setZpkCheckValue(zpkCheckValue);


        } catch (Exception e) {
            e.printStackTrace();
            // The caller tells a parse failure apart from a server error by this flag, since
            // hasError is never set on this path.
            mRequestBack.setException("true");
        }
        return mRequestBack;
    }
}
