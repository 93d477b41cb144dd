/*
 * Runs acquirer trades end to end: MposTradeApi sends ISO 8583 messages over TCP to a simulated
 * acquirer host on a local port, while keys, card data and PIN come from a simulated reader on the
 * registered stream pair. Each test seeds the host with the terminal, an account and the
 * parameters to download, then calls open to set the public parameters and connect. The network
 * client is static and shared by every test, so teardown disconnects it and restores its read
 * timeout.
 */
package com.dorvovan.oaf.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvovan.oaf.datahub.util.ByteUtils;
import com.dorvovan.oaf.network.NetworkClient;
import com.dorvovan.oaf.network.NetworkManager;
import com.dorvovan.standin.AcquirerHostStandIn;
import com.dorvovan.standin.DorvovanReaderStandIn;
import com.dorvovan.standin.DorvovanReaderStandIn.Card;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The acquirer trades through MposTradeApi: ISO 8583 to the acquirer host stand-in over TCP, keys,
 * card and PIN from the reader stand-in on the registered stream pair.
 */
@RunWith(RobolectricTestRunner.class)
public class MposTradeApiTest {

    static final byte[] MASTER_KEY = ByteUtils.hexString2ByteArray("0123456789ABCDEFFEDCBA9876543210");
    static final String MERCHANT = "898310048161234";
    static final String TERMINAL = "10700001";
    static final String PAN = "6222020200112233445";
    static final String AID = "9F0608A000000333010101DF0101009F08020020DF1105D84000A800";
    static final String CA_KEY = "9F0605A0000003339F220102DF050420301231DF060101DF070101"
            + "DF0210A3767ABD1B6AA69D7F3FBF28C092DE9ADF040103";

    DorvovanReaderStandIn reader;
    AcquirerHostStandIn host;

    @Before
    public void connect() throws Exception {
        reader = new DorvovanReaderStandIn("XGD1234567890", MASTER_KEY);
        MposInstructApi.getDefaultAdapter().mposRegistIO(0, reader.sdkInput(), reader.sdkOutput());
        // Port 0 lets the host take any free port, and open reads the chosen one through
        // host.port().
        host = new AcquirerHostStandIn(0);
        host.addTerminal(MERCHANT, TERMINAL, MASTER_KEY);
        // The balance 10000 is in hundredths, so after the 0.05 sale the balance query reads
        // 99.95.
        host.openAccount(PAN, "123456", 10000);
        host.addAid(AID);
        host.addCaKey(CA_KEY);
    }

    @After
    public void disconnect() {
        NetworkManager.getInstance().disconnect();
        // One test lowers the read timeout to 500 ms; because the client is static, restoring it
        // here keeps later tests on 60000.
        NetworkManager.client.setReadTimeout(60000);
        host.stop();
        reader.stop();
    }

    void open(String terminal) throws InterruptedException {
        MposTradeApi.setPublicParam(MERCHANT, terminal, "01");
        MposTradeApi.initNetWork("127.0.0.1", host.port());
        // Polls every 20 ms for up to 250 rounds (about 5 s) for the connection; it does not fail
        // on timeout, so a missed connect shows up later as a failed trade.
        for (int i = 0; i < 250 && NetworkManager.client.state != NetworkClient.STATE_CONNECTED; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void signsOnTradesDownloadsParametersAndSettles() throws Exception {
        open(TERMINAL);
        assertEquals(0, MposTradeApi.mposLogin());            // keys in field 62 go into the reader
        assertTrue(MposTradeApi.isLogin());

        reader.present(Card.magnetic(PAN, "2512", "101"));
        reader.keyIn("123456");
        assertEquals(0, MposTradeApi.mposSale(0.05));          // PIN and MAC under the new keys
        // The host's batch holds 5, the 0.05 sale in hundredths, and a count of one trade.
        assertArrayEquals(new long[]{5, 1}, host.batch(MERCHANT, TERMINAL));

        reader.present(Card.magnetic(PAN, "2512", "101"));
        reader.keyIn("123456");
        assertEquals(0, MposTradeApi.mposQueryBalance());
        assertEquals("99.95", MposTradeApi.getResult());

        assertEquals(0, MposTradeApi.downloadAID());
        assertEquals(AID, reader.aids().get("A000000333010101"));
        assertEquals(0, MposTradeApi.downloadPublicKey());
        assertEquals(CA_KEY, reader.caKeys().get("A00000033302"));

        assertEquals(0, MposTradeApi.settlement());            // the terminal's totals match the batch
        assertEquals(0, MposTradeApi.submitSettlement());
        assertEquals(1, host.uploaded(MERCHANT, TERMINAL));
        assertEquals(0, MposTradeApi.endSettlement());
        assertArrayEquals(new long[]{0, 0}, host.batch(MERCHANT, TERMINAL));

        assertEquals(0, MposTradeApi.mposLoginOut());
        assertFalse(MposTradeApi.isLogin());
    }

    @Test
    public void refusedSignOnAndUnbalancedSettlementAreReported() throws Exception {
        open("10799999");                                        // a terminal the host doesn't know
        assertEquals(1, MposTradeApi.mposLogin());
        // Switches to the known terminal without reconnecting, so settlement is checked against
        // that terminal's empty batch.
        MposTradeApi.setPublicParam(MERCHANT, TERMINAL, "01");
        assertEquals(1, MposTradeApi.settlement());             // no purchase: the totals differ
    }

    @Test
    public void anAnswerArrivingInPiecesIsReadWhole() throws Exception {
        open(TERMINAL);
        // The host now sends its answer in several writes, so the client has to keep reading until
        // the whole message is in.
        host.setInPieces(true);
        assertEquals(0, MposTradeApi.mposLogin());              // field 62, the keys, ends the answer
    }

    @Test
    public void aHostThatDoesNotAnswerInTimeFailsTheTradeAndTheLateAnswerIsDropped() throws Exception {
        NetworkManager.client.setReadTimeout(500);
        open(TERMINAL);
        // An 800 ms delay against the 500 ms read timeout makes both the logout and the upload
        // time out.
        host.setDelay(800);
        assertEquals(1, MposTradeApi.mposLoginOut());
        assertEquals(1, MposTradeApi.submitSettlement());        // no answer: the upload failed
        host.setDelay(0);
        assertEquals(0, MposTradeApi.mposLogin());              // its own answer, not the late 0830
    }
}
