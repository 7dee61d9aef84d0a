/*
 * Resolves the '+'-joined external keys into repository rows and CIM object paths, over a
 * DBConnection the caller passes in and that is never closed here. Each key lookup first splits
 * the key through ExternalKeyConverter.split, so a malformed key fails with IDParseException
 * before any query runs. It then reads the first matching row through a cursor or a retrieve by
 * ID. A missing row gives EntityNotFoundException carrying the key, and every SQLException is
 * turned by dbError into an unchecked TPCServerException with message HWN021503E. The
 * getCIMObjectPath overloads only build single-key paths from rows already read, with no
 * repository access.
 */
package com.ibm.tpc.disk.common.util;

import com.ibm.tpc.disk.common.util.exceptions.EntityNotFoundException;
import com.ibm.tpc.disk.common.util.exceptions.IDParseException;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.CapabilityData;
import com.ibm.tpc.infrastructure.database.objects.CimkeyVolume;
import com.ibm.tpc.infrastructure.database.objects.StorageExtent;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.infrastructure.database.objects.StorageVolume;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.cim.CIMDataType;
import javax.cim.CIMObjectPath;
import javax.cim.CIMProperty;

/** Finds the repository rows that the external keys of ExternalKeyConverter name. */
public class ExternalKeyManager
{
    /** The subsystem row of a subsystem key ("name+nameFormat"). */
    public static StorageSubsystem getStorageSubsystem(String subsystemKey, DBConnection con)
            throws IDParseException, EntityNotFoundException
    {
        try {
            // The split unescapes the parts and requires exactly two with a numeric last part;
            // e.g. "A\+B+1" gives NAME "A+B" and NAME_FORMAT "1", while "A+B+1" has three parts
            // and fails with IDParseException, which this try does not catch.
            String[] parts = ExternalKeyConverter.split(subsystemKey, 2);
            Hashtable where = new Hashtable();
            where.put(StorageSubsystem.getColumnInfo("NAME"), parts[0]);
            where.put(StorageSubsystem.getColumnInfo("NAME_FORMAT"), parts[1]);
            StorageSubsystem.StorageSubsystemCursor cursor = StorageSubsystem.getCursor(con, where, null);
            try {
                // Only the first row the cursor yields is returned, with no check for further
                // matches.
                if (cursor.next()) {
                    return cursor.getObject();
                }
            } finally {
                // The finally closes the cursor on the return path as well as on the not-found and
                // error paths.
                cursor.close();
            }
            // Reached only when the cursor had no row; the key itself is passed along as the ID of
            // the missing entity.
            throw new EntityNotFoundException("No storage subsystem " + subsystemKey, subsystemKey);
        } catch (SQLException e) {
            // Only SQLException is wrapped here; IDParseException and EntityNotFoundException pass
            // through this catch untouched.
            throw dbError(e);
        }
    }

    /** The pool row of a pool key ("instanceId+subsystemName+subsystemNameFormat") in the subsystem. */
    public static StoragePool getStoragePool(String poolKey, int subsystemId, DBConnection con)
            throws IDParseException, EntityNotFoundException
    {
        try {
            // Only the instance id from the key selects the row; the subsystem parts are checked
            // for form by the split, but the subsystem comes from subsystemId, so a key naming
            // another subsystem is still looked up in this one.
            String[] parts = ExternalKeyConverter.split(poolKey, 3);
            Hashtable where = new Hashtable();
            where.put(StoragePool.getColumnInfo("INSTANCE_ID"), parts[0]);
            where.put(StoragePool.getColumnInfo("SUBSYSTEM_ID"), Integer.toString(subsystemId));
            StoragePool.StoragePoolCursor cursor = StoragePool.getCursor(con, where, null);
            try {
                if (cursor.next()) {
                    return cursor.getObject();
                }
            } finally {
                cursor.close();
            }
            throw new EntityNotFoundException("No storage pool " + poolKey, poolKey);
        } catch (SQLException e) {
            throw dbError(e);
        }
    }

    /** The volume row of a volume key ("name+nameFormat+subsystemName+subsystemNameFormat") in the subsystem. */
    public static StorageVolume getStorageVolume(String volumeKey, int subsystemId, DBConnection con)
            throws IDParseException, EntityNotFoundException
    {
        try {
            // Name and name format come from the key and the subsystem from subsystemId; the key's
            // two subsystem parts are only validated by the split.
            String[] parts = ExternalKeyConverter.split(volumeKey, 4);
            Hashtable where = new Hashtable();
            where.put(StorageVolume.getColumnInfo("NAME"), parts[0]);
            where.put(StorageVolume.getColumnInfo("NAME_FORMAT"), parts[1]);
            where.put(StorageVolume.getColumnInfo("SUBSYSTEM_ID"), Integer.toString(subsystemId));
            StorageVolume.StorageVolumeCursor cursor = StorageVolume.getCursor(con, where, null);
            try {
                if (cursor.next()) {
                    return cursor.getObject();
                }
            } finally {
                cursor.close();
            }
            throw new EntityNotFoundException("No storage volume " + volumeKey, volumeKey);
        } catch (SQLException e) {
            throw dbError(e);
        }
    }

    /** The extent row of an extent key ("name+subsystemName+subsystemNameFormat") in the subsystem. */
    public static StorageExtent getStorageExtent(String extentKey, int subsystemId, DBConnection con)
            throws IDParseException, EntityNotFoundException
    {
        try {
            // Extent keys need three parts with a numeric last part; only the first, the extent
            // name, is matched, together with subsystemId.
            String[] parts = ExternalKeyConverter.split(extentKey, 3);
            Hashtable where = new Hashtable();
            where.put(StorageExtent.getColumnInfo("NAME"), parts[0]);
            where.put(StorageExtent.getColumnInfo("SUBSYSTEM_ID"), Integer.toString(subsystemId));
            StorageExtent.StorageExtentCursor cursor = StorageExtent.getCursor(con, where, null);
            try {
                if (cursor.next()) {
                    return cursor.getObject();
                }
            } finally {
                cursor.close();
            }
            throw new EntityNotFoundException("No storage extent " + extentKey, extentKey);
        } catch (SQLException e) {
            throw dbError(e);
        }
    }

    /** The capability data row with that ID (the one a napi2device row names). */
    public static CapabilityData getCapabilityData(int capabilityDataId, DBConnection con) throws EntityNotFoundException
    {
        try {
            CapabilityData capab = new CapabilityData();
            capab.setCapabilityDataId(capabilityDataId);
            // retrieve fills the row by its ID and returns false when none exists, which becomes
            // EntityNotFoundException with the ID as text.
            if (!capab.retrieve(con)) {
                throw new EntityNotFoundException("No capability data " + capabilityDataId, String.valueOf(capabilityDataId));
            }
            return capab;
        } catch (SQLException e) {
            throw dbError(e);
        }
    }

    /** The CIM key row of the volume in the namespace. */
    public static CimkeyVolume getStorageVolumeCIM(int svid, int namespaceId, DBConnection con) throws EntityNotFoundException
    {
        try {
            CimkeyVolume key = new CimkeyVolume();
            key.setVolumeId(svid);
            // A row in another namespace counts as not found, the same as a missing row; the
            // short-circuit skips the namespace test when retrieve found nothing.
            if (!key.retrieve(con) || key.getCimNamespaceId() != namespaceId) {
                throw new EntityNotFoundException("No CIM key of volume " + svid + " in namespace " + namespaceId, String.valueOf(svid));
            }
            return key;
        } catch (SQLException e) {
            throw dbError(e);
        }
    }

    /** The CIM path of the subsystem (its computer system, named by the subsystem name) in the namespace with that ID. */
    public static CIMObjectPath getStorageSubsystemCIM(int subsystemId, int namespaceId, DBConnection con) throws EntityNotFoundException
    {
        try {
            StorageSubsystem ss = new StorageSubsystem();
            ss.setSubsystemId(subsystemId);
            if (!ss.retrieve(con)) {
                throw new EntityNotFoundException("No storage subsystem " + subsystemId, String.valueOf(subsystemId));
            }
            String namespace = null;
            // When no namespace row has that ID, namespace stays null and the path is still built,
            // without a namespace.
            PreparedStatement ps = con.getConnection().prepareStatement("SELECT NAMESPACE FROM T_RES_CIMOM2NAMESPACE WHERE CIM_NAMESPACE_ID = ?");
            try {
                ps.setInt(1, namespaceId);
                ResultSet rs = ps.executeQuery();
                if (rs.next()) {
                    namespace = rs.getString(1);
                }
            } finally {
                // Closing the statement also closes its result set, as JDBC requires.
                ps.close();
            }
            // The computer system path is keyed by Name, using the name of the subsystem row read
            // above.
            return path("CIM_ComputerSystem", namespace, "Name", ss.getName());
        } catch (SQLException e) {
            throw dbError(e);
        }
    }

    /** The CIM path of the pool (its class, InstanceID) in the namespace. */
    public static CIMObjectPath getCIMObjectPath(StoragePool pool, String namespace)
    {
        // A pool without a stored class name gets the generic CIM_StoragePool class.
        return path(pool.getClassName() != null ? pool.getClassName() : "CIM_StoragePool", namespace, "InstanceID", pool.getInstanceId());
    }

    /** The CIM path of the extent (DeviceID) in the namespace. */
    public static CIMObjectPath getCIMObjectPath(StorageExtent extent, String namespace)
    {
        return path("CIM_StorageExtent", namespace, "DeviceID", extent.getDeviceId());
    }

    /** The CIM path of the volume of the CIM key row (DeviceID) in the namespace. */
    public static CIMObjectPath getCIMObjectPath(CimkeyVolume volume, String namespace)
    {
        return path("CIM_StorageVolume", namespace, "DeviceID", volume.getDeviceId());
    }

    /**
     * Succeeds when the replication manager's data (RESOURCES_DISK) holds the disk array of the
     * subsystem key ("name+nameFormat"), also when the subsystem itself is gone.
     */
    public static void resourceDiskArrayExists(String subsystemKey, DBConnection con)
            throws IDParseException, EntityNotFoundException
    {
        // The split runs outside the try, so a malformed key fails with IDParseException before
        // any statement is prepared.
        String[] parts = ExternalKeyConverter.split(subsystemKey, 2);
        try {
            PreparedStatement ps = con.getConnection().prepareStatement(
                    "SELECT 1 FROM RESOURCES_DISK WHERE NAME = ? AND NAME_FORMAT = ?");
            try {
                ps.setString(1, parts[0]);
                ps.setString(2, parts[1]);
                // Any row is enough; the selected constant is never read. The name format is bound
                // as text, exactly as parsed from the key.
                if (ps.executeQuery().next()) {
                    return;
                }
            } finally {
                ps.close();
            }
        } catch (SQLException e) {
            throw dbError(e);
        }
        // Reached only when the query returned no row, after the statement was closed.
        throw new EntityNotFoundException("No disk array " + subsystemKey, subsystemKey);
    }

    /** A failing repository read, as the disk manager reports it. */
    private static RuntimeException dbError(SQLException e)
    {
        // The SQL message becomes the only insert; e, as the last argument, becomes the cause
        // rather than an insert. With no LogTraceHelper nothing is traced here.
        return DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, null);
    }

    private static CIMObjectPath path(String className, String namespace, String keyName, String keyValue)
    {
        // No host is set, and the single key is typed as a CIM string; a null keyValue is passed
        // on as it is.
        return new CIMObjectPath(null, namespace, className,
                new CIMProperty<?>[] { new CIMProperty<String>(keyName, CIMDataType.STRING_T, keyValue) });
    }
}
