/*
 * Checks JHEncrypt against the JDK's own Base64 and a hand-written XOR, so the expected values do
 * not depend on JHEncrypt itself.
 */
package com.brilerix.fxcenter.framework.safe;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The encoding shared with the server: Base64 of UTF-8, reply bodies XOR-ed with the key first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JHEncryptTest {

    @Test
    public void storedValuesAreBase64OfUtf8AndComeBack() {
        String id = "设备-0a:1b";
        String stored = JHEncrypt.encryptInfo(id);
        assertEquals(Base64.getEncoder().encodeToString(id.getBytes(StandardCharsets.UTF_8)), stored);
        assertEquals(id, JHEncrypt.decryptInfo(stored));
        // Input that is not Base64 decodes to an empty string rather than throwing.
        assertEquals("", JHEncrypt.decryptInfo("not base64!"));
    }

    @Test
    public void replyBodiesAreXoredWithTheRepeatedKey() {
        String json = "{\"state\":1,\"msg\":\"好\"}";
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        byte[] key = "k3y".getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < body.length; i++) {
            // Byte i uses key byte i % 3: bytes 0, 3, 6 use k, bytes 1, 4, 7 use 3, and so on.
            body[i] ^= key[i % key.length];
        }
        assertEquals(json, JHEncrypt.decryptDInfo("h", "k3y", Base64.getEncoder().encodeToString(body)));
        String plain = Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
        // With an empty key, the body is plain Base64 of the JSON and no XOR is applied.
        assertEquals(json, JHEncrypt.decryptDInfo("h", "", plain));
    }
}
