package f.l.a;

/**
 * The two policies returned by the lookup methods of b.
 */
public enum d_2 {
    OnErrorDiscard,
    OnErrorRecover,
}
