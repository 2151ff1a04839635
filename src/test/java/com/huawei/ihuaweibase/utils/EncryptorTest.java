/*
 * Checks, under Robolectric with a plain Application, that the output of Encryptor.encryptString
 * does not contain the typed text and that Encryptor.decryptString turns it back into the same
 * string.
 */
package com.huawei.ihuaweibase.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The stored password is unreadable as stored and decrypts back to what was typed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EncryptorTest {

    @Test
    public void passwordRoundTrip() {
        String stored = Encryptor.encryptString("Abc#密码123");
        assertFalse(stored.contains("Abc"));
        assertEquals("Abc#密码123", Encryptor.decryptString(stored));
        // Empty input must come back as an empty string, not as an error.
        assertEquals("", Encryptor.decryptString(""));
    }
}
