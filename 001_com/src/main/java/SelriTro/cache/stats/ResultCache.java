/*
 * Interns ColumnInfo2 objects so that equivalent ones share one instance, using separate maps for
 * group and non-group lookups.
 */
package SelriTro.cache.stats;

import SelriTro.cache.model.ColumnInfo2;

import java.util.HashMap;
import java.util.Map;

/**
 * Cache of ColumnInfo2 instances. Ensures only one instance of
 * each equivalent object is kept in memory.
 */
public class ResultCache {

    private Map plainCache;
    private Map rawCache;
    
    public ResultCache() {
        plainCache = new HashMap();
        rawCache = new HashMap();
    }

    /**
     * The first object stored under a key wins; later ones with the same key are dropped and the
     * stored one is returned.
     */
    private ColumnInfo2 cacheResult(String key, ColumnInfo2 info, boolean group) {
        ColumnInfo2 existing;
        Map storage;

        if(group)
            storage = rawCache;
        else
            storage = plainCache;
        existing = (ColumnInfo2) storage.get(key);
        if(existing == null) {
            existing = info;
            storage.put(key, info);
        }
        return existing;
    }

    public ColumnInfo2 resolve(ColumnInfo2 info, boolean group) {
        info.prepare();
        return cacheResult(info.key, info, group);
    }

    /**
     * prepare runs before the name is read, and names that differ only in case, such as Abc and
     * abc, map to one instance.
     */
    public ColumnInfo2 resolveCaseInsensitive(ColumnInfo2 info, boolean group) {
        info.prepare();
        return cacheResult(info.getName().toLowerCase(), info, group);
    }

}
