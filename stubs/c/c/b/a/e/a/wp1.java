package c.c.b.a.e.a;

/**
 * Stand-in for the Google Mobile Ads SDK's unchecked execution exception (shrunk name).
 */
public class wp1 extends RuntimeException {

    public wp1(Throwable cause) {
        super(cause);
    }
}
