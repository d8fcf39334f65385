/*
 * Batches voice recordings for later upload. appendVoiceImport adds one importFile entry per call
 * to tmp.xml in the temporary voice directory. uploadVoiceFiles then moves that file and every pcm
 * in the directory to the permanent voice directory and queues each one for non-real-time upload
 * to the medis bucket. Both methods do nothing unless the voice upload flag reads "1", which is
 * its default.
 */
package app.upload;

import app.ocr.Base64Util;
import app.paths.FilePaths;
import app.paths.SysConfig;
import app.prefs.UserPrefs;

import cn.dralabex.studyhelper.xsapp.util.DateUtils;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;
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

public class VoiceUploadUtil {

    static Logger logger = Logger.getLogger("TxUploadUtil");

    /**
     * Each entry holds the request path "pcm/<fileName>", the response converted by
     * GsonUtil.toJsonNoNulls and Base64-encoded for attribute use, the service result as "true" or
     * "false", and the target and matched values. If tmp.xml is missing or parseXml yields null, a
     * fresh document is built whose content root is marked type="android"; otherwise the existing
     * root is extended as it is.
     */
    public static void appendVoiceImport(String fileName, String response, boolean serviceResult, String target, String matched) {
        if ("1".equals(SysConfig.getString("KEY_SYS_TX_USER_UPLOAD_VOICE_FILE_FLAG", "1"))) {
            Document document = null;
            String txmlName = FilePaths.uploadTmpVoiceDir() + "tmp.xml";
            if (FileUtil.isRegularFile(txmlName)) {
                document = XmlUtils.parseXml(txmlName);
            }
            if (document != null) {
                Element content = document.getDocumentElement();
                Element importFile = document.createElement("importFile");
                importFile.setAttribute("request",  "pcm/"+fileName);
                importFile.setAttribute("response", Base64Util.encode(GsonUtil.toJsonNoNulls(response).getBytes()));
                importFile.setAttribute("result", serviceResult ? "true" : "false");
                importFile.setAttribute("target", target);
                importFile.setAttribute("matched", matched);

                content.appendChild(importFile);
            } else {
                try {
                    DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                    document = builder.newDocument();
                    Element content = document.createElement("content");
                    content.setAttribute("type", "android");
                    Element importFile = document.createElement("importFile");
                    importFile.setAttribute("request",  "pcm/"+fileName);
                    importFile.setAttribute("response", Base64Util.encode(GsonUtil.toJsonNoNulls(response).getBytes()));
                    importFile.setAttribute("result", serviceResult ? "true" : "false");
                    importFile.setAttribute("target", target);
                    importFile.setAttribute("matched", matched);
                    content.appendChild(importFile);
                    document.appendChild(content);
                } catch (ParserConfigurationException e) {
                    e.printStackTrace();
                    logger.error("新建xml报错", e);
                }
            }
            // The document is rewritten in full after each append.
            XmlUtils.saveXml(document, txmlName);
        }
    }

    public static void uploadVoiceFiles(String fileName) {
        if ("1".equals(SysConfig.getString("KEY_SYS_TX_USER_UPLOAD_VOICE_FILE_FLAG", "1"))) {
            String txmlName = FilePaths.uploadTmpVoiceDir() + "tmp.xml";
            // The xml and pcm files are moved and queued only when a batch file exists. Afterwards
            // the next appendVoiceImport starts a new document.
            if (FileUtil.isRegularFile(txmlName)) {
                // fileName names the moved batch and also forms the remote directory below.
                String bookXmlName = FilePaths.uploadVoiceDir() + fileName + ".xml";
                FileUtil.moveFile(txmlName, bookXmlName);
                //上传文件到obs
                String medisPath = SysConfig.getString("KEY_MEDIS_ROOT_DIRECTORY", "");
                StringBuilder baseUrl = new StringBuilder();
                // Root "m", sub-user "u" and fileName "f" give the base "m/TX/REC/u/f/". The xml
                // key appends a compact timestamp and a UUID, while each pcm key appends
                // "pcm/<name>", matching the request attribute.
                baseUrl.append(medisPath).append("/TX/REC/").append(UserPrefs.getAccountSubUserId()).append("/").append(fileName).append("/");
                String xmlUrl = baseUrl.toString() + DateUtils.formatNowCompact() + UUID.randomUUID().toString() + ".xml";
                // getInstance() is evaluated before medisBucket is read, so the bucket name has
                // been loaded.
                ObsUploadManager.getInstance().submitNonRealTimeTask(bookXmlName, ObsUploadManager.medisBucket, xmlUrl, DateUtils.dayOffsetMillis(15),"D");
                //上传所有录音
                List<String> pcmNames = FileUtil.listFileNamesWithExtension(FilePaths.uploadTmpVoiceDir(), "pcm");
                logger.debug("imgPath.size"+pcmNames.size());
                // Each pcm is moved out of the temporary directory before it is queued, so a later
                // batch does not send it again.
                for (int j = 0; j < pcmNames.size(); j++) {
                    String fileFullPath = FilePaths.uploadTmpVoiceDir() + pcmNames.get(j);
                    File file = new File(fileFullPath);
                    String newFileFullPath = FilePaths.uploadVoiceDir() + file.getName();
                    FileUtil.moveFile(fileFullPath, newFileFullPath);
                    String obsUrl = baseUrl.toString() + "pcm/" + file.getName();
                    ObsUploadManager.getInstance().submitNonRealTimeTask(newFileFullPath, ObsUploadManager.medisBucket, obsUrl,DateUtils.dayOffsetMillis(15),"D");
                }
            }
        }
    }
}
