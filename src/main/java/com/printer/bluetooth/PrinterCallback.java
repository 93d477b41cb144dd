package com.printer.bluetooth;

/**
 * 打印机应答的回调。
 */
public interface PrinterCallback extends PrinterMarker
{
	/**
	 * @param command	应答所对应的指令
	 * @param status	整帧应答，状态字节在 [7]
	 */
	void onStatus(int command, byte[] status);
}
