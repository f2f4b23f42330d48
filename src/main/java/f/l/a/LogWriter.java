/*
 * Contract only: implementations choose a policy for a pub string or its encoded form and decide
 * where log lines go.
 */
package f.l.a;

/**
 * Two lookups return an ErrorPolicy; log takes a LogLevel.
 */
public interface LogWriter {
    ErrorPolicy policyFor(String pub);
    ErrorPolicy policyForEncoded(String encodedPub);
    void log(LogLevel level, String tag, int line, String message, String para);
}
