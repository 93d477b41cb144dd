/*
 * Callback contract for device transaction steps: each method receives one step's raw bytes and
 * returns nothing, and onInputData also gets an int code alongside its bytes.
 */
package com.dorvovan.oaf.api;

public abstract interface MposInstructListener
{
  public abstract void onCertVerify(byte[] data);
  
  public abstract void onConfirmCardNo(byte[] data);
  
  public abstract void onFinish(byte[] data);
  
  public abstract void onInputData(byte[] data, int code);
  
  public abstract void onOnlineProc(byte[] data);
  
  public abstract void onPBOCData(byte[] data);
  
  public abstract void onPinPress(byte[] data);
  
  public abstract void onQPBOCData(byte[] data);
  
  public abstract void onSelApp(byte[] data);
  
  public abstract void onSetAIDParameter(byte[] data);
  
  public abstract void onSetCAPubkey(byte[] data);
  
  public abstract void onTRiskManage(byte[] data);
}
