/*
 * Turns the card messages posted by worker tasks back into callback calls on the Looper thread
 * this handler is bound to. Each code from 501 to 511 matches one task, and its obj holds that
 * task's result. The handler casts the result to the callback's type. A null payload is passed on
 * as null, except for codes 504 and 508, which have int results and report -1. The callback is
 * read from CardRequestImpl each time a message arrives, so replacing it there redirects later
 * replies.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Handler;
import android.os.Message;

import com.dorvovan.oaf.datahub.device.mpos.ResultCalculationMAC;
import com.dorvovan.oaf.datahub.device.paymentmedium.CheckCardBean;
import com.dorvovan.oaf.datahub.device.paymentmedium.PowerOnICCardBean;
import com.dorvovan.oaf.datahub.io.message.Result1LLVar;
import com.dorvovan.oaf.datahub.util.AppLogger;

/**
 * The no-argument Handler constructor binds to the Looper of the constructing thread. All
 * callbacks below run there, not on the task threads.
 */
class CardMessageHandler extends Handler {
    final CardRequestImpl callbacks;

    CardMessageHandler(CardRequestImpl cardRequest) {
        this.callbacks = cardRequest;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 501:
                // Each branch tests for null before casting. A cast on a null reference would
                // still work, but unboxing a null for codes 504 and 508 would throw.
                if (msg.obj == null) {
                    callbacks.callback.onReceiveIccState(null);
                } else {
                    callbacks.callback.onReceiveIccState((byte[]) msg.obj);
                }
                break;
            case 502:
                if (msg.obj == null) {
                    callbacks.callback.onReceiveSendApdu(null);
                } else {
                    callbacks.callback.onReceiveSendApdu((Result1LLVar) msg.obj);
                }
                break;
            case 503:
                if (msg.obj == null) {
                    AppLogger.d("CardAPI", "handler get CheckCardBean null");
                    callbacks.callback.onReceiveCheckCard(null);
                } else {
                    AppLogger.d("CardAPI", "handler get CheckCardBean not null");
                    // The log shows which callback object gets the bean before it is delivered.
                    // The card-type log after the call reads the same bean again.
                    AppLogger.d("CardAPI", "handler get CheckCardBean num:" + callbacks.callback.toString());
                    callbacks.callback.onReceiveCheckCard((CheckCardBean) msg.obj);
                    AppLogger.d("CardAPI", "handler get CheckCardBean cardType:" + ((CheckCardBean) msg.obj).getCardType());
                }
                break;
            case 504:
                // No close result is available, so -1 is reported in its place.
                if (msg.obj == null) {
                    callbacks.callback.onReceiveCloseCheckCard(-1);
                } else {
                    // The task stored a boxed Integer, and the int cast unboxes it. For example, a
                    // close result of 0 arrives here as Integer 0 and is passed on as 0.
                    callbacks.callback.onReceiveCloseCheckCard((int) msg.obj);
                }
                break;
            case 505:
                if (msg.obj == null) {
                    callbacks.callback.onReceivePbocStartOption(null);
                } else {
                    callbacks.callback.onReceivePbocStartOption((byte[]) msg.obj);
                }
                break;
            case 506:
                if (msg.obj == null) {
                    callbacks.callback.onReceivePbocSecondAuthorize(null);
                } else {
                    callbacks.callback.onReceivePbocSecondAuthorize((byte[]) msg.obj);
                }
                break;
            case 507:
                if (msg.obj == null) {
                    callbacks.callback.onReceivePbocStartQPBOCOption(null);
                } else {
                    callbacks.callback.onReceivePbocStartQPBOCOption((byte[]) msg.obj);
                }
                break;
            case 508:
                if (msg.obj == null) {
                    callbacks.callback.onReceiveSetPosTerminal(-1);
                } else {
                    callbacks.callback.onReceiveSetPosTerminal((int) msg.obj);
                }
                break;
            case 509:
                if (msg.obj == null) {
                    callbacks.callback.onReceivePower(null);
                } else {
                    callbacks.callback.onReceivePower((PowerOnICCardBean) msg.obj);
                }
                break;
            case 510:
                if (msg.obj == null) {
                    callbacks.callback.onReceiveCalculationMAC(null);
                } else {
                    callbacks.callback.onReceiveCalculationMAC((ResultCalculationMAC) msg.obj);
                }
                break;
            case 511:
                // Reset carries no payload. ResetMposTask sends 511 only after resetMPos returns,
                // so this callback signals that the call has finished.
                AppLogger.e("reset", "-------reset-------------");
                callbacks.callback.onReceiveReset();
                break;
            // Codes that this handler does not know are dropped without a callback.
            default:
                break;
        }
    }


}
