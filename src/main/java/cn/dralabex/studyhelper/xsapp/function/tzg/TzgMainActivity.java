/*
 * Each edit of the word field rebuilds a TXWord from the typed text and shows it in two detail
 * views. The word is paired with ten Polyphone entries that all carry the same fixed pronunciation
 * text. The same object goes to both views, with true as the second argument of setWord.
 */
package cn.dralabex.studyhelper.xsapp.function.tzg;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.Polyphone;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;

import app.ui.binding.ActivityTzgMainBinding;

import java.util.ArrayList;
import java.util.List;

public class TzgMainActivity extends BaseActivity {
	ActivityTzgMainBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityTzgMainBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		binding.wordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String word = s.toString();
				List<Polyphone> polyphones = new ArrayList<>();
				// The count is always ten, whatever the length of the typed word; only the index
				// differs, running from 0 to 9.
				for (int i = 0; i < 10; i++) {
					Polyphone polyphone = new Polyphone();
					polyphone.setPronunciationShow("còuing");
					polyphone.setIndex(i);
					polyphones.add(polyphone);
				}
				TXWord txWord = new TXWord();
				txWord.setWord(word);
				txWord.setWordPolyphones(polyphones);

				// Both views receive the same TXWord instance, so they share one polyphone list.
				binding.detailView.setWord(txWord, true);
				binding.pyDetailView.setWord(txWord, true);
			}
		});
	}
}
