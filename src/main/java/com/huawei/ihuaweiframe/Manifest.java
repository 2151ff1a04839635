/*
 * Holds one custom permission name as a string constant inside a nested permission class.
 */
package com.huawei.ihuaweiframe;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.huawei.ihuaweiframe.permission.JPUSH_MESSAGE";
    }
}
