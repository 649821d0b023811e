package c.c.b.a.e.a;

/**
 * Stand-in for the Google Mobile Ads SDK's asynchronous callable (shrunk name).
 */
public interface lo1<O> {

    ip1<O> a() throws Exception;
}
