package com.ixdevo.android.lepos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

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
	public void ledQueryGoesToTheLedHostWithItsCommandCode() {
		server.bindLed("M1001", "LB3050000001");

		ResultModel rm = call(new Device(), "queryBindLedDeviceList", "M1001", "", "");

		assertEquals(0, rm.getResultStatus());
		assertEquals(1, ((QueryMachBindLedDeviceListResult) rm.getObject()).getQuery_result().size());
	}
}
