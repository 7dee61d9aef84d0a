package SelriTro.cache.stats;

import SelriTro.agent.svp.Agent;
import SelriTro.cache.model.ShareHandle;
import SelriTro.k.core.DeviceKey;
import SelriTro.data.catalog.DirEntry;
import SelriTro.cache.model.EntryLink;
import SelriTro.cache.model.FileEntry;
import SelriTro.cache.model.PathPattern;
import SelriTro.cache.model.ResultInfo;
import SelriTro.cache.model.ScanContext;
import SelriTro.cache.model.Snapshot;
import SelriTro.netware.d;
import SelriTro.netware.f;
import SelriTro.cache.scan.access.Bootstrap;
import SelriTro.cache.scan.access.VolumeLocker;
import SelriTro.l.MessageException;
import SelriTro.messages.Messages;
import SelriTro.nas.scan.VolumeStats;
import SelriTro.nas.scan.MountTableSession;
import SelriTro.nas.scan.ShareMounter;
import SelriTro.net.share.session.EntryChecker;
import SelriTro.net.share.session.SessionSource;
import SelriTro.net.share.session.SessionStepFactory;
import SelriTro.net.share.session.VolumeSession;
import SelriTro.n.storage.Volume2;
import SelriTro.server.context.ServerContext;
import SelriTro.util.BaseNode;
import SelriTro.util.IntValue;
import SelriTro.util.StringUtil;

import java.io.File;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Scan engine entry point, see <code>runScan</code>.
 */
public class FileScanner implements StepFactory {

    /**
     * Registered active entries, keyed by entry id (IntValue).
     */
    private static Map registry = new HashMap();

    /**
     * Prefix written in front of each pattern query.
     */
    private static final byte[] pathPrefix = {38, 61, 84, 0, 0, 0, 3, 61, 70};


    private static int fillChain (EntryCollector chain, long[] slotIds,
                                  StatsListener[] listeners, int slot) {
        // Copies each collector of the chain and its pattern handle into consecutive slots,
        // starting at slot. Returns the first unused slot.
        while (chain != null) {
            slotIds[slot] = chain.patternHandle;
            listeners[slot] = chain;
            chain = chain.next;
            slot++;
        }

        return slot;
    }

    /**
     * Reorders the entries of the context so that entries of the same volume
     * follow each other; volumes are grouped by device key.
     */
    private static void groupByVolume(ScanContext context) {
        FileEntry head = null;
        FileEntry tail = null;
        Map populatedGroups = new HashMap();
        Map otherGroups = new HashMap();
        DeviceKey fake = null; // shared key for volumes without one

        FileEntry next;
        FileEntry item = context.entries;

        context.entries = null;

        while (item != null) {
            next = item.next;
            item.next = null;

            Volume2 volume = item.volume;

            // Entries without a volume keep their input order at the front of the result list.
            if (volume == null) {
                // entry without volume, add to global list.
                if (tail != null) {
                    tail.next = item;
                } else {
                    head = item;
                }

                tail = item;
            } else {
                DeviceKey key = volume.deviceKey;

                // Volumes without a device key all share one created key, so they fall into a
                // single group.
                if (key == null) {
                    if (fake == null) {
                        fake = new DeviceKey();
                        fake.userName = "X";
                        fake.password = " ";
                    }

                    key = fake;
                    volume.deviceKey = key;
                }

                Map table;

                // Groups of populated keys are appended after the other groups, because
                // allTables lists otherGroups first.
                if (isPopulated(key)) {
                    table = populatedGroups;
                } else {
                    table = otherGroups;
                }

                Volume2 ex = (Volume2) table.get(key);

                if (ex != null) {
                    // chain volume to the volumes of the same key
                    volume = mergeChains(ex, volume);
                } else {
                    volume.next = null;
                    table.put(key, volume);
                }

                // Entries are pushed at the head, so within a volume they end up in reverse input
                // order.
                item.next = volume.firstEntry;
                volume.firstEntry = item;
            }

            item = next;
        }

        // append the entries of each volume group to the global list.
        Map[] allTables = new Map[] {
            otherGroups, populatedGroups
        };

        for (int k = 0; k < allTables.length; k++) {
            Map table = allTables[k];
            Iterator volumeLists = table.values()
                .iterator();

            while (volumeLists.hasNext()) {
                Volume2 list = (Volume2) volumeLists.next();

                while (list != null) {
                    if (tail != null) {
                        tail.next = list.firstEntry;
                    } else {
                        head = list.firstEntry;
                    }

                    tail = list.firstEntry;

                    // Walks to the last entry so that the next volume's list is appended behind
                    // it.
                    while (tail.next != null) {
                        tail = tail.next;
                    }

                    list = list.next;
                }
            }
        }

        // update context list
        context.entries = head;
    }

    /**
     * Main scan method, collects statistics for all entries of the context
     * and updates the entries with the results.
     *
     * @param  context  scan context
     *
     * @return   error code (0 for none)
     */
    public static int runScan (ScanContext context) {
        int code = 0;
        Map mounts = null;

        SearchRunner.preload();
        d.reset();
        new Bootstrap(null);

        groupByVolume(context);

        if (!Agent.netwareMode) {
            mounts = new HashMap();
            if (!collectMounts(mounts, new d()))
                return 12;

            if (Agent.platform.osType == 6 && !collectMounts(mounts, new MountTableSession()))
                return 12;
        }

        /////////////////////////////////////////////////////////////////////////
        // Phase 1: for each entry, obtain file statistics.
        /////////////////////////////////////////////////////////////////////////
        int flush = 0;
        boolean loaded = false;
        DeviceKey lastKey = null;
        Volume2 volume = null;
        long entrySession = -1L;
        long volumeSession = -1L;
        RequestConfig configs = null;
        BaseNode collectCount = null;
        List<FileEntry> cmsRoots = new LinkedList<FileEntry>();
        Map<FileEntry, RequestConfig> configMap = new HashMap<FileEntry, RequestConfig>();
        FileEntry entry = context.entries;

        while (entry != null) {
            boolean parent = (entry.type == 16);
            String umt = null;
            Volume2 target = entry.volume;
            boolean result;

            if (Agent.netwareMode) {
                if (target == null) {
                    result = d.e(entry) <= 4;
                } else {
                    boolean ek = isPopulated(target.deviceKey);

                    if (ek && !loaded) {
                        loaded = f.ensureLoaded(true);
                        if (!loaded) {
                            Messages.print("NAA0052E");
                            return 12;
                        }
                    }

                    //?: {volume has changed} close previous volume session
                    if (target != volume && volumeSession != -1L) {
                        VolumeSession.close(volumeSession);
                        volumeSession = -1L;
                    }

                    //?: {device key has changed}
                    if (target.deviceKey != lastKey) {
                        // close previous session
                        if (entrySession != -1L) {
                            // Releases with lastKey before it is overwritten, because the session
                            // was opened for that key.
                            VolumeSession.release(lastKey, entrySession);
                            entrySession = -1L;
                        }

                        lastKey = target.deviceKey;

                        if (ek) {
                            try {
                                entrySession = VolumeSession.open(lastKey);
                            } catch (MessageException exc) {
                                exc.report();
                            }
                        }
                    }

                    //?: {has volume changed}
                    if (target != volume) {
                        // open session to new volume
                        volume = target;
                        if (entrySession != -1L) {
                            // The volume session is found only when an entry session exists.
                            // Otherwise it stays -1 and populated-key entries of this volume fail.
                            volumeSession = VolumeSession.lookup(entrySession, target.serverName);
                        }
                    }

                    if (ek) {
                        if (volumeSession == -1L) {
                            result = false;
                        } else {
                            result = EntryChecker.matches(volumeSession, entry);
                        }
                    } else {
                        result = false;
                        String key = getDisplayName(target);

                        // An entry without a share name prepares its volume once. prepareVolume
                        // sets prepared, so later entries of the same volume skip it.
                        if (StringUtil.isEmpty(entry.shareName) && !target.prepared) {
                            prepareVolume(target, lastKey);
                        }

                        if (!StringUtil.isEmpty(entry.shareName)) {
                            umt = new StringBuffer().append('\\')
                                    .append('\\').append(key).append('\\')
                                    .append(entry.shareName).toString();

                            boolean mounted = false;

                            try {
                                ShareMounter.mount(
                                        getLabel(target),
                                        key, lastKey.userName, lastKey.password);
                                mounted = true;

                                VolumeStats details = new VolumeStats();

                                details.query(key, entry.shareName);

                                // save values of interest
                                entry.type = details.type;
                                entry.totalSpace = details.capacity;
                                entry.freeSpace = details.capacity - details.used;
                                // Used space is derived as total minus free. For example, 100
                                // total and 30 free give 70 used.
                                entry.usedSpace = entry.totalSpace - entry.freeSpace;

                                result = true;
                            } catch (MessageException exc) {
                                exc.report();
                            }

                            // Unmounts only after a successful mount, even when loading the
                            // attributes failed.
                            if (mounted) {
                                ShareMounter.unmount(key);
                            }
                        }
                    }
                }
            } else {
                String serverKey;

                if (target == null) {
                    serverKey = entry.path;
                } else {
                    serverKey = new StringBuffer().append(target.serverName)
                            .append(':').append(entry.path).toString();
                }

                d ss = (d) mounts.get(serverKey);

                // "/vol/vol0" may be reported as the root of the server.
                if (ss == null && target != null && entry.path.equals("/vol/vol0")) {
                    serverKey = new StringBuffer().append(
                        target.serverName)
                        .append(":/")
                        .toString();

                    ss = (d) mounts.get(serverKey);
                }

                if (ss != null) {
                    umt = ss.d;
                    result = ss.d(entry) == 0;
                } else {
                    Messages.show("STA0103W", serverKey);
                    result = false;
                }
            }

            entry.active = result;

            // skip entry if file/stat was not found
            if (!result) {
                // A failed entry lowers the overall result to 4 but does not stop the scan. Only a
                // scan where no entry passes returns 12 below.
                code = 4;
            } else {
                if (parent) {
                    cmsRoots.add(entry);
                }

                //
                // prepare a new element in config chain
                //
                RequestConfig one = new RequestConfig();
                one.entry = entry;
                one.chain = null;
                one.nodeCount = 0;
                one.scopeCount = 0;
                one.link = null;
                one.next = null;
                one.sharePath = umt;

                //? {has previous element}
                if (collectCount != null) {
                    collectCount.next = one;
                } else {
                    configs = one;
                }

                collectCount = one;
                // The map lets phase 2 find the config of a linked entry. Entries missing from it
                // were not scanned.
                configMap.put(entry, one);
                flush++;
            }

            entry = entry.next;
        }

        //
        // all entries accessed; release last connection
        //
        if (volumeSession != -1L) {
            // Phase 1 sessions are released here, so phase 4 opens its own with vs and es.
            VolumeSession.close(volumeSession);
        }

        if (entrySession != -1L) {
            VolumeSession.release(lastKey, entrySession);
        }

        if (configs == null) {
            Messages.print("STA0021E");

            return 12;
        }

        /////////////////////////////////////////////////////////////////////////
        // Phase 2: create time slots for the directories and link them to
        // the entries.
        /////////////////////////////////////////////////////////////////////////
        DeviceKey vk = null;
        Volume2 rVolume = null;
        long vs = -1L;
        long es = -1L;

        PrintWriter out = Messages.getWriter();
        BufferDumper buffer = new BufferDumper();
        TimeSlot slots = null;
        boolean header = true;
        DirEntry dirEntry = context.directories;

        while (dirEntry != null) {
            // The agentOnly flag is cleared when not in managed mode.
            if (dirEntry.agentOnly && !Agent.netwareMode) {
                dirEntry.agentOnly = false;
            }

            if (dirEntry.kind != 0) {
                buffer.handle = 0L;
                buffer.state = null;
                buffer.query = dirEntry.query;

                String dir = new StringBuffer().append(dirEntry.group).append('.')
                    .append(dirEntry.name).toString();

                if (buffer.report(dir, 0)) {
                    TimeSlot parent = new TimeSlot();

                    parent.handle = buffer.handle;
                    parent.directory = dirEntry;
                    parent.next = slots;
                    slots = parent;

                    EntryLink wildE = null;

                    // For kind 4, links to entries that failed phase 1 are unlinked in place.
                    // wildE trails as the last kept link, so the removal keeps the list intact.
                    if (dirEntry.kind == 4) {
                        // keep only links to entries which are scanned
                        EntryLink links = (EntryLink) dirEntry.links;

                        while (links != null) {
                            RequestConfig rc = configMap
                                    .get(links.entry);

                            //?: {entry is not scanned}
                            if (rc == null) {
                                if (wildE == null) {
                                    dirEntry.links = links.next;
                                } else {
                                    wildE.next = links.next;
                                }
                            } else {
                                wildE = links;
                                linkNode(rc, dirEntry, parent, links);
                            }

                            links = links.next;
                        }
                    } else {
                        // link every scanned entry
                        RequestConfig rc = configs;

                        while (rc != null) {
                            EntryLink link = new EntryLink();

                            link.entry = rc.entry;

                            if (wildE == null) {
                                dirEntry.links = link;
                            } else {
                                wildE.next = link;
                            }

                            wildE = link;

                            linkNode(rc, dirEntry, parent, link);

                            rc = (RequestConfig) rc.next;
                        }
                    }
                } else {
                    code = 4;
                }

                // Kind 3 directories are linked but not listed in the STA0026I output.
                if (dirEntry.kind != 3) {
                    if (header) {
                        Messages.print("STA0026I");
                        header = false;
                    }

                    out.println(new StringBuffer("                         ").append(dir).toString());
                }

                dirEntry.query = null;
            }

            dirEntry = dirEntry.next;
        }

        // Registers active entries; a duplicate id aborts with 12 after the time slots are
        // released.
        int bufferSize = checkPatterns(context);

        if (bufferSize != 0) {
            // cleanup time slots and return appropriate error
            releaseAll(slots);

            return bufferSize;
        }

        PathPattern pat = context.patterns;

        while (pat != null) {
            // replace backslashes with slashes
            pat.path = pat.path.replace('\\', '/');

            // Only the wildcard flag stored on the pattern is used; the return value is ignored
            // here.
            hasWildcard(pat);
            pat = pat.next;
        }

        //
        // build for each entry the list of all matching pattern nodes.
        //
        NodeCache table = new NodeCache();
        boolean skipSlash = (File.separatorChar == '\\');

        Messages.print("STA0024I");

        RequestConfig rc = configs;

        while (rc != null) {
            out.println(new StringBuffer("                         ").append(describeEntry(rc.entry)).toString());
            rVolume = rc.entry.volume;

            int volumeKey;

            if (rVolume == null) {
                volumeKey = ServerContext.local.id;
            } else {
                volumeKey = rVolume.deviceId;
            }

            String path = rc.entry.path;

            // A trailing '/' is added so the prefix comparison with k + 1 chars includes the
            // separator.
            if (!path.endsWith("/")) {
                path = new StringBuffer().append(path).append("/").toString();
                rc.entry.path = path;
            }

            // The table caches the first scope per depth for this entry only, so it is cleared for
            // each config.
            table.clear();

            // depth, prefix length and length of the entry path
            int bufferCheck = encodePath(path);
            // Unpacks encodePath: slot is the separator count, prefixLength is bits 8-19, and k is
            // the trimmed path length from bits 20-31. The path now ends in '/', so k is one less
            // than path.length().
            int slot = bufferCheck & 0xff;
            int shifted = bufferCheck >> 8;
            int prefixLength = shifted & 0xfff;
            int k = shifted >> 12 & 0xfff;

            for (pat = context.patterns; pat != null; pat = pat.next) {
                // skip patterns not useable for this volume.
                if ((pat.deviceId <= 0) || (pat.deviceId == volumeKey)) {
                    int patternCheck = encodePath(pat.path);
                    // Depth is how many more separators the pattern has than the entry path. A
                    // negative depth means the pattern lies above the entry and never applies. For
                    // example, entry "/a/" has 1 separator and pattern "/a/b" has 2, so the depth
                    // is 1.
                    int depth = (patternCheck & 0xff) - slot;

                    if (depth >= 0) {
                        int j;

                        if (depth > 0) {
                            // For a deeper pattern, the entry path including its trailing '/' (k +
                            // 1 chars) must be a prefix of the pattern. With entry "/a/", the
                            // first 3 chars of "/a/b" are compared.
                            j = k + 1;
                        } else {
                            int compared;

                            if (pat.wildcard) {
                                // At equal depth, a wildcard pattern must share the entry's
                                // directory prefix. It is compared by prefix length here and by
                                // content at the regionMatches below.
                                compared = patternCheck >> 8;
                                j = prefixLength;
                            } else {
                                // At equal depth, a pattern without a wildcard must have exactly
                                // the entry's length. Otherwise it names a different path at the
                                // same level.
                                compared = patternCheck >> 20;
                                j = k;
                            }

                            if (j != (compared & 0xfff)) {
                                continue;
                            }
                        }

                        // Compares case-insensitively only when the platform separator is '\\';
                        // elsewhere case matters.
                        if (path.regionMatches(skipSlash, 0, pat.path, 0, j)) {
                            ScopeNode scope = newNode(buffer, pat, depth);
                            // share scope nodes with equal depth
                            ScopeNode previous = (ScopeNode) table.get(depth);

                            // A later scope at the same depth points at the first one through
                            // shared. Only that first scope counts in uniqueScopeCount and later
                            // gets time slots and collectors.
                            if (previous != null) {
                                scope.shared = previous;
                            } else {
                                scope.shared = scope;
                                rc.uniqueScopeCount++;
                                table.slots[depth] = scope;
                            }

                            // add scope to config chain
                            scope.next = rc.chain;
                            rc.chain = scope;
                            rc.nodeCount++;
                            rc.scopeCount++;
                            out.println(new StringBuffer("                            ").append(pat.path).toString());
                        }
                    }
                }
            }

            rc = (RequestConfig) rc.next;
        }

        /////////////////////////////////////////////////////////////////////////
        // Phase 3: for each directory statistic, create shared time slot lists.
        /////////////////////////////////////////////////////////////////////////
        int dirCount = 0;
        boolean dirHeader = true;

        dirEntry = context.directories;

        while (dirEntry != null) {
            if (dirEntry.kind == 0) {
                dirCount++;
                // The table is reused per directory to hold one time slot per depth. Scopes of
                // different entries at the same depth therefore share a slot of this directory.
                table.clear();
                buffer.query = dirEntry.query;
                dirEntry.query = null;

                String dir;

                if (dirEntry.group == null) {
                    dir = "(DIR STAT)";
                } else {
                    dir = new StringBuffer().append(dirEntry.group).append(".")
                            .append(dirEntry.name).toString();

                    //?: {this is the first listing}
                    if (dirHeader) {
                        Messages.print("STA0027I");
                        dirHeader = false;
                    }

                    out.println(new StringBuffer("                         ").append(dir).toString());
                }

                rc = configs;

                configLoop:
                while (rc != null) {
                    ScopeNode scope = null;

                    // associate scopes with time slots
                    for (int j = 0; j < rc.scopeCount; j++) {
                        if (scope == null) {
                            scope = (ScopeNode) rc.chain;
                        } else {
                            scope = (ScopeNode) scope.next;
                        }

                        // process only unique scopes
                        if (scope.shared == scope) {
                            TimeSlot parent = (TimeSlot) table.get(scope.depth);

                            //?: {no time slot for this depth yet}
                            if (parent == null) {
                                buffer.handle = 0L;
                                buffer.state = null;

                                if (!buffer.report(dir, scope.depth)) {
                                    code = 4;
                                    // A failed slot report abandons the rest of this directory but
                                    // keeps the slots already created. They are released in
                                    // releaseAll.
                                    break configLoop;
                                }

                                parent = new TimeSlot();
                                parent.handle = buffer.handle;
                                parent.directory = dirEntry;
                                parent.next = slots;
                                slots = parent;

                                // cache new slot for same depth
                                table.slots[scope.depth] = parent;
                            }

                            // chain time slot node to the scope.
                            ContextNode cNode = new ContextNode();
                            cNode.slot = parent;
                            cNode.next = scope.contexts;
                            scope.contexts = cNode;
                        }
                    }

                    rc = (RequestConfig) rc.next;
                }
            }

            dirEntry = dirEntry.next;
        }

        /////////////////////////////////////////////////////////////////////////
        // Phase 4: run the searches for each entry.
        /////////////////////////////////////////////////////////////////////////
        ResultInfo lastInfo = null;
        rVolume = null;
        ResultCache tcache = new ResultCache();
        StepFactory dscanFactory = new FileScanner();
        Source source;

        if (Agent.netwareMode) {
            source = new DynamicSource(tcache);
        } else {
            source = new CachingSource(tcache);
        }

        rc = configs;

        while (rc != null) {
            FileEntry work = rc.entry;

            Messages.show("STA0025I", describeEntry(work));

            // Array size is nodeCount plus uniqueScopeCount times dirCount. nodeCount covers one
            // EntryCollector per scope and one StatsCollector per directory link. Each unique
            // scope can need one RootStatsCollector per kind-0 directory. For example, with 2
            // links, 3 scopes (2 unique) and 2 kind-0 directories, the size is 5 + 2 * 2 = 9.
            int size = rc.nodeCount + rc.uniqueScopeCount * dirCount;
            long[] slotIds = new long[size];
            StatsListener[] listeners = new StatsListener[size];
            int slot = 0;

            table.clear();

            EntryCollector group = null;
            ScopeNode scope = null;

            for (int j = 0; j < rc.scopeCount; j++) {
                if (scope == null) {
                    scope = (ScopeNode) rc.chain;
                } else {
                    scope = (ScopeNode) scope.next;
                }

                PathPattern pattern = scope.pattern;

                // share collectors among scopes with same depth
                RootStatsCollector head = (RootStatsCollector) table.get(scope.depth);

                if (head == null) {
                    // The first scope at a depth builds one RootStatsCollector per time slot of
                    // its shared scope. Later scopes at the same depth reuse this head through the
                    // table.
                    for (ContextNode cNode = scope.shared.contexts; cNode != null; cNode = (ContextNode) cNode.next) {
                        RootStatsCollector collector = new RootStatsCollector(cNode.slot.directory, work);
                        collector.parent = head;
                        head = collector;
                        listeners[slot] = collector;
                        slotIds[slot] = cNode.slot.handle;
                        slot++;
                    }

                    table.slots[scope.depth] = head;
                }

                EntryCollector instance = new EntryCollector(head, pattern);

                instance.patternHandle = pattern.handle;
                instance.next = group;
                group = instance;
            }

            // EntryCollectors take the slots after the RootStatsCollectors, in the reverse order
            // of the scope loop.
            slot = fillChain(group, slotIds, listeners, slot);

            // remaining nodes of the chain are the directory links
            ContextNode rest;

            // The chain continues after the last ScopeNode with the directory ContextNodes. With
            // no scopes, the whole chain is directory links.
            if (scope != null) {
                rest = (ContextNode) scope.next;
            } else {
                rest = (ContextNode) rc.chain;
            }

            while (rest != null) {
                StatsCollector collector = new StatsCollector();
                collector.init(rest.slot.directory, work);
                // Stores the collector's result in the link, so a kind-3 link (rc.link) exposes
                // the callback read after the search.
                rest.link.result = collector.result;
                listeners[slot] = collector;
                slotIds[slot] = rest.slot.handle;
                slot++;
                rest = (ContextNode) rest.next;
            }

            Volume2 workVolume = work.volume;
            boolean ready;

            if (workVolume != null && Agent.netwareMode) {
                boolean ek = isPopulated(workVolume.deviceKey);

                if (workVolume != rVolume && vs != -1L) {
                    VolumeSession.close(vs);
                    vs = -1L;
                }

                if (workVolume.deviceKey != vk) {
                    if (es != -1L) {
                        VolumeSession.release(vk, es);
                        es = -1L;
                    }

                    vk = workVolume.deviceKey;

                    if (ek) {
                        try {
                            es = VolumeSession.open(vk);
                        } catch (MessageException exc) {
                            exc.report();
                        }
                    }
                }

                //?: {has volume changed}
                if (workVolume != rVolume) {
                    rVolume = workVolume;

                    if (es != -1L) {
                        vs = VolumeSession.lookup(es, workVolume.serverName);
                    }

                    if (vs != -1L) {
                        source.reset();

                        if (source instanceof SessionSource) {
                            lastInfo = ((SessionSource) source).info;
                        }

                        // A new SessionSource is created on each change of volume. It takes over
                        // the info of the previous session source.
                        source = new SessionSource(tcache, es, vs, lastInfo, vk);
                        dscanFactory = new SessionStepFactory(vs);
                    }
                }

                if (ek) {
                    ready = vs != -1L;
                } else {
                    ready = false;

                    try {
                        ShareMounter.mount(getLabel(workVolume), getDisplayName(workVolume), vk.userName, vk.password);
                        ready = true;
                    } catch (MessageException exc) {
                        exc.report();
                    }
                }
            } else {
                ready = true;
            }

            if (!ready) {
                code = 4;
            } else {
                int ret = new SearchRunner(work, listeners, slotIds, source,
                        dscanFactory, rc.sharePath).run();

                // Results above 4 are capped at 4, and the entry is treated as not scanned, so it
                // is dropped from the results below.
                if (ret > 4) {
                    ready = false;
                    ret = 4;
                }

                if (ret > code) {
                    code = ret;
                }

                if (Agent.netwareMode && (rc.sharePath != null)) {
                    ShareMounter.unmount(getDisplayName(workVolume));
                }

                ShareHandle fcall = null;

                if (rc.link != null) {
                    fcall = rc.link.result.shareHandle;
                }

                // apply results to entry
                if (fcall == null) {
                    Messages.show("STA0016W", work.path);

                    if (code < 4) {
                        code = 4;
                    }
                } else {
                    ((ShareHandle) (Object) fcall).totalSpace = work.totalSpace;
                    ((ShareHandle) (Object) fcall).freeSpace = work.freeSpace;
                }
            }

            //?: {entry could not be scanned} remove it from the results
            if (!ready) {
                // Removes the unscanned entry from the directory links, its active flag and the
                // registry. It also lowers the count of scanned entries, so that losing every
                // entry ends with code 8.
                removeFromRecords(context, work);
                work.active = false;
                unregisterEntry(work);
                flush--;
            }

            // next search root
            rc = (RequestConfig) rc.next;
        }

        //
        // all entries processed; release any open sessions
        //
        source.reset();

        if (vs != -1L) {
            VolumeSession.close(vs);
        }

        if (es != -1L) {
            VolumeSession.release(vk, es);
        }

        releaseAll(slots);

        pat = context.patterns;

        while (pat != null) {
            if (pat.handle != 0L) {
                BufferDumper.releaseHandle(pat.handle);
            }

            pat = pat.next;
        }

        // directory entries carry no space values
        for (FileEntry dir : cmsRoots) {
            dir.type = 16;
            dir.totalSpace = 0L;
            dir.reservedSpace = 0L;
            dir.freeSpace = 0L;
            dir.usedSpace = 0L;
            dir.fileCount = 0;
            dir.directoryCount = 0;
            dir.otherCount = 0;
        }

        // sort entries by id
        sortByCode(context);

        // flush counts entries that passed phase 1 and were not dropped in phase 4. Zero makes the
        // whole scan fail with code 8.
        if (flush <= 0) {
            Messages.print("STA0265E");
            code = 8;
        }

        return code;
    }

    /**
     * Label of the volume's result info.
     *
     * @param volume  volume target
     *
     * @return label, or null if the volume has no result info
     */
    public static String getLabel (Volume2 volume) {
        ResultInfo info = (volume.scan == null) ? null : volume.scan.resultInfo;
        String label;

        if (info != null) {
            label = info.agentName;
        } else {
            label = null;
        }

        return label;
    }

    /**
     * Encodes a path into its length, the length of its prefix up to and
     * including the last separator, and its number of separators.
     *
     * @param strData  path, a trailing '/' is ignored
     *
     * @return   length in bits 20-31, prefix length in bits 8-19, separator
     *           count in bits 0-7
     */
    private static int encodePath (String strData) {
        int len = strData.length();

        //?: {ends with separator}
        if (len > 0 && strData.charAt(len - 1) == '/') {
            len--;
        }

        int offt = 0;
        int guid = 0;
        int char_size = 0;

        while ((offt = strData.indexOf('/', offt)) >= 0) {
            // ignore trailing slash
            if (offt >= len) {
                break;
            }

            guid++;

            char_size = ++offt;
        }

        // Packs three fields into one int. The path length goes in bits 20-31, the prefix length
        // (up to and including the last separator) in bits 8-19, and the separator count in bits
        // 0-7. For example, "/a/b/" trims to length 4, has 2 counted separators and a prefix "/a/"
        // of 3, giving (4 << 20) | (3 << 8) | 2. Lengths above 4095 and counts above 255 are
        // truncated by the masks.
        return ((len & 0x00000fff) << 12 | (char_size & 0x00000fff)) << 8 | (guid & 0x000000ff);
    }

    /**
     * Releases an entire chain of time slots.
     *
     * @param group  first time slot
     */
    private static void releaseAll (TimeSlot group) {
        while (group != null) {
            BufferDumper.releaseHandle(group.handle);
            group = (TimeSlot) group.next;
        }
    }

    /**
     * Locks the volume and applies it to its entries without share name.
     *
     * @param volume  volume instance
     * @param devKey  device key
     */
    private static void prepareVolume(Volume2 volume, DeviceKey devKey) {
        volume.snapshot = new Snapshot();
        volume.prepared = true;

        if (VolumeLocker.lockVolume(volume, devKey)) {
            FileEntry walk = volume.firstEntry;

            // Walks entries while they still belong to this volume. Entries of one volume are
            // adjacent after groupByVolume.
            while (walk != null && walk.volume == volume) {
                if (StringUtil.isEmpty(walk.shareName)) {
                    if (volume.deviceType == 10) {
                        VolumeLocker.applyMode10(walk, volume);
                    } else {
                        VolumeLocker.applyDefault(walk, volume);
                    }
                }

                walk = walk.next;
            }
        }

        // The snapshot exists only while the volume entries are applied.
        volume.snapshot = null;
    }

    /**
     * Stores all mounts reported by the session into the table.
     *
     * @param table  target, key is the server path for NFS mounts, otherwise
     *               the volume name
     * @param session  source
     *
     * @return  true if success; false if the session could not be opened.
     */
    private static boolean collectMounts (Map table, d session) {
        //?: { not connected }
        if (!session.a())
            return false;

        while (session.b()) {
            d element = new d();

            element.c = session.c;
            element.d = session.d;
            element.e = session.e;
            String key;

            // The key for an NFS mount is the host in lower case plus the path from ":/". For
            // example, "Srv:/x" becomes "srv:/x". A server name without ":/" after its first char
            // is logged and skipped.
            if (element.e != null && element.e.startsWith("nfs")) {
                String path = element.c;
                int len = path.indexOf(":/");

                if (len <= 0) {
                    Messages.show("NAA0039I", path);

                    continue;
                }

                String host = path.substring(0, len);
                key = new StringBuffer().append(host.toLowerCase())
                    .append(path.substring(len)).toString();
            } else {
                key = element.d;
            }

            table.put(key, element);
        }

        return true;
    }

    /**
     * @return  whether the device key has a connection id.
     */
    public static boolean isPopulated(DeviceKey key) {
        return key.connectionId > 0;
    }

    //////////////////////////////////////////////////////////////////////
    // implementation helpers
    //////////////////////////////////////////////////////////////////////
    /**
     * Checks if given object is the given file entry.
     *
     * @param item  file entry
     * @param look  the object to compare
     *
     * @return   true if look is the same file entry
     */
    private static boolean sameEntry (FileEntry item, Serializable look) {
        if (!(look instanceof FileEntry)) {
            return false;
        }

        return (FileEntry) look == item;
    }

    //////////////////////////////////////////////////////////////////////////
    // FileEntry registry and lookup
    //////////////////////////////////////////////////////////////////////////
    /**
     * Put all active file entries from scan to registry.
     *
     * @param context  the scan context
     *
     * @return   0, or 12 if an entry id is already registered
     */
    public static int checkPatterns (ScanContext context) {
        // This key is reused only for lookups. The stored keys below are new objects, so changing
        // this one never alters a registry key.
        IntValue key = new IntValue();

        synchronized (registry) {
            //
            // 1st pass, verify that ids aren't in use
            //
            FileEntry instance = context.entries;

            // All ids are checked before any is inserted, so a duplicate leaves the registry
            // unchanged.
            while (instance != null) {
                if (instance.active) {
                    key.value = instance.id;

                    //?: {this id is taken}
                    if (registry.containsKey(key)) {
                        Messages.show("STA0023E",
                                 instance.path);

                        return 12;
                    }
                }

                instance = instance.next;
            }

            //
            // 2nd pass, insert active entries
            //
            instance = context.entries;

            while (instance != null) {
                if (instance.active) {
                    key = new IntValue(instance.id);
                    registry.put(key, instance);
                }

                instance = instance.next;
            }

            return 0;
        }
    }

    //////////////////////////////////////////////////////////////////////////
    // Pattern hierarchy
    //////////////////////////////////////////////////////////////////////////
    /**
     * Creates a scope node for the pattern; the pattern query is created on
     * first use.
     *
     * @param buffer  query buffer
     * @param pattern   pattern defining the scope
     * @param dloc  depth of the pattern below the entry
     *
     * @return   new scope node
     */
    private static ScopeNode newNode(BufferDumper buffer,
                                     PathPattern pattern,
                                     int dloc) {
        //?: {pattern query not yet created}
        if (pattern.handle == 0L) {
            buffer.handle = 0L;
            buffer.state = null;

            // query is prefix, path, optional '?' and a terminating 0
            String path = pattern.path;
            byte[] temp = path.getBytes();
            boolean recursive = path.endsWith("/*");

            int len = pathPrefix.length + temp.length + 1;

            if (recursive) {
                len++;
            }

            buffer.query = new byte[len];
            System.arraycopy(pathPrefix, 0, buffer.query, 0, pathPrefix.length);
            System.arraycopy(temp, 0, buffer.query, pathPrefix.length, temp.length);

            if (recursive) {
                buffer.query[pathPrefix.length + temp.length] = '?';
            }

            buffer.query[len - 1] = 0;

            // create pattern
            buffer.report(pattern.path, 0);
            // The handle is kept on the pattern, so the query is built once per pattern and
            // released at the end of runScan.
            pattern.handle = buffer.handle;
        }

        ScopeNode retval = new ScopeNode();
        retval.pattern = pattern;
        retval.depth = dloc;
        retval.contexts = null;

        return retval;
    }

    /**
     * Detects if pattern contains wildcard in last path component.
     *
     * @return   true/false depending on result
     */
    private static boolean hasWildcard (PathPattern pat) {
        String path = pat.path;
        int max = path.lastIndexOf('/') + 1;
        int len = path.length();

        boolean rc = false;

        // Scans only the last path component. An '&' skips the character after it, so an escaped
        // '*', '?' or '[' does not count as a wildcard.
        while (max < len && !rc) {
            switch (path.charAt(max)) {
            case '&': // escapes the following character
                max++;
                break;
            case '*': // wildcard
            case '?': // any char
            case '[': // group
                rc = true;
                break;
            default:
                break;
            }

            max++;
        }

        pat.wildcard = rc;

        return rc;
    }

    /**
     * Finds the volume with the same device id in the chain starting at
     * <code>to</code>; if there is none, <code>from</code> is appended.
     *
     * @param to  first volume of the chain
     * @param from  volume to look up
     *
     * @return volume of the chain with the device id of <code>from</code>
     */
    private static Volume2 mergeChains (Volume2 to, Volume2 from) {
        boolean differs;

        // Stops at the first volume with the same device id or at the last one. differs stays true
        // only when the end is reached without a match.
        while ((differs = to.deviceId != from.deviceId) && to.next != null) {
            to = to.next;
        }

        //?: {reached the end of the chain, append from}
        if (differs) {
            from.next = null;
            to.next = from;
            to = from;
        }

        return to;
    }

    /**
     * Server name to access the volume. If the volume has a label other than
     * the agent's node name, the alias of the volume is used.
     *
     * @param volume  volume instance
     */
    public static String getDisplayName (Volume2 volume) {
        String key = volume.serverName;
        String name = getLabel(volume);

        // The label comparison ignores case. A null label always keeps the server name.
        if ((name != null) && (!name.equalsIgnoreCase(Agent.agentName))) {
            key = volume.name;
        }

        return key;
    }

    //////////////////////////////////////////////////////////////////////////
    // StepFactory interface
    //////////////////////////////////////////////////////////////////////////
    /**
     * Creates a new run context for the search.
     *
     * @param request  the search
     * @param flag  passed to the run context
     *
     * @return   new run context
     *
     * @throws MessageException  if the context initialization fails
     */
    public RunContext create (SearchRunner request, boolean flag)
            throws MessageException {
        RunContext instance = new RunContext();
        instance.init(request, flag);
        return instance;
    }

    /**
     * Adds a link of a directory time slot to the chain of the entry.
     */
    private static void linkNode (RequestConfig config, DirEntry dir, TimeSlot slot, EntryLink link) {
        ContextNode node = new ContextNode();
        node.slot = slot;
        node.link = link;
        node.next = config.chain;
        config.chain = node;
        config.nodeCount++;

        // Only a kind-3 directory link becomes the link whose result carries the entry's callback.
        // If there are several, the last linked one wins.
        if (dir.kind == 3) {
            config.link = link;
        }
    }

    /**
     * Path of the entry, followed by the volume alias if there is a volume.
     */
    private static String describeEntry (FileEntry entry) {
        String text = entry.path;
        Volume2 volume = entry.volume;

        if (volume != null) {
            text = new StringBuffer().append(text).append(" (").append(volume.name).append(')').toString();
        }

        return text;
    }

    /**
     * Removes the links to the entry from all directories; directories left
     * without links are removed from the context.
     */
    private static void removeFromRecords (ScanContext context, FileEntry entry) {
        DirEntry last = null;

        for (DirEntry dir = context.directories; dir != null; dir = dir.next) {
            EntryLink previous = null;
            EntryLink link;

            for (link = (EntryLink) dir.links; link != null && !sameEntry(entry, link.entry); link = link.next) {
                previous = link;
            }

            if (link != null) {
                if (previous != null) {
                    previous.next = link.next;
                } else {
                    dir.links = link.next;
                }
            }

            // last is the most recent directory still holding links. A directory left empty is
            // unlinked behind it, or from the head of the list.
            if (dir.links != null) {
                last = dir;
            } else if (last != null) {
                last.next = dir.next;
            } else {
                context.directories = dir.next;
            }
        }
    }

    /**
     * Sorts the entries of the context by id.
     */
    private static void sortByCode (ScanContext context) {
        Map map = new TreeMap();
        FileEntry item = context.entries;
        context.entries = null;
        FileEntry next;

        while (item != null) {
            next = item.next;
            item.next = null;
            // The TreeMap orders by id; an entry with an id already in the map replaces the
            // earlier one.
            map.put(new Integer(item.id), item);
            item = next;
        }

        for (FileEntry sorted : (Collection<FileEntry>) map.values()) {
            // item is null after the loop above, so it serves as the tail of the rebuilt list.
            if (item == null) {
                context.entries = sorted;
            } else {
                item.next = sorted;
            }

            item = sorted;
        }
    }

    /**
     * Removes all active entries of the context from the registry.
     */
    public static void unregisterAll (ScanContext context) {
        FileEntry instance = context.entries;
        IntValue key = new IntValue();

        synchronized (registry) {
            while (instance != null) {
                if (instance.active) {
                    // The key object is mutated for each lookup; IntValue keys are compared by
                    // value in the registry.
                    key.value = instance.id;
                    registry.remove(key);
                }

                instance = instance.next;
            }
        }
    }

    /**
     * Removes the entry from the registry.
     */
    private static void unregisterEntry (FileEntry entry) {
        synchronized (registry) {
            IntValue key = new IntValue(entry.id);
            registry.remove(key);
        }
    }
}
