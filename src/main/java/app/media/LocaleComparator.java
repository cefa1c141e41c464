package app.media;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

import model.SortableItem;

public final class LocaleComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Arguments are passed swapped, obj2's key before obj's; non-SortableItem arguments fail
        // the cast.
        return ComparisonsKt.compareValues(((SortableItem) obj2).sortKey, ((SortableItem) obj).sortKey);
    }
}
