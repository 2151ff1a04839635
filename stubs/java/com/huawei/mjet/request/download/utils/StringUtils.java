// Stand-in for the MJet platform class com.huawei.mjet.request.download.utils.StringUtils.
package com.huawei.mjet.request.download.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * True when no MD5 is asked for, or the file's MD5 equals it (hex, any case).
     */
    public static boolean checkDownloadFileMD5Str(String filePath, String md5) {
        if (md5 == null || md5.length() == 0) {
            return true;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(filePath);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                digest.update(buf, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString().equalsIgnoreCase(md5.trim());
        } catch (IOException e) {
            return false;
        } catch (NoSuchAlgorithmException e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The download's key: the url, with the params after ? or &amp; when there are any.
     */
    public static String getUrlWithParams(String url, String params) {
        if (params == null || params.length() == 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + params;
    }
}
