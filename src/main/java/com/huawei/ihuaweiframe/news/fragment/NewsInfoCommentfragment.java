/*
 * Shows the comment list for one news item inside NewsInfoActivity, whose intent supplies the news
 * id and type. The fragment fetches nothing itself. Pull gestures ask the activity to load a page
 * via initdata, and the activity sends the results back through updateDate. currentPage,
 * ismorecomments and isnomore carry the paging state between those two calls. Comments and replies
 * written on other screens come back through onActivityResult and are put straight into the
 * adapter.
 */
package com.huawei.ihuaweiframe.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshBase;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshListView;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.others.LoadingDialog;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.news.activity.NewsInfoActivity;
import com.huawei.ihuaweiframe.news.adapter.NewsCommentAdapter;
import com.huawei.ihuaweimodel.news.entity.CommentReplyEntity;
import com.huawei.ihuaweimodel.news.entity.NewsCommentInfoEntity;
import com.huawei.ihuaweimodel.news.entity.NewsInfoEntity;

public class NewsInfoCommentfragment extends BaseFragment {

	@ViewInject(R.id.comment_listview)
	private PullToRefreshListView commentListview;

	@ViewInject(R.id.layout_no_comment)
	private RelativeLayout layoutNoComment;

	private String newsid;
	private String newstype;
	private NewsInfoEntity newsentity;
	/**
	 * Next page to ask for; it is reset to 1 by pull-down and advanced in updateDate.
	 */
	private int currentPage = 1;
	private NewsCommentAdapter adapter;
	private LoadingDialog loadingDialog;
	/**
	 * True after a pull-up, which makes updateDate append results instead of replacing them.
	 */
	private boolean ismorecomments = false;
	private long lastClickTime;
	/**
	 * Set once the total count shows every comment is loaded; reaching the last row then shows a
	 * toast.
	 */
	private boolean isnomore;
	public static final int PAGESIZE = 20;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.newsinfo_commentfragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Requires the host intent to carry a bundle under "bundle".
		Bundle bundle = mContext.getIntent().getBundleExtra("bundle");
		newsid = bundle.getString("newsId");
		newstype = bundle.getString("newstype");
		initview();
	}

	private void initview() {
		layoutNoComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignores taps within 1000 ms of the last accepted one, so a double tap opens the
				// add-comment screen once.
				if (System.currentTimeMillis() - lastClickTime > 1000) {
					lastClickTime = System.currentTimeMillis();
					// newsentity is assigned only in updateDate, so this tap needs an earlier
					// update.
					String[] params= {newsid, newsentity.getFid(),newstype, null, null, null, null};
					OpenActivity.getInstance().openAddCommentActivity(params, 0,
							REQCODE_ADDCOMMENT, mContext);
				}
			}
		});

		loadingDialog = new LoadingDialog(mContext);
		adapter = new NewsCommentAdapter(mContext, newstype);
		adapter.setOnPraiseClick(new NewsCommentAdapter.OnPraiseClick() {
			@Override
			public void praiseClick(int positon) {
				((NewsInfoActivity) mContext).getAddCommentVote(adapter.getItem(positon).getPid(), false);
			}
		});
		commentListview.setAdapter(adapter);
		commentListview.setMode(PullToRefreshBase.Mode.BOTH);
		commentListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				commentListview.setMode(PullToRefreshBase.Mode.BOTH);
				ismorecomments = false;
				currentPage = 1;
				((NewsInfoActivity) mContext).initdata(currentPage);

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// currentPage is left unchanged because updateDate already moved it past the last
				// loaded page.
				ismorecomments = true;
				((NewsInfoActivity) mContext).initdata(currentPage);
			}
		});
		commentListview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if (isnomore) {
					ToastUtils.showToast(getString(R.string.str_newsinfofragment_load_comment_success));
				}
			}
		});
	}

	/**
	 * 刷新评论列表
	 * 
	 * @param entity
	 */
	public void updateDate(NewsInfoEntity entity, boolean isRefresh) {
		newsentity = entity;
		adapter.setNewsentity(newsentity);
		// A non-refresh update only redraws the rows and leaves the paging state alone.
		if (!isRefresh) {
			adapter.notifyDataSetChanged();
		} else {
			commentListview.onRefreshComplete();
			if (!ismorecomments && entity.getResult() != null)
				adapter.update(newsentity.getResult());
			else
				adapter.append(newsentity.getResult());
			// Example with count "45": after page 2, 40 > 44 is false, so more remain; after page
			// 3, 60 > 44, so pull-up is disabled. With count "40", page 2 gives 40 > 39 and stops.
			if (newsentity.getResult() != null
					&& currentPage * PAGESIZE > Integer.valueOf(newsentity.getCount()) - 1) {//判断是根据评论的条数，而不是加载的次数
				isnomore = true;
				commentListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				isnomore = false;
			}
			if (adapter.getDatas().size() < 1) {
				showNoComment();
			} else {
				hideNoComment();
			}
			// Advanced after every refreshed result except a pull-up with no result list, so the
			// next pull-up asks for the following page or retries the one that failed.
			if (!ismorecomments || newsentity.getResult() != null)
				currentPage++;
		}
	}

	/**
	 * 显示无评论
	 */
	private void showNoComment() {
		layoutNoComment.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏无评论
	 */
	private void hideNoComment() {
		layoutNoComment.setVisibility(View.GONE);
	}

	private static final int REQCODE_ADDCOMMENT = 141;
	private static final int RESQESTCODE_REPLY = 142;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// no result data when the user backs out without commenting
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case REQCODE_ADDCOMMENT:
			NewsCommentInfoEntity newscommententity = (NewsCommentInfoEntity) data
					.getSerializableExtra("comment");
			// The new comment goes to the top, and the list scrolls there.
			adapter.add(0,newscommententity);
			commentListview.getRefreshableView().setSelection(0);
			hideNoComment();
			adapter.notifyDataSetChanged();
			break;
		case RESQESTCODE_REPLY:
			CommentReplyEntity commentReplyEntity = (CommentReplyEntity) data.getSerializableExtra("comment");
			String commentid = data.getStringExtra("pid");
			// Every comment whose pid matches gets the reply, and the list scrolls to the last
			// match.
			int j = adapter.getCount();
			for (int i = 0; i < j; i++) {
				if (adapter.getItem(i).getPid().equals(commentid)) {
					adapter.getItem(i).getReplyList().getData().add(commentReplyEntity);
					commentListview.getRefreshableView().setSelection(i);
				}
			}
			adapter.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * Drops the list reference, closes a showing loading dialog, and empties the adapter.
	 */
	public void recycle() {
		if (commentListview != null) {
			commentListview = null;
		}
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			loadingDialog = null;
		}
		if (adapter != null) {
			adapter.recycle();
			adapter.clear();
		}
	}

}
