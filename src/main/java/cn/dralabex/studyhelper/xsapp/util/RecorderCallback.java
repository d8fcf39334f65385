/*
 * An empty interface; Mp3Recorder stores an instance but calls nothing on it.
 */
package cn.dralabex.studyhelper.xsapp.util;

public interface RecorderCallback {
}
