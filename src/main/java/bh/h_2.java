package bh;

import kotlin.collections.AbstractMutableSet;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMutableSet;

/**
 * Set whose elements are the keys of a d_2 map. The no-argument and capacity constructors make
 * this set own a fresh map.
 */
public final class h_2<E> extends AbstractMutableSet<E> implements Set<E>, KMutableSet {

    public final d_2<E, ?> X;

    public h_2(@NotNull d_2<E, ?> indexedMap) {
        super();
        Intrinsics.checkNotNullParameter(indexedMap, "backing");
        this.X = indexedMap;
    }

    public h_2() {
        this(new d_2());
    }

    public h_2(int initialCapacity) {
        this(new d_2(initialCapacity));
    }

    @Override
    public int getSize() {
        return this.X.size();
    }

    @Override
    public boolean add(E e) {
        // add counts as a change only when n returns zero or more; a negative result is reported
        // as nothing added.
        return this.X.n(e) >= 0;
    }

    @Override
    public boolean addAll(@NotNull Collection<? extends E> collection) {
        Intrinsics.checkNotNullParameter(collection, "elements");
        this.X.q();
        return super.addAll(collection);
    }

    @Override
    public void clear() {
        this.X.clear();
    }

    @Override
    public boolean contains(Object obj) {
        return this.X.containsKey(obj);
    }

    /**
     * Calls p() on the map and returns this same set, not a copy.
     */
    @NotNull
    public final Set<E> e() {
        this.X.p();
        return this;
    }

    @Override
    public boolean isEmpty() {
        return this.X.isEmpty();
    }

    @Override
    @NotNull
    public Iterator<E> iterator() {
        return this.X.H();
    }

    @Override
    public boolean remove(Object obj) {
        // As with add, a negative result from O means nothing was removed.
        return this.X.O((E) obj) >= 0;
    }

    @Override
    public boolean removeAll(@NotNull Collection<? extends Object> collection) {
        Intrinsics.checkNotNullParameter(collection, "elements");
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
