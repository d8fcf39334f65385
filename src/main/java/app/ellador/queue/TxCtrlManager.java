/*
 * Keeps a list of dictation words ready to play and plays them on request. It is a singleton that
 * runs its work through one queue. Public request methods put ObjectIntHolder messages on
 * taskQueue, and CoreThread runs them one at a time, so setting words, switching translation mode,
 * starting a round and state checks never overlap. Each word becomes a TxWordTask holding
 * TxAudioTask entries, and a PrepareThread gives every entry an audio file by reusing a local
 * file, downloading one, or synthesising one with TTS and uploading it. It then records
 * TASK_STATE_SUCCESS or TASK_STATE_FAIL and tells a waiting TxWordListener. The downloader,
 * uploader and player report back through the listener methods at the end, which find their task
 * by id in maps guarded by separate lock objects, while playVoice and the result getters run on
 * the caller's thread against the order fixed by the last startTX.
 */
package app.ellador.queue;

import android.text.TextUtils;

import app.audio.TtsManager;
import app.audio3.PlayCallback;
import app.audio3.VoiceFilePlayManager;
import app.download.DownloadListener;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.net.api.HttpManager;
import app.paths.FilePaths;
import app.paths.SysConfig;
import app.prefs.UserPrefs;
import app.upload.ObsUploadManager;
import app.upload.RealTimeUploadListener;
import app.upload.model.UploadTask;

import cn.dralabex.studyhelper.xsapp.bean.Polyphone;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.bean.tx.TxSoundSource;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;

import com.tencent.smtt.utils.Md5Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

import org.apache.log4j.Logger;

public class TxCtrlManager implements PlayCallback, DownloadListener, RealTimeUploadListener {



    //region 常量

    private final int MSG_CHANGE_TRANSLATION = 101;
    /**
     * Message ids stored in ObjectIntHolder.type; CoreThread's switch picks the handler by them
     * and casts value to what each request method put there (a Boolean, a WordSetInfo, a
     * TxWordListener or nothing).
     */
    private final int MSG_SET_TX_WORDS = 102;
    private final int MSG_START_PREPARE = 103;
    private final int MSG_START_TX = 104;
    private final int MSG_CHECK_STATE = 105;

    //endregion

    //region 变量

    Logger log = Logger.getLogger("TXCtrlManager");

    /**
     * Created lazily by getInstance; the constructor also starts a queue thread, so each instance
     * runs its own CoreThread.
     */
    private static TxCtrlManager instance;

    /**
     * Each ObjectIntHolder carries a message id in type (one of the MSG_ constants) and its
     * payload in value.
     */
    LinkedBlockingQueue<ObjectIntHolder> taskQueue = new LinkedBlockingQueue<>();
    /**
     * Loop condition of CoreThread; while it is true the thread keeps taking messages.
     */
    boolean running = true;
    CoreThread queueThread = new CoreThread();

    /**
     * 原始词汇列表
     */
    List<TXWord> txWords = new ArrayList<>();

    /**
     * 包装处理后的任务列表
     */
    List<TxWordTask>  txCtrlWords = new ArrayList<>();

    /**
     * Words played to the learner in this round, in first-play order with no duplicates; playVoice
     * appends, getResult hands the list out, and startTX, resetCorrections and word or mode
     * changes clear it.
     */
    List<TXWord> correctedWords = new ArrayList<>();

    /**
     * Created with no permits by startPrepare and released once when runPrepare ends; stopPrepare
     * takes that permit to wait for the running preparation.
     */
    Semaphore prepareDone;
    /**
     * Playback requests keyed by the random id passed to the player as its data source; guarded by
     * playLock.
     */
    HashMap<String, TxPlayRequest> requestMap = new HashMap<>();

    /**
     * 用于下载任务回调时，查找匹配
     * 下载时候，key为taskID，val为TxAudioTask
     */
    HashMap<String, TxAudioTask> downloadTasks = new HashMap<>();

    /**
     * 上传成功后，用于回调上报的任务匹配
     * 上报任务所用到的上传的txWordTask
     *  key为上传taskID
     */
    HashMap<String, TxWordTask> uploadWordMap = new HashMap<>();

    /**
     * 上报任务所用到的上传的txAudioTask
     */
    HashMap<String, TxAudioTask> uploadTaskMap = new HashMap<>();

    //当前词的列表
    List<TxWordTask> currentWords = new ArrayList<>();

    //当前准备任务处理状态
    String taskState = "TASK_STATE_ING";
    /**
     * Listener for the result of the current preparation; set only while taskState is
     * TASK_STATE_ING and reset to null whenever a new preparation starts.
     */
    TxWordListener stateCallback;

    DownloadManager downloader = new DownloadManager();

    /**
     * stateLock guards taskState and stateCallback, downloadLock guards downloadTasks, uploadLock
     * the two upload maps and playLock requestMap, because callbacks arrive on other threads.
     */
    Object stateLock = new Object();
    Object downloadLock = new Object();
    Object uploadLock = new Object();
    Object playLock = new Object();

    /**
     * Cleared by stopPrepare so the preparation loops stop at their next check, and by runPrepare
     * when it finishes.
     */
    boolean preparing = false;
    /**
     * Milliseconds at which the first word of a non-single round began playing; reset to 0 by
     * setTXWords.
     */
    long startTime;

    /**
     * Non-null from startPrepare until stopPrepare has waited for it.
     */
    PrepareThread prepareThread = null;

    //endregion

    //region 构造

    public TxCtrlManager() {
        // The queue thread runs from construction on, so request methods can be called at once.
        queueThread.start();
    }


    //endregion

    //region 私有方法

    private void changeTranslationMode(final boolean isTranslation) {

        // Rebuilds each word's spoken text for the new mode and resets every audio task to waiting
        // with a fresh semaphore and path, so the next preparation checks or fetches each file
        // again. Text here comes from getWordText, which adds no polyphone marks and no word
        // group.
        log.debug("coreChangeTranslationMode:"+isTranslation);

        // The running preparation must finish before the tasks it works on are reset.
        stopPrepare();

        synchronized(stateLock){
            taskState = "TASK_STATE_ING";
            // With the listener dropped, a caller waiting on the old texts gets no onWords call.
            stateCallback = null;
        }

        correctedWords.clear();

        synchronized (downloadLock) {
            // Pending downloads are failed and released before their target paths change.
            clearDownloadTasks();
        }

        synchronized (uploadLock) {
            uploadWordMap.clear();
        }

        for (int i = 0; i < txCtrlWords.size(); i++) {

            TxWordTask taskWord = txCtrlWords.get(i);
            TXWord txWord = taskWord.getWord();
            String word = getWordText(txWord, isTranslation);

            for (int k = 0; k < taskWord.getVoiceTasks().size(); k++) {
                TxAudioTask audioTask = taskWord.getVoiceTasks().get(k);
                audioTask.setPrepareResult("PREPARE_RESULT_WAIT");
                audioTask.setDownloadDone( new Semaphore(0,false));
                // The path depends on text and sound type, so a mode switch points each task at a
                // different file.
                String filename = FilePaths.txVoicePcmPath(word,audioTask.getSoundType());
                audioTask.setAudioPath(filename);
            }

            taskWord.setText(word);
            taskWord.setWordDesc(isTranslation);
            log.debug("chanceTranslationMode word:"+word);
        }

       startPrepare();
    }

    /**
     * The current state is always reported through onState, including TASK_STATE_SUCCESS. While
     * preparation is still running, the callback is also kept, and it gets onWords once the result
     * is known.
     */
    private void checkTaskState(TxWordListener callback) {

        log.debug("coreCheckTaskState");

        synchronized (stateLock){
            if ("TASK_STATE_ING".equals(taskState)) {
                stateCallback = callback;
            }
        }

        callback.onState(taskState);
    }

    private void setTXWords(String sountType,String subject,boolean isTranslation,List<TXWord> words){

        // Replaces the word list: stops the running preparation, clears all per-list state and
        // maps, builds one TxWordTask with a single TxAudioTask per word, then starts preparation.
        log.debug("coreSetTXWords sountType:"+sountType+"subject:"+subject+"isTranslation:"+isTranslation+
                " txWords.size:"+words.size());

        stopPrepare();

        synchronized(stateLock){
            taskState = "TASK_STATE_ING";
            stateCallback = null;
        }

        txWords.clear();
        txCtrlWords.clear();
        currentWords.clear();
        correctedWords.clear();

        // No round has started for the new list yet, so there is no start time.
        startTime = 0;

        synchronized (downloadLock) {
            clearDownloadTasks();
        }

        synchronized (playLock) {
            requestMap.clear();
        }

        synchronized (uploadLock) {
            uploadWordMap.clear();
        }

        txWords.addAll(words);

        for (int i = 0; i < txWords.size(); i++) {

            TXWord txWord = txWords.get(i);
            txWord.setCorrection(false);

            String word = txWord.getWord();

            // Subject "2" speaks either the translation or the word, each replaced by its
            // pronunciation field when that is not empty; for example, in translation mode with an
            // empty translation pronunciation, the translation text itself is spoken.
            if ("2".equals(subject)) {
                if (isTranslation) {
                    word = txWord.getWordTranslation();
                    if (!TextUtils.isEmpty(txWord.getWordTranslationPronunciation()))
                        word = txWord.getWordTranslationPronunciation();
                } else {
                    if (!TextUtils.isEmpty(txWord.getPronunciation()))
                        word = txWord.getPronunciation();
                }
            } else {
                word = applyPolyphones(txWord.getWord(), txWord.getWordPolyphones());
                // A single-character word gets an extended text: word A with group AB and no
                // polyphones becomes A[p500]AB的[=de1]A.
                if (txWord.getWord().length() == 1) {
                    String wordGroup = applyPolyphones(txWord.getWordGroup(), txWord.getWordGroupPolyphones());
                    word = word + "[p500]" + wordGroup + "的[=de1]" + word;
                }
            }

            log.debug("word:"+word );
            List<TxAudioTask> audioTasks = new ArrayList<>();

            TxAudioTask audioTask = new TxAudioTask();
            audioTask.setPrepareResult("PREPARE_RESULT_WAIT");
            audioTask.setDownloadDone( new Semaphore(0,false));
            // An empty sound type from the server falls back to "1" for the task.
            if (TextUtils.isEmpty(sountType)) {
                log.warn( "服务器没有下发声音源");
                audioTask.setSoundType("1");
            }else{
                audioTask.setSoundType(sountType);
            }

            String filename = FilePaths.txVoicePcmPath(word,sountType);
            audioTask.setAudioPath(filename);
            audioTasks.add(audioTask);

            // The subject is stored on the word, so preparation, synthesis and upload reporting
            // can choose the description or normal path from the word alone.
            txWord.setSubject(subject);

            TxWordTask taskWord = new TxWordTask();
            taskWord.setVoiceTasks(audioTasks);
            taskWord.setWord(txWord);
            taskWord.setText(word);
            taskWord.setWordDesc(isTranslation);

            txCtrlWords.add(taskWord);
        }

        //自动启动
        startPrepare();
    }

    private void startPrepare(){
        // Always stops the previous run first, so at most one PrepareThread works on the task list
        // at a time.
        log.debug("coreStartPrepareTask");

        stopPrepare();
        stateCallback = null;
        preparing = true;
        // A fair semaphore with no permits; the new thread releases it once when it ends, and the
        // next stopPrepare waits for that.
        prepareDone = new Semaphore(0,true);
        prepareThread = new PrepareThread();
        prepareThread.start();
    }


    private void startTX(boolean random){

        // Fixes the play order for a new round: currentWords gets every task in list order or as a
        // shuffled copy, and the indices that playVoice and setCorrection2 receive refer to this
        // order.
        log.debug("coreStartTX isRandom"+random);

        currentWords.clear();
        // Corrections are cleared both in the played list and on every word.
        correctedWords.clear();

        for (int i = 0; i < txWords.size(); i++) {
            txWords.get(i).setCorrection(false);
        }

        if (!random) {
            currentWords.addAll(txCtrlWords);
        } else {
            List<TxWordTask> temp = new ArrayList<>();
            temp.addAll(txCtrlWords);
            Collections.shuffle(temp);
            currentWords.addAll(temp);
        }

        // A failed preparation is retried when a round starts; a successful or running one is left
        // as it is.
        if ("TASK_STATE_FAIL".equals(taskState)) {
            startPrepare();
        }
    }

    private void stopPrepare(){
        // With no started thread there is nothing to wait for, and prepareDone may not exist yet.
        if(prepareThread != null){
            preparing = false;
            // Cancelling lets a run that is blocked on a download go on, since onCancel marks its
            // task failed and releases it.
            if(downloader !=  null) downloader.cancelAll();
            try {
                // Blocks the calling thread, usually CoreThread, until runPrepare releases the
                // permit at its end.
                prepareDone.acquire();
            } catch (InterruptedException e) {
                log.warn( "Destructor", e);
            }
            prepareThread = null;
        }
    }

    private void runPrepare(){

        log.debug( "PrepareTaskThreadRun 启动");

        // startPrepare has already dropped the earlier caller; a state check queued after it
        // keeps its callback for this run's result.
        synchronized(stateLock){
            taskState = "TASK_STATE_ING";
        }

        // At first this only records whether any synthesis failed; it is worked out again below
        // from the per-task results.
        boolean isSuccess = true;

        // Drops downloads from any earlier run, failing and releasing them, so only this run's
        // downloads are waited for.
        synchronized (downloadLock) {
            clearDownloadTasks();
        }

        for (int i = 0; i < txCtrlWords.size(); i++) {
            // When preparing is false, stopPrepare has asked the run to end; the remaining words
            // keep their state.
            if(!preparing) break;

            TxWordTask taskWord = txCtrlWords.get(i);
            if(!prepareOneWord(taskWord))
              isSuccess = false;
        }

        // After a synthesis failure the downloads are not waited for, because the result is FAIL
        // either way.
        if(isSuccess) {

            //处理网络下载逻辑，等待所有下载任务完成
            List<TxAudioTask> downloadList = new ArrayList<>();
            // Copied under the lock so the waiting below does not hold downloadLock, which the
            // download callbacks need.
            synchronized (downloadLock) {
                for (Map.Entry<String, TxAudioTask> entry : downloadTasks.entrySet())
                   downloadList.add(entry.getValue());
            }

            log.debug( "isInitUrlSuccess 等待下载释放");

            for (TxAudioTask item : downloadList) {
                if(!preparing) break;
                if (item == null) continue;
                try {
                    // Each semaphore is released once by onComplete, onError, onCancel or
                    // clearDownloadTasks; a task that was already ready has no entry here.
                    item.getDownloadDone().acquire();
                } catch (InterruptedException e) {
                    log.warn( "InterruptedException", e);
                    e.printStackTrace();
                }
            }

            log.debug("isInitUrlSuccess 下载释放完毕，开始判断合成成功或失败");
        }


        synchronized (stateLock) {
            // Success needs every audio task of every word to read PREPARE_RESULT_SUCCESS, and a
            // task still waiting counts as a failure; the loop stops at the first such word so it
            // can be logged.
            isSuccess = true;
            for(TxWordTask taskWord: txCtrlWords){

                boolean findWaitResult = false;
                for(TxAudioTask item: taskWord.getVoiceTasks()){
                    if(!item.getPrepareResult().equals("PREPARE_RESULT_SUCCESS")) {
                        isSuccess = false;
                        findWaitResult = true;
                        break;
                    }
                }

                if(findWaitResult) {
                    log.debug("失败的单词："+taskWord.getText());
                    break;
                }
            }

            if(isSuccess)
                taskState = "TASK_STATE_SUCCESS";
            else
                taskState = "TASK_STATE_FAIL";


            log.debug("处理结果_taskState："+taskState+" _txCtrlWordList.size:"+txCtrlWords.size());
            // The listener is told only when the run was not stopped; a stopped run's result is
            // still stored in taskState.
            if(stateCallback !=null && preparing){
                List<TXWord> words = getCurrentTXWords();
                stateCallback.onWords(taskState,words);
            }
        }

        // preparing is cleared before the permit is released, so stopPrepare returns only after
        // this run has fully ended.
        preparing = false;
        prepareDone.release();
    }

    public void requestPrepare(){
        // Queues a restart of preparation for the current list; it runs on CoreThread after any
        // earlier request.
        ObjectIntHolder req = new ObjectIntHolder();
        req.setType(MSG_START_PREPARE);
        req.setValue(null);
        try {
            taskQueue.put(req);
        } catch (InterruptedException e) {
            e.printStackTrace();
            log.warn( "startPrepareTask: ", e);
        }
    }

    /**
     * Runs one preparation pass; startPrepare creates a new one for each run because a Thread can
     * be started only once.
     */
    class PrepareThread extends Thread{
        @Override
        public void run() {
            runPrepare();
        }
    }


    private void clearDownloadTasks() {

        log.debug("dlTaskMapClear");

        // Every pending task is failed and released so that any thread waiting on its semaphore
        // wakes before the map is emptied; callers hold downloadLock.
        if(downloadTasks.size()>0) {
            for (Map.Entry<String, TxAudioTask> entry : downloadTasks.entrySet()) {
                TxAudioTask task = entry.getValue();
                task.setPrepareResult("PREPARE_RESULT_FAIL");
                task.getDownloadDone().release();
            }
        }

        downloadTasks.clear();
    }

    private String getWordText(TXWord txWord,boolean isTranslation){
        // Picks the translation or the word, each replaced by its pronunciation field when that is
        // not empty; unlike setTXWords it ignores subject and polyphones.
        String word = txWord.getWord();
        if(isTranslation){
            word = txWord.getWordTranslation();
            if(!TextUtils.isEmpty(txWord.getWordTranslationPronunciation()))
                word = txWord.getWordTranslationPronunciation();
        }else{
            if(!TextUtils.isEmpty(txWord.getPronunciation()))
                word = txWord.getPronunciation();
        }
        return word;
    }

    //endregion

    //region 单例
    public static synchronized TxCtrlManager getInstance() {
        // getInstance is synchronized, so concurrent first calls create only one instance.
        if (instance == null) {
            instance = new TxCtrlManager();
        }
        return instance;
    }
    //endregion

    //region 外部接口

    public void requestTranslationMode(final boolean isTranslation) {

        // Each request method only queues a message and returns; the work happens later on
        // CoreThread in queue order. The queue is unbounded, so put does not wait for space.
        ObjectIntHolder req = new ObjectIntHolder();
        req.setType(MSG_CHANGE_TRANSLATION);
        req.setValue(isTranslation);
        try {
            taskQueue.put(req);
        } catch (InterruptedException e) {
            e.printStackTrace();
            log.warn( "chanceTranslationMode: ", e);
        }
    }

    public void requestTX(final boolean random) {
        ObjectIntHolder req = new ObjectIntHolder();
        req.setType(MSG_START_TX);
        req.setValue(random);
        try {
            taskQueue.put(req);
        } catch (InterruptedException e) {
            e.printStackTrace();
            log.warn("startTX: ", e);
        }
    }

    public void requestCheckState(final TxWordListener stateCallback) {
        ObjectIntHolder req = new ObjectIntHolder();
        req.setType(MSG_CHECK_STATE);
        req.setValue(stateCallback);
        try {
            taskQueue.put(req);
        } catch (InterruptedException e) {
            e.printStackTrace();
            log.warn("checkTaskState: ", e);
        }
    }

    public WordListHolder getResult(){

        WordListHolder items = new WordListHolder();
        items.setWords(correctedWords);
        // A failed preparation reports 0 seconds; otherwise the duration is whole seconds since
        // startTime plus one, so 12,500 ms elapsed gives 12 + 1 = 13.
        if (taskState == "TASK_STATE_FAIL")
            items.setDuration(0);
        else
            items.setDuration((int) (System.currentTimeMillis() - startTime) / 1000 + 1);
        // Negative durations are reported as 0.
        if (items.getDuration() < 0) items.setDuration(0);
        return items;
    }

    public List<TXWord> getCurrentTXWords(){

       // Builds a new list of the words in round order, so changing it leaves currentWords as it
       // is.
       List<TXWord> temp = new ArrayList<>();
       for(int i=0; i<currentWords.size(); i++){
           temp.add(currentWords.get(i).getWord());
       }

       return temp;
    }

    public void playVoice(String soundType, int index,boolean isSingle,ProgressCallback callback) {

        // Runs on the caller's thread. It picks the file of the requested sound type for the word
        // at index in currentWords, records the word as played, registers the request and hands
        // the file to the player with a repeat count and interval.
        log.debug("voiceType:" + soundType +" index:"+ index + " onlyOneTime:" + isSingle);

        // index must lie within currentWords as set by the last startTX.
        TxWordTask taskWord = currentWords.get(index);

        String soundPath = "";

        for (int i = 0; i < taskWord.getVoiceTasks().size(); i++) {
            TxAudioTask item = taskWord.getVoiceTasks().get(i);
            // An unknown sound type plays nothing and never calls the callback.
            if (item.getSoundType().equals(soundType)) {
                soundPath = item.getAudioPath();
                break;
            }
        }

        if(TextUtils.isEmpty(soundPath)){
            log.error("调用了不存在的语音类型");
            return;
        }

        // A single play runs once with no pause; a round plays several times with a pause taken
        // from config.
        int times = 1;
        int period = 0;

        if (!isSingle) {

            // Manual advance uses the configured play count (2 by default); otherwise the user's
            // per-word count is parsed, and 3 is used when it is not a number.
            if("MANUAL_OPERATION".equals(UserPrefs.getCustomerTxToNextWordWayType()))
                times = SysConfig.getInt("KEY_CONTENT_TX_WORD_PLAY_TIMES", 2);
            else {
                try {
                    times = Integer.parseInt(UserPrefs.getCustomerTxPerWordNum());
                } catch (NumberFormatException e) {
                    log.error(e);
                    times = 3;
                }
            }

            period = SysConfig.getInt("KEY_CONTENT_TX_WORD_PLAY_INTERVAL_SECOND", 3);
        }

        // The first word of a round starts the timer that getResult measures from.
        if (index == 0 && !isSingle) {//播放第一个
            startTime = System.currentTimeMillis();
        }

        TXWord txWord = taskWord.getWord();

        // Each word is added once, even when it is played again.
        if(correctedWords.indexOf(txWord)<0){
            correctedWords.add(txWord);
        }

        // The random id goes to the player and comes back as dataSource in onComplete, which finds
        // this request by it.
        String requestID = UUID.randomUUID().toString();
        TxPlayRequest request = new TxPlayRequest(soundType,index,isSingle,callback);
        synchronized (playLock) {
            requestMap.put(requestID, request);
        }

        // The last word of a round is played with a remind file after it: last_hint under manual
        // advance and tx_complete otherwise.
        if (!isSingle && index == txWords.size() - 1) { //播放最后一个，附带提示语音
            String remindText = FilePaths.txVoiceTmpPath("last_hint");
            if("MANUAL_OPERATION".equals(UserPrefs.getCustomerTxToNextWordWayType())) {
                remindText = FilePaths.txVoiceTmpPath("last_hint");
            }
            else {
                remindText = FilePaths.txVoiceTmpPath("tx_complete");
            }

            VoiceFilePlayManager.getInstance().playRemind(soundPath,times,period,this,requestID,remindText);
        } else {
            VoiceFilePlayManager.getInstance().playTimes(soundPath,times,period,this,requestID);
        }
    }

    public void resetCorrections(){
        // Clears the correction flag on every word and empties the played list without changing
        // the round order.
        for (int i = 0; i < txWords.size(); i++) {
            txWords.get(i).setCorrection(false);
        }
        correctedWords.clear();
    }

    public void setCorrection2(int index,boolean isCorrection){
        // index refers to the currentWords order.
        TxWordTask taskWord = currentWords.get(index);
        if (taskWord != null) {
            taskWord.getWord().setCorrection(isCorrection);
        }
    }

    public void requestSetTXWords(String soundType,String subject, boolean isTranslation,List<TXWord> words){

        // Wraps the arguments in a WordSetInfo so the list is applied on CoreThread; setTXWords
        // later copies the items of the list into txWords.
        WordSetInfo model = new WordSetInfo();
        model.setSoundType(soundType);
        model.setSubject(subject);
        model.setTranslation(isTranslation);
        model.setWords(words);

        ObjectIntHolder req = new ObjectIntHolder();
        req.setType(MSG_SET_TX_WORDS);
        req.setValue(model);
        try {
            taskQueue.put(req);
        } catch (InterruptedException e) {
            e.printStackTrace();
            log.warn("setTXWords: ", e);
        }
    }

    //endregion

    //region 线程执行任务

    class CoreThread extends Thread{

        @Override
        public void run() {

            while (running){
                try {
                    // take blocks until a request arrives; an interrupt is logged and the loop
                    // goes on while running is true.
                    ObjectIntHolder req = taskQueue.take();

                    log.debug("QueueHandlerThreadRun type:"+req.getType());
                    switch (req.getType()){

                        case MSG_CHANGE_TRANSLATION:
                            changeTranslationMode((boolean)req.getValue());
                            break;

                        case MSG_START_PREPARE:
                            startPrepare();
                            break;

                        case MSG_START_TX:
                            startTX((boolean)req.getValue());
                            break;

                        case MSG_CHECK_STATE:
                            checkTaskState((TxWordListener) req.getValue());
                            break;

                        case MSG_SET_TX_WORDS:
                            WordSetInfo model = (WordSetInfo)req.getValue();
                            setTXWords(model.getSoundType(),
                                    model.getSubject(),
                                    model.isTranslation(),
                                    model.getWords());
                            break;

                        default:
                            break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    log.warn("CoreThreadRun run InterruptedException: ", e);
                }
            }
        }
    }


    //endregion

    //region 其他回调接口实现

    @Override
    public void onProgress(Object dataSource, String path, int position, int total) {

    }

    @Override
    public void onComplete(Object dataSource, String path,int value,int count,boolean reachLimit) {
        // Called by the player when a play finishes; dataSource is the request id from playVoice,
        // and reachLimit is passed on to the caller's callback.
        TxPlayRequest request = null;

        synchronized (playLock){
            String key = String.valueOf(dataSource);
            request =  requestMap.get(key);
        }

        if(request != null && request.callback != null)
            request.callback.onPlaybackUpdate(request.getSoundType(),request.getIndex(),request.isSingle(),reachLimit);
    }

    @Override
    public void onCancelled(Object dataSource, String path,boolean isUser,int position) {
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onError(DownloadTask task, String msg) {
        //下载失败处理,失败之后设置失败状态
        log.debug("OnDownloadFailure getFileID:"+task.getFileId());
        // Maps the download back to its audio task by task id; an unknown id, for example one
        // removed by clearDownloadTasks, is ignored.
        TxAudioTask audioTask;
        synchronized(downloadLock)
        {
            audioTask = downloadTasks.get(task.getTaskId());
        }

        // Marks the task failed and wakes runPrepare if it is waiting on it.
        if(audioTask != null){
            audioTask.setPrepareResult("PREPARE_RESULT_FAIL");
            audioTask.getDownloadDone().release();
        }
    }

    @Override
    public void onProgress(DownloadTask task, long cur, long max) {
    }

    @Override
    public void onCancel(DownloadTask task) {
        // Handled like onError: a cancelled download, for example one cancelled by stopPrepare,
        // counts as failed.
        log.debug("OnDownloadCancel getFileID:"+task.getFileId());
        TxAudioTask audioTask;
        synchronized(downloadLock)
        {
            audioTask = downloadTasks.get(task.getTaskId());
        }

        if(audioTask != null){
            audioTask.setPrepareResult("PREPARE_RESULT_FAIL");
            audioTask.getDownloadDone().release();
        }
    }

    @Override
    public void onComplete(DownloadTask task, String path) {

        // On success the downloaded file is moved to the task's audio path, and the result is
        // whether the move worked.
        log.debug("onDownloadSuccess getFileID:"+ task.getFileId());
        TxAudioTask audioTask;
        synchronized(downloadLock)
        {
            audioTask = downloadTasks.get(task.getTaskId());
        }

        if(audioTask != null){
            boolean result;
            if (new File(path).exists()){
                result = FileUtil.moveFile(path,audioTask.getAudioPath());
                log.debug("onDownloadSuccess 下载成功重命名  路径："+audioTask.getAudioPath()+" 结果:"+result);
            }else{
                log.error( "丢失下载成功文件的不正常case");
                // A file listed twice is downloaded twice, and the other download may already have
                // moved it to the shared path.
                result = new File(audioTask.getAudioPath()).exists();
            }
            audioTask.setPrepareResult(result ? "PREPARE_RESULT_SUCCESS" : "PREPARE_RESULT_FAIL");
            // Released after the result is set, so runPrepare reads the final value once it wakes.
            audioTask.getDownloadDone().release();
        }
    }

    @Override
    public void onFailed(UploadTask task, String msg) {
        // A failed upload is only logged; the local file and the task's prepare result stay as
        // they are.
        log.debug("onOBSUploadFailure getTaskID:"+task.getTaskId());
    }

    @Override
    public void onSucceeded(UploadTask task) {
        // Finds the word and audio task by upload id and reports the remote key: the description
        // report for subject "2" in description mode, the word report otherwise.
        log.debug("onOBSUploadSuccess getTaskID:"+task.getTaskId());
        TxWordTask taskWord;
        TxAudioTask audioTask;

        // Both maps are read under uploadLock because composeVoice writes them from the prepare
        // thread.
        synchronized (uploadLock) {
            taskWord = uploadWordMap.get(task.getTaskId());
            audioTask = uploadTaskMap.get(task.getTaskId());
        }

        if(taskWord != null) {

            if ("2".equals(taskWord.getWord().getSubject())
                     && taskWord.isWordDesc())
                HttpManager.getInstance().reportTxWordDescUrl(taskWord,audioTask,task.getRemoteKey());
            else
                HttpManager.getInstance().reportTxWordUrl(taskWord.getWord().getWordType(),taskWord,audioTask,task.getRemoteKey());
        }else{
            log.warn("onOBSUploadSuccess TaskID找不到对应的txCtrlWord");
        }
    }

    //endregion

    //region 拼音调处理

    /**
     * 为多音字添加读音标识
     */
    private String applyPolyphones(String wordOfHanzi, List<Polyphone> wordPolyphones) {
        // Without polyphone data the text is returned unchanged. Otherwise each marked character
        // index gets its syllable and tone in brackets right after that character; a two-character
        // word with an entry at index 1, section "chang" and tone "2" becomes both characters
        // followed by "[=chang2]".
        if (wordPolyphones != null) {
            char[] word = wordOfHanzi.toCharArray();
            StringBuffer sb = new StringBuffer();
            // 字的下标 -> 读音（音节+声调）
            Map<Integer, String> phoneticNotations = new HashMap<>();
            for (Polyphone polyphone : wordPolyphones) {
                // A later entry for the same index replaces an earlier one; indices beyond the
                // text are never reached.
                phoneticNotations.put(polyphone.getIndex(), polyphone.getVoiceSection() + polyphone.getVoiceTone());
            }
            for (int i = 0; i < word.length; i++) {
                sb.append(word[i]);
                if (phoneticNotations.get(i) != null) {
                    sb.append("[=" + phoneticNotations.get(i) + "]");
                }
            }
            return sb.toString();
        }
        return wordOfHanzi;
    }

    //endregion

    private boolean prepareOneWord(TxWordTask taskWord){

       // Makes each audio task of a word ready: a task that already succeeded is skipped, a
       // matching local file is reused, a server source is queued for download, and with no source
       // the text is synthesised. Returns false only when synthesis fails, which also skips the
       // word's remaining tasks; queued downloads still count as true.
       log.debug( "taskProcessOneWord txCtrlWord:"+taskWord.getText());
       for (int k = 0; k < taskWord.getVoiceTasks().size(); k++) {

           if(!preparing) break;

           TxAudioTask task = taskWord.getVoiceTasks().get(k);

           if(task.getPrepareResult().equals("PREPARE_RESULT_SUCCESS"))
                continue;

            TxSoundSource source = null;
            // Subject "2" in description mode looks in the description sound sources, and
            // everything else in the normal ones; the first entry with the same sound type is
            // used.
            if("2".equals(taskWord.getWord().getSubject())
            && taskWord.isWordDesc()){
                for (int i = 0; taskWord.getWord().getWordDescSoundSources() != null && i < taskWord.getWord().getWordDescSoundSources().size(); i++) {
                    TxSoundSource item = taskWord.getWord().getWordDescSoundSources().get(i);
                    if(item.getSoundType().equals(task.getSoundType())){
                        source = item;
                        break;
                    }
                }
            }else{
                for (int i = 0; taskWord.getWord().getSoundSources() != null && i < taskWord.getWord().getSoundSources().size(); i++) {
                    TxSoundSource item = taskWord.getWord().getSoundSources().get(i);
                    if(item.getSoundType().equals(task.getSoundType())){
                        source = item;
                        break;
                    }
                }
            }

            //------------------------------------
            //step1 存在磁盘文件路径，并且MD5相等，下载结果为成功
            //------------------------------------
            File tempFile = new File(task.getAudioPath());
            if(tempFile.exists()) {
                // With no server source to compare against, an existing file is accepted as it is.
                if (source == null) {
                    log.debug("localVoiceDataSrc 本地文件存在，没服务MD5" + task.getAudioPath());
                    task.setPrepareResult("PREPARE_RESULT_SUCCESS");
                    continue;
                }

                String originMd5 = FileUtil.getFileMd5(task.getAudioPath());
                String bakMd5 = source.getMd5();

                // The local MD5 is compared with the server MD5 in upper case; a mismatch falls
                // through to a new download.
                if (originMd5.equals(bakMd5.toUpperCase())) {
                    log.debug("localVoiceDataSrc 本地文件存在,且与服务器MD5相等" + task.getAudioPath());
                    task.setPrepareResult("PREPARE_RESULT_SUCCESS");
                    continue;
                } else {
                    log.debug("localVoiceDataSrc 本地文件存在,且与服务器MD5不相等" + task.getAudioPath());
                }
            }

            //------------------------------------
            //step2 服务器存在该类型的地址
            //------------------------------------
            if(source != null){
                synchronized (downloadLock) {
                    log.debug("localVoiceDataSrc 文件不存在 从服务器下载" + source.getSoundUrl());
                    // A fresh semaphore for each download, so runPrepare waits for this download
                    // and not for an earlier release.
                    task.setDownloadDone( new Semaphore(0,false));

                    // The file id is the MD5 of the target path.
                    String fileID = Md5Utils.getMD5(task.getAudioPath());
                    String taskID = downloader.enqueue(source.getSoundUrl(),fileID,this);
                    // Enqueue and put happen under one lock, so a callback that arrives at once
                    // blocks until the task is in the map.
                    downloadTasks.put(taskID,task);
                }

            }else{
                //合成到本地
                boolean result = composeVoice(taskWord,task);
                // A synthesis failure fails this task and ends the word early.
                if(!result){
                    task.setPrepareResult("PREPARE_RESULT_FAIL");
                    return false;
                }

                task.setPrepareResult("PREPARE_RESULT_SUCCESS");
            }
        }

       return true;
    }

    private boolean composeVoice(TxWordTask taskWord,TxAudioTask audioTask){

        // Synthesises the task's text to its audio path with TTS and, when that returns 0, submits
        // the file for upload and records the upload id for onSucceeded.
        String word = taskWord.getText();
        log.debug("taskComposeVoice word:"+word);

        boolean result = true;
        int result_code;
        String requestID = null;

        // Business type "3" is used for subject "2" in description mode, and "2" for everything
        // else.
        String businessType = "2";
        if("2".equals(taskWord.getWord().getSubject())
                && taskWord.isWordDesc()) {
            businessType = "3";
        }

        result_code = TtsManager.getInstance()
                .synthesizeToFileWithBusType(businessType,
                        taskWord.getWord().getSubject(),
                        word, audioTask.getAudioPath());

        if(result_code != 0) {
            result = false;
            log.debug("word:"+word+"合成失败");
        }else{
            // Submission and both map entries share uploadLock, so onSucceeded cannot look up the
            // id before both maps hold it.
            synchronized (uploadLock) {
                log.debug("word:"+word+"合成成功");
                String objectKey = FilePaths.txObjectKey(taskWord.getWord().getSubContentID());

                requestID = ObsUploadManager.getInstance().submitRealTimeTask(audioTask.getAudioPath(), ObsUploadManager.txBucket, objectKey, this);
                log.debug("taskComposeVoice uploadTaskID:"+requestID);
                uploadWordMap.put(requestID, taskWord);

                uploadTaskMap.put(requestID, audioTask);
            }
        }

        return result;
    }
}
