/*
 * Loads one Android resource of a caller-chosen kind by id and returns it as a plain Object.
 * Callers must cast the result to the type that matches the kind they asked for. Primitive results
 * such as booleans, ints and float dimensions come back autoboxed.
 */
package com.huawei.ihuaweibase.view;

import android.content.Context;
import android.view.animation.AnimationUtils;

public abstract class ResLoader {
    public static Object loadRes (ResType type, Context context, int id) {
        Object object = null;
        // A null context or an id below 1 returns null without touching resources; valid resource
        // ids are positive, so 0 means no resource.
        if (context == null || id < 1) {
            return object;
        }

        // A null type throws NullPointerException at this switch; a ResType constant with no case
        // below returns null.
        switch (type) {
            case Animation:
                object = AnimationUtils.loadAnimation(context, id);
                break;
            case Boolean:
                object = context.getResources().getBoolean(id);
                break;
            case Color:
                object = context.getResources().getColor(id);
                break;
            case ColorStateList:
                object = context.getResources().getColorStateList(id);
                break;
            case Dimension:
                // Dimension gives the scaled float; DimensionPixelOffset truncates that value to
                // int pixels, and DimensionPixelSize rounds it while keeping any nonzero size at
                // least one pixel.
                object = context.getResources().getDimension(id);
                break;
            case DimensionPixelOffset:
                object = context.getResources().getDimensionPixelOffset(id);
                break;
            case DimensionPixelSize:
                object = context.getResources().getDimensionPixelSize(id);
                break;
            case Drawable:
                object = context.getResources().getDrawable(id);
                break;
            case Integer:
                object = context.getResources().getInteger(id);
                break;
            case IntArray:
                object = context.getResources().getIntArray(id);
                break;
            case Movie:
                object = context.getResources().getMovie(id);
                break;
            case String:
                object = context.getResources().getString(id);
                break;
            case StringArray:
                object = context.getResources().getStringArray(id);
                break;
            case Text:
                object = context.getResources().getText(id);
                break;
            case TextArray:
                object = context.getResources().getTextArray(id);
                break;
            case Xml:
                object = context.getResources().getXml(id);
                break;
        }
        return object;
    }
}
