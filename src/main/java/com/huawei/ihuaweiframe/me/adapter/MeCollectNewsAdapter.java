/*
 * Lists collected news items with a title, a source line and a collected-time line. bindView reads
 * two prefix strings from resources through the inherited context. It builds the source from the
 * group name when one is present and falls back to the board name otherwise. The title goes into
 * tvCompany.
 */
package com.huawei.ihuaweiframe.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweimodel.me.entity.MyCollectNewsEntity;
import com.huawei.mjet.utility.StringUtils;

public class MeCollectNewsAdapter extends BasicAdapter<MyCollectNewsEntity,MeCollectNewsAdapter.Viewhodler>{
    public MeCollectNewsAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.me_collect_news_item;
    }

    @Override
    protected Viewhodler loadHolder(View v) {
        return new Viewhodler(v);
    }

    @Override
    protected void bindView(int position, MyCollectNewsEntity myCollectNewsEntity, Viewhodler viewhodler) {
        viewhodler.tvCompany.setText(myCollectNewsEntity.getTitle());
        String form = context.getResources().getString(R.string.from);
        // isEmptyOrNull sends both null and "" group names to the board name. A group of "" and a
        // board of "B" show the from string followed by "B".
        if (!StringUtils.isEmptyOrNull(myCollectNewsEntity.getGroupName())){
            viewhodler.tvDescribe.setText(form + myCollectNewsEntity.getGroupName());
        } else {
            viewhodler.tvDescribe.setText(form + myCollectNewsEntity.getBoardName());
        }
        String collectTime = context.getResources().getString(R.string.my_collect_time);
        // Plain string concatenation, so a null time appears as the text "null" after the prefix.
        viewhodler.tvTime.setText(collectTime+myCollectNewsEntity.getcTime());
    }

   class Viewhodler{
       @ViewInject(R.id.tv_news_title)
       private TextView tvCompany;
       @ViewInject(R.id.tv_news_sign)
       private TextView tvDescribe;
       @ViewInject(R.id.tv_news_time)
       private TextView tvTime;
       public Viewhodler(View v) {
           IOCUtils.inject(this,v);
       }
   }
}
