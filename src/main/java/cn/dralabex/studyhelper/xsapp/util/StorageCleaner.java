/*
 * Empties the temporary directory by deleting it and creating it again.
 */
package cn.dralabex.studyhelper.xsapp.util;

import app.paths.FilePaths;

public class StorageCleaner {
    public static void clearFiles() {
        String tmpDir = FilePaths.tmpDir();
        FileUtil.deleteFile(tmpDir);
        FileUtil.ensureDirectory(tmpDir);
    }
}
