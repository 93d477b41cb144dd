/*
 * Runs on the Looper the key handler was created on and turns each worker-thread message into a
 * call on KeyRequestImpl's static callback, chosen by msg.what. Codes carrying a Result1LLVar or a
 * byte array pass null through unchanged, while codes carrying an Integer report a null obj as -1.
 * Codes with no case, such as 704, are ignored, so a task posting a new code needs a matching case
 * here.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Handler;
import android.os.Message;

import com.dorvovan.oaf.datahub.io.message.Result1LLVar;

class KeyHandler extends Handler {
    final KeyRequestImpl keyImpl;

    KeyHandler(KeyRequestImpl keyImpl) {
        super();
        this.keyImpl = keyImpl;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every case calls the static callback without a check, so it must be set before any reply
        // is delivered. It is read at delivery time, so a getKeyRequest call made after the
        // request but before the reply redirects that reply.
        switch (msg.what) {
            case 701:
                if(msg.obj==null){
                    KeyRequestImpl.callback.onReceivePbocSetPublicKey(null);
                }else{
                    KeyRequestImpl.callback.onReceivePbocSetPublicKey((Result1LLVar) msg.obj);
                }
                break;
            case 702:
                if(msg.obj==null){
                    KeyRequestImpl.callback.onReceivePbocSetAID(null);
                }else{
                    KeyRequestImpl.callback.onReceivePbocSetAID((Result1LLVar) msg.obj);
                }
                break;
            case 703:
                if(msg.obj==null){
                    KeyRequestImpl.callback.onReceiveDataEncryptionAndDecrypt(null);
                }else{
                    KeyRequestImpl.callback.onReceiveDataEncryptionAndDecrypt((Result1LLVar) msg.obj);
                }
                break;
            case 705:
                if(msg.obj==null){
                    KeyRequestImpl.callback.onReceiveUpdateMasterKey(-1);
                }else{
                    // The cast expects the boxed int that UpdateMasterKeyTask posts. Any other
                    // type under 705 would throw ClassCastException here.
                    KeyRequestImpl.callback.onReceiveUpdateMasterKey((Integer) msg.obj);
                }
                break;
            case 706:
                if(msg.obj==null){
                    KeyRequestImpl.callback.onReceiveUpdateWorkingKey(-1);
                }else{
                    KeyRequestImpl.callback.onReceiveUpdateWorkingKey((Integer) msg.obj);
                }
                break;
            case 707:
                if(msg.obj==null){
                    KeyRequestImpl.callback.onReceiveCheckMAC(-1);
                }else{
                    KeyRequestImpl.callback.onReceiveCheckMAC((Integer) msg.obj);
                }
                break;
            case 708:
                if(msg.obj==null){
                    KeyRequestImpl.callback.onReceiveSetPKCertificate(null);
                }else{
                    KeyRequestImpl.callback.onReceiveSetPKCertificate((Result1LLVar) msg.obj);
                }
                break;
            case 709:
                if(msg.obj==null){
                    KeyRequestImpl.callback.onReceiveUpdatePrivateKey(-1);
                }else{
                    KeyRequestImpl.callback.onReceiveUpdatePrivateKey((Integer) msg.obj);
                }
                break;
            case 710:
                if(msg.obj==null){
                    KeyRequestImpl.callback.onReceiveLoadEncryptMKey(-1);
                }else{
                    KeyRequestImpl.callback.onReceiveLoadEncryptMKey((Integer) msg.obj);
                }
                break;
            case 711:
                if(msg.obj==null){
                    KeyRequestImpl.callback.onReceiveDesByTmsKey(null);
                }else{
                    // The array DesByTmsKeyTask received from the adapter is handed on as the same
                    // reference.
                    KeyRequestImpl.callback.onReceiveDesByTmsKey((byte[]) msg.obj);
                }
                break;
        }
    }
}
