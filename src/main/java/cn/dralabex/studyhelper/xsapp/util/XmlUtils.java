/*
 * Reads an XML file into a DOM Document and writes a Document back to a file. parseXml turns off
 * external general and parameter entities where the parser supports those features. It returns
 * null on parse, I/O or configuration errors. saveXml serializes with UTF-8 encoding and the
 * document's XML version and reports success as a boolean.
 */
package cn.dralabex.studyhelper.xsapp.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class XmlUtils {
    static Logger logger = Logger.getLogger("XmlUtils");

    public static Document parseXml(String filepath) {
        try {
            File inputFile = new File(filepath);
            InputStream inStream = null;
            // A missing file throws a RuntimeException that the catch below doesn't cover, so
            // callers get an exception for absence but null for unreadable or malformed content.
            if (inputFile.exists()) {
                inStream = new FileInputStream(inputFile);
                // 创建一个文档构造器
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // 禁止解析外部实体
                try {
                    // A factory that rejects a feature throws ParserConfigurationException, which
                    // is ignored so parsing goes on without that setting.
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException ignored) {
                }
                DocumentBuilder builder = factory.newDocumentBuilder();
                // 通过文档构造器构造一个文档实例
                Document doc;
                try {
                    doc = builder.parse(inStream);
                } finally {
                    // The stream is closed whether parsing succeeds or throws; a close failure is
                    // only printed.
                    try {
                        inStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return doc;
            } else {
                throw new RuntimeException("not find file:"+filepath);
            }
        } catch (ParserConfigurationException | IOException | SAXException e) {
        }
        return null;
    }

    /**
     * 保存XML文件
     */
    public static boolean saveXml(Document document, String createFilePath) {
        // A null document or a null or empty path returns false without touching the disk.
        if (document == null || createFilePath == null || createFilePath.isEmpty()) {
            return false;
        }
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // 设置文档的输出形式
            transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
            transformer.setOutputProperty(OutputKeys.VERSION, document.getXmlVersion());
            // 创建DOM源
            DOMSource source = new DOMSource(document);

            // 创建文件
            File file = new File(createFilePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            // The output stream truncates any existing content before the transformer writes.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                transformer.transform(source, new StreamResult(fos));
            }
            return true;
        } catch (Exception e) {
            // Any failure, including transformer errors or a missing parent directory, is printed
            // and gives false.
            e.printStackTrace();
        }
        return false;
    }
}
