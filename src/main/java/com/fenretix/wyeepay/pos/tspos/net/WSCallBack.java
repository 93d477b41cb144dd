/*
 * Receives a finished request's result map with the caller's request code.
 */
package com.fenretix.wyeepay.pos.tspos.net;

import java.util.Map;

public interface WSCallBack {
    
    void callback(Map<String, Object> result, int requestCode);
    
}
