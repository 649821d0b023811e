package c.c.b.a.e.a;

/**
 * Stand-in for the Google Mobile Ads SDK's adapter creator handed to the settings manager (shrunk
 * name): holds nothing.
 */
public class fb {

    public fb() {
    }
}
