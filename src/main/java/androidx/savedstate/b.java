package androidx.savedstate;

public final class b {
    /**
     * A compile-time constant, so other classes copy this value into themselves when they are
     * built.
     */
    public static final int a = 2131231934;
}
