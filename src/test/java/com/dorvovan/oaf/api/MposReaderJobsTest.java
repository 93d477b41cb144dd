package com.dorvovan.oaf.api;

import static org.junit.Assert.assertEquals;

import com.dorvovan.oaf.datahub.device.mpos.DeviceInfo;
import com.dorvovan.standin.DorvovanReaderStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The reader jobs through the SDK's synchronous facade, against the stand-in reader on a stream
 * pair registered as the app registers its Bluetooth streams.
 */
@RunWith(RobolectricTestRunner.class)
public class MposReaderJobsTest {

    static final byte[] MASTER_KEY = hex("0123456789ABCDEFFEDCBA9876543210");

    DorvovanReaderStandIn reader;
    MposInstructApi api;

    @Before
    public void connect() {
        reader = new DorvovanReaderStandIn("XGD1234567890", MASTER_KEY);
        api = MposInstructApi.getDefaultAdapter();
        api.mposRegistIO(0, reader.sdkInput(), reader.sdkOutput());
    }

    @After
    public void disconnect() {
        reader.stop();
    }

    @Test
    public void readsDeviceInfo() {
        DeviceInfo info = api.getDeviceInfo();
        assertEquals("XGD1234567890", info.getSn());
    }

    static byte[] hex(String s) {
        return com.dorvovan.oaf.datahub.util.ByteUtils.hexString2ByteArray(s);
    }
}
