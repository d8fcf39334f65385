/*
 * Edits a list of English words and their Chinese translations in a RecyclerView, in one of two
 * modes fixed at construction. In single-word mode each row shows the word and an editable
 * translation. Otherwise each row has editable word and translation fields, an error background
 * for words marked unformatted, and a delete icon. Focus listeners copy field text back into the
 * AddWordEng objects when a field loses focus, and they record which row and field last gained
 * focus in focusPosition and focusOnWord. Each bind uses that pair to restore focus, so editor
 * actions move focus just by changing the pair and rebinding. setWords must come before
 * addEmptyWord, validateAll or hasUnformatted, because words starts as null.
 */
package cn.dralabex.studyhelper.xsapp.function.correction.adapter;

import android.content.Context;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.correction.AddWordEng;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.util.InputFilterConstants;

import app.aliyunlog.AliyunLogReporter;
import app.content.kcimport.TxImportManager;
import app.ui.binding.ItemAddEngCorrectionBinding;
import app.ui.binding.ItemAddEngCorrectionTransBinding;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class AddWordEngAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Logger logger = Logger.getLogger("AddEngCorrectionAdapter");
    private final Context context;
    private final LayoutInflater inflater;
    private List<AddWordEng> words;
    /**
     * Fixed at construction; it picks the row layout for every row.
     */
    private final boolean singleWordMode;
    private OnWordActionListener listener;
    /**
     * Index of the row whose field should take focus on the next bind. Focus listeners, editor
     * actions and deletes all update it.
     */
    private int focusPosition = 0;
    /**
     * True when that focus belongs in the word field and false for the translation field;
     * single-word rows ignore it.
     */
    private boolean focusOnWord = true;

    public AddWordEngAdapter(Context context, boolean singleWordMode) {
        this.context = context;
        this.singleWordMode = singleWordMode;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 移除指定位置的单词
     */
    private void removeWordAt(int position) {
        // Removes by index, then refreshes all rows so each visible row rebinds with listeners
        // that capture its new position.
        this.words.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type: 1 in single-word mode and 2 otherwise.
        if (singleWordMode){
            return 1;
        }else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 uses the translation-only layout in EditWordHolder; any other type uses the full
        // word layout in WordHolder.
        if (viewType ==1) {
            ItemAddEngCorrectionTransBinding binding = ItemAddEngCorrectionTransBinding.inflate(inflater, parent, false);
            return new EditWordHolder(binding);
        }else {
            ItemAddEngCorrectionBinding binding = ItemAddEngCorrectionBinding.inflate(inflater, parent, false);
            return new WordHolder(binding);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AddWordEng item = this.getWord(position);
        if ( holder instanceof  EditWordHolder) { //编辑词语模式
            EditWordHolder editWordHolder = (EditWordHolder) holder;
            editWordHolder.binding.word.setText(item.getWord());
            editWordHolder.binding.wordTrans.setText(item.getWordTranslation());
            // Translation input passes through chineseTextFilter and is capped at 50 characters.
            editWordHolder.binding.wordTrans.setFilters(new InputFilter[]{InputFilterConstants.chineseTextFilter, new InputFilter.LengthFilter(50)});
            editWordHolder.binding.wordTrans.setOnFocusChangeListener(new TranslationFocusListener(item, position));
            // When this is the remembered row, the translation field takes focus and the cursor
            // goes to the end of its text.
            if (position== focusPosition){
                editWordHolder.binding.wordTrans.requestFocus();
                editWordHolder.binding.wordTrans.setSelection(editWordHolder.binding.wordTrans.getText().length());
            }

            editWordHolder.binding.wordTrans.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    // Moves focus to the next row's translation unless this is the last row, and
                    // always consumes the action. With 3 rows, acting on row 1 sets focusPosition
                    // to 2, while acting on row 2 changes nothing.
                    if (getItemCount()-1 > position) {
                        focusPosition = position + 1;
                        notifyDataSetChanged();
                    }
                    return true;
                }
            });
        }else { //词语上传模式
            WordHolder wordHolder = (WordHolder) holder;
            // A word whose format flag is false gets the error-colored background; validateAll and
            // WordFocusListener set this flag.
            if (item.isFormat()) {
                wordHolder.binding.wordEdit.setBackgroundResource(R.drawable.shape_f5f5f5_10);
            } else {
                wordHolder.binding.wordEdit.setBackgroundResource(R.drawable.shape_f5f5f5_ff5c61_10);
            }

            wordHolder.binding.wordEdit.setText(item.getWord());
            // Word input accepts letters only, up to 100 characters.
            wordHolder.binding.wordEdit.setFilters(new InputFilter[]{InputFilterConstants.letterOnlyFilter, new InputFilter.LengthFilter(100)});
            wordHolder.binding.wordEdit.setOnFocusChangeListener(new WordFocusListener(item, position));
            // The word field takes focus only when the remembered target is this row's word.
            if (focusOnWord && position == focusPosition) {
                wordHolder.binding.wordEdit.requestFocus();
                wordHolder.binding.wordEdit.setSelection(wordHolder.binding.wordEdit.getText().length());
            }
            wordHolder.binding.wordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    // An editor action in the word field moves focus to the translation of the
                    // remembered row. It flips focusOnWord and rebinds, and focusPosition was
                    // already set to this row when its word field gained focus.
                    focusOnWord = false;
                    notifyDataSetChanged();
                    return true;
                }
            });

            wordHolder.binding.wordTransEdit.setText(item.getWordTranslation());
            wordHolder.binding.wordTransEdit.setFilters(new InputFilter[]{InputFilterConstants.chineseTextFilter, new InputFilter.LengthFilter(50)});
            wordHolder.binding.wordTransEdit.setOnFocusChangeListener(new TranslationFocusListener(item, position));
            wordHolder.binding.wordTransEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    // Moves focus to the next row's word field; on the last row nothing changes.
                    if (getItemCount() - 1 > position) {
                        focusOnWord = true;
                        focusPosition = position + 1;
                        notifyDataSetChanged();
                    }
                    return true;
                }
            });
            if (!focusOnWord) {
                if (position == focusPosition) {
                    wordHolder.binding.wordTransEdit.requestFocus();
                    wordHolder.binding.wordTransEdit.setSelection(wordHolder.binding.wordTransEdit.getText().length());
                }
            }
            // With a single row left the delete icon is hidden, so the list cannot be emptied from
            // here.
            if (this.getItemCount()==1){
                wordHolder.binding.deleteIcon.setVisibility(View.GONE);
            }else {
                wordHolder.binding.deleteIcon.setVisibility(View.VISIBLE);
            }

            wordHolder.binding.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A delete at or above the remembered row moves focusPosition back by one and
                    // targets the word field, keeping focus on the same word. With focus on row 3,
                    // deleting row 1 gives 2. Deleting row 0 while focus is on row 0 gives -1,
                    // which matches no row, so no field takes focus on the next bind.
                    if (position <= focusPosition) {
                        focusOnWord = true;
                        focusPosition--;
                    }
                    AliyunLogReporter.getInstance().reportEvent("BXS91",item.getWord());
                    removeWordAt(position);
                    // The listener gets the removed index after the list has already shrunk.
                    if(listener !=null) {
                        listener.onItemRemoved(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // words stays null until setWords, and a null list counts as empty.
        return this.words == null ? 0 : this.words.size();
    }

    /**
     * 添加空词项
     */
    public void addEmptyWord() {
        // Appends a blank pair marked as formatted, so the new row shows the normal background
        // until it is validated.
        AddWordEng emptyWord = new AddWordEng();
        emptyWord.setWord("");
        emptyWord.setWordTranslation("");
        emptyWord.setFormat(true);
        this.words.add(emptyWord);
        notifyDataSetChanged();
    }

    /**
     * 验证词项是否合法
     */
    private boolean isWordValid(AddWordEng word) {
        // Validity depends only on the word text as judged by TxImportManager.isWithinLimits; the
        // translation is not checked.
        if (TxImportManager.getInstance().isWithinLimits(word.getWord())) {
            return true;
        }
        return false;
    }

    /**
     * 验证所有词项
     * @return 是否全部合法
     */
    public boolean validateAll() {
        // Sets every word's format flag from isWordValid and refreshes so invalid rows show the
        // error background. It returns true only when no word is left unformatted.
        boolean isReady = true;
        for (int i=0;i< this.words.size();i++){
            AddWordEng item;
            item = this.words.get(i);
            if (isWordValid(item)) {
                item.setFormat(true);
            } else {
                item.setFormat(false);
            }
        }
        notifyDataSetChanged();
        isReady = !hasUnformatted();
        return isReady;
    }

    //获取某个位置的单词
    public AddWordEng getWord(int position) {
        return this.words.get(position);
    }

    //获取所有单词
    public List<AddWordEng> getWords() {
        // Returns the live list, not a copy, so text written back by the focus listeners shows
        // through it.
        return this.words;
    }


    /**
     * 检查是否有未格式化的词语
     */
    public boolean hasUnformatted() {
        boolean flag = false;
        // Stops at the first word whose format flag is false; an empty list gives false.
        for (int i = 0; i < this.words.size() && !flag; i++) {
            if (!this.words.get(i).isFormat()) {
                flag = true;
            }
        }
        return flag;
    }

    //设置词语列表
    public void setWords(List<TXWord> wordList) {
        // Resets the focus target to the first row's word field. It builds new AddWordEng objects
        // from wordList, each marked formatted, so later edits leave the TXWord objects untouched.
        // wordList must not be null.
        focusPosition = 0;
        focusOnWord = true;
        this.words = new ArrayList<AddWordEng>();
        for (int i = 0; i < wordList.size(); i++) {
            TXWord word = wordList.get(i);
            AddWordEng addWordEng = new AddWordEng();
            addWordEng.setWord(word.getWord());
            addWordEng.setWordTranslation(word.getWordTranslation());
            addWordEng.setFormat(true);
            this.words.add(addWordEng);
        }
        notifyDataSetChanged();
    }

    //设置监听器
    public void setActionListener(OnWordActionListener listener) {
        this.listener = listener;
    }

    //封装的单词视图持有者
    public class WordHolder extends RecyclerView.ViewHolder {
        private final ItemAddEngCorrectionBinding binding;

        public WordHolder(ItemAddEngCorrectionBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }

    //封装的单词视图持有者
    private class EditWordHolder extends RecyclerView.ViewHolder {
        ItemAddEngCorrectionTransBinding binding;

        public EditWordHolder(ItemAddEngCorrectionTransBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * 监听器接口
     */
    public interface OnWordActionListener {
        /**
         * Called after a delete, with the index the removed word had.
         */
        public void onItemRemoved(int position);

        /**
         * Called when a word that was marked unformatted passes validation once its field loses
         * focus.
         */
        public void onWordChanged();

    }

    /**
     * On focus loss it writes the field text into the word. A word already marked unformatted is
     * rechecked and, if now valid, marked formatted and reported through onWordChanged. A word
     * still marked formatted is not rechecked here, so its flag changes only in validateAll. On
     * focus gain it records this row's word field as the focus target.
     */
    private class WordFocusListener implements View.OnFocusChangeListener {
        public WordFocusListener(AddWordEng word, int position) {
            this.word = word;
            this.position = position;
        }

        AddWordEng word;
        int position;
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (!hasFocus) {
                word.setWord(((EditText) view).getText().toString());
                if (!word.isFormat()) { //不合法
                    boolean isFormat = isWordValid(word);
                    if (isFormat) {
                        word.setFormat(isFormat);
                        if (listener != null) {
                            listener.onWordChanged();
                        }
                    }
                }
            } else {
                focusOnWord = true;
                focusPosition = position;
            }
        }
    }

    /**
     * On focus loss it writes the translation text back; on focus gain it records this row's
     * translation field as the focus target.
     */
    private class TranslationFocusListener implements View.OnFocusChangeListener {
        public TranslationFocusListener(AddWordEng word, int position) {
            this.word = word;
            this.position = position;
        }

        AddWordEng word;
        int position;

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (!hasFocus) {
                word.setWordTranslation(((EditText) view).getText().toString());
            } else {
                focusOnWord = false;
                focusPosition = position;
            }
        }
    }
}
