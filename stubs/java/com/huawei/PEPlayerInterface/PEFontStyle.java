// Stand-in for the HAPlayer media player SDK: PEFontStyle, the subtitle font settings.
package com.huawei.PEPlayerInterface;

public class PEFontStyle {
    public String fontName;
    public String fontPath;
    public int fontSize;
    public int backgroundColor;
    public int foregroundColor;
    public float scaleX;
    public float scaleY;
    public int italic;
    public int roll;
    public int bold;
    public int underline;
    public int strikeout;
    public int stroke;
    public int shadow;
}
