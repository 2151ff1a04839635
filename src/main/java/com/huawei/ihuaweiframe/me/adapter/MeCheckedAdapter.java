/*
 * Lists MyCheckedEntity items as rows with three text fields: a description, a company name and a
 * time. The base adapter gets the row layout, a holder whose three TextViews are injected by their
 * view ids, and a bind step that copies the entity's getters into the matching views with no
 * formatting.
 */
package com.huawei.ihuaweiframe.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweimodel.me.entity.MyCheckedEntity;

public class MeCheckedAdapter extends BasicAdapter<MyCheckedEntity,MeCheckedAdapter.Viewhodler> {
    public MeCheckedAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.me_mychecked_item;
    }

    @Override
    protected Viewhodler loadHolder(View v) {
        return new Viewhodler(v);
    }

    @Override
    protected void bindView(int position, MyCheckedEntity myCheckedEntity, Viewhodler viewhodler) {

        // Every bind overwrites all three views, so no text from an earlier bind of the holder
        // remains.
        viewhodler.tvDescribe.setText(myCheckedEntity.getDescribe());
        viewhodler.tvCompany.setText(myCheckedEntity.getCompany());
        viewhodler.tvTime.setText(myCheckedEntity.getTime());
    }
  class Viewhodler{
      @ViewInject(R.id.tv_mechecked_describe)
      private TextView tvDescribe;
      @ViewInject(R.id.tv_mechecked_company)
      private TextView tvCompany; // 公司名字输出
      @ViewInject(R.id.tv_mechecked_time)
      private TextView tvTime;

      public Viewhodler(View v) {
          IOCUtils.inject(this,v);
      }
  }
}
