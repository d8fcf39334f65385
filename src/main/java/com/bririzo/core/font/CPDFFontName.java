/*
 * Describes one font family through public fields: a family name, two integer lists (fontMap and
 * outFontMap) and two string lists (psName and styleName). It is the element type of the lists
 * returned by the font-name native methods in CPDFFont. The getters return the stored list itself
 * rather than a copy, and the setters store the list reference they are given, so a change to a
 * list is seen by every holder of this object.
 */
package com.bririzo.core.font;

import java.util.ArrayList;

public class CPDFFontName {
    /**
     * Font family name.
     */
    public String familyName;
    /**
     * Font map.
     */
    public ArrayList<Integer> fontMap;
    public ArrayList<Integer> outFontMap;

    public ArrayList<String> psName;
    /**
     * Font style name list.
     */
    public ArrayList<String> styleName;

    public String getFamilyName() {
        return familyName;
    }

    /**
     * Returns null if the list was never set, since no field here starts with a list.
     */
    public ArrayList<Integer> getFontMap() {
        return fontMap;
    }

    public ArrayList<Integer> getOutFontMap() {
        return outFontMap;
    }

    public ArrayList<String> getPsName() {
        return psName;
    }

    public ArrayList<String> getStyleName() {
        return styleName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setFontMap(ArrayList<Integer> fontMap) {
        this.fontMap = fontMap;
    }

    public void setOutFontMap(ArrayList<Integer> outFontMap) {
        this.outFontMap = outFontMap;
    }

    public void setPsName(ArrayList<String> psName) {
        this.psName = psName;
    }

    public void setStyleName(ArrayList<String> styleName) {
        this.styleName = styleName;
    }
}
