package com.bririzo.core.font;

import java.util.ArrayList;

/**
 * Declares only private native entry points into the font engine. Every result comes straight from
 * native code, with no Java-side checks or fallbacks.
 */
public class CPDFFont {

    /**
     * set font for render engine
     * @param type  font platform
     * @return boolean        true: success false : failure
     */
    private static native boolean nativeSetFontPlatform(int type);


    /**
     * Enumereate all system font names.
     * @return Font name information.
     */
    private static native ArrayList<String> nativeGetAllSystemFontNames();

    private static native ArrayList<CPDFFontName> nativeGetFontName();

    private static native ArrayList<CPDFFontName> nativeGetOutFontName();

    private static native byte[] nativeGetFontListData(int mapIndex);


    /**
     * @return font face name
     * @param psName
     */
    private static native String nativeGetFaceName(String psName);

    private static native int nativeGetCountExternalFont();

    private static native byte[] nativeGetExternalFontData(int index);

    private static native int nativeGetExternalFontSize(int index);

    private static native String nativeGetExternalPSName(int index, int type);

}
