package cn.dralabex.studyhelper.xsapp.bean.jb;

/**
 * The play time of a preview script section.
 */
public class JbTimeInfo {
}
