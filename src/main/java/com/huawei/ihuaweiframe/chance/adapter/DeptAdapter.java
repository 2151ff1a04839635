/*
 * Binds department entries to rows that hold a name and a banner image, with two display modes
 * chosen by setType. Mode 1 uses the entry's own name and getBanner. Every other mode takes the
 * name from the middle segment of the full department path and the image from getBannerLogo. Both
 * modes pass the image through setBanner, which rewrites known address prefixes and falls back to
 * a bundled logo.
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
import com.nostra13.universalimageloader.core.ImageLoader;

public class DeptAdapter extends BasicAdapter<DeptEntity, DeptAdapter.ViewHolder> {

    /**
     * Display mode: 1 selects the plain-name rows, and any other value, including the default 0,
     * selects the path-based ones. Rows that are already bound keep their old mode until they are
     * bound again.
     */
    private int type;

    public DeptAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.dept_item;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    protected void bindView(int position, DeptEntity object, ViewHolder viewHolder) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Mode 1 returns early, so the path parsing below never runs for it.
        if (type == 1) {
            viewHolder.tvDeptName.setText(object.getDeptName());
            setBanner(object.getBanner(), imageLoader, viewHolder.ivDeptLogo);
            return;
        }
        // For example, "a/b/c" shows "b". With any other segment count the text is cleared, so a
        // recycled row does not keep its earlier name.
        String str[] = object.getFullDeptName().split("/");
        if (str.length == 3)
            viewHolder.tvDeptName.setText(str[1]);
        else
            viewHolder.tvDeptName.setText("");
        setBanner(object.getBannerLogo(), imageLoader, viewHolder.ivDeptLogo);
    }

    /**
     * A null banner cancels any pending load on the recycled view and shows the bundled logo. A
     * banner with the first known prefix is rewritten to the first servlet form, and any other
     * banner has the second prefix replaced.
     */
    private void setBanner(String banner, ImageLoader imageLoader, ImageView iv) {
        if (banner != null) {
            if (banner.contains("http://career.example/reccomm/")) {
                imageLoader.displayImage(banner.replace("http://career.example/reccomm/", "http://w3m.example/m/Service/MEAPRESTFreeServlet?service=reccomm_dept_image_download&"), iv);
            } else {
                imageLoader.displayImage(banner.replace("http://nkweb-sit.example/reccomm/", "http://w3m-alpha.example/m/Service/MEAPRESTFreeServlet?service=reccomm_dept_image_download&"), iv);
            }
        } else {
            imageLoader.cancelDisplayTask(iv);
            iv.setImageResource(R.mipmap.huawei_logo);
        }
    }

    @Override
    protected ViewHolder loadHolder(View v) {
        return new ViewHolder(v);
    }

    class ViewHolder {
        @ViewInject(R.id.tv_dept_name)
        private TextView tvDeptName;
        @ViewInject(R.id.iv_dept_logo)
        private ImageView ivDeptLogo;

        public ViewHolder(View view) {
            IOCUtils.inject(this, view);
        }

    }

}
