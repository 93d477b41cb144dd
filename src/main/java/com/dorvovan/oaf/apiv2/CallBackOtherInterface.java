package com.dorvovan.oaf.apiv2;

import com.dorvovan.oaf.datahub.device.mpos.ResultRecord;
import com.dorvovan.oaf.datahub.device.mpos.ResultRecordCount;

/**
 * Description: 其它类型回调接口
 */
public interface CallBackOtherInterface {
    /**
     * 通知写入记录执行结果:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param result
     */
    void onReceiveWriteRecord(int result);

    /**
     * 通知获取特定记录执行结果:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param result
     */
    void onReceiveGetRecord(ResultRecord result);

    /**
     * 通知获取记录条数执行结果:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param result
     */
    void onReceiveGetRecordCount(ResultRecordCount result);

    /**
     * 通知删除记录执行结果:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param result
     */
    void onReceiveDeleteRecord(int result);

    /**
     * 通知下载文件执行结果:1、直接调用此接口后，结果通知将会在这里回调。
     *
     * @param result
     */
    void onReceiveDownloadFile(int result);
}
