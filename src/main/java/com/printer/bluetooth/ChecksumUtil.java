/*
 * Appends a one-byte checksum: the sum of every byte from index 2 on, kept to its low 8 bits.
 */
package com.printer.bluetooth;

import java.util.ArrayList;

/**
 * 校验和的计算
 */
public class ChecksumUtil
{
	
	private static ArrayList<byte[]> mArrayList = new ArrayList<byte[]>();
	/**
	 * 计算校验和并添加到其它命令的后面
	 * @param command
	 * @return command
	 */
	public static byte[] appendChecksum(byte[] command)
	{ 
		byte[] b=new byte[command.length+1];	
		int sum=0;
		for(int i=0;i<command.length;i++)
		{
			b[i]=command[i];
			if(i>=2)
			{
				sum=sum+ (command[i]);
			}
			
		}
		// Example: {1, 2, 3, 4} gives {1, 2, 3, 4, 7}.
		b[b.length-1]=(byte)sum;
		return b;
	}

	
}
