package unnamed;

import java.util.AbstractList;

/** The empty "failed" list of a policy reply. */
public final class EmptyResultList extends AbstractList<Object> {
    public static final EmptyResultList INSTANCE = new EmptyResultList();

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }
}
