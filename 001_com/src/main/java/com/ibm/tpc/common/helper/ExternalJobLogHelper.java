package com.ibm.tpc.common.helper;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.control.data.JobInfo;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.epm.api.IExternalProcess;
import com.ibm.tpc.epm.impl.BasicExternalProcess;
import com.ibm.tpc.epm.impl.ExternalProcessMgr;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.sql.SQLException;

/**
 * Helper methods for copying the job logs of external processes and for
 * swapping the log file of a job.
 */
public class ExternalJobLogHelper {

    /*
     * Swap in new log file for existing job
     */
    private final static String SWAP_JOBLOG = "update T_RUN_JOBS  set LOG_FILE_NAME = ? "
        + "WHERE DEVICE_SERVER_RUN_ID = ? AND JOB_RUN_NUMBER = ?";

    private final static String GET_JOBLOG = "select LOG_FILE_NAME from  T_RUN_JOBS "
        + "WHERE DEVICE_SERVER_RUN_ID = ? AND JOB_RUN_NUMBER = ?";
    

    /**
     * Add external job log provided by the external process.
     * In case of errors, nothing is thrown; the error is traced and a message is logged.
     * @param pExtProcess the external process whose job log is copied
     * @param pJobLogFileName the file to add the streamed data to
     * @param pLTH common tracer
     */
    public static void updateLocalJobLog (IExternalProcess pExtProcess,
            String pJobLogFileName,
            LogTraceHelper pLTH){

        // All three streams are closed in the finally block, and each close failure is swallowed,
        // so no cleanup error replaces the original one.
        InputStream mEPJobLogIS = null;
        BufferedWriter mIntJobLog = null;
        BufferedReader mExtJobLog = null;
        final String XIV_EXE = "ep_xiv_napi";
        
        try{
            // A null stream means the external process produced no readable job log; this is
            // reported but not treated as an exception.
            mEPJobLogIS = ExternalProcessMgr.getInstance().openFileForByteRead(pExtProcess,
                    pExtProcess.getLogMessagesFilename());

            if(mEPJobLogIS == null){
                pLTH.traceWarning("No job log found from external job: "
                        + pExtProcess.getLogMessagesFilename());
                pLTH.logMsg("HWNEP0002E", new Object[]{pExtProcess.getLogMessagesFilename()});
            } else {
                // The cast assumes every IExternalProcess passed here is a BasicExternalProcess;
                // any other implementation fails with ClassCastException, which is not caught.
                String exe = ((BasicExternalProcess) pExtProcess).getLaunchBaseName();
                if (exe.equals(XIV_EXE)) {
                    //For XIV, read the log with the platform default charset.
                    mExtJobLog = new BufferedReader(new InputStreamReader(mEPJobLogIS));
                } else {
                    //Other external logs are read as UTF-8.
                    mExtJobLog = new BufferedReader(new InputStreamReader(mEPJobLogIS, Charset.forName("UTF-8")));
                }
                //the local job log file is appended to in UTF-8.
                mIntJobLog = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(pJobLogFileName, true),
                        Charset.forName("UTF-8")));
                String mLine = null;

                // mExtJobLog is always set in the branches above, so this check and the null test
                // on mIntJobLog below never take their other path.
                if(mExtJobLog != null){
                    while ((mLine = mExtJobLog.readLine()) != null) {
                        if (mIntJobLog == null){
                            pLTH.insertTextInJobLog(mLine);
                        }else{
                            // Each line is rewritten with a CRLF ending, whatever line separator
                            // the external log used.
                            mIntJobLog.write(mLine + "\r\n");
                        }
                    }
                    // Flushed before the finally block so buffered lines reach the file even if a
                    // later close fails silently.
                    mIntJobLog.flush();
                }
            }

        }catch(IOException pEx){
            // Any read or write failure stops the copy part way; lines already flushed stay
            // appended to the local log.
            pLTH.traceError("Error loading external job log "
                    + pExtProcess.getLogMessagesFilename(), pEx);
            pLTH.logMsg("HWNEP0002E", new Object[]{pExtProcess.getLogMessagesFilename()});
        }finally{
            if(mEPJobLogIS!=null){
                try{
                    mEPJobLogIS.close();
                }catch(IOException pIgnore){
                }
            }
            if(mIntJobLog!=null){
                try{
                    mIntJobLog.close();
                }catch(IOException pIgnore){
                }
            }
            if(mExtJobLog!=null){
                try{
                    mExtJobLog.close();
                }catch(IOException pIgnore){
                }
            }
        }
    }

    /**
     * Swap in new log file for this job.
     * @param pToken
     * @param pLogPath
     * @return String, old file name 
     * @throws TPCServerException 
     */
    public static String swapJobLog(Token pToken, String pLogPath) throws TPCServerException {

        LogTraceHelper mLTH = LogTraceHelper.entry(pToken, ExternalJobLogHelper.class.getName(), "swapJobLog", new Object[] { pToken, pLogPath });
        String mReturn = null;
        try {
            // Throws NullPointerException if the job is not in activeJobs, and
            // NumberFormatException if either id is not numeric; neither is wrapped in
            // TPCServerException.
            JobInfo bJobInfo = (JobInfo) ServiceUtils.activeJobs.get(pToken.getJobId());
            mReturn = swapJobLog(Integer.parseInt(bJobInfo.getDeviceServerRunNumber()), Integer.parseInt(bJobInfo.getJobId()), pLogPath, mLTH);
            return mReturn;

        } finally {
            // mReturn is still null here when an exception escaped, so the exit trace then shows
            // no old file name.
            mLTH.exit(mReturn);
        }
    }

    /**
     * Swap in new log file for Request.
     * @param pReq
     * @param pLogPath
     * @return the previous file name of the job log
     * @throws TPCServerException 
     */
    public static String swapJobLog(Request pReq, String pLogPath) throws TPCServerException {
        LogTraceHelper mLTH = LogTraceHelper.entry(pReq, ExternalJobLogHelper.class.getName(), "swapJobLog", new Object[] { pReq, pLogPath });
        String mReturn = null;
        try {
            mReturn = swapJobLog(Integer.parseInt(pReq.getDeviceServerRunNumber()), pReq.getId(), pLogPath, mLTH);
            return mReturn;
        } finally {
            mLTH.exit(mReturn);
        }
    }

    /**
     * Swap log file for job identified by run_number and request id.
     * @param pDeviceServerRunNumber
     * @param pRequestID
     * @param pLogPath
     * @param pLTH
     * @return the previous file name of the job log
     * @throws TPCServerException 
     */
    private static String swapJobLog(int pDeviceServerRunNumber, int pRequestID, String pLogPath, LogTraceHelper pLTH) throws TPCServerException {
        DBConnection mConn = null;
        DBPreparedStatement mStmt = null;
        String mReturn = null;
        // Tracks which statement was running so the error message names the SQL that failed.
        String lastSQL = GET_JOBLOG;
        try {            
            mConn = ServiceUtils.getConnection();
            if (mConn == null){
                throw DiskMessageHelper.getTPCServerException("HWN021800E", pLTH);
            }
            
            mStmt = mConn.prepareStatement(GET_JOBLOG);
            mStmt.setInt(1, pDeviceServerRunNumber);
            mStmt.setInt(2, pRequestID);

            DBResultSet mRS = mStmt.executeQuery();
            // Only the first matching row is used; extra rows for the same run and job are
            // ignored.
            if (mRS.next()) {
                mReturn = mRS.getString(1);
            }
            mRS.closeAll();
            // No row, or a null LOG_FILE_NAME, means there is nothing to swap, so no update is
            // made and null is returned.
            if (mReturn == null) {
                // Dropping the reference here means the finally block does not close this
                // statement.
                mStmt = null;
                return mReturn;
            }
            
            // The query statement is replaced without being closed; only the update statement is
            // closed in the finally block.
            mStmt = mConn.prepareStatement(SWAP_JOBLOG);
            lastSQL = SWAP_JOBLOG;
            mStmt.setString(1, pLogPath);
            mStmt.setInt(2, pDeviceServerRunNumber);
            mStmt.setInt(3, pRequestID);
            int mRC = mStmt.executeUpdate();
            // Any row count other than one is only traced; the old name is still returned as if
            // the swap had worked.
            if (mRC != 1){
                // not fatal; only traced
                pLTH.traceError("Error updating log path",null);
            }
        } catch (SQLException pEx) {
            pLTH.traceError("SQLException swapping job log " + pEx.getMessage(), pEx);
            // SQL errors are rethrown as TPCServerException, carrying the text of the failed
            // statement.
            throw DiskMessageHelper.getTPCServerException("PBCUA3028E", lastSQL, pEx.getMessage(), pEx, pLTH);
        } finally {
            try {
                if (mStmt != null) {
                    mStmt.close();
                }
            } catch (SQLException pEx) {
            }
            try {
                if (mConn != null){
                    mConn.close();
                }
            }catch(SQLException pEx){                
            }
        }
        return mReturn;
    }
    
}
