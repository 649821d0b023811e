package c.c.b.a.a.a0;

import c.c.b.a.e.a.go2;

/**
 * Stand-in for the Google Mobile Ads SDK's initialization-complete listener (shrunk name).
 */
public interface c_2 {

    void a(go2 status);
}
