/*
 * Each public method starts a new Thread that asks AlbumController for data and then posts the
 * result to a main-looper Handler, so listeners always run on the main thread. Calls do not wait
 * for one another and cannot be cancelled. When calls overlap, their results may arrive in any
 * order.
 */
package com.huawei.ihuaweibase.photoselector.domain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.ihuaweibase.photoselector.controller.AlbumController;
import com.huawei.ihuaweibase.photoselector.model.AlbumModel;
import com.huawei.ihuaweibase.photoselector.model.PhotoModel;
import com.huawei.ihuaweibase.photoselector.ui.PhotoSelectorActivity.OnLocalAlbumListener;
import com.huawei.ihuaweibase.photoselector.ui.PhotoSelectorActivity.OnLocalReccentListener;

import java.util.List;

/**
 * 在后台线程查询本地相册，在主线程回调结果
 */
public class PhotoSelectorDomain {
    private AlbumController albumController;
    /**
     * Bound to the main looper, so callbacks reach the UI thread even though this object may be
     * created elsewhere.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public PhotoSelectorDomain(Context context) {
        albumController = new AlbumController(context);
    }

    /** 最近照片 */
    public void getReccent(final OnLocalReccentListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The controller query runs on the new thread; only the delivery is posted.
                deliver(listener, albumController.getCurrent());
            }
        }).start();
    }

    /** 相册列表 */
    public void updateAlbum(final OnLocalAlbumListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The list is built off the main thread and captured as final, so the posted
                // runnable hands the listener this exact list.
                final List<AlbumModel> albums = albumController.getAlbums();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAlbumLoaded(albums);
                    }
                });
            }
        }).start();
    }

    /** 某个相册中的照片 */
    public void getAlbum(final String name, final OnLocalReccentListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                deliver(listener, albumController.getAlbum(name));
            }
        }).start();
    }

    /**
     * Shared by getReccent and getAlbum, since both report a photo list to the same listener type.
     */
    private void deliver(final OnLocalReccentListener listener, final List<PhotoModel> photos) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPhotoLoaded(photos);
            }
        });
    }
}
