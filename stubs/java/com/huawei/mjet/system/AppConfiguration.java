// Stand-in for the MJet platform class com.huawei.mjet.system.AppConfiguration (the platform can't be had).
package com.huawei.mjet.system;

import android.content.Context;

import com.huawei.mjet.app.MPApplication;

import java.io.InputStream;
import java.util.Properties;

/**
 * MJet settings, read from the asset mjet.properties.
 */
public class AppConfiguration {
    private static final AppConfiguration INSTANCE = new AppConfiguration();

    public static AppConfiguration getInstance() {
        return INSTANCE;
    }

    /**
     * 是否在WIFI下自动下载新版本（键 auto_upgrade）
     */
    public boolean isAutoUpgrade() {
        return Boolean.parseBoolean(getValue(MPApplication.getInstance(), "auto_upgrade", "false"));
    }

    /**
     * One key of assets/mjet.properties, or the default when the file or key is missing.
     */
    public static String getValue(Context context, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        Properties properties = new Properties();
        InputStream in = null;
        try {
            in = context.getAssets().open("mjet.properties");
            properties.load(in);
        } catch (Exception e) {
            return defaultValue;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        return properties.getProperty(key, defaultValue);
    }
}
