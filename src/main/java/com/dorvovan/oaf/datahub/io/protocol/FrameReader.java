/*
 * Reads one response from the frame's connection and hands the bytes to a subclass parser, reading
 * again when the parser asks for it. call() runs execute(), which returns whether parsing
 * succeeded.
 */
package com.dorvovan.oaf.datahub.io.protocol;

import com.dorvovan.oaf.datahub.io.message.Message2;

import java.util.concurrent.Callable;

/**
 * Frame Reader
 * <p>
 * 负责从输入流读取数据
 *
 */
public abstract class FrameReader implements Callable {

    private Message2 frame;

    @Override
    public Object call() throws Exception {
        return execute();
    }

    public FrameReader(Message2 frame) {
        this.frame = frame;
    }

    public Boolean execute() throws Exception {
        return readResponse();
    }

    /**
     * 读取响应，若解析结果为 6 则重新读取（最多读取 3 次），结果为 0 表示解析成功
     *
     * @return
     */
    private Boolean readResponse() {
        Boolean isParseOk = false;

        // Example: parser codes 6, 6, 0 give true on the third read. Codes 6, 6, 6 use up the
        // three tries and give false, as does any code other than 0 or 6 on the first read.
        for (int i = 0; i < 3; i++) {

            byte[] bytesArray = new byte[frame.getTimeout()];

            int readCount = frame.getConnection().read(bytesArray);

            byte[] bytes = new byte[readCount];
            System.arraycopy(bytesArray, 0, bytes, 0, readCount);

            int parseResult = parseResponse(bytes, readCount);
            if (parseResult == 6) {
                continue;
            } else if (parseResult == 0) {
                isParseOk = true;
            }
            break;
        }
        return isParseOk;
    }

    /**
     * 解析数据
     *
     * @param data
     * @param dataLen
     * @return
     */
    protected abstract int parseResponse(byte[] data, int dataLen);

}
