package com.ibm.tpc.disk.collection;

import com.ibm.tpc.discovery.interfaces.DiscoveryException;
import com.ibm.tpc.discovery.parser.GenericProcessor;
import com.ibm.tpc.discovery.parser.PersistHandler;
import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.mapping.DBAttributeMapper;
import com.ibm.tpc.infrastructure.mapping.MapperResult;

import java.sql.SQLException;
import java.util.Hashtable;

/** Writes what the disk probes collect into the repository. */
public class DiskCIMProcessor extends GenericProcessor implements PersistHandler
{
    private final String scanID;
    private Integer mCLIID;
    private String instrumentationVersion;
    private String knownCluster;
    private String deviceModel;
    private int discoverRequest;

    /** A processor of the probe with this scanner id. */
    public DiskCIMProcessor(String scanID)
    {
        super("CIM");
        this.scanID = scanID;
    }

    public void setMCLIID(Integer mCLIID) { this.mCLIID = mCLIID; }

    /**
     * An id that was never set reads as 0.
     */
    public int getMCLIID() { return mCLIID == null ? 0 : mCLIID.intValue(); }

    /** The device type of the probed device: the agent version the mappers are chosen by. */
    public void setInstrumentationVersion(String instrumentationVersion) { this.instrumentationVersion = instrumentationVersion; }

    public void setKnownCluster(String knownCluster) { this.knownCluster = knownCluster; }

    public String getKnownCluster() { return knownCluster; }

    /** The device model of the output ("NAPI_SVC", "NAPI_DS8K"...): the device type the mappers are chosen by. */
    public void setDeviceModel(String deviceModel) { this.deviceModel = deviceModel; }

    public String getDeviceModel() { return deviceModel; }

    public boolean start(int discoverRequest)
    {
        this.discoverRequest = discoverRequest;
        // The request number is kept for the event name that persist builds.
        return super.start(discoverRequest);
    }

    public void shutdown(int discoverRequest)
    {
        // The request number is ignored; the whole processor shuts down.
        shutdown();
    }

    /** Stores one parsed object through the mapper of its class; objects no mapper takes are skipped. */
    public MapperResult persist(Hashtable<Object, Object> pPersistData) throws DiscoveryException
    {
        // The mapper is chosen by the object's class name, the device model and the
        // instrumentation version; the other criteria are left null.
        DBAttributeMapper mapper = mapperRouter.findMapper((String) pPersistData.get("ref_classname"), null, deviceModel, instrumentationVersion, null, null);
        // Objects that no mapper takes are skipped with a null result, not an error.
        if (mapper == null)
            return null;
        try
        {
            // The event name is discoverEventPrefix followed by the number stored by start, so
            // start must run before persist.
            return persist(connection, mapper, pPersistData, scanID, history, discoverEventPrefix + discoverRequest, newEntities, modifiedEntities);
        }
        catch (SQLException e)
        {
            // SQL failures reach the parser as a DiscoveryException that wraps the original.
            throw new DiscoveryException(e);
        }
    }

    /** How often an update that lost a deadlock or lock timeout is tried again. */
    private static final int DEADLOCK_RETRIES = 3;

    /**
     * Runs an update; when the database rolls it back as a deadlock or lock timeout (SQL state
     * 40001 or 57033), runs it again, up to DEADLOCK_RETRIES more times. Returns the rows changed.
     */
    public static int updateComplexQueryDeadlockRetry(DBConnection con, String sql, Hashtable params) throws SQLException
    {
        // attempt counts the failures so far. With DEADLOCK_RETRIES at 3, the update runs at most
        // 4 times, with no pause between runs.
        for (int attempt = 0; ; attempt++) {
            try {
                return ComplexQuery.sqlUpdate(con, sql, params);
            } catch (SQLException e) {
                String state = e.getSQLState();
                // Any other SQL state is thrown at once, and so is the failure of the last allowed
                // run.
                if (attempt >= DEADLOCK_RETRIES || !("40001".equals(state) || "57033".equals(state))) {
                    throw e;
                }
            }
        }
    }
}
