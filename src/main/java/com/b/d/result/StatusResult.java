package com.b.d.result;

import com.b.d.error.Device2;

/**
 * 状态处理结果．
 * <p>
 * 表示处理完成后的状态，以及最差情况下的辅助异常信息．
 */

public class StatusResult extends BaseResult {
    private Status status;
    private Throwable cause;


    /**
     * Protected, so subclasses pick the status; CompletionResult only ever passes SUCCESS or
     * FAILED.
     */
    protected StatusResult(Device2 device, String message, Status status, Throwable cause) {
        super(device, message);
        this.status = status;
        this.cause = cause;
    }

    /**
     * 返回一个代表处理成功与否的布尔型状态信息．
     *
     * @return 成功返回true，否则false．
     */
    public boolean isSuccess() {
        // PROCESSING and USER_CANCELED are neither success nor failure, so both isSuccess and
        // isFailed return false for them.
        return this.status == Status.SUCCESS;
    }

    public boolean isFailed() {
        return this.status == Status.FAILED;
    }

    /**
     * Enumeration for Status of Result.
     */
    public enum Status {

        /**
         * In Processing.
         */
        PROCESSING,

        /**
         * Canceled by user's action.
         */
        USER_CANCELED,

        /**
         * Success
         */
        SUCCESS,

        /**
         * Failed
         */
        FAILED
    }
}
