package app.session;

public class SessionHolder {

    public static final Object LOCK = new Object();
    public static SessionHolder instance;

    /**
     * Both stay null until set; the getters can return null.
     */
    public ItemInfo settings;
    public GenerationResult session;

    /**
     * Creates the single instance on first use; the second check inside the lock stops two threads
     * each creating one.
     */
    public static SessionHolder getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new SessionHolder();
                }
            }
        }
        return instance;
    }

    public ItemInfo getSettings() {
        return settings;
    }

    public GenerationResult getSession() {
        return session;
    }

    public void setSettings(ItemInfo settings) {
        this.settings = settings;
    }

    public void setSession(GenerationResult session) {
        this.session = session;
    }
}
