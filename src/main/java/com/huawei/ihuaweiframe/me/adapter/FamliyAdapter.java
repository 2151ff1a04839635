/*
 * Binds FamilyEntity rows to one EditText each and keeps keyboard focus on the field the user last
 * touched while the list rebinds rows. A touch listener set in bindView stores the touched
 * EditText and its position in two adapter fields. Later bindView calls use these to request focus
 * and put the cursor at the end of that row's text, and they clear focus on every other row.
 */
package com.huawei.ihuaweiframe.me.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweimodel.me.entity.FamilyEntity;

public class FamliyAdapter extends BasicAdapter<FamilyEntity,FamliyAdapter.ViewHolder>{
    /**
     * The last EditText that received a touch; null until the first touch.
     */
    EditText editText;
    /**
     * The position of the row whose field was last touched. It starts at 0 but only counts once
     * editText is set.
     */
    int itemPosition ;

    public FamliyAdapter(Context context) {
        super(context);

    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.family_item;
    }

    @Override
    protected void bindView(final int position, final FamilyEntity object, final ViewHolder viewHolder) {
        viewHolder.editText.setOnTouchListener(new View.OnTouchListener() {//点击
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                editText = (EditText) v;
                itemPosition= position;
                // Returning false leaves the touch unconsumed, so the EditText still handles it
                // and can take focus.
                return false;
            }
        });

        // Both the position and the view must match, because a row view can be reused for another
        // position.
        if(editText!=null&&itemPosition==position&& editText == viewHolder.editText){//获取焦点
            viewHolder.editText.requestFocus();
            viewHolder.editText.setFocusable(true);
            // Puts the cursor after the last character; text "Tom" gives selection 3.
            viewHolder.editText.setSelection(viewHolder.editText.getText().length());
            viewHolder.editText.setCursorVisible(true);
            viewHolder.editText.setFocusableInTouchMode(true);
        }else{
            viewHolder.editText.clearFocus();
        }



        if(viewHolder.editText.getText().toString().equals("")){//赋值
            viewHolder.editText.setText("");
        }else{
            viewHolder.editText.setText(viewHolder.editText.getText());
        }

    }

    @Override
    protected ViewHolder loadHolder(View v) {
        return new ViewHolder(v);
    }

    class ViewHolder{
        EditText editText;
        public ViewHolder(View view) {
           editText = (EditText) view.findViewById(R.id.et_family);

        }
    }

}
