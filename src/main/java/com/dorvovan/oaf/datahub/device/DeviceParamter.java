package com.dorvovan.oaf.datahub.device;

/**
 * 与底层硬件通信设计到的设备参数
 */
public enum DeviceParamter {
    /***************设备参数*****************/
    DeviceParamBatchNo,                 //当前批次号
    /**
     * Ordinals start at zero with DeviceParamBatchNo. Adding or moving a constant shifts the
     * ordinal of every constant after it. Renaming a constant changes its name() string.
     */
    DeviceParamCreditTotalAmount,       //贷记卡累计金额
    DeviceParamCreditTotalCount,        //贷记卡累计笔数
    DeviceParamDebitTotalAmount,        //借记卡累计金额
    DeviceParamDebitTotalCount,         //借记卡累计笔数
    DeviceParamFlowNo,                  //流水号
    DeviceParamLastOrderPrintStatus,    //最后一笔交易打印状态
    DeviceParamMerchCode,               //营业执照
    DeviceParamMerchNm,                 //商户名
    DeviceParamMerchNo,                 //商户号
    DeviceParamParamterTaskId,          //参数升级任务ID
    DeviceParamParamterVersion,
    DeviceParamPosDate,                 //日期
    DeviceParamPosSN,
    DeviceParamPosYear,                 //年
    DeviceParamSettleFlag,              //结算标志
    DeviceParamSignedDate,              //签到日期
    DeviceParamSignFlag,                //签到标志
    DeviceParamSoftTaskId,              //软件升级任务ID
    DeviceParamSoftVersion,
    DeviceParamTmsFlag,                 //TMS标志
    DeviceParamTrmnlNo,                 //终端号
    DeviceParamUnconfirmRecord,         //未确认记录
    DeviceParamUpadteUrl,               //升级地址
}
