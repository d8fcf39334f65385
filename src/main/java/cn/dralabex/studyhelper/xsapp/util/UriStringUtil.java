/*
 * Splits strings in two ways: the last path segment of a URI string, and a string cut into
 * fixed-length chunks.
 */
package cn.dralabex.studyhelper.xsapp.util;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class UriStringUtil {

    public static String getLastPathSegment(String urlPath) {
        Uri uri = Uri.parse(urlPath);
        String path = uri.getPath();
        if (path == null) {
            path = uri.getSchemeSpecificPart();
        }
        // With no '/' the index is -1 and the whole path is returned; a trailing '/' gives an
        // empty string.
        int index = path.lastIndexOf('/');
        return path.substring(index + 1);
    }

    public static List<String> splitByLength(String s, int length) {
        // Ceiling division: "abcdefg" with length 3 gives size 3 and the chunks "abc", "def" and
        // "g"; a length of 0 throws ArithmeticException.
        int size = s.length() / length;
        if (s.length() % length != 0) {
            size++;
        }
        return splitIntoChunks(s, length, size);
    }

    public static List<String> splitIntoChunks(String s, int length, int size) {
        List<String> chunks = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            chunks.add(substringSafe(s, i * length, (i + 1) * length));
        }
        return chunks;
    }

    public static String substringSafe(String s, int start, int end) {
        // Returns null when start is past the end, but "" when start equals the length.
        if (start > s.length()) {
            return null;
        } else if (end > s.length()) {
            return s.substring(start, s.length());
        } else {
            return s.substring(start, end);
        }
    }

}
