/*
 * Builds FabricAlert objects for storage nodes when a node is first seen, when its online state
 * changes or when its operational status changes; property changes produce no alert. Each populate
 * method asks TPCEventDBAccessor whether the node is a NAS node, and that answer picks the
 * condition code, resource type (206 or 78), resource id and computer id. A method returns null
 * when no alert definition or alert id matches. Otherwise it loads the node's data with
 * getSVCNodeData into an SNMP table keyed by varbind OIDs (filled through getPEValue) and a TEC
 * table keyed by slot names. The finished alert, with its affected host ids, becomes the head of a
 * chain cloned for every further alert id collected during lookup. Any failure other than
 * AlertCreationException is logged and rethrown as AlertCreationException.
 */
package com.ibm.tpc.monitor.eventcorrelator.data;

import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.monitor.AffectedHostAnalyzer;
import com.ibm.tpc.monitor.eventcorrelator.TPCEventDBAccessor;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.AlertCreationException;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IPopulator;
import com.syrerio.itsrm.server.Alert;
import com.syrerio.itsrm.server.FabricAlert;
import com.syrerio.itsrm.server.guireq.AlertDefinition;
import com.syrerio.sanmgmt.MIBConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class SVCNodeAlertPopulator implements IPopulator
{
  /**
   * Returns null when no alert is defined for the node or no alert id is found, and otherwise
   * returns the head of the cloned alert chain. The trace exit in the finally block logs whatever
   * mResult holds at that moment, so an early return logs null.
   */
  public Alert populateNew(String pID) throws AlertCreationException
  {
    LogTraceHelper mLTH = LogTraceHelper.entry(this,"populateNew",new Object[]{pID});
    FabricAlert mResult=null;
    try 
    {
      // The NAS answer is checked again at each later branch, so one lookup decides condition,
      // ids, resource type and DBMS type together.
      boolean isNas = TPCEventDBAccessor.isNasNode(pID);

      short bAlertCondition = -1;
      if(isNas){
        bAlertCondition = 285;
      }else{
        bAlertCondition = 136;
      }
      // The method returns before any ids are parsed or node data is read when this condition has
      // no definition.
      if(!TPCEventDBAccessor.isAlertDefined(bAlertCondition))
      {
        mLTH.traceInfo("No alert defined for deviceId="+pID+" with condition="+bAlertCondition);
        return null;
      }
    
      int mComputerId = -1;
      int mResourceId = -1;
      short mResourceType = -1;
      AlertDefinition mAlertDef = new AlertDefinition();
      // A NAS node is keyed by its own id, parsed from pID, under the computer looked up for it.
      // Any other node is keyed by its subsystem id under the computer returned for id 1. A
      // non-numeric id throws NumberFormatException, which the generic catch turns into an
      // AlertCreationException.
      if(isNas){
        mComputerId = Integer.parseInt(TPCEventDBAccessor.getComputerIDForNodeID(pID));
        mResourceId = Integer.parseInt(pID);
        mResourceType = 206;
        mAlertDef.aldDbmsType = 0;
      }else{
        mComputerId = TPCEventDBAccessor.getComputerId(1);
        mResourceId = Integer.parseInt(TPCEventDBAccessor.getSubsystemIDForSVCNodeID(pID));//using subsystem resource id
        mResourceType = 78;
        mAlertDef.aldDbmsType = 1;
      }

      
      mAlertDef.aldCondition = bAlertCondition;
      mAlertDef.aldProductID = 3;
      mAlertDef.aldType = 20;

      // The lookup calls below fill this list, and it later decides how many clones follow the
      // first alert in the chain.
      ArrayList remainingAlertIDs= new ArrayList();

      if(isNas){
        // For NAS nodes the alert id is searched by computer id, and the alert ids bound directly
        // to this node's resource are then appended to the remaining list. For other nodes the
        // alert id is searched by subsystem resource id only.
        mAlertDef.aldAlertID = TPCEventDBAccessor.getAlertIDByConditionForSubsystems(bAlertCondition,String.valueOf(mComputerId),remainingAlertIDs);
        ArrayList AlertIDforNode = TPCEventDBAccessor.getAlertIDsByResourceIDOnly(mResourceType,mResourceId,bAlertCondition);
        remainingAlertIDs.addAll(AlertIDforNode);
      }else{
        mAlertDef.aldAlertID = TPCEventDBAccessor.getAlertIDByConditionForSubsystems(bAlertCondition,String.valueOf(mResourceId),remainingAlertIDs);
      }
      
      // A zero or negative id means no alert id matched for this resource, so no alert is built.
      if(mAlertDef.aldAlertID<=0)
      {
        mLTH.traceInfo("No alertId found for deviceId="+pID+" with condition="+bAlertCondition);
        return null;
      }

      int[] mEnterprise = MIBConstants.BTAphysicalEntityEvent;
      int mTrapType = 104;
      Hashtable mSnmpTable = new Hashtable();//array of oid and value pairs
      String mTecClass = "PhysicalEntityEvent";
      Hashtable mTecTable = new Hashtable();//array of slotName and value paris

      Hashtable bSnmpValues = new Hashtable();
      Hashtable bTecValues = new Hashtable();

      // Node data fills both hashtables in place, and a false return stops population with an
      // AlertCreationException.
      if (!TPCEventDBAccessor.getSVCNodeData(pID,bSnmpValues,bTecValues))
      {
        throw new AlertCreationException("Failed to fill SNMP/TEC data for device: "+pID);
      }

      //populate snmp values
      int[][] bVarBindOIDs = MIBConstants.physicalDeviceVarBindOIDs;    
      // The same index i selects the OID and the variable name in getPEValue, so peVarNames must
      // have at least as many entries as physicalDeviceVarBindOIDs.
      for (int i=0;i<bVarBindOIDs.length;i++)
      {
         mSnmpTable.put(bVarBindOIDs[i],getPEValue(i,bSnmpValues));
      }

      String bEventType = "TPC_NEW_DEVICE_EVENT";
      bSnmpValues.put("eventType",bEventType);
      // The event type is stored in bTecValues before the slot loop, so a slot named eventType
      // receives it.
      bTecValues.put("eventType",bEventType);

      //populate tec values
      for (int i=0;i<peTecSlotNames.length;i++)
      {
         // A slot with no value in the node data is written as an empty string, because a
         // Hashtable rejects null values.
         String value = (String)bTecValues.get(peTecSlotNames[i]);
         if (value == null)
         {
            value = "";
         }
         
         mTecTable.put(peTecSlotNames[i],value);
      }
      //add in common tec attributes
      PopulatorHelper.addCommonTecAttributes(mTecTable, "HARMLESS");      
      
      String mMsgId = "ALR4005I";  // New Node
      // Replace parms
      String hldType = (String)bSnmpValues.get("HLDType");
      // Each of the three message parameters falls back to an empty string when the node data
      // lacks it.
      if (hldType == null)
      {
         hldType = "";
      }
      String hldLabel = (String)bSnmpValues.get("HLDLabel");
      if (hldLabel == null)
      {
         hldLabel = "";
      }
      String label = (String)bSnmpValues.get("label");
      if (label == null)
      {
         label = "";
      }
      Object[] mMsgParms = new Object[]{hldType,hldLabel,label}; 
            
      // Hosts affected by this node are converted to an int array and carried on the alert.
      int[] mAffectedResIDs =PopulatorHelper.getIntArrayFromListOfInteger(AffectedHostAnalyzer.getAffectedHostsForSVCNode(pID));
      
      mResult = new FabricAlert(mComputerId,mResourceId,
                                mResourceType,mAlertDef,
                                mEnterprise,mTrapType,
                                mSnmpTable,mTecClass,
                                mTecTable,mMsgId,
                                mMsgParms,mAffectedResIDs);
      mResult.setAdditionalInfo(pID,519);

      // The returned chain head replaces the built alert. The cast assumes the chain head is still
      // a FabricAlert.
      mResult = (FabricAlert)TPCEventDBAccessor.generateAlertChainByCloningFirstAlert((Alert)mResult, remainingAlertIDs);        
      
      
    }
    catch (AlertCreationException pE)
    {
      // AlertCreationException is rethrown unchanged, so the catch below wraps only other failures
      // and keeps the original message.
      throw pE;    
    }
    catch (Exception pE)
    {
      // Some other Exception occurred, so just quickly convert into a AlertCreationException and rethow
      mLTH.traceError("Exception during alert population for device: "+pID,pE);
      throw new AlertCreationException("Could not populate alert for device: "+pID);    
    }
    finally
    {
      mLTH.exit(mResult);
    }
    return mResult;
  }
  /**
   * Delegates with a null attribute map.
   */
  public Alert populateStateChange(String pID, int pNewState, int pOldState)
                                          throws AlertCreationException
  {
    return populateStateChange(pID,pNewState,pOldState,null);
  }
  public Alert populatePropertyChange(String pID, Hashtable pOldValues,
                                                  Hashtable pNewValues)
                                          throws AlertCreationException
  {
    // The trace entry and exit are kept even though no alert is built, so the call still shows in
    // traces.
    LogTraceHelper mLTH = LogTraceHelper.entry(this,"populatePropertyChange",new Object[]{pID,pOldValues,pNewValues});
    FabricAlert mResult=null;
    // no property change alerts are produced for SVC nodes
    mLTH.exit(mResult);
    return mResult;    
  }
  
  /**
   * Severity MINOR and trap type 116 apply whatever the new status is. Only the condition and the
   * message id depend on pNewStatus.
   */
  public Alert populateOperationalStatusChange(String pID, int pOldStatus, int pNewStatus) throws AlertCreationException
  {
    LogTraceHelper mLTH = LogTraceHelper.entry(this,"populateOperationalStatusChange",new Object[]{pID,new Integer(pOldStatus),new Integer(pNewStatus)});
    FabricAlert mResult=null;
    try
    {
      boolean isNas = TPCEventDBAccessor.isNasNode(pID);

      short bAlertCondition = -1;

      // The guard passes when either condition of the pair is defined, because the final condition
      // is not chosen until after the node data is loaded.
      if(isNas){
        short[] alertIds = new short[2];
        alertIds[0] = 287;
        alertIds[1] = 286;
        if(!TPCEventDBAccessor.isAnyAlertDefined(alertIds))
        {
          mLTH.traceInfo("No alert defined for deviceId="+pID+" with conditions="+287+","+286);
          return null;
        }
      }else{
        short[] alertIds = new short[2];
        alertIds[0] = 138;
        alertIds[1] = 137;
        if(!TPCEventDBAccessor.isAnyAlertDefined(alertIds))
        {
          mLTH.traceInfo("No alert defined for deviceId="+pID+" with conditions="+138+","+137);
          return null;
        }
      }

      int mComputerId = -1;
      int mResourceId = -1;
      short mResourceType = -1;
      if(isNas){
        mComputerId = Integer.parseInt(TPCEventDBAccessor.getComputerIDForNodeID(pID));
        mResourceId = Integer.parseInt(pID);
        mResourceType = 206;
      }else{
        mComputerId = TPCEventDBAccessor.getComputerId(1);
        mResourceId = Integer.parseInt(TPCEventDBAccessor.getSubsystemIDForSVCNodeID(pID));//using subsystem resource id
        mResourceType = 78;
      }

      AlertDefinition mAlertDef = new AlertDefinition();
      int[] mEnterprise = MIBConstants.BTAphysicalEntityEvent;
      int mTrapType = 116;
      Hashtable mSnmpTable = new Hashtable();//array of oid and value pairs
      String mTecClass = "PEOperationalStatusChangeEvent";
      Hashtable mTecTable = new Hashtable();//array of slotName and value paris

      Hashtable bSnmpValues = new Hashtable();
      Hashtable bTecValues = new Hashtable();

      if (!TPCEventDBAccessor.getSVCNodeData(pID,bSnmpValues,bTecValues))
      {
        throw new AlertCreationException("Failed to fill SNMP/TEC data for device: "+pID);
      }

      //populate snmp values
      int[][] bVarBindOIDs = MIBConstants.physicalDeviceVarBindOIDs;    
      for (int i=0;i<bVarBindOIDs.length;i++)
      {
         mSnmpTable.put(bVarBindOIDs[i],getPEValue(i,bSnmpValues));
      }

      String bEventType = "TPC_DEVICE_OPERATIONAL_CHANGE_EVENT";
      bSnmpValues.put("eventType",bEventType);
      bTecValues.put("eventType",bEventType);

      //populate tec values
      for (int i=0;i<peTecSlotNames.length;i++)
      {
         String value = (String)bTecValues.get(peTecSlotNames[i]);
         if (value == null)
         {
            value = "";
         }
         
         mTecTable.put(peTecSlotNames[i],value);
      }
      //add in common tec attributes
      PopulatorHelper.addCommonTecAttributes(mTecTable, "MINOR");              
      
      String mMsgId;
      // Status 0 counts as normal. For example, pNewStatus 2 on a non-NAS node gives ALR4008W and
      // condition 137, while 0 gives ALR4009I and 138.
      if (pNewStatus == 0)
      {
        mMsgId = "ALR4009I";   // Normal Node
      }
      else
      {
        mMsgId = "ALR4008W";   // Detected PROBLEM Node
      }
      if(isNas){
        bAlertCondition = (pNewStatus == 0 ? (short) 287 : (short) 286);
      }else{
        bAlertCondition = (pNewStatus == 0 ? (short) 138 : (short) 137);  
      }
      
      
      // Replace parms
      String hldType = (String)bSnmpValues.get("HLDType");
      if (hldType == null)
      {
         hldType = "";
      }
      String hldLabel = (String)bSnmpValues.get("HLDLabel");
      if (hldLabel == null)
      {
         hldLabel = "";
      }
      String label = (String)bSnmpValues.get("label");
      if (label == null)
      {
         label = "";
      }
      Object[] mMsgParms = new Object[]{hldType,hldLabel,label}; 
      TPCEventDBAccessor.getDisplayNameForStorageSystemID(TPCEventDBAccessor.getSubsystemIDForSVCNodeID(pID));
      TPCEventDBAccessor.getDisplayNameForSVCNodeID(pID);
      
      // Old and new status values are added to both tables after the common TEC attributes.
      PopulatorHelper.addOperationalStatusData(mSnmpTable,mTecTable,pOldStatus, pNewStatus);          

      mAlertDef.aldCondition = bAlertCondition;
      mAlertDef.aldProductID = 3;
      if(isNas){
        mAlertDef.aldDbmsType = 0;    
      }else{
        mAlertDef.aldDbmsType = 1;      
      }
      mAlertDef.aldType = 20;      
      ArrayList remainingAlertIDs= new ArrayList();
      // If the chosen condition has no alert id, null is returned even though the pair check above
      // passed.
      if(isNas){
        mAlertDef.aldAlertID = TPCEventDBAccessor.getAlertIDByConditionForSubsystems(bAlertCondition,String.valueOf(mComputerId),remainingAlertIDs);
        ArrayList AlertIDforNode = TPCEventDBAccessor.getAlertIDsByResourceIDOnly(mResourceType,mResourceId,bAlertCondition);
        remainingAlertIDs.addAll(AlertIDforNode);
      }else{
        mAlertDef.aldAlertID = TPCEventDBAccessor.getAlertIDByConditionForSubsystems(bAlertCondition,String.valueOf(mResourceId),remainingAlertIDs);
      }

      
      if(mAlertDef.aldAlertID<=0)
      {
        mLTH.traceInfo("No alertId found for deviceId="+pID+" with condition="+bAlertCondition);
        return null;
      }
      int[] mAffectedResIDs =PopulatorHelper.getIntArrayFromListOfInteger(AffectedHostAnalyzer.getAffectedHostsForSVCNode(pID));
      
      mResult = new FabricAlert(mComputerId,mResourceId,
                                mResourceType,mAlertDef,
                                mEnterprise,mTrapType,
                                mSnmpTable,mTecClass,
                                mTecTable,mMsgId,
                                mMsgParms,mAffectedResIDs);
      mResult.setAdditionalInfo(pID,519);

      mResult = (FabricAlert)TPCEventDBAccessor.generateAlertChainByCloningFirstAlert((Alert)mResult, remainingAlertIDs);        

    }
    catch (AlertCreationException pE)
    {
      throw pE;
    }
    catch (Exception pE)
    {
      // Some other Exception occurred, so just quickly convert into a AlertCreationException and rethow
      mLTH.traceError("Exception during alert population for device: "+pID,pE);
      throw new AlertCreationException("Could not populate alert for device: "+pID);    
    }
    finally
    {
      mLTH.exit(mResult);
    }
    return mResult;    
  }
  /**
   * A pNewState of 1 means online or detected. Any other value is treated as missing, with
   * CRITICAL severity, trap type 101 and message ALR4006W.
   */
  public Alert populateStateChange(String pID, int pNewState, int pOldState,
                                          HashMap pAttributeMap)
                                          throws AlertCreationException
  {
    LogTraceHelper mLTH = LogTraceHelper.entry(this,"populateStateChange",new Object[]{pID,new Integer(pNewState),new Integer(pOldState),pAttributeMap});
    FabricAlert mResult=null;
    try
    {
      boolean isNas = TPCEventDBAccessor.isNasNode(pID);

      short bAlertCondition = -1;
      if(isNas){
        bAlertCondition = (pNewState == 1) ? (short) 285 : (short) 284;
      }else{
        bAlertCondition = (pNewState == 1) ? (short) 136 : (short) 135;
      }
      // The condition checked here matches the new state: 285/136 when the node is online,
      // 284/135 otherwise.
      if(!TPCEventDBAccessor.isAlertDefined(bAlertCondition))
      {
        mLTH.traceInfo("No alert defined for deviceId="+pID+" with condition="+bAlertCondition);
        return null;
      }
      int mComputerId = -1;
      // The subsystem id is fetched before the NAS branch, so an empty or null result skips
      // population for NAS nodes as well.
      String mSVCNode = TPCEventDBAccessor.getSubsystemIDForSVCNodeID(pID);        

      if (mSVCNode== null || mSVCNode.length() == 0)
      {
         mLTH.traceInfo("Device "+pID+" is not a SVC node. Skipping alert population.");      
         return null;
      }

      int mResourceId = -1;
      short mResourceType = -1;
      // Only non-NAS nodes reuse the subsystem id fetched above as their resource id.
      if(isNas){
        mComputerId = Integer.parseInt(TPCEventDBAccessor.getComputerIDForNodeID(pID));
        mResourceId = Integer.parseInt(pID);
        mResourceType = 206;
      }else{
        mComputerId = TPCEventDBAccessor.getComputerId(1);
        mResourceId = Integer.parseInt(mSVCNode);
        mResourceType = 78;
      }
      AlertDefinition mAlertDef = new AlertDefinition();
      int[] mEnterprise = MIBConstants.BTAphysicalEntityEvent;
          
      Hashtable mSnmpTable = new Hashtable();//array of oid and value pairs
      String mTecClass = "PhysicalEntityEvent";
      Hashtable mTecTable = new Hashtable();//array of slotName and value paris
      Hashtable bSnmpValues = new Hashtable();
      Hashtable bTecValues = new Hashtable();
      if (!TPCEventDBAccessor.getSVCNodeData(pID,bSnmpValues,bTecValues))
      {
        throw new AlertCreationException("Failed to fill SNMP/TEC data for device: "+pID);
      }

      //populate snmp values
      int[][] bVarBindOIDs = MIBConstants.physicalDeviceVarBindOIDs;    
      for (int i=0;i<bVarBindOIDs.length;i++)
      {
         mSnmpTable.put(bVarBindOIDs[i],getPEValue(i,bSnmpValues));
      }
      // For example, pNewState 1 gives TPC_NORMAL_DEVICE_EVENT, HARMLESS, ALR4007I, trap 112 and
      // condition 136, or 285 for NAS. A pNewState of 0 gives the missing-device values and
      // condition 135 or 284.
      boolean isOnlineOrDetected = (pNewState == 1);
      String bEventType = isOnlineOrDetected ? "TPC_NORMAL_DEVICE_EVENT" : "TPC_MISSING_DEVICE_EVENT";
      bSnmpValues.put("eventType",bEventType);
      bTecValues.put("eventType",bEventType);
      //populate tec values
      for (int i=0;i<peTecSlotNames.length;i++)
      {
         String value = (String)bTecValues.get(peTecSlotNames[i]);
         if (value == null)
         {
            value = "";
         }
         
         mTecTable.put(peTecSlotNames[i],value);
      }
      String bSeverity  = "CRITICAL";
      if (isOnlineOrDetected) bSeverity="HARMLESS";
      //add in common tec attributes
      PopulatorHelper.addCommonTecAttributes(mTecTable, bSeverity);            
      String mMsgId = isOnlineOrDetected ? "ALR4007I"  // Normal Node Action
                                         : "ALR4006W"; // Missing Node Action
      int mTrapType = isOnlineOrDetected ? 112 :
                                           101;
                                           
      if(isNas){
        // This yields the same condition as the guard at the top of the method, because both tests
        // compare pNewState with 1.
        bAlertCondition = isOnlineOrDetected ? (short) 285 : (short) 284;
      }else{
        bAlertCondition = isOnlineOrDetected ? (short) 136 : (short) 135;  
      }
      // Replace parms
      String hldType = (String)bSnmpValues.get("HLDType");
      if (hldType == null)
      {
         hldType = "";
      }
      String hldLabel = (String)bSnmpValues.get("HLDLabel");
      if (hldLabel == null)
      {
         hldLabel = "";
      }
      String label = (String)bSnmpValues.get("label");
      if (label == null)
      {
         label = "";
      }
      Object[] mMsgParms = new Object[]{hldType,hldLabel,label}; 
                  
      mAlertDef.aldCondition = bAlertCondition;
      mAlertDef.aldProductID = 3;
      if(isNas){
        mAlertDef.aldDbmsType = 0;
      }else{
        mAlertDef.aldDbmsType = 1;
      }
      mAlertDef.aldType = 20;      

      ArrayList remainingAlertIDs= new ArrayList();
      if(isNas){
        mAlertDef.aldAlertID = TPCEventDBAccessor.getAlertIDByConditionForSubsystems(bAlertCondition,String.valueOf(mComputerId),remainingAlertIDs);
        ArrayList AlertIDforNode = TPCEventDBAccessor.getAlertIDsByResourceIDOnly(mResourceType,mResourceId,bAlertCondition);
        remainingAlertIDs.addAll(AlertIDforNode);
      }else{
        mAlertDef.aldAlertID = TPCEventDBAccessor.getAlertIDByConditionForSubsystems(bAlertCondition,String.valueOf(mResourceId),remainingAlertIDs);
      }

      // No alert is built when the alert id is zero or negative.
      if(mAlertDef.aldAlertID<=0)
      {
        mLTH.traceInfo("No alertId found for deviceId="+pID+" with condition="+bAlertCondition);
        return null;
      }

      int[] mAffectedResIDs =PopulatorHelper.getIntArrayFromListOfInteger(AffectedHostAnalyzer.getAffectedHostsForSVCNode(pID));
      
      mResult = new FabricAlert(mComputerId,mResourceId,
                                mResourceType,mAlertDef,
                                mEnterprise,mTrapType,
                                mSnmpTable,mTecClass,
                                mTecTable,mMsgId,
                                mMsgParms,mAffectedResIDs);
      mResult.setAdditionalInfo(pID,519);

      mResult = (FabricAlert)TPCEventDBAccessor.generateAlertChainByCloningFirstAlert((Alert)mResult, remainingAlertIDs);        
      
    }
    catch (AlertCreationException pE)
    {
      throw pE;
    }
    catch (Exception pE)
    {
      // Some other Exception occurred, so just quickly convert into a AlertCreationException and rethow
      mLTH.traceError("Exception during alert population for device: "+pID,pE);
      throw new AlertCreationException("Could not populate alert for device: "+pID);    
    }
    finally
    {
      // The exit trace runs on normal return, on early null return and when an exception
      // propagates.
      mLTH.exit(mResult);
    } 
    return mResult;
  }
  /*
    retrieve physical entity field using label from pValues hashtable
  */
  private String getPEValue(int pIndex,Hashtable pValues)
  {
    // pIndex comes from the varbind OID loop, so it must be a valid index into peVarNames.
    String peVarName = peVarNames[pIndex];
    // For these two names the name itself is returned as the value, and no lookup is made.
    if (peVarName.equals("description") || peVarName.equals("messageId"))
    {
      return peVarName;
    }
    // Any other name is read from the node data, and a missing entry yields an empty string.
    String mValue = (String)pValues.get(peVarName);
    if (mValue != null) return mValue;
    return "";    
  }

}
