/*
 * Turns request arguments into a parameter map, either by pairing positional arguments with the
 * key names registered for a URL or by converting a bean through BeanUtils.beanToMap.
 */
package com.huawei.ihuaweibase.http.bean;

import com.huawei.ihuaweibase.exception.CheckException;
import com.huawei.ihuaweibase.utils.BeanUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class BaseRequestEntity {
    /**
     * A URL's key names must be stored here before getParams(url, ...) is called for it, because
     * an unregistered URL looks up null.
     */
    public static final Map<String, String[]> REQUEST_PARAMS_KEY = new HashMap();

    public static Map<String, Object> getParams(String surl, Object... params) {
        String[] keys = getKeys(surl);
        Map result;
        // An unregistered URL is accepted only with no arguments; a missing key list with
        // arguments, or a count mismatch, throws CheckException.
        if ((keys == null) && (params.length == 0)) {
            result = new HashMap();
        } else if ((keys == null) || (keys.length != params.length)) {
            throw new CheckException("param error,request " + Arrays.toString(keys) + ",but you are:" + Arrays.toString(params));
        } else {
            result = new HashMap();
            // Null arguments are skipped and others become strings, e.g. keys {"page","size"} with
            // arguments (1, null) gives {page="1"}.
            for (int i = 0; i < params.length; i++)
                if (params[i] != null) {
                    result.put(keys[i], params[i] + "");
                }
        }
        return result;
    }

    public Map getParams() {
        return getParams(this);
    }

    public static Map getParams(Object obj) {
        return BeanUtils.beanToMap(obj);
    }

    public static String[] getKeys(String url) {
        return REQUEST_PARAMS_KEY.get(url);
    }
}
