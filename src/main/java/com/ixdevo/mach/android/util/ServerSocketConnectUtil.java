/*
 * Synchronizes with a framed socket stream by reading one byte at a time until a 4-byte header
 * sequence has been seen. On success the stream sits just past the header, ready for the body. The
 * int-keyed overload picks one of two headers by type, and checkHead compares the first four bytes
 * of an already-read buffer against a header.
 */
package com.ixdevo.mach.android.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class ServerSocketConnectUtil {
	
	/**
	 * Holds unsigned values compared against byte & 0xff; 152 is the byte -104, so this matches
	 * the same bytes as HEAD_ADVERTISING_SYSTEM.
	 */
	private static int[] HEAD = { 38, 152, 20, 55 };

	public static boolean getHead(Socket socket) {
		boolean result = true;
		try {
			InputStream is = socket.getInputStream();
			byte[] buffer = new byte[1];
			int numReaded = is.read(buffer);
			int i = 0;
			while (numReaded == 1) {
				if (HEAD[i] == ((buffer[0] & 0xff))) {
					i++;
					if (i >= HEAD.length) {
						return result;
					}
				} else {
					// On a mismatch, matching restarts, and the current byte counts as a first
					// match if it equals the header's first byte. So 38,38,152,20,55 still
					// matches, because the second 38 resets i to 1.
					i = (HEAD[0] == (buffer[0] & 0xff)) ? 1 : 0;
				}
				numReaded = is.read(buffer);
			}
			// 流结束仍未读到完整包头
			return false;
		} catch (SocketTimeoutException e) {
			result = false;
			e.printStackTrace();
		} catch (IOException e) {
			result = false;
			e.printStackTrace();
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}
	public static final int HEAD_TYPE_ADVERTISING_SYSTEM = 1;
	public static final int HEAD_TYPE_REGISTER_SYSTEM = 2;
	private static final byte[] HEAD_ADVERTISING_SYSTEM = { 38, -104, 20, 55 };
	private static final byte[] HEAD_REGISTER_SYSTEM = { -1, 0, 67, 33 };

	/**
	 * Returns false on end of stream, a read timeout (silently), any other I/O error, or an
	 * unknown type.
	 */
	public static boolean getHead(Socket socket, int type) {
		boolean result = false;
		try {
			InputStream is = socket.getInputStream();
			byte[] buffer = new byte[1];
			int numReaded = is.read(buffer);
			byte[] head = getHead(type);
			if (head != null) {
				int i = 0;
				while (numReaded == 1) {
					if (head[i] == ((byte) (buffer[0] & 0xff))) {
						i++;
						if (i >= head.length) {
							result = true;
							break;
						}
					} else {
						i = (head[0] == ((byte) (buffer[0] & 0xff))) ? 1 : 0;
					}
					numReaded = is.read(buffer);
				}
			}
		} catch (SocketTimeoutException e) {
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static byte[] getHead(int type) {
		if (type == HEAD_TYPE_ADVERTISING_SYSTEM) {
			return HEAD_ADVERTISING_SYSTEM;
		} else if (type == HEAD_TYPE_REGISTER_SYSTEM) {
			return HEAD_REGISTER_SYSTEM;
		} else {
			return null;
		}
	}
	
	public final static byte[] HEAD_REGISTER_SYSTEM_HEADER = { -16, 0, 0, 32 };;
	public final static byte[] HEAD_REGISTER_SYSTEM_BODY = { -16, 0, 0,	112 };;
	public final static byte[] HEAD_REGISTER_SYSTEM_BODY_CONTENT = { -16, 0, 0, 48 };

	/**
	 * Always reads indexes 0 to 3, so both arrays need at least four bytes.
	 */
	public static boolean checkHead(byte[] buffer, byte[] head) {
		for (int i = 0; i < 4; i++) {
			if (buffer[i] != head[i]) {
				return false;
			}
		}
		return true;
	}

}
