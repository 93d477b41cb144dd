/*
 * Response formatter for the screen-attribute query: toJson decodes the payload into an
 * LCDAttribute, and Gson serializes its private fields, giving JSON with width, height and type
 * keys.
 */
package com.dorvovan.oaf.datahub.device.display;

import com.google.gson.Gson;
import com.dorvovan.oaf.datahub.io.message.JsonConvertible;

/**
 * LCD屏属性解析器
 */
class LcdAttributeParser implements JsonConvertible {
    final LCDMposDorvovan.AttributeCallback owner;

    LcdAttributeParser(LCDMposDorvovan.AttributeCallback owner) {
        this.owner = owner;
    }

    @Override
    public String toJson(byte[] responsePayld) {
        Gson gson = new Gson();
        LCDAttribute attr = new LCDAttribute(responsePayld);
        return gson.toJson(attr);
    }
}
