/*
 * Data holder for one pronunciation or speech setting. It records the source, subject and business
 * type, a title, and the speaker, speed, pitch and volume settings, plus whether it is the
 * default. It has no logic beyond getters and setters.
 */
package cn.dralabex.studyhelper.xsapp.bean;

public class AudioConfig {
    private Long idKey; //主键
    String audioConfigId; //发音id
    String source; //tts    图书词典
    String subject; //语文    所属学科
    String busType;

    String name; //标题
    String per; //发音人选择
    /**
     * Speed, pitch and volume are strings, so no numeric range is enforced here; callers must
     * convert them.
     */
    String spd; //合成语速
    String pit;  //合成音调
    String vol;  //合成音量

    /**
     * getDef and isDef both return this same field, so either accessor gives the same result.
     */
    boolean def; //是否默认

    /**
     * Sets all eleven fields, including the nullable boxed idKey.
     */
    public AudioConfig(Long idKey, String audioConfigId, String source,
                       String subject, String busType, String name, String per,
                       String spd, String pit, String vol, boolean def) {
        this.idKey = idKey;
        this.audioConfigId = audioConfigId;
        this.source = source;
        this.subject = subject;
        this.busType = busType;
        this.name = name;
        this.per = per;
        this.spd = spd;
        this.pit = pit;
        this.vol = vol;
        this.def = def;
    }
    /**
     * Leaves every string null and def false, so a new instance is not the default.
     */
    public AudioConfig() {
    }
    public String getAudioConfigId() {
        return audioConfigId;
    }
    public String getBusType() {
        return busType;
    }
    public boolean getDef() {
        return this.def;
    }
    public Long getIdKey() {
        return idKey;
    }
    public String getName() {
        return name;
    }
    public String getPer() {
        return per;
    }
    public String getPit() {
        return pit;
    }
    public String getSource() {
        return source;
    }
    public String getSpd() {
        return spd;
    }
    public String getSubject() {
        return subject;
    }
    public String getVol() {
        return vol;
    }
    public boolean isDef() {
        return def;
    }
    public void setAudioConfigId(String audioConfigId) {
        this.audioConfigId = audioConfigId;
    }
    public void setBusType(String busType) {
        this.busType = busType;
    }
    public void setDef(boolean def) {
        this.def = def;
    }
    public void setIdKey(Long idKey) {
        this.idKey = idKey;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setPer(String per) {
        this.per = per;
    }
    public void setPit(String pit) {
        this.pit = pit;
    }
    public void setSource(String source) {
        this.source = source;
    }
    public void setSpd(String spd) {
        this.spd = spd;
    }
    public void setSubject(String subject) {
        this.subject = subject;
    }
    public void setVol(String vol) {
        this.vol = vol;
    }




}
