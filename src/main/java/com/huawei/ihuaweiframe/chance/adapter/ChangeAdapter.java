/*
 * Renders job-opening entries as list rows showing a title, a department, up to three keyword
 * tags, a start date, a logo, a hot marker and a summary line. Each bind sets every view,
 * including its visibility, so recycled rows carry nothing over from an earlier entry. Logo
 * addresses are rewritten to a download-servlet form and then loaded through the shared Universal
 * Image Loader instance.
 */
package com.huawei.ihuaweiframe.chance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.view.TagView;
import com.huawei.ihuaweimodel.chance.entity.Change;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChangeAdapter extends BasicAdapter<Change, ChangeAdapter.ViewHorder> {

    /**
     * Scratch list shared by every bind; it is cleared and refilled for each row before being
     * passed to the tag view.
     */
    private List<String> tagList = new ArrayList<>();

    /**
     * Kept for the entity's context-based getters used in the summary line.
     */
    private Context context;

    public ChangeAdapter(Context context) {
        super(context);
        this.context = context;


    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.change_item;
    }

    @Override
    protected ViewHorder loadHolder(View v) {
        return new ViewHorder(v);
    }

    @Override
    protected void bindView(int position, Change object, ViewHorder viewHorder) {

        viewHorder.tvChangeProject.setText(object.getJobName());
        // An empty department hides its view; the text is still set, so the view always holds the
        // current value.
        if (object.getDept().equals("")) {
            viewHorder.tvDept.setVisibility(View.GONE);
        } else {
            viewHorder.tvDept.setVisibility(View.VISIBLE);
        }
        viewHorder.tvDept.setText(object.getDept());
        // Old tags are removed first so that a recycled row does not stack its previous tags on
        // top of the new ones.
        viewHorder.tagView.removeAllViews();
        // A keyword string that is empty, null or the literal "无" hides the tag row completely.
        if (TextUtils.isEmpty(object.getJobKeyWord()) || "无".equals(object.getJobKeyWord())) {
            viewHorder.tagView.setVisibility(View.GONE);
        } else {
            viewHorder.tagView.setVisibility(View.VISIBLE);
            if (object.getJobKeyWord() != null) {
                // Keywords are separated by semicolons; for "a;b;c;d" the row shows a, b and c.
                String[] strArray = object.getJobKeyWord().split(";");
                tagList.clear();
                // show at most the first three keywords
                for (int i = 0; i < strArray.length; i++) {
                    if (i < 3) {
                        tagList.add(strArray[i]);
                    }
                }
            }
            viewHorder.tagView.addTag(tagList);
        }
        viewHorder.tvChangeDate.setText(object.getIssuanceStartDate());
        // A URL with the first known prefix is sent to the first servlet address. Any other URL
        // has the second prefix swapped for the second servlet address, and is loaded unchanged
        // when that prefix is absent.
        if (object.getLogoUrl() != null && !"".equals(object.getLogoUrl())) {
            ImageLoader imageLoader = ImageLoader.getInstance();

            if (object.getLogoUrl().contains("http://career.example/reccomm/")) {
                imageLoader.displayImage(object.getLogoUrl().replace("http://career.example/reccomm/", "http://w3m.example/m/Service/MEAPRESTFreeServlet?service=reccomm_dept_image_download&"), viewHorder.ivLogo);
            } else {
                imageLoader.displayImage(object.getLogoUrl().replace("http://nkweb-sit.example/reccomm/", "http://w3m-alpha.example/m/Service/MEAPRESTFreeServlet?service=reccomm_dept_image_download&"), viewHorder.ivLogo);
            }
        } else {
            ImageLoader imageLoader = ImageLoader.getInstance();
            // Cancelling the pending load stops an earlier, slower request for this recycled image
            // view from overwriting the placeholder.
            imageLoader.cancelDisplayTask(viewHorder.ivLogo);
            viewHorder.ivLogo.setImageResource(R.mipmap.huawei_logo);
        }
        // Only the string "1" shows the hot marker; any other value, including null, hides it.
        if ("1".equals(object.getIsHotJob())) {
            viewHorder.tvHot.setVisibility(View.VISIBLE);
        } else {
            viewHorder.tvHot.setVisibility(View.GONE);
        }

        // Joins location, years and minimum degree with spaces and ends with the delivery count
        // inside 投递(…), for example 投递(12).
        viewHorder.tvChangeData.setText(object.getLocationData(context) + "  " + object.getYear(context) + "  " + object.getMinDegree() + "   投递(" + object.getPortalMailingCount() + ")");


    }

    class ViewHorder {
        @ViewInject(R.id.tv_change_project)
        TextView tvChangeProject;
        @ViewInject(R.id.tv_change_date)
        TextView tvChangeDate;
        @ViewInject(R.id.tv_change_data)
        TextView tvChangeData;
        @ViewInject(R.id.iv_logo)
        ImageView ivLogo;
        @ViewInject(R.id.tv_dept)
        TextView tvDept;
        @ViewInject(R.id.tv_hot)
        TextView tvHot;
        @ViewInject(R.id.change_tagview)
        TagView tagView;

        public ViewHorder(View view) {
            IOCUtils.inject(this, view);
        }
    }


}
