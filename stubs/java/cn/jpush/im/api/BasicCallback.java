// Stand-in for JMessage (JPush IM SDK): the status callback of a call; status 0 is success, others are the SDK's error codes.
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int status, String desc);
}
