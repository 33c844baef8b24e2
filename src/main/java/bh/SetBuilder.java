package bh;

import kotlin.collections.AbstractMutableSet;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import kotlin.collections.builders.MapBuilder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMutableSet;

/**
 * Set whose elements are the keys of a MapBuilder map. The no-argument and capacity constructors make
 * this set own a fresh map.
 */
public final class SetBuilder<E> extends AbstractMutableSet<E> implements Set<E>, KMutableSet {

    public final MapBuilder<E, ?> backing;

    public SetBuilder(@NotNull MapBuilder<E, ?> indexedMap) {
        super();
        Intrinsics.checkNotNullParameter(indexedMap, "backing");
        this.backing = indexedMap;
    }

    public SetBuilder() {
        this(new MapBuilder());
    }

    public SetBuilder(int initialCapacity) {
        this(new MapBuilder(initialCapacity));
    }

    @Override
    public int getSize() {
        return this.backing.size();
    }

    @Override
    public boolean add(E e) {
        // add counts as a change only when addKey returns zero or more; a negative result is reported
        // as nothing added.
        return this.backing.addKey$kotlin_stdlib(e) >= 0;
    }

    @Override
    public boolean addAll(@NotNull Collection<? extends E> collection) {
        Intrinsics.checkNotNullParameter(collection, "elements");
        this.backing.checkIsMutable$kotlin_stdlib();
        return super.addAll(collection);
    }

    @Override
    public void clear() {
        this.backing.clear();
    }

    @Override
    public boolean contains(Object obj) {
        return this.backing.containsKey(obj);
    }

    /**
     * Calls build() on the map and returns this same set, not a copy.
     */
    @NotNull
    public final Set<E> e() {
        this.backing.build();
        return this;
    }

    @Override
    public boolean isEmpty() {
        return this.backing.isEmpty();
    }

    @Override
    @NotNull
    public Iterator<E> iterator() {
        return this.backing.keysIterator$kotlin_stdlib();
    }

    @Override
    public boolean remove(Object obj) {
        // As with add, a negative result from removeKey means nothing was removed.
        return this.backing.removeKey$kotlin_stdlib((E) obj) >= 0;
    }

    @Override
    public boolean removeAll(@NotNull Collection<? extends Object> collection) {
        Intrinsics.checkNotNullParameter(collection, "elements");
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
