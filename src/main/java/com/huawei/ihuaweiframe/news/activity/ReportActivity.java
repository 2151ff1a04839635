/*
 * Shows a list of report reasons built from a string array, lets the user toggle any number of
 * them, and sends the selected ones as one report for a news item. Each toggle re-runs isSubmit,
 * which keeps canSubmit and the button's selected look in step with the list. On submit, the
 * request is stored in report so the shared callback can match results by id, dismiss the loading
 * dialog and either finish the screen or show a failure toast.
 */
package com.huawei.ihuaweiframe.news.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.others.LoadingDialog;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.news.adapter.ReportListviewAdapter;
import com.huawei.ihuaweiframe.news.request.NewsHttpService;
import com.huawei.ihuaweimodel.news.entity.AddVoteEntity;
import com.huawei.ihuaweimodel.news.entity.ReportEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportActivity extends BaseActivity {

	@ViewInject(R.id.reportlistview)
	private ListView reportlistview;
	@ViewInject(R.id.submit_report)
	private Button submitReport;
	private LoadingDialog loaddialog;
	/**
	 * True only while at least one reason is selected; isSubmit is the only method here that sets
	 * it.
	 */
	private boolean canSubmit;
	/**
	 * Replaced by a new list on every onCreate, one entry per reason string.
	 */
	public static List<ReportEntity> reportlist;
	/**
	 * The pending report request; the callback ignores results whose id differs from this
	 * request's id.
	 */
	private Feature<AddVoteEntity> report;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		// The launching intent must carry a "bundle" extra; the three ids read from it are passed
		// unchanged to the report request.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		final String newsId = bundle.getString("newsId");
		final String Fid = bundle.getString("Fid");
		final String MiskId = bundle.getString("MiskId");

		loaddialog = new LoadingDialog(context);
		final ReportListviewAdapter adapter = new ReportListviewAdapter(context);
		reportlistview.setAdapter(adapter);

		reportlist = new ArrayList<ReportEntity>();

		// Each string becomes one entry that starts unselected, in the array's order.
		List<String> reportcontentlist = Arrays.asList(getResources().getStringArray(R.array.report));

		int j = reportcontentlist.size();
		for (int i = 0; i < j; i++) {
			reportlist.add(new ReportEntity(false, reportcontentlist.get(i)));
		}

		adapter.update(reportlist);
		// With nothing selected yet, this sets canSubmit false and shows the button as not
		// selected.
		isSubmit();

		reportlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping a row flips its selection, then the view is refreshed and the submit
				// state is recomputed.
				reportlist.get(position).setIsselector(!reportlist.get(position).isselector());
				adapter.notifyDataSetChanged();
				isSubmit();
			}
		});
		submitReport.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (canSubmit) {
					// Users who are not W3 accounts get a toast and no request is sent.
					if (!SharePreferenceManager.isW3Account(context)) {
						ToastUtils.showToast(getString(R.string.str_repoertactivity_no_sequery));
					} else {
						// join the selected reasons with the ideographic comma
						StringBuffer reportcontent = new StringBuffer();
						int j = reportlist.size();
						for (int i = 0; i < j; i++) {
							if (reportlist.get(i).isselector()) {
								if (reportcontent.length() > 0) {
									// The separator goes only between items, so selecting the
									// first and third reasons gives "first、third" with nothing
									// leading or trailing.
									reportcontent.append('\u3001');
								}
								reportcontent.append(reportlist.get(i).getContent());
							}
						}
						// The loading dialog stays up until one of the callback methods dismisses
						// it.
						report = NewsHttpService.getInstance().addReport(context, callback, newsId, reportcontent, Fid, MiskId,
								SharePreferenceManager.getMaskId(context));
						loaddialog.setMessage(getString(R.string.str_repoertactivity_reporting));
						loaddialog.show();
					}
				} else {
					ToastUtils.showToast(getString(R.string.str_repoertactivity_select_reportinfo));
				}

			}
		});
	}

	/**
	 * Stops at the first selected entry; an empty list or one with no selection leaves submission
	 * off.
	 */
	private void isSubmit() {
		for (int i = 0; i < reportlist.size(); i++) {
			if (reportlist.get(i).isselector()) {
				canSubmit = true;
				submitReport.setSelected(true);
				return;
			}
		}
		canSubmit = false;
		submitReport.setSelected(false);
	}

	private ResultCallback callback = new ResultCallback() {

		@Override
		public void onSuccess(int id) {

			// On a matching id, shows the server's description text and closes the screen.
			if (report != null && report.getId() == id) {

				loaddialog.dismiss();
				ToastUtils.showToast(report.getData().getDesc());
				ReportActivity.this.finish();
			}

		}

		@Override
		public void onFail(int id, String msg, Exception exception) {

			// The dialog is dismissed for any failure id, but the failure toast appears only for
			// this activity's request.
			loaddialog.dismiss();
			if (report != null && report.getId() == id) {
				ToastUtils.showToast(getString(R.string.str_repoertactivity_report_railed));
			}

		}
	};

}
