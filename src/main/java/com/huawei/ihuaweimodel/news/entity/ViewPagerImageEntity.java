/*
 * Pairs a caption text with an int image number for one pager page. The two-argument constructor
 * sets both values, while the empty one leaves the text null and the number 0.
 */
package com.huawei.ihuaweimodel.news.entity;

/**
 * @Description Viewpager图片实体类
 */
public class ViewPagerImageEntity {
    private String text;
    private int imagenumber;
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getImagenumber() {
        return imagenumber;
    }
    public void setImagenumber(int imagenumber) {
        this.imagenumber = imagenumber;
    }

    public ViewPagerImageEntity(String text,int imagenumber){
        this.text = text;
        this.imagenumber = imagenumber;
    }

    public ViewPagerImageEntity(){

    }
}
