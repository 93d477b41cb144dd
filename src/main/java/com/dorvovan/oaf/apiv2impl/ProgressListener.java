/*
 * Receives update progress values. DeviceRequester implements it for the update tasks.
 */
package com.dorvovan.oaf.apiv2impl;

import com.dorvovan.oaf.apiv2impl.entity.UpdateProgress;

public interface ProgressListener {
    void onProgress(UpdateProgress progress);
}
