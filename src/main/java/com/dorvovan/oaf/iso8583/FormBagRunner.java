/*
 * Gives static entry points that each build one new form object and return that object's getMode()
 * value as an int. Each method is static synchronized, so all of them share the class lock and no
 * two run at once. No state is kept between calls, and every call builds a fresh object.
 */
package com.dorvovan.oaf.iso8583;

import com.dorvovan.oaf.iso8583.formbag.each.BalanceQuery;
import com.dorvovan.oaf.iso8583.formbag.each.BatchUploadTask;
import com.dorvovan.oaf.iso8583.formbag.each.DataUploadTask;
import com.dorvovan.oaf.iso8583.formbag.each.ElectronicCashBalance;
import com.dorvovan.oaf.iso8583.formbag.each.LogoutForm;
import com.dorvovan.oaf.iso8583.formbag.each.Purchase;
import com.dorvovan.oaf.iso8583.formbag.each.SignInTask;
import com.dorvovan.oaf.iso8583.formbag.each.WorkingKeyDownload;

public class FormBagRunner {

    // 下载工作密钥 FormBag
    public static synchronized int runQuery() {
        // Builds a WorkingKeyDownload form and returns its mode unchanged.
        WorkingKeyDownload downloadForm = new WorkingKeyDownload();

        return downloadForm.getMode();
    }

    public static synchronized int runBalance() {
        SignInTask signInTask = new SignInTask();

        return signInTask.getMode();
    }

    //金额输入 FormBag
    public static synchronized int runAmount(double amount) {
        // The amount goes to Purchase as given, with no range check here for zero or negative
        // values.
        Purchase purchase = new Purchase(amount);

        return purchase.getMode();
    }

    public static synchronized int runEcho() {
        BalanceQuery balanceQuery = new BalanceQuery();

        return balanceQuery.getMode();
    }

    //电子钱包余额
    public static synchronized int runSignOn() {
        ElectronicCashBalance electronicCashBalance = new ElectronicCashBalance();

        return electronicCashBalance.getMode();

    }

    public static synchronized int runDefault() {
        com.dorvovan.oaf.iso8583.formbag.each.StatusUploadTask statusUploadTask = new com.dorvovan.oaf.iso8583.formbag.each.StatusUploadTask();

        return statusUploadTask.getMode();
    }

    //批上送
    public static synchronized int runReversal() {
        BatchUploadTask batchUploadTask = new BatchUploadTask();

        return batchUploadTask.getMode();

    }
    //签退
    public static synchronized int runLogout(){
        // The "0500" string is passed straight to the LogoutForm constructor.
        LogoutForm logoutForm=new LogoutForm("0500");
        return logoutForm.getMode();

    }

    //数据上送 205
    public static synchronized int runBatchUpload205(){
        DataUploadTask dataUploadTask=new DataUploadTask("0320");
        // The data type is set after construction and before getMode is read.
        dataUploadTask.setDataType("205");
        return dataUploadTask.getMode();
    }

    //数据上送 202
    public static synchronized int runBatchUpload202(){
        // Same steps as runBatchUpload205 except the data type passed is "202".
        DataUploadTask dataUploadTask=new DataUploadTask("0320");
        dataUploadTask.setDataType("202");
        return dataUploadTask.getMode();
    }
}
