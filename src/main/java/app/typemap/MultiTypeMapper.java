package app.typemap;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;

import java.util.List;

/**
 * Maps list item types to layout resource ids. Keys are set either one at a time with
 * registerSingle or by position with registerArray, and the two ways cannot be mixed on one
 * instance.
 */
public abstract class MultiTypeMapper<T> {
    public static final int NO_VALUE = -255;
    
    public SparseIntArray mapping;
    public boolean singleMode, arrayMode;
    
    public MultiTypeMapper(SparseIntArray mapping) {
        this.mapping = mapping;
    }
    
    public MultiTypeMapper() {
    }
    
    /**
     * The map is created on first use, so the no-argument constructor works without a map.
     */
    private void storeValue(int key, @LayoutRes int value) {
        if (this.mapping == null) {
            this.mapping = new SparseIntArray();
        }
        this.mapping.put(key, value);
    }
    
    public abstract int resolveType(T t);
    
    public final int getItemType(List<T> data, int adapterPosition) {
        T t = data.get(adapterPosition);
        // A null item gets NO_VALUE (-255), and resolveType is not called for it.
        return t != null ? resolveType(t) : NO_VALUE;
    }
    
    public final int getMappedValue(int key) {
        // A key that was never registered returns -404.
        return this.mapping.get(key, -404);
    }
    
    /**
     * @see #registerArray(int...)
     * two register mode should not mix use,it will throw {@link RuntimeException}
     * don't care register when use this method
     *
     * @param key          this is key of single register,typically type of List child
     * @param layoutResIds this is the xml resource of key
     * @return MultiTypeMapper
     */
    public MultiTypeMapper registerSingle(int key, @LayoutRes int layoutResIds) {
        // The flag is set before the check. This way a later registerArray call also fails, and
        // repeated registerSingle calls are allowed.
        singleMode = true;
        assertSingleMode(arrayMode);
        storeValue(key, layoutResIds);
        return this;
    }
    
    /**
     * @see #registerSingle(int, int)
     * two register mode should not mix use,it will throw {@link RuntimeException}
     * don't care register when use this method,typically use this when not care of List child type
     *
     * @param layoutResIds array of xml resources
     * @return MultiTypeMapper
     */
    public MultiTypeMapper registerArray(@LayoutRes int... layoutResIds) {
        arrayMode = true;
        assertSingleMode(singleMode);
        // Each position becomes its own key. For example, registerArray(a, b) stores 0→a and 1→b,
        // and a second call overwrites the same indices.
        for (int i = 0; i < layoutResIds.length; i++) {
            storeValue(i, layoutResIds[i]);
        }
        return this;
    }
    
    private void assertSingleMode(boolean arrayMode) {
        if (arrayMode) {
            throw new RuntimeException("Don\'t mess two register mode");
        }
    }
}
