package com.ibm.tpc.discovery.parser;

import com.ibm.tpc.Router;
import com.ibm.tpc.common.dbaccess.FabricDbAccess;
import com.ibm.tpc.discovery.interfaces.JobInfo;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.discovery.snmp.scanner.interfaces.Response;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.SQLExceptionHelper;
import com.ibm.tpc.infrastructure.history.detectability.ChangeDetection;
import com.ibm.tpc.infrastructure.history.detectability.DetectabilityResult;
import com.ibm.tpc.infrastructure.history.detectability.DetectabilityService;
import com.ibm.tpc.infrastructure.mapping.AbstractDBAttributeMapper;
import com.ibm.tpc.infrastructure.mapping.MapperResult;
import com.ibm.tpc.infrastructure.mapping.MapperRouter;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IEventMonitorService;
import com.ibm.tpc.rollup.RUPostProcessingManager;
import com.ibm.tpc.rollup.RUProcessingInfoSanAsset;
import com.syrerio.sanmgmt.dbconnparms.interfaces.ISANDBParmsServiceR2;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 *         <p>
 *              Provides a generic request procesor interface.
 *         </p>
 */
public abstract class GenericProcessor
{

    /** The scanner ID. */
    private String              scannerId           = null;

    /** Logical Connection to DB. */
    protected DBConnection      connection          = null;

    /** Mapper Router. */
    protected MapperRouter      mapperRouter        = MapperRouter.getMapperRouter();

    /** The Change Detection. */
    protected ChangeDetection   changeDetection     = null;

    /** The sourceType. */
    protected String            sourceType          = null;

    protected static ILogger    msgLogger           = TSANMLegacyParser.msgLogger;
    protected static ILogger    traceLogger         = TSANMLegacyParser.traceLogger;
    /**
     * Trace and message records from this class are tagged with the name of Processor, not of this
     * class or its subclasses.
     */
    protected static String     className           = Processor.class.getName();

    /** Constructor.
     * 
     */
    public GenericProcessor(String sourceType)
    {
        // The pooled connection below is held by this instance until shutdown; if acquiring it
        // throws, connection and changeDetection stay null and later commits fail with a
        // NullPointerException.
        this.sourceType = sourceType;
        // acquire a logical connection from the pool
        try
        {
            DBConnPoolDataSource ds = DBConnPoolDataSource.getInstance();
            connection = (DBConnection) ds.getPooledConnection();

            // Change detection is bound to the same connection, so its writes share the
            // transactions committed by finish, end and commitDetectabilityChanges.
            changeDetection = new ChangeDetection(connection);
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /** Number of Operations per Transaction. A value of 0 or less indicates it needs to be retrieved from config service */
    protected static int        numOperationsPerTransaction                   = 0;
    /**
     * Fallback used when the config service is unreachable or returns a value that is not a
     * positive integer.
     */
    private final static int    DEFAULT_NUM_OPERATIONS_PER_TRANSACTION        = 1;
    private final static String PROPERTY_NUM_OPS_PER_TRANSACTION              = "NumOperationsPerTransaction";
    private final static String PROPERTY_GROUP                                = "DiscoverService";
    /**
     * Retry cap for retryPersist; the 21st deadlock in a row rethrows the SQLException.
     */
    private final static int                        MaxNumRetries = 20;

    /** The Config Service Proxy. */
    private static ISANDBParmsServiceR2 configServiceProxy = null;
    
    /** The EventMonitor Proxy. */                        
    private static IEventMonitorService eventMonitor = null;
    
    /** Returns the EventMonitor proxy                         
     *                                                       
     * @returns eventMonitor proxy                        
     */                                                        
    public static IEventMonitorService getEventMonitorProxy()
    {
        // Lazily bound and cached in a static field with no synchronization, so concurrent first
        // calls may each bind before one wins.
        if (eventMonitor == null)                           
        {                                                     
            eventMonitor = (IEventMonitorService) ServiceRegistry.bindLocal("SANEventCorrelatorFactory", IEventMonitorService.class );
        }                                                     
        return eventMonitor;                                
    }                                                        

    /** Returns the ConfigService proxy
     * 
     * @returns configservice proxy
     */
    public static ISANDBParmsServiceR2 getConfigServiceProxy()
    {
        if (configServiceProxy == null)
        {
            // Cached after the first bind; a null result leaves the field null and the lookup runs
            // again on the next call.
            configServiceProxy = (ISANDBParmsServiceR2) ServiceRegistry.bindLocal("ConfigService", ISANDBParmsServiceR2.class);
        }
        return configServiceProxy;
    }
    
    /**
     * Gets the Number of DB ops Per Transaction
     * 
     * @return the Number of ops Per Transaction
     */ 
    public static int getNumberOfOperationsPerTransaction()
    {
        String methodName = "getNumberOfOperationsPerTransaction";
    
       // The value is read from config only while it is 0 or less, so once a positive value is set
       // it is kept for the life of the class.
       if (numOperationsPerTransaction <= 0) 
       { 
          try
          {
             // Any failure here, whether a missing property, a non-numeric text or an unbound
             // proxy, is swallowed and handled by the check that follows.
             numOperationsPerTransaction = Integer.parseInt(getConfigServiceProxy().getProperty(PROPERTY_NUM_OPS_PER_TRANSACTION,PROPERTY_GROUP));
          }
          catch(Exception e){}
       
          // Zero and negative config values are treated like a failed read.
          if (numOperationsPerTransaction  <= 0)
          {
             numOperationsPerTransaction = DEFAULT_NUM_OPERATIONS_PER_TRANSACTION;
          }
       
          if (traceLogger.isLogging())
          {
             traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Number of Operations per Transaction is " + numOperationsPerTransaction);
          }
       }
       return numOperationsPerTransaction;
   }

    /** Persist - handle changes detection and alert generation. 
     * 
     *  @param connection connection to use for persistance
     *  @param invoker Calling Mapper
     *  @param invoker_htValues Hashtable for Calling Mapper
     *  @param entity1 Mapper of object 1 in relationship
     *  @param entity1_htValues Hashtable of values for object 1 in relationship
     *  @param entity2 Mapper of object 2 in relationship
     *  @param entity2_htValues Hashtable of values for object 2 in relationship
     *  @param scanID SAN Scan ID
     *  @param persistHistory History of persist operations on current transaction
     *  @param eventPrefix TPC Event Prefix
     *  @param newEntities Tabulation of new Entities
     *  @param modifiedEntities Tabulation of modified Entities
     *  @returns result from mapper operation.
     *  @throws SQLException
     */
    public static MapperResult persist(DBConnection connection, 
                                       AbstractDBAttributeMapper invoker,
                                       Hashtable invoker_htValues, 
                                       AbstractDBAttributeMapper entity1, 
                                       Hashtable entity1_htValues,
                                       AbstractDBAttributeMapper entity2,
                                       Hashtable entity2_htValues, 
                                       String scanID, List persistHistory,
                                       String eventPrefix,
                                       Hashtable newEntities,
                                       Hashtable modifiedEntities) throws SQLException
    {
       // Stays null if the deadlock retry replays an empty history.
       MapperResult result = null;
       
       try
       {
          //Save operation before execution
          persistHistory.add(new RelationshipPersistWrapper(invoker, (Hashtable)invoker_htValues.clone(), 
                                                            entity1, (Hashtable)entity1_htValues.clone(), 
                                                            entity2, (Hashtable)entity2_htValues.clone(), scanID) );
       
          //execute the operation
          result = invoker.persist(connection, entity1, (Hashtable)entity1_htValues.clone(), 
                                   entity2, (Hashtable) entity2_htValues.clone(), scanID);
       
          // Alerts are raised per operation, before any commit, so an alert can exist for work
          // that a later rollback discards.
          AlertProcessor.processAlerts(eventPrefix,result, newEntities, modifiedEntities);
       
          // commit if exceed threshold
          if (persistHistory.size() > getNumberOfOperationsPerTransaction())
          {
             // The commit happens only once the history is strictly larger than the threshold, so
             // with the default of 1, every second operation commits together with the one before
             // it.
             connection.commit();
             persistHistory.clear();
          }
       } 
       catch (SQLException sqle)
       {
          // After a deadlock the whole uncommitted history, including the operation that failed,
          // is replayed, because the database has rolled back the transaction's earlier work.
          if (SQLExceptionHelper.isDeadlock(connection, sqle))
          {
             //Deadlock Detected attempt to fix transaction
             result = retryPersist(connection, persistHistory);
       
             // Only the result of the last replayed operation raises alerts here; the earlier
             // replayed operations already raised theirs on their first run.
             AlertProcessor.processAlerts(eventPrefix,result, newEntities, modifiedEntities);
       
             // commit uncommited as a result of successful deadlock recovery
             connection.commit();
             // The history is emptied only after a successful commit; if the commit throws, the
             // entries remain for the next attempt.
             persistHistory.clear();
          } 
          else
          {
             //unknown SQL Exception
             throw sqle;
          }
       }
       return result;
    }

    /** Persist - handle changes detection and alert generation. 
     * 
     *  @param connection connection to use for persistance
     *  @param entity Mapper of the entity
     *  @param entity_htValues Hashtable of values for the entity
     *  @param scanID SAN Scan ID
     *  @param persistHistory History of persist operations on current transaction
     *  @param eventPrefix TPC Event Prefix
     *  @param newEntities Tabulation of new Entities
     *  @param modifiedEntities Tabulation of modified Entities
     *  @returns result from mapper operation.
     *  @throws SQLException
     */
    public static MapperResult persist(DBConnection connection, 
                                       AbstractDBAttributeMapper entity, 
                                       Hashtable entity_htValues, 
                                       String scanID, 
                                       List persistHistory, 
                                       String eventPrefix,
                                       Hashtable newEntities,
                                       Hashtable modifiedEntities) throws SQLException
    {
       MapperResult result = null;
    
       try
       {
          //Save operation before execution
          persistHistory.add(new EntityPersistWrapper(entity, (Hashtable)entity_htValues.clone(), scanID));
    
          //execute the operation
          result = entity.persist(connection, (Hashtable)entity_htValues.clone(), scanID);
       
          // The same rules as the relationship overload apply: alerts are raised before the
          // commit, and a commit happens only when the history is larger than the threshold.
          AlertProcessor.processAlerts(eventPrefix, result, newEntities, modifiedEntities);
    
          // commit if exceed threshold
          if (persistHistory.size() > getNumberOfOperationsPerTransaction())
          {
             connection.commit();
             persistHistory.clear();
          }
       } catch (SQLException sqle)
       {
          // Error codes other than deadlock propagate unchanged, and the history is left uncleared
          // for the caller to deal with.
          if (SQLExceptionHelper.isDeadlock(connection, sqle))
          {
             //Deadlock Detected attempt to fix transaction
             result = retryPersist(connection, persistHistory);
       
             AlertProcessor.processAlerts(eventPrefix, result, newEntities, modifiedEntities);
       
             // commit uncommited as a result of successful deadlock recovery
             connection.commit();
             persistHistory.clear();
          } else
          {
             //unknown SQL Exception
             throw sqle;
          }
       }
       return result;
    }

    /** Retry Operations on Deadlock Exception. Rollback and re-execute all components of persist List.
     *  @returns Mapper Result of the last operation. NULL if the history is empty
     *  @param connection connection to use for persistance
     *  @param persistHistory History of persist operations on current transaction
     *  @throws SQLException if error other than deadlock or max retries exceeded
     */ 
    protected static MapperResult retryPersist(DBConnection connection, List persistHistory) throws SQLException
    {
        // Log records carry the name "persist", the public entry point, rather than this method's
        // name.
        String methodName = "persist";

        boolean toRetry = false;
        int numRetries = 0;

        Random randomGenerator = new Random();

        if (traceLogger.isLogging()) 
        {
            // Logged at error level even when the retry succeeds.
            traceLogger.text(IRecordType.TYPE_ERROR, className , methodName, "Deadlock encountered - retrying " + persistHistory.size() + " operations.");
        }

       do
       {
          try
          {
             MapperResult result = null;
             // Replays in insertion order, because later relationship operations can depend on
             // entities persisted earlier in the same transaction.
             Iterator i = persistHistory.iterator();
       
             while (i.hasNext())
             {
                Object o = i.next();
                if (o instanceof RelationshipPersistWrapper)
                {
                   RelationshipPersistWrapper w = (RelationshipPersistWrapper) o;
                   // Each replay clones the stored tables again so they stay intact for any
                   // further retry.
                   result = w.getInvoker().persist(connection, w.getEntity1(), (Hashtable) w.getEntity1_htValues().clone(),
                      w.getEntity2(), (Hashtable) w.getEntity2_htValues().clone(), w.getScanID());
                } 
                else if (o instanceof EntityPersistWrapper)
                {
                   EntityPersistWrapper w = (EntityPersistWrapper) o;
                   result = w.getEntity().persist(connection, (Hashtable) w.getEntity_htValues().clone(), w.getScanID());
                } 
                else
                {
                   // Entries of an unknown type are skipped and do not change the result.
                   System.out.println("Unrecognized PersistWrapper type");
                }
             }
             toRetry = false;
             // Return leaves the loop, so the do/while condition only matters after a deadlock.
             return result;
          } 
          catch (SQLException sqle)
          {
             if (SQLExceptionHelper.isDeadlock(connection, sqle))
             {
                toRetry = true;
                // The rollback comes before the wait, releasing this transaction's locks so the
                // other party in the deadlock can finish.
                connection.rollback();
                numRetries++;
                if (numRetries > MaxNumRetries)
                {
                   if (traceLogger.isLogging()) 
                   {
                      traceLogger.text(IRecordType.TYPE_ERROR, className , methodName, "Number of Retries exceeded; aborting with SQLException");
                   }
                   throw sqle;
                } 
                else
                {
                   if (traceLogger.isLogging())
                   {
                      traceLogger.text(IRecordType.TYPE_ERROR, className , methodName, "Deadlock within Retry of Operations - Retry " + numRetries + " after deadlock");
                   } 
                   else
                   {
                      System.out.println(className + " " + methodName + " Retry " + numRetries + "after deadlock");
                   }
                   //Backoff for random timer
                   //at least .1 seconds, up to 15 seconds per retry so far
                   long msWaitPeriod = (long) (1.5e4 * randomGenerator.nextDouble() * numRetries);
                   // Keeps a near-zero random draw from causing an immediate retry that is likely
                   // to deadlock again.
                   if (msWaitPeriod < 100L)
                   {
                      msWaitPeriod = 100L;
                   }
                   try
                   {
                      // An interrupt is swallowed and the interrupt flag is not restored; the
                      // retry simply goes ahead early.
                      Thread.sleep(msWaitPeriod);
                   } catch (Exception e)
                   {
                      e.printStackTrace();
                      //ignore we'll loop back around
                   }
                }
             } 
             else
             {
                //SQLException other than deadlock
                throw sqle;
             }
          }
       } while (toRetry);
       
       //Unreachable code
       
       return null;
    }

    /** The Discovery Event Prefix. */
    protected static String discoverEventPrefix = "D";

    /**
     * Shutdown.
     */
    public void shutdown()
    {
        if (connection != null)
        {
            try
            {
                connection.close();
            } catch (Exception e)
            {
                e.printStackTrace();

            }
            // Cleared even if close fails, so that a second shutdown does not close it again.
            connection = null;
        }
    }

    /**
     * Start.
     * 
     * @param discoverRequest
     *                The SAN Discover request ID.
     * @return Always true.
     */
    public boolean start(int discoverRequest)
    {
        String methodName = "start";
        // The router is keyed by the request ID in decimal string form.
        Request request = Router.getRouter().getRequest(new Integer(discoverRequest).toString());

        if (request != null)
        {
            Request parentRequest = request.getParentRequest();

            if (request.getScannerId() != null)
            {
                //only process the new detectability request if this is not a
                //known duplicate work item
                if ((parentRequest == null) || (parentRequest.getScannerId() == null) || !parentRequest.getScannerId().equals(request.getScannerId()))
                {
                    try
                    {
                        DetectabilityService.startDiscovery(
                            request.getScannerId(),
                            request.getAuthoritativeReferenceType(),
                            request.getAuthoritativeReferenceId(),
                            GenericProcessor.discoverEventPrefix + request.getId());
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        msgLogger.exception(IRecordType.TYPE_ERR, className, methodName, e);
                        if (traceLogger.isLogging())
                            traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                    }
                }
            }
        }

        // Failures are only logged, so callers cannot detect a failed start from the return value.
        return true;
    }

    /** The list of new entities*/
    protected Hashtable newEntities = new Hashtable();

    /** The list of modified entities */
    protected Hashtable modifiedEntities = new Hashtable();
    
    /** The history of persist operations for current transaction */
    protected List history = new ArrayList();

    /** The copyright */
    protected final static String COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5608-TC1\n" + "(C)Copyright IBM Corp. 2000, 2003 All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication \n" + "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Finish.
     */
    public void finish()
    {
        try
        {
           // A NullPointerException is thrown here if the constructor failed to get a connection;
           // only SQLException is caught.
           connection.commit();
           history.clear();
       }
       catch(SQLException e)
       {
          e.printStackTrace();
       }
    }

    /**
     * End. Auto delete follows the status.
     */
    public void end(boolean status, int discoverRequest)
    {
        // Delegates to the overload that sets autodelete to the value of status.
        end(status, discoverRequest, Response.RETURN_CODE_OK);
    }
    

    /**
     * End.
     * 
     * @param autodelete If true, AuthoritativeReference work items will be deleted as appropriate on successful completion.
     */
    public void end(int discoverRequest, boolean autodelete, boolean status)
    {
        end(discoverRequest, autodelete, status, Response.RETURN_CODE_OK);
    }

    
    /**
     * End.
     * @param status true indicates success of work item.
     * @param responseStatus One of the {@link Response} RETURN CODES.
     */
    public void end(boolean status, int discoverRequest, int responseStatus)
    {
        if (status)
        {
            // autodelete follows status: work items are deleted only on success.
            end(discoverRequest, true, status, responseStatus);
        }
        else
        {
            end(discoverRequest, false, status, responseStatus);
        }
    }

    /**
     * End.
     * 
     * @param discoverRequest The Work Item Id.
     * @param autodelete Auto delete work item on success for certain authoritative reference work items.
     * @param status true indicates success of work item, false failure.
     * @param responseStatus One of the {@link Response} RETURN CODES.
     */
    public void end(int discoverRequest, boolean autodelete, boolean status, int responseStatus)
    {
        String methodName = "end";
        try
        {
           // Pending persist work is committed before detectability is stopped, so stopDiscovery
           // sees the final state of the rows.
           connection.commit();
           history.clear();
        }
        catch(SQLException e)
        {
           e.printStackTrace();
        }

        Request request = Router.getRouter().getRequest(new Integer(discoverRequest).toString());

        if (request != null)
        {
            Request parentRequest = request.getParentRequest();

            if (request.getScannerId() != null)
            {
                //skip if the parent request has the same scanner ID
                if ((parentRequest == null) || (parentRequest.getScannerId() == null) || !parentRequest.getScannerId().equals(request.getScannerId()))
                {
                    try
                    {
                        if (!status)
                        {
                            // Don't commit the changes
                            DetectabilityService.cancelDiscovery(request.getScannerId());
                        }
                        else
                        {
                            DetectabilityResult result = DetectabilityService.stopDiscovery(request.getScannerId(), autodelete, responseStatus);

                            //skip if no modified collection
                            if (result.modifiedEntities != null)
                            {
                                Iterator e = result.modifiedEntities.keySet().iterator();

                                while (e.hasNext())
                                {
                                    String systemType = (String) e.next();
                                    List systemIdVec = (List) result.modifiedEntities.get(systemType);

                                    if (systemIdVec != null)
                                    {
                                        List modIdVec = (List) modifiedEntities.get(systemType);

                                        if (modIdVec == null)
                                        {
                                            // The first list for a type is stored by reference,
                                            // not copied, so later merges into it change the list
                                            // held by the detectability result.
                                            modifiedEntities.put(systemType, systemIdVec);
                                            modIdVec = systemIdVec;
                                        }
                                        else
                                        {
                                            modIdVec.addAll(systemIdVec);
                                        }
                                        
                                        
                                        // modIdVec now refers to the list stored for this type,
                                        // so types seen for the first time here also trigger
                                        // rollup in this pass.
                                        if (systemType != null && modIdVec != null && !modIdVec.isEmpty())
                                        {
                                            List fabricIds = null;
                                            
                                            if (systemType.equals("T_RES_FABRIC"))
                                            {
                                                fabricIds = modIdVec;
                                            }
                                            else if (systemType.equals("T_RES_PORT"))
                                            {
                                                // Port IDs are mapped to the fabrics that contain
                                                // them; any other system type gives no fabric and is
                                                // skipped.
                                                String[] portIds = (String[])modIdVec.toArray(new String[0]);
                                            
                                                fabricIds = FabricDbAccess.getFabricIDsForPortIDs(portIds);
                                            }
                                            
                                            if (fabricIds != null && fabricIds.size() > 0)
                                            {
                                                try
                                                {
                                                    RUPostProcessingManager ruppm = RUPostProcessingManager.getInstance();	                                            
                                                    RUProcessingInfoSanAsset info = new RUProcessingInfoSanAsset(fabricIds);	                                            
                                                    ruppm.processAfterRegularProbe(info);                                            
                                                }
                                                catch (Exception rue)
                                                {
                                                    //allow the process to continue so that we
                                                    //can complete stopping the detectability service
                                                    rue.printStackTrace();
                                                }
                                            }
                                        }                                        
                                    }
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        msgLogger.exception(IRecordType.TYPE_ERR, className, methodName, e);
                        if (traceLogger.isLogging())
                            traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                    }
                }
            }
            // Runs whatever the status or scanner checks decide, as long as the request exists.
            commitDetectabilityChanges(discoverRequest);
        }
        else
        {
            System.out.println("Process.end - unable to find request for " + discoverRequest);
        }
    }

    /**
     * Commit these detectability changes.
     * 
     * @param discoverRequest The Work Item ID.
     */
    protected void commitDetectabilityChanges(int discoverRequest)
    {
        try
        {
            connection.commit();
        } 
        catch (SQLException e)
        {
           e.printStackTrace();
        }

        // New entities are recorded first and the collection is emptied even if complete fails
        // below.
        changeDetection.startNew(connection, newEntities);

        newEntities.clear();
        
        try
        {          
           // The modified collection is cleared only when complete succeeds, so a failure leaves
           // it to be included in the next end call.
           changeDetection.complete(connection, modifiedEntities, GenericProcessor.discoverEventPrefix + new Integer(discoverRequest).toString());

           // Clean up collections
           modifiedEntities.clear();
        }
        catch(Throwable t)
        {
           t.printStackTrace();
        }

        // to be sure, do it again.
        try
        {
           // A second commit persists the writes made by startNew and complete, which come after
           // the first commit.
           connection.commit();
        } 
        catch (SQLException e)
        {
           e.printStackTrace();
        }

        // The model update event uses the same "D"-prefixed ID as the detectability event, so the
        // two can be correlated.
        getEventMonitorProxy().handleModelUpdate(GenericProcessor.discoverEventPrefix + new Integer(discoverRequest).toString());
    }

    /**
     * Get the SAN scanner ID for the work item.
     * 
     * @param job The Job Info.
     * @return The ASCII scanner ID.
     */
    protected String getScanID(JobInfo job)
    {
        // Returns null when the router no longer knows the request.
        Request request = Router.getRouter().getRequest(job.getDiscoverRequest());
        if (request != null)
            return request.getScannerId();
        else
            return null;
    }

    

}
