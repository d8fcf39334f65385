/*
 * Prepares one audio file per word of a caller-supplied list, then plays those files in list order
 * or shuffled order and keeps track of which words have been played. The request methods put typed
 * messages on messageQueue, and the single TaskQueueThread handles them one at a time, so list
 * changes, mode changes and prepare starts never overlap. Each prepare pass runs on its own
 * PrepareThread. The pass reuses local files whose MD5 matches the server, queues downloads for
 * the rest, blocks on each task's semaphore until a download callback releases it, and then sets
 * taskState and notifies any listener that is waiting. Playback calls go straight to
 * Mp3PlayManager, which reports back through onComplete with a per-call id.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import android.text.TextUtils;

import cn.dralabex.studyhelper.xsapp.bean.Polyphone;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.bean.tx.TxSoundSource;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;

import com.tencent.smtt.utils.Md5Utils;

import app.audio3.Mp3PlayManager;
import app.audio3.PlayCallback;
import app.ellador.queue.ObjectIntHolder;
import app.ellador.queue.ProgressCallback;
import app.ellador.queue.TxAudioTask;
import app.ellador.queue.TxPlayRequest;
import app.ellador.queue.TxWordListener;
import app.ellador.queue.TxWordTask;
import app.ellador.queue.WordListHolder;
import app.ellador.queue.WordSetInfo;
import app.download.DownloadListener;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.prefs.UserPrefs;
import app.paths.FilePaths;
import app.paths.SysConfig;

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

/**
 * The same instance is given to downloader.enqueue as the download listener and to Mp3PlayManager
 * as the play callback, so both kinds of results come back through the overrides at the end of the
 * class.
 */
public class TxCtrlManager implements PlayCallback, DownloadListener {
    Logger logger = Logger.getLogger("TXCtrlManager");
    /**
     * getInstance fills this field lazily. The constructor is also public, and every instance it
     * creates starts its own queue thread.
     */
    private static TxCtrlManager s_instance;

    /**
     * Message codes are switched on in TaskQueueThread. TRANSLATION_MODE and START_TX carry a
     * Boolean, SET_WORDS carries a WordSetInfo, CHECK_STATE carries a TxWordListener, and
     * START_PREPARE carries null.
     */
    private final int MSG_TRANSLATION_MODE = 101;
    private final int MSG_SET_WORDS = 102;
    private final int MSG_START_PREPARE = 103;
    private final int MSG_START_TX = 104;
    private final int MSG_CHECK_STATE = 105;

    /**
     * The queue is unbounded, so put never waits for space. take blocks the queue thread until a
     * request arrives.
     */
    LinkedBlockingQueue<ObjectIntHolder> messageQueue = new LinkedBlockingQueue<>();
    TaskQueueThread queueThread;
    boolean running = true;

    /**
     * The caller's words are kept in their given order. playWordVoice compares against its size to
     * detect the last word.
     */
    List<TXWord> wordList = new ArrayList<TXWord>();

    /**
     * Holds one task per word in wordList order. setTxWords gives each task exactly one audio
     * task.
     */
    List<TxWordTask> taskList = new ArrayList<TxWordTask>();
    /**
     * Holds the words played since the last reset, each added once. buildProgress hands this list
     * out.
     */
    List<TXWord> correctedWords = new ArrayList<TXWord>();

    /**
     * Keyed by a random UUID made for each playWordVoice call. The id goes to Mp3PlayManager and
     * comes back as cbParam in onComplete.
     */
    HashMap<String, TxPlayRequest> pendingCallbacks = new HashMap<String, TxPlayRequest>();

    /**
     * Maps the id returned by downloader.enqueue to its audio task. prepareWord fills it, the
     * download callbacks read it, and dlTaskMapClear empties it.
     */
    HashMap<String, TxAudioTask> downloadTasks = new HashMap<String, TxAudioTask>();
    HashMap<String, TxWordTask> wordTasks = new HashMap<String, TxWordTask>();
    HashMap<String, TxAudioTask> soundTasks = new HashMap<String, TxAudioTask>();
    /**
     * Defines the playback order. The indices given to playWordVoice and setWordCorrection refer
     * to this list, not to taskList.
     */
    List<TxWordTask> playList = new ArrayList<TxWordTask>();

    /**
     * Takes one of three values: TASK_STATE_ING while a pass is running, then TASK_STATE_SUCCESS
     * or TASK_STATE_FAIL once it has finished.
     */
    String taskState = "TASK_STATE_ING";
    DownloadManager downloader = new DownloadManager();

    /**
     * Holds a listener that checkTaskState registered while a pass was running. It is told the
     * result once, at the end of that pass, and is dropped whenever a new pass starts.
     */
    TxWordListener stateCallback;

    /**
     * Set when index 0 is played in non-single mode, and reset to 0 by setTxWords. buildProgress
     * measures elapsed time from it.
     */
    long startTime;

    Object stateLock = new Object();
    Object downloadLock = new Object();
    Object wordLock = new Object();
    Object callbackLock = new Object();

    /**
     * stopPrepareThread clears this to ask the current pass to stop. The loops in prepareWord and
     * runPrepare check it between steps.
     */
    boolean preparing = false;
    PrepareThread prepareThread = null;

    /**
     * A new semaphore with zero permits is created for each pass, and runPrepare releases it once
     * at the end. stopPrepareThread takes that permit, so it waits for the pass to finish.
     */
    Semaphore prepareDone;

    public TxCtrlManager() {
        queueThread = new TaskQueueThread();
        queueThread.start();
    }

    /**
     * For each audio task not yet successful, finds the matching server sound source by sound
     * type. If the local file exists and either no source exists or the MD5 matches, the task is
     * marked as a success with no download. If a source exists otherwise, a download is queued.
     * With no local file and no source, the task stays in its current result, which makes the pass
     * fail.
     */
    private boolean prepareWord(TxWordTask txCtrlWord) {
        logger.debug("taskProcessOneWord txCtrlWord:" + txCtrlWord.getText());
        boolean subprepare = true;
        for (int i = 0; i < txCtrlWord.getVoiceTasks().size() && preparing; i++) {
            TxAudioTask txAudioTask = txCtrlWord.getVoiceTasks().get(i);
            // Tasks that already succeeded are skipped, so a pass started again after a failure
            // only redoes the unfinished tasks.
            if (!txAudioTask.getPrepareResult().equals("PREPARE_RESULT_SUCCESS")) {
                TxSoundSource soundSrc = null;
                // 科目为"2"且为翻译模式时，从释义音源中匹配
                if ("2".equals(txCtrlWord.getWord().getSubject()) && txCtrlWord.isWordDesc()) {
                    // Subject "2" in translation mode searches the translation sound sources, and
                    // every other case searches the word sound sources. The first entry whose
                    // sound type matches wins, and a null list means no match.
                    for (int k = 0; txCtrlWord.getWord().getWordDescSoundSources() != null && k < txCtrlWord.getWord().getWordDescSoundSources().size(); k++) {
                        if (txCtrlWord.getWord().getWordDescSoundSources().get(k).getSoundType().equals(txAudioTask.getSoundType())) {
                            soundSrc = txCtrlWord.getWord().getWordDescSoundSources().get(k);
                            break;
                        }
                    }
                } else {
                    for (int k = 0; txCtrlWord.getWord().getSoundSources() != null && k < txCtrlWord.getWord().getSoundSources().size(); k++) {
                        if (txCtrlWord.getWord().getSoundSources().get(k).getSoundType().equals(txAudioTask.getSoundType())) {
                            soundSrc = txCtrlWord.getWord().getSoundSources().get(k);
                            break;
                        }
                    }
                }
                String localVoiceDataSrc = txAudioTask.getAudioPath();
                if (new File(localVoiceDataSrc).exists()) {
                    if (soundSrc == null) {
                        logger.debug("localVoiceDataSrc 本地文件存在，没服务MD5" + localVoiceDataSrc);
                        txAudioTask.setPrepareResult("PREPARE_RESULT_SUCCESS");
                        continue;
                    } else if (FileUtil.getFileMd5(localVoiceDataSrc).equals(soundSrc.getMd5().toUpperCase())) {
                        logger.debug("localVoiceDataSrc 本地文件存在,且与服务器MD5相等" + localVoiceDataSrc);
                        txAudioTask.setPrepareResult("PREPARE_RESULT_SUCCESS");
                        continue;
                    } else {
                        // A mismatched local file falls through to a download, and onComplete
                        // later renames the new file onto this same path.
                        logger.debug("localVoiceDataSrc 本地文件存在,且与服务器MD5不相等" + localVoiceDataSrc);
                    }

                }
                if (soundSrc != null) {
                    // downloadLock is held across both enqueue and put. A callback that fires at
                    // once must wait for this lock to look up its task, so it always finds the
                    // entry.
                    synchronized (downloadLock) {
                        logger.debug("localVoiceDataSrc 文件不存在 从服务器下载" + soundSrc.getSoundUrl());
                        // The zero-permit semaphore makes runPrepare's acquire block until
                        // onComplete, onError, onCancel or dlTaskMapClear releases it.
                        txAudioTask.setDownloadDone(new Semaphore(0, false));
                        // The value Md5Utils.getMD5 gives for the local path string is handed to
                        // the downloader together with the URL.
                        String localMd5 = Md5Utils.getMD5(localVoiceDataSrc);
                        String fileId = downloader.enqueue(soundSrc.getSoundUrl(), localMd5, this);
                        downloadTasks.put(fileId, txAudioTask);
                    }
                }
            }
        }
        return subprepare;
    }

    class PrepareThread extends Thread {

        @Override
        public void run() {
            runPrepare();
        }
    }


    /**
     * Order of one prepare pass: reset the state (startPrepareTask already dropped the listener),
     * fail out downloads left from an earlier pass, prepare each word, then wait on every pending
     * download, then compute the final state under stateLock. prepareDone is released last so
     * stopPrepareThread can block until the pass has ended.
     */
    private void runPrepare() {
        logger.debug("PrepareTaskThreadRun 启动");
        String ret;
        boolean isAllSuccess = true;
        synchronized (stateLock) {
            taskState = "TASK_STATE_ING";
        }
        // Any downloads still registered from an earlier pass are marked FAIL and released, so no
        // stale entry can match a new callback.
        synchronized (downloadLock) {
            dlTaskMapClear();
        }
        for (int i = 0; i < taskList.size() && preparing; i++) {
            TxWordTask llBag = taskList.get(i);
            if (!prepareWord(llBag)) {
                isAllSuccess = false;
            }
        }

        if (isAllSuccess) {
            // The tasks are copied under the lock and the waiting happens outside it. The download
            // callbacks need downloadLock to find their task, so waiting while holding it would
            // block them.
            List<TxAudioTask> llList = new ArrayList<TxAudioTask>();
            synchronized (downloadLock) {
                for (Map.Entry<String, TxAudioTask> entry : downloadTasks.entrySet()) {
                    llList.add(entry.getValue());
                }
            }
            logger.debug("isInitUrlSuccess 等待下载释放");

            for (TxAudioTask llTask : llList) {
                // stopPrepareThread cancels all downloads, and onCancel releases each semaphore.
                // An acquire already in progress therefore returns, and this check ends the loop.
                if (!preparing) {
                    break;
                }
                if (llTask != null) {
                    try {
                        llTask.getDownloadDone().acquire();
                    } catch (InterruptedException e) {
                        logger.warn("InterruptedException", e);
                        e.printStackTrace();
                    }
                }
            }
            logger.debug("isInitUrlSuccess 下载释放完毕，开始判断合成成功或失败");
        }

        // Any audio task that is not SUCCESS, whether WAIT or FAIL, makes the result FAIL. For
        // example, with three words whose second download failed, the scan stops at word two with
        // TASK_STATE_FAIL.
        synchronized (stateLock) {
            ret = "TASK_STATE_SUCCESS";
            boolean hasErr = false;
            for (TxWordTask txCtrlWord : taskList) {
                for (TxAudioTask txAudioTask : txCtrlWord.getVoiceTasks()) {
                    if (!txAudioTask.getPrepareResult().equals("PREPARE_RESULT_SUCCESS")) {
                        hasErr = true;
                        logger.debug("失败的单词：" + txCtrlWord.getText());
                        break;
                    }
                }
                if (hasErr) {
                    break;
                }
            }
            if (hasErr) {
                ret = "TASK_STATE_FAIL";
            }
            taskState = ret;
            logger.debug("处理结果_taskState：" + taskState + " _txCtrlWordList.size:" + taskList.size());
            // A stopped pass skips the notification. The words passed on come from playList, which
            // stays empty after setTxWords until startTx rebuilds it.
            if (stateCallback != null && preparing) {
                List<TXWord> wordlist = collectPlayWords();
                stateCallback.onWords(ret, wordlist);
            }
        }
        // preparing is cleared before the release. stopPrepareThread can only get past acquire
        // after the pass has fully ended.
        preparing = false;
        prepareDone.release();
    }

    /**
     * This is called only from handlers on the queue thread. Stopping and waiting for the old pass
     * first means at most one PrepareThread runs at a time.
     */
    private void startPrepareTask() {
        logger.debug("coreStartPrepareTask");
        stopPrepareThread();
        stateCallback = null;
        preparing = true;

        prepareDone = new Semaphore(0, true);
        prepareThread = new PrepareThread();
        prepareThread.start();
    }

    /**
     * Switches the reading text without rebuilding tasks. The running pass is stopped first. Each
     * audio task is reset to WAIT with a new semaphore and a local path derived from the new text,
     * then a new pass starts.
     */
    private void changeTranslationMode(boolean isTranslationMode) {
        logger.debug("coreChangeTranslationMode:" + isTranslationMode);
        // The running pass has to be gone before audio paths and semaphores are replaced under it.
        stopPrepareThread();
        synchronized (stateLock) {
            taskState = "TASK_STATE_ING";
            stateCallback = null;
        }
        // Played words are forgotten, because their audio is about to change.
        correctedWords.clear();
        synchronized (downloadLock) {
            dlTaskMapClear();
        }
        synchronized (wordLock) {
            wordTasks.clear();
        }
        for (int i = 0; i < taskList.size(); i++) {
            TxWordTask txCtrlWord = taskList.get(i);
            String word = pickWordText(txCtrlWord.getWord(), isTranslationMode);
            for (int j = 0; j < txCtrlWord.getVoiceTasks().size(); j++) {
                TxAudioTask txAudioTask = txCtrlWord.getVoiceTasks().get(j);
                txAudioTask.setPrepareResult("PREPARE_RESULT_WAIT");
                txAudioTask.setDownloadDone(new Semaphore(0, false));
                // The path is built from the new text, so each mode's audio is cached under its
                // own file.
                txAudioTask.setAudioPath(FilePaths.txVoicePcmPath(word, txAudioTask.getSoundType()));
            }
            txCtrlWord.setText(word);
            txCtrlWord.setWordDesc(isTranslationMode);
            logger.debug("chanceTranslationMode word:" + word);
        }
        startPrepareTask();
    }

    /**
     * Replaces the whole list. It stops the pass, resets all shared state and timing, builds one
     * TxWordTask with one WAIT audio task per word, and starts a new pass.
     */
    private void setTxWords(String soundSrcType, String subject, boolean isTranslationMode, List<TXWord> txWordList) {
        logger.debug("coreSetTXWords sountType:" + soundSrcType
                + "subject:" + subject
                + "isTranslation:" + isTranslationMode
                + " txWords.size:" + txWordList.size());
        stopPrepareThread();
        synchronized (stateLock) {
            taskState = "TASK_STATE_ING";
            stateCallback = null;
        }
        wordList.clear();
        taskList.clear();
        playList.clear();
        correctedWords.clear();
        startTime = 0;
        synchronized (downloadLock) {
            dlTaskMapClear();
        }
        synchronized (callbackLock) {
            pendingCallbacks.clear();
        }
        synchronized (wordLock) {
            wordTasks.clear();
        }

        // References are copied, so the caller's TXWord objects are the ones later changed by
        // setCorrection and setSubject.
        wordList.addAll(txWordList);

        for (int i = 0; i < wordList.size(); i++) {
            TXWord txWord = wordList.get(i);
            txWord.setCorrection(false);
            String word = txWord.getWord();
            // 科目为"2"时，按模式取译文读音或单词读音
            if ("2".equals(subject)) {
                if (isTranslationMode) {
                    word = txWord.getWordTranslation();
                    if (!TextUtils.isEmpty(txWord.getWordTranslationPronunciation())) {
                        word = txWord.getWordTranslationPronunciation();
                    }
                } else {
                    if (!TextUtils.isEmpty(txWord.getPronunciation())) {
                        word = txWord.getPronunciation();
                    }
                }
            } else {
                // A single-character word gets its word group appended. For example, word "X" with
                // group "XY" and no polyphones gives "X[p500]XY的[=de1]X".
                word = applyPolyphones(txWord.getWord(), txWord.getWordPolyphones());
                if (txWord.getWord().length() == 1) {
                    word += "[p500]"
                            + applyPolyphones(txWord.getWordGroup(), txWord.getWordGroupPolyphones())
                            + "的[=de1]"
                            + word;
                }
            }

            logger.debug("word:" + word);
            List<TxAudioTask> txCtrlSoundResList = new ArrayList<TxAudioTask>();
            TxAudioTask txAudioTask = new TxAudioTask();
            txAudioTask.setPrepareResult("PREPARE_RESULT_WAIT");
            txAudioTask.setDownloadDone(new Semaphore(0, false));
            // An empty type falls back to sound type "1", which prepareWord then matches against
            // the server sources.
            if (TextUtils.isEmpty(soundSrcType)) {
                logger.warn("服务器没有下发声源");
                txAudioTask.setSoundType("1");
            } else {
                txAudioTask.setSoundType(soundSrcType);
            }
            txAudioTask.setAudioPath(FilePaths.txVoicePcmPath(word, soundSrcType));
            txCtrlSoundResList.add(txAudioTask);

            txWord.setSubject(subject);
            TxWordTask txCtrlWord = new TxWordTask();
            txCtrlWord.setVoiceTasks(txCtrlSoundResList);
            txCtrlWord.setWord(txWord);
            txCtrlWord.setText(word);
            txCtrlWord.setWordDesc(isTranslationMode);

            taskList.add(txCtrlWord);
        }
        startPrepareTask();
    }

    /**
     * The listener is registered only while a pass is running, so it receives onWords when that
     * pass ends. onState is always called at once with the current state.
     */
    private void checkTaskState(TxWordListener callback) {
        logger.debug("coreCheckTaskState");
        synchronized (stateLock) {
            if ("TASK_STATE_ING".equals(taskState)) {
                stateCallback = callback;
            }
        }
        callback.onState(taskState);
    }

    /**
     * Rebuilds the play order and clears corrections. After a failed pass it starts a new one,
     * which retries only the tasks that did not succeed. playList is filled first, so that pass's
     * onWords gets these words.
     */
    private void startTx(boolean isRandom) {
        logger.debug("coreStartTX isRandom" + isRandom);
        playList.clear();
        correctedWords.clear();
        for (int i = 0; i < wordList.size(); i++) {
            TXWord txWord = wordList.get(i);
            txWord.setCorrection(false);
        }
        if (!isRandom) {
            playList.addAll(taskList);
        } else {
            List<TxWordTask> playWordList = new ArrayList<TxWordTask>();
            playWordList.addAll(taskList);
            // Only the copy is shuffled, so taskList keeps its original order.
            Collections.shuffle(playWordList);//随机排序
            playList.addAll(playWordList);
        }
        if ("TASK_STATE_FAIL".equals(taskState)) {
           startPrepareTask();
        }
    }

    /**
     * Handles one message at a time, in arrival order. An interrupted take is logged, and the loop
     * goes on while running is true.
     */
    class TaskQueueThread extends Thread {
        public void run() {
            while (running) {
                try {
                    ObjectIntHolder objectIntHolder = messageQueue.take();
                    logger.debug("QueueHandlerThreadRun type:" + objectIntHolder.getType());
                    switch (objectIntHolder.getType()) {
                        case MSG_TRANSLATION_MODE:
                            changeTranslationMode((Boolean) objectIntHolder.getValue());
                            break;
                        case MSG_SET_WORDS:
                            WordSetInfo info = (WordSetInfo) objectIntHolder.getValue();
                            setTxWords(info.getSoundType(), info.getSubject(), info.isTranslation(), info.getWords());
                            break;
                        case MSG_START_PREPARE:
                            startPrepareTask();
                            break;
                        case MSG_START_TX:
                            startTx((Boolean) objectIntHolder.getValue());
                            break;
                        case MSG_CHECK_STATE:
                            checkTaskState((TxWordListener) objectIntHolder.getValue());
                            break;
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                    logger.warn("CoreThreadRun run InterruptedException: ", e);
                }
            }
        }

    }

    /**
     * Does nothing if no pass was ever started. Otherwise it cancels all downloads so a blocked
     * acquire returns through onCancel, then blocks until runPrepare releases prepareDone.
     */
    private void stopPrepareThread() {
        if (prepareThread != null) {
            preparing = false;
            if (downloader != null) {
                downloader.cancelAll();
            }
            try {
                prepareDone.acquire();
            } catch (InterruptedException e) {
                logger.warn("Destructor", e);
            }
            prepareThread = null;
        }
    }

    /**
     * Callers hold downloadLock. Each registered task is marked FAIL and its semaphore released,
     * so any thread waiting on it wakes up before the map is emptied.
     */
    private void dlTaskMapClear() {
        logger.debug("dlTaskMapClear");
        if (downloadTasks.size() > 0) {
            for (Map.Entry<String, TxAudioTask> entry : downloadTasks.entrySet()) {
                TxAudioTask llTask = entry.getValue();
                llTask.setPrepareResult("PREPARE_RESULT_FAIL");
                llTask.getDownloadDone().release();
            }
        }
        downloadTasks.clear();
    }

    /**
     * Takes the translation text, or its pronunciation if one is set, in translation mode.
     * Otherwise it takes the word, or its pronunciation if one is set.
     */
    private String pickWordText(TXWord txWord, boolean isTranslationMode) {
        String word = txWord.getWord();
        if (isTranslationMode) {
            word = txWord.getWordTranslation();
            if (!TextUtils.isEmpty(txWord.getWordTranslationPronunciation())) {
                word = txWord.getWordTranslationPronunciation();
            }
        } else {
            if (!TextUtils.isEmpty(txWord.getPronunciation())) {
                word = txWord.getPronunciation();
            }
        }
        return word;
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized TxCtrlManager getInstance() {
        if (s_instance == null) {
            s_instance = new TxCtrlManager();
        }

        return s_instance;
    }

    // 在多音字后插入 [=读音] 标注
    private String applyPolyphones(String word, List<Polyphone> polyphones) {
        // A null polyphone list returns the word unchanged. Indices count characters from 0, and a
        // later entry with the same index replaces an earlier one. For example, "AB" with index 1,
        // section "x" and tone "3" gives "AB[=x3]".
        String ret = word;
        if (polyphones != null) {
            char[] chars = ret.toCharArray();
            StringBuffer buffer = new StringBuffer();
            HashMap<Integer, String> polyphonesMap = new HashMap<Integer, String>();
            for (Polyphone polyphone : polyphones) {
                polyphonesMap.put(polyphone.getIndex(), polyphone.getVoiceSection() + polyphone.getVoiceTone());
            }
            for (int j = 0; j < chars.length; j++) {
                buffer.append(chars[j]);
                if (polyphonesMap.get(j) != null) {
                    buffer.append("[=" + polyphonesMap.get(j) + "]");
                }
            }
            ret = buffer.toString();
        }
        return ret;
    }

    // 外部请求-------------------------------------------------

    public void requestStartTx(boolean isRandom) {
        // Only queues the request, and the queue thread runs startTx later in call order. If put
        // is interrupted, the request is logged and dropped.
        ObjectIntHolder sendMessage = new ObjectIntHolder();
        sendMessage.setType(MSG_START_TX);
        sendMessage.setValue(isRandom);
        try {
            messageQueue.put(sendMessage);
        } catch (InterruptedException e) {
            e.printStackTrace();
            logger.warn("startTX: ", e);
        }
    }

    /**
     * Queued like the other requests. changeTranslationMode runs on the queue thread after any
     * earlier requests.
     */
    public void requestTranslationMode(boolean isTranslationMode) {
        ObjectIntHolder sendMessage = new ObjectIntHolder();
        sendMessage.setType(MSG_TRANSLATION_MODE);
        sendMessage.setValue(isTranslationMode);
        try {
            messageQueue.put(sendMessage);
        } catch (InterruptedException e) {
            e.printStackTrace();
            logger.warn("chanceTranslationMode: ", e);
        }
    }
    /**
     * The callback is invoked later from the queue thread, not from the caller's thread.
     */
    public void requestCheckState(TxWordListener callback) {
        ObjectIntHolder sendMessage = new ObjectIntHolder();
        sendMessage.setType(MSG_CHECK_STATE);
        sendMessage.setValue(callback);
        try {
            messageQueue.put(sendMessage);
        } catch (InterruptedException e) {
            e.printStackTrace();
            logger.warn("checkTaskState: ", e);
        }
    }

    /**
     * The list is wrapped in a WordSetInfo. setTxWords copies its references when the message is
     * handled.
     */
    public void requestSetTxWords(String soundSrcType, String subject, boolean isTranslationMode, List<TXWord> txWordList) {
        WordSetInfo info = new WordSetInfo();
        info.setSoundType(soundSrcType);
        info.setSubject(subject);
        info.setTranslation(isTranslationMode);
        info.setWords(txWordList);
        ObjectIntHolder sendMessage = new ObjectIntHolder();
        sendMessage.setType(MSG_SET_WORDS);
        sendMessage.setValue(info);
        try {
            messageQueue.put(sendMessage);
        } catch (InterruptedException e) {
            e.printStackTrace();
            logger.warn("setTXWords: ", e);
        }
    }

    // 外部请求-------------------------------------------------

    // 对外接口-------------------------------------------------
    public WordListHolder buildProgress() {
        WordListHolder holder = new WordListHolder();
        holder.setWords(correctedWords);
        if (taskState == "TASK_STATE_FAIL") {
            holder.setDuration(0);
        } else {
            holder.setDuration((int) (System.currentTimeMillis() - startTime) / 1000 + 1);
        }
        if (holder.getDuration() < 0) {
            holder.setDuration(0);
        }
        return holder;
    }

    /**
     * Returns a new list in play order, holding the shared TXWord objects.
     */
    public List<TXWord> collectPlayWords() {
        List<TXWord> list = new ArrayList<TXWord>();
        for (int i = 0; i < playList.size(); i++) {
            list.add(playList.get(i).getWord());
        }
        return list;
    }

    public void requestStartPrepare() {
        ObjectIntHolder sendMessage = new ObjectIntHolder();
        sendMessage.setType(MSG_START_PREPARE);
        sendMessage.setValue(null);
        try {
            messageQueue.put(sendMessage);
        } catch (InterruptedException e) {
            e.printStackTrace();
            logger.warn("startPrepareTask: ", e);
        }
    }

    /**
     * Plays the audio of playList[targetIndex] for the given sound type. It returns without
     * playing if no audio task has that type. Single mode plays once with no delay. Otherwise the
     * repeat count and delay come from settings.
     */
    public void playWordVoice(String soundSrcType, int targetIndex, boolean isSingle, ProgressCallback callback) {
        logger.debug("voiceType:" + soundSrcType + " index:" + targetIndex + " onlyOneTime:" + isSingle);
        TxWordTask word = playList.get(targetIndex);
        String txVoiceSrc = "";
        for (int i = 0; i < word.getVoiceTasks().size(); i++) {
            TxAudioTask audioTask = word.getVoiceTasks().get(i);
            if (audioTask.getSoundType().equals(soundSrcType)) {
                txVoiceSrc = audioTask.getAudioPath();
                break;
            }
        }
        if (TextUtils.isEmpty(txVoiceSrc)) {
            logger.error("调用了不存在的语音类型");
            return;
        }

        int repeatTimes = 1;
        int delaySeconds = 0;
        if (!isSingle) {
            if ("MANUAL_OPERATION".equals(UserPrefs.getCustomerTxToNextWordWayType())) {
                // In manual mode the repeat count comes from the config, defaulting to 2.
                // Otherwise it comes from the user preference, which falls back to 3 if the
                // preference is not a number.
                repeatTimes = SysConfig.getInt("KEY_CONTENT_TX_WORD_PLAY_TIMES", 2);
            } else {
                try {
                    repeatTimes = Integer.parseInt(UserPrefs.getCustomerTxPerWordNum());
                } catch (NumberFormatException e) {
                    logger.error(e);
                    repeatTimes = 3;
                }
            }
            delaySeconds = SysConfig.getInt("KEY_CONTENT_TX_WORD_PLAY_INTERVAL_SECOND", 3);
        }
        // Timing starts at the first word of a full run. Single replays do not reset it.
        if (targetIndex == 0 && !isSingle) {
            startTime = System.currentTimeMillis();
        }
        TXWord txWord = word.getWord();

        if (correctedWords.indexOf(txWord) < 0) {
            correctedWords.add(txWord);
        }

        String callId = UUID.randomUUID().toString();
        TxPlayRequest request = new TxPlayRequest(soundSrcType, targetIndex, isSingle, callback);

        synchronized (callbackLock) {
            pendingCallbacks.put(callId, request);
        }

        // For the last word, the hint file is queued after the word's audio. Which hint is used
        // depends on the next-word mode.
        if (!isSingle && targetIndex == wordList.size() - 1) {
            FilePaths.txVoiceTmpPath("last_hint");
            String hintWav;
            if ("MANUAL_OPERATION".equals(UserPrefs.getCustomerTxToNextWordWayType())) {
                hintWav = FilePaths.txVoiceTmpPath("last_hint");
            } else {
                hintWav = FilePaths.txVoiceTmpPath("tx_complete");
            }
            Mp3PlayManager.getInstance().enqueueRemind(txVoiceSrc, repeatTimes, delaySeconds, this, callId, hintWav);
        } else {
            Mp3PlayManager.getInstance().playRemind(txVoiceSrc, repeatTimes, delaySeconds, this, callId);
        }

    }

    /**
     * Clears the correction flag on every word as well as the played list, but leaves playList and
     * startTime unchanged.
     */
    public void clearCorrections() {
        for (int i = 0; i < wordList.size(); i++) {
            TXWord txWord = wordList.get(i);
            txWord.setCorrection(false);
        }
        correctedWords.clear();
    }

    public void setWordCorrection(int taskIndex, boolean hasMistake) {
        // The index points into playList. An index outside its range makes get throw before the
        // null check.
        TxWordTask task = playList.get(taskIndex);
        if (task != null) {
            task.getWord().setCorrection(hasMistake);
        }
    }
    // 对外接口-------------------------------------------------

    // 回调-----------------------------------------------------
    @Override
    public void onProgress(Object cbParam, String cbResType, int position, int total) {

    }

    @Override
    public void onComplete(Object cbParam, String cbResType, int position, int totalTime, boolean ctrlCancled) {
        // cbParam is the UUID made in playWordVoice. It leads back to the request, whose index and
        // mode are passed to the caller's callback along with the cancel flag.
        TxPlayRequest request;
        synchronized (callbackLock) {
            String callId = String.valueOf(cbParam);
            request = pendingCallbacks.get(callId);
        }
        if (request != null && request.getCallback() != null) {
            request.getCallback().onPlaybackUpdate(request.getSoundType(), request.getIndex(), request.isSingle(), ctrlCancled);
        }
    }

    @Override
    public void onCancelled(Object cbParam, String cbResType, boolean ctrlCancled, int position) {

    }
    // 回调-----------------------------------------------------

    // 下载回调-------------------------------------------------
    @Override
    public void onProgress(DownloadTask task, long length, long total) {

    }

    @Override
    public void onError(DownloadTask task, String url) {
        logger.debug("OnDownloadFailure getFileID:" + task.getFileId());
        TxAudioTask audioTask = null;
        synchronized (downloadLock) {
            audioTask = downloadTasks.get(task.getTaskId());
        }
        if (audioTask != null) {
            audioTask.setPrepareResult("PREPARE_RESULT_FAIL");
            audioTask.getDownloadDone().release();
        }
    }

    @Override
    public void onComplete(DownloadTask task, String url) {
        logger.debug("onDownloadSuccess getFileID:" + task.getFileId());
        TxAudioTask audioTask = null;
        synchronized (downloadLock) {
            audioTask = downloadTasks.get(task.getTaskId());
        }
        if (audioTask != null) {
            boolean renameSuccess = false;
            File file = new File(url);
            if (file.exists()) {
                renameSuccess = FileUtil.renameFile(url, audioTask.getAudioPath());
                logger.debug("onDownloadSuccess 下载成功重命名  路径：" + audioTask.getAudioPath() + " 结果:" + renameSuccess);
            } else {
                logger.error("丢失下载成功文件的不正常case");
                // A word listed twice downloads the same file twice, and the other download may
                // already have moved it to the shared audio path.
                renameSuccess = new File(audioTask.getAudioPath()).exists();
            }
            audioTask.setPrepareResult(renameSuccess ? "PREPARE_RESULT_SUCCESS" : "PREPARE_RESULT_FAIL");
            // The semaphore is released after the result is set, so runPrepare reads the final
            // value once its acquire returns.
            audioTask.getDownloadDone().release();
        }
    }

    @Override
    public void onCancel(DownloadTask task) {
        logger.debug("OnDownloadCancel getFileID:" + task.getFileId());
        TxAudioTask audioTask = null;
        synchronized (downloadLock) {
            audioTask = downloadTasks.get(task.getTaskId());
        }
        if (audioTask != null) {
            audioTask.setPrepareResult("PREPARE_RESULT_FAIL");
            audioTask.getDownloadDone().release();
        }
    }
    // 下载回调-------------------------------------------------
}
