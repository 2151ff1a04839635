/*
 * Binds push messages to jmessage_systemmessage_item rows with an icon, a title, a time, an unread
 * dot and a committed label. Entities of type "2" are shown as interview-style notices built from
 * their job name. Every other type shows the message title under the system icon.
 */
package com.huawei.ihuaweiframe.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.view.CircleImageView;
import com.huawei.ihuaweimodel.me.entity.PushDataEntity;

/**
 * 系统消息适配器
 */
public class MeSystemMessageAdapter extends BasicAdapter<PushDataEntity, MeSystemMessageAdapter.Viewhodler> {
    public MeSystemMessageAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.jmessage_systemmessage_item;
    }

    @Override
    protected Viewhodler loadHolder(View v) {
        return new Viewhodler(v);
    }

    @Override
    protected void bindView(int position, PushDataEntity pushDataEntity, Viewhodler viewhodler) {
        // Type "2" reads the job name through getPushContentEntity().getPositionEntity(), so both
        // must be non-null for such entries. The text is the job name, a full-width colon, then
        // the face_message string.
        if ("2".equals(pushDataEntity.getType())) {
            viewhodler.circleImageView.setImageResource(R.mipmap.me_face_message);
            String jobName = pushDataEntity.getPushContentEntity().getPositionEntity().getJobCn();
            viewhodler.tvName.setText(jobName + "：" + context.getResources().getString(R.string.face_message));
        }else {
            viewhodler.circleImageView.setImageResource(R.mipmap.ico_systemmessage);
            viewhodler.tvName.setText(pushDataEntity.getTitle());
        }
        // The red dot shows only for unread messages. The committed label uses INVISIBLE rather
        // than GONE, so its space in the row is kept either way.
        viewhodler.tvRedDot.setVisibility(pushDataEntity.isReaded()?View.GONE:View.VISIBLE);
        viewhodler.tvTime.setText(pushDataEntity.getPushTime());
        viewhodler.tvAlreadyCommitted.setVisibility(pushDataEntity.isCommit()?View.VISIBLE:View.INVISIBLE);
    }

    class Viewhodler {
        @ViewInject(R.id.ivCircle)
        private CircleImageView circleImageView;
        @ViewInject(R.id.tvName)
        private TextView tvName;
        @ViewInject(R.id.tvRedDot)
        private TextView tvRedDot;
        @ViewInject(R.id.tvTime)
        private TextView tvTime;
        @ViewInject(R.id.tvAlreadyCommitted)
        private TextView tvAlreadyCommitted;

        public Viewhodler(View v) {
            IOCUtils.inject(this, v);
        }
    }
}
