package SelriTro.cache.stats;

import SelriTro.cache.model.ColumnInfo2;

/**
 * Abstract source for ColumnInfo2 lookups by id during statistics collection.
 */
public abstract class Source {

    protected ResultCache cache;

    /**
     * The shared ResultCache used to keep one instance of each equal result.
     */
    public Source(ResultCache c) {
        cache = c;
    }

    /**
     * Does nothing by default; DynamicSource releases its native handles here.
     */
    public void reset() {}

    public abstract ColumnInfo2 lookup(long id, boolean group);

}
