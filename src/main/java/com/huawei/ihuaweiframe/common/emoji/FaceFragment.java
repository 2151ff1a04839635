/*
 * Shows emoji as paged grids in a ViewPager with a row of dots marking the current page, and
 * either inserts a tapped emoji into an attached EditText or passes it to a registered listener.
 * When the view is created, buildExpressionPages takes the expression list from ExpressionManager,
 * splits it into pages, builds one GridView and one dot for each non-null page, and sets the pager
 * adapter. A page-change listener moves the highlighted dot, with currentSelect holding its index.
 * Entries with a negative drawable id act as a delete key: they remove a whole "[face:N]" code
 * ending at the cursor, or else one character.
 */
package com.huawei.ihuaweiframe.common.emoji;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情模块的Fragment
 */
public class FaceFragment extends BaseFragment {

    @ViewInject(R.id.vp_id)
    private ViewPager mViewPager;
    @ViewInject(R.id.ll_vp_selected_index)
    private LinearLayout mPageGuidLayout;
    // 页卡内容
    private List<GridView> grids;
    private MyPagerAdapter myPagerAdapter;
    /**
     * When set, taps edit this field directly; while null, taps go to onEmojiClickListener
     * instead.
     */
    private EditText mEditText;
    /**
     * Index of the dot now drawn with page_now; reset to 0 on each build because the first dot
     * starts highlighted.
     */
    private int currentSelect = 0;
    /**
     * Static, so it is shared by every instance and overwritten with ExpressionManager's list on
     * each build.
     */
    public static List<Expression> expressionList = new ArrayList<Expression>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.face_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initListener();
    }

    private void initListener() {
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }


    /**
     * 初始化表情数据
     */
    private void initData() {
        initExpressionLImage();
    }

    private void initExpressionLImage() {
        // Pages and dots are built once per view. A recreated view gets a new pager without an
        // adapter, so they are built again for it.
        if ((mViewPager.getAdapter() == null)){
            buildExpressionPages();
        }
    }

    //这里实现假分页
    private void buildExpressionPages() {

        expressionList = ExpressionManager.getExpressionList();

        // Needs the arguments bundle to be set. Only "1" picks initChatGridViewData; null or any
        // other value uses initGridViewData.
        String type = getArguments().getString("type");

        List<List<Expression>> lists = null;
        if(type != null && "1".equals(type)) {
            lists = ExpressionManager.initChatGridViewData(expressionList);
        } else {
            lists = ExpressionManager.initGridViewData(expressionList);
        }
        grids = new ArrayList<GridView>();
        // Matches the first dot, which addViewToContainer highlights through i == 0.
        currentSelect = 0;

        // Pages and dots are added in the same order, so three non-null pages give grids 0 to 2
        // and dot children 0 to 2, with only the first dot highlighted.
        for (int i = 0; i < lists.size(); i++) {
            addViewToContainer(lists.get(i), i == 0);
        }

        // Pager positions index this same grids list, so a pager position is also the index of its
        // dot.
        myPagerAdapter = new MyPagerAdapter(grids);
        mViewPager.setAdapter(myPagerAdapter);
    }
    /**
     * Null pages are skipped entirely, so every grid keeps exactly one matching dot.
     */
    private void addViewToContainer(List<Expression> faceList,boolean isFirst) {
        if (faceList != null) {
            GridView gv = getGridView(faceList);
            grids.add(gv);
            //page box
            ImageView iv = getImageView(isFirst);
            mPageGuidLayout.addView(iv);
        }
    }

    private ImageView getImageView(boolean isFirst) {
        // Both the margin and the dot size come from padding_5; getDimension returns float pixels,
        // and the cast drops the fraction.
        int chatDotMarginLr = (int) App.getContext().getResources().getDimension(R.dimen.padding_5);
        int chatDotWh = (int) App.getContext().getResources().getDimension(R.dimen.padding_5);
        ImageView iv = new ImageView(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(chatDotWh, chatDotWh);
        lp.leftMargin = chatDotMarginLr;
        lp.rightMargin = chatDotMarginLr;
        iv.setLayoutParams(lp);

        if(isFirst) {
            iv.setBackgroundResource(R.drawable.page_now);
        } else {
            iv.setBackgroundResource(R.drawable.page);
        }
        return iv;
    }

    /**
     * The pages are the prebuilt GridViews themselves, so no views are created on demand; a page
     * is only attached to the pager while the pager keeps it.
     */
    public class MyPagerAdapter extends PagerAdapter {
        List<GridView> grids;

        public MyPagerAdapter(List<GridView> grids) {
            this.grids = grids;
        }

        public void setGrids(List<GridView> grids) {
            this.grids = grids;
        }

        @Override
        public int getCount() {
            return grids.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view as its key, so an identity check is enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The grid is only detached and stays in the list, so the same GridView, with its
            // adapter and scroll state, is added again when the page comes back.
            container.removeView(grids.get(position));
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(grids.get(position));
            return grids.get(position);
        }
    }


    /**
     * Builds one page with a fixed column count from ExpressionManager.columns; the padding is
     * padding_5 on both sides, padding_10 on top and nothing at the bottom.
     */
    private GridView getGridView(List<Expression> faceList) {
        int gvPaddingLr = (int) App.getContext().getResources().getDimension(R.dimen.padding_5);
        int gvPaddingBt = (int) App.getContext().getResources().getDimension(R.dimen.padding_10);
        int gvSpacing = (int) App.getContext().getResources().getDimension(R.dimen.padding_10);
        GridView gv = new GridView(getActivity());
        gv.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        gv.setNumColumns(ExpressionManager.columns);
        gv.setGravity(Gravity.CENTER);

        gv.setPadding(gvPaddingLr,gvPaddingBt,gvPaddingLr,0);
        gv.setHorizontalSpacing(gvSpacing);
        gv.setVerticalSpacing(gvSpacing);

        // Each grid gets its own adapter over its page's list and its own click listener bound to
        // that grid.
        FaceFragmentAdapter faceFragmentAdapter = new FaceFragmentAdapter(mContext, faceList);
        gv.setAdapter(faceFragmentAdapter);
        gv.setOnItemClickListener(new OnChatItemClickListener(gv));
        // A transparent selector hides the default press highlight on cells.
        gv.setSelector(android.R.color.transparent);
        return gv;
    }

    /**
     * Holds its own grid so the tapped Expression can be read through getItemAtPosition, which
     * returns the adapter's getItem.
     */
    private class OnChatItemClickListener implements AdapterView.OnItemClickListener {

        GridView gv;

        public OnChatItemClickListener(GridView gv) {
            this.gv = gv;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Expression expression = (Expression) gv.getItemAtPosition(position);

            // The EditText takes precedence; with neither an EditText nor a listener set, the tap
            // does nothing.
            if(mEditText == null){
                if(onEmojiClickListener!=null){
                    onEmojiClickListener.emojiClick(expression);
                }
            }else {
                setFace(expression);
            }

        }
    }

    /**
     * @param expression 响应表情被点击的方法
     */
    private void setFace(Expression expression) {

        int index = mEditText.getSelectionStart();
        Editable edit = mEditText.getEditableText();
        // Text before the cursor, searched for a face code that ends exactly at the cursor.
        String contentForward = edit.toString().substring(0, index);

        // The pattern accepts numbers 1 to 99 with no leading zero, so a code is always 8 or 9
        // characters long.
        String reg = "\\[face:[1-9][0-9]?\\]"; //[face:3] [face:10]
        // A negative drawable id marks the delete entry, not an emoji.
        if (expression.getDrableId() < 0) {
            deleteEdit(edit, index, reg, contentForward);
        } else {
            setEditText(index, expression, edit);
        }
    }

    /**
     * The span covers the whole code text, so the field shows the image while the underlying text
     * stays the code, such as "[face:3]", and can be found again by the delete regex.
     */
    private void setEditText(int index, Expression expression, Editable edit) {
        Drawable d = App.getContext().getResources().getDrawable(expression.drableId);
        // ImageSpan draws the drawable within its bounds, so they are set to the intrinsic size.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(d);
        SpannableString spannableString = new SpannableString(expression.code);
        spannableString.setSpan(imageSpan, 0, expression.code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With the cursor at the end (index equal to length) or with no valid index, the span is
        // appended; otherwise it is inserted at the cursor.
        if (index < 0 || index >= edit.length()) {
            edit.append(spannableString);
        } else {
            edit.insert(index, spannableString);
        }
    }

    private void deleteEdit(Editable edit, int index, String reg, String contentForward) {
        // At index 0 there is nothing before the cursor, so nothing is deleted.
        if (index > 0) {
            boolean delExpression = notFace(edit, index, reg, contentForward);
            if (!delExpression) {
                edit.delete(index - 1, index);
            }
        }
    }

    /**
     * Returns true only when a face code ending at the cursor was removed; text before the cursor
     * shorter than 8 characters cannot hold one.
     */
    private boolean notFace(Editable edit, int index, String reg, String contentForward) {
        Pattern p = Pattern.compile(reg);
        Matcher matcher = p.matcher(contentForward);
        // [face:1]  表情的长度8
        // [face:10] 表情的长度9
        boolean delExpression = false;
        if (contentForward.length() >= 8) {
            delExpression = deleteFaceEndingAtCursor(edit, index, contentForward, matcher);
        }
        return delExpression;
    }

    /**
     * The search starts 8 or 9 characters before the cursor, and a match counts only if it is a
     * suffix. For "ab[face:12]" (length 11), find(2) matches "[face:12]", which ends at the
     * cursor, so those 9 characters are deleted. For "[face:3]y" (length 9), find(0) matches
     * "[face:3]", which is not a suffix, so the caller deletes only "y".
     */
    private boolean deleteFaceEndingAtCursor(Editable edit, int index, String contentForward, Matcher matcher) {
        boolean delExpression = false;
        boolean find ;
        if (contentForward.length() == 8) {
            find=matcher.find(contentForward.length() - 8);
        } else {
            find=matcher.find(contentForward.length() - 9);
        }

        if (find) {
            String flag = matcher.group();
            if (contentForward.substring(contentForward.length() - flag.length(), contentForward.length()).equals(flag)) {
                delExpression = true;
                edit.delete(index - flag.length(), index);
            }
        }
        return delExpression;
    }

    public EditText getmEditText() {
        return mEditText;
    }

    /**
     * Attaching a field switches taps from the listener to direct editing, and passing null
     * switches them back.
     */
    public void setmEditText(EditText mEditText) {
        this.mEditText = mEditText;
    }

    //选中的显示黑点
    private void updateSelectedIndex(int currentSelectIndex){
        // Dot children line up with pager positions because one dot was added per grid, in order.
        mPageGuidLayout.getChildAt(currentSelectIndex).setBackgroundResource(R.drawable.page_now);
        mPageGuidLayout.getChildAt(currentSelect).setBackgroundResource(R.drawable.page);
        // Remembered so the next page change can reset this dot to the plain drawable.
        currentSelect = currentSelectIndex;
    }

    private class MyOnPageChangeListener implements  ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            updateSelectedIndex(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Used only while no EditText is attached.
     */
    private OnEmojiClickListener onEmojiClickListener;

    public void setEmojiClickListener(OnEmojiClickListener onEmojiClickListener) {
        this.onEmojiClickListener = onEmojiClickListener;
    }

    /**
     * Receives every tapped entry, including delete entries with negative ids, since the listener
     * is chosen before the id is checked.
     */
    public interface OnEmojiClickListener{
        void emojiClick(Expression expression);
    }

}
