/*
 * Resolves native ids to shared ColumnInfo2 objects through native lookups, and useSessionCache
 * picks one of two caching schemes on each call. In session mode, entries maps a native handle to
 * a CacheEntry that holds owner info and per-handle result maps keyed by an int. Otherwise,
 * fileCache and dirCache map a copied handle straight to the result. Both paths build a staging
 * object from fields read after prepareLookup and intern it through the case-insensitive
 * ResultCache path.
 */
package SelriTro.cache.stats;

import SelriTro.agent.svp.Agent;
import SelriTro.cache.model.ColumnInfo2;
import SelriTro.cache.model.ResultInfo;
import SelriTro.server.context.ServerContext;
import SelriTro.util.IntValue;
import SelriTro.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Runtime lookup that queries native code on demand and caches the results.
 */
public class DynamicSource extends Source {

    private String groupName;
    private IntValue key;
    /**
     * Reused probe whose value is overwritten on every lookup, so only copies of it are stored as
     * map keys.
     */
    private NativeHandle handle;
    private int sessionId;
    private Map entries;
    private Map fileCache;
    private Map dirCache;
    private byte[] rawName;
    private String accountName;
    private short matchType;
    private boolean resolveNames;
    private byte flags;

    private static final byte MODE_NONE = 0;
    private static final byte MODE_LOCAL = 1;
    private static final byte MODE_SHARED = 2;
    private static final byte MODE_EXCLUSIVE = 3;
    
    static {
        initNative();
    }

    public DynamicSource(ResultCache c) {
        super(c);
        if(Agent.singleUser)
            flags = MODE_EXCLUSIVE;
        else {
            flags = MODE_NONE;
            initAccount(Agent.accountName);
        }
        key = new IntValue();
        handle = new NativeHandle();
        entries = new HashMap();
        fileCache = new HashMap();
        dirCache = new HashMap();
        // The native session handle is copied through setValue and registered with a CacheEntry up
        // front: in single-user mode it is non-local and names the agent account, otherwise it is
        // local with no owner info.
        NativeHandle h1 = new NativeHandle(nativeSession());
        NativeHandle h2 = new NativeHandle(h1);
        CacheEntry entry;
        if(Agent.singleUser) {
            entry = new CacheEntry(false);
            entry.info = new ResultInfo();
            entry.info.type = 0;
            entry.info.name = Agent.accountName;
        } else {
            entry = new CacheEntry(true);
            entry.info = null;
        }
        entry.lookupName = null;
        entries.put(h2, entry);
    }

    /**
     * Releases every native handle used as a key in fileCache, dirCache and entries.
     */
    public void reset() {
        Map[] caches = new Map[2];
        caches[0] = fileCache;
        caches[1] = dirCache;
        for(int i = 0; i < 2; i++) {
            Iterator it = caches[i].keySet().iterator();
            while(it.hasNext()) {
                NativeHandle h = (NativeHandle) it.next();
                h.release();
            }
        }
        Iterator it = entries.keySet().iterator();
        while(it.hasNext()) {
            NativeHandle h = (NativeHandle) it.next();
            h.release();
        }
    }

    private static native long nativeSession();

    private native boolean useSessionCache();

    private static native void initNative();

    private native void initAccount(String acct);

    public ColumnInfo2 lookup(long id, boolean group) {
        CacheEntry entry;
        Map storage;
        NativeHandle newHandle;
        ColumnInfo2 resolved;
        IntValue copy;

        handle.value = id;
        newHandle = null;
        if(useSessionCache()) {
            key.value = sessionId;
            // On a miss the session is refreshed and the lookup retried with the same probe;
            // newHandle keeps a copy in case a new entry must be registered.
            entry = (CacheEntry) entries.get(handle);
            if(entry == null) {
                newHandle = new NativeHandle(handle);
                refreshSession();
                entry = (CacheEntry) entries.get(handle);
            }
            if(entry != null) {
                // The retry found an entry, so the spare copy is released and the result is filed
                // under key -1 rather than the session id.
                if(newHandle != null) {
                    newHandle.release();
                    key.value = -1;
                }
                if(group)
                    storage = entry.rawResults;
                else
                    storage = entry.plainResults;
                refreshSession();
                // A cached result for this key ends the call; otherwise prepareLookup runs for the
                // existing entry.
                resolved = (ColumnInfo2) storage.get(key);
                if(resolved != null)
                    return resolved;
                prepareLookup(false);
            } else {
                prepareLookup(true);
                // For match type 3 the new entry is keyed by a handle reset to the raw id, and its
                // result is filed under key -1.
                if(matchType == 3) {
                    key.value = -1;
                    newHandle.release();
                    newHandle.setValue(id);
                }
                entry = new CacheEntry(false);
                if(accountName == null)
                    entry.info = null;
                else {
                    entry.info = new ResultInfo();
                    entry.info.type = 0;
                    entry.info.name = accountName;
                }
                entry.lookupName = resolveName();
                entries.put(newHandle, entry);
                if(group)
                    storage = entry.rawResults;
                else
                    storage = entry.plainResults;
            }
            // The display name defaults to a single space and is replaced only when resolveNames
            // is set and describeName returns non-null.
            ColumnInfo2 staging = new ColumnInfo2();
            staging.id = 0;
            staging.rawName = rawName;
            staging.displayName = " ";
            String name;
            if(resolveNames) {
                name = describeName(entry.lookupName);
                if(name != null)
                    staging.displayName = name;
            }
            staging.unresolved = !resolveNames;
            staging.info = entry.info;
            staging.index = -1;
            // Local entries are tied to the local server id; others get -1.
            if(entry.local)
                staging.serverId = ServerContext.local.id;
            else
                staging.serverId = -1;
            staging.kind = matchType;
            resolved = super.cache.resolveCaseInsensitive(staging, group);
            copy = new IntValue();
            copy.value = key.value;
            storage.put(copy, resolved);
        } else {
            // Without the session cache, results are cached per group flag under a copy of the
            // probe handle, with no owner info and server id -1.
            if(group)
                storage = dirCache;
            else
                storage = fileCache;
            resolved = (ColumnInfo2) storage.get(handle);
            if(resolved == null) {
                prepareLookup(false);
                ColumnInfo2 staging = new ColumnInfo2();
                staging.id = 0;
                staging.rawName = rawName;
                staging.displayName = " ";
                String name;
                if(resolveNames) {
                    name = describeName(null);
                    if(name != null)
                        staging.displayName = name;
                }
                staging.unresolved = !resolveNames;
                staging.info = null;
                staging.index = -1;
                staging.serverId = -1;
                staging.kind = matchType;
                resolved = super.cache.resolveCaseInsensitive(staging, group);
                storage.put(new NativeHandle(handle), resolved);
            }
        }
        return resolved;
    }

    private native String fetchName();

    private native String describeName(String name);

    private native void prepareLookup(boolean newEntry);

    private native void refreshSession();

    /**
     * The configured group name is reused when the account matches the agent's own account; for
     * other accounts the name comes from fetchName.
     */
    private String resolveName() {
        if(StringUtil.equal(accountName, Agent.accountName))
            return groupName;
        return fetchName();
    }

}
