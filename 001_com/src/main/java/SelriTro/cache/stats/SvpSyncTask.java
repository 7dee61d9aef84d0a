package SelriTro.cache.stats;

import SelriTro.agent.svp.Agent;
import SelriTro.agent.svp.JobStore;
import SelriTro.agent.svp.DeferredTask;
import SelriTro.cache.model.ScanContext;
import SelriTro.k.f.model.ServerRef;
import SelriTro.netware.NativeLoader;
import SelriTro.messages.Messages;
import SelriTro.process.DbContext;
import SelriTro.process.ProcessBase;
import SelriTro.request.PooledEnvelope;
import SelriTro.request.Request;
import SelriTro.request.RequestTypes;
import SelriTro.server.context.ServerContext;

/**
 * Fetches the scan definition from the server, runs the scan locally and
 * sends the results back.
 */
public class SvpSyncTask
extends ProcessBase
implements DeferredTask {

    private int           serviceId;
    private int           resultCode;
    private DbContext    context;
    private Request   request;

    static {
        // The native library must load before any instance exists.
        NativeLoader.loadNativeLibrary();
    }

    /**
     * @param context   run context (DbContext)
     * @param args      command-line overrides
     */
    public SvpSyncTask(DbContext context, String[] args) {
        super(args);
        this.context   = context;
        this.serviceId = context.record.invalidFlag;
    }

    /**
     * Validate the service ID, request the scan definition, run the scan,
     * send the results and return a service exit code.
     */
    public int runSync() {
        // A negative service ID ends the run with exit code 8 before anything is sent.
        if (serviceId < 0) {
            Messages.log("STA0018E");
            Messages.log("STA0028I");
            return 8;
        }

        request = Agent.createRequest();
        // Type 4, subtype 1 asks for the scan definition; processResponse sends subtype 2 with the
        // results.
        request.typeCode = 4;
        request.subType  = 1;
        request.serviceName  =
            RequestTypes.serviceNames[request.typeCode];
        request.machineName      = Agent.machineName;
        request.userName            = null;

        // Payload: ServerRef{target=localTarget, count=serviceId}
        ServerRef env = new ServerRef();
        env.target  = ServerContext.local;
        env.count = serviceId;
        request.requestData           = env;
        request.flags   = 0;

        PooledEnvelope reply = Agent.connection.send(request, (byte) 1);

        // A missing reply or a reply type above 4 counts as failure.
        if (reply == null
                || reply.type > 4) {
            Messages.log("STA0019E");
            Messages.log("STA0028I");
            return 8;
        }

        if (!(reply.payload instanceof ScanContext)) {
            Messages.log("STA0020E");
            Messages.log("STA0028I");
            return 8;
        }

        ScanContext scanStatus = (ScanContext)reply.payload;
        scanStatus.prepare();

        // Run the local scans
        resultCode = FileScanner.runScan(scanStatus);

        // Codes up to 4 still send results; higher codes are capped at 8, and only codes 5 to 8
        // unregister the scan.
        if (resultCode > 4) {
            // Scan failed: results are not sent
            Messages.log("STA0028I");
            if (resultCode > 8) resultCode = 8;
            else FileScanner.unregisterAll(scanStatus);
            return resultCode;
        }

        // The job is stored before sending so that handleResult can resend it later.
        scanStatus.finish();
        context.status = resultCode;
        JobStore store =
            new JobStore(context, scanStatus);
        store.save();

        resultCode = processResponse(scanStatus, store);

        FileScanner.unregisterAll(scanStatus);

        return resultCode;
    }

    /** Send the results held by the given job store. */
    public int runTask(JobStore store) {
        resultCode = store.job.status;
        ScanContext state = (ScanContext)store.state;

        state.lock();
        // A register result of 0 means this call registered the state, so only then does it
        // unregister afterwards.
        boolean detached = FileScanner.checkPatterns(state) == 0;
        state.unlock();

        resultCode   = processResponse(state, store);
        if (detached)
            FileScanner.unregisterAll(state);

        return resultCode;
    }

    /**
     * Send the scan data to the server and return the exit code.
     */
    private int processResponse(ScanContext scanStatus, JobStore store) {
        Messages.log("STA0161I");

        request = new Request();
        request.typeCode = 4;
        request.serviceName  =
            RequestTypes.serviceNames[request.typeCode];
        request.machineName      = Agent.machineName;
        request.subType  = 2;
        request.requestData           = scanStatus;
        // Ors in flag 2 and keeps any bits already set.
        request.flags  |= Request.TWO_PHASE;

        PooledEnvelope reply = Agent.connection.send(request, (byte) 2);

        // The lock is held while the reply is handled and released before returning.
        scanStatus.lock();
        if (reply == null
                || reply.type > 4) {
            Messages.log("STA0022E");
            Messages.log("STA0028I");
            // These failures keep the stored job for a retry and return -4096; other failures
            // delete it and return 8.
            if (reply == null
                    || reply.type == 8
                    || reply.type == 24) {
                Messages.log("STA0160I");
                scanStatus.unlock();
                return -4096;
            }
            // Remove the job even on error
            store.delete();
            scanStatus.unlock();
            return 8;
        }

        Messages.log("STA0162I");
        // The exit code is the larger of the scan code and the reply type.
        if (reply.type > resultCode)
            resultCode = reply.type;

        if (resultCode == 0)
            Messages.log("STA0029I");
        else
            Messages.log("STA0257I");

        store.delete();
        scanStatus.unlock();
        return resultCode;

    }
}
