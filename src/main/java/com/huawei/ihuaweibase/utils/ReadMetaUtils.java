/*
 * Reads a string meta-data value declared for this application's own package.
 */
package com.huawei.ihuaweibase.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public abstract class ReadMetaUtils  {
  public static String getMetaDataFromApplication(Context context, String metaKey) {

      String metaData = "";
      try {
          ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                  PackageManager.GET_META_DATA);

          // Bundle.getString returns null for an absent key, so callers can get null as well as
          // the empty fallback.
          metaData = appInfo.metaData.getString(metaKey);
      }
      catch (PackageManager.NameNotFoundException e) {
          // package not found: fall back to the empty string
      }
      return metaData;
  }
}
