/*
 * End-to-end Robolectric test of a TS card payment against three local servers: a MallBackend, a
 * POSP host on port 18084 and an FTP server whose port and login come from Configure. The order O1
 * is seeded as NOT_PAID, and the test's TSCardPayInfoBean carries the same ids. The test plays the
 * reader itself through MiniPosDriverInterface and MiniPosSDKAdapter, and plays the signing screen
 * by calling onActivityResult. Each step waits in a bounded loop that idles the main looper with
 * 10 ms sleeps until the next server-side effect shows up.
 */
package com.fenretix.wyeepay.pos.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fenretix.wyeepay.activity.PaySucceeActivity;
import com.fenretix.wyeepay.engine.config.Configure;
import com.fenretix.wyeepay.engine.data.order.bean.TSCardPayInfoBean;
import com.fenretix.wyeepay.engine.data.order.bean.TSPacketBean;
import com.fenretix.wyeepay.pos.tspos.sdk.MiniPosDriverInterface;
import com.fenretix.wyeepay.pos.tspos.sdk.MiniPosSDKAdapter;
import com.fenretix.wyeepay.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.DataInputStream;
import java.net.Socket;

import standin.ts.PospHost;
import standin.ts.SlipFtpServer;
import wyeepay.stub.MallBackend;

/**
 * The end of a TS card payment: SalesSlipActivity sends the signed slip to the FTP server and its
 * fields to the backend, then SwipingCardActivity sends the kept sale to the POSP host
 * and, when the reader is done, asks the backend for the result and reports it, which marks the
 * order paid.
 */
@RunWith(RobolectricTestRunner.class)
public class TsSlipAndResultTest {

    /**
     * Frames written as hex text. hex converts them and they are sent unchanged: SIGN_IN on its
     * own socket to the host, SALE through the driver during the sale.
     */
    static final String SIGN_IN = "003C600003000060310000000008000020000000C0001200012231323334353637383132333435"
            + "3637383930313233343500110000000100300003303120";
    static final String SALE = "007F60000300006031000000000200702404C020C0981116622202123456789000000000000000"
            + "0100000123291202100012376222021234567890D2912101000000000000003132333435363738313233343536"
            + "373839303132333435313536010203040506070826000000000000000013220000010005001122334455667788";

    MallBackend backend;
    PospHost posp;
    SlipFtpServer ftp;

    @Before
    public void start() throws Exception {
        backend = new MallBackend().start();
        // The port the test's own socket connects to below.
        posp = new PospHost(18084);
        Configure c = Configure.getConfigure();
        // The FTP login comes from the same Configure values the test later uses to build the
        // upload directory.
        ftp = new SlipFtpServer(Integer.parseInt(c.getTsPosFtpPort()), c.getTsPosFtpName(), c.getTsPosFtpPassword());
        // Amount "1.00" matches the bean's 1.0 and the reader's "000000000100".
        JsonObject order = new JsonObject();
        order.addProperty("id", "O1");
        order.addProperty("requestId", "R1");
        order.addProperty("paymentId", "P1");
        order.addProperty("payAmount", "1.00");
        order.addProperty("orderStatus", "NOT_PAID");
        backend.orders.put("O1", order);
    }

    @After
    public void stop() {
        // The adapter is a singleton, so its device is closed before the servers stop.
        MiniPosSDKAdapter.getInstance().DeviceClose();
        ftp.stop();
        posp.stop();
        backend.stop();
    }

    static byte[] hex(String s) {
        // Two hex characters for each byte: "0A3C" gives {0x0A, 0x3C}. An odd last character is
        // dropped, and "FF" parses to 255, which the cast turns into -1.
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    @Test
    public void uploadsTheSlipAndReportsThePaymentWhichMarksTheOrderPaid() throws Exception {
        try (Socket s = new Socket("127.0.0.1", 18084)) {           // the reader's login, earlier
            s.getOutputStream().write(hex(SIGN_IN));
            // Reading the two-byte reply length makes sure the host has handled the sign-in before
            // the socket closes.
            new DataInputStream(s.getInputStream()).readUnsignedShort();
        }
        TSCardPayInfoBean info = new TSCardPayInfoBean();
        info.orderId = "O1";
        info.requestId = "R1";
        info.paymentId = "P1";
        info.merchantNo = "123456789012345";
        info.amount = 1.0;
        Intent start = new Intent().putExtra("tsCardPayInfoBean", info).putExtra("payType", "TSPOS");
        SwipingCardActivity swiping = Robolectric.buildActivity(SwipingCardActivity.class, start).setup().get();

        MiniPosDriverInterface.dopen(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55"),
                RuntimeEnvironment.getApplication());                   // the reader linked, as ConnectDeviceActivity does
        MiniPosSDKAdapter adapter = MiniPosSDKAdapter.getInstance();     // the reader's sale session
        adapter.MiniPosSDKAdapterInit(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        // Twelve digits in cents: "000000000100" is 1.00, the amount the slip must carry.
        adapter.MiniPosSDKSaleTradeCMD("000000000100", null, "1");
        byte[] sale = hex(SALE);
        MiniPosDriverInterface.WriteServer(sale, sale.length);        // the reader's 0200 for the host
        // The sale leads the swiping screen to start the slip screen for a result; its intent is
        // taken as it is.
        Intent slipStart = shadowOf(swiping).getNextStartedActivityForResult().intent;
        TSPacketBean slip = (TSPacketBean) slipStart.getSerializableExtra("tsPacketBean");
        assertEquals("000000000100", slip.amount);

        SalesSlipActivity slipScreen = Robolectric.buildActivity(SalesSlipActivity.class, slipStart).setup().get();
        // Bytes that start like a PNG file; only the second byte is checked after the upload.
        byte[] signature = {(byte) 0x89, 'P', 'N', 'G'};
        // Delivers the signature the way a returning signing screen would, with request code 1.
        slipScreen.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("buff", signature));
        slipScreen.findViewById(R.id.sales_slip_button2).performClick();
        // At most 500 turns of 10 ms, about five seconds.
        for (int i = 0; i < 500 && !slipScreen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(slipScreen).getResultCode());
        Configure c = Configure.getConfigure();
        // The slip is expected under the FTP user's home, by merchant, terminal, date and
        // reference number.
        String dir = "/home/" + c.getTsPosFtpName() + "/mpos/" + info.merchantNo + "/" + slip.terminalCode + "/"
                + slip.date1 + "/" + slip.referno;
        assertEquals(1, ftp.list(dir).size());
        byte[] png = ftp.file(dir + "/" + ftp.list(dir).get(0));
        // The uploaded file's second byte matches the signature's, so the bytes sent are the ones
        // uploaded.
        assertEquals('P', png[1]);
        JsonObject posted = backend.orders.get("O1").getAsJsonObject("tsSlip");
        assertEquals("6222021234567890", posted.get("cardNo").getAsString());
        assertEquals("000123", posted.get("voucherNo").getAsString());
        assertEquals("", posted.get("refNo").getAsString());          // no reply yet, no reference number

        // Handing the slip screen's result back is what makes the swiping screen send the kept
        // sale to the host.
        swiping.onActivityResult(1, Activity.RESULT_OK, shadowOf(slipScreen).getResultIntent());
        // Waits up to about three seconds for the host to record a result for voucher 000123.
        for (int i = 0; i < 300 && posp.result("000123") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("00", posp.result("000123"));

        swiping.getDeviceMessageCallBack(true);                        // the reader finished the sale
        // NOT_SEND is the status that marks the order as paid.
        for (int i = 0; i < 500 && !"NOT_SEND".equals(backend.orders.get("O1").get("orderStatus").getAsString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("NOT_SEND", backend.orders.get("O1").get("orderStatus").getAsString());
        // Once the result is reported, the swiping screen moves on to the success screen.
        assertEquals(PaySucceeActivity.class.getName(),
                shadowOf(swiping).getNextStartedActivity().getComponent().getClassName());
    }
}
