/*
 * Shows a bottom-anchored dialog that lists share targets in a grid and hands the tapped one to
 * ShareFactory. onCreate builds the view, sizes the window, fills the adapter and registers
 * listeners, in that order. A tap dismisses the dialog and passes the mode, together with the
 * OnShareListener set through setShareListener, which supplies the data to share. The confirm
 * button only dismisses.
 */
package com.huawei.ihuaweiframe.common.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.share.interfaces.OnShareListener;

import java.util.ArrayList;

/**
 * Class Description
 * <分享弹出框>
 */

public class ShareDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    private GridView mShareGridView;
    private ShareAdapter adapter;
    private Button btnConfirm = null;
    /**
     * Kept so the adapter and ShareFactory get the same context the dialog was built with.
     */
    private Context mContext;
    private OnShareListener mShareListener;

    public ShareDialog(Context _context, int theme) {
        super(_context, theme);
        mContext = _context;
    }


    public ShareDialog(Context _context) {
        this(_context, R.style.share_dialog);
    }


    /**
     * The view must be set before the listeners are attached, because later steps use the fields
     * that initDialogView fills. A view the layout lacks leaves its field null, and the later null
     * checks then skip it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialogView();
        initDialogSizeAndLocation();
        initDialogData();
        registerListener();
    }

    /**
     * 初始化布局
     */
    private void initDialogView() {
        setContentView(R.layout.ihuawei_share);
        mShareGridView = (GridView) super.findViewById(R.id.share_grid_view);
        mShareGridView.setSelector(R.color.transparent);
        btnConfirm = (Button) super.findViewById(R.id.share_confirm);

    }


    /**
     * 初始化尺寸、位置
     */
    private void initDialogSizeAndLocation() {

        // Full width, content height and bottom gravity place the dialog as a sheet along the
        // lower edge of the screen. The white background replaces the theme's window background.
        getWindow().setBackgroundDrawableResource(android.R.color.white);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(wl);
    }

    /**
     * 初始化数据
     */
    private void initDialogData() {
        // Only these five modes are offered, and this order is also the grid order.
        // SHARE_XINLAN_WEIBO, SHARE_GROUP_FRIEND and SHARE_TENCENT_WEIBO never appear here.
        ArrayList<ShareMode> listShareMode = new ArrayList<ShareMode>();
        listShareMode.add(ShareMode.SHARE_WEIXIN);
        listShareMode.add(ShareMode.SHARE_WEIXIN_MOMENTS);
        listShareMode.add(ShareMode.SHARE_TENCENT_QQ);
        listShareMode.add(ShareMode.SHARE_TENCENT_QQ_ZONE);
        listShareMode.add(ShareMode.SHARE_MAIL);
        adapter = new ShareAdapter(mContext);
        if (mShareGridView != null) {
            mShareGridView.setAdapter(adapter);
        }
        adapter.append(listShareMode);

    }

    /**
     * 注册监听
     */
    private void registerListener() {
        if (mShareGridView != null) {
            mShareGridView.setOnItemClickListener(this);
        }
        if (null != btnConfirm) {
            btnConfirm.setOnClickListener(this);
        }

    }

    /**
     * The dialog is dismissed before sharing starts. The position indexes the adapter's list, so
     * it maps straight to the mode shown. If no listener was set, ShareFactory only shows a
     * failure toast.
     */
    @Override
    public void onItemClick(AdapterView<?> _parent, View _view, int _position, long _id) {
        dismiss();
        ShareFactory.getInstance(mContext).share(adapter.getItem(_position), mShareListener);

    }

    @Override
    public void onClick(View view) {
        dismiss();
    }


    /**
     * Must be called before the user taps an item, because the listener supplies the
     * ShareDataModel and share type that ShareFactory reads.
     */
    public void setShareListener(OnShareListener _shareListener) {
        this.mShareListener = _shareListener;
    }

}
