package com.fenretix.wyeepay.pos.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenretix.wyeepay.activity.PaySucceeActivity;
import com.fenretix.wyeepay.engine.config.Configure;
import com.fenretix.wyeepay.engine.data.order.OrderManager;
import com.fenretix.wyeepay.engine.data.order.bean.TSCardPayInfoBean;
import com.fenretix.wyeepay.engine.data.order.bean.TSPacketBean;
import com.fenretix.wyeepay.pos.tspos.sdk.Packet8583;
import com.fenretix.wyeepay.pos.tspos.util.FTPTool;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.ts.PospHost;
import standin.ts.SlipFtpServer;
import wyeepay.stub.MallBackend;

/**
 * The end of a TS card payment: the signed slip goes to the FTP server and its fields to the
 * backend (as SalesSlipActivity does), then SwipingCardActivity sends the kept sale to the POSP host
 * and, when the reader is done, asks the backend for the result and reports it, which marks the
 * order paid.
 */
@RunWith(RobolectricTestRunner.class)
public class TsSlipAndResultTest {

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
        posp = new PospHost(18084);
        Configure c = Configure.getConfigure();
        ftp = new SlipFtpServer(Integer.parseInt(c.getTsPosFtpPort()), c.getTsPosFtpName(), c.getTsPosFtpPassword());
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
        ftp.stop();
        posp.stop();
        backend.stop();
    }

    static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    static void idleUntil(AtomicBoolean done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void uploadsTheSlipAndReportsThePaymentWhichMarksTheOrderPaid() throws Exception {
        try (Socket s = new Socket("127.0.0.1", 18084)) {           // the reader's login, earlier
            s.getOutputStream().write(hex(SIGN_IN));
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

        Packet8583 sale = new Packet8583();
        sale.ClearRecvFlag();
        for (byte b : hex(SALE)) {
            sale.BreakupRecvPack(b);
        }
        TSPacketBean slip = new TSPacketBean();
        slip.amount = sale.GetAmount();
        slip.terminalCode = sale.GetTerminalCode();
        slip.cardNo = sale.GetCardNo();
        slip.batchNo = sale.GetBatchNo();
        slip.voucherNo = sale.GetVoucherNo();
        slip.date1 = "2026-12-15 23:30:00";
        swiping.successData = hex(SALE);                               // kept by sendData

        byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
        Configure c = Configure.getConfigure();
        String path = "mpos/" + info.merchantNo + "/" + slip.terminalCode + "/" + slip.date1 + "/000123";
        assertTrue(FTPTool.uploadFile(c.getTsPosFtpIp(), Integer.parseInt(c.getTsPosFtpPort()), c.getTsPosFtpName(),
                c.getTsPosFtpPassword(), path, "2026-12-15_23:30:00.png", new ByteArrayInputStream(png)));
        assertArrayEquals(png, ftp.file("/home/" + c.getTsPosFtpName() + "/" + path + "/2026-12-15_23:30:00.png"));
        AtomicBoolean posted = new AtomicBoolean();
        OrderManager.getInstance().postTSCardPaySalesSlipParam(info, slip, png, r -> posted.set(true));
        idleUntil(posted);
        assertEquals("6222021234567890", backend.orders.get("O1").getAsJsonObject("tsSlip").get("cardNo").getAsString());

        swiping.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("tsPacketBean", slip));
        for (int i = 0; i < 300 && posp.result("000123") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("00", posp.result("000123"));

        swiping.getDeviceMessageCallBack(true);                        // the reader finished the sale
        for (int i = 0; i < 500 && !"NOT_SEND".equals(backend.orders.get("O1").get("orderStatus").getAsString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("NOT_SEND", backend.orders.get("O1").get("orderStatus").getAsString());
        assertEquals(PaySucceeActivity.class.getName(),
                shadowOf(swiping).getNextStartedActivity().getComponent().getClassName());
    }
}
