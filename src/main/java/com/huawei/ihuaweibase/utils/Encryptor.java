/*
 * Encrypts and decrypts strings with AES in CBC mode, using a constant key and a fresh random IV
 * for each call. encryptString emits Base64 of the IV followed by the ciphertext, and
 * decryptString reads that same layout back, so both must share the algorithm, key and IV length.
 */
package com.huawei.ihuaweibase.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存密码的加解密: AES/CBC, 应用固定密钥, 随机 IV 放在密文前, 整体 Base64.
 */
public class Encryptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Must encode to 16, 24 or 32 bytes for AES. Changing it makes earlier ciphertexts fail, and
     * decryptString then returns an empty string.
     */
    private static final byte[] KEY = "ihuawei#base@key".getBytes(UTF8);
    private static final String ALGORITHM = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private Encryptor() {
    }

    public static String encryptString(String plain) {
        if (TextUtils.isEmpty(plain)) {
            return plain;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plain.getBytes(UTF8));
            // The output is the 16 IV bytes followed by the padded ciphertext: a 5-byte plaintext
            // pads to 16, giving 32 bytes and 44 Base64 characters.
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.error("encryptString", e);
            return "";
        }
    }

    /**
     * 空串原样返回(未保存密码); 无法解密时返回 "".
     */
    public static String decryptString(String encrypted) {
        if (TextUtils.isEmpty(encrypted)) {
            return encrypted;
        }
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"),
                    new IvParameterSpec(in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), UTF8);
        } catch (Exception e) {
            LogUtils.error("decryptString", e);
            return "";
        }
    }
}
