/*
 * Shows a local image in a ClipImageLayout, lets the user crop it and returns the cropped image as
 * encoded bytes to the calling activity. The caller passes "type" and "localUrl" extras;
 * confirming puts the bytes under "bitmap" and the original path under "localUrl" with RESULT_OK,
 * while the back button finishes without setting a result.
 */
package com.huawei.ihuaweibase.photoselector.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.R;
import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.photoselector.view.ClipImageLayout;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.utils.PublicUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 裁剪图片
 */
public class ClipPictureActivity extends BaseActivity {

    /**
     * 布局显示View
     */
    private ClipImageLayout mClipImageLayout;

    /**
     * 返回和确定按钮
     */
    private LinearLayout leftView, rightView;

    /**
     * 顶部留出状态栏高度的占位View
     */
    private android.widget.TextView topView;

    /**
     * 原图片本地路径
     */
    private String localUrl;

    /**
     * Set from the "type" extra in onCreate; any value other than "MeInfo", null included, makes
     * initView call setIsResumePhoto(true).
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_clippicture);

        // 获得Activity跳转过来的传递值
        type = getIntent().getStringExtra("type");
        // type has to be read before this call, since initView decides on it.
        initView();

        // 由于裁剪图片按钮过高状态栏占据了，便设置一个纯黑色的topView给状态栏,在4.4以上做出的适配，4.4以下即没有发生占据控件空间的情况，便不做此处理
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < 21) {
            android.widget.RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topView.getLayoutParams();
            lp.height = getStatusBarHeight(this);
            topView.setLayoutParams(lp);
        }
        localUrl = getIntent().getStringExtra("localUrl");
        // Without a localUrl extra no image is loaded into the clip layout.
        if (localUrl != null) {
            mClipImageLayout.setImageBitmap(PublicUtil.getLoacalBitmap(localUrl));
        }
    }

    private void initView() {
        mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
        if (!"MeInfo".equals(type)) {
            mClipImageLayout.setIsResumePhoto(true);
        }
        leftView = (LinearLayout) findViewById(R.id.titleLeft);
        rightView = (LinearLayout) findViewById(R.id.titleRight_linearlayout);
        topView = (android.widget.TextView) findViewById(R.id.clip_top_view);

        leftView.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Finishes without setResult, so the caller sees RESULT_CANCELED.
                finish();
            }
        });

        rightView.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bitmap bitmap = mClipImageLayout.clip();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // WEBP is used from API 14 up and JPEG below, both at quality 100; the caller
                // receives encoded bytes, not a Bitmap object.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    bitmap.compress(Bitmap.CompressFormat.WEBP, 100, baos);
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                }
                byte[] datas = baos.toByteArray();
                // A failure to close the stream is only logged; the bytes are already taken, so
                // the result is still returned.
                try {
                    baos.close();
                } catch (IOException e) {
                    LogUtils.error(e.getMessage(), e);
                }

                Intent intent = new Intent();
                intent.putExtra("localUrl", localUrl);
                intent.putExtra("bitmap", datas);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the clip layout's child views and the field reference before the base class
        // teardown runs.
        if (mClipImageLayout != null) {
            mClipImageLayout.removeAllViews();
            mClipImageLayout = null;
        }
        super.onDestroy();
    }
}
