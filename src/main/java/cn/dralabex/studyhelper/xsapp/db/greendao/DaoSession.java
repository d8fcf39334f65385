/*
 * Builds a DAO for each of the eleven tables of one open database and exposes them through
 * getters. For each DAO class, the constructor takes the config that DaoMaster registered and
 * clones it. It gives the clone an identity scope of the requested type and creates the DAO over
 * it, with this session as owner. It then registers the DAO under its entity class, so that
 * generic calls on the session find it. Because every session clones, entity caches are not shared
 * between sessions of the same DaoMaster.
 */
package cn.dralabex.studyhelper.xsapp.db.greendao;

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

import app.upload.model.UploadRecord;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity type, each built from its own copy of the DAO config.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One config per table; each carries this session's own identity scope, so its cached entities
     * live as long as the session.
     */
    private final DaoConfig adInfoIdentityScope;
    private final DaoConfig audioConfigIdentityScope;
    private final DaoConfig baiduEvetInfoIdentityScope;
    private final DaoConfig stageInfoIdentityScope;
    private final DaoConfig gradeInfoIdentityScope;
    private final DaoConfig semesterInfoIdentityScope;
    private final DaoConfig wkjyGradeInfoIdentityScope;
    private final DaoConfig wkjySemesterInfoIdentityScope;
    private final DaoConfig xxzlGradeInfoIdentityScope;
    private final DaoConfig xxzlSemesterInfoIdentityScope;
    private final DaoConfig obsUploadNonRtTaskInfoIdentityScope;

    /**
     * Created once in the constructor and never replaced; the getters return these same instances.
     */
    private final AdInfoDao adInfoDao;
    private final AudioConfigDao audioConfigDao;
    private final BaiduEvetInfoDao baiduEvetInfoDao;
    private final StageInfoDao stageInfoDao;
    private final GradeInfoDao gradeInfoDao;
    private final SemesterInfoDao semesterInfoDao;
    private final WkjyGradeInfoDao wkjyGradeInfoDao;
    private final WkjySemesterInfoDao wkjySemesterInfoDao;
    private final XXZLGradeInfoDao xxzlGradeInfoDao;
    private final XXZLSemesterInfoDao xxzlSemesterInfoDao;
    private final OBSUploadNonRtTaskInfoDao obsUploadNonRtTaskInfoDao;

    /**
     * Expects daoConfigMap to hold an entry for every DAO class used below; a missing entry makes
     * get return null, and the clone call then throws a NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, 
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning leaves the shared config in DaoMaster untouched, so initIdentityScope affects
        // only this session.
        adInfoIdentityScope = daoConfigMap.get(AdInfoDao.class).clone();
        // With IdentityScopeType.None no cache is built and each load makes a new object; with
        // Session, loads by key return the cached object.
        adInfoIdentityScope.initIdentityScope(type);

        audioConfigIdentityScope = daoConfigMap.get(AudioConfigDao.class).clone();
        audioConfigIdentityScope.initIdentityScope(type);

        baiduEvetInfoIdentityScope = daoConfigMap.get(BaiduEvetInfoDao.class).clone();
        baiduEvetInfoIdentityScope.initIdentityScope(type);

        stageInfoIdentityScope = daoConfigMap.get(StageInfoDao.class).clone();
        stageInfoIdentityScope.initIdentityScope(type);

        gradeInfoIdentityScope = daoConfigMap.get(GradeInfoDao.class).clone();
        gradeInfoIdentityScope.initIdentityScope(type);

        semesterInfoIdentityScope = daoConfigMap.get(SemesterInfoDao.class).clone();
        semesterInfoIdentityScope.initIdentityScope(type);

        wkjyGradeInfoIdentityScope = daoConfigMap.get(WkjyGradeInfoDao.class).clone();
        wkjyGradeInfoIdentityScope.initIdentityScope(type);

        wkjySemesterInfoIdentityScope = daoConfigMap.get(WkjySemesterInfoDao.class).clone();
        wkjySemesterInfoIdentityScope.initIdentityScope(type);

        xxzlGradeInfoIdentityScope = daoConfigMap.get(XXZLGradeInfoDao.class).clone();
        xxzlGradeInfoIdentityScope.initIdentityScope(type);

        xxzlSemesterInfoIdentityScope = daoConfigMap.get(XXZLSemesterInfoDao.class).clone();
        xxzlSemesterInfoIdentityScope.initIdentityScope(type);

        obsUploadNonRtTaskInfoIdentityScope = daoConfigMap.get(OBSUploadNonRtTaskInfoDao.class).clone();
        obsUploadNonRtTaskInfoIdentityScope.initIdentityScope(type);

        // All configs are prepared before any DAO is created; each DAO gets its own config and
        // this session as its owner.
        adInfoDao = new AdInfoDao(adInfoIdentityScope, this);
        audioConfigDao = new AudioConfigDao(audioConfigIdentityScope, this);
        baiduEvetInfoDao = new BaiduEvetInfoDao(baiduEvetInfoIdentityScope, this);
        stageInfoDao = new StageInfoDao(stageInfoIdentityScope, this);
        gradeInfoDao = new GradeInfoDao(gradeInfoIdentityScope, this);
        semesterInfoDao = new SemesterInfoDao(semesterInfoIdentityScope, this);
        wkjyGradeInfoDao = new WkjyGradeInfoDao(wkjyGradeInfoIdentityScope, this);
        wkjySemesterInfoDao = new WkjySemesterInfoDao(wkjySemesterInfoIdentityScope, this);
        xxzlGradeInfoDao = new XXZLGradeInfoDao(xxzlGradeInfoIdentityScope, this);
        xxzlSemesterInfoDao = new XXZLSemesterInfoDao(xxzlSemesterInfoIdentityScope, this);
        obsUploadNonRtTaskInfoDao = new OBSUploadNonRtTaskInfoDao(obsUploadNonRtTaskInfoIdentityScope, this);

        // Maps entity classes to DAOs for the session's generic entity operations, such as insert
        // or load given an entity object or class.
        registerDao(AdInfo.class, adInfoDao);
        registerDao(AudioConfig.class, audioConfigDao);
        registerDao(BaiduEvetInfo.class, baiduEvetInfoDao);
        registerDao(StageInfo.class, stageInfoDao);
        registerDao(GradeInfo.class, gradeInfoDao);
        registerDao(SemesterInfo.class, semesterInfoDao);
        registerDao(WkjyGradeInfo.class, wkjyGradeInfoDao);
        registerDao(WkjySemesterInfo.class, wkjySemesterInfoDao);
        registerDao(XXZLGradeInfo.class, xxzlGradeInfoDao);
        registerDao(XXZLSemesterInfo.class, xxzlSemesterInfoDao);
        // UploadRecord is bound to obsUploadNonRtTaskInfoDao, so generic session calls on an
        // UploadRecord go through that DAO and its table.
        registerDao(UploadRecord.class, obsUploadNonRtTaskInfoDao);

    }
    
    /**
     * Each getter returns the DAO built in the constructor, so repeated calls give the same
     * instance with the same cache.
     */
    public AdInfoDao getAdInfoDao() {
        return adInfoDao;
    }

    public AudioConfigDao getAudioConfigDao() {
        return audioConfigDao;
    }

    public BaiduEvetInfoDao getBaiduEvetInfoDao() {
        return baiduEvetInfoDao;
    }

    public GradeInfoDao getGradeInfoDao() {
        return gradeInfoDao;
    }

    /**
     * Returns the DAO that registerDao bound to UploadRecord, so direct use and generic session
     * calls for that entity share one instance.
     */
    public OBSUploadNonRtTaskInfoDao getObsUploadNonRtTaskInfoDao() {
        return obsUploadNonRtTaskInfoDao;
    }

    public SemesterInfoDao getSemesterInfoDao() {
        return semesterInfoDao;
    }

    public StageInfoDao getStageInfoDao() {
        return stageInfoDao;
    }

    public WkjyGradeInfoDao getWkjyGradeInfoDao() {
        return wkjyGradeInfoDao;
    }

    public WkjySemesterInfoDao getWkjySemesterInfoDao() {
        return wkjySemesterInfoDao;
    }

    public XXZLGradeInfoDao getXXZLGradeInfoDao() {
        return xxzlGradeInfoDao;
    }

    public XXZLSemesterInfoDao getXXZLSemesterInfoDao() {
        return xxzlSemesterInfoDao;
    }

}
