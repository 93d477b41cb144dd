/*
 * Checks that each updateConfigure steps the environment from PRO to DEV, QA and back to PRO,
 * loading the push app name, the push app key and the goods base from the keys in assets
 * config/config.properties that end with that environment's name.
 */
package com.fenretix.wyeepay.engine.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.InputStream;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hidden switch cycles the environments, each loading its own keys of config.properties. */
@RunWith(RobolectricTestRunner.class)
public class ConfigureTest {

    @Test
    public void updateCyclesProDevQaAndLoadsThatEnvironmentsKeys() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Properties file = new Properties();
        try (InputStream in = app.getAssets().open("config/config.properties")) {
            file.load(in);
        }
        Configure c = Configure.getConfigure();
        // Starting from PRO makes the first update land on DEV, matching the order of the loop.
        c.initConfigure(app, Configure.PRO);
        for (String env : new String[] {Configure.DEV, Configure.QA, Configure.PRO}) {
            c.updateConfigure(app);
            assertEquals(file.getProperty("push_app_name_" + env), c.getPushAppName());
            assertEquals(file.getProperty("push_app_key_" + env), c.getPushAppKey());
            assertEquals(file.getProperty("goods_base_" + env), c.getGoodsBase());
        }
    }
}
