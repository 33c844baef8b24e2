package bh;

import java.util.Collection;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.AbstractMutableCollection;
import kotlin.jvm.internal.markers.KMutableCollection;

/**
 * Values of a d_2 map, seen live: size, lookup, clear and removal all go to the map. Adding is
 * unsupported because a bare value brings no key to store it under.
 */
public final class g_2<V> extends AbstractMutableCollection<V> implements Collection<V>, KMutableCollection {

    @NotNull
    public final d_2<?, V> X;

    public g_2(@NotNull d_2<?, V> indexedMap) {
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
    public final d_2<?, V> e() {
        return this.X;
    }

    @Override
    public boolean isEmpty() {
        return this.X.isEmpty();
    }

    @Override
    @NotNull
    public Iterator<V> iterator() {
        return this.X.R();
    }

    @Override
    public boolean remove(Object obj) {
        // The cast is unchecked, so an object of some other type reaches Q as it is instead of
        // failing here.
        return this.X.Q((V) obj);
    }

    @Override
    public boolean removeAll(@NotNull Collection<? extends Object> collection) {
        Intrinsics.checkNotNullParameter(collection, "elements");
        // The map's q() runs before the inherited bulk removal, which then works through this
        // view's own remove and iterator.
        this.X.q();
        return super.removeAll(collection);
    }

    @Override
    public boolean retainAll(@NotNull Collection<? extends Object> collection) {
        Intrinsics.checkNotNullParameter(collection, "elements");
        this.X.q();
        return super.retainAll(collection);
    }
}
