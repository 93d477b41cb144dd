/*
 * Converts a bitmap into a GS v 0 raster command and cuts any print data into checksummed frames
 * carrying at most BLOCK_SIZE data bytes each. The two methods are independent; formatData frames
 * whatever bytes it is given.
 */
package org.join.image.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.printer.bluetooth.ChecksumUtil;

import java.util.ArrayList;

/**
 * 打印图像的处理：二值化与分块成帧。
 */
public class JoinImage
{
	/** 每块打印数据的最大字节数 */
	public static final int BLOCK_SIZE = 4096;

	/** 打印数据块的指令字 */
	public static final byte DATA_COMMAND = (byte) 0xF2;

	/**
	 * 把位图转为1位光栅，格式为 GS v 0：1D 76 30 00 xL xH yL yH 后接逐行数据，xL/xH 为每行字节数，
	 * 每字节高位在左，1为黑点。灰度低于 threshold 的点为黑，透明点为白。
	 */
	public static byte[] binarization(Bitmap bitmap, int threshold)
	{
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Width rounded up to whole bytes: 10 pixels need 2 bytes per row.
		int rowBytes = (width + 7) / 8;
		byte[] data = new byte[8 + rowBytes * height];
		data[0] = 0x1D;
		data[1] = 0x76;
		data[2] = 0x30;
		data[3] = 0x00;
		data[4] = (byte) rowBytes;
		data[5] = (byte) (rowBytes >> 8);
		data[6] = (byte) height;
		data[7] = (byte) (height >> 8);
		int[] row = new int[width];
		for (int y = 0; y < height; y++)
		{
			// One row at a time keeps the pixel buffer at width ints.
			bitmap.getPixels(row, 0, width, 0, y, width, 1);
			for (int x = 0; x < width; x++)
			{
				int c = row[x];
				// Pixels under half opacity stay white.
				if (Color.alpha(c) < 128)
				{
					continue;
				}
				// Weighted luminance from 0 to 255: pure red gives 76.
				int gray = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
				if (gray < threshold)
				{
					// Pixel x = 10 sets bit 0x20 in the row's second byte.
					data[8 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
				}
			}
		}
		return data;
	}

	/**
	 * 把打印数据分成至多 BLOCK_SIZE 字节的块，每块成一完整数据帧：
	 * 5A 5A 5A BF 长度(2，大端) F2 数据 A5 校验和。
	 */
	public static ArrayList<byte[]> formatData(byte[] data)
	{
		ArrayList<byte[]> frames = new ArrayList<byte[]>();
		for (int offset = 0; offset < data.length; offset += BLOCK_SIZE)
		{
			// A 5000-byte input gives blocks of 4096 and 904 bytes; empty input gives no frames.
			int len = Math.min(BLOCK_SIZE, data.length - offset);
			byte[] frame = new byte[len + 8];
			frame[0] = 0x5A;
			frame[1] = 0x5A;
			frame[2] = 0x5A;
			frame[3] = (byte) 0xBF;
			// The length counts the F2 command byte and the data, not the A5 marker.
			frame[4] = (byte) ((len + 1) >> 8);
			frame[5] = (byte) (len + 1);
			frame[6] = DATA_COMMAND;
			System.arraycopy(data, offset, frame, 7, len);
			frame[len + 7] = (byte) 0xA5;
			frames.add(ChecksumUtil.appendChecksum(frame));
		}
		return frames;
	}
}
