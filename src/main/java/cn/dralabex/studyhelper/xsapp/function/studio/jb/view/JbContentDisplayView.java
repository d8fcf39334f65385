/*
 * Shows a title line, an optional subtitle/author line and body paragraphs in one spannable
 * TextView, and highlights the part being read. setContent joins everything into one string,
 * records where the body starts and where each section starts within the body, and styles the
 * header and body with spans. It must run before updateHighlight, getLineBottom or any mask
 * drawing, because those read the offsets and strings it sets. updateHighlight maps a header part
 * or a paragraph/section number pair to a character range and moves the one highlight span there.
 * onDraw underlines runs of '1' in lineMask, a string parallel to the displayed text.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.jb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.paths.SysConfig;
import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.MainApplication;
import cn.dralabex.studyhelper.xsapp.bean.jb.JbParagraphTextInfo;
import cn.dralabex.studyhelper.xsapp.bean.jb.JbParagraphViewInfo;
import cn.dralabex.studyhelper.xsapp.bean.jb.JbSectionTextInfo;
import cn.dralabex.studyhelper.xsapp.bean.jb.JbSectionViewInfo;
import cn.dralabex.studyhelper.xsapp.function.recite.AuthorPopup;
import cn.dralabex.studyhelper.xsapp.util.ChineseTextUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;
import cn.dralabex.studyhelper.xsapp.util.view.recite.CustomLineHeightSpan;
import cn.dralabex.studyhelper.xsapp.util.view.recite.VerticalSpacingSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * 课文内容展示view
 */
public class JbContentDisplayView extends AppCompatTextView {

    private Context context;

    Logger logger = Logger.getLogger("ContentDisplayView");
    /**
     * Paint for the underlines drawn in onDraw.
     */
    Paint strokePaint = new Paint();
    Paint textPaint = new Paint();

    /**
     * Loaded from SysConfig in initView with a default of 19; only the centring test in setContent
     * reads it.
     */
    int maxCharsPerRow = 0;//每行最大显示字符数

    /**
     * Shows the textInfos passed to setContent when the author span is tapped.
     */
    private AuthorPopup authorClickHandler;

    /**
     * Rebuilt by each setContent call; findSection searches it to map paragraph and section
     * numbers to body offsets.
     */
    List<JbParagraphViewInfo> paragraphs;
    /**
     * Holds exactly the characters set as text, so its indices match the Layout's offsets.
     */
    String contentString;//用于显示的课文内容
    String languageType;//语言类型，"1" 为中文

    /**
     * Matches runs of '1' in lineMask; compiled once in initView.
     */
    Pattern pattern;
    /**
     * One character for each character of contentString, and onDraw underlines the positions
     * holding '1'. Its length must equal contentString's, because onDraw slices it with Layout
     * line offsets.
     */
    StringBuffer lineMask;

    /**
     * Index in contentString of the first body character, just after the header lines; section
     * offsets are relative to it.
     */
    int contentOffset = 0;//正文区域的偏移量
    int alignment;//文本对齐方式，0居左，1居中
    /**
     * Index in contentString where the author name starts; the clickable span begins here.
     */
    int authorStart = 0;//作者信息开始位置
    /**
     * Title plus the leading and trailing newline, so a 4-character title gives 6 and [0,
     * titleLength) is the whole title line.
     */
    int titleLength;//标题信息占控件字符数
    String author = "";

    /**
     * Created once in initView; updateHighlight reuses this single instance.
     */
    private ForegroundColorSpan highlightSpan;//高亮颜色

    public JbContentDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 根据节号查询段落节
     *
     * @param section_num
     * @param sub_section_num
     * @return
     */
    private JbSectionViewInfo findSection(int section_num, int sub_section_num) {
        // Linear search for the first section with a matching number inside a paragraph with a
        // matching number; null if none. If two paragraphs share a number, the later one is also
        // searched when the earlier has no matching section.
        for (int i = 0; i < paragraphs.size(); i++) {
            if (section_num == paragraphs.get(i).getParagraphNum()) {
                List<JbSectionViewInfo> sections = paragraphs.get(i).getSections();
                for (int j = 0; j < sections.size(); j++) {
                    if (sub_section_num == sections.get(j).getSectionNumNum()) {
                        return sections.get(j);
                    }
                }
            }
        }
        return null;
    }

    private void initView(Context c) {

        authorClickHandler = new AuthorPopup(c);

        strokePaint.setColor(Color.BLACK);
        strokePaint.setStrokeWidth(2);

        textPaint.setColor(ContextCompat.getColor(c, R.color.color_7a7a7a));
        textPaint.setTextSize(ScreenUtil.spToPx(19));
        textPaint.setTypeface(MainApplication.getInstance().getBoldTypeface());
        textPaint.setAntiAlias(true);

        context = c;
        paragraphs = new ArrayList<>();
        pattern = Pattern.compile("1+");

        // Read once at construction, so a later config change does not affect an existing view.
        maxCharsPerRow = SysConfig.getInt("KEY_CHINESE_RECITE_ROW_MAX_CHAR_NUM", 19);

        //设置高亮的颜色
        highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_18ad8b));
    }

    /**
     * Returns the alignment chosen by the last setContent: 0 left, 1 centered.
     */
    public int getlineGravity() {
        return alignment;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Layout layout = getLayout();

        // There is no mask before the first successful setContent, so only the plain text is
        // drawn.
        if (lineMask == null) {
            return;
        }

        int lineCount = getLineCount();
        // Widths of one CJK character and one Latin letter in the view's paint, used for the right
        // edge of a run that ends at a line end.
        float zw_w = getPaint().measureText("我");
        float englishLetterSize = getPaint().measureText("a");
        for (int line = 0; line < lineCount; line++) {
            final int lineStartLocation = layout.getLineStart(line);
            final int lineEndLocation = layout.getLineEnd(line);

            // Layout line offsets index lineMask directly, which relies on its length matching the
            // text.
            String lineString = lineMask.subSequence(lineStartLocation, lineEndLocation).toString();

            Rect rect = new Rect();
            getLineBounds(line, rect);

            Matcher matcher = pattern.matcher(lineString);
            // Each run of '1' becomes one underline from its first character to just past its
            // last.
            while (matcher.find()) {
                int start = matcher.start() + lineStartLocation;
                int end = matcher.end() + lineStartLocation;
                float x0 = layout.getPrimaryHorizontal(start);
                float x1 = layout.getPrimaryHorizontal(end);

                // The line's end offset is also the next line's start, so the right edge is built
                // from the last character's position instead.
                if (end == lineEndLocation) {
                    //行尾时以最后一个字符的位置加上字符宽度作为结尾
                    x1 = (ChineseTextUtil.isEnglishLetter(contentString.charAt(end - 1)) ? englishLetterSize : zw_w) + layout.getPrimaryHorizontal(end - 1);
                }
                // rect.left from getLineBounds includes the left padding, moving layout x
                // coordinates into view coordinates.
                x0 = x0 + rect.left;
                x1 = x1 + rect.left;

                // The underline height depends on SDK level, the same split at which setContent
                // adds CustomLineHeightSpan below 28.
                if (Build.VERSION.SDK_INT >= 28) {
                    canvas.drawLine(x0, rect.bottom - 30, x1, rect.bottom - 30, strokePaint);
                } else {
                    canvas.drawLine(x0, rect.bottom, x1, rect.bottom, strokePaint);
                }
            }
        }
    }

    /**
     * 计算指定位置所在行的底部坐标
     *
     * @param contentOffset 正文内的偏移量
     * @param start         额外偏移量
     */
    public int getLineBottom(int contentOffset, int start) {

        // Absolute index in contentString: body offset plus the extra offset plus the header
        // length.
        int _postion = start + contentOffset + this.contentOffset;

        // Offsets past the end of the text are logged and yield 0; an offset equal to the length
        // is still accepted.
        if (_postion > contentString.length()) {
            logger.error("specifiedPostionVisible: _postion:" + _postion + " contentString.length():" + contentString.length());
            return 0;
        }
        Layout layout = getLayout();
        Rect mBounds = new Rect();
        layout.getLineBounds(layout.getLineForOffset(_postion), mBounds);

        // The Layout's line bounds exclude padding, so the top and bottom compound padding are
        // added.
        int lineBottom = mBounds.bottom + getCompoundPaddingTop() + getCompoundPaddingBottom();

        int show_y_offset = lineBottom - getHeight();
        return lineBottom;
    }

    /**
     * 设置内容
     *
     * @param paragraphsp  课文内容
     * @param title        标题
     * @param subtitle     副标题
     * @param author       作者
     * @param textInfos    作者信息，点击作者时展示
     * @param languageType 语言类型
     */
    public void setContent(List<JbParagraphTextInfo> paragraphsp, String title, String subtitle, String author, String textInfos, String languageType) {

        // An empty title or no paragraphs leaves the current text and all state unchanged.
        if (TextUtils.isEmpty(title) || paragraphsp == null || paragraphsp.size() == 0) {
            logger.error("空参数 setContent: title:" + title + " reciteParagraphList:" + paragraphsp);
            return;
        }
        logger.debug("setContent 标题：" + title);

        titleLength = title.length() + 2;

        //拼接副标题与作者
        StringBuffer subtitleAuthor = new StringBuffer();
        if (!TextUtils.isEmpty(subtitle)) {
            // With a subtitle the line reads subtitle·author; without one it holds only the
            // author.
            subtitleAuthor.append(subtitle + "·");
        }
        // E.g. a 4-character title (titleLength 6) and a 3-character subtitle plus '·' give
        // authorStart 10.
        authorStart = titleLength + subtitleAuthor.length();
        this.author = author;
        subtitleAuthor.append(author);

        this.languageType = languageType;

        //拼接要显示的内容
        alignment = 0;//初始化文本对齐方式，居左；后续判断是否改为居中
        StringBuffer buffer = new StringBuffer();
        buffer.append("\n" + title + "\n");
        // The subtitle/author line is added only when it is non-empty; otherwise contentOffset
        // equals titleLength.
        if (!TextUtils.isEmpty(subtitleAuthor)) {
            buffer.append(subtitleAuthor + "\n");
        }
        // Everything appended after this point is body text, and section offsets count from here.
        contentOffset = buffer.length();
        paragraphs.clear();
        // Tracks the body position: each section adds its length and each paragraph adds one for
        // its newline. E.g. sections of 3 and 4 characters, then a new paragraph, give start
        // offsets 0, 3, then 8.
        int offset = 0;
        JbParagraphViewInfo _paragraph;

        for (int i = 0; i < paragraphsp.size(); i++) {
            JbParagraphTextInfo p = paragraphsp.get(i);
            _paragraph = new JbParagraphViewInfo();
            _paragraph.setParagraphNum(p.getParagraphNum());
            _paragraph.setContent(p.getContent());

            List<JbSectionViewInfo> sections = new ArrayList<>();
            JbSectionViewInfo sectionn;
            for (int j = 0; j < p.getSection().size(); j++) {
                JbSectionTextInfo s = p.getSection().get(j);
                sectionn = new JbSectionViewInfo();
                sectionn.setContent(s.getContent());
                sectionn.setSectionNumNum(s.getSectionNum());
                sectionn.setTextStartOffset(offset);
                buffer.append(s.getContent());
                offset += s.getContent().length();
                sections.add(sectionn);
            }
            buffer.append("\n");
            offset += 1;
            _paragraph.setSections(sections);
            paragraphs.add(_paragraph);
        }

        contentString = buffer.toString();
        //生成等长mask字符串，用于绘制
        StringBuffer lineMaskBuffer = new StringBuffer();
        // All '0' means no underlines until characters are set to '1'.
        for (int j = 0; j < buffer.length(); j++) {
            lineMaskBuffer.append("0");
        }
        lineMask = lineMaskBuffer;


        SpannableStringBuilder spannableString = new SpannableStringBuilder(contentString);
        // Title styles cover [0, titleLength), including the surrounding newlines.
        spannableString.setSpan(new ForegroundColorSpan(0xFF332822), 0, titleLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, titleLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, titleLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtil.spToPx(25)), 0, titleLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (!TextUtils.isEmpty(subtitleAuthor)) {
            // Subtitle/author styles run from the end of the title line to the body start.
            spannableString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), titleLength, contentOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtil.spToPx(14)), titleLength, contentOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xFF7A7A7A), titleLength, contentOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new VerticalSpacingSpan(ScreenUtil.dpToPx(10f)), titleLength, contentOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The author becomes tappable only when there is info to show; the span covers the author
        // name from authorStart.
        if (!TextUtils.isEmpty(textInfos)) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (!ViewClickUtil.isFastClick(widget)) {
                        return;
                    }
                    logger.debug("点击查看作者信息");
                    authorClickHandler.show(textInfos, widget);
                }
            };
            spannableString.setSpan(clickableSpan, authorStart, authorStart + JbContentDisplayView.this.author.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is needed for the ClickableSpan to receive taps.
            setMovementMethod(LinkMovementMethod.getInstance());
        }

        //判断文本是否居中
        if (this.languageType.equals("1")) {
            // languageType must be non-null because equals is called on it. For type "1" the body
            // is centered only when every paragraph has the first one's length and none exceeds
            // maxCharsPerRow; e.g. four 7-character lines with the default 19 are centered, while
            // lengths 7, 7, 8 are not.
            logger.debug("setContent 中文类型");

            // The test uses each paragraph's own content string, not the joined section text.
            int firstLineLength = paragraphsp.get(0).getContent().length();//首行文本长度
            logger.debug("setContent 中文首行文本长度：" + firstLineLength);

            boolean equalities = true;
            for (int i = 0; i < paragraphsp.size(); i++) {
                String lineString = paragraphsp.get(i).getContent();
                if (lineString.length() > maxCharsPerRow || lineString.length() != firstLineLength) {
                    equalities = false;
                    break;
                }
            }
            if (equalities) {
                logger.debug("setContent 判断中文每行长度一致，文本居中");
                alignment = 1;
            }
        } else {
            logger.debug("setContent 英文类型");
        }

        //设置文本居中或居左
        if (alignment == 1) {    //居中
            logger.debug("setContent 文本居中");
            // Body spans run from contentOffset to the end of the text, including the final
            // newline.
            spannableString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), contentOffset, contentString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (alignment == 0) {//居左
            logger.debug("setContent 文本居左");
            spannableString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), contentOffset, contentString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (Build.VERSION.SDK_INT < 28) {    //android版本低于9，系统行高方法不生效，采用自定义方法设置行高
            logger.debug("setContent android版本低于9，系统行高方法不生效，采用自定义方法设置行高");
            spannableString.setSpan(new CustomLineHeightSpan(ScreenUtil.dpToPx(20)), contentOffset, contentString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (alignment == 0) {//设置首行缩进
            logger.debug("setContent 文本居左，设置首行缩进");
            // A 30dp first-line indent for each body paragraph, applied only with left alignment.
            spannableString.setSpan(new LeadingMarginSpan.Standard(ScreenUtil.dpToPx(30), 0), contentOffset, contentString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 33 is the value of Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        spannableString.setSpan(new ForegroundColorSpan(0xFF5C4C3E), contentOffset, contentString.length(), 33);// 设置正文部分颜色

        // The SPANNABLE buffer type lets updateHighlight cast getText() to Spannable and add spans
        // later.
        setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    /**
     * 更新高亮
     *
     * @param soundInfoType       音频类型
     * @param paragraphSerialNum: 段落号
     * @param sectionNum          : 小节号
     * @return
     */
    public int updateHighlight(int soundInfoType, int paragraphSerialNum, int sectionNum) {
        logger.debug("updateHighlightTheSpecifiedParagraph soundInfoType:" + soundInfoType + " paragraphSerialNum:" + paragraphSerialNum + " sectionNum:" + sectionNum);
        Spannable sp_playing = (Spannable) getText();
        int start = 0, end = 0, bottomOffset = 0;
        // Type 0 maps to the title line, types 1 and 2 to the subtitle/author line, and type 3 to
        // a body section. Any other type, or a section findSection cannot find, leaves start and
        // end at 0, which collapses the highlight to an empty range and returns 0.
        if (soundInfoType == 0) {
            start = 0;
            end = titleLength;
        } else if (soundInfoType == 1) {
            start = titleLength;
            end = contentOffset;
        } else if (soundInfoType == 2) {
            start = titleLength;
            end = contentOffset;
        } else if (soundInfoType == 3) {

            JbSectionViewInfo section = findSection(paragraphSerialNum, sectionNum);
            if (section != null) {
                start = contentOffset + section.getTextStartOffset();
                end = contentOffset + section.getTextStartOffset() + section.getContent().length();

                // The return value is the bottom of the line holding the section's first
                // character; every other case returns 0.
                bottomOffset = getLineBottom(section.getTextStartOffset(), 0);
            }
        }

        // setSpan with an already attached span moves it, so the earlier highlight is cleared.
        sp_playing.setSpan(highlightSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return bottomOffset;
    }

}
