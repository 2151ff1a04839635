/*
 * Binds SelectLocationEntity rows for a region picker in one of two layouts chosen once at
 * construction. In country mode the selected item gets swapped text and background colours. In
 * city mode each row gets a check icon and a letter header. The header shows on a row when that
 * row's position equals the first index, scanning from 1, whose uppercased sort letter equals the
 * row's first sort character.
 */
package com.huawei.ihuaweiframe.chance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweimodel.chance.entity.SelectLocationEntity;

/**
 * Use:选择 局部 城市adapter
 */
public class SelectRegionProvinceAdapter extends BasicAdapter<SelectLocationEntity,  SelectRegionProvinceAdapter.ViewHolder> {
    /**
     * Fixed at construction and never changed, so it must match the layout the holder views came
     * from; the country branch of bindView only touches the name view.
     */
    private boolean isCountry;

    public SelectRegionProvinceAdapter(Context context,boolean isCountry) {
        super(context);
        this.isCountry = isCountry;
    }

    @Override
    protected int getItemViewLayoutId() {
        return isCountry ? R.layout.ica_i_select_location_country : R.layout.ica_i_select_location;
    }

    @Override
    protected void bindView(int position, final SelectLocationEntity simpleRegion, ViewHolder selectRegionViewHolder) {

        // A null row leaves the recycled view showing whatever it last held.
        if(simpleRegion == null){
            return;
        }
        selectRegionViewHolder.icaProvinceNametvw.setText(simpleRegion.getName());

        if (isCountry) {//全国
            if (simpleRegion.isChecked()) {//选中
                selectRegionViewHolder.icaProvinceNametvw.setTextColor(context.getResources().getColor(R.color.white));
                selectRegionViewHolder.icaProvinceNametvw.setBackgroundColor(context.getResources().getColor(R.color.me_edit_line));
            } else {//默认
                selectRegionViewHolder.icaProvinceNametvw.setTextColor(context.getResources().getColor(R.color.ica_color_country_text));
                selectRegionViewHolder.icaProvinceNametvw.setBackgroundColor(context.getResources().getColor(R.color.ica_color_country));
            }
        } else {//城市
            if (simpleRegion.isChecked()) {
                selectRegionViewHolder.icaProvinceCheckeIvw.setImageResource(R.mipmap.ic_city_sel);
                selectRegionViewHolder.icaProvinceNametvw.setTextColor(context.getResources().getColor(R.color.me_edit_line));
            } else {
                selectRegionViewHolder.icaProvinceCheckeIvw.setImageResource(R.mipmap.change_county_unselect);
                selectRegionViewHolder.icaProvinceNametvw.setTextColor(context.getResources().getColor(R.color.change_text_color_select));
            }

            //根据position获取分类的首字母的Char ascii值
            if(position == 0){
                selectRegionViewHolder.tvLink.setVisibility(View.GONE);
            }else {
                selectRegionViewHolder.tvLink.setVisibility(View.VISIBLE);
            }
            // Row 0 never gets a header: getPositionForSection starts scanning at 1, so row 0
            // keeps the link hidden by the branch above. For rows A, B, B, row 1 has section 'B'
            // (66) and the scan returns 1, so row 1 shows "B" and row 2 hides it.
            if(position!=0) {
                int section = getSectionForPosition(position);
                //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
                if (position == getPositionForSection(section)) {
                    selectRegionViewHolder.tvLink.setVisibility(View.VISIBLE);
                    selectRegionViewHolder.tvLink.setText(simpleRegion.getSortLetters());
                } else {
                    selectRegionViewHolder.tvLink.setVisibility(View.GONE);
                }
            }

            // Every city row gets its letters written here, even when the header view is hidden.
            selectRegionViewHolder.tvLink.setText(simpleRegion.getSortLetters());
        }
    }

    @Override
    protected ViewHolder loadHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the code of the first sort character without changing case, e.g. "G" gives 71;
        // the sort string must be non-empty.
        return getDatas().get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Only city lists have letter groups; country mode always answers -1.
        if (!isCountry) {
            for (int i = 1; i < getCount(); i++) {
                String sortStr = getDatas().get(i).getSortLetters();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * Fields are filled by IOCUtils.inject from the ViewInject ids; in country mode only the name
     * view is used.
     */
    class ViewHolder {

        @ViewInject(R.id.ica_province_nametvw)
        private TextView icaProvinceNametvw;

        @ViewInject(R.id.ica_province_checkeIvw)
        private ImageView icaProvinceCheckeIvw;

        @ViewInject(R.id.tv_link)
        private TextView tvLink;

        public ViewHolder(View view) {
            IOCUtils.inject(this, view);
        }
    }
}
