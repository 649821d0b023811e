package c.c.b.a.e.d;

/**
 * Stand-in for the Google Mobile Ads SDK's supplier type (shrunk name).
 */
public interface w3<T> {
}
