// Stand-in for JMessage (JPush IM SDK): the kind of a conversation.
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single, group
}
