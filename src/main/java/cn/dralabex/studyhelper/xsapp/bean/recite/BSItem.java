/*
 * Wraps one BSContent with a type string and a link back to the BSCategoryInfo that groups it.
 */
package cn.dralabex.studyhelper.xsapp.bean.recite;

public class BSItem {

    /**
     * subContentInfo : {"annotations":[],"appreciations":[],"author":"于武陵","bsCount":-1,"contentCount":1,"contentType":2,"courseSequence":"","courseSequenceName":"","dynasty":"唐代","fileId":"0f7ae9550c8985716b10a451bf722e5f","fileName":"f5d8569933bedd34ac8a308e45e6e716699.mp3","isFile":true,"paragraphCount":1,"paragraphs":[],"pinyins":[],"subContentID":"02ac9267a5da1011f69cd98c217922b62","subject":"01ae2f9034adf1e8c1ee9f0b91d403a193","title":"劝酒","titleLabel":"","titleType":0,"version":1}
     * type : ContentType_BIAO_CONTENR
     */

    BSContent subContentInfo;
    /**
     * type is a free string; its sample value, ContentType_BIAO_CONTENR, also appears as
     * SoundSource's soundType, but no code here links the two.
     */
    String type;
    /**
     * category stays null unless setCategory is called, and it can point to a BSCategoryInfo whose
     * data list holds this same item.
     */
    BSCategoryInfo category;

    public BSCategoryInfo getCategory() {
        return category;
    }

    public BSContent getSubContentInfo() {
        return subContentInfo;
    }

    public String getType() {
        return type;
    }

    public void setCategory(BSCategoryInfo category) {
        this.category = category;
    }

    public void setSubContentInfo(BSContent subContentInfo) {
        this.subContentInfo = subContentInfo;
    }

    public void setType(String type) {
        this.type = type;
    }

}
