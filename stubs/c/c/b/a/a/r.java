package c.c.b.a.a;

/**
 * Stand-in for the Google Mobile Ads SDK's request configuration (shrunk name): the child-directed
 * and under-age tags, both unspecified (-1).
 */
public class r {

    public int a = -1;
    public int b = -1;
}
