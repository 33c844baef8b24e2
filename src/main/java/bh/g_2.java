package bh;

import java.util.Collection;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

import kotlin.collections.builders.MapBuilder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.AbstractMutableCollection;
import kotlin.jvm.internal.markers.KMutableCollection;

/**
 * Values of a MapBuilder map, seen live: size, lookup, clear and removal all go to the map. Adding is
 * unsupported because a bare value brings no key to store it under.
 */
public final class g_2<V> extends AbstractMutableCollection<V> implements Collection<V>, KMutableCollection {

    @NotNull
    public final MapBuilder<?, V> X;

    public g_2(@NotNull MapBuilder<?, V> indexedMap) {
        super();
        Intrinsics.checkNotNullParameter(indexedMap, "backing");
        this.X = indexedMap;
    }

    @Override
    public int getSize() {
        return this.X.size();
    }

    @Override
    public boolean add(V v) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(@NotNull Collection<? extends V> collection) {
        Intrinsics.checkNotNullParameter(collection, "elements");
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        this.X.clear();
    }

    @Override
    public boolean contains(Object obj) {
        return this.X.containsValue(obj);
    }

    @NotNull
    public final MapBuilder<?, V> e() {
        return this.X;
    }

    @Override
    public boolean isEmpty() {
        return this.X.isEmpty();
    }

    @Override
    @NotNull
    public Iterator<V> iterator() {
        return this.X.valuesIterator$kotlin_stdlib();
    }

    @Override
    public boolean remove(Object obj) {
        // The cast is unchecked, so an object of some other type reaches Q as it is instead of
        // failing here.
        return this.X.removeValue$kotlin_stdlib((V) obj);
    }

    @Override
    public boolean removeAll(@NotNull Collection<? extends Object> collection) {
        Intrinsics.checkNotNullParameter(collection, "elements");
        // The map's q() runs before the inherited bulk removal, which then works through this
        // view's own remove and iterator.
        this.X.checkIsMutable$kotlin_stdlib();
        return super.removeAll(collection);
    }

    @Override
    public boolean retainAll(@NotNull Collection<? extends Object> collection) {
        Intrinsics.checkNotNullParameter(collection, "elements");
        this.X.checkIsMutable$kotlin_stdlib();
        return super.retainAll(collection);
    }
}
