package base.golugolu_f.activity;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
