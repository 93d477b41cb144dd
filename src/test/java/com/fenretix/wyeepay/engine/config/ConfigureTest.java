package com.fenretix.wyeepay.engine.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The environments in assets/config/config.properties, and the hidden switch that cycles them. */
@RunWith(RobolectricTestRunner.class)
public class ConfigureTest {

    @Test
    public void loadsEachEnvironmentAndUpdateCyclesProDevQa() {
        Application app = RuntimeEnvironment.getApplication();
        Configure c = Configure.getConfigure();
        for (String env : new String[] {Configure.DEV, Configure.QA, Configure.PRO}) {
            c.initConfigure(app, env);
            assertEquals("wyeepay-" + env, c.getPushAppName());
            assertEquals("http://127.0.0.1:18080/mall", c.getGoodsBase());
            Integer.parseInt(c.getPushAppPort());
        }
        c.updateConfigure(app);
        assertEquals("wyeepay-dev", c.getPushAppName());
        c.updateConfigure(app);
        assertEquals("wyeepay-qa", c.getPushAppName());
        c.updateConfigure(app);
        assertEquals("wyeepay-pro", c.getPushAppName());
    }
}
