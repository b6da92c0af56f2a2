package com.fenvetro.dxmarket.client.ui.generic.list.data;

import com.fenvetro.mobtr.api.ListTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The items of a list (or a ListTO), in order. */
public class SimpleListDataContainer<T> implements ListDataContainer<T> {

    private final List<T> items = new ArrayList<T>();

    @SuppressWarnings("unchecked")
    public SimpleListDataContainer(Iterable<?> source) {
        for (Object item : source) {
            items.add((T) item);
        }
    }

    /** The items of the ListTO that are of the type, in the ListTO's order. */
    public static <T> SimpleListDataContainer<T> newContainerForTO(ListTO source, Class<T> type) {
        List<T> res = new ArrayList<T>();
        for (int i = 0; i < source.size(); i++) {
            Object item = source.getElement(i);
            if (type.isInstance(item)) {
                res.add(type.cast(item));
            }
        }
        return new SimpleListDataContainer<T>(res);
    }

    /** The same, sorted by the comparator. */
    public static <T> SimpleListDataContainer<T> newContainerForTO(ListTO source, Class<T> type, Comparator<? super T> comparator) {
        SimpleListDataContainer<T> res = newContainerForTO(source, type);
        Collections.sort(res.items, comparator);
        return res;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public T get(int position) {
        return items.get(position);
    }
}
