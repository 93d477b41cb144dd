/*
 * Drives a print job as a reply-driven state machine over PrinterThread. startPrint splits the
 * image into pages with JoinImage.formatData and sends the init command. Every later step happens
 * in onStatus, which gets the code passed to the last write plus the reply frame, and picks the
 * next command from the result byte at index 7. The codes given to write therefore act as states,
 * for example 7, 8, 9, 11 or 10, 15. A failure sends the abort command with code -1, and its reply
 * reports pendingMessage through handler.
 */
package com.printer.bluetooth;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;

import org.join.image.util.JoinImage;

public class ReceiptPrintManager implements PrinterCallback
{
	
	/**
	 * Each command is a frame made of the head, two big-endian length bytes, the body and a final
	 * 0xA5; appendChecksum adds the checksum byte before sending.
	 */
	public static byte[] resetCommand = {
		0x5A, 0x5A, 0x5A, (byte) 0xBF, 0x00, 0x02,
		(byte) 0xF0, 0x01, (byte) 0xA5
	};
	public static byte[] abortCommand = {
		0x5A, 0x5A, 0x5A, (byte) 0xBF, 0x00, 0x02, (byte) 0xF0,
		0x00, (byte) 0xA5
	};
	public static byte[] nextBlockCommand = {
		0x5A, 0x5A, 0x5A, (byte) 0xBF, 0x00, 0x01,
		(byte) 0xF1, (byte) 0xA5
	};
	public static byte[] startCommand = {
		0x5A, 0x5A, 0x5A, (byte) 0xBF, 0x00, 0x01,
		(byte) 0xF9, (byte) 0xA5
	};
	public static byte[] finishCommand = {
		0x5A, 0x5A, 0x5A, (byte) 0xBF, 0x00, 0x01,
		(byte) 0xFA, (byte) 0xA5
	};
	public static byte[] cutCommand = {
		0x5A, 0x5A, 0x5A, (byte) 0xBF, 0x00, 0x01,
		(byte) 0xFF, (byte) 0xA5
	};
	public static byte[] feedCommand = {
		0x5A, 0x5A, 0x5A, (byte) 0xBF, 0x00, 0x01,
		(byte) 0xFE, (byte) 0xA5
	};
	public static byte[] endJobCommand = {
		0x5A, 0x5A, 0x5A, (byte) 0xBF, 0x00, 0x01,
		(byte) 0xF3, (byte) 0xA5
	};
	public static byte[] retryCommand = {
		0x5A, 0x5A, 0x5A, (byte) 0xBF, 0x00, 0x01,
		(byte) 0xF3, (byte) 0xA5
	};
	public static byte[] initCommand = {
		0x5A, 0x5A, 0x5A, (byte) 0xBF, 0x00, 0x01,
		(byte) 0xFB, (byte) 0xA5
	};
	/**
	 * Page data from formatData, sent in order one per step by case 8; pageIndex is the next page
	 * to send and returns to 0 when the end-job command goes out.
	 */
	private ArrayList<byte[]> pages;
	private PrinterThread printerThread = null;
	/**
	 * Text reported after the next abort reply; most aborts clear it, while cases 9 and 10 set a
	 * failure text.
	 */
	private String pendingMessage = "";
	private String lastMessage = "";
	private StatusPoller status = new StatusPoller();
	private boolean paused = false;
	/**
	 * Set by startPrint and cleared only when case 24 gets a good status with maxPacketSize of at
	 * most 7000.
	 */
	private boolean headerPending = false;
	int pageIndex = 0;
	/**
	 * True until a start reply arrives; case 11 clears it and an abort reply sets it again.
	 */
	boolean firstBlock = true;
	private Context context;
	private Handler handler;

	/**
	 * Leaves printerThread and handler null, so startPrint and onStatus need the three-argument
	 * constructor.
	 */
	public ReceiptPrintManager()
	{
	}
	
	public ReceiptPrintManager(Context pContext, PrinterThread pBlueThread,
			Handler pHandler)
	{
		printerThread = pBlueThread;
		context = pContext;
		handler = pHandler;
	}

	/**
	 * Resets the job state before sending init with code 24, so the reply enters case 24 with
	 * headerPending set.
	 */
	public void startPrint(byte[] picture)
	{

		firstBlock = true;
		pageIndex = 0;
		pages = JoinImage.formatData(picture);

		headerPending = true;
		printerThread.write(
				ChecksumUtil.appendChecksum(initCommand),
				24);
	}
	
	/**
	 * 根据回复的状态值来决定下一步的指令
	 */
	@Override
	public void onStatus(int command, byte[] backStatus)
	{
		int i;
		// 接收到状态值后，再次判断
		switch (command)
		{
		// -1 is the reply to abort: a non-empty pendingMessage goes out as message 13, otherwise
		// message -1 is sent with no text.
		case -1:
			firstBlock = true;
			if (StringUtils.isNotEmpty(this.pendingMessage))
			{
				handler.obtainMessage(13,
						this.pendingMessage).sendToTarget();
				this.pendingMessage = "";
			}
			else
			{
				this.lastMessage = "";
				handler.obtainMessage(-1,
						this.lastMessage).sendToTarget();
			}
			break;
		case 7:
			// Code 7 answers reset: 0 moves on to asking for the next block, and any other value
			// aborts.
			if (backStatus[7] == 0x00)
			{
				printerThread.write(
						ChecksumUtil.appendChecksum(nextBlockCommand),
						8);
			}
			else
			{
				this.pendingMessage = "";
				printerThread.write(
						ChecksumUtil.appendChecksum(abortCommand),
						-1);
			}
			break;
		// 发送和接收数据
		case 8:
			// Result 0 sends the next page unchanged, with no checksum appended, and advances
			// pageIndex.
			if (backStatus[7] == 0x00)
			{
				// 开始发送真正的打印数据
				printerThread.write(this.pages.get(this.pageIndex++),
						9);
			}
			else if (backStatus[7] == (byte) 0xffffffff)
			{
				if (this.firstBlock)
				{
					printerThread.write(
							ChecksumUtil.appendChecksum(startCommand),
							11);
				}
				else
				{
					printerThread.write(
							ChecksumUtil.appendChecksum(nextBlockCommand),
							8);
				}
			}
			else if (backStatus[7] == (byte) 0xffffffaa)
			{
				// Result 0xAA, like 0xBB and 0x01 below, aborts and reports no text.
				this.pendingMessage = "";
				printerThread.write(
						ChecksumUtil.appendChecksum(abortCommand),
						-1);
			}
			else if (backStatus[7] == (byte) 0xffffffbb)
			{
				this.pendingMessage = "";
				printerThread.write(
						ChecksumUtil.appendChecksum(abortCommand),
						-1);
			}
			else if (backStatus[7] == (byte) 0x00)
			{
				Log.w("ReceiptPrintManager",
						"");
				printerThread.write(
						ChecksumUtil.appendChecksum(nextBlockCommand),
						8);
			}
			else if (backStatus[7] == 0x01)
			{
				this.pendingMessage = "";
				printerThread.write(
						ChecksumUtil.appendChecksum(abortCommand),
						-1);
			}
			break;
		case 9:
			if (backStatus[7] == 0x00)
			{
				// All pages are sent: if no start has been answered yet it is sent now; otherwise
				// the job ends with code 10 and pageIndex returns to 0.
				if (pageIndex == pages.size())
				{
					if (this.firstBlock)
					{
						printerThread.write(
								ChecksumUtil.appendChecksum(startCommand),
								11);
					}
					else
					{
						this.pageIndex = 0;
						printerThread.write(
								ChecksumUtil.appendChecksum(endJobCommand),
								10);
					}
					Log.w("ReceiptPrintManager",
							"");
				}
				else
				// 打印数据没有发送完毕
				{
					printerThread.write(
							ChecksumUtil.appendChecksum(nextBlockCommand),
							8);
				}
			}
			else
			// 发送打印数据发生错误
			{
				this.pendingMessage = "打印失败，发送命令有误！";
				printerThread.write(
						ChecksumUtil.appendChecksum(
								abortCommand),
						-1);
			}
			break;
		case 10:
			if (backStatus[7] == 0x00)
			{
				// End-job was accepted, so send finish; its replies go to case 15.
				printerThread.write(
						ChecksumUtil.appendChecksum(finishCommand),
						15);
			}
			else
			{
				this.pendingMessage = "打印失败，发送命令有误！";
				printerThread.write(
						ChecksumUtil.appendChecksum(abortCommand),
						
						-1);
			}
			break;
		case 11:
			// Cleared before the result is checked, so even a failed start counts as done until an
			// abort reply resets it.
			this.firstBlock = false;
			if (backStatus[7] == 0x00)
			{
				Log.e("ReceiptPrintManager",
						"MESSAGE_SEND backStatus[BACK_MESSAGE_BODY_INDEX] = " + backStatus[7]);
				Log.e("ReceiptPrintManager",
						"offset =" + this.pageIndex);
				if (pageIndex == pages.size())
				{
					this.pageIndex = 0;
					printerThread.write(
							ChecksumUtil.appendChecksum(endJobCommand),
							10);
				}
				else
				{
					printerThread.write(
							ChecksumUtil.appendChecksum(nextBlockCommand),
							8);
				}
			}
			else
			{
				Log.e("ReceiptPrintManager",
						"MESSAGE_SEND backStatus[BACK_MESSAGE_BODY_INDEX] = " + backStatus[7]);
				Log.e("ReceiptPrintManager",
						"offset =" + this.pageIndex);
				this.pendingMessage = "";
				printerThread.write(
						ChecksumUtil.appendChecksum(abortCommand),
						-1);
			}
			break;
		case 24:
			
			PrinterStatus status = new PrinterStatus();
			if (backStatus[7] == 0x00)
			{
				// Little-endian fields: length comes from bytes 8 and 9 and maxPacketSize from 14
				// and 15; for example, 0x58 then 0x1B gives 0x1B58, which is 7000 and does not
				// trigger reset.
				int len = (backStatus[9] & 0xFF) << 8
						| (backStatus[8] & 0xFF);

				status.length = len;
				status.status = backStatus[10];
				status.mode = backStatus[11];
				status.flag = backStatus[12];
				status.state = backStatus[13];
				status.maxPacketSize = (backStatus[15] & 0xFF) << 8
						| (backStatus[14] & 0xFF);
				
				if (this.headerPending)
				{

					// Above 7000 the job continues with reset and code 7; return skips the status
					// message and leaves headerPending set.
					if (status.maxPacketSize > 7000)
					{
						printerThread.write(
								ChecksumUtil.appendChecksum(resetCommand),
								7);
						return;
					}

					if (this.headerPending)
					{
						status.message = "";
					}

					this.headerPending = false;
				}

				// Without headerPending, message is null and PrinterHandler broadcasts nothing;
				// this branch writes no further command.
				this.handler
						.obtainMessage(13,
								status.message).sendToTarget();
				// The check in case -1 treats null as empty.
				this.pendingMessage = null;
			}
			else
			{
				// A non-zero result still proceeds with reset and code 7.
				printerThread.write(
						ChecksumUtil.appendChecksum(resetCommand),
						7);
			}
			break;
		case 12:
			
			String printerVersion = "";
			// Scans up to backStatus[5] - 1 bytes from index 8 for a 0 byte; the bytes before it
			// become the version, and if no 0 byte is found it stays empty.
			for (i = 0; i < (backStatus[5] - 1); i++)
			{
				if (backStatus[i + 8] == 0x00)
				{
					printerVersion = new String(backStatus, 8, i);
					i = i + 8;
					Log.e("ReceiptPrintManager", "Printer Version : "
							+ printerVersion + "" + i);
					break;
				}
			}
			// PrinterHandler has no case for 12, so this message is not broadcast.
			handler.obtainMessage(12,
					printerVersion).sendToTarget();
			break;
		case 15:
			// 0x88, 0xAA and 0xBB abort. 0 sends finish again with code 15, so finish repeats
			// while the printer answers 0, and any other value stops with no command.
			if (backStatus[7] == (byte) 0x88)
			{
				printerThread.write(
						ChecksumUtil.appendChecksum(abortCommand),
						
						-1);
				break;
			}
			if (backStatus[7] == (byte) 0xffffffaa)
			{
				printerThread.write(
						ChecksumUtil.appendChecksum(abortCommand),
						-1);
				this.pendingMessage = "";
				break;
			}
			else if (backStatus[7] == (byte) 0xffffffbb)
			{
				printerThread.write(
						ChecksumUtil.appendChecksum(abortCommand),
						-1);
				this.pendingMessage = "";
				break;
			}
			else if (backStatus[7] == 0x00)
			{
				printerThread.write(
						ChecksumUtil.appendChecksum(finishCommand),
						15);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Each run schedules the next run 2000 ms later before writing payload with command, so once
	 * posted it repeats while handler and printerThread are set.
	 */
	public class StatusPoller implements Runnable
	{

		private int command = 0;

		private byte[] payload;

		@Override
		public void run()
		{
			if ((ReceiptPrintManager.this.handler != null)
					&& (printerThread != null))
			{
				ReceiptPrintManager.this.handler.postDelayed(this, 2000L);
				printerThread.write(this.payload, this.command);
			}
		}
	}
}
