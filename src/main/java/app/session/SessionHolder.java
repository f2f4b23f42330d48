package app.session;

public class SessionHolder {

    public static final Object LOCK = new Object();
    public static SessionHolder instance;

    /**
     * Both stay null until set; the getters can return null.
     */
    public Settings settings;
    public Session session;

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

    public Settings getSettings() {
        return settings;
    }

    public Session getSession() {
        return session;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
