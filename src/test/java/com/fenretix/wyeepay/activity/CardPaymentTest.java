/*
 * Drives a card payment end to end under Robolectric. setUp starts a mall backend with a seeded
 * merchant and unpaid order O1, signs the app in, and starts the card host with one pad and one
 * card. It routes the app's HTTP to the card host through the JVM proxy properties, and uses
 * Robolectric shadows to enable Bluetooth, grant permissions and report a GPS fix. The helpers run
 * in flow order: cardAccount registers the merchant at the card host, tapCardPayment opens
 * collect-payment, swipe feeds card and PIN once the pad waits, sign draws and confirms a
 * signature, and awaitOrder polls the order JSON the test holds. ScreenStack steps the activities
 * between these waits, and tearDown stops the card-reading thread before it closes the Bluetooth
 * link and both servers.
 */
package com.fenretix.wyeepay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.engine.data.order.bean.OrderInfoBean;
import com.fenretix.wyeepay.engine.data.order.bean.PayOrderInfosBean;
import com.fenretix.wyeepay.engine.data.user.UserAccountManager;
import com.google.gson.JsonObject;
import com.ixdevo.android.lepos.device.IxdevoBluetoothDeviceInfo;
import com.ixdevo.android.lepos.device.IxdevoDevice;
import com.ixdevo.mach.android.openpos.ScreenStack;
import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;
import com.ixdevo.mach.android.openpos.income.ConfirmAutographActivity;
import com.ixdevo.mach.android.openpos.income.IncomeInputAutographActivity;
import com.ixdevo.mach.android.openpos.systemSet.ChooseConnectTypeActivity;
import com.ixdevo.mach.android.util.MD5;
import com.ixdevo.mach.android.util.ReadCardThread;
import com.ixdevo.mach.android.widget.AutographView;
import com.ixdevo.stub.CardReaderPad;
import com.ixdevo.stub.LeposServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import wyeepay.stub.MallBackend;

/**
 * Card payment (payment type "POS") from the collect-payment screen through the bundled openpos
 * screens: the card host's merchant login and order id, card and PIN on the pad, the signature,
 * the pay request to the pay server, and the result back on the mall backend. The hosts, the pad
 * and the mall backend are the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest {

	private static final String USER = "13800000000";
	private static final String PASSWORD = "12345678";
	private static final String MAC = "00:11:22:33:AA:BB";
	private static final String SN = "LP1070000001";
	private static final String CARD = "6222020000001234";
	/**
	 * Raw track bytes the pad reports with the swipe; they are passed to pad.swipe unchanged and
	 * nothing here reads them.
	 */
	private static final byte[] TRACK2 = { 0x62, 0x22, 0x02, 0x00, 0x00, 0x00, 0x12, 0x34, (byte) 0xD4, (byte) 0x91, 0x20 };
	private static final String PIN = "123456";
	/**
	 * Upper bound in milliseconds for every polling loop. A loop that runs out of time falls
	 * through to the assertion after it, so the failure is reported there.
	 */
	private static final long WAIT = 15000;

	private MallBackend backend;
	private LeposServer lepos;
	private Application app;
	private BluetoothAdapter adapter;
	private CardReaderPad pad;
	private ScreenStack screens;
	private JsonObject order;
	/**
	 * Sticky flag set by swipe through |=, so one stepped frame showing the flow drawable on the
	 * third light is enough for the first test's assertion.
	 */
	private boolean thirdLightLit;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		backend = new MallBackend(MallBackend.DEFAULT_PORT);
		// The merchant is seeded before start, so the server already knows it when signIn logs in.
		MallBackend.Merchant m = backend.seedMerchant(USER, PASSWORD, "Demo Shop");
		backend.start();
		order = new JsonObject();
		order.addProperty("id", "O1");
		order.addProperty("shopId", m.shopId);
		order.addProperty("requestId", "1700000000001");
		order.addProperty("payAmount", "12.50");
		order.addProperty("orderAmount", "12.50");
		order.addProperty("orderStatus", "NOT_PAID");
		order.addProperty("agency", "0");
		// The test keeps this same object and reads orderStatus, voucherNo and cardSlip from it,
		// so the backend's updates to entry O1 must land on it.
		backend.orders.put("O1", order);
		// Needs the backend started above, because login goes over HTTP to it.
		signIn();

		lepos = new LeposServer();
		lepos.addPad(SN);
		lepos.addCard(CARD, PIN);
		// With these proxy properties the app's HTTP requests go to the card host's port. They are
		// cleared in tearDown so later tests in the same JVM are not routed to a stopped server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(lepos.port()));
		app.getSystemService(WifiManager.class).setWifiEnabled(false);

		// Granted before the adapter and remote device are used, so Bluetooth and location calls
		// are not refused.
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
				Manifest.permission.ACCESS_FINE_LOCATION);
		adapter = app.getSystemService(BluetoothManager.class).getAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice device = adapter.getRemoteDevice(MAC);
		shadowOf(device).setName(SN);
		// The pad serves the RFCOMM socket of the device named SN. inRange receives pad::isOn as a
		// live check rather than a fixed value.
		pad = new CardReaderPad(device.createRfcommSocketToServiceRecord(
				UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")), SN, 5);
		CardReaderPad.inRange(app, adapter, device, pad::isOn);

		LocationManager lm = app.getSystemService(LocationManager.class);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLongitude(113.95);
		here.setLatitude(22.54);
		shadowOf(lm).simulateLocation(here);
		// The first test later reads leftClosed and expects this class as its first entry.
		screens = new ScreenStack(PaySucceeActivity.class);
	}

	@After
	public void tearDown() {
		// The handlers are cleared before the thread is told to exit, so the thread has no screen
		// left to post to. waitExited then blocks until it has ended, so the next test does not
		// start alongside it.
		ReadCardThread.setCardHandler(null);
		ReadCardThread.setPwdHandler(null);
		ReadCardThread.exit();
		ReadCardThread.down();
		ReadCardThread.waitExited();
		IxdevoBluetoothDeviceInfo.disconnect();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		lepos.stop();
		backend.stop();
	}

	/**
	 * The result comes back through the listener. A one-element array holds it because the
	 * anonymous class cannot assign a local variable. The main looper is idled every 20 ms so that
	 * a callback posted there runs. If WAIT runs out, result[0] is still null and the final line
	 * throws NullPointerException instead of failing the assertion.
	 */
	private void signIn() throws InterruptedException {
		final ResultResponse[] result = new ResultResponse[1];
		UserAccountManager.getInstance().login(USER, PASSWORD, new ResponseListener<ResultResponse>() {
			@Override
			public void onResponse(ResultResponse response) {
				result[0] = response;
			}
		});
		long end = System.currentTimeMillis() + WAIT;
		while (result[0] == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(result[0].isSuccee);
	}

	/** The merchant's card account at the card host, with its reader bound or not. */
	private void cardAccount(String password, boolean padBound) {
		// The host stores the MD5 of the given password. Passing anything other than PASSWORD
		// makes the app's login at the host fail, which the wrong-password test uses.
		lepos.addMerchant(USER, MD5.md5(password), "M1001", "小店");
		if (padBound)
			lepos.bindPad("M1001", SN);
		// Both the static address and the saved preference are set, so the two places the reader
		// address is read from agree. Both are empty when the pad is unbound.
		IxdevoBluetoothDeviceInfo.setBluetoothAddr(null, padBound ? MAC : "");
		app.getSharedPreferences("UserInfo", 0).edit().putString("cardreader_bluetooth_mac", padBound ? MAC : "").commit();
	}

	/** Opens collect-payment for order O1 and taps card payment. */
	private PayGatheringActivity tapCardPayment() throws Exception {
		// Mirrors order O1 on the backend. A payAmount of 12.50 is what the read screen shows as
		// ¥12.50 and what reaches the host as 1250.
		OrderInfoBean o = new OrderInfoBean();
		o.id = "O1";
		o.requestId = "1700000000001";
		o.payAmount = "12.50";
		o.orderAmount = "12.50";
		o.agency = "0";
		o.goodsCount = "1";
		PayOrderInfosBean p = new PayOrderInfosBean();
		p.id = "O1";
		p.isLSPos = true;
		p.posLimit = 50000;
		p.orderInfoBeans = new ArrayList<OrderInfoBean>();
		p.orderInfoBeans.add(o);
		Intent intent = new Intent(app, PayGatheringActivity.class).putExtra("payOrderInfosBean", p);
		PayGatheringActivity gathering = (PayGatheringActivity) screens.start(intent);
		// The click only starts the flow; later screens are reached through screens.await.
		gathering.findViewById(R.id.pay_gathering_swiping_card_layout).performClick();
		return gathering;
	}

	private ReadCardAndPasswordActivity swipe() throws Exception {
		ReadCardAndPasswordActivity read = screens.await(ReadCardAndPasswordActivity.class, WAIT);
		ImageView third = read.findViewById(R.id.imageProgressIco2);
		// The 50 steps of about 20 ms give the read screen roughly one second to start its round
		// while the third progress light is watched.
		for (int i = 0; i < 50; i++) { // the screen's own card round replaces the one of the login screen
			screens.step();
			Drawable d = third.getDrawable();
			thirdLightLit |= d != null && shadowOf(d).getCreatedFromResId() == R.drawable.card_reader_progress_ico_flow;
			Thread.sleep(20);
		}
		long end = System.currentTimeMillis() + WAIT;
		// Swiping before the pad waits for a card would be missed, so stepping continues until it
		// does or WAIT runs out.
		while (!pad.waitingForCard() && System.currentTimeMillis() < end)
			screens.step();
		byte[] block = new byte[8];
		// The host computes the PIN block as 16 hex digits. Each pair becomes one byte, so for
		// example "0F" becomes 15.
		String hex = LeposServer.pinBlock(CARD, PIN);
		for (int i = 0; i < 8; i++)
			block[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		pad.swipe(CARD, TRACK2, block);
		return read;
	}

	private ConfirmAutographActivity sign() throws Exception {
		IncomeInputAutographActivity signing = screens.await(IncomeInputAutographActivity.class, WAIT);
		View pen = signing.findViewById(R.id.autographView);
		assertTrue(pen instanceof AutographView);
		long t = SystemClock.uptimeMillis();
		// A stroke from (20,40) to (220,60) with 40 moves. x advances 5 per move, and y steps
		// through 40 to 68 in steps of 4 because of i % 8.
		pen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 40, 0));
		for (int i = 1; i <= 40; i++)
			pen.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 20 + 5 * i, 40 + (i % 8) * 4, 0));
		pen.dispatchTouchEvent(MotionEvent.obtain(t, t + 41, MotionEvent.ACTION_UP, 220, 60, 0));
		// Leads to the confirm screen that sign returns.
		signing.findViewById(R.id.btnTransform).performClick();
		return screens.await(ConfirmAutographActivity.class, WAIT);
	}

	private void awaitOrder(String status) throws Exception {
		long end = System.currentTimeMillis() + WAIT;
		while (!status.equals(order.get("orderStatus").getAsString()) && System.currentTimeMillis() < end)
			screens.step();
		assertEquals(status, order.get("orderStatus").getAsString());
	}

	@Test
	public void cardPaymentPaysTheOrder() throws Exception {
		cardAccount(PASSWORD, true);
		tapCardPayment();

		ReadCardAndPasswordActivity read = swipe();
		assertEquals("¥12.50", ((TextView) read.findViewById(R.id.textViewAmount)).getText().toString());
		assertTrue(thirdLightLit);
		sign().findViewById(R.id.btnConfirm).performClick();
		AlertDialog paid = screens.awaitDialog("支付成功", WAIT);
		paid.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		awaitOrder("NOT_SEND");
		// The callback URL given to the openpos side must point at the backend's result path for
		// the result to reach order O1.
		assertEquals(backend.baseUrl() + "/pos/payment/result", IxdevoDevice.getCallFromAppBean().getOpenpos_callback_url());
		// The order id the test expects the card host to have issued for this payment.
		String orderId = "M1001000001";
		Map<String, String> payment = lepos.payment(orderId);
		// The amount is sent in minor units: 12.50 becomes 1250.
		assertEquals("1250", payment.get("transaction_amount"));
		assertEquals(CARD, payment.get("card_id"));
		assertEquals("113.95", payment.get("longitude"));
		// Only checks that some signature data of real length was uploaded.
		assertTrue(lepos.signature(orderId).length() > 100);
		assertEquals("3", lepos.connectType("M1001"));
		// Gives the payment result time to reach the backend before voucherNo and cardSlip are
		// read.
		screens.run(1000);
		assertEquals(orderId, order.get("voucherNo").getAsString());
		// The slip keeps the first six and the last four digits in groups of four:
		// 6222020000001234 becomes 6222 02** **** 1234.
		assertEquals("6222 02** **** 1234", order.getAsJsonObject("cardSlip").get("cardNo").getAsString());
		assertEquals(PaySucceeActivity.class.getName(), screens.leftClosed.get(0).getComponent().getClassName());
	}

	@Test
	public void signatureDrawnPastThePadsEdgeIsCroppedToTheStroke() throws Exception {
		AutographView pen = new AutographView(app);
		// The pad is 320 wide and 200 high. The stroke below runs from (100,50) to (400,150), past
		// the right edge.
		pen.init(320, 200);
		pen.clear();
		long t = SystemClock.uptimeMillis();
		pen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		pen.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_MOVE, 400, 150, 0));
		pen.dispatchTouchEvent(MotionEvent.obtain(t, t + 2, MotionEvent.ACTION_UP, 400, 150, 0));

		Bitmap sign = pen.cut();
		assertEquals(220, sign.getWidth()); // x 100 to the right edge, not the whole pad
		// The height is 150 - 50 = 100, the stroke's vertical extent.
		assertEquals(100, sign.getHeight());
	}

	@Test
	public void wrongMerchantPasswordEndsTheFlowUnpaid() throws Exception {
		// The host holds the hash of another password, so the app's login with PASSWORD is
		// refused.
		cardAccount("654321", true);
		PayGatheringActivity gathering = tapCardPayment();

		AlertDialog refused = screens.awaitDialog("用户名或密码错误", WAIT);
		refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		screens.await(PayGatheringActivity.class, WAIT);
		screens.run(1000);
		assertEquals(gathering, screens.top());
		assertEquals("NOT_PAID", order.get("orderStatus").getAsString());
		// The flow ended without closing any screen into leftClosed.
		assertTrue(screens.leftClosed.isEmpty());
	}

	@Test
	public void payServerRefusingTheCardAsksForAnotherSwipe() throws Exception {
		cardAccount(PASSWORD, true);
		lepos.addCard(CARD, "654321"); // the issuer holds another PIN
		tapCardPayment();

		// swipe still sends the pin block for PIN, which no longer matches the card's PIN at the
		// host.
		swipe();
		screens.await(IncomeInputAutographActivity.class, WAIT);
		long end = System.currentTimeMillis() + WAIT;
		while (!pad.sign() && System.currentTimeMillis() < end)
			screens.step(); // the customer signs on the pad instead
		screens.await(ConfirmAutographActivity.class, WAIT).findViewById(R.id.btnConfirm).performClick();
		AlertDialog refused = screens.awaitDialog("密码错误，请重新刷卡", WAIT);
		refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		screens.await(ReadCardAndPasswordActivity.class, WAIT);
		// The refused request records no payment under the id the successful flow would have used.
		assertNull(lepos.payment("M1001000001"));
		assertEquals("NOT_PAID", order.get("orderStatus").getAsString());
	}

	@Test
	public void readerNotConnectedLeadsToBindingThePad() throws Exception {
		// With no bound pad and an empty saved address, the app reports the reader as not
		// connected.
		cardAccount(PASSWORD, false);
		tapCardPayment();

		AlertDialog notConnected = screens.awaitDialog("未连接刷卡器", WAIT);
		notConnected.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ChooseConnectTypeActivity choose = screens.await(ChooseConnectTypeActivity.class, WAIT);
		choose.findViewById(R.id.buttonSearch).performClick();
		LinearLayout found = choose.findViewById(R.id.layoutShowDevices);
		long end = System.currentTimeMillis() + WAIT;
		// Scan results arrive asynchronously, so stepping continues until the first device row
		// appears.
		while (found.getChildCount() == 0 && System.currentTimeMillis() < end)
			screens.step();
		View row = found.getChildAt(0);
		assertEquals("蓝牙编号: " + MAC, ((TextView) row.findViewById(R.id.textViewMac)).getText().toString());
		row.performClick();
		AlertDialog free = screens.awaitDialog("请点击“确定”后使用", WAIT);
		free.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		screens.await(ReadCardAndPasswordActivity.class, WAIT);
		// Picking the row saves the address under this key and binds SN to merchant M1001 at the
		// host.
		assertEquals(MAC, choose.getSharedPreferences("UserInfo", 0).getString("leposBlutoothDeviceMac", ""));
		assertTrue(lepos.isBound("M1001", SN));
	}
}
