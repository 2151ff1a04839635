/*
 * Fills ImageViews for a mixed text and image layout. loadPic fetches a URL with Universal Image
 * Loader and shows local placeholders through loadLocalPic while loading and on failure. On
 * success it resizes the view from the bitmap and screen size and sets the bitmap itself. Both
 * methods cast the Context to Activity to read screen metrics, so callers must pass an Activity.
 */
package com.huawei.ihuaweiframe.news.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweiframe.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**图文混排适配器
 */
public final class TuwenHunpai {
    public static final String SPLITSTR="@#%%%";
    private static TuwenHunpai mTuwenHunpai;

    /**
     * 返回TuwenHunpai实例
     *
     * @return
     */
    public static synchronized TuwenHunpai getInstance() {
        if (mTuwenHunpai == null) {
            mTuwenHunpai = new TuwenHunpai();
        }
        return mTuwenHunpai;
    }

    /**
     * 加载网络图片
     *
     * @param context
     * @param url
     * @param imageview
     */
    public void loadPic(final Context context, final String url, final ImageView imageview) {

        // Only a listener is passed, so the loader does not bind the bitmap to a view;
        // onLoadingComplete sets it on imageview.
        ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                loadLocalPic(context, imageview, R.mipmap.forum_loading_default);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                loadLocalPic(context, imageview, R.mipmap.forum_loading_fail);
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The width is twice the bitmap width, capped at the screen width. For example, on
                // a 1080 px screen a 300 px bitmap gives 600, and a 700 px bitmap gives min(1400,
                // 1080) = 1080.
                int width = Math.min(loadedImage.getWidth() * 2, PublicUtil.getWidthPixels((Activity) context));

                //判断父布局的类型
                if (imageview.getParent() instanceof LinearLayout) {
                    // LayoutParams must match the parent's layout type. A parent that is neither
                    // LinearLayout nor RelativeLayout keeps its existing params.
                    LinearLayout.LayoutParams paramsp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                    imageview.setLayoutParams(paramsp);
                } else if (imageview.getParent() instanceof RelativeLayout) {
                    RelativeLayout.LayoutParams paramsp = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                    imageview.setLayoutParams(paramsp);
                }

                imageview.setPadding(0, 2, 0, 10);
                // FIT_XY with adjustViewBounds lets the view stretch the bitmap to the computed
                // width while the height follows the bitmap's aspect ratio.
                imageview.setScaleType(ScaleType.FIT_XY);
                //改变图片宽高与图片比例一致
                imageview.setAdjustViewBounds(true);

                int maxWidth = width;
                // Integer arithmetic divides before multiplying; for example, a 1920 px screen
                // height gives 1920 / 5 * 3 = 1152.
                int maxHeight = PublicUtil.getHeightPixels((Activity) context) / 5 * 3;
                //设置图片控件最大宽和高
                imageview.setMaxWidth(maxWidth);
                imageview.setMaxHeight(maxHeight);
                imageview.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                // A cancelled load restarts with the same url and view, so repeated cancellations
                // keep restarting it.
                loadPic(context, url, imageview);
            }
        });
    }

    /**
     * 加载本地图片
     *
     * @param context
     * @param imageview
     * @param resID
     */
    @SuppressWarnings("deprecation")
    public void loadLocalPic(Context context, ImageView imageview, int resID) {

        // The placeholder width is the shorter screen side divided by 2.5, truncated; for example,
        // a 1080x1920 screen gives 432.
        int width = (int) (Math.min(PublicUtil.getWidthPixels((Activity) context), PublicUtil.getHeightPixels((Activity) context)) / 2.5);
        //判断父布局的类型
        if (imageview.getParent() instanceof LinearLayout) {
            // Only a LinearLayout parent receives new params here, while loadPic also handles a
            // RelativeLayout parent.
            LinearLayout.LayoutParams paramsp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageview.setLayoutParams(paramsp);
        }

        //上下左右的padding
        imageview.setPadding(0, 10, 0, 10);

        //改变图片宽高与图片比例一致
        imageview.setAdjustViewBounds(true);
        // Resources.getDrawable(int) is deprecated, which is why the method suppresses deprecation
        // warnings.
        imageview.setImageDrawable(context.getResources().getDrawable(resID));
    }


}
