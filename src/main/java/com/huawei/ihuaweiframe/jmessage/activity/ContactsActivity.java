/*
 * Shows the user's friends in a list indexed by an alphabet side bar. onCreate wires the views and
 * shows any cached friends. onResume reloads that cache and starts a network fetch. The shared
 * callback takes only the response for the latest request in fakeData. It then fills display names
 * and index letters, sorts the list, runs ZUtil.zSet4SideBar2, refreshes the adapter and writes
 * the list back to the cache. The loading dialog appears only when the cache is empty, and either
 * callback branch dismisses it.
 */
package com.huawei.ihuaweiframe.jmessage.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.http.BaseService;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.HttpRequstParams;
import com.huawei.ihuaweibase.http.bean.PageResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.view.SideBar;
import com.huawei.ihuaweiframe.common.constant.UrlContent;
import com.huawei.ihuaweiframe.common.others.LoadingDialog;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.jmessage.adapter.ContactsAdapter;
import com.huawei.ihuaweiframe.jmessage.entity.SideBarHead;
import com.huawei.ihuaweiframe.jmessage.entity.ZFriend;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.login.extract.ZUtil;

import java.util.Collections;
import java.util.List;

public class ContactsActivity extends BaseActivity {

    @ViewInject(R.id.llLocaleContacts)
    private LinearLayout llLocaleContacts;
    @ViewInject(R.id.lvLocaleContacts)
    private ListView lvLocaleContacts;
    @ViewInject(R.id.sideBar)
    private SideBar sideBar;
    @ViewInject(R.id.tvWord)
    private TextView tvWord;
    /**
     * Handle for the most recent friends request; onSuccess reads its id and its parsed data.
     */
    private Feature<PageResultForJob<ZFriend>> fakeData;
    private ContactsAdapter adapter;
    private LoadingDialog loadingDialog;

    private ResultCallback callback = new ResultCallback() {
        @Override
        public void onSuccess(int id) {
            loadingDialog.dismiss();
            // The id check applies only the response of the request stored last in fakeData. When
            // onResume replaces fakeData, a response to the earlier request is ignored, though the
            // dialog is still dismissed.
            if (fakeData != null && fakeData.getId() == id) {
                PageResultForJob<ZFriend> data = fakeData.getData();
                if (data != null) {
                    List<ZFriend> myFriends = data.getData();
                    // Names and letters are filled in before sorting and before zSet4SideBar2
                    // runs, so both see the final values.
                    initMyFriends(myFriends);
                    Collections.sort(myFriends);
                    ZUtil.zSet4SideBar2(myFriends);
                    adapter.update(myFriends);
                    SharePreferenceManager.saveZFriendlist(context, myFriends);
                }
            }
        }

        @Override
        public void onFail(int id, String msg, Exception e) {
            loadingDialog.dismiss();
            LogUtils.error(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jmessage_contactsactivity);
        // The local contacts screen opens only when ZUtil.isClickEffect() returns true.
        llLocaleContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZUtil.isClickEffect()) {
                    OpenActivity.getInstance().openLocaleContactsActivity(context);
                }
            }
        });
        // Must run before the cache check below, because that check calls adapter.update.
        initListView();

        // Created after the adapter. The fetch that dismisses it starts in onResume, which follows
        // onCreate.
        loadingDialog = new LoadingDialog(context);
        List<ZFriend> myFriends = SharePreferenceManager.getZFriendlistFormCache(context);
        if (!myFriends.isEmpty()) {
            adapter.update(myFriends);
        } else {
            loadingDialog.show();
        }

    }

    /**
     * 获取我的好友
     */
    private void getMyFriends() {
        // Arguments are passed in order: user id, service name "myFriendService", method "find".
        fakeData = getMyFriends(callback, SharePreferenceManager.getUserId(context), "myFriendService",
                "find");
    }

    /**
     * Picks each friend's display name in this order: the mark name stored for the w3 account,
     * then the nickname, then the w3 account. It overwrites the nickname with the chosen name,
     * then derives pinyin and an upper-case index letter. For pinyin "wang" the letter is "W". A
     * character that SideBarHead rejects becomes "#".
     */
    private void initMyFriends(List<ZFriend> myFriends) {
        for (ZFriend z : myFriends) {
            String name = SharePreferenceManager.getMarkName(context, z.getW3Account());
            if (TextUtils.isEmpty(name)) {
                name = z.getNickName();
                if (TextUtils.isEmpty(name)) {
                    name = z.getW3Account();
                }
            }
            z.setNickName(name);
            String pyName = ZUtil.getPinyin(name);
            z.setPyName(pyName);
            String s = String.valueOf(pyName.charAt(0)).toUpperCase();
            z.setLetter((SideBarHead.getInstance().isSideBarHead(s)) ? s : "#");
        }
    }

    /**
     * Side bar touches jump to the first row for that letter. getPositionByWord returns -1 when
     * there is no such row, and the list then stays where it is. A row tap opens a screen for that
     * friend's w3 account.
     */
    private void initListView() {
        adapter = new ContactsAdapter(context);
        lvLocaleContacts.setAdapter(adapter);
        sideBar.setTextView(tvWord);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                int position = adapter.getPositionByWord(s);
                if (position != -1) {
                    lvLocaleContacts.setSelection(position);
                }
            }
        });
        lvLocaleContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OpenActivity.getInstance()
                        .openOtherActivity(context, adapter.getItem(position).getW3Account());
            }
        });
        tvWord.setVisibility(View.GONE);
    }

    /**
     * Each resume shows the cached list again and starts a new fetch. The new fetch replaces
     * fakeData, so only its response is applied.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tvWord.setVisibility(View.GONE);
        adapter.update(SharePreferenceManager.getZFriendlistFormCache(context));
        getMyFriends();
    }

    /**
     * The template class PageResultForJob and the parameter class ZFriend make the response parse
     * into a page of friends. The returned Feature supplies the id that the callback matches, and
     * later holds the data.
     */
    private Feature<PageResultForJob<ZFriend>> getMyFriends(ResultCallback resultCallback,
                                                            Object... params) {
        HttpRequstParams requstParams = new HttpRequstParams(context, resultCallback);
        requstParams.setTemplateClass(PageResultForJob.class);
        requstParams.setParameterClass(ZFriend.class);
        requstParams.setRequestUrl(UrlContent.GET_FRIENDS);
        Feature<PageResultForJob<ZFriend>> feature = BaseService.getInstance()
                .sendAsyncTask(requstParams, params);
        return feature;
    }
}
