/*
 * Base class whose setEnabled does nothing unless a subclass overrides it.
 */
package app.config;

public abstract class Toggleable {
    public void setEnabled(boolean enabled) {
    }
}
