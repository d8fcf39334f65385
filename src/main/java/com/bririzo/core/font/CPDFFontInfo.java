/*
 * Holds a font family name with bold and italic flags as a mutable value. The one-argument
 * constructor sets both flags to false, and getFamiliName and setFamiliName read and write the
 * familyName field.
 */
package com.bririzo.core.font;

public class CPDFFontInfo {
    private String familyName;
    private boolean isBold;
    private boolean isItalic;

    /**
     * Leaves familyName null and both flags false until the setters are called.
     */
    public CPDFFontInfo() {
    }

    public CPDFFontInfo(String familyName, boolean isBold, boolean isItalic) {
        this.familyName = familyName;
        this.isBold = isBold;
        this.isItalic = isItalic;
    }

    public CPDFFontInfo(String familyName) {
        this.familyName = familyName;
        this.isBold = false;
        this.isItalic = false;
    }

    public String getFamiliName() {
        return familyName;
    }

    public boolean isBold() {
        return isBold;
    }

    public boolean isItalic() {
        return isItalic;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }

    public void setFamiliName(String familiName) {
        this.familyName = familiName;
    }

    public void setItalic(boolean italic) {
        isItalic = italic;
    }
}
