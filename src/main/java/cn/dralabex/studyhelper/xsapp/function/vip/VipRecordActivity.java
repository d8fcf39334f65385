/*
 * Shows the user's VIP purchase records in a list that loads one page at a time as the user pulls
 * up. loadRecords sends lastRecordId, pageNo and pageSize to HttpManager. On the first page the
 * callback shows one of three panels (list, empty or network error); on later pages it appends to
 * the adapter. It then advances pageNo and lastRecordId from the last record returned. The
 * callbacks read pageNo after the request returns, so its value at that moment decides first-page
 * handling. The back key and the title back button both report an event before closing.
 */
package cn.dralabex.studyhelper.xsapp.function.vip;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.vip.PayVipRecord;
import cn.dralabex.studyhelper.xsapp.function.vip.adapter.VipRecordAdapter;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout;

import app.ui.binding.ActivityVipRecordBinding;
import app.paths.SysConfig;
import app.aliyunlog.AliyunLogReporter;
import app.net.api.HttpManager;

import java.util.List;

public class VipRecordActivity extends BaseActivity {

	ActivityVipRecordBinding binding;
	private VipRecordAdapter adapter;
	private int pageNo = 1;
	/**
	 * Page size is read from SysConfig, with 100 passed as the fallback.
	 */
	private int pageSize = SysConfig.getInt(SysConfig.pageSizeKey, 100);
	/**
	 * Id of the last record received so far, sent as the paging cursor; it stays empty until a
	 * page with records has loaded.
	 */
	private String lastRecordId = "";

	private void exitWithLog(){
		AliyunLogReporter.getInstance().reportEvent("BXS154","");
		finish();
	}

	// 0 显示列表，1 显示空内容，2 显示网络异常
	private void showState(int state) {
		// All three panels are hidden first, so exactly one shows afterwards; a state other than
		// 0, 1 or 2 leaves all three hidden. The null check covers calls made before onCreate sets
		// binding.
		if (binding != null) {
			binding.pullToLoadLayout.setVisibility(View.GONE);
			binding.emptyContentLayout.setVisibility(View.GONE);
			binding.netErrorLayout.setVisibility(View.GONE);
			if (0 == state) {
				binding.pullToLoadLayout.setVisibility(View.VISIBLE);
			} else if (2 == state) {
				binding.netErrorLayout.setVisibility(View.VISIBLE);
			} else if (1 == state) {
				binding.emptyContentLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	private void showEmpty(){
		showState(1);
	}

	private void showError(){
		showState(2);
	}

	private void showContent(){
		showState(0);
	}

	public void loadRecords(){
		// The blocking progress dialog is shown for the first page only.
		if (pageNo == 1) {
			ProgressDialogUtil.show(getContext());
		}
		HttpManager.getInstance().fetchPayVipRecords(lastRecordId, pageNo, pageSize, new HttpManager.PayVipRecordCallback() {
			@Override
			public void onNetworkError() {
				if (pageNo == 1) {
					showError();
					// pageNo is left unchanged on failure, so a retry or the next pull-up asks for
					// the same page again.
					binding.pullToLoadLayout.finishLoad(1);
				} else {
					binding.pullToLoadLayout.finishLoad(1);
					ToastUtil.showCenterToast("网络异常，请检查网络");
				}
			}

			@Override
			public void onServerError(int code, String message) {
				ToastUtil.showCenterToast(message);
				if (pageNo == 1) {
					showError();
					binding.pullToLoadLayout.finishLoad(1);
				} else {
					binding.pullToLoadLayout.finishLoad(1);
				}
			}

			@Override
			public void onPayVipRecordsLoaded(List<PayVipRecord> payVipRecords) {
				if (pageNo == 1) {
					if (payVipRecords.size() == 0) {
						showEmpty();
					} else {
						adapter.setRecords(payVipRecords);
						showContent();
					}
				} else {
					adapter.appendRecords(payVipRecords);
				}
				// Paging advances only when records came back. For example, a first page of 100
				// records sets pageNo to 2 and lastRecordId to the id of the 100th record.
				if(payVipRecords.size() > 0){
					pageNo++;
					lastRecordId = payVipRecords.get(payVipRecords.size()-1).getVipRecordID();
				}
				if (payVipRecords.size() > 0) {
					// finishLoad gets 0 when the page had records and -1 when it was empty.
					binding.pullToLoadLayout.finishLoad(0);
				} else {
					binding.pullToLoadLayout.finishLoad(-1);
				}
			}

			@Override
			public void onFinish() {
				// When a first page succeeds, pageNo is already 2 by the time onFinish runs.
				// Checking 2 as well as 1 lets the dialog opened for page 1 close on success and
				// on failure alike.
				if (pageNo == 1 || pageNo == 2) {
					ProgressDialogUtil.hide();
				}
			}

			@Override
			public void onSuccess() {

			}
		});
	}

	/**
	 * Closes the screen without the event that exitWithLog reports.
	 */
	public void finish(View view){
		finish();
	}

	@Override
	public void onBackPressed() {
		exitWithLog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityVipRecordBinding.inflate(getLayoutInflater());
		setContentView(binding.getRootView());
		binding.titleView.setOnBackClickListener(new DebouncedClickListener() {
			@Override
			protected void onDebouncedClick(View view) {
				exitWithLog();
			}
		});

		adapter = new VipRecordAdapter(getContext());

		binding.recordList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		binding.recordList.setCanPullUp(true);
		// Only pull-up (load more) is enabled; onRefresh below does nothing.
		binding.recordList.setCanPullDown(false);
		binding.recordList.setAdapter(adapter);
		binding.pullToLoadLayout.setLoadMoreEnabled(true);
		binding.pullToLoadLayout.setOnRefreshListener(new WhitePullToLoadMoreLayout.RefreshListener() {
			@Override
			public void onLoadMore(WhitePullToLoadMoreLayout pullToRefreshLayout) {
				loadRecords();
			}

			@Override
			public void onRefresh(WhitePullToLoadMoreLayout pullToRefreshLayout) {

			}
		});

		loadRecords();
	}

	/**
	 * Reloads at the current pageNo. After a first-page error pageNo is still 1, so the progress
	 * dialog and the panel choice repeat.
	 */
	public void retry(View view){
		loadRecords();
	}
}
