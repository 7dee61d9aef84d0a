package com.ibm.tpc.vmmgr.collection;

import com.ibm.tpc.discovery.interfaces.DiscoveryException;
import com.ibm.tpc.discovery.parser.GenericProcessor;
import com.ibm.tpc.infrastructure.mapping.DBAttributeMapper;
import com.ibm.tpc.infrastructure.mapping.MapperResult;
import com.ibm.tpc.vmmgr.scanner.ObjectPropertyContainer;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Writes the objects a VM manager scan collects into the repository through the mapper of their
 * type; the DB keys of each persisted object are kept in the DB references under
 * {@link #getDBReferenceKey}, so later objects can be linked to it.
 */
public class VMMgrProcessor extends GenericProcessor
{
    private final String cScanId;
    /**
     * A Hashtable takes no null values, so only non-null key references are recorded; setting null
     * stops the recording.
     */
    private Map cDBReferences = new Hashtable();

    public VMMgrProcessor(String pScannerId)
    {
        super("VMM");
        cScanId = pScannerId;
    }

    /** The key the DB references of the container are kept under. */
    public static String getDBReferenceKey(ObjectPropertyContainer pContainer)
    {
        // Type T and value v-12 give "T:v-12".
        return pContainer.getObjType() + ":" + pContainer.getObjValue();
    }

    public void setDBReferences(Map pDBReferences)
    {
        cDBReferences = pDBReferences;
    }

    /**
     * Persists the container with the mapper registered for its type and the datasource's vendor,
     * product and version, with the link values (PARAM_HYPERVISOR_ID...) added, and commits; a type no mapper takes is skipped (null).
     */
    public MapperResult persist(ObjectPropertyContainer pContainer, Map pLinks, String pVendor, String pProduct, String pVersion,
                                int pDiscoverRequest) throws DiscoveryException
    {
        DBAttributeMapper mMapper = mapperRouter.findMapper(pContainer.getObjType(), pVendor, pProduct, pVersion, null, null);
        // No mapper for the type, vendor, product and version: nothing is written or committed.
        if (mMapper == null)
            return null;
        // Link values go in first, so a container property of the same name overrides them; null
        // keys and values are left out because a Hashtable refuses them.
        Hashtable mValues = new Hashtable(pLinks);
        for (Iterator it = pContainer.getAllProperties().entrySet().iterator(); it.hasNext();)
        {
            Map.Entry bEntry = (Map.Entry) it.next();
            if (bEntry.getKey() != null && bEntry.getValue() != null)
                mValues.put(bEntry.getKey(), bEntry.getValue());
        }
        try
        {
            MapperResult mResult = persist(connection, mMapper, mValues, cScanId, history, discoverEventPrefix + pDiscoverRequest,
                    newEntities, modifiedEntities);
            // Commits each object on its own, so objects persisted before a later failure stay
            // written.
            connection.commit();
            history.clear();
            // References are recorded only after a successful commit.
            if (mResult != null && mResult.getKeyReferences() != null && cDBReferences != null)
                cDBReferences.put(getDBReferenceKey(pContainer), mResult.getKeyReferences());
            return mResult;
        }
        catch (SQLException e)
        {
            // Failures of the persist and of the commit both surface as DiscoveryException.
            throw new DiscoveryException(e);
        }
    }
}
