package c.c.b.a.e.a;

/**
 * Stand-in for the Google Mobile Ads SDK's initialization status (shrunk name): holds nothing.
 */
public class go2 {

    public go2(fo2 settings) {
    }
}
