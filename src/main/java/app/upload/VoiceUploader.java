/*
 * Keeps a request path and an encoded response for each recording in a local tmp.xml. Later it
 * hands that file and the waiting pcm recordings to ObsUploadManager for background upload.
 * uploadRecordingFiles moves tmp.xml and the pcm files out of the temporary directory, so the next
 * append starts a new document. Both methods do nothing unless KEY_BS_REC_UPLOAD_SWITCH is "1",
 * which is also its default.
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

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class VoiceUploader {
    static Logger logger = Logger.getLogger("VoiceUploadUtil");

    /**
     * Adds one importFile element for this path to tmp.xml. If tmp.xml is not yet a regular file
     * or cannot be parsed, a new document is started with a "content" root of type "android".
     */
    public static void appendUploadEntry(String path, String responseBody) {
        if ("1".equals(SysConfig.getString("KEY_BS_REC_UPLOAD_SWITCH", "1"))) {
            Document doc = null;
            String xmlName = FilePaths.uploadTmpVoiceDir() + "tmp.xml";
            if (FileUtil.isRegularFile(xmlName)) {
                try {
                    // If parsing throws, doc stays null and the block below writes a fresh
                    // document over the file, dropping earlier entries. If a later step throws,
                    // the parsed document is still saved.
                    doc = XmlUtils.parseXml(xmlName);
                    Element root = doc.getDocumentElement();//获取根节点
                    Element importFile = doc.createElement("importFile");
                    // The pcm/ prefix matches the remote pcm/ folder that uploadRecordingFiles
                    // uses for the recordings.
                    importFile.setAttribute("request", "pcm/" + path);
                    // The body is turned into JSON without nulls and then Base64-encoded, so the
                    // attribute holds only Base64 characters whatever the body contains.
                    importFile.setAttribute("response", Base64Util.encode(GsonUtil.toJsonNoNulls(responseBody).getBytes()));
                    root.appendChild(importFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.error("更新xml报错", e);
                }
            }
            if (doc == null) {
                try {
                    doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                    Element root = doc.createElement("content");//创建一个根节点
                    root.setAttribute("type", "android");
                    Element importFile = doc.createElement("importFile");
                    importFile.setAttribute("request", "pcm/" + path);
                    importFile.setAttribute("response", Base64Util.encode(GsonUtil.toJsonNoNulls(responseBody).getBytes()));
                    root.appendChild(importFile);
                    doc.appendChild(root);
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.error("新建xml报错", e);
                }
            }
            if (doc != null) {
                // Saved only when a document exists. If both attempts fail, tmp.xml is left
                // unchanged.
                XmlUtils.saveXml(doc, xmlName);
            }
        }
    }

    /**
     * Does nothing unless tmp.xml exists, even when pcm files are waiting. Otherwise it moves
     * tmp.xml to the upload directory as voice + "_" + a random UUID + ".xml", then moves and
     * queues every pcm file.
     */
    public static void uploadRecordingFiles(String voice, int qid, String no) {
        if ("1".equals(SysConfig.getString("KEY_BS_REC_UPLOAD_SWITCH", "1"))) {
            String xmlName = FilePaths.uploadTmpVoiceDir() + "tmp.xml";
            if (FileUtil.isRegularFile(xmlName)) {
                // Moving the file frees tmp.xml for a new batch. The local name and the remote key
                // each get their own random UUID.
                String fileName = FilePaths.uploadVoiceDir() + voice + "_" + UUID.randomUUID() + ".xml";
                FileUtil.moveFile(xmlName, fileName);
                // Example: voice v1, qid 3 and no 7 give root/BS/REC/subUserId/v1/3/7/, where root
                // is empty when KEY_MEDIS_ROOT_DIRECTORY is unset.
                String uploadPath = SysConfig.getString("KEY_MEDIS_ROOT_DIRECTORY", "") + "/BS/REC/" + UserPrefs.getAccountSubUserId() + "/" + voice + "/" + qid + "/" + no + "/";
                ObsUploadManager.getInstance().submitNonRealTimeTask(fileName, ObsUploadManager.medisBucket, uploadPath + DateUtils.formatNowCompact() + UUID.randomUUID().toString() + ".xml", DateUtils.dayOffsetMillis(15), "D");
                // Each listed pcm file is moved to the upload directory under the same name, then
                // queued under the pcm/ subfolder of the same remote path.
                List<String> pcmNames = FileUtil.listFileNamesWithExtension(FilePaths.uploadTmpVoiceDir(), "pcm");
                logger.debug("imgPath.size" + pcmNames.size());
                for (int i = 0; i < pcmNames.size(); i++) {
                    String fileFullPath = FilePaths.uploadTmpVoiceDir() + pcmNames.get(i);
                    File file = new File(fileFullPath);
                    String newFileFullPath = FilePaths.uploadVoiceDir() + file.getName();
                    FileUtil.moveFile(fileFullPath, newFileFullPath);
                    ObsUploadManager.getInstance().submitNonRealTimeTask(newFileFullPath, ObsUploadManager.medisBucket, uploadPath + "pcm/" + file.getName(), DateUtils.dayOffsetMillis(15), "D");
                }
            }
        }
    }
}
