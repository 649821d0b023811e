package c.c.b.a.c;

/**
 * Stand-in for the Google Mobile Ads SDK's object wrapper (shrunk name): holds one object.
 */
public class b_2<T> {

    public final T a;

    public b_2(T object) {
        this.a = object;
    }
}
