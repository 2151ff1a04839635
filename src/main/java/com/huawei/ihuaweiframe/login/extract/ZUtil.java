/*
 * Utility helpers. isClickEffect and has5sElapsed are time gates: each keeps a static
 * last-accepted time on the elapsed-realtime clock, shared by every caller in the process, and
 * both are synchronized so concurrent checks see each other's updates. The rest read phone
 * contacts, flag the first entry of each letter in presorted lists, count unread items, and filter
 * and deduplicate "who viewed me" department records.
 */
package com.huawei.ihuaweiframe.login.extract;

import android.content.Context;
import android.database.Cursor;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.huawei.ihuaweiframe.chance.view.CharacterParser;
import com.huawei.ihuaweiframe.jmessage.entity.Contact;
import com.huawei.ihuaweiframe.jmessage.entity.ZFriend;
import com.huawei.ihuaweimodel.jmessage.entity.Department;
import com.huawei.ihuaweimodel.jmessage.entity.ReplyMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 零散的工具方法：防连点、刷新节流、拼音、通讯录、字母头、未读数和“谁看过我”列表的整理
 */
public final class ZUtil {

    /** 两次有效点击的最小间隔 */
    private static final long CLICK_INTERVAL = 500;
    /** 两次刷新的最小间隔 */
    private static final long REFRESH_INTERVAL = 5000;

    /**
     * Starts one interval in the past, so the first call passes even right after boot, when
     * elapsedRealtime is close to 0.
     */
    private static long lastClickTime = -CLICK_INTERVAL;
    private static long lastRefreshTime = -REFRESH_INTERVAL;

    private ZUtil() {
    }

    /**
     * 防止连续点击：距上次有效点击超过 500ms 才返回 true（按开机时长计时）
     */
    public static synchronized boolean isClickEffect() {
        long now = SystemClock.elapsedRealtime();
        // Example: with a stored time of 1000, a call at 1300 is rejected and leaves 1000 in
        // place; a call at 1500 is accepted and stored. A time earlier than the stored one passes.
        if (now >= lastClickTime && now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * 距上次刷新是否已超过 5 秒，超过则记下本次时间
     */
    public static synchronized boolean has5sElapsed() {
        long now = SystemClock.elapsedRealtime();
        // Example: with a stored time of 10000, a call at 14999 returns false and 15000 returns
        // true; only accepted calls move the stored time.
        if (now >= lastRefreshTime && now - lastRefreshTime < REFRESH_INTERVAL) {
            return false;
        }
        lastRefreshTime = now;
        return true;
    }

    /**
     * 不带声调的拼音，如 "张三" → "zhangsan"
     */
    public static String getPinyin(String name) {
        return CharacterParser.getInstance().getSelling(name);
    }

    /**
     * 读取手机通讯录（姓名 + 号码），号码去掉空格和横线
     */
    public static List<Contact> queryContacts(Context context) {
        List<Contact> contacts = new ArrayList<Contact>();
        // The projection holds only the display name and the number, so indexes 0 and 1 below
        // follow this order.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor == null) {
            // A null cursor gives an empty list instead of an error.
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                // Rows missing a name or a number are skipped. Each phone row is read on its own,
                // so a contact with two numbers yields two entries.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
                    continue;
                }
                // Example: "138 0000-1234" becomes "13800001234".
                contacts.add(new Contact(name, number.replaceAll("[\\s-]", "")));
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading a row throws.
            cursor.close();
        }
        return contacts;
    }

    /**
     * 已排序的通讯录：每个字母的第一项标为字母头
     */
    public static void zSet4SideBar(List<Contact> contacts) {
        // The list must already be sorted by letter. The single-space start value flags the first
        // item; letters A, A, B give true, false, true.
        String temp = " ";
        for (Contact c : contacts) {
            c.setIsFirst(!temp.equals(c.getLetter()));
            temp = c.getLetter();
        }
    }

    /**
     * 已排序的好友列表：每个字母的第一项标为字母头
     */
    public static void zSet4SideBar2(List<ZFriend> friends) {
        // Same rule as zSet4SideBar, applied to friends: sorted input, and letters A, B, B give
        // true, true, false.
        String temp = " ";
        for (ZFriend f : friends) {
            f.setIsFirst(!temp.equals(f.getLetter()));
            temp = f.getLetter();
        }
    }

    /**
     * 未读回复条数
     */
    public static int getUnreadReplyNumber(List<ReplyMessage> messages) {
        int count = 0;
        // A null list counts as 0.
        if (messages != null) {
            for (ReplyMessage message : messages) {
                if (!message.isReaded()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * “谁看过我”未读条数
     */
    public static int getUnreadDepartmentNumber(List<Department> departments) {
        int count = 0;
        if (departments != null) {
            for (Department department : departments) {
                if (!department.isReaded()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 去掉没有部门编码或查看时间的记录，返回可追加的新列表
     */
    public static List<Department> filterDepartmentList(List<Department> departments) {
        List<Department> result = new ArrayList<Department>();
        if (departments != null) {
            for (Department department : departments) {
                // Null entries, and records missing a dept code or a look time, are dropped. The
                // input list is never changed, and null input gives an empty list.
                if (department != null && !TextUtils.isEmpty(department.getDeptCode())
                        && !TextUtils.isEmpty(department.getLookTime())) {
                    result.add(department);
                }
            }
        }
        return result;
    }

    /**
     * 新旧合并后的列表去重：同一部门同一查看时间只留第一条
     */
    public static List<Department> cutDepartmentList(List<Department> departments) {
        List<Department> result = new ArrayList<Department>();
        Set<String> keys = new HashSet<String>();
        for (Department department : departments) {
            // Set.add returns false for a key already seen, so only the first record of each dept
            // code and look time pair is kept, in input order. The newline keeps "ab"+"c" and
            // "a"+"bc" as different keys. The input must be non-null.
            if (keys.add(department.getDeptCode() + "\n" + department.getLookTime())) {
                result.add(department);
            }
        }
        return result;
    }
}
