package com.dorvovan.standin;

import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;
import com.dorvovan.oaf.datahub.util.ByteUtils;
import com.dorvovan.oaf.datahub.util.CRC16;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the Dorvovan Bluetooth mPOS card reader. It speaks the SDK's own link protocol
 * over a stream pair: it reassembles the frames the SDK writes, checks their CRC, ACKs each data
 * frame and answers with a data frame of the same packet id and command, the codes taken from
 * DorvovanMessage / CommandCodes. It keeps the state a reader keeps: a master key, the working
 * keys loaded under it (the MAC and the PIN block use them), the screen lines, the card in the
 * slot and the PIN keyed in, the EMV application parameters and CA keys, the clock, the
 * transaction records, downloaded files and the printed paper. A frame whose CRC fails is dropped unanswered; a request sent again with the same
 * packet id gets the same answer again without being carried out twice.
 */
public class DorvovanReaderStandIn {

    /** A card in front of the reader: swiped (magnetic), inserted (IC) or tapped. */
    public static class Card {
        final int kind;          // 1 magnetic, 2 IC, 4 contactless (the request's kind bits)
        final String pan;
        final String expiry;     // YYMM
        final String serviceCode;
        final byte[] cardKey;    // the IC card's application cryptogram key
        int atc;

        private Card(int kind, String pan, String expiry, String serviceCode, byte[] cardKey) {
            this.kind = kind;
            this.pan = pan;
            this.expiry = expiry;
            this.serviceCode = serviceCode;
            this.cardKey = cardKey;
        }

        public static Card magnetic(String pan, String expiry, String serviceCode) {
            return new Card(1, pan, expiry, serviceCode, null);
        }

        public static Card chip(String pan, String expiry, byte[] cardKey) {
            return new Card(2, pan, expiry, "220", cardKey);
        }

        /** Track 2 as the card carries it: PAN '=' expiry service code discretionary data. */
        String track2() {
            return pan + "=" + expiry + serviceCode + "0000000";
        }
    }

    /** One transaction record kept in the reader. */
    static class Record {
        final int type;
        final String tag;
        final byte[] data;

        Record(int type, String tag, byte[] data) {
            this.type = type;
            this.tag = tag;
            this.data = data;
        }
    }

    private static final int MAX_RECORDS = 50;
    private static final int MAX_RECORD_LENGTH = 512;
    private static final int FILE_SPACE = 64 * 1024;
    private static final Charset GB2312 = Charset.forName("GB2312");

    private final ChunkPipe toReader = new ChunkPipe();
    private final ChunkPipe toSdk = new ChunkPipe();
    private final Thread link;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "dorvovan-reader-worker");
        t.setDaemon(true);
        return t;
    });
    private volatile boolean running = true;

    // link faults a test can turn on
    private volatile boolean acking = true;
    private volatile int acksToCorrupt;

    // what the link saw
    private final List<String> requests = new ArrayList<>();
    private int badCrcFrames;
    private int resets;
    private byte lastPid;
    private String lastCmd;
    private byte[] lastReply;

    // reader state
    private final String sn;
    private byte[] masterKey;
    private final Map<Integer, byte[]> workingKeys = new LinkedHashMap<>();
    private final Map<Integer, String> screen = new LinkedHashMap<>();
    private final BlockingQueue<Card> slot = new LinkedBlockingQueue<>();
    private Card cardRead;
    private final BlockingQueue<String> keypad = new LinkedBlockingQueue<>();
    private long clockOffsetMillis;
    private final List<Record> records = new ArrayList<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, String> aids = new LinkedHashMap<>();      // AID -> its parameter TLV
    private final Map<String, String> caKeys = new LinkedHashMap<>();    // RID + index -> key TLV
    private String downloadName;
    private int downloadSize;
    private int downloadNextSeq;
    private ByteArrayOutputStream download;
    private final StringBuilder paper = new StringBuilder();
    private final ByteArrayOutputStream printLine = new ByteArrayOutputStream();
    private boolean paperOut;
    private byte[] leds = new byte[4];          // red, yellow, blue, green
    private int beeps;

    public DorvovanReaderStandIn(String sn, byte[] masterKey) {
        this.sn = sn;
        this.masterKey = masterKey.clone();
        link = new Thread(this::serve, "dorvovan-reader-link");
        link.setDaemon(true);
        link.start();
    }

    /** The stream the SDK reads the reader's frames from. */
    public InputStream sdkInput() {
        return toSdk.input();
    }

    /** The stream the SDK writes its frames to. */
    public OutputStream sdkOutput() {
        return toReader.output();
    }

    public void stop() {
        running = false;
        link.interrupt();
        worker.shutdownNow();
        toSdk.close();
    }

    // ---- what a person does at the reader, and what one can see on it

    public void present(Card card) {
        slot.add(card);
    }

    public void keyIn(String pin) {
        keypad.add(pin);
    }

    public void setPaperOut(boolean out) {
        synchronized (this) {
            paperOut = out;
        }
    }

    public synchronized Map<Integer, String> screen() {
        return new LinkedHashMap<>(screen);
    }

    public synchronized String paper() {
        return paper.toString();
    }

    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    /** The EMV application parameters loaded, by AID (hex). */
    public synchronized Map<String, String> aids() {
        return new LinkedHashMap<>(aids);
    }

    /** The CA public keys loaded, by RID and key index (hex). */
    public synchronized Map<String, String> caKeys() {
        return new LinkedHashMap<>(caKeys);
    }

    public synchronized int records() {
        return records.size();
    }

    public synchronized int resets() {
        return resets;
    }

    /** The commands received, as hex codes, in order; a request sent again appears again. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public synchronized int badCrcFrames() {
        return badCrcFrames;
    }

    /** A reader that stops acknowledging: frames are received but nothing is sent back. */
    public void setAcking(boolean acking) {
        this.acking = acking;
    }

    /** The next n ACKs go out with their CRC bytes inverted, as a noisy line would garble them. */
    public void corruptNextAcks(int n) {
        acksToCorrupt = n;
    }

    // ---- link layer

    private void serve() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        while (running) {
            byte[] chunk;
            try {
                chunk = toReader.poll(200);
            } catch (InterruptedException e) {
                return;
            }
            if (chunk == null) {
                continue;
            }
            buffer.write(chunk, 0, chunk.length);
            byte[] data = buffer.toByteArray();
            int used = 0;
            while (true) {
                int start = indexOfHeader(data, used);
                if (start < 0) {
                    used = Math.max(used, data.length - 2);
                    break;
                }
                if (data.length - start < 8) {
                    used = start;
                    break;
                }
                int total = ByteUtils.byte2int(data[start + 6], data[start + 7]) + 11;
                if (data.length - start < total) {
                    used = start;
                    break;
                }
                onFrame(Arrays.copyOfRange(data, start, start + total));
                used = start + total;
            }
            buffer.reset();
            buffer.write(data, used, data.length - used);
        }
    }

    private static int indexOfHeader(byte[] d, int from) {
        for (int i = from; i + 2 < d.length; i++) {
            if (d[i] == 4 && d[i + 1] == 4 && d[i + 2] == 4) {
                return i;
            }
        }
        return -1;
    }

    private void onFrame(byte[] f) {
        int end = f.length - 3;
        byte[] crc = CRC16.Crc16CCITT(f, 3, end + 1);
        if (f[3] != 0 || f[4] != 2 || f[5] != 0 || f[end] != 3 || crc[0] != f[end + 1] || crc[1] != f[end + 2]) {
            synchronized (this) {
                if (f[8] == 0) {
                    badCrcFrames++;
                }
            }
            return;
        }
        if (f[8] != 0) {
            return;                        // an ACK from the SDK
        }
        byte pid = f[9];
        byte[] cmd = {f[10], f[11]};
        byte[] body = Arrays.copyOfRange(f, 12, end);
        String code = ByteUtils.byteArray2HexString(cmd);
        synchronized (this) {
            requests.add(code);
        }
        if (Arrays.equals(cmd, DorvovanMessage.CMD_1D_08)) {
            cancel();                      // the SDK's fixed cancel frame gets no answer
            return;
        }
        if (!acking) {
            return;
        }
        send(ack(pid));
        synchronized (this) {
            if (pid == lastPid && code.equals(lastCmd)) {
                if (lastReply != null) {
                    send(lastReply);
                }
                return;
            }
            lastPid = pid;
            lastCmd = code;
            lastReply = null;
        }
        int generation = resets();
        worker.submit(() -> {
            byte[] payload = execute(cmd, body, generation);
            if (payload != null) {
                byte[] reply = frame((byte) 0, pid, cmd, payload);
                synchronized (this) {
                    if (pid == lastPid && code.equals(lastCmd)) {
                        lastReply = reply;
                    }
                }
                send(reply);
            }
        });
    }

    private void send(byte[] frame) {
        toSdk.push(frame);
    }

    private byte[] ack(byte pid) {
        byte[] f = frame((byte) 1, pid, new byte[]{0x30, 0x30}, new byte[0]);
        if (acksToCorrupt > 0) {
            acksToCorrupt--;
            f[f.length - 2] ^= (byte) 0xFF;
            f[f.length - 1] ^= (byte) 0xFF;
        }
        return f;
    }

    static byte[] frame(byte type, byte pid, byte[] cmd, byte[] payload) {
        byte[] f = new byte[payload.length + 15];
        f[0] = 4;
        f[1] = 4;
        f[2] = 4;
        f[4] = 2;
        f[6] = (byte) ((payload.length + 4) >> 8);
        f[7] = (byte) (payload.length + 4);
        f[8] = type;
        f[9] = pid;
        f[10] = cmd[0];
        f[11] = cmd[1];
        System.arraycopy(payload, 0, f, 12, payload.length);
        f[12 + payload.length] = 3;
        byte[] crc = CRC16.Crc16CCITT(f, 3, 13 + payload.length);
        f[13 + payload.length] = crc[0];
        f[14 + payload.length] = crc[1];
        return f;
    }

    /** Reset: whatever the reader waits for (a card, a PIN) ends now, and the screen clears. */
    private synchronized void cancel() {
        resets++;
        screen.clear();
    }

    /**
     * Waits for the next item of a queue until the deadline or a reset after the command came in
     * (generation is the reset count then); null if none came.
     */
    private <T> T await(BlockingQueue<T> queue, long deadline, int generation) {
        try {
            while (resets() == generation && System.currentTimeMillis() < deadline) {
                T item = queue.poll(50, TimeUnit.MILLISECONDS);
                if (item != null) {
                    return item;
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return null;
    }

    // ---- commands

    private byte[] execute(byte[] cmd, byte[] b, int generation) {
        try {
            if (is(cmd, DorvovanMessage.DEVICE_INFO)) return deviceInfo();
            if (is(cmd, DorvovanMessage.CMD_F1_D6)) return loadMasterKey(b);
            if (is(cmd, DorvovanMessage.CMD_F1_D7)) return loadWorkingKeys(b);
            if (is(cmd, DorvovanMessage.CMD_F1_D5)) return calculateMac(b);
            if (is(cmd, DorvovanMessage.CMD_A1_D8)) return showLines(b);
            if (is(cmd, DorvovanMessage.CMD_A1_01)) return clearScreen();
            if (is(cmd, DorvovanMessage.MAG_CARD_TRACK_DATA)) return checkCard(b, generation);
            if (is(cmd, DorvovanMessage.MAG_CARD_FLAG)) return closeCheckCard();
            if (is(cmd, DorvovanMessage.INPUT_PIN)) return inputPin(b, generation);
            if (is(cmd, DorvovanMessage.CMD_1C_05)) return pbocStart(b);
            if (is(cmd, DorvovanMessage.CMD_1C_02)) return setParameter(aids, b, "9F06");
            if (is(cmd, DorvovanMessage.CMD_1C_01)) return setParameter(caKeys, b, "9F06", "9F22");
            if (is(cmd, DorvovanMessage.GET_DATETIME)) return clock();
            if (is(cmd, DorvovanMessage.CMD_1D_04)) return setClock(b);
            if (is(cmd, DorvovanMessage.CMD_C1_D4)) return writeRecord(b);
            if (is(cmd, DorvovanMessage.GET_RECORD_COUNT)) return recordCount();
            if (is(cmd, DorvovanMessage.GET_RECORD)) return getRecord(b);
            if (is(cmd, DorvovanMessage.DELETE_RECORD)) return deleteRecord(b);
            if (is(cmd, DorvovanMessage.DOWNLOAD_FILE)) return downloadFile(b);
            if (is(cmd, DorvovanMessage.CMD_1B_49)) return printInit();
            if (is(cmd, DorvovanMessage.CMD_1B_D4)) return printWrite(b);
            if (is(cmd, DorvovanMessage.CMD_1B_46)) return printFeed(b);
            if (is(cmd, DorvovanMessage.CMD_1B_47)) return printState();
            if (is(cmd, DorvovanMessage.SET_LED)) return setLed(b);
            if (is(cmd, DorvovanMessage.BEEP)) return beep();
            return new byte[]{3};              // not supported: "other error"
        } catch (RuntimeException | GeneralSecurityException e) {
            return new byte[]{3};
        }
    }

    private static boolean is(byte[] cmd, byte[] code) {
        return cmd[0] == code[0] && cmd[1] == code[1];
    }

    private byte[] deviceInfo() {
        byte[] r = new byte[78];
        r[0] = 0;                                  // personalized
        r[1] = (byte) 0x07;                        // magnetic, IC and contactless readers fitted
        put(r, 2, 16, sn);
        put(r, 18, 20, "APP 1.0.3");
        put(r, 38, 20, "FW 2.1.0");
        put(r, 58, 20, "BOOT 1.0");
        return r;
    }

    private static void put(byte[] r, int at, int len, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        Arrays.fill(r, at, at + len, (byte) ' ');
        System.arraycopy(b, 0, r, at, Math.min(len, b.length));
    }

    /** owner, algorithm (0 3DES, 1 DES), length (BCD 2), the key in clear (key injection). */
    private synchronized byte[] loadMasterKey(byte[] b) {
        int len = ByteUtils.bcdByteArray2Int(b[2], b[3]);
        if ((b[1] != 0 && b[1] != 1) || (len != 8 && len != 16 && len != 24)) {
            return new byte[]{1};
        }
        masterKey = Arrays.copyOfRange(b, 4, 4 + len);
        return new byte[]{0};
    }

    /** owner, count, then per key: flag, type, length (BCD), key under the master key, check length (BCD), check. */
    private synchronized byte[] loadWorkingKeys(byte[] b) throws GeneralSecurityException {
        int count = b[1] & 0xFF;
        int i = 2;
        Map<Integer, byte[]> loaded = new LinkedHashMap<>();
        for (int k = 0; k < count && i < b.length; k++) {
            int flag = b[i++];
            int type = b[i++];
            int len = ByteUtils.bcdByteArray2Int((byte) 0, b[i++]);
            if (type != 0 && type != 1) {
                return new byte[]{1};
            }
            byte[] key = tdes(false, masterKey, Arrays.copyOfRange(b, i, i + len));
            i += len;
            int checkLen = ByteUtils.bcdByteArray2Int((byte) 0, b[i++]);
            byte[] check = Arrays.copyOfRange(b, i, i + checkLen);
            i += checkLen;
            byte[] kcv = tdes(true, key, new byte[8]);
            if (!Arrays.equals(check, Arrays.copyOf(kcv, checkLen))) {
                return new byte[]{3};
            }
            loaded.put(flag, key);
        }
        workingKeys.putAll(loaded);
        return new byte[]{0};
    }

    /** owner, MAC type, certificate format, text length (BCD 2), text. */
    private byte[] calculateMac(byte[] b) throws GeneralSecurityException {
        int macType = b[1];
        int len = ByteUtils.bcdByteArray2Int(b[3], b[4]);
        byte[] text = Arrays.copyOfRange(b, 5, 5 + len);
        byte[] mak;
        synchronized (this) {
            mak = workingKeys.get(2);
        }
        if (mak == null) {
            return new byte[]{2};
        }
        byte[] mac;
        switch (macType) {
            case 1:
                mac = x99(mak, text);
                break;
            case 2:
                mac = x919(mak, text);
                break;
            case 3:
                mac = unionPayEcb(mak, text);
                break;
            default:
                return new byte[]{1};
        }
        byte[] textLen = ByteUtils.int2BCDByteArray(text.length);
        return ByteUtils.mergeByteArray(new byte[]{0, ByteUtils.int2BCDByteArray(mac.length)[1]}, mac, textLen, text);
    }

    /** count, timeout, then per line: line number, flags, length (BCD), GB2312 text. */
    private synchronized byte[] showLines(byte[] b) {
        int count = b[0] & 0xFF;
        int i = 2;
        for (int k = 0; k < count; k++) {
            int line = b[i];
            int len = ByteUtils.bcdByteArray2Int((byte) 0, b[i + 2]);
            screen.put(line, new String(b, i + 3, len, GB2312));
            i += 3 + len;
        }
        return new byte[0];
    }

    private synchronized byte[] clearScreen() {
        screen.clear();
        return new byte[0];
    }

    /** kinds of card accepted (bits 1 magnetic, 2 IC, 4 contactless), timeout seconds (2), flag, mode. */
    private byte[] checkCard(byte[] b, int generation) {
        int kinds = b[0] & 0xFF;
        long deadline = System.currentTimeMillis() + 1000L * ByteUtils.byte2int(b[1], b[2]);
        Card card;
        do {
            card = await(slot, deadline, generation);
        } while (card != null && (card.kind & kinds) == 0);
        synchronized (this) {
            cardRead = card;
        }
        if (card == null) {
            return new byte[]{0};                       // no card before the timeout or a reset
        }
        if (card.kind != 1) {
            return new byte[]{(byte) card.kind};        // a chip card is read by the PBOC flow
        }
        byte[] pan = new byte[19];
        byte[] p = ByteUtils.string2ASCIIByteArray(card.pan);
        System.arraycopy(p, 0, pan, 0, Math.min(19, p.length));
        byte[] t2 = ByteUtils.string2ASCIIByteArray(card.track2());
        return ByteUtils.mergeByteArray(new byte[]{1}, pan, ByteUtils.int2BCDByteArray(0),
                ByteUtils.int2BCDByteArray(t2.length), t2, ByteUtils.int2BCDByteArray(0));
    }

    private byte[] closeCheckCard() {
        slot.clear();
        return new byte[]{0};
    }

    /** timeout (2), row, column, min | max << 4, the card number in ASCII (20, zero padded). */
    private byte[] inputPin(byte[] b, int generation) throws GeneralSecurityException {
        int timeout = ByteUtils.byte2int(b[0], b[1]);
        String pan = ByteUtils.asciiByteArray2String(Arrays.copyOfRange(b, 5, 25));
        byte[] pik;
        synchronized (this) {
            pik = workingKeys.get(1);
        }
        if (pik == null) {
            return new byte[]{2, 0};
        }
        String pin = await(keypad, System.currentTimeMillis() + 1000L * timeout, generation);
        if (pin == null) {
            return new byte[]{1, 0};                    // timed out or cancelled
        }
        // the block with the card number, then the block with an all-zero account field
        byte[] blocks = ByteUtils.mergeByteArray(pinBlock(pik, pin, pan), pinBlock(pik, pin, ""));
        return ByteUtils.mergeByteArray(new byte[]{0, 0, 0x16}, blocks);
    }

    /** length (BCD 2), then the TLV of amount, type and options. */
    private byte[] pbocStart(byte[] b) throws GeneralSecurityException {
        String tlv = ByteUtils.byteArray2HexString(Arrays.copyOfRange(b, 2, b.length));
        Card card;
        byte[] pik;
        synchronized (this) {
            card = cardRead;
            pik = workingKeys.get(1);
        }
        if (card == null || card.kind != 2) {
            return new byte[4];                          // no chip card: both parts empty
        }
        String amount = ByteUtils.decodingTLV(tlv, "9F02");
        String type = ByteUtils.decodingTLV(tlv, "9C");
        String date = new SimpleDateFormat("yyMMdd", Locale.US).format(now());
        byte[] un = ByteUtils.int2ByteArray((int) System.nanoTime());
        card.atc++;
        byte[] atc = ByteUtils.short2ByteArrayHigh((short) card.atc);
        byte[] cdol = ByteUtils.mergeByteArray(ByteUtils.hexString2ByteArray(amount),
                ByteUtils.hexString2ByteArray(date), ByteUtils.hexString2ByteArray(type), un, atc);
        byte[] arqc = x919(card.cardKey, cdol);
        String panHex = card.pan.length() % 2 == 0 ? card.pan : card.pan + "F";
        ByteArrayOutputStream f55 = new ByteArrayOutputStream();
        tlv(f55, "5A", ByteUtils.hexString2ByteArray(panHex));
        tlv(f55, "5F24", ByteUtils.hexString2ByteArray(card.expiry + "31"));
        tlv(f55, "5F34", new byte[]{1});
        tlv(f55, "9F26", arqc);
        tlv(f55, "9F27", new byte[]{(byte) 0x80});
        tlv(f55, "9F36", atc);
        tlv(f55, "9F37", un);
        tlv(f55, "9F10", ByteUtils.mergeByteArray(ByteUtils.hexString2ByteArray("07010103A0"), atc, new byte[2]));
        tlv(f55, "95", new byte[5]);
        tlv(f55, "82", ByteUtils.hexString2ByteArray("7C00"));
        tlv(f55, "9F02", ByteUtils.hexString2ByteArray(amount));
        tlv(f55, "9F03", ByteUtils.hexString2ByteArray(ByteUtils.decodingTLV(tlv, "9F03")));
        tlv(f55, "9A", ByteUtils.hexString2ByteArray(date));
        tlv(f55, "9C", ByteUtils.hexString2ByteArray(type));
        tlv(f55, "5F2A", ByteUtils.hexString2ByteArray("0156"));
        tlv(f55, "9F1A", ByteUtils.hexString2ByteArray("0156"));
        tlv(f55, "9F33", ByteUtils.hexString2ByteArray("E0E1C8"));
        String pin = keypad.poll();
        if (pin != null && pik != null) {
            tlv(f55, "DF36", pinBlock(pik, pin, card.pan));
            tlv(f55, "BF36", pinBlock(pik, pin, ""));
        }
        byte[] t2 = ByteUtils.string2ASCIIByteArray(card.track2());
        byte[] data55 = f55.toByteArray();
        return ByteUtils.mergeByteArray(ByteUtils.int2BCDByteArray(t2.length), t2,
                ByteUtils.int2BCDByteArray(data55.length), data55);
    }

    /**
     * operation (1 clear all, 2 add or replace), length (BCD 2), the parameter TLV; kept under the
     * values of its key tags. Answered with a state and an empty LLVAR.
     */
    private synchronized byte[] setParameter(Map<String, String> table, byte[] b, String... keyTags) {
        if (b[0] == 1) {
            table.clear();
            return new byte[]{0, 0, 0};
        }
        String tlv = ByteUtils.byteArray2HexString(Arrays.copyOfRange(b, 3, 3 + ByteUtils.bcdByteArray2Int(b[1], b[2])));
        StringBuilder key = new StringBuilder();
        for (String tag : keyTags) {
            key.append(ByteUtils.decodingTLV(tlv, tag));
        }
        if (b[0] != 2 || ByteUtils.decodingTLV(tlv, keyTags[0]).isEmpty()) {
            return new byte[]{1, 0, 0};
        }
        table.put(key.toString(), tlv);
        return new byte[]{0, 0, 0};
    }

    private static void tlv(ByteArrayOutputStream out, String tag, byte[] value) {
        byte[] t = ByteUtils.hexString2ByteArray(tag);
        out.write(t, 0, t.length);
        out.write(value.length);
        out.write(value, 0, value.length);
    }

    private synchronized Date now() {
        return new Date(System.currentTimeMillis() + clockOffsetMillis);
    }

    private byte[] clock() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(now()).getBytes(StandardCharsets.US_ASCII);
    }

    /** yyyyMMddHHmmss in ASCII; the clock runs on from there. */
    private byte[] setClock(byte[] b) {
        try {
            Date set = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(new String(b, 0, 14, StandardCharsets.US_ASCII));
            synchronized (this) {
                clockOffsetMillis = set.getTime() - System.currentTimeMillis();
            }
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(e);
        }
        return new byte[0];
    }

    /** type, tag (16, zero padded), length (BCD 2), record. */
    private synchronized byte[] writeRecord(byte[] b) {
        int len = ByteUtils.bcdByteArray2Int(b[17], b[18]);
        if (len > MAX_RECORD_LENGTH) {
            return new byte[]{2};
        }
        if (records.size() >= MAX_RECORDS) {
            return new byte[]{1};
        }
        String tag = ByteUtils.asciiByteArray2String(Arrays.copyOfRange(b, 1, 17));
        records.add(new Record(b[0], tag, Arrays.copyOfRange(b, 19, 19 + len)));
        return new byte[]{0};
    }

    /** Online (type 2) and offline (type 1) counts, two bytes each. */
    private synchronized byte[] recordCount() {
        int online = 0;
        int offline = 0;
        for (Record r : records) {
            if (r.type == 2) online++;
            else offline++;
        }
        return ByteUtils.mergeByteArray(ByteUtils.short2ByteArrayHigh((short) online),
                ByteUtils.short2ByteArrayHigh((short) offline));
    }

    /** By position (one byte, 1 is the oldest) or by tag (04 then the 16-byte tag). */
    private synchronized int findRecord(byte[] b) {
        if (b.length == 1) {
            int n = b[0] & 0xFF;
            return n >= 1 && n <= records.size() ? n - 1 : -1;
        }
        String tag = ByteUtils.asciiByteArray2String(Arrays.copyOfRange(b, 1, b.length));
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).tag.equals(tag)) return i;
        }
        return -1;
    }

    /** total, position (1-based, 0 when none), length (BCD 2), record. */
    private synchronized byte[] getRecord(byte[] b) {
        int i = findRecord(b);
        byte[] data = i < 0 ? new byte[0] : records.get(i).data;
        return ByteUtils.mergeByteArray(new byte[]{(byte) records.size(), (byte) (i + 1)},
                ByteUtils.int2BCDByteArray(data.length), data);
    }

    private synchronized byte[] deleteRecord(byte[] b) {
        int i = findRecord(b);
        if (i < 0) {
            return new byte[]{2};
        }
        records.remove(i);
        return new byte[]{0};
    }

    /**
     * A 30-byte header (01, 3 option bytes, 25, name (20), size (4), type) opens a download; then
     * packets of marker (02 more, 03 last), sequence (2), length (BCD 2) and data. The header is
     * answered with 01 00 01 status and the name; each packet with its marker, sequence and a
     * status: 0 done, 1 bad parameter, 3 no space, 4 out of sequence.
     */
    private synchronized byte[] downloadFile(byte[] b) {
        if (b[0] == 0x01 && b.length == 30) {
            downloadName = ByteUtils.asciiByteArray2String(Arrays.copyOfRange(b, 5, 25));
            downloadSize = (int) (((b[25] & 0xFFL) << 24) | ((b[26] & 0xFF) << 16) | ((b[27] & 0xFF) << 8) | (b[28] & 0xFF));
            int status = downloadSize > FILE_SPACE ? 3 : 0;
            download = status == 0 ? new ByteArrayOutputStream() : null;
            downloadNextSeq = 1;
            byte[] r = new byte[24];
            r[0] = 0x01;
            r[2] = (byte) (status == 0 ? 0x01 : 0x00);
            r[3] = (byte) status;
            System.arraycopy(Arrays.copyOfRange(b, 5, 25), 0, r, 4, 20);
            return r;
        }
        byte marker = b[0];
        int seq = ByteUtils.byte2int(b[1], b[2]);
        int status;
        if (download == null || (marker != 2 && marker != 3)) {
            status = 4;
        } else if (seq != downloadNextSeq) {
            status = 4;
            download = null;
        } else {
            int len = ByteUtils.bcdByteArray2Int(b[3], b[4]);
            download.write(b, 5, Math.min(len, b.length - 5));
            downloadNextSeq++;
            status = 0;
            if (marker == 3) {
                byte[] file = download.toByteArray();
                status = file.length == downloadSize ? 0 : 1;
                if (status == 0) {
                    files.put(downloadName, file);
                }
                download = null;
            }
        }
        return new byte[]{marker, b[1], b[2], (byte) status};
    }

    private synchronized byte[] printInit() {
        printLine.reset();
        return new byte[0];
    }

    /** length (BCD 2), then GB2312 text for the print line; a newline prints it. */
    private synchronized byte[] printWrite(byte[] b) {
        if (paperOut) {
            return new byte[]{1};
        }
        int len = ByteUtils.bcdByteArray2Int(b[0], b[1]);
        for (int i = 2; i < 2 + len; i++) {
            if (b[i] == '\n') {
                feedLine();
            } else {
                printLine.write(b[i]);
            }
        }
        return new byte[]{0};
    }

    /** steps, offset: prints what is pending and feeds the paper that many lines. */
    private synchronized byte[] printFeed(byte[] b) {
        if (printLine.size() > 0) {
            feedLine();
        }
        for (int i = 0; i < (b[0] & 0xFF); i++) {
            paper.append('\n');
        }
        return new byte[0];
    }

    private void feedLine() {
        paper.append(new String(printLine.toByteArray(), GB2312)).append('\n');
        printLine.reset();
    }

    private synchronized byte[] printState() {
        return new byte[]{(byte) (paperOut ? 1 : 0)};
    }

    private synchronized byte[] setLed(byte[] b) {
        leds = Arrays.copyOf(b, 4);
        return new byte[]{0};
    }

    private synchronized byte[] beep() {
        beeps++;
        return new byte[0];
    }

    // ---- the reader's security module

    static byte[] tdes(boolean encrypt, byte[] key, byte[] data) throws GeneralSecurityException {
        byte[] k24 = new byte[24];
        System.arraycopy(key, 0, k24, 0, 8);
        System.arraycopy(key, key.length >= 16 ? 8 : 0, k24, 8, 8);
        System.arraycopy(key, key.length >= 24 ? 16 : 0, k24, 16, 8);
        Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
        c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(k24, "DESede"));
        return c.doFinal(data);
    }

    private static byte[] des(boolean encrypt, byte[] key, byte[] block) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance("DES/ECB/NoPadding");
        c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key, 8), "DES"));
        return c.doFinal(block);
    }

    private static byte[] zeroPad(byte[] text) {
        return Arrays.copyOf(text, Math.max(8, (text.length + 7) / 8 * 8));
    }

    /** ANSI X9.9: DES-CBC over the zero-padded text with the left key half. */
    static byte[] x99(byte[] key, byte[] text) throws GeneralSecurityException {
        byte[] d = zeroPad(text);
        byte[] v = new byte[8];
        for (int i = 0; i < d.length; i += 8) {
            for (int j = 0; j < 8; j++) v[j] ^= d[i + j];
            v = des(true, key, v);
        }
        return v;
    }

    /** ANSI X9.19: X9.9 with the left half, then decrypt with the right half and encrypt with the left. */
    static byte[] x919(byte[] key, byte[] text) throws GeneralSecurityException {
        byte[] v = x99(key, text);
        byte[] right = Arrays.copyOfRange(key, key.length >= 16 ? 8 : 0, key.length >= 16 ? 16 : 8);
        return des(true, key, des(false, right, v));
    }

    /** UnionPay ECB MAC: xor of the blocks, its hex halves enciphered in turn; 8 hex characters. */
    static byte[] unionPayEcb(byte[] key, byte[] text) throws GeneralSecurityException {
        byte[] d = zeroPad(text);
        byte[] x = new byte[8];
        for (int i = 0; i < d.length; i++) x[i % 8] ^= d[i];
        byte[] hex = ByteUtils.byteArray2HexString(x).getBytes(StandardCharsets.US_ASCII);
        byte[] e = tdes(true, key, Arrays.copyOf(hex, 8));
        for (int j = 0; j < 8; j++) e[j] ^= hex[8 + j];
        byte[] m = tdes(true, key, e);
        return ByteUtils.byteArray2HexString(m).substring(0, 8).getBytes(StandardCharsets.US_ASCII);
    }

    /** ISO 9564 format 0 PIN block under the PIN key. */
    static byte[] pinBlock(byte[] pik, String pin, String pan) throws GeneralSecurityException {
        StringBuilder p = new StringBuilder(String.format(Locale.US, "%02d", pin.length())).append(pin);
        while (p.length() < 16) p.append('F');
        String digits = pan.replaceAll("[^0-9]", "");
        String account = digits.length() > 1 ? digits.substring(0, digits.length() - 1) : "";
        account = account.length() > 12 ? account.substring(account.length() - 12) : account;
        StringBuilder a = new StringBuilder("0000");
        for (int i = account.length(); i < 12; i++) a.append('0');
        a.append(account);
        byte[] pb = ByteUtils.hexString2ByteArray(p.toString());
        byte[] ab = ByteUtils.hexString2ByteArray(a.toString());
        for (int i = 0; i < 8; i++) pb[i] ^= ab[i];
        return tdes(true, pik, pb);
    }
}
