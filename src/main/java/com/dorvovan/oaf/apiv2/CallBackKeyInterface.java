package com.dorvovan.oaf.apiv2;

import com.dorvovan.oaf.datahub.io.message.Result1LLVar;

/**
 * Description: 密钥相关类型回调接口
 */
public interface CallBackKeyInterface {
    /**
     * 通知更新私钥执行结果:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param result
     */
    void onReceiveUpdatePrivateKey(int result);

    /**
     * 通知装载主密钥执行结果:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param result
     */
    void onReceiveLoadEncryptMKey(int result);

    /**
     * 通知DES加解密执行结果:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param result
     */
    void onReceiveDataEncryptionAndDecrypt(Result1LLVar result);

    /**
     * 通知加密执行结果:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param result
     */
    void onReceiveDesByTmsKey(byte[] result);

    /**
     * 通知MAC校验执行结果:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param result
     */
    void onReceiveCheckMAC(int result);

    /**
     * 通知更新主密钥执行结果:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param result
     */
    void onReceiveUpdateMasterKey(int result);

    /**
     * 通知更新工作密钥执行结果:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param result
     */
    void onReceiveUpdateWorkingKey(int result);


    /**
     * 通知写入PBOC相关公钥接口执行结果:1、直接调用此接口后，结果通知将会在这里回调。
     * @param result
     */
    void onReceivePbocSetPublicKey(Result1LLVar result);

    /**
     * 通知写入基本应用参数设置接口执行结果:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param result
     */
    void onReceivePbocSetAID(Result1LLVar result);

    /**
     * 通知设置PK证书接口执行结果:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param result
     */
    void onReceiveSetPKCertificate(Result1LLVar result);
}
