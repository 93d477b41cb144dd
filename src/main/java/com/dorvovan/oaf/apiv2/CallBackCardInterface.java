package com.dorvovan.oaf.apiv2;

import com.dorvovan.oaf.datahub.device.mpos.ResultCalculationMAC;
import com.dorvovan.oaf.datahub.device.paymentmedium.CheckCardBean;
import com.dorvovan.oaf.datahub.device.paymentmedium.PowerOnICCardBean;
import com.dorvovan.oaf.datahub.io.message.Result1LLVar;

/**
 * Description: 卡相关类型回调接口
 */
public interface CallBackCardInterface {
    /**
     * 通知RF卡电源接口复位命令执行结果:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param result
     */
    void onReceivePower(PowerOnICCardBean result);

    /**
     * 通知发送APDU命令执行结果:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param result
     */
    void onReceiveSendApdu(Result1LLVar result);

    /**
     * 通知IC卡复位接口执行结果。直接调用此接口后，结果通知将会在这里回调。
     */
    void onReceiveReset();

    /**
     * 通知设置设备参数接口执行结果:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param result
     */
    void onReceiveSetPosTerminal(int result);

    /**
     * 通知检查卡接口执行结果:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param result
     */
    void onReceiveCheckCard(CheckCardBean result);

    /**
     * 通知计算MAC接口执行结果:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param result
     */
    void onReceiveCalculationMAC(ResultCalculationMAC result);

    /**
     * 通知PBOC二次授权接口执行结果:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param result
     */
    void onReceivePbocSecondAuthorize(byte[] result);


    /**
     * 通知查询IC卡状态接口执行结果:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param result
     */
    void onReceiveIccState(byte[] result);

    /**
     * 通知启动QPBOC处理流程接口执行结果:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param result
     */
    void onReceivePbocStartQPBOCOption(byte[] result);

    /**
     * 通知关闭检测卡接口执行结果:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param result
     */
    void onReceiveCloseCheckCard(int result);

    /**
     * 通知启动PBOC交易接口执行结果:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param result
     */
    void onReceivePbocStartOption(byte[] result);
}
