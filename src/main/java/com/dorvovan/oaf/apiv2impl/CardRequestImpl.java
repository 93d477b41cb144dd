/*
 * Card-side request facade. Each request method starts a new thread running a task object built
 * from this instance and the caller's arguments, then returns at once with no result. Replies come
 * back through handler, a CardMessageHandler, and reach the static callback. Requests run
 * concurrently, so two calls made back to back can finish and report in either order.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Handler;

import com.dorvovan.oaf.apiv2.CallBackCardInterface;
import com.dorvovan.oaf.apiv2.RequestCardInterface;
import com.dorvovan.oaf.datahub.device.paymentmedium.PbocQPBOCProcessAttribute;
import com.dorvovan.oaf.datahub.device.paymentmedium.StartPbocOptionAttribute;

public class CardRequestImpl implements RequestCardInterface {
    /**
     * Static and replaced on every getCardRequest call, so the last callback registered receives
     * replies for all requests, including ones already running.
     */
    static CallBackCardInterface callback=null;
    /**
     * Built when the single instance is created. Handler's no-argument constructor binds to the
     * current thread's Looper, so the first getCardRequest call must come from a thread that has
     * one.
     */
    Handler handler= new CardMessageHandler(this);


    public static RequestCardInterface getCardRequest(CallBackCardInterface callbackFun){
        callback=callbackFun;
        return CardRequestImpl.CardInstanceHolder.instance;
    }

    /**
     * The holder class is initialised on first use, which gives lazy creation of exactly one
     * instance, guarded by the JVM's class initialisation.
     */
    static class CardInstanceHolder{
        private static CardRequestImpl instance =  new CardRequestImpl();
    }

    @Override
    public void requestIccState() {
        new Thread(new IccStateTask(this)).start();
    }

    @Override
    public void requestPowerOnIcc(int cardSlot, int voltage, int rfu) {
        new Thread(new PowerOnIccTask(this, cardSlot, voltage, rfu)).start();
    }

    @Override
    public void requestSendApdu(int cardSlot, byte[] sendApdu, int output) {
        new Thread(new SendApduTask(this, cardSlot, sendApdu, output)).start();
    }

    @Override
    public void requestCheckCard(int type, int delayMs, int bank, int flag) {
        new Thread(new CheckCardTask(this, type, delayMs, bank, flag)).start();
    }

    @Override
    public void requestCloseCheckCard(int featureId) {
        new Thread(new CloseCheckCardTask(this, featureId)).start();
    }

    @Override
    public void requestPbocStartOption(StartPbocOptionAttribute attr) {
        new Thread(new PbocStartOptionTask(this, attr)).start();
    }

    @Override
    public void requestPbocSecondAuthorize(byte[] data) {
        new Thread(new PbocSecondAuthorizeTask(this, data)).start();
    }

    @Override
    public void requestPbocEndOption(int flag) {
        new Thread(new PbocEndOptionTask(this, flag)).start();
    }

    @Override
    public void requestPbocStartQPBOCOption(PbocQPBOCProcessAttribute attr) {
        new Thread(new PbocQpbocOptionTask(this, attr)).start();
    }

    @Override
    public void requestPbocSetPosTerminal(byte[] pbocSetPosTerminalParams) {
        new Thread(new SetPosTerminalTask(this, pbocSetPosTerminalParams)).start();
    }

    @Override
    public void requestCalculationMAC(int length, int under_encrykey_len, int masterKeyId, byte[] input) {
        new Thread(new CalculationMacTask(this, length, under_encrykey_len, masterKeyId, input)).start();
    }

    @Override
    public void requestReset() {
        new Thread(new ResetMposTask(this)).start();
    }
}
