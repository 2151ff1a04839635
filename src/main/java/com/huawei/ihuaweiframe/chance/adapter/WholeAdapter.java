/*
 * Lists SortModel rows by name and shows a catalog letter above the first row of each letter
 * group. It implements SectionIndexer, where a section number is the character code of a row's
 * first sort letter. bindView gets the row's section, asks getPositionForSection for the first
 * index with that letter, and shows the header only when the two positions are equal.
 */
package com.huawei.ihuaweiframe.chance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweimodel.chance.entity.SortModel;

public class WholeAdapter extends BasicAdapter<SortModel, WholeAdapter.ViewHolder> implements SectionIndexer {

    public WholeAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item;
    }

    @Override
    protected void bindView(int position, SortModel object, ViewHolder viewHolder) {
        //根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);
        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(object.getSortLetters());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        viewHolder.tvTitle.setText(object.getName());
    }

    @Override
    protected ViewHolder loadHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        // E.g. sort letters "C" give section 67; the sort string must be non-empty.
        return getDatas().get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int section) {
        // Linear scan from index 0, run again for every bound row; the stored letter is uppercased
        // before comparing. Returns -1 when no row matches, which never equals a real position.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = getDatas().get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public Object[] getSections() {
        // No section labels are supplied; callers get an empty array.
        return new Object[0];
    }

    class ViewHolder {
        @ViewInject(R.id.title)
        private TextView tvTitle;
        @ViewInject(R.id.catalog)
        private TextView tvLetter;

        public ViewHolder(View view) {
            IOCUtils.inject(this, view);
        }
    }
}
