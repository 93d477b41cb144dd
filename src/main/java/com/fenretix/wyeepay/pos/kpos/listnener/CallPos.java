package com.fenretix.wyeepay.pos.kpos.listnener;

import android.os.Message;

/**
 * 内核回调
 */
public interface CallPos {
    /**
     * 处理回调信息
     */
    void callMessage(Message message);
}
