/*
 * Runs the MAC check with the six values given to KeyRequestImpl.requestCheckMAC on a worker
 * thread. It posts the int result to the key handler as code 707 for onReceiveCheckMAC.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;

class CheckMacTask implements Runnable {
    final KeyRequestImpl keyImpl;
    final int mac;
    final int method;
    final int keyid;
    final byte[] algForUnderEnckey;
    final byte[] keyCheck;
    final byte[] keyInfo;


    CheckMacTask(KeyRequestImpl keyImpl, int mac, int method, int keyid, byte[] algForUnderEnckey, byte[] keyCheck, byte[] keyInfo){
        this.keyImpl=keyImpl;
        this.mac=mac;
        this.method=method;
        this.keyid=keyid;
        this.algForUnderEnckey=algForUnderEnckey;
        this.keyCheck=keyCheck;
        this.keyInfo=keyInfo;
    }

    @Override
    public void run() {
        Message msg=keyImpl.handler.obtainMessage();
        int result=MposInstructApi.getDefaultAdapter().checkMAC(mac,method,keyid,algForUnderEnckey,keyCheck,keyInfo);
        msg.what=707;
        // The int is boxed to Integer here, and KeyHandler casts it back before calling
        // onReceiveCheckMAC.
        msg.obj=result;
        msg.sendToTarget();
    }
}
