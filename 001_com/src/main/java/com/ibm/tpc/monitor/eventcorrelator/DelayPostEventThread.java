/*
 * Collects incoming events, holds them for a cool-off period, and then publishes them in one batch
 * from a single background thread. addEvent works under a shared lock: it creates the thread when
 * none exists, and it sends indications from non-switch sources, and CIM_InstDeletion indications,
 * straight to NoDelayHandler. Other events go into one of three static maps that keep only the
 * newest event per key and count arrivals per key. Each cycle the thread sleeps, drains the maps,
 * puts back events for fabrics with a recent zone control job, and publishes the rest. It clears
 * the static thread reference once the maps are empty.
 */
package com.ibm.tpc.monitor.eventcorrelator;

import com.ibm.tpc.common.dbaccess.FabricDbAccess;
import com.ibm.tpc.disk.discovery.CIMInstanceHelper;
import com.ibm.tpc.fabric.monitor.FabricMonitorHelper;
import com.ibm.tpc.infrastructure.database.CurrentTime;
import com.ibm.tpc.monitor.CIMOMListener;
import com.ibm.tpc.monitor.eventcorrelator.data.CIMIndicationEvent;
import com.ibm.tpc.monitor.eventcorrelator.data.ExternalEvent;
import com.ibm.tpc.monitor.eventcorrelator.data.TPCEvent;
import com.syrerio.sanmgmt.dbconnparms.interfaces.ISANDBParmsServiceR2;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.cim.CIMInstance;

public class DelayPostEventThread extends Thread {

   private static final String COPYRIGHT =
       "Licensed Materials - Property of IBM\n5608-TC1\n(C)Copyright IBM Corp. 2000, 2003 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

/**
 * Both loggers are copied from EventCorrelatorFactory's static fields when this class is
 * initialized.
 */
static ILogger sMsgLogger = EventCorrelatorFactory.msgLogger;
   static ILogger sTraceLogger = EventCorrelatorFactory.traceLogger;
   static final String CLASSNAME = DelayPostEventThread.class.getName();

   /**
    * This is the correlator from the addEvent call that created this thread. It supplies the
    * shutdown flag, the indication source type and the publish target for the thread's whole life.
    */
   private EventCorrelatorFactory cEventCorrelator;

   /**
    * Holds pending events that are not indications, keyed by source address, with the newest event
    * per address. It is read and changed only under lock, and it is swapped out in batches by
    * setPostEventStarted.
    */
   private static HashMap sQuiescedEventList = new HashMap();
   /**
    * Holds pending indications keyed by the trimmed string of the event's source object path. Its
    * arrival counts live in sQuiescedCategorizedListCount.
    */
   private static HashMap sQuiescedCategorizedList = new HashMap();
   /**
    * Holds pending zone set change indications, keyed by the fabric path taken from the
    * AlertingAdminDomain or AlertingManagedElement property.
    */
   private static HashMap sQuiescedZoneChangeList = new HashMap();
   /**
    * Holds the number of events per key received since the last drain. isExceedCoolOffTriggerCount
    * compares these counts with the trigger count, and both count maps are cleared on every drain.
    */
   private static HashMap sQuiescedCategorizedListCount = new HashMap();
   private static HashMap sQuiescedZoneChangeListCount = new HashMap();

   /**
    * Set per thread by setPostEventStarted and read only by toString.
    */
   private boolean cPostEventStarted = false;

   /**
    * Caches the zone control time per fabric WWN that is still inside the post-zone-control wait
    * window, so repeated checks skip the database query. An entry is removed the first time a
    * lookup finds the window has passed.
    */
   private static HashMap<String, Timestamp> sLastZoneProbeMap = new HashMap<String, Timestamp>();

   /**
    * Holds the single live worker thread, or null. addEvent sets it and deactivateThread clears
    * it, both under lock. Null means the next addEvent builds and starts a new thread.
    */
   private static DelayPostEventThread sEventThread = null;

   /**
    * Guards every pending map and count map, sEventThread and noDelayHandler.
    */
   private static Object lock = new Object();

   /**
    * A value of -1 means not loaded yet; the first constructor call fills it from configuration or
    * the default. The value is in milliseconds because it is passed directly to sleep, so the
    * default 30000 gives a 30 second wait.
    */
   private static int sEventCoolOffPeriod = -1;
   private static final int CONFIG_EVENT_COOLOFF_PERIOD_DEFAULT = 30000;
   /**
    * Created once, on the first addEvent call, with that call's correlator.
    */
   private static NoDelayHandler noDelayHandler = null;

   private static final String CONFIG_EVENT_COOLOFF_PERIOD = "EventCoolOffPeriod";
   private static final String DS_CONFIG_GROUP = "DeviceServer";
   /**
    * When any single key collects at least this many events in one cycle, the cool-off period is
    * extended.
    */
   private static int sEventCoolOffMultTriggerCount = -1;
   private static final int CONFIG_EVENT_COOLOFF_TRIGGER_COUNT_DEFAULT = 50;
   private static final String CONFIG_EVENT_COOLOFF_TRIGGER_COUNT =
       "DynamicEventCoolOffMultTriggerCount";
   /**
    * When the trigger count is reached, the total sleep becomes period × multiplier; for example,
    * 30000 × 2 = 60000 ms.
    */
   private static int sEventCoolOffMultiplier = -1;
   private static final int CONFIG_EVENT_COOLOFF_MULTIPLIER_DEFAULT = 2;
   private static final String CONFIG_EVENT_COOLOFF_MULTIPLIER =
       "DynamicEventCoolOffMultiplier";
   /**
    * This wait is in seconds, and hasRecentZoneControl multiplies it by 1000. The default 300
    * gives a five minute hold after a zone control job.
    */
   private static int sPostZoneControlEventWait = -1;
   private static final int CONFIG_POST_ZC_EVENT_WAIT_DEFAULT = 300;
   private static final String CONFIG_POST_ZC_EVENT_WAIT_422 =
       "PostZoneControlEventWait422";

   /**
    * Only addEvent calls this constructor, under lock. Each setting is read only while it still
    * holds -1, so later threads reuse the first values. The default is assigned before parsing. A
    * non-numeric property therefore makes Integer.parseInt throw out of addEvent, but the default
    * stays in place and is not read again.
    */
   private DelayPostEventThread(EventCorrelatorFactory ec) {
      super("DelayPostEventThread");
      final String methodName = "DelayPostEventThread";
      if (sTraceLogger.isLogging())
         sTraceLogger.entry(IRecordType.TYPE_OBJ_CREATE, CLASSNAME, methodName);

      cEventCorrelator = ec;

      // If the config service lookup returns null, every setting not yet loaded keeps its default.
      ISANDBParmsServiceR2 configSvcProxy = (ISANDBParmsServiceR2) ServiceRegistry.bindLocal("ConfigService",
                     ISANDBParmsServiceR2.class);
      if ( sEventCoolOffPeriod == -1 ) {
          sEventCoolOffPeriod = CONFIG_EVENT_COOLOFF_PERIOD_DEFAULT;
          if (configSvcProxy != null) {
             String mVal = configSvcProxy.getProperty(CONFIG_EVENT_COOLOFF_PERIOD, DS_CONFIG_GROUP);
             if (mVal != null)
             {
                sEventCoolOffPeriod = Integer.parseInt(mVal);
             }
          }
      }
      if ( sEventCoolOffMultTriggerCount == -1 ) {
          sEventCoolOffMultTriggerCount = CONFIG_EVENT_COOLOFF_TRIGGER_COUNT_DEFAULT;
          if (configSvcProxy != null) {
             String mVal = configSvcProxy.getProperty(CONFIG_EVENT_COOLOFF_TRIGGER_COUNT, DS_CONFIG_GROUP);
             if (mVal != null)
             {
                sEventCoolOffMultTriggerCount = Integer.parseInt(mVal);
             }
          }
      }
      if ( sEventCoolOffMultiplier == -1 ) {
          sEventCoolOffMultiplier = CONFIG_EVENT_COOLOFF_MULTIPLIER_DEFAULT;
          if (configSvcProxy != null) {
             String mVal = configSvcProxy.getProperty(CONFIG_EVENT_COOLOFF_MULTIPLIER, DS_CONFIG_GROUP);
             if (mVal != null)
             {
                sEventCoolOffMultiplier = Integer.parseInt(mVal);
             }
          }
      }
      if ( sPostZoneControlEventWait == -1 ) {
          sPostZoneControlEventWait = CONFIG_POST_ZC_EVENT_WAIT_DEFAULT;
          if (configSvcProxy != null) {
             String mVal = configSvcProxy.getProperty(CONFIG_POST_ZC_EVENT_WAIT_422, DS_CONFIG_GROUP);
             if (mVal != null)
             {
                sPostZoneControlEventWait = Integer.parseInt(mVal);
             }
          }
      }

      if (sTraceLogger.isLogging())
         sTraceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
   }

   /**
    * Each pass sleeps, then publishes one batch. The loop ends when postEventExist finds nothing
    * pending, or when the correlator reports shutdown.
    */
   public void run() {
      final String methodName = "run";
      if (sTraceLogger.isLogging())
         sTraceLogger.entry(IRecordType.TYPE_API, CLASSNAME, methodName);

      // postEventExist both tests for pending events and, when there are none, clears
      // sEventThread. It is therefore the normal exit point of the thread.
      while (postEventExist()) {
         try {
            // Passing false only resets the flag; nothing is published.
            setPostEventStarted(false);
            if (sTraceLogger.isLogging())
               sTraceLogger.text(IRecordType.TYPE_MISC_DATA,
                                    this,
                                    methodName,
                                    "Started new thread " + getName());

            // The sleep happens outside the lock, so addEvent can keep adding events. Events that
            // arrive during the sleep replace or join the entries that this cycle will publish.
            sleep(sEventCoolOffPeriod);
            // The counts are checked after the base sleep. With period 30000 and multiplier 3, the
            // extra sleep is 30000 × 2 = 60000 ms, for 90 s in total. A multiplier of 1 adds
            // nothing, and a multiplier below 1 skips the extra sleep.
            if (isExceedCoolOffTriggerCount(sQuiescedCategorizedListCount) || isExceedCoolOffTriggerCount(sQuiescedZoneChangeListCount)) {
                if ( sEventCoolOffMultiplier >= 1 )
                    sleep(sEventCoolOffPeriod*(sEventCoolOffMultiplier - 1) );
                if (sTraceLogger.isLogging())
                    sTraceLogger.text(IRecordType.TYPE_MISC_DATA,
                                    this,
                                    methodName,
                                    "Increase cool off period!");
            }

            // Leaving here with break skips postEventExist. As a result, sEventThread still refers
            // to this thread and the queued events remain in the maps.
            if (cEventCorrelator.shutdownRequested) {
               if (sTraceLogger.isLogging())
                  sTraceLogger.text(IRecordType.TYPE_MISC_DATA,
                                    this,
                                    methodName,
                                    "Posting event are stopped "
                                       + "since services are shutting down");
               break;
            }

            if (sTraceLogger.isLogging())
               sTraceLogger.text(IRecordType.TYPE_INFO,
                                 this,
                                 methodName,
                                 "About to post external event");

            // Passing true drains the maps and publishes the batch on this thread.
            setPostEventStarted(true);

            if (sTraceLogger.isLogging())
               sTraceLogger.text(IRecordType.TYPE_INFO,
                                    this,
                                    methodName,
                                    "Done post event. " + getName());
         } catch (Exception e) {
            // Any exception, including an interrupted sleep or a failed publish, ends only the
            // current cycle. The loop goes on while postEventExist still finds events.
            if (sTraceLogger.isLogging()) {
                sTraceLogger.text(IRecordType.TYPE_INFO,
                                   this,
                                   methodName,
                                   "Exception thrown while running "
                                      + "DelayPostEventThread");
            }

            // This exception record is written whether or not tracing is on, unlike the text
            // record above it.
            sTraceLogger.exception(IRecordType.TYPE_ERROR_EXC,
                                   CLASSNAME,
                                   methodName,
                                   e);
         }
      } // End of while loop

      if (sTraceLogger.isLogging())
         sTraceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
   }

   /**
    * Returns true at the first key whose count is at least sEventCoolOffMultTriggerCount. With the
    * default 50, a source that sent 50 events this cycle triggers it, while 49 does not. Null
    * counts are skipped, and an empty map gives false.
    */
   private boolean isExceedCoolOffTriggerCount(HashMap list) {
       Set keys = list.keySet();
       Iterator iter = keys.iterator();

       while(iter.hasNext())   {
           String keyStr = (String)iter.next();
           Object countObj = list.get(keyStr);

           if ( countObj != null ) {
               int count = ((Integer)countObj).intValue();
               if ( count >= sEventCoolOffMultTriggerCount ){
                   return true;
               }
           }
       }

       return false;
   }

   // Create event thread if necessary, adding the event to the list
   // processed later.
   public static void addEvent(String pSourceAddress,
                               TPCEvent pEvent,
                               EventCorrelatorFactory pEventCorrelator) {
      final String methodName = "addEvent";
      if (sTraceLogger.isLogging())
         sTraceLogger.entry(IRecordType.TYPE_OBJ_CREATE, CLASSNAME, methodName);

      // The thread is started only after the event has been routed. Because the start happens
      // while lock is still held, the new thread cannot run postEventExist until this call
      // releases the lock.
      boolean newThread = false;

      synchronized (lock) {
         // Create thread if necessary
         if (sEventThread == null) {
            // pEventCorrelator matters only when a new thread or handler is created; while a
            // thread is alive, later calls' correlators are ignored.
            sEventThread = new DelayPostEventThread(pEventCorrelator);
            newThread = true;
         }
         if (noDelayHandler == null) {
             noDelayHandler = new NoDelayHandler(pEventCorrelator);
         }

         if(pEvent instanceof CIMIndicationEvent){
        	 try
             {
                CIMIndicationEvent indicationEvent = (CIMIndicationEvent) pEvent;
                // The source type comes from the live thread's correlator, which may differ from
                // pEventCorrelator.
                Integer deviceType = sEventThread.cEventCorrelator.getIndicationSourceType(indicationEvent.getCIMOM());

                // Indications from sources other than switches, and instance deletion indications
                // from any source, skip the cool-off and are published immediately.
                if (deviceType != EventCorrelatorFactory.IS_SWITCH
                       || indicationEvent.getCIMEvent().getIndication().getClassName().equalsIgnoreCase("CIM_InstDeletion")) {
                    NoDelayHandler.publishEvent(pEvent);
                }
                else {

                	// An indication goes to the zone change map only when CIMOMListener accepts
                	// its instance class and FabricMonitorHelper recognizes it as a zone set
                	// change. Every other switch indication goes to the categorized map.
                	if ((CIMOMListener.isProcessIndication(indicationEvent.getCIMInstance().getClassName().trim())) &&
                			FabricMonitorHelper.isZoneSetChangeIndication(indicationEvent))
                		addEventToQuiescedZoneChangeList(pSourceAddress, indicationEvent);
                	else
                		addEventToQuiescedCategorizedList(pSourceAddress, indicationEvent);
                }
             }
             catch (Exception e)
             {
                // If routing fails, the indication is not queued anywhere. The failure is logged
                // only when tracing is on.
                if (sTraceLogger.isLogging())
                {
                   sTraceLogger.exception(IRecordType.TYPE_ERROR, CLASSNAME, methodName, e);
                   sTraceLogger.text(IRecordType.TYPE_ERROR, CLASSNAME, methodName, "Indication ignored: " + ((CIMIndicationEvent) pEvent).getCIMEvent().getIndication().toString());
                }
             }
        }
        else
        	addEventToQuiescedList(pSourceAddress, pEvent);

         // The new thread's first postEventExist waits for this lock. If the event was published
         // directly or dropped, the maps may be empty, and the thread then ends at once and clears
         // sEventThread.
         if (newThread)
            sEventThread.start();
      }

      if (sTraceLogger.isLogging())
         sTraceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
   }

   // Add a new event to the event list, if one exists for the source,
   // replaces it.
   private static void addEventToQuiescedList(String pSourceAddress,
                                       TPCEvent pEvent) {
      if (sQuiescedEventList == null) {
         System.out.println("sQuiescedEventList is null");
         return;
      }

      // put keeps only the newest event per address. The replaced event is discarded without being
      // published, and only the trace log records it.
      TPCEvent replaced = (TPCEvent) sQuiescedEventList.put(pSourceAddress,
                                                               pEvent);
      if (sTraceLogger.isLogging() && replaced != null){
         sTraceLogger.text(IRecordType.TYPE_INFO,
                           new String("DelayPostEventThread"),
                           "addEventToQuiescedList",
                           pEvent.toString() + " replaced " + replaced.toString());
      }
   }

   /**
    * The key is the trimmed source object path string rather than pSourceAddress. Callers hold
    * lock.
    */
   private static void addEventToQuiescedCategorizedList(String pSourceAddress,
                                       CIMIndicationEvent pEvent) {
      if (sQuiescedCategorizedList == null) {
         System.out.println("sQuiescedCategorizedList is null");
         return;
      }

      String source = pEvent.getSourceCop().toString().trim();

      // An existing count goes up by one; for example, a third event from a source stores 3. A key
      // that is present with a null count is left unchanged, and a new key starts at 1.
      if ( sQuiescedCategorizedListCount.containsKey(source) ) {
          Object countObj = sQuiescedCategorizedListCount.get(source);

          if ( countObj != null )
          {
              int count = ((Integer)countObj).intValue() + 1;
              sQuiescedCategorizedListCount.put(source,new Integer(count));
          }
      }
      else {
          sQuiescedCategorizedListCount.put(source,new Integer(1) );
      }

      // As with the other maps, a newer indication for the same source replaces the pending one.
      CIMIndicationEvent replaced = (CIMIndicationEvent) sQuiescedCategorizedList.put(source,
                                                               pEvent);
      if (sTraceLogger.isLogging() && replaced != null){
         sTraceLogger.text(IRecordType.TYPE_INFO,
                           new String("DelayPostEventThread"),
                           "addEventToQuiescedCategorizedList",
                           pEvent.getCIMInstance().getObjectPath() + " replaced " + replaced.getCIMInstance().getObjectPath());
      }
   }

   /**
    * Zone set changes are merged per fabric, so several changes on one fabric within a cycle are
    * published as the last one.
    */
   private static void addEventToQuiescedZoneChangeList(String pSourceAddress,
           CIMIndicationEvent pEvent) {
	   if (sQuiescedZoneChangeList == null) {
		   System.out.println("sQuiescedZoneChangeList is null");
		   return;
	   }

	   String fabricCopStr = null;
	   // try AlertingAdminDomain first
	   try {
		   // Any failure here, such as an absent property or a non-string value, is swallowed, and
		   // the key stays null so that the fallback below is tried.
		   fabricCopStr = (String) pEvent.getCIMInstance().getProperty("AlertingAdminDomain").getValue();
	   } catch (Exception ignore) {}
   		// still not found, fall back to AlertingManagedElement
	    if (fabricCopStr == null)
	    	fabricCopStr = (String) pEvent.getCIMInstance().getProperty("AlertingManagedElement").getValue();

	    // The fallback lookup above is not wrapped, so a failure there reaches addEvent's catch
	    // and the indication is dropped. Counting works as for the categorized map, except that no
	    // null-count check is made.
	    if ( sQuiescedZoneChangeListCount.containsKey(fabricCopStr) ) {
		   Object countObj = sQuiescedZoneChangeListCount.get(fabricCopStr);
		   int count = ((Integer)countObj).intValue() + 1;
		   sQuiescedZoneChangeListCount.put(fabricCopStr,new Integer(count));
	   }
	   else {
		   sQuiescedZoneChangeListCount.put(fabricCopStr,new Integer(1) );
	   }

	   CIMIndicationEvent replaced =
		   (CIMIndicationEvent) sQuiescedZoneChangeList.put(fabricCopStr, pEvent);
	   if (sTraceLogger.isLogging() && replaced != null) {
		   sTraceLogger.text(IRecordType.TYPE_INFO,
                   new String("DelayPostEventThread"),
                   "addEventToQuiescedZoneChangeList",
                   pEvent.getCIMInstance().getObjectPath() + " replaced " + replaced.getCIMInstance().getObjectPath());
	   }
   }

   /**
    * The emptiness test and deactivateThread run under the same lock that addEvent uses. Any event
    * that addEvent adds is therefore either seen here, or added after sEventThread is null, in
    * which case addEvent starts a new thread.
    */
   private boolean postEventExist() {
      final String methodName = "postEventExist";
      if (sTraceLogger.isLogging())
         sTraceLogger.entry(IRecordType.TYPE_OBJ_CREATE, CLASSNAME, methodName);

      // At this point it must be determined whether to let
      // this thread expire or not.
      synchronized (lock) {
         if (sQuiescedEventList.size() > 0 ||
                sQuiescedCategorizedList.size() > 0 ||
                sQuiescedZoneChangeList.size() > 0 ) {
            return true;
         }

         // At this point, no post event exist, remove itself
         deactivateThread();

         // The lock is re-entered by deactivateThread above, which is allowed because Java
         // monitors are reentrant. Any exception from resetting the flag is ignored.
         try {
            setPostEventStarted(false);
         } catch (Exception e) { }

         if (sTraceLogger.isLogging())
            sTraceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);

         return false;
      }
   }

   /**
    * With true, the method swaps everything publishable out of the maps under lock and then
    * publishes outside it, so addEvent is not blocked while publishing. Events held back for zone
    * control stay in the maps, which keeps postEventExist true, so the thread keeps cycling until
    * their wait expires.
    */
   private void setPostEventStarted(boolean pPostEventStarted)
      throws Exception
   {
      final String methodName = "setPostEventStarted";
      if (sTraceLogger.isLogging())
         sTraceLogger.entry(IRecordType.TYPE_ENTRY,
                            CLASSNAME,
                            methodName,
                            pPostEventStarted ? "YES" : "NO");

      cPostEventStarted = pPostEventStarted;

      if (pPostEventStarted) {
         ArrayList events = new ArrayList();

         synchronized (lock) {
            // Categorized indications are never held back; all of them go into this batch.
            events.addAll(sQuiescedCategorizedList.values());
            sQuiescedCategorizedList.clear();
            sQuiescedCategorizedListCount.clear();
            // zone change handling
            HashMap<String, CIMIndicationEvent> delayZCEventList = removeCIMEventsToDelayProcessing(sQuiescedZoneChangeList);
            events.addAll(sQuiescedZoneChangeList.values());
            sQuiescedZoneChangeList.clear();
            // Counts are reset for all keys, including held-back ones, so their trigger counting
            // starts again from zero.
            sQuiescedZoneChangeListCount.clear();
            sQuiescedZoneChangeList.putAll(delayZCEventList);
            // other external event handling
            HashMap<String, TPCEvent> delaySNMPEventList = removeSNMPEventsToDelayProcessing(sQuiescedEventList);
            events.addAll(sQuiescedEventList.values());
            sQuiescedEventList.clear();
            sQuiescedEventList.putAll(delaySNMPEventList);
         }
         if (sTraceLogger.isLogging())
            sTraceLogger.entry(IRecordType.TYPE_INFO,
                                     CLASSNAME,
                                     methodName,
                                     "Publishing " + events.size() + " Events.");

         // Each event is cast to ExternalEvent. If a cast, publish or alert call throws, the
         // exception goes to run's catch and ends this batch.
         for (Iterator i = events.iterator(); i.hasNext();) {
            ExternalEvent event = (ExternalEvent) i.next();
            cEventCorrelator.publish(event);
            TPCEventHandler.handleEventAlert(event);
         }
      }

      if (sTraceLogger.isLogging())
         sTraceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
   }

   /**
    * This clears only the static reference. The thread itself stops only when its run loop
    * returns.
    */
   public void deactivateThread() {
      final String methodName = "deactivateThread";
      if (sTraceLogger.isLogging())
         sTraceLogger.entry(IRecordType.TYPE_OBJ_CREATE, CLASSNAME, methodName);

      synchronized (lock) {
         sEventThread = null;
      }

      if (sTraceLogger.isLogging())
         sTraceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
   }

   public String toString() {
      return "[post event" + (cPostEventStarted?"":"not") + "started.]";
   }

   /**
    * Returns the source instance's Name property as the fabric WWN. If there is no source
    * instance, or reading the property fails, it returns the initial "".
    */
   private String getFabricWWN(CIMIndicationEvent pZoningEvent)
   {
       final String methodName = "getFabricWWN";
       if (sTraceLogger.isLogging())
           sTraceLogger.entry(IRecordType.TYPE_ENTRY,
                              CLASSNAME,
                              methodName,
                              pZoningEvent);

       String fwwn = "";

       try {
           CIMInstance inst = pZoningEvent.getSourceInstance();
           if (inst != null)
           {
               // get fabric wwn from the source instance's Name property
               fwwn = (String) CIMInstanceHelper.getCIMProperyValue(inst, "Name");
           }
       } catch (Exception e) {
           if (sTraceLogger.isLogging())
               sTraceLogger.exception(IRecordType.TYPE_ERROR,
                                      CLASSNAME,
                                      methodName,
                                      e);
       }

       if (sTraceLogger.isLogging())
           sTraceLogger.exit(IRecordType.TYPE_EXIT,
                             CLASSNAME,
                             methodName,
                             fwwn);

       return fwwn;
   }

   /** Get the Fabric WWNs of the source(s) of the event
    *  Can be multiple sources for single IP address from same Fabric
    *  Or one IP address is associated with multiple Fabrics
    */
   private String[] getFabricWWNs(TPCEvent event)
   {
       final String methodName = "getFabricWWNs";
       if (sTraceLogger.isLogging())
           sTraceLogger.entry(IRecordType.TYPE_ENTRY,
                              CLASSNAME,
                              methodName,
                              event);

       // This default gives the caller one value to check when the source is null or the lookup
       // fails. A non-ExternalEvent argument fails the cast, is caught, and also returns this
       // default.
       String[] fabrics = { "" };

       try {
           String ipAddr = ((ExternalEvent)event).getSource();

           if (ipAddr != null)
           {
               fabrics = FabricDbAccess.getFabricsForIPAddress(ipAddr);
           }
       } catch (Exception e) {
           if (sTraceLogger.isLogging())
               sTraceLogger.exception(IRecordType.TYPE_ERROR,
                                      CLASSNAME,
                                      methodName,
                                      e);
       }

       if (sTraceLogger.isLogging())
           sTraceLogger.exit(IRecordType.TYPE_EXIT,
                             CLASSNAME,
                             methodName,
                             fabrics);

       return fabrics;
   }

   // determines if a new zone control activate was recently run on this fabric
   private boolean hasRecentZoneControl(String pFabricWWN)
   {
      final String methodName = "hasRecentZoneControl";
      if (sTraceLogger.isLogging())
         sTraceLogger.entry(IRecordType.TYPE_ENTRY,
                            CLASSNAME,
                            methodName,
                            pFabricWWN);

      // Checks the cache first and the database second. For example, with a 300 s wait and a job
      // that stopped at time T, a check at T+200 s finds T+300 s > now, so it caches T and returns
      // true. At T+301 s the cached entry has expired and is removed, and the database is queried
      // again.
      boolean hasRecentZoneControl = false;

      try {
          // check if we have seen job for this fabric
          Timestamp tstamp = sLastZoneProbeMap.get(pFabricWWN);

          // found in our map
          if (tstamp != null)
          {
              long time = tstamp.getTime();
              long checkTime = time + sPostZoneControlEventWait*1000;

              // if we have passed the configured wait time since last
              // zone control completed, remove entry from map
              if (checkTime < CurrentTime.getTimestamp().getTime())
                  sLastZoneProbeMap.remove(pFabricWWN);
              else
                  hasRecentZoneControl = true;
          }

          // if not recently seen in our map, check the db
          if (! hasRecentZoneControl)
          {
              Timestamp tstamps[] = FabricDbAccess.getLatestZoneControlStartStopTime(pFabricWWN);

              // The code treats element 0 as the latest job start and element 1 as its stop. If no
              // start is found, there is no recent zone control.
              if ( (tstamps != null) && (tstamps[0] != null) )
              {
                  // A job with no stop time counts as recent, and its start time is cached. From
                  // then on the cache measures the wait from that start time.
                  if (tstamps[1] == null)
                  {
                      // job never completed, consider for configured wait
                      sLastZoneProbeMap.put(pFabricWWN, tstamps[0]);
                      hasRecentZoneControl = true;
                  }
                  else
                  {
                      long jobStoppedTime = tstamps[1].getTime();
                      long proceedTime = jobStoppedTime + sPostZoneControlEventWait*1000;

                      if (proceedTime > CurrentTime.getTimestamp().getTime())
                      {
                          // job completed, but still have some configured time to wait
                          sLastZoneProbeMap.put(pFabricWWN, tstamps[1]);
                          hasRecentZoneControl = true;
                      }
                  }
              }
          }
      } catch (Exception e) {
        if (sTraceLogger.isLogging())
            sTraceLogger.exception(IRecordType.TYPE_ERROR,
                                      CLASSNAME,
                                      methodName,
                                      e);
      }

      if (sTraceLogger.isLogging())
         sTraceLogger.exit(IRecordType.TYPE_EXIT,
                           CLASSNAME,
                           methodName,
                           hasRecentZoneControl);

      return hasRecentZoneControl;
   }

   /**
    * Works in two passes: it first collects the held-back entries, then removes them from the
    * argument map. This avoids changing the map while iterating over its key set. It mutates
    * pAllEventsMap, and setPostEventStarted calls it only while holding lock.
    */
   private HashMap<String, CIMIndicationEvent> removeCIMEventsToDelayProcessing(HashMap<String, CIMIndicationEvent> pAllEventsMap)
   {
      final String methodName = "removeCIMEventsToDelayProcessing";
      if (sTraceLogger.isLogging())
         sTraceLogger.entry(IRecordType.TYPE_ENTRY,
                            CLASSNAME,
                            methodName,
                            "pAllEventsMapSize: " + pAllEventsMap.size());

      HashMap<String, CIMIndicationEvent> delayMap = new HashMap<String, CIMIndicationEvent>();
      CIMIndicationEvent indx;

      Iterator<String> keyIterAll = pAllEventsMap.keySet().iterator();

      while (keyIterAll.hasNext())
      {
         String fabCopStr = keyIterAll.next();
         indx = pAllEventsMap.get(fabCopStr);

         if (indx != null)
         {
             String fwwn = getFabricWWN(indx);

             // Each entry triggers a cache check and possibly a database query for its fabric, all
             // while lock is held.
             if (hasRecentZoneControl(fwwn))
             {
                 delayMap.put(fabCopStr, indx);
             }
         }
      }

      // Remove all the delayed events from the originating map
      for (Iterator<String> keyIterDelay = delayMap.keySet().iterator(); keyIterDelay.hasNext(); ) {
         String fabCopStr = keyIterDelay.next();
          pAllEventsMap.remove(fabCopStr);
      }

      if (sTraceLogger.isLogging())
         sTraceLogger.exit(IRecordType.TYPE_EXIT,
                           CLASSNAME,
                           methodName,
                           "delayMap size:" + delayMap.size());

      return delayMap;
   }

   /**
    * Uses the same two-pass removal as removeCIMEventsToDelayProcessing, but an event can map to
    * several fabrics. It is held back if any one of them had recent zone control.
    */
   private HashMap<String, TPCEvent> removeSNMPEventsToDelayProcessing(HashMap<String, TPCEvent>
                                                                                         pAllEventsMap)
   {
      final String methodName = "removeCIMEventsToDelayProcessing";
      if (sTraceLogger.isLogging())
         sTraceLogger.entry(IRecordType.TYPE_ENTRY,
                            CLASSNAME,
                            methodName,
                            "pAllEventsMapSize: " + pAllEventsMap.size());

      HashMap<String, TPCEvent> delayMap = new HashMap<String, TPCEvent>();
      TPCEvent event;

      Iterator<String> keyIterAll = pAllEventsMap.keySet().iterator();

      while (keyIterAll.hasNext())
      {
         String srcAddr = keyIterAll.next();
         event = pAllEventsMap.get(srcAddr);

         if (event != null)
         {
             String[] fwwns = getFabricWWNs(event);

             for (int i = 0; i < fwwns.length; i++)
             {
                 // The first fabric with recent zone control is enough to hold the event back, so
                 // the remaining fabrics are not queried.
                 if (hasRecentZoneControl(fwwns[i]))
                 {
                     delayMap.put(srcAddr, event);

                     break;
                 }
             }
         }
      }

      // Remove all the delayed events from the originating map
      for (Iterator<String> keyIterDelay = delayMap.keySet().iterator(); keyIterDelay.hasNext(); ) {
         String fabCopStr = keyIterDelay.next();
          pAllEventsMap.remove(fabCopStr);
      }

      if (sTraceLogger.isLogging())
         sTraceLogger.exit(IRecordType.TYPE_EXIT,
                           CLASSNAME,
                           methodName,
                           "delayMap size:" + delayMap.size());

      return delayMap;
   }
}
