/*
 * Contract for encoding objects to bytes and decoding a buffer range.
 */
package com.b.e.codec;

public interface ObjectCodec {

	public Object decode(byte[] buffer, int start, int end) throws Exception;

	public byte[] encode(Object object) throws Exception;

}
