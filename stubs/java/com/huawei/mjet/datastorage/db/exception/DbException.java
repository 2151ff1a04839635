// Stand-in for the MJet platform class com.huawei.mjet.datastorage.db.exception.DbException.
package com.huawei.mjet.datastorage.db.exception;

/**
 * A failed database read or write.
 */
public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
