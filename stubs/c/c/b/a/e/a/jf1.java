package c.c.b.a.e.a;

/**
 * Stand-in for the Google Mobile Ads SDK's ad request configuration (shrunk name): one flag, off.
 */
public class jf1 {

    public boolean I;
}
