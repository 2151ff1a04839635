// Stand-in for JMessage (JPush IM SDK): a registered IM user. The avatar, when set, is a local image file.
package cn.jpush.im.android.api.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

public class UserInfo {
    private final String userName;
    private final String appKey;
    String avatar;
    private String nickname;

    /** The fields updateMyInfo can change. */
    public enum Field {
        nickname
    }

    public UserInfo(String userName, String appKey) {
        this.userName = userName;
        this.appKey = appKey;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAvatar() {
        return avatar;
    }

    /** Set by JMessageClient.updateUserAvatar. */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** Status 0 with the decoded avatar; 871310 when there is none or it can't be read. */
    public void getAvatarBitmap(final GetAvatarBitmapCallback callback) {
        final Bitmap bitmap = avatar == null ? null : BitmapFactory.decodeFile(avatar);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    callback.gotResult(0, "Success", bitmap);
                } else {
                    callback.gotResult(871310, "avatar not found", null);
                }
            }
        });
    }

    @Override
    public String toString() {
        return "UserInfo{" + userName + "}";
    }
}
