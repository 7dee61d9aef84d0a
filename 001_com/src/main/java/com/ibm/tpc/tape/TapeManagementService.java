package com.ibm.tpc.tape;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.common.identifier.ConversionUtil;
import com.ibm.tpc.common.identifier.TPCSubsystemId;
import com.ibm.tpc.discovery.DeviceProbeLock;
import com.ibm.tpc.gui.tape.common.model.TapeLibraryDBHelper;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.TapeLibrary;
import com.ibm.tpc.tape.api.ITapeManagementService;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

/**
 * Class name:  TapeManagementService
 * Description: This class represents the implementation of the ITapeManagementService 
 *              API. For detailed javadoc about the methods of this class, see the ITapeManagementService interface.
 *
 */
public class TapeManagementService implements ITapeManagementService {

    // Logging objects
    protected static String className = TapeManagementService.class.getName();
    /**
     * Per instance, unlike TapeCollectionService, so every new service sets up its own loggers.
     */
    protected ILogger msgLogger = null;
    protected ILogger traceLogger = null;
    
    public TapeManagementService() {
        msgLogger = LogManagerFactory.getMessageLogger("san.TapeManagerMsgLogger");
        traceLogger = LogManagerFactory.getTraceLogger("san.TapeManagerTraceLogger");
        msgLogger.setMessageFile("com.ibm.tpc.tape.api.resources.TapeManagerMsgs");
    }
    
    public TPCResult[] deleteTapeLibraries(String[] pTapeLibIDs) throws
			        TPCServerException,
			        InvalidParameterException,
			        MissingParameterException {
        String methodName = "deleteTapeLibraries";
        if (traceLogger.isLogging()) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, new Object[]{pTapeLibIDs});
		}
		TPCResult[] result = null;
		try {		
            //this method should fail if pTapeLibIDs is = null or is an array of length = 0
            if(pTapeLibIDs == null || pTapeLibIDs.length == 0){
                throw new MissingParameterException(1, new TPCMessage("HWNTM0002E", new String[]{"pTapeLibIDs"}));
            }
            
            int nrTapeLibs = pTapeLibIDs.length;
            
            //check for parameter validity
            for(int i=0; i<nrTapeLibs; i++){
                if(pTapeLibIDs[i] == null || pTapeLibIDs[i].trim().length() == 0){
                    // The second argument is the 1-based position of the offending ID.
                    throw new InvalidParameterException(1, i+1, new TPCMessage("HWNPM0010E", new String[]{quote(pTapeLibIDs[i])}));
                }
                
                //validate the format of the tape library ID
                ConversionUtil.convertStringToTPCSubsystemId(pTapeLibIDs[i].trim(), 1, i+1);                
            }
            
            result = new TPCResult[nrTapeLibs];            
            
            // Deletions are independent: a failure on one only sets its own result code and the
            // loop carries on.
            for(int i=0; i<nrTapeLibs; i++){
                result[i] = deleteTapeLibrary(pTapeLibIDs[i].trim());   /* remove any leading or ending blanks */
            }
            
            return result;
        }catch(com.ibm.tpc.common.api.MissingParameterException mpe){
		    if (traceLogger.isLogging()) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, mpe);
			}
		    throw mpe;
        }catch(InvalidParameterException ipe){
		    if (traceLogger.isLogging()) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, ipe);
			}
		    throw ipe;
        }catch(Throwable th){
            if (traceLogger.isLogging()) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, th);
			}
            throw new TPCServerException(new TPCMessage("HWNTM1503E", new String[]{th.toString()}));
        }finally{
            if (traceLogger.isLogging()) {
				traceLogger.exit(IRecordType.TYPE_ENTRY, className, methodName, result);
			}
        }
    }
    
    /**
     * Deletes one tape library that is stored in the database.
     */
    private TPCResult deleteTapeLibrary(String namePlusNameFormat) {
        String methodName = "deleteTapeLibrary";
        if (traceLogger.isLogging()) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, new Object[]{namePlusNameFormat});
		}
        TPCResult result = new TPCResult();
        DBConnection dbConn = null;
        int tapeLibraryID = -1;
        try{ 
        	
        	//check and see if a lock is set on this resource, if it is return an error and exit
        	if (DeviceProbeLock.getInstance().isLocked((short) 134, 
        												namePlusNameFormat, traceLogger)){
        		result.setRc(10001);
                result.setTPCMessage("HWNTM2209E", new String[]{quote(namePlusNameFormat)});
                return result;
        	}
        	
			TPCSubsystemId tpcSubsystemId = (TPCSubsystemId) ConversionUtil.convertStringToTPCSubsystemId(namePlusNameFormat, 1, 1);
			String name = tpcSubsystemId.getInternalName();
			short nameFormat = tpcSubsystemId.getNameFormat();
			// Cleared early, like tapeLibrary below, so the object can be collected during the
			// slower delete.
			tpcSubsystemId = null; //no longer needed
			
			dbConn = ServiceUtils.getConnection();
			if (dbConn == null) {
				result.setRc(1);
				result.setTPCMessage("HWN021800E", new String[] {});
				return result;
			}
            
            //check and see if the passed in tape library was found
            TapeLibrary tapeLibrary = new TapeLibrary();
    		tapeLibrary.setName(name);
    		tapeLibrary.setNameFormat(nameFormat);
    		if (tapeLibrary.retrieve(dbConn)==false) {
    			result.setRc(10002);
                result.setTPCMessage("HWNTM2210E", new String[]{quote(namePlusNameFormat)});
                return result;
    		}
    		tapeLibraryID = tapeLibrary.getTapeLibraryId();
    		tapeLibrary = null; //mark for GC 
    		
    		//close out the local one and have the DBHelper open one as needed
    		try {
    		    // The connection is closed before the helper runs, which opens its own; setting it
    		    // to null stops the finally block from closing it twice.
    		    dbConn.close();
    		    dbConn = null;
    		} catch(Exception mce){}   		
	
			//if we have a valid tape library, now we delete it
    		int rc = new TapeLibraryDBHelper().deleteLibraryByID(tapeLibraryID);
			
			//set a message indicating the result of the operation
            switch(rc){
                case 0:
                    result.setRc(0);
                    result.setTPCMessage("HWNTM2208I", new String[]{quote(namePlusNameFormat)});
					break;

                case 1:
                    result.setRc(10002);
                    result.setTPCMessage("HWNTM2210E", new String[]{quote(namePlusNameFormat)});
					break;
                    
                case 2:
                    result.setRc(1);
                    result.setTPCMessage("HWN021800E", new String[] {});
					break;
                    
                default:
                    result.setRc(1);
                    result.setTPCMessage("HWNTM2211E", new String[]{quote(namePlusNameFormat)});
					break;
            }
        
        }catch(Exception ex){
            result.setRc(1);
            result.setTPCMessage("HWNTM1503E", new String[]{ex.toString()});
            // The finally block still runs here, closing any open connection and logging the exit.
            return result;
        }finally{
        	if(dbConn != null){
                try {
		            dbConn.close();
            	}catch(Exception e){}
            }
            
            if (traceLogger.isLogging()) {
				traceLogger.exit(IRecordType.TYPE_ENTRY, className, methodName, result);
			}
        }        
        
        return result;
    }
     
    /**
     * This method adds quotes around names that contain spaces or tabs.
     * If the names are already quoted, this method does nothing.
     * 
     * If no quotes are needed or if quotes were already specified 
     * by the caller of the CLI, the name or its quoted version are returned.
     * 
     * @param pStr the name to quote
     * @return the quoted name, or the name unchanged
     */
    private String quote(String pStr){
        // Quotes are added only when neither end already has one; a name with a quote at just one
        // end is returned unchanged.
        if((pStr != null) && (pStr.indexOf(' ') >= 0 || pStr.indexOf('\t') >= 0) && (!pStr.startsWith("\"") && !pStr.endsWith("\""))){
            return "\"" + pStr + "\"";
        }else{
            return pStr;
        }
    }
    
}
