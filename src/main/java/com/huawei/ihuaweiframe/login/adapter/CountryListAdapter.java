/*
 * List adapter for the country and region picker. Rows are recycled through a ViewHolder. A letter
 * header shows only on entities flagged as first of their letter, and each row shows the Chinese
 * name and the code prefixed with "+". getPositionByWord lets a caller map a letter to the row
 * where its group begins.
 */
package com.huawei.ihuaweiframe.login.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweimodel.login.entity.Country;

import java.util.List;

/**
 * 国家/地区列表：每个字母的第一项显示字母头，右侧显示区号
 */
public class CountryListAdapter extends BaseAdapter {

    private Context context;
    private List<Country> countries;

    public CountryListAdapter(Context context, List<Country> countries) {
        this.context = context;
        this.countries = countries;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled row is given. The holder is stored as the tag so recycled
        // rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.login_countrylist_item, null);
            holder = new ViewHolder();
            holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_country_name);
            holder.tvCode = (TextView) convertView.findViewById(R.id.tv_country_code);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Country country = countries.get(position);
        //设置首字母
        if (country.isFirst()) {
            holder.tvLetter.setText(country.getLetter());
            holder.tvLetter.setVisibility(View.VISIBLE);
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvName.setText(country.getNameCN());
        // Example: country code 86 shows "+86".
        holder.tvCode.setText("+" + country.getCountryCode());
        return convertView;
    }

    /**
     * 该字母第一次出现的位置，没有则返回 -1
     */
    public int getPositionByWord(String word) {
        // Linear scan over flagged rows only. Example: with letters A, A, B, the word "B" returns
        // 2, and a letter that is not present returns -1. word must be non-null.
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).isFirst() && word.equals(countries.get(i).getLetter())) {
                return i;
            }
        }
        return -1;
    }

    static class ViewHolder {
        TextView tvLetter;
        TextView tvName;
        TextView tvCode;
    }
}
