/*
 * Holds the views of a mixed text, image and video layout as three lists, together with three
 * counters. The counters are plain fields that callers set; nothing here ties them to the list
 * sizes. VideoView groups a root view with two ImageViews for one video entry.
 */
package com.huawei.ihuaweiframe.news.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class TextImageModel {
    /**
     * These lists are public and can be changed directly. The setters replace the list object
     * instead of copying into it.
     */
    public ArrayList<TextView> listText = new ArrayList<TextView>(); // 文本
    public ArrayList<ImageView> listImage = new ArrayList<ImageView>(); // 图片
    public ArrayList<VideoView> listVideo = new ArrayList<VideoView>(); //视频
    /**
     * This count is set only through setTextCount and does not track listText.size().
     */
    private int textCount;      //TextView的数量
    /**
     * This count is set only through setImageCount and does not track listImage.size().
     */
    private int imageCount;     //imageView的数量
    /**
     * This count is set only through setVideoCount and does not track listVideo.size().
     */
    private int videoCount;    //视频的数量
    public ArrayList<TextView> getListText() {
        return listText;
    }
    public void setListText(ArrayList<TextView> listText) {
        this.listText = listText;
    }
    public int getTextCount() {
        return textCount;
    }
    public void setTextCount(int textCount) {
        this.textCount = textCount;
    }
    public ArrayList<ImageView> getListImage() {
        return listImage;
    }
    public void setListImage(ArrayList<ImageView> listImage) {
        this.listImage = listImage;
    }

    public ArrayList<VideoView> getListVideo() {
        return listVideo;
    }

    public void setListVideo(ArrayList<VideoView> listVideo) {
        this.listVideo = listVideo;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getImageCount() {
        return imageCount;
    }
    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }


    /**
     * 视频对象
     */
    public static class VideoView{
        /**
         * All three views are assigned by the caller; none are created here.
         */
        public View rootView;
        public ImageView imageview;
        public ImageView imageVideo;
    }
}
