/*
 * Holds one shared IBaseService: getInstance creates a BaseServiceImpl on its first call and
 * returns that same instance afterwards, and the private constructor prevents instantiation.
 */
package com.huawei.ihuaweibase.http;

import com.huawei.ihuaweibase.http.impl.BaseServiceImpl;
import com.huawei.ihuaweibase.http.interfaces.IBaseService;

public final class BaseService {
    private static IBaseService iBaseService;

    /**
     * 通过此方法可以调用网络请求
     */
    public static IBaseService getInstance() {
        if (iBaseService == null) {
            iBaseService = new BaseServiceImpl();
        }
        return iBaseService;
    }

    private BaseService() {
    }


}
