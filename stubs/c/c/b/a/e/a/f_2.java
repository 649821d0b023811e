package c.c.b.a.e.a;

/**
 * Stand-in for the Google Mobile Ads SDK's request configuration parcel (shrunk name): holds
 * nothing.
 */
public class f_2 {

    public f_2(c.c.b.a.a.r requestConfiguration) {
    }
}
