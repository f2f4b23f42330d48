package lib.analytics.core;

import android.content.Context;

/**
 * Stand-in for the maker's analytics SDK: keeps the context it is given.
 */
public class Tracker {
    public static final Tracker instance = new Tracker();
    public Context context;

    public static Tracker getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }
}
