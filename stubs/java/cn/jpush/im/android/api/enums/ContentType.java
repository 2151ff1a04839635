// Stand-in for JMessage (JPush IM SDK): the kind of a message's content (text, image, voice, file).
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, file
}
