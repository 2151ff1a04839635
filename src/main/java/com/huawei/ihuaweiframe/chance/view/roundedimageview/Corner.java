/*
 * Source-retained annotation whose int constants number the four corners clockwise from top-left.
 */
package com.huawei.ihuaweiframe.chance.view.roundedimageview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Corner {

    int topLeft = 0;
    int topRight = 1;
    int bottomRight = 2;
    int bottomLeft = 3;
}
