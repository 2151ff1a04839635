/*
 * A settings row with a ring indicator, a text label and a toggle switch, configured from XML
 * attributes and reporting toggles to one optional callback. The constructor inflates the row
 * layout into itself, finds the three children, starts the switch unchecked, attaches the switch
 * listener and only then applies the attributes. Each toggle passes from the switch through the
 * inner listener to whichever callback is stored at that moment.
 */
package com.huawei.ihuaweiframe.me.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.view.SwitchButton;

public class ItemSwitchView extends RelativeLayout {
	private CircleView mImageView;
	private TextView mTextView;
	private SwitchButton switchButton;
	/**
	 * May be null; the inner listener reads this field on every toggle, so swapping the callback
	 * takes effect at once without re-registering anything on the switch.
	 */
	private OnclickSwitchListener onclickSwitchListener;
	
	public ItemSwitchView(Context context) {
		this(context,null);
	}
	public ItemSwitchView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	public ItemSwitchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
		
		View.inflate(context, R.layout.me_item_switch_layout, this);
		
		mImageView = (CircleView) this.findViewById(R.id.me_set_circleView);
		mTextView = (TextView) this.findViewById(R.id.me_set_tv);
		switchButton = (SwitchButton) this.findViewById(R.id.me_set_switchbtn);
		switchButton.setChecked(false);
		setListener();
		setAttribute(context, attrs);
	}
	/**
	 * 属性设置
	 * @param context
	 * @param attrs
	 */
	private void setAttribute(Context context, AttributeSet attrs) {
		TypedArray ta  = context.obtainStyledAttributes(attrs, R.styleable.me_set_switch);
		int y = ta.getIndexCount();
		// Cases are raw indices from getIndex into the me_set_switch array and so depend on its
		// attribute order; attributes absent from the XML are never visited and leave the layout's
		// own visibility and text in place.
		for (int x = 0; x < y; x++) {
			int i = ta.getIndex(x);
			switch (i) {
			case 3: // 圆环是否显示
				if (ta.getBoolean(i, false)) {
					mImageView.setVisibility(View.VISIBLE);
				} else {
					mImageView.setVisibility(View.GONE);
				}
				break;
			case 6: // 圆环颜色
				mImageView.setColor(ta.getColor(i, Color.BLACK));
				break;
			case 0: // switchbutton是否显示
				if (ta.getBoolean(i, false)) {
					switchButton.setVisibility(View.VISIBLE);
				} else {
					switchButton.setVisibility(View.GONE);
				}
				break;
			case 4: // 文本内容
				mTextView.setText(ta.getString(i));
				break;

			default:
				break;
			}
		}
		ta.recycle();
	}
	
	/**
	 * 监听
	 * @param onclickSwitchListener
	 */
	public void setOnclickSwitchListener(
			OnclickSwitchListener onclickSwitchListener) {
		this.onclickSwitchListener = onclickSwitchListener;
		
	}

	/**
	 * 监听设置
	 */
	private void setListener() {
		switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// With no callback set, the switch still changes state but no one is told.
				if (onclickSwitchListener!=null) {
					onclickSwitchListener.onclickSwitch((SwitchButton) buttonView, isChecked);
				}
			}
		});
		
	}
	
	public void setChecked(boolean isChecked){
		switchButton.setChecked(isChecked);
	}
	
	/**
	 * 接口
	 *
	 */
	public interface OnclickSwitchListener{
		public void onclickSwitch(SwitchButton button,boolean value);
	}
}
