/*
 * Events that MiniPosG1 reports to its caller: error text, the start and end of login and card
 * swipe, the start of info reads, and each trade result.
 */
package com.fenretix.wyeepay.pos.tspos.device;

import java.util.Map;

public interface DeviceCallBack {
        void onShowErrorMessage(String errorMessage);
        void onStartLogin();
        void onCompleteLogin();
        void onStartSwipCard(Map<String,Object> param,int posCMDType);
        void onCompleteSwipCard();
        void onStartGetDeviceInfo();
        void onStartGetMTSNoInfo();
        void onTradeCallBack(boolean isSuccess,Map<String,Object> data,int posCMDType,int showDialog);

}
