/*
 * A title bar whose plus view opens a popup menu that is built on first use. The bar itself is the
 * click listener for the plus view and for all four menu entries. Each entry opens its screen
 * through OpenActivity and then closes the popup. The plus view can be shown or removed from
 * layout by the owning screen.
 */
package com.huawei.ihuaweiframe.jmessage.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.util.OpenActivity;

/**
 * 消息页的标题栏，右边的“+”弹出菜单：通讯录、添加好友、扫一扫、职位订阅
 */
public class JMessageTitleBar extends LinearLayout implements View.OnClickListener {

    private TextView ivAdd;
    private PopupWindow popupWindow;

    public JMessageTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.jmessage_titlebar, this, true);
        ivAdd = (TextView) findViewById(R.id.iv_add);
        ivAdd.setOnClickListener(this);
    }

    public void showPlus() {
        ivAdd.setVisibility(View.VISIBLE);
    }

    public void hidePlus() {
        ivAdd.setVisibility(View.GONE);
    }

    private void showMenu() {
        // The popup is built once, on the first tap, and kept in the field; later taps only show
        // it again below the plus view.
        if (popupWindow == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.contact_popupwindow, null);
            view.findViewById(R.id.contactItem).setOnClickListener(this);
            view.findViewById(R.id.searchFriendItem).setOnClickListener(this);
            view.findViewById(R.id.scanItem).setOnClickListener(this);
            view.findViewById(R.id.departmentItem).setOnClickListener(this);
            // Focusable popup with wrap-content size. The transparent background together with
            // outside-touchable lets a tap outside the menu close it.
            popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
        }
        popupWindow.showAsDropDown(ivAdd);
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        switch (v.getId()) {
            case R.id.iv_add:
                showMenu();
                // Returns here because falling through to the dismiss below would close the menu
                // that was just shown.
                return;
            case R.id.contactItem://通讯录
                OpenActivity.getInstance().openContactsActivity(context);
                break;
            case R.id.searchFriendItem://添加好友
                OpenActivity.getInstance().openSearchFriendActivity(context);
                break;
            case R.id.scanItem://扫一扫
                OpenActivity.getInstance().openCaptureActivity(context);
                break;
            case R.id.departmentItem://职位订阅
                OpenActivity.getInstance().openJobSubcribeActivity(context);
                break;
        }
        // Reached only from the four menu entries, and those exist only after showMenu has built
        // the popup, so popupWindow is set by then.
        popupWindow.dismiss();
    }
}
