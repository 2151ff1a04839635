/*
 * Shows another user's profile, identified by the "userId" extra. From it the viewer can send a
 * message, view the photo, email or call the user, set a private remark name, and add or remove
 * the user as a friend. Three requests share one ResultCallback: onSuccess passes every id to
 * three handlers, and each acts only when the id matches its own Feature field. The profile
 * response fills the shared user entity, which the click handlers read later. The friend button's
 * label is the only record of friendship: onClick compares it with the add-friend string to choose
 * makeFriend or deleteFriend, so every handler that changes friendship also rewrites the label.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweibase.view.annotation.event.OnClick;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.others.LoadingDialog;
import com.huawei.ihuaweiframe.common.util.CommonUtil;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.common.view.CircleImageView;
import com.huawei.ihuaweiframe.jmessage.entity.ZFriend;
import com.huawei.ihuaweiframe.jmessage.util.DialogCreator;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweiframe.me.util.DataUtil;
import com.huawei.ihuaweiframe.me.util.MeConstant;
import com.huawei.ihuaweiframe.me.util.ValidateUtil;
import com.huawei.ihuaweimodel.me.entity.OtherEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OtherActivity extends BaseActivity {

    @ViewInject(R.id.iv_other_head)
    private CircleImageView otherHead;

    @ViewInject(R.id.tv_other_name)
    private TextView otherNameTV;

    @ViewInject(R.id.tv_other_tag)
    private TextView otherTagTV;

    @ViewInject(R.id.tv_send_message)
    private TextView msgTV;

    @ViewInject(R.id.tv_send_make_friends)
    private TextView addfriendTV;

    @ViewInject(R.id.tv_place)
    private TextView placeTV;

    @ViewInject(R.id.tv_phone)
    private TextView phoneTV;

    @ViewInject(R.id.tv_email)
    private TextView emailTV;

    @ViewInject(R.id.rl_other_fragment_mark)
    private RelativeLayout relAlias;

    @ViewInject(R.id.tv_me_fragment_introduce)
    private TextView markTV;

    /**
     * Handles for the three kinds of request. Each is null until its request is first sent, so the
     * callback checks for null before comparing ids.
     */
    private Feature<ResultForJob<OtherEntity>> otherInfoFeature;
    private Feature<ResultForJob<String>> addFriendFeature;
    private Feature<ResultForJob<String>> deleteFriendFeature;


    private LoadingDialog loadingDialog;
    private String userId;
    /**
     * Set when the profile response carries status 99, after which makeFriend refuses to send an
     * add request.
     */
    private boolean isEmpty;

    @ViewInject(R.id.other_view)
    private TextView topView;

    /**
     * Starts as an empty entity so the email and phone click handlers can read it before any
     * response arrives. A successful response replaces it with the server's entity.
     */
    private OtherEntity user = new OtherEntity();
    /**
     * Image URLs passed to the image viewer when the avatar is tapped. addData appends the avatar
     * URL when it is non-null.
     */
    private List<String> urls = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_layout);

        // The top spacer is resized to the status bar height only on API 19 and 20. On other
        // versions it keeps its layout height.
        if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topView
                    .getLayoutParams();
            params.height = getStatusBarHeight(this);
            topView.setLayoutParams(params);
        }

        otherHead.setHasSpaceWhite(true);
        loadingDialog = new LoadingDialog(context);
        // Null when the extra is missing. requestData then sends nothing, and makeFriend does
        // nothing.
        userId = getIntent().getStringExtra("userId");

        hideSendMessage();
        requestData();
    }

    /**
     * On the user's own profile, the remark row and both the message and friend buttons are
     * hidden. A null userId never equals the stored id, so in that case nothing is hidden.
     */
    private void hideSendMessage(){
        if(SharePreferenceManager.getUserId(context).equals(userId)){
            relAlias.setVisibility(View.GONE);
            msgTV.setVisibility(View.GONE);
            addfriendTV.setVisibility(View.GONE);
        }
    }

    private void requestData() {
        if(userId!=null){
            otherInfoFeature =MeHttpService.getOther(
                    this, callBack, SharePreferenceManager.getUserId(context), userId,
                    "myFriendService", "info");
            loadingDialog.show();
        }
    }

    private ResultCallback callBack = new ResultCallback() {
        @Override
        public void onSuccess(int featureId) {
            // Responses are not routed by kind. Each handler checks whether the id belongs to its
            // own request, so at most one of them acts.
            otherFeature(featureId);
            dealAddFriendFeature(featureId);
            dealDeleteFriendsFeature(featureId);
        }

        @Override
        public void onFail(int featureId, String error, Exception e) {
            // Failures of the profile and add requests show the error text in a toast, and the
            // profile case also closes the loading dialog.
            if (otherInfoFeature!=null&&featureId==otherInfoFeature.getId()) {
                loadingDialog.dismiss();
                ToastUtils.showToast(error);
            }
            if (addFriendFeature!=null&&featureId==addFriendFeature.getId()){
                ToastUtils.showToast(error);
            }
        }
    };

    private void otherFeature(int featureId){
        if (otherInfoFeature!=null&&featureId==otherInfoFeature.getId()){
            // For status 99 the screen is filled from userId alone. The name label shows it. It is
            // treated as a phone number when it is neither an otherIsW3Account match nor an email,
            // or as an email when it is one, and isEmpty is set. Any other status loads the
            // returned entity, provided both the wrapper and its data are non-null.
            if (otherInfoFeature.getStatus()==99){
                loadingDialog.dismiss();
                otherNameTV.setText(userId);
                user.setNickName(userId);

                if(!ValidateUtil.otherIsW3Account(userId) && !ValidateUtil.isEmailAccount(userId)){
                    setPhone(userId);
                    user.setTalentPhone(userId);
                }
                if(ValidateUtil.isEmailAccount(userId)){
                    emailTV.setText(userId);
                    user.setEmail(userId);
                }

                isEmpty = true;
            }else {
                loadingDialog.dismiss();
                ResultForJob<OtherEntity> result = otherInfoFeature.getData();
                if (result!=null && result.getData()!=null){
                    user = result.getData();
                    addData();
                }
            }
        }
    }

    /**
     * Shows the text only when DataUtil.isPhoneNumber accepts it; otherwise the phone label is
     * blanked.
     */
    private void setPhone(String str){
        if(DataUtil.isPhoneNumber(str)){
            phoneTV.setText(str);
        }else {
            phoneTV.setText("");
        }
    }

    private void dealAddFriendFeature(int featureId){
        if (addFriendFeature!=null&&featureId==addFriendFeature.getId()){
            // Status 99 ends here with no feedback. Status 1 is success, and any other status
            // shows the failure toast.
            if(addFriendFeature.getStatus()!=99){
                if(1==addFriendFeature.getStatus()){
                    addfriendTV.setText(getString(R.string.str_otheractivity_delete_friend));
                    // On success the friend is also saved locally, with avatar, account and
                    // nickname copied from user, so the local list matches the server without a
                    // refetch.
                    ZFriend zFriend = new ZFriend();
                    zFriend.setTitleImg(user.getTitleImg());
                    zFriend.setW3Account(user.getW3Account());
                    zFriend.setNickName(user.getNickName());

                    SharePreferenceManager.addZFriend(context, zFriend);

                    ToastUtils.showToast(getString(R.string.str_otheractivity_add_success));
                }else {
                    ToastUtils.showToast(getString(R.string.str_otheractivity_add_failed));
                }
            }
        }
    }

    private void dealDeleteFriendsFeature(int featureId){
        if (deleteFriendFeature!=null&&featureId==deleteFriendFeature.getId()){
            if(deleteFriendFeature.getStatus()!=99){
                // Same status handling as for adding. The local entry is removed by account only,
                // the one field set on the ZFriend.
                if(1==deleteFriendFeature.getStatus()){
                    addfriendTV.setText(getString(R.string.str_otheractivity_add_friend));
                    ZFriend zFriend = new ZFriend();
                    zFriend.setW3Account(user.getW3Account());
                    SharePreferenceManager.deleteZFriend(context,zFriend);
                    ToastUtils.showToast(getString(R.string.str_otheractivity_delete_success));
                }else {
                    ToastUtils.showToast(getString(R.string.dialog_delete));
                }
            }
        }
    }

    /**
     * Each label is filled only from a non-empty field, so a field missing from the response
     * leaves the layout's default in place.
     */
    private void addData() {
        if (this.user != null) {
            ImageLoader.getInstance().displayImage(user.getTitleImg(),
                    otherHead, CommonUtil.getDisplayImageOptions(R.mipmap.loading_head,R.mipmap.loading_head));

            if (!TextUtils.isEmpty(user.getNickName())) {
                otherNameTV.setText(user.getNickName());
            }

            if (!TextUtils.isEmpty(user.getPersonalLable())) {
                otherTagTV.setVisibility(View.VISIBLE);
                otherTagTV.setText(user.getPersonalLable());
            }

            if (!TextUtils.isEmpty(user.getPlace())) {
                // Slashes in the place string become spaces, so "a/b" is shown as "a b".
                placeTV.setText(user.getPlace().replace("/", " "));
            }

            if (!TextUtils.isEmpty(user.getEmail())) {
                emailTV.setText(user.getEmail());
            }

            if (!TextUtils.isEmpty(user.getTalentPhone())){
                setPhone(user.getTalentPhone());
            }

            // Only the string "1" counts as already being friends. The label chosen here is what
            // onClick later reads to decide between add and delete.
            if ("1".equals(user.getIsFirend())) {
                addfriendTV.setText(getString(R.string.str_otheractivity_delete_friend));
            } else {
                addfriendTV.setText(getString(R.string.str_otheractivity_add_friend));
            }
            if(user.getTitleImg()!=null){
                urls.add(user.getTitleImg());
            }
            // The remark name comes from local preferences keyed by userId, not from the server
            // response.
            markTV.setText(SharePreferenceManager.getMarkName(context,userId));
        }
    }

    @OnClick({R.id.tv_send_message, R.id.iv_other_head, R.id.tv_send_make_friends})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_message:
                // Guests get a login prompt instead of the chat or friend actions.
                if(SharePreferenceManager.isGuest(context)){
                    DialogCreator.getInstance().
                            requestLoginDialog(context,getString(R.string.str_otheractivity_not_login_cant_sendmsg));
                }else {
                    OpenActivity.getInstance().openChatActivity(context,userId,loadingDialog);
                }
                break;
            case R.id.iv_other_head:
                OpenActivity.getInstance().openImageActivity(context,0,urls);
                break;
            case R.id.tv_send_make_friends:
                if(SharePreferenceManager.isGuest(context)){
                    DialogCreator.getInstance().
                            requestLoginDialog(context,getString(R.string.str_otheractivity_not_login_cant_addfriend));
                }else {
                    // The button text decides the action: the add-friend label sends an add
                    // request, and any other text sends a delete request.
                    if (getString(R.string.str_otheractivity_add_friend).equals(addfriendTV.getText())) {
                        makeFriend();
                    } else {
                        deleteFriend();
                    }
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.rl_other_fragment_mark, R.id.rl_other_fragment_favor, R.id.rl_other_fragment_myCode})
    public void onRemarkEmailOrPhoneClick(View v) {
        switch (v.getId()) {
            case R.id.rl_other_fragment_mark:
                // The remark editor receives the current remark, and onActivityResult stores the
                // edited one under TO_EDIT_MAKENAME.
                Intent intent = new Intent(context, RemarkActivity.class);
                intent.putExtra("markName", markTV.getText());
                startActivityForResult(intent,MeConstant.TO_EDIT_MAKENAME);
                break;

            case R.id.rl_other_fragment_favor:
                // Without an email in user, a toast is shown and no mail is composed. The phone
                // case below does the same before dialling.
                if (TextUtils.isEmpty(user.getEmail())) {
                    ToastUtils.showToast(getString(R.string.str_otheractivity_email_null));
                    break;
                }
                PublicUtil.sendEmail(context,user.getEmail(),"","");
                break;

            case R.id.rl_other_fragment_myCode:
                if (TextUtils.isEmpty(user.getTalentPhone())) {
                    ToastUtils.showToast(getString(R.string.str_otheractivity_phonenumber_null));
                    break;
                } else {
                    PublicUtil.telDial(context,user.getTalentPhone());
                }
                break;

            default:
                break;
        }

    }

    private void makeFriend() {
        if(userId!=null){
            // isEmpty blocks adding a profile that came back with status 99.
            if(isEmpty){
                ToastUtils.showToast(getString(R.string.str_otheractivity_not_exist_user));
            }else {
                addFriendFeature= MeHttpService.addFriend(
                        context,callBack, SharePreferenceManager.getUserId(context),userId,
                        "myFriendService","add");
            }
        }
    }

    private void deleteFriend(){
        // Removal goes through the same service method as adding, with the action "del" in place
        // of "add".
        deleteFriendFeature = MeHttpService.addFriend(
                context,callBack,SharePreferenceManager.getUserId(context),userId,
                "myFriendService","del");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed is dismissed, and the reference is
        // dropped.
        if(loadingDialog!=null){
            if(loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For non-guests this runs again on every resume, so the hidden state follows the stored
        // user id as it is when the screen returns.
        if (!SharePreferenceManager.isGuest(context)){
            hideSendMessage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_CANCELED) {
            if (data != null) {
                switch (requestCode) {
                    case MeConstant.TO_EDIT_MAKENAME:
                        // The returned remark is saved under userId and shown at once. With no
                        // userId the result is ignored.
                        if(userId!=null){
                            String s = data.getStringExtra("reMarkName");
                            SharePreferenceManager.setMarkName(context,userId,s);
                            markTV.setText(s);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
