/*
 * Ordinals follow declaration order, so LevelDebug ranks lowest and LevelNone highest.
 */
package f.l.a;

/**
 * Constants run from LevelDebug to LevelError, with LevelNone declared last.
 */
public enum LogLevel {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone,
}
