package f.l.a;

/**
 * Constants run from LevelDebug to LevelError, with LevelNone declared last.
 */
public enum c_2 {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone,
}
