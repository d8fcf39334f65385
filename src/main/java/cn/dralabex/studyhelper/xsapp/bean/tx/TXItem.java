package cn.dralabex.studyhelper.xsapp.bean.tx;

/**
 * One entry in a category list. category and txSubContentInfo are independent and may both be
 * null. type is a free string that is not checked against them.
 */
public class TXItem {
    String type;
    /**
     * False by default. It is the only state here that callers change after loading.
     */
    boolean ischose;
    TXCategoryInfo category;
    TXContent txSubContentInfo;

    public TXCategoryInfo getCategory() {
        return category;
    }

    public TXContent getTxSubContentInfo() {
        return txSubContentInfo;
    }

    public String getType() {
        return type;
    }

    public boolean isIschose() {
        return ischose;
    }

    public void setCategory(TXCategoryInfo category) {
        this.category = category;
    }

    public void setIschose(boolean ischose) {
        this.ischose = ischose;
    }

    public void setTxSubContentInfo(TXContent txSubContentInfo) {
        this.txSubContentInfo = txSubContentInfo;
    }

    public void setType(String type) {
        this.type = type;
    }
}
