/*
 * Binds one news comment row: author name, time, praise count and state, content, and its replies,
 * which are drawn with reply views cached on the reply container. Tapping the content or a reply
 * opens one shared popup that offers to copy the text or to reply. The popup is built lazily, kept
 * in newsCommentPop, and reused. The tapped layout is stored in clickLayout, so the popup can be
 * anchored to it and its highlight cleared on dismiss. Praise taps go out through OnPraiseClick,
 * and the fold toggle flips the entity's fold flag and rebuilds the replies. setNewsentity must be
 * called before the reply option is used, because that click reads its ids.
 */
package com.huawei.ihuaweiframe.news.adapter;

import android.app.ActionBar;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.common.util.CommonUtil;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.common.view.CircleImageView;
import com.huawei.ihuaweiframe.jmessage.util.DialogCreator;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.news.view.CommentView;
import com.huawei.ihuaweiframe.news.view.MyLinearLayout;
import com.huawei.ihuaweimodel.news.entity.CommentReplyEntity;
import com.huawei.ihuaweimodel.news.entity.NewsCommentInfoEntity;
import com.huawei.ihuaweimodel.news.entity.NewsInfoEntity;
import com.huawei.mjet.utility.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NewsCommentAdapter extends BasicAdapter<NewsCommentInfoEntity, NewsCommentAdapter.Viewhodler> {

    /**
     * The layout tapped most recently. It is assigned before every showPopupwindow call, which
     * anchors the popup to it and highlights it, and the dismiss listener clears its background.
     */
    private MyLinearLayout clickLayout;
    private String newstype;
    /**
     * Created on the first tap and reused for every later tap. duplicate and commentLayout point
     * into its content view, and recycle sets it back to null.
     */
    private PopupWindow newsCommentPop;
    private LinearLayout duplicate;
    private LinearLayout commentLayout;
    /**
     * Supplies the tid and fid values that the reply option sends; it is read only when that
     * option is clicked.
     */
    private NewsInfoEntity newsentity;

    private OnPraiseClick mOnPraiseClick;

    public void setNewsentity(NewsInfoEntity newsentity) {
        this.newsentity = newsentity;
    }

    public NewsCommentAdapter(Context context, String newstype) {
        super(context);
        this.newstype = newstype;
    }

    @Override protected int getItemViewLayoutId() {
        return R.layout.news_comment_item;
    }

    @Override protected void bindView(int position, final NewsCommentInfoEntity object, final Viewhodler viewhodler) {
        // getUname() may be null here. The current user's own comments show the locally
        // stored mask name instead of the server one.
        if (object.getUname() != null && object.getUname().equals(SharePreferenceManager.getUserId(context))) {
            viewhodler.itemName.setText(SharePreferenceManager.getMaskName(context));
        } else {
            viewhodler.itemName.setText(object.getMaskName());
        }
        viewhodler.itemTime.setText(object.getcTime());
        viewhodler.itemPraisecount.setText("" + object.getTipscount());
        // istips is true only when the flag string is exactly "1". PraiseClickListener keeps this
        // value, so a second tap shows a toast instead of praising again until the row is bound
        // again.
        boolean istips;
        if (!StringUtils.isEmptyOrNull(object.getIstips()) && object.getIstips().equals("1")) {
            istips = true;
        } else {
            istips = false;
        }
        viewhodler.itemPraise.setSelected(istips);
        // Only the last row of the data hides its divider.
        if (position != datas.size() - 1) {
            viewhodler.underLine.setVisibility(View.VISIBLE);
        } else {
            viewhodler.underLine.setVisibility(View.GONE);
        }
        viewhodler.itemContent.setAttach(object.getAttach());
        // 加入到文字显示的layout里
        viewhodler.itemContent.setContent(object.getContentSplit());

        ImageLoader.getInstance().displayImage(object.getFaceurl(), viewhodler.userHeadimage,
                CommonUtil.getDisplayImageOptions(R.mipmap.loading_head, R.mipmap.loading_head));

        /*
        * 文字的点击事件
        */
        viewhodler.itemContent.setTextViewClick(new MyLinearLayout.TextViewClick() {
            @Override public void click() {
                // clickLayout must be set before showPopupwindow, because that method anchors to
                // and highlights it. A top-level comment passes "" as parentId.
                clickLayout = viewhodler.itemContent;
                showPopupwindow(object.getMaskName(), object.getMaskId(), object.getPid(), object.getContent(), "");
            }
        });

        addComment(viewhodler, object);

        setClickListener(viewhodler, object, position, istips);

    }

    /**
     * Shows the reply section only when the reply list has at least one entry. With more than 3
     * replies the fold toggle appears, and a folded row draws only 3. For example, 5 replies
     * folded draw 3 views with the "show all" label, and unfolded they draw 5 with the collapse
     * label.
     */
    private void addComment(Viewhodler viewhodler, NewsCommentInfoEntity object) {

        // 加入commentreply评论
        if (object.getReplyList() != null && object.getReplyList().getData() != null && object.getReplyList().getData().size() > 0) {  // 如果回复列表不为null
            viewhodler.showCommentreply.setVisibility(View.VISIBLE);
            viewhodler.textviewReply.setVisibility(View.VISIBLE);
            int size = object.getReplyList().getData().size();

            if (size > 3) {  // 如果大于3条可以点击查看更多展开

                viewhodler.showMorereplys.setVisibility(View.VISIBLE);
                viewhodler.showmorereplyimage.setSelected(true);

                if (object.isFold()) { // 如果是折叠的
                    viewhodler.textpoint.setText(context.getString(R.string.str_common_show_all));
                    viewhodler.showmorereplyimage.setSelected(true);
                    size = 3;
                } else {
                    viewhodler.textpoint.setText(context.getString(R.string.str_common_shouqi));
                    viewhodler.showmorereplyimage.setSelected(false);
                }
            } else {
                viewhodler.showMorereplys.setVisibility(View.GONE);
            }
            addcommentreply(size, object, viewhodler.addCommentLinearlayoutItem);
        } else {
            viewhodler.showCommentreply.setVisibility(View.GONE);
            viewhodler.showMorereplys.setVisibility(View.GONE);
            viewhodler.textviewReply.setVisibility(View.GONE);
        }
    }

    private void setClickListener(Viewhodler viewhodler, NewsCommentInfoEntity object, int position, boolean istips) {
        // 赞的点击事件
        viewhodler.praiseLinearlayout.setOnClickListener(new PraiseClickListener(istips, position, viewhodler));

        // 设置名字和图标的点击事件
        HeaderImageClicklistener clicklistener = new HeaderImageClicklistener(object);
        viewhodler.userHeadimage.setOnClickListener(clicklistener);
        viewhodler.itemName.setOnClickListener(clicklistener);

        // point的点击事件操作
        viewhodler.showMorereplys.setOnClickListener(new MoreReplysClickListener(viewhodler, object));
    }

    /*
    * 加入评论的方法(size 为子项数)
    */

    private void addcommentreply(int size, final NewsCommentInfoEntity object, LinearLayout linearlayout) {

        int childCount = linearlayout.getChildCount();

        // The CommentView cache lives in the container's tag, so a recycled row reuses the reply
        // views it already created instead of building new ones on each bind.
        if (linearlayout.getTag() == null) {
            ArrayList<CommentView> list = new ArrayList<CommentView>();
            linearlayout.setTag(list);
            Log.v(NewsCommentAdapter.class.getName(), "list new");
        } else {
            Log.v(NewsCommentAdapter.class.getName(), "list refuse");
        }

        ArrayList<CommentView> list = (ArrayList<CommentView>) linearlayout.getTag();
        // Grows the cache to hold at least size views. The loop bound is inclusive, so an empty
        // cache with size 3 creates views 0 through 3, four in all.
        if (list.size() < size) {
            for (int i = list.size(); i <= size; i++) {
                CommentView commentView = new CommentView(context, null);
                list.add(commentView);
            }
        }
        //reuse
        //若当前item的子项多于当前list中移除掉多余的部分
        if (linearlayout.getChildCount() > size) {
            // Trims the attached children down to size. For example, 5 attached with size 3 gives
            // removeViews(3, 2). Otherwise the cached views are appended from the current child
            // count up to size. Child i is always list.get(i), so attached order matches the
            // cache.
            linearlayout.removeViews(size, linearlayout.getChildCount() - size);
        } else {
            //若当前item的子项少于list，则添加子view到当前item
            int childcount = linearlayout.getChildCount();
            for (int i = childcount; i < size; i++) {
                linearlayout.addView(list.get(i));
            }
        }
        // Every shown view is rebound, reused ones included, so text and listeners reflect this
        // entity and not the one the row showed before.
        for (int i = 0; i < size; i++) {
            setcommentLayout(list.get(i), size, object, i);
        }
    }
    /*
    * 设置子项具体值
    */

    private void setcommentLayout(CommentView commentView, int size, final NewsCommentInfoEntity object, final int i) {
        // Only the last shown reply hides its underline, which also holds when the list is folded
        // to 3.
        if (i == size - 1) {
            commentView.hideUnderline();
        } else {
            commentView.showUnderline();
        }

        final CommentReplyEntity reply = object.getReplyList().getData().get(i);
        commentView.setCommentName(reply.getMaskName());
        if (!TextUtils.isEmpty(reply.getToMaskName())) {
            // The target name is shown only when the parent id is neither "" nor "0" and the
            // replier's mask id differs from the target's; otherwise the field is blank.
            if (!"".equals(reply.getParentId()) && !"0".equals(reply.getParentId()) && !reply.getMaskId().equals(reply.getToMaskId())) {
                commentView.setReplyName(reply.getToMaskName());
            } else {
                commentView.setReplyName("");
            }
        } else {
            commentView.setReplyName("");
        }
        commentView.setTextParams(15, 9);
        commentView.setContent((object.getReplyList().getData().get(i).getContentSplit()));
        commentView.setOnChildClickListener(new CommentView.OnChildClickListener() {
            @Override public void commentOnClick(TextView comment) {
                String userName;
                // Opens the replier's page by lowercased uname, or by lowercased mask name when
                // uname is null.
                if (reply.getUname() != null) {
                    userName = reply.getUname().toLowerCase();
                } else {
                    userName = reply.getMaskName().toLowerCase();
                }
                OpenActivity.getInstance().openOtherActivity(context, userName);
            }

            @Override
            public void replyOnClick(TextView reply) {
            }

            @Override public void contentOnClick(MyLinearLayout content) {
                clickLayout = content;
                // The reply's cid becomes parentId, while pid still comes from the outer comment.
                showPopupwindow(reply.getMaskName(), reply.getMaskId(), object.getPid(), reply.getContent(), reply.getCid());
            }
        });
    }

  /*
      * 文字点击弹出框的点击事件
      * */

    private void showPopupwindow(final String commentname, final String toMaskId, final String pid, final String contentStr, final String parentId) {
        // Only the first call inflates the layout and builds the popup. Later calls reuse it and
        // only rebind the two option listeners with this tap's values.
        if (newsCommentPop == null) {
            // 用于PopupWindow的View
            View contentviews = LayoutInflater.from(context).inflate(R.layout.news_comment_contentpopupwindow, null);
            // Measuring with unspecified specs fills in the measured width and height, which the
            // drop-down branch below uses to center the popup.
            contentviews.measure(0, 0);
            duplicate = (LinearLayout) contentviews.findViewById(R.id.duplicate);
            commentLayout = (LinearLayout) contentviews.findViewById(R.id.addcomment);
            // 创建PopupWindow对象，指定宽度和高度
            newsCommentPop = new PopupWindow(contentviews, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
            // 设置背景颜色
            newsCommentPop.setBackgroundDrawable(new ColorDrawable());
            // 设置可以获取点击
            newsCommentPop.setOutsideTouchable(true);
            // 关闭时清除被点击layout的背景
            newsCommentPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override public void onDismiss() {
                    // Clears the highlight of the layout that was tapped last, which is the one
                    // this popup was shown for.
                    clickLayout.setBackgroundDrawable(null);
                }
            });
        }

        // 评论
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Sends the values in this order: tid, fid, newstype, target name, toMaskId, pid,
                // parentId.
                String[] content = new String[] { newsentity.getTid(), newsentity.getFid(), newstype, commentname, toMaskId, pid, parentId };
                OpenActivity.getInstance().openAddCommentActivity(content, 1, 142, context);
                newsCommentPop.dismiss();
            }
        });

        duplicate.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Renders the HTML to text and then strips any remaining tags, so the clipboard
                // gets plain text.
                cmb.setText(CommonUtil.delHTMLTag(Html.fromHtml(contentStr).toString()));
                newsCommentPop.dismiss();
            }
        });

        //得到被点击layout在屏幕上的 x,y 坐标
        int[] ls = new int[2];
        clickLayout.getLocationOnScreen(ls);
        //判断添加新数据的textview的距屏幕顶部的高度
        if (ls[1] < 200) {
            newsCommentPop.showAtLocation(clickLayout, Gravity.TOP,
                    (int) TypedValue
                            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, App.getContext().getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, App.getContext().getResources().getDisplayMetrics()));
        } else {
            // 在textview正上方出现。
            newsCommentPop
                    .showAsDropDown(clickLayout, clickLayout.getWidth() / 2 - newsCommentPop.getContentView().getMeasuredWidth() / 2,
                            -newsCommentPop.getContentView().getMeasuredHeight() - clickLayout.getHeight() - 5);
        }
        // The highlight stays on until the dismiss listener clears it.
        clickLayout.setBackgroundResource(R.color.lightblue);
    }

    @Override protected Viewhodler loadHolder(View view) {
        return new Viewhodler(view);
    }

    /**
     * 点赞属性
     */
    public interface OnPraiseClick {
        /**
         * Receives the adapter position of the row whose praise area was tapped.
         */
        void praiseClick(int position);
    }

    public void setOnPraiseClick(OnPraiseClick onPraiseClick) {
        mOnPraiseClick = onPraiseClick;
    }

    /**
     * Holds one row's views; IOCUtils fills each field from its ViewInject id when the holder is
     * created.
     */
    class Viewhodler {

        @ViewInject(R.id.user_headimage)
        private CircleImageView userHeadimage;

        @ViewInject(R.id.item_name)
        private TextView itemName;

        @ViewInject(R.id.item_time)
        private TextView itemTime;

        @ViewInject(R.id.praise_linearlayout)
        private LinearLayout praiseLinearlayout;

        @ViewInject(R.id.item_praisecount)
        private TextView itemPraisecount;

        @ViewInject(R.id.under_line)
        private View underLine;

        @ViewInject(R.id.item_content)
        private MyLinearLayout itemContent;

        @ViewInject(R.id.item_praise)
        private ImageView itemPraise;

        @ViewInject(R.id.add_comment_linearlayout_item)
        private LinearLayout addCommentLinearlayoutItem;

        @ViewInject(R.id.show_morereplys)
        private LinearLayout showMorereplys;

        @ViewInject(R.id.show_commentreply)
        private LinearLayout showCommentreply;

        @ViewInject(R.id.showmorereplyimage)
        private ImageView showmorereplyimage;

        @ViewInject(R.id.textpoint)
        private TextView textpoint;

        @ViewInject(R.id.textview_reply)
        private TextView textviewReply;

        public Viewhodler(View view) {
            IOCUtils.inject(this, view);
        }
    }

    // item的头像和名字的点击事件
    final class HeaderImageClicklistener implements View.OnClickListener {

        NewsCommentInfoEntity object;

        public HeaderImageClicklistener(NewsCommentInfoEntity object) {
            this.object = object;
        }

        @Override public void onClick(View v) {
            String userName;
            // Uses the same rule as the reply name: lowercased uname, or lowercased mask name when
            // uname is null.
            if (object.getUname() != null) {
                userName = object.getUname().toLowerCase();
            } else {
                userName = object.getMaskName().toLowerCase();
            }
            OpenActivity.getInstance().openOtherActivity(context, userName);
        }
    }

    // 点赞的点击事件
    final class PraiseClickListener implements View.OnClickListener {

        boolean istips;

        int position;

        Viewhodler viewhodler;

        public PraiseClickListener(boolean istips, int position, Viewhodler viewhodler) {
            this.istips = istips;
            this.position = position;
            this.viewhodler = viewhodler;
        }

        @Override public void onClick(View v) {
            // Guests get a login dialog. Others have the praise forwarded only when the row was
            // not already praised. The adapter itself changes neither the praise flag nor the
            // count.
            if (SharePreferenceManager.isGuest(context)) {
                DialogCreator.getInstance().requestLoginDialog(context, context.getString(R.string.str_newsinfo_login_to_zan));
            } else {
                if (!istips) {
                    // With no listener set, only the scale animation plays.
                    if (mOnPraiseClick != null) {
                        mOnPraiseClick.praiseClick(position);
                    }
                    viewhodler.itemPraise.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scaleto_big));
                } else {
                    ToastUtils.showToast(context.getString(R.string.str_newsinfo_has_zan));
                }
            }

        }
    }

    // 评论中更多回复的点击事件
    final class MoreReplysClickListener implements View.OnClickListener {

        Viewhodler viewhodler;

        NewsCommentInfoEntity object;

        public MoreReplysClickListener(Viewhodler viewhodler, NewsCommentInfoEntity object) {
            this.viewhodler = viewhodler;
            this.object = object;
        }

        @Override public void onClick(View v) {
            // 点击point后replayList一定不为空，且size大于3了
            if (!object.isFold()) {
                addcommentreply(3, object, viewhodler.addCommentLinearlayoutItem);
                viewhodler.textpoint.setText(context.getString(R.string.str_common_show_all));
                viewhodler.showmorereplyimage.setSelected(true);
                object.setIsFold(true);
            } else {
                addcommentreply(object.getReplyList().getData().size(), object, viewhodler.addCommentLinearlayoutItem);
                viewhodler.textpoint.setText(context.getString(R.string.str_common_shouqi));
                viewhodler.showmorereplyimage.setSelected(false);
                object.setIsFold(false);
            }
        }
    }

    /**
     * Dismisses the popup if it is showing and drops it, so the next tap builds a fresh one.
     */
    public void recycle(){
        if(newsCommentPop != null){
            if(newsCommentPop.isShowing()){
                newsCommentPop.dismiss();
            }
            newsCommentPop = null;
        }
    }
}
