/*
 * Loads a text's content list for an external id, puts every content's tx words in order into a
 * two-column grid, and, once started, plays them in an endless loop. fetchContents loads the data
 * and setupWordList fills the adapter. playWord starts a word's sound, and the PlayCallback method
 * onComplete chains that word's sound to its description sound, then to the next word, wrapping to
 * the first after the last. The last played index is stored in UserPrefs so a later visit scrolls
 * back to it. A drag on the list sets isScrolling until a reset timer finishes, and auto-scroll is
 * skipped while it is set.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.studio.Mp3PlayInfo;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.function.studio.adapter.WordListAdapter;
import cn.dralabex.studyhelper.xsapp.manager.account.UserSubInfoManager;
import cn.dralabex.studyhelper.xsapp.util.CountDownHelper;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.GlideHelper;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.CenterGridManager;
import cn.dralabex.studyhelper.xsapp.util.view.GridSpaceItemDecoration;

import app.aliyunlog.AliyunLogReporter;
import app.audio3.Mp3PlayManager;
import app.audio3.PlayCallback;
import app.net.api.HttpManager;
import app.paths.SysConfig;
import app.prefs.UserPrefs;
import app.ui.binding.ActivityStudioFunctionTdcBinding;

import java.util.ArrayList;
import java.util.List;

public class StudioFunctionTdcActivity extends BaseActivity implements PlayCallback {

    ActivityStudioFunctionTdcBinding binding;


    private CenterGridManager layoutManager;

    WordListAdapter wordAdapter;
    /**
     * Created in onCreate after the touch listener is installed; the listener only uses it on a
     * move event, which comes after onCreate returns.
     */
    CountDownHelper scrollResetTimer ;
    /**
     * Start position for smoothScrollBetween; after each auto-scroll it takes the target index, so
     * the next scroll starts from the item last shown.
     */
    private int lastScrollPosition;
    private float touchDownX,touchDownY;
    private boolean isScrolling;

    private String title;
    private boolean isPlaying;
    private int currentIndex;
    private List<TXContent> contents;

    /**
     * Set true in onCreate and cleared by the first playWord, so the low-volume hint is evaluated
     * once per activity instance.
     */
    private boolean pendingVolumeCheck;

    /**
     * Set by setupWordList from the totals below; in this class they are only written to the debug
     * log.
     */
    private boolean hasReadWriteWords;
    private boolean hasWriteWords;
    private boolean hasReadWords;
    private boolean hasTxWords;
    private int txWordCount;
    private int writeWordCount;
    private int readWordCount;
    private int readWriteCount;

    private TXContent firstContent;
    private String externalId;

    /**
     * Precondition: contents must be non-null, because both loops call size() on it. Each content
     * must also return non-null word lists, because every list getter is dereferenced.
     */
    private void setupWordList() {

        hasReadWriteWords = false;
        hasWriteWords = false;
        hasReadWords = false;
        hasTxWords = false;

        // With an empty list firstContent keeps its previous value rather than being cleared.
        if (contents != null && contents.size() > 0) {
            firstContent = contents.get(0);
        }



        txWordCount = 0;
        writeWordCount = 0;
        readWordCount = 0;
        readWriteCount = 0;
        for (int i = 0; i < contents.size(); i++) {
            TXContent item = contents.get(i);
            txWordCount = txWordCount + item.getTxWords().size();
            writeWordCount = writeWordCount + item.getWriteWord().size();
            readWordCount = readWordCount + item.getReadWord().size();
            readWriteCount = readWriteCount + item.getReadWrite().size();
        }


        // A flag is set only when its total is above zero; the flags were reset to false above, so
        // a reload with no words clears them.
        if (readWriteCount > 0) {
            hasReadWriteWords = true;
        }
        if (txWordCount > 0) {
            hasTxWords = true;
        }
        if (writeWordCount > 0) {
            hasWriteWords = true;
        }
        if (readWordCount > 0) {
            hasReadWords = true;
        }

        logger.debug("mReadWord:" + hasReadWords +
                " mWriteWord:" + hasWriteWords +
                " mHasreadWrite:" + hasReadWriteWords +
                " mTxWords:" + hasTxWords);
        logger.debug("中文列表模式");
        List<TXWord> list = new ArrayList<>();

        // Only tx words go into the grid; the write, read and read-write words are counted but not
        // listed. Words are tagged in place with type "4" and their content's subContentID, in
        // content order: contents with 3 and 2 tx words give a 5-item list, indexes 0 to 4.
        for (int i = 0; i < contents.size(); i++) {
            TXContent item = contents.get(i);
            for(int j = 0; j < item.getTxWords().size(); j ++){
                TXWord word = item.getTxWords().get(j);
                word.setWordType("4");
                word.setSubContentID(item.getSubContentID());
                list.add(word);
            }

        }


        wordAdapter.setItems(list);
        // After a 300 ms delay, scrolls from lastScrollPosition to the index saved by an earlier
        // playWord and makes that index the new start, restoring the position from a previous
        // visit.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutManager.smoothScrollBetween(binding.rvList, new RecyclerView.State(), lastScrollPosition, UserPrefs.getTdcStudioIndex());
                if (lastScrollPosition != UserPrefs.getTdcStudioIndex()) {
                    lastScrollPosition = UserPrefs.getTdcStudioIndex();
                }
            }
        },300);


    }



    /**
     * Acts only while playing. The percent uses integer division: max 15, current 7 gives 700 / 15
     * = 46, below the default threshold of 50, so the hint is shown.
     */
    private void checkVolumeHint(){
          if (isPlaying) {
              int thresholdPercent = SysConfig.getInt("KEY_SYS_APP_MAX_VOLUME_PERCENTAGE", 50);
              AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
              int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
              int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
              logger.debug("系统音量StartActivity SYSTEM:max : " + maxVolume +"   current: " + currentVolume);

              if (currentVolume * 100 / maxVolume < thresholdPercent) {
                  binding.llVolumeHint.setVisibility(View.VISIBLE);
              } else {
                  binding.llVolumeHint.setVisibility(View.GONE);
              }
          }
    }

    /**
     * Does nothing on an empty adapter; otherwise index must be a valid adapter position. It saves
     * the index, marks playback on, switches the icon to pause and highlights the item before
     * starting audio.
     */
    private void playWord(int index){
        if (wordAdapter.getItemCount() == 0) {
            return;
        }
        // remember the last played index
        UserPrefs.setTdcStudioIndex( index);

        isPlaying = true;
        currentIndex = index;
        updatePlayIcon (1);

        wordAdapter.select(currentIndex);

        TXWord word = wordAdapter.getItem(index);
        logger.debug("播放：" + word.getWord());
        // Repeat count comes from a per-grade config key, 2 by default. The URL stays empty when
        // the word has no sound sources. Type 0 in Mp3PlayInfo marks the word-sound phase for
        // onComplete.
        int wordLoops = SysConfig.getInt("TEXT_LEARN_ENGLISH_TXWORD_WORD_PLAY_TIMES_" +
                UserSubInfoManager.getInstance().getGradeSemesterInfo().getGrade(), 2);
        String url = "";
        if (word.getSoundSources().size() > 0) {
            url = word.getSoundSources().get(0).getSoundUrl();
        }
        Mp3PlayManager.getInstance().playLooped(url, wordLoops, new Mp3PlayInfo(0, word), this);
        // Runs after isPlaying was set above, so checkVolumeHint passes its playing check on the
        // first play.
        if(pendingVolumeCheck){
            checkVolumeHint();
            pendingVolumeCheck = false;
        }

        // Skips auto-scrolling while a recent drag is active, leaving the list where the user
        // moved it.
        if (!isScrolling) {
            layoutManager.smoothScrollBetween(binding.rvList, new RecyclerView.State(), lastScrollPosition, currentIndex);
            if (lastScrollPosition != currentIndex) {
                lastScrollPosition = currentIndex;
            }
        }


    }

        /**
         * Shows the progress dialog, which onFinish hides. A successful result replaces contents,
         * rebuilds the grid and shows the content panel. Network and server errors show the error
         * panel; onSuccess and onTxInfoMissing do nothing.
         */
        private void fetchContents(){
            ProgressDialogUtil.show(getContext());

            HttpManager.getInstance().getEnglishTxWordList(externalId, new HttpManager.TxContentCallback() {
                @Override
                public void onTxContents(List<TXContent> txContents) {
                    contents = txContents;
                    setupWordList();
                    showContent();
                }

                @Override
                public void onNetworkError() {
                    showError();
                }

                @Override
                public void onFinish() {
                    ProgressDialogUtil.hide();
                }

                @Override
                public void onServerError(int code, String msg) {
                    ToastUtil.showCenterToast(msg);
                    showError();
                }

                @Override
                public void onSuccess() {

                }

                @Override
                public void onTxInfoMissing(String message) {

                }
            });
        }




    /**
     * The extra keys must match the ones onCreate reads.
     */
    public static void launch(Context context, String externalId, String externalTitle) {
        Intent intent = new Intent(context, StudioFunctionTdcActivity.class);
        intent.putExtra("EXTER_ID", externalId);
        intent.putExtra("EXTER_TITLE", externalTitle);
        context.startActivity(intent);
    }

    /**
     * Routes system back through exitWithLog, so it reports the same exit event as the title bar's
     * back button.
     */
    @Override
    public void onBackPressed() {
        exitWithLog();
    }

        /**
         * Hiding lasts for the rest of this instance, because checkVolumeHint runs only on the
         * first play.
         */
        public void closeVolumeHint(View view) {
            AliyunLogReporter.getInstance().reportEvent("BXS581", "");
            binding.llVolumeHint.setVisibility(View.GONE);
        }
    private void exitWithLog() {
        AliyunLogReporter.getInstance().reportEvent("BXS576", "");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStudioFunctionTdcBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        externalId = getIntent().getStringExtra("EXTER_ID");
        title = getIntent().getStringExtra("EXTER_TITLE");

        binding.tvTitle.setTitle(title);
        
        binding.tvTitle.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                exitWithLog();
            }
        });
 

        // Playback starts stopped at index 0, with the volume check armed for the first play.
        isPlaying = false;
        currentIndex =0 ;
        pendingVolumeCheck = true;

        // A two-column grid with 12 dp spacing in both directions.
        layoutManager =new CenterGridManager(getContext(),2);
        binding.rvList.setLayoutManager(layoutManager);
        binding.rvList.addItemDecoration(new GridSpaceItemDecoration(2, ScreenUtil.dpToPx(12.0F),ScreenUtil.dpToPx(12.0F)));
        wordAdapter = new WordListAdapter(getContext());
        wordAdapter.setListener(new WordListAdapter.WordClickListener() {
            @Override
            public void onItemClick(int position, TXWord word) {
                AliyunLogReporter.getInstance().reportEvent("BXS579",word.getWord());
                // Tapping the current item does nothing, even when playback is stopped; resuming
                // that item goes through toPlay.
                if(currentIndex!= position)
                    playWord(position);
            }
        });
        isScrolling = false;
        binding.rvList.setAdapter(wordAdapter);
        binding.rvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // 记录按下位置
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        logger.debug("移动");
                        // 判断是否移动距离足够
                        float dx = event.getX() - touchDownX;
                        float dy = event.getY() - touchDownY;
                        // Counts as a drag only beyond 100 pixels from the down point: dx 60, dy
                        // 80 gives exactly 100 and does not count. Each further qualifying move
                        // restarts the timer, so isScrolling stays set until the movement stops.
                        if (Math.sqrt(dx * dx + dy * dy) > 100  ) {
                            isScrolling = true;
                            if (scrollResetTimer.isRunning()) {
                                scrollResetTimer.cancel();
                            }
                            scrollResetTimer.start();
                        }
                        break;
                    default:
                        logger.debug("其他");
                        break;
                }
                // Returning false lets the RecyclerView still receive the events and scroll.
                return false; // 不拦截 touch 事件
            }
        });
        // Clears isScrolling when the countdown finishes; the ticks are unused.
        scrollResetTimer = new CountDownHelper(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                logger.debug("滚动复原");
                isScrolling = false;
            }
        };

        // 获取网络数据
        fetchContents();


    }


    /**
     * Clears isPlaying before stopping, so a completion that arrives late returns early in
     * onComplete instead of starting the next sound.
     */
    @Override
    protected void onDestroy() {
        isPlaying = false;
        Mp3PlayManager.getInstance().stop();

        super.onDestroy();


    }


    public void retry(View view) {
        fetchContents();
    }

    /**
     * Toggles playback. Pausing stops the audio, sets the play icon and refreshes the highlighted
     * item. Resuming restarts the item at currentIndex from its word sound, not from its
     * description.
     */
    public void toPlay(View view) {
        if(isPlaying){
            AliyunLogReporter.getInstance().reportEvent("BXS578", "");
            isPlaying = false;
            updatePlayIcon( 2);
            wordAdapter.refreshItem(currentIndex);
            Mp3PlayManager.getInstance().stop();
        }
        else {
            AliyunLogReporter.getInstance().reportEvent("BXS577", "");
            playWord(currentIndex);
        }
    }

    /**
     * Type 1 shows the pause icon, types 2 and 0 show the play icon, and any other value leaves
     * the icon unchanged.
     */
    private void updatePlayIcon( int type){
        if (binding != null) {
            if(type ==1)
                GlideHelper.loadImage(getContext(), R.mipmap.ic_ld_pause, binding.ivPlay);
            else if(type == 2)
                GlideHelper.loadImage(getContext(), R.mipmap.icon_voice_play_go, binding.ivPlay);
             else if(type == 0)
                GlideHelper.loadImage(getContext(), R.mipmap.icon_voice_play_go, binding.ivPlay);

        }
    }

    /**
     * Hides both panels first, then shows one: 0 shows content, 2 shows the error panel, and any
     * other value leaves both hidden.
     */
    private void updateState(int state) {
        if (binding != null) {
            binding.clNormal.setVisibility(View.GONE);
            binding.llNetError.setVisibility(View.GONE);

            if (state == 0) {
                binding.clNormal.setVisibility(View.VISIBLE);
            } else if ( 2 == state) {
                binding.llNetError.setVisibility(View.VISIBLE);
            }
        }
    }
    private void showError(){
        updateState( 2);
    }

    private void showContent(){
        updateState(0);

    }

    @Override
    public void onProgress(Object obj, String content, int position, int total) {

    }

    /**
     * Ignored once playback was stopped. Type 0, the finished word sound, starts the description
     * sound with a per-grade repeat count, 1 by default, as type 1. Type 1 advances to the next
     * word. userId holds the grade, as in playWord's key.
     */
    @Override
    public void onComplete(Object info, String content, int totalSize, int currentSize, boolean isExist) {
        if(!isPlaying) return;
        Mp3PlayInfo playInfo = (Mp3PlayInfo) info;
        TXWord word = (TXWord) playInfo.getItem();
        String userId = UserSubInfoManager.getInstance().getGradeSemesterInfo().getGrade();
        if (playInfo.getType()== 0) {
            logger.debug("播放词性");

            int descLoops = SysConfig.getInt("TEXT_LEARN_ENGLISH_TXWORD_WORDDESC_PLAY_TIMES_" + userId, 1);
            String descUrl = "";
            if (word.getWordDescSoundSources().size() > 0) {
                descUrl = word.getWordDescSoundSources().get(0).getSoundUrl();
            }
            Mp3PlayManager.getInstance().playLooped(descUrl, descLoops, new Mp3PlayInfo(1, word), this);
        } else if (playInfo.getType() == 1) {
            // With 5 words, finishing the description of index 4 makes currentIndex 5, which is
            // not below 5, so playback wraps to playWord(0).
            currentIndex ++;
            if (currentIndex < wordAdapter.getItemCount()) {
               playWord(currentIndex);
            } else {
                // reset currentIndex to 0;
                playWord(0);

            }

        }

    }

    @Override
    public void onCancelled(Object info, String content, boolean isExist, int position) {

    }
}
