/*
 * Prepares a recited text's audio as one continuous timeline and plays it back. Content handed to
 * submitContent is queued and applied on a single dispatcher thread. That thread builds one track
 * list (title, dynasty, author, then each paragraph) with cumulative start times and starts a
 * preparation thread. The preparation thread checks each track's local file against the server
 * MD5, queues downloads for missing or mismatched files, and blocks on each track's semaphore
 * until a download callback releases it. It then records a success or failure state, which
 * checkTaskState reports. Playback walks the first group's tracks through SecondPlayManager,
 * moving to the next track when a cancellation arrives while playing, and turns player progress
 * into overall seconds and paragraph/section positions for the listener.
 */
package app.audio2;

import android.text.TextUtils;

import cn.dralabex.studyhelper.xsapp.bean.AudioConfig;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.bean.recite.Paragraph;
import cn.dralabex.studyhelper.xsapp.bean.recite.Section;
import cn.dralabex.studyhelper.xsapp.bean.studio.LDContentSound;
import cn.dralabex.studyhelper.xsapp.bean.studio.SoundOffset;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;

import com.tencent.smtt.utils.Md5Utils;

import app.ellador.download.task.LessonAudio;
import app.ellador.download.task.ReciteSection;
import app.ellador.download.task.TrackGroup;
import app.ellador.queue.ObjectIntHolder;
import app.paths.FilePaths;
import app.speech.model.Course;
import app.speech.model.RecordGroup;
import app.speech.model.Record;
import app.speech.model.Segment;
import app.download.DownloadListener;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.ld.control.LdCallback;
import app.audio3.PlayCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Logger;

/**
 * Serves both as the download listener during preparation and as the play callback given to
 * SecondPlayManager, so one instance receives both kinds of events.
 */
public class StudioLDManager implements DownloadListener, PlayCallback {

    /**
     * 单例
     */
    private static StudioLDManager instance;
    /**
     * Lazily creates the shared instance under the class lock; the constructor also assigns
     * instance, so a manager built directly replaces it.
     */
    public static synchronized StudioLDManager getInstance() {
        if(instance==null)
        {
            instance = new StudioLDManager();
        }
        return instance;
    }

    /**
     * Recreated with zero permits by each startPrepare; the preparation thread releases it when it
     * finishes, and stopPrepareThread acquires it to wait for that end.
     */
    java.util.concurrent.Semaphore taskSemaphore;
    Logger logger = Logger.getLogger("StudioLDCtrlManager");
    // ---------- 成员变量
    private String voiceSpeed;//语速
    List<RecordGroup> soundGroups; //文章发音信息
    List<TrackGroup> taskGroups;//任务组
    /**
     * Set to the summed track durations in milliseconds divided by 1000, with the remainder
     * dropped.
     */
    private int totalDuration; //所有音频文件的总时长。单位：秒
    PrepareListener listener;//监听器
    /**
     * Tracks waiting for a download, keyed by the value DownloadManager.enqueue returns, while the
     * download callbacks look entries up by task id. Guarded by downloadLock. Entries stay in the
     * map after their callback until clearPendingItems runs.
     */
    HashMap<String, LessonAudio> pendingItems;
    HashMap<String, LessonAudio> preparedItems;
    DownloadManager downloader;
    /**
     * Cleared to stop preparation early; prepareTasks checks it between tracks and between waits.
     */
    boolean preparing;
    /**
     * Holds TASK_STATE_ING, TASK_STATE_SUCCESS or TASK_STATE_FAIL and is read and written under
     * taskLock.
     */
    String taskState;
    /**
     * Saved by checkTaskState while preparation is pending, given the result at the end of
     * prepareTasks, and cleared by setContent.
     */
    LdCallback callback;

    /**
     * 准备任务就绪的线程
     */
    PrepareThread prepareThread;

    Object taskLock;
    Object downloadLock;
    Object itemsLock;
    Course contentInfo;
    int playState; //0-暂停 1-播放中 2-停止播放
    /**
     * Index into the tracks of the first task group.
     */
    int playIndex;
    /**
     * Millisecond offset into the track at playIndex where resumePlay starts; set by the seeks and
     * by cancellations that arrive while not playing.
     */
    int playOffset;

    // ---------- 核心线程
    QueueHandlerThread queueThread;
    /**
     * Nothing in this class clears it, so the dispatcher loop keeps taking messages.
     */
    boolean running = true;

    private final int MSG_SET_CONTENT = 102;
    private final int MSG_START = 103;

    private final int MSG_CHECK_STATE = 105;
    // 消息队列
    LinkedBlockingQueue<ObjectIntHolder> messageQueue = new LinkedBlockingQueue<>();

    /**
     * 主要的消息处理线程：Dispatcher Thread
     */
    class QueueHandlerThread extends Thread
    {
        /**
         * Handles one message at a time, so content changes, preparation restarts and state checks
         * never overlap. An interrupt while waiting is only logged, and the loop goes on.
         */
        public void run()
        {
            while(running)
            {
                try {
                    // take blocks until a message arrives; the type selects the handler and the
                    // value carries its argument.
                    ObjectIntHolder oih = messageQueue.take();
                    logger.debug("QueueHandlerThreadRun type:"+oih.getType());
                    switch (oih.getType()) {
                        case MSG_SET_CONTENT:
                            ReciteSection recitingSection = (ReciteSection)oih.getValue();
                            // setContent runs on this thread and waits for any earlier preparation
                            // thread to end, so later messages are held up until it returns.
                            setContent(recitingSection.getContent(),recitingSection.getSounds(),recitingSection.getVoiceType(),recitingSection.getVoiceSpeed(),recitingSection.getAudioConfig());
                            break;
                        case MSG_START:
                            startPrepare();
                            break;
                        case MSG_CHECK_STATE:
                            LdCallback callback = (LdCallback) oih.getValue();
                            checkTaskState(callback);
                            break;
                        default:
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
     * 准备任务线程：
     * 1.先检查本地的声音文件是否存在，如果存在，则进行MD5校验，校验失败，则增加到待下载中；
     * 2.如果文件不存在，则增加到待下载中；
     * 3.如果文件存在，并且MD5校验成功，则声音已经准备好
     *
     * 本线程每次执行前都会再次清空待下载列表和重新获取taskGroups的数据，数据变化后可调用startPrepare执行
     */
    class PrepareThread extends Thread
    {
        @Override
        public void run()
        {
            prepareTasks();
        }
    }

    /**
     * Only packages the arguments and queues them; the content is applied later on the dispatcher
     * thread, in submission order.
     */
    public void submitContent(BSContent bsContent,List<LDContentSound> soundInfos,
                              String lsVoiceType,String lsVoiceSpeed,
                              AudioConfig audioConfig)
    {


        ReciteSection recitingSection = new ReciteSection();
        recitingSection.setContent(bsContent);
        recitingSection.setSounds(soundInfos);
        recitingSection.setVoiceType(lsVoiceType);
        // An empty speed becomes "2". The speed is part of every cached file name, so each speed
        // keeps its own files.
        if(TextUtils.isEmpty(lsVoiceSpeed)){
            recitingSection.setVoiceSpeed("2");
        }else {
            recitingSection.setVoiceSpeed(lsVoiceSpeed);
        }
        recitingSection.setAudioConfig(audioConfig);
        ObjectIntHolder oih = new ObjectIntHolder();
        oih.setType(MSG_SET_CONTENT);
        oih.setValue(recitingSection);
        try {
            messageQueue.put(oih);
        } catch (InterruptedException e) {
            e.printStackTrace();
            logger.warn("setLSContent: ",e);
        }
    }

    /**
     * Starts a new dispatcher thread each time it runs and makes itself the shared instance;
     * SecondPlayManager's shared instance is also obtained here, before any playback.
     */
    public StudioLDManager()
    {
        logger.debug("初始化");
        soundGroups = new ArrayList<>();
        taskGroups = new ArrayList<>();
        pendingItems = new HashMap<>();
        preparedItems = new HashMap<>();
        downloader = new DownloadManager();
        taskLock = new Object();
        downloadLock = new Object();
        itemsLock = new Object();
        playState = 2;

        instance = this;
        listener = null;
        totalDuration = 0;
        preparing = false;
        prepareThread = null;
        SecondPlayManager.getInstance();

        queueThread = new QueueHandlerThread();
        queueThread.start();
    }

    /**
     * Waits for any running preparation to end, cancelling its downloads, before creating the new
     * semaphore and thread. This order matters: stopPrepareThread acquires the current semaphore,
     * and replacing it first would leave that acquire waiting on zero permits.
     */
    public void startPrepare()
    {
        stopPrepareThread();
        preparing = true;
        taskSemaphore = new java.util.concurrent.Semaphore(0, true);
        prepareThread = new PrepareThread();
        prepareThread.start();
    }

    public int getState()
    {
        return playState;
    }
    /**
     * 停止播放
     */
    public void stopPlay() {
        // Stop and pause both pause the player and differ only in the state getState reports; in
        // either state, a later cancellation only records its position as playOffset.
        playState = 2;
        SecondPlayManager.getInstance().pause();
    }

    /**
     * 暂停播放
     */
    public void pausePlay() {
        playState = 0;
        SecondPlayManager.getInstance().pause();
    }

    /**
     * Rewinds to the first track at offset zero and plays.
     */
    public void restartPlay(){
        playIndex=0;
        playOffset=0;
        resumePlay();
    }

    /**
     * Only sets playIndex and playOffset; playback from there needs a following resumePlay.
     */
    public void seekToTime(int seconds) {
        //通过时间寻找音频文件
        LessonAudio seekSound = null;
        for(int i = 0; i<taskGroups.size(); i++ ){
            TrackGroup group = taskGroups.get(i);
            for(int j=0; j< group.getTracks().size(); j++){
                LessonAudio audio = group.getTracks().get(j);
                // Tracks are in timeline order, so the first track starting at or after the target
                // ends the scan, and the last earlier track holds the target. For seconds 0 the
                // title, starting at 0, breaks at once, and the reset below applies.
                if(seconds*1000<=audio.getStartTime()) {
                    //该文件在目标时间之后开始，前一个文件即为目标文件
                    break;
                }
                playIndex = j;
                seekSound = audio;
            }
        }
        if(seekSound!=null)
        {
            // For example, with tracks starting at 0, 3000, 4000 and 6000 ms, seekToTime(5) stops
            // at 6000 and picks index 2 with offset 5000 - 4000 = 1000.
            playOffset = seconds*1000 - seekSound.getStartTime();
        }else{
            playIndex = 0;
            playOffset = 0;
        }
    }

    /**
     * Searches only groups with voice type "1" and takes the first track of the given segment
     * type; for paragraphs (type 3) the paragraph serial number must also match. If nothing
     * matches, playIndex keeps its old value, but the offset is still reset to zero.
     */
    public void seekToPosition(int segmentType, int sectionSerialNum) {
        for(int i = 0; i<taskGroups.size(); i++ ){
            TrackGroup group = taskGroups.get(i);
            if("1".equals(group.getVoiceType())){
                for(int j=0; j< group.getTracks().size(); j++){
                    LessonAudio seekSound = group.getTracks().get(j);
                    if(segmentType==seekSound.getSegmentType()){
                        if(3 == segmentType){
                            if(seekSound.getParagraphSerialNum() == sectionSerialNum){
                                playIndex = j;
                                break;
                            }
                        }else{
                            playIndex = j;
                            break;
                        }
                    }
                }
            }
        }
        playOffset = 0;
    }

    /**
     * Plays only from the first group, so playIndex must be within its track list. This instance
     * is passed as the play callback, so onProgress and onCancelled follow the chosen track.
     */
    public void resumePlay()
    {
        playState = 1;
        LessonAudio audio = null;
        if(taskGroups.size() > 0) {
            TrackGroup group = taskGroups.get(0);
            logger.debug("ResumeLS _curPlaySoundInfoIndex："+playIndex);
            audio = group.getTracks().get(playIndex);
        }
        if(audio != null){
            SecondPlayManager.getInstance().playWithPosition(audio.getAudioUrl(), playOffset, this, audio);
        }else{
            logger.error("找不到播放原始不正常case");
        }
    }



    public void setListener(PrepareListener listener) {
        this.listener = listener;
    }


    /**
     * Marks every pending track as failed and releases its semaphore so no waiter stays blocked.
     * Completed downloads are still in the map, so they are marked failed too, and the next
     * prepareTasks re-checks their files instead of skipping them. Callers hold downloadLock.
     */
    private void clearPendingItems()
    {
        if(pendingItems.size() > 0)
        {
            Iterator iter= pendingItems.entrySet().iterator();
            while(iter.hasNext())
            {
                Map.Entry entry = (Map.Entry)iter.next();
                LessonAudio curItem = (LessonAudio)entry.getValue();
                curItem.setPrepareResult("PREPARE_RESULT_FAIL");
                curItem.getPlaybackLock().release();
            }
        }
        pendingItems.clear();
    }

    /**
     * Clearing preparing stops the loops, and cancelAll makes pending downloads report onCancel,
     * which releases the track semaphores prepareTasks may be blocked on. The acquire then waits
     * for prepareTasks' final release; if the thread had already finished, its permits are still
     * there and the acquire returns at once.
     */
    private void stopPrepareThread() {
        if(prepareThread!=null) {
            preparing = false;
            downloader.cancelAll();
            try {
                taskSemaphore.acquire();
            } catch (InterruptedException e) {
                logger.warn("Destructor",e);
            }
            prepareThread = null;
        }
    }

    private void prepareTasks()
    {
        logger.debug("PrepareTaskThreadRun 启动");
        synchronized (taskLock)
        {
            taskState="TASK_STATE_ING";
        }

        synchronized (downloadLock) {
            //先清除下待下载文件
            clearPendingItems();
        }
        // Each track is either found ready or queued for download; tracks already at SUCCESS
        // return at once.
        for (int i = 0; i < taskGroups.size() && preparing; i++) {
            TrackGroup group = taskGroups.get(i);
            for (int j = 0; j < group.getTracks().size() && preparing; j++) {
                LessonAudio item = group.getTracks().get(j);
                prepareSoundItem(group.getVoiceType(), item);
            }
        }

        //复制待下载列表，逐个等待下载结束
        java.util.List<LessonAudio> items = new ArrayList<>();
        // The pending tracks are copied under the lock so that the waits below do not hold
        // downloadLock, which the download callbacks need to find their tracks.
        synchronized (downloadLock) {
            for (Map.Entry<String, LessonAudio> entry : pendingItems.entrySet())
            {
                items.add(entry.getValue());
            }
        }

        Iterator<LessonAudio> iter = items.iterator();
        while(iter.hasNext() && preparing)
        {
            LessonAudio item = iter.next();
            if(item==null)
            {
                continue;
            }
            try {
                logger.debug("isInitUrlSuccess 是否准备成功" + item.getAudioUrl());
                // Blocks until onComplete, onError or onCancel releases this track's zero-permit
                // semaphore.
                item.getPlaybackLock().acquire();
                logger.debug("isInitUrlSuccess 准备成功" + item.getAudioUrl());
            } catch (InterruptedException e) {
                logger.warn("InterruptedException",e);
                e.printStackTrace();
            }
        }

        synchronized (taskLock) {
            boolean isSuccess = true;
            for (TrackGroup group : taskGroups) {
                for (LessonAudio item : group.getTracks()) {
                    // Only an explicit FAIL fails the task. A track still at WAIT, such as one
                    // with neither a local file nor a server record, counts as success.
                    if (item.getPrepareResult().equals("PREPARE_RESULT_FAIL")) {
                        isSuccess = false;
                        break;
                    }
                }
            }

            if(isSuccess)
            {
                taskState = "TASK_STATE_SUCCESS";
            }else
            {
                taskState = "TASK_STATE_FAIL";
            }
            logger.debug("处理结果_taskState："+taskState);
            //如果已经检查过，则通知上层
            if(callback!=null)
            {
                // The saved callback is told the result while taskLock is still held, so
                // checkTaskState cannot change the state in between.
                callback.onPrepareResult(taskState,totalDuration);
            }
        }
        // The semaphore is released after this, which lets a waiting stopPrepareThread continue;
        // several permits are released, so its single acquire always finds one.
        preparing = false;
        //通知上层，事情结束了（用于停止线程）
         taskSemaphore.release(5);
    }

    /**
     * Returns true when the track is ready or its download was queued. Returns false when there is
     * neither a local file nor a matching server record, and the track's result is left unchanged.
     */
    private boolean prepareSoundItem(String sectionType, LessonAudio item)
    {
        if("PREPARE_RESULT_SUCCESS".equals(item.getPrepareResult()))
        {
            return true;
        }
        //查找对应的服务器音频信息
        Record soundInfo = null;
        for(int i = 0; i<soundGroups.size();i++){
            RecordGroup soundGroup = soundGroups.get(i);
            // Records are searched only in sound groups whose name equals the track group's voice
            // type. Within a group, the first record of the same segment type is taken; for
            // paragraphs (type 3) its serial number must also match.
            if(sectionType.equals(soundGroup.getGroupName())){
                for(int j=0; j<soundGroup.getRecords().size(); j++){
                    Record sound = soundGroup.getRecords().get(j);
                    if( (item.getSegmentType() == sound.getType()) &&
                            (3 != item.getSegmentType() || sound.getParagraphSerialNum() == item.getParagraphSerialNum())){
                        soundInfo = sound;
                        break;
                    }
                }
            }
        }

        // A local file with no server record counts as ready. With a record, the file's MD5 must
        // equal the server MD5 in upper case; otherwise the file is downloaded again.
        if(FileUtil.isRegularFile(item.getAudioUrl()))
        {
            if(soundInfo==null)
            {
                logger.debug("localVoiceDataSrc 本地文件存在，没服务MD5"+item.getAudioUrl());
                //服务器上没，而本地有，认定本地成功
                item.setPrepareResult("PREPARE_RESULT_SUCCESS");
                return true;
            }
            String localMd5 = FileUtil.getFileMd5(item.getAudioUrl());
            if(localMd5.equals(soundInfo.getFileMd5().toUpperCase()))
            {
                logger.debug("localVoiceDataSrc 本地文件存在,且与服务器MD5相等"+item.getAudioUrl());
                //本地与服务器MD5相等
                //本地成功
                item.setPrepareResult("PREPARE_RESULT_SUCCESS");
                return true;
            }
            logger.debug("localVoiceDataSrc 本地文件存在,且与服务器MD5不相等"+item.getAudioUrl());
        }

        //本地找不到，或MD5校验失败
        if(soundInfo!=null)
        {
            logger.debug("localVoiceDataSrc getUri 文件不存在 从服务器下载"+item.getAudioUrl());
            synchronized (downloadLock) {
                //分配一个信号量，默认被占用
                item.setPlaybackLock(new java.util.concurrent.Semaphore(0, false));
                String fileId = Md5Utils.getMD5(item.getAudioUrl());
                String key = downloader.enqueue(soundInfo.getSoundUrl(), fileId, this);
                pendingItems.put(key, item);
                return true;
            }
        }else{
            return false;
        }
    }


    /**
     * Queues the check so it runs on the dispatcher thread after any content submitted earlier.
     */
    public void postCheckState(LdCallback callback)
    {
        ObjectIntHolder oihCheckState = new ObjectIntHolder();
        oihCheckState.setType(MSG_CHECK_STATE);
        oihCheckState.setValue(callback);
        try {
            messageQueue.put(oihCheckState);
        } catch (InterruptedException e) {
            e.printStackTrace();
            logger.warn("checkTaskState: ", e);
        }
    }



    /**
     * 检查准备任务状态，未完成时保存回调，失败时重新准备
     */
    public void checkTaskState(LdCallback callback)
    {
        // While preparation runs, the callback is kept for onPrepareResult. After a failure,
        // preparation restarts and the callback is kept the same way. After success nothing is
        // stored. In every case onStateQueried reports the state at once, so after a restart it
        // reports TASK_STATE_ING.
        logger.debug("coreCheckTaskState:"+taskState);
        synchronized (taskLock)
        {
            if("TASK_STATE_ING".equals(taskState))
            {
                //保存回调，等待完成时回调
                this.callback = callback;
            }else if("TASK_STATE_FAIL".equals(taskState))
            {
                taskState = "TASK_STATE_ING";
                //保存回调，等待完成时回调
                this.callback = callback;
                // This can wait inside taskLock because a thread that has set FAIL has already
                // left its taskLock block, and it releases its semaphore outside that lock.
                startPrepare();
            }
        }
        callback.onStateQueried(taskState, totalDuration);
    }

    /**
     * Clears playback position, callback, groups and pending downloads from the previous content
     * before building the new track list, so none of them can apply to the new content.
     */
    public void setContent(BSContent bsContent,List<LDContentSound> soundInfos,
                    String lsVoiceType,String lsVoiceSpeed,
                           AudioConfig audioConfig)
    {
        logger.debug("coreSetLDContent bsContent:"+bsContent.getTitle()+" soundInfos.size():"+soundInfos.size()+" lsVoiceType:"+lsVoiceType+" lsVoiceSpeed:"+lsVoiceSpeed);
        //先停止播放，停止准备线程
        stopPlay();
        stopPrepareThread();

        synchronized (taskLock)
        {
            this.taskState = "TASK_STATE_ING";
            callback = null;
        }
        contentInfo = null;
        soundGroups.clear();
        taskGroups.clear();
        synchronized (itemsLock)
        {
            preparedItems.clear();
        }
        voiceSpeed = lsVoiceSpeed;

        playIndex = 0;
        playOffset = 0;
        //先清除下待下载文件
        synchronized (downloadLock) {
            clearPendingItems();
        }

        //保存文章信息，创建段落
        contentInfo = new Course();
        contentInfo.setTitle(bsContent.getTitle());
        contentInfo.setAuthor(bsContent.getAuthor());
        contentInfo.setDynasty(bsContent.getDynasty());
        contentInfo.setSubject(bsContent.getSubject());
        // Content type 2 maps to "0", and every other type to "1".
        contentInfo.setFunctionEnum((bsContent.getContentType()==2?"0":"1"));
        contentInfo.setSubContentId(bsContent.getSubContentID());

        List<Segment> segments = new ArrayList<>();
        for(Paragraph paragraph :bsContent.getParagraphs()){
            Segment segment = new Segment();
            segment.setParagraphId(paragraph.getParagraphID());
            segment.setParagraphSerialNum(paragraph.getParagraphSerialNum());
            segment.setComposeText(paragraph.getComposeText());
            List<Section> sections = paragraph.getSections();
            StringBuffer content = new StringBuffer();
            for(Section section : sections){
                content.append(section.getSectionContent());
            }
            segment.setText(content.toString());
            segments.add(segment);
        }
        contentInfo.setSections(segments);


        //保存音频信息
        RecordGroup soundGroup = new RecordGroup();
        soundGroup.setGroupName(lsVoiceType);
        List<Record> sounds = new ArrayList<>();
        HashMap<String,LDContentSound> soundHashMap = new HashMap<>();
        for(LDContentSound sound : soundInfos){
            // Keyed by type and paragraph serial number, for example "3-2" for paragraph 2; the
            // title, dynasty and author lookups below use serial 0. A later sound with the same
            // key replaces the earlier one.
            soundHashMap.put(sound.getType()+"-"+sound.getParagraphSerialNum(),sound);
            Record soundInfo = new Record();
            soundInfo.setParagraphId(sound.getParagraphID());
            soundInfo.setParagraphSerialNum(sound.getParagraphSerialNum());
            soundInfo.setType(sound.getType());
            soundInfo.setSoundUrl(sound.getSoundUrl());
            soundInfo.setFileMd5(sound.getFileMD5());
            sounds.add(soundInfo);
        }
        soundGroup.setRecords(sounds);
        soundGroups.add(soundGroup);

        //创建文章任务
        TrackGroup taskInfo = new TrackGroup();
        // All tracks go into one group with voice type "1", which is the group that playback and
        // seekToPosition use.
        taskInfo.setVoiceType("1");
        java.util.List<LessonAudio> items = new ArrayList<>();
        //创建标题任务
        LessonAudio itemTitle = new LessonAudio();
        itemTitle.setSegmentType(0);
        //文件名：内容标识_片段类型_版本_语速
        String titlePCMFilePath = FilePaths.lsVoicePcmPath(contentInfo.getSubContentId()+"TITLE"+bsContent.getVersion()+ voiceSpeed,"1");
        // The path combines the content id, a segment tag or paragraph id, the content version and
        // the speed, so a change in any of them gives a separate cached file.
        itemTitle.setAudioUrl(titlePCMFilePath);
        itemTitle.setPrepareResult("PREPARE_RESULT_WAIT");
        itemTitle.setPlaybackLock(new java.util.concurrent.Semaphore(0, false));
        itemTitle.setText(contentInfo.getTitle());
        itemTitle.setAudioConfig(audioConfig);
        itemTitle.setStartTime(0);
        // durationTitle then serves as the running millisecond cursor: each later track starts
        // where the earlier ones end, and adds its own duration only if a server sound exists for
        // it.
        int durationTitle = 0;
        if(soundHashMap.get("0-0")!=null){
            LDContentSound ldContentSound = soundHashMap.get("0-0") ;
            durationTitle = ldContentSound.getSoundDuration();
            itemTitle.setSoundOffsets(ldContentSound.getContentSoundDetails());
        }
        items.add(itemTitle);

        //创建朝代任务
        LessonAudio itemDynasty = new LessonAudio();
        itemDynasty.setSegmentType(2);
        //文件名：内容标识_片段类型_版本_语速
        String dynastyPCMFilePath = FilePaths.lsVoicePcmPath(contentInfo.getSubContentId()+"DYNASTY"+bsContent.getVersion()+ voiceSpeed,"1");
        itemDynasty.setAudioUrl(dynastyPCMFilePath);


        // An empty dynasty is marked ready with no semaphore, text or start time, and adds no
        // time; the author below is handled the same way.
        if(TextUtils.isEmpty(contentInfo.getDynasty())) {
            itemDynasty.setPrepareResult("PREPARE_RESULT_SUCCESS");
        }else {
            itemDynasty.setPrepareResult("PREPARE_RESULT_WAIT");
            itemDynasty.setPlaybackLock(new java.util.concurrent.Semaphore(0, false));
            itemDynasty.setText(contentInfo.getDynasty());
            itemDynasty.setStartTime(durationTitle);
            int durationDynasty = 0;
            if(soundHashMap.get("2-0")!=null){
                LDContentSound ldContentSound = soundHashMap.get("2-0") ;
                durationDynasty = ldContentSound.getSoundDuration();
                itemDynasty.setSoundOffsets(ldContentSound.getContentSoundDetails());
                durationTitle += durationDynasty;
            }
        }
        itemDynasty.setAudioConfig(audioConfig);
        items.add(itemDynasty);
        //创建作者任务
        LessonAudio itemAuthor = new LessonAudio();
        itemAuthor.setSegmentType(1);
        //文件名：内容标识_片段类型_版本_语速
        String authorPCMFilePath = FilePaths.lsVoicePcmPath(contentInfo.getSubContentId()+"AUTHOR"+bsContent.getVersion()+ voiceSpeed,"1");
        itemAuthor.setAudioUrl(authorPCMFilePath);


        if(TextUtils.isEmpty(contentInfo.getAuthor())) {
            itemAuthor.setPrepareResult("PREPARE_RESULT_SUCCESS");
        }else {
            itemAuthor.setPrepareResult("PREPARE_RESULT_WAIT");
            itemAuthor.setPlaybackLock(new java.util.concurrent.Semaphore(0, false));
            itemAuthor.setText(contentInfo.getAuthor());
            itemAuthor.setStartTime(durationTitle);
            int durationAuthor = 0;
            if(soundHashMap.get("1-0")!=null){
                LDContentSound ldContentSound = soundHashMap.get("1-0") ;
                durationAuthor = ldContentSound.getSoundDuration();
                itemAuthor.setSoundOffsets(ldContentSound.getContentSoundDetails());
                durationTitle += durationAuthor;
            }
        }
        itemAuthor.setAudioConfig(audioConfig);
        items.add(itemAuthor);
        //创建段落任务
        for(int j = 0; j<contentInfo.getSections().size();j++){
            Segment segment = contentInfo.getSections().get(j);
            LessonAudio item = new LessonAudio();
            item.setSegmentType(3);
            //文件名：内容标识_片段类型_版本_语速
            String pcmFilePath = FilePaths.lsVoicePcmPath(contentInfo.getSubContentId()+segment.getParagraphId()+bsContent.getVersion()+ voiceSpeed,"1");
            item.setAudioUrl(pcmFilePath);
            item.setPrepareResult("PREPARE_RESULT_WAIT");
            item.setParagraphId(segment.getParagraphId());
            item.setParagraphSerialNum(segment.getParagraphSerialNum());

            item.setPlaybackLock(new java.util.concurrent.Semaphore(0, false));
            if(TextUtils.isEmpty(segment.getComposeText()))
            {
                item.setText(segment.getText());
            }else
            {
                //优先使用段落的合成文本
                item.setText(segment.getComposeText());
            }
            item.setAudioConfig(audioConfig);
            item.setStartTime(durationTitle);
            if(soundHashMap.get("3-"+item.getParagraphSerialNum())!=null){
                LDContentSound ldContentSound = soundHashMap.get("3-"+item.getParagraphSerialNum()) ;
                int durationSection = ldContentSound.getSoundDuration();
                item.setSoundOffsets(ldContentSound.getContentSoundDetails());
                durationTitle += durationSection;
            }
            items.add(item);
        }
        // For example, with title 3000, dynasty 1000, author 2000 and one paragraph of 10000 ms,
        // the paragraph starts at 6000, and totalDuration becomes 16000 / 1000 = 16.
        totalDuration = durationTitle/1000;
        taskInfo.setTracks(items);
        taskGroups.add(taskInfo);
        // Preparation starts right away; callers learn its outcome through checkTaskState.
        startPrepare();
    }




    @Override
    public void onProgress(DownloadTask task, long completedLength, long totalLength) {

    }

    /**
     * Failure and cancellation both mark the track failed and release its semaphore so
     * prepareTasks can move on; a task with no entry in pendingItems is ignored.
     */
    @Override
    public void onError(DownloadTask task, String errorMessage)
    {
        LessonAudio curItem = null;
        logger.debug("OnDownloadFailure getFileID:"+task.getFileId());

        synchronized (downloadLock) {
            curItem = pendingItems.get(task.getTaskId());
        }

        if (curItem != null) {
            curItem.setPrepareResult("PREPARE_RESULT_FAIL");
            curItem.getPlaybackLock().release();
        }
    }

    /**
     * Moves the downloaded file to the track's own path; the result depends on that move, and the
     * semaphore is released either way.
     */
    @Override
    public void onComplete(DownloadTask task,String localPath)
    {
        LessonAudio curItem = null;
        logger.debug("onDownloadSuccess getFileID:"+task.getFileId());
        synchronized (downloadLock) {
            curItem = pendingItems.get(task.getTaskId());
        }
        if (curItem != null) {
            //这里再检查一下是否存在文件，应该基本上会满足的。
            boolean isSuccess = false;
            if (new File(localPath).exists()) {
                isSuccess = FileUtil.moveFile(localPath, curItem.getAudioUrl());
                logger.debug("onDownloadSuccess 下载成功重命名 路径：" + curItem.getAudioUrl()+" 结果:"+isSuccess);
            } else {
                logger.error("丢失下载成功文件的不正常case");
            }
            curItem.setPrepareResult(isSuccess ? "PREPARE_RESULT_SUCCESS" : "PREPARE_RESULT_FAIL");
            curItem.getPlaybackLock().release();
        }
    }

    @Override
    public void onCancel(DownloadTask task)
    {
        LessonAudio curItem = null;
        logger.debug("OnDownloadCancel getFileID:"+task.getFileId());

        synchronized (downloadLock)
        {
            curItem = pendingItems.get(task.getTaskId());
        }

        if(curItem!=null)
        {
            curItem.setPrepareResult("PREPARE_RESULT_FAIL");
            curItem.getPlaybackLock().release();
        }
    }

    /**
     * While playing, a cancellation moves to the next track at offset 0, or after the last track
     * switches to stopped and calls the listener's onComplete. In any other state, the reported
     * position is kept as playOffset for resumePlay.
     */
    @Override
    public void onCancelled(Object tag, String soundID, boolean isNormal, int position) {
        if(1==playState){
            if(taskGroups.size() > 0) {
                TrackGroup group = taskGroups.get(0);
                if(playIndex >= (group.getTracks().size()-1)){
                    playState = 2;
                    if(listener!=null)
                    {
                        listener.onComplete();
                    }
                    return;
                }
                playIndex++;
                playOffset=0;
                LessonAudio audio = group.getTracks().get(playIndex);
                SecondPlayManager.getInstance().playWithPosition(audio.getAudioUrl(), playOffset, this, audio);
            }
        }else{
            playOffset = position;
        }
    }

    @Override
    public void onProgress(Object tag, String soundID, int position, int total) {
        // Acts only while playing: the overall second is the track's start time plus the position,
        // divided by 1000, and the current segment is reported along with it.
        if(1==playState){
            if(taskGroups.size() > 0) {
                int versechapter = 1;
                TrackGroup group = taskGroups.get(0);
                // Guards against an index past the end, which playIndex can reach if the track
                // list changes during playback.
                if(playIndex>=group.getTracks().size()){
                    return;
                }
                LessonAudio audio = group.getTracks().get(playIndex);
                //通知上层
                if(listener!=null){
                    listener.onProgress((audio.getStartTime()+position)/1000,totalDuration);
                }
                if(listener!=null){
                    int segmentType = audio.getSegmentType();
                    if(3 == segmentType){
                        SoundOffset currentSound=null;
                        List<SoundOffset> soundOffsets = audio.getSoundOffsets();
                        if(soundOffsets!=null){
                            // Picks the last offset whose start is not after position. For
                            // example, offsets starting at 0, 2000 and 5000 with position 3000
                            // give the second one. If none qualifies, the section number stays 1.
                            for(int i=0;i< soundOffsets.size(); i++){
                                SoundOffset soundOffset = soundOffsets.get(i);
                                if(soundOffset.getStartTimeSecond()>position){
                                    break;
                                }
                                currentSound = soundOffset;
                            }
                        }

                        if(currentSound!=null){
                            versechapter = currentSound.getSectionSerialNum();
                        }
                    }
                    listener.onPlayPosition(segmentType, audio.getParagraphId(), audio.getParagraphSerialNum(), versechapter);
                }
            }
        }
    }

    @Override
    public void onComplete(Object tag, String soundID, int currentDuration, int totalDuration, boolean isPause) {

    }


}
