package app.media;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

import model.SortableItem;

public final class LocaleComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object firstItem, Object secondItem) {
        // Arguments are passed swapped, secondItem's key before firstItem's; non-SortableItem arguments fail
        // the cast.
        return ComparisonsKt.compareValues(((SortableItem) secondItem).sortKey, ((SortableItem) firstItem).sortKey);
    }
}
