/*
 * A grid cell for the photo selector that shows one image from a local path together with a
 * check-box flag. The image is loaded asynchronously through Universal Image Loader with display
 * options built once per item, and setSelected changes only the flag's background. The nested
 * listener interface declares how a change of checked state is reported along with its PhotoModel.
 */
package com.huawei.ihuaweibase.photoselector.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.ihuaweibase.R;
import com.huawei.ihuaweibase.photoselector.model.PhotoModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 每一个图片项
 */
public class PhotoItem extends LinearLayout {
    public ImageView ivPhoto;
    public ImageView ivflag;
    private DisplayImageOptions imageOptions;

    public PhotoItem(Context context) {
        super(context);

        // Inflating with attachToRoot true makes this LinearLayout the parent of the layout's
        // views, so the findViewById calls below search its own children.
        LayoutInflater.from(context).inflate(R.layout.layout_photoitem, this, true);
        ivPhoto = (ImageView) findViewById(R.id.iv_photo_lpsi);
        ivflag = (ImageView) findViewById(R.id.iv_flag_lpsi);
        // No memory cache but disk cache; placeholder and failure images; the view is cleared
        // before each load so a reused cell shows no old picture; EXIF orientation is ignored;
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisc(true)
                .showImageOnLoading(R.mipmap.ic_picture_loading)
                .showImageOnFail(R.mipmap.ic_picture_loadfailed)
                .resetViewBeforeLoading(true).considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * 是否显示已经被选中
     */
    public interface onPhotoItemCheckedListener {
        /**
         * Receives the photo and its new checked state.
         */
        public void onCheckedChanged(PhotoModel photoModel, boolean isCheked);
    }

    /**
     * 设置Photo显示
     *
     * @param thumbnailPath
     */
    public void setImageDrawable(final String thumbnailPath) {
        ImageLoader.getInstance().displayImage("file://" + thumbnailPath, ivPhoto,
                imageOptions, new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    }

                }, new ImageLoadingProgressListener() {

                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {
                    }
                });

    }

    /**
     * super.setSelected is not called, so the view's own selected state stays unchanged; only the
     * flag image switches between the clicked and normal check-box.
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            ivflag.setBackgroundResource(R.mipmap.btn_checkbox_click);
        } else {
            ivflag.setBackgroundResource(R.mipmap.btn_checkbox_normal);
        }
    }

}
