package com.fenretix.wyeepay.pos.tspos.sdk;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ts.PospHost;

/**
 * The reader's ISO 8583 messages: Packet8583 reads the slip fields from a sale request, and Asyt
 * relays the reader's sign-in and sale to the POSP host stand-in and hands the replies back to the
 * adapter, as during a reader login.
 */
@RunWith(RobolectricTestRunner.class)
public class PospRelayTest {

    static final String SIGN_IN = "003C600003000060310000000008000020000000C0001200012231323334353637383132333435"
            + "3637383930313233343500110000000100300003303120";
    static final String SALE = "007F60000300006031000000000200702404C020C0981116622202123456789000000000000000"
            + "0100000123291202100012376222021234567890D2912101000000000000003132333435363738313233343536"
            + "373839303132333435313536010203040506070826000000000000000013220000010005001122334455667788";

    PospHost posp;

    @Before
    public void start() throws Exception {
        posp = new PospHost(18084);
    }

    @After
    public void stop() {
        posp.stop();
        MiniPosSDKAdapter.getInstance().DeviceClose();
    }

    static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    @Test
    public void readsTheSlipFieldsFromASaleRequest() {
        Packet8583 p = new Packet8583();
        p.ClearRecvFlag();
        int state = 1;
        for (byte b : hex(SALE)) {
            state = p.BreakupRecvPack(b);
        }
        assertEquals(0, state);
        assertEquals("000000000100", p.GetAmount());
        assertEquals("12345678", p.GetTerminalCode());
        assertEquals("6222021234567890", p.GetCardNo());
        assertEquals("000001", p.GetBatchNo());
        assertEquals("000123", p.GetVoucherNo());
    }

    @Test
    public void asytRelaysTheReadersMessagesToThePospHostAndBack() {
        MiniPosSDKAdapter adapter = MiniPosSDKAdapter.getInstance();
        adapter.MiniPosSDKAdapterInit(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        adapter.MiniPosSDKPosLogin();
        MiniPosDriverInterface.Asyt asyt = new MiniPosDriverInterface.Asyt();
        assertEquals(0, (int) asyt.doInBackground(hex(SALE)));
        assertEquals("77", posp.result("000123"));            // not signed in yet
        assertEquals(0, (int) asyt.doInBackground(hex(SIGN_IN)));
        assertEquals(0, (int) asyt.doInBackground(hex(SALE)));
        assertEquals("00", posp.result("000123"));
    }
}
