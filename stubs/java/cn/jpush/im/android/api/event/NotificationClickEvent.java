// Stand-in for JMessage (JPush IM SDK): posted to the registered receivers when the user taps a message notification.
// JMessageClient posts it when its notification of a message is tapped.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class NotificationClickEvent {
    private final Message message;

    public NotificationClickEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
