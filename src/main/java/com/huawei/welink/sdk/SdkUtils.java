/*
 * Holds shared string keys, call status codes and chat-screen texts, plus two helpers: a
 * one-second double-click guard and an MD5 hex digest. isDoubleClick keeps the time of the last
 * accepted click in a static field, so every caller shares one guard. md5Hex hashes the bytes with
 * MessageDigest and formats the digest through bytesToHex.
 */
package com.huawei.welink.sdk;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SDK使用的常量类
 * <p>
 */
public class SdkUtils {
    public static String channelId = "channelid";

    public static String employeeInfo = "employeeInfo";
    public static String groupInfo = "groupInfo";
    public static String chatGroupId = "chatGroupID";
    public static String mediaType = "mediatype";

    public static String onCreateSuccess = "onCreateSuccess";

    public static String roomUrl = "roomUrl";
    public static String sourceNo = "sourceNo";
    public static String imPackageName = "com.huawei.works.im";
    public static String rxAccount = "rxAccount";
    public static String rxChannelId = "rxChannelID";

    public static int STATUS_NONE = 0;
    public static int STATUS_CALLING = 1;
    public static int STATUS_ANSWERED = 2;
    public static int STATUS_RINGING = 3;

    public static int STATUS_HANGUP = 4;
    public static int STATUS_TIMEOUT = 5;
    public static int STATUS_REJECTED = 6;
    public static int STATUS_BUSY = 7;
    public static int STATUS_CANCELLED = 8;

    /**
     * 聊天界面的文字
     */
    public static String durationText = "通话时长";
    public static String canceledText = "已取消";
    public static String peerCanceledText = "对方已取消";
    public static String peerRejectedText = "对方已拒绝";
    public static String rejectedText = "已拒绝";
    public static String callFailedText = "呼叫失败";
    public static String emptyText = "";
    public static String peerNoAnswerText = "对方未接听";
    public static String blankText = "";

    /**
     * Millisecond time of the last click that was not treated as a double click. It starts at 0,
     * so the first call returns false.
     */
    private static long lastClickTime;

    public static boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A click within 1000 ms of the last accepted one returns true without moving
        // lastClickTime. So clicks 600 ms apart alternate: accepted at t, rejected at t+600,
        // accepted at t+1200. A difference of 0, such as two calls in the same millisecond, counts
        // as a new click.
        if (0L < timeD && timeD < 1000L) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static String md5Hex(byte[] bytes) {
        MessageDigest digester;
        // Stays empty if MD5 is unavailable; the exception is only printed, so callers get ""
        // instead of an error.
        String encodeStr="";
        try {
            digester = MessageDigest.getInstance("MD5");
            digester.update(bytes);
            byte[] digest = digester.digest();
            encodeStr = bytesToHex(digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return encodeStr;
    }

    public static String bytesToHex(byte[] bytes) {
        char[] DIGITS_LOWER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char[] DIGITS_UPPER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        // Each byte becomes two lowercase hex digits, high nibble first, so a 16-byte MD5 digest
        // gives 32 characters. Masking with 0xf0 before the unsigned shift keeps negative bytes in
        // range: byte 0xFF gives index 15 twice, which is "ff".
        char[] chars = new char[bytes.length * 2];
        int i = 0;
        for (int length = bytes.length; i < length; ++i) {
            chars[i * 2] = DIGITS_LOWER[(bytes[i] & 0xf0) >>> 4];
            chars[i * 2 + 1] = DIGITS_LOWER[bytes[i] & 0x0f];
        }
        String s = String.valueOf(chars);
        return s;
    }

    public static String yellowPageUrlPrefix = "http://portal.example/m/Service/MEAPRESTFreeServlet?service=w3labyellowpage&face/";
    public static String yellowPageUrlSuffix = "/120?from=WE&method=getStream";


}
