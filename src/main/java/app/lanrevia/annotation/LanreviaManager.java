/*
 * Holds the parsed lanrevia content of one PDF and keeps it in step with the square annotations on
 * the PDF pages. parseContent must run first: it reads a JSON file into pdfContent, adds one
 * square annotation per block to the page, names it with the lanrevia id and works out the text
 * each lanrevia covers. addSelection builds a new lanrevia the same way from rects drawn in the
 * reader, removeAnnotation takes one out of both the page view and the content, and
 * findAnnotationAt maps a touch point to the lanrevia under it. Both edits notify
 * LanreviaReaderController.
 */
package app.lanrevia.annotation;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import cn.dralabex.studyhelper.xsapp.bean.wkjy.PDFContent;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.SddAnnotion;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.SddPage;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.SelectTextRange;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.CPDFSquareAnnotation;
import com.bririzo.core.document.CPDFDocument;
import com.bririzo.core.page.CPDFPage;
import com.bririzo.core.page.CPDFTextRange;
import com.bririzo.core.page.CPDFTextSelection;
import com.bririzo.ui.reader.CPDFPageView;

import app.aliyunlog.AliyunLogReporter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 挖空管理器（新增/删除挖空）
 */
public class LanreviaManager {

    Logger logger = Logger.getLogger("LanreviaManager");

    /**
     * Supplies the document, page views, page sizes and crop mode used in every coordinate
     * conversion here.
     */
    LanreviaReaderView readerView;
    /**
     * Parsed content; each SddPage groups lanrevias by page index, and the other methods read it
     * directly, so parseContent must have succeeded first.
     */
    PDFContent pdfContent;

    // 矩形的top可能大于bottom（PDF坐标），两种方向都要判断
    private boolean isPointInRect(PointF pointF, RectF rectF) {
        // Edges count as inside. Example: a PDF rect with left 10, right 50, top 200, bottom 180
        // takes the first branch, so a point at (30, 190) is inside and one at (30, 210) is not.
        boolean inRectFlag = true;
        if (rectF.top > rectF.bottom) {
            inRectFlag = pointF.x >= rectF.left && pointF.x <= rectF.right && pointF.y >= rectF.bottom && pointF.y <= rectF.top;
        } else {
            inRectFlag = pointF.x >= rectF.left && pointF.x <= rectF.right && pointF.y <= rectF.bottom && pointF.y >= rectF.top;
        }
        return inRectFlag;

    }

    /**
     * 新增挖空
     *
     * @param view      view
     * @param rectFList 挖空区域
     */
    public void addSelection(CPDFPageView view, List<RectF> rectFList) {
        logger.debug("新增挖空：");

        int pageIndex = view.getPageNum();
        // Uses the SddPage for this page in pdfContent; one with an empty list is added if missing.
        List<SddAnnotion> annotionList = getAnnotationsForPage(pageIndex);
        if (annotionList == null) {
            SddPage newPage = new SddPage();
            newPage.setPageIndex(pageIndex);
            annotionList = new ArrayList<>();
            newPage.setSddannotionList(annotionList);
            pdfContent.getSddPageList().add(newPage);
        }
        CPDFPage pdfPage = readerView.getPDFDocument().pageAtIndex(pageIndex);
        // One random id serves as the lanrevia id and as the name of every square it creates;
        // LanreviaAnnotImpl.onInit matches on the name and loadLabels on the id.
        String annotId = UUID.randomUUID().toString();

        // -1 means no text has been found yet; across all rects the range widens to the lowest
        // start and highest end. Example: lines at location 10 length 5 and location 3 length 4
        // give 3 to 15, read as location 3, length 12. With no text found both stay -1 and the
        // range is location -1, length 0.
        int startPostion = -1;
        int endPostion = -1;
        SddAnnotion sddAnnotation = new SddAnnotion();

        sddAnnotation.setSelect(false);
        sddAnnotation.setShow(true);
        sddAnnotation.setDocument(readerView.getPDFDocument());
        // "0" marks a box drawn in the app; LanreviaAnnotImpl picks its manual paints by it.
        sddAnnotation.setSource("0");
        sddAnnotation.setPageIndex(pageIndex);

        sddAnnotation.setId(annotId);
        List<CPDFSquareAnnotation> squareAnnotations = new ArrayList<>();
        List<LanreviaAnnotImpl> annotImpls = new ArrayList<>();
        sddAnnotation.setAnnotationList(squareAnnotations);
        sddAnnotation.setAnnotImplList(annotImpls);
        for (RectF rectF : rectFList) {
            // Each rect becomes its own square annotation on the PDF page, so a lanrevia spanning
            // three lines owns three squares.
            CPDFSquareAnnotation squareAnnotation = (CPDFSquareAnnotation) pdfPage.addAnnot(CPDFAnnotation.Type.SQUARE);
            squareAnnotation.setRect(rectF);
            // The red fill is stored on the PDF annotation; on screen LanreviaAnnotImpl draws with
            // its own paints once its lanrevia is set.
            squareAnnotation.setFillColor(Color.RED);
            squareAnnotation.setFillAlpha(0xFF);
            squareAnnotation.setName(annotId);
            squareAnnotations.add(squareAnnotation);
            // The view must create LanreviaAnnotImpl instances. The SddAnnotion is linked here
            // directly: it joins the page list only at the end of this method, so a lookup by name
            // would not find it yet.
            LanreviaAnnotImpl newImpl = (LanreviaAnnotImpl) view.addAnnotation(squareAnnotation, false);
            annotImpls.add(newImpl);
            newImpl.setSddAnnotion(sddAnnotation);
            CPDFTextSelection[] cpdfTextSelections = pdfPage.getTextPage().getSelectionsByLineForRect(rectF);
            if (cpdfTextSelections != null) {
                for (CPDFTextSelection textSelection : cpdfTextSelections) {
                    //开始拆解
                    int newstartPostion = textSelection.getTextRange().location;
                    int newendPostion = textSelection.getTextRange().location + textSelection.getTextRange().length;
                    if (startPostion == -1){
                        startPostion = newstartPostion;
                    }
                    if (endPostion == -1){
                        endPostion = newendPostion;
                    }


                    if (newstartPostion < startPostion) {
                        startPostion = newstartPostion;
                    }
                    if (newendPostion > endPostion) {
                        endPostion = newendPostion;
                    }
                }
            }
        }
        String text = pdfPage.getTextPage().getText(new CPDFTextRange(startPostion, endPostion - startPostion));
        sddAnnotation.setText(text);
        sddAnnotation.setLocal(new SelectTextRange(startPostion, endPostion));
        // The lanrevia joins the page list only after its text and range are set; then the
        // controller is told and the pages are redrawn so the new boxes appear.
        annotionList.add(sddAnnotation);
        LanreviaReaderController.getInstance().markDirtyAndNotify(0);
        readerView.refreshPages();

        // The event carries the covered text.
        AliyunLogReporter.getInstance().reportEvent("BXS311", sddAnnotation.getText());

    }

    public void removeAnnotation(SddAnnotion sddAnnotation) {
        int pageIndex = sddAnnotation.getPageIndex();

        CPDFPageView pdfPageView = readerView.findPageView(pageIndex);
        // Nothing is removed when the page view is not found; the lanrevia then stays in pdfContent.
        if (pdfPageView != null) {
            // Every view object registered for the lanrevia is deleted, one per square.
            for (LanreviaAnnotImpl pdfAnnotationImpl : sddAnnotation.getAnnotImplList()) {
                pdfPageView.deleteAnnotation(pdfAnnotationImpl);
            }
            List<SddPage> pages = pdfContent.getSddPageList();
            // Every SddPage with this index is searched, and the removal matches the SddAnnotion
            // by equals.
            for (SddPage sddPage : pages) {
                if (pageIndex == sddPage.getPageIndex()) {
                    List<SddAnnotion> annotations = sddPage.getSddannotionList();
                    annotations.remove(sddAnnotation);
                }
            }
            LanreviaReaderController.getInstance().markDirtyAndNotify(1);

        }
    }

    public PDFContent getPdfContent() {
        return pdfContent;
    }

    /**
     * 获取挖空
     *
     * @param pageIndex 页码
     * @return 该页的挖空列表
     */
    public List<SddAnnotion> getAnnotationsForPage(int pageIndex) {
        // Returns the live list of the first SddPage with this index, so adds to it change
        // pdfContent; null means no page entry yet, which addSelection uses to create one.
        List<SddPage> pages = pdfContent.getSddPageList();
        for (SddPage sddPage : pages) {
            if (pageIndex == sddPage.getPageIndex()) {
                return sddPage.getSddannotionList();
            }
        }
        return null;

    }


    public SddAnnotion findAnnotationAt(float x, float y) {
        // x and y are in reader-view coordinates; the page view under them picks the page, and no
        // page view means no hit.
        CPDFPageView pageView = readerView.findPageViewAt(x, y);
        if (pageView == null) {
            return null;
        }
        int pageIndex = pageView.getPageNum();

        RectF mPageSize = this.readerView.getPageSize(pageIndex);

        PointF viewPoint = new PointF();
        List<SddPage> pages = pdfContent.getSddPageList();
        CPDFPage pdfPage = readerView.getPDFDocument().pageAtIndex(pageIndex);
        for (SddPage sddPage : pages) {
            if (pageIndex != sddPage.getPageIndex()) {
                continue;
            }
            //遍历该页所有挖空
            for (SddAnnotion annotion : sddPage.getSddannotionList()) {
                //遍历一条挖空中的所有矩形框
                for (CPDFSquareAnnotation paragraph : annotion.getAnnotationList()) {
                    RectF rect = paragraph.getRect();
                    // Subtracting the page view's offset gives a point inside that page view,
                    // which is then mapped to PDF space to compare with the stored square rects.
                    // Lanrevias are tested in list order and the first box containing the point
                    // wins.
                    viewPoint.x = x - pageView.getLeft();
                    viewPoint.y = y - pageView.getTop();
                    PointF pdfPoint = pdfPage.convertPointToPage(readerView.isCropMode(), mPageSize.width(), mPageSize.height(), viewPoint);
                    if (rect != null && isPointInRect(pdfPoint, rect)) {
                        logger.debug("点击注解区域 id:" + annotion.getId());
                        return annotion;
                    }
                }
            }

        }
        return null;
    }

    public boolean parseContent(String path, CPDFDocument document) {
        try {

            // Expected shape: sourceFileID and dataID at the top, then data, an array of pages
            // with pageIndex and annotates; each annotate has id, source and blocks, and each
            // block a bottomLeft x and y plus width and height, read as strings.
            String fileContent = FileUtil.readFileToString(path);
            JSONObject jsonObject = new JSONObject(fileContent);
            // pdfContent is replaced before parsing starts, so a failed parse still drops the
            // earlier content.
            pdfContent = new PDFContent();
            pdfContent.setSourcePdfId(jsonObject.optString("sourceFileID"));
            pdfContent.setDateId(jsonObject.optString("dataID"));
            // getJSONArray throws JSONException when data, annotates or blocks is missing, which
            // ends the parse with false; optInt gives page 0 for a missing pageIndex.
            JSONArray pageArray = jsonObject.getJSONArray("data");
            List<SddPage> pages = new ArrayList<>();
            for (int i = 0; i < pageArray.length(); i++) {
                JSONObject pageObject = pageArray.getJSONObject(i);
                SddPage sddPage = new SddPage();
                sddPage.setPageIndex(pageObject.optInt("pageIndex"));
                CPDFPage pdfPage = document.pageAtIndex(sddPage.getPageIndex());
                List<SddAnnotion> annotions = new ArrayList<>();
                JSONArray annotateArray = pageObject.getJSONArray("annotates");
                for (int j = 0; j < annotateArray.length(); j++) {
                    JSONObject annotateObject = annotateArray.getJSONObject(j);
                    SddAnnotion sddAnnotation = new SddAnnotion();
                    sddAnnotation.setId(annotateObject.optString("id"));
                    sddAnnotation.setSource(annotateObject.optString("source"));
                    sddAnnotation.setPageIndex(sddPage.getPageIndex());
                    sddAnnotation.setSelect(false);
                    sddAnnotation.setShow(true);
                    sddAnnotation.setDocument(document);

                    JSONArray blocksArray = annotateObject.getJSONArray("blocks");
                    int startPostion = -1;
                    int endPostion = -1;
                    List<CPDFSquareAnnotation> squareAnnotations = new ArrayList<>();
                    // Stays empty here; LanreviaAnnotImpl.onInit fills it as the views are created.
                    List<LanreviaAnnotImpl> annotImpls = new ArrayList<LanreviaAnnotImpl>();
                    for (int k = 0; k < blocksArray.length(); k++) {

                        JSONObject blockObject = blocksArray.getJSONObject(k);
                        JSONObject bottomLeftObject = blockObject.optJSONObject("bottomLeft");
                        String x = bottomLeftObject.optString("x");
                        String y = bottomLeftObject.optString("y");
                        String width = blockObject.optString("width");
                        String height = blockObject.optString("height");


                        CPDFSquareAnnotation squareAnnotation = (CPDFSquareAnnotation) pdfPage.addAnnot(CPDFAnnotation.Type.SQUARE);
                        if (squareAnnotation != null) {
                            // The block's bottom-left corner and size become a PDF rect whose top
                            // is above its bottom. Example: x 72, y 700, width 100, height 12 give
                            // left 72, top 712, right 172, bottom 700.
                            RectF rect = new RectF(Float.valueOf(x).floatValue(), Float.valueOf(y).floatValue() + Float.valueOf(height).floatValue(),
                                    Float.valueOf(x).floatValue() + Float.valueOf(width).floatValue(), Float.valueOf(y).floatValue());
                            squareAnnotation.setRect(rect);
                            // Naming the square with the lanrevia id is how onInit links its view
                            // object back to this SddAnnotion.
                            squareAnnotation.setName(sddAnnotation.getId());
                            squareAnnotations.add(squareAnnotation);

                            if (pdfPage.getTextPage() != null) {
                                //取得挖空框覆盖的文字
                                CPDFTextSelection[] cpdfTextSelections = pdfPage.getTextPage().getSelectionsByLineForRect(rect);

                                if (cpdfTextSelections != null) {
                                    for (CPDFTextSelection textSelection : cpdfTextSelections) {
                                        //开始拆解
                                        int newstartPostion = textSelection.getTextRange().location;
                                        int newendPostion = textSelection.getTextRange().location + textSelection.getTextRange().length;
                                        if (startPostion == -1){
                                            startPostion = newstartPostion;
                                        }
                                        if (endPostion == -1){
                                            endPostion = newendPostion;
                                        }


                                        if (newstartPostion < startPostion) {
                                            startPostion = newstartPostion;
                                        }
                                        if (newendPostion > endPostion) {
                                            endPostion = newendPostion;
                                        }
                                    }
                                } else {
                                    logger.error("getSelectionsByLineForRect 找不到对应的文字:" + sddPage.getPageIndex()
                                            + "x:" + x + " y:" + y);
                                }
                            } else {
                                logger.error("cpdfPage.getTextPage() 找不到对应的页:" + sddPage.getPageIndex()
                                        + "x:" + x + " y:" + y);
                            }

                        } else {
                            logger.error("squareAnnotation 找不到对应的页:" + sddPage.getPageIndex() + "x:" + x + " y:" + y);
                        }
                    }

                    // Without a text page the text stays unset, while the range is still stored,
                    // possibly as -1 to -1.
                    if (pdfPage.getTextPage() != null) {
                        String text = pdfPage.getTextPage().getText(new CPDFTextRange(startPostion, endPostion - startPostion));
                        sddAnnotation.setText(text);
                    } else {
                        logger.error("cpdfPage.getTextPage() 找不到对应的页:" + sddPage.getPageIndex()
                                + "startPostion:" + startPostion + " endPostio:" + endPostion);
                    }
                    sddAnnotation.setLocal(new SelectTextRange(startPostion, endPostion));
                    annotions.add(sddAnnotation);
                    // The lists are attached after the lanrevia is added, but they are the same
                    // objects filled above, so the order does not matter.
                    sddAnnotation.setAnnotationList(squareAnnotations);
                    sddAnnotation.setAnnotImplList(annotImpls);
                }

                pages.add(sddPage);
                // As above, the list set after adding the page is the one already filled.
                sddPage.setSddannotionList(annotions);

            }
            pdfContent.setSddPageList(pages);

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            logger.error(e);
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e);
        }
        // Reached only after an IOException or JSONException has been logged.
        return false;
    }
}
