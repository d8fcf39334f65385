/*
 * A screen for typing or pasting Chinese words to add to the correction list whose type arrives in
 * the EXTER_TYPE extra. On submit, the text is parsed into the shared TxImportManager draft. If
 * any parsed word is shorter than 2 or longer than maxChineseCount, AddCorrectionChaFailActivity
 * is opened with request code 804 to edit that same draft. Otherwise the words go straight to
 * HttpManager.addWords. A successful upload here, or RESULT_OK from the fail screen, ends this
 * screen with RESULT_OK for the caller that used request code 805.
 */
package cn.dralabex.studyhelper.xsapp.function.correction;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.correction.WordInfo;
import cn.dralabex.studyhelper.xsapp.dialog.AddTxWordDialog;
import cn.dralabex.studyhelper.xsapp.dialog.HtmlTitleDialog;
import cn.dralabex.studyhelper.xsapp.dialog.OpenVipHintDialog;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.InputFilterConstants;
import cn.dralabex.studyhelper.xsapp.util.PasteEditText;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;
import cn.dralabex.studyhelper.xsapp.util.statusbar.StatusBarUtil;
import app.content.kcimport.ContentFormat;
import app.content.kcimport.TxImportManager;
import app.content.kcimport.ImportManager;
import app.ld.model.ContentInfo;
import app.net.api.HttpManager;
import app.aliyunlog.AliyunLogReporter;
import app.paths.SysConfig;
import app.ui.binding.CorrectionAddBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加矫正的生词列表
 */
public class AddCorrectionChaActivity extends BaseActivity {
	CorrectionAddBinding binding;

	/**
	 * Correction list type from the EXTER_TYPE extra, passed unchanged to the fail screen and to
	 * addWords.
	 */
	private String type;

	/**
	 * 弹窗支持
	 */
	private DialogHelper dialogHelper;

	HtmlTitleDialog htmlTitleDialog;

	/**
	 * Pasted text goes through ContentFormat.keepChineseAndComma, while typed text is limited by
	 * the InputFilter set in onCreate.
	 */
	PasteEditText.PasteFilter pasteFilter = new PasteEditText.PasteFilter() {
		@Override
		public CharSequence filter(CharSequence source) {
			return ContentFormat.keepChineseAndComma(source);
		}
	};

	/**
	 * Upper word-length bound read from SysConfig in onCreate, default 10. Together with the fixed
	 * lower bound of 2 it decides which words are rejected.
	 */
	public int maxChineseCount;

	/**
	 * Click handler for the back view, which uses the same exit confirmation as the system back
	 * key.
	 */
	public void finish(View view) {
		confirmExit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 804 is the request code of AddCorrectionChaFailActivity.start. When that screen uploaded
		// the words, this one closes too, so both leave together; any other result keeps this
		// screen and its text.
		if(804 == requestCode) {
			if(resultCode == Activity.RESULT_OK) {
				finishWithResult();
			}
		}
	}

	/**
	 * 确认退出弹窗
	 */
	private void confirmExit() {
		AliyunLogReporter.getInstance().reportEvent("BXS87","");
		// Text that is blank after trimming exits without asking, since nothing would be lost.
		if (binding.etContent.getText().toString().trim().length() > 0) {
			dialogHelper.showTitleConfirmDefault(getContext(), "确认返回么？","返回后将清空您本次输入的内容", "取消", "返回", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AliyunLogReporter.getInstance().reportEvent("BXS88","");
					dialogHelper.dismissTitleNotice();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AliyunLogReporter.getInstance().reportEvent("BXS89","");
					dialogHelper.dismissTitleNotice();
					finish();
				}
			});
		} else {
			finish();
		}
	}

	private void finishWithResult() {
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = CorrectionAddBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			StatusBarUtil.applyColor(this, getResources().getColor(R.color.color_ffffff));
		}

		type = getIntent().getStringExtra("EXTER_TYPE");

		dialogHelper = new DialogHelper();

		htmlTitleDialog = new HtmlTitleDialog(getContext());

		maxChineseCount = SysConfig.getInt("KEY_TX_WORD_CHINESE_MAX_COUNT", 10);

		binding.etContent.setFilters(new InputFilter[] {InputFilterConstants.chineseCommaFilter});
		binding.etContent.setOnPasteCallback(pasteFilter);
		binding.etContent.requestFocus();
	}

	public void onSubmit(View v) {
		if (!ViewClickUtil.isFastClick(v)) {
			return;
		}
		//添加
		String content = binding.etContent.getText().toString().trim();

		if(TextUtils.isEmpty(content)) {
			ToastUtil.showCenterToast("请输入或粘贴生词内容");
			return;
		}

		AliyunLogReporter.getInstance().reportEvent("BXS92",content);

		//临时创建再解析一次
		TxImportManager.getInstance().createDraft("1");
		// Together with createDraft just above and applyResult below, this turns the text into
		// words in the shared draft, which the fail screen reads on start. The draft must
		// therefore be built before that screen opens.
		ImportManager.configure("", "1", 1, 1, 0);
		TxImportManager.getInstance().applyResult(2, 0, AddTxWordDialog.MODE_UNSET, 0, content);
		ContentInfo contentInfo = TxImportManager.getInstance().getDraft();

		// The loop stops at the first out-of-range word. With the default maximum of 10, "苹果,香"
		// fails on "香" (length 1), while "苹果,香蕉" passes.
		boolean haveErrorWord = false;
		for (int i = 0; i < contentInfo.getWords().size(); i++) {
			String word = contentInfo.getWords().get(i);
			if(word.length() < 2 || word.length() > maxChineseCount) {
				haveErrorWord = true;
				break;
			}
		}

		//打开错误界面
		if(haveErrorWord) {
			// Nothing is uploaded from here; the fail screen takes over the draft and reports back
			// through onActivityResult.
			AddCorrectionChaFailActivity.start(AddCorrectionChaActivity.this, type);
			return;
		}

		List<WordInfo> words = new ArrayList<>();
		for (int i = 0; i < contentInfo.getWords().size(); i++) {
			String word = contentInfo.getWords().get(i);
			WordInfo wordInfo = new WordInfo();
			wordInfo.setWord(word);
			words.add(wordInfo);
		}
		submitWords(words);
	}

	private void submitWords(List<WordInfo> words) {
		// Guards the case where the trimmed text was non-empty but parsing left no words.
		if (words.size() == 0) {
			ToastUtil.showCenterToast("请输入或粘贴生词内容");
			return;
		}

		// Hidden again in the onFinish callback below.
		ProgressDialogUtil.show(getContext());

		HttpManager.getInstance().addWords(type, words, new HttpManager.CorrectionWordCallback() {
			@Override
			public void onSuccess() {
				// Sets RESULT_OK so the caller started with 805 learns the words were added.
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

	public static void start(Activity activity, String type) {
		Intent intent = new Intent(activity, AddCorrectionChaActivity.class);
		intent.putExtra("EXTER_TYPE", type);
		// 805 identifies this screen's result to the starting activity.
		activity.startActivityForResult(intent, 805);
	}
}
