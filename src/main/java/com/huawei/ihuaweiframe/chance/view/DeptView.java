/*
 * Row view for a department. The constructor inflates dept_layout_message into this layout and
 * injects the logo, title and message views. Setters fill them: the message has its line breaks
 * stripped, and the logo is loaded through the Universal Image Loader singleton. type is an
 * integer that callers set and read back; the view itself does not use it.
 */
package com.huawei.ihuaweiframe.chance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DeptView extends LinearLayout {
    @ViewInject(R.id.iv_logo_picture)
    private ImageView ivLogoPicture;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_message)
    private TextView tvMessage;
    private int type;

    public DeptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.dept_layout_message, this);
        IOCUtils.inject(this, view);
    }

    public void setDeptName(String tvTitle) {
        this.tvTitle.setText(tvTitle);
    }

    public void setDeptMessage(String message) {
        if (message != null) {
            // Removing each "\n" joins the message onto one line. A null message leaves the
            // previous text in place.
            tvMessage.setText(message.replace("\n", ""));
        }
    }

    @SuppressWarnings("static-access")
    public void setLogoURL(String logoURL) {
        // A URL containing the first prefix has that prefix replaced by a download-service prefix
        // ending in "&", so the rest of the original path becomes the query. Any other URL has the
        // second prefix replaced the same way, and a URL matching neither is loaded unchanged. A
        // null URL shows the bundled logo resource instead.
        if (logoURL != null) {
            if (logoURL.contains("http://career.example/reccomm/")) {
                ImageLoader.getInstance().displayImage(
                        logoURL.replace("http://career.example/reccomm/",
                                "http://mobile.example/m/Service/MEAPRESTFreeServlet?service=reccomm_dept_image_download&"),
                        ivLogoPicture);
            } else {
                ImageLoader.getInstance().displayImage(
                        logoURL.replace("http://career-test.example/reccomm/",
                                "http://mobile-test.example/m/Service/MEAPRESTFreeServlet?service=reccomm_dept_image_download&"),
                        ivLogoPicture);
            }

        } else {
            ivLogoPicture.setImageResource(R.mipmap.huawei_logo);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
