package com.ixdevo.android.lepos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixdevo.mach.android.openpos.bean.PayResultBean;
import com.ixdevo.mach.android.openpos.bean.QueryMachBindLedDeviceListResult;
import com.ixdevo.mach.android.openpos.bean.UserLoginBean;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.MD5;
import com.ixdevo.mach.android.util.ResultModel;
import com.ixdevo.stub.LeposServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The merged Device sends its requests to the hosts its environment block picks, with the
 * command codes it was built with, and CommunicationThread turns the replies into the beans
 * the screens read. The stand-in server answers only at those hosts.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRequestTest {

	private LeposServer server;

	@Before
	public void setUp() throws Exception {
		server = new LeposServer();
		server.addMerchant("13800000000", MD5.md5("123456"), "M1001", "小店");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@After
	public void tearDown() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}

	private ResultModel call(Device device, String method, Object... args) {
		final ResultModel[] got = new ResultModel[1];
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got[0] = (ResultModel) msg.obj;
			}
		};
		new CommunicationThread(device, handler, method, args).run();
		shadowOf(Looper.getMainLooper()).idle();
		return got[0];
	}

	@Test
	public void merchantLogsInAtTheTransactionHost() {
		ResultModel rm = call(new Device(), "userLogin", "13800000000", MD5.md5("123456"));

		assertEquals(0, rm.getResultStatus());
		UserLoginBean bean = (UserLoginBean) rm.getObject();
		assertEquals("M1001", bean.getMerchant_id());
		assertEquals(32, bean.getSession_id().length());
	}

	@Test
	public void wrongPasswordBringsTheServersErrorCodeAndMessage() {
		ResultModel rm = call(new Device(), "userLogin", "13800000000", MD5.md5("654321"));

		assertEquals(-1001, rm.getResultStatus());
		assertEquals("用户名或密码错误", rm.getErrorMsg());
		assertEquals("-1001", ((UserLoginBean) rm.getObject()).getError_code());
	}

	@Test
	public void methodTheDeviceLacksStillAnswersTheScreen() {
		ResultModel rm = call(new Device(), "noSuchRequest", "x");

		assertEquals(-998, rm.getResultStatus());
	}

	@Test
	public void payReplyArrivingInTwoSegmentsIsRead() throws Exception {
		final byte[] body = "{\"error_code\":\"0\",\"pay_order_id\":\"M1\"}".getBytes("UTF-8");
		final ServerSocket pay = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		Thread host = new Thread() {
			public void run() {
				try (Socket s = pay.accept()) {
					DataInputStream in = new DataInputStream(s.getInputStream());
					in.readFully(new byte[in.readInt()]);
					OutputStream out = s.getOutputStream();
					out.write(new byte[] { 0x26, (byte) 0x98, 0x14, 0x37, (byte) body.length, 0, 0, 0 });
					out.write(body, 0, 10);
					out.flush();
					Thread.sleep(200);
					out.write(body, 10, body.length - 10);
					out.flush();
				} catch (Exception e) {
				}
			}
		};
		host.start();

		ResultModel rm = new Device().newPayRequest("M1", 1250, "", "6222D49", "0102", "113.95", "22.54",
				"127.0.0.1", pay.getLocalPort());
		rm.phraseJsonString(PayResultBean.class);
		host.join();
		pay.close();

		assertEquals(0, rm.getResultStatus());
		assertEquals("M1", ((PayResultBean) rm.getObject()).getPay_order_id());
	}

	@Test
	public void ledQueryGoesToTheLedHostWithItsCommandCode() {
		server.bindLed("M1001", "LB3050000001");

		ResultModel rm = call(new Device(), "queryBindLedDeviceList", "M1001", "", "");

		assertEquals(0, rm.getResultStatus());
		assertEquals(1, ((QueryMachBindLedDeviceListResult) rm.getObject()).getQuery_result().size());
	}
}
