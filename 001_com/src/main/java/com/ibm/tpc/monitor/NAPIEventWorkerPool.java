/*
 * Runs a fixed set of daemon worker threads that share the event queue as both data store and
 * monitor: addEvent stores an event under a unique key and wakes the workers, and each worker
 * takes the next event the queue gives out, handles it outside the lock and then reports it
 * complete. Handlers are resolved per event from the static class-name tables, a SoNAS trap's own
 * handler list or the SVC handler factory, and each is asked for metadata before it handles the
 * event. close ends the loops with a flag and a wake-up.
 */
package com.ibm.tpc.monitor;

import com.ibm.log.Level;
import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeDeletedEvent;
import com.ibm.tpc.common.ep.svc.model.SVCEvent;
import com.ibm.tpc.disk.api.impl.DiskManagerConfigSvc;
import com.ibm.tpc.disk.monitor.napi.NAPIEventHandler;
import com.ibm.tpc.disk.monitor.napi.svc.SVCEventHandlerFactory;
import com.ibm.tpc.monitor.eventcorrelator.data.LogConstants;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEventMetaData;
import com.ibm.tpc.monitor.snmp.sonas.SonasSnmpTrap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Worker threads that take the posted NAPI events from the event queue (one event per device at a
 * time) and hand each to the handlers of its kind: first for its metadata, then to handle it.
 */
public class NAPIEventWorkerPool
{
    /** Handler classes by event type; SoNAS traps name their own handlers. */
    static final Map<String, String> HANDLERS = new HashMap<String, String>();
    static
    {
        HANDLERS.put(NAPIEvent.XIVEvent, "com.ibm.tpc.disk.monitor.napi.xiv.XIVOutputFileEventHandler");
    }

    /** Handler classes of the DS8000 events (type DSEvent) by the class of the device's event. */
    static final Map<String, String> DS_HANDLERS = new HashMap<String, String>();
    static
    {
        DS_HANDLERS.put(NIVolumeCreatedEvent.class.getName(), "com.ibm.tpc.disk.monitor.napi.ds.DSVolumeCreateEventHandler");
        DS_HANDLERS.put(NIVolumeChangedEvent.class.getName(), "com.ibm.tpc.disk.monitor.napi.ds.DSVolumeChangedEventHandler");
        DS_HANDLERS.put(NIVolumeDeletedEvent.class.getName(), "com.ibm.tpc.disk.monitor.napi.ds.DSVolumeDeleteEventHandler");
    }

    private final NAPIEventQueue queue;
    private final List<Thread> workers = new ArrayList<Thread>();
    private volatile boolean closed = false;
    /**
     * Guarded by the queue's lock; it makes each key unique even for several events of the same
     * source.
     */
    private long eventNumber = 0;

    public NAPIEventWorkerPool(NAPIEventQueue queue)
    {
        this.queue = queue;
        // The thread count comes from setting NAPI.EventWorkerThreads with 3 passed as the
        // default; 0 starts no workers and posted events then stay queued.
        int count = DiskManagerConfigSvc.getIntConfigValue("NAPI.EventWorkerThreads", 3);
        for (int i = 0; i < count; i++)
        {
            Thread t = new Thread("NAPIEventWorker-" + i)
            {
                public void run()
                {
                    work();
                }
            };
            // Daemon threads do not keep the JVM alive on exit.
            t.setDaemon(true);
            workers.add(t);
            t.start();
        }
    }

    public void addEvent(NAPIEvent event)
    {
        synchronized (queue)
        {
            event.setQueuedTime(System.currentTimeMillis());
            // Keys read source#n, e.g. the second event posted overall, coming from source X, gets
            // X#2.
            queue.queueNewEvent(event.getSource() + "#" + (++eventNumber), event);
            queue.notifyAll();
        }
    }

    public void close()
    {
        // The flag is set before the wake-up so woken workers see it and leave their loop; a
        // worker busy in handle stops after its current event.
        closed = true;
        synchronized (queue)
        {
            queue.notifyAll();
        }
    }

    private void work()
    {
        while (!closed)
        {
            NAPIEvent event;
            synchronized (queue)
            {
                event = queue.getNextEvent();
                if (event == null)
                {
                    try
                    {
                        // The wait is bounded to one second so a missed notify or a close is still
                        // noticed; wait releases the queue lock meanwhile.
                        queue.wait(1000);
                    }
                    catch (InterruptedException e)
                    {
                        // An interrupt ends this worker for good; the pool does not replace it.
                        return;
                    }
                    continue;
                }
            }
            try
            {
                // Handling runs outside the queue lock so other workers and addEvent are not
                // blocked by a slow handler.
                handle(event);
            }
            catch (Throwable th)
            {
                LogConstants.traceLogger.exception(Level.ERROR, this, "work", th);
            }
            finally
            {
                synchronized (queue)
                {
                    // Reported in finally, so the queue is told about every event taken, including
                    // those whose handlers threw.
                    queue.processingComplete(event);
                    queue.notifyAll();
                }
            }
        }
    }

    /** Gives the event to each of its handlers; the process id is the event's own or its metadata's event id. */
    void handle(NAPIEvent event) throws Exception
    {
        for (NAPIEventHandler handler : getHandlers(event))
        {
            NAPIEventMetaData metaData = handler.getEventMetaData(event);
            String processId = event.getProcessID() != null ? event.getProcessID() : metaData.getEventID();
            handler.handleEvent(event, processId);
        }
    }

    static List<NAPIEventHandler> getHandlers(NAPIEvent event) throws Exception
    {
        List<String> names = new ArrayList<String>();
        // The three name sources are exclusive and tried in order: a SoNAS trap's own list, then
        // the type table, then for DSEvent the table keyed by the event object's class name, e.g.
        // an NIVolumeCreatedEvent gives DSVolumeCreateEventHandler.
        if (event.getEvent() instanceof SonasSnmpTrap)
        {
            names.addAll(((SonasSnmpTrap) event.getEvent()).getPossibleHandlers());
        }
        else if (HANDLERS.containsKey(event.getType()))
        {
            names.add(HANDLERS.get(event.getType()));
        }
        else if (NAPIEvent.DSEvent.equals(event.getType()) && DS_HANDLERS.containsKey(event.getEvent().getClass().getName()))
        {
            names.add(DS_HANDLERS.get(event.getEvent().getClass().getName()));
        }
        List<NAPIEventHandler> handlers = new ArrayList<NAPIEventHandler>();
        // An SVC event's handler from its factory is added first, ahead of any named handlers.
        if (event.getEvent() instanceof SVCEvent && SVCEventHandlerFactory.getHandler((SVCEvent) event.getEvent()) != null)
        {
            handlers.add(SVCEventHandlerFactory.getHandler((SVCEvent) event.getEvent()));
        }
        for (String name : names)
        {
            // A name that cannot be loaded or instantiated throws out of getHandlers, so none of
            // the event's handlers run; work logs the failure.
            Class<?> c = Class.forName(name);
            Object h;
            try
            {
                // A static getInstance method is preferred; a class without one gets a new
                // instance per event through its no-argument constructor.
                h = c.getMethod("getInstance").invoke(null);
            }
            catch (NoSuchMethodException e)
            {
                h = c.newInstance();
            }
            handlers.add((NAPIEventHandler) h);
        }
        // May be empty, in which case handle does nothing for the event.
        return handlers;
    }
}
