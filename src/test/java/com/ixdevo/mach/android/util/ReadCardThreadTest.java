package com.ixdevo.mach.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixdevo.android.lepos.device.IxdevoBluetoothDeviceInfo;
import com.ixdevo.stub.CardReaderPad;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The card-and-PIN round of the payment screen: ReadCardThread drives the Bluetooth reader
 * driver, which talks to a stand-in pad over Robolectric's Bluetooth socket.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadCardThreadTest {

	private static final String MAC = "00:11:22:33:AA:BB";

	private Application app;
	private IxdevoBluetoothDeviceInfo reader;
	private CardReaderPad pad;
	private final List<Message> got = new ArrayList<Message>();

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
		shadowOf(adapter).setEnabled(true);
		pad = new CardReaderPad(adapter.getRemoteDevice(MAC)
				.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")),
				"LP1070000001", 5);

		reader = new IxdevoBluetoothDeviceInfo(app);
		IxdevoBluetoothDeviceInfo.setBluetoothAddr(null, MAC);
		reader.setPayAmountString("1234");
		reader.setPayOrderIdMd5("89abcdef");
		reader.setTradeDate("20240101");
		reader.setTradeTime("120000");

		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got.add(Message.obtain(msg));
			}
		};
		ReadCardThread.setCardHandler(handler);
		ReadCardThread.setPwdHandler(handler);
		ReadCardThread.open(reader, app);
	}

	@After
	public void tearDown() {
		ReadCardThread.setCardHandler(null);
		ReadCardThread.setPwdHandler(null);
		ReadCardThread.exit();
		ReadCardThread.down();
		ReadCardThread.waitExited();
		IxdevoBluetoothDeviceInfo.disconnect();
	}

	private Message await(int what) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (Message m : got)
				if (m.what == what)
					return m;
			Thread.sleep(10);
		}
		throw new AssertionError("no message " + what + ", got " + got.size());
	}

	private void awaitRequest() throws InterruptedException {
		for (int i = 0; i < 500 && pad.requestData() == null; i++)
			Thread.sleep(10);
	}

	@Test
	public void swipedCardAndPinReachTheScreen() throws Exception {
		await(1);
		awaitRequest();
		assertEquals("0000123489ABCDEF20240101120000", pad.requestData());

		pad.swipe("6222020000001234", new byte[] { 0x62, 0x22, 0x02, 0x0D, 0x49 },
				new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 });

		CardInfoModel card = (CardInfoModel) await(3).obj;
		assertEquals("6222020000001234", card.getCardNum());
		assertEquals("6222020D49", card.getTrack2Info());
		assertEquals("0102030405060708", card.getCardPin());
		assertEquals("LP1070000001", reader.GetProductSNData());
	}

	@Test
	public void cancelOnThePadReachesTheScreen() throws Exception {
		awaitRequest();

		pad.cancelOnPad();

		await(-15);
		for (Message m : got)
			assertTrue(m.what != 3);
	}
}
