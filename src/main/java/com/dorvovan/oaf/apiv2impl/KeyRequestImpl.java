/*
 * Key-management request facade. Each method starts a new thread running one task that calls the
 * MposInstructApi adapter and posts its result to handler, a KeyHandler, which then calls the
 * static callback. Calls return at once. Replies arrive later on the handler's thread and, because
 * each request has its own thread, not necessarily in call order.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Handler;

import com.dorvovan.oaf.apiv2.CallBackKeyInterface;
import com.dorvovan.oaf.apiv2.RequestKeyInterface;
import com.dorvovan.oaf.datahub.device.mpos.EncryptionDecrypt;
import com.dorvovan.oaf.datahub.device.mpos.FileBean;
import com.dorvovan.oaf.datahub.device.mpos.WorkingKeys;

public class KeyRequestImpl implements RequestKeyInterface {
    /**
     * Shared by every caller. Each getKeyRequest call replaces it, so only the most recent
     * callback receives replies, including those for requests still running.
     */
    static CallBackKeyInterface callback=null;
    /**
     * Created with the instance, on the thread making the first getKeyRequest call. That thread
     * needs a Looper, and it is where all KeyHandler callbacks run.
     */
    Handler handler= new KeyHandler(this);


    public static RequestKeyInterface getKeyRequest(CallBackKeyInterface callbackFun){
        callback=callbackFun;
        return KeyRequestImpl.KeyInstanceHolder.instance;
    }

    static class KeyInstanceHolder{
        private static KeyRequestImpl instance =  new KeyRequestImpl();
    }

    @Override
    public void requestPbocSetPublicKey(int keyID, byte[] publicKey) {
        new Thread(new PbocSetPublicKeyTask(this, keyID, publicKey)).start();
    }

    @Override
    public void requestPbocSetAID(int aidLen, byte[] aid) {
        new Thread(new PbocSetAidTask(this, aidLen, aid)).start();
    }

    @Override
    public void requestDataEncryptionAndDecrypt(int keyId, int algo, int offset, int digestLen, byte[] key, byte[] data) {
        new Thread(new DataEncryptionTask(this, keyId, algo, offset, digestLen, key, data)).start();
    }

    @Override
    public void requestUpdateMasterKey(int alg, int keyId, byte[] keyInfo) {
        new Thread(new UpdateMasterKeyTask(this, alg, keyId, keyInfo)).start();
    }

    @Override
    public void requestUpdateWorkingKey(int alg, int keyId, WorkingKeys.WorkingKey[] keyInfo) {
        new Thread(new UpdateWorkingKeyTask(this, alg, keyId, keyInfo)).start();
    }

    @Override
    public void requestCheckMAC(int mac, int macMethod, int keyid, byte[] algForUnderEnckey, byte[] keyCheck, byte[] keyInfo) {
        // macMethod becomes CheckMacTask's method field, and the other arguments keep their order.
        new Thread(new CheckMacTask(this, mac, macMethod, keyid, algForUnderEnckey, keyCheck, keyInfo)).start();
    }

    @Override
    public void requestSetPKCertificate(int index, byte[] cert) {
        new Thread(new SetPkCertificateTask(this, index, cert)).start();
    }

    @Override
    public void requestUpdatePrivateKey(int alg, int keyId, FileBean file) {
        new Thread(new UpdatePrivateKeyTask(this, alg, keyId, file)).start();
    }

    @Override
    public void requestDesByTmsKey(EncryptionDecrypt request) {
        new Thread(new DesByTmsKeyTask(this, request)).start();
    }
}
