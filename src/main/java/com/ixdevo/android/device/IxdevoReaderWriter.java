/*
 * Sends and receives bytes over the phone's audio path. Each outgoing byte becomes nine bits:
 * eight data bits plus a parity bit. Each bit becomes a short waveform, longer for 0 and shorter
 * for 1, whose polarity alternates from bit to bit; writePackage queues these samples and a writer
 * thread plays them through AudioTrack. A reader thread records microphone PCM, feeds it to the
 * native decoder on the Audiocommunication object, and queues finished packages for readPackage to
 * remove. readPackage needs a reader thread from start because it waits on that thread's monitor,
 * and stop signals both threads before waiting for them.
 */
package com.ixdevo.android.device;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IxdevoReaderWriter {
	private Audiocommunication device;

	private IxdevoReaderThread ixdevoReaderThread;
	private IxdevoWriterThread ixdevoWriterThread;
	private List<byte[]> ixdevoReaderData;
	private List<byte[]> ixdevoWriterData;
	
	private FileOutputStream fileOutputStream;

	final int RATE = 44100;

	private byte[] bit0OutDataUpBuffer;
	private byte[] bit0OutDataDownBuffer;
	private byte[] bit1OutDataUpBuffer;
	private byte[] bit1OutDataDownBuffer;
	private byte[] pcmInBuffer;
	private int audioInBufferSize;
	private int audioOutBufferSize;
	/**
	 * Samples in each half of the 0-bit and 1-bit waveforms at the full rate; the constructor
	 * divides them by outRateDivide.
	 */
	final int BIT_0_HELF_POINT_COUNT = 12;
	final int BIT_1_HELF_POINT_COUNT = 6;
	private int inRateDivide = 1;
	private int outRateDivide = 1;

	/**
	 * Default byte lengths: two halves of 16-bit samples each. The constructor recomputes them
	 * from the divided counts.
	 */
	private int bit0OutDataBufferLen = BIT_0_HELF_POINT_COUNT * 2 * 2;
	private int bit1OutDataBufferLen = BIT_1_HELF_POINT_COUNT * 2 * 2;
	/**
	 * Polarity of the next bit waveform; it flips after every bit and is reset to true once a
	 * package is encoded.
	 */
	private boolean bUp = true;

	private AudioRecord audioRecord;

	public IxdevoReaderWriter(Audiocommunication device) {
		this.device = device;
		try {
			// getMinBufferSize returns a negative error code for an unsupported configuration, so
			// the rate divisor doubles (44100, 22050, 11025 ...) until a positive size comes back.
			while (true) {
				audioInBufferSize = AudioRecord.getMinBufferSize(RATE
						/ inRateDivide, AudioFormat.CHANNEL_CONFIGURATION_MONO,
						AudioFormat.ENCODING_PCM_16BIT);
				if (audioInBufferSize > 0) {
					// Sizes below 0x4000 bytes (8192 samples) are raised to it.
					if (audioInBufferSize < 0x4000) {
						audioInBufferSize = 0x4000;
					}

					pcmInBuffer = new byte[audioInBufferSize];
					break;
				}
				inRateDivide = inRateDivide << 1;
			}

			while (true) {
				audioOutBufferSize = AudioTrack.getMinBufferSize(RATE
						/ outRateDivide, AudioFormat.CHANNEL_CONFIGURATION_MONO,
						AudioFormat.ENCODING_PCM_16BIT);
				if (audioOutBufferSize > 0) {
					if (audioOutBufferSize < 0x4000) {
						audioOutBufferSize = 0x4000;
					}
					break;
				}

				outRateDivide = outRateDivide << 1;
			}
			// With outRateDivide 1 the halves have 12 and 6 samples, so the 0 waveform takes
			// 12*2*2 = 48 bytes and the 1 waveform takes 24; with divisor 2 they shrink to 24 and
			// 12 bytes.
			int bit0HelfPointCount, bit1HelfPointCount;
			bit0HelfPointCount = BIT_0_HELF_POINT_COUNT / outRateDivide;
			bit1HelfPointCount = BIT_1_HELF_POINT_COUNT / outRateDivide;
			bit0OutDataBufferLen = bit0HelfPointCount * 2 * 2;
			bit1OutDataBufferLen = bit1HelfPointCount * 2 * 2;

			// Each up table has a half running from -8191 toward zero on a fifth-power curve, then
			// a half rising from zero toward +8191; casting truncates toward zero. For six samples
			// the up table is -8191, -3291, -1078, -255, -33, -1, then 0, 1, 33, 255, 1078, 3291,
			// and the down table has the same values with opposite signs. Each sample is stored as
			// two bytes, low byte first.
			int offset = 0;
			bit1OutDataUpBuffer = new byte[bit1OutDataBufferLen];
			for (int i = bit1HelfPointCount; i > 0; i--) {
				int c = (int) (-Math.pow(i * 1.0 / bit1HelfPointCount, 5) * 8191);
				bit1OutDataUpBuffer[offset++] = (byte) (c & 0xff);
				bit1OutDataUpBuffer[offset++] = (byte) ((c >> 8) & 0xff);

			}

			for (int i = 0; i < bit1HelfPointCount; i++) {
				int c = (int) (Math.pow(i * 1.0 / bit1HelfPointCount, 5) * 8191);

				bit1OutDataUpBuffer[offset++] = (byte) (c & 0xff);
				bit1OutDataUpBuffer[offset++] = (byte) ((c >> 8) & 0xff);
			}

			bit1OutDataDownBuffer = new byte[bit1OutDataBufferLen];
			offset = 0;
			for (int i = bit1HelfPointCount; i > 0; i--) {
				int c = (int) (Math.pow(i * 1.0 / bit1HelfPointCount, 5) * 8191);

				bit1OutDataDownBuffer[offset++] = (byte) (c & 0xff);
				bit1OutDataDownBuffer[offset++] = (byte) ((c >> 8) & 0xff);

			}

			for (int i = 0; i < bit1HelfPointCount; i++) {
				int c = (int) (-Math.pow(i * 1.0 / bit1HelfPointCount, 5) * 8191);
				bit1OutDataDownBuffer[offset++] = (byte) (c & 0xff);
				bit1OutDataDownBuffer[offset++] = (byte) ((c >> 8) & 0xff);
			}

			// The 0-bit tables repeat the same construction with twice as many samples per half.
			bit0OutDataUpBuffer = new byte[bit0OutDataBufferLen];
			offset = 0;
			for (int i = bit0HelfPointCount; i > 0; i--) {
				int c = (int) (-Math.pow(i * 1.0 / bit0HelfPointCount, 5) * 8191);

				bit0OutDataUpBuffer[offset++] = (byte) (c & 0xff);
				bit0OutDataUpBuffer[offset++] = (byte) ((c >> 8) & 0xff);

			}

			for (int i = 0; i < bit0HelfPointCount; i++) {
				int c = (int) (Math.pow(i * 1.0 / bit0HelfPointCount, 5) * 8191);
				bit0OutDataUpBuffer[offset++] = (byte) (c & 0xff);
				bit0OutDataUpBuffer[offset++] = (byte) ((c >> 8) & 0xff);
			}

			bit0OutDataDownBuffer = new byte[bit0OutDataBufferLen];
			offset = 0;
			for (int i = bit0HelfPointCount; i > 0; i--) {
				int c = (int) (Math.pow(i * 1.0 / bit0HelfPointCount, 5) * 8191);

				bit0OutDataDownBuffer[offset++] = (byte) (c & 0xff);
				bit0OutDataDownBuffer[offset++] = (byte) ((c >> 8) & 0xff);

			}

			for (int i = 0; i < bit0HelfPointCount; i++) {
				int c = (int) (-Math.pow(i * 1.0 / bit0HelfPointCount, 5) * 8191);

				bit0OutDataDownBuffer[offset++] = (byte) (c & 0xff);
				bit0OutDataDownBuffer[offset++] = (byte) ((c >> 8) & 0xff);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		ixdevoReaderThread = null;
		ixdevoWriterThread = null;
		ixdevoReaderData = new ArrayList();
		ixdevoWriterData = new ArrayList();

	}

	/**
	 * Expands each byte into nine entries of 0 or 1: the bits from most to least significant, then
	 * a parity entry chosen so the nine hold an odd number of ones. Example: 0x03 gives
	 * 0,0,0,0,0,0,1,1 with parity 1, since two ones is even. An empty input gives an empty result.
	 */
	public static byte[] bytes2BitBytes(byte[] srcBuffer) {
		byte[] res = new byte[9 * srcBuffer.length];
		for (int i = 0; i < srcBuffer.length; i++) {
			byte srcByte = srcBuffer[i];
			byte p = 0;
			for (int j = 0; j < 8; j++) {
				byte bit = (byte) (srcByte >> j);
				bit = (byte) (bit & 0x01);

				res[((i * 9) + 7 - j)] = bit;
				if (bit == 1)
					p++;
			}
			// check bit
			if (p % 2 == 1)
				res[((i * 9) + 8)] = 0;
			else {
				res[((i * 9) + 8)] = 1;
			}
		}
		return res;
	}

	public static int bit1Count(byte[] srcBuffer) {
		int result = 0;
		for (int i = 0; i < srcBuffer.length; i++) {
			if (srcBuffer[i] == 1) {
				result++;
			}
		}
		return result;
	}

	/**
	 * Builds the PCM for one package by copying one table per bit, picking the 1 or 0 table by bit
	 * value and the up or down table by bUp. The output is sized exactly: 0x03 at divisor 1 has
	 * three ones and six zeros, so it takes 3*24 + 6*48 = 360 bytes.
	 */
	public byte[] createAudioOutData(byte[] srcBuffer) {
		byte[] bitByte = bytes2BitBytes(srcBuffer);

		int bit1Count = bit1Count(bitByte);


		byte[] data = new byte[bit1Count * bit1OutDataBufferLen + (bitByte.length - bit1Count) * bit0OutDataBufferLen ];
		
		int offset = 0;
		for (int i = 0; i < bitByte.length; i++) {
			if (bitByte[i] == 1) {
				if (bUp) {
					System.arraycopy(bit1OutDataUpBuffer, 0, data, offset,
							bit1OutDataBufferLen);
					offset += bit1OutDataBufferLen;
					bUp = !bUp;
				} else {
					System.arraycopy(bit1OutDataDownBuffer, 0, data, offset,
							bit1OutDataBufferLen);
					offset += bit1OutDataBufferLen;
					bUp = !bUp;
				}
			} else {

				if (bUp) {
					System.arraycopy(bit0OutDataUpBuffer, 0, data, offset,
							bit0OutDataBufferLen);
					offset += bit0OutDataBufferLen;
					bUp = !bUp;
				} else {
					System.arraycopy(bit0OutDataDownBuffer, 0, data, offset,
							bit0OutDataBufferLen);
					offset += bit0OutDataBufferLen;
					bUp = !bUp;
				}
			}
		}
		// Resetting here makes every package start with an up waveform, whatever its bit count.
		bUp = true;
		return data;
	}

	/**
	 * Threads are only created when absent (the reader also when it has ended), so a repeated
	 * call does not start more of them.
	 */
	public void start()
	{
		
		if(ixdevoReaderThread == null || !ixdevoReaderThread.isAlive()){
			ixdevoReaderThread = new IxdevoReaderThread();
			ixdevoReaderThread.start();
		}
		if(ixdevoWriterThread == null){
			ixdevoWriterThread = new IxdevoWriterThread();
			ixdevoWriterThread.start();
		}
		
		// The file is opened in append mode, so recordings from repeated sessions accumulate; the
		// reader thread writes each chunk to it.
		if(device.device2Debug && fileOutputStream == null)
		{
			try {

				StringBuffer fileName = new StringBuffer();
				fileName.append(Environment.getExternalStorageDirectory()
						.getPath());
				fileName.append("/PCMSave.data");
				File file = new File(fileName.toString());
				if (!file.exists()) {
					file.createNewFile();
				}
				fileOutputStream = new FileOutputStream(file, true);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void stop()
	{
		// Both threads are told to stop before either is awaited, so they wind down together. The
		// waits then clear the references, so the next start creates new threads.
		exiteIxdevoWriter();
		exiteIxdevoReader();
		
		waitIxdevoWriterExit();
		waitIxdevoReaderExit();
		
		if(device.device2Debug)
		{
			try {
				if(fileOutputStream!=null)
				fileOutputStream.close();
				fileOutputStream = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	public void waitIxdevoWriterExit()
	{
		if(ixdevoWriterThread!=null)
		{
			ixdevoWriterThread.waitExit();
			ixdevoWriterThread = null;
		}
	}
	
	public void waitIxdevoReaderExit()
	{
		if(ixdevoReaderThread!=null)
		{
			ixdevoReaderThread.waitExit();
			ixdevoReaderThread = null;
		}
	}
	
	public void exiteIxdevoWriter()
	{
		if(ixdevoWriterThread!=null)
		{
			ixdevoWriterThread.exit();
		}
	}
	
	public void exiteIxdevoReader()
	{
		if(ixdevoReaderThread!=null)
		{
			ixdevoReaderThread.exit();
		}
	}
	
	/**
	 * Returns the oldest decoded package if one is queued. Otherwise it waits up to one second and
	 * checks once more, returning null if the queue is still empty. The reader notifies both on
	 * finished packages and on error statuses.
	 */
	public byte[] readPackage() throws Exception
	{
		byte[] reData = null;
		synchronized (ixdevoReaderData) {
			if (ixdevoReaderData.size() == 0) {
			} else {
				reData = ixdevoReaderData.get(0);
				ixdevoReaderData.remove(0);

				return reData;
			}
		}
		
		// wait up to one second for the reader thread to deliver a package
		synchronized (ixdevoReaderThread) {
			ixdevoReaderThread.wait(1000);
		}		
		
		synchronized (ixdevoReaderData) {
			if (ixdevoReaderData.size() == 0) {
			} else {
				reData = ixdevoReaderData.get(0);
				ixdevoReaderData.remove(0);

				return reData;
			}
		}
		
		return null;
	}
	
	public void writePackage(byte[] data)
	{
		// Encoding runs on the calling thread before the queue lock is taken, and it toggles the
		// shared bUp field.
		data = createAudioOutData(data);
		
		synchronized (ixdevoWriterData) {
			ixdevoWriterData.add(data);
		}
	}

	class IxdevoWriterThread extends Thread {
		private static final int MAX_INITIALIZED_FAIL_COUNT = 2000;
		private volatile boolean continueWriteData = true;
		private volatile boolean exited = false;
		private int failInitializedCount = 0;


		public IxdevoWriterThread() {

		}

		public void exit() {
			this.continueWriteData = false;
		}

		/**
		 * Polls the track state every millisecond for up to about 2000 tries. On failure it
		 * releases the track and marks itself exited, so waitExit still returns.
		 */
		public void run() {
			AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
					RATE / outRateDivide, AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, audioOutBufferSize,
					AudioTrack.MODE_STREAM);
			audioTrack.setStereoVolume(device.waveRate,device.waveRate);
			while(true)
			{
				if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED)
				{
					break;
				}
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
				}
				finally{
					failInitializedCount++;
					if (failInitializedCount > MAX_INITIALIZED_FAIL_COUNT) {
						audioTrack.release();
						exited = true;
						return;
					}
				}
			}
			
			audioTrack.play();
			
			try {
				while (continueWriteData) {
					// Reapplied on each pass so a change to device.waveRate reaches the next
					// chunk.
					audioTrack.setStereoVolume(device.waveRate,device.waveRate);
					boolean notify = false;
					byte[] srcData = null;
					byte[] data = null;
					int len = 0;
					int offset = 0;
					synchronized (ixdevoWriterData) {
						if (ixdevoWriterData.size() == 0) {
							// keep the output stream running with silence
							data = new byte[16];
							Arrays.fill(data, (byte) 0);
							len = data.length;
						} else {
							srcData = ixdevoWriterData.get(0);
							ixdevoWriterData.remove(0);
							notify = true;
							len = srcData.length;
							data = srcData;
						}
					}

					if (data != null) {
						offset = 0;
						// AudioTrack.write in stream mode can accept fewer bytes than offered, so
						// the call repeats until the whole chunk is written.
						while (len > offset) {
							offset += audioTrack.write(data, offset, len
									- offset);
						}
					}
					
					// Monitors waiting on this writer thread are woken after a queued package has
					// been handed to the track.
					if (notify) {
						synchronized (this) {
							notify();
						}
					}

				}
			} catch (Exception e) {
			} finally {
				// Runs on both normal stop and exception, setting exited so waitExit can return.
				audioTrack.stop();
				audioTrack.release();
				exited = true;
			}
		}
		
		public void  waitExit()
		{
	        while(!exited)
	        {
	            try {
					sleep(1);
				} catch (Exception e) {
				}            	
	        }
		}
	}

	class IxdevoReaderThread extends Thread {
		private static final int MAX_INITIALIZED_FAIL_COUNT = 2000;
		private volatile boolean contineReadData = true;
		private volatile boolean exited = false;
		private int failInitializedCount = 0;
		

		public IxdevoReaderThread() {
		}

		public void exit() {
			this.contineReadData = false;
		}

		public void run() {

				// Stored in the outer field audioRecord; its initialization is polled the same way
				// as the writer's track.
				audioRecord = new AudioRecord(
						MediaRecorder.AudioSource.MIC, RATE / inRateDivide,
						AudioFormat.CHANNEL_CONFIGURATION_MONO,
						AudioFormat.ENCODING_PCM_16BIT, audioInBufferSize);
				while(true)
				{
					if(audioRecord.getState()==AudioRecord.STATE_INITIALIZED)
					{
						
						break;
					}
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {	
					}
					finally
					{
						failInitializedCount++;
						if(failInitializedCount>MAX_INITIALIZED_FAIL_COUNT)
						{
							audioRecord.release();
							exited = true;
							return;
						}
					}
				}
				
				audioRecord.startRecording();

				// The native decoder is reset before the first read and again after each finished
				// or failed package.
				device.resetForIxdevoReadByte(inRateDivide);
				byte[] outReaderBuffer = null;
				try {
					while (contineReadData) {
						int readSize = audioRecord.read(pcmInBuffer, 0,
								audioInBufferSize);

						if (readSize <= 0) {
							Thread.sleep(1);
							continue;
						}
						
						device.writeFileLength += readSize;
						
						if(device.device2Debug && fileOutputStream != null)
						{
							byte[] buf = new byte[readSize];
							System.arraycopy(pcmInBuffer, 0, buf, 0, readSize);
							fileOutputStream.write(buf);
							fileOutputStream.flush();
						}

						long ret = 0;
						
						// One read may hold more than one package, so decoding continues from the
						// index the native call returns until the whole read is consumed.
						for (int i = 0; i < readSize;) {
							// high 32 bits: status, low 32 bits: next read index
							ret = device.pushIxdevoReadByte(pcmInBuffer,
									i, readSize - i);
							int status = (int)(ret>>32);
							int index = (int)ret;
							
							// Status 0 yields the decoded package and status -3 yields a fixed
							// four-byte package. Both are queued, waiting readers are woken, and
							// the decoder is reset.
							if(status ==0 || status == -3)
							{
								if(status ==0)
								{
									outReaderBuffer = device.getIxdevoInData();
								}else
								{
									// The new array is zero-filled, so the package is 4, 0, 0xF8,
									// 0xFB.
									outReaderBuffer = new byte[4];
									outReaderBuffer[0] = 4;
									outReaderBuffer[2] = (byte) 0xF8;
									outReaderBuffer[3] = (byte) 0xFB;
								}
								synchronized (ixdevoReaderData) {
									ixdevoReaderData.add(outReaderBuffer);
								}
								synchronized (this) {
									notify();
								}
								
								device.resetForIxdevoReadByte(inRateDivide);
							}else if(status==-1)
							{
								
							}else
							{
								// Any other status wakes readers without queuing a package, so a
								// waiting readPackage returns null early; the decoder is then
								// reset.
								synchronized (this) {
									notify();
								}
								device.resetForIxdevoReadByte(inRateDivide);
							}
							
							i = index;
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Stops and releases the recorder on both exit paths and marks the thread
					// exited.
					audioRecord.stop();
					audioRecord.release();		
					exited = true;
				}
			
		}
		
		public void  waitExit()
		{
	        while(!exited)
	        {
	            try {
					sleep(1);
				} catch (Exception e) {
				}            	
	        }
		}
	}
}
