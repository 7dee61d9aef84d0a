package com.ibm.tpc.planner.storage.volume;
import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.ibm.tpc.optimizer.framework.entity.StorageController;
import com.ibm.tpc.optimizer.framework.entity.StoragePool;
import com.ibm.tpc.optimizer.framework.entity.StorageVolume;
import com.ibm.tpc.planner.api.PlannerException;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_StoragePool;
import com.ibm.tpc.planner.data.spec.Planner_StorageVolume;
import com.ibm.tpc.planner.storage.InvalidParameterException;
import com.ibm.tpc.planner.thinprovisioning.DS8KThinProvisioningArgs;
import com.ibm.tpc.planner.thinprovisioning.ThinProvisioningProfile;
import com.ibm.tpc.planner.thinprovisioning.XIVThinProvisioningArgs;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Narrows the selected subsystems and their pools to the acceptable ones, marking rejects with a
 * reason. It then gathers candidate volumes for planning.
 */
public class VolumeAdvisor
{
    static private final String className =
        VolumeAdvisor.class.getName();
    private static ILogger traceLogger;
    private static ILogger msgLogger;
    private static boolean msgLogging;
    private static boolean traceLogging;
    private static String logFileName;
    private OptimizerEntityMap iDb;
    // All subsystems that are not acceptable for planning,
    // Subsystem add/noadd flag is based on subsystem characteristics
    private HashMap<Long, Boolean> unacceptableSubsystems;
    // Remaining volume numbers per LSS
    private HashMap<String, Integer> lssNumberOfVolumes;
    // All usable vdisks for planning
    private ArrayList<StorageVolume> usableVols;

    // For user over rides
    private StoragePlannerInputs inputs;
    // User selected subsystems
    private int[] subsystemIDs;
    /**
     * Null when no thin provisioning was requested. thinProvisioningFilter then returns at once.
     */
    private ThinProvisioningProfile tpProfile = null;
    private XIVThinProvisioningArgs xivTPArgs = null;
    private DS8KThinProvisioningArgs ds8kTPArgs = null;
    private HashMap<Long, String> unacceptableExplanations;
    private PlannerData planIn;


    /*
     *
     * Eliminate pools of ESS subsystems that
     * 	 o do not have enough volume numbers left in their LSS
     */
    private void volumeNumberFilter() throws PlannerException
    {
        String methodName = "volumeNumberFilter";
        if (traceLogging)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        String poolNames = "";
        String subsystemNames = "";
        int unAcceptableSubsystems = 0;
        boolean firstPool = true;
        boolean firstSubsystem=true;
        // Filter storage subsystems
        for (int i=0; i<subsystemIDs.length; i++)
        {


            StorageController subsys =
                (StorageController)iDb.getEntityObject(new Long(subsystemIDs[i]));
            if (isUnacceptable(subsys))
                // Aleady rejected
                continue;
            // Only type 1 subsystems get an LSS map. If building it fails, the subsystem is
            // skipped entirely, and it is neither counted nor named in the messages.
            if (subsys.getType().getDevType() == 1)
            {
                try
                {
                    createESSLssMap(subsys.getEntityId());
                }
                catch (Exception ex) { // be safe here eat the exception
                    if (traceLogger != null && traceLogger.isLogging())
                    {
                        traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, ex.getMessage());
                    }
                    // for trouble shooting
                    ex.printStackTrace();
                    continue;
                }
                 // The subsystem's name goes into the comma-separated list used in trace messages
                 // and in the exception parameters.
                 if (firstSubsystem)
                    {
                                    subsystemNames = subsys.getDisplayName();
                        firstSubsystem=false;
                    }
                    else
                    {
                          subsystemNames = subsystemNames + " , "+subsys.getDisplayName();
                    }

            List pools = subsys.getStoragePools();
            int unAcceptablePools = 0;
            for (int j=0; j<pools.size(); j++)
            {

                StoragePool sp = (StoragePool)pools.get(j);
                // A null entry counts as unacceptable. This keeps the count in step with
                // pools.size() for the all-rejected test.
                if(sp ==null)
                {
                     unAcceptablePools++;
                    continue;
                }
                if (isUnacceptable(sp))
                {
                    // Already rejected
                    unAcceptablePools++;
                    continue;
                }
                else
                {
                       if (firstPool)
                       {
                                   poolNames = sp.getName();
                           firstPool=false;
                       }
                       else
                       {
                                   poolNames = poolNames+" , "+sp.getName();
                       }
                }

                // Built from the pool's controller values. It is used only to name the pool in the
                // reason text.
                String poolDMID = ExternalKeyConverter.frameKeyStoragePool(
                    sp.getTpcInstanceId(), sp.getStorageController().getName(), sp.getStorageController().getNameFormat());
                if (subsys.getType().getDevType() == 1)
                {
                    try
                    {
                        // Sets the pool's LSS id, which keys lssNumberOfVolumes. If this fails,
                        // the pool is skipped without being counted as unacceptable, so its
                        // subsystem cannot then reach the all-rejected count.
                        sp.setSsLssId(getEssLss(subsys.getEntityId(),sp.getEntityId()));
                    }
                    catch (Exception ex) // be safe here eat the exception
                    {
                            if (traceLogger != null && traceLogger.isLogging())
                            {
                                traceLogger.text(IRecordType.TYPE_ERROR, className,methodName, ex.getMessage());
                            }
                            // for trouble shooting
                ex.printStackTrace();
                            continue;
                    }
                }
                // Null means the LSS has no entry in the map. Such a pool is neither limited nor
                // rejected here.
                Integer remainingVolumes =  lssNumberOfVolumes.get(sp.getSsLssId());
                // An LSS with no volume numbers left rejects every later pool that shares it.
                if (remainingVolumes != null  && remainingVolumes.equals(new Integer(0)))
                {
                    // No volume numbers left in this LSS
                        String reason = "Not enough volumes in LSS "+
                                sp.getSsLssId() + " for pool " +poolDMID+".";
                        markUnacceptableCreate(sp, reason);
                         unAcceptablePools++;
                    if ( traceLogging )
                        traceLogger.text(IRecordType.TYPE_INFO, className,methodName, reason);
                    String info = "Processed Storage Pools:  "+poolNames +
                                " Processed Storage Subsystems: "+subsystemNames+
                                remainingVolumes.toString();
                            traceLogger.text(IRecordType.TYPE_INFO, className,
                                methodName, info);

                }
                else if (remainingVolumes != null)
                {
                    // The pool's planned volume count is taken from the LSS budget. Pools that
                    // share an LSS use it up in loop order, so the earlier pools in the list get
                    // first claim.
                    remainingVolumes = remainingVolumes.intValue() -
                        getPlanVolumeNumber(sp).intValue();
                    lssNumberOfVolumes.put(sp.getSsLssId(), remainingVolumes);
                    // Only an exact zero rejects the pool. A budget pushed below zero leaves the
                    // pool acceptable.
                    if ( remainingVolumes.equals(new Integer(0)))
                    {
                    	String reason = "Not enough volumes in LSS "+
                    			sp.getSsLssId() + " for pool " +poolDMID+".";
                    	markUnacceptableCreate(sp, reason);
                     	unAcceptablePools++;
                        	if ( traceLogging )
                        		traceLogger.text(IRecordType.TYPE_INFO, className,
                                methodName, reason);
                            String info = "Processed Storage Pools:  "+poolNames +
                                " Processed Storage Subsystems: "+subsystemNames+
                                remainingVolumes.toString();
                            traceLogger.text(IRecordType.TYPE_INFO, className,
                                methodName, info);
                    }
                    else if (traceLogging)
                    {
                        String info = "Storage Pool:  "+poolDMID + " ssLssId:  "+sp.getSsLssId() +
                        " Allocateable Volumes:  "+remainingVolumes.toString();
                    	traceLogger.text(IRecordType.TYPE_INFO, className,methodName, info);
                        info = "Processed Storage Pools:  "+poolNames +
                                " Processed Storage Subsystems: "+subsystemNames+
                                remainingVolumes.toString();
                            traceLogger.text(IRecordType.TYPE_INFO, className,
                                methodName, info);
                    }
                }
            }
            // A subsystem counts as unacceptable only when every one of its pools was rejected or
            // null. A subsystem with no pools therefore counts as well.
            if (unAcceptablePools == pools.size())
            {
                // All pools of this subsystem are unacceptable

                unAcceptableSubsystems++;
            }
            }

        }

        // The exception is thrown only when every selected subsystem ended up with no usable pool.
        // Subsystems already rejected earlier are skipped by the loop and never counted, so their
        // presence prevents the throw.
        if (unAcceptableSubsystems == subsystemIDs.length)
        {
            if ( traceLogging)
               {
                  String info="No volumes available for Storage Pool(s):  "+poolNames+
                  " Subsystem(s):  "+subsystemNames;
                  traceLogger.text(IRecordType.TYPE_ERROR, className,
                      methodName, info);
              }
            throw new PlannerException("PLNMSG_LSSssVolumeLimitReached",
                new String[]{poolNames,subsystemNames},null);
        }

        if (traceLogging)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    } // End volumeNumberFilter

    // Filter based on thin provisioning setting
    private void thinProvisioningFilter() throws PlannerException
    {
        String methodName = "thinProvisioningFilter";
        if (traceLogging)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        if (tpProfile == null)
            return;
        // Counts the subsystems already rejected before this filter. It decides below whether thin
        // provisioning alone caused the total rejection.
        int unAcceptableSSBeforeTPCheck = unacceptableSubsystems.size();
        for (int i=0; i<subsystemIDs.length; i++)
        {
            StorageController subsys =
                (StorageController)iDb.getEntityObject(new Long(subsystemIDs[i]));
            if (isUnacceptable(subsys))
                // Already rejected
                continue;
            if (subsys.getType().getDevType() == 7)
            {
                // Without XIV arguments no thin provisioning check is made on this subsystem, and
                // its pools are skipped too.
                if (xivTPArgs == null)
                    continue;

            }
            else if (subsys.getType().getDevType() == 3)
            {
                // Without DS8K arguments the subsystem and its pools are left as they are.
                if (ds8kTPArgs == null)
                    continue;
                // reject subsystems whose code level does not support the requested SE volume type
                int seType = ds8kTPArgs.getSEType();
                String codeLevel = subsys.getCodeLevelString();
                if(traceLogging)
                    traceLogger.text(IRecordType.TYPE_INFO, className,methodName, "Code level "+ codeLevel);
                // Stays 0 when the code level is null or does not start with "5.", "6." or "7.".
                // The subsystem is then rejected for both SE types below.
                int codeLevelInt = 0;
                if ((codeLevel != null)
                		&& (codeLevel.startsWith("5.")||
                			codeLevel.startsWith("6.")||
                			codeLevel.startsWith("7.")))
                {
                    // Dots become spaces and then all whitespace is removed, so the code level
                    // turns into a run of digits. For example, "6.5.1.0.12" becomes "651012".
                    codeLevel = codeLevel.replace('.', ' ');
                    codeLevel = codeLevel.replaceAll("\\s","");
                    // A six-digit result gets a trailing zero so it compares on the same
                    // seven-digit scale as the thresholds below. For example, "651012" becomes
                    // 6510120, which is at or above 6510000.
                    if(codeLevel.length() == 6)
                    {
                        codeLevel = codeLevel+"0";
                    }
                    NumberFormat nf = NumberFormat.getInstance();

                    // Parsing uses the default locale's NumberFormat. If it fails, codeLevelInt
                    // stays 0, which falls below every threshold used below.
                    try {
                        Number n = nf.parse(codeLevel);
                        codeLevelInt = n.intValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if(traceLogging)
                    traceLogger.text(IRecordType.TYPE_INFO, className,methodName, "Code level int "+ codeLevel);
                String reason = "";
                // seType 0 asks for ESE volumes. Any other value is treated as TSE by the pool
                // check further down, but only 1 gets the code level check here.
                if (seType == 0)
                {

                	// Code levels that do not support ESE volumes
                    if (   codeLevelInt < 5430000 ||
                    		(   codeLevelInt >= 6500000 &&
                    		    codeLevelInt < 6510000 ) ||
                    		(   codeLevelInt >= 7600000 &&
                        		codeLevelInt < 7610000 ) )

                    {
                        reason =
                            "Not considering the subsystem "+
                            subsys.getDisplayName()+
                            " Code Level "+ codeLevel +
                            " as it does not support ESE volumes";
                        markUnacceptable(subsys, reason);
                        if (traceLogging)
                            traceLogger.text(IRecordType.TYPE_INFO, className,
                                methodName, reason);
                        if (msgLogging)
                            msgLogger.message(IRecordType.TYPE_INFO, className,
                                methodName, "HWNLM0531I", subsys.getDisplayName() );
                     }
                }
            	else if(seType == 1 && codeLevelInt < 5300000)
                {
                    reason =
                        "Not considering the subsystem "+
                        subsys.getDisplayName()+
                        " Code Level "+ codeLevel +
                        " as it does not support TSE volumes";
                    markUnacceptable(subsys, reason);

                    if (traceLogging)
                        traceLogger.text(IRecordType.TYPE_INFO, className,
                            methodName, reason);
                    if (msgLogging)
                        msgLogger.message(IRecordType.TYPE_INFO, className,
                            methodName, "HWNLM0532I", subsys.getDisplayName() );

                }
            }

            // The pools are checked even when the subsystem was just marked unacceptable above.
            // Only the subsystem mark is set, so its pools are still visited.
            List pools = subsys.getStoragePools();
                  for (int j=0; j<pools.size(); j++)
                  {
                StoragePool sp = (StoragePool)pools.get(j);
                if (isUnacceptable(sp))
                    // Aleady rejected
                    continue;

                if (subsys.getType().getDevType() == 7)
                {
                    // For type 7 subsystems, a pool that is not space efficient cannot hold thin
                    // volumes. It is rejected before the lock check runs.
                    if (!sp.isSpaceEffecient())
                    {
                        String reason = "Pool is not Thin-provisioning enabled ";
                        markUnacceptable(sp, reason);
                        if (traceLogging)
                            traceLogger.text(IRecordType.TYPE_INFO, className,
                                methodName, reason);
                        if (msgLogging)
                            msgLogger.message(IRecordType.TYPE_INFO, className,
                                methodName, "HWNLM0524I", sp.getName(),
                            sp.getStorageController().getDisplayName() );

                        continue;
                    }

                    String lockingMode = xivTPArgs.getLockingBehavior();
                    // "N/A" disables the lock check. Otherwise a pool with no lock behavior, or a
                    // different one (ignoring case and surrounding blanks), is rejected.
                    if (!lockingMode.equalsIgnoreCase("N/A") &&
                            (sp.getLockBehavior() == null ||
                             !lockingMode.equalsIgnoreCase(
                                 sp.getLockBehavior().trim())))
                    {
                        String reason = "XIV Pool's lock behavior not matching ";
                        markUnacceptable(sp, reason);
                        if (traceLogging)
                            traceLogger.text(IRecordType.TYPE_INFO, className,
                                methodName, reason);
                        if (msgLogging)
                            msgLogger.message(IRecordType.TYPE_INFO, className,
                                methodName, "HWNLM0525I", sp.getName(),
                              sp.getStorageController().getDisplayName() );

                        continue;
                    }

                }
                else if (subsys.getType().getDevType() == 3)
                {
                    //DS8k
                    if (ds8kTPArgs.getSEType() != 0) // 0 - ESE; non zero TSE
                    {
                        //TSE volume
                        long availableRepositoryCapacity = sp.getRepositoryCapacity() -
                            sp.getUsedRepositoryCapacity();
                        if (availableRepositoryCapacity <= 0)
                        {

                            // Cannot create TSE volumes, as repository space
                            // is not available
                            String reason = "For TSE volume, the pool "+
                                "doesn't have repository capacity defined/available.";
                            markUnacceptable(sp, reason);
                            if (traceLogging)
                                traceLogger.text(IRecordType.TYPE_INFO, className,
                                    methodName, reason);
                            if (msgLogging)
                                msgLogger.message(IRecordType.TYPE_INFO, className,
                                    methodName, "HWNLM0533I", sp.getName(),
                                  sp.getStorageController().getDisplayName() );

                        }
                    }
                }
            }
        }


        // Every selected subsystem is now rejected. If none were rejected before this filter, thin
        // provisioning is the reason. Otherwise the message points to the log file.
        if (unacceptableSubsystems.size() == subsystemIDs.length)
        {
                 if(unAcceptableSSBeforeTPCheck == 0)
                 {
                     throw new PlannerException("PLNMSG_TPRejected", null,null);
                 }
                 else
                 {
                    //There may be other various reasons, point to log file.
                    throw new PlannerException("PLNMSG_SubsystemsRejected",  new String[]{logFileName},null);
                }
        }


        if (traceLogging)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    } // end thin prov filter


    /* Filter user selected pools.
     *
     */
    private void userSelectedPoolsFilter()
    {
        String methodName = "userSelectedPoolsFilter";
        if (traceLogging)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        ArrayList<Long> filteredSubsystems = new ArrayList<Long>();

      Planner_StoragePool[] selectedPools =
          planIn.getAllStoragePools();


      // With no pools selected, this filter leaves every pool as it is.
      if (selectedPools == null || selectedPools.length == 0)
      {
          if ( traceLogging )
                traceLogger.text(IRecordType.TYPE_INFO, className,
                    methodName, "User did not create any filters on pools.");
        return;
      }

      HashMap<Long, Boolean> mdgHash =
          new HashMap<Long, Boolean>();
      for (int i=0; i<selectedPools.length; i++)
      {

          // Marks each selected pool id for the membership test below.
          mdgHash.put(new Long(selectedPools[i].getId()),
              Boolean.TRUE);
          // Only the first subsystem associated with each selected pool is used. Its id is kept
          // once in the list, even when several pools share it.
          Long filteredSSId = new Long(planIn.
              getAssociatedSubsystems(selectedPools[i])[0].getId());
          if(!filteredSubsystems.contains(filteredSSId))
              filteredSubsystems.add(filteredSSId);
      }

      // Only subsystems that own a selected pool are visited. Pools of other subsystems are not
      // filtered here.
      for (int i=0; i<filteredSubsystems.size(); i++)
      {
          StorageController subsys =
              (StorageController)iDb.getEntityObject(filteredSubsystems.get(i));
          if (isUnacceptable(subsys))
              // Already rejected
              continue;

          List pools = subsys.getStoragePools();
                for (int j=0; j<pools.size(); j++)
                {
              StoragePool sp = (StoragePool)pools.get(j);
              if (isUnacceptable(sp))
                  // Already rejected
                  continue;

              Long id = new Long(sp.getEntityId());
              // Within a visited subsystem, any acceptable pool that the user did not select is
              // rejected.
              if (!mdgHash.containsKey(id))
              {

                  String reason =
                      "Invalid pool since it is not in selected list";
                  markUnacceptable(sp, reason);
                  if (traceLogging)
                            traceLogger.text(IRecordType.TYPE_INFO, className,
                                methodName, reason);
                  if (msgLogging)
                      msgLogger.message(IRecordType.TYPE_INFO, className,
                          methodName, "HWNLM0526I", sp.getName(),
                        sp.getStorageController().getDisplayName() );

              }
          }
      }

      if (traceLogging)
          traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        return;

    } // End user selected filter

    /** Filter pools by desired RAID type
     */
    private void raidLevelFilter()
    {
        String methodName = "raidLevelFilter";
        if (traceLogging)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        // A user choice of 0 means any RAID level. Values 1 to 4 map to the backend RAID types 5,
        // 2, 6 and 1.
        int inputRaid = inputs.RAIDLevel;

        // ANY level selected
        if (inputRaid == 0)
        {
            if (traceLogging)
                traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

            return;
        }

        // An input outside 0 to 4 leaves this at 0. Every pool whose RAID type is not 0 is then
        // rejected.
        int requiredBackendRaidLevel = 0;
        if (inputRaid == 1)
            requiredBackendRaidLevel = 5;
        else if (inputRaid == 2)
             requiredBackendRaidLevel = 2;
        else if (inputRaid == 3)
             requiredBackendRaidLevel = 6;
        else if (inputRaid == 4)
             requiredBackendRaidLevel = 1;

        for (int i=0; i<subsystemIDs.length; i++)
        {
            StorageController subsys =
                (StorageController)iDb.getEntityObject(new Long(subsystemIDs[i]));
            if (isUnacceptable(subsys))
                // Already rejected
                continue;

            List pools = subsys.getStoragePools();
            for (int j=0; j<pools.size(); j++)
            {
                StoragePool sp = (StoragePool)pools.get(j);
                if (isUnacceptable(sp))
                   // Already rejected
                     continue;

                if (sp.getRaidType() !=
                    requiredBackendRaidLevel)
                {
                    String reason =
                        "Not considering Pool:"+sp.getName()+ " of SS:"+
                        sp.getStorageController().getName()+" since "+
                        " the RAID is not what the user selected.";
                    markUnacceptable(sp, reason);
                    if (traceLogging)
                        traceLogger.text(IRecordType.TYPE_INFO, className,
                            methodName, reason);
                    if (msgLogging)
                        msgLogger.message(IRecordType.TYPE_INFO, className,
                                methodName, "HWNLM0527I", sp.getName(),
                              sp.getStorageController().getDisplayName() );

                }
            }
        }

        if (traceLogging)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    } // end raid level filter

    /*
     * Filter volumes that are unassigned volumes.
     */
    private void prepUnassignedVols()
    {
        String methodName = "prepUnassignedVols";
        if (traceLogging)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        if ( inputs.useUnassignedVol)
        {
            for (int i=0; i<subsystemIDs.length; i++)
            {
                StorageController subsys =
                    (StorageController)iDb.getEntityObject(new Long(subsystemIDs[i]));
                List pools = subsys.getStoragePools();
                if (isUnacceptable(subsys))
                    // Already rejected
                    continue;

                for (int j=0; j<pools.size(); j++)
                {
                    StoragePool sp = (StoragePool)pools.get(j);
                    if (isUnacceptable(sp))
                        // Already rejected
                        continue;

                    // unassigned volumes of the pool
                    List vols = sp.getStorageVolumes(1);
                    for (int k=0; k<vols.size(); k++)
                    {
                        StorageVolume vol = (StorageVolume)vols.get(k);
                        if (isUsableVolume(vol))
                            usableVols.add(vol);
                    }
                }
            }
            // Some of them may have got filtered
            // Let us display if log level is TRACE.
            if (traceLogging)
            {
                if (usableVols.size() > 0)
                {
                    for(int i =0; i < usableVols.size();i++)
                    {
                        StorageVolume vol = usableVols.get(i);
                        String reason =
                            "Considering volume: "+vol.getName()+
                            " of SS:"+
                            vol.getStoragePool().getStorageController().getName()+
                            " as candidate since it is of the right size, "+
                            "is unassigned and not in a replication "+
                            "relationship (or these requirements were over-ridden by user).";
                        // The explanation map is written for accepted volumes as well. Here it
                        // holds the reason a volume is a candidate, keyed by the volume's entity
                        // id.
                        unacceptableExplanations.put(
                            vol.getEntityId(), reason);
                        traceLogger.text(IRecordType.TYPE_INFO, className,
                            methodName, reason);
                        if (msgLogging)
                            msgLogger.message(IRecordType.TYPE_INFO, className,
                                methodName, "HWNLM0528I", vol.getDisplayName(),
                              vol.getStoragePool().getStorageController().getDisplayName() );

                    }
                }
                else
                {
                    traceLogger.text(IRecordType.TYPE_INFO, className,
                        methodName, "Did not find any usable unassigned volume"+
                                 " (it could be because of multiple things: "+
                                 "wrong size, in a replication relationship,"+
                                 " unacceptable subsystem, unacceptable pool");
                }
            }
         } // end use_unassignedVol

    } // end prepUnassignedVols

    /*
     * Filter selected volumes.
     */
    private void prepSelectedVolumes(boolean useCapacityPlanner) throws PlannerException
    {

	String methodName = "prepSelectedVolumes";
            if (traceLogging)
                traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

            Planner_StorageVolume[] selectedVolumes =
                planIn.getAllStorageVolumes();
            for (int i=0; i<selectedVolumes.length; i++)
            {
                Planner_StorageVolume pvols =
                    selectedVolumes[i];
                // Check to see if  unselectable
                // filter it.
                StorageVolume volume =
                    (StorageVolume)iDb.getEntityObject(
                        new Long(selectedVolumes[i].getId()));


                // A selected volume missing from the entity map is tolerated only when its input
                // role is 1 and the capacity planner is used. In every other case the planner
                // state is cleaned up and planning stops with an exception.
                if (volume == null && !(pvols.getInputRole() == 1 &&
                                   useCapacityPlanner))
                {
                    if(traceLogger!=null && traceLogger.isLogging())
                       {
                       traceLogger.text(IRecordType.TYPE_ERROR, className,methodName,
                       "CONFIGURATION MAP DOES NOT CONTAIN SELECTED VOLUME: "+
                      selectedVolumes[i].getName()+ ", IDSTR: "+selectedVolumes[i].getIdStr()+
                      ". May it is not detectable");
                       }
                    cleanUp();
                    throw new PlannerException("PLNMSG_InputVolumeNotDetectable", new String[]{selectedVolumes[i].getName()},null);
                }
                // Only selected volumes with input role 3 are offered as candidates, subject to
                // isUsableInputVolume.
                if (pvols.getInputRole() == 3)
                {
                        if (isUsableInputVolume(volume))
                            usableVols.add(volume);
                }
            }
    }
    // end prepSelectedVolumes


    /*
     * Collect usable volumes for planning:
     *     1) unassigned volumes of acceptable pools, if the user allowed them
     *     2) usable volumes among the user selected ones
     */
    private void prepareForPlanning(boolean useCapacityPlanner ) throws
        InvalidParameterException, PlannerException
    {
        String methodName = "prepareForPlanning";
        if (traceLogging)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        // Unassigned volumes are collected first, then the user selected ones. Both go into the
        // same usableVols list, in that order.
        prepUnassignedVols();
       prepSelectedVolumes(useCapacityPlanner);

        if (traceLogging)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    }

} // end class
