/*
 * Walks a directory tree depth first, using a stack of RunContext frames made by the StepFactory,
 * and feeds each entry to the registered StatsListeners. Each frame yields entries through next.
 * Directory entries push a new frame, and an exhausted frame signals end to every listener and
 * pops back to its parent. pathBuffer holds the shared path, whose length is restored from the
 * parent frame on each pop. run returns 0, 4 if any frame or step failed, or 8 if the root could
 * not be set up.
 */
package SelriTro.cache.stats;

import SelriTro.agent.svp.Agent;
import SelriTro.cache.model.FileEntry;
import SelriTro.cache.model.PathBuffer;
import SelriTro.cache.model.WalkCursor;
import SelriTro.l.MessageException;
import SelriTro.messages.Messages;

import java.util.Date;

/**
 * Walks a directory tree and passes each entry to the registered
 * statistics listeners.
 */
public class SearchRunner {

    public PathBuffer pathBuffer;
    public Source source;
    long offset;
    public int startTime;
    public RunContext frames[];
    WalkCursor current;
    public int depth;
    long limits[];
    short order[];
    private StatsListener listeners[];
    private StepFactory factory;
    public FileEntry config;
    int pending;
    long lastPosition;
    private int status;

    // Name of the snapshot directory skipped inside the root directory
    private static byte[] snapshotSuffix = { '.', 's', 'n', 'a', 'p', 's', 'h', 'o', 't', 0 };
    private static final int MAX_DEPTH = 200;
    private String rootPath;
    
    static {
        initNative();
        if(Agent.isWindows)
            snapshotSuffix[0] = '~';
    }

    public SearchRunner(FileEntry e, StatsListener[] l,
                    long[] lim, Source s, StepFactory f, String vss) {
        String dir;

        config = e;
        dir = e.path;
        // On other platforms the root gets a trailing NUL byte, and run later sets the buffer's
        // last byte to '/'.
        if(dir.endsWith("/"))
            rootPath = dir;
        else
            if(Agent.isWindows)
                rootPath = new StringBuffer(dir).append('/').toString();
            else
                rootPath = new StringBuffer(dir).append('\0').toString();
        pathBuffer = new PathBuffer(rootPath);
        // On Windows, when no snapshot path is given, one is built from the root in \\?\ form with
        // backslashes.
        if(vss == null && Agent.isWindows)
            vss = new StringBuffer("\\\\?\\").append(
                    rootPath.replace('/', '\\')).toString();
        if(vss != null)
            bindSnapshot(vss);
        frames = new RunContext[MAX_DEPTH];
        depth = 0;
        source = s;
        limits = lim;
        listeners = l;
        order = new short[l.length];
        pending = 0;
        factory = f;
    }

    private void pushFrame() {
        PathBuffer pb;

		pb = (PathBuffer) current.path;
        // At 199 levels the directory is reported and not entered, since the frames array holds
        // only 200.
        if(depth >= MAX_DEPTH - 1) {
            Messages.show("STA0001E",
                    new String(pb.bytes, 0, pb.length - 1));
            return;
        }

        // The snapshot directory is skipped only inside the root and only when lastPosition is
        // nonzero; the suffix includes its terminating 0 byte.
        if(lastPosition != 0 && depth == 0) {
            if(matchBytes(pb.bytes, pathBuffer.length, snapshotSuffix))
                return;
        }

        pathBuffer.length = pb.length;
        depth++;
        try {
            frames[depth] = factory.create(this, false);
            notifyListeners();
        } catch(MessageException e) {
            e.report();
            status = 4;
            depth--;
            pathBuffer.length = frames[depth].pathLength;
        }
    }

    private native void releaseNative();

    private native void bindSnapshot(String vss);

    public static void preload() {}

    private static native void initNative();

    private boolean runFrame() {
        boolean more = true;
        boolean skipList;

        // Each next is retried after a reported failure, with status set to 4, until one call
        // returns normally.
        skipList = true;
        do {
            try {
                more = frames[depth].next();
                skipList = false;
            } catch(MessageException e) {
                e.report();
                status = 4;
            }
        } while(skipList);
        return more;
    }

    private final void notifyListeners() {
        StatsListener l[];

        l = listeners;
        for(int i = 0; i < l.length; i++)
            l[i].begin(current);
    }

    private final void dispatchVisit() {
        StatsListener l[];

        l = listeners;
        // Only the first pending listeners, in the order given by order, get visit; begin and end
        // go to all listeners.
        for(int i = 0; i < pending; i++)
            l[order[i]].visit(this, current);
    }

    private static boolean matchBytes(byte data[], int offset, byte pattern[]) {        
        int minLen;
        boolean match;
        int i;

        // With 12 bytes left from offset, a 10-byte pattern may match; with 9 bytes left, false is
        // returned at once.
        minLen = data.length - offset;
        if(minLen < pattern.length)
            return false;
        match = true;
        i = 0;
        while(match && i < pattern.length) {
            if(data[offset + i] == pattern[i])
                i++;
            else
                match = false;
        }
        return match;
    }

    public int run() {
        Date now;
        PathBuffer currentDir;

        // Initialize the root frame
        try {
            frames[0] = factory.create(this, true);
        } catch(MessageException e) {
            e.report();
            releaseNative();
            return 8;
        }

        // Record the scan start time
        now = new Date();
        config.scanTime = now.getTime();
        // startTime is the scan time in whole seconds.
        startTime = (int) (config.scanTime / 1000);
        current = new WalkCursor();
        currentDir = new PathBuffer(pathBuffer);
        current.path = currentDir;
        try {
            offset = frames[0].open(currentDir, current);
        } catch(MessageException e) {
            e.report();
            releaseNative();
            return 8;
        }
        status = 0;

        // Dispatch the base figures of the root of the directory tree
        pathBuffer.bytes[pathBuffer.length - 1] = '/';
        // The root entry goes to the listeners before begin, and the walk then starts in frame 0.
        dispatchVisit();
        notifyListeners();
        while(depth >= 0) {
            // Each frame is drained before popping; entries of type 7 are not dispatched, and type
            // 3 entries are dispatched and then descended into.
            while(runFrame()) {
                // Dispatch figures retrieved from the frame if possible
                if(current.type != 7)
                    dispatchVisit();
                if(current.type == 3)
                    pushFrame();
            }
            // Signal the end of figures
            for(int i = 0; i < listeners.length; i++)
                listeners[i].end();

            // Prepare the next request
            depth--;
            // Once the root frame pops, depth is -1 and no path length is restored.
            if(depth >= 0)
                pathBuffer.length = frames[depth].pathLength;
        }

        releaseNative();
        return status;
    }
    
}; // SearchRunner

// vim: softtabstop=4 shiftwidth=4 expandtab
