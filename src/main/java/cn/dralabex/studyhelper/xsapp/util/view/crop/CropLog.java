/*
 * Sends crop errors, with their exception, to the log4j logger named Crop.
 */
package cn.dralabex.studyhelper.xsapp.util.view.crop;

import org.apache.log4j.Logger;

/**
 * The crop screens' error log.
 */
public class CropLog {
    static Logger logger = Logger.getLogger("Crop");

    public static void error(String message, Throwable e) {
        logger.error(message, e);
    }
}
