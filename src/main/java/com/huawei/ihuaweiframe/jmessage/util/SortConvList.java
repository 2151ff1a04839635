/*
 * Orders conversation entities by last message date, newest first. The two longs are compared
 * directly rather than subtracted, so a large gap cannot overflow an int result.
 */
package com.huawei.ihuaweiframe.jmessage.util;

import com.huawei.ihuaweiframe.jmessage.entity.JmessageEntity;

import java.util.Comparator;

/**
 * 会话按最后一条消息的时间排序，新的在前
 */
public class SortConvList implements Comparator<JmessageEntity> {

    @Override
    public int compare(JmessageEntity o1, JmessageEntity o2) {
        long date1 = o1.getLastMsgDate();
        long date2 = o2.getLastMsgDate();
        // Example: dates 200 and 100 give -1, so the entity dated 200 sorts first. Equal dates
        // give 0.
        if (date1 > date2) {
            return -1;
        } else if (date1 < date2) {
            return 1;
        }
        return 0;
    }
}
