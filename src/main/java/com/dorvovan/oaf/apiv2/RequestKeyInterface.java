package com.dorvovan.oaf.apiv2;

import com.dorvovan.oaf.datahub.device.mpos.EncryptionDecrypt;
import com.dorvovan.oaf.datahub.device.mpos.FileBean;
import com.dorvovan.oaf.datahub.device.mpos.WorkingKeys;

/**
 * Description: 密钥相关类型请求接口
 */
public interface RequestKeyInterface {
    /**
     * 更新工作密钥:1、直接调用此接口后，结果通知将会在这里回调。2、此接口适用于更新工作密钥，也可以用于pboc的相关密钥设定、
     *
     * @param keyType         密钥类型（88:MAGKEY  不能调用此接口装载  99:PINKEY  0xAA MACKEY）
     * @param originKeyIndex  使用的密钥区域
     * @param workingKeyValue DES密钥信息
     */
    void requestUpdateWorkingKey(int keyType, int originKeyIndex, WorkingKeys.WorkingKey[] workingKeyValue);

    /**
     * 更新私钥:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param originKeyIndex  密钥索引（用于哪个密钥）
     * @param targetKeyIndex  装载到密钥区域
     * @param updatePrivateKey 私钥参数指针
     */
    void requestUpdatePrivateKey(int originKeyIndex, int targetKeyIndex, FileBean updatePrivateKey);

    /**
     * 加密 不能使用主密钥的地址:1、直接调用此接口后，结果通知将会在这里回调。2、注意：不能使用主密钥的地址（55），使用会报错。3、此接口也可以用于 PIN 密码加密，数据类型为 1 2 5，密 钥类型为 0 1，当
     * mode=1 是ECB 加密为单倍长，mode=3 为双倍长，
     * mode=0xff 加密也为双倍
     * 长。
     *
     * @param type         数据类型;1为ASCII->ASCII(左补￠0)；2为ASC->HEX，5 为 不 补￠全换 3为hex->asc(不换,不补￠0) 4为hex->hex
     * @param length       数据明文或密文
     * @param desKeyIndex  密钥类型;0为加密，1为解密
     * @param encryDecrypt
     * @param data         加解密的数据
     * @param extraData
     */
    void requestDataEncryptionAndDecrypt(int type, int length, int desKeyIndex, int encryDecrypt, byte[] data, byte[] extraData);

    /**
     * 用TMS KEY 直接加解密:1、此接口只能采用终端唯一ID 号加密方式。2、此接口KEY不能为终端主密钥,否则会报错。
     *
     * @param key 要加解密的数据
     */
    void requestDesByTmsKey(EncryptionDecrypt key);

    /**
     * 装载主密钥:采用分散体制密钥的话，需要先用 MENU 页面的密钥管理的更新离散因子，把终端的离散因子更新进去。然后安装 TMS KEY 进行更新传输主密钥流程，
     * 分散体制时密钥主索引只能选择50-80，非分散体制可选 0-20。结果通知将会在这里回调。
     *
     * @param mainKeyIndex  主密钥
     * @param masterIndex   密钥索引
     * @param encryptionMKey DES加密密钥 长度为 16
     */
    void requestUpdateMasterKey(int mainKeyIndex, int masterIndex, byte[] encryptionMKey);

    /**
     * MAC 校验:1、直接调用此接口后，结果通知将会在这里回调。2、该功能涉及到算法的选择说明如下：（1）如果 mode 为 0xaa，表示用键盘接收到的数据计算mac 值(2)如果 mode 为 0xbb，表示用串口接口输入的数据计算mac 值
     * 注意该种模式需要用户通过串口发送报文，该接口才会有返回功能。（3）如果 mode 为 0xcc，表示用 wiegand 接口输入的数据计算 mac 值（4）ESC
     * 退出对应的MAC 密钥区域。
     *
     * @param keyType    密钥类型אMAC
     * @param mode       模式的细分 比如冰字：0xaa，如果为 4 字算法：0xee
     * @param keyIndex   密钥索引，比如 0～19 分别表示 20 个密钥值
     * @param macPrompt  mac 校验提示信息，如校验数据请输入：0x00, 0x0c
     * @param macData    mac 数据
     * @param maxMacData mac 数据
     */
    void requestCheckMAC(int keyType, int mode, int keyIndex, byte[] macPrompt, byte[] macData, byte[] maxMacData);


    /**
     * 写入PBOC相关公钥:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param aid     AID参数
     * @param aidData AID内容
     */
    void requestPbocSetAID(int aid, byte[] aidData);

    /**
     * 写入基本应用参数设置:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param pKeyIndex pkey 参数
     * @param littleBag
     */
    void requestPbocSetPublicKey(int pKeyIndex, byte[] littleBag);

    /**
     * 写入PK证书:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param type         证书类型
     * @param CAPublicKeys CA参数
     */
    void requestSetPKCertificate(int type, byte[] CAPublicKeys);
}
