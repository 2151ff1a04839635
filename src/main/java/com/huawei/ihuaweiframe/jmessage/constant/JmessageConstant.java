/*
 * Shared constants for the messaging screens: integer request, result and refresh codes, string
 * keys for passing values between screens, a picture directory path, and a message count of 18.
 */
package com.huawei.ihuaweiframe.jmessage.constant;

public class JmessageConstant {

    public static final int REQUEST_CODE_TAKE_PHOTO = 4;
    public static final int REQUEST_CODE_SELECT_PICTURE = 6;
    public static final int RESULT_CODE_SELECT_PICTURE = 8;
    public static final int RESULT_CODE_BROWSER_PICTURE = 13;
    public static final int RESULT_CODE_CHAT_DETAIL = 15;
    public static final int RESULT_CODE_FRIEND_INFO = 17;
    public static final int REFRESH_GROUP_NAME = 3000;
    public static final int REFRESH_GROUP_NUM = 3001;

    public static final String GROUP_ID = "groupId";
    public static final String MEMBERS_COUNT = "membersCount";
    public static final String GROUP_NAME = "groupName";
    public static final String IS_GROUP = "isGroup";
    public static final String TARGET_ID = "targetId";
    public static final String TARGET_APP_KEY = "targetAppKey";
    public static final String DRAFT = "draft";
    public static final String PICTURE_DIR = "sdcard/JChatDemo/pictures/";
    public static final int PAGE_MESSAGE_COUNT = 18;
    public static final String MSGIDS = "msgIDs";

    public static final String NICKNAME = "nickname";

    public static final String NAME = "name";


    public static final String POSITION = "position";//位置
    public static final String LEADING = "loading";
}
