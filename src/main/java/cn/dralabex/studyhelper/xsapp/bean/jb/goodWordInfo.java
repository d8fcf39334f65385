/*
 * Marks a span with startIndex and endIndex positions, each a paragraph and section number, and
 * attaches a url string to it.
 */
package cn.dralabex.studyhelper.xsapp.bean.jb;

public class goodWordInfo {

    goodWordGroupInfo endIndex;
    /**
     * Nothing checks that startIndex comes before endIndex, and both may be null until set.
     */
    goodWordGroupInfo startIndex;
    String url;

    public goodWordGroupInfo getEndIndex() {
        return endIndex;
    }

    public goodWordGroupInfo getStartIndex() {
        return startIndex;
    }

    public String getUrl() {
        return url;
    }

    public void setEndIndex(goodWordGroupInfo endIndex) {
        this.endIndex = endIndex;
    }

    public void setStartIndex(goodWordGroupInfo startIndex) {
        this.startIndex = startIndex;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
