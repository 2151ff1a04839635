/*
 * Holds a fixed list of display strings for a wheel. A null array is treated as empty, so the
 * count is 0 and every lookup misses.
 */
package com.huawei.ihuaweiframe.me.adapter;

/**
 * 滚轮的数据: 一组按顺序显示的文字
 */
public class WheelAdapter {

    private String[] items;

    public WheelAdapter(String[] items) {
        this.items = items == null ? new String[0] : items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public String getItem(int index) {
        // An out-of-range index returns null. WheelView.onDraw relies on this to skip rows beyond
        // either end.
        if (index < 0 || index >= items.length) {
            return null;
        }
        return items[index];
    }

    /**
     * 值所在的位置, 没有时为-1
     */
    public int indexOf(String value) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }
}
