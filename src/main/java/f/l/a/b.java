package f.l.a;

/**
 * Two lookups return a d_2 policy; b takes a c_2 level.
 */
public interface b {
    d_2 a(String pub);
    d_2 c(String encoded_pub);
    void b(c_2 level, String tag, int line, String message, String para);
}
