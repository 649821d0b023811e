package c.c.b.a.e.a;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Mobile Ads SDK's immutable list (shrunk name).
 */
public class an1<E> extends AbstractList<E> {

    private final List<E> items;

    private an1(List<E> items) {
        this.items = items;
    }

    /**
     * Copies the elements.
     */
    public static <E> an1<E> x(Iterable<? extends E> elements) {
        List<E> items = new ArrayList<>();
        for (E element : elements) {
            items.add(element);
        }
        return new an1<>(items);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
