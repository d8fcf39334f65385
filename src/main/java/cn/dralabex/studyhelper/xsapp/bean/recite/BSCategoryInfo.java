/*
 * Names a category and lists the BSItem entries that belong to it, with plain accessors.
 */
package cn.dralabex.studyhelper.xsapp.bean.recite;

import java.util.List;

public class BSCategoryInfo {

    /**
     * categoryName : 五言四句
     * data : [{"subContentInfo":{"annotations":[],"appreciations":[],"author":"于武陵","bsCount":-1,"contentCount":1,"contentType":2,"courseSequence":"","courseSequenceName":"","dynasty":"唐代","fileId":"0f7ae9550c8985716b10a451bf722e5f","fileName":"f5d8569933bedd34ac8a308e45e6e716699.mp3","isFile":true,"paragraphCount":1,"paragraphs":[],"pinyins":[],"subContentID":"02ac9267a5da1011f69cd98c217922b62","subject":"01ae2f9034adf1e8c1ee9f0b91d403a193","title":"劝酒","titleLabel":"","titleType":0,"version":1},"type":"ContentType_BIAO_CONTENR"}]
     */

    String categoryName;
    /**
     * A BSItem can point back to its BSCategoryInfo through its category field, so a category and
     * its items can reference each other in a cycle; walking both links without stopping at one
     * side never ends.
     */
    List<BSItem> data;

    public String getCategoryName() {
        return categoryName;
    }

    public List<BSItem> getData() {
        return data;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setData(List<BSItem> data) {
        this.data = data;
    }

}
