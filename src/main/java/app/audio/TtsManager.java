/*
 * Wraps a cloud speech synthesizer as a lazily created singleton that writes text to a PCM audio
 * file and blocks the caller until synthesis ends. The constructor sets up the speech utility and
 * creates the synthesizer. Its init callback records the outcome and releases initDone, which
 * every synthesize call waits on first. Each call applies voice parameters, resets the failed and
 * destroyed flags, starts synthesis and waits on synthDone, which the completion callback releases
 * after noting any error. Both entry points return -1 for empty text or a reported failure, and
 * otherwise the synthesizer's start code.
 */
package app.audio;

import android.os.Bundle;
import android.text.TextUtils;

import cn.dralabex.studyhelper.xsapp.base.MainApplication;
import cn.dralabex.studyhelper.xsapp.bean.AudioConfig;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvent;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

import java.util.concurrent.Semaphore;

import org.apache.log4j.Logger;

public class TtsManager {

  Logger logger =Logger.getLogger("XFTTSManager");
  static TtsManager instance;
  private SpeechSynthesizer synthesizer;
  /**
   * Set by the completion callback and read by the waiting caller. The release and acquire of
   * synthDone make the write visible to that caller.
   */
  private boolean destroyed,failed=false;
  /**
   * Starts with zero permits. Each onCompleted adds one permit, and that permit is taken by the
   * call blocked in acquire.
   */
  private Semaphore synthDone;
  /**
   * Has no permit until the init callback runs. Waiters take the permit and put it straight back,
   * so once init has reported, every later call passes without blocking.
   */
  private final Semaphore initDone;
  boolean initialized=false;
  private InitListener initListener =new InitListener () {
    @Override
    public void onInit(int code) {
      if (code != ErrorCode.SUCCESS) {
        logger.error("讯飞语音合成初始化失败,错误码："+code+",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
        initialized=false;
      }else{
        logger.debug("讯飞语音合成初始化成功");
        initialized=true;
      }
      // Released on failure as well as on success, so that waiting callers are not blocked forever
      // by a failed init.
      initDone.release();
    }
  };

  private SynthesizerListener synthListener=new SynthesizerListener() {
    @Override
    public void onSpeakBegin() {
      logger.debug("开始播放");
    }

    @Override
    public void onSpeakPaused() {
      logger.debug("暂停播放");
    }

    @Override
    public void onSpeakResumed() {
      logger.debug("继续播放");
    }

    @Override
    public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
      // 合成进度
      logger.debug("MscSpeechLog_ " + "onBufferProgress percent =" + percent);

    }

    @Override
    public void onSpeakProgress(int percent, int beginPos, int endPos) {
      // 播放进度
      logger.debug("MscSpeechLog_ " + "onSpeakProgress percent =" + percent );
    }

    @Override
    public void onCompleted(SpeechError error) {
      logger.debug("onCompleted 合成完毕");
      if (error != null) {
        // Marked before the release below, so the caller woken by it sees the failure.
        failed=true;
        logger.error("onCompleted:" + error.getPlainDescription(true));
      }
      synthDone.release();
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
      logger.debug("eventType:"+eventType);
      if (SpeechEvent.EVENT_SESSION_ID == eventType) {
        String sid = obj.getString(SpeechEvent.KEY_EVENT_SESSION_ID);
        logger.debug("session id =" + sid);
      }
    }
  };

  public TtsManager(){
    // The utility has to exist before the synthesizer is created at the end of the constructor.
    SpeechUtility.createUtility(MainApplication.getInstance(), "appid=YOUR_APP_ID");
    Setting.setLocationEnable(false);
    Setting.setShowLog(false);
    synthDone=new Semaphore(0,true);
    initDone=new Semaphore(0,true);
    synthesizer=SpeechSynthesizer.createSynthesizer(MainApplication.getInstance(), initListener);
  }
  /**
   * Synchronized so that concurrent first calls create only one instance.
   */
  public static synchronized TtsManager getInstance(){
    if(instance==null){
      instance=new TtsManager();
    }
    return instance;
  }
  private void  applyConfig( String subject,AudioConfig ac){
      if(ac!=null) {
        // Clearing all parameters first keeps settings from an earlier call from carrying over.
        // With a config, every voice setting comes from it.
        synthesizer.setParameter(SpeechConstant.PARAMS, null);
        synthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        synthesizer.setParameter(SpeechConstant.VOICE_NAME, ac.getPer());
        synthesizer.setParameter(SpeechConstant.SPEED, ac.getSpd());
        synthesizer.setParameter(SpeechConstant.PITCH, ac.getPit());
        synthesizer.setParameter(SpeechConstant.VOLUME, ac.getVol());
        synthesizer.setParameter(SpeechConstant.AUDIO_FORMAT, "pcm");
        synthesizer.setParameter(SpeechConstant.SAMPLE_RATE, "16000");
      }else{
        synthesizer.setParameter(SpeechConstant.PARAMS, null);
        // Without a config, subject "2" gets voice x3_john with speed, pitch and volume of 50. A
        // subject other than "1" or "2" leaves the voice name unset after the clear.
        if("1".equals(subject)){
          synthesizer.setParameter(SpeechConstant.VOICE_NAME, "x2_qianxue2");
        }else if("2".equals(subject)){
          synthesizer.setParameter(SpeechConstant.VOICE_NAME, "x3_john");
        }
        synthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        synthesizer.setParameter(SpeechConstant.SPEED, "50");
        synthesizer.setParameter(SpeechConstant.PITCH, "50");
        synthesizer.setParameter(SpeechConstant.VOLUME, "50");
        synthesizer.setParameter(SpeechConstant.AUDIO_FORMAT, "pcm");
        synthesizer.setParameter(SpeechConstant.SAMPLE_RATE, "16000");
      }
  }


  private void  applyParams(String busType,String subject){
    logger.debug("setParam busType:" +busType+" subject:"+subject);
    // The cache may return null, and applyConfig then falls back to the subject defaults.
    AudioConfig config=AudioConfigCache.getInstance().getConfig(subject,busType);
    applyConfig(subject,config);

  }
  public int synthesizeToFile(String subject,AudioConfig ac,String text,String soundFileURI){
    logger.debug("toComposeVoice subject:" +subject+" text:"+text+" soundFileURI:"+soundFileURI);

    // Blocks only until the init callback has fired once, whether init succeeded or failed.
    if(!initialized){
      try {
        initDone.acquire();
        initDone.release();
      } catch (InterruptedException ex) {
        ex.printStackTrace();
      }
    }

    // Empty or null text returns before any parameters or flags are touched.
    if(TextUtils.isEmpty(text)) return -1;
    applyConfig(subject,ac);
    // Reset before starting, so a failure from a previous call is not reported for this one.
    destroyed=false;
    failed=false;
    int code=synthesizer.synthesizeToUri(text,soundFileURI,synthListener);
    // A failed start gets no wait on the callback. The non-success code is returned as it is.
    if(code != ErrorCode.SUCCESS){
      logger.error("语音合成失败,错误码: " + code+",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
    }else{
      try {
        logger.debug("等待语音合成回调");

        // Blocks the calling thread until onCompleted releases a permit.
        synthDone.acquire();
        if(destroyed) {
          logger.debug("语音合成被销毁");
          return -1;
        }
        if(failed){
          logger.warn("语音合成失败");
          return  -1;
        }else{
          logger.debug("语音合成成功");
        }
      } catch (InterruptedException ex) {
        logger.error("toComposeVoice",ex);
      }

    }
    return code;
  }
  /**
   * Same flow as synthesizeToFile, except that parameters come from the cached config for this
   * business type and subject.
   */
  public int synthesizeToFileWithBusType(String busType,
      String subject,
      String text,
      String soundFileURI){
    logger.debug("toComposeVoice subject:" +subject+" text:"+text+" soundFileURI:"+soundFileURI);

    if(!initialized){
      try {
        initDone.acquire();
        initDone.release();
      } catch (InterruptedException ex) {
        ex.printStackTrace();
      }
    }

    if(TextUtils.isEmpty(text)) return -1;
    applyParams(busType,subject);
    destroyed=false;
    failed=false;

    int code=synthesizer.synthesizeToUri(text,soundFileURI,synthListener);
    if(code != ErrorCode.SUCCESS){
      logger.error("语音合成失败,错误码: " + code+",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
    }else{
      try {
        logger.debug("等待语音合成回调");

        synthDone.acquire();
        if(destroyed) {
          logger.debug("语音合成被销毁");
          return -1;
        }
        if(failed){
          logger.warn("语音合成失败");
          return  -1;
        }else{
          logger.debug("语音合成成功");
        }
      } catch (InterruptedException ex) {
        logger.error("toComposeVoice",ex);
      }

    }
    return code;

  }



}
