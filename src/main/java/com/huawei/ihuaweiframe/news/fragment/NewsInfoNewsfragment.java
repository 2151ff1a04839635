/*
 * Shows the detail screen of one news or forum post. The post's id and type are read from the host
 * activity's intent bundle. The host then passes in a loaded NewsInfoEntity through shownewsData,
 * which fills the title, counts, body and a related-items list from the cache, plus up to three
 * latest comments. Each comment row is built by setCommentView, with nested replies added by
 * addcommentreply. Tapping any comment or reply text opens one shared copy/reply popup anchored to
 * the tapped layout. Clicks and add-comment results update the views or call back into
 * NewsInfoActivity, so shownewsData must run before anything that reads newsEntity.
 */
package com.huawei.ihuaweiframe.news.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.common.others.LoadingDialog;
import com.huawei.ihuaweiframe.common.share.ShareFactory;
import com.huawei.ihuaweiframe.common.share.ShareMode;
import com.huawei.ihuaweiframe.common.share.interfaces.OnShareListener;
import com.huawei.ihuaweiframe.common.util.CommonUtil;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.common.view.CircleImageView;
import com.huawei.ihuaweiframe.jmessage.util.DialogCreator;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.news.activity.NewsInfoActivity;
import com.huawei.ihuaweiframe.news.activity.ReportActivity;
import com.huawei.ihuaweiframe.news.adapter.NewsActivityListviewAdapter;
import com.huawei.ihuaweiframe.news.utils.NewsUtil;
import com.huawei.ihuaweiframe.news.view.MyLinearLayout;
import com.huawei.ihuaweiframe.news.view.MyLinearLayout.TextViewClick;
import com.huawei.ihuaweiframe.news.view.Mylistview;
import com.huawei.ihuaweimodel.community.entity.ShareDataModel;
import com.huawei.ihuaweimodel.news.entity.CommentReplyEntity;
import com.huawei.ihuaweimodel.news.entity.NewsCommentInfoEntity;
import com.huawei.ihuaweimodel.news.entity.NewsImageEntity;
import com.huawei.ihuaweimodel.news.entity.NewsInfoEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnShareListener so ShareFactory can pull the title, summary and link through
 * getShareDataModel when a share button is pressed.
 */
public class NewsInfoNewsfragment extends BaseFragment implements OnClickListener, OnShareListener {
	@ViewInject(R.id.scrollview)
	private ScrollView scrollview;
	/**
	 * 新闻标题
	 */
	@ViewInject(R.id.new_title)
	private TextView newTitle;
	/**
	 * 查看数
	 */
	@ViewInject(R.id.interest_count)
	private TextView interestCount;
	/**
	 * 评论数
	 */
	@ViewInject(R.id.comment_count)
	private TextView commentCount;
	/**
	 * 点赞数
	 */
	@ViewInject(R.id.like_count)
	private TextView likeCount;
	/**
	 * 新闻类型
	 */
	@ViewInject(R.id.new_type)
	private TextView newType;
	/**
	 * 新闻时间
	 */
	@ViewInject(R.id.new_time)
	private TextView newTime;
	/**
	 * 分享到朋友圈
	 */
	@ViewInject(R.id.share_pengyouquan)
	private LinearLayout sharePengyouquan;
	/**
	 * 分享到微信好友
	 */
	@ViewInject(R.id.share_weixinhaoyou)
	private LinearLayout shareWeixinhaoyou;
	/**
	 * 分享到QQ好友
	 */
	@ViewInject(R.id.share_qqhaoyou)
	private LinearLayout shareQqhaoyou;
	/**
	 * 其他相关活动listview
	 */
	@ViewInject(R.id.news_activity_mylistview)
	private Mylistview newsActivityMylistview;
	/**
	 * 新闻内容区域
	 */
	@ViewInject(R.id.content_linearlayout)
	private MyLinearLayout contentLinearlayout;
	/**
	 * Post id taken from the intent bundle; it filters the current post out of the related list
	 * and is sent with a report.
	 */
	private String newsid;
	/**
	 * Expected to be "group" or "forum": it picks whether tipsCount or ding is the like counter.
	 * Any other value leaves the like texts untouched.
	 */
	private String newstype;
	/**
	 * Null until shownewsData runs; addComment, showlikedata, the popup reply button, report and
	 * sharing all dereference it.
	 */
	private NewsInfoEntity newsEntity;

	/**
	 * 显示最新评论的控件
	 */
	@ViewInject(R.id.add_comment_linearlayout)
	private LinearLayout addCommentLinearlayout;
	/**
	 * 评论内容部分
	 */
	@ViewInject(R.id.showcomments)
	private LinearLayout showcomments;
	/**
	 * 最新评论布局
	 */
	@ViewInject(R.id.last_result)
	private LinearLayout lastResult;
	/**
	 * 查看更多评论
	 */
	@ViewInject(R.id.showmore_comments)
	private LinearLayout showmoreComments;
	/**
	 * Built lazily on the first text tap and reused for every comment and reply afterwards.
	 */
	private PopupWindow contentpopupwindow;
	/**
	 * 复制
	 */
	private LinearLayout duplicate;
	private LinearLayout mAddcomment;
	/**
	 * 是否已经点过赞
	 */
	private boolean istips;
	/**
	 * 新闻点赞布局
	 */
	@ViewInject(R.id.newslike_linearlayout)
	private LinearLayout newslikeLinearlayout;
	@ViewInject(R.id.newslike_textview)
	private TextView newslikeTextview;
	@ViewInject(R.id.newslike_image)
	private ImageView newslikeImage;
	/**
	 * 举报新闻
	 */
	@ViewInject(R.id.reportnews)
	private LinearLayout reportnews;
	/**
	 * 加载对话框
	 */
	private LoadingDialog loadingDialog;

	/**
	 * Layout whose text was last tapped; the popup anchors to it, highlights it, and clears its
	 * background when dismissed.
	 */
	private MyLinearLayout clickLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.newsinfo_newsfragment, container, false);
	}

	/**
	 * 设置数据
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The host intent must carry a bundle under "bundle"; without it the next line
		// dereferences null.
		Bundle bundle = mContext.getIntent().getBundleExtra("bundle");
		newsid = bundle.getString("newsId");
		newstype = bundle.getString("newstype");
		// initview creates the adapter that the related-item click listener set in setListener
		// reads later.
		initview();
		setListener();
	}

	private void setListener() {
		showcomments.setOnClickListener(this);
		addCommentLinearlayout.setOnClickListener(this);
		showmoreComments.setOnClickListener(this);
		sharePengyouquan.setOnClickListener(this);
		shareQqhaoyou.setOnClickListener(this);
		shareWeixinhaoyou.setOnClickListener(this);
		newslikeLinearlayout.setOnClickListener(this);
		reportnews.setOnClickListener(this);
		// Opens the tapped related post using the tid parsed from its url and its own type, then
		// finishes this screen so detail screens do not pile up.
		newsActivityMylistview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LogUtils.error("CommonUtil.getTid="+CommonUtil.getTid(adapter.getDatas().get(position).getUrl()));
				OpenActivity.getInstance().openNewsActivity(CommonUtil.getTid(adapter.getDatas().get(position).getUrl()), adapter.getDatas().get(position).getType(), mContext, false);
				mContext.finish();
			}
		});
	}

	private void initview() {
		adapter = new NewsActivityListviewAdapter(mContext);
		newsActivityMylistview.setAdapter(adapter);
		// Posting defers the scroll until after layout, so the page opens at the top.
		scrollview.post(new Runnable() {

			@Override
			public void run() {
				scrollview.scrollTo(0, 0);
			}
		});

	}

	/**
	 * 改变字体大小
	 */
	public void changeTextSize(int textsize) {
		// Saving first lets shownewsData reuse the size next time; the current body is then
		// resized in place.
		SharePreferenceManager.putTextsize(mContext, textsize);
		CommonUtil.changeTextSize(contentLinearlayout, textsize, mContext);

	}

	/**
	 * 点赞后更新点赞数据
	 */
	public void showlikedata() {
		// The new count is the entity's stored count plus one, parsed with Integer.valueOf, not
		// the displayed text. For example, a tipsCount of "12" shows 13, and calling this twice
		// still shows 13.
		String zanStr = getString(R.string.str_newsinfofragment_zan);
		if ("group".equals(newstype)) {
			newslikeTextview.setText(String.format(zanStr, Integer.valueOf(newsEntity.getTipsCount()) + 1));
			likeCount.setText(("" + (Integer.valueOf(newsEntity.getTipsCount()) + 1)));
		} else if ("forum".equals(newstype)) {
			newslikeTextview.setText(String.format(zanStr, Integer.valueOf(newsEntity.getDing()) + 1));
			likeCount.setText(("" + (Integer.valueOf(newsEntity.getDing()) + 1)));
		}
		// Flips the flag rather than forcing true; onClick only requests a vote when istips is
		// false, so this normally turns it on.
		istips = !istips;
		newslikeImage.setSelected(istips);

	}

	/**
	 * 显示新闻详情内容
	 */
	public void shownewsData(NewsInfoEntity newsEntity) {
		this.newsEntity = newsEntity;
		newTitle.setText(newsEntity.getTitle());
		// Both the time here and the body below come from the first topic entry only.
		if (newsEntity.getTopic() != null && newsEntity.getTopic().size() > 0) {
			newTime.setText(newsEntity.getTopic().get(0).getcTime());

		}
		newType.setText(newsEntity.getBoardName());
		// Any value other than "0" counts as already liked.
		istips = !newsEntity.getIstips().equals("0");
		newslikeImage.setSelected(istips);
		String zanStr ="";
		// The like source depends on the type: tipsCount for "group" and ding for "forum". Both
		// set the button text and the header counter.
		if ("group".equals(newstype)) {
			zanStr = getString(R.string.str_newsinfofragment_zan1);
			newslikeTextview.setText(String.format(zanStr, newsEntity.getTipsCount()));
			likeCount.setText(("" + newsEntity.getTipsCount()));
		} else if ("forum".equals(newstype)) {
			zanStr = getString(R.string.str_newsinfofragment_zan1);
			newslikeTextview.setText(String.format(zanStr, newsEntity.getDing()));
			likeCount.setText(("" + newsEntity.getDing()));
		}
		// The cached related list is scanned backwards so removing an entry does not shift entries
		// not yet checked. For example, [A, this post, B] keeps B at i=2, removes i=1 and keeps A
		// at i=0.
		List<NewsImageEntity> imagelst = new ArrayList<NewsImageEntity>();
		imagelst = NewsUtil.getInstance().getImagelistFormCache(mContext);
		for (int i = imagelst.size() - 1; i >= 0; i--) {
			if (newsid.equals(CommonUtil.getTid(imagelst.get(i).getUrl()))) {
				imagelst.remove(i);
			}
		}
		// With nothing related left, both the list and the report entry are hidden.
		if(imagelst.isEmpty()){
			reportnews.setVisibility(View.GONE);
			newsActivityMylistview.setVisibility(View.GONE);
		}else{
			adapter.update(imagelst);
		}
		// The view count is shown one higher, so it includes the current view; PublicUtil.valueOf
		// is applied before parsing.
		interestCount.setText("" + (Integer.valueOf(PublicUtil.valueOf(newsEntity.getViewCount())) + 1));
		commentCount.setText("" + (newsEntity.getReplycount()));
		// A stored size of -1 means none was saved, so the default of 18 is used.
		int textsize = 0;
		if (SharePreferenceManager.getTextsize(mContext) != -1) {
			textsize = SharePreferenceManager.getTextsize(mContext);
		} else {
			textsize = 18;
		}
		// Text parameters are set before attach and content are supplied, the same order the
		// comment rows use.
		contentLinearlayout.setTextParams(textsize, 0);
		if (newsEntity.getTopic() != null && newsEntity.getTopic().size() > 0) {
			contentLinearlayout.setAttach(newsEntity.getTopic().get(0).getAttach());
			contentLinearlayout.setContent(newsEntity.getTopic().get(0).getContentSplit());
		}

		addComment();

	}

	/**
	 * Created in initview and filled by shownewsData with the filtered related list.
	 */
	private NewsActivityListviewAdapter adapter;

	/**
	 * 显示最新评论的数据
	 */
	public void addComment() {
		// Rebuilds from scratch so repeated calls, such as after onActivityResult, do not stack
		// duplicate rows.
		addCommentLinearlayout.removeAllViews();
		if (newsEntity.getResult() != null && newsEntity.getResult().size() > 0) {
			lastResult.setVisibility(View.VISIBLE);
			showmoreComments.setVisibility(View.VISIBLE);
			showcomments.setVisibility(View.VISIBLE);
		} else {
			lastResult.setVisibility(View.GONE);
			showmoreComments.setVisibility(View.GONE);
			showcomments.setVisibility(View.GONE);
			return;

		}
		// The row count is min(3, comment count): 5 comments give 3 rows, 2 comments give 2.
		int size = 0;
		if (3 > newsEntity.getResult().size()) {
			size = newsEntity.getResult().size();

		} else {
			size = 3;

		}
		for (int i = 0; i < size; i++) {
			setCommentView(i, size);
		}
		// The "more" link stays visible at exactly 3 comments and is hidden below that.
		if (newsEntity.getResult().size() < 3) {
			showmoreComments.setVisibility(View.GONE);
		}

	}

	/**
	 * 添加一条首层评论的视图
	 */
	private void setCommentView(int i, int size) {
		// i indexes the comment list; size is only used to decide the divider under the row.
		final NewsCommentInfoEntity comment = newsEntity.getResult().get(i);
		LogUtils.error(i + comment.toString());
		View view = mContext.getLayoutInflater().inflate(R.layout.news_comment_item, null);
		TextView item_name = (TextView) view.findViewById(R.id.item_name);
		TextView item_time = (TextView) view.findViewById(R.id.item_time);
		TextView item_praisecount = (TextView) view.findViewById(R.id.item_praisecount);
		final MyLinearLayout item_content = (MyLinearLayout) view.findViewById(R.id.item_content);
		CircleImageView user_headimage = (CircleImageView) view.findViewById(R.id.user_headimage);
		LinearLayout praise_linearlayout = (LinearLayout) view.findViewById(R.id.praise_linearlayout);
		LinearLayout show_commentreply = (LinearLayout) view.findViewById(R.id.show_commentreply);
		TextView textview_reply1 = (TextView) view.findViewById(R.id.textview_reply);
		LinearLayout show_morereplys = (LinearLayout) view.findViewById(R.id.show_morereplys);
		/**
		 * 显示全部或收起
		 */
		final TextView textpoint = (TextView) view.findViewById(R.id.textpoint);
		final ImageView showmorereplyimage = (ImageView) view.findViewById(R.id.showmorereplyimage);
		final LinearLayout add_comment_linearlayout_item = (LinearLayout) view
				.findViewById(R.id.add_comment_linearlayout_item);
		final ImageView item_praise = (ImageView) view.findViewById(R.id.item_praise);
		View under_line = view.findViewById(R.id.under_line);
		// When the comment's uname equals the stored user id, the user's own saved mask name is
		// shown instead of the comment's.
		if(comment.getUname() != null && comment.getUname().equals((SharePreferenceManager.getUserId(mContext)))){
			item_name.setText(SharePreferenceManager.getMaskName(mContext));
		}else{
			item_name.setText(comment.getMaskName());
		}
		// The profile is opened by the lowercased uname, or by the lowercased mask name when uname
		// is null.
		item_name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String userName;
				if(comment.getUname()!=null){
					userName = comment.getUname().toLowerCase();	
				}else{
					userName = comment.getMaskName().toLowerCase();
				}
				OpenActivity.getInstance().openOtherActivity(mContext, userName);
			}
		});
		item_time.setText(comment.getcTime());
		item_praisecount.setText(comment.getTipscount());
		// Comment bodies use fixed text parameters, independent of the saved size applied to the
		// article body.
		item_content.setTextParams(16, 1);
		item_content.setAttach(comment.getAttach());
		item_content.setContent(comment.getContentSplit());
		ImageLoader.getInstance().displayImage(comment.getFaceurl(), user_headimage,
				CommonUtil.getDisplayImageOptions(R.mipmap.loading_head, R.mipmap.loading_head));
		setUserHeadImageClick(user_headimage, comment);
		// Replies are shown only when the reply list, its data and at least one entry exist;
		// getReplaySize caps the first display at three.
		if (comment.getReplyList() != null && comment.getReplyList().getData() != null
				&& comment.getReplyList().getData().size() > 0) {
			show_commentreply.setVisibility(View.VISIBLE);
			textview_reply1.setVisibility(View.VISIBLE);
			int replysize = getReplaySize(comment, show_morereplys, showmorereplyimage);
			addcommentreply(replysize, comment, add_comment_linearlayout_item);
		} else {
			show_commentreply.setVisibility(View.GONE);
			show_morereplys.setVisibility(View.GONE);
			textview_reply1.setVisibility(View.GONE);

		}
		// More than three children means the replies are expanded, so a tap collapses them to
		// three; otherwise it expands to all. With 5 replies, taps alternate between 5 and 3 rows.
		// With three or fewer, the control is hidden.
		show_morereplys.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (add_comment_linearlayout_item.getChildCount() > 3) {
					addcommentreply(3, comment, add_comment_linearlayout_item);
					String s = getString(R.string.str_common_show_all);
					textpoint.setText(s);
					showmorereplyimage.setSelected(true);
				} else {
					addcommentreply(comment.getReplyList().getData().size(), comment, add_comment_linearlayout_item);
					String s = getString(R.string.str_common_shouqi);
					textpoint.setText(s);
					showmorereplyimage.setSelected(false);
				}
			}
		});
		// Records this body as the popup anchor. parentId is passed empty because the target is a
		// top-level comment.
		item_content.setTextViewClick(new TextViewClick() {

			@Override
			public void click() {
				clickLayout = item_content;
				showPopupwindow(comment.getMaskName(), comment.getMaskId(), comment.getPid(), comment.getContent(), "");
			}
		});
		setItemPraise(item_praise, comment);
		setPraiseClick(praise_linearlayout, item_praise, comment);
		updateUnderLine(i, size, under_line);
		addCommentLinearlayout.addView(view);
	}

	/**
	 * 设置评论头像的点击事件
	 * @param user_headimage
	 * @param comment
	 */
	private void setUserHeadImageClick(CircleImageView user_headimage, final NewsCommentInfoEntity comment) {
		user_headimage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String userName;
				if(comment.getUname()!=null){
					userName = comment.getUname().toLowerCase();
				}else{
					userName = comment.getMaskName().toLowerCase();
				}
				OpenActivity.getInstance().openOtherActivity(mContext, userName);
			}
		});
	}

	/**
	 * 显示评论之间的分割线
	 */
	private void updateUnderLine(int i, int size, View under_line) {
		// The divider shows under every row but the last, and also under the third row. With size
		// 3, rows 0–2 all get it; with size 2, only row 0 does. This method only ever sets
		// VISIBLE.
		if (i != size - 1 || i == 2) {
			under_line.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取非首层评论的长度
	 * @param comment
	 * @param show_morereplys
	 * @param showmorereplyimage
	 */
	private int getReplaySize(NewsCommentInfoEntity comment, LinearLayout show_morereplys, ImageView showmorereplyimage) {
		// More than three replies returns 3 and shows the toggle in its "show all" state (image
		// selected); otherwise it returns the full count and hides the toggle. For example, 7
		// gives 3 and 2 gives 2.
		int replysize = 0;
		if (comment.getReplyList().getData().size() > 3) {
			replysize = 3;
			show_morereplys.setVisibility(View.VISIBLE);
			showmorereplyimage.setSelected(true);
		} else {
			replysize = comment.getReplyList().getData().size();
			show_morereplys.setVisibility(View.GONE);

		}
		return replysize;
	}

	/**
	 * 首层评论的点赞
	 * @param item_praise
	 * @param comment
	 */
	private void setItemPraise(ImageView item_praise, NewsCommentInfoEntity comment) {
		// The local flag shadows the field; only "0" means not liked, so null also counts as
		// liked.
		boolean istips;
		if ("0".equals(comment.getIstips())) {
			istips = false;
		} else {
			istips = true;
		}
		item_praise.setSelected(istips);
	}

	/**
	 * 设置首层评论点赞的点击事件
	 * @param praise_linearlayout
	 * @param item_praise
	 * @param comment
	 */
	private void setPraiseClick(LinearLayout praise_linearlayout, final ImageView item_praise,
			final NewsCommentInfoEntity comment) {
		praise_linearlayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Guests get a login prompt. Otherwise an unliked comment sends a vote through the
				// host and is marked "1" locally, so a second tap shows the already-liked toast
				// instead of voting again.
				if (SharePreferenceManager.isGuest(mContext)) {
					DialogCreator.getInstance().requestLoginDialog(mContext, getString(R.string.str_newsinfo_login_to_zan));
				} else {
					if ("0".equals(comment.getIstips())) {
						((NewsInfoActivity) mContext).getAddCommentVote(comment.getPid(), false);
						item_praise.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.scaleto_big));
						comment.setIstips("1");
					} else {
						ToastUtils.showToast(getString(R.string.str_newsinfo_has_zan));
					}
				}
			}
		});
	}

	/**
	 * 添加非首层的评论
	 * @param size
	 * @param comment
	 * @param add_comment_linearlayout
	 */
	private void addcommentreply(int size, final NewsCommentInfoEntity comment, LinearLayout add_comment_linearlayout) {
		// Clears the container and then inflates the first size replies; size must not exceed the
		// reply data count.
		add_comment_linearlayout.removeAllViews();
		for (int i = 0; i < size; i++) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.news_addcomment_comment, null);
			final TextView comment_name = (TextView) view.findViewById(R.id.comment_name);
			final TextView reply_name = (TextView) view.findViewById(R.id.reply_name);
			final MyLinearLayout content = (MyLinearLayout) view.findViewById(R.id.content);
			View underline = view.findViewById(R.id.underline);
			// Hidden first, then shown again below for every reply except the last.
			underline.setVisibility(View.GONE);
			final CommentReplyEntity reply = comment.getReplyList().getData().get(i);
			comment_name.setText(reply.getMaskName());
			comment_name.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String userName;
					if(reply.getUname()!=null){
						userName = reply.getUname().toLowerCase();					
					}else{
						userName = reply.getMaskName().toLowerCase();
					}
					OpenActivity.getInstance().openOtherActivity(mContext, userName);
				}
			});
			
			if (i != size - 1) {
				underline.setVisibility(View.VISIBLE);

			}
			// The target name is set only when it is non-empty. It is cleared when the reply has
			// no real parent ("" or "0") or answers its own author.
			if (!TextUtils.isEmpty(reply.getToMaskName())) {
				if ("".equals(reply.getParentId()) ||"0".equals(reply.getParentId())
						|| reply.getMaskId().equals(reply.getToMaskId())) {
					reply_name.setText("");
				} else{
					reply_name.setText(reply.getToMaskName());
				}
			}
			// A reply tap passes the top-level comment's pid together with the reply's cid, so a
			// new reply targets this reply inside that thread.
			content.setTextViewClick(new TextViewClick() {

				@Override
				public void click() {
					clickLayout = content;
					showPopupwindow(reply.getMaskName(), reply.getMaskId(), comment.getPid(), reply.getContent(),
							reply.getCid());
				}

			});
			content.setTextParams(15, 9);
			content.setContent(comment.getReplyList().getData().get(i).getContentSplit());
			add_comment_linearlayout.addView(view);
		}

	}

	/**
	 * 显示评论的复制/回复弹窗
	 */
	private void showPopupwindow(final String commentname, final String toMaskId, final String pid,
			final String content, final String parentId) {
		// measure(0,0) makes the content's measured size available for placing the popup before it
		// is first shown. The empty ColorDrawable background with outside-touchable lets a tap
		// outside dismiss it.
		if (contentpopupwindow == null) {
			View contentview = LayoutInflater.from(mContext).inflate(R.layout.news_comment_contentpopupwindow, null);
			contentview.measure(0, 0);
			duplicate = (LinearLayout) contentview.findViewById(R.id.duplicate);
			mAddcomment = (LinearLayout) contentview.findViewById(R.id.addcomment);
			contentpopupwindow = new PopupWindow(contentview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					true);
			contentpopupwindow.setBackgroundDrawable(new ColorDrawable());
			contentpopupwindow.setOutsideTouchable(true);
			contentpopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					clickLayout.setBackgroundDrawable(null);
				}
			});
		}
		// Listeners are rebound on every call because they capture this tap's name, ids and
		// content.
		mAddcomment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Parameter order is tid, fid, newstype, name, toMaskId, pid, parentId; request
				// code 142 matches the reply branch in onActivityResult.
				String[] params = { newsEntity.getTid(), newsEntity.getFid(), newstype, commentname, toMaskId, pid,
						parentId };
				OpenActivity.getInstance().openAddCommentActivity(params, 1, 142, mContext);
				contentpopupwindow.dismiss();
			}
		});
		duplicate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager clipboard = (ClipboardManager) mContext
						.getSystemService(Context.CLIPBOARD_SERVICE);
				// The HTML is parsed to text first, then CommonUtil.delHTMLTag strips any
				// remaining tags before copying.
				clipboard.setText(CommonUtil.delHTMLTag(Html.fromHtml(content).toString()));
				contentpopupwindow.dismiss();
			}
		});

		// If the anchor's top is less than 200 px from the screen top, the popup is pinned at the
		// top with a 28dp offset. Otherwise it is centred above the anchor: with an anchor 600×120
		// and a popup 200×80, x = 300−100 = 200 and y = −80−120−5 = −205, so it sits 5 px above
		// the anchor.
		int[] location = new int[2];
        clickLayout.getLocationOnScreen(location);
        if(location[1] <200){
        	contentpopupwindow.showAtLocation(clickLayout, Gravity.TOP, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, App.getContext().getResources().getDisplayMetrics()));
        }else{
        	contentpopupwindow.showAsDropDown(clickLayout, clickLayout.getWidth() / 2
                    - contentpopupwindow.getContentView().getMeasuredWidth() / 2, -contentpopupwindow.getContentView().getMeasuredHeight() - clickLayout.getHeight()-5);
        }
        // The highlight stays until the dismiss listener clears clickLayout's background.
        clickLayout.setBackgroundResource(R.color.lightblue);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_pengyouquan:
			ShareFactory.getInstance(mContext).share(ShareMode.SHARE_WEIXIN_MOMENTS, this);
			break;
		case R.id.share_weixinhaoyou:
			ShareFactory.getInstance(mContext).share(ShareMode.SHARE_WEIXIN, this);
			break;
		case R.id.share_qqhaoyou:
			ShareFactory.getInstance(mContext).share(ShareMode.SHARE_TENCENT_QQ, this);

			break;
		// The animation plays for any logged-in tap. Only when not yet liked does the host's
		// getAddVote(true) send a vote.
		case R.id.newslike_linearlayout:
			if (SharePreferenceManager.isGuest(mContext)) {
				DialogCreator.getInstance().requestLoginDialog(mContext, getString(R.string.str_newsinfo_login_to_zan));
			} else {
				newslikeImage.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.scaleto_big));
				if (istips) {
					ToastUtils.showToast(getString(R.string.str_newsinfo_has_zan));
				} else {
					((NewsInfoActivity) mContext).getAddVote(true);
				}

			}
			break;
		// Requires the host to be NewsInfoActivity; it switches the host to page 1.
		case R.id.showmore_comments:
			((NewsInfoActivity) mContext).changePage(1);
			break;
		// The author's mask id is added only when a topic entry exists.
		case R.id.reportnews:
			// 举报本帖：帖子、版块和作者马甲
			Bundle reportBundle = new Bundle();
			reportBundle.putString("newsId", newsid);
			reportBundle.putString("Fid", newsEntity.getFid());
			if (newsEntity.getTopic() != null && newsEntity.getTopic().size() > 0) {
				reportBundle.putString("MiskId", newsEntity.getTopic().get(0).getMaskId());
			}
			startActivity(new Intent(mContext, ReportActivity.class).putExtra("bundle", reportBundle));
			break;
		default:
			break;
		}

	}

	@Override
	public ShareDataModel getShareDataModel() {
		// The summary is the first topic's HTML content converted to plain text, or empty when
		// there is no topic.
		String shareSummary = "";
		if (newsEntity.getTopic() != null && newsEntity.getTopic().size() > 0) {
			shareSummary = newsEntity.getTopic().get(0).getContent();
		}
		ShareDataModel model = new ShareDataModel(newsEntity.getTitle(), Html.fromHtml(shareSummary).toString(),
				newsEntity.getShareUrl(), "");
		return model;
	}

	@Override
	public int getShareType() {
		return 0;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results change nothing.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		// The comment count goes up by one for a successful comment (141) or reply (142) result.
		if (requestCode == 141 || requestCode == 142) {
			commentCount.setText("" + (Integer.valueOf(PublicUtil.valueOf(commentCount.getText().toString())) + 1));
		}
		switch (requestCode) {
		// The new comment from the "comment" extra is inserted at index 0, so it appears first
		// among the three rows shown.
		case 141:
			NewsCommentInfoEntity newscommententity = (NewsCommentInfoEntity) data.getSerializableExtra("comment");
			newsEntity.getResult().add(0, newscommententity);
			addComment();
			break;
		// A reply result only rebuilds the rows from the current entity; the entity itself is not
		// changed here.
		case 142:
			addComment();
			break;

		default:
			break;
		}

	}
	
	/**
	 * Dismisses the popup and dialog, releases images and empties the containers, then nulls the
	 * fields. After this, methods that use those views would hit null, so it belongs at the end of
	 * the screen's life.
	 */
	public void recycle() {
		if (contentpopupwindow != null) {
			if (contentpopupwindow.isShowing())
				contentpopupwindow.dismiss();
			contentpopupwindow = null;
		}
		if (newsActivityMylistview != null) {
			newsActivityMylistview = null;
		}
		if (contentLinearlayout != null) {
			int contentChildCount = contentLinearlayout.getChildCount();
			for (int i = 0; i < contentChildCount; i++) {
				// Only direct ImageView children of the body are released; nested images are
				// dropped only with removeAllViews.
				if (contentLinearlayout.getChildAt(i) instanceof ImageView) {
					ImageView imageView = (ImageView) contentLinearlayout.getChildAt(i);
					CommonUtil.releaseImageView(imageView);
				}
			}
			contentLinearlayout.removeAllViews();
			contentLinearlayout = null;
		}
		if (addCommentLinearlayout != null) {
			addCommentLinearlayout.removeAllViews();
			addCommentLinearlayout = null;
		}
		if (loadingDialog != null) {
			if (loadingDialog.isShowing())
				loadingDialog.dismiss();
			loadingDialog = null;
		}
		if (scrollview != null) {
			scrollview.removeAllViews();
			scrollview = null;
		}
		CommonUtil.releaseImageView(newslikeImage);
	}
}
