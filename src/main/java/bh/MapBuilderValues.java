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
public final class MapBuilderValues<V> extends AbstractMutableCollection<V> implements Collection<V>, KMutableCollection {

    @NotNull
    public final MapBuilder<?, V> backing;

    public MapBuilderValues(@NotNull MapBuilder<?, V> indexedMap) {
        super();
        Intrinsics.checkNotNullParameter(indexedMap, "backing");
        this.backing = indexedMap;
    }

    @Override
    public int getSize() {
        return this.backing.size();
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
        this.backing.clear();
    }

    @Override
    public boolean contains(Object obj) {
        return this.backing.containsValue(obj);
    }

    @NotNull
    public final MapBuilder<?, V> e() {
        return this.backing;
    }

    @Override
    public boolean isEmpty() {
        return this.backing.isEmpty();
    }

    @Override
    @NotNull
    public Iterator<V> iterator() {
        return this.backing.valuesIterator$kotlin_stdlib();
    }

    @Override
    public boolean remove(Object obj) {
        // The cast is unchecked, so an object of some other type reaches removeValue as it is instead of
        // failing here.
        return this.backing.removeValue$kotlin_stdlib((V) obj);
    }

    @Override
    public boolean removeAll(@NotNull Collection<? extends Object> collection) {
        Intrinsics.checkNotNullParameter(collection, "elements");
        // The map's checkIsMutable() runs before the inherited bulk removal, which then works through this
        // view's own remove and iterator.
        this.backing.checkIsMutable$kotlin_stdlib();
        return super.removeAll(collection);
    }

    @Override
    public boolean retainAll(@NotNull Collection<? extends Object> collection) {
        Intrinsics.checkNotNullParameter(collection, "elements");
        this.backing.checkIsMutable$kotlin_stdlib();
        return super.retainAll(collection);
    }
}
