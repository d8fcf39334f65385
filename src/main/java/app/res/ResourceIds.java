package app.res;

public final class ResourceIds {
    /**
     * A fixed resource ID only points at the intended resource if it matches the generated R value
     * of the same build.
     */
    public static final int resourceId = 2131165301;
}
