// Stand-in for JMessage (JPush IM SDK): a group, the target of a group conversation.
package cn.jpush.im.android.api.model;

public class GroupInfo {
    private final long groupID;
    private final String groupName;

    public GroupInfo(long groupID, String groupName) {
        this.groupID = groupID;
        this.groupName = groupName;
    }

    public long getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }
}
