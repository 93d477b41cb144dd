/*
 * Wraps one chunk of bytes on a channel, optionally tagged with two flags: isRequest is true only
 * when hasMore is TRUE and isResponse only when needAck is TRUE, so the null flags left by the
 * two-argument constructor read as false.
 */
package com.dorvovan.oaf.datahub.io.message.dorvovan;

import com.dorvovan.oaf.datahub.io.IoChannel;
import com.dorvovan.oaf.datahub.io.message.Message2;
import com.dorvovan.oaf.datahub.util.AppLogger;

public class DorvovanFrame extends Message2 {

	private Boolean hasMore;
	private Boolean needAck;

	public DorvovanFrame(IoChannel ioChannel, byte[] data) {
		super(ioChannel, data);
	}

	/**
	 *
	 * @param data 数据
	 * @param hasMore 是否还有后续包
	 * @param needAck 是否需要确认
	 */
	public DorvovanFrame(IoChannel ioChannel, byte[] data, Boolean hasMore, Boolean needAck) {
		super(ioChannel, data);
		this.hasMore = hasMore;
		this.needAck = needAck;
		// Logs the chunk size and both flags; data must not be null here.
		AppLogger.d("FrameDorvovan", "\n"+"接收到："+data.length + "\thasMore："+hasMore + "\tneedACK："+needAck);
	}

	@Override
	public byte getCode() {
		return 0x00;
	}

	@Override
	public int getTimeout() {
		return 128;
	}

	@Override
	public boolean isRequest() {
		return Boolean.TRUE.equals(hasMore);
	}

	@Override
	public boolean isResponse() {
		return Boolean.TRUE.equals(needAck);
	}

}
