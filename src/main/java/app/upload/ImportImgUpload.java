/*
 * Collects image crops from OCR imports into a pending batch, then hands that batch to the
 * background uploader. uploadImport compresses each crop into the temporary picture directory
 * under a random name. It also records the crop's box and OCR response as an importFile entry in
 * the shared tmp.xml there. uploadImportFiles moves tmp.xml and every png in that directory to the
 * permanent upload directory and queues each one for non-real-time upload to the medis bucket.
 * Both steps are skipped unless the upload switch reads "1", which is also its default.
 */
package app.upload;

import android.graphics.Rect;
import android.net.Uri;

import app.ocr.Base64Util;
import app.ocr.result.OcrResult;
import app.paths.FilePaths;
import app.paths.SysConfig;
import app.prefs.UserPrefs;

import cn.dralabex.studyhelper.xsapp.util.BitmapUtil;
import cn.dralabex.studyhelper.xsapp.util.DateUtils;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.XmlUtils;

import java.io.File;
import java.util.List;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ImportImgUpload {
    static Logger logger=Logger.getLogger("ImporImgUploadUtil");

    /**
     * Writes one entry whose request path "drawing/<fileName>" matches the key suffix that
     * uploadImportFiles later gives the image. The box is stored as left/top plus size, so
     * Rect(10, 20, 110, 70) yields x=10, y=20, w=100, h=50. The raw OCR response is Base64-encoded
     * so it can sit in an attribute.
     */
    public static void appendImportElement(Rect box,OcrResult or,String fileName,Document document,Element content){
        Element importFile=document.createElement("importFile");
        importFile.setAttribute("request","drawing/"+fileName);
        importFile.setAttribute("x",box.left+"");
        importFile.setAttribute("y",box.top+"");
        importFile.setAttribute("w",box.width()+"");
        importFile.setAttribute("h",box.height()+"");
        importFile.setAttribute("response", Base64Util.encode(or.getRawResponse().getBytes()));
        content.appendChild(importFile);
    }

    public static void uploadImport(Rect box, Uri uri, OcrResult boxResult){
        if ("1".equals(SysConfig.getString("KEY_IMPORT_IMG_UPLOAD_SWITCH", "1"))) {
            //保存截图文件
            String imgNname = UUID.randomUUID() + ".png";
            BitmapUtil.compressImage(uri.getPath(), FilePaths.uploadTmpPicDir() + imgNname);
            String txmlName = FilePaths.uploadTmpPicDir() + "tmp.xml";
            Document document = null;
            // An existing batch is extended. If tmp.xml is absent, or parseXml yields null, a
            // fresh document with a content root is built instead.
            if (FileUtil.isRegularFile(txmlName)) {
                document = XmlUtils.parseXml(txmlName);
            }
            if (document != null) {
                Element content = document.getDocumentElement();
                appendImportElement(box,boxResult,imgNname,document,content);
            } else {
                try {
                    DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                    document = builder.newDocument();
                    Element content = document.createElement("content");
                    appendImportElement(box,boxResult,imgNname,document,content);
                    document.appendChild(content);
                } catch (ParserConfigurationException e) {
                    e.printStackTrace();
                    logger.error("新建xml报错", e);
                }

            }
            // The whole document is rewritten on each call, so tmp.xml accumulates the entries for
            // all crops since the last uploadImportFiles.
            XmlUtils.saveXml(document, txmlName);
        }
    }

    public static void uploadImportFiles(String bookId,String cataId,int eleCode){
        if ("1".equals(SysConfig.getString("KEY_IMPORT_IMG_UPLOAD_SWITCH", "1"))) {
            String txmlName = FilePaths.uploadTmpPicDir() + "tmp.xml";
            // Nothing is uploaded, not even pending pngs, unless a batch file exists. Moving it
            // away means the next uploadImport starts a new document.
            if (FileUtil.isRegularFile(txmlName)) {
                String bookXmlName = FilePaths.uploadPicDir() + bookId + "_" + UUID.randomUUID() + ".xml";
                FileUtil.moveFile(txmlName, bookXmlName);
                //上传文件到obs
                String medisPath = SysConfig.getString("KEY_MEDIS_ROOT_DIRECTORY", "");
                StringBuilder baseUrl = new StringBuilder();
                // Books other than "TX" get an extra eleCode level. With root "m", book "B1",
                // sub-user "u", catalog "c" and eleCode 3 the base is "m/B1/img/u/c/3/", while
                // book "TX" gives "m/TX/img/u/c/".
                if(!"TX".equals(bookId)) {
                    baseUrl.append(medisPath).append("/").append(bookId).append("/img/").append(UserPrefs.getAccountSubUserId()).append("/").append(cataId).append("/").append(eleCode).append("/");
                } else {
                    baseUrl.append(medisPath).append("/").append(bookId).append("/img/").append(UserPrefs.getAccountSubUserId()).append("/").append(cataId).append("/");
                }
                String xmlUrl = baseUrl.toString() + DateUtils.formatNowCompact() + UUID.randomUUID().toString() + ".xml";
                // getInstance() is evaluated before its call arguments, so medisBucket has already
                // been loaded from config when it is read here.
                ObsUploadManager.getInstance().submitNonRealTimeTask(bookXmlName, ObsUploadManager.medisBucket, xmlUrl, DateUtils.dayOffsetMillis(15),"D");
                //上传所有图片
                List<String> imgPath = FileUtil.listFileNamesWithExtension(FilePaths.uploadTmpPicDir(), "png");
                // Each png is moved out of the temporary directory before it is queued, so a later
                // batch does not send it again. Its key ends in "drawing/<name>", matching the
                // request attribute written by appendImportElement.
                for (int j = 0; j < imgPath.size(); j++) {
                    String fileFullPath = FilePaths.uploadTmpPicDir() + imgPath.get(j);
                    File file = new File(fileFullPath);
                    //文件移到正式目录，同时上传图片文件obs
                    String newFileFullPath = FilePaths.uploadPicDir() + file.getName();
                    FileUtil.moveFile(fileFullPath, newFileFullPath);
                    logger.debug("移动图片到目录：" + newFileFullPath);
                    String obsUrl = baseUrl.toString() + "drawing/" + file.getName();
                    ObsUploadManager.getInstance().submitNonRealTimeTask(newFileFullPath, ObsUploadManager.medisBucket, obsUrl,DateUtils.dayOffsetMillis(15),"D");
                }
            }
        }
    }
}
