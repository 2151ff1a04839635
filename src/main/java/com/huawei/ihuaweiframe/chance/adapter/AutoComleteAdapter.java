/*
 * Supplies rows for an auto-complete dropdown of job entries, each showing the job name with the
 * text from setInput highlighted in red bold through Html.fromHtml. Its Filter does no matching of
 * its own. While setShow(true) is in effect it hands back the whole current data list. While the
 * flag is false it reports nothing and leaves the list untouched. Callers set the input and the
 * show flag before the widget triggers filtering, so that the highlighting and the results match
 * the typed text.
 */
package com.huawei.ihuaweiframe.chance.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweimodel.chance.entity.Change;

public class AutoComleteAdapter extends BasicAdapter<Change, AutoComleteAdapter.ViewHorder>  implements Filterable {
    /**
     * Created on the first getFilter call and returned again on every later call.
     */
    private Filter mFilter;
    /**
     * Gates both filtering phases: while false, performFiltering returns an empty result and
     * publishResults sends no notification.
     */
    private boolean isShow;
    private String input;

    public void setInput(String input) {
        this.input = input;
    }

    public AutoComleteAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(int position, Change object, ViewHorder viewHorder) {
        if (object != null){
            // highlight the typed input inside the job name
            String tmp = object.getJobName().replace(input, "<font color=#c8102e><b>" + input + "</b></font>");
            viewHorder.textView.setText(Html.fromHtml(tmp));
        }
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.search_popu_item;
    }

    @Override
    protected ViewHorder loadHolder(View v) {
        return new ViewHorder(v);
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null){
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    class ViewHorder {
        @ViewInject(R.id.tv_popu_search)
        TextView textView;
        public ViewHorder(View view){
            IOCUtils.inject(this,view);
        }
    }
    private class ArrayFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The constraint is ignored and the result is the adapter's own list, so five loaded
            // entries give a count of 5.
            FilterResults filterResults = new FilterResults();
            if (isShow){
                filterResults.values = getDatas();
                filterResults.count = getDatas().size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (isShow){
                // A nonzero count refreshes the rows; zero invalidates the data set so the
                // dropdown can close.
                if (results.count > 0){
                    notifyDataSetChanged();
                }else {
                    notifyDataSetInvalidated();
                }
            }
        }
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
