package com.dorvovan.oaf.datahub.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class JsonUtil {

    /** A JSON object as a map; arrays come back as ArrayLists and numbers as Doubles. */
    public static HashMap<String, Object> json2HashMap(String json) {
        return new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {}.getType());
    }
}
