/*
 * Lists question-and-answer pairs in problem_item rows. Each entity's title text goes to the
 * question view and its content text to the answer view. The base adapter gets only the layout id,
 * a holder per row and this bind step.
 */
package com.huawei.ihuaweiframe.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweimodel.me.entity.ProblemEntity;

/**
 * 问题页面数据
 */
public class ProblemAdapter extends BasicAdapter<ProblemEntity, ProblemAdapter.Viewhodler> {
    public ProblemAdapter(Context context) {
        super(context);
    }

    @Override
    protected Viewhodler loadHolder(View view) {
        return new Viewhodler(view);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.problem_item;
    }

    @Override
    protected void bindView(int position, ProblemEntity problemEntity, Viewhodler viewhodler) {
        viewhodler.tvQuestion.setText(problemEntity.getTitleInfo());
        viewhodler.tvAnswer.setText(problemEntity.getContentInfo());
    }

    class Viewhodler {
        @ViewInject(R.id.tv_question)
        private TextView tvQuestion;
        @ViewInject(R.id.tv_answer)
        private TextView tvAnswer;

        public Viewhodler(View v) {
            IOCUtils.inject(this, v);
        }
    }
}
