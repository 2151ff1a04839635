/*
 * Drives the messages tab of HomeActivity and the screens it opens, under Robolectric. StubServer
 * holds the server state, while ImServer and JMessageClient hold the chat side. Each test signs in
 * one user, fixes its uid and registers two IM accounts. It then opens the home screen on the
 * messages tab with home(), waits for the conversation list with conversations() and taps rows by
 * index. Activities started by a tap are caught by started(), which skips intents of other
 * classes, and built by open(), so a test walks from one screen to the next in order. Assertions
 * read views, StubServer.state(), preferences, notifications, toasts, dialogs and popups.
 */
package com.huawei.ihuaweiframe.jmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.huawei.ihuaweiframe.JobsTestSupport.idle;
import static com.huawei.ihuaweiframe.JobsTestSupport.signIn;
import static com.huawei.ihuaweiframe.JobsTestSupport.text;
import static com.huawei.ihuaweiframe.JobsTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.ImServer;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

import com.huawei.ihuaweibase.photoselector.model.PhotoModel;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshListView;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweiframe.JobsTestSupport;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.activity.DeptActivity;
import com.huawei.ihuaweiframe.home.HomeActivity;
import com.huawei.ihuaweiframe.jmessage.activity.ChatActivity;
import com.huawei.ihuaweiframe.jmessage.activity.ContactsActivity;
import com.huawei.ihuaweiframe.jmessage.activity.JobSubscribeActivity;
import com.huawei.ihuaweiframe.jmessage.activity.LocaleContactsActivity;
import com.huawei.ihuaweiframe.jmessage.activity.SearchFriendActivity;
import com.huawei.ihuaweiframe.jmessage.fragment.JMessageFragment;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.activity.MeSystemMessageActivity;
import com.huawei.ihuaweiframe.me.activity.OtherActivity;
import com.huawei.ihuaweiframe.me.activity.RemarkActivity;
import com.huawei.ihuaweiframe.message.activity.MessageDetailActivity;
import com.huawei.ihuaweiframe.news.activity.AddCommentActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

/** Jobs 54–65: messages, chat and contacts, through App and the real screens against the replacement server and IM. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    private static final String PHONE = "13800000001";
    /**
     * The other IM account. Tests send texts from it, and log in as it to read the far side of a
     * chat.
     */
    private static final String FRIEND = "lisi01";

    @Rule
    public final JobsTestSupport support = new JobsTestSupport();

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        signIn(app, PHONE);
        SharedPreferencesUtil.putString(app, "uid", "5531");
        // register takes the user name and password, so each account's password equals its name,
        // and a test can log in as either side.
        JMessageClient.register(PHONE, PHONE, null);
        JMessageClient.register(FRIEND, FRIEND, null);
    }

    // ------------------------------------------------------------------ conversation list (54, 55, 60)

    @Test
    public void job54_conversationListShowsUnreadCountAndLastMessage() {
        // Two texts from the friend make one conversation with two unread messages, and the later
        // text is the expected preview.
        ImServer.sendText(FRIEND, PHONE, "在吗");
        ImServer.sendText(FRIEND, PHONE, "你好");
        HomeActivity home = home();
        ListView list = conversations(home);
        // Index 3 is the first conversation, after the three header rows.
        View row = row(list, 3);
        assertEquals(FRIEND, text(row, R.id.message_title));
        assertEquals("2", text(row, R.id.tvUnreadCount));
        assertEquals("你好", text(row, R.id.message_preview));

        // what comes while the chat is open is read there: back in the list, the row and the badge show the IM's count
        list.performItemClick(row, 3, 3);
        ChatActivity chat = open(home, ChatActivity.class);
        ImServer.sendText(FRIEND, PHONE, "还在吗");
        idle();
        chat.finish();
        TextView badge = (TextView) home.findViewById(R.id.rb_main_message_number);
        // the badge then counts only the notices: 2 unread replies, 2 departments that viewed the resume, 2 system messages
        waitUntil(() -> row(list, 3).findViewById(R.id.tvUnreadCount).getVisibility() == View.GONE
                && "6".equals(badge.getText().toString()));
    }

    @Test
    public void job55_pinMarkReadAndDeleteAConversation() {
        ImServer.sendText(FRIEND, PHONE, "你好");
        ListView list = conversations(home());
        // The long-click listener is called directly to open the row's option dialog, which is
        // then taken from ShadowDialog as the latest one.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 3), 3, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_MoveToTop).performClick();
        // Pinning is stored in the messageTop preference, and the wait checks that its value ends
        // with the friend's account name.
        waitUntil(() -> SharedPreferencesUtil.getString(app, "messageTop").endsWith(FRIEND));

        // row() inflates a fresh view on each call, so the reads after this click show the
        // adapter's state after the mark-read.
        withText(row(list, 3), "标记已读").performClick();
        assertEquals(0, JMessageClient.getSingleConversation(FRIEND, "").getUnReadMsgCnt());
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.tvUnreadCount).getVisibility());

        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 3), 3, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        // After the delete only the three header rows remain, and the IM holds no conversation.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(JMessageClient.getConversationList().isEmpty());
    }

    @Test
    public void job60_offlineBannerOpensWirelessSettings() {
        HomeActivity home = home();
        View fragment = fragment(home).getView();
        // Clearing the active network and broadcasting CONNECTIVITY_ACTION makes the fragment see
        // the device as offline, and idle(100) lets the receiver run.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(100);
        View banner = fragment.findViewById(R.id.conv_list_header);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        // A null type takes the next started intent of any class, which here must carry the
        // wireless settings action.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started(home, null).getAction());
    }

    // ------------------------------------------------------------------ chat (56)

    @Test
    public void job56_chatSendsTextEmojiVoiceAndPhoto() throws Exception {
        ImServer.sendText(FRIEND, PHONE, "你好");
        HomeActivity home = home();
        ListView list = conversations(home);
        list.performItemClick(row(list, 3), 3, 3);
        ChatActivity chat = open(home, ChatActivity.class);
        ListView messages = (ListView) chat.findViewById(R.id.chat_list);
        // Before anything is sent, the chat holds only the one incoming text.
        assertEquals(1, messages.getAdapter().getCount());

        ((EditText) chat.findViewById(R.id.chat_input_et)).setText("好的[face:1]");
        chat.findViewById(R.id.send_msg_btn).performClick();

        chat.findViewById(R.id.switch_voice_ib).performClick();
        View voice = chat.findViewById(R.id.voice_btn);
        // The voice button records while it is pressed: a down event, 2.5 s of idle time, then an
        // up event at the same point.
        voice.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(2500);
        voice.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));

        chat.findViewById(R.id.add_file_btn).performClick();
        idle(100);
        chat.findViewById(R.id.btn_pic_select).performClick();
        // The picker intent is kept so the result goes back to that same request. The photos extra
        // carries one PhotoModel for a zero-length temp PNG.
        Intent pick = shadowOf(chat).getNextStartedActivity();
        File photo = File.createTempFile("photo", ".png");
        new FileOutputStream(photo).close();
        ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
        photos.add(new PhotoModel(photo.getPath()));
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
        idle(100);
        // Four rows: the incoming text plus the sent text, voice and photo.
        assertEquals(4, messages.getAdapter().getCount());

        // the friend's side now holds the three messages
        JMessageClient.login(FRIEND, FRIEND, null);
        List<Message> got = JMessageClient.getSingleConversation(PHONE, "").getAllMessage();
        assertEquals("好的[face:1]", ((TextContent) got.get(1).getContent()).getText());
        assertEquals(ContentType.voice, got.get(2).getContentType());
        assertEquals(ContentType.image, got.get(3).getContentType());
    }

    @Test
    public void job56_messageNotificationOpensTheChat() throws Exception {
        HomeActivity home = home();
        ImServer.sendText(FRIEND, PHONE, "你好");
        idle();
        // one notification tells of the message (the others are the pushes the server sends again)
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()
                .stream().filter(n -> FRIEND.equals(String.valueOf(shadowOf(n).getContentTitle()))).collect(Collectors.toList());
        assertEquals(1, shown.size());
        // Sending the content intent acts as a tap, and the chat it starts must target the friend.
        shown.get(0).contentIntent.send();
        idle();
        assertEquals(FRIEND, started(home, ChatActivity.class).getStringExtra("targetId"));
    }

    // ------------------------------------------------------------------ header rows (57, 58, 59)

    @Test
    public void job57_systemMessagesListAndDelete() {
        HomeActivity home = home();
        ListView list = conversations(home);
        // the 2 messages the server pushes again on the tab's re-sync have arrived and been kept
        waitUntil(() -> SharePreferenceManager.getPushDataEntityList(app).size() == 2);
        // Row 0 is the system messages header.
        row(list, 0).performClick();
        MeSystemMessageActivity system = open(home, MeSystemMessageActivity.class);
        ListView messages = (ListView) system.findViewById(R.id.me_face_system_lv);
        waitUntil(() -> messages.getAdapter().getCount() == 2);
        // The notice may be in either of the two rows, so row 0 is checked for the 系统通知 label
        // first and row 1 is taken otherwise.
        int notice = withText(row(messages, 0), "系统通知") != null ? 0 : 1;
        assertNotNull(withText(row(messages, notice), "系统通知"));
        // Deleting removes the notice from both the list and the kept preference list, leaving one
        // of two.
        withText(row(messages, notice), "删除").performClick();
        assertEquals(1, messages.getAdapter().getCount());
        assertEquals(1, SharePreferenceManager.getPushDataEntityList(app).size());
        assertEquals(null, withText(row(messages, 0), "系统通知"));
    }

    @Test
    public void job58_repliesListAndReply() {
        HomeActivity home = home();
        ListView list = conversations(home);
        // the tab has fetched and kept the 2 replies; the list shows them from there and its own fetch adds none again
        waitUntil(() -> SharePreferenceManager.getMessagelistFormCache(app).size() == 2);
        // Row 1 is the replies header.
        row(list, 1).performClick();
        MessageDetailActivity replies = open(home, MessageDetailActivity.class);
        PullToRefreshListView pull = (PullToRefreshListView) replies.findViewById(R.id.listView);
        ListView rows = listIn(pull);
        // The header load view going GONE marks the end of the list's own fetch. The count then
        // leaves out header and footer rows.
        waitUntil(() -> pull.getHeadLoadView().getVisibility() == View.GONE);
        assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        View first = row(rows, rows.getHeaderViewsCount());
        assertEquals("王五", text(first, R.id.user_name_tv));
        // Each tap in this test follows a pause of idle(600) rather than coming straight after the
        // previous one.
        idle(600);
        first.findViewById(R.id.reply_to_bt).performClick();
        assertEquals(AddCommentActivity.class.getName(), started(replies, AddCommentActivity.class).getComponent().getClassName());
        // the row opens its source on the comments page
        idle(600);
        first.performClick();
        android.app.Activity source = open(replies, com.huawei.ihuaweiframe.news.activity.NewsInfoActivity.class);
        // Index 1 of the view pager is the page the reply row opens.
        assertEquals(1, ((android.support.v4.view.ViewPager) source.findViewById(R.id.newsinfo_viewpage)).getCurrentItem());
    }

    @Test
    public void job59_whoViewedMeListsTheDepartments() {
        HomeActivity home = home();
        ListView list = conversations(home);
        // Row 2 is the header for the departments that viewed the resume.
        row(list, 2).performClick();
        JobSubscribeActivity who = open(home, JobSubscribeActivity.class);
        // listIn accepts either a ListView or a wrapper view, and returns the first ListView found
        // inside.
        ListView rows = listIn(who.findViewById(R.id.lvDepartment));
        // Header and footer rows are subtracted, so 2 means exactly two department rows.
        waitUntil(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 2);
    }

    // ------------------------------------------------------------------ title-bar menu (61–65)

    @Test
    public void job61_friendListFromTheMenu() {
        // fromMenu opens the title-bar popup, taps the item and returns the activity it started,
        // built through open().
        ContactsActivity contacts = fromMenu(home(), R.id.contactItem, ContactsActivity.class);
        ListView rows = (ListView) contacts.findViewById(R.id.lvLocaleContacts);
        waitUntil(() -> rows.getAdapter().getCount() == 1);
        View row = row(rows, 0);
        assertEquals("李四", text(row, R.id.tvName));
        // The single friend row shows the letter head L, taken from the name's pinyin.
        assertEquals("L", text(row, R.id.tvWordHead));
    }

    @Test
    public void job62_phoneContactsShowWhoIsRegisteredAndInviteTheOthers() {
        // Registering the first phone contact as an IM account marks that contact as registered.
        // The second contact stays unregistered and shows the invite button.
        JMessageClient.register("13800000002", "13800000002", null);
        // Installs Contacts as the provider for the contacts authority, so the phone-book queries
        // read its fixed rows.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        ContactsActivity contacts = fromMenu(home(), R.id.contactItem, ContactsActivity.class);
        contacts.findViewById(R.id.llLocaleContacts).performClick();
        LocaleContactsActivity locale = open(contacts, LocaleContactsActivity.class);
        ListView rows = (ListView) locale.findViewById(R.id.lvLocaleContacts);
        // Waits for both contacts and for the registered label on the first row.
        waitUntil(() -> rows.getAdapter().getCount() == 2
                && row(rows, 0).findViewById(R.id.tvAlreadyRegisted).getVisibility() == View.VISIBLE);
        View other = row(rows, 1);
        assertEquals("赵六", text(other, R.id.tvName));
        other.findViewById(R.id.btInvite).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitUntil(() -> ShadowToast.showedToast("发送成功") || ShadowToast.showedToast("发送失败"));
        assertTrue(ShadowToast.showedToast("发送成功"));
        // The server must record exactly one SMS to the invited contact's number.
        assertEquals(1, StubServer.state().where("sms", "phoneNumber", "13900000006").size());
        row(rows, 1).findViewById(R.id.btInvite).performClick();
        assertTrue(ShadowToast.showedToast("您已邀请该好友了，请24小时候再试"));
    }

    @Test
    public void job63_searchAUserOpensTheProfile() throws InterruptedException {
        SearchFriendActivity search = fromMenu(home(), R.id.searchFriendItem, SearchFriendActivity.class);
        EditText input = (EditText) search.findViewById(R.id.et_search_friend);
        input.setText(FRIEND);
        Thread.sleep(1100); // typing takes a moment; the profile opener drops taps within 1 s of the search opener
        // The search is triggered by the IME search action on the input field.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent profile = started(search, OtherActivity.class);
        assertEquals(FRIEND, profile.getStringExtra("userId"));
    }

    @Test
    public void job64_profileRemoveAndAddFriendAndRemark() {
        // OtherActivity is built directly with the userId extra instead of being reached through
        // search.
        OtherActivity other = Robolectric.buildActivity(OtherActivity.class,
                new Intent(app, OtherActivity.class).putExtra("userId", FRIEND)).setup().get();
        TextView friend = (TextView) other.findViewById(R.id.tv_send_make_friends);
        // Waits for the profile name to load before reading the friend button's text.
        waitUntil(() -> "李四".equals(text(other.getWindow().getDecorView(), R.id.tv_other_name)));
        assertEquals("删除好友", friend.getText().toString());
        friend.performClick();
        waitUntil(() -> "加为好友".equals(friend.getText().toString()));
        // The signed-in user's friends field on the server is read as text, and it must lose the
        // friend and then regain it.
        assertFalse(StubServer.state().user(PHONE).get("friends").toString().contains(FRIEND));
        friend.performClick();
        waitUntil(() -> "删除好友".equals(friend.getText().toString()));
        assertTrue(StubServer.state().user(PHONE).get("friends").toString().contains(FRIEND));

        other.findViewById(R.id.rl_other_fragment_mark).performClick();
        // The remark editor is built from the captured intent, and its result is passed back to
        // the profile with receiveResult to finish the round trip.
        Intent edit = shadowOf(other).getNextStartedActivity();
        RemarkActivity remark = Robolectric.buildActivity(RemarkActivity.class, edit).setup().get();
        ((EditText) remark.findViewById(R.id.edt_mark)).setText("老王");
        remark.findViewById(R.id.titleRight).performClick();
        shadowOf(other).receiveResult(edit, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        assertEquals("老王", text(other.getWindow().getDecorView(), R.id.tv_me_fragment_introduce));
    }

    @Test
    public void job65_departmentsThatViewedMeOpenTheirJobs() {
        JobSubscribeActivity who = fromMenu(home(), R.id.departmentItem, JobSubscribeActivity.class);
        ListView rows = listIn(who.findViewById(R.id.lvDepartment));
        waitUntil(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 2);
        int first = rows.getHeaderViewsCount();
        // Taps the first department row after the headers, and the DeptActivity it starts must
        // carry a deptCode extra.
        rows.performItemClick(row(rows, first), first, first);
        assertNotNull(started(who, DeptActivity.class).getStringExtra("deptCode"));
    }

    // ------------------------------------------------------------------ helpers

    /** Phone book: 李四 (13800000002) and 赵六 (13900000006). */
    public static class Contacts extends JobsTestSupport.QueryProvider {
        /**
         * Any query under the phone content URI gets data rows filtered by selection: a null
         * selection keeps both contacts, one ending in 1 or 2 keeps that contact, and any other
         * ending gives an empty cursor. Every other URI gets both contacts, each with
         * has_phone_number set.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The URI is matched by prefix, so paths under the phone content URI also take this
            // branch.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor c = new MatrixCursor(new String[]{"contact_id", "display_name", "data1", "data4"});
                if (selection == null || selection.endsWith("1")) c.addRow(new Object[]{"1", "李四", "13800000002", "+8613800000002"});
                if (selection == null || selection.endsWith("2")) c.addRow(new Object[]{"2", "赵六", "13900000006", "+8613900000006"});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number"});
            c.addRow(new Object[]{"1", "李四", "1"});
            c.addRow(new Object[]{"2", "赵六", "1"});
            return c;
        }
    }

    /**
     * Builds a new HomeActivity on every call, clicks the messages tab and gives the switch 100 ms
     * of idle time.
     */
    private HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_main_message).performClick();
        idle(100);
        return home;
    }

    /**
     * Returns the first JMessageFragment held by the support fragment manager, and fails the test
     * if there is none.
     */
    private static JMessageFragment fragment(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof JMessageFragment) {
                return (JMessageFragment) f;
            }
        }
        throw new AssertionError("no message tab");
    }

    /** The message tab's list once the IM login has loaded it (3 header rows, then conversations). */
    private static ListView conversations(HomeActivity home) {
        ListView list = (ListView) fragment(home).getView().findViewById(R.id.listView);
        // The list fills only after the IM login, so this wait comes before the count check. The
        // count must equal 3 plus the number of IM conversations, for example 4 with one chat.
        waitUntil(() -> JMessageClient.getMyInfo() != null);
        waitUntil(() -> list.getAdapter().getCount() == 3 + JMessageClient.getConversationList().size());
        return list;
    }

    private static <T extends Activity> T fromMenu(HomeActivity home, int item, Class<T> type) {
        // iv_add opens a popup, and the item is looked up in the application's latest popup
        // window.
        fragment(home).getView().findViewById(R.id.iv_add).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        return open(home, type);
    }

    private static ListView listIn(View pullToRefresh) {
        return pullToRefresh instanceof ListView ? (ListView) pullToRefresh : find(pullToRefresh, ListView.class);
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a new row on each call, so the row reflects
        // the current data. measure(0, 0) measures it with unspecified sizes before it is read.
        View row = list.getAdapter().getView(position, null, list);
        row.measure(0, 0);
        return row;
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly, returning
     * null when none matches.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The next started activity of the given class (others are skipped); null type takes the next one. */
    private static Intent started(Activity a, Class<? extends Activity> type) {
        // Waits until an activity has been started, then takes it. Intents of another class, or
        // with no component, are dropped in a loop that waits for the next one.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = shadowOf(a).getNextStartedActivity();
        while (type != null && (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()))) {
            Intent skipped = intent;
            waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
            intent = shadowOf(a).getNextStartedActivity();
            // Each pass must take a new intent, because getting the same object twice would mean
            // the queue did not move on.
            assertFalse(skipped == intent);
        }
        return intent;
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Builds and sets up the activity from the caught intent, so its extras reach the new
        // activity.
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }
}
