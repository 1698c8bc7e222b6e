package valvivex.com.futbol;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
