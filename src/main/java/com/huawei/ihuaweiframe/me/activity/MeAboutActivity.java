/*
 * Shows the app's version name and an image built from the app download URL, then logs two
 * per-user values kept in preferences. The version comes from the package manager. The image is
 * built by CorePUtil.createImage on a worker thread at a height of 50dp and then set on the UI
 * thread. Failures are logged, not shown.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweibase.utils.ThreadUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.chance.util.CorePUtil;
import com.huawei.ihuaweiframe.common.constant.UrlContent;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;

public class MeAboutActivity extends BaseActivity {

    @ViewInject(R.id.me_about_version)
    private TextView version;

    @ViewInject(R.id.me_about_title)
    private ImageView core;

    private Bitmap bitmap;

    /*
     * 程序启动方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_about_activity);
        try {
            version.setText(context.getResources().getString(R.string.about_version) + App.getContext().getPackageManager()
                    .getPackageInfo(App.getContext().getPackageName(), 0).versionName);
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    // 50dp converted to pixels for the image size, e.g. 150px at density 3.0.
                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
                    try {
                        bitmap = CorePUtil.createImage(UrlContent.APKLOADURL, height);
                        // Views may only be touched on the UI thread, so the finished bitmap is
                        // set there.
                        MeAboutActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                core.setImageBitmap(bitmap);
                            }
                        });

                    } catch (Exception e) {
                        LogUtils.error(e.getMessage());
                    }
                }
            });

        } catch (Exception ex) {
            // The version lookup and the image task share this try, so a failed lookup also skips
            // the image.
            LogUtils.error(ex.getMessage());
        }

        // Each key is the user id followed by one suffix from App.TYPE_USERID; the first two
        // suffixes are read and logged.
        String userIdSchool = SharedPreferencesUtil.getString(context, SharePreferenceManager.getUserId(context) + App.TYPE_USERID[0]);
        LogUtils.error("userIdschool=" + userIdSchool);
        String userIdSociety = SharedPreferencesUtil.getString(context, SharePreferenceManager.getUserId(context) + App.TYPE_USERID[1]);
        LogUtils.error("userIdsociety=" + userIdSociety);
    }
}
