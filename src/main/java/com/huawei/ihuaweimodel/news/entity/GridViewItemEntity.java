/*
 * Pairs a label text with an optional ImageView for one grid item. The constructors set either,
 * both or neither, and the setters change them afterwards.
 */
package com.huawei.ihuaweimodel.news.entity;

import android.widget.ImageView;

/**
 * @Description  新闻界面 新闻类别存放实体类
 */
public class GridViewItemEntity {
    /**
     * Holds a view object rather than image data. The one-argument constructor leaves it null.
     */
    private ImageView imageview;
    private String text;
    public GridViewItemEntity(String text){
        this.text = text;
    }

    public ImageView getImageview() {
        return imageview;
    }

    public void setImageview(ImageView imageview) {
        this.imageview = imageview;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public GridViewItemEntity(){

    }
    public GridViewItemEntity(String text,ImageView imageview){
        this.text = text;
        this.imageview = imageview;
    }
}
