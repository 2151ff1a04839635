/*
 * Builds the emoji table once in a static block. The codes run from [face:1] to [face:20] in FACES
 * order and are indexed by code. getExpressionList turns the table into Expression cells, and the
 * split helpers page those cells for the comment and chat panels. convertStringToFace uses the
 * same map to replace codes in text with image spans.
 */
package com.huawei.ihuaweiframe.common.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.huawei.ihuaweiframe.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情表：代码"[face:N]"与图片的对应，表情面板的分页，以及文字中表情代码到图片的转换。
 * 图片资源的名字也是assets/emoji下同名png的文件名（评论编辑器插入的是该文件）。
 */
public class ExpressionManager {
    /** 表情面板每行的列数 */
    public static int columns = 6;

    private static final int[] FACES = {R.mipmap.emoji_1, R.mipmap.emoji_2, R.mipmap.emoji_3,
            R.mipmap.emoji_4, R.mipmap.emoji_5, R.mipmap.emoji_6, R.mipmap.emoji_7, R.mipmap.emoji_8,
            R.mipmap.emoji_9, R.mipmap.emoji_10, R.mipmap.emoji_11, R.mipmap.emoji_12,
            R.mipmap.emoji_13, R.mipmap.emoji_14, R.mipmap.emoji_15, R.mipmap.emoji_16,
            R.mipmap.emoji_17, R.mipmap.emoji_18, R.mipmap.emoji_19, R.mipmap.emoji_20};

    /** 全部表情代码，第i个对应FACES[i] */
    public static final String[] EMO_SYMBOLS = new String[FACES.length];

    /**
     * Maps a code to its resource id. getFaceDataMap returns this shared map itself.
     */
    private static final Map<String, Integer> faceDataMap = new HashMap<String, Integer>();

    static {
        for (int i = 0; i < FACES.length; i++) {
            // Codes are 1-based, so index 0 gets "[face:1]".
            EMO_SYMBOLS[i] = "[face:" + (i + 1) + "]";
            faceDataMap.put(EMO_SYMBOLS[i], FACES[i]);
        }
    }

    public static Map<String, Integer> getFaceDataMap() {
        return faceDataMap;
    }

    public static List<Expression> getExpressionList() {
        List<Expression> list = new ArrayList<Expression>();
        for (int i = 0; i < FACES.length; i++) {
            list.add(new Expression(FACES[i], EMO_SYMBOLS[i]));
        }
        return list;
    }

    /**
     * 评论用：每页3行，每页最后一格为删除键
     */
    public static List<List<Expression>> initGridViewData(List<Expression> list) {
        return split(list, columns * 3);
    }

    /**
     * 聊天用：每页4行，每页最后一格为删除键
     */
    public static List<List<Expression>> initChatGridViewData(List<Expression> list) {
        return split(list, columns * 4);
    }

    private static List<List<Expression>> split(List<Expression> list, int pageCells) {
        List<List<Expression>> pages = new ArrayList<List<Expression>>();
        // One cell on each page is kept for the delete key.
        int perPage = pageCells - 1;
        // Example: 20 emoji with 6 columns and 3 rows give 17 per page. Page 1 holds 17 emoji plus
        // delete; page 2 holds 3 emoji, 14 blanks and delete. An empty list yields no pages.
        for (int start = 0; start < list.size(); start += perPage) {
            // The sublist is copied, so padding the page does not write into the source list.
            List<Expression> page = new ArrayList<Expression>(list.subList(start, Math.min(start + perPage, list.size())));
            // Blank cells pad the last page so the delete key always lands in the final cell.
            while (page.size() < perPage) {
                page.add(new Expression(-2, ""));
            }
            page.add(new Expression(-1, ""));
            pages.add(page);
        }
        return pages;
    }

    /**
     * 把文字中已知的表情代码显示为表情图片
     */
    public static SpannableString convertStringToFace(Context context, String text) {
        // Null text becomes an empty string, so the result is an empty SpannableString rather than
        // an error.
        SpannableString spannableString = new SpannableString(text == null ? "" : text);
        Matcher matcher = Pattern.compile("\\[face:[0-9]+\\]").matcher(spannableString);
        while (matcher.find()) {
            // Codes that match the pattern but are not in the table, such as [face:99], stay as
            // plain text.
            Integer resId = faceDataMap.get(matcher.group());
            if (resId != null) {
                Drawable d = context.getResources().getDrawable(resId);
                // An ImageSpan sizes itself from the drawable's bounds, so the bounds are set to
                // the intrinsic size.
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                spannableString.setSpan(new ImageSpan(d), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }
}
