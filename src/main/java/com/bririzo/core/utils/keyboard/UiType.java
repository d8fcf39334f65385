package com.bririzo.core.utils.keyboard;

import i.g.h.l0;

public class UiType {
    /**
     * All four values are read once, when the class is initialized.
     */
    public static final int KEYBOARD = l0.m_2.a();
    public static final int ALL_BARS = l0.m_2.e();
    public static final int STATUS_BAR = l0.m_2.d();
    public static final int NAVIGATION_BAR = l0.m_2.c();
}
