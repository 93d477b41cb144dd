/*
 * Ends the PBOC process for the given handle on a worker thread. The result is not used and no
 * message is posted, so no callback follows.
 */
package com.dorvovan.oaf.apiv2impl;

import com.dorvovan.oaf.api.MposInstructApi;

class PbocEndOptionTask implements Runnable {
    final int handle;
    final CardRequestImpl callbacks;

    PbocEndOptionTask(CardRequestImpl callbacks, int handle) {
        this.callbacks = callbacks;
        this.handle = handle;
    }

    @Override
    public void run() {
        MposInstructApi.getDefaultAdapter().pbocEndOption(handle);
    }
}
