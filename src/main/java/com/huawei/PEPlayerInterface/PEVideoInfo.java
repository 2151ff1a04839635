package com.huawei.PEPlayerInterface;

/**
 * Plain holder of one video stream's properties; fields are public, and any left unset stay 0 or
 * null.
 */
public class PEVideoInfo {

    /**
     * bit rate
     */
    public int bitrate;
      
    /**
     * height
     */
    public int height;
    
    /**
     * width
     */
    public int width;
    
    /**
     * display height ratio
     */
    public int displayHeightRatio;
    
    /**
     * display width ratio
     */
    public int displayWidthRatio;
    
    /**
     * codec
     */
    public String codec;
    
    /**
     * extended information
     */
    public String extInfo;
}
