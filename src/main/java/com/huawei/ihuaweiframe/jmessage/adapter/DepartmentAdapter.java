/*
 * Binds department entries into rows showing a banner image, a name, a look time and an unread red
 * dot. The base adapter drives inflation, holder creation and bindView.
 */
package com.huawei.ihuaweiframe.jmessage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweimodel.jmessage.entity.Department;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 看过我简历的部门：部门图片、名称、查看时间，未读的带红点
 */
public class DepartmentAdapter extends BasicAdapter<Department, DepartmentAdapter.ViewHolder> {

    public DepartmentAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.jmessage_department_item;
    }

    @Override
    protected ViewHolder loadHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected void bindView(int position, Department model, ViewHolder holder) {
        // The placeholder goes in first so that a recycled row does not show another department's
        // banner while the new one loads.
        holder.ivLogo.setImageResource(R.mipmap.jmessage_department_default);
        ImageLoader.getInstance().displayImage(model.getBanner(), holder.ivLogo);
        holder.tvName.setText(model.getDeptName());
        holder.tvTime.setText(model.getLookTime());
        // The red dot shows only while the entry is not marked read.
        holder.tvRedDot.setVisibility(model.isReaded() ? View.GONE : View.VISIBLE);
    }

    class ViewHolder {
        @ViewInject(R.id.iv_dept_logo)
        ImageView ivLogo;
        @ViewInject(R.id.tv_dept_name)
        TextView tvName;
        @ViewInject(R.id.tvTime)
        TextView tvTime;
        @ViewInject(R.id.tvRedDot)
        TextView tvRedDot;

        public ViewHolder(View view) {
            IOCUtils.inject(this, view);
        }
    }
}
