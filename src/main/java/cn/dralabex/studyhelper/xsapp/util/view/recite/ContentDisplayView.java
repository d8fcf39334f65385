/*
 * Displays a recite text as one styled TextView string and draws extra marks over its layout.
 * setContent joins an optional title, an author and source line, and each paragraph's sections
 * into contentText, records the offsets titleEnd, subTitleStart and bodyOffset plus each
 * paragraph's and section's start, and sets alignment, size, color, line-height and indent spans.
 * Later calls turn paragraph and section serial numbers plus relative character offsets into
 * absolute indexes through those offsets: highlightParagraph and updateTextStyles add spans and
 * write underline or dot flags into styleFlags, while setPinYin and setAnnotations store positions
 * that onDraw paints over the text. setAnnotations needs a finished Layout and retries through the
 * handler every 200 ms until one exists. When annotations exist, onTouchEvent turns a short tap
 * inside an annotation rectangle into a call on the registered OnItemClickListener.
 */
package cn.dralabex.studyhelper.xsapp.util.view.recite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.LineHeightSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.paths.SysConfig;
import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.MainApplication;
import cn.dralabex.studyhelper.xsapp.bean.recite.Annotation;
import cn.dralabex.studyhelper.xsapp.bean.recite.Paragraph;
import cn.dralabex.studyhelper.xsapp.bean.recite.PinYin;
import cn.dralabex.studyhelper.xsapp.bean.recite.Section;
import cn.dralabex.studyhelper.xsapp.util.AppUtil;
import cn.dralabex.studyhelper.xsapp.util.ChineseTextUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Extends AppCompatTextView so the base class lays out and draws the spanned text; this class
 * reads that Layout to place its own lines, dots, labels and pronunciations on top.
 */
public class ContentDisplayView extends AppCompatTextView {
    private Context context;
    /**
     * Start indexes in these items are relative to the body, not to contentText, so every absolute
     * position adds bodyOffset.
     */
    List<ParagraphItem> paragraphs;
    /**
     * Kept together with annotationText so the delayed retry in the handler can call
     * setAnnotations again with the same data.
     */
    private List<Annotation> annotations;
    private OnItemClickListener onItemClickListener;//条目点击事件
    /**
     * One shared span instance: calling setSpan again with it moves its range, because a Spannable
     * keeps one range per span object, so at most one highlight exists and clearHighlight removes
     * it.
     */
    private ForegroundColorSpan highlightSpan;
    Pattern underlinePattern;
    private Paint pinyinPaint;

    Logger logger = Logger.getLogger("ContentDisplayView");
    /**
     * 添加标题、主标题到文本中后，body起始索引。不包含标题
     */
    int bodyOffset = 0;
    /**
     * 标题结束索引，位于title索引之后
     */
    private int titleEnd;
    /**
     * 每行最大汉字数目
     */
    int maxCharNum = 0;
    /**
     * 首行对齐。1居中对齐，0左对齐
     */
    int lineGravity;
    /**
     * blackPaint draws the underline on HarmonyOS, underlinePaint draws it elsewhere and draws
     * every annotation line, dotPaint draws the dots under characters, and paragraphNumPaint draws
     * paragraph role labels.
     */
    Paint blackPaint = new Paint();
    Paint underlinePaint = new Paint();
    Paint dotPaint = new Paint();
    Paint paragraphNumPaint = new Paint();
    /**
     * Layout of the string: "\n" + title + "\n" when a title exists, then the author·source line
     * ending in "\n", then each paragraph followed by "\n"; every stored offset indexes into it.
     */
    String contentText;
    /**
     * 样式标识位，与内容文本等长
     */
    StringBuffer styleFlags;
    /**
     * 规则表达式，用来匹配圆点标记
     */
    Pattern dotPattern;
    /**
     * 位于author索引之后
     */
    int subTitleStart = 0;
    /**
     * When non-empty at the end of setAnnotations, it is added as an extra type "2" annotation
     * over the source range.
     */
    private String annotationText;
    /**
     * Absolute character indexes with their pronunciations, in the order setPinYin received them;
     * onDraw merges only consecutive list entries whose indexes are neighbours.
     */
    List<PinYinItem> pinyins;
    /**
     * Rebuilt by each setAnnotations; while it is non-empty, onTouchEvent consumes every touch
     * event.
     */
    List<AnnotationView> annotationViews;
    String language;
    /**
     * These three sizes are read only inside setContent, so their setters change the display only
     * when called before it; the title and subtitle sizes are in sp, lineSpacing in dp.
     */
    private float titleSize = 19;
    private float subTitleSize = 14;
    private float lineSpacing = 32;

    /**
     * Tap tracking in content coordinates (padding removed, scroll added); touching stays true
     * until the finger moves more than 20 px from the down point.
     */
    float touchStartX = 0;
    float touchStartY = 0;
    boolean touching = false;

    /**
     * Message 102 re-runs setAnnotations after the layout should exist; message 101 carries a
     * tapped AnnotationView, so the listener runs after onTouchEvent has returned instead of
     * inside it.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg
        )
        {
            switch (msg.what) {
                case 102:
                    // Reads the fields, so a newer setAnnotations call made before this message
                    // arrives decides what is retried.
                    setAnnotations(annotations, annotationText);
                    break;
                case 101:
                    AnnotationView annotationView = (AnnotationView) msg.obj;
                    // With no listener registered, a tap on an annotation is dropped.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(annotationView);
                    }
                    break;
            }
        }
    };

    /**
     * 条目点击事件
     */
    public interface OnItemClickListener {
        /**
         * 点击事件
         *
         * @param annotationView 被点击的注释
         */
        void onItemClick(AnnotationView annotationView);
    }

    /**
     * Only the inflation constructor exists; all setup happens in initView.
     */
    public ContentDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * maxCharNum comes from SysConfig with a default of 19 and is only used by the centering test
     * in setContent.
     */
    private void initView(Context context) {
        setTypeface(MainApplication.getInstance().getNormalTypeface());
        blackPaint.setColor(Color.BLACK);
        blackPaint.setStrokeWidth(2);
        underlinePaint.setColor(ContextCompat.getColor(context, R.color.color_18ad8b));
        underlinePaint.setStrokeWidth(4);
        dotPaint.setColor(ContextCompat.getColor(context, R.color.color_1f1f1f));
        dotPaint.setStrokeWidth(8);
        dotPaint.setAntiAlias(true);
        paragraphNumPaint.setColor(ContextCompat.getColor(context, R.color.color_7a7a7a));
        paragraphNumPaint.setTextSize(ScreenUtil.spToPx(19));
        paragraphNumPaint.setTypeface(MainApplication.getInstance().getBoldTypeface());
        paragraphNumPaint.setAntiAlias(true);
        this.context = context;
        paragraphs = new ArrayList<>();
        // Flag characters in styleFlags: runs of '1' are drawn as underlines and runs of '2' as
        // dots; '0' means no mark.
        underlinePattern = Pattern.compile("1+");
        dotPattern = Pattern.compile("2+");
        maxCharNum = SysConfig.getInt("KEY_CHINESE_RECITE_ROW_MAX_CHAR_NUM", 19);

        highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_18ad8b));
        pinyins = new ArrayList<>();
        annotationViews = new ArrayList<>();
        pinyinPaint = new Paint();
        pinyinPaint.setColor(ContextCompat.getColor(context, R.color.color_333333));
        pinyinPaint.setTextSize(ScreenUtil.spToPx(8));
    }

    /**
     * Builds one AnnotationView for the inclusive range start..end and keeps it only when a Layout
     * exists; a range spanning several lines is cut into one piece per line, and each piece yields
     * one Rect whose horizontal extent covers its characters and whose vertical extent is its
     * line's bounds.
     */
    private void addAnnotation(int start, int end, String type, String desc) {
        AnnotationView annotationView = new AnnotationView();
        annotationView.setType(type);
        annotationView.setStart(start);
        annotationView.setEnd(end);
        annotationView.setDesc(desc);

        //判断注释是否跨行，跨行则按行拆分，每行对应一个矩形
        Layout layout = this.getLayout();

        if (layout != null) {
            // Reference widths of one CJK character and one Latin letter, used to estimate the
            // right edge of the last character on a line.
            float hanziWidth = getPaint().measureText("我");
            float englishWidth = getPaint().measureText("a");

            int startLine = layout.getLineForOffset(annotationView.getStart());
            int endLine = layout.getLineForOffset(annotationView.getEnd());
            List<AnnotationView> annotationViewsList = new ArrayList<>();
            if (startLine != endLine) {
                //跨行
                for (int i = startLine; i <= endLine; i++) {
                    AnnotationView tmp = new AnnotationView();
                    int lineStartIndex = layout.getLineStart(i);
                    // getLineEnd is exclusive, so subtracting one gives the line's last character
                    // and keeps the inclusive end convention; a line covering offsets 10 to 19
                    // returns 20 here and stores 19.
                    int lineEndIndex = layout.getLineEnd(i) - 1;

                    if (i == startLine) {
                        tmp.setStart(annotationView.getStart());
                        tmp.setEnd(lineEndIndex);
                    } else if (i == endLine) {
                        tmp.setStart(lineStartIndex);
                        tmp.setEnd(annotationView.getEnd());
                    } else {
                        tmp.setStart(lineStartIndex);
                        tmp.setEnd(lineEndIndex);
                    }
                    annotationViewsList.add(tmp);
                }
            } else {
                annotationViewsList.add(annotationView);
            }
            if (annotationViewsList.size() > 0) {
                // The rectangles go on the original AnnotationView; the per-line pieces only
                // supply their ranges and are then discarded.
                annotationView.setRects(new ArrayList<>());
                for (int i = 0; i < annotationViewsList.size(); i++) {
                    //每行为单独一个注释矩形
                    AnnotationView annotationViewItem = annotationViewsList.get(i);
                    int startIndex = annotationViewItem.getStart();
                    // Makes the end exclusive so getPrimaryHorizontal returns the x just after the
                    // last character.
                    int endIndex = annotationViewItem.getEnd() + 1;
                    int line = layout.getLineForOffset(startIndex);
                    Rect rect = new Rect();
                    // The Rect keeps the line's top and bottom from getLineBounds; its left edge
                    // is added to the layout x values below.
                    getLineBounds(line, rect);
                    int lineEndIndex = layout.getLineEnd(line);
                    //获取注释字符位置、矩形
                    float startX = layout.getPrimaryHorizontal(startIndex);
                    float endX = layout.getPrimaryHorizontal(endIndex);

                    //末字符是英文字母，则尾后一个字符x位置为endIndex-1+英文字符宽
                    if (endIndex == lineEndIndex) {
                        char lastChar = contentText.charAt(endIndex - 1);
                        float w = ChineseTextUtil.isEnglishLetter(lastChar) ? englishWidth : hanziWidth;
                        endX = layout.getPrimaryHorizontal(endIndex - 1) + w;
                    }
                    int left = rect.left;
                    rect.left = (int) startX + left + ScreenUtil.dpToPx(1);
                    rect.right = (int) endX + left - ScreenUtil.dpToPx(1);
                    annotationView.getRects().add(rect);
                }
                // Each call with a Layout and a non-empty piece list adds exactly one
                // AnnotationView, however many lines it covers.
                annotationViews.add(annotationView);
            }
        }
    }

    /**
     * 根据段编号搜索段落，并返回
     *
     * @param paragraphSegNum
     * @return
     */
    private ParagraphItem findParagraph(int paragraphSegNum) {
        // Linear search; with duplicate serial numbers the first paragraph wins, and a miss logs
        // and returns null.
        for (int i = 0; i < paragraphs.size(); i++) {
            if (paragraphSegNum == paragraphs.get(i).getSerialNum()) {
                return paragraphs.get(i);
            }
        }
        logger.debug("getParagraph: num:" + paragraphSegNum);
        return null;
    }

    /**
     * 根据段编号搜索段落,并返回段落索引
     *
     * @param paragraphSegNum
     * @return
     */
    private int findParagraphIndex(int paragraphSegNum) {
        // Returns the paragraph's start character offset within the body, not its position in the
        // list, or -1 when no paragraph has that serial number; callers add bodyOffset.
        for (int i = 0; i < paragraphs.size(); i++) {
            if (paragraphSegNum == paragraphs.get(i).getSerialNum()) {
                return paragraphs.get(i).getStartIndex();
            }
        }
        logger.error("getParagraphIndex: num:" + paragraphSegNum);
        return -1;
    }

    /**
     * 根据段编号、句编号搜索段落句子，并返回句子索引
     *
     * @param paragraphSegNum 段编号
     * @param sectionSegNum   句编号
     * @return
     */
    private int findSectionStart(int paragraphSegNum, int sectionSegNum) {
        logger.debug("getParagraph: paragraphNum:" + paragraphSegNum + " sectionNum:" + sectionSegNum);
        // Searches every paragraph carrying the serial number and returns the first matching
        // section's body-relative start, or -1 when either number is not found.
        for (int i = 0; i < paragraphs.size(); i++) {
            if (paragraphSegNum == paragraphs.get(i).getSerialNum()) {
                List<SectionItem> sections = paragraphs.get(i).getSections();
                for (int j = 0; j < sections.size(); j++) {
                    if (sectionSegNum == sections.get(j).getSerialNum()) {
                        return sections.get(j).getStartIndex();
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 根据段落列表，生成ParagraphItem list，根据数据分配索引值
     *
     * @param reciteParagraphList
     * @param contentText
     * @return
     */
    private List<ParagraphItem> buildParagraphs(List<Paragraph> reciteParagraphList, StringBuffer contentText) {
        // First pass: copies each Paragraph's sections into SectionData and joins their text into
        // the paragraph text, which excludes the trailing newline.
        List<ParagraphData> paragraphDataList = new ArrayList<>();
        for (int i = 0; i < reciteParagraphList.size(); i++) {
            ParagraphData d = new ParagraphData();
            Paragraph p = reciteParagraphList.get(i);
            List<Section> cSections = p.getSections();
            List<SectionData> sections = new ArrayList<>();
            StringBuffer tmp = new StringBuffer();
            for (int j = 0; j < cSections.size(); j++) {
                SectionData se = new SectionData();
                se.setContent(cSections.get(j).getSectionContent());
                se.setSerialNum(cSections.get(j).getSectionSerialNum());
                sections.add(se);
                tmp.append(cSections.get(j).getSectionContent());
            }
            d.setRole(p.getRole());
            d.setText(tmp.toString());
            d.setSections(sections);
            d.setSerialNum(p.getParagraphSerialNum());
            paragraphDataList.add(d);
        }

        //计算每个句子的起始位置，段落末尾的换行符占一位
        List<ParagraphItem> chineseParagraphs = new ArrayList<>();
        // Second pass assigns running offsets from 0, relative to the body although contentText
        // already holds the header. Example: paragraphs with sections "AB","C" and "DE" append
        // "ABC\nDE\n", giving section starts 0, 2 and 4 and paragraph starts 0 and 4.
        int offset = 0;
        for (int i = 0; i < reciteParagraphList.size(); i++) {
            ParagraphData e = paragraphDataList.get(i);
            ParagraphItem tmp = new ParagraphItem();
            tmp.setText(e.getText());
            tmp.setRole(e.getRole());
            tmp.setSerialNum(e.getSerialNum());
            tmp.setStartIndex(offset);
            List<SectionItem> newSections = new ArrayList<>();
            for (int j = 0; j < e.getSections().size(); j++) {
                SectionData old = e.getSections().get(j);
                SectionItem tmpSection = new SectionItem();
                tmpSection.setContent(old.getContent());
                tmpSection.setSerialNum(old.getSerialNum());
                tmpSection.setStartIndex(offset);
                contentText.append(old.getContent());
                offset += old.getContent().length();
                newSections.add(tmpSection);
            }
            // The newline after each paragraph takes one offset, so the next paragraph starts one
            // past the previous paragraph's text.
            contentText.append("\n");
            offset += 1;
            tmp.setSections(newSections);
            chineseParagraphs.add(tmp);
        }
        return chineseParagraphs;
    }

    /**
     * 返回指定段落位置所在行的底部坐标
     */
    public int getPositionTop(int segNum, int sectionPostion) {
        // Absolute offset = paragraph start + sectionPostion + bodyOffset; for example start 40,
        // sectionPostion 3 and bodyOffset 14 give 57. Unknown paragraphs and offsets past the text
        // return 0.
        int basePostion = findParagraphIndex(segNum);
        if (basePostion == -1) {
            return 0;
        }
        int _postion = basePostion + sectionPostion + bodyOffset;
        if (_postion > contentText.length()) {
            logger.error("specifiedPostionVisible: _postion:" + _postion + " contentString.length():" + contentText.length());
            return 0;
        }

        // Needs a laid-out view, since getLayout() is used directly here.
        Layout layout = getLayout();
        Rect bounds = new Rect();
        layout.getLineBounds(layout.getLineForOffset(_postion), bounds);
        // Returns the bottom of that offset's line plus the top and bottom compound padding.
        return bounds.bottom + getCompoundPaddingTop() + getCompoundPaddingBottom();
    }

    /**
     * 设置注释
     *
     * @param annotations
     */
    public void setAnnotations(List<Annotation> annotations, String annotationText) {
        this.annotations = annotations;
        this.annotationText = annotationText;
        // Rectangles are cleared even when no layout exists, so nothing is drawn or tappable until
        // the retry succeeds.
        annotationViews.clear();
        int subStartIndex = 0;
        int subEndIndex = 0;
        if (this.getLayout() == null) {
            logger.debug("布局未渲染好，延迟");
            // Each retry that still finds no layout posts another message, so retries repeat every
            // 200 ms until layout is ready.
            handler.sendEmptyMessageDelayed(102, 200);
        } else {
            for (int i = 0; annotations != null && i < annotations.size(); i++) {
                Annotation a = annotations.get(i);
                // Type "0" is title-relative and shifted by 1 for the leading newline. Type "1"
                // covers the author, from titleEnd to the character before the separator. Type "2" covers the source.
                // Type "3" is relative to its start and end sections. Ends are inclusive, because
                // addAnnotation measures through end + 1. Unknown types get the range 0 to 0.
                if ("0".equals(a.getType())) {
                    subStartIndex = a.getTextStartIndex() + 1;
                    subEndIndex = a.getTextEndIndex() + 1;
                } else if ("2".equals(a.getType())) {
                    // Worked example: title "Poem" gives titleEnd 6; author "Li" makes
                    // subTitleStart 9; source "Book" gives the line "Li·Book\n" and bodyOffset 14,
                    // so type "2" covers 9..12 ("Book") and type "1" covers 6..7 ("Li").
                    subStartIndex = subTitleStart;
                    subEndIndex = bodyOffset - 2;
                    // Clears the parameter, which shadows the field, so the extra source
                    // annotation at the end is skipped when the list already has a type "2" entry;
                    // the field keeps its text.
                    annotationText = "";
                } else if ("1".equals(a.getType())) {
                    subStartIndex = titleEnd;
                    subEndIndex = subTitleStart - 2;
                } else if ("3".equals(a.getType())) {
                    int beginIndex = a.getTextStartIndex();
                    int sectionTextStartIndex = findSectionStart(a.getStartParagraphSerialNum(), a.getStartSectionSerialNum());
                    if (sectionTextStartIndex == -1) continue;
                    int endIndex = a.getTextEndIndex();
                    int sectionTextEndIndex = findSectionStart(a.getEndParagraphSerialNum(), a.getEndSectionSerialNum());
                    if (sectionTextEndIndex == -1) continue;
                    // Example: textStartIndex 2 in a section starting at body offset 10, with
                    // bodyOffset 14, gives absolute start 26.
                    subStartIndex = beginIndex + sectionTextStartIndex + bodyOffset;
                    subEndIndex = endIndex + sectionTextEndIndex + bodyOffset;
                    // Only the end is checked against the text length; an annotation that fails is
                    // skipped and the loop continues.
                    if (subEndIndex > contentText.length()) {
                        logger.error("setAnnotation: subEndIndex:" + subStartIndex + " contentString.length():" + contentText.length());
                        continue;
                    }
                } else {
                    subStartIndex = 0;
                    subEndIndex = 0;
                }
                addAnnotation(subStartIndex, subEndIndex, a.getType(), a.getAnnotationDesc());
            }
            if (!TextUtils.isEmpty(annotationText)) {
                // Added after the list, so it follows every listed annotation in annotationViews.
                addAnnotation(subTitleStart, bodyOffset - 2, "2", annotationText);
            }
            invalidate();
        }
    }

    /**
     * 设置文章数据
     *
     * @param reciteParagraphList 文章段落列表
     * @param title               标题
     * @param author              作者
     * @param source              出处，来源
     * @param language            语言类型，1为中文
     */
    public void setContent(List<Paragraph> reciteParagraphList, String title, String author, String source, String language) {
        // A null or empty list returns early and keeps all previous content and offsets.
        if (reciteParagraphList == null || reciteParagraphList.size() == 0) {
            logger.error("空参数 reciteParagraphList:" + reciteParagraphList);
            return;
        }
        logger.debug("版本：" + Build.VERSION.SDK_INT + " 是否鸿蒙:" + AppUtil.isHarmonyOs());

        // Pinyin entries are cleared because their indexes belong to the old text; annotationViews
        // are left as they were until setAnnotations runs again.
        pinyins.clear();

        logger.debug("setContent 标题：" + title);
        StringBuffer contentText = new StringBuffer();
        if (TextUtils.isEmpty(title)) {
            titleEnd = 0;
        } else {
            // The two added newlines are counted in; title "Poem" yields titleEnd 6.
            titleEnd = title.length() + 2;
            contentText.append("\n" + title + "\n");
        }

        StringBuffer authorBuffer = new StringBuffer();
        //拼接作者和来源
        if (!TextUtils.isEmpty(author)) {
            authorBuffer.append(author + "·");
        }
        // Computed before the source is appended, so it points at the source's first character;
        // with no author it equals titleEnd.
        subTitleStart = titleEnd + authorBuffer.length();
        if (!TextUtils.isEmpty(source)) {
            authorBuffer.append(source);
        }
        this.language = language;
        this.lineGravity = 0;


        if (!TextUtils.isEmpty(authorBuffer)) {
            contentText.append(authorBuffer + "\n");
        }
        // Everything before this index is header; with no title, author or source, bodyOffset is 0
        // and the body starts the string.
        bodyOffset = contentText.length();

        //按段落拼接正文字符串，计算各段和句子起始位置
        paragraphs = buildParagraphs(reciteParagraphList, contentText);

        this.contentText = contentText.toString();

        // One '0' per character keeps styleFlags exactly as long as contentText, which onDraw
        // needs when slicing it by layout line offsets.
        StringBuffer styleFlags = new StringBuffer();
        //初始化标识位，与字符串等长
        for (int i = 0; i < contentText.length(); i++) {
            styleFlags.append("0");
        }
        this.styleFlags = styleFlags;


        SpannableStringBuilder spannableString = new SpannableStringBuilder(this.contentText);
        //若标题不为空，则标题相关的居中加粗并修改字体大小
        if (!TextUtils.isEmpty(title)) {
            //标题居中
            spannableString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, titleEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //标题粗体
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, titleEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //修改标题字体大小
            spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtil.spToPx(titleSize)), 0, titleEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //作者、来源居中
        if (!TextUtils.isEmpty(authorBuffer)) {
            spannableString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), titleEnd, bodyOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtil.spToPx(subTitleSize)), titleEnd, bodyOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //作者修改成灰色
            spannableString.setSpan(new ForegroundColorSpan(0xFF7A7A7A), titleEnd, bodyOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //判断首行缩进与居中，若各段字数一致且不超过每行最大字数，则居中
        if (this.language.equals("1")) {//中文
            logger.debug("setContent 中文类型");
            int firstLineLength = this.paragraphs.get(0).getText().length();
            logger.debug("setContent 中文首行文本长度：" + firstLineLength);
            boolean isAllLineFull = true;//全行字数满
            for (int i = 0; i < this.paragraphs.size(); i++) {
                String text = this.paragraphs.get(i).getText();
                if (text.length() > maxCharNum || text.length() != firstLineLength) {
                    isAllLineFull = false;
                    break;
                }
            }
            if (isAllLineFull) {
                logger.debug("setContent 判断中文每行长度一致，文本居中");
                lineGravity = 1;
            }
        } else {//其他类型默认居左
            logger.debug("setContent 英文类型");
        }

        if (lineGravity == 1) {//居中
            logger.debug("setContent 文本居中");
            spannableString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), bodyOffset, this.contentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (lineGravity == 0) {//居左
            logger.debug("setContent 文本居左");
            spannableString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), bodyOffset, this.contentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //行高处理兼容性问题
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            logger.debug("setContent android版本低于10，系统行高方法不生效，采用自定义方法设置行高");
            spannableString.setSpan(new CustomLineHeightSpan(ScreenUtil.dpToPx(lineSpacing)), 0, this.contentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new LineHeightSpan.Standard(ScreenUtil.dpToPx(lineSpacing)), 0, this.contentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //语言类型为3时不设置首行缩进
        if (!language.equals("3")) {
            // LeadingMarginSpan.Standard(first, rest) indents only the first line of each
            // paragraph by 30 dp, and only when left aligned and language is not "3".
            if (lineGravity == 0) {
                logger.debug("setContent 文本居左，设置首行缩进");
                spannableString.setSpan(new LeadingMarginSpan.Standard(ScreenUtil.dpToPx(30), 0), bodyOffset, this.contentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // SPANNABLE buffer type makes getText() return a Spannable, which highlightParagraph,
        // updateTextStyles and clearHighlight cast to.
        this.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    /**
     * 根据段落、句子编号，找到文本中位置跳转
     *
     * @param segmentNum         段落编号
     * @param sentenceSegmentNum 句子编号
     */
    public void scrollToPosition(int segmentNum, int sentenceSegmentNum) {
        // Uses the same offset sum as getPositionTop: paragraph start + sentenceSegmentNum +
        // bodyOffset.
        int basePostion = findParagraphIndex(segmentNum);
        if (basePostion == -1) {
            return;
        }
        int _postion = basePostion + sentenceSegmentNum + bodyOffset;
        if (_postion > contentText.length()) {
            logger.error("specifiedPostionVisible: _postion:" + _postion + " contentString.length():" + contentText.length());
            return;
        }

        Layout layout = this.getLayout();
        Rect bounds = new Rect();
        layout.getLineBounds(layout.getLineForOffset(_postion), bounds);
        int top = bounds.bottom + getCompoundPaddingTop() + getCompoundPaddingBottom();
        int height = getHeight();
        // Scrolls so the target line's bottom sits at the view's bottom edge: a line bottom of
        // 1500 in a 1000 px tall view scrolls to 500, while anything within the first screen
        // scrolls to 0.
        if (top > height) {
            this.scrollTo(0, top - height);
        } else {
            this.scrollTo(0, 0);
        }
        return;
    }

    /**
     * 高亮指定段落，返回段落top
     *
     * @param soundInfoType
     * @param paragraphSerialNum
     * @return
     */
    public int highlightParagraph(int soundInfoType, int paragraphSerialNum) {
        logger.debug("updateHighlightTheSpecifiedParagraph soundInfoType:" + soundInfoType + " paragraphSerialNum:" + paragraphSerialNum);
        Spannable spanString = (Spannable) getText();
        int start = 0;
        int end = 0;
        int top = 0;
        // Types 0 and 1 through 3 choose the range: 0 the title block, 1 and 2 the author and
        // source line, 3 the paragraph text without its newline; any other value gives an empty
        // range at 0. Only type 3 returns a non-zero top.
        if (soundInfoType == 0) {
            end = titleEnd;
        } else if (soundInfoType == 1) { //作者、出处高亮
            start = titleEnd;
            end = bodyOffset;
        } else if (soundInfoType == 2) {
            start = titleEnd;
            end = bodyOffset;
        } else if (soundInfoType == 3) {
            ParagraphItem paragraph = findParagraph(paragraphSerialNum);
            if (paragraph != null) {
                // Example: paragraph start 4 with text length 2 and bodyOffset 14 highlights
                // 18..20.
                start = paragraph.getStartIndex() + bodyOffset;
                end = paragraph.getStartIndex() + bodyOffset + paragraph.getText().length();
            }
            top = getPositionTop(paragraphSerialNum, 0);
        }
        // Reusing the shared span moves the previous highlight here instead of adding a second
        // one.
        spanString.setSpan(highlightSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return top;
    }

    /**
     * 更新作答标记字符
     *
     * @param highlightList
     */
    public void updateTextStyles(List<AnswerHighlight> highlightList) {
        Spannable spanString = (Spannable) getText();
        // Each entry has an inclusive end offset; its start is relative to the start paragraph and
        // its end to the end paragraph, both then shifted by bodyOffset. Spans added here are
        // never removed by this class.
        for (int i = 0; i < highlightList.size(); i++) {
            AnswerHighlight vo = highlightList.get(i);
            int start = vo.getStartOffset();
            int end = vo.getEndOffset() + 1;

            int startParagraphIndex = findParagraphIndex(vo.getStartParagraphNum());
            if (startParagraphIndex == -1) {
                continue;
            }
            int endParagraphIndex = findParagraphIndex(vo.getEndParagraphNum());
            if (endParagraphIndex == -1) {
                continue;
            }

            start += startParagraphIndex + bodyOffset;
            // Example: start offset 1 in a paragraph at 0 and end offset 0 in a paragraph at 4,
            // with bodyOffset 14, give the exclusive range 15..19.
            end += endParagraphIndex + bodyOffset;
            if (end > contentText.length()) {
                logger.error("updateSpecifiedPostionTextStyle: subEndIndex:" + end + " contentString.length():" + contentText.length());
                continue;
            }

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(vo.getColor());
            spanString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (vo.isBold()) {
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                spanString.setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            //下划线处理
            StringBuffer inner = new StringBuffer();
            for (int j = start; j < end; j++) {
                // Underline takes precedence when an entry asks for both underline and dots.
                if (vo.isUnderline()) {
                    inner.append("1");
                } else if (vo.isDot()) {
                    inner.append("2");
                } else {
                    inner.append("0");
                }
            }
            // The replacement has exactly end - start characters, so styleFlags keeps the same
            // length as contentText.
            styleFlags.replace(start, end, inner.toString());
        }
    }

    /**
     * 注释信息
     *
     * @return
     */
    public List<AnnotationView> getAnnotionViewInfos() {
        return annotationViews;
    }

    /**
     * 首行对齐处理。居中对齐，左对齐
     *
     * @return
     */
    public int getlineGravity() {
        return lineGravity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The base class draws the text first, then role labels, underlines and dots,
        // pronunciations and annotation lines are painted over it in that order.
        super.onDraw(canvas);
        Layout layout = this.getLayout();

        //绘制段落序号
        for (int i = 0; i < paragraphs.size(); i++) {
            ParagraphItem p = paragraphs.get(i);
            if (!TextUtils.isEmpty(p.getRole())) {
                //取段落第二个字符所在行，作为该段落行
                int line = layout.getLineForOffset(p.getStartIndex() + bodyOffset + 1);
                Rect bounds = new Rect();
                getLineBounds(line, bounds);
                // The label's baseline is 25 px above the line's top, placing it in the space
                // above the paragraph's line.
                canvas.drawText(p.getRole(), bounds.left, bounds.top - 25, paragraphNumPaint);
            }
        }

        //绘制下划线、圆点
        if (styleFlags != null) {
            //汉字、英文字符宽度不一样。逐个遍历每行文本，找到完整的下划线字符串、圆点、字符数组，逐个绘制
            int count = this.getLineCount();
            float hanziWidth = getPaint().measureText("我");
            float englishWidth = getPaint().measureText("a");
            for (int i = 0; i < count; i++) {
                int rlstart = layout.getLineStart(i);
                int rlend = layout.getLineEnd(i);
                // The slice is aligned character for character with the line's text because
                // styleFlags and contentText have equal length.
                String flags = styleFlags.subSequence(rlstart, rlend).toString();
                Rect bounds = new Rect();
                getLineBounds(i, bounds);

                //1
                Matcher matcher = underlinePattern.matcher(flags);
                // Matching inside one line's slice means a run that wraps is drawn as one segment
                // per line.
                while (matcher.find()) {
                    int tmpIndex = rlstart + matcher.start();
                    int tmpLastIndex = rlstart + matcher.end();
                    int startIndex = tmpIndex;
                    int lastIndex = tmpLastIndex;
                    //获取下划线起止位置
                    float startX = layout.getPrimaryHorizontal(startIndex);
                    float lastX = layout.getPrimaryHorizontal(lastIndex);
                    //末字符是英文字母，则尾后一个字符x位置为endIndex-1+英文字符宽
                    if (lastIndex == rlend) {
                        char lastChar = this.contentText.charAt(lastIndex - 1);
                        float w = ChineseTextUtil.isEnglishLetter(lastChar) ? englishWidth : hanziWidth;
                        lastX = layout.getPrimaryHorizontal(lastIndex - 1) + w;
                    }
                    startX += bounds.left;
                    lastX += bounds.left;
                    //绘制下划线
                    if (AppUtil.isHarmonyOs()) {
                        canvas.drawLine(startX, bounds.bottom - 30, lastX, bounds.bottom - 30, blackPaint);
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        canvas.drawLine(startX, bounds.bottom, lastX, bounds.bottom, underlinePaint);
                    } else {
                        canvas.drawLine(startX, bounds.bottom - 30, lastX, bounds.bottom - 30, underlinePaint);
                    }
                }

                //2
                matcher = dotPattern.matcher(flags);
                while (matcher.find()) {
                    int startIndex = rlstart + matcher.start();
                    int lastIndex = rlstart + matcher.end();
                    // One dot per flagged character, centered by adding half of the estimated
                    // character width to its x.
                    for (int j = startIndex; j < lastIndex; j++) {
                        char lastChar = this.contentText.charAt(j);
                        float x = layout.getPrimaryHorizontal(j);
                        //圆点
                        float w = hanziWidth / 2;
                        if (ChineseTextUtil.isEnglishLetter(lastChar)) {
                            w = englishWidth / 2;
                        }
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                            canvas.drawCircle(x + w, bounds.bottom + 10, 5, dotPaint);
                        } else {
                            canvas.drawCircle(x + w, bounds.bottom - 20, 5, dotPaint);
                        }
                    }
                }
            }
        }

        //绘制拼音
        if (pinyins.size() > 0) {
            for (int i = 0; i < pinyins.size(); i++) {
                //相邻字的拼音在同一行时合并绘制
                PinYinItem item = pinyins.get(i);
                float startX = layout.getPrimaryHorizontal(item.getIndex());
                int pline = layout.getLineForOffset(item.getIndex());
                // The y value is the text baseline, placed a platform-dependent 10 to 20 px below
                // the line's top.
                int top = layout.getLineTop(pline);
                if (AppUtil.isHarmonyOs()) {
                    top += 15;
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    top += 20;
                } else {
                    top += 10;
                }
                String py = item.getPinyin();
                int w = 1;//占用字符长度
                // Two neighbouring indexes on the same line share one label joined by two spaces
                // and centered over both characters; the index is advanced so the second entry is
                // not drawn again, and a third neighbour starts a new label.
                if ((i + 1) < pinyins.size()) {
                    PinYinItem next = pinyins.get(i + 1);
                    if (next.getIndex() == item.getIndex() + 1 && layout.getLineForOffset(next.getIndex()) == pline) {
                        py = item.getPinyin() + "  " + next.getPinyin();
                        w = 2;
                        i = i + 1;
                    }
                }
                String word = contentText.subSequence(item.getIndex(), item.getIndex() + w).toString();
                // Centers the label: x = character start + half the covered characters' width -
                // half the label's width.
                canvas.drawText(py, startX + getPaint().measureText(word) / 2 - pinyinPaint.measureText(py) / 2, top, pinyinPaint);
            }
        }

        if (annotationViews.size() > 0) {
            //注释，绘制线条
            for (int i = 0; i < annotationViews.size(); i++) {
                AnnotationView annotationView = annotationViews.get(i);
                for (int j = 0; j < annotationView.getRects().size(); j++) {
                    Rect rect = annotationView.getRects().get(j);
                    //绘制下划线
                    if (AppUtil.isHarmonyOs()) {
                        // Each stored Rect gets one line at a platform-dependent offset above its
                        // bottom, or at the bottom before API 23.
                        canvas.drawLine(rect.left, rect.bottom - 40, rect.right, rect.bottom - 40, underlinePaint);
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, underlinePaint);
                    } else {
                        canvas.drawLine(rect.left, rect.bottom - 30, rect.right, rect.bottom - 30, underlinePaint);
                    }
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While any annotation exists, every event is consumed and returns true, so the base
        // TextView never sees touches; without annotations the default handling runs.
        if (annotationViews.size() > 0) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    logger.debug("点击");
                    touchStartX = event.getX() - this.getTotalPaddingLeft() + this.getScrollX();
                    touchStartY = event.getY() - this.getTotalPaddingTop() + this.getScrollY();
                    touching = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    logger.debug("移动");
                    float moveX = event.getX() - this.getTotalPaddingLeft() + this.getScrollX();
                    float moveY = event.getY() - this.getTotalPaddingTop() + this.getScrollY();
                    double disM = Math.sqrt((moveX - touchStartX) * (moveX - touchStartX) + (moveY - touchStartY) * (moveY - touchStartY));
                    // A tap survives small movement: moving from (100,100) to (112,116) is exactly
                    // 20 px and still counts, anything farther cancels it.
                    if (disM > 20) {
                        touching = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    logger.debug("抬起");
                    if (touching) {
                        // Hit-testing uses the up position, not the down position.
                        touchStartX = event.getX() - this.getTotalPaddingLeft() + this.getScrollX();
                        touchStartY = event.getY() - this.getTotalPaddingTop() + this.getScrollY();
                        logger.debug("startX:" + touchStartX + "startY" + touchStartY);
                        List<AnnotationView> views = annotationViews;
                        for (int j = 0; j < views.size(); j++) {
                            AnnotationView v = views.get(j);
                            for (int k = 0; k < v.getRects().size(); k++) {
                                Rect rect = v.getRects().get(k);
                                if (rect.contains((int) touchStartX, (int) touchStartY)) {
                                    logger.debug("点击注释：" + v.getDesc());
                                    logger.debug("点击rect：" + rect);

                                    Message message = new Message();
                                    message.what = 101;
                                    message.obj = v;
                                    handler.sendMessage(message);
                                    // This break only leaves the rectangle loop of the current
                                    // annotation, so overlapping annotations each post a message.
                                    break;
                                }
                            }
                        }
                    }

                    break;
                default:
                    logger.debug("其他");
                    break;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置行高
     *
     * @param lineHeight 行高
     */
    public void setMyLineHeight(float lineHeight) {
        // Stored in dp and applied only by the next setContent.
        this.lineSpacing = lineHeight;
    }

    /**
     * 设置条目点击监听
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 设置拼音
     *
     * @param pinyinList
     */
    public void setPinYin(List<PinYin> pinyinList) {
        pinyins.clear();
        // Types map the index like setAnnotations: "0" is shifted by 1 past the leading newline,
        // "1" counts from titleEnd, "2" from subTitleStart, "3" from its section; any other type
        // lands on index 0. No redraw is requested, so new entries appear on the next draw.
        for (int i = 0; i < pinyinList.size(); i++) {
            PinYin pinyin = pinyinList.get(i);
            int subEndIndex = 0;
            if ("0".equals(pinyin.getType())) {
                subEndIndex = pinyin.getTextIndex() + 1;
            } else if ("2".equals(pinyin.getType())) {
                subEndIndex = subTitleStart + pinyin.getTextIndex();
            } else if ("1".equals(pinyin.getType())) {
                subEndIndex = titleEnd + pinyin.getTextIndex();
            } else if ("3".equals(pinyin.getType())) {
                int sentenceAppIndex = pinyin.getTextIndex();
                int sentenceTextIndex = findSectionStart(pinyin.getParagraphSerialNum(), pinyin.getSectionSerialNum());
                // Entries whose section cannot be found or whose index runs past the text are
                // skipped, not stored.
                if (sentenceTextIndex == -1) continue;
                subEndIndex = sentenceAppIndex + sentenceTextIndex + bodyOffset;
                if (subEndIndex > contentText.length()) {
                    logger.error("setPinYin: subEndIndex:" + subEndIndex + " contentString.length():" + contentText.length());
                    continue;
                }
            }
            PinYinItem item = new PinYinItem(subEndIndex, pinyin.getPronunciationShow());
            pinyins.add(item);
        }
    }

    /**
     * 字体大小
     *
     * @param textSize
     */
    public void setSubTitleSize(float textSize) {
        // Applied only by the next setContent, in sp.
        this.subTitleSize = textSize;
    }

    /**
     * 标题字体大小
     *
     * @param textSize
     */
    public void setTitleSize(float textSize) {
        // Applied only by the next setContent, in sp.
        this.titleSize = textSize;
    }

    /**
     * Removes only the shared highlight span; color and bold spans from updateTextStyles stay.
     */
    public void clearHighlight() {
        Spannable spanString = (Spannable) getText();
        spanString.removeSpan(highlightSpan);
    }
}
