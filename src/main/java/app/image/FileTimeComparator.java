/*
 * Orders file paths (any object whose toString is a path) by last-modified time, newest first.
 * Nulls sort before everything.
 */
package app.image;

import java.io.File;
import java.util.Comparator;

public class FileTimeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {

        if (o1 == null && o2 == null) {
            return 0;
        }
        if (o1 == null) {
            return -1;
        }
        if (o2 == null) {
            return 1;
        }
        String filePath1 = o1.toString();
        String filePath2 = o2.toString();
        File file1 = new File(filePath1);
        File file2 = new File(filePath2);
        // Times 100 and 200 return 1, putting the 200 file first. A missing file reads as 0 and
        // sorts last.
        if (file1.lastModified() < file2.lastModified()) {
            return 1;//时间较新的排前面
        } else if (file1.lastModified() == file2.lastModified()) {
            return 0;
        } else {
            return -1;
        }
    }
}
