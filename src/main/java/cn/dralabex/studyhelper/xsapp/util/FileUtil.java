/*
 * Wraps java.io operations on string paths. Most methods catch their failures, log them and return
 * false, null or "", but readFileToString, readLines and writeTextToAppFile throw IOException
 * instead. Copying, moving and merging create the destination's parent folders first. The copy
 * methods all go through copyStream, and moveFile falls back on a copy when a plain rename fails.
 * Destinations for raw resources and content Uris come from FilePaths.
 */
package cn.dralabex.studyhelper.xsapp.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.StatFs;
import android.provider.OpenableColumns;

import org.apache.log4j.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.paths.FilePaths;

/**
 * File helpers on plain paths. Failures are logged and answered with false, null, 0 or "".
 */
public class FileUtil {
    /**
     * A single log4j logger is shared by all the static methods.
     */
    static Logger logger = Logger.getLogger("FileUtil");

    public static boolean isRegularFile(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Returns 0 for a null path, a missing path or a directory.
     */
    public static long getFileSize(String path) {
        return isRegularFile(path) ? new File(path).length() : 0;
    }

    /**
     * mkdirs also creates any missing parents, and its result is not checked.
     */
    public static void ensureDirectory(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /** Deletes a file; a folder is emptied and kept, as its callers clear a working folder and write into it again. */
    public static boolean deleteFile(String path) {
        // For a directory, each child is removed recursively and true is returned whatever the
        // child deletions return.
        if (path != null && new File(path).isDirectory()) {
            for (File child : new File(path).listFiles()) {
                deleteFileOrDirectory(child);
            }
            return true;
        }
        // Returns false for a null path or one that does not exist.
        return path != null && deleteFileOrDirectory(new File(path));
    }

    /**
     * Children are deleted before the file itself because File.delete fails on a non-empty
     * directory. Only the last delete decides the result, so a child that could not be removed
     * makes this return false.
     */
    public static boolean deleteFileOrDirectory(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles returns null for a plain file, which skips the loop.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFileOrDirectory(child);
            }
        }
        return file.delete();
    }

    /**
     * Keeps the last element of the path, for example "a/b/c.txt" gives "c.txt".
     */
    public static String getFileName(String path) {
        return new File(path).getName();
    }

    /** The part after the last dot, without the dot; "" when there is none. */
    public static String getFileExtension(String fileName) {
        // Only the last dot counts, so "song.v2.mp3" gives "mp3", and ".nomedia" gives "nomedia"
        // because the dot at index 0 is found.
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    public static String getFileNameWithoutExtension(String fileName) {
        // For example, "song.v2.mp3" gives "song.v2".
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }

    /** Bytes free on the external cache's volume. */
    public static long getAvailableStorageSize() {
        StatFs statFs = new StatFs(FilePaths.cacheDir.getAbsolutePath());
        long size = statFs.getAvailableBytes();
        logger.debug("getAvailableStorageSize:" + size);
        return size;
    }

    /** MD5 of the file's bytes as upper-case hex; "" when the file can't be read. */
    public static String getFileMd5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The file is read in 8 KB chunks, so it is never held in memory all at once.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // Masking turns each signed byte into 0 to 255, so every byte gives exactly two
                // digits and the 16-byte digest gives 32 characters.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            logger.error("getFileMd5 " + path, e);
            return "";
        }
    }

    /**
     * The caller owns the input stream and closes it, while the output is closed here. An existing
     * destination is overwritten. The method returns true or throws.
     */
    private static boolean copyStream(InputStream in, String destPath) throws IOException {
        File dest = new File(destPath);
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        return true;
    }

    public static boolean copyFileToAppFile(String srcPath, String destPath) {
        try (InputStream in = new FileInputStream(srcPath)) {
            return copyStream(in, destPath);
        } catch (Exception e) {
            logger.error("copyFileToAppFile " + srcPath + " -> " + destPath, e);
            return false;
        }
    }

    /** Copies a raw resource to the dictation voice file that FilePaths.txVoiceTmpPath(name) names. */
    public static boolean copyRawResourceToFile(Context context, int resId, String name) {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            // The destination path is whatever FilePaths.txVoiceTmpPath(name) returns.
            return copyStream(in, FilePaths.txVoiceTmpPath(name));
        } catch (Exception e) {
            logger.error("copyRawResourceToFile " + name, e);
            return false;
        }
    }

    /** Copies what a content Uri points at into the app's temporary directory; null on failure. */
    public static String copyUriToSandbox(Context context, Uri uri) {
        // The provider's DISPLAY_NAME column is used first as the file name.
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    name = cursor.getString(index);
                    if (name != null) {
                        // Only the last name element is kept, and "", "." and ".." are rejected,
                        // so the copy always becomes a single file directly inside the temporary
                        // directory.
                        name = new File(name).getName();
                        if (name.isEmpty() || name.equals(".") || name.equals("..")) {
                            name = null;
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.error("copyUriToSandbox query " + uri, e);
        }
        if (name == null) {
            // If there is no display name, the Uri's last segment is used, and if that is missing
            // too, a random UUID.
            name = uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : UUID.randomUUID().toString();
        }
        // The name is appended without a separator, and a second copy with the same name
        // overwrites the first.
        String destPath = FilePaths.tmpDir() + name;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // openInputStream can return null when the provider has nothing to open.
            if (in == null) {
                return null;
            }
            copyStream(in, destPath);
            return destPath;
        } catch (Exception e) {
            logger.error("copyUriToSandbox " + uri, e);
            return null;
        }
    }

    public static boolean moveFile(String srcPath, String destPath) {
        File src = new File(srcPath);
        File dest = new File(destPath);
        if (!src.exists()) {
            return false;
        }
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        // An existing destination is removed first because File.renameTo's behaviour with an
        // existing target depends on the platform.
        if (dest.exists()) {
            dest.delete();
        }
        if (src.renameTo(dest)) {
            return true;
        }
        // If the copy succeeds but deleting the source fails, this returns false and both files
        // are left in place.
        return copyFileToAppFile(srcPath, destPath) && src.delete();
    }

    public static boolean renameFile(String srcPath, String destPath) {
        return moveFile(srcPath, destPath);
    }

    /** Moves every file of one directory into another (the directories end with a separator). */
    public static void moveAllFiles(String srcDir, String destDir) {
        // listFiles returns null when srcDir is not a directory. Subfolders are skipped, and a
        // file that fails to move is ignored.
        File[] files = new File(srcDir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                moveFile(file.getAbsolutePath(), destDir + file.getName());
            }
        }
    }

    private static List<File> listWithExtension(String dir, String extension) {
        List<File> result = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                // The match is case-sensitive and includes the dot, so "mp3" matches "a.mp3" but
                // not "a.MP3" or "a.xmp3".
                if (file.isFile() && file.getName().endsWith("." + extension)) {
                    result.add(file);
                }
            }
        }
        // File's ordering compares path strings character by character, so "b1", "b10" and "b2"
        // come out in that order, and merges use this order.
        Collections.sort(result);
        return result;
    }

    /** Names (not paths) of the directory's files with the extension, in name order. */
    public static List<String> listFileNamesWithExtension(String dir, String extension) {
        List<String> names = new ArrayList<>();
        for (File file : listWithExtension(dir, extension)) {
            names.add(file.getName());
        }
        return names;
    }

    public static List<String> listFilePathsWithExtension(String dir, String extension) {
        List<String> paths = new ArrayList<>();
        for (File file : listWithExtension(dir, extension)) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    /** Writes the files one after another into destPath. */
    public static boolean mergeFilesToAppFile(List<String> srcPaths, String destPath) {
        File dest = new File(destPath);
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        // The destination is truncated first, so a failure partway through leaves a partial file
        // and returns false.
        try (OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            for (String path : srcPaths) {
                try (InputStream in = new FileInputStream(path)) {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            logger.error("mergeFilesToAppFile " + destPath, e);
            return false;
        }
    }

    /**
     * The whole file is loaded into memory, and any failure returns null.
     */
    public static byte[] readFileBytes(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (Exception e) {
            logger.error("readFileBytes " + path, e);
            return null;
        }
    }

    public static String readFileToString(String path) throws IOException {
        // The whole file is decoded as UTF-8.
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    public static List<String> readLines(String path) throws IOException {
        List<String> lines = new ArrayList<>();
        // readLine drops the line terminators, and the last line is included even without a
        // trailing newline.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        }
        return lines;
    }

    public static boolean writeTextToAppFile(String path, String text, boolean append) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // FileWriter encodes with the platform default charset, which is UTF-8 on Android. When
        // append is false the file is replaced.
        try (FileWriter writer = new FileWriter(file, append)) {
            writer.write(text);
        }
        return true;
    }
}
