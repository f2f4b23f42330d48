package lib.event.report.core;

import android.content.Context;

/**
 * Stand-in for the maker's event-report SDK: keeps what it is given.
 */
public class EventReporter {
    public static String url;
    public static String uid;
    public static Context context;
    public static String name;

    public static void init(String url, String uid, Context context, String name) {
        EventReporter.url = url;
        EventReporter.uid = uid;
        EventReporter.context = context;
        EventReporter.name = name;
    }
}
