/*
 * Static facade over the payment device and host messaging: device calls go to the default
 * MposInstructApi adapter, host transactions go to FormBagRunner, and session values live in the
 * static MerchantPara fields. The transaction methods are static synchronized, so they share the
 * class lock and run one at a time; login and logout also flip MerchantPara.isLogin, but only when
 * the runner returns 0.
 */
package com.dorvovan.oaf.api;

import com.dorvovan.oaf.datahub.device.mpos.DeviceInfo;
import com.dorvovan.oaf.iso8583.FormBagRunner;
import com.dorvovan.oaf.iso8583.config.MerchantPara;
import com.dorvovan.oaf.network.NetworkHelper;

public class MposTradeApi
{
  /**
   * Process-wide value written by setResult and read by getResult; neither accessor is
   * synchronized.
   */
  private static String result = "";
  
  public static String getResult()
  {
    return result;
  }
  
  public static boolean isLogin()
  {
    return MerchantPara.isLogin;
  }
  
  /**
   * Overwrites the shared MerchantPara values, so the new numbers apply to every later caller in
   * the process.
   */
  public static void setPublicParam(String merchantNo, String terminalNo, String operatorNo)
  {
    MerchantPara.merchantNo = merchantNo;
    MerchantPara.terminalNo = terminalNo;
    MerchantPara.operatorNo = operatorNo;
  }
  
  public static void setResult(String result)
  {
    MposTradeApi.result = result;
  }
  
  public static DeviceInfo getDeviceInfo()
  {
    return MposInstructApi.getDefaultAdapter().getDeviceInfo();
  }
  
  public static void initNetWork(String host, int port)
  {
    NetworkHelper.connect(host, port);
  }
  
  public static void mPosDestroy()
  {
    MposInstructApi.getDefaultAdapter().mposUnregistIO(0);
  }
  
  public static void resetMPos()
  {
    MposInstructApi.getDefaultAdapter().resetMPos();
  }
  
  public static int updatePosAppAndFirmware(String path)
  {
    return MposInstructApi.getDefaultAdapter().updatePosAppAndFirmware(path);
  }
  
  public static synchronized int mposLogin()
  {
    int code = FormBagRunner.runQuery();
    // A nonzero code leaves isLogin unchanged, so a failed attempt keeps any earlier login state.
    if (code == 0) {
      MerchantPara.isLogin = true;
    }
    return code;
  }
  
  public static synchronized int mposLoginOut()
  {
    int code = FormBagRunner.runBalance();
    if (code == 0) {
      MerchantPara.isLogin = false;
    }
    return code;
  }
  
  public static synchronized int mposSale(double amount)
  {
    return FormBagRunner.runAmount(amount);
  }
  
  public static synchronized int mposQueryBalance()
  {
    return FormBagRunner.runEcho();
  }
  
  public static synchronized int mposQueryECash()
  {
    return FormBagRunner.runSignOn();
  }
  
  public static synchronized int downloadAID()
  {
    return FormBagRunner.runDefault();
  }
  
  public static synchronized int downloadPublicKey()
  {
    return FormBagRunner.runReversal();
  }
  
  public static synchronized int settlement()
  {
    return FormBagRunner.runLogout();
  }
  
  public static synchronized int submitSettlement()
  {
    return FormBagRunner.runBatchUpload205();
  }
  
  public static synchronized int endSettlement()
  {
    return FormBagRunner.runBatchUpload202();
  }
}
