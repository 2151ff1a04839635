/*
 * Runs a screen where the user writes a comment or reply in a rich HTML editor and can add emoji
 * and local photos before posting it. Pressing the right top-bar button first rewrites the editor
 * HTML through urlMap, which turns emoji tags into expression codes and local image paths into
 * uploaded URLs. It then uploads any local images not yet uploaded, one request each. When every
 * queued image has succeeded, it rewrites the image tags into id placeholders and posts through
 * NewsHttpService. The request callback builds a result entity for the caller and closes the
 * screen. urlMap, netUrlMap and uploadSucList persist across send attempts, and isUpload stops a
 * second send while one is running.
 */
package com.huawei.ihuaweiframe.news.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.http.BaseService;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.interfaces.callback.ImageUploadCallback;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.photoselector.model.PhotoModel;
import com.huawei.ihuaweibase.utils.AndroidBug5497Workaround;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.common.constant.UrlContent;
import com.huawei.ihuaweiframe.common.emoji.Expression;
import com.huawei.ihuaweiframe.common.emoji.FaceFragment;
import com.huawei.ihuaweiframe.common.others.LoadingDialog;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.common.view.TopBarView;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.login.extract.ZUtil;
import com.huawei.ihuaweiframe.login.view.VersionDialog;
import com.huawei.ihuaweiframe.news.fragment.NewCommentMoreFragment;
import com.huawei.ihuaweiframe.news.request.NewsHttpService;
import com.huawei.ihuaweiframe.news.view.RichEditor;
import com.huawei.ihuaweimodel.news.entity.AddVoteEntity;
import com.huawei.ihuaweimodel.news.entity.CommentReplyEntity;
import com.huawei.ihuaweimodel.news.entity.NewsCommentInfoEntity;
import com.huawei.ihuaweimodel.news.entity.ReplyList;
import com.huawei.mjet.utility.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as the click listener for the bold, italic and underline buttons, the photo button and
 * the emoji and attachment toggles, so a single onClick dispatches on the view id.
 */
public class AddCommentActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.add_comment_topbar)
    private TopBarView topBar;

    /**
     * Opens the photo picker; onClick ignores taps that come within 1000 ms of the last accepted
     * one.
     */
    @ViewInject(R.id.new_photo_iv)   //图片进入
    private ImageView imgViewPhoto;

    @ViewInject(R.id.comment_content_richeditor)
    private RichEditor mEditor;

    //表情view参数
    private FaceFragment mFaceFragment;
    /**
     * Container holding both the emoji fragment and the attachment fragment, which are shown or
     * hidden inside it.
     */
    @ViewInject(R.id.attach_fragment_wrapper_component)
    private LinearLayout attachLinearLayout;

    private FragmentManager mFragmentManager;
    /**
     * Track which of the two fragments is currently shown; onClickFace and onClickAttach flip
     * them, and setFragmentState clears both.
     */
    private boolean isShowFace, isShowAttach;
    //传值参数
    private int addComment;
    //新闻
    private String tid, newstype;
    //社区
    private String fid, pid;
    //回复的参数
    private String parentId, toMaskId, tomaskname;

    @ViewInject(R.id.motion)
    private ImageView mImageFace;
    @ViewInject(R.id.attachment)
    private ImageView mImageAttach;
    private NewCommentMoreFragment mAttachFragment;
    @ViewInject(R.id.tv_bold)
    private ImageView tvBold;
    @ViewInject(R.id.tv_italics)
    private ImageView tvItalic;
    @ViewInject(R.id.tv_underline)
    private ImageView tvUnderline;
    /**
     * True while the fragment container has been opened from the emoji or attachment button; the
     * back key closes the container first instead of asking to discard the draft.
     */
    private boolean isShowFragment;


    /**
     * Built on first use by createCancelDialog and reused afterwards.
     */
    private VersionDialog cancelDialog;
    /**
     * Local image paths queued by the current send; the upload callback compares it with
     * uploadSucList to detect when every queued image is done.
     */
    private List<String> uploadList;
    /**
     * Maps text to be found in the editor HTML to its replacement: an emoji img tag maps to the
     * expression code, and a local image path maps to its uploaded URL.
     */
    private Map<String, String> urlMap = new HashMap<>();
    /**
     * Maps each uploaded URL to the picture id returned by the upload, read by
     * requstForsendMessage to build placeholders.
     */
    private Map<String, String> netUrlMap = new HashMap<>();
    /**
     * Local paths already uploaded successfully; it is never cleared, so a retry after a failure
     * skips these images.
     */
    private List<String> uploadSucList = new ArrayList<>();

    //服务部分
    private Feature<AddVoteEntity> addEntity;
    private String contentForSend = "";

    private LoadingDialog loadingDialog;
    /**
     * Bottom bar that is made visible again whenever the editor is tapped.
     */
    @ViewInject(R.id.ll_new_bottom)
    private LinearLayout llPic;
    /**
     * Time in milliseconds of the last photo-button tap that opened the picker, used for the 1000
     * ms throttle.
     */
    private long lastClickPhoto;


    /**
     * Receives the result of the post request; the id check against addEntity ignores callbacks
     * for any other request id.
     */
    private ResultCallback callbalk = new ResultCallback() {
        @Override
        public void onSuccess(int reqid) {
            if (addEntity != null && addEntity.getId() == reqid) {
                loadingDialog.dismiss();
                LogUtils.error("fffffffff" + addEntity.getData().getDesc());
                // Rebuilds the content from the current editor HTML so the returned entity carries
                // the text with emoji codes and uploaded URLs substituted.
                contentForSend = setNetUrlByLocal(mEditor.getHtml());
                commentSuccess();
            }
        }

        @Override
        public void onFail(int ids, String error, Exception e) {
            // If the error equals either of the two known server messages, a toast appears only
            // when it also contains the not-working-time text; any other error shows the generic
            // failure toast.
            if (error.equals(getString(R.string.str_addcomment_time))
                    || error.equals(getString(R.string.str_addcomment_no_querity))) {
                if (error.contains(getString(R.string.str_addcomment_not_work_time))) {
                    ToastUtils.showToast(error);
                }
            } else {
                ToastUtils.showToast(getString(R.string.str_addcomment_comment_failed));
            }
            // Clearing the flag lets the user press send again; on success it stays set because
            // the activity finishes.
            isUpload = false;
            loadingDialog.dismiss();
        }
    };
    /**
     * Set when a send starts and cleared on request or upload failure, so the right button only
     * shows a sending toast while a send is running.
     */
    private boolean isUpload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_add_comment);
        AndroidBug5497Workaround.assistActivity(this);
        setSwipeBackEnable(false);
        // Mode flag, 0 by default: 0 posts a comment, any other value posts a reply, and
        // commentSuccess treats 1 and 4 differently.
        addComment = getIntent().getIntExtra("addcomment", 0);
        newstype = getIntent().getStringExtra("newstype");
        //新闻
        tid = getIntent().getStringExtra("newsId");
        //社区
        fid = getIntent().getStringExtra("Fid");
        pid = getIntent().getStringExtra("pid");
        //回复
        parentId = getIntent().getStringExtra("parentId");
        toMaskId = getIntent().getStringExtra("MaskId");
        tomaskname = getIntent().getStringExtra("maskName");
        initView();
        initRichEditorView();
        initdata();
        setListener();
        // Created last; it is only used after user actions, which happen after onCreate returns.
        loadingDialog = new LoadingDialog(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always consumes the event: it closes an open fragment container, otherwise it shows
        // the discard dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (attachLinearLayout != null && isShowFragment) {
                setLayoutVisiable(View.GONE);
                isShowFragment = false;
                isShowFace = false;
                return true;
            } else {
                createCancelDialog();
                topBar.setRightFocusable(R.mipmap.error_right);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setListener() {

        mImageFace.setOnClickListener(this);
        mImageAttach.setOnClickListener(this);
        tvBold.setOnClickListener(this);
        tvItalic.setOnClickListener(this);
        tvUnderline.setOnClickListener(this);
        imgViewPhoto.setOnClickListener(this);
        topBar.setClickListener(new TopBarView.OnClickListener() {
            @Override
            public void onRightBtnClick(View id) {
                if (ZUtil.isClickEffect()) {
                    PublicUtil.hidenSoftInput(context, mEditor);
                    // The HTML with emoji tags already turned into codes and uploaded images
                    // turned into URLs, which is what the checks and the upload pass work on.
                    contentForSend = setNetUrlByLocal(mEditor.getHtml());
                    // The length limit counts the HTML markup too, with only "&nbsp;" removed and
                    // the ends trimmed.
                    String contentTrim = contentForSend.replace("&nbsp;", "");
                    // Content made only of non-breaking spaces or whitespace counts as empty and
                    // gets the prompt toast at the end. Checks run in order: length, network, then
                    // in-flight send.
                    if (!StringUtils.isEmptyOrNull(contentForSend) && contentTrim.trim().length() != 0) {
                        if (contentTrim.trim().length() > 2000) {
                            ToastUtils.showToast(getString(R.string.doc_content_length_error));
                        } else if (!isNetworkInfo()) {
                            ToastUtils.showToast(getString(R.string.str_idcodeactivity_no_network));
                        } else if (isUpload) {
                            ToastUtils.showToast(getString(R.string.str_addcomment_sending));
                        } else {
                            isUpload = true;
                            loadingDialog.setMessage(getString(R.string.str_addcomment_sending));
                            loadingDialog.show();
                            // Sends at once when there are no non-emoji images or all are already
                            // uploaded. Otherwise each distinct path not yet uploaded is queued
                            // and uploaded, and the upload callback sends. Example: picList [a, b,
                            // a] with a uploaded earlier queues only b and starts one upload.
                            List<String> picList = getAllPicFromHtml(contentForSend);
                            if (PublicUtil.isNotEmpty(picList) && !uploadSucList.containsAll(picList)) {
                                uploadList = new ArrayList<>();
                                for (String picStr : picList) {
                                    if (!uploadList.contains(picStr) && !uploadSucList.contains(picStr)) {
                                        uploadList.add(picStr);
                                        upLoadImage(picStr);
                                    }
                                }
                            } else {
                                requstForsendMessage(contentForSend);
                            }
                        }
                    } else {
                        ToastUtils.showToast(getString(R.string.doc_content_send));
                    }
                }
            }

            @Override
            public void onLeftBtnClick(View id) {
                // An empty draft closes without asking; anything else needs confirmation.
                if (mEditor.getHtml().isEmpty()) {
                    finish();
                } else {
                    createCancelDialog();
                }
            }
        });
        // Keeps the bold, italic and underline buttons in step with the style at the editor
        // cursor.
        mEditor.setOnDecorationChangeListener(new RichEditor.OnDecorationStateListener() {

            @Override
            public void onStateChangeListener(String text, List<RichEditor.Type> types) {
                setButtonStyle(types);
            }
        });
        // Tapping the text closes the fragment container and brings back the bottom bar so typing
        // has room.
        mEditor.setOnRichEditorClickListener(new RichEditor.OnRichEditorClickListener() {
            @Override
            public void onClick() {
                llPic.setVisibility(View.VISIBLE);
                setLayoutVisiable(View.GONE);
            }
        });
    }

    /**
     * The OK button dismisses the dialog and finishes the activity, discarding the draft.
     */
    private void createCancelDialog() {
        if (cancelDialog == null) {
            cancelDialog = new VersionDialog(context);
            cancelDialog.setTitle(getString(R.string.str_editresumeactivity_giveup));
            cancelDialog.setOKListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                    finish();
                }
            });
        }
        cancelDialog.show();
    }

    /**
     * 获取html中所有的图片url
     *
     * @param html
     * @return
     */
    private List<String> getAllPicFromHtml(String html) {
        List<String> picList;
        if (TextUtils.isEmpty(html)) {
            picList = null;
        } else {
            picList = new ArrayList<>();
            String rIMG = "<img.*?src=(\"(.*?)\").*?>";
            Pattern p = Pattern.compile(rIMG, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
            Matcher m = p.matcher(html);
            String picUrl;
            while (m.find()) {
                picUrl = m.group(2);
                if (!picUrl.contains("android_asset/emoji")) {
                    picList.add(picUrl);
                }
            }
        }
        return picList;
    }

    /**
     * Returns false when there is no active network or it reports not available, otherwise true.
     */
    private boolean isNetworkInfo() {
        boolean res = true;
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            res = false;
            LogUtils.error("else");
        }
        return res;
    }

    /**
     * 评论成功处理设置
     */
    //评论成功
    private void commentSuccess() {
        switch (addComment) {
            case 0:   // 评论
                NewsCommentInfoEntity newscommentinfo = new NewsCommentInfoEntity();
                newscommentinfo.setContent(contentForSend);
                newscommentinfo.setMaskName(SharePreferenceManager.getMaskName(context));
                newscommentinfo.setIstips("0");
                // Drops the last three characters of the returned end time; a 19-character value
                // keeps its first 16.
                newscommentinfo.setcTime(addEntity.getData().getEndTime().substring(0, addEntity.getData().getEndTime().length() - 3));
                newscommentinfo.setTipscount("0");
                newscommentinfo.setReplyList(new ReplyList());
                newscommentinfo.getReplyList().setData(new ArrayList<CommentReplyEntity>());
                newscommentinfo.setMaskId(SharePreferenceManager.getMaskId(context));
                newscommentinfo.setPid(addEntity.getData().getPid());
                newscommentinfo.setFaceurl(SharePreferenceManager.getFaceurl(context));
                newscommentinfo.setUname(SharePreferenceManager.getUserId(context));

                // Returns the launching intent, so its original extras go back along with
                // "comment" and "pid".
                Intent intent = getIntent();
                intent.putExtra("comment", newscommentinfo);
                intent.putExtra("pid", pid);
                setResult(RESULT_OK, intent);
                break;
            case 1:  //回复
                CommentReplyEntity comment = new CommentReplyEntity();
                comment.setContent(contentForSend);
                comment.setMaskId(SharePreferenceManager.getMaskId(context));
                comment.setMaskName(SharePreferenceManager.getMaskName(context));
                comment.setToMaskId(toMaskId);
                comment.setToMaskName(tomaskname);
                comment.setParentId(parentId);
                // Unlike the comment case, the reply keeps the full end time.
                comment.setcTime(addEntity.getData().getEndTime().toString());
                comment.setUname(SharePreferenceManager.getUserId(context));
                Intent intent1 = getIntent();
                intent1.putExtra("comment", comment);
                intent1.putExtra("pid", pid);
                setResult(RESULT_OK, intent1);
                break;
            case 4://评论回复  提示文字
                ToastUtils.showToast(getString(R.string.str_addcomment_huifu_success));
                break;
        }
        finish();
    }


    /**
     * 恢复网络图片的url
     *
     * @param contentForSend
     * @return
     */
    private String setNetUrlByLocal(String contentForSend) {
        for (Map.Entry<String, String> item : urlMap.entrySet()) {
            String localUrl = item.getKey();
            contentForSend = contentForSend.replace(localUrl, item.getValue());
            contentForSend = contentForSend.replace(localUrl.replace("&", "&amp;"), item.getValue());
        }
        return contentForSend;
    }

    private void initdata() {
    }

    /**
     * Creates both fragments and adds them hidden before the emoji listener is attached; the
     * listener registers each inserted emoji in urlMap.
     */
    private void initView() {
        topBar.toggleLeftView(R.mipmap.new_close_text);
        topBar.toggleRightView(R.mipmap.error_right);
        topBar.toggleRightBackgroundSelector(context.getResources().getDrawable(R.drawable.topbar_right_select_selector));
        //表情fragment
        mFaceFragment = new FaceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "0");
        mFaceFragment.setArguments(bundle);
        //添加附件fragment
        mAttachFragment = new NewCommentMoreFragment();
        mFragmentManager = getSupportFragmentManager();
        addFragmentToLayout();
        mEditor.getSettings().setSavePassword(false);
        mFaceFragment.setEmojiClickListener(new FaceFragment.OnEmojiClickListener() {
            @Override
            public void emojiClick(Expression expression) {
                // 负数是删除键(和聊天输入框一样, 空白格也按删除处理)
                if (expression.getDrableId() < 0) {
                    mEditor.deleteBackward();
                    return;
                }
                // Turns the drawable id into its resource name, so the inserted image is the
                // bundled emoji asset of the same name.
                String name = getResources().getResourceEntryName(expression.getDrableId());
                String file = "file:///android_asset/emoji/" + name + ".png";
                mEditor.insertEmojiImage(file, "alt");
                // The key has to match the tag exactly as the editor writes it, including width
                // and height 20; otherwise setNetUrlByLocal leaves the image in place and
                // getAllPicFromHtml still skips it as an emoji.
                urlMap.put("<img src=\"file:///android_asset/emoji/" + name + ".png\" alt=\"alt\" width=\"20\" height=\"20\">", expression.getCode());
            }
        });
    }

    /**
     * add fragment to fragment container
     */
    private void addFragmentToLayout() {
        if (mFragmentManager != null) {
            FragmentTransaction tr = mFragmentManager.beginTransaction();
            tr.add(R.id.attach_fragment_wrapper_component, mFaceFragment,
                    "face_fragment");
            tr.add(R.id.attach_fragment_wrapper_component, mAttachFragment,
                    "attach_fragment");
            tr.hide(mFaceFragment);
            tr.hide(mAttachFragment);
            tr.commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        // Focus goes back to the editor before every button action, so styling applies at the
        // cursor.
        mEditor.focusEditor();
        switch (v.getId()) {
            case R.id.tv_bold:
                mEditor.setBold();
                isShowFragment = false;
                // Flips the button state right away; the decoration listener later sets it from
                // the editor's actual style.
                setFontSelected(tvBold);
                setLayoutVisiable(View.GONE);
                PublicUtil.showSoftInput(context, mEditor);
                setFragmentState();
                break;
            case R.id.tv_italics:
                mEditor.setItalic();
                isShowFragment = false;
                setFontSelected(tvItalic);
                setLayoutVisiable(View.GONE);
                PublicUtil.showSoftInput(context, mEditor);
                setFragmentState();
                break;
            case R.id.tv_underline:
                mEditor.setUnderline();
                isShowFragment = false;
                setFontSelected(tvUnderline);
                setLayoutVisiable(View.GONE);
                PublicUtil.showSoftInput(context, mEditor);
                setFragmentState();
                break;
            case R.id.new_photo_iv:
                isShowFragment = false;
                PublicUtil.hidenSoftInput(context, mEditor);
                setLayoutVisiable(View.GONE);
                setFragmentState();
                // Only the first tap within any 1000 ms window opens the picker.
                if (System.currentTimeMillis() - lastClickPhoto > 1000) {
                    lastClickPhoto = System.currentTimeMillis();
                    startImageUI();
                }
                break;
            case R.id.motion:
                onClickFace();
                break;
            case R.id.attachment:
                onClickAttach();
                break;
            default:
                break;
        }
    }

    /**
     * Resets both toggles and both icons to the unpressed state.
     */
    private void setFragmentState() {
        isShowFace = false;
        isShowAttach = false;
        mImageFace.setImageResource(R.mipmap.new_comment_motion);
        mImageAttach.setImageResource(R.mipmap.new_comment_attachment);
    }

    private void startImageUI() {
        // Passes the number of non-emoji images already in the editor, or 0 when the HTML is
        // empty; the HTML is parsed twice.
        OpenActivity.getInstance().openPhotoSelectorActivity(context, "Comment", getAllPicFromHtml(mEditor.getHtml()) == null ? 0 : getAllPicFromHtml(mEditor.getHtml()).size(), 0);
    }

    /**
     * Toggles the emoji panel: the first tap shows it and hides attachments, a second tap hides
     * both. The container stays visible and isShowFragment stays true in both cases, and
     * isShowAttach is cleared so the next attachment tap shows it.
     */
    public void onClickFace() {
        if (mFragmentManager != null) {
            PublicUtil.hidenSoftInput(context, mEditor);
            setLayoutVisiable(View.VISIBLE);
            FragmentTransaction tr = mFragmentManager.beginTransaction();
            isShowFragment = true;
            if (!isShowFace) {
                tr.show(mFaceFragment);
                tr.hide(mAttachFragment);
                mImageFace.setImageResource(R.mipmap.new_comment_motion_p);
                mImageAttach.setImageResource(R.mipmap.new_comment_attachment);
                isShowFace = true;
            } else {
                isShowFace = false;
                mImageFace.setImageResource(R.mipmap.new_comment_motion);
                mImageAttach.setImageResource(R.mipmap.new_comment_attachment);
                tr.hide(mFaceFragment);
                tr.hide(mAttachFragment);
            }
            isShowAttach = false;
            tr.commit();
        }
    }

    /**
     * Mirrors onClickFace for the attachment panel: a second tap hides both fragments while the
     * container stays visible, and isShowFace is cleared.
     */
    public void onClickAttach() {
        if (mFragmentManager != null) {
            PublicUtil.hidenSoftInput(context, mEditor);
            setLayoutVisiable(View.VISIBLE);
            FragmentTransaction tr = mFragmentManager.beginTransaction();
            isShowFragment = true;
            if (!isShowAttach) {
                tr.show(mAttachFragment);
                tr.hide(mFaceFragment);
                mImageFace.setImageResource(R.mipmap.new_comment_motion);
                mImageAttach.setImageResource(R.mipmap.new_comment_attachment_p);
                isShowAttach = true;
            } else {
                isShowAttach = false;
                tr.hide(mFaceFragment);
                tr.hide(mAttachFragment);
                mImageFace.setImageResource(R.mipmap.new_comment_motion);
                mImageAttach.setImageResource(R.mipmap.new_comment_attachment);
            }
            isShowFace = false;
            tr.commit();
        }
    }

    /**
     * Also resets both toggle icons, so callers that want a pressed icon must set it after this
     * call, as onClickFace and onClickAttach do.
     */
    public void setLayoutVisiable(int visible) {
        mImageFace.setImageResource(R.mipmap.new_comment_motion);
        mImageAttach.setImageResource(R.mipmap.new_comment_attachment);
        attachLinearLayout.setVisibility(visible);
    }

    /**
     * 设置按钮状态
     *
     * @param imagBtn
     */
    private void setFontSelected(ImageView imagBtn) {
        if (imagBtn.isSelected()) {
            imagBtn.setSelected(false);
        } else {
            imagBtn.setSelected(true);
        }
    }

    /**
     * Sets the editor to fill its parent with 16-size black text and a placeholder hint.
     */
    private void initRichEditorView() {
        mEditor.setEditorHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        mEditor.setEditorWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mEditor.setEditorFontSize(16);
        mEditor.setEditorFontColor(Color.BLACK);
        mEditor.setPadding(9, 6, 9, 9);
        mEditor.setPlaceholder(App.getContext().getResources().getString(R.string.comment_content));

    }

    /**
     * 改变按钮选中 状态
     *
     * @param types
     */
    private void setButtonStyle(List<RichEditor.Type> types) {
        setSelectorFalse();
        for (RichEditor.Type type : types) {
            if (type == RichEditor.Type.BOLD) {
                tvBold.setSelected(true);
            } else if (type == RichEditor.Type.ITALIC) {
                tvItalic.setSelected(true);
            } else if (type == RichEditor.Type.UNDERLINE) {
                tvUnderline.setSelected(true);
            }
        }
    }

    private void setSelectorFalse() {
        tvBold.setSelected(false);
        tvItalic.setSelected(false);
        tvUnderline.setSelected(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with a non-zero result is handled; anything except RESULT_OK with a
        // "photos" extra returns without changes.
        if (resultCode != 0
                && requestCode == 0) {
            // 相册发送原图
            if (resultCode != RESULT_OK || data == null
                    || !data.getExtras().containsKey("photos")) {
                return;
            }
            List<PhotoModel> list = (List<PhotoModel>) data.getExtras()
                    .getSerializable("photos");
            if (list != null) {
                for (int i = 0, size = list.size(); i < size; i++) {
                    String fileName = list.get(i).getOriginalPath();
                    // Each chosen photo goes in as an img tag with its local original path, which
                    // the send step later finds and uploads.
                    mEditor.insertImage(fileName, "alt");
                }
            }
        }
    }

    /**
     * 上传单个图片
     *
     * @param url 图片本地地址
     */
    private void upLoadImage(final String url) {
        BaseService.getInstance().upLoadImage(context, UrlContent.UPLOADIMAGEURL, url, new ImageUploadCallback() {
            @Override
            public void onSuccess(String localUrl, String netUrl, String picId) {
                netUrlMap.put(netUrl, picId);
                urlMap.put(localUrl, netUrl);
                uploadSucList.add(localUrl);
                //判断全部图片是否上传完毕
                if (uploadSucList.containsAll(uploadList)) {
                    String contentForSend = setNetUrlByLocal(mEditor.getHtml());
                    //发布
                    requstForsendMessage(contentForSend);
                }
            }

            @Override
            public void onFail(String localUrl, Throwable t) {
                ToastUtils.showToast(getString(R.string.str_meinfoactivity_upload_image_failed2));
                loadingDialog.dismiss();
                isUpload = false;
            }
        });
    }

    /**
     * Replaces each uploaded image tag written exactly as <img src="URL" alt="alt"> with a
     * placeholder holding its picture id. Example: id 42 gives "[img::::42:::| ...::]". A tag in
     * any other form is left unchanged.
     */
    private void requstForsendMessage(String contentForSend) {
        String contentSend = contentForSend;
        for (Map.Entry<String, String> item : urlMap.entrySet()) {
            String netUrl = item.getValue();
            String picId = netUrlMap.get(netUrl);
            String oldString = "<img src=\"" + netUrl + "\" alt=\"alt\">";
            String format = "[img::::" + picId + ":::| width=\"undefined\" height=\"undefined\" style=\"width:480px;height:400px;\"::]";
            contentSend = contentSend.replace(oldString, format);
        }
        // Mode 0 posts a comment with the news id and type; any other mode posts a reply that also
        // carries the thread ids, the user's own mask id and the target mask id.
        if (addComment == 0) { //评论
            addEntity = NewsHttpService.getInstance().addReplay(context, callbalk, tid, contentSend, newstype);
        } else { // 回复
            addEntity = NewsHttpService.getInstance().addPostCommentReplay(context, callbalk, tid, contentSend, newstype, fid, pid, parentId, SharePreferenceManager.getMaskId(context), toMaskId);
        }
    }


    /**
     * Returns the editor used by this activity.
     */
    public RichEditor getmEditor() {
        return mEditor;
    }

    /**
     * Replaces only the field; the listeners and settings made in onCreate stay on the previous
     * editor.
     */
    public void setmEditor(RichEditor mEditor) {
        this.mEditor = mEditor;
    }
}
