/*
 * Shows the words of the shared TxImportManager draft as labels, painting red those whose length
 * falls outside 2..maxChineseCount. The user can fix them through a per-label popup, an add-word
 * dialog, or bulk removal of one-character words. Draft changes reach the screen through the
 * WordListener set in onCreate, which re-runs refreshLabels; onDestroy clears it. Back compares
 * the draft with the snapshot taken at creation to decide whether to confirm. Submit re-checks
 * lengths, uploads through HttpManager.addWords and returns RESULT_OK to the caller that used
 * request code 804.
 */
package cn.dralabex.studyhelper.xsapp.function.correction;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.base.MainApplication;
import cn.dralabex.studyhelper.xsapp.bean.correction.WordInfo;
import cn.dralabex.studyhelper.xsapp.dialog.AddTxWordDialog;
import cn.dralabex.studyhelper.xsapp.dialog.HtmlTitleDialog;
import cn.dralabex.studyhelper.xsapp.dialog.TxWordMorePopup;
import cn.dralabex.studyhelper.xsapp.dialog.OpenVipHintDialog;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;
import cn.dralabex.studyhelper.xsapp.util.statusbar.StatusBarUtil;
import cn.dralabex.studyhelper.xsapp.util.view.LabelsView;
import app.content.kcimport.ImportManager;
import app.content.kcimport.TxImportManager;
import app.ld.model.ContentInfo;
import app.net.api.HttpManager;
import app.aliyunlog.AliyunLogReporter;
import app.paths.SysConfig;
import app.ui.binding.AddCorrectionChaFailBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加生词时标红的生词提示页面
 */
public class AddCorrectionChaFailActivity extends BaseActivity {
	AddCorrectionChaFailBinding binding;
	/**
	 * Opened on a label click with that label's position and word.
	 */
	TxWordMorePopup morePopup;
	AddTxWordDialog addWordDialog;

	DialogHelper dialogHelper;
	HtmlTitleDialog htmlTitleDialog;

	//默认的最大中文长度
	public int maxChineseCount;

	/**
	 * Copy of the draft's words taken at the end of onCreate. Only hasChanged reads it.
	 */
	private List<String> originalWords;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isStatusBarColorEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			StatusBarUtil.applyColor(this, getResources().getColor(R.color.color_ffffff));
		}
		binding = AddCorrectionChaFailBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// Back in the title bar takes the same path as the system back key.
		binding.titleView.setOnBackClickListener(new DebouncedClickListener() {
			@Override
			protected void onDebouncedClick(View v) {
				handleBack();
			}
		});

		type = getIntent().getStringExtra("EXTER_TYPE");

		originalWords = new ArrayList<>();

		dialogHelper = new DialogHelper();

		// With the default of 10, the hint reads "…汉字个数必须在2-10之间。"
		maxChineseCount = SysConfig.getInt("KEY_TX_WORD_CHINESE_MAX_COUNT", 10);
		binding.tvChinaHint.setText(String.format("标红生词不满足要求：汉字个数必须在" +
				"2-%d" +
				"之间。", maxChineseCount));
		morePopup = new TxWordMorePopup(getContext(), this);

		addWordDialog = new AddTxWordDialog(getContext(), this);

		htmlTitleDialog = new HtmlTitleDialog(getContext());
		htmlTitleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				AliyunLogReporter.getInstance().reportEvent("BXS110","");
			}
		});

		// The clicked label's data is its word string, which is passed with the position to the
		// popup.
		binding.labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
			@Override
			public void onLabelClick(TextView label, Object data, int position) {
				AliyunLogReporter.getInstance().reportEvent("BXS102",(String)data);
				logger.debug("点击更多弹窗 position：" + position);
				morePopup.show(position, (String) data, label);
			}
		});

		// Expects a draft already built, as AddCorrectionChaActivity.onSubmit does before starting
		// this screen.
		ContentInfo contentInfo = TxImportManager.getInstance().getDraft();

		// Any change the popup or dialog makes to the draft redraws the labels through this
		// callback.
		TxImportManager.getInstance().setWordListener(new TxImportManager.WordListener() {
			@Override
			public void onWordsChanged(List<String> words, int actionType) {
				logger.debug("界面收到更新内容请求：actionType:" + actionType + " words：" + words.size());
				refreshLabels();
			}
		});

		binding.contentLayout.setVisibility(View.VISIBLE);

		// addAll copies the elements, so later additions or removals in the draft's list do not
		// change the snapshot.
		originalWords.addAll(contentInfo.getWords());

		refreshLabels();
	}

	private void handleBack() {
		AliyunLogReporter.getInstance().reportEvent("BXS96","");
		// Without changes the screen closes directly; otherwise the user confirms that edits will
		// be discarded.
		if(hasChanged()) {
			dialogHelper.showTitleConfirmDefault(getContext(), "确认返回么？", "返回后您修改的内容将作废", "取消", "返回", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AliyunLogReporter.getInstance().reportEvent("BXS97","");
					dialogHelper.dismissTitleNotice();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AliyunLogReporter.getInstance().reportEvent("BXS98","");
					dialogHelper.dismissTitleNotice();
					finish();
				}
			});
		}else {
			finish();
		}
	}

	private String type;

	public static void start(Activity activity, String type) {
		Intent intent = new Intent(activity, AddCorrectionChaFailActivity.class);
		intent.putExtra("EXTER_TYPE", type);
		// 804 is the code AddCorrectionChaActivity checks in onActivityResult to close itself as
		// well.
		activity.startActivityForResult(intent, 804);
	}

	private void finishWithResult() {
		setResult(Activity.RESULT_OK);
		finish();
	}

	/**
	 * The comparison is order-sensitive: ["苹果","香蕉"] against ["香蕉","苹果"] counts as changed even
	 * though the words are the same.
	 */
	private boolean hasChanged() {
		List<String> current = TxImportManager.getInstance().getDraft().getWords();
		if (current.size() != originalWords.size()) {
			return true;
		}
		for (int i = 0; i < current.size(); i++) {
			if (!current.get(i).equals(originalWords.get(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 标红长度不满足要求的生词
	 */
	LabelsView.LabelTextProvider<String> labelTextProvider = new LabelsView.LabelTextProvider<String>() {
		@Override
		public CharSequence getLabelText(TextView label, int position, String data) {
			label.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
			label.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_ffffff_8));
			label.getPaint().setFakeBoldText(false);
			label.setGravity(Gravity.LEFT);
			label.setTypeface(MainApplication.getInstance().getNormalTypeface());
			// The same rule as submit: with maximum 10, "香" (1) and an 11-character word turn red,
			// and "苹果" stays normal.
			if(data.length() < 2 || data.length() > maxChineseCount) {
				label.setTextColor(ContextCompat.getColor(getContext(), R.color.color_eb5459));
				label.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_ff5258_8));
				label.setTypeface(MainApplication.getInstance().getDemiboldTypeface());
			}
			return data;
		}
	};

	/**
	 * 刷新
	 */
	private void refreshLabels() {
		// Empty drafts show the no-content view. Otherwise the labels are shown, and the hint
		// appears when areAllWordsValid is false.
		ContentInfo info = TxImportManager.getInstance().getDraft();
		if (info.getWords().size() > 0) {
			binding.tvNoContent.setVisibility(View.GONE);
			binding.labelsView.setVisibility(View.VISIBLE);
			// importType only changes which message is logged.
			if (1 != ImportManager.importType) {
				logger.debug("编辑进入，有内容 info.getContent()：" + info.getWords().size());
			} else {
				logger.debug("图片识别进入，有内容 info.getContent()：" + info.getWords().size());
			}
			binding.labelsView.setLabels(info.getWords(), labelTextProvider);
			if (TxImportManager.getInstance().areAllWordsValid()) {
				binding.llChinaHint.setVisibility(View.GONE);
			} else {
				binding.llChinaHint.setVisibility(View.VISIBLE);
				if (TxImportManager.getInstance().hasSingleLetterWord()) {
					// The remove-one-character button appears only together with the hint, and
					// only when hasSingleLetterWord reports such a word.
					binding.btnRemoveSignWord.setVisibility(View.VISIBLE);
				} else {
					binding.btnRemoveSignWord.setVisibility(View.GONE);
				}
			}
		} else {
			binding.llChinaHint.setVisibility(View.GONE);
			binding.tvNoContent.setVisibility(View.VISIBLE);
			binding.labelsView.setVisibility(View.GONE);
		}
	}

	private void focusInput() {
		binding.titleView.setFocusable(true);
		binding.titleView.setFocusableInTouchMode(true);
		binding.titleView.requestFocus();
	}

	/**
	 * After confirmation, the one-character words are logged and then removed from the draft with
	 * removeShortWords.
	 */
	public void clearnNoAccept(View v) {
		AliyunLogReporter.getInstance().reportEvent("BXS99","");
		focusInput();
		dialogHelper.showConfirmCancel(getContext(), "确认删除所有只有一个字的生词么？", "取消", "确认",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AliyunLogReporter.getInstance().reportEvent("BXS100","");
						dialogHelper.dismissConfirmCancel();
					}
				},
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The logged string lists each one-character word followed by a comma,
						// e.g. "香,梨,".
						StringBuffer sb=new StringBuffer();
						List<String> words = TxImportManager.getInstance().getDraft().getWords();
						for(String word:words){
							if(word.length() == 1){
								sb.append(word + ",");
							}
						}
						AliyunLogReporter.getInstance().reportEvent("BXS101",sb.toString());
						TxImportManager.getInstance().removeShortWords();
						//进行刷新
						if (TxImportManager.getInstance().areAllWordsValid()) {
							binding.llChinaHint.setVisibility(View.GONE);
						}
						dialogHelper.dismissConfirmCancel();
					}
				});
	}

	public void showAddWordDialog(View v) {
		focusInput();
		logger.debug("无内容拉起输入弹窗");
		// Opens the add dialog in MODE_UNSET with position 0 and empty text.
		addWordDialog.showForEdit(AddTxWordDialog.MODE_UNSET, 0, "");
	}

	@Override
	public void onBackPressed() {
		handleBack();
	}

	@Override
	protected void onDestroy() {
		// Clearing the listener stops the shared TxImportManager from calling refreshLabels on
		// this destroyed screen.
		TxImportManager.getInstance().setWordListener(null);
		super.onDestroy();
	}

	public void submit(View v) {
		focusInput();
		if (!ViewClickUtil.isFastClick(v)) {
			return;
		}
		ContentInfo contentInfo = TxImportManager.getInstance().getDraft();
		// Reachable when the user deleted every word, e.g. with the one-character removal.
		if(contentInfo.getWords().size()==0) {
			ToastUtil.showCenterToast("没有可添加的生词，请返回后重新添加");
			return;
		}

		boolean haveErrorWord = false;
		// The same 2..maxChineseCount check as the first screen, but a failure here only shows a
		// toast, because the red labels already show the bad words.
		for (int i = 0; i < contentInfo.getWords().size(); i++) {
			String word = contentInfo.getWords().get(i);
			if(word.length() < 2 || word.length() > maxChineseCount) {
				haveErrorWord = true;
				break;
			}
		}

		if(haveErrorWord) {
			ToastUtil.showCenterToast("标红的生词不满足添加要求，请修改！");
			return;
		}

		// Shown before the list is built and hidden in onFinish.
		ProgressDialogUtil.show(getContext());

		List<WordInfo> words = new ArrayList<>();
		StringBuffer sb=new StringBuffer();
		for (int i = 0; i < contentInfo.getWords().size(); i++) {
			String word = contentInfo.getWords().get(i);
			// The logged string lists every submitted word followed by a comma.
			sb.append(word + ",");
			WordInfo wordInfo = new WordInfo();
			wordInfo.setWord(word);
			words.add(wordInfo);
		}

		AliyunLogReporter.getInstance().reportEvent("BXS109",sb.toString());

		HttpManager.getInstance().addWords(type, words, new HttpManager.CorrectionWordCallback() {
			@Override
			public void onSuccess() {
				// RESULT_OK lets AddCorrectionChaActivity finish too.
				finishWithResult();
			}

			@Override
			public void onSingleText(String contextName) {
				new OpenVipHintDialog(getContext()).showHint("CNB_SAVE", "CNB_ADD", contextName);
			}

			@Override
			public void onPairLoaded(String title, String contentWithHtml) {
				htmlTitleDialog.setContent(title, contentWithHtml);
			}

			@Override
			public void onNetworkError() {
				ToastUtil.showCenterToast("网络异常，请检查网络");
			}

			@Override
			public void onServerError(int code, String msg) {
				ToastUtil.showCenterToast(msg);
			}

			@Override
			public void onFinish() {
				ProgressDialogUtil.hide();
			}
		});
	}
}
