/*
 * Drives reader jobs from the SDK side against a simulated reader joined by an input/output stream
 * pair. Each test builds a fresh reader with a serial number and master key, registers its streams
 * on the shared MposInstructApi adapter, runs one job and checks both the SDK's return value and
 * what the reader recorded: screen lines, requests, files, paper and resets. Callback tests go
 * through APIProxy and pump the main looper until the answer is posted, and failure tests switch
 * off or corrupt the reader's acks to check retries and null or -1 results.
 */
package com.dorvovan.oaf.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvovan.oaf.apiv2.APIProxy;
import com.dorvovan.oaf.apiv2.CallBackDeviceInterface;
import com.dorvovan.oaf.apiv2.CallBackPeripheralInterface;

import com.dorvovan.oaf.apiv2impl.entity.UpdateProgress;
import com.dorvovan.oaf.datahub.device.display.MultiLineAttributes;
import com.dorvovan.oaf.datahub.device.display.MultiLineAttributes.MultiLineAttribute;
import com.dorvovan.oaf.datahub.device.mpos.DateTime;
import com.dorvovan.oaf.datahub.device.mpos.DeviceInfo;
import com.dorvovan.oaf.datahub.device.mpos.GetRecord;
import com.dorvovan.oaf.datahub.device.mpos.WorkingKeys;
import com.dorvovan.oaf.datahub.device.mpos.WriteRecord;
import com.dorvovan.oaf.datahub.device.paymentmedium.CheckCardBean;
import com.dorvovan.oaf.datahub.device.paymentmedium.StartPbocOptionAttribute;
import com.dorvovan.oaf.datahub.device.pin.ResultInputAmount;
import com.dorvovan.oaf.datahub.device.pin.ResultInputPIN;
import com.dorvovan.oaf.datahub.util.ByteUtils;
import com.dorvovan.standin.DorvovanReaderStandIn;
import com.dorvovan.standin.DorvovanReaderStandIn.Card;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The reader jobs through the SDK's synchronous facade (and, as the app joins it, the callback API),
 * against the stand-in reader on a stream pair registered as the app registers its Bluetooth
 * streams.
 */
@RunWith(RobolectricTestRunner.class)
public class MposReaderJobsTest {

    /**
     * Double-length 16-byte keys; tdes widens each to the 24-byte form that triple DES needs.
     */
    static final byte[] MASTER_KEY = ByteUtils.hexString2ByteArray("0123456789ABCDEFFEDCBA9876543210");
    static final byte[] PIK = ByteUtils.hexString2ByteArray("1111111111111111AAAAAAAAAAAAAAAA");
    static final byte[] MAK = ByteUtils.hexString2ByteArray("2323232323232323ABABABABABABABAB");
    static final String PAN = "6222020200112233445";
    /**
     * Chinese text for the screen, records and receipts is encoded in this charset, so byte arrays
     * and lengths come from it rather than the platform default.
     */
    static final Charset GB2312 = Charset.forName("GB2312");

    DorvovanReaderStandIn reader;
    MposInstructApi api;

    @Before
    public void connect() {
        reader = new DorvovanReaderStandIn("XGD1234567890", MASTER_KEY);
        api = MposInstructApi.getDefaultAdapter();
        // Registered again before every test, so the shared default adapter talks to this test's
        // reader and not to one stopped after the previous test.
        api.mposRegistIO(0, reader.sdkInput(), reader.sdkOutput());
    }

    @After
    public void disconnect() {
        reader.stop();
    }

    @Test
    public void readsDeviceInfo() {
        assertEquals("XGD1234567890", api.getDeviceInfo().getSn());
    }

    @Test
    public void deliversDeviceInfoToTheAppsCallbackOnTheMainThread() throws Exception {
        AtomicReference<DeviceInfo> got = new AtomicReference<>();
        APIProxy.getDevice(new CallBackDeviceInterface() {
            public void onReceiveDeviceInfo(DeviceInfo info) { got.set(info); }
            public void onReceiveUpdatePosAppAndFirmware(int result) { }
            public void onReceiveUpdateCore(int result) { }
            public void onReceiveProcess(UpdateProgress result) { }
            public void onReceiveShowMultiLine(boolean result) { }
            public void onReceiveSetDefaultDisplay(int result) { }
            public void onReceivePosDataAndTime(DateTime dateTime) { }
        }).requestDeviceInfo();
        // The answer reaches the callback through the main looper, so the loop idles it every 20
        // ms for up to 250 rounds (about 5 s); if the info never comes, got stays null and the
        // assert fails.
        for (int i = 0; i < 250 && got.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("XGD1234567890", got.get().getSn());
    }

    @Test
    public void aPinEntryTheReaderDoesNotAnswerStillReachesTheAppsCallback() throws Exception {
        // With acks off the reader never answers, yet the app's callback must still be called,
        // with a null result.
        reader.setAcking(false);
        AtomicBoolean gotNull = new AtomicBoolean();
        APIProxy.getPeripheral(new CallBackPeripheralInterface() {
            public void onReceiveAppointInputPIN(ResultInputPIN result) { gotNull.set(result == null); }
            public void onReceiveAppointInputAmount(ResultInputAmount result) { }
        }).requestAppointInputPIN(29, 3, 0, 1, 1, PAN.getBytes("US-ASCII"));
        // Twice the device-info budget, 500 rounds of 20 ms (about 10 s), leaving room for the SDK
        // to give up on the unanswered request.
        for (int i = 0; i < 500 && !gotNull.get(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(gotNull.get());
    }

    @Test
    public void loadsWorkingKeysSentUnderTheMasterKey() throws Exception {
        assertEquals(0, loadKeys());
    }

    @Test
    public void showsMultipleLines() {
        api.onShowMultiLine(new MultiLineAttributes(30, new MultiLineAttribute[]{
                new MultiLineAttribute(1, 0, 0, "请刷卡或插卡"), new MultiLineAttribute(2, 0, 0, "金额: 12.00")}));
        assertEquals("请刷卡或插卡", reader.screen().get(1));
        assertEquals("金额: 12.00", reader.screen().get(2));
    }

    @Test
    public void readsASwipedCard() {
        reader.present(Card.magnetic(PAN, "2512", "101"));
        CheckCardBean card = api.checkCard(7, 30, 0, 3);
        assertEquals(1, card.getCardType());
        assertEquals(PAN, card.getCardNumber());
        // Track 2 comes back as hex of ASCII bytes; decoded, it is the PAN, '=', the expiry 2512
        // and the code 101 given to Card.magnetic, then zero fill.
        assertEquals(PAN + "=25121010000000",
                ByteUtils.asciiByteArray2String(ByteUtils.hexString2ByteArray(card.getTrack2())));
    }

    @Test
    public void readsAnInsertedCardThroughPboc() throws Exception {
        reader.present(Card.chip(PAN, "2512", MAK));
        assertEquals(2, api.checkCard(7, 30, 0, 3).getCardType());
        StartPbocOptionAttribute attr = new StartPbocOptionAttribute();
        attr.setPbocProcess(6);
        attr.setCompulsoryOnlineId(1);
        attr.setAuthAccount("000000001200");
        attr.setCustomTradeType(0);
        // The reply is two length-prefixed parts: a 2-byte BCD length and that many ASCII bytes of
        // track 2, then a 2-byte BCD length and that many bytes of field 55.
        byte[] reply = api.pbocStartOption(attr);
        int t2 = ByteUtils.bcdByteArray2Int(reply[0], reply[1]);
        // Only the first PAN.length() + 8 characters are compared: '=', the four expiry digits and
        // three more.
        assertEquals(PAN + "=2512220", new String(reply, 2, t2, "US-ASCII").substring(0, PAN.length() + 8));
        // Field 55's length sits right after track 2: with t2 = 30 it is read from bytes 32 and
        // 33, and the TLV data starts at byte 34.
        int l55 = ByteUtils.bcdByteArray2Int(reply[2 + t2], reply[3 + t2]);
        String field55 = ByteUtils.byteArray2HexString(Arrays.copyOfRange(reply, 4 + t2, 4 + t2 + l55));
        // The 19-digit PAN is packed as BCD in tag 5A, so an F pads it to an even number of
        // nibbles.
        assertEquals(PAN + "F", ByteUtils.decodingTLV(field55, "5A"));
        assertEquals("000000001200", ByteUtils.decodingTLV(field55, "9F02"));
        assertEquals(16, ByteUtils.decodingTLV(field55, "9F26").length());
    }

    @Test
    public void resetEndsTheWaitForACard() throws Exception {
        // checkCard blocks until a card or a reset, so it runs on another thread while this one
        // resets.
        CompletableFuture<CheckCardBean> waiting = CompletableFuture.supplyAsync(() -> api.checkCard(7, 30, 0, 3));
        // Waits up to about 5 s for D1D1 to show in the reader's request log, so the reset lands
        // while the SDK is waiting and not before it has asked.
        for (int i = 0; i < 250 && !reader.requests().contains("D1D1"); i++) {
            Thread.sleep(20);
        }
        api.resetMPos();
        assertEquals(0, waiting.get(10, TimeUnit.SECONDS).getCardType());
        assertEquals(1, reader.resets());
    }

    @Test
    public void setsAndReadsTheClock() {
        api.setPosDataAndTime("20261215103000");
        DateTime now = api.getPosDataAndTime();
        assertEquals("20261215", now.getDate());
        // Only hours and minutes are checked, because the reader's clock keeps running after it is
        // set and the seconds may already be past 00.
        assertTrue(now.getTime(), now.getTime().startsWith("1030"));
    }

    @Test
    public void keepsATerminalRecord() {
        byte[] record = "20261215 0200 12.00 000123".getBytes(GB2312);
        assertEquals(0, api.writeRecord(new WriteRecord("T000123", WriteRecord.TYPE_ONLINE, record)));
        assertEquals(1, api.getRecordCount().getOnline());
        assertArrayEquals(record, api.getRecord(4, new GetRecord("T000123")).getRecord());
        assertEquals(0, api.deleteRecord(1));
        assertEquals(0, api.getRecordCount().getOnline());
    }

    @Test
    public void downloadsAFileWithProgress() throws Exception {
        File file = new File(Files.createTempDirectory("dl").toFile(), "keys.bin");
        file.deleteOnExit();
        byte[] content = new byte[2500];
        // Multiplying i by 7 and truncating to a byte gives a varying pattern, so a misplaced or
        // dropped chunk shows up in the final byte comparison.
        for (int i = 0; i < content.length; i++) content[i] = (byte) (i * 7);
        Files.write(file.toPath(), content);
        List<Double> progress = Collections.synchronizedList(new ArrayList<>());
        int[] lastState = {-1};
        // The list is synchronized in case the listener runs off the test thread; lastState is a
        // one-element array because a lambda cannot assign a captured local.
        int result = api.onDownloadFile(12, file.getPath(), (UpdateProgress p) -> {
            progress.add(p.getProgress());
            lastState[0] = p.getState();
        });
        assertEquals(0, result);
        assertEquals(0, lastState[0]);
        // Only the first three reports are checked: percentages rounded to two places, reaching
        // 100.0 on the third.
        assertEquals(Arrays.asList(33.33, 66.67, 100.0), progress.subList(0, 3));
        assertArrayEquals(content, reader.file(file.getName()));
    }

    @Test
    public void aDownloadWhoseHeaderTheReaderDoesNotAnswerReturnsMinusOne() throws Exception {
        File file = new File(Files.createTempDirectory("dl").toFile(), "keys.bin");
        file.deleteOnExit();
        Files.write(file.toPath(), new byte[300]);
        reader.setAcking(false);
        assertEquals(-1, api.onDownloadFile(12, file.getPath()));
    }

    @Test
    public void printsAReceipt() {
        api.printInit();
        byte[] text = "商户名称: 测试商户\n金额: 12.00\n".getBytes(GB2312);
        assertEquals(0, api.printWriteContent(text, text.length));
        // Feeding paper shows on the reader's paper as extra newlines, and two are expected after
        // the text.
        api.printMovingPaper(2, 0);
        assertEquals(0, api.printGetState());
        assertEquals("商户名称: 测试商户\n金额: 12.00\n\n\n", reader.paper());
    }

    @Test
    public void aReaderThatDoesNotAckGetsThreeTriesThenNull() {
        reader.setAcking(false);
        assertNull(api.getDeviceInfo());
        // The reader logs each try, so three identical entries prove the SDK sent the request
        // three times before returning null.
        assertEquals(Arrays.asList("F1D1", "F1D1", "F1D1"), reader.requests());
        reader.setAcking(true);
        assertEquals("XGD1234567890", api.getDeviceInfo().getSn());
    }

    @Test
    public void anAckWithABadCrcMakesTheSdkSendAgain() {
        // One corrupted ack means the SDK must resend once, so the reader logs the request twice
        // and the second try succeeds.
        reader.corruptNextAcks(1);
        assertEquals("XGD1234567890", api.getDeviceInfo().getSn());
        assertEquals(Arrays.asList("F1D1", "F1D1"), reader.requests());
    }

    /** Loads a PIN key and a MAC key, each enciphered under the master key with its check value. */
    int loadKeys() throws Exception {
        // Each key travels as its 3DES-ECB encryption under the master key, plus a 4-byte check
        // value: the first half of the clear key's encryption of eight zero bytes.
        return api.updateWorkingKey(0, 2, new WorkingKeys.WorkingKey[]{
                new WorkingKeys.WorkingKey(WorkingKeys.FLAG_PIK, WorkingKeys.TYPE_3DES,
                        tdes(Cipher.ENCRYPT_MODE, MASTER_KEY, PIK), Arrays.copyOf(tdes(Cipher.ENCRYPT_MODE, PIK, new byte[8]), 4)),
                new WorkingKeys.WorkingKey(WorkingKeys.FLAG_MAK, WorkingKeys.TYPE_3DES,
                        tdes(Cipher.ENCRYPT_MODE, MASTER_KEY, MAK), Arrays.copyOf(tdes(Cipher.ENCRYPT_MODE, MAK, new byte[8]), 4))});
    }

    static byte[] tdes(int mode, byte[] key16, byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
        // Appending the first 8 key bytes turns a 16-byte K1K2 into the 24-byte K1K2K1 that DESede
        // expects; NoPadding needs data in multiples of 8 bytes, which both the keys and the zero
        // block are.
        c.init(mode, new SecretKeySpec(ByteUtils.mergeByteArray(key16, Arrays.copyOf(key16, 8)), "DESede"));
        return c.doFinal(data);
    }
}
