/*
 * Turns post content written with bracketed markers into Android spannable text and, on the full
 * path, into an ordered list of text, image and video pieces. handleXsContentAll first rewrites
 * each mention marker as an xsat HTML element. It then parses the result with HtmlCompat, where
 * XSTagHandlerImpl turns each xsat element into a mention XsClickSpan and XSSimpleSpanGetter turns
 * each anchor into a link XsClickSpan. Next it cuts the parsed text at every image or video marker
 * and at text-align spans, and finally it adds link spans for raw URLs and re-sets the spans in
 * each text piece in sorted order. Spans made by parsing have no click listener until
 * handleWapperXsClickSpan wraps them.
 */
package com.huawei.ihuaweiframe.news.utils.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.utils.PublicUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

/**
 * A lazily created singleton with no instance state. Its static block runs on class load, so the
 * xsat element is added to HtmlCompat's shared schema before any parsing here can happen.
 */
public final class ContentHandleManager {
    private static ContentHandleManager mContentHandleManager;
    /**
     * Matches one mention marker. Group 1 is the name, matched non-greedily so it stops at the
     * first following ::::maskId=, and group 2 is the numeric id.
     */
    private static final String PATTERN_AT = "\\[at::::maskName=(.*?)::::maskId=(\\d+)::::\\]";
    private static final String XSAT_TAG = "xsat";
    private static final String PATTERN_URL = "(((http\\:\\/\\/)|(https\\:\\/\\/)|(www\\.))[a-zA-Z0-9_\\.\\-\\?\\/\\=\\&\\.\\#]+)";
    /**
     * Has two alternatives: an image marker with groups 1 (address), 2 (WIDTH*HEIGHT) and 3
     * (attachId), or a video marker with groups 4 (address) and 5 (videoId). The groups of the
     * alternative that did not match are null.
     */
    private static final String PATTERN_IMG_VIDEO = "\\[img::::(.*?)::::(\\d+\\*\\d+)::::attachId=(\\d+)::::\\]|\\[video::::(.*?)::::videoId=(\\d+)::::\\]";
    private static final int HTMLTEXTSIZE = 16;

    static {
        // register the custom xsat tag in the html schema so it is kept as a child of body
        HtmlCompat.getInstance().regeditHTMLSchema().elementType(XSAT_TAG, 1073745920, 36864, 0);
        HtmlCompat.getInstance().regeditHTMLSchema().parent(XSAT_TAG, "body");
    }

    private ContentHandleManager() {

    }

    /**
     * Synchronized so that concurrent first calls still share one instance.
     */
    public synchronized static ContentHandleManager getInstance() {
        if (mContentHandleManager == null) {
            mContentHandleManager = new ContentHandleManager();
        }
        return mContentHandleManager;
    }

    /**
     * 1/处理和解析@(优先)<br>
     * <pre>
     * 将xs的发帖用的使用的标签组合，替换成可以转换为html的标签形式
     * 如<code>[at::::maskName=XX::::maskId=YY::::]</code>
     * 替换成<code>&lt;xsat maskname="XX" maskid="YY" showstr=" @XX"> @XX&lt;/xsat></code>
     * 解析成富文本
     * </pre>
     * 2/处理和解析非标签链接<br>
     * <pre>
     *     如http的链接，绑定为可点击的链接span
     * </pre>
     * 3/处理和解析内嵌标签<br>
     * <pre>
     *     内嵌的标签如视频或者图片，解析后按位置拆分存放在列表中
     * </pre>
     *
     * @param context
     * @param rtXSContent
     * @param textSize
     * @return
     */
    public List<TextMediaDataBean> handleXsContentAll(final Context context, String rtXSContent, float textSize) {
        List<TextMediaDataBean> result;
        // Empty or null content gives an empty, mutable list rather than null.
        if (TextUtils.isEmpty(rtXSContent)) {
            result = new ArrayList<TextMediaDataBean>();
        } else {
            String newConStr = handleAt2Tag(context, rtXSContent);
            // Mentions must become xsat tags before parsing, because the tag handler only sees
            // HTML elements and never the bracketed markers.
            Spannable fromHtml = HtmlCompat.getInstance().fromHtml(newConStr, null, new XSTagHandlerImpl(context), new XSSimpleSpanGetter(context, textSize, HTMLTEXTSIZE));
            result = handleHtmlSpanned(fromHtml);
            // Link spans are added after splitting, so each one is searched for within a single
            // text piece and never spans across a media marker.
            handleFaceInsideUrl7sort(context, result);
        }
        return result;
    }

    /**
     * 带@和url的解析
     *
     * @param context
     * @param rtXSContent
     * @return
     */
    public Spannable handleXsContentAtFaceUrl(Context context, String rtXSContent) {
        Spannable result;
        // Follows handleXsContentAll without the image and video split: mentions and HTML become
        // spans in one Spannable, and then raw links are marked.
        if (TextUtils.isEmpty(rtXSContent)) {
            result = new SpannableString("");
        } else {
            String newConStr = handleAt2Tag(context, rtXSContent);

            // Unlike the full path, no XSSimpleSpanGetter is passed here.
            result = HtmlCompat.getInstance().fromHtmlSelf(newConStr, new XSTagHandlerImpl(context));
            handleFaceInsideUrl(context, result);
        }
        return result;
    }


    /**
     * 只处理url
     *
     * @param context
     * @param rtXSContent
     * @return
     */
    public Spannable handleXsContentFaceUrl(Context context, String rtXSContent) {
        Spannable result;
        if (TextUtils.isEmpty(rtXSContent)) {
            result = new SpannableString("");
        } else {
            // Treats the content as plain text. Markers and HTML stay as literal characters, and
            // only raw links get spans.
            result = new SpannableString(rtXSContent);
            handleFaceInsideUrl(context, result);
        }
        return result;
    }

    /**
     * 按照特定的格式组合一个xsat标签
     *
     * @param maskName
     * @param maskId
     * @param showStr
     * @return
     */
    public String createAtHtmlStr(CharSequence maskName, CharSequence maskId, CharSequence showStr) {
        // For maskName "Tom", maskId "42" and showStr " @Tom" this builds <xsat maskname="Tom"
        // maskid="42" showstr=" @Tom"> @Tom</xsat>, with the values inserted exactly as given.
        StringBuilder atHtmlStrSb = new StringBuilder();
        atHtmlStrSb.append("<").append(XSAT_TAG).append(" maskname=\"").append(maskName).append("\" maskid=\"").append(maskId).append("\" showstr=\"").append(showStr).append("");

        atHtmlStrSb.append("\">").append(showStr).append("</").append(XSAT_TAG).append(">");
        return atHtmlStrSb.toString();
    }

    /**
     * 给全部的xs的clickspan包装点击动作
     *
     * @param data
     * @param xsSpanOnclick
     */
    public void handleWapperXsClickSpan(Spannable data, final XsClickSpan.IXsSpanOnclick xsSpanOnclick) {
        // Replaces every XsClickSpan, mentions and links alike, with a copy that carries the
        // listener, keeping the same range and flags. Until this runs, clicking these spans does
        // nothing.
        replaceSpan(data,
                XsClickSpan.class,
                new SpanReplaceFactory<XsClickSpan>() {
                    @Override
                    public Object createNewSpan(XsClickSpan old) {
                        return new XsClickSpan(old, xsSpanOnclick);
                    }
                });
    }

    /**
     * 将文本中所有指定类型的span替换为工厂创建的新span，位置和flag保持不变
     *
     * @param text
     * @param clz
     * @param spanFactory
     */
    public <T> void replaceSpan(CharSequence text, Class<T> clz, SpanReplaceFactory<T> spanFactory) {
        if (text instanceof Spannable) {
            Spannable data = (Spannable) text;
            // Non-Spannable input is left untouched. The spans are read once up front, so any span
            // the factory adds is not itself replaced in this pass.
            T[] spans = data.getSpans(0, data.length(), clz);
            if (spans != null) {
                for (T span : spans) {
                    // The new span takes the old span's exact start, end and flags before the old
                    // span is removed.
                    data.setSpan(spanFactory.createNewSpan(span), data.getSpanStart(span), data.getSpanEnd(span),
                            data.getSpanFlags(span));
                    data.removeSpan(span);
                }
            }
        }
    }

    /**
     * Only TYPE_TEXT pieces get link spans and span sorting. Image and video beans keep their
     * marker text as it is.
     */
    private void handleFaceInsideUrl7sort(Context context, List<TextMediaDataBean> result) {
        for (TextMediaDataBean bean : result) {
            if (bean.type == TextMediaDataBean.TYPE_TEXT) {
                handleFaceInsideUrl(context, bean.data);
                sortSpanned(bean.data);
            }
        }
    }

    private void handleFaceInsideUrl(Context context, Spannable data) {
        handleInsideUrl(context, data);
    }

    /**
     * 给正文中的链接加上可点击的span
     *
     * @param context
     * @param data
     */
    private void handleInsideUrl(Context context, Spannable data) {
        // Every match gets its own link span whose data is the matched text. A link that parsing
        // already spanned as an anchor can end up with a second span over the same characters.
        Matcher m = Pattern.compile(PATTERN_URL).matcher(data);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            String url = m.group();
            data.setSpan(new XsClickSpan(context, XsClickSpan.TYPE_INSIDEURL, url), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 递归地把所有@标签替换成xsat的html标签
     *
     * @param context
     * @param data
     * @return
     */
    private String handleAt2Tag(Context context, String data) {
        // Replaces only the first mention in each call and then recurses on the new string, so the
        // call depth grows by one per mention. The recursion ends because the inserted xsat text
        // no longer fits the marker pattern.
        Matcher m = Pattern.compile(PATTERN_AT).matcher(data);
        if (m.find()) {
            // The shown text is a space, an @ and the name, for example " @Tom".
            String atHtmlStr = createAtHtmlStr(m.group(1), m.group(2), new StringBuilder(" @").append(m.group(1)));
            // quoteReplacement stops a $ or \ in a name from being read by replaceFirst as a group
            // reference.
            return handleAt2Tag(context, m.replaceFirst(Matcher.quoteReplacement(atHtmlStr)));
        }
        return data;
    }

    /**
     * Span getter for the full path. It passes the text size and HTMLTEXTSIZE on to the base class
     * and maps anchors to link spans.
     */
    private static final class XSSimpleSpanGetter extends HtmlCompat.SimpleSpanGetter {
        private Context mContext;

        public XSSimpleSpanGetter(Context context, float textSize, int htmlTextSureSize) {
            super(context, textSize, htmlTextSureSize);
            mContext = context;
        }

        /**
         * The href becomes the span data, so a click reports the href rather than the visible
         * text.
         */
        @Override
        public Object getAHrefSpanCompat(String href) {
            return new XsClickSpan(mContext, XsClickSpan.TYPE_INSIDEURL, href);
        }
    }

    /**
     * Click span for mentions and links whose behaviour depends on mType. A click does nothing
     * until the span has an IXsSpanOnclick, and only the copy constructor sets one.
     */
    public static class XsClickSpan extends ClickableSpan {
        public static final int TYPT_AT = 0;
        public static final int TYPE_INSIDEURL = 1;
        private Context mContext;


        /**
         * Holds {maskName, maskId} for TYPT_AT and {url} for TYPE_INSIDEURL.
         */
        private String[] mData;
        private int mType;
        private IXsSpanOnclick mIXsSpanOnclick;

        /**
         * 提供基础数据，自己处理
         *
         * @param context
         * @param type
         * @param data
         */
        public XsClickSpan(Context context, int type, String... data) {
            mContext = context;
            mType = type;
            mData = data;
        }

        /**
         * 给基准的提供一个新的结构
         *
         * @param clickSpan
         * @param xsSpanOnclick
         */
        public XsClickSpan(XsClickSpan clickSpan, IXsSpanOnclick xsSpanOnclick) {
            // The copy shares the original's data array and context; only the listener differs.
            mContext = clickSpan.mContext;
            mType = clickSpan.mType;
            mData = clickSpan.mData;
            mIXsSpanOnclick = xsSpanOnclick;
        }

        /**
         * The superclass is not called, so the ClickableSpan link colour is not applied and only
         * underlining changes: off for mentions, on for links. Any other type leaves the paint as
         * it is.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            switch (mType) {
                case TYPT_AT:
                    ds.setUnderlineText(false);
                    break;
                case TYPE_INSIDEURL:
                    ds.setUnderlineText(true);
                    break;
            }
        }

        /**
         * Types other than the two constants do nothing on click.
         */
        @Override
        public void onClick(View widget) {
            switch (mType) {
                case TYPT_AT:
                    typeAt();
                    break;
                case TYPE_INSIDEURL:
                    typeInsideUrl();
                    break;
            }

        }

        /**
         * Reports the link text held in mData[0].
         */
        private void typeInsideUrl() {
            if (!TextUtils.isEmpty(mData[0])
                    && mIXsSpanOnclick != null) {
                mIXsSpanOnclick.onclick(mType, mData[0]);
            }
        }

        /**
         * Requires both the name and the id to be non-empty but reports only the id, mData[1].
         */
        private void typeAt() {
            if (!TextUtils.isEmpty(mData[0]) && !TextUtils.isEmpty(mData[1])
                    && mIXsSpanOnclick != null) {
                mIXsSpanOnclick.onclick(mType, mData[1]);
            }
        }

        public interface IXsSpanOnclick {
            /**
             * @param type 0的时候，data是maskid；1的时候，data是链接
             * @param data
             */
            void onclick(int type, String data);
        }
    }

    /**
     * One piece of the split content: either a text slice with its alignment, or an image or video
     * marker with its parsed values.
     */
    private static class TextMediaDataBean {
        static final int TYPE_TEXT = 0;
        static final int TYPE_IMG = 1;
        static final int TYPE_VIDEO = 2;
        static final int ALIGN_LEFT = 0;
        static final int ALIGN_CENTER = 1;
        static final int ALIGN_RIGHT = 2;
        /**
         * Offsets are relative to the slice being processed when the bean was made, not to the
         * whole content, because each recursion step works on a subSequence that starts at 0.
         */
        int start;
        int end;
        int type;
        int textAlign;
        Spannable data;
        ImgValue imgValue;
        VideoValue videoValue;

        /**
         * Checks for "left", then "right", then "center" in the lowercased value, so "left right"
         * gives ALIGN_LEFT. Empty or unmatched values give 0, the same as ALIGN_LEFT.
         */
        @SuppressLint("DefaultLocale")
        private static int valueTextAlign(String str) {
            int result = 0;
            if (!TextUtils.isEmpty(str)) {
                if (str.toLowerCase().contains("left")) {
                    result = ALIGN_LEFT;
                } else if (str.toLowerCase().contains("right")) {
                    result = ALIGN_RIGHT;
                } else if (str.toLowerCase().contains("center")) {
                    result = ALIGN_CENTER;
                }
            }
            return result;
        }

        private static class ImgValue {
            String imgUrl;
            int width, height;
            int attachId;
        }

        public static class VideoValue {
            public String imgUrl;
            public int videoId;
        }

        /**
         * Scans the marker text again. For "[img::::u::::640*480::::attachId=7::::]" the address
         * is u, width and height come from the two parts of "640*480", and attachId comes from
         * "7", each converted by PublicUtil.valueOf.
         */
        public static ImgValue valueImgValue(Spannable str) {
            ImgValue result = null;
            Matcher m = Pattern.compile(PATTERN_IMG_VIDEO).matcher(str);
            if (m.find()) {
                try {
                    result = new ImgValue();
                    result.imgUrl = m.group(1);
                    String[] params = m.group(2).split("\\*");
                    result.width = PublicUtil.valueOf(params[0]);
                    result.height = PublicUtil.valueOf(params[1]);
                    result.attachId = PublicUtil.valueOf(m.group(3));
                } catch (Exception e) {
                    LogUtils.error(e.getMessage());
                }
            }
            return result;
        }

        /**
         * Reads groups 4 and 5, which only a video marker sets.
         */
        public static VideoValue valueVideoValue(Spannable str) {
            VideoValue result = null;
            Matcher m = Pattern.compile(PATTERN_IMG_VIDEO).matcher(str);
            if (m.find()) {
                try {
                    result = new VideoValue();
                    result.imgUrl = m.group(4);
                    result.videoId = PublicUtil.valueOf(m.group(5));
                } catch (Exception e) {
                    LogUtils.error(e.getMessage());
                }
            }
            return result;
        }
    }

    /**
     * Zero-length mark placed at an xsat opening tag to carry the mention's attributes until the
     * closing tag is seen.
     */
    private static class XSAtObj {
        String maskName;
        String maskId;
    }

    /**
     * replaceSpan calls this once per span, and the returned object replaces the old span over the
     * same range.
     */
    public interface SpanReplaceFactory<T> {
        Object createNewSpan(T old);
    }

    /**
     * Turns each xsat element into a mention span covering the text between its tags; all other
     * tags are ignored here.
     */
    private final static class XSTagHandlerImpl implements HtmlCompat.TagHandlerCompat {

        private Context mContext;

        public XSTagHandlerImpl(Context context) {
            mContext = context;
        }

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader, Attributes attributes) {
            if (tag.equalsIgnoreCase(XSAT_TAG)) {
                if (opening) {
                    handleTagOpen(output, attributes);
                } else {
                    handleTagClose(output);
                }
            }
        }

        /**
         * Attributes are read with an empty namespace URI.
         */
        private void handleTagOpen(Editable output, Attributes attributes) {
            int len = output.length();
            XSAtObj what = new XSAtObj();

            what.maskName = attributes.getValue("", "maskname");
            what.maskId = attributes.getValue("", "maskid");

            // SPAN_MARK_MARK keeps the zero-length mark at this position while text is appended
            // after it, so its start still shows where the mention text begins.
            output.setSpan(what, len, len, Spanned.SPAN_MARK_MARK);
        }


        private void handleTagClose(Editable output) {
            XSAtObj obj = getLast(output, XSAtObj.class);
            int where = output.getSpanStart(obj);

            output.removeSpan(obj);

            if (obj != null && !TextUtils.isEmpty(obj.maskName) && !TextUtils.isEmpty(obj.maskId)) {
                output.setSpan(new XsClickSpan(mContext, XsClickSpan.TYPT_AT, obj.maskName, obj.maskId), where, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        /**
         * Returns the final element that getSpans finds over the whole text, or null when there is
         * none.
         */
        private <T> T getLast(Spanned text, Class<T> kind) {
            T[] objs = text.getSpans(0, text.length(), kind);

            if (objs.length == 0) {
                return null;
            }
            return objs[objs.length - 1];
        }
    }

    /**
     * {@link TextMediaDataBean}<br>
     * {@link XsClickSpan}<br>
     *
     * @param spannable
     * @return 按顺序拆分出的img、video、正文(含align)
     */
    private List<TextMediaDataBean> handleHtmlSpanned(Spannable spannable) {
        // The pattern is compiled once here and passed down through the recursion.
        Pattern pattern = Pattern.compile(PATTERN_IMG_VIDEO);

        List<TextMediaDataBean> result = new ArrayList<TextMediaDataBean>();
        spiltSpannableRecursion(result, spannable, pattern);

        return result;
    }

    /**
     * 分解html解析后的spanneable字符串，对非textview支持的tag分离出来<br>
     *
     * @param result
     * @param spannable
     * @param pattern
     */
    private void spiltSpannableRecursion(List<TextMediaDataBean> result, Spannable spannable, Pattern pattern) {
        // Cuts at the first media marker: the text before it, then the marker itself, then the
        // rest by recursion, so the list keeps document order. With no marker, the whole slice
        // goes on to alignment splitting.
        int len = spannable.length();

        Matcher m = pattern.matcher(spannable);
        if (m.find()) {
            int start = m.start();
            int end = m.end();

            // Spans covering the whole marker are trimmed first, so the slices taken before and
            // after it do not carry them across the marker.
            handleSpanImgVideo(spannable, start, end);
            chuliSpan(result, spannable, start);
            addVideoTo(result, m, start, end);

            // A marker at the very end leaves no remainder, so the recursion stops.
            if (end < len) {
                spiltSpannableRecursion(result, (Spannable) spannable.subSequence(end, len), pattern);
            }
        } else {
            handleTextAlignSpanCompatRecursion(result, spannable);
        }
    }

    /**
     * Builds the media bean from the current match. Its data holds only the marker text, and start
     * and end are positions in the current slice.
     */
    private void addVideoTo(List<TextMediaDataBean> result, Matcher m, int start, int end) {
        TextMediaDataBean bean = new TextMediaDataBean();
        bean.start = start;
        bean.end = end;
        bean.data = new SpannableString(m.group());
        // The type depends on which alternative matched; group 2 is set only by an img match.
        if (m.group(2) != null) {
            bean.type = TextMediaDataBean.TYPE_IMG;
            bean.imgValue = TextMediaDataBean.valueImgValue(bean.data);
        } else {
            bean.type = TextMediaDataBean.TYPE_VIDEO;
            bean.videoValue = TextMediaDataBean.valueVideoValue(bean.data);
        }
        result.add(bean);
    }

    /**
     * Skips the empty leading slice when the marker starts the text.
     */
    private void chuliSpan(List<TextMediaDataBean> result, Spannable spannable, int start) {
        if (start > 0) {
            handleTextAlignSpanCompatRecursion(result, (Spannable) spannable.subSequence(0, start));
        }
    }

    /**
     * @param result      解析结果
     * @param subSequence 剩余没解析的html字符串
     */
    private void handleTextAlignSpanCompatRecursion(List<TextMediaDataBean> result, Spannable subSequence) {
        // Splits a media-free slice at the first text-align span that getSpans returns. Leading
        // text becomes an unaligned bean, the span's range becomes an aligned bean (in center),
        // and the remainder is handled by recursion.
        int len = subSequence.length();
        // check align
        HtmlCompat.TextAlignSpanCompat[] textalignSpans = subSequence.getSpans(0, len, HtmlCompat.TextAlignSpanCompat.class);
        // A span with an empty align value is treated like no span at all, so the whole slice
        // becomes one text bean.
        if ((textalignSpans != null)
                && (textalignSpans.length > 0)
                && (!TextUtils.isEmpty(textalignSpans[0].mTextAlign))) {
            HtmlCompat.TextAlignSpanCompat span = textalignSpans[0];
            int spanStart = subSequence.getSpanStart(span);
            int spanEnd = subSequence.getSpanEnd(span);
            if (spanStart > 0) {
                TextMediaDataBean bean = new TextMediaDataBean();
                bean.start = 0;
                bean.end = spanStart;
                bean.type = TextMediaDataBean.TYPE_TEXT;
                bean.data = (Spannable) subSequence.subSequence(bean.start, bean.end);
                result.add(bean);
            }

            // Values reach center through a map, so the ints are boxed here and unboxed there. The
            // keys must match the ones center reads.
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("subSequence", subSequence);
            param.put("result", result);
            param.put("span", span);
            param.put("spanStart", spanStart);
            param.put("spanEnd", spanEnd);
            param.put("len", len);
            center(param);
        } else {
            end(subSequence, result, len);
        }
    }

    /**
     * Example: for a slice of length 20 with an align span over 5..12, the caller adds a leading
     * bean 0..5, this adds an aligned bean 5..12, and then it recurses on the last 8 characters.
     */
    @SuppressWarnings("unchecked")
    private void center(Map<String, Object> param) {
        Spannable subSequence = (Spannable) param.get("subSequence");
        List<TextMediaDataBean> result = (List<TextMediaDataBean>) param.get("result");
        HtmlCompat.TextAlignSpanCompat span = (HtmlCompat.TextAlignSpanCompat) param.get("span");
        int spanStart = (Integer) param.get("spanStart");
        int spanEnd = (Integer) param.get("spanEnd");
        int len = (Integer) param.get("len");

        TextMediaDataBean bean = new TextMediaDataBean();
        bean.start = spanStart;
        bean.end = spanEnd;
        bean.type = TextMediaDataBean.TYPE_TEXT;
        bean.data = (Spannable) subSequence.subSequence(bean.start, bean.end);
        bean.textAlign = TextMediaDataBean.valueTextAlign(span.mTextAlign);
        result.add(bean);
        // A span that reaches the end of the slice leaves nothing to recurse on.
        if (spanEnd < len) {
            handleTextAlignSpanCompatRecursion(result, (Spannable) subSequence.subSequence(spanEnd, len));
        }
    }

    /**
     * Adds the whole slice as one text bean. Its data is the slice object itself, and textAlign
     * stays 0.
     */
    private void end(Spannable subSequence, List<TextMediaDataBean> result, int len) {
        TextMediaDataBean bean = new TextMediaDataBean();
        bean.start = 0;
        bean.end = len;
        bean.type = TextMediaDataBean.TYPE_TEXT;
        bean.data = subSequence;
        result.add(bean);
    }

    /**
     * img或video标签被解析为span后，需要处理
     * 解析之后的span是这样的：
     * ....text1666span888888text2....
     * 需要：
     * ....text1---text2 ======> ....text1text2
     *
     * @param spannable
     * @param start
     * @param end
     */
    private void handleSpanImgVideo(Spannable spannable, int start, int end) {
        // Works on every span of any type in the slice, before the slice is cut.
        int len = spannable.length();
        Object[] spans = spannable.getSpans(0, len, Object.class);
        for (Object span : spans) {
            handleSpanImgVideoLoop(spannable, span, start, end);
        }
    }

    /**
     * Only spans covering the whole marker range change; a span that only partly overlaps is left
     * alone. For a marker at 5..12, a span over 5..12 is removed, one over 5..20 becomes 12..20,
     * and one over 2..12 becomes 2..5. Each re-set span gets SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    private void handleSpanImgVideoLoop(Spannable spannable, Object span, int start, int end) {
        int spanStart = spannable.getSpanStart(span);
        int spanEnd = spannable.getSpanEnd(span);
        if (spanStart <= start && spanEnd >= end) {
            spannable.removeSpan(span);

            if (spanStart != start) {
                spannable.setSpan(span, spanStart, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (spanEnd != end) {
                // When text lies on both sides, the span keeps its whole range, so the slices taken
                // before and after the media each keep their part of it.
                spannable.setSpan(span, spanStart == start ? end : spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Groups the spans of a text piece by class simple name and sets each group again in sorted
     * order. It returns the same object it was given.
     */
    private Spanned sortSpanned(Spannable spanStrRaw) {
        Map<String, List<SpanItem>> spanInfos = new HashMap<String, List<SpanItem>>();
        spanGuiLei(spanStrRaw, spanInfos);
        sortSpan(spanStrRaw, spanInfos);
        return spanStrRaw;
    }

    private void sortSpan(Spannable spanStrRaw, Map<String, List<SpanItem>> spanInfos) {
        // Groups come from a HashMap, so the order between groups is not fixed. Only the order
        // within a group follows SpanItem.compareTo.
        for (Map.Entry<String, List<SpanItem>> e : spanInfos.entrySet()) {
            Collections.sort(e.getValue());
            for (SpanItem item : e.getValue()) {
                spanStrRaw.removeSpan(item.obj);
                // Every re-set span gets SPAN_EXCLUSIVE_EXCLUSIVE, whatever flags it had before.
                spanStrRaw.setSpan(item.obj, item.start, item.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private void spanGuiLei(Spannable spanStrRaw, Map<String, List<SpanItem>> spanInfos) {
        // 归类span,处理产生的偏移
        int len = spanStrRaw.length();
        // Spans of different classes that share a simple name land in the same group.
        Object[] spans = spanStrRaw.getSpans(0, len, Object.class);
        for (Object span : spans) {
            SpanItem item = new SpanItem();
            item.start = spanStrRaw.getSpanStart(span);
            item.end = spanStrRaw.getSpanEnd(span);
            item.clz = span.getClass();
            item.obj = span;
            // nanoTime records the order in which getSpans returned the spans; compareTo uses it
            // only for spans over the same range.
            item.cTime = System.nanoTime();

            String simpleName = item.clz.getSimpleName();
            List<SpanItem> existSpans = spanInfos.get(simpleName);
            if (existSpans == null) {
                List<SpanItem> n = new ArrayList<SpanItem>();
                n.add(item);
                spanInfos.put(simpleName, n);
            } else {
                existSpans.add(item);
            }
        }
    }

    /**
     * Sort key for the spans in one group: an enclosing span comes before a span inside it, and
     * otherwise a span that ends before another begins comes first.
     */
    private class SpanItem implements Comparable<SpanItem> {
        Class<?> clz;
        int start;
        int end;
        Object obj;
        long cTime;

        /**
         * For 0..10 against 2..5, campareI gives -1, so the outer span sorts first. For 3..5
         * against 6..8 the ranges are neither nested nor equal, so compareDisjointRanges gives -1
         * because 5 <= 6. Partly overlapping ranges such as 0..5 and 3..8 give 0.
         */
        @Override
        public int compareTo(SpanItem another) {
            int i = campareI(another);
            if (i == 0)
                i = compareDisjointRanges(another);

            return i;
        }

        private int compareDisjointRanges(SpanItem another) {
            if (campareI2B(another))
                return -1;
            else if (campareI2B2(another))
                return 1;
            else
                return 0;
        }

        /**
         * True when this range ends at or before the point where the other starts.
         */
        private boolean campareI2B(SpanItem another) {
            return (end <= another.start && start <= another.start);
        }

        /**
         * True when this range starts at or after the point where the other ends.
         */
        private boolean campareI2B2(SpanItem another) {
            return (start >= another.end && start >= another.start);
        }

        /**
         * Returns -1 when this range encloses the other and is strictly larger, and 1 when it lies
         * inside the other. For identical ranges, the item with the later cTime comes first.
         */
        private int campareI(SpanItem another) {
            int i = 0;
            if (isLess(another))
                i = -1;
            else if (isGreater(another))
                i = 1;
            else if (start == another.start && end == another.end) {
                if (cTime < another.cTime)
                    i = 1;
                else
                    i = -1;

            }
            return i;
        }

        /**
         * True when this range contains the other and is longer on at least one side.
         */
        private boolean isLess(SpanItem another) {
            return (start <= another.start && end > another.end)
                    || (start < another.start && end >= another.end);
        }

        /**
         * True when this range lies within the other and is shorter on at least one side.
         */
        private boolean isGreater(SpanItem another) {
            return (start >= another.start && end < another.end)
                    || (start > another.start && end <= another.end);
        }

    }

}
