package app.media;

import androidx.activity.a0_2;

import java.util.Comparator;

import model.SortableItem;

public final class LocaleComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Arguments are passed swapped, obj2's key before obj's; non-SortableItem arguments fail
        // the cast.
        return a0_2.r(((SortableItem) obj2).sortKey, ((SortableItem) obj).sortKey);
    }
}
