// PDF engine stand-in: opens a PDF file and reads its pages' sizes and text (Tj/TJ strings of plain or Flate content streams).
package com.bririzo.core.document;

import android.content.Context;
import android.graphics.RectF;

import com.bririzo.core.page.CPDFPage;
import com.bririzo.core.page.CPDFTextPage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

public class CPDFDocument {

    public enum PDFDocumentError {
        PDFDocumentErrorSuccess, PDFDocumentErrorUnknown, PDFDocumentErrorFile, PDFDocumentErrorFormat
    }

    /**
     * Objects are found by text match, and only with generation 0; the PDF standard also allows
     * other generations, cross-reference lookup and compressed object streams, none of which this
     * stub reads.
     */
    private static final Pattern OBJ = Pattern.compile("(\\d+)\\s+0\\s+obj(.*?)endobj", Pattern.DOTALL);
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+0\\s+R");
    private static final Pattern TOKEN = Pattern.compile(
            "\\((?:\\\\.|[^\\\\)])*\\)|\\[|\\]|/[^\\s/\\[\\]()<>]+|-?[0-9.]+|[A-Za-z'\"*]+");

    final Context context;
    final List<CPDFPage> pages = new ArrayList<>();

    public CPDFDocument(Context context) {
        this.context = context;
    }

    public PDFDocumentError open(String filePath) {
        File file = new File(filePath);
        if (!file.isFile()) {
            return PDFDocumentError.PDFDocumentErrorFile;
        }
        try {
            String pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
            if (!pdf.startsWith("%PDF")) {
                return PDFDocumentError.PDFDocumentErrorFormat;
            }
            Map<String, String> objects = new HashMap<>();
            List<String> pageBodies = new ArrayList<>();
            Matcher m = OBJ.matcher(pdf);
            while (m.find()) {
                objects.put(m.group(1), m.group(2));
                if (m.group(2).matches("(?s).*/Type\\s*/Page\\b(?!s).*")) {
                    pageBodies.add(m.group(2));
                }
            }
            pages.clear();
            for (String body : pageBodies) {
                // A page without its own MediaBox gets 612x792 here; in the PDF standard MediaBox
                // can be inherited from the parent Pages node, which this stub does not look up.
                float[] box = {0, 0, 612, 792};
                Matcher mb = Pattern.compile("/MediaBox\\s*\\[([^\\]]*)\\]").matcher(body);
                if (mb.find()) {
                    String[] v = mb.group(1).trim().split("\\s+");
                    for (int i = 0; i < 4 && i < v.length; i++) {
                        box[i] = Float.parseFloat(v[i]);
                    }
                }
                CPDFTextPage textPage = new CPDFTextPage();
                Matcher mc = Pattern.compile("/Contents\\s*(\\[[^\\]]*\\]|\\d+\\s+0\\s+R)").matcher(body);
                if (mc.find()) {
                    Matcher refs = REF.matcher(mc.group(1));
                    while (refs.find()) {
                        String stream = objects.get(refs.group(1));
                        if (stream != null) {
                            readText(streamData(stream), textPage);
                        }
                    }
                }
                pages.add(new CPDFPage(box[2] - box[0], box[3] - box[1], textPage));
            }
            return pages.isEmpty() ? PDFDocumentError.PDFDocumentErrorFormat : PDFDocumentError.PDFDocumentErrorSuccess;
        } catch (Exception e) {
            return PDFDocumentError.PDFDocumentErrorUnknown;
        }
    }

    public int getPageCount() {
        return pages.size();
    }

    public CPDFPage pageAtIndex(int index) {
        return index >= 0 && index < pages.size() ? pages.get(index) : null;
    }

    private static String streamData(String obj) throws Exception {
        int s = obj.indexOf("stream");
        int e = obj.lastIndexOf("endstream");
        if (s < 0 || e < 0) {
            return "";
        }
        s += 6;
        if (obj.charAt(s) == '\r') s++;
        if (obj.charAt(s) == '\n') s++;
        byte[] data = obj.substring(s, e).getBytes(StandardCharsets.ISO_8859_1);
        if (obj.substring(0, s).contains("/FlateDecode")) {
            Inflater inflater = new Inflater();
            inflater.setInput(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break;
                out.write(buf, 0, n);
            }
            data = out.toByteArray();
        }
        // Decoded bytes are read as UTF-8 here, not through the font's encoding as the PDF
        // standard does.
        return new String(data, StandardCharsets.UTF_8);
    }

    /** Text operators only: Tf sets the size, Td/TD/Tm/T* move, Tj/TJ/' place strings, each char half its size wide (CJK a full size). */
    private static void readText(String content, CPDFTextPage page) {
        List<String> operands = new ArrayList<>();
        float size = 12, x = 0, y = 0, lineX = 0, leading = 0;
        Matcher t = TOKEN.matcher(content);
        while (t.find()) {
            String tok = t.group();
            char c0 = tok.charAt(0);
            if (c0 == '(' || c0 == '/' || c0 == '[' || c0 == ']' || c0 == '-' || c0 == '.' || Character.isDigit(c0)) {
                operands.add(tok);
                continue;
            }
            switch (tok) {
                case "BT":
                    x = lineX = y = 0;
                    break;
                case "Tf":
                    size = num(operands, 1);
                    break;
                case "TL":
                    leading = num(operands, 1);
                    break;
                case "Td":
                case "TD":
                    lineX += num(operands, 2);
                    y += num(operands, 1);
                    x = lineX;
                    if (tok.equals("TD")) leading = -num(operands, 1);
                    break;
                case "Tm":
                    x = lineX = num(operands, 2);
                    y = num(operands, 1);
                    break;
                case "T*":
                case "'":
                    y -= leading;
                    x = lineX;
                    if (tok.equals("T*")) break;
                case "Tj":
                case "TJ":
                    for (String op : operands) {
                        if (op.startsWith("(")) {
                            for (char ch : unescape(op).toCharArray()) {
                                // Widths come only from the font size (at 12, a character up to
                                // U+2E80 is 6 wide, one above is 12), where PDF text takes glyph
                                // widths from the font; the numbers inside a TJ array are skipped,
                                // so kerning is ignored.
                                float w = ch > 0x2E80 ? size : size / 2;
                                page.append(ch, new RectF(x, y + size, x + w, y));
                                x += w;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            operands.clear();
        }
    }

    private static float num(List<String> operands, int fromEnd) {
        return operands.size() >= fromEnd ? Float.parseFloat(operands.get(operands.size() - fromEnd)) : 0;
    }

    private static String unescape(String literal) {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < literal.length() - 1; i++) {
            char c = literal.charAt(i);
            if (c == '\\' && i + 1 < literal.length() - 1) {
                char n = literal.charAt(++i);
                sb.append(n == 'n' ? '\n' : n == 'r' ? '\r' : n == 't' ? '\t' : n);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
