/*
 * Insertion-ordered text and file parameters whose maps AsyncHttpClient reads directly, and
 * hasFiles chooses the body format.
 */
package com.huawei.ihuaweibase.http.utils.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数: 文本参数和文件参数; 含文件时以 multipart/form-data 发送, 否则以表单发送.
 */
public class RequestParams {
    final Map<String, String> urlParams = new LinkedHashMap<String, String>();
    final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    public RequestParams() {
    }

    /**
     * A null key or value is dropped silently; a repeated key replaces the earlier value but keeps
     * its original position.
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    /**
     * A null or missing file throws FileNotFoundException with the path, or null, as message; a
     * null key is ignored only after that check.
     */
    public void put(String key, File file) throws FileNotFoundException {
        if (file == null || !file.exists()) {
            throw new FileNotFoundException(file == null ? null : file.getPath());
        }
        if (key != null) {
            fileParams.put(key, file);
        }
    }

    boolean hasFiles() {
        return !fileParams.isEmpty();
    }
}
