package com.b.d.result;

import android.os.Handler;

/**
 * 事件监听器的定义．
 */
public interface Listener<T extends Describable> {

    /**
     * Deprecated; onEvent already receives the Handler to use.
     */
    @Deprecated
    Handler getUIHandler();

    /**
     * 接收指定的事件．
     *
     * @param result 即将传递的事件结果．
     * @param handler 事件处理使用的Handler．
     */
    void onEvent(T result,Handler handler);
}
