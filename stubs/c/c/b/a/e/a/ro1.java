package c.c.b.a.e.a;

/**
 * Stand-in for the Google Mobile Ads SDK's execution error (shrunk name): an Error thrown by a
 * future's computation, rethrown.
 */
public class ro1 extends Error {

    public ro1(Error cause) {
        super(cause);
    }
}
