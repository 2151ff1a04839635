// Stand-in for JMessage (JPush IM SDK): the answer to JMessageClient.getUserInfo.
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.UserInfo;

public abstract class GetUserInfoCallback {
    public abstract void gotResult(int status, String desc, UserInfo info);
}
