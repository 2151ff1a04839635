/*
 * Reads images from the device's external media store and turns them into photo lists and album
 * summaries for the photo selector. Each query's cursor is walked by getPhotos or getAlbums from
 * the last row back to the first, skipping small files, and is closed afterwards. Photos already
 * in PhotoSelectorActivity.selected are marked checked as they are built, so the lists reflect the
 * current selection.
 */
package com.huawei.ihuaweibase.photoselector.controller;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.huawei.ihuaweibase.R;
import com.huawei.ihuaweibase.photoselector.model.AlbumModel;
import com.huawei.ihuaweibase.photoselector.model.PhotoModel;
import com.huawei.ihuaweibase.photoselector.ui.PhotoSelectorActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通过本地的相册工具进行获取本地的媒体数据
 *
 */
public class AlbumController {
    private ContentResolver resolver;
    private Context mContext;

    public AlbumController(Context context) {
        // The resolver runs every query; the context is used only to load the recent-photos label
        // from resources.
        resolver = context.getContentResolver();
        mContext = context;
    }

    /**
     * Rows come sorted by DATE_ADDED ascending and getPhotos reads them backwards, so the newest
     * image is first in the list.
     */
    public List<PhotoModel> getCurrent() {
        Cursor cursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DATE_ADDED,
                        MediaStore.Images.Media.SIZE,},
                null, null, MediaStore.Images.Media.DATE_ADDED);

        return getPhotos(cursor);
    }

    public List<AlbumModel> getAlbums() {
        List<AlbumModel> albums = new ArrayList<AlbumModel>();
        Map<String, AlbumModel> map = new HashMap<String, AlbumModel>();

        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media.SIZE}, null, null, null);

        // moveToNext only tests that there is at least one row; the walk itself starts at the last
        // row. A null or empty cursor yields an empty list.
        if (cursor != null && cursor.moveToNext()) {
            cursor.moveToLast();
            // The first entry is the recent-photos album, starting at count 0, with the last row's
            // path as its cover.
            AlbumModel last = new AlbumModel(mContext.getResources().getString(R.string.recent_photos), 0,
                    cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA)), true);
            albums.add(last);
            do {
                // Only images of at least 10 * 1024 = 10240 bytes count; each one adds one to the
                // recent-photos album and to its own bucket.
                if (cursor
                        .getInt(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)) >= 10 * 1024) {
                    last.increaseCount();
                    String name = cursor
                            .getString(cursor
                                    .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));

                    // if have add
                    if (map.keySet().contains(name)) {
                        map.get(name).increaseCount();
                        continue;
                    }
                    // The first image met for a bucket, the last in cursor order, becomes its
                    // cover, and albums are listed in the order their buckets are first met.
                    AlbumModel album = new AlbumModel(name, 1, cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Media.DATA)));
                    map.put(name, album);

                    albums.add(album);
                }
            } while (cursor.moveToPrevious());
        } else {
            albums = new ArrayList<AlbumModel>();
        }
        if (cursor != null) {
            cursor.close();
        }
        return albums;
    }

    /**
     * Same columns and order as getCurrent, limited to one bucket through a bound selection
     * argument, so only that album's images come back, newest first.
     */
    public List<PhotoModel> getAlbum(String bucketName) {
        Cursor cursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DATE_ADDED,
                        MediaStore.Images.Media.SIZE,},
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{bucketName},
                MediaStore.Images.Media.DATE_ADDED);

        return getPhotos(cursor);
    }

    /**
     * 是否说已经选择的
     * @param selected
     * @param model
     */
    public void initSelectedPhotoModel(List<PhotoModel> selected, PhotoModel model) {
        // A null or empty selection leaves the model as it is. Matching is by original path, and
        // the method only sets checked, never clears it.
        if (selected == null || selected.size() < 1) {
            return;
        }

        int size = selected.size();
        for (int i = 0; i < size; i++) {
            if (selected.get(i).getOriginalPath().equals(model.getOriginalPath())) {
                model.setChecked(true); //设置为已经选择
            }
        }
    }

    /**
     * Returns a new list, empty rather than null when the cursor is null or has no rows. Here the
     * size test is strictly greater than 10240 bytes, so a file of exactly 10240 bytes is left
     * out.
     */
    private List<PhotoModel> getPhotos(Cursor cursor) {
        List<PhotoModel> photos = null;
        if (cursor != null && cursor.moveToNext()) {
            photos = new ArrayList<PhotoModel>();

            cursor.moveToLast();
            do {
                if (cursor
                        .getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)) > 10 * 1024) {
                    PhotoModel photoModel = new PhotoModel();
                    photoModel.setOriginalPath(cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Media.DATA)));
                    initSelectedPhotoModel(PhotoSelectorActivity.selected, photoModel);
                    photos.add(photoModel);
                }
            } while (cursor.moveToPrevious());
        } else {
            photos = new ArrayList<PhotoModel>();
        }
        // The cursor is closed in both branches once it has been read.
        if (cursor != null) {
            cursor.close();
        }

        return photos;
    }
}
