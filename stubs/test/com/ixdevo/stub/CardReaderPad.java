// Stand-in for the Bluetooth card reader / PIN pad (LP1070) the openpos SDK drives through
// IxdevoBluetoothDeviceInfo: it sits on the other end of Robolectric's Bluetooth socket, reads
// the driver's frames (02, length, payload, LRC) and answers as the pad does. It keeps a pad's
// state: the amount it was asked to collect, a card read waiting for a customer, a card once the
// customer swipes it and enters the PIN, a cancel from either side, a signature asked for and
// then uploaded (a compressed stroke in FEFE chunks, an FFFF end frame with length and CRC16).
// In range of the phone, it answers the phone's Bluetooth scans.
package com.ixdevo.stub;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;

import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public class CardReaderPad implements Runnable {

	private final String sn;
	private final int version;
	private final InputStream fromPhone;
	private final OutputStream toPhone;
	private final Thread thread;

	private String requestData; // what the last card-and-PIN request carried
	private boolean cardWanted; // a read (0E) is waiting
	private byte[] cardReply; // card data once swiped, until the phone reads it
	private boolean signWanted; // the phone asked for the customer's signature (22)

	public CardReaderPad(BluetoothSocket socket, String sn, int version) {
		ShadowBluetoothSocket s = shadowOf(socket);
		this.fromPhone = s.getOutputStreamSink();
		this.toPhone = s.getInputStreamFeeder();
		this.sn = sn;
		this.version = version;
		thread = new Thread(this, "card-reader-pad");
		thread.setDaemon(true);
		thread.start();
	}

	/** On as long as its link to the phone is. */
	public boolean isOn() {
		return thread.isAlive();
	}

	/**
	 * Puts a pad in range of the phone: each scan the phone starts finds it (ACTION_FOUND) and
	 * then ends (ACTION_DISCOVERY_FINISHED), as long as the pad is on.
	 */
	public static void inRange(final Context context, final BluetoothAdapter adapter, final BluetoothDevice me,
			final BooleanSupplier on) {
		Thread radio = new Thread("card-reader-pad-radio") {
			public void run() {
				try {
					while (on.getAsBoolean()) {
						if (adapter.isDiscovering()) {
							context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
									.putExtra(BluetoothDevice.EXTRA_DEVICE, me));
							adapter.cancelDiscovery();
							context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
						}
						Thread.sleep(50);
					}
				} catch (InterruptedException e) {
					// pad off
				}
			}
		};
		radio.setDaemon(true);
		radio.start();
	}

	/** The pad shows the card prompt: a read waits for the customer. */
	public synchronized boolean waitingForCard() {
		return cardWanted;
	}

	public synchronized String requestData() {
		return requestData;
	}

	/** The customer swipes a magnetic card and enters the PIN (8-byte block). */
	public synchronized void swipe(String cardNumber, byte[] track2, byte[] pinBlock) throws IOException {
		ByteArrayOutputStream d = new ByteArrayOutputStream();
		d.write(0x0E);
		d.write(0x00);
		d.write(cardNumber.length());
		d.write(cardNumber.getBytes(StandardCharsets.US_ASCII));
		d.write(track2.length);
		d.write(track2);
		d.write(pinBlock);
		d.write(0xA0);
		cardReply = d.toByteArray();
		answerRead();
	}

	/**
	 * The customer signs on the pad's screen: one stroke of 40 points from (40, 60), uploaded as
	 * the pad does. False when no signature was asked for.
	 */
	public synchronized boolean sign() throws IOException {
		if (!signWanted)
			return false;
		signWanted = false;
		int x = 40, y = 60, n = 40;
		ByteArrayOutputStream d = new ByteArrayOutputStream();
		int head = (y & 0x1FF) | (x & 0x1FF) << 9 | n << 18;
		for (int i = 0; i < 4; i++)
			d.write(head >>> 8 * i);
		for (int i = 0; i < n; i++)
			d.write((7 + 3) << 4 | (7 + (i % 4 < 2 ? 2 : -2))); // right 3, up or down 2
		byte[] data = d.toByteArray();
		for (int off = 0; off < data.length; off += 16) {
			ByteArrayOutputStream chunk = new ByteArrayOutputStream();
			chunk.write(0xFE);
			chunk.write(0xFE);
			chunk.write(data, off, Math.min(16, data.length - off));
			send(chunk.toByteArray());
		}
		int crc = 0;
		for (byte b : data)
			for (int i = 0; i < 8; i++)
				crc = ((crc << 1) ^ (((crc >> 15) ^ (b >> 7 - i)) & 1) * 0x1021) & 0xFFFF;
		send(new byte[] { (byte) 0xFF, (byte) 0xFF, (byte) (data.length >> 8), (byte) data.length,
				(byte) (crc >> 8), (byte) crc });
		return true;
	}

	/** The customer presses cancel on the pad. */
	public synchronized void cancelOnPad() throws IOException {
		cardReply = new byte[] { 0x0E, 0x04 };
		answerRead();
	}

	private void answerRead() throws IOException {
		if (cardWanted && cardReply != null) {
			send(cardReply);
			cardWanted = false;
			cardReply = null;
		}
	}

	private synchronized void send(byte[] payload) throws IOException {
		byte[] f = new byte[payload.length + 4];
		f[0] = 0x02;
		f[1] = (byte) (payload.length >> 8);
		f[2] = (byte) payload.length;
		System.arraycopy(payload, 0, f, 3, payload.length);
		byte lrc = (byte) (f[1] ^ f[2]);
		for (byte b : payload)
			lrc ^= b;
		f[f.length - 1] = lrc;
		toPhone.write(f);
		toPhone.flush();
	}

	private int readByte() throws IOException {
		while (true) {
			try {
				int b = fromPhone.read();
				if (b < 0)
					throw new IOException("closed");
				return b;
			} catch (IOException e) {
				// the socket shadow's pipe fails a read once the phone thread that wrote last has
				// ended (a short-lived command thread); the link itself is still up
				if (!"Write end dead".equals(e.getMessage()) && !"Pipe broken".equals(e.getMessage()))
					throw e;
				try {
					Thread.sleep(10);
				} catch (InterruptedException ie) {
					throw e;
				}
			}
		}
	}

	@Override
	public void run() {
		try {
			while (true) {
				while (readByte() != 0x02) {
				}
				int len = (readByte() << 8) | readByte();
				byte[] p = new byte[len];
				for (int i = 0; i < len; i++)
					p[i] = (byte) readByte();
				int lrc = len >> 8 ^ len & 0xFF;
				for (byte b : p)
					lrc ^= b & 0xFF;
				if ((lrc & 0xFF) != readByte() || len == 0)
					continue;
				handle(p);
			}
		} catch (IOException e) {
			// link closed
		}
	}

	private synchronized void handle(byte[] p) throws IOException {
		int cmd = p[0] & 0xFF;
		String data = hex(p, 1);
		switch (cmd) {
		case 0x0C: { // SN
			ByteArrayOutputStream d = new ByteArrayOutputStream();
			d.write(0x0C);
			d.write(0x00);
			d.write(version);
			d.write(sn.getBytes(StandardCharsets.US_ASCII));
			send(d.toByteArray());
			break;
		}
		case 0x0D: // collect a card and PIN for this amount / order / time
			requestData = data;
			cardReply = null;
			send(new byte[] { 0x0D, 0x00 });
			break;
		case 0x0E: // wait for the card
			if (requestData == null) {
				send(new byte[] { 0x0E, 0x01 });
				break;
			}
			cardWanted = true;
			answerRead();
			break;
		case 0x22: // show the amount and take the customer's signature
			signWanted = true;
			send(new byte[] { 0x22, 0x00 });
			break;
		case 0x0F: // cancel from the phone
			signWanted = false;
			if (cardWanted) {
				send(new byte[] { 0x0E, 0x04 });
				cardWanted = false;
			}
			requestData = null;
			send(new byte[] { 0x0F, 0x00 });
			break;
		default:
			send(new byte[] { (byte) cmd, 0x01 });
		}
	}

	private static String hex(byte[] b, int from) {
		StringBuilder sb = new StringBuilder();
		for (int i = from; i < b.length; i++)
			sb.append(String.format("%02X", b[i] & 0xFF));
		return sb.toString();
	}
}
