/*
 * Runs the Bluetooth link to the printer. run reads the socket on this thread, reassembles framed
 * replies, checks each checksum and passes every valid frame to listener with the code of the last
 * write. write stores that code before sending, so each reply is read as the answer to the most
 * recent command. The constructor creates the ReceiptPrintManager that listens here and keeps it
 * in a static field for forward.
 */
package com.printer.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 打印线程
 */
public class PrinterThread extends Thread
{
	private final BluetoothSocket mSocket;
	
	/**
	 * Static, so each new PrinterThread replaces it and forward reaches the manager of the latest
	 * one.
	 */
	static ReceiptPrintManager mPrintServer;
	
	public final InputStream input;
	
	private final OutputStream output;

	public PrinterCallback listener;

	private int lastCommand = 0;

	Context context;

	public String ACTION = "com.idean.s600.print";

	/**
	 * Field initializers run before the constructor body, so handler already exists when it is
	 * passed to the manager.
	 */
	private final Handler handler = new PrinterHandler(this);

	public PrinterThread(Context pContext, BluetoothSocket pSocket)
	{
		mPrintServer = new ReceiptPrintManager(pContext, this, handler);
		setListener(mPrintServer);
		this.context = pContext;
		mSocket = pSocket;
		InputStream tmpIn = null;
		OutputStream tmpOut = null;
		// If either stream call fails, the error is ignored and that stream stays null.
		try
		{
			tmpIn = pSocket.getInputStream();
			tmpOut = pSocket.getOutputStream();
		}
		catch (IOException e)
		{
		}

		input = tmpIn;
		output = tmpOut;
	}

	@Override
	public void run()
	{
		// offset counts the bytes already gathered in temp for the current frame.
		int len = 0, offset = 0;
		byte[] head =
		{ 'Z', 'Z', 'Z', (byte) 0xbf, 0 };
		byte[] buffer = new byte[100];
		byte[] temp = new byte[1024];
		while (true)
		{
			try
			{
				len = input.read(buffer);
				if (len <= 0)
				{
					break;
				}
				// Bytes that would overflow temp discard the partial frame and restart at index 0.
				if (offset + len > temp.length)
				{
					offset = 0;
				}
				System.arraycopy(buffer, 0, temp, offset, len);
				// Six bytes cover the five-byte head plus the low length byte at index 5.
				if (offset + len >= 6)
				{
					String s1 = new String(head);
					String s2 = new String(temp, 0, head.length);
					// head ends in 0, so only frames whose high length byte is 0 match, which
					// limits length to 255.
					if (s1.equals(s2))
					{
						// Length is big-endian; for example, bytes 0x00 and 0x02 give 2, so the
						// whole frame is length + 8 = 10 bytes with the checksum at index 9.
						int length = ((temp[4] & 0xFF) << 8) | (temp[5] & 0xFF);
						if (length + 8 > temp.length)
						{
							offset = 0;
						}
						else if (offset + len >= length + 8)
						{
							// Sums indices 2 to length + 6, the same span that appendChecksum
							// adds, and compares the result with the byte at length + 7; a
							// mismatch drops the frame with no callback.
							byte checksum = 0;
							for (int i = 0; i < length + 5; i++)
							{
								checksum += temp[i + 2];
							}
							if (checksum == temp[length + 7])
							{
								offset = 0;
								// listener gets all of temp, so bytes past this frame may be left
								// over from earlier reads; extra bytes from this read are lost by
								// the reset.
								listener.onStatus(this.lastCommand, temp);
							}
							else
							{
								offset = 0;
							}
						}
						else
						{
							offset += len;
						}
					}
					else
					{
						// Not a frame start: drop the bytes so the next frame is read from the start
						offset = 0;
					}

				}
				else
				{
					offset += len;
				}
			}
			catch (IOException e)
			{
				break;
			}
		}
	}

	@SuppressLint("NewApi")
	public void write(byte[] data, int command)
	{
		try
		{
			// The code is stored even when the socket is not connected and nothing is sent.
			this.lastCommand = command;
			if (mSocket.isConnected())
			{
				output.write(data);
				output.flush();
			}

		}
		catch (IOException e)
		{
			// A failed write closes the socket instead of reporting the error to the caller.
			try
			{
				mSocket.close();
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
			}
		}
	}

	public void close()
	{
		try
		{
			mSocket.close();
		}
		catch (IOException e)
		{
		}
	}

	public void setListener(PrinterCallback pListener)
	{
		this.listener = pListener;
	}


	/**
	 * Does nothing for null or empty data, or before any PrinterThread has been created.
	 */
	public static void forward(byte[] supicture)
	{
		if(mPrintServer != null &&  supicture != null && supicture.length > 0 )
		{
			mPrintServer.startPrint(supicture);
		}
	}
	
}
