package com.dorvovan.oaf.apiv2;

import com.dorvovan.oaf.datahub.device.paymentmedium.PbocQPBOCProcessAttribute;
import com.dorvovan.oaf.datahub.device.paymentmedium.StartPbocOptionAttribute;

/**
 * Description: 卡相关类型请求接口
 */
public interface RequestCardInterface {
    /**
     * 给RF卡上电使用:1、有复位低电平接口的设备使用，非接复位为低电平,调用此接口之前将先调用mposOpenIO()接口。2、非接上电，电压2000mv,频率5Mhz，TIMEOUT:3000ms.
     * 3、对于SLE卡,启动寻卡流程，通过命令符区分A+B高频卡,低频卡与SLE4442 卡，对于M1卡,启动直接ATS，对于CPU 卡启动A 卡pro 或者 B 卡pro,对于FeliCa 卡直接发送命令
     * 仅支持非接下面CPU卡规范 1:A+B 2:A 类卡 3:B 类卡 4:sle4442,sle44428 供电VCC 负极 VSS 负极 RST 负极 CLK 正极 IO I2C 6:felica
     *
     * @param timeout 超时时间
     * @param mode    电源模式。 03 表示接触 01 表示 B 卡 02 表示 A 卡，00 表示全部
     * @param icSlot  0x11:PICC, 0x01:ICC
     */
    void requestPowerOnIcc(int timeout, int mode, int icSlot);

    /**
     * 卡发送APDU接口
     *
     * @param slot    0x11:PICC, 0x01:ICC
     * @param sndData 发送数据
     * @param len     发送命令长度
     */
    void requestSendApdu(int slot, byte[] sndData, int len);

    /**
     * 非接下ic卡复位
     */
    void requestReset();

    /**
     * 检测卡:1、返调用此接口后，结果通知将会在这里回调。2、若设置成非接触卡检测，需要单独调用电源上电接口。
     *
     * @param cardType    卡类型：1：磁卡 2：接触卡（IC） 4：非接触卡（RF卡） 8：射频卡
     * @param delayTime   延时时间
     * @param WaitForCard 是否阻塞等待卡
     * @param deviceSN    精确寻卡 1:精确寻卡, 0:非精确寻卡 不需要时，填0
     */
    void requestCheckCard(int cardType, int delayTime, int WaitForCard, int deviceSN);

    /**
     * 机具参数设置（能否重写：会）:1、返回值大于0 表示成功，小于0 表示失败，返回特定的错误码
     *
     * @param params 包含参数信息的数据结构
     */
    void requestPbocStartOption(StartPbocOptionAttribute params);

    /**
     * pboc二次授权:1、此API在Pboc过程中才能调用，否则调用此函数会报错。2、此接口需要在onReceivePbocStartOption()执行完成后，通知返回值为PBOC_TRANS_AUTHING(microcircuit模块错误码),之后才能调用。
     *
     * @param result 授权的数据
     */
    void requestPbocSecondAuthorize(byte[] result);

    /**
     * 启动Pboc交易流程:1、需要在掉用Pboc 二次授权接口onReceivePbocSecondAuthorize()执行完成，且成功后，流程才能正常进行。所以需要用户将该接口封装成同步调用形式，否则会出现失败情况。2、要保证给的机具参数正确，否则机具将会出现问题。
     *
     * @param params
     */
    void requestPbocStartQPBOCOption(PbocQPBOCProcessAttribute params);

    /**
     * 设置Pos条件:1、直接调用之后，结果将会在回调方法返回。
     *
     * @param result pboc电子现金终端参数
     */
    void requestPbocSetPosTerminal(byte[] result);

    /**
     * pboc结束:1、此接口可以不调用(机器可以自行处理）。2、在Pboc 交易中，pboc需要中断交易流程。不建议使用。
     *
     * @param result 0:标识交易拒绝 1:标识脱机接受 2:标识联机交易
     */
    void requestPbocEndOption(int result);


    /**
     * 查询IC卡状态:该接口的调用首先要POWER_ON，成功上电后后才可以执行。查询IC状态命令，查询当前是否有卡插入，注意：当前打开的通道仅仅是SAM卡通道时才能调用这个函数。
     */
    void requestIccState();

    /**
     * 关闭检测卡接口:他和检测卡接口成对出现，后续调用会影响检测卡操作
     *
     * @param cardType 卡类型：1：磁卡 2：接触卡（IC） 4：非接触卡（RF卡） 8：射频卡
     */
    void requestCloseCheckCard(int cardType);

    /**
     * 计算MAC接口（防止信息被篡改）:1、直接调用此接口后，结果通知将会在这里回调。2、该功能涉及到算法的选择说明如下： （1）如果mode 为0xaa，表示用冰字算法计算mac值（2）如果mode 为0xee，表示用4 字算法计算mac 值
     *
     * @param keyType  密钥类型
     * @param mode     模式的细分 比如冰字：0xaa 模式的细分 比如 4 字算法：0xee
     * @param keyIndex 密钥索引 比如 0～19 分别表示 2005个密钥值，这个表示密钥的基地址 如果为 0 表示密
     * @param macData  mac 数据
     */
    void requestCalculationMAC(int keyType, int mode, int keyIndex, byte[] macData);


}
