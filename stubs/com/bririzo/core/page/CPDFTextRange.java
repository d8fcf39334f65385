// PDF engine stand-in: a range of characters in a page's text (start and count).
package com.bririzo.core.page;

public class CPDFTextRange {
    public int location;
    public int length;

    public CPDFTextRange(int location, int length) {
        this.location = location;
        this.length = length;
    }
}
