package com.fenretix.wyeepay.pos.tspos.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenretix.wyeepay.engine.config.Configure;
import com.fenretix.wyeepay.pos.tspos.bean.DownJsonTaskKernel;
import com.fenretix.wyeepay.pos.tspos.util.DesThree;
import com.fenretix.wyeepay.pos.tspos.util.FileUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import standin.ts.TsUpdateServer;
import standin.ts.TsWebService;

/**
 * The TS reader's key issue through NetWsAsynTask and its firmware update check and download,
 * against the TS web service and update server stand-ins at the addresses config.properties names.
 */
@RunWith(RobolectricTestRunner.class)
public class TsWebAndUpdateTest {

    static final String TMK = "11223344556677888877665544332211";

    TsWebService web;
    TsUpdateServer update;

    @Before
    public void start() throws Exception {
        web = new TsWebService(18082, Configure.getConfigure().getTsPosKey());
        web.register("SN0000000001", "13800000000", "898310048161234", "10700001", TMK);
        update = new TsUpdateServer(18083);
    }

    @After
    public void stop() {
        web.stop();
        update.stop();
    }

    static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ref.get();
    }

    /** The key issue as ConnectDeviceActivity.verifyMposMerchant sends it; the reply's resultMap. */
    JSONObject keyIssue(String sn, String mid, String tid) throws Exception {
        Map<String, Object> form = new HashMap<>();
        form.put("flag", "020022");
        form.put("user", "13800000000");
        form.put("mid", mid);
        form.put("tid", tid);
        form.put("sn", sn);
        AtomicReference<Map<String, Object>> got = new AtomicReference<>();
        new NetWsAsynTask().sendMessage(RuntimeEnvironment.getApplication(), "/MposApp/keyIssued.action",
                form, false, -99, (result, code) -> got.set(result));
        Map<String, Object> result = await(got);
        assertEquals(true, result.get("_SUCCESS_"));
        return new JSONObject(new JSONObject(result.get("_RESULT_").toString()).getString("resultMap"));
    }

    @Test
    public void anUnboundReadersKeyIssueCarriesItsTmkUnderTheConfiguredKey() throws Exception {
        JSONObject bind = keyIssue("SN0000000001", "", "");
        // what the binding reply's handling writes to the reader: the TMK as the app deciphers it
        assertEquals(TMK, DesThree.des3DecLen32(bind.getString("tmk"), Configure.getConfigure().getTsPosKey()));
    }

    @Test
    public void aServiceThatCannotBeReachedIsNoSuccess() throws Exception {
        web.stop();
        AtomicReference<Map<String, Object>> got = new AtomicReference<>();
        new NetWsAsynTask().sendMessage(RuntimeEnvironment.getApplication(), "/MposApp/keyIssued.action",
                new HashMap<>(), false, -99, (result, code) -> got.set(result));
        assertEquals(false, await(got).get("_SUCCESS_"));
    }

    @Test
    public void theUpdateCheckDownloadsANewerTaskImage() throws Exception {
        byte[] image = "G1 task image V01125".getBytes("US-ASCII");
        update.publish("task", "V01125", image);
        update.publish("kernel", "V01105", new byte[]{1});
        AtomicReference<Map<String, Object>> check = new AtomicReference<>();
        new NetWsMposUpdateInfoTask().sendMessage(1, (result, code) -> check.set(result));
        DownJsonTaskKernel published = (DownJsonTaskKernel) await(check).get("TASK");
        assertEquals("V01125", published.getTask());

        AtomicReference<Map<String, Object>> down = new AtomicReference<>();
        new UpdateMposTaskKernelTask(Configure.getConfigure().getTsWebServerUpdate()).sendMessage(
                RuntimeEnvironment.getApplication(), "/app/task", "task", true, (result, code) -> down.set(result));
        assertEquals(0, await(down).get("_SUCCESS_"));
        assertArrayEquals(image, Files.readAllBytes(FileUtils.getFile("test/", "task").toPath()));
        assertEquals(1, update.downloads("task"));
    }
}
