/*
 * Verifies that CryptoUtil yields an encrypted UUID only after initRemoteConfig has reported a
 * successful load. The listener appends one word per callback to events, so both which callback
 * fired and how often can be asserted. One test supplies an auth_key through
 * AppStartTest.remoteConfigValues; the other supplies nothing and expects onError and a null UUID.
 * tearDown clears the values-file system property so no key carries over into the next test.
 */
package com.config.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.config.config.ConfigManagerTest;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.AppStartTest;

/** The config gate: the encrypted UUID exists only once Remote Config has handed over the key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CryptoUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    /**
     * Records "loaded" or "error" in order; the tests expect exactly one entry in the list.
     */
    private final CryptoUtil.onRemoteConfigLoad listener = new CryptoUtil.onRemoteConfigLoad() {
        @Override
        public void onRemoteConfigLoad() {
            events.add("loaded");
        }

        @Override
        public void onError(Exception e) {
            events.add("error");
        }
    };

    @After
    public void tearDown() {
        System.clearProperty(FirebaseRemoteConfig.VALUES_FILE_PROPERTY);
    }

    @Test
    public void theRemoteConfigKeyOpensTheGate() throws Exception {
        AppStartTest.remoteConfigValues("{\"auth_key\":\"run-supplied-key\"}");

        CryptoUtil.initRemoteConfig(context, listener);
        // awaitMain keeps running the main looper until a callback has arrived.
        ConfigManagerTest.awaitMain(() -> !events.isEmpty());
        assertEquals("[loaded]", events.toString());
        String uuidEnc = CryptoUtil.getUuidEncrypt(context);
        // ARC4 keeps the length: "<uuid>:<md5>" is 36 + 1 + 32 bytes, in hex
        assertTrue(uuidEnc, uuidEnc.matches("[0-9A-F]{138}"));
    }

    @Test
    public void withoutRemoteConfigTheGateStaysShut() throws Exception {
        CryptoUtil.initRemoteConfig(context, listener);
        ConfigManagerTest.awaitMain(() -> !events.isEmpty());
        assertEquals("[error]", events.toString());
        // Requesting encryption without a key must still leave getUuidEncrypt returning null.
        CryptoUtil.getEncryptUuid(context);
        assertNull(CryptoUtil.getUuidEncrypt(context));
    }
}
