/*
 * Two constants with no fields or behaviour. Callers compare them by identity.
 */
package f.l.a;

/**
 * The two policies returned by the lookup methods of LogWriter.
 */
public enum ErrorPolicy {
    OnErrorDiscard,
    OnErrorRecover,
}
