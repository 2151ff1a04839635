/*
 * Lists collected job positions with the job name, a line of experience and degree, and a
 * collected-date line. bindView turns the degree's commas into dashes and joins it to the
 * experience with a space. It shows the collect-time resource string before the date part of
 * cdate, and clears the time view when cdate is empty or null.
 */
package com.huawei.ihuaweiframe.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweimodel.me.entity.MyPositionEntity;
import com.huawei.mjet.utility.StringUtils;

/**
 * 收藏的职位
 * */
public class MeCollectPositionAdapter  extends BasicAdapter<MyPositionEntity,MeCollectPositionAdapter.Viewhodler>{
    public MeCollectPositionAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.me_mycollect_position_item;
    }

    @Override
    protected Viewhodler loadHolder(View v) {
        return new Viewhodler(v);
    }

    @Override
    protected void bindView(int position, MyPositionEntity myPositionEntity, Viewhodler viewhodler) {
        viewhodler.tvCompany.setText(myPositionEntity.getJobName());
        // Every comma becomes a dash, so "A,B" becomes "A-B".
        String degree = myPositionEntity.getDegree().replace(",","-");
        // Experience "E" and degree "A,B" give "E A-B".
        viewhodler.tvDescribe.setText(myPositionEntity.getExperience()+" "+degree);
        if (!StringUtils.isEmptyOrNull(myPositionEntity.getCdate())){
            // Keeps only the text before the first space, so "D T" shows "D". With an empty or
            // null cdate, tvTime is cleared.
            String[] time = myPositionEntity.getCdate().split(" ");
            String collectTime = context.getResources().getString(R.string.my_collect_time);
            // time[0] always exists because splitting a non-empty string gives at least one
            // element. A cdate that starts with a space gives an empty first element, so only the
            // prefix shows.
            viewhodler.tvTime.setText(collectTime+time[0]);
        } else {
            // Setting "" instead of skipping the call keeps the view from showing text left by an
            // earlier bind.
            viewhodler.tvTime.setText("");
        }
    }

    class Viewhodler{
        @ViewInject(R.id.tv_position_company)
        private TextView tvCompany;
        @ViewInject(R.id.tv_position_describe)
        private TextView tvDescribe;
        @ViewInject(R.id.tv_position_time)
        private TextView tvTime;
        public Viewhodler(View v) {
            IOCUtils.inject(this,v);
        }
    }
}
