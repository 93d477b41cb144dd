/*
 * Runs the combined encrypt/decrypt call on a worker thread with the six arguments from
 * requestDataEncryptionAndDecrypt. It posts the Result1LLVar to the key handler as code 703, and
 * KeyHandler passes it on, null included.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;
import com.dorvovan.oaf.datahub.io.message.Result1LLVar;

class DataEncryptionTask implements Runnable {
    final KeyRequestImpl keyImpl;
    final int keyId;
    final int algo;
    final int offset;
    final int digestLen;
    final byte[] key;
    final byte[] data;


    DataEncryptionTask(KeyRequestImpl keyImpl, int keyId, int algo, int offset, int digestLen, byte[] key, byte[] data){
        this.keyImpl=keyImpl;
        this.keyId=keyId;
        this.algo=algo;
        this.offset=offset;
        this.digestLen=digestLen;
        this.key=key;
        this.data=data;
    }

    @Override
    public void run() {
        Message msg=keyImpl.handler.obtainMessage();
        // keyId, algo, offset and digestLen are all ints, so the argument order must match the
        // adapter's parameters; a swap would still compile.
        Result1LLVar result=MposInstructApi.getDefaultAdapter().dataEncryptionAndDecrypt(keyId,algo,offset,digestLen,key,data);
        msg.what=703;
        msg.obj=result;
        msg.sendToTarget();
    }
}
