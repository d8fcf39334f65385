package app.audio;

import android.text.TextUtils;

import app.paths.SysConfig;
import app.prefs.UserPrefs;

import cn.dralabex.studyhelper.xsapp.bean.Polyphone;
import cn.dralabex.studyhelper.xsapp.bean.recite.Paragraph;
import cn.dralabex.studyhelper.xsapp.bean.recite.Section;
import cn.dralabex.studyhelper.xsapp.function.setting.FuzzyRules;
import cn.dralabex.studyhelper.xsapp.util.ChineseTextUtil;
import cn.dralabex.studyhelper.xsapp.util.PatternUtil;

import speech.tts.model.ReciteResult;
import speech.tts.model.Marker;
import speech.tts.model.Passage;
import speech.tts.model.Prosody;
import speech.tts.model.Range;
import speech.tts.model.Segment;
import speech.tts.model.SegmentGroups;
import speech.tts.model.Toggle;
import speech.tts.model.VoiceInfo;
import speech.tts.model.Word;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Matches speech recognition text against the recite content on one worker thread. Each matchable
 * cell keeps its state in the state field: 0 pending, 1 matched by speech, 2 skipped, 3 matched by
 * a tip, 4 skipped but matching under the default fuzzy rules (logged as half wrong). The type
 * field of a Segment holds the cell type.
 */
public class ReciteMatchManager{
    /**
     * Every callback runs while syncLock is held. onResultsUpdated and onUndoResults run on the
     * thread that calls setReciteContent or undoLastMatch. onResultsChanged and onMatchComplete
     * run on the worker thread. Each list holds the ReciteResult ranges built by
     * buildReciteResults.
     */
    public interface ReciteMatchListener{
        public void onResultsUpdated(List<ReciteResult> results);//设置背诵内容后的全部结果
        public void onResultsChanged(List<ReciteResult> results);//根据一次拍词有变化的结果
        public void onUndoResults(List<ReciteResult> results);//根据一次撤销产生的结果
        public void onMatchComplete();//匹配已经完成
    }

    Logger logger = Logger.getLogger("ReciteMatchManager");
    /**
     * Holds the cell lists of the latest partial results of one recognition group, oldest first.
     * Each entry has at least as many cells as the one before it, and the list is trimmed to the
     * judge count.
     */
    List<List<Segment>> voiceHistory;
    /**
     * Index of the last cell confirmed in the current group's partial results, or -1 when none is
     * confirmed; every cell up to it has already been posted to the queue.
     */
    int matchedIndex;
    /**
     * Group of the partial results kept in voiceHistory; set to empty after a final result.
     */
    String groupIdentity;
    ReciteMatchListener listener;

    List<Segment> matchScopeCells;//当前正在背诵的匹配区域
    /**
     * Cells taken out of the scope since the current recognition group began, in the order they
     * left it. It is cleared on a new group, new content or an undo, and fixRecognitionGroup uses
     * it as the re-match target.
     */
    List<Segment> matchedCells;

    /**
     * Holds one Passage per paragraph, in the given order. Iterating passages and then their items
     * gives reading order, which the scope refill, tips and undo all rely on.
     */
    List<Passage> reciteParagraphs;//背诵内容转换为Word
    Object syncLock;//同步锁，用以区分是处理匹配结果还是更新reciteParagraphs
    Thread workerThread;
    //用以等待线程结束
    Semaphore stopSemaphore;
    /**
     * Work for the worker: code 0 carries a VoiceInfo from postVoiceResult, code 1 a tip text from
     * requestTips, and code 2 stops the loop.
     */
    LinkedBlockingQueue<Marker> messageQueue;
    /**
     * Cleared by release; the loop itself ends on the code 2 marker that release queues right
     * after clearing it.
     */
    boolean running;//用作控制匹配线程的执行与停止
    /**
     * Group identity of the last voice message the worker handled. It is null until
     * setReciteContent sets it to empty, which is why the worker checks for a non-empty scope
     * before comparing it.
     */
    String currentGroup;

    /**
     * Pinyin comparison modes read from KEY_PINYIN_MATCH_PATTERN in pinyinCellMatch; tone distance
     * is the default.
     */
    private int patternExact = 1;//拼音匹配方式:1精确匹配、2任意声调、3声调距离以内
    private int patternAnyTone = 2;
    private int patternToneDistance = 3;
    /**
     * Number modes from detectNumberMode: 1 leaves digits unchanged, 2 converts them with
     * toChineseDigits, 3 with toChineseNumber. convertChineseNumbers picks the largest mode across
     * the scope.
     */
    private int numeralNone=1,numeralModeFirst=2,numeralModeSecond=3;

    //启动匹配线程
    public ReciteMatchManager(ReciteMatchListener listener){
        this.listener = listener;
        matchScopeCells = new ArrayList<Segment>();
        matchedCells = new ArrayList<>();
        reciteParagraphs = new ArrayList<Passage>();//背诵内容转换为Word
        syncLock = new Object();//同步锁，用以区分是处理匹配结果还是更新reciteParagraphs

        stopSemaphore = new Semaphore(0, true);
        messageQueue = new LinkedBlockingQueue<Marker>();
        running = true;
        workerThread = new MatchWorkerThread();

        voiceHistory = new ArrayList<>();
        matchedIndex = -1;
        groupIdentity = "";

        // All six maps stay empty until loadPinyinSettings runs, so before that only the same text
        // or the same pinyin makes two Chinese cells match.
        initialPairs = new HashMap<String, String>();
        finalPairs = new HashMap<String, String>();
        tonePairs = new HashMap<String, String>();

        customInitialPairs = new HashMap<String, String>();
        customFinalPairs = new HashMap<String, String>();
        customTonePairs = new HashMap<String, String>();

        // The worker starts at once and blocks on the queue. Messages it takes before
        // setReciteContent are dropped, because the scope is still empty.
        workerThread.start();
    }
    //此方法还会处理多音字，当前仅面向中文
    private void fillPinyin(Segment targetMatchCell) {

        // Builds the Prosody of a Chinese cell. Pinyin and tone come from a polyphone entry whose
        // index equals the cell's start offset within its word, otherwise from
        // ChineseTextUtil.toPinyin. The pinyin is then split into initial and finals for the fuzzy
        // rules in pinyinCellMatch.
        Prosody prosody = new Prosody();
        boolean isSuccess = false;
        List<Polyphone> polyphones = targetMatchCell.getWord().getPolyphones();

        // The loop does not stop at a hit, so when several entries share the offset, the last one
        // wins.
        for (int i = 0; polyphones != null && i < polyphones.size(); i++) {
            Polyphone polyphone = polyphones.get(i);
            if (polyphone.getIndex() == targetMatchCell.getStartOffset()) {
                prosody.setPinyin(polyphone.getVoiceSection());
                prosody.setTone(polyphone.getVoiceTone());
                isSuccess = true;
            }
        }

        if (!isSuccess) {
            try {
                // Chinese cells always hold one character. The code expects the toPinyin result to
                // end in one tone digit, e.g. ma3 gives pinyin ma and tone 3. A last character
                // that is not a digit makes Integer.valueOf throw after the pinyin is already set,
                // and the catch leaves the tone unset.
                char cbyte = targetMatchCell.getText().toCharArray()[0];
                String result = ChineseTextUtil.toPinyin(cbyte);
                if (!TextUtils.isEmpty(result)) {
                    String pinyinRes = result.substring(0, result.length() - 1);
                    String pinyinLevle = result.substring(result.length() - 1, result.length());
                    prosody.setPinyin(pinyinRes);
                    prosody.setTone(Integer.valueOf(pinyinLevle));
                } else {
                    logger.warn("找不出拼音");
                }

            } catch (Exception e) {
                logger.error(e);
            }
        }

        // Later comparisons call equals on the pinyin, initial and finals, so none of them may
        // stay null.
        String main = prosody.getPinyin();
        if (main == null) {
            main = "";
            prosody.setPinyin(main);
        }
        // A two-letter initial is tried before a one-letter one. initial holds the initial and
        // finals the rest, e.g. zhong splits into zh and ong when zh is an initial. With no
        // initial, the whole pinyin becomes the finals.
        if (main.length() > 1) {
            String sm = main.substring(0, 2);
            if (ChineseTextUtil.isInitial(sm)) {
                prosody.setInitial(sm);
            }
        }

        // A one-letter initial is tried only when no two-letter initial was found.
        if (TextUtils.isEmpty(prosody.getInitial()) && main.length() > 0) {
            String sm = main.substring(0, 1);
            if (ChineseTextUtil.isInitial(sm)) {
                prosody.setInitial(sm);
            }
        }

        // Storing an empty initial instead of null keeps the getInitial().equals calls and key
        // building in pinyinCellMatch working.
        if (TextUtils.isEmpty(prosody.getInitial())) {
            prosody.setInitial("");
            prosody.setFinals(main);
        } else {
            prosody.setFinals(main.substring(prosody.getInitial().length(), main.length()));
        }

        targetMatchCell.setProsody(prosody);
    }

    //将word的文本切分为匹配单元，处理后设置到word
    private void splitIntoCells(Word word) {

        // The old segments are dropped and the fresh list built below replaces them, so every cell
        // of the word restarts in state 0.
        word.setSegments(null);
        word.getSegments();

        List<Segment> list = new ArrayList<Segment>();
        char[] textChars = word.getText().toCharArray();
        // A run of letters becomes one English cell and a run of digits one number cell. Each
        // Chinese character and each other non-space character becomes its own cell, and
        // whitespace only ends a run. Example: ab12中, gives ab at 0, 12 at 2, 中 at 4 and the comma
        // at 5.
        boolean flagEnglish = false;
        int englishPosition = 0;
        StringBuffer buffer = null;
        buffer = new StringBuffer();
        boolean flagNumber = false;
        int numberPosition = 0;
        for (int i = 0; i < textChars.length; i++) {
            char c = textChars[i];
            // A pending run is closed before the current character is classified, so a letter
            // right after digits, or the reverse, starts a new run instead of joining it. At most
            // one of the two flags is set at a time.
            if (flagEnglish) {
                if (ChineseTextUtil.isEnglishLetter(c)) {
                    buffer.append(c);
                    continue;
                } else {
                    addCell(word,list, englishPosition, null, buffer.toString(),TYPE_ENGLISH );
                    englishPosition = 0;
                    flagEnglish = false;
                    buffer=new StringBuffer();
                }
            }

            if(flagNumber) {
                if(Character.isDigit(c)){
                    buffer.append(c);
                    continue;
                }else{
                    addCell(word, list, numberPosition, null, buffer.toString(), TYPE_NUMBER);
                    numberPosition = 0;
                    flagNumber=false;
                    buffer=new StringBuffer();
                }
            }

            if (ChineseTextUtil.isEnglishLetter(c)) {//英文字母
                buffer.append(c);
                englishPosition = i;
                flagEnglish = true;
            } else if (ChineseTextUtil.isChinese(c)) {//中文处理
                addCell(word, list, i, Character.valueOf(c), String.valueOf(c), TYPE_CHINESE);
            } else if (Character.isDigit(c)) {//阿拉伯数字
                buffer.append(c);
                numberPosition = i;
                flagNumber = true;
            } else if (Character.isWhitespace(c)) {//空格
                continue;//直接丢弃
            } else {//标点、其它
                addCell(word,list, i, c, String.valueOf(c), TYPE_MARK);
            }
        }

        // Flushes a run that reaches the end of the text.
        if (flagEnglish ) addCell(word, list, englishPosition, null, buffer.toString(), TYPE_ENGLISH);
        if (flagNumber ) addCell(word,list, numberPosition, null, buffer.toString(), TYPE_NUMBER);

        word.setSegments(list);
        word.setSplit(true);//标记为已分割
    }

    //补充焦点区域的待匹配单元，不足时向后续节与段落查找
    private void reloadMatchScope(Word lastNeedMapWord) {
        // Tops the scope up to KEY_BS_MATCH_SCOPE_COUNT pending cells (default 6). It scans from
        // the given word, then word by word through the rest of that passage and the passages
        // after it. Example: with 2 pending cells in scope, 3 pending in the start word and 5 in
        // the next, it adds 3, then 1, and stops at 6.
        Word targetWord = lastNeedMapWord;//尝试获取下一句
        int maxCount = SysConfig.getInt("KEY_BS_MATCH_SCOPE_COUNT", 6);//需要匹配几个词
        //当前匹配区域已有多少个匹配单元
        int currentCount = 0;
        // Only pending cells count toward the limit. Cells already in scope are skipped by the
        // contains check, so scanning the start word again adds no duplicates.
        for (int i = 0; i < matchScopeCells.size(); i++) {
            if (matchScopeCells.get(i).getState() != 0) continue;//仅未匹配部分计算
            currentCount++;
        }

        reloadLoop:
        while (currentCount < maxCount) {
            for (int i = 0; i < targetWord.getSegments().size(); i++) {
                Segment checkCell = targetWord.getSegments().get(i);
                if (!isMatchableType(checkCell.getType())) continue;//非拍词，跳过
                if (checkCell.getState() != 0) continue;//跳过已匹配拍词

                if (!matchScopeCells.contains(checkCell)) {
                    matchScopeCells.add(checkCell);
                    currentCount++;
                    if (currentCount >= maxCount) break reloadLoop;
                }
            }

            //若仍需补充
            if (currentCount < maxCount) {
                // The passage and word are located with indexOf, so the word must belong to
                // reciteParagraphs. Temporary words built from speech have no passage and are
                // never passed here.
                Passage targetPassage = targetWord.getPassage();

                boolean flag = true;
                // wordIndex points past the current word. When it passes the end of a passage, the
                // search moves on to the first word of the next passage.
                int wordIndex = targetPassage.getItems().indexOf(targetWord) + 1;
                int passageIndex = reciteParagraphs.indexOf(targetPassage);
                //到下一篇文章寻找
                while (flag) {
                    if (passageIndex < reciteParagraphs.size()) {
                        if (wordIndex < reciteParagraphs.get(passageIndex).getItems().size()) {
                            targetWord = reciteParagraphs.get(passageIndex).getItems().get(wordIndex);
                            flag = false;
                        } else {//到下一段
                            passageIndex++;
                            wordIndex = 0;
                        }
                    } else {
                        // The content ends here, so the scope may stay below the limit, and it is
                        // empty if nothing pending remained.
                        break reloadLoop;
                    }
                }
            }
        }

        StringBuffer text = new StringBuffer();
        for (Segment cell : matchScopeCells) {
            text.append(cell.getText());
        }
        logger.debug("reloadMatchCellToMatchScope: _matchScopeList:" + text.toString());
    }

    /**
     * Cell type codes stored in Segment.type. Marks never match, and they are left out of the
     * scope, tips and confirmation.
     */
    private final int TYPE_CHINESE=0,TYPE_ENGLISH=1,TYPE_NUMBER=2,TYPE_MARK=3;

    /**
     * End offsets are inclusive: the run 12 at offset 2 spans 2..3, and a single character spans
     * one offset. Only Chinese cells get a Prosody, which is why cellsMatch compares types before
     * calling pinyinCellMatch.
     */
    private void addCell(Word section, List<Segment> list,int startIndex,
                         Character c,String text,int type){
        Segment cell=new Segment();

        cell.setWord(section);
        cell.setText(text);
        cell.setType(type);
        cell.setStartOffset(startIndex);
        cell.setEndOffset(startIndex + text.length() - 1);
        cell.setState(0);

        if(type== TYPE_CHINESE){
            fillPinyin(cell);
        }
        list.add(cell);
    }

    /**
     * Consecutive cells with the same section id (sectionId), paragraph name and state form one
     * ReciteResult; a mark cell always ends a group. paragraphNum is the paragraph order and
     * sectionNum the section index. startOffsetOfSection and endOffsetOfSection are the first start
     * and last end offset within the section; startOffsetOfParagraph and endOffsetOfParagraph are
     * the same offsets in the paragraph text; matchResult is the state. Example: a section at paragraph offset 10 with cells 0 and 1 in state 1 gives 0,
     * 1, 10, 11.
     */
    private List<ReciteResult> buildReciteResults(List<Segment> cellList){//此处依然保持相同switchgroup才放到同一组的原则
        List<ReciteResult> results = new ArrayList<>();
        ReciteResult current=null;
        Segment prev=null;
        for(Segment m : cellList){
            //标点，跳过
            if(m.getType()== TYPE_MARK){
                prev = null;
                continue;
            }
            boolean isFirstMatchOfGroup=true;

            if(prev!=null){
                if(prev.getWord().getSectionId()==m.getWord().getSectionId() &&
                        prev.getWord().getPassage().getName().equals(m.getWord().getPassage().getName()) &&
                        prev.getState()==m.getState()){
                    isFirstMatchOfGroup = false;
                }
            }

            if(isFirstMatchOfGroup){
                if(current!=null){//清理旧组
                    results.add(current);
                    current=null;
                }

                if(current==null){
                    current = new ReciteResult();
                    current.setParagraphNum(m.getWord().getPassage().getOrder());
                    current.setSectionNum(m.getWord().getIndex());
                    current.setStartOffsetOfSection(m.getStartOffset());
                    current.setEndOffsetOfSection(m.getEndOffset());
                    current.setStartOffsetOfParagraph(m.getWord().getStart()+m.getStartOffset());
                    current.setEndOffsetOfParagraph(m.getWord().getStart()+m.getEndOffset());
                    current.setMatchResult(m.getState());
                }
            }else{
                // Extending a group moves only its end offsets; its start and state stay those of
                // its first cell.
                current.setEndOffsetOfSection(m.getEndOffset());
                current.setEndOffsetOfParagraph(m.getWord().getStart()+m.getEndOffset());
            }
            prev = m;
        }

        if(current!=null){
            results.add(current);
        }

        return results;
    }

    /**
     * Applies the number mode to one digit run; an unknown mode returns the text unchanged.
     */
    private String convertNumber(String text, int chinesemoode){
        if(chinesemoode==numeralNone) return text;
        if(chinesemoode==numeralModeFirst) return ChineseTextUtil.toChineseDigits(text);
        if(chinesemoode==numeralModeSecond) return ChineseTextUtil.toChineseNumber(text);
        return text;
    }

    //本方法不进行数字转换
    private SegmentGroups matchCoreContent(List<Segment> targetCellList, List<Segment> inputCellList, boolean isInput) {
        //定位最长匹配，并返回成功匹配的
        SegmentGroups resultList = new SegmentGroups();

        // Divide and conquer: take the longest run that matches, then recurse only on the parts
        // left of it in both lists and the parts right of it in both. This means crossing pairs
        // never form, groups come out in reading order, and targetGroups[i] pairs with
        // inputGroups[i]. Example: target ABCDE and input XBCYE give BC; then A vs X finds nothing
        // and DE vs YE gives E, so the groups are [BC],[E].
        if(targetCellList.size()==0){
            logger.warn("CoreContentMatch: targetCellList.size()==0");
            return resultList;
        }else if(inputCellList.size()==0){
            logger.warn("CoreContentMatch: inputCellList.size()==0");
            return resultList;
        }
        StringBuffer logBuffer = new StringBuffer();
        for (Segment cell : targetCellList) {
            logBuffer.append(cell.getText());
        }

        StringBuffer inputLogBuffer = new StringBuffer();
        for (Segment cell : inputCellList) {
            inputLogBuffer.append(cell.getText());
        }
        logger.debug("CoreContentMatch: targetCellList:" + logBuffer.toString());
        logger.debug("CoreContentMatch: inputCellList:" + inputLogBuffer.toString());

        Range lcsResult = findLongestMatch(targetCellList, inputCellList, isInput);
        int targetStartOffset = lcsResult.getTargetStart();//找到最长匹配的在target中的起始位置
        int targetEndOffset = lcsResult.getTargetEnd();
        int sourceStartOffset = lcsResult.getSourceStart();
        int sourceEndOffset = lcsResult.getSourceEnd();
        // When nothing matched, findLongestMatch reports end -1 with start 0; that fails this
        // test, and empty groups are returned.
        if (targetEndOffset >= targetStartOffset && sourceEndOffset >= sourceStartOffset) {
            // All parts are subList views of the argument lists and stay valid only until the
            // backing list is structurally changed. That is why the worker reads targetGroup
            // before moveMatchedToHistory removes cells from the scope.
            List<Segment> matchCellList = targetCellList.subList(targetStartOffset, targetEndOffset + 1);
            List<Segment> inputMatchCellList = inputCellList.subList(sourceStartOffset, sourceEndOffset + 1);
            List<Segment> leftTargetCellList = targetCellList.subList(0, targetStartOffset);
            List<Segment> leftInputCellList = inputCellList.subList(0, sourceStartOffset);
            List<Segment> rightTargetCellList = targetCellList.subList(targetEndOffset + 1, targetCellList.size());

            List<Segment> rightInputCellList = inputCellList.subList(sourceEndOffset + 1, inputCellList.size());

            //调试用输出
            logBuffer = new StringBuffer();
            for (Segment cell : inputMatchCellList) {
                logBuffer.append(cell.getText());
            }
            String logText = logBuffer.toString();
            logger.debug("CoreContentMatch: middleInputCellList:" + logText);

            //存在剩余临近区域则继续匹配
            if (leftTargetCellList.size() > 0 && leftInputCellList.size() > 0) {
                // Left results are added before the middle and right ones to keep reading order.
                SegmentGroups matchResult = matchCoreContent(leftTargetCellList, leftInputCellList, isInput);
                if (matchResult.inputGroups.size() > 0)
                    resultList.inputGroups.addAll(matchResult.inputGroups);
                if (matchResult.targetGroups.size() > 0)
                    resultList.targetGroups.addAll(matchResult.targetGroups);
            }
            resultList.inputGroups.add(inputMatchCellList);
            resultList.targetGroups.add(matchCellList);//匹配成功直接加入结果列表

            //存在剩余临近区域则继续匹配
            if (rightTargetCellList.size() > 0 && rightInputCellList.size() > 0) {
                SegmentGroups matchResult = matchCoreContent(rightTargetCellList, rightInputCellList, isInput);
                if (matchResult.inputGroups.size() > 0)
                    resultList.inputGroups.addAll(matchResult.inputGroups);
                if (matchResult.targetGroups.size() > 0)
                    resultList.targetGroups.addAll(matchResult.targetGroups);
            }
        }
        return resultList;
    }

    private Range findLongestMatch(List<Segment> targetCellList, List<Segment> sourceCellList,boolean isInput) {
        // Slides a window [startPos, endPos) over the target: a window found in the source grows
        // by one, a missing one drops its first cell, and the window never becomes empty. Ends are
        // stored exclusive while scanning and made inclusive on return. Example: target ABCD and
        // source XBCY try A, B, BC, BCD, CD, D and return target 1..2 and source 1..2.
        List<Segment> longestMatch = new ArrayList<Segment>();//最长匹配输入集合
        int targetStartOffset=0,targetEndOffset = 0, sourceStartOffset=0, sourceEndOffset=0;//最长匹配target,input边界
        boolean findMatch = false;

        for (int startPos = 0, endPos = 1; endPos < targetCellList.size() + 1; ) {
            List<Segment> subTargetCellList = targetCellList.subList(startPos, endPos);

            int subInputStartPos = searchMatchStart(subTargetCellList, sourceCellList,isInput);//在输入中寻找有无匹配
            //存在匹配片段
            if (subInputStartPos >= 0) {
                findMatch = true;
                endPos++;//尝试加长匹配长度
                // The strict comparison keeps the earliest of several equally long runs, and its
                // source position is the first occurrence searchMatchStart found.
                if (longestMatch.size() < subTargetCellList.size()) {
                    targetStartOffset = startPos;
                    targetEndOffset = endPos - 1;

                    longestMatch = subTargetCellList;
                    sourceStartOffset = subInputStartPos;
                    sourceEndOffset = subInputStartPos + subTargetCellList.size();

                }
            } else {//不存在匹配片段
                startPos++;//开头后移一位
                if (endPos == startPos) endPos++;//无法为空，须后移一位
            }
        }
        Range lcsResult = new Range();
        lcsResult.setTargetSegments(longestMatch);
        lcsResult.setTargetStart(targetStartOffset);
        // Without any match, both ends become -1 while both starts stay 0.
        lcsResult.setTargetEnd(targetEndOffset - 1);
        if(findMatch){
            lcsResult.setSourceSegments(sourceCellList.subList(sourceStartOffset, sourceEndOffset));
        }else{
            lcsResult.setSourceSegments(new ArrayList<>());
        }
        lcsResult.setSourceStart(sourceStartOffset);
        lcsResult.setSourceEnd(sourceEndOffset - 1);

        logger.debug("CoreLCSMatch: lcsResult get_targetStartOffset:" +
                lcsResult.getTargetStart() + "get_targetEndOffset:" +
                lcsResult.getTargetEnd());
        return lcsResult;
    }

    private boolean cellsMatch(Segment targetCellList, Segment inputCellList,
                               boolean isInput) {
        // Cells of different types never match. Chinese cells go to pinyinCellMatch, English cells
        // compare lower-cased text, number cells compare text exactly, and marks reach the final
        // false. pinyinCellMatch receives this method's first cell as its matchCell and the second
        // as its targetCell.
        if (inputCellList.getType()!= targetCellList.getType()) return false;

        if (inputCellList.getType() == TYPE_CHINESE){
            return pinyinCellMatch(targetCellList, inputCellList,isInput);
        }else{
            if(inputCellList.getType() == TYPE_ENGLISH){
                if(inputCellList.getText().toLowerCase().equals(targetCellList.getText().toLowerCase()))
                    return true;
            }else if(inputCellList.getType() == TYPE_NUMBER){
                if(inputCellList.getText().equals(targetCellList.getText()))
                    return true;
            }

            logger.debug("CoreMatchCellCompare 比较不通过："+inputCellList.getText()+"="+targetCellList.getText());

        }
        return false;
    }

    private int searchMatchStart(List<Segment> targetMatchCellList, List<Segment> sourceMatchCellList,
                                        boolean isInput) {
        // Returns the first source index where the whole target list matches cell by cell in a
        // row, or -1 if there is none; an empty target is treated as matching at 0.
        if (sourceMatchCellList.size() == 0) {
            logger.warn("CoreMatchCellSearch: sourceMatchCellList.size()==0");
            return -1;
        }
        if (targetMatchCellList.size() == 0) {
            logger.warn("CoreMatchCellSearch: targeMatchCellList.size()==0");//容错，视为matchTarget为空时直接匹配
            return 0;
        }
        if (sourceMatchCellList.size() < targetMatchCellList.size()) {
            logger.warn("CoreMatchCellSearch: sourceMatchCellList.size()<targeMatchCellList.size()");
            return -1;
        }

        int matchCount = 0, startPos =-1, targetPointer = 0;
        Segment target = targetMatchCellList.get(targetPointer);

        // Only start positions up to source size minus target size are tried, so inputPointer
        // stays inside the source. Example: for target BC in source XBCY, X fails, then B and C
        // match from 1, and 1 is returned.
        int len = sourceMatchCellList.size() - targetMatchCellList.size();
        for (int i = 0; i < len + 1; i++) {
            if (cellsMatch(target, sourceMatchCellList.get(i), isInput)) {
                matchCount++;
                startPos = i;
                int inputPointer = i + 1;
                targetPointer = matchCount;

                while (startPos != -1 && matchCount < targetMatchCellList.size()) {
                    target = targetMatchCellList.get(targetPointer);
                    if (cellsMatch(target, sourceMatchCellList.get(inputPointer), isInput)) {
                        matchCount++;
                        targetPointer++;
                        inputPointer++;
                    } else {//失败重置
                        // On a mismatch the counters reset, and the outer loop resumes at the next
                        // start index.
                        targetPointer = 0;
                        target = targetMatchCellList.get(targetPointer);
                        matchCount = 0;
                        startPos = -1;
                    }
                }
                if (startPos != -1) {
                    break;
                }
            }
        }
        return startPos;
    }

    private void fixUnmatchedCells(List<List<Segment>> targetGroup,//已经过匹配程序的焦点区域
                                        List<List<Segment>> inputGroup,
                                        List<Segment> segmentTargetCellList,
                                        List<Segment> segmentInputCellList) {
        // Re-checks the cells between matched groups under the default fuzzy maps. Each target gap
        // before a group is paired with the input gap before the same group, and skipped gap cells
        // that match become 4. Example: scope ABCDE with groups [B],[DE] gives target gaps [A] and
        // [C].
        List<List<Segment>> unmatchResults = new ArrayList<List<Segment>>();
        // unmatchCell is the first target cell after the previous group. A group that starts right
        // there yields an empty gap, which keeps gaps aligned with groups.
        Segment unmatchCell = segmentTargetCellList.get(0);
        for (List<Segment> cells : targetGroup) {
            if (unmatchCell == cells.get(0)) {//为成功匹配
                unmatchResults.add(new ArrayList<Segment>());
            } else {//处理切割成功区域
                List<Segment> unmatch = new ArrayList<Segment>();
                unmatch.addAll(segmentTargetCellList.subList(segmentTargetCellList.indexOf(unmatchCell),
                        segmentTargetCellList.indexOf(cells.get(0))));
                unmatchResults.add(unmatch);
            }

            int unmatchCellIndex = segmentTargetCellList.indexOf(cells.get(cells.size() - 1)) + 1;
            if (unmatchCellIndex >= segmentTargetCellList.size()) break;
            unmatchCell = segmentTargetCellList.get(unmatchCellIndex);
        }

        List<Segment> unmatchRear = new ArrayList<Segment>();
        // The rear runs from the last matched target cell, inclusive, to the end of the scope; the
        // input rear is built the same way from the last matched input cell.
        if (targetGroup.size() > 0) {
            List<Segment> sectionMatch = targetGroup.get(targetGroup.size() - 1);
            boolean hitRearMatch = false;
            Segment rearMatchCell = sectionMatch.get(sectionMatch.size() - 1);
            for (int j = 0; j < segmentTargetCellList.size(); j++) {
                if (rearMatchCell == segmentTargetCellList.get(j)) {
                    hitRearMatch = true;
                }
                if (hitRearMatch) unmatchRear.add(segmentTargetCellList.get(j));
            }
        }
        List<List<Segment>> inputUnMatchResults = new ArrayList<List<Segment>>();
        Segment inputUnmatchCell = segmentInputCellList.get(0);
        if (inputUnmatchCell != null) {
            for (List<Segment> cells : inputGroup) {
                if (inputUnmatchCell == cells.get(0)) {//仅针对未成功匹配的区域进行处理
                    inputUnMatchResults.add(new ArrayList<Segment>());
                } else {//处理切割成功区域
                    List<Segment> unmatch = new ArrayList<Segment>();
                    unmatch.addAll(segmentInputCellList.subList(segmentInputCellList.indexOf(inputUnmatchCell),
                            segmentInputCellList.indexOf(cells.get(0))));
                    inputUnMatchResults.add(unmatch);
                }

                int unmatchCellIndex = segmentInputCellList.indexOf(cells.get(cells.size() - 1)) + 1;
                if (unmatchCellIndex >= segmentInputCellList.size()) break;
                inputUnmatchCell = segmentInputCellList.get(unmatchCellIndex);
                if (inputUnmatchCell == null) break;
            }
        }

        List<Segment> inputUnmatchRear = new ArrayList<Segment>();
        if (inputGroup.size() > 0) {
            List<Segment> sectionMatch = inputGroup.get(inputGroup.size() - 1);
            boolean hitRearMatch = false;

            Segment rearMatchCell = sectionMatch.get(sectionMatch.size() - 1);
            for (int j = 0; j < segmentInputCellList.size(); j++) {
                if (rearMatchCell == segmentInputCellList.get(j)) {
                    hitRearMatch = true;
                }
                if (hitRearMatch) inputUnmatchRear.add(segmentInputCellList.get(j));
            }
        }

        //两个list长度判断差异，不一致直接中止后续
        if (inputUnMatchResults.size() != unmatchResults.size()) {
            logger.warn("inputUnMatchResults与unmatchResults长度不一致，结束处理");
            return;
        }

        //针对切分结果进行线性匹配
        for (int i = 0; i < unmatchResults.size(); i++) {
            // isInput true selects the custom maps, which loadPinyinSettings fills from the
            // default rules rather than the user's saved ones.
            SegmentGroups matchResult = matchCoreContent(unmatchResults.get(i), inputUnMatchResults.get(i), true);
            for (List<Segment> cellList : matchResult.targetGroups) {
                for (Segment matchCell : cellList) {
                    // Only cells that markChangedCells marked as skipped are upgraded; matched
                    // cells keep their state.
                    if (matchCell.getState() == 2) {
                        logger.debug("半错" + matchCell.getText());
                        matchCell.setState(4);
                    }
                }
            }
        }
        // The rear re-match runs only when both rears hold the same number of cells. Pending rear
        // cells that match become 4, and every rear cell still pending afterwards becomes skipped.
        if (unmatchRear.size() > 0 && inputUnmatchRear.size() == unmatchRear.size()) {
            SegmentGroups matchResult = matchCoreContent(unmatchRear, inputUnmatchRear, true);
            for (List<Segment> cellList : matchResult.targetGroups) {
                for (Segment matchCell : cellList) {
                    if (matchCell.getState() == 0) {
                        logger.debug("半错" + matchCell.getText());
                        matchCell.setState(4);
                    }
                }
            }
            for (Segment matchCell : unmatchRear) {
                if (matchCell.getState() == 0) {
                    matchCell.setState(2);
                }
            }
        }
    }

    /**
     * Re-matches the whole final sentence (confirmed prefix plus rest) against the group's matched
     * history under the user's rules, and turns skipped or half-wrong cells into matched.
     * Partial-result cards carry finalResult false and return here.
     */
    private void fixRecognitionGroup(VoiceInfo card){
        if(!card.isFinalResult()) return;
        logger.debug("CoreRecognitionGroupFix recognitionGroupHeader:"+card.getHeader());
        logger.debug("CoreRecognitionGroupFix recognitionGroupCurrent:"+card.getText());

        Word tmpVoiceSection=new Word();

        // Header plus text is the whole final sentence, including the part already posted while it
        // was partial.
        tmpVoiceSection.setText(card.getHeader()+card.getText());
        tmpVoiceSection.setStart(0);
        tmpVoiceSection.setEnd(card.getHeader().length()+card.getText().length());

        splitIntoCells(tmpVoiceSection);

        List<Segment> cells=new ArrayList<Segment>();
        for(int i=0;i<tmpVoiceSection.getSegments().size();i++){
            if(isMatchableType(tmpVoiceSection.getSegments().get(i).getType())){
                cells.add(tmpVoiceSection.getSegments().get(i));
            }
        }
        // isInput false applies the user's saved fuzzy maps when the switch is on; the target is
        // every cell moved out of the scope during this group.
        SegmentGroups matchResult = matchCoreContent(matchedCells, cells, false);

        List<List<Segment>> targetGroup = matchResult.targetGroups;
        boolean isChanged = false;
        for (List<Segment> cellList : targetGroup) {
            for (Segment matchCell : cellList) {
                // Only skipped and half-wrong cells are upgraded; matched and tip cells stay as
                // they are.
                if (matchCell.getState() == 2 || matchCell.getState() == 4) {
                    matchCell.setState(1);
                    isChanged = true;
                }
            }
        }
        if (isChanged) {
            // When anything changed, results for the whole matched list are sent, not just for the
            // upgraded cells.
            List<ReciteResult> results = buildReciteResults(matchedCells);
            listener.onResultsChanged(results);
        }
    }

    //拼音是否符合匹配规则，主要用作一致性比较
    private boolean pinyinCellMatch(Segment matchCell, Segment targetCell,
                                         boolean isInput){
        //完全一致，则直接返回
        if(targetCell.getText().equals(matchCell.getText())){
            return true;
        }else if(targetCell.getProsody().getPinyin().equals(matchCell.getProsody().getPinyin())){
            int pinyinMatchType = SysConfig.getInt("KEY_PINYIN_MATCH_PATTERN", patternToneDistance);
            //匹配模式一直以目标为标准
            if(pinyinMatchType==patternAnyTone){//任一匹配
                return true;
            }else if(pinyinMatchType==patternExact){//精确匹配返回
                if(targetCell.getProsody().getTone() == matchCell.getProsody().getTone()){
                    return true;
                }
            }else if(pinyinMatchType==patternToneDistance){//声调距离以内返回
                int judgeValue = Math.abs(targetCell.getProsody().getTone() - matchCell.getProsody().getTone());
                if(judgeValue<=1) {
                    return true;
                }
            }
        }

        // For recognition text, the user's saved maps apply only when the fuzzy switch is 1; for
        // gap re-checks (isInput true), the default maps always apply. A key is the second cell's
        // part, then =, then the first cell's part, and the reversed pairs make the order
        // irrelevant.
        if(!isInput){//非用以匹配用户输入的字符
            if(UserPrefs.getCustomerFuzzySwitch().equals("1")) {//启用了模糊音设置开关
                if (initialPairs.size() > 0) {//启用声母模糊音且匹配成功
                    // An initial pair counts only when the finals are equal, and a final pair only
                    // when the initials are equal; a whole-syllable pair is enough by itself.
                    // Example: if the map holds z=zh, then zong and zhong match, because both
                    // finals are ong.
                    String key = targetCell.getProsody().getInitial() + "=" + matchCell.getProsody().getInitial();
                    if (initialPairs.get(key) != null) {
                        if (targetCell.getProsody().getFinals().equals(matchCell.getProsody().getFinals())) {
                            return true;
                        }
                    }
                }

                if (finalPairs.size() > 0) {//启用韵母模糊音且匹配成功
                    String key = targetCell.getProsody().getFinals() + "=" + matchCell.getProsody().getFinals();
                    if (finalPairs.get(key) != null) {
                        if (targetCell.getProsody().getInitial().equals(matchCell.getProsody().getInitial())) {
                            return true;
                        }
                    }
                }
                if (tonePairs.size() > 0) {//启用整体拼音模糊音且匹配成功
                    String key = targetCell.getProsody().getPinyin() + "=" + matchCell.getProsody().getPinyin();
                    if (tonePairs.get(key) != null) {
                        return true;
                    }
                }
            }
        }else {
            if (customInitialPairs.size() > 0) {//启用声母模糊音且匹配成功
                String key = targetCell.getProsody().getInitial() + "=" + matchCell.getProsody().getInitial();
                if (customInitialPairs.get(key) != null) {
                    if (targetCell.getProsody().getFinals().equals(matchCell.getProsody().getFinals())) {
                        return true;
                    }
                }
            }

            if (customFinalPairs.size() > 0) {//启用韵母模糊音且匹配成功
                String key = targetCell.getProsody().getFinals() + "=" + matchCell.getProsody().getFinals();
                if (customFinalPairs.get(key) != null) {
                    if (targetCell.getProsody().getInitial().equals(matchCell.getProsody().getInitial())) {
                        return true;
                    }
                }
            }
            if (customTonePairs.size() > 0) {//启用整体拼音模糊音且匹配成功
                String key = targetCell.getProsody().getPinyin() + "=" + matchCell.getProsody().getPinyin();
                if (customTonePairs.get(key) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    //初始化或整体重置
    private void initMatchScope(){
        // Rebuilds the scope from the first pending matchable cell in reading order. When every
        // matchable cell is done, the scope stays empty and the worker drops messages. The
        // segments must already exist, from publishReciteResults or an earlier split.
        matchScopeCells.clear();
        if(reciteParagraphs.size()==0){
            logger.warn("InitMatchScope: _reciteParagraphList.size==0");
            return;
        }
        else if(reciteParagraphs.get(0).getItems().size()==0){
            logger.warn("InitMatchScope: _reciteParagraphList.get(0).get_sectionList().size()==0");
            return;
        }

        boolean isFind=false;
        Word searchWord=null;
        for(Passage passage:reciteParagraphs){
            for(Word word:passage.getItems()){
                for(Segment cell:word.getSegments()){
                    if(!isMatchableType(cell.getType())) continue;//非拍词，跳过
                    if(cell.getState()==0){
                        isFind=true;
                        searchWord=word;
                        break;
                    }
                }
                if(isFind) break;
            }
            if(isFind) break;
        }
        if(searchWord!=null) reloadMatchScope(searchWord);
    }

    private String convertChineseNumbers(String text){
        // Picks one number mode for the whole text: the mode of the scope's word when the scope
        // lies in one word, otherwise the largest mode of the words from the first scope word to
        // the last. Example: words with modes 1 and 3 give 3, so 25 goes through toChineseNumber.
        // An empty scope keeps mode 1, and the digits stay as they are.
        int sectionContainCHNumberResult = numeralNone;

        // The lock is needed because the worker changes the scope concurrently; this code runs on
        // the thread that calls onRecognitionResult.
        synchronized(syncLock) {
            //取第一个和最后一个判断
            if(matchScopeCells.size()>0) {
                Word firstSection = matchScopeCells.get(0).getWord();
                Word lastSection = matchScopeCells.get(matchScopeCells.size()-1).getWord();

                if(firstSection==lastSection){
                    sectionContainCHNumberResult = firstSection.getNumberMode();
                }else{
                    boolean validRange=false;
                    int maxValue = numeralNone;
                    for(Passage passage:reciteParagraphs ){
                        for(Word section:passage.getItems()){
                            if(section==firstSection) validRange=true;

                            if(validRange){
                                int numeralValue =section.getNumberMode();
                                if( numeralValue > maxValue) maxValue = numeralValue;
                            }
                            if(section==lastSection) validRange=false;
                        }
                    }
                    sectionContainCHNumberResult  =maxValue;
                }
            }
        }
        logger.debug("ProcessCHNumber sectionContainCHNumberResult:"+sectionContainCHNumberResult);

        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher matcher = pattern.matcher(text);

        int indexFrom=0;
        StringBuffer sb=new StringBuffer();
        // Each digit run is replaced in place and the text between runs is copied unchanged, so
        // the recognition text can be compared with recite text written in Chinese numerals.
        while(matcher.find()){
            sb.append(text.substring(indexFrom, matcher.start()));
            sb.append(convertNumber(matcher.group(), sectionContainCHNumberResult));
            indexFrom=matcher.end();
        }

        sb.append(text.substring(indexFrom, text.length()));
        logger.debug("ProcessCHNumber 转换结果:"+sb.toString());
        return sb.toString();
    }

    //初始整理本段
    private void publishReciteResults(){
        // Splitting every word resets all cells to pending, so the listener gets one result, with
        // state 0, for each run of cells between marks. It is called only from setReciteContent,
        // under syncLock.
        for(Passage passage:reciteParagraphs){
            for(Word word:passage.getItems()){
                splitIntoCells(word);
            }
        }

        List<ReciteResult> results = new ArrayList<>();
        for(Passage passage:reciteParagraphs){
            for(Word word:passage.getItems()){
                List<ReciteResult> items = buildReciteResults(word.getSegments());
                if(items.size()>0)
                    results.addAll(items);
            }
        }
        listener.onResultsUpdated(results);

    }

    //检测文本中是否有中文数字
    private int detectNumberMode(String content){
        // Mode 2 means Chinese numerals without units and 3 means numerals with units; units
        // without numerals leave mode 1.
        int numberType = numeralNone;
        if( PatternUtil.getInstance().containsChineseNumeral(content) ){
            numberType = numeralModeFirst;
            //进一步判断是否有单位
            if(PatternUtil.getInstance().containsChineseUnit(content)){
                numberType = numeralModeSecond;
            }
        }
        return numberType;
    }

    //将已匹配单元移入已匹配列表，并重新补充匹配区域
    private void moveMatchedToHistory(){
        // The last scope cell's word is read before the removal and becomes the start of the
        // refill; reloadMatchScope skips its non-pending cells. The scope is non-empty here
        // because the worker calls this only after a match.
        Word finalWord = matchScopeCells.get(matchScopeCells.size()-1).getWord();
        List<Segment> matchSuccessScopeCells = new ArrayList<Segment>();
        for(int i=0;i<matchScopeCells.size();i++){
            Segment cell = matchScopeCells.get(i);
            int cellStatus = cell.getState();
            if (cellStatus != 0) {//增加非待读区域
                matchSuccessScopeCells.add(cell);
            }
        }
        // Cells keep their scope order in matchedCells, which is the order fixRecognitionGroup
        // matches against.
        matchedCells.addAll(matchSuccessScopeCells);
        matchScopeCells.removeAll(matchSuccessScopeCells);

        reloadMatchScope(finalWord);
    }

    //标识发生变化的cell，并将其输出
    private void markChangedCells(int trigger,
                                         List<List<Segment>> targetGroup,
                                         List<List<Segment>> inputGroup,
                                         List<Segment> segmentTargetCellList,
                                         List<Segment> segmentInputCellList) {

        // trigger is the message code: voice matches become 1 and tip matches become 3.
        for (List<Segment> cellList : targetGroup) {
            for (Segment matchCell : cellList) {
                if (trigger == 0)
                    matchCell.setState(1);
                else if (trigger == 1)//提示触发的直接标为3
                    matchCell.setState(3);
            }
        }


        // Any cell before the last matched one that is still unmatched is treated as skipped.
        // Example: scope ABCDE with B and D matched leaves A and C at 2 and E pending.
        int unmatchRear = -1;
        for (int i = 0; i < segmentTargetCellList.size(); i++) {
            Segment matchCell = segmentTargetCellList.get(i);
            if (matchCell.getState() == 1 || matchCell.getState() == 3) {
                unmatchRear = i;
            }
        }
        for (int i = 0; i < unmatchRear + 1; i++) {
            Segment matchCell = segmentTargetCellList.get(i);
            if (matchCell.getState() != 1 && matchCell.getState() != 3) {
                matchCell.setState(2);
            }
        }

        // The default-rule re-check runs when the user's fuzzy switch is 0, or when any user map
        // differs in size from its default map. With the switch on and all sizes equal, it is
        // skipped.
        if (UserPrefs.getCustomerFuzzySwitch().equals("0") ||
                customTonePairs.size() != tonePairs.size() ||
                customInitialPairs.size() != initialPairs.size() ||
                customFinalPairs.size() != finalPairs.size()) {
            fixUnmatchedCells(targetGroup, inputGroup, segmentTargetCellList, segmentInputCellList);
        }

        // At the start of each pass the scope holds only pending cells, so every non-pending cell
        // here changed in this pass.
        List<Segment> tmpChangedMatchCellList = new ArrayList<Segment>();
        for (int i = 0; i < segmentTargetCellList.size(); i++) {
            Segment matchCell = segmentTargetCellList.get(i);
            if (matchCell.getState() != 0) {
                logger.debug("tmpChangedMatchCellList:" + matchCell.getText());
                tmpChangedMatchCellList.add(matchCell);
            }
        }

        //存在区域，则进行抛送
        if (tmpChangedMatchCellList.size() > 0) {
            List<ReciteResult> results = buildReciteResults(tmpChangedMatchCellList);
            listener.onResultsChanged(results);
        }
    }

    private  void addReversedPairs(HashMap<String,String> hashMap){
        // For every key a=b, adds b=a with value 1, so lookups in pinyinCellMatch work whichever
        // cell comes first; keys without = are left alone.
        HashMap<String, String> reversedPairs = new HashMap<String, String>();
        for (String key : hashMap.keySet()) {
            if (key.contains("=")) {
                String[] keySplit = key.split("=");
                reversedPairs.put(keySplit[1] + "=" + keySplit[0], "1");
            }
        }
        hashMap.putAll(reversedPairs);
    }

    private boolean isMatchableType(int type){
        // Mark cells are the only type left out.
        return (type== TYPE_CHINESE || type== TYPE_ENGLISH || type== TYPE_NUMBER);
    }

    /**
     * Handles queued markers one at a time. Each non-stop marker is processed entirely under
     * syncLock, so setReciteContent, undoLastMatch and loadPinyinSettings never interleave with a
     * match.
     */
    class MatchWorkerThread extends Thread {
        @Override
        public void run() {
            while (running) {
                try {
                    //取出语音识别、提示或停止消息
                    Marker msg = messageQueue.take();
                    logger.debug("CoreThreadRun run: get_msgType:" + msg.getCode() + " get_msgText:" + msg.getText());
                    // Code 2 ends the loop, and the semaphore release below lets release() return.
                    if(msg.getCode() == 2) {
                        break;
                    }
                    else {
                        synchronized (syncLock) {
                            // With nothing to match, the message is dropped; this also keeps
                            // currentGroup from being read before setReciteContent sets it.
                            if(matchScopeCells.size() == 0) continue;
                            if (msg.getCode() == 0) {
                                VoiceInfo card = msg.getDetail();
                                // A new recognition group starts a fresh matched list, so
                                // fixRecognitionGroup only sees cells matched during this group.
                                if (!currentGroup.equals(card.getGroupIdentity())) {
                                    matchedCells.clear();
                                    currentGroup = card.getGroupIdentity();
                                }
                            }
                            // The message text is split the same way as recite content; the
                            // temporary word has no passage and no offsets in the content.
                            Word tmpVoiceSection=new Word();
                            tmpVoiceSection.setSplit(false);
                            tmpVoiceSection.setText(msg.getText());

                            splitIntoCells(tmpVoiceSection);
                            List<Segment> cells=new ArrayList<Segment>();
                            for(int i=0;i<tmpVoiceSection.getSegments().size();i++){
                                if(isMatchableType(tmpVoiceSection.getSegments().get(i).getType())){
                                    cells.add(tmpVoiceSection.getSegments().get(i));
                                }
                            }
                            // Repeats with the input left after the last matched input cell,
                            // because moving matched cells out refills the scope with later words
                            // that the rest may match. Example: with a scope of 6 cells and a
                            // spoken line of 8 words, the first pass matches 6, the scope is
                            // refilled, and the last 2 are matched in the next pass.
                            while (cells.size() > 0) {

                                SegmentGroups matchResult = matchCoreContent(matchScopeCells, cells, false);
                                List<List<Segment>> targetGroup = matchResult.targetGroups;
                                List<List<Segment>> inputGroup = matchResult.inputGroups;

                                markChangedCells(msg.getCode(),targetGroup,inputGroup,
                                        matchScopeCells, cells);

                                //方法内部做了判断，有变化的将以表单形式抛出
                                if(targetGroup.size()>0) moveMatchedToHistory();

                                // Stops when no content is pending or nothing matched. Otherwise
                                // the input always shrinks, so the loop ends.
                                if(matchScopeCells.size()<=0 || inputGroup.size()<=0) break;
                                // Everything up to and including the last matched input cell is
                                // consumed.
                                List<Segment> last = inputGroup.get(inputGroup.size() - 1);
                                cells = cells.subList(cells.indexOf(last.get(last.size() - 1)) + 1, cells.size());
                            }

                            // Only voice messages are re-checked, and fixRecognitionGroup itself
                            // returns at once unless the card is final.
                            if ( msg.getCode() == 0) {
                                fixRecognitionGroup(msg.getDetail());
                            }

                            //若背诵列表已经清空，说明已经结束
                            if(matchScopeCells.size()==0){
                                listener.onMatchComplete();
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt is logged, and the loop continues while running is set.
                    e.printStackTrace();
                    logger.warn("CoreThreadRun run InterruptedException: ", e);
                }
            }
            stopSemaphore.release();
        }
    }

    /**
     * Queued as code 0 with its text as the text to match; header is only logged and used in
     * the final-result re-match.
     */
    public void postVoiceResult(VoiceInfo voiceInfo){
        logger.debug("语音识别结果："+voiceInfo.getHeader()+voiceInfo.getText());
        Marker marker=new Marker(0,voiceInfo.getText(),voiceInfo);
        try {
            // The queue has no capacity argument, so put does not wait in practice; the worker
            // handles markers in the order they were queued.
            messageQueue.put(marker);
        } catch (InterruptedException e) {
            e.printStackTrace();
            logger.warn("AddVoiceRecognition: ", e);
        }
    }

    /**
     * Partial results of one group must be stable before they are matched. Cell i counts as
     * confirmed once it agrees across the last judgeTimes partials, and only the newly confirmed
     * stretch is posted, as a non-final card whose header holds the text before it. A final
     * result posts everything after the confirmed part and resets this state.
     */
    public void onRecognitionResult(String text, boolean midText, String groupIdentity){
        logger.debug("recognitionResult:"+text+" isMidText:"+midText +" groupIdentity:"+groupIdentity);
        // Digits are converted first, so every offset below refers to the converted text, which is
        // also the text that gets posted.
        text=convertChineseNumbers(text);
        Word targetWord=new Word();

        targetWord.setText(text);
        targetWord.setStart(0);
        targetWord.setEnd(text.length());

        splitIntoCells(targetWord);

        List<Segment> cells=new ArrayList<Segment>();
        for(Segment cell:targetWord.getSegments()){
            if(isMatchableType(cell.getType())){
                cells.add(cell);
            }
        }

        // A partial from another group, or one with fewer cells than the previous partial, clears
        // the history and is itself dropped; an empty history accepts any partial. Example: after
        // a partial of 5 cells, one of 4 resets everything.
        if(midText){//中间文本
            if(voiceHistory.size()>0) {
                if((!groupIdentity.equals(this.groupIdentity))){//组名不一致说明发生了切换
                    voiceHistory.clear();
                    matchedIndex=-1;
                    logger.debug("groupIdentity 不一致，清空");
                    return;
                }else {//判断长度
                    List<Segment> lastList = voiceHistory.get(voiceHistory.size()-1);
                    if(cells.size()<lastList.size()){
                        voiceHistory.clear();
                        matchedIndex=-1;
                        logger.debug("不符合塔型结构，清空");
                        return;
                    }
                }
            }

        }

        if(midText) {
            this.groupIdentity = groupIdentity;
            voiceHistory.add(voiceHistory.size(),cells);
            // judgeTimes is at least 2, and it becomes 3 while nothing of this group is confirmed.
            // Example: with the default 2, the first confirmation needs 3 partials and later ones
            // need 2.
            int judgeTimes = SysConfig.getInt("KEY_BS_SPEECH_RECOGNIZE_JUDGE_TIMES", 2);
            if(judgeTimes<2) judgeTimes = 2;

            //在尚未进行任何匹配的情况下，多要求一次确认
            if( matchedIndex<0 && judgeTimes<3)
                judgeTimes+=1;

            //列表长度不够，直接退出
            if(voiceHistory.size()<judgeTimes) return;
            //移除列表长度超出设定值
            while(voiceHistory.size()>judgeTimes){
                voiceHistory.remove(0);
            }

            logger.debug("识别次数："+judgeTimes);
            logger.debug("列表长度："+voiceHistory.size());

            int combinedMatchedIndex = matchedIndex;
            List<Segment> targetCells = voiceHistory.get(0);
            List<Segment> inputCells = voiceHistory.get(voiceHistory.size()-1);

            // Cell i is confirmed when each consecutive pair of partials in the window agrees on
            // it under cellsMatch, and the first disagreement stops the loop. The history only
            // grows in cell count, so an index below the oldest partial's size exists in every
            // later one. Example: partials 床, 床前, 床前明 confirm cell 0 and post 床; then 床前明月 after
            // 床前明 confirms cells 1 and 2 and posts 前明 with header 床.
            for (int i=matchedIndex+1; i<targetCells.size(); i++) {
                boolean matchedResult = true;
                for (int j=1;j<voiceHistory.size();j++){
                    List<Segment> sourceCells = voiceHistory.get(j);
                    List<Segment> lastCells = voiceHistory.get(j-1);
                    matchedResult = cellsMatch(sourceCells.get(i), lastCells.get(i), false);
                    if (!matchedResult) break;
                }
                if(matchedResult){//直接加一
                    combinedMatchedIndex+=1;
                    continue;
                }
                break;
            }
            if(combinedMatchedIndex>matchedIndex){
                int matchedStart;
                if(matchedIndex>=0){//有过匹配
                    // Offsets are positions in the converted text of the latest partial. Example:
                    // in 床前明月 with cells 0..1 confirmed earlier, confirming up to cell 3 posts 明月
                    // with 床前 as header.
                    matchedStart=inputCells.get(matchedIndex).getEndOffset()+1;
                }else{
                    matchedStart=0;
                }
                // matchedEnd is one past the inclusive end offset of the last confirmed cell, so
                // marks after it wait for the next post.
                int matchedEnd=inputCells.get(combinedMatchedIndex).getEndOffset()+1;
                String tmpText = inputCells.get(combinedMatchedIndex).getWord().getText().substring(matchedStart,matchedEnd);

                VoiceInfo card=new VoiceInfo();
                card.setGroupIdentity(groupIdentity);
                card.setFinalResult(false);
                card.setText(tmpText);
                card.setHeader(inputCells.get(combinedMatchedIndex).getWord().getText().substring(0, matchedStart));
                postVoiceResult(card);
                matchedIndex =combinedMatchedIndex;
            }
        }else{
            // A final result posts everything from the first unconfirmed cell to the end, with the
            // confirmed part and any marks before it as the header; if all cells were confirmed,
            // nothing is posted. Example: the final 床前明月光 after cells 0..2 were confirmed posts 月光
            // with header 床前明. The confirmation state is then reset for the next group.
            int matchedStart = matchedIndex+1;
            if(matchedStart<cells.size()) {
                int inputStart = cells.get(matchedStart).getStartOffset();//匹配起始偏移
                int inputEnd = text.length();
                String tmp = text.substring(inputStart, inputEnd);//语音识别的结果文本,未匹配部分
                VoiceInfo card = new VoiceInfo();
                card.setGroupIdentity( groupIdentity);
                card.setFinalResult(true);
                card.setText(tmp);
                card.setHeader(text.substring(0, inputStart));//已匹配前置部分
                postVoiceResult(card);
            }
            voiceHistory.clear();
            matchedIndex=-1;
            this.groupIdentity="";
        }
    }

    public List<ReciteResult> getAllReciteResults(){
        logger.debug("getAllReciteResult 结束背诵，获取背诵结果");
        synchronized(syncLock) {
            // Results are built word by word, so no range spans two sections, and their order
            // follows passages and then words.
            List<ReciteResult> results = new ArrayList<>();
            for(Passage passage:reciteParagraphs){
                for(Word word:passage.getItems()){
                    List<ReciteResult> params = buildReciteResults(word.getSegments());
                    if(params.size()>0)
                        results.addAll(params);
                }
            }
            return results;
        }
    }

    /**
     * Each section becomes a Word: sectionId holds the section id, index its serial, numberMode
     * its number mode, and start/end its span in the joined paragraph text. Example: sections of
     * length 2 and 3 get 0..2 and 2..5.
     */
    public void setReciteContent(List<Paragraph> paragraphList) {
        logger.debug("setReciteContent 设置背诵内容：" + paragraphList.size());
        synchronized (syncLock) {
            // Setting currentGroup to empty makes the first voice message with any other group
            // start a fresh matched list.
            currentGroup = "";
            matchedCells.clear();

            // All state of the previous content is dropped here; initMatchScope rebuilds the scope
            // at the end.
            reciteParagraphs.clear();
            for(Paragraph paragraph:paragraphList){
                Passage targetPassage = new Passage();
                targetPassage.setName(paragraph.getParagraphID());
                targetPassage.setOrder(paragraph.getParagraphSerialNum());
                targetPassage.setRole(paragraph.getRole());

                List<Section> sections = paragraph.getSections();
                List<Word> items = new ArrayList<>();
                StringBuffer paragraphText = new StringBuffer();

                for(Section section:sections){
                    Word word=new Word();
                    word.setPassage(targetPassage);//指向所属段落
                    word.setSectionId(section.getSectionID());
                    word.setIndex(section.getSectionSerialNum());
                    word.setSplit(false);//尚未分割
                    word.setText(section.getSectionContent());
                    word.setStart(paragraphText.length());//当前开始位置
                    word.setEnd(paragraphText.length() + section.getSectionContent().length());
                    word.setPolyphones(section.getSectionPolyphones());
                    // The mode is computed per section; convertChineseNumbers later combines it
                    // across the scope.
                    word.setNumberMode( detectNumberMode(section.getSectionContent()) );

                    paragraphText.append(section.getSectionContent());
                    items.add(word);
                }
                targetPassage.setText(paragraphText.toString());
                logger.debug("setReciteContent: paragraphText："+paragraphText.toString());
                targetPassage.setItems(items);

                reciteParagraphs.add(targetPassage);
            }

            // Splitting must come before initMatchScope, which reads each word's segments.
            publishReciteResults();

            initMatchScope();
        }
    }

    public boolean undoLastMatch(){
        logger.debug("点击撤回");
        new Toggle().setEnabled(true);
        // Rolls back one section. The word holding the last non-pending matchable cell before the
        // first pending one has all its non-pending matchable cells reset to 0, the matched list
        // is cleared, and the scope restarts at the first pending cell. Returns false when nothing
        // was matched yet or when the reset word is section 1 of paragraph 1, and true otherwise.
        Word sectionRollbackTriggle = null;
        synchronized(syncLock) {
            //顺序遍历，定位第一个未匹配拍词之前最后一个已匹配的节
            label1:
                for(Passage passage:reciteParagraphs){
                    for(Word word:passage.getItems()){
                        for(Segment tmpMatchCell:word.getSegments()){
                            if(!isMatchableType(tmpMatchCell.getType())) continue;//仅针对拍词进行处理
                            if(tmpMatchCell.getState()==0){
                                break label1;
                            }
                            // Updated for every non-pending matchable cell met, so it ends on the
                            // word of the last one before the first pending cell.
                            sectionRollbackTriggle = word;
                        }
                    }
                }
            if (sectionRollbackTriggle == null) {
                return false;
            }
            // 清空已匹配列表
            matchedCells.clear();

            logger.debug("定位当前节：" + sectionRollbackTriggle.getText());
            List<Segment> goToMatch = new ArrayList<Segment>();
            for (Segment cell : sectionRollbackTriggle.getSegments()) {
                if (!isMatchableType(cell.getType())) continue;
                // Tip, skipped and half-wrong cells are reset too, not only matched ones.
                if (cell.getState() != 0) {
                    goToMatch.add(cell);
                    cell.setState(0);
                }
            }

            initMatchScope();
            // All reset cells are pending and lie in one word, so they come back as a single range
            // from the first reset cell to the last.
            List<ReciteResult> results = buildReciteResults(goToMatch);
            listener.onUndoResults(results);
        }
        if(sectionRollbackTriggle.getPassage().getOrder()==1 && sectionRollbackTriggle.getIndex()==1){//回到起点
            return false;
        }else{
            return true;
        }
    }

    public void release() {
        // Clears running, queues the stop marker behind any pending messages, and waits until the
        // worker has left its loop. The worker cannot take the marker while it is inside a
        // listener callback, so this must not be called from one.
        running = false;
        try {
            messageQueue.put(new Marker(2));
            stopSemaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The fields are set to null only after the worker has ended. Methods that lock syncLock
        // or read these fields cannot be used on this instance afterwards.
        matchScopeCells = null;
        reciteParagraphs = null;//背诵内容转换为Word
        syncLock = null;//同步锁，用以区分是处理匹配结果还是更新reciteParagraphs

        stopSemaphore = null;
        workerThread = null;
        groupIdentity = null;
        initialPairs = null;
        finalPairs = null;
        tonePairs = null;
        customInitialPairs = null;
        customFinalPairs = null;
        customTonePairs = null;
        matchedCells = null;
    }

    //用于重置模糊音规则
    public void  loadPinyinSettings(){
        // Refills all six maps under syncLock, so the worker never sees a half-built map. The
        // custom maps come from the default rules and are used for gap re-checks. The plain maps
        // come from the user's saved rules and are used for recognition text when the fuzzy switch
        // is 1. Each rule string is a key, and addReversedPairs adds the mirrored key.
        synchronized (syncLock) {
        customInitialPairs.clear();
        List<String> shengmuRules = FuzzyRules.defaultShengmuRules();
        for(String rule:shengmuRules){
            customInitialPairs.put(rule,"1");
        }
        addReversedPairs(customInitialPairs);

        customFinalPairs.clear();
        List<String> yunmuRules = FuzzyRules.defaultYunmuRules();
        for(String rule:yunmuRules){
            customFinalPairs.put(rule,"1");
        }
        addReversedPairs(customFinalPairs);

        customTonePairs.clear();
        List<String> rules = FuzzyRules.defaultYinjieRules();
        for(String rule:rules){
            customTonePairs.put(rule,"1");
        }
        addReversedPairs(customTonePairs);


        // markChangedCells compares the user maps by size with the default maps to decide whether
        // the default re-check runs.
        initialPairs.clear();
        List<String> userInitialRules = FuzzyRules.savedShengmuRules();
        for(String rule:userInitialRules){
            initialPairs.put(rule,"1");
        }
        addReversedPairs(initialPairs);

        finalPairs.clear();
        List<String> userYunMuRules = FuzzyRules.savedYunmuRules();
        for(String rule:userYunMuRules){
            finalPairs.put(rule,"1");
        }
        addReversedPairs(finalPairs);

        tonePairs.clear();
        List<String> userToneRules = FuzzyRules.savedYinjieRules();
        for(String rule:userToneRules){
            tonePairs.put(rule,"1");
        }
        addReversedPairs(tonePairs);
        }

    }

    public void requestTips(){
        logger.debug("点击获取提示");

        // A tip covers the next KEY_BS_TIPS_WORD_COUNT pending matchable cells (default 2) in
        // reading order from the start of the content. Pending marks met on the way are collected
        // but not added to the text.
        int tipCount = SysConfig.getInt("KEY_BS_TIPS_WORD_COUNT", 2);//提示的拍词个数

        StringBuffer text=new StringBuffer();
        List<Segment> targetMatchList = new ArrayList<Segment>();

        synchronized ( syncLock ) {
            int currentSize = 0;
            boolean isOK = false;
            for(Passage passage:reciteParagraphs ){
                if(isOK) break;
                for(Word word:passage.getItems()){
                    if(isOK) break;
                    for(Segment cell:word.getSegments()){
                        if(isOK) break;
                        if(cell.getState()==0){
                            targetMatchList.add(cell);
                            if( isMatchableType(cell.getType()) ) {
                                currentSize++;
                                if(currentSize>=tipCount){
                                    isOK = true;
                                }
                            }
                        }
                    }
                }
            }

            // Chinese cells are joined directly, while English and number cells get a leading
            // space, so splitting the text again keeps adjacent runs apart. Example: pending hello
            // and then world give hello and world each preceded by a space.
            for(Segment cell:targetMatchList){
                if(!isMatchableType(cell.getType())) continue;
                if(cell.getType()==TYPE_CHINESE || cell.getType() == TYPE_MARK)
                    text.append(cell.getText());
                else
                    text.append(" " + cell.getText());
            }
        }//end of synchronize section

        // Code 1 makes the worker match the tip text against the scope and mark the matched cells
        // 3.
        Marker msg = new Marker(1, text.toString());
        try {
            messageQueue.put(msg);
        } catch (InterruptedException e) {
            e.printStackTrace();
            logger.warn("AddSystemRemind: ", e);
        }
    }

    /**
     * The user's saved fuzzy pairs, stored as keys a=b in both directions; only key presence
     * matters, and the value is always 1. They are used for recognition text when the fuzzy switch
     * is 1.
     */
    HashMap<String, String> initialPairs;
    HashMap<String, String> finalPairs;
    HashMap<String, String> tonePairs;

    /**
     * Pairs from the default fuzzy rules, in both directions; fixUnmatchedCells uses them through
     * isInput true.
     */
    HashMap<String, String> customInitialPairs;
    HashMap<String, String> customFinalPairs;
    HashMap<String, String> customTonePairs;

}//end of ReciteMatchManager
