package f.l.a;

/**
 * Single-method interface; implementations receive one message string per call.
 */
public interface a_2 {
    void a(String message);
}
