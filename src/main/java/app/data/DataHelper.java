/*
 * Stores and reads the app's local SQLite data through greenDAO. The data covers three parallel
 * sets of grade and semester reference tables, plus stage rows, ad entries, audio settings,
 * usage-status events and upload task records. A single shared instance is created by init or
 * getInstance, which also builds the schema helper. openDatabase must then run so the static
 * database handle is set, because every read and write builds a fresh session over that handle.
 * Opens and closes are reference counted, so the handle stays open until the last holder closes
 * it, and the get methods join each grade to its semester rows by matching the grade string.
 */
package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.upload.model.UploadRecord;
import cn.dralabex.studyhelper.xsapp.bean.AdInfo;
import cn.dralabex.studyhelper.xsapp.bean.AudioConfig;
import cn.dralabex.studyhelper.xsapp.bean.BaiduEvetInfo;
import cn.dralabex.studyhelper.xsapp.bean.StageInfo;
import cn.dralabex.studyhelper.xsapp.bean.sys.GradeInfo;
import cn.dralabex.studyhelper.xsapp.bean.sys.SemesterInfo;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.WkjyGradeInfo;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.WkjySemesterInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLGradeInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLSemesterInfo;
import cn.dralabex.studyhelper.xsapp.db.greendao.AdInfoDao;
import cn.dralabex.studyhelper.xsapp.db.greendao.DaoMaster;
import cn.dralabex.studyhelper.xsapp.db.greendao.DaoSession;
import cn.dralabex.studyhelper.xsapp.db.greendao.GradeInfoDao;
import cn.dralabex.studyhelper.xsapp.db.greendao.OBSUploadNonRtTaskInfoDao;
import cn.dralabex.studyhelper.xsapp.db.greendao.SemesterInfoDao;
import cn.dralabex.studyhelper.xsapp.db.greendao.WkjyGradeInfoDao;
import cn.dralabex.studyhelper.xsapp.db.greendao.WkjySemesterInfoDao;
import cn.dralabex.studyhelper.xsapp.db.greendao.XXZLGradeInfoDao;
import cn.dralabex.studyhelper.xsapp.db.greendao.XXZLSemesterInfoDao;
import cn.dralabex.studyhelper.xsapp.util.DateUtils;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Logger;

/**
 * Singleton wrapper whose data methods are instance methods acting on the static database handle,
 * so they work only between a successful openDatabase and the final closeDatabase.
 */
public class DataHelper{

    /**
     * The one shared instance, set once under the class lock in init.
     */
    private static DataHelper instance;
    /**
     * Schema helper built in init with the database name db_sdd; openDatabase asks it for the
     * writable handle.
     */
    private static SchemaUpgradeHelper dbHelper;
    /**
     * Handle shared by every session built in getDaoSession; null before the first open and again
     * after the last close.
     */
    private static SQLiteDatabase database;
    /**
     * Used by recordUseStatus to write one debug line per recorded status.
     */
    public Logger logger = Logger.getLogger("DataHelper");

    /**
     * Number of callers currently holding the database open; only the change from 0 to 1 opens the
     * handle and only the change from 1 to 0 closes it.
     */
    private AtomicInteger openCount = new AtomicInteger();

    public static int version = 1;

    /**
     * Synchronized and guarded by the null check, so repeated calls keep the first instance and
     * helper, and contexts passed later are ignored.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DataHelper();
            dbHelper = new SchemaUpgradeHelper(context, "db_" +"sdd", null);
        }
    }

    /**
     * Builds a new DaoMaster and session on each call, so no session state carries over between
     * calls and each DAO uses whatever handle is current; callers must have opened the database
     * first.
     */
    private DaoSession getDaoSession(){
        return new DaoMaster(database).newSession();
    }

    /**
     * Lazily initializes on first use; after that the context argument has no effect.
     */
    public static synchronized DataHelper getInstance(Context context) {
        if (instance == null) {
            init(context);
        }
        return instance;
    }

    public void initBaseData(){

        // The first block writes 12 grades with two semesters each, then three stage rows; one
        // exception anywhere in it skips the rest of the block, stages included, but the two later
        // blocks still run.
        try {
            for(int i = 0 ; i < 12; i++) {
                GradeInfo grade = new GradeInfo();
                // Grade keys are the strings "1" through "12"; for i = 0 the grade is "1" and its
                // name comes from getGradeName(1).
                grade.setGrade(""+ (i+1));
                grade.setGradeName(getGradeName(i+1));

                for(int j = 0 ; j < 2; j++) {
                    SemesterInfo semesterInfo = new SemesterInfo();
                    semesterInfo.setGrade(""+ (i+1));
                    // Semester codes are "0" for the first term and "1" for the second, stored
                    // against the same grade string the get methods later match on.
                    semesterInfo.setSemester("" + j);
                    if(j == 0){
                        semesterInfo.setSemesterName("上学期");
                        semesterInfo.setSemesterShortName("上");
                    }else {
                        semesterInfo.setSemesterName("下学期");
                        semesterInfo.setSemesterShortName("下");
                    }
                    // insertOrReplace overwrites a row whose key already exists instead of
                    // failing, so these writes can be repeated over seeded tables.
                    getDaoSession().getSemesterInfoDao().insertOrReplace(semesterInfo);
                }

                getDaoSession().getGradeInfoDao().insertOrReplace(grade);
            }

            StageInfo stageInfo = new StageInfo();
            stageInfo.setStagesCode("PRIMARY");
            stageInfo.setStagesName("小学");

            // saveStageInfo uses a plain insert, unlike the grade and semester writes, so what a
            // repeated seed does to stage rows depends on that table's keys; any failure lands in
            // this block's handler.
            saveStageInfo(stageInfo);

            stageInfo = new StageInfo();
            stageInfo.setStagesCode("JUNIOR_MIDDLE");
            stageInfo.setStagesName("初中");
            saveStageInfo(stageInfo);

            stageInfo = new StageInfo();
            stageInfo.setStagesCode("HIGH_SCHOOL");
            stageInfo.setStagesName("高中");
            saveStageInfo(stageInfo);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Second set: 15 grades, keys "1" to "15", each with a long and a short name; each grade
        // has its own try, and the first failure breaks out so no later grade is written.
        for(int i = 0 ; i < 15; i++) {
            try {
                XXZLGradeInfo grade = new XXZLGradeInfo();
                grade.setGrade(""+ (i+1));
                grade.setGradeName(getXXZLGradeName(i+1));
                grade.setGradeShortName(getXXZLShortGradeName(i+1));

                // Only grades 1 to 12 (i from 0 to 11) get semester rows; grades 13, 14 and 15 are
                // stored without semesters, so their semester lists come back empty from the get
                // methods.
                if(i < 12)
                for(int j = 0 ; j < 2; j++) {
                    XXZLSemesterInfo semesterInfo = new XXZLSemesterInfo();
                    semesterInfo.setGrade(""+ (i+1));
                    semesterInfo.setSemester("" + j);
                    if(j == 0){
                        semesterInfo.setSemesterName("上学期");
                        semesterInfo.setSemesterShortName("上");
                    }else {
                        semesterInfo.setSemesterName("下学期");
                        semesterInfo.setSemesterShortName("下");
                    }
                    getDaoSession().getXXZLSemesterInfoDao().insertOrReplace(semesterInfo);
                }

                getDaoSession().getXXZLGradeInfoDao().insertOrReplace(grade);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }

        // Third set: 12 grades, with the same per-grade try and break-on-failure rule as the
        // second set.
        for(int i = 0 ; i < 12; i++) {
            try {
                WkjyGradeInfo grade = new WkjyGradeInfo();
                grade.setGrade(""+ (i+1));
                grade.setGradeName(getWkjyGradeName(i+1));
                grade.setGradeShortName(getWkjyShortGradeName(i+1));

                // Only grades 1 to 9 get semester rows here; grades 10, 11 and 12 have none.
                if(i < 9)
                for(int j = 0 ; j < 2; j++) {
                    WkjySemesterInfo semesterInfo = new WkjySemesterInfo();
                    semesterInfo.setGrade(""+ (i+1));
                    semesterInfo.setSemester("" + j);
                    if(j == 0){
                        semesterInfo.setSemesterName("上学期");
                        semesterInfo.setSemesterShortName("上");
                    }else {
                        semesterInfo.setSemesterName("下学期");
                        semesterInfo.setSemesterShortName("下");
                    }
                    getDaoSession().getWkjySemesterInfoDao().insertOrReplace(semesterInfo);
                }

                getDaoSession().getWkjyGradeInfoDao().insertOrReplace(grade);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }

    /**
     * Plain insert: each call adds a new row, and old ad rows stay until clearAdInfos removes them
     * all.
     */
    public void saveAdInfo(AdInfo adInfo){
        getDaoSession().getAdInfoDao().insert(adInfo);
    }

    /**
     * Same plain insert pattern; clearAudioConfigs is the matching bulk delete.
     */
    public void saveAudioConfig(AudioConfig audioConfig){
        getDaoSession().getAudioConfigDao().insert(audioConfig);
    }

    /**
     * Logs the status and source, then stores one event row; rows accumulate until removed one at
     * a time with deleteBaiduEvent.
     */
    public void recordUseStatus(String status, String source){
        logger.debug("useStatus:"+status+" source:"+source);
        BaiduEvetInfo eventInfo = new BaiduEvetInfo();
        // The report time is the current moment as text in whatever format
        // DateUtils.formatDateTime produces.
        eventInfo.setReportTime(DateUtils.formatDateTime(new Date()));
        eventInfo.setSource(source);
        eventInfo.setUseStatus(status);

        getDaoSession().getBaiduEvetInfoDao().insert(eventInfo);
    }

    /**
     * insertOrReplace, so saving a grade with an existing key overwrites that row.
     */
    public void saveGradeInfo(GradeInfo gradeInfo){
        getDaoSession().getGradeInfoDao().insertOrReplace(gradeInfo);
    }

    /**
     * greenDAO save inserts when the entity has no key and updates the existing row otherwise, so
     * the same record can be passed here before and after it is first stored.
     */
    public void saveUploadTask(UploadRecord uploadRecord){
        getDaoSession().getObsUploadNonRtTaskInfoDao().save(uploadRecord);
    }

    public void saveSemesterInfo(SemesterInfo semesterInfo){
        getDaoSession().getSemesterInfoDao().insertOrReplace(semesterInfo);
    }

    /**
     * Plain insert, unlike the grade and semester savers around it.
     */
    public void saveStageInfo(StageInfo stageInfo){
        getDaoSession().getStageInfoDao().insert(stageInfo);
    }

    public void saveWkjyGradeInfo(WkjyGradeInfo gradeInfo){
        getDaoSession().getWkjyGradeInfoDao().insertOrReplace(gradeInfo);
    }

    public void saveWkjySemesterInfo(WkjySemesterInfo semesterInfo){
        getDaoSession().getWkjySemesterInfoDao().insertOrReplace(semesterInfo);
    }

    /**
     * Writes to the set seeded with 15 grades; the Wkjy savers above write to the set seeded with
     * 12.
     */
    public void saveXXZLGradeInfo(XXZLGradeInfo gradeInfo){
        getDaoSession().getXXZLGradeInfoDao().insertOrReplace(gradeInfo);
    }

    public void saveXXZLSemesterInfo(XXZLSemesterInfo semesterInfo){
        getDaoSession().getXXZLSemesterInfoDao().insertOrReplace(semesterInfo);
    }

    /**
     * Synchronized together with closeDatabase so the count change and the handle assignment
     * happen as one step. Example: the first caller moves the count from 0 to 1 and opens the
     * handle; a second caller moves it to 2 and reuses the same handle.
     */
    public synchronized void openDatabase(Context context, int version) {
        try{
            if (openCount.incrementAndGet() == 1) {
                // Opening new database
                database = dbHelper.getWritableDatabase();
            }
        }catch (Exception ex){
            // Undo the increment when opening throws, so the count returns to 0 and the next call
            // tries to open again instead of assuming the handle is open.
            openCount.decrementAndGet();
            ex.printStackTrace();
        }
    }

    public void updateUploadTask(UploadRecord uploadRecord){
        // Issues an update for a record already stored; greenDAO needs the record's key to find
        // the row.
        getDaoSession().getObsUploadNonRtTaskInfoDao().update(uploadRecord);
    }

    /**
     * Example: after two opens the count is 2; the first close drops it to 1 and leaves the handle
     * open, and the second drops it to 0, closes the handle and sets it to null.
     */
    public synchronized void closeDatabase() {
        // Because of the && order, the count is decremented only when the handle exists and is
        // still open; a close on a null or already closed handle leaves the count unchanged.
        if(database != null)
            if (database.isOpen() && openCount.decrementAndGet() == 0) {
                // Closing database
                database.close();
                database = null;
            }
    }

    public  void clearAdInfos(){
        getDaoSession().getAdInfoDao().deleteAll();
    }

    public  void clearGrades(){
        // Semester rows are deleted before grade rows; afterwards both tables of this set are
        // empty.
        getDaoSession().getSemesterInfoDao().deleteAll();
        getDaoSession().getGradeInfoDao().deleteAll();
    }
    public  void clearStages(){
        getDaoSession().getStageInfoDao().deleteAll();
    }
    public  void clearWkjyGrades(){
        getDaoSession().getWkjySemesterInfoDao().deleteAll();
        getDaoSession().getWkjyGradeInfoDao().deleteAll();
    }

    public  void clearXXZLGrades(){
        getDaoSession().getXXZLSemesterInfoDao().deleteAll();
        getDaoSession().getXXZLGradeInfoDao().deleteAll();
    }

    public  void clearAudioConfigs(){
        getDaoSession().getAudioConfigDao().deleteAll();
    }

    public void deleteBaiduEvent(BaiduEvetInfo baiduEvetInfo){
        getDaoSession().getBaiduEvetInfoDao().delete(baiduEvetInfo);
    }

    public void deleteUploadTask(UploadRecord uploadRecord){
        getDaoSession().getObsUploadNonRtTaskInfoDao().delete(uploadRecord);
    }

    public GradeInfo getGradeInfo(String grade){
        // unique() returns null when no row has this grade and throws when more than one does;
        // semesters are attached only when a grade was found.
        GradeInfo gradeInfo = getDaoSession().getGradeInfoDao().queryBuilder().where(GradeInfoDao.Properties.Grade.eq(grade)).unique();
        if(gradeInfo != null){
            gradeInfo.setSemesterInfos(getDaoSession().getSemesterInfoDao().queryBuilder().where(SemesterInfoDao.Properties.Grade.eq(gradeInfo.getGrade())).list());
        }
        return gradeInfo;
    }

    public WkjyGradeInfo getWkjyGradeInfo(String grade){
        // Same lookup and semester join as getGradeInfo, over the 12-grade Wkjy set, where grades
        // 10 to 12 come back with empty semester lists after seeding.
        WkjyGradeInfo gradeInfo = getDaoSession().getWkjyGradeInfoDao().queryBuilder().where(WkjyGradeInfoDao.Properties.Grade.eq(grade)).unique();
        if(gradeInfo != null){
            gradeInfo.setSemesterInfos(getDaoSession().getWkjySemesterInfoDao().queryBuilder().where(WkjySemesterInfoDao.Properties.Grade.eq(gradeInfo.getGrade())).list());
        }
        return gradeInfo;
    }

    public XXZLGradeInfo getXXZLGradeInfo(String grade){
        // Same lookup over the 15-grade set; grades 13 to 15 come back with empty semester lists
        // after seeding.
        XXZLGradeInfo gradeInfo = getDaoSession().getXXZLGradeInfoDao().queryBuilder().where(XXZLGradeInfoDao.Properties.Grade.eq(grade)).unique();
        if(gradeInfo != null){
            gradeInfo.setSemesterInfos(getDaoSession().getXXZLSemesterInfoDao().queryBuilder().where(XXZLSemesterInfoDao.Properties.Grade.eq(gradeInfo.getGrade())).list());
        }
        return gradeInfo;
    }

    public List<AdInfo> getAdInfos(){
        // Ordered by CriticalLevel ascending, with ties broken by StartTime ascending.
        return getDaoSession().getAdInfoDao().queryBuilder().orderAsc(AdInfoDao.Properties.CriticalLevel).orderAsc(AdInfoDao.Properties.StartTime).list();
    }

    public List<AudioConfig> getAudioConfigs(){
        return getDaoSession().getAudioConfigDao().queryBuilder().list();
    }

    /**
     * Runs one semester query per grade, so n grades cost n + 1 queries; each grade's list holds
     * the semester rows whose grade string matches exactly.
     */
    public List<GradeInfo> getGradeInfos(){
        List<GradeInfo> gradeInfos = getDaoSession().getGradeInfoDao().queryBuilder().list();

        for(int i = 0 ; i < gradeInfos.size() ; i++){
            GradeInfo gradeInfo = gradeInfos.get(i);
            gradeInfo.setSemesterInfos(getDaoSession().getSemesterInfoDao().queryBuilder().where(SemesterInfoDao.Properties.Grade.eq(gradeInfo.getGrade())).list());
        }
        return gradeInfos;
    }

    public List<UploadRecord> getUploadTasks(){
        // Newest tasks first, by CreateTime descending.
        return getDaoSession().getObsUploadNonRtTaskInfoDao().queryBuilder().orderDesc(OBSUploadNonRtTaskInfoDao.Properties.CreateTime).list();
    }

    public List<StageInfo> getStageInfos(){
        return getDaoSession().getStageInfoDao().queryBuilder().list();
    }

    public List<WkjyGradeInfo> getWkjyGradeInfos(){
        List<WkjyGradeInfo> gradeInfos = getDaoSession().getWkjyGradeInfoDao().queryBuilder().list();
        for(int i = 0 ; i < gradeInfos.size() ; i++){
            WkjyGradeInfo gradeInfo = gradeInfos.get(i);
            gradeInfo.setSemesterInfos(getDaoSession().getWkjySemesterInfoDao().queryBuilder().where(WkjySemesterInfoDao.Properties.Grade.eq(gradeInfo.getGrade())).list());
        }
        return gradeInfos;
    }

    public List<XXZLGradeInfo> getXXZLGradeInfos(){
        List<XXZLGradeInfo> gradeInfos = getDaoSession().getXXZLGradeInfoDao().queryBuilder().list();
        for(int i = 0 ; i < gradeInfos.size() ; i++){
            XXZLGradeInfo gradeInfo = gradeInfos.get(i);
            gradeInfo.setSemesterInfos(getDaoSession().getXXZLSemesterInfoDao().queryBuilder().where(XXZLSemesterInfoDao.Properties.Grade.eq(gradeInfo.getGrade())).list());
        }
        return gradeInfos;
    }

    public List<BaiduEvetInfo> getBaiduEvents(){
        return getDaoSession().getBaiduEvetInfoDao().queryBuilder().list();
    }

    /**
     * Short labels for the 15-grade set: grades 1 to 9 get a bare numeral, and 10 to 15 use the
     * same labels as getXXZLGradeName; any other number yields an empty string.
     */
    private String getXXZLShortGradeName(int grade){
        String gradeName = "";
        switch (grade){
            case 1:
                gradeName = "一";
                break;
            case 2:
                gradeName = "二";
                break;
            case 3:
                gradeName = "三";
                break;
            case 4:
                gradeName = "四";
                break;
            case 5:
                gradeName = "五";
                break;
            case 6:
                gradeName = "六";
                break;
            case 7:
                gradeName = "七";
                break;
            case 8:
                gradeName = "八";
                break;
            case 9:
                gradeName = "九";
                break;
            case 10:
                gradeName = "高一";
                break;
            case 11:
                gradeName = "高二";
                break;
            case 12:
                gradeName = "高三";
                break;
            case 13:
                gradeName = "小升初";
                break;
            case 14:
                gradeName = "中考";
                break;
            case 15:
                gradeName = "高考";
                break;
        }
        return gradeName;
    }

    /**
     * Names for the first set; any number outside 1 to 12 returns an empty string.
     */
    private String getGradeName(int grade){
        String gradeName = "";
        switch (grade){
            case 1:
                gradeName = "一年级";
                break;
            case 2:
                gradeName = "二年级";
                break;
            case 3:
                gradeName = "三年级";
                break;
            case 4:
                gradeName = "四年级";
                break;
            case 5:
                gradeName = "五年级";
                break;
            case 6:
                gradeName = "六年级";
                break;
            case 7:
                gradeName = "七年级";
                break;
            case 8:
                gradeName = "八年级";
                break;
            case 9:
                gradeName = "九年级";
                break;
            case 10:
                gradeName = "高一";
                break;
            case 11:
                gradeName = "高二";
                break;
            case 12:
                gradeName = "高三";
                break;
        }
        return gradeName;
    }

    /**
     * Grades 1 to 9 match getGradeName, but 10 to 12 carry labels of their own rather than the
     * year names used there; out-of-range input returns an empty string.
     */
    private String getWkjyGradeName(int grade){
        String gradeName = "";
        switch (grade){
            case 1:
                gradeName = "一年级";
                break;
            case 2:
                gradeName = "二年级";
                break;
            case 3:
                gradeName = "三年级";
                break;
            case 4:
                gradeName = "四年级";
                break;
            case 5:
                gradeName = "五年级";
                break;
            case 6:
                gradeName = "六年级";
                break;
            case 7:
                gradeName = "七年级";
                break;
            case 8:
                gradeName = "八年级";
                break;
            case 9:
                gradeName = "九年级";
                break;
            case 10:
                gradeName = "小升初";
                break;
            case 11:
                gradeName = "中考";
                break;
            case 12:
                gradeName = "高中全部";
                break;
        }
        return gradeName;
    }

    /**
     * Same as getWkjyGradeName except grades 1 to 9 get the bare numeral; 10 to 12 keep the long
     * labels.
     */
    private String getWkjyShortGradeName(int grade){
        String gradeName = "";
        switch (grade){
            case 1:
                gradeName = "一";
                break;
            case 2:
                gradeName = "二";
                break;
            case 3:
                gradeName = "三";
                break;
            case 4:
                gradeName = "四";
                break;
            case 5:
                gradeName = "五";
                break;
            case 6:
                gradeName = "六";
                break;
            case 7:
                gradeName = "七";
                break;
            case 8:
                gradeName = "八";
                break;
            case 9:
                gradeName = "九";
                break;
            case 10:
                gradeName = "小升初";
                break;
            case 11:
                gradeName = "中考";
                break;
            case 12:
                gradeName = "高中全部";
                break;
        }
        return gradeName;
    }

    /**
     * Covers 1 to 15: 1 to 12 match getGradeName and 13 to 15 add three further labels; other
     * numbers return an empty string.
     */
    private String getXXZLGradeName(int grade){
        String gradeName = "";
        switch (grade){
            case 1:
                gradeName = "一年级";
                break;
            case 2:
                gradeName = "二年级";
                break;
            case 3:
                gradeName = "三年级";
                break;
            case 4:
                gradeName = "四年级";
                break;
            case 5:
                gradeName = "五年级";
                break;
            case 6:
                gradeName = "六年级";
                break;
            case 7:
                gradeName = "七年级";
                break;
            case 8:
                gradeName = "八年级";
                break;
            case 9:
                gradeName = "九年级";
                break;
            case 10:
                gradeName = "高一";
                break;
            case 11:
                gradeName = "高二";
                break;
            case 12:
                gradeName = "高三";
                break;
            case 13:
                gradeName = "小升初";
                break;
            case 14:
                gradeName = "中考";
                break;
            case 15:
                gradeName = "高考";
                break;
        }
        return gradeName;
    }

    public static int counter;
}
