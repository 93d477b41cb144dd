/*
 * Response type that adds one version update record to the result fields it inherits.
 */
package com.fenretix.wyeepay.engine.update.bean;

import com.fenretix.wyeepay.engine.bean.ResultResponse;

public class VersionResultResponse extends ResultResponse {
    public VersionUpdateInfo versionUpdateInfo;
}
