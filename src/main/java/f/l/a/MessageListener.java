/*
 * Callback contract with no default behaviour. The holder decides when onMessage fires.
 */
package f.l.a;

/**
 * Single-method interface; implementations receive one message string per call.
 */
public interface MessageListener {
    void onMessage(String message);
}
