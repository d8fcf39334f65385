/*
 * Drives a step-by-step onboarding overlay on a PDF reader. It dims the screen except around the
 * square annotations of one page and adds arrows, hint images, menus and tap targets into a
 * FrameLayout the caller passes in. One path starts at showAnnotationGuide and moves through
 * showLongPressGuide, showHighlightGuide and showTapGuide to showConfirmGuide, driven by a long
 * press, menu callbacks and a click. The other path starts at showAnnotationOverlay and reaches
 * showSkipGuide after one click. Each step after the first clears the layout and rebuilds it from
 * the same list of highlight rectangles, which is filled once, 800 ms after the path starts. init
 * must run first, because the chosen annotation group, the reader, the context and the screen size
 * are shared fields that every step reads.
 */
package app.lanrevia.annotation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.aliyunlog.AliyunLogReporter;
import app.prefs.UserPrefs;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.SddAnnotion;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.SddPage;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.statusbar.StatusBarUtil;

import com.bumptech.glide.Glide;
import com.bririzo.core.annotation.CPDFSquareAnnotation;
import com.bririzo.core.page.CPDFPage;
import com.bririzo.ui.reader.CPDFPageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Keeps all of its state in these package-private fields, so one instance serves the single reader
 * and host given to init. The show methods read host, reader, context and the screen size, which
 * are set only in init.
 */
public class LanreviaGuideManager {

    Logger logger = Logger.getLogger( LanreviaGuideManager.class.getSimpleName() );

    /**
     * Added to the top and bottom of every highlight rectangle, on top of the page view's own top.
     * This moves page-view coordinates 52 dp further down into overlay coordinates.
     */
    int toolbarOffset = ScreenUtil.dpToPx(52);
    LanreviaReaderView reader;
    LanreviaManager host;
    Context context;
    /**
     * The annotation group the guide points at: a page index plus a list of square annotations.
     * Its show flag is turned off while steps run and back on by dismiss and
     * restoreSelectionGuide, and each change is followed by refreshPages.
     */
    SddAnnotion currentAnnotation;
    /**
     * Pixel size from the display metrics, read once in init and not refreshed afterwards. Used to
     * centre, clamp and place the overlay views.
     */
    int screenWidth;
    int screenHeight;

    /**
     * Free space, in pixels, needed below the last highlight rectangle before the arrow and hint
     * go under it. bottomSpaceLarge is used by showAnnotationOverlay and bottomSpaceSmall by
     * showAnnotationGuide. topSpaceLarge is used by showLongPressGuide: if the last rectangle's
     * top is at or above it, the hint goes below.
     */
    int bottomSpaceLarge = ScreenUtil.dpToPx(117);
    int bottomSpaceSmall = ScreenUtil.dpToPx(92);
    int topSpaceLarge = ScreenUtil.dpToPx(138);

    /**
     * Same values as bottomSpaceSmall and topSpaceLarge, but read by different steps:
     * bottomSpaceMedium by showHighlightGuide and topSpaceMedium by showTapGuide.
     */
    int bottomSpaceMedium = ScreenUtil.dpToPx(92);
    int topSpaceMedium = ScreenUtil.dpToPx(138);

    /**
     * Must be called before either entry method. It returns true on every path. If no page has an
     * annotation group, currentAnnotation keeps its previous value, which is null on the first
     * call, and the show methods check for that.
     */
    public boolean init(Context context, LanreviaManager host, LanreviaReaderView reader) {

        this.context = context;
        this.host = host;
        this.reader = reader;
        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = this.context.getResources().getDisplayMetrics().heightPixels;

        // take the first annotation of the first page that has any
        for (SddPage page : host.getPdfContent().getSddPageList()) {
            Iterator<SddAnnotion> iterator = page.getSddannotionList().iterator();
            if (iterator.hasNext()) {
                currentAnnotation = iterator.next();
                break;
            }
        }

        return true;
    }

    /**
     * How far above the anchor rectangle's top the 96×44 dp action menu starts in showTapGuide and
     * showLongPressGuide.
     */
    int anchorOffset = ScreenUtil.dpToPx(50);

    /**
     * Entry to the long-press path. It rescans for the first group instead of relying on init's
     * choice, then tints the status bar, adds an empty mask at once and scrolls the reader to the
     * group's page. Highlights, tap targets and hints are filled in 800 ms later. suspend adds a
     * close button and is passed on to the long-press, highlight and tap steps.
     */
    public void showAnnotationGuide(FrameLayout layout,boolean suspend) {

        // take the first annotation of the first page that has any
        for (SddPage page : host.getPdfContent().getSddPageList()) {
            Iterator<SddAnnotion> iterator = page.getSddannotionList().iterator();
            if (iterator.hasNext()) {
                currentAnnotation = iterator.next();
                break;
            }
        }

        // A null group means no page had an entry, and an empty list gives nothing to highlight.
        // annotationList.get(0) below needs at least one element.
        if (currentAnnotation == null) {
            logger.error("没有挖空，不干活");
            return;
        }
        if (currentAnnotation.getAnnotationList().size() == 0) {
            logger.error("没有挖空，不干活");
            return;
        }
        // Colours the status bar only on API 21 or later. The cast to Activity throws
        // ClassCastException if context is not an Activity.
        int systemVersion = android.os.Build.VERSION.SDK_INT;
        if(systemVersion >= 21) {
            StatusBarUtil.applyColor((Activity) context,context.getResources().getColor(R.color.color_808080));
        }
        // The mask joins the layout before the delay and without rectangles. They are supplied
        // inside the Runnable once the page position is known.
        final LanreviaMaskView maskView = new LanreviaMaskView(layout.getContext());
        ViewGroup.LayoutParams _param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        maskView.setLayoutParams(_param);
        layout.addView(maskView);
        layout.setVisibility(View.VISIBLE);

        if (suspend) {

            ImageView closeImage = new ImageView(layout.getContext());
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second argument tags which step's close button was used: "1" here, "2"
                    // in the long-press step, "3" in the highlight step, "4" in the tap step.
                    AliyunLogReporter.getInstance().reportEvent("BXS306", "1");
                    dismiss(layout);
                }
            });
            closeImage.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.dpToPx(32), ScreenUtil.dpToPx(32)));
            closeImage.setImageResource(R.mipmap.ic_lanrevia_close_hint);
            // A 32 dp square placed 20 dp from the right edge and 4 dp from the top.
            closeImage.setX(screenWidth - ScreenUtil.dpToPx(32+20));
            closeImage.setY(ScreenUtil.dpToPx(4));
            layout.addView(closeImage);

        }

        // Final because the Runnable fills it. The same list object is then handed unchanged to
        // every later step of this path.
        final ArrayList<RectF> highlightRects = new ArrayList<>();
        final List<CPDFSquareAnnotation> annotationList = currentAnnotation.getAnnotationList();
        final int pageIndex = currentAnnotation.getPageIndex();
        final CPDFPage page1 = reader.getPDFDocument().pageAtIndex(pageIndex);
        final RectF pageSize = reader.getPageSize(pageIndex);
        RectF anchorRect = new RectF();
        // Only the first square annotation decides the scroll target. Its page rectangle is
        // converted to page-view pixels under the reader's crop mode.
        CPDFSquareAnnotation annotation = annotationList.get(0);
        RectF sectionRect = annotation.getRect();
        RectF rect = page1.convertRectFromPage(reader.isCropMode(), pageSize.width(), pageSize.height(), sectionRect);
        // On the last page, with the rectangle's top below a third of the screen, the reader only
        // shows the page. Otherwise it passes an offset of rect.top - screenHeight/3, where
        // screenHeight/3 is integer division. With screenHeight 2100 and rect.top 1000 that offset
        // is 1000 - 700 = 300.
        if(pageIndex == currentAnnotation.getDocument().getPageCount() -1 && rect.top > (screenHeight/3)) {
            reader.setDisplayPageIndex(pageIndex);
        }else {
            reader.setDisplayPageIndex(pageIndex, new Point(0, (int) (rect.top - screenHeight/3)));
        }
        // Hides the group and redraws before the delay. dismiss or restoreSelectionGuide later
        // sets the flag back to true.
        currentAnnotation.setShow(false);
        reader.refreshPages();
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one.
        Handler handler = new Handler();

        // wait for the page to be laid out before reading its position
        handler.postDelayed(new Runnable() {
            public void run() {
                // The page view's left and top turn each converted rectangle into positions
                // relative to the page views' parent.
                final CPDFPageView view = reader.findPageView(pageIndex);
                int y = view.getTop();
                int x = view.getLeft();
                RectF anchorRect = new RectF(), selectionRect = new RectF();
                ArrayList<RectF> selections = new ArrayList<>();
                for (CPDFSquareAnnotation annotation : annotationList) {
                    RectF rect = annotation.getRect();
                    RectF selection = page1.convertRectFromPage(reader.isCropMode(), pageSize.width(), pageSize.height(), rect);
                    // Each rectangle grows by 6 dp on every side, moves right by the view's left
                    // and moves down by its top plus toolbarOffset. With 6 dp = 18 px,
                    // toolbarOffset = 156 px, a view at (0, 400) and a selection of (100, 200,
                    // 300, 260), the result is (82, 738, 318, 834).
                    selectionRect = new RectF(selection.left - ScreenUtil.dpToPx(6) + x, selection.top - ScreenUtil.dpToPx(6) + toolbarOffset + y, selection.right + ScreenUtil.dpToPx(6) + x, selection.bottom + ScreenUtil.dpToPx(6) + toolbarOffset + y);
                    // anchorRect starts empty with width 0, so it takes the first padded rectangle
                    // of nonzero width and then keeps it. selectionRect is replaced on each pass
                    // and ends as the last one. anchorRect is the same object as its list entry.
                    if (anchorRect.width() == 0) {
                        anchorRect = selectionRect;
                    }
                    highlightRects.add(selectionRect);
                    // Keeps the unpadded page-view rectangles. A long press hands them to the page
                    // view's selection helper.
                    selections.add(selection);
                }

                // Passes true here, as showHighlightGuide does, while the later steps and
                // showAnnotationOverlay pass false.
                maskView.setHighlightRects(highlightRects, true, screenWidth, screenHeight);
                // anchorRect and selectionRect are reassigned in the loop, so they are not
                // effectively final and must be copied before the listener can capture them.
                final RectF longPressAnchor = anchorRect;
                final RectF longPressSelection = selectionRect;
                // One transparent target per highlight, with the same size and position, added
                // over the mask. A long press on any target opens the same next step with the same
                // anchor and last rectangle. Returning true consumes the long press.
                for (RectF rectF : highlightRects) {
                    View clickArea = new View(layout.getContext());
                    clickArea.setBackgroundResource(R.color.transparent);
                    clickArea.setLayoutParams(new ViewGroup.LayoutParams((int) rectF.width(), (int) rectF.height()));
                    clickArea.setX(rectF.left);
                    clickArea.setY(rectF.top);
                    clickArea.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            view.getSelectionHelper().setSelections(selections);
                            view.invalidate();
                            showLongPressGuide(layout, highlightRects, longPressAnchor, longPressSelection, view, suspend);
                            return true;
                        }
                    });
                    layout.addView(clickArea);
                }

                // Arrow and hint go below the last rectangle only when more than bottomSpaceSmall
                // pixels remain under it. With screenHeight 2000, a bottom of 1800 and a threshold
                // of 276 px, 200 is not greater, so they go above the anchor instead.
                boolean bottom = false;
                if ((screenHeight - selectionRect.bottom) > bottomSpaceSmall) {
                    bottom = true;
                }
                ImageView indicator = new ImageView(layout.getContext());
                indicator.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.dpToPx(19), ScreenUtil.dpToPx(30)));
                if (bottom) {
                    // Glide loads an animated GIF resource into the 19×30 dp arrow. Its left edge
                    // sits at the rectangle's horizontal centre, 10 dp below the last rectangle or
                    // 40 dp above the anchor.
                    Glide.with(context).asGif().load(R.drawable.bg_lanrevia_guide_up).into(indicator);
                    indicator.setX(selectionRect.centerX());
                    indicator.setY(selectionRect.bottom + ScreenUtil.dpToPx(10));
                } else {
                    Glide.with(context).asGif().load(R.drawable.bg_lanrevia_guide_down).into(indicator);
                    indicator.setX(anchorRect.centerX());
                    indicator.setY(anchorRect.top - ScreenUtil.dpToPx(40));
                }
                layout.addView(indicator);

                ImageView guideImage = new ImageView(layout.getContext());
                guideImage.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.dpToPx(106), ScreenUtil.dpToPx(54)));
                guideImage.setImageResource(R.mipmap.bg_lanrevia_guide_2_1);
                // leftValue is the largest x allowed and rightValue the smallest. Together they
                // keep the 106 dp image 18 dp from the left and at least 110 dp from the right.
                // With screenWidth 1080 and leftOffset 648 px, leftValue is 432, so x 700 becomes
                // 432 and x 20 with an 18 dp bound of 54 px becomes 54.
                int leftOffset = ScreenUtil.dpToPx(216);
                int rightOffset = ScreenUtil.dpToPx(18);
                int leftValue = screenWidth - leftOffset;
                int rightValue = rightOffset;
                float value;
                // Below the rectangles, x follows the last rectangle and the image sits 40 dp
                // under it. Above them, x follows the anchor and the image sits 94 dp above the
                // last rectangle's top.
                if(bottom) {
                    value = selectionRect.left;
                    guideImage.setY(selectionRect.bottom + ScreenUtil.dpToPx(40));
                }else {
                    value = anchorRect.left;
                    guideImage.setY(selectionRect.top - ScreenUtil.dpToPx(94));
                }
                if(value < rightValue) {
                    value = rightValue;
                }
                if(value > leftValue) {
                    value = leftValue;
                }
                guideImage.setX(value);
                layout.addView(guideImage);

            }
        }, 800);
    }

    /**
     * Reached through the menu callback in showTapGuide. restoreSelectionGuide had turned the
     * group's flag on again, so this turns it off and redraws before the final confirm step.
     */
    private void onHintTapped(FrameLayout layout, List<RectF> highlightRects, View view) {
        currentAnnotation.setShow(false);
        reader.refreshPages();
        showConfirmGuide(layout, highlightRects);
    }

    /**
     * Undoes the long-press step. It clears the selections the long press set, shows the group
     * again and redraws that page view, then rebuilds the overlay as the highlight step with the
     * same rectangles.
     */
    private void restoreSelectionGuide(CPDFPageView view, FrameLayout layout, List<RectF> highlightRects, RectF anchorRect, RectF selectionRect, boolean suspend, View hintView) {
        view.cancelSelections();
        currentAnnotation.setShow(true);
        view.invalidate();
        showHighlightGuide(layout, highlightRects, anchorRect, selectionRect, suspend);
    }

    /**
     * Clears the layout and rebuilds the overlay from positions computed earlier, which are not
     * recalculated here. Its targets react to a normal click, not a long press, and lead to
     * showTapGuide.
     */
    private void showHighlightGuide(FrameLayout layout, List<RectF> highlightRects, RectF anchorRect, RectF selectionRect, boolean suspend) {
        layout.removeAllViews();
        final LanreviaMaskView maskView = new LanreviaMaskView(layout.getContext());
        ViewGroup.LayoutParams _param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        maskView.setLayoutParams(_param);
        maskView.setHighlightRects(highlightRects, true, screenWidth, screenHeight);
        layout.addView(maskView);

        if (suspend) {

            ImageView closeImage = new ImageView(layout.getContext());
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AliyunLogReporter.getInstance().reportEvent("BXS306", "3");
                    dismiss(layout);
                }
            });
            closeImage.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.dpToPx(32), ScreenUtil.dpToPx(32)));
            closeImage.setImageResource(R.mipmap.ic_lanrevia_close_hint);
            closeImage.setX(screenWidth - ScreenUtil.dpToPx(32+20));
            closeImage.setY(ScreenUtil.dpToPx(4));
            layout.addView(closeImage);

        }


        for (RectF rectF : highlightRects) {
            View clickArea = new View(layout.getContext());
            clickArea.setBackgroundResource(R.color.transparent);
            clickArea.setLayoutParams(new ViewGroup.LayoutParams((int) rectF.width(), (int) rectF.height()));
            clickArea.setX(rectF.left);
            clickArea.setY(rectF.top);
            clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTapGuide(layout, highlightRects, anchorRect, selectionRect, suspend);
                }
            });
            layout.addView(clickArea);
        }

        boolean bottom = false;
        // Same below-or-above rule as the first step, using bottomSpaceMedium, which has the same
        // value.
        if ((screenHeight - selectionRect.bottom) > bottomSpaceMedium) {
            bottom = true;
        }
        ImageView indicator = new ImageView(layout.getContext());
        indicator.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.dpToPx(19), ScreenUtil.dpToPx(30)));
        if (bottom) {
            Glide.with(context).asGif().load(R.drawable.bg_lanrevia_guide_up).into(indicator);
            indicator.setX(selectionRect.centerX());
            indicator.setY(selectionRect.bottom + ScreenUtil.dpToPx(10));
        } else {
            Glide.with(context).asGif().load(R.drawable.bg_lanrevia_guide_down).into(indicator);
            indicator.setX(anchorRect.centerX());
            indicator.setY(anchorRect.top - ScreenUtil.dpToPx(40));
        }
        layout.addView(indicator);

        ImageView guideImage = new ImageView(layout.getContext());
        guideImage.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.dpToPx(106), ScreenUtil.dpToPx(54)));
        guideImage.setImageResource(R.mipmap.bg_lanrevia_guide_2_3);
        // An upper bound of screenWidth - 126 dp leaves at least 20 dp to the right of the 106 dp
        // image.
        int leftOffset = ScreenUtil.dpToPx(108 + 18);
        int rightOffset = ScreenUtil.dpToPx(18);
        int leftValue = screenWidth - leftOffset;
        int rightValue = rightOffset;
        float value;
        if(bottom) {
            value = selectionRect.left;
            guideImage.setY(selectionRect.bottom + ScreenUtil.dpToPx(40));
        }else {
            value = anchorRect.left;
            guideImage.setY(selectionRect.top - ScreenUtil.dpToPx(94));
        }
        if(value < rightValue) {
            value = rightValue;
        }
        if(value > leftValue) {
            value = leftValue;
        }
        guideImage.setX(value);
        layout.addView(guideImage);
    }

    /**
     * Final step of the long-press path. It has no close button and no targets on the highlights.
     * It shows a centred 279×131 dp image with a transparent 279×56 dp button placed 16 dp in and
     * 80 dp down inside it. With screenWidth 1080 and 837 px of width, x = 243 / 2 = 121 in
     * integer division.
     */
    private void showConfirmGuide(FrameLayout layout, List<RectF> highlightRects) {
        layout.removeAllViews();
        LanreviaMaskView maskView = new LanreviaMaskView(layout.getContext());
        ViewGroup.LayoutParams _param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        maskView.setLayoutParams(_param);
        maskView.setHighlightRects(highlightRects, false, screenWidth, screenHeight);
        layout.addView(maskView);

        ImageView imageView = new ImageView(layout.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.dpToPx(279), ScreenUtil.dpToPx(131)));
        imageView.setImageResource(R.mipmap.bg_lanrevia_guide_2_5);
        int x = (screenWidth - ScreenUtil.dpToPx(279)) / 2;
        int y = (screenHeight - ScreenUtil.dpToPx(131)) / 2;
        imageView.setX(x);
        imageView.setY(y);
        layout.addView(imageView);

        View buttonView = new View(layout.getContext());
        buttonView.setBackgroundResource(R.color.transparent);
        buttonView.setLayoutParams(new ViewGroup.LayoutParams((ScreenUtil.dpToPx(279) ), ScreenUtil.dpToPx(56)));
        buttonView.setX(x + ScreenUtil.dpToPx(16));
        buttonView.setY(y + ScreenUtil.dpToPx(80));
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS305", "");
                // Records the preference before closing. The close buttons go straight to dismiss
                // and leave this preference unchanged.
                UserPrefs.setShowCustomLanreviaGuide(true);
                dismiss(layout);
            }
        });
        layout.addView(buttonView);
    }

    /**
     * Shared close path. It sets the status bar white on API 21+, removes every overlay view,
     * turns the group's flag back on with a refresh, and hides the layout.
     */
    private void dismiss(FrameLayout layout) {
        int systemVersion = android.os.Build.VERSION.SDK_INT;
        if(systemVersion >= 21) {
            StatusBarUtil.applyColor((Activity) context,context.getResources().getColor(R.color.color_ffffff));
        }
        layout.removeAllViews();
        currentAnnotation.setShow(true);
        reader.refreshPages();
        layout.setVisibility(View.GONE);
    }

    /**
     * bottom is chosen from the top of the last rectangle. If it is at or above topSpaceMedium
     * there is no room for the menu and hint above, so the hint goes below. The menu box starts at
     * the anchor's left and 50 dp above its top. With the anchor at (82, 738) and 50 dp = 150 px,
     * the menu starts at (82, 588).
     */
    private void showTapGuide(FrameLayout layout, List<RectF> highlightRects, RectF anchorRect, RectF selectionRect, boolean suspend) {
        layout.removeAllViews();

        boolean bottom = false;
        if (selectionRect.top <= topSpaceMedium) {
            bottom = true;
        }

        float menuX = anchorRect.left;
        float menuY = anchorRect.top - anchorOffset;

        RectF menuRect = new RectF(menuX, menuY, menuX + ScreenUtil.dpToPx(96), anchorRect.top + ScreenUtil.dpToPx(44) - anchorOffset);

        final LanreviaMaskView maskView = new LanreviaMaskView(layout.getContext());
        ViewGroup.LayoutParams _param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        maskView.setLayoutParams(_param);
        maskView.setHighlightRects(highlightRects, false, screenWidth, screenHeight);
        layout.addView(maskView);

        if (suspend) {

            ImageView closeImage = new ImageView(layout.getContext());
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AliyunLogReporter.getInstance().reportEvent("BXS306", "4");
                    dismiss(layout);
                }
            });
            closeImage.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.dpToPx(32), ScreenUtil.dpToPx(32)));
            closeImage.setImageResource(R.mipmap.ic_lanrevia_close_hint);
            closeImage.setX(screenWidth - ScreenUtil.dpToPx(32+20));
            closeImage.setY(ScreenUtil.dpToPx(4));
            layout.addView(closeImage);

        }

        LanreviaMenuView menu = new LanreviaMenuView(layout.getContext());
        menu.bindRemoveBlank(view -> {
                onHintTapped(layout, highlightRects, view);
            }
        );
        menu.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only the right edge is clamped: x is at most screenWidth - 96 dp, so the 96 dp wide menu
        // stays on screen horizontally.
        float _x = menuRect.left;
        float _xMax = screenWidth - ScreenUtil.dpToPx(96);
        if (_x > _xMax) {
            _x = _xMax;
        }
        menu.setX(_x);
        menu.setY(menuRect.top);
        layout.addView(menu);

        ImageView indicator = new ImageView(layout.getContext());
        indicator.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.dpToPx(19), ScreenUtil.dpToPx(30)));
        // Above the rectangles the arrow starts 84 dp over the anchor's top. It spans -84 to -54
        // dp, which clears the menu band from -50 to -6 dp.
        if (bottom) {
            Glide.with(context).asGif().load(R.drawable.bg_lanrevia_guide_up).into(indicator);
            indicator.setX(selectionRect.centerX());
            indicator.setY(selectionRect.bottom + ScreenUtil.dpToPx(10));
        } else {
            Glide.with(context).asGif().load(R.drawable.bg_lanrevia_guide_down).into(indicator);
            indicator.setX(anchorRect.centerX());
            indicator.setY(anchorRect.top - ScreenUtil.dpToPx(84));
        }
        layout.addView(indicator);

        ImageView guideImage = new ImageView(layout.getContext());
        guideImage.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.dpToPx(189), ScreenUtil.dpToPx(54)));
        guideImage.setImageResource(R.mipmap.bg_lanrevia_guide_2_4);
        // An upper bound of 207 dp minus the 189 dp image width leaves 18 dp on the right,
        // matching the 18 dp left bound.
        int leftOffset = ScreenUtil.dpToPx(207);
        int rightOffset = ScreenUtil.dpToPx(18);
        int leftValue = screenWidth - leftOffset;
        int rightValue = rightOffset;
        float value;
        if(bottom) {
            value = selectionRect.left;
            guideImage.setY(selectionRect.bottom + ScreenUtil.dpToPx(40));
        }else {
            value = anchorRect.left;
            // Above the rectangles the image sits 138 dp over the last rectangle's top, clearing
            // both the arrow and the menu.
            guideImage.setY(selectionRect.top - ScreenUtil.dpToPx(138));
        }
        if(value < rightValue) {
            value = rightValue;
        }
        if(value > leftValue) {
            value = leftValue;
        }
        guideImage.setX(value);
        layout.addView(guideImage);
    }

    /**
     * Opened by a long press on any target of the first step, after the page view has received the
     * selections. Its menu callback, bound with bindBlank, goes back to the highlight step through
     * restoreSelectionGuide.
     */
    final void showLongPressGuide(FrameLayout layout, List<RectF> highlightRects, RectF anchorRect, RectF selectionRect, CPDFPageView view, boolean suspend) {
        layout.removeAllViews();

        boolean bottom = false;
        if (selectionRect.top <= topSpaceLarge) {
            bottom = true;
        }

        float menuX = anchorRect.left;
        float menuY = anchorRect.top - anchorOffset;

        RectF menuRect = new RectF(menuX, menuY, menuX + ScreenUtil.dpToPx(96), anchorRect.top + ScreenUtil.dpToPx(44) - anchorOffset);

        final LanreviaMaskView maskView = new LanreviaMaskView(layout.getContext());
        ViewGroup.LayoutParams _param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        maskView.setLayoutParams(_param);
        maskView.setHighlightRects(highlightRects, false, screenWidth, screenHeight);
        layout.addView(maskView);

        if (suspend) {
            ImageView closeImage = new ImageView(layout.getContext());
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AliyunLogReporter.getInstance().reportEvent("BXS306", "2");
                    dismiss(layout);
                }
            });
            closeImage.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.dpToPx(32), ScreenUtil.dpToPx(32)));
            closeImage.setImageResource(R.mipmap.ic_lanrevia_close_hint);
            closeImage.setX(screenWidth - ScreenUtil.dpToPx(32+20));
            closeImage.setY(ScreenUtil.dpToPx(4));
            layout.addView(closeImage);
        }

        LanreviaMenuView menu = new LanreviaMenuView(layout.getContext());
        menu.bindBlank(view1 -> {
                restoreSelectionGuide(view, layout, highlightRects, anchorRect, selectionRect, suspend, view1);
            }
        );
        menu.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        float _x = menuRect.left;
        float _xMax = screenWidth - ScreenUtil.dpToPx(96);
        if (_x > _xMax) {
            _x = _xMax;
        }
        menu.setX(_x);
        menu.setY(menuRect.top);
        layout.addView(menu);

        ImageView indicator = new ImageView(layout.getContext());
        indicator.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.dpToPx(19), ScreenUtil.dpToPx(30)));
        if (bottom) {
            Glide.with(context).asGif().load(R.drawable.bg_lanrevia_guide_up).into(indicator);
            indicator.setX(selectionRect.centerX());
            indicator.setY(selectionRect.bottom + ScreenUtil.dpToPx(10));
        } else {
            Glide.with(context).asGif().load(R.drawable.bg_lanrevia_guide_down).into(indicator);
            indicator.setX(anchorRect.centerX());
            indicator.setY(anchorRect.top - ScreenUtil.dpToPx(84));
        }
        layout.addView(indicator);

        ImageView guideImage = new ImageView(layout.getContext());
        guideImage.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.dpToPx(155), ScreenUtil.dpToPx(54)));
        guideImage.setImageResource(R.mipmap.bg_lanrevia_guide_2_2);
        // An upper bound of 173 dp minus the 155 dp image leaves 18 dp on the right.
        int leftOffset = ScreenUtil.dpToPx(173);
        int rightOffset = ScreenUtil.dpToPx(18);
        int leftValue = screenWidth - leftOffset;
        int rightValue = rightOffset;
        float value;
        if(bottom) {
            value = selectionRect.left;
            guideImage.setY(selectionRect.bottom + ScreenUtil.dpToPx(40));
        }else {
            // menuRect.left equals anchorRect.left, so this matches the other steps. It is not the
            // menu's clamped x.
            value = menuRect.left;
            guideImage.setY(selectionRect.top - ScreenUtil.dpToPx(138));
        }
        if(value < rightValue) {
            value = rightValue;
        }
        if(value > leftValue) {
            value = leftValue;
        }
        guideImage.setX(value);
        layout.addView(guideImage);
    }

    /**
     * Final step of the overlay path, with no close button and no targets on the highlights. Its
     * button reports, stores setShowLanreviaGuide(true), then empties and hides the layout and
     * sets the status bar white itself.
     */
    final void showSkipGuide(FrameLayout layout, List<RectF> highlightRects) {
        layout.removeAllViews();
        LanreviaMaskView maskView = new LanreviaMaskView(layout.getContext());
        ViewGroup.LayoutParams _param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        maskView.setLayoutParams(_param);
        maskView.setHighlightRects(highlightRects, false, screenWidth, screenHeight);
        layout.addView(maskView);

        ImageView imageView = new ImageView(layout.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.dpToPx(277), ScreenUtil.dpToPx(129)));
        imageView.setImageResource(R.mipmap.bg_lanrevia_guide_1_2);
        // x and y centre a 279×131 dp box. The button offsets are added to this corner.
        int x = (screenWidth - ScreenUtil.dpToPx(279)) / 2;
        int y = (screenHeight - ScreenUtil.dpToPx(131)) / 2;
        imageView.setX(x);
        imageView.setY(y);
        layout.addView(imageView);

        View buttonView = new View(layout.getContext());
        buttonView.setBackgroundResource(R.color.transparent);
        buttonView.setLayoutParams(new ViewGroup.LayoutParams((ScreenUtil.dpToPx(277) ), ScreenUtil.dpToPx(56)));
        buttonView.setX(x + ScreenUtil.dpToPx(16));
        buttonView.setY(y + ScreenUtil.dpToPx(80));
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS297", "");
                UserPrefs.setShowLanreviaGuide(true);
                layout.removeAllViews();
                layout.setVisibility(View.GONE);
                int systemVersion = android.os.Build.VERSION.SDK_INT;
                if(systemVersion >= 21) {
                    StatusBarUtil.applyColor((Activity) context,context.getResources().getColor(R.color.color_ffffff));
                }
            }
        });
        layout.addView(buttonView);
    }

    /**
     * Entry to the short path. It does not rescan, so it uses the group chosen by init or by an
     * earlier showAnnotationGuide call, and it has no close button. It uses the same scroll and
     * 800 ms delay, but the group's flag is turned off only when a target is clicked.
     */
    public void showAnnotationOverlay(FrameLayout layout) {
        if (currentAnnotation == null) {
            logger.error("没有挖空，不干活");
            return;
        }
        if (currentAnnotation.getAnnotationList().size() == 0) {
            logger.error("没有挖空，不干活");
            return;
        }
        int systemVersion = android.os.Build.VERSION.SDK_INT;
        if(systemVersion >= 21) {
            StatusBarUtil.applyColor((Activity) context,context.getResources().getColor(R.color.color_808080));
        }
        final LanreviaMaskView maskView = new LanreviaMaskView(layout.getContext());
        ViewGroup.LayoutParams _param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        maskView.setLayoutParams(_param);
        layout.addView(maskView);
        layout.setVisibility(View.VISIBLE);

        final ArrayList<RectF> highlightRects = new ArrayList<>();
        final List<CPDFSquareAnnotation> annotationList = currentAnnotation.getAnnotationList();
        final int pageIndex = currentAnnotation.getPageIndex();
        final CPDFPage page1 = reader.getPDFDocument().pageAtIndex(pageIndex);
        final RectF pageSize = reader.getPageSize(pageIndex);
        RectF anchorRect = new RectF();
        CPDFSquareAnnotation annotation = annotationList.get(0);
        RectF sectionRect = annotation.getRect();
        RectF rect = page1.convertRectFromPage(reader.isCropMode(), pageSize.width(), pageSize.height(), sectionRect);
        if(pageIndex == currentAnnotation.getDocument().getPageCount() -1 && rect.top > (screenHeight/3)) {
            reader.setDisplayPageIndex(pageIndex);
        }else {
            reader.setDisplayPageIndex(pageIndex, new Point(0, (int) (rect.top - screenHeight/3)));
        }

        Handler handler = new Handler();
        // wait for the page to be laid out before reading its position
        handler.postDelayed(new Runnable() {
            public void run() {
                // Only the page view's left and top are read here, so it is held as a plain
                // ViewGroup.
                final ViewGroup view = reader.findPageView(pageIndex);
                int y = view.getTop();
                int x = view.getLeft();
                RectF anchorRect = new RectF(), selectionRect = new RectF();
                for (CPDFSquareAnnotation annotation : annotationList) {
                    RectF rect = annotation.getRect();
                    RectF selection = page1.convertRectFromPage(reader.isCropMode(), pageSize.width(), pageSize.height(), rect);
                    // Same 6 dp padding and offset as in showAnnotationGuide. No unpadded
                    // selections are kept, because this path has no long-press step.
                    selectionRect = new RectF(selection.left - ScreenUtil.dpToPx(6) + x, selection.top - ScreenUtil.dpToPx(6) + toolbarOffset + y, selection.right + ScreenUtil.dpToPx(6) + x, selection.bottom + ScreenUtil.dpToPx(6) + toolbarOffset + y);
                    if (anchorRect.width() == 0) {
                        anchorRect = selectionRect;
                    }
                    highlightRects.add(selectionRect);
                }

                maskView.setHighlightRects(highlightRects, false, screenWidth, screenHeight);

                for (RectF rectF : highlightRects) {
                    View clickArea = new View(layout.getContext());
                    clickArea.setBackgroundResource(R.color.transparent);
                    clickArea.setLayoutParams(new ViewGroup.LayoutParams((int) rectF.width(), (int) rectF.height()));
                    clickArea.setX(rectF.left);
                    clickArea.setY(rectF.top);
                    clickArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A click hides the group, redraws, and jumps straight to the last
                            // step of this path.
                            currentAnnotation.setShow(false);
                            reader.refreshPages();
                            showSkipGuide(layout, highlightRects);
                        }
                    });
                    layout.addView(clickArea);
                }

                boolean bottom = false;
                // Uses bottomSpaceLarge (117 dp), so this path needs more free space below before
                // placing the hint there.
                if ((screenHeight - selectionRect.bottom) > bottomSpaceLarge) {
                    bottom = true;
                }
                ImageView indicator = new ImageView(layout.getContext());
                indicator.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.dpToPx(19), ScreenUtil.dpToPx(30)));
                if (bottom) {
                    Glide.with(context).asGif().load(R.drawable.bg_lanrevia_guide_up).into(indicator);
                    indicator.setX(selectionRect.centerX());
                    indicator.setY(selectionRect.bottom + ScreenUtil.dpToPx(10));
                } else {
                    Glide.with(context).asGif().load(R.drawable.bg_lanrevia_guide_down).into(indicator);
                    indicator.setX(anchorRect.centerX());
                    indicator.setY(anchorRect.top - ScreenUtil.dpToPx(40));
                }
                layout.addView(indicator);

                ImageView guideImage = new ImageView(layout.getContext());
                guideImage.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.dpToPx(106), ScreenUtil.dpToPx(54)));
                guideImage.setImageResource(R.mipmap.bg_lanrevia_guide_1_1);
                // An upper bound of 124 dp minus the 106 dp image leaves 18 dp on the right.
                int leftOffset = ScreenUtil.dpToPx(124);
                int rightOffset = ScreenUtil.dpToPx(18);
                int leftValue = screenWidth - leftOffset;
                int rightValue = rightOffset;
                float value;
                if(bottom) {
                    value = selectionRect.left;
                    guideImage.setY(selectionRect.bottom + ScreenUtil.dpToPx(40));
                }else {
                    value = anchorRect.left;
                    guideImage.setY(selectionRect.top - ScreenUtil.dpToPx(94));
                }
                if(value < rightValue) {
                    value = rightValue;
                }
                if(value > leftValue) {
                    value = leftValue;
                }
                guideImage.setX(value);
                layout.addView(guideImage);
            }
        }, 800);

    }

    /**
     * Public route back to the highlight step for callers outside this class. It takes the same
     * arguments as restoreSelectionGuide.
     */
    public void restoreGuide(CPDFPageView view, FrameLayout layout, List<RectF> highlightRects, RectF anchorRect, RectF selectionRect, boolean suspend, View hintView) {
        restoreSelectionGuide(view, layout, highlightRects, anchorRect, selectionRect, suspend, hintView);
    }

}
