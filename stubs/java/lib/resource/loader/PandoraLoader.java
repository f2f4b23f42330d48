package lib.resource.loader;

import android.content.Context;

/**
 * Stand-in for the maker's resource SDK: keeps what it is given.
 */
public class PandoraLoader {
    public static Context context;
    public static String name;

    public static void initialize(Context context, String name) {
        PandoraLoader.context = context;
        PandoraLoader.name = name;
    }
}
