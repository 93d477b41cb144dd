package com.dorvovan.oaf.apiv2;

import com.dorvovan.oaf.datahub.device.mpos.GetRecord;
import com.dorvovan.oaf.datahub.device.mpos.WriteRecord;

/**
 * Description: 其它类型请求接口
 */
public interface RequestOhterInterface {
    /**
     * 写入记录:直接调用此接口后，结果通知将会在这里回调。(添加最新的数据,有，增加没有报错)
     *
     * @param result 包含写入记录信息的数据结构
     */
    void requestWriteRecord(WriteRecord result);

    /**
     * 获取特定记录:1、写第一条记录，存储位置为 10   10   10 2、写第二条记录，存储位置为 10   10   10（1）关于运维查找数据我们的业务流程，有某些数据异常，我们会让商家提供 10---15
     * 条交易记录截图，商家会通过改主菜单进入找到相对应的记录，这需要由APP 去写。这部分 代码需要一些数据格式规则，方便记录的查询。
     *
     * @param flag flag为1 或者 2 1 表示获取第一条记录 2表示获取第二条记录
     * @param data
     */
    void requestGetRecord(int flag, GetRecord data);

    /**
     * 获取记录条数
     */
    void requestGetRecordCount();

    /**
     * 删除记录:
     *
     * @param result 交易的步骤
     */
    void requestDeleteRecord(int result);

    /**
     * 下载文件:
     *
     * @param flag      type 12: KLD
     * @param downFILE-- 下载文件
     */
    void requestDownloadFile(int flag, String downFILE);
}
