/*
 * Wraps a target file, a message and a LogTools instance in a Runnable whose run() appends that
 * message to that file.
 */
package com.huawei.welink.sdk;

import java.io.File;

class LogWriteTask implements Runnable {
    final File file;
    final String message;
    final LogTools tools;

    LogWriteTask(LogTools tools, File file, String message) {
        this.tools = tools;
        this.file = file;
        this.message = message;
    }

    @Override
    public void run() {
        tools.appendLine(file, message);
    }
}
