/*
 * Renders a content string as a vertical run of text, image and video views, followed by any image
 * and video attachments. setContent splits the string on a marker into segments and counts how
 * many views of each kind are needed. It grows a reusable pool of views in TextImageModel to that
 * size, then walks the segments again and adds a pooled view for each one in order. Attachments
 * must be supplied through setAttach before setContent, because they are only read during that
 * call. Every image URL shown is collected in order so a tap can open an image viewer at the right
 * position. Taps and long presses on the content go to one TextViewClick callback.
 */
package com.huawei.ihuaweiframe.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.ihuaweibase.utils.DimenUtils;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.common.util.CommonUtil;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.news.utils.TextImageModel;
import com.huawei.ihuaweiframe.news.utils.TuwenHunpai;
import com.huawei.ihuaweiframe.news.utils.text.HtmlCompat;
import com.huawei.ihuaweimodel.news.entity.NewsCommentInfoAttachEntity;

import java.util.ArrayList;
import java.util.List;

public class MyLinearLayout extends LinearLayout {

    /**
     * The text size is passed to setTextSize, and the padding, in dp, goes on the left and right
     * of each text view; both are read again each time a text view is filled.
     */
    private int textsize = 17;
    private int padding = 0;
    private Context mContext;
    /**
     * Read once when the view is built; when false, pictures show a local placeholder until
     * tapped.
     */
    private boolean isImageload = true;
    /**
     * Last content rendered, compared on each setContent call so identical content is not rebuilt.
     */
    private String content = "";
    private TextViewClick textViewClick;
    /**
     * Image URLs in the order their views were added; each image view's tag is its index here.
     * Recreated on every rebuild.
     */
    private List<String> urls;
    private List<NewsCommentInfoAttachEntity> attach;

    public MyLinearLayout(Context context) {
        this(context,null);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        isImageload = CommonUtil.isImageLoad(mContext);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public void setTextParams(int textsize, int padding) {
        this.textsize = textsize;
        this.padding = padding;
    }

    public void setAttach(List<NewsCommentInfoAttachEntity> attach) {
        this.attach = attach;
    }

    /**
     * Pool of text, image and video views kept across calls; its lists only grow, and its counts
     * are rewritten on each rebuild.
     */
    private TextImageModel mTextImageModel;

    public void setContent(String content) {
        // Identical content returns at once with the existing views, even if the attachments were
        // changed since.
        if (!this.content.equals(content)){
            this.content = content;

            setGravity(Gravity.CENTER);
            // Detaches the pooled views of the last build before they are added again.
            removeAllViews();
            urls = new ArrayList<>();
            // Example: "Hi@#%%%imagea.jpg@#%%%</p>" gives three segments: a text, an image with
            // URL a.jpg, and a paragraph end that produces no view.
            String[] descriptions = content.split("@#%%%");

            if (mTextImageModel == null) {
                mTextImageModel = new TextImageModel();
            }

            // Must run before the walk below, which indexes into the pool lists and relies on them
            // holding enough views.
            initTextImage(descriptions);

            // Separate cursors per kind: the n-th image segment takes the n-th pooled image view,
            // and the same holds for text and video.
            int indexText = 0, indexImage = 0, indexVideo = 0;
            for (int i = 0; i < descriptions.length; i++) {
                String text = descriptions[i];
                // Segments that are exactly a closing paragraph tag or a newline are skipped and
                // take no pool slot, just as they were left out of the count.
                if (text.startsWith("image") || text.startsWith("video") || "</p>".equals(text) || "\n".equals(text)) {
                    if (text.startsWith("image")) {
                        // Only the first prefix is stripped, and the rest of the segment is used
                        // as the URL.
                        String url = text.replaceFirst("image", "");
                        loadImage(url, mTextImageModel.getListImage().get(indexImage));
                        indexImage++;
                    } else if (text.startsWith("video")) {
                        String url = text.replaceFirst("video", "");
                        loadVideo(url, mTextImageModel.getListVideo().get(indexVideo));
                        indexVideo++;
                    }
                } else {
                    addTextView(text, (SelectableTextView) mTextImageModel.getListText().get(indexText));
                    indexText++;
                }
            }

            // The counts now cover content segments only, and dealAnalysisHTML uses the image and
            // video counts as the next free pool index for attachments. Example: two image
            // segments and one jpg attachment give a pool of three images; the walk uses slots 0
            // and 1 and sets the count to 2, and the attachment takes slot 2.
            mTextImageModel.setTextCount(indexText);
            mTextImageModel.setImageCount(indexImage);
            mTextImageModel.setVideoCount(indexVideo);

            //处理后台返回的图片和视频附件
            if (PublicUtil.isNotEmpty(attach)) {
                dealAnalysisHTML();
            }
        }
    }

    /**
     * 初始化文本，图片，视频控件
     *
     * @param descriptions
     */
    private void initTextImage(String[] descriptions) {
        // Counts are reset because both counting passes below add to them.
        mTextImageModel.setTextCount(0);
        mTextImageModel.setImageCount(0);
        mTextImageModel.setVideoCount(0);

        calculationTextImageVideoCount(descriptions);
        // Adds attachment images and videos so the pool also holds views for dealAnalysisHTML.
        calculationAttachImageVideoCount(descriptions);
        Log.v("test", "text size=" + mTextImageModel.getListText().size());
        Log.v("test", "image size=" + mTextImageModel.getListImage().size());
        Log.v("test", "video size=" + mTextImageModel.getListVideo().size());
        // Creates only the text views missing from the pool and reuses the existing ones;
        // addTextView sets their size and padding again.
        for (int i = mTextImageModel.getListText().size(); i < mTextImageModel.getTextCount(); i++) {
            SelectableTextView tv = new SelectableTextView(mContext);
            tv.setGravity(Gravity.TOP);
            // Converts the padding from dp to pixels for the left and right sides; top and bottom
            // stay zero.
            tv.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, App.getContext()
                    .getResources().getDisplayMetrics()), 0, (int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, App.getContext().getResources()
                            .getDisplayMetrics()), 0);
            tv.setTextSize(textsize);
            tv.setLineSpacing(DimenUtils.dip2px(mContext, 9), 1.0f);
            mTextImageModel.getListText().add(tv);
        }

        for (int i = mTextImageModel.getListImage().size(); i < mTextImageModel.getImageCount(); i++) {
            ImageView imageview = new ImageView(mContext);
            mTextImageModel.getListImage().add(imageview);
        }

        for (int i = mTextImageModel.getListVideo().size(); i < mTextImageModel.getVideoCount(); i++) {
            // Each video slot keeps its inflated root plus its thumbnail and play-icon images for
            // loadVideo.
            View view = LayoutInflater.from(mContext).inflate(R.layout.videolayout, null);
            TextImageModel.VideoView video = new TextImageModel.VideoView();
            video.rootView = view;
            video.imageview = (ImageView) view.findViewById(R.id.image_background);
            video.imageVideo = (ImageView) view.findViewById(R.id.image_video);
            mTextImageModel.getListVideo().add(video);
        }
    }

    /**
     * 计算除去html格式标签中的图片和视频
     *
     * @param descriptions
     */
    private void calculationAttachImageVideoCount(String[] descriptions) {
        if (PublicUtil.isNotEmpty(attach)) {
            for (int i = 0, j = attach.size(); i < j; i++) {
                String download = attach.get(i).getDownload().trim();
                if (download.startsWith("http://")) {
                    if (download.endsWith("jpg") || download.endsWith("jpeg") || download.endsWith("png") ||
                            download.endsWith("gif")) {

                        mTextImageModel.setImageCount(mTextImageModel.getImageCount() + 1);
                    } else if (download.endsWith("mp4")) {
                        mTextImageModel.setVideoCount(mTextImageModel.getVideoCount() + 1);
                    }
                }
            }
        }
    }

    /**
     * 计算文本，图片，视频跟content相关的
     *
     * @param descriptions
     */
    private void calculationTextImageVideoCount(String[] descriptions) {
        // Uses the same classification as setContent, so each counted segment gets exactly one
        // pooled view.
        for (int i = 0; i < descriptions.length; i++) {
            String text = descriptions[i];
            if (text.startsWith("image") || text.startsWith("video") || "</p>".equals(text) || "\n".equals(text)) {
                if (text.startsWith("image")) {
                    mTextImageModel.setImageCount(mTextImageModel.getImageCount() + 1);
                } else if (text.startsWith("video")) {
                    mTextImageModel.setVideoCount(mTextImageModel.getVideoCount() + 1);
                }
            } else {
                mTextImageModel.setTextCount(mTextImageModel.getTextCount() + 1);
            }
        }
    }

    /**
     * 添加文本view 分层显示
     *
     * @param content
     */
    private void addTextView(String content, SelectableTextView tv) {
        tv.setGravity(Gravity.TOP);
        tv.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, App.getContext()
                .getResources().getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                padding, App.getContext().getResources().getDisplayMetrics()), 0);
        tv.setTextSize(textsize);
        tv.setLineSpacing(DimenUtils.dip2px(mContext, 9), 1.0f);
        // Gives the view both the raw segment and its HTML-parsed spans.
        tv.setContent(content);
        tv.setSpanText(HtmlCompat.getInstance().fromHtml(content, mContext));
        // A tap and a long press both call the shared callback; the long press returns true, so
        // the event is consumed.
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textViewClick != null) {
                    textViewClick.click();
                }
            }
        });
        tv.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (textViewClick != null) {
                    textViewClick.click();
                }
                return true;
            }
        });
        this.addView(tv);
    }

    /**
     * 加载图片
     */
    private void loadImage(final String url, ImageView imageview) {
        this.addView(imageview);
        if (isImageload) {
            TuwenHunpai.getInstance().loadPic(mContext, url, imageview);
        } else {
            TuwenHunpai.getInstance().loadLocalPic(mContext, imageview, R.mipmap.no_showimage);
        }
        // The tag is set before the URL is appended, so it equals this URL's index in urls; for
        // example, the third image added gets tag 2.
        imageview.setTag(urls.size());
        urls.add(url);

        // Captured per view: when pictures are off, the first tap loads the real picture and flips
        // this view's flag, and later taps open the image viewer at this position.
        final boolean finalShowimage = isImageload;
        imageview.setOnClickListener(new OnClickListener() {
            boolean finalShowimage1 = finalShowimage;

            @Override
            public void onClick(View v) {
                if (finalShowimage1) {
                    OpenActivity.getInstance().openImageActivity(mContext,
                            (Integer) v.getTag(), urls);
                } else {
                    TuwenHunpai.getInstance().loadPic(mContext, url, (ImageView) v);
                    finalShowimage1 = true;
                }
            }
        });
        imageview.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (textViewClick != null) {
                    textViewClick.click();
                }
                return true;
            }
        });
    }

    /**
     * 加载视频
     *
     * @param url       下载地址
     * @param videoView 控件管理类
     */
    private void loadVideo(final String url, TextImageModel.VideoView videoView) {
        ImageView imageview = videoView.imageview;
        ImageView imageVideo = videoView.imageVideo;

        // The video URL itself is handed to the picture loader for the thumbnail.
        if (isImageload) {
            TuwenHunpai.getInstance().loadPic(mContext, url, imageview);
        } else {
            TuwenHunpai.getInstance().loadLocalPic(mContext, imageview, R.mipmap.no_showimage);
        }

        // Both the play icon and the thumbnail open the video player with the same URL.
        imageVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenActivity.getInstance().openVideoActivity(mContext, url);
            }
        });

        imageview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenActivity.getInstance().openVideoActivity(mContext, url);
            }
        });

        // Video URLs never enter urls, so image indexes are unaffected by videos placed between
        // images.
        this.addView(videoView.rootView);
    }

    /**
     * 处理返回的图片和视频附件
     */
    private void dealAnalysisHTML() {
        // Runs after the segment walk, so attachments always follow the content. Each match takes
        // the pool slot at the current count and then increments it.
        for (int i = 0, j = attach.size(); i < j; i++) {
            String download = attach.get(i).getDownload().trim();
            if (download.startsWith("http://")) {
                if (download.endsWith("jpg") || download.endsWith("jpeg") || download.endsWith("png") ||
                        download.endsWith("gif")) {

                    loadImage(download, mTextImageModel.getListImage().get(mTextImageModel.getImageCount()));
                    mTextImageModel.setImageCount(mTextImageModel.getImageCount() + 1);
                } else if (download.endsWith("mp4")) {

                    loadVideo(download, mTextImageModel.getListVideo()
                            .get(mTextImageModel.getVideoCount()));
                    mTextImageModel.setVideoCount(mTextImageModel.getVideoCount() + 1);
                }
            }
        }
    }

    /**
     * Single callback for taps and long presses on text and for long presses on images.
     */
    public interface TextViewClick {
        void click();
    }

    public void setTextViewClick(TextViewClick textViewClick) {
        this.textViewClick = textViewClick;
    }
}
