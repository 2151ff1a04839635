/*
 * Binds sorted Contact items to localecontact_item rows, showing a letter header, avatar, name and
 * phone number, plus either an invite button or an already-registered label. For registered
 * contacts without cached UserInfo, the row fetches it from JMessage by phone number, stores it on
 * the Contact and redraws the list, so the next bind loads the avatar. The ImageView tag under
 * R.id.ivCircle holds the UserInfo the view currently expects, so an avatar callback that arrives
 * after the view was reused is dropped.
 */
package com.huawei.ihuaweiframe.jmessage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.common.view.CircleImageView;
import com.huawei.ihuaweiframe.jmessage.entity.Contact;
import com.huawei.ihuaweiframe.jmessage.util.HandleResponseCode;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;

public class LocaleContactsAdapter extends BasicAdapter<Contact,LocaleContactsAdapter.ViewHolder>{

    private OnInviteListener onInviteListener;//邀请点击事件 接口
    public interface OnInviteListener {
        void inviteListener(int position);
    }

    public LocaleContactsAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.localecontact_item;
    }

    @Override
    protected LocaleContactsAdapter.ViewHolder loadHolder(View view) {
        return new LocaleContactsAdapter.ViewHolder(view);
    }

    @Override
    protected void bindView(final int position, Contact model, ViewHolder holder) {
//设置首字母
        if (model.isFirst()){
            // A header shows only on the item marked isFirst, so the data must be sorted and
            // flagged beforehand. The else branch hides the header that a recycled view may still
            // show.
            holder.tvWordHead.setText(model.getLetter());
            holder.tvWordHead.setVisibility(View.VISIBLE);
        }else {
            holder.tvWordHead.setVisibility(View.GONE);
        }
        if(model.isRegisted()){//注册了
            holder.btInvite.setVisibility(View.GONE);
            holder.tvAlreadyRegisted.setVisibility(View.VISIBLE);
            if (model.getUserInfo() != null){
                setImage(model.getUserInfo(), holder.ivCircle);
            }else {
                // Clearing the tag makes any avatar callback still pending for this view's
                // previous row ignore its result.
                holder.ivCircle.setTag(R.id.ivCircle, null);
                holder.ivCircle.setImageResource(R.mipmap.ico_default_user);
                // On response code 0, the UserInfo is stored on the item at the position captured
                // at bind time, and redrawing the list sends it through setImage. Any other code
                // leaves the default icon.
                JMessageClient.getUserInfo(model.getPhoneNumber(), "YOUR_JMESSAGE_APP_KEY", new GetUserInfoCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage, UserInfo userInfo) {
                        if (responseCode == 0){
                            getItem(position).setUserInfo(userInfo);
                            notifyDataSetChanged();
                        }

                    }
                });

            }
        }else {
            holder.btInvite.setVisibility(View.VISIBLE);
            holder.tvAlreadyRegisted.setVisibility(View.GONE);
            // Unregistered rows also clear the tag, so a late avatar callback cannot replace the
            // default icon.
            holder.ivCircle.setTag(R.id.ivCircle, null);
            holder.ivCircle.setImageResource(R.mipmap.ico_default_user);
        }
        holder.tvName.setText(model.getName());
        holder.tvPhoneNumber.setText(model.getPhoneNumber());
        //邀请点击事件
        holder.btInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断24小时之内邀请过 没
                if (SharePreferenceManager.isInvite(context, getItem(position).getPhoneNumber())){
                    if(onInviteListener!=null){
                        onInviteListener.inviteListener(position);
                    }
                }else {
                    ToastUtils.showToast("您已邀请该好友了，请24小时候再试");
                }
            }
        });
    }
    /**
     * The callback compares the tag by identity, so a different UserInfo or a null tag means the
     * view now shows another row and the bitmap is discarded. A failed status restores the default
     * icon and passes the code to HandleResponseCode.
     */
    private void setImage(final UserInfo myInfo, final ImageView imageView) {
        imageView.setTag(R.id.ivCircle, myInfo);
        if (myInfo != null && !TextUtils.isEmpty(myInfo.getAvatar())) {
            myInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                @Override
                public void gotResult(int status, String desc, Bitmap bitmap) {
                    if (imageView.getTag(R.id.ivCircle) != myInfo) {
                        return;
                    }
                    if (status == 0) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        imageView.setImageResource(R.mipmap.ico_default_user);//默认头像
                        HandleResponseCode.onHandle(context, status);
                    }
                }
            });
        } else {
            imageView.setImageResource(R.mipmap.ico_default_user);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The listener is reattached on every call because convertView may arrive carrying the
        // listener for an earlier position.
        View view = super.getView(position, convertView, parent);
        //设置Item点击事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //只有注册过的 才可以去会话界面
                if(getItem(position).isRegisted()){
                    OpenActivity.getInstance().openOtherActivity(context,getItem(position).getPhoneNumber());
                }
            }
        });
        return view;
    }

    /**
     * Linear scan returning the first index whose letter equals word, or -1 if none matches. With
     * sorted data this is the group's header row. word must not be null.
     */
    public int getPositionByWord(String word){
        for (int i=0;i<datas.size();i++){
            if(word.equals(datas.get(i).getLetter()))return i;
        }
        return -1;
    }

    class ViewHolder {
        @ViewInject(R.id.tvWordHead)
        TextView tvWordHead;//首字母
        @ViewInject(R.id.ivCircle)
        CircleImageView ivCircle;//头像
        @ViewInject(R.id.tvName)
        TextView tvName;//名称
        @ViewInject(R.id.tvPhoneNumber)
        TextView tvPhoneNumber;//手机号
        @ViewInject(R.id.btInvite)
        Button btInvite;//邀请
        @ViewInject(R.id.tvAlreadyRegisted)
        TextView tvAlreadyRegisted;//已注册

        public ViewHolder(View view) {
            IOCUtils.inject(this,view);
        }
    }
    //设置邀请点击事件
    public void setOnInviteListener(OnInviteListener onInviteListener){
        this.onInviteListener = onInviteListener;
    }
}
