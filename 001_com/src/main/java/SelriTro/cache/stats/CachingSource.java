/*
 * Resolves numeric ids to shared ColumnInfo2 objects, with separate maps for group and non-group
 * ids, so each id goes through native preparation and the ResultCache only once.
 */
package SelriTro.cache.stats;

import SelriTro.cache.model.ColumnInfo2;
import SelriTro.util.IntValue;

import java.util.HashMap;
import java.util.Map;

public class CachingSource extends Source {

    private ColumnInfo2 template;
    private IntValue key;
    private Map cache2;
    private Map dirCache;
    
    static {
        loadNative();
    }

    public CachingSource(ResultCache cache) {
        super(cache);
        template = new ColumnInfo2();
        key = new IntValue();
        cache2 = new HashMap();
        dirCache = new HashMap();
    }

    private static native void loadNative();

    public ColumnInfo2 lookup(long id, boolean group) {
        ColumnInfo2 existing;
        Map storage;
        IntValue copy;
        ColumnInfo2 resolved;

        // The id is cut to int and probed through one reused key to avoid an allocation per
        // lookup, so the map entry needs its own copy of the key.
        key.value = (int) id;
        if(group)
            storage = dirCache;
        else
            storage = cache2;
        existing = (ColumnInfo2) storage.get(key);
        if(existing == null) {
            template.id = key.value;
            // The native call fills the template, whose fields are then copied into a fresh object
            // because the template is reused on every miss.
            prepareTemplate(group);
            copy = new IntValue(key.value);
            resolved = new ColumnInfo2();
            resolved.id = template.id;
            resolved.rawName = template.rawName;
            resolved.displayName = template.displayName;
            resolved.unresolved = template.unresolved;
            resolved.index = -1;
            resolved.serverId = -1;
            if(group)
                resolved.kind = 2;
            else
                resolved.kind = 1;
            existing = super.cache.resolve(resolved, group);
            storage.put(copy, existing);
        }
        return existing;
    }

    private native void prepareTemplate(boolean group);

}
