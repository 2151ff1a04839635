/*
 * Resolves the database column name of a reflected field from its annotations.
 */
package com.huawei.ihuaweibase.db.table;

import android.text.TextUtils;

import com.huawei.ihuaweibase.db.annotation.Column;
import com.huawei.ihuaweibase.db.annotation.Finder;
import com.huawei.ihuaweibase.db.annotation.Foreign;
import com.huawei.ihuaweibase.db.annotation.Id;

import java.lang.reflect.Field;

public final class ColumnUtils {

    /**
     * Disable default constructor.
     */
    private ColumnUtils() {

    }

    public static String getColumnNameByField(Field field) {
        Column column = field.getAnnotation(Column.class);
        if (column != null) {
            if (!TextUtils.isEmpty(column.column())) {
                return column.column();
            }
        }
        Id id = field.getAnnotation(Id.class);
        if (id != null) {
            if (!TextUtils.isEmpty(id.column())) {
                return id.column();
            }
        }

        Foreign foreign = field.getAnnotation(Foreign.class);
        if (foreign != null) {
            if (!TextUtils.isEmpty(foreign.column())) {
                return foreign.column();
            }
        }
        Finder finder = field.getAnnotation(Finder.class);
        if (finder != null) {
            return field.getName();
        }
        return field.getName();
    }
}
