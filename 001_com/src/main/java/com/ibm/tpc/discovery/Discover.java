package com.ibm.tpc.discovery;

import com.ibm.tpc.Router;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.fabric.FabricAgentsProbeProcess;
import com.ibm.tpc.fabric.FabricProbeProcess;
import com.ibm.tpc.fabric.MissingFabricAgentProcess;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.interfaces.IDiscover;
import com.syrerio.sanmgmt.middleware.data.Status;
import com.syrerio.sanmgmt.middleware.data.TPCLUMInfoChecker;
import com.syrerio.sanmgmt.middleware.data.TPCRoleChecker;
import com.syrerio.sanmgmt.middleware.interfaces.IService;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;

/**
 * The discovery service ("DiscoverService"): runs a process of the Router by name as a job (the
 * job id is the run number of its request, kept in ServiceUtils.activeJobs until the process is
 * done, then in jobResults). Also the names of the fabric discovery processes and the lock of
 * scan id updates.
 */
public class Discover implements IDiscover, IService
{
    /**
     * Process names passed to Router.getRouter().perform() by callers; startup() registers a
     * process under each.
     */
    public static final String probeFabric = "probeFabric";
    public static final String probeFabricAgents = "probeFabricAgents";
    public static final String ProcessMissingInbandAgent = "ProcessMissingInbandAgent";
    public static final String ProcessMissingSNMPAgent = "ProcessMissingSNMPAgent";

    /** Held while a scanner's scan id entries are checked and cleared. */
    public static final Object scanIdUpdateLock = new Object();

    /** The computer id of the agent host at this address; null when no agent runs there. */
    public static Integer getComputerIDforSRA(String ipAddress) throws SQLException
    {
        DBConnection con = ServiceUtils.getConnection();
        try
        {
            PreparedStatement ps = con.getConnection().prepareStatement(
                    "SELECT H.COMPUTER_ID FROM T_RES_HOST H, T_RES_AGENT A WHERE H.COMPUTER_ID = A.COMPUTER_ID AND H.IP_ADDRESS = ?");
            ps.setString(1, ipAddress);
            ResultSet rs = ps.executeQuery();
            // Only the first matching row counts when several agents report the same address.
            Integer id = rs.next() ? Integer.valueOf(rs.getInt(1)) : null;
            ps.close();
            return id;
        }
        finally
        {
            // The connection goes back even when the query throws.
            con.close();
        }
    }

    private final Status status = new Status(5, 6);

    public String discover(String pProcessName, Hashtable<?, ?> pParameters) throws TPCServerException
    {
        // ids[0] is the job id handed back to the caller; ids[1] names the Router request whose
        // sub jobs and return code end the job. The parameters are copied into a new Hashtable
        // before they are passed on.
        final String[] ids = Router.getRouter().perform(pProcessName, new Hashtable(pParameters), null);
        // A null id pair fails the call, naming the process; no job is registered then.
        if (ids == null)
            throw new TPCServerException(new TPCMessage("HWN021503E", new String[] { pProcessName }));
        final TPCAsyncResult result = new TPCAsyncResult(-1, Long.parseLong(ids[0]));
        // -1 stands for not done yet; the watcher later sets SUCCESS or FAILED.
        result.setStatus(-1);
        // Registered before the watcher starts, so a status query right after return finds the
        // job.
        ServiceUtils.activeJobs.put(ids[0], result);
        Thread watcher = new Thread("DiscoverService job " + ids[0])
        {
            public void run()
            {
                // First the process itself, then the sub jobs it queued.
                Router.getRouter().waitTilComplete(ids);
                try {
                    // the sub jobs its process queued (post processes) end the job; a failing one gives its return code
                    JobEngine.getInstance().waitForJobs(ids[1]);
                } catch (InterruptedException e) {
                    // The interrupt flag is kept, and the job is still recorded as ended below.
                    Thread.currentThread().interrupt();
                }
                // The process's own result is stored under "jobId:requestId"; when none is there,
                // only the return code and status are set.
                TPCResult done = (TPCResult) ServiceUtils.jobResults.get(ids[0] + ':' + ids[1]);
                if (done != null)
                {
                    result.setTPCMessage(done.getTPCMessage());
                    result.setReturnException(done.getReturnException());
                    result.setResults(done.getResults());
                }
                // Return code 0 means SUCCESS; any other value means FAILED.
                result.setRc(Router.getRouter().getRequest(ids[1]).getReturnCode());
                result.setStatus(result.getRc() == 0 ? Request.SUCCESS : Request.FAILED);
                // Put in jobResults before leaving activeJobs, so the job is in one of the two at
                // every moment.
                ServiceUtils.jobResults.put(ids[0], result);
                ServiceUtils.activeJobs.remove(ids[0]);
            }
        };
        // Daemon, so a watcher still waiting does not keep the JVM running.
        watcher.setDaemon(true);
        watcher.start();
        // Returns at once; the process runs on while the watcher waits.
        return ids[0];
    }

    public TPCAsyncResult getJobStatus(String pJobId) throws TPCServerException
    {
        return ServiceUtils.getJobStatus(pJobId);
    }

    public String getName() { return "DiscoverService"; }
    public String getLocalizedName(Locale locale) { return getName(); }
    public String getDescription() { return "Runs discovery and data collection processes as jobs"; }
    public String getLocalizedDescription(Locale locale) { return getDescription(); }
    public String getVersion() { return "1.0"; }
    public String getStats() { return status.toString(); }
    public Status getStatus() { return status; }
    /** Registers the fabric processes named above with the Router. */
    public boolean startup()
    {
        Router.getRouter().addProcess(probeFabric, new FabricProbeProcess(probeFabric));
        Router.getRouter().addProcess(probeFabricAgents, new FabricAgentsProbeProcess(probeFabricAgents));
        Router.getRouter().addProcess(ProcessMissingInbandAgent, new MissingFabricAgentProcess(ProcessMissingInbandAgent, true));
        Router.getRouter().addProcess(ProcessMissingSNMPAgent, new MissingFabricAgentProcess(ProcessMissingSNMPAgent, false));
        status.setRunStatus(8);
        return true;
    }
    public boolean shutdown() { status.setRunStatus(10); return true; }
    public boolean saveState() { return true; }
    public boolean restore() { return true; }
    public boolean remove() { return true; }
    /** A remote caller runs a process with the role and licence the disk manager's probes and discoveries need. */
    public Hashtable[] getRoleAndLicenseMaps()
    {
        // Both maps are keyed by the method name "discover".
        Hashtable roles = new Hashtable(), licences = new Hashtable();
        roles.put("discover", Integer.valueOf(TPCRoleChecker.DISK_VIEWER));
        licences.put("discover", Integer.valueOf(TPCLUMInfoChecker.TPCDEVICEBM));
        return new Hashtable[] { roles, licences };
    }
}
