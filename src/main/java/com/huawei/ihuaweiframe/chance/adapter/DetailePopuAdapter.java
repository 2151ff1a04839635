/*
 * Fills a popup list of department choices, each with a title, a selectable icon and an optional
 * intent-order badge. setType chooses where the title comes from. The entry's select flag sets the
 * icon state, and its intent id decides the badge.
 */
package com.huawei.ihuaweiframe.chance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweimodel.chance.entity.DeptEntity;

/**
 * 具体意向 adapter
 *
 * @Package com.huawei.ihuaweiframe.chance.adapter
 * @ClassName: DetailePopuAdapter
 */
public class DetailePopuAdapter extends BasicAdapter<DeptEntity, DetailePopuAdapter.ViewHorder> {
    /**
     * Title source: 1 takes the middle segment of a three-segment full department name, and any
     * other value uses getDeptName.
     */
    private int type;
    public DetailePopuAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(int position, DeptEntity object, ViewHorder viewHorder) {
        // Starts empty, so a null or malformed path leaves a blank title instead of the recycled
        // row's old one; "a/b/c" gives "b" and "a/b" gives "".
        String name = "";
        if (type == 1){
            if (object.getFullDeptName()!=null) {
                String str[] = object.getFullDeptName().split("/");
                if (str.length == 3) {
                    name = str[1];
                }
            }
        }else {
            name = object.getDeptName();
        }
        viewHorder.tvTitle.setText(name);
        if (object.isSelect()) {
            viewHorder.ivDeptLogo.setSelected(true);
        } else {
            viewHorder.ivDeptLogo.setSelected(false);
        }
        // Only intent ids 1 and 2 show a badge, which holds that digit; any other id hides it.
        if (object.getIntentId() == 1 || object.getIntentId() == 2) {
            viewHorder.tvIntent.setVisibility(View.VISIBLE);
            viewHorder.tvIntent.setText(object.getIntentId() + "");
        } else {
            viewHorder.tvIntent.setVisibility(View.GONE);
        }

    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.detaile_tv_popu_item;
    }

    @Override
    protected ViewHorder loadHolder(View v) {
        return new ViewHorder(v);
    }

    class ViewHorder {
        @ViewInject(R.id.tv_dept_name)
        TextView tvTitle;

        @ViewInject(R.id.iv_depe_logo)
        ImageView ivDeptLogo;

        @ViewInject(R.id.tv_intent)
        TextView tvIntent;

        public ViewHorder(View view) {
            IOCUtils.inject(this, view);
        }
    }
}
