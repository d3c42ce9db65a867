package albezo.com.albezo;

/**
 * Stands for the class an Android Gradle build generates; this Maven build has none. Only the
 * member the code reads: a release build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
