/*
 * Downloads and shows one study item inside an X5 WebView. onCreate sets up the dialogs and the
 * WebView, then calls loadContentInfo, which sorts the item's sub-contents and starts a chain of
 * file downloads through downloadNext and onComplete. When that chain ends, handler message 102
 * calls onContentReady, which opens the main PDF in a bundled viewer page and limits it to the
 * free pages unless the item is paid or priced "0". Viewing the answer, playing the listening
 * file, exporting, jumping past the free pages and the viewer's total-pages event all go through
 * ensurePaid. ensurePaid runs the action, registers free content, or opens the buy dialog, whose
 * payment re-enters onContentReady. The viewer talks back through the JS bridge, whose events
 * arrive on EventBus in onBaseEvent.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzlv160;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import cn.dralabex.studyhelper.xsapp.JSBridge.EventLDJSParams;
import cn.dralabex.studyhelper.xsapp.JSBridge.LDJSActivityInterface;
import cn.dralabex.studyhelper.xsapp.JSBridge.LDJSCallbackContext;
import cn.dralabex.studyhelper.xsapp.JSBridge.LDJSService;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLContentInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLContentPrice;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLSubContent;
import cn.dralabex.studyhelper.xsapp.bean.zskp.UpKcReadPage;
import cn.dralabex.studyhelper.xsapp.function.about.RechargeActivity;
import cn.dralabex.studyhelper.xsapp.manager.account.AdvManager;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.WeakHandler;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;
import cn.dralabex.studyhelper.xsapp.util.FileShareUtil;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.smtt.utils.Md5Utils;

import app.ui.binding.XxzlV160DetailBinding;
import app.aliyunlog.AliyunLogReporter;
import app.download.DownloadListener;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.net.api.HttpManager;
import app.paths.FilePaths;
import app.paths.SessionData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DownloadListener so the download manager reports progress, completion and errors
 * here, and LDJSActivityInterface so the JS bridge service can reach this activity through
 * getActivity.
 */
public class XXZLV160DeatilActivity extends BaseActivity implements DownloadListener, LDJSActivityInterface {
    /**
     * Action codes stored in pendingAction; they are passed to the buy dialog and choose the toast
     * shown after a purchase.
     */
    public static int TYPE_CATALOGUE = 1;
    public static int TYPE_BROWSE = 2;
    public static int TYPE_EXPORT = 3;
    public static int TYPE_ANSWER = 4;//答案
    public static int TYPE_LISTEN = 5;//听力
    /**
     * Read from the EXTER_ID extra and sent with every info, price, pay and read-progress request.
     */
    private String contentId;//知识点id
    /**
     * Read from the EXTER_TYPE extra: "1" selects the knowledge-point title and log label, "2" the
     * study-material title; any other value keeps the layout's title text.
     */
    private String contentType;//内容类型
    /**
     * Set only when loadContentInfo succeeds; the export, payment and catalogue paths read it
     * without a null check, so they need the info to have loaded first.
     */
    private XXZLContentInfo contentInfo;
    private int loadedPage;//当前加载页
    /**
     * Page limit last passed to the viewer; catalogue jumps reuse it, so they keep the same limit
     * until onContentReady recomputes it.
     */
    private int pageCount;//总页数

    //主内容
    private XXZLSubContent mainContent;
    //答案内容
    private XXZLSubContent answerContent;
    //听力内容
    private XXZLSubContent listenContent;


    /**
     * Applies download messages 101, 102 and 103 to the views through ActivityHandler.
     */
    private ActivityHandler handler;

    XxzlV160DetailBinding binding;
    /**
     * Created in onCreate and cancelled in onDestroy; each enqueue returns a task id, or "-1" when
     * the task could not be queued.
     */
    private DownloadManager downloader;

    XXZLCatalogueDialog catalogueDialog;
    XXZLSelectTypeDialog selectTypeDialog;
    XXZLtoBuyDialog toBuyDialog;
    /**
     * Maps the task ids returned by enqueue to the sub-content being fetched, so onComplete knows
     * where to move the file; clearing it makes later callbacks for those tasks do nothing.
     */
    HashMap<String, XXZLSubContent> downloadMap;// 正在下载的列表

    /**
     * Index into downloadList of the file being handled; its callers advance it before each
     * further call to downloadNext.
     */
    private int downloadIndex;
    /**
     * Sum of the finished files, scaled the same way as totalSize, including files that were
     * already on disk.
     */
    private int downloadedBytes;// 已经下载完成的文件的总大小
    /**
     * Zero only when every listed file reports size zero, in which case onProgress reports 100.
     */
    private long totalSize;// 需要下载的文件的总大小
    private List<XXZLSubContent> downloadList;

    /**
     * Set in onPageStarted and cleared in onPageFinished, so the bridge-ready notice goes out only
     * for a load that actually started.
     */
    private boolean webPageLoading = false;
    private String pageTitle;
    /**
     * Last page reported by the viewer; the catalogue dialog opens at it.
     */
    private int currentPage;
    private LDJSService jsService;
    /**
     * Highest page the viewer reported while this activity was alive; sent with the BXS32 event in
     * onDestroy.
     */
    private int maxReadPage;

    /**
     * 上次执行操作
     */
    private int pendingAction = 1;
    /**
     * Picks the post-purchase toast from pendingAction, asking the user to repeat the action they
     * started, because a paid purchase does not rerun it. A code outside the five types shows no
     * toast.
     */
    private void showPurchaseSuccessToast() {
        if (TYPE_CATALOGUE == pendingAction) {
            ToastUtil.showCenterToast("购买成功！请继续选择目录");
        } else if (TYPE_ANSWER == pendingAction) {
            ToastUtil.showCenterToast("购买成功！请继续查看答案");
        } else if (TYPE_EXPORT == pendingAction) {
            ToastUtil.showCenterToast("购买成功！请继续导出");
        } else if (TYPE_LISTEN == pendingAction) {
            ToastUtil.showCenterToast("购买成功！请继续播放听力");
        } else if (TYPE_BROWSE == pendingAction) {
            ToastUtil.showCenterToast("购买成功！请继续浏览内容");
        }

    }


    /**
     * 加载价格
     */
    private void loadPrice() {
        // Fetches the price of contentId and opens the buy dialog; ensurePaid calls it for items
        // whose price is not "0", and onFinish hides the progress dialog on every outcome.
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().getXxzlPrice(contentId, new HttpManager.XxzlPriceCallback() {
            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }

            @Override
            public void onServerError(int statusCode, String errorMessage) {
                ToastUtil.showCenterToast(errorMessage);
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onXxzlPrice(XXZLContentPrice price, int resource, int lotteryDrawNum) {
                // pendingAction goes with the price, resource and lottery counts, so the dialog
                // knows which action led to the purchase.
                toBuyDialog.setContent(price, resource, lotteryDrawNum, pendingAction);
                toBuyDialog.show();
            }

            @Override
            public void onSuccess() {

            }
        });
    }


    /**
     * 下载内容信息
     */
    private void loadContentInfo() {
        // A network failure, a limit failure and a server failure all end on the same failure
        // layout, because showState maps both codes 2 and 3 to it.
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().getXXZLInfo(contentId, "", new HttpManager.XxzlContentCallback() {
            @Override
            public void onNetworkError() {
                showLoadFailed();
            }

            @Override
            public void onLimitError(String msg) {
                ToastUtil.showCenterToast(msg);
                showDownloadFailed();
            }

            @Override
            public void onServerError(int statusCode, String errorMessage) {
                ToastUtil.showCenterToast(errorMessage);
                showDownloadFailed();
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onTextXxzlLoaded(XXZLContentInfo xxzlContentInfo) {
                XXZLV160DeatilActivity.this.contentInfo = xxzlContentInfo;
                // Fills mainContent, answerContent and listenContent; values set by an earlier
                // load are not cleared first.
                classifySubContents(contentInfo.getSubContent());
                if (mainContent != null) {
                    // Progress is reset before the new download chain reports any value.
                    binding.tvProgress.setText("0%");
                    binding.pbView.setProgress(0);

                    // The main PDF is always first in the list and the answer PDF second if
                    // present; the listening file is not downloaded here.
                    downloadList = new ArrayList<>();
                    // Each sub-content gets a local path derived from its URL, so downloadNext can
                    // skip files that are already on disk.
                    mainContent.setLocalUrl(FilePaths.xxzlFilePath(".pdf",mainContent.getUrl()));
                    downloadList.add(mainContent);
                    long size = 0;
                    size += mainContent.getFileSize();
                    if (answerContent != null) {
                        answerContent.setLocalUrl(FilePaths.xxzlFilePath(".pdf",answerContent.getUrl()));
                        downloadList.add(answerContent);
                        size += answerContent.getFileSize();
                    }
                    // Sizes are multiplied by 1024, the same scaling downloadNext and onComplete
                    // use for downloadedBytes, so the ratio in onProgress compares like units.
                    // Example: sizes 300 and 100 give totalSize 409600.
                    totalSize = size * 1024;
                    startDownload();

                    String key = "BXS328";
                    // BXS329 is logged only when the item is unpaid, its price is not "0" and its
                    // free page count differs from the main file's total page count; every other
                    // case logs BXS328.
                    if (!contentInfo.isPaid() && !"0".equals(contentInfo.getPrice())) {
                        //未付费
                        if (contentInfo.getFreePageNo() != mainContent.getTotalPageNo()) {
                            //部分付费
                            key = "BXS329";
                        } else {
                            key = "BXS328";
                        }
                    } else {
                        key = "BXS328";
                    }
                    // The event value is the page title followed by a label chosen from
                    // contentType.
                    AliyunLogReporter.getInstance().reportEvent(key, pageTitle + "," + ("1".equals(contentType) ? "知识点" : "试题"));
                } else {
                    // No type "1" sub-content means there is nothing to show, so the failure
                    // layout is used.
                    showLoadFailed();
                }
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Sets both the bar and the percent label; callers pass values from 0 to 100.
     */
    private void updateDownloadProgress(int pos) {
        binding.pbView.setProgress(pos);
        binding.tvProgress.setText(pos + "%");
    }


    /**
     * 导出答案pdf
     */
    private void saveAnswerPdf() {


        // Shares only through ensurePaid and only when the answer file exists on disk, named with
        // the item label plus a suffix. If a purchase is needed, the price dialog opens and the
        // share is not run afterwards.
        ensurePaid(new PageAction() {
            @Override
            public void execute() {
                if (FileUtil.isRegularFile(answerContent.getLocalUrl())) {
                    FileShareUtil.shareFile(getContext(), answerContent.getLocalUrl(),
                            SessionData.buildLabel(contentInfo.getGradeShortName(), contentInfo.getSemesterShortName(), contentInfo.getFirstCategoryName(), contentInfo.getTextbookName(), contentInfo.getAddressName(), contentInfo.getContentName())
                                    + "的答案.pdf");
                }
            }
        });

    }

    private void savePdf() {
        // Same flow as saveAnswerPdf, but for the main PDF, named with the plain label.
        ensurePaid(new PageAction() {
            @Override
            public void execute() {
                if (FileUtil.isRegularFile(mainContent.getLocalUrl())) {
                    FileShareUtil.shareFile(getContext(), mainContent.getLocalUrl(),
                            SessionData.buildLabel(contentInfo.getGradeShortName(), contentInfo.getSemesterShortName(), contentInfo.getFirstCategoryName(), contentInfo.getTextbookName(), contentInfo.getAddressName(), contentInfo.getContentName())
                                    + ".pdf");
                }
            }
        });
    }

    /**
     * Reveals the bottom bar, hidden since onCreate, and shows the answer and listening buttons
     * only when the matching sub-content exists.
     */
    private void updateActionButtons() {
        binding.llBottomDownload.setVisibility(View.VISIBLE);
        if (answerContent == null) {
            binding.llLookAnswer.setVisibility(View.GONE);
        } else {
            binding.llLookAnswer.setVisibility(View.VISIBLE);
        }
        if (listenContent == null) {
            binding.llPlayTl.setVisibility(View.GONE);
        } else {
            binding.llPlayTl.setVisibility(View.VISIBLE);
        }
    }

    private void refreshCatalogue() {
        // The catalogue button is shown, and the directory loaded into its dialog, only when the
        // directory list is non-empty.
        if (contentInfo.getDirectory() != null && contentInfo.getDirectory().size() > 0) {
            binding.llMenuCategory.setVisibility(View.VISIBLE);
            catalogueDialog.showDirectories(contentInfo.getContentName(), contentInfo.getDirectory());
        } else {
            binding.llMenuCategory.setVisibility(View.GONE);
        }
    }

    /**
     * Launches the activity with the three extras that onCreate reads.
     */
    public static void start(Context context, String ID, String type, String title) {
        context.startActivity(new Intent(context, XXZLV160DeatilActivity.class).putExtra("EXTER_ID", ID).putExtra("EXTER_TYPE", type).putExtra("EXTER_TITLE", title));
    }

    /**
     * Resets the byte count, the index and the task map before the chain starts, so values from a
     * previous attempt do not carry over.
     */
    private void startDownload() {
        downloadedBytes = 0;
        downloadIndex = 0;
        downloadMap.clear();
        showLoading();
        downloadNext(downloadList, downloadIndex);
    }


    /**
     * Hides all three state layouts, then shows one: 0 content, 1 loading, 2 or 3 failure; any
     * other value leaves all of them hidden, and a null binding makes it do nothing.
     */
    private void showState(int i) {
        XxzlV160DetailBinding viewBinding = binding;
        if (viewBinding != null) {
            viewBinding.llLoad.setVisibility(View.GONE);
            viewBinding.llNetNormal.setVisibility(View.GONE);
            viewBinding.llNetFail.setVisibility(View.GONE);
            //正常状态
            if (0 == i) {
                viewBinding.llNetNormal.setVisibility(View.VISIBLE);
            }
            //加载中
            else if (1 == i) {
                viewBinding.llLoad.setVisibility(View.VISIBLE);
            }
            //加载失败
            else if (2 == i || 3 == i) {
                viewBinding.llNetFail.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Walks the list one file at a time. A file already on disk adds its scaled size and moves
     * straight on; any other file is queued under an id made from the MD5 of its local path, and
     * onComplete resumes the walk. Past the end of the list it posts message 102.
     */
    private void downloadNext(List<XXZLSubContent> list, int pos) {
        if (pos < list.size()) {
            XXZLSubContent xxzlSubContent = list.get(pos);
            if (FileUtil.isRegularFile(xxzlSubContent.getLocalUrl())) {
                downloadedBytes += xxzlSubContent.getFileSize() * 1024;
                // Advances the shared downloadIndex, so pos and downloadIndex stay equal.
                downloadNext(list, ++downloadIndex);
            } else {
                String fileId = Md5Utils.getMD5(xxzlSubContent.getLocalUrl());
                String taskId = downloader.enqueue(xxzlSubContent.getUrl(), fileId, this);
                // A failed enqueue shows the failure layout and ends the chain; no later file is
                // tried.
                if (taskId.equals("-1")) {
                    showDownloadFailed();
                } else {
                    downloadMap.put(taskId, list.get(pos));
                }
            }
        } else {
            handler.sendEmptyMessage(102);
        }
    }

    /**
     * Opens at the last-read page the server returned. The page limit is the full count when the
     * item is paid or priced "0", and the free page count otherwise.
     */
    private void onContentReady() {
        int page = contentInfo.getCurReadedSerialNum();
        int freeNum = contentInfo.getFreePageNo();
        if (contentInfo.isPaid()) {
            freeNum = mainContent.getTotalPageNo();
        }
        if ("0".equals(contentInfo.getPrice())) {
            //免费知识点
            loadPdf(page, mainContent.getTotalPageNo());
        } else {
            loadPdf(page, freeNum);
        }

        refreshCatalogue();
        updateActionButtons();
        AdvManager.loadSysWindowList(getContext());
    }


    private void showLoadFailed() {
        showState(2);
    }


    private void showDownloadFailed() {
        showState(3);
    }


    private void showLoading() {
        showState(1);
    }

    private void showContent() {
        showState(0);
    }

    /**
     * Pays for contentId with the code entered in the pay dialog. On success it marks the item
     * paid locally and reruns onContentReady, which reloads the viewer with every page; the action
     * that led here is not rerun, which is why the toast asks the user to continue.
     */
    private void purchaseWithCode(String pswCode) {
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().payXxzl(pswCode, contentId, new HttpManager.TextCallback() {
            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }

            @Override
            public void onServerError(int statusCode, String errorMessage) {
                ToastUtil.showCenterToast(errorMessage);
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onSuccess() {
                showPurchaseSuccessToast();
                toBuyDialog.dismissPayDialog();
                // Marked paid before onContentReady, so its page limit becomes the full page
                // count.
                contentInfo.setPaid(true);
                onContentReady();
            }

            @Override
            public void onPayRequired(String msg) {
                ToastUtil.showCenterToast(msg);
                toBuyDialog.dismissPayDialog();
            }
        });
    }

    /**
     * 上报页码
     */
    private void reportCurrentPage(int pos) {
        // Sends the page to the server with no callback, then posts it on EventBus under
        // EVENT_XXZL_UPDATE_RED_PAGE for any subscriber.
        HttpManager.getInstance().syncXxzlReadProgress(contentId, pos, null);
        UpKcReadPage ur = new UpKcReadPage();
        ur.setContentID(contentId);
        ur.setCurReadedSerialNum(pos);
        EventBus.getDefault().post(new KeyValue<>("EVENT_XXZL_UPDATE_RED_PAGE", ur));
    }


    /**
     * Work that needs the item to be paid; ensurePaid decides whether it runs.
     */
    interface PageAction {
        void execute();
    }

    /**
     * Takes one of three paths. Paid items run the action at once. Items priced "0" are first
     * registered through payXxzl with the price string, then marked paid, reloaded and the action
     * is run. Any other price opens the price dialog through loadPrice, and the action is not run.
     */
    private void ensurePaid(PageAction action) {
        if (contentInfo.isPaid()) {
            action.execute();
        } else if ("0".equals(contentInfo.getPrice())) {
            ProgressDialogUtil.show(getContext());
            HttpManager.getInstance().payXxzl(contentInfo.getPrice(), contentId, new HttpManager.TextCallback() {
                @Override
                public void onNetworkError() {
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                }

                @Override
                public void onServerError(int statusCode, String errorMessage) {
                    ToastUtil.showCenterToast(errorMessage);
                }

                @Override
                public void onFinish() {
                    ProgressDialogUtil.hide();
                }

                @Override
                public void onSuccess() {
                    contentInfo.setPaid(true);
                    // onContentReady runs before the action, so pageCount is already the full
                    // count when an action such as a catalogue jump calls loadPdf.
                    onContentReady();
                    action.execute();
                }

                @Override
                public void onPayRequired(String msg) {
                    ToastUtil.showCenterToast(msg);
                }
            });
        } else {
            loadPrice();
        }
    }

    /**
     * Types "1" and "4" fill the main and listening slots, the last match winning. For the answer
     * slot, a "3" entry always takes it and a "2" entry fills it only when empty, so with both
     * present the "3" entry ends up there in either order.
     */
    private void classifySubContents(List<XXZLSubContent> subContents) {
        for (int i = 0; i < subContents.size(); i++) {
            if ("1".equals(subContents.get(i).getType())) {
                mainContent = subContents.get(i);
            } else if ("2".equals(subContents.get(i).getType()) && answerContent == null) {
                answerContent = subContents.get(i);
            } else if ("3".equals(subContents.get(i).getType())) {
                answerContent = subContents.get(i);
            } else if ("4".equals(subContents.get(i).getType())) {
                listenContent = subContents.get(i);
            }
        }
    }


    /**
     * Enables JavaScript for the viewer and the bridge, fits the page with a wide viewport and
     * overview mode, allows zoom without on-screen controls, and allows file URLs so the viewer
     * can read the downloaded PDF, while universal access from file URLs stays off.
     */
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void setupWebView(WebView webView) {
        // Only logs whether the X5 core is in use; the setup is the same either way.
        if (webView.getX5WebViewExtension() == null) {
            logger.debug("没有加载X5内核");
        } else {
            logger.debug("加载X5内核");
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true); // 设置为true那么页面各控件会按比例进行缩放，如果是false，那么会按预设值直接显示
        webSettings.setLoadWithOverviewMode(true); // 和setUseWideViewPort(true)一起解决网页自适应问题
        webSettings.setBuiltInZoomControls(true);

        // 本地pdf查看器需要从文件地址读取pdf
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setDomStorageEnabled(true);// 本地储存
        webSettings.setSavePassword(false);
        // 缩放控件
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true); // 支持缩放
        final DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        // Removes these interfaces by name, so pages cannot call them if the WebView build added
        // them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                logger.debug("PDFweb加载完毕");
                // The bridge is told that the page finished, and LDJSBridgeServiceReady is fired,
                // only after a load that reported onPageStarted.
                if (webPageLoading) {
                    jsService.onWebPageFinished();
                    jsService.readyWithEventName("LDJSBridgeServiceReady");
                }
                webPageLoading = false;
                // The content layout is shown only here, so the loading layout stays up through
                // the downloads and until the viewer page finishes.
                showContent();
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                webPageLoading = true;
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                logger.warn("onReceivedError：" + webResourceError.toString());
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                logger.warn("onReceivedHttpError：" + webResourceResponse.getStatusCode() + webResourceResponse.getEncoding());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                return super.shouldInterceptRequest(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // about: URLs are consumed without loading; other URLs go to the bridge first, and
                // only the ones it does not handle load in the WebView.
                if (url.startsWith("about:")) {
                    return true;
                } else {
                    if (jsService.handleURLFromWebview(url)) {
                        return true;
                    }
                    return false;
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                logger.warn("onReceivedError：" + description);
            }
        });

        webView.getSettings().setCacheMode(0);


        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                // Returning false leaves alerts to the WebView's default handling.
                return false;
            }

        });
    }

    /**
     * 用本地pdf查看器打开主内容
     */
    private void loadPdf(int page, int pageCount) {
        // Builds a file URL to the bundled viewer page with the local PDF as its file parameter.
        // Example: page 3 with limit 5 ends in &page=3&pageNums=5&isSystem=1.
        loadedPage = page;
        this.pageCount = pageCount;
        File file = new File(mainContent.getLocalUrl());
        String url =
                "file:///android_asset/pdf/web/viewer.html?file=" +
                        Uri.fromFile(file) +
                        "&page=" + page +
                        "&pageNums=" + (pageCount) +
                        "&isSystem=1";
        logger.debug("PDF 访问路径url:" + url);
        binding.wvView.loadUrl(url);
    }

    @Override
    public void onCancel(DownloadTask downloadTask) {
    }

    @Override
    public void onError(DownloadTask task, String error) {
        // Any task error shows the failure layout through the handler; the retry button restarts
        // everything from loadContentInfo.
        handler.sendEmptyMessage(103);
    }

    @Override
    public void onComplete(DownloadTask task, String localUri) {
        logger.debug("onDownloadSuccess getFileID:" + task.getFileId());
        // Tasks missing from the map, such as those cleared in onDestroy, are ignored.
        XXZLSubContent xxzlSubContent = downloadMap.get(task.getTaskId());
        //正常的成功下载
        if (xxzlSubContent != null) {
            File file = new File(localUri);
            if (file.exists()) {
                // The size is counted before the move; the move result is only logged, and the
                // chain goes on either way.
                downloadedBytes += xxzlSubContent.getFileSize() * 1024;
                //最后下载完毕重命名
                boolean rename = FileUtil.moveFile(localUri, xxzlSubContent.getLocalUrl());
                logger.debug("onDownloadSuccess 下载成功重命名  路径：" + xxzlSubContent.getLocalUrl() + " 结果:" + rename);
                downloadNext(downloadList, ++downloadIndex);
            } else {
                // A reported success with no file on disk is treated as a download failure.
                handler.sendEmptyMessage(103);
                logger.error("丢失下载成功文件的不正常case");
            }
        }
    }


    @Override
    public void onProgress(DownloadTask task, long countLength, long progress) {
        // Percentage over all files: finished bytes plus this task's progress, divided by
        // totalSize, truncated and capped at 99, so 100 appears only with message 102. Example:
        // (307200 + 51200) * 100 / 409600 = 87. The addition widens downloadedBytes to long, so
        // the multiply is done in long.
        int pro = 100;
        //转成百分比
        if (totalSize != 0) {
            pro = (int) (((downloadedBytes + progress) * 100) / totalSize);
            //下载中避免显示100%
            if (pro >= 100) {
                pro = 99;
            }
        }

        // Posted as message 101 with the percent in obj instead of being set on the views here;
        // the handler drops it once the activity is finishing.
        Message message = new Message();
        message.what = 101;
        message.obj = pro;
        handler.sendMessage(message);
    }


    public void finish(View view) {
        finish();
    }

    public void lookAnswer(View view) {
        // Goes on only when ViewClickUtil.isFastClick returns true.
        if (!ViewClickUtil.isFastClick(view)) {
            return;
        }
        // Records TYPE_ANSWER for the buy flow, then opens the answer screen with the answer
        // file's remote URL once the item is paid.
        pendingAction = TYPE_ANSWER;
        ensurePaid(new PageAction() {
            @Override
            public void execute() {
                XXZLAnswoerActivity.start(getContext(), answerContent.getUrl());
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 922 is the request code used when the pay dialog opens RechargeActivity; a successful
        // result refreshes the pay dialog, and every result still reaches super.
        if (requestCode == 922 && resultCode == Activity.RESULT_OK) {
            //充值成功，刷新购买弹窗
            if (toBuyDialog != null) {
                toBuyDialog.refreshPayDialog();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives the JS bridge events posted on EventBus, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue kv1) {
        if ("event_getCurrentPage".equals(kv1.getKey())) {
            // Records the viewer's current page, raises maxReadPage when needed and reports the
            // page, then answers the bridge call with retCode 0 and an empty errMsg.
            EventLDJSParams params = (EventLDJSParams) kv1.getValue();
            LDJSCallbackContext callbackContext = params.callbackContext;
            int page = (Integer) params.args.jsonParamForkey("page");
            currentPage = page;
            if (currentPage > maxReadPage) {
                maxReadPage = currentPage;
            }
            reportCurrentPage(page);
            try {
                JSONObject respMessage = new JSONObject();
                respMessage.put("retCode", 0);
                respMessage.put("errMsg", "");
                callbackContext.success(respMessage);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        } else if ("event_getTotalPages".equals(kv1.getKey())) {
            // Runs the payment check with an empty action: paid items see nothing, items priced
            // "0" are registered and reloaded, and any other item gets the price dialog under
            // TYPE_BROWSE.
            pendingAction = TYPE_BROWSE;
            ensurePaid(new PageAction() {
                @Override
                public void execute() {

                }
            });

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        binding = XxzlV160DetailBinding.inflate(getLayoutInflater());
        View rootView = binding.getRoot();
        setContentView(rootView);
        contentId = getIntent().getStringExtra("EXTER_ID");
        contentType = getIntent().getStringExtra("EXTER_TYPE");
        pageTitle = getIntent().getStringExtra("EXTER_TITLE");
        if ("1".equals(contentType)) {
            binding.tvTitle.setText("知识点详情");
            binding.tvNetFail.setText("知识点详情加载失败，请重试！");
        } else if ("2".equals(contentType)) {
            binding.tvTitle.setText("学习资料详情");
            binding.tvNetFail.setText("学习资料详情加载失败，请重试！");
        }

        downloader = new DownloadManager();
        downloadMap = new HashMap<>();

        handler = new ActivityHandler(this);
        toBuyDialog = new XXZLtoBuyDialog(getContext());
        // onConfirm opens the recharge screen with request code 922, which onActivityResult
        // checks; onPay sends the entered code to purchaseWithCode.
        toBuyDialog.setPayListener(new XXZLtoPayDialog.PayListener() {
            @Override
            public void onConfirm() {
                //跳转充值页面
                XXZLV160DeatilActivity.this.startActivityForResult(new Intent(getContext(), RechargeActivity.class), 922);
            }

            @Override
            public void onPay(String pswCode) {
                //发起购买
                purchaseWithCode(pswCode);
            }
        });

        selectTypeDialog = new XXZLSelectTypeDialog(getContext());
        // Option one exports the main PDF, option two the answer PDF.
        selectTypeDialog.setListener(new XXZLSelectTypeDialog.SelectTypeListener() {
            @Override
            public void onOptionOne() {
                savePdf();
            }

            @Override
            public void onOptionTwo() {
                saveAnswerPdf();
            }
        });

        catalogueDialog = new XXZLCatalogueDialog(getContext());
        catalogueDialog.setOnItemSelectedListener(new XXZLCatalogueDialog.OnCatalogueItemListener() {
            @Override
            public void onItemSelected(int i) {
                // Pages within the free range, or any page once the item is paid, load at once; a
                // later page on an unpaid item goes through ensurePaid. Example: with 5 free
                // pages, item 5 loads directly and item 6 needs payment.
                if (!contentInfo.isPaid() && i > contentInfo.getFreePageNo()) {
                    ensurePaid(new PageAction() {
                        @Override
                        public void execute() {
                            loadPdf(i, pageCount);
                        }
                    });
                }else {
                    loadPdf(i, pageCount);
                }
            }
        });
        // jsbridge
        if (jsService == null) {
            // The bridge reads PluginConfig.json and is bound to the same WebView before
            // setupWebView installs the client that forwards URLs and page-finished events to it.
            jsService = new LDJSService(binding.wvView, this, "PluginConfig.json");
        }
        setupWebView(binding.wvView);

        // The bottom bar stays hidden until onContentReady calls updateActionButtons.
        binding.llBottomDownload.setVisibility(View.GONE);

        updateDownloadProgress(0);
        downloader.cancelAll();
        loadContentInfo();
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // With the downloads cancelled and the map cleared, any late onComplete finds no entry and
        // does nothing.
        downloader.cancelAll();
        downloadMap.clear();
        // Logs the highest page read as the BXS32 event value.
        AliyunLogReporter.getInstance().reportEvent("BXS32", "" + maxReadPage);
        super.onDestroy();
    }

    public void playTl(View view) {
        // Same flow as lookAnswer, for the listening file under TYPE_LISTEN.
        if (!ViewClickUtil.isFastClick(view)) {
            return;
        }
        pendingAction = TYPE_LISTEN;
        ensurePaid(new PageAction() {
            @Override
            public void execute() {
                XXZLPLayTLActivity.start(getContext(), listenContent.getUrl());
            }
        });
    }

    public void retry(View view) {
        // Reruns the whole load and restarts the download chain; downloadNext skips files that are
        // already saved.
        loadContentInfo();
    }

    public void showCategory(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS23", "");

        // Sets TYPE_CATALOGUE so a purchase started by a catalogue jump gets the matching toast,
        // then opens the dialog at the current page.
        pendingAction = TYPE_CATALOGUE;
        catalogueDialog.showAtPosition(currentPage);
    }

    public void toShare(View view) {
        if (!ViewClickUtil.isFastClick(view)) {
            return;
        }
        AliyunLogReporter.getInstance().reportEvent("BXS26", "");

        pendingAction = TYPE_EXPORT;
        // Offers a choice only for content type "2" with an answer file; otherwise the main PDF is
        // exported directly.
        if ("2".equals(contentInfo.getContentType()) && answerContent != null) {
            //有答案
            selectTypeDialog.show();
        } else {
            savePdf();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Reads the activity through reference.get() and skips messages when that returns null or the
     * activity is finishing.
     */
    class ActivityHandler extends WeakHandler<XXZLV160DeatilActivity> {

        public ActivityHandler(XXZLV160DeatilActivity target) {
            super(target);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            XXZLV160DeatilActivity activity = reference.get();
            if (activity != null) {
                if (activity.isFinishing()) {
                    return;
                }
                // 101 carries a percent, 102 means every file is on disk and starts the viewer,
                // and 103 shows the failure layout.
                if (msg.what == 101) {//更新下载进度
                    activity.updateDownloadProgress((int) msg.obj);
                } else if (msg.what == 102) {
                    //下载完成
                    activity.updateDownloadProgress(100);
                    activity.onContentReady();
                } else if (msg.what == 103) {
                    activity.showDownloadFailed();
                }


            }
        }
    }
}
