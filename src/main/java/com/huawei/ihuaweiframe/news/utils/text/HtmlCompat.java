/*
 * Converts HTML strings into Android Spannable text by running a TagSoup SAX parser over the
 * source and building a SpannableStringBuilder from the parse events. The singleton entry points
 * create a new Parser bound to one shared HTMLSchema and pass it to one of two ContentHandler
 * converters. The full converter turns standard tags and inline style attributes into spans, while
 * the plain converter only appends text and passes each tag to an optional caller-supplied
 * handler. Styled ranges take two steps: an opening tag places a zero-length marker span at the
 * current end, and the matching closing tag takes the latest marker of that kind, removes it and
 * sets the real span over the text appended since. After parsing, the full converter
 * post-processes paragraph spans, face codes, mention tokens and trailing newlines, and callers
 * can plug in their own images, links and size spans through the getter interfaces.
 */
package com.huawei.ihuaweiframe.news.utils.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.ParagraphStyle;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;

import com.huawei.ihuaweibase.exception.CheckException;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.common.emoji.ExpressionManager;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ccil.cowan.tagsoup.HTMLSchema;
import org.ccil.cowan.tagsoup.Parser;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

public final class HtmlCompat {
    /**
     * Lazily created single instance handed out by getInstance.
     */
    private static HtmlCompat mHtmlCompat;
    /**
     * Static and shared by every caller; fromHtml(String, Context) sets it, and MyClickAbleSpan
     * reads it when mention spans are drawn, so a conversion through the four-argument overload
     * uses whatever context was stored before.
     */
    static Context            context;

    private HtmlCompat () {
    }

    /**
     * Synchronized so that concurrent first calls still create just one instance; the instance
     * keeps no per-call state, since each conversion builds its own parser, converter and builder.
     */
    public static synchronized HtmlCompat getInstance () {
        if (null == mHtmlCompat) {
            mHtmlCompat = new HtmlCompat();
        }

        return mHtmlCompat;
    }

    /**
     * Stores ct in the static context and converts with no image getter, tag handler or span
     * getter, so img tags add nothing, tags without built-in handling are dropped, links become
     * plain URLSpans and font sizes use RelativeSizeSpanCompat.
     */
    public Spannable fromHtml (String source, Context ct) {
        context = ct;
        return fromHtml(source, null, null, null);
    }

    /**
     * Returns the same schema instance that each parser created here is configured with, so any
     * change made to it carries over to later conversions.
     */
    public HTMLSchema regeditHTMLSchema () {
        return HtmlParser.SCHEMA;
    }

    /**
     * Any of the three callbacks may be null. A parser that rejects the schema property leads to a
     * CheckException wrapping the SAX exception, and convert wraps parse errors the same way, so
     * callers see no partial result.
     */
    public Spannable fromHtml (String source, ImageGetterCompat imageGetter,
            TagHandlerCompat tagHandler, ISpanGetter spanGetter) {

        final Parser parser = new Parser();
        try {
            // Sets TagSoup's schema property so that every parser uses the one shared HTMLSchema
            // held by HtmlParser.
            parser.setProperty("http://www.ccil.org/~cowan/tagsoup/properties/schema",
                    HtmlParser.SCHEMA);
        } catch (final SAXNotRecognizedException e) {
            throw new CheckException(e);
        } catch (final SAXNotSupportedException e) {
            throw new CheckException(e);
        }

        // A new converter and builder per call, so results never share text or spans.
        final HtmlToSpannedConverter converter = new HtmlToSpannedConverter(source,
                imageGetter, tagHandler, spanGetter, parser);

        return converter.convert();
    }

    /**
     * Uses the same parser setup as fromHtml, but the plain converter keeps all text, tabs
     * included, and adds no spans of its own; any styling comes from tagHandler, and a null
     * handler yields the bare text.
     */
    public Spannable fromHtmlSelf (String source, TagHandlerCompat tagHandler) {

        final Parser parser = new Parser();
        try {
            parser.setProperty("http://www.ccil.org/~cowan/tagsoup/properties/schema",
                    HtmlParser.SCHEMA);
        } catch (final SAXNotRecognizedException e) {
            throw new CheckException(e);
        } catch (final SAXNotSupportedException e) {
            throw new CheckException(e);
        }

        final HtmlToSpannedConverterSelf converterSelf = new HtmlToSpannedConverterSelf(source,
                tagHandler, parser);

        return converterSelf.convert();
    }

    /**
     * Holder class: the JVM initialises SCHEMA on first access to HtmlParser, which gives lazy,
     * thread-safe creation of the single schema.
     */
    private static class HtmlParser {
        private static final HTMLSchema SCHEMA = new HTMLSchema();
    }

    /**
     * Carries the text-align value parsed from an HTML style or align attribute.
     */
    public static class TextAlignSpanCompat {
        /**
         * Holds the value as written, e.g. "center" from style text-align:center or from an align
         * attribute; the class has no drawing behaviour, so the value only takes effect where code
         * reads these spans.
         */
        public String mTextAlign;

        public TextAlignSpanCompat (String textAlign) {
            this.mTextAlign = textAlign;
        }
    }

    /**
     * Text size span that scales HTML font sizes against a reference text size.
     */
    public static class RelativeSizeSpanCompat2 extends MetricAffectingSpan {
        private Context             mContext;
        private float               mRawSize;
        private String              mType;
        /**
         * Reference text size that an HTML size of mHtmlTextSureSize maps to.
         */
        private float               mSureTextSize  = 0;
        private int                 mHtmlTextSureSize;

        /**
         * Order matches TypedValue's COMPLEX_UNIT_PX (0) through COMPLEX_UNIT_MM (5), so a
         * position in this list also serves as the unit passed to applyDimension.
         */
        private static final List<String> TYPES    =
                                                   Arrays.asList("px", "dip", "sp", "pt", "in", "mm");

        private int                 index;

        public RelativeSizeSpanCompat2 (Context context, float size, String strType,
                float textSize, int htmlTextSize) {
            this.mContext = context;
            this.mRawSize = size;
            this.mType = strType;
            this.mSureTextSize = textSize;
            this.mHtmlTextSureSize = htmlTextSize;
            // A unit missing from TYPES, including one matched in another case such as "PX" or
            // "Pt", gives -1 and is then treated as px (index 0).
            index = TYPES.indexOf(mType);
            if (index == -1) {
                index = 0;
            }
        }

        @Override
        public void updateDrawState (TextPaint ds) {
            apply(ds);
        }

        @Override
        public void updateMeasureState (TextPaint ds) {
            apply(ds);
        }

        /**
         * px and pt are scaled against the HTML reference size; other units are converted
         * absolutely. Example with density 2, mSureTextSize 14 and mHtmlTextSureSize 16: 16px
         * gives 2*14*16/16 = 28 pixels, 12pt is first turned into 16 HTML pixels (12*4/3) and also
         * gives 28, and 10sp is left to applyDimension. For px and pt, mHtmlTextSureSize has to be
         * non-zero, as it is the float divisor.
         */
        private void apply (TextPaint ds) {
            float dsSize;
            if (index == 0) {

                dsSize = ds.density * mSureTextSize * getTextSize() / mHtmlTextSureSize;
            } else if (index == 3) {

                dsSize = ds.density * mSureTextSize * mRawSize * 4 / 3 / mHtmlTextSureSize;
            } else {

                dsSize = getTextSize();
            }
            ds.setTextSize(dsSize);
        }

        /**
         * Converts mRawSize in the unit at index using the context's display metrics; for index 0
         * (px) this returns mRawSize unchanged.
         */
        private float getTextSize () {
            float size = TypedValue.applyDimension(index, mRawSize, mContext.getResources()
                    .getDisplayMetrics());
            return size;
        }
    }


    /**
     * Fixed setup: every font-size becomes a RelativeSizeSpanCompat2 sharing one reference text
     * size and one HTML reference size, and every link becomes a plain URLSpan.
     */
    public static class SimpleSpanGetter implements ISpanGetter {
        private Context mContext;
        private float   mTextSize         = 0;
        private int     mHtmlTextSureSize;

        public SimpleSpanGetter (Context context, float textSize, int htmlTextSize) {
            this.mContext = context;
            this.mTextSize = textSize;
            this.mHtmlTextSureSize = htmlTextSize;
        }

        @Override
        public Object getRelativeSizeSpanCompat (float rawSize, String strType) {
            return new RelativeSizeSpanCompat2(mContext, rawSize, strType, mTextSize,
                    mHtmlTextSureSize);
        }

        @Override
        public Object getAHrefSpanCompat (String href) {
            return new URLSpan(href);
        }
    }

    /**
     * Supplies the spans used for font sizes and links.
     * 
     */
    public interface ISpanGetter {
        /**
         * rawSize and type are the number and the unit text from a CSS font-size, e.g. 14 and "px"
         * for font-size:14px; the returned object is set as a span over the styled text.
         */
        public Object getRelativeSizeSpanCompat (float rawSize, String type);

        /**
         * The full converter calls this only for anchors that have an href; the result is set as a
         * span over the link text.
         */
        public Object getAHrefSpanCompat (String href);
    }

    /**
     * getDrawable(src) from the platform interface is what the full converter calls for each img
     * tag, and a null return leaves no trace in the text.
     */
    public interface ImageGetterCompat extends Html.ImageGetter {
        public abstract int getDefaultImgResId ();
    }

    public interface TagHandlerCompat {
        /**
         * Notifies of a custom HTML tag that can be handled by the implementer
         * 
         * @param opening
         *            <code>true</code> if the tag is opening, <code>false</code>
         *            if it is an
         *            ending
         * @param tag
         *            The name of the tag.
         * @param output
         *            The editable text to append new text to.
         * @param xmlReader
         *            The XML reader used to parse the HTML.
         * @param attributes
         *            The tag attributes, or null for an ending tag.
         */
        public abstract void handleTag (boolean opening, String tag, Editable output,
                XMLReader xmlReader, Attributes attributes);
    }

    /**
     * Character data is appended verbatim in document order, and each element boundary is passed
     * to the tag handler with the builder as it stands at that moment, so a handler can note an
     * offset on open and set spans on close.
     */
    static class HtmlToSpannedConverterSelf implements ContentHandler {
        private String                        mSource;
        private SpannableStringBuilder        mSpannableStringBuilder;
        private HtmlCompat.TagHandlerCompat   mTagHandler;
        private XMLReader                     mReader;

        public HtmlToSpannedConverterSelf (String source,
                HtmlCompat.TagHandlerCompat tagHandler, Parser parser) {
            mSource = source;
            mSpannableStringBuilder = new SpannableStringBuilder();
            mTagHandler = tagHandler;
            mReader = parser;
        }

        /**
         * Registering this object as content handler before parse is what routes the events here.
         * Calling it twice parses the source again and appends a second copy of the text to the
         * same builder; the builder is returned with no trimming.
         */
        public Spannable convert () {

            mReader.setContentHandler(this);
            try {
                mReader.parse(new InputSource(new StringReader(mSource)));
            } catch (final IOException e) {
                throw new CheckException(e);
            } catch (final SAXException e) {
                throw new CheckException(e);
            }

            return mSpannableStringBuilder;
        }

        @Override
        public void setDocumentLocator (Locator locator) {
        }

        @Override
        public void startDocument () throws SAXException {
        }

        @Override
        public void endDocument () throws SAXException {
        }

        @Override
        public void startPrefixMapping (String prefix, String uri) throws SAXException {
        }

        @Override
        public void endPrefixMapping (String prefix) throws SAXException {
        }

        @Override
        public void startElement (String uri, String localName, String qName,
                Attributes attributes) throws SAXException {
            handleStartTag(localName, attributes);
        }

        @Override
        public void endElement (String uri, String localName, String qName) throws SAXException {
            handleEndTag(localName);
        }

        @Override
        public void characters (char ch[], int start, int length) throws SAXException {
            StringBuilder sb = new StringBuilder(new String(ch, start, length));
            mSpannableStringBuilder.append(sb);
        }

        @Override
        public void ignorableWhitespace (char ch[], int start, int length) throws SAXException {
        }

        @Override
        public void processingInstruction (String target, String data) throws SAXException {
        }

        @Override
        public void skippedEntity (String name) throws SAXException {
        }

        private void handleStartTag (String tag, Attributes attributes) {

            if (mTagHandler != null) {
                mTagHandler.handleTag(true, tag, mSpannableStringBuilder, mReader, attributes);
            }
        }

        private void handleEndTag (String tag) {
            if (mTagHandler != null) {
                // End tags carry no attributes, so null is passed as the handler's contract
                // describes.
                mTagHandler.handleTag(false, tag, mSpannableStringBuilder, mReader, null);
            }
        }
    }

    /**
     * startElement and endElement send each tag name through chains of case-insensitive checks,
     * and characters appends text minus tabs; all state lives in the builder as marker spans, so
     * nested and repeated tags need no separate stack.
     */
    static class HtmlToSpannedConverter implements ContentHandler {
        private String                        mSource;
        private SpannableStringBuilder        mSpannableStringBuilder;
        private HtmlCompat.ImageGetterCompat  mImageGetter;
        private HtmlCompat.TagHandlerCompat   mTagHandler;
        private ISpanGetter                   mSpanGetter;
        private XMLReader                     mReader;

        public HtmlToSpannedConverter (String source,
                HtmlCompat.ImageGetterCompat imageGetter,
                HtmlCompat.TagHandlerCompat tagHandler, ISpanGetter spanGetter, Parser parser) {
            mSource = source;
            mSpannableStringBuilder = new SpannableStringBuilder();
            mImageGetter = imageGetter;
            mTagHandler = tagHandler;
            mSpanGetter = spanGetter;
            mReader = parser;
        }

        /**
         * Order matters: paragraph spans are trimmed first, then face codes get image spans, then
         * mention tokens are rewritten, and trailing newlines are deleted last; checkMatcher edits
         * text with replace, so spans set before it move with those edits.
         */
        public Spannable convert () {
            readerParse();
            setSpan();
            spannableStringBuilderSetSpan();
            checkMatcher();
            // Deletes one character per pass, so "text\n\n" ends as "text"; spans that covered the
            // removed newlines shrink with the text.
            while (mSpannableStringBuilder.toString().endsWith("\n")) {
                mSpannableStringBuilder.delete(mSpannableStringBuilder.length() - 1,
                        mSpannableStringBuilder.length());
            }
            return mSpannableStringBuilder;
        }

        /**
         * IOException and SAXException from parsing are rethrown wrapped in CheckException, so a
         * failed parse returns nothing.
         */
        private void readerParse () {
            mReader.setContentHandler(this);
            try {
                mReader.parse(new InputSource(new StringReader(mSource)));
            } catch (final IOException e) {
                throw new CheckException(e);
            } catch (final SAXException e) {
                throw new CheckException(e);
            }
        }

        private void checkMatcher () {
            // The lazy (.*?) makes the name stop at the first "::::maskId=" followed by digits.
            final Pattern pt = Pattern.compile("\\[at::::maskName=(.*?)::::maskId=(\\d+)::::\\]");
            final Matcher matcher = pt.matcher(mSpannableStringBuilder);
            int from = 0;

            // find(from) resets the matcher before searching, so it sees the builder's new length
            // after each replace; from moves just past the inserted text, e.g. the 38-character
            // token above at offset 5 becomes "@team" and the search resumes at 10.
            while (matcher.find(from)) {
                String matcherGroup1 = matcher.group(1);

                SpannableString spstr = new SpannableString("@" + matcherGroup1);

                spstr.setSpan(new MyClickAbleSpan(), 0, spstr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                int st = matcher.start();
                mSpannableStringBuilder = mSpannableStringBuilder.replace(st,
                        matcher.end(), spstr);
                from = st + spstr.length();
            }
        }

        /**
         * The code text stays in the builder and the ImageSpan only draws over it, so the string
         * still contains e.g. "[face:12]" after conversion; drawables come from the context
         * returned by App.getContext().
         */
        private void spannableStringBuilderSetSpan () {
            // Only known face codes are replaced by images.
            final Pattern p = Pattern.compile("(\\[face\\:[0-9]*\\])");
            final Matcher matcherExpression = p.matcher(mSpannableStringBuilder);

            // The pattern also matches an empty code such as "[face:]"; that and any code that
            // isContainKey rejects keep their plain text.
            while (matcherExpression.find()) {
                String group = matcherExpression.group();
                if (PublicUtil.isContainKey(ExpressionManager.EMO_SYMBOLS, group)) {
                    int i = matcherExpression.start();
                    int j = matcherExpression.end();
                    // The resource id is looked up in getFaceDataMap by the same bracketed code,
                    // and bounds are set to the drawable's intrinsic size because an ImageSpan
                    // draws its drawable within its bounds.
                    Drawable d = App.getContext().getResources().getDrawable(
                            ExpressionManager.getFaceDataMap().get(group));
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    mSpannableStringBuilder.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), i,
                            j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        private void setSpan () {
            // Paragraph spans ending in two newlines are shortened by one.
            Object[] obj = mSpannableStringBuilder.getSpans(0, mSpannableStringBuilder.length(),
                    ParagraphStyle.class);
            for (int i = 0; i < obj.length; i++) {
                setSpanLoop(obj, i);
            }
        }

        /**
         * Example: a paragraph span over "ab\n\n" at 0..4 becomes 0..3, and a span over one "\n"
         * at 6..7 that follows another "\n" at 5 shrinks to 6..6 and is removed, as is any span
         * that was already empty. Trimming keeps the end just after a '\n', which SPAN_PARAGRAPH
         * needs, and re-setting the same object only moves it and changes its flags.
         */
        private void setSpanLoop (Object[] obj, int i) {
            int st = mSpannableStringBuilder.getSpanStart(obj[i]);
            int en = mSpannableStringBuilder.getSpanEnd(obj[i]);
            // en - 2 >= 0 guards the two charAt reads in setLoopBoolean.
            if (en - 2 >= 0 && setLoopBoolean(en)) {
                en--;
            }
            if (en == st) {
                mSpannableStringBuilder.removeSpan(obj[i]);
            } else {
                mSpannableStringBuilder.setSpan(obj[i], st, en, Spanned.SPAN_PARAGRAPH);
            }
        }

        private boolean setLoopBoolean (int en) {
            return mSpannableStringBuilder.charAt(en - 1) == '\n'
                    && mSpannableStringBuilder.charAt(en - 2) == '\n';
        }

        /**
         * Every opening tag runs through both style chains first; only h1 to h6 and img are kept
         * from the tag handler, so the handler also receives p, div, b and the other tags already
         * styled here.
         */
        private void handleStartTag (String tag, Attributes attributes) {
            handleStartTag1(tag, attributes);
            handleStartTag2(tag, attributes);

            if (tagStart(tag)) {
                handleP(mSpannableStringBuilder);
                // The level is the digit minus one, e.g. h3 gives 2, which endHeader uses to index
                // HEADER_SIZES; handleP first makes the header begin on a new line.
                start(mSpannableStringBuilder, new Header(tag.charAt(1) - '1'));
            } else if (tag.equalsIgnoreCase("img")) {
                HtmlToSpannedConverter.startImg(mSpannableStringBuilder, attributes, mImageGetter);
            } else if (mTagHandler != null) {
                mTagHandler.handleTag(true, tag, mSpannableStringBuilder, mReader, attributes);
            }
        }

        /**
         * True only for two-character names h1 to h6 in either case; "h7" or "h10" go to the tag
         * handler instead.
         */
        private boolean tagStart (String tag) {
            return tag.length() == 2 && Character.toLowerCase(tag.charAt(0)) == 'h'
                    && tag.charAt(1) >= '1' && tag.charAt(1) <= '6';
        }

        private void handleStartTag1 (String tag, Attributes attributes) {
            startParagraph(tag, attributes);
            startDivSpanStrong(tag, attributes);
            startBoldItalic(tag);

            if (tag.equalsIgnoreCase("i")) {
                start(mSpannableStringBuilder, new Italic());
            }

        }

        private void startBoldItalic (String tag) {
            if (tag.equalsIgnoreCase("b")) {
                start(mSpannableStringBuilder, new Bold());
            } else if (tag.equalsIgnoreCase("em")) {
                start(mSpannableStringBuilder, new Italic());
            } else if (tag.equalsIgnoreCase("cite")) {
                start(mSpannableStringBuilder, new Italic());
            } else if (tag.equalsIgnoreCase("dfn")) {
                start(mSpannableStringBuilder, new Italic());
            }
        }

        /**
         * A div whose style has no text-align gets a line break before it, and span never breaks;
         * both always push a Style mark, which endAttStyle pops on the closing tag.
         */
        private void startDivSpanStrong (String tag, Attributes attributes) {
            if (tag.equalsIgnoreCase("div")) {
                boolean is = startAttStyle(mSpannableStringBuilder, attributes);
                if (!is) {
                    handleP(mSpannableStringBuilder);
                }
            } else if (tag.equalsIgnoreCase("span")) {
                startAttStyle(mSpannableStringBuilder, attributes);
            } else if (tag.equalsIgnoreCase("strong")) {
                start(mSpannableStringBuilder, new Bold());
            }
        }

        /**
         * As with div, a p whose style sets text-align gets no line break before it; any other p
         * starts on a new line.
         */
        private void startParagraph (String tag, Attributes attributes) {
            if (tag.equalsIgnoreCase("p")) {
                boolean is = startAttStyle(mSpannableStringBuilder, attributes);
                if (!is) {
                    handleP(mSpannableStringBuilder);
                }
            }
        }

        private void handleStartTag2 (String tag, Attributes attributes) {
            startBigSmallFont(tag, attributes);
            startMonospaceLinkUnderlineSuper(tag, attributes);
            if (tag.equalsIgnoreCase("sub")) {
                start(mSpannableStringBuilder, new Sub());
            }
        }

        private void startMonospaceLinkUnderlineSuper (String tag, Attributes attributes) {
            if (tag.equalsIgnoreCase("tt")) {
                start(mSpannableStringBuilder, new Monospace());
            } else if (tag.equalsIgnoreCase("a")) {
                startA(mSpannableStringBuilder, attributes);
            } else if (tag.equalsIgnoreCase("u")) {
                start(mSpannableStringBuilder, new Underline());
            } else if (tag.equalsIgnoreCase("sup")) {
                start(mSpannableStringBuilder, new Super());
            }
        }

        /**
         * blockquote only breaks the line before it and pushes no mark, so its closing tag adds no
         * span and goes to the tag handler.
         */
        private void startBigSmallFont (String tag, Attributes attributes) {
            if (tag.equalsIgnoreCase("big")) {
                start(mSpannableStringBuilder, new Big());
            } else if (tag.equalsIgnoreCase("small")) {
                start(mSpannableStringBuilder, new Small());
            } else if (tag.equalsIgnoreCase("font")) {
                startFont(mSpannableStringBuilder, attributes);
            } else if (tag.equalsIgnoreCase("blockquote")) {
                handleP(mSpannableStringBuilder);
            }
        }

        private void handleEndTag (String tag) {
            handleEndTag1(tag);
            handleEndTag2(tag);
        }

        private void handleEndTag1 (String tag) {
            endBrParagraphSpan(tag);
            endBoldItalic(tag);
            endItalicBigSmall(tag);

            if (tag.equalsIgnoreCase("font")) {
                endFont(mSpannableStringBuilder);
            }
        }

        /**
         * Italic marks are shared by i, em, cite and dfn, and each close takes the most recent
         * one, so mismatched nesting pairs a close with the latest opener whatever its tag; big
         * and small scale the paint size by 1.25 and 0.8.
         */
        private void endItalicBigSmall (String tag) {
            if (tag.equalsIgnoreCase("dfn")) {
                end(mSpannableStringBuilder, Italic.class, new StyleSpanCompat(Typeface.ITALIC));
            } else if (tag.equalsIgnoreCase("i")) {
                end(mSpannableStringBuilder, Italic.class, new StyleSpanCompat(Typeface.ITALIC));
            } else if (tag.equalsIgnoreCase("big")) {
                end(mSpannableStringBuilder, Big.class, new RelativeSizeSpan(1.25f));
            } else if (tag.equalsIgnoreCase("small")) {
                end(mSpannableStringBuilder, Small.class, new RelativeSizeSpan(0.8f));
            }
        }

        private void endBoldItalic (String tag) {
            if (tag.equalsIgnoreCase("strong")) {
                end(mSpannableStringBuilder, Bold.class, new StyleSpanCompat(Typeface.BOLD));
            } else if (tag.equalsIgnoreCase("b")) {
                end(mSpannableStringBuilder, Bold.class, new StyleSpanCompat(Typeface.BOLD));
            } else if (tag.equalsIgnoreCase("em")) {
                end(mSpannableStringBuilder, Italic.class, new StyleSpanCompat(Typeface.ITALIC));
            } else if (tag.equalsIgnoreCase("cite")) {
                end(mSpannableStringBuilder, Italic.class, new StyleSpanCompat(Typeface.ITALIC));
            }
        }

        /**
         * TagSoup reports an empty element such as br as a start and an end event, so one newline
         * is added per br. p, div and span all pop the latest Style mark, whichever of the three
         * pushed it.
         */
        private void endBrParagraphSpan (String tag) {
            if (tag.equalsIgnoreCase("br")) {
                handleBr(mSpannableStringBuilder);
            } else if (tag.equalsIgnoreCase("p")) {
                endAttStyle(mSpannableStringBuilder, mSpanGetter);
            } else if (tag.equalsIgnoreCase("div")) {
                endAttStyle(mSpannableStringBuilder, mSpanGetter);
            } else if (tag.equalsIgnoreCase("span")) {
                endAttStyle(mSpannableStringBuilder, mSpanGetter);
            }
        }

        private void handleEndTag2 (String tag) {
            endMonospaceLinkUnderline(tag);
            endSuperSubHeader(tag);
        }

        /**
         * On close, sup, sub and h1 to h6 are kept from the tag handler, while every other tag,
         * including ones already styled here, is passed on; the set differs from the one withheld
         * on open.
         */
        private void endSuperSubHeader (String tag) {
            if (tag.equalsIgnoreCase("sup")) {
                end(mSpannableStringBuilder, Super.class, new SuperscriptSpan());
            } else if (tag.equalsIgnoreCase("sub")) {
                end(mSpannableStringBuilder, Sub.class, new SubscriptSpan());
            } else if (tagStart(tag)) {
                endHeader(mSpannableStringBuilder);
            } else if (mTagHandler != null) {
                mTagHandler.handleTag(false, tag, mSpannableStringBuilder, mReader, null);
            }
        }

        private void endMonospaceLinkUnderline (String tag) {
            if (tag.equalsIgnoreCase("tt")) {
                // tt maps to the platform's "monospace" font family.
                end(mSpannableStringBuilder, Monospace.class, new TypefaceSpan("monospace"));
            } else if (tag.equalsIgnoreCase("a")) {
                endA(mSpannableStringBuilder, mSpanGetter);
            } else if (tag.equalsIgnoreCase("u")) {
                end(mSpannableStringBuilder, Underline.class, new UnderlineSpan());
            }
        }

        /**
         * Starts a new line unless the text is empty or already ends in one: "abc" becomes
         * "abc\n", while "abc\n" and "" are left as they are.
         */
        private static void handleP (SpannableStringBuilder text) {
            int len = text.length();

            if (len >= 1 && text.charAt(len - 1) == '\n') {
                return;
            }

            if (len != 0) {
                text.append("\n");
            }
        }

        private static void handleBr (SpannableStringBuilder text) {
            text.append("\n");
        }

        private static Object getLast (Spanned text, Class<? extends Object> kind) {
            /*
             * This knows that the last returned object from getSpans() will be
             * the most recently added.
             */
            Object[] objs = text.getSpans(0, text.length(), kind);

            // Returns null when no span of that kind exists, which endAttStyle checks for.
            if (objs.length == 0) {
                return null;
            }
            return objs[objs.length - 1];
        }

        /**
         * SPAN_MARK_MARK keeps the zero-length marker at its offset while text is appended after
         * it, so getSpanStart on close gives where the element's text began.
         */
        private static void start (SpannableStringBuilder text, Object mark) {
            int len = text.length();
            text.setSpan(mark, len, len, Spanned.SPAN_MARK_MARK);
        }

        /**
         * Example: after "ab", a b tag marks 2 and "cd" is appended; the closing tag finds the
         * mark at 2 with length 4 and sets bold over 2..4. With no text in between (where == len)
         * the mark is removed and no span is added.
         */
        private static void end (SpannableStringBuilder text, Class<? extends Object> kind,
                Object repl) {
            int len = text.length();
            Object obj = getLast(text, kind);
            int where = text.getSpanStart(obj);

            text.removeSpan(obj);

            if (where != len) {
                text.setSpan(repl, where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        /**
         * src is read with an empty namespace URI; the drawable is set over one U+FFFC object
         * replacement character, so each image takes up a single character of text, and the
         * ImageSpan also records src.
         */
        private static void startImg (SpannableStringBuilder text, Attributes attributes,
                HtmlCompat.ImageGetterCompat img) {
            String src = attributes.getValue("", "src");
            Drawable d = null;

            if (img != null) {
                d = img.getDrawable(src);
            }

            // Images without a drawable are skipped.
            if (d != null) {
                int len = text.length();
                text.append("\uFFFC");

                text.setSpan(new ImageSpan(d, src), len, text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        /**
         * Collected CSS state for one p, div or span, and itself the marker span placed by
         * startAttStyle. Colors are held as decimal strings of ARGB ints, e.g. "-1" for #FFFFFF,
         * an empty string meaning unset; rawTextSize -1 means no font-size was found.
         */
        private static class Style {
            private String textAlign;
            // raw size
            private float  rawTextSize = -1;
            private String type       = "";
            private String textColor  = "";
            private String bgColor    = "";

        }

        // add to process style and other att
        private static boolean startAttStyle (SpannableStringBuilder text, Attributes attributes) {
            String style = attributes.getValue("", "style");
            String alignStr;

            if (!TextUtils.isEmpty(style)) {
                // All spaces are removed, so "font-size: 14px" splits as "font-size" and "14px";
                // this also turns "rgb(1, 2, 3)" into "rgb(1,2,3)".
                style = style.replaceAll(" ", "");
            } else {
                style = "";
            }

            alignStr = attributes.getValue("", "align");

            // set others style add to this class
            Style sty = new Style();
            boolean isAlign = false;
            String[] dataArr = style.split(";");

            // The align attribute is applied before the style entries, so a text-align entry in
            // style overrides it; align alone sets textAlign but does not make isAlign true, so
            // the caller still adds a line break.
            if (!TextUtils.isEmpty(alignStr)) {
                sty.textAlign = alignStr;
            }

            isAlign = loopDataArr(dataArr, sty);

            int len = text.length();

            // The Style object is pushed on every call, even when nothing was parsed, so each
            // closing p, div or span has a mark to pop.
            text.setSpan(sty, len, len, Spanned.SPAN_MARK_MARK);

            return isAlign;
        }

        /**
         * Entries are parsed one by one; an entry that throws, such as "color" with no colon (no
         * index 1 after split), is skipped and the rest still apply. isAlign is true if any entry
         * was text-align, and an empty style yields a single "" entry that matches nothing.
         */
        private static boolean loopDataArr (String[] dataArr, Style sty) {
            boolean isAlign = false;
            if (null == dataArr) {
                return false;
            }
            for (String data : dataArr) {
                try {
                    isAlign |= parseStr(data, sty);
                } catch (Exception e) {
                }

            }
            return isAlign;
        }

        private static boolean parseStr (String data, Style sty) {
            boolean isAlign = false;
            String[] keyValueArr = data.split(":", 2);
            // text-align:center;
            if ("text-align".equalsIgnoreCase(keyValueArr[0])) {
                sty.textAlign = keyValueArr[1];
                isAlign = true;
            }
            // font-size: 14px;
            else if ("font-size".equalsIgnoreCase(keyValueArr[0])) {
                matchFontSize(sty, keyValueArr[1]);
            }
            // color: rgb(104,104,104);
            // color: #FFFFFF
            // color: black
            // color: @android:color/black
            setColor(keyValueArr, sty);

            return isAlign;
        }

        /**
         * color sets the text color, while background-color and background both set the background
         * color, a later entry overwriting an earlier one.
         */
        private static void setColor (String[] keyValueArr, Style sty) {
            if ("color".equalsIgnoreCase(keyValueArr[0])) {
                sty.textColor = matchColor(keyValueArr[1]);
            }
            // background-color: rgb(255,255,255);
            // background-color: #FFFFFF
            // background-color: black
            // background-color: @android:color/black
            else if ("background-color".equalsIgnoreCase(keyValueArr[0])) {
                sty.bgColor = matchColor(keyValueArr[1]);
            }
            // background: rgb(255,255,255);
            // background: #FFFFFF
            // background: black
            // background: @android:color/black
            else if ("background".equalsIgnoreCase(keyValueArr[0])) {
                sty.bgColor = matchColor(keyValueArr[1]);
            }
        }

        /**
         * Does nothing when there is no Style mark. Spans go on in the order background, text
         * color, size, then alignment, all over where..la, and an element with no text gets none.
         */
        private static void endAttStyle (SpannableStringBuilder text, ISpanGetter spanGetter) {
            Object obj = getLast(text, Style.class);

            if (obj != null) {
                int la = text.length();
                /*
                 * Apply the collected style to the text since its start mark.
                 */
                int where = text.getSpanStart(obj);

                text.removeSpan(obj);

                if (where != la) {
                    HtmlToSpannedConverter.Style s = (HtmlToSpannedConverter.Style) obj;

                    setTextSpanColor(text, s, where, la);
                    setTextSpan(text, s, spanGetter, where, la);

                    if (!TextUtils.isEmpty(s.textAlign)) {
                        text.setSpan(new TextAlignSpanCompat(s.textAlign), where, la,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }

        private static void setTextSpanColor (SpannableStringBuilder text, Style s, int where,
                int la) {
            setTextSpanBgColor(text, s, where, la);
            setTextSpanTextColor(text, s, where, la);
        }

        private static void setTextSpanTextColor (SpannableStringBuilder text, Style s, int where,
                int la) {
            if (!TextUtils.isEmpty(s.textColor)) {
                try {

                    // parseInt reads the decimal string from matchColor and the OR forces full
                    // alpha, e.g. "-1" stays 0xFFFFFFFF (white) and "0" becomes 0xFF000000
                    // (black).
                    text.setSpan(new ForegroundColorSpan(Integer.parseInt(s.textColor) | 0xFF000000),
                            where, la, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (NumberFormatException e) {
                    LogUtils.error(e.getMessage());
                }
            }
        }

        private static void setTextSpanBgColor (SpannableStringBuilder text, Style s, int where,
                int la) {
            // set back ground color
            if (!TextUtils.isEmpty(s.bgColor)) {
                try {

                    // Decoded the same way as the text color; a string that is not a decimal int
                    // is logged and no background span is added.
                    text.setSpan(new BackgroundColorSpan(Integer.parseInt(s.bgColor) | 0xFF000000),
                            where, la, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (NumberFormatException e) {
                    LogUtils.error(e.getMessage());
                }
            }
        }

        private static void setTextSpan (SpannableStringBuilder text, Style s, ISpanGetter spanGetter, int where,
                int la) {
            // -1 means no font-size; with a span getter the raw number and unit go to it,
            // otherwise RelativeSizeSpanCompat scales the paint size by rawTextSize/16 and ignores
            // the unit.
            if (s.rawTextSize != -1) {
                text.setSpan(
                        null != spanGetter ? spanGetter.getRelativeSizeSpanCompat(s.rawTextSize,
                                s.type) : new RelativeSizeSpanCompat(s.rawTextSize), where, la,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        /**
         * Takes the first number followed by a listed unit, e.g. "14px" gives 14 and "px", while
         * "1.5em" matches nothing and leaves the size unset; the unit keeps the case it was
         * written in.
         */
        private static void matchFontSize (Style sty, String rawSizeStr) {
            if (!TextUtils.isEmpty(rawSizeStr)) {
                final Pattern pt = Pattern.compile("(\\d*\\.?\\d+)(px|dip|sp|Pt|in|mm)",
                        Pattern.CASE_INSENSITIVE);
                final Matcher m = pt.matcher(rawSizeStr);
                if (m.find()) {
                    sty.rawTextSize = Float.parseFloat(m.group(1));
                    sty.type = m.group(2);
                }
            }
        }

        /**
         * Reads the first three comma-separated parts inside rgb(...) and builds an opaque ARGB
         * int with Color.argb; fewer than three parts throws, is logged and returns "", so
         * matchColor falls back to the other forms.
         */
        private static String parseColor (String colorStr) {
            String color = "";
            final Pattern p = Pattern.compile("rgb\\((.*)\\)");
            final Matcher m = p.matcher(colorStr);

            if (m.find()) {
                try {
                    String[] split = m.group(1).split(",");

                    color = color.concat(String.valueOf(Color.argb(255,
                            PublicUtil.valueOf(split[0]), PublicUtil.valueOf(split[1]),
                            PublicUtil.valueOf(split[2]))));
                } catch (Exception e) {
                    LogUtils.error(e.getMessage());
                }
            }

            return color;
        }

        /**
         * Falls back to the other color forms only when the rgb(...) parse produced nothing.
         */
        private static String getColor (String color, String colorStr) {
            if (TextUtils.isEmpty(color)) {
                color = getColorS(color, colorStr);
            }
            return color;
        }

        private static String getColorS (String color, String colorStr) {
            // @android:color/black
            if (colorStr.startsWith("@")) {
                color = getColorFromResource(colorStr);
            }
            // #000000
            else if (colorStr.startsWith("#")) {
                color = parseHexColor(color, colorStr);
            }
            // black
            else {
                color = getColorByReflect(colorStr);
            }
            return color;
        }

        /**
         * Color.parseColor takes #RRGGBB or #AARRGGBB; other forms throw and leave color as "".
         */
        private static String parseHexColor (String color, String colorStr) {
            try {
                color = color.concat(String.valueOf(Color.parseColor(colorStr)));
            } catch (Exception e) {
                LogUtils.error(e.getMessage(), e);
            }
            return color;
        }

        /**
         * Looks the name up through Color's getHtmlColor by reflection. A result of -1 is kept
         * only when the name contains "white"; otherwise it becomes "0", which the span setters
         * turn into opaque black. Any failure, such as the method not being found, is logged and
         * returns "" so no span is set.
         */
        private static String getColorByReflect (String colorStr) {
            String color = "";
            try {
                Class<?> colorClz = Class.forName("android.graphics.Color");

                Method method = colorClz.getDeclaredMethod("getHtmlColor", new Class[] { String.class });

                method.setAccessible(true);

                boolean isWhite = colorStr.toLowerCase(Locale.ENGLISH).contains("white");

                color = color.concat(String.valueOf((Integer) method.invoke(null, new Object[] { colorStr })));
                if ("-1".equals(color) && !isWhite) {
                    color = "0";
                }
            } catch (Exception e) {
                LogUtils.error(e.getMessage());
            }
            return color;
        }

        private static String getColorFromResource (String colorStr) {
            String color = "";
            try {
                Resources res = Resources.getSystem();
                String name = colorStr.substring(1);
                color = color.concat(String.valueOf(res.getColor(res.getIdentifier(name, "color",
                        "android"))));
            } catch (Exception e) {
                LogUtils.error(e.getMessage());
            }
            return color;
        }

        /**
         * Tries rgb(...) first, then a resource, #hex or color name; empty input or a failed parse
         * gives "", which the span setters treat as no color.
         */
        private static String matchColor (String colorStr) {
            String color = "";
            if (!TextUtils.isEmpty(colorStr)) {
                color = parseColor(colorStr);

                color = getColor(color, colorStr);
            }
            return color;
        }

        /**
         * Marker for an open anchor; href is null when the tag has none, and then endA adds no
         * link.
         */
        private static class Href {
            public String mHref;

            public Href (String href) {
                mHref = href;
            }
        }

        /**
         * Level 0 for h1 through 5 for h6, used as the index into HEADER_SIZES.
         */
        private static class Header {
            private int mLevel;

            public Header (int level) {
                mLevel = level;
            }
        }

        /**
         * Raw color and face attributes, either of which may be null.
         */
        private static class Font {
            public String mColor;
            public String mFace;

            public Font (String color, String face) {
                mColor = color;
                mFace = face;
            }
        }

        /**
         * Empty marker types: only the class identifies which open tag a closing tag pairs with.
         */
        private static class Sub {
        }

        private static class Super {
        }

        private static class Blockquote {
        }

        private static class Monospace {
        }

        private static class Small {
        }

        private static class Big {
        }

        private static class Underline {
        }

        private static class Italic {
        }

        private static class Bold {
        }

        /**
         * Adds bold or italic to the paint's existing style instead of replacing it, and also sets
         * fake bold and a text skew for each wanted bit, whatever typeface is chosen.
         */
        private static class StyleSpanCompat extends MetricAffectingSpan {
            private final int mStyle;

            public StyleSpanCompat (int style) {
                mStyle = style;
            }

            @Override
            public void updateDrawState (TextPaint ds) {
                apply(ds, mStyle);
            }

            @Override
            public void updateMeasureState (TextPaint paint) {
                apply(paint, mStyle);
            }

            /**
             * Example: a paint already italic gets BOLD added as ITALIC|BOLD, i.e. BOLD_ITALIC,
             * and both fake bold and the skew are set.
             */
            private static void apply (Paint paint, int style) {
                Typeface old = paint.getTypeface();
                int oldStyle = getOldeStyle(old);

                int want = oldStyle | style;
                Typeface tf = getTF(old, want);

                setPaint(paint, want, tf);
            }
        }

        private static void setPaint (Paint paint, int style, Typeface tf) {
            if ((style & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }

            if ((style & Typeface.ITALIC) != 0) {
                // A negative skewX slants the glyph tops to the right.
                paint.setTextSkewX(-0.25f);
            }

            paint.setTypeface(tf);
        }

        private static int getOldeStyle (Typeface old) {
            int oldStyle;
            if (old == null) {
                oldStyle = 0;
            } else {
                oldStyle = old.getStyle();
            }
            return oldStyle;
        }

        /**
         * With no typeface on the paint the default family is used in the wanted style; otherwise
         * the paint's family is kept.
         */
        private static Typeface getTF (Typeface old, int style) {
            Typeface tf;

            if (old == null) {
                tf = Typeface.defaultFromStyle(style);
            } else {
                tf = Typeface.create(old, style);
            }
            return tf;
        }

        /**
         * Scales against 16: the first paint size seen is cached in sureTextSize and reused on
         * later calls, even if the paint's size differs then. Example: 14 from font-size:14px on a
         * 32-pixel paint gives 32*14/16 = 28.
         */
        private static class RelativeSizeSpanCompat extends MetricAffectingSpan {
            private float mSize;

            private float sureTextSize = 0;

            public RelativeSizeSpanCompat (float size) {
                mSize = size;
            }

            @Override
            public void updateDrawState (TextPaint ds) {
                apply(ds);
            }

            @Override
            public void updateMeasureState (TextPaint ds) {
                apply(ds);
            }

            private void apply (TextPaint ds) {
                if (sureTextSize == 0) {
                    sureTextSize = ds.getTextSize();
                }
                ds.setTextSize(sureTextSize * mSize / 16f);
            }
        }

        /**
         * Span for rewritten mentions; it reads its color from the static context set by
         * fromHtml(String, Context).
         */
        class MyClickAbleSpan extends ClickableSpan {

            @Override
            public void updateDrawState (TextPaint ds) {
                // The superclass applies the link color and underline first; the color is then
                // replaced with the SpannableString color resource, and the underline stays.
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.SpannableString));
            }

            @Override
            public void onClick (View widget) {
            }
        }

        /**
         * href may be null; the mark is pushed either way, so each closing anchor has one to pop.
         */
        private static void startA (SpannableStringBuilder text, Attributes attributes) {
            String href = attributes.getValue("", "href");

            int len = text.length();
            text.setSpan(new Href(href), len, len, Spanned.SPAN_MARK_MARK);
        }

        /**
         * Links get the span getter's span when one is set, else a URLSpan; an empty range or a
         * null href adds nothing, though the mark is always removed.
         */
        private static void endA (SpannableStringBuilder text, ISpanGetter mSpanGetter) {
            int len = text.length();
            Object obj = getLast(text, Href.class);

            int where = text.getSpanStart(obj);

            text.removeSpan(obj);

            if (where != len) {
                HtmlToSpannedConverter.Href h = (HtmlToSpannedConverter.Href) obj;
                if (h.mHref != null) {
                    text.setSpan(null == mSpanGetter ? new URLSpan(h.mHref)
                                    : mSpanGetter.getAHrefSpanCompat(h.mHref),
                            where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        /**
         * Relative sizes from h1 (index 0) down to h6 (index 5).
         */
        private static final float[] HEADER_SIZES = { 1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1f, };

        /**
         * Pops the latest Header mark, keeps trailing newlines out of the range, then sets size
         * and bold, e.g. "Title\n" after an h2 mark at 0 gets 1.4x and bold over 0..5 only.
         */
        private static void endHeader (SpannableStringBuilder text) {
            int len = text.length();
            Object obj = getLast(text, Header.class);

            int where = text.getSpanStart(obj);

            text.removeSpan(obj);

            // Back off not to change only the text after the block.
            while (len > where && text.charAt(len - 1) == '\n') {
                len--;
            }
            if (where != len) {
                HtmlToSpannedConverter.Header h = (HtmlToSpannedConverter.Header) obj;

                text.setSpan(new RelativeSizeSpan(HEADER_SIZES[h.mLevel]), where, len,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new StyleSpanCompat(Typeface.BOLD), where, len,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        /**
         * Font colors take a different path from style colors: "@" names become a
         * TextAppearanceSpan carrying the resource's ColorStateList, anything else is looked up by
         * name through Color's getHtmlColor, and rgb(...) is not parsed here.
         */
        private static void setHtmlColor (SpannableStringBuilder textHtml, Font fHtml, int where,
                int len) {
            // @android:color/black
            if (!TextUtils.isEmpty(fHtml.mColor)) {
                if (fHtml.mColor.startsWith("@")) {
                    setTextSpanColorFromResource(textHtml, fHtml, where, len);
                } else {
                    setTextSpanColorByReflect(textHtml, fHtml, where, len);
                }
            }
        }

        private static void setTextSpanColorByReflect (SpannableStringBuilder textHtml, Font fHtml,
                int where, int len) {
            try {
                Class<?> colorClzHtml = Class.forName("android.graphics.Color");

                Method methodHtmlCompat =
                    colorClzHtml.getDeclaredMethod("getHtmlColor", new Class[] { String.class });

                methodHtmlCompat.setAccessible(true);

                int c = (Integer) methodHtmlCompat.invoke(null, new Object[] { fHtml.mColor });

                // -1 is accepted only for names containing "white"; any other -1 result adds no
                // span, whereas the style path maps it to black.
                if (c != -1 || fHtml.mColor.toLowerCase(Locale.ENGLISH).contains("white")) {
                    textHtml.setSpan(new ForegroundColorSpan(0xff000000 | c), where, len,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                LogUtils.error(e.getMessage());
            }
        }

        /**
         * getIdentifier returns 0 for an unknown name and then no span is set; with no family and
         * zero style and size, the TextAppearanceSpan sets only the text color list.
         */
        private static void setTextSpanColorFromResource (SpannableStringBuilder textHtml,
                Font fHtml, int where, int len) {
            Resources res = Resources.getSystem();
            String name = fHtml.mColor.substring(1);
            int colorRes = res.getIdentifier(name, "color", "android");
            if (colorRes != 0) {
                ColorStateList colors = res.getColorStateList(colorRes);
                textHtml.setSpan(new TextAppearanceSpan(null, 0, 0, colors, null), where, len,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        /**
         * A null face adds nothing; otherwise the face string is used as a font family name.
         */
        private static void setHtmlFace (SpannableStringBuilder textHtml, Font fHtml, int where,
                int len) {
            if (fHtml.mFace != null) {
                textHtml.setSpan(new TypefaceSpan(fHtml.mFace), where, len,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        private static void setFontColor (SpannableStringBuilder textHtml, Object obj) {
            int len = textHtml.length();
            int where = textHtml.getSpanStart(obj);

            if (where != len) {
                HtmlToSpannedConverter.Font fHtml = (HtmlToSpannedConverter.Font) obj;

                setHtmlColor(textHtml, fHtml, where, len);

                setHtmlFace(textHtml, fHtml, where, len);
            }
        }

        private static void endFont (SpannableStringBuilder textHtml) {
            Object obj = getLast(textHtml, Font.class);

            textHtml.removeSpan(obj);
            setFontColor(textHtml, obj);

        }

        /**
         * color and face are stored raw and may be null; the mark is pushed at the current end of
         * the text.
         */
        private static void startFont (SpannableStringBuilder text, Attributes attributes) {
            String color = attributes.getValue("", "color");
            String face = attributes.getValue("", "face");

            int len = text.length();
            text.setSpan(new Font(color, face), len, len, Spanned.SPAN_MARK_MARK);
        }

        @Override
        public void setDocumentLocator (Locator locator) {
        }

        @Override
        public void startDocument () throws SAXException {
        }

        @Override
        public void endDocument () throws SAXException {
        }

        @Override
        public void startPrefixMapping (String prefix, String uri) throws SAXException {
        }

        @Override
        public void endPrefixMapping (String prefix) throws SAXException {
        }

        @Override
        public void startElement (String uri, String localName, String qName,
                Attributes attributes) throws SAXException {
            handleStartTag(localName, attributes);
        }

        @Override
        public void endElement (String uri, String localName, String qName) throws SAXException {
            handleEndTag(localName);
        }

        /**
         * Newlines and repeated spaces from the source are kept as they are, so line breaks inside
         * the HTML text show up in the output alongside those added by p, div and br.
         */
        @Override
        public void characters (char ch[], int start, int length) throws SAXException {
            StringBuilder sb = new StringBuilder();
            /*
             * Tab characters are dropped; all other characters are kept.
             */
            for (int i = 0; i < length; i++) {
                char c = ch[i + start];

                if (c != '\t') {
                    sb.append(c);
                }
            }
            mSpannableStringBuilder.append(sb);
        }

        @Override
        public void ignorableWhitespace (char ch[], int start, int length) throws SAXException {
            // Ignore whitespace
        }

        @Override
        public void processingInstruction (String target, String data) throws SAXException {
            // Ignore instruction
        }

        @Override
        public void skippedEntity (String name) throws SAXException {
            // Ignore skipped entity
        }
    }
}
