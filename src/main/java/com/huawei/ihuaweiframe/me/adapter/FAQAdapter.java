/*
 * Lists FAQ entries by their title text, with numbered prefixes removed before display. The base
 * adapter gets the faq_item row layout, a holder whose tvQuestion view is injected by its id, and
 * a bind step that runs the title through a regular-expression replace and sets the result.
 */
package com.huawei.ihuaweiframe.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweimodel.me.entity.FAQ;

public class FAQAdapter extends BasicAdapter<FAQ,FAQAdapter.ViewHolder> {

    public FAQAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.faq_item;
    }

    @Override
    protected void bindView(int position, FAQ faq, ViewHolder viewHolder) {
        // Drops each run of digits that is directly followed by "、", so "1、Title" shows "Title". All
        // digits are removed, so "12、Title" shows "Title".
        viewHolder.tvQuestion.setText(faq.getTitleName().replaceAll("[\\d]+[、]",""));
    }

    @Override
    protected ViewHolder loadHolder(View v) {
        return new ViewHolder(v);
    }

    class ViewHolder {
        /**
         * Bound to the view with id tvQuestion through the annotation when the holder is built.
         */
        @ViewInject(R.id.tvQuestion) TextView tvQuestion;

        public ViewHolder(View v) {
            IOCUtils.inject(this, v);
        }
    }
}
