/*
 * Turns a chosen ShareMode plus the data from an OnShareListener into a ShareSDK share or an
 * email. The public share checks the listener and whether the target app is installed, then sends
 * mail, shares a bare image, or builds a ShareModel. The private mode overload resolves an image
 * on a worker thread and maps the mode to a platform name. The model overload fills ShareParams
 * through platformDoDifferen and starts the share. Platform callbacks are posted as messages to
 * the shared handler, which shows the result toasts.
 */
package com.huawei.ihuaweiframe.common.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.huawei.ihuaweibase.utils.ImagesUtil;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.share.interfaces.OnShareListener;
import com.huawei.ihuaweiframe.common.util.CommonUtil;
import com.huawei.ihuaweimodel.community.entity.ShareDataModel;
import com.huawei.ihuaweimodel.community.entity.ShareModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 分享工厂
 */
public final class ShareFactory {
    /**
     * These are the what codes of every callback message. shareImgByWeiXin uses the same numbers
     * as literals.
     */
    public static final int SHARE_SUCCESS = 0;
    public static final int SHARE_ERROR = 1;
    public static final int SHARE_CANCEL = 2;


    /**
     * Path of the fallback image, appended to the external storage directory. copyDefaultIcon
     * writes it once, and the mode overload of share reuses it.
     */
    private static final String DEFLAUT_FILENAME = "/ihuawei/" + "share_icon_default" + ".png";
    /**
     * The single instance. ShareSDK is initialized only when it is first built, and the context
     * passed to the first getInstance call is kept for every later call.
     */
    private static ShareFactory instance;
    private Context mContext;

    private ShareFactory(Context _context) {
        this.mContext = _context;
        ShareSDK.initSDK(_context);
    }

    /**
     * Later calls ignore their argument and return the first instance, so its context and handler
     * outlive any dialog that asked for it.
     */
    public static ShareFactory getInstance(Context _context) {
        if (null == instance) {
            instance = new ShareFactory(_context);
        }
        return instance;
    }


    /**
     * Every path starts with a waiting toast. A null listener or null data ends with a failure
     * toast. A missing app for the chosen mode ends with that app's own toast and no share.
     */
    public void share(ShareMode _mode, final OnShareListener _shareListener) {
        ToastUtils.showToast(mContext.getString(R.string.str_share_waite));
        if (null == _shareListener || null == _shareListener.getShareDataModel()) {
            Toast.makeText(mContext, mContext.getString(R.string.str_share_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        ShareDataModel dataModel = _shareListener.getShareDataModel();
        if ((_mode == ShareMode.SHARE_TENCENT_QQ || _mode == ShareMode.SHARE_TENCENT_QQ_ZONE)
                && !PublicUtil.isAvilible(mContext, "com.tencent.mobileqq")) {
            // 提示是否安装QQ
            ToastUtils.showToast(mContext.getResources().getString(R.string.share_failed_qq));
            return;
        }
        if ((_mode == ShareMode.SHARE_WEIXIN || _mode == ShareMode.SHARE_WEIXIN_MOMENTS) && !PublicUtil.isAvilible(mContext, "com.tencent.mm")) {
            // 提示是否安装微信
            ToastUtils.showToast(mContext.getResources().getString(R.string.share_failed_weixin));
            return;
        }
        // When the weibo app is missing, only a toast is shown. When it is installed, this mode
        // falls through to the general ShareModel branch at the end.
        if (_mode == ShareMode.SHARE_XINLAN_WEIBO && !PublicUtil.isAvilible(mContext, "com.sina.weibo")) {
            // 提示是否安装微博
            ToastUtils.showToast(mContext.getResources().getString(R.string.share_failed_weibo));
        } else if (_mode == ShareMode.SHARE_MAIL) {
            // Mail goes around ShareSDK. The recipient is empty, and the body is the summary, a
            // newline, then the web URL.
            PublicUtil.sendEmail(mContext, "", dataModel.getShareTitle(), dataModel.getShareSummary() + "\n" + dataModel.getShareWebUrl());
        } else if (_shareListener.getShareType() == 21 && (_mode == ShareMode.SHARE_WEIXIN || _mode == ShareMode.SHARE_WEIXIN_MOMENTS)) {
            // With share type 21, the two chat modes post only the image with its title, skipping
            // the web page layout built below.
            ShareFactory.getInstance(mContext).shareImgByWeiXin(_mode, dataModel.getShareTitle(), dataModel.getShareImgUrl());
        } else {
            ShareModel shareModel = new ShareModel();
            shareModel.setTitle(dataModel.getShareTitle());
            shareModel.setNetUrl(dataModel.getShareImgUrl());
            String webUrl = dataModel.getShareWebUrl();
            shareModel.setWebUrl(webUrl);
            // The summary goes through cutoutText and then gets " _" appended; platformDoDifferen
            // reuses this text as the share text.
            String text = CommonUtil.cutoutText(dataModel.getShareSummary(), "") + " _";
            shareModel.setText(text);
            // Passing true makes the next overload drop any stored authorization before sharing.
            share(_mode, shareModel, true);
        }
    }

    // 微信分享图片
    public void shareImgByWeiXin(final ShareMode mode, final String title, final String netUrl) {
        // Runs on a new thread so the platform share does not block the caller. Results come back
        // only through the handler.
        new Thread(new Runnable() {
            public void run() {
                // Only the two chat modes set a name; any other mode leaves it null.
                String name = null;
                if (mode == ShareMode.SHARE_WEIXIN) {
                    name = Wechat.NAME;
                } else if (mode == ShareMode.SHARE_WEIXIN_MOMENTS) {
                    name = WechatMoments.NAME;
                }
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_IMAGE);
                sp.setTitle(title);
                sp.setImageUrl(netUrl);
                Platform platform = ShareSDK.getPlatform(mContext, name);
                // 分享回调
                platform.setPlatformActionListener(new PlatformActionListener() {
                    public void onError(Platform platform, int action, Throwable t) {
                        // What 1 equals SHARE_ERROR, 0 equals SHARE_SUCCESS and 2 equals
                        // SHARE_CANCEL, so these messages take the same handler paths as the other
                        // share overload's messages.
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        message.obj = t;
                        message.arg1 = action;
                        handler.sendMessage(message);
                    }

                    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                        Message message = handler.obtainMessage();
                        message.what = 0;
                        message.arg1 = action;
                        message.obj = platform;
                        handler.sendMessage(message);
                    }

                    public void onCancel(Platform platform, int action) {
                        Message message = handler.obtainMessage();
                        message.what = 2;
                        message.arg1 = action;
                        handler.sendMessage(message);
                    }
                });
                // 执行图片分享
                platform.share(sp);
            }
        }).start();
    }


    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that first
     * creates ShareFactory. Its toasts run on that thread, not on the worker threads that send the
     * messages.
     */
    private Handler handler = new Handler() {
        public void handleMessage(final Message _msg) {
            switch (_msg.what) {
                case SHARE_SUCCESS:
                    // Success is announced only when obj is not a Platform, or when its name is
                    // none of the four listed. So QQ and QZone completions get a toast, while the
                    // chat, mail and weibo completions stay silent.
                    if (!(_msg.obj instanceof Platform)
                            || (!((Platform) _msg.obj).getName().equals(WechatMoments.NAME)
                            && !((Platform) _msg.obj).getName().equals(Wechat.NAME)
                            && !((Platform) _msg.obj).getName().equals(Email.NAME)
                            && !((Platform) _msg.obj).getName().equals(SinaWeibo.NAME))) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.share_success));
                    }
                    break;
                case SHARE_ERROR:
                    // The error is first told apart by the exception's simple class name, then by
                    // text in its toString. Anything else gets the generic failure text, and every
                    // error is also logged.
                    String expName = _msg.obj.getClass().getSimpleName();
                    String failtext;
                    if ("WechatClientNotExistException".equals(expName)
                            || "WechatTimelineNotSupportedException".equals(expName)
                            || "WechatFavoriteNotSupportedException".equals(expName)) {
                        failtext = mContext.getResources().getString(R.string.share_failed_weixin);
                    } else if ("QQClientNotExistException".equals(expName)) {
                        failtext = mContext.getResources().getString(R.string.share_failed_qq);
                    } else if (_msg.obj.toString().contains("prevent duplicate publication"))
                        failtext = mContext.getResources().getString(R.string.share_failed_re);
                    else if (_msg.obj.toString().contains("Text too long"))
                        failtext = mContext.getResources().getString(R.string.share_failed_sizeoo);
                    else {
                        failtext = mContext.getResources().getString(R.string.share_failed);
                    }
                    ToastUtils.showToast(failtext);
                    LogUtils.info(_msg.obj.toString());
                    break;
                // A cancel shows nothing.
                case SHARE_CANCEL:
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 分享
     *
     * @param _mode       分享形式
     * @param _shareModel 分享内容
     */
    private void share(final ShareMode _mode, final ShareModel _shareModel, final boolean _isClear) {
        // The image download and the platform share both run on this worker thread, away from the
        // caller.
        new Thread(new Runnable() {
            public void run() {
                Bitmap bitmap = ImagesUtil.loadImageFromNetwork(_shareModel.getNetUrl());
                String tmpmntUrl = "";
                // If there is no URL or the download returns null, the bundled logo is copied to
                // external storage and its path is used. Otherwise mntUrl stays empty and only the
                // network URL is passed on.
                if (TextUtils.isEmpty(_shareModel.getNetUrl()) || null == bitmap) {// 图片不存在时，分享默认图片
                    boolean isSucess = copyDefaultIcon(mContext);
                    if (isSucess) {
                        tmpmntUrl = Environment.getExternalStorageDirectory().getAbsoluteFile() + DEFLAUT_FILENAME;
                    }
                }
                _shareModel.setMntUrl(tmpmntUrl);
                // 设置各自平台的name
                String name = null;
                // SHARE_GROUP_FRIEND and SHARE_TENCENT_WEIBO match none of these branches and
                // leave name null.
                if (_mode == ShareMode.SHARE_WEIXIN) {
                    name = Wechat.NAME;
                } else if (_mode == ShareMode.SHARE_WEIXIN_MOMENTS) {
                    name = WechatMoments.NAME;
                } else if (_mode == ShareMode.SHARE_TENCENT_QQ) {
                    name = QQ.NAME;
                } else if (_mode == ShareMode.SHARE_TENCENT_QQ_ZONE) {
                    name = QZone.NAME;
                } else if (_mode == ShareMode.SHARE_XINLAN_WEIBO) {
                    name = SinaWeibo.NAME;
                } else if (_mode == ShareMode.SHARE_MAIL) {
                    name = Email.NAME;
                }
                _shareModel.setPlatfromName(name);
                share(_shareModel, _isClear);

            }
        }).start();
    }

    /**
     * 是否存在帐号
     *
     * @return 对应平台的帐号是否有效
     */
    public boolean hasAccount(final ShareMode modes) {

        // 设置各自平台的name
        String name = null;
        // Uses the same mode-to-name mapping as the mode overload of share. The result is the
        // platform's isValid, which is also logged.
        if (modes == ShareMode.SHARE_WEIXIN) {
            name = Wechat.NAME;
        } else if (modes == ShareMode.SHARE_WEIXIN_MOMENTS) {
            name = WechatMoments.NAME;
        } else if (modes == ShareMode.SHARE_TENCENT_QQ) {
            name = QQ.NAME;
        } else if (modes == ShareMode.SHARE_TENCENT_QQ_ZONE) {
            name = QZone.NAME;
        } else if (modes == ShareMode.SHARE_XINLAN_WEIBO) {
            name = SinaWeibo.NAME;
        } else if (modes == ShareMode.SHARE_MAIL) {
            name = Email.NAME;
        }
        final Platform platform = ShareSDK.getPlatform(mContext, name);
        LogUtils.info("isValid  " + platform.isValid());
        return platform.isValid();

    }

    /**
     * 分享
     *
     * @param _shareModel 分享内容
     * @param _isClear    是否清除已有授权
     */
    private void share(final ShareModel _shareModel, boolean _isClear) {
        // Runs on the worker thread started by the mode overload.
        Platform.ShareParams sp = new Platform.ShareParams();
        Platform platform = ShareSDK.getPlatform(mContext, _shareModel.getPlatfromName());
        // 清除token后，会重新要求输入账号密码
        if (_isClear && platform.isValid()) {
            platform.removeAccount();
            ShareSDK.removeCookieOnAuthorize(true);
        }

        // The params are filled before the listener is set and before share is called, so the
        // platform receives a complete set.
        platformDoDifferen(sp, _shareModel);
        platform.setPlatformActionListener(new PlatformActionListener() {
            public void onError(Platform platform, int action, Throwable t) {
                Message message = handler.obtainMessage();
                message.what = SHARE_ERROR;
                message.obj = t;
                message.arg1 = action;
                handler.sendMessage(message);
            }

            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                Message message = handler.obtainMessage();
                message.what = SHARE_SUCCESS;
                message.arg1 = action;
                message.obj = platform;
                handler.sendMessage(message);
            }

            public void onCancel(Platform platform, int action) {
                Message message = handler.obtainMessage();
                message.what = SHARE_CANCEL;
                message.arg1 = action;
                handler.sendMessage(message);
            }
        });
        // Starts the share. The callbacks become SHARE_ERROR, SHARE_SUCCESS or SHARE_CANCEL
        // messages, with the action in arg1.
        platform.share(sp);
    }

    /**
     * 各个平台的分享形式
     *
     * @param _sp         分享参数
     * @param _shareModel 分享内容
     */
    private void platformDoDifferen(Platform.ShareParams _sp, ShareModel _shareModel) {
        // Each platform gets its own set of fields. A name that matches no branch leaves the
        // params empty.
        String platfromName = _shareModel.getPlatfromName();
        if (platfromName.equals(Wechat.NAME) || platfromName.equals(WechatMoments.NAME)) {
            _sp.setShareType(Platform.SHARE_WEBPAGE);
            // Moments titles also carry the text after "(": for example, title "News" and text "Hi
            // _" give "News(Hi _".
            if (platfromName.equals(WechatMoments.NAME))
                _sp.setTitle(_shareModel.getTitle() + "(" + _shareModel.getText());
            else
                _sp.setTitle(_shareModel.getTitle());
            _sp.setText(_shareModel.getText());
            _sp.setUrl(_shareModel.getWebUrl());
            // Both image sources are set when present, and mntUrl is non-empty only when the
            // fallback logo was used.
            if (!TextUtils.isEmpty(_shareModel.getNetUrl())) {
                _sp.setImageUrl(_shareModel.getNetUrl());
            }
            if (!TextUtils.isEmpty(_shareModel.getMntUrl())) {
                _sp.setImagePath(_shareModel.getMntUrl());
            }
        } else if (platfromName.equals(QQ.NAME) || platfromName.equals(QZone.NAME)) {
            // text是分享文本，所有平台都需要这个字段
            _sp.setTitle(_shareModel.getTitle());// 标题
            // The title links to the web URL, and the site is set to the app name string.
            _sp.setTitleUrl(_shareModel.getWebUrl());  //标题的超链接
            _sp.setText(_shareModel.getText());//文本

            if (!TextUtils.isEmpty(_shareModel.getNetUrl())) {
                _sp.setImageUrl(_shareModel.getNetUrl());
            }
            if (!TextUtils.isEmpty(_shareModel.getMntUrl())) {
                _sp.setImagePath(_shareModel.getMntUrl());
            }
            _sp.setSite(mContext.getResources().getString(R.string.app_name));
        } else if (platfromName.equals(SinaWeibo.NAME)) {
            // Weibo posts as an image. The text is the title with the web URL appended directly
            // when the URL is non-empty, so "News" and "u" give "Newsu".
            _sp.setShareType(Platform.SHARE_IMAGE);
            if (!TextUtils.isEmpty(_shareModel.getWebUrl())) {
                _sp.setText(_shareModel.getTitle() + _shareModel.getWebUrl());
            } else {
                _sp.setText(_shareModel.getTitle());
            }
            if (!TextUtils.isEmpty(_shareModel.getNetUrl())) {
                _sp.setImageUrl(_shareModel.getNetUrl());
            }
            if (!TextUtils.isEmpty(_shareModel.getMntUrl())) {
                _sp.setImagePath(_shareModel.getMntUrl());
            }
        } else if (platfromName.equals(Email.NAME)) {
            // Email gets only the text and the network image URL, and the URL is set even when it
            // is empty.
            _sp.setText(_shareModel.getText());
            _sp.setImageUrl(_shareModel.getNetUrl());
        }
    }

    /**
     * 取出默认的图片
     *
     * @param _mContext
     */
    private boolean copyDefaultIcon(Context _mContext) {
        // Returns true when the file already exists or was written. It returns false only when the
        // output stream cannot be opened.
        boolean success = true;
        try {
            File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + DEFLAUT_FILENAME);
            // An existing file is reused as it is.
            if (!file.exists()) {// 文件已存在则不再写入
                Bitmap bitmap = BitmapFactory.decodeResource(_mContext.getResources(), R.mipmap.ihuawei_logo);
                FileOutputStream out = new FileOutputStream(file);
                try {
                    // PNG is lossless, so the quality argument 0 is ignored.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 0, out);// 转为PNG
                } finally {
                    try {
                        // A failure to close is only logged, and the result stays true.
                        out.close();
                    } catch (IOException e) {
                        LogUtils.error(e.getMessage());
                    }
                }
            }
        } catch (FileNotFoundException e) {
            LogUtils.error(e.getMessage());
            success = false;
        }

        return success;
    }


}
