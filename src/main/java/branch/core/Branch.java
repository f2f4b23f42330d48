/*
 * Holds the process-wide Branch instance and the SDK version tag. getInstance returns the static
 * field as it is, and logs a debug hint through BranchPreferences when the field has not been set.
 */
package branch.core;

public class Branch {

    public static final String libraryTag = "io.branch.sdk.android:library:" + getSdkVersion();

    static {
        String version = "!SDK-VERSION-STRING!:" + libraryTag;
    }

    public static Branch instance;

    public void trackEvent(BranchRequest event) {
        throw null;
    }

    public static String getSdkVersion() {
        return "5.0.14";
    }

    public static synchronized Branch getInstance() {
        if (instance == null) {
            BranchPreferences.logDebug("Branch instance is not created yet. Make sure you call getAutoInstance(Context).");
        }
        return instance;
    }

    public SessionHandler getSessionHandler() {
        throw null;
    }
}
