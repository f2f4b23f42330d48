/*
 * Process-wide singleton that holds the current ItemInfo and its GenerationResult so separate
 * screens can share them. Each value stays until it is overwritten.
 */
package app.session;

public class SessionHolder {

    public static final Object LOCK = new Object();
    public static SessionHolder instance;

    public ItemInfo item;
    public GenerationResult result;

    public static SessionHolder getInstance() {
        // The outer check skips locking once the instance exists. The inner check, made under
        // LOCK, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new SessionHolder();
                }
            }
        }
        return instance;
    }

    public ItemInfo getItem() {
        return item;
    }

    public GenerationResult getResult() {
        return result;
    }

    public void setItem(ItemInfo item) {
        this.item = item;
    }

    public void setResult(GenerationResult result) {
        this.result = result;
    }
}
