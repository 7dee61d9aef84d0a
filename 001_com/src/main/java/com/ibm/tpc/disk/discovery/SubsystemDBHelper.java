/*
 * Offers one public delete per entity kind, each naming its table and key column and passing the
 * ids to one shared private routine. That routine runs one DELETE per id on a fresh connection and
 * commits once, so a batch either takes effect as a whole or is rolled back on any failure and
 * reported as false. Callers learn of errors only through the return value and the error trace.
 */
package com.ibm.tpc.disk.discovery;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.Export;
import com.ibm.tpc.infrastructure.database.objects.Filesystem;
import com.ibm.tpc.infrastructure.database.objects.LogicalDisk;
import com.ibm.tpc.infrastructure.database.objects.PhysicalVolume;
import com.ibm.tpc.infrastructure.database.objects.Redundancy;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.objects.StorageVolume;
import com.ibm.tpc.infrastructure.database.objects.VdiskCopy;
import com.ibm.tpc.infrastructure.database.objects.Volgroup;
import com.ibm.tpc.infrastructure.database.tables.TQuotaDefinitionTable;
import com.ibm.tpc.infrastructure.database.tables.TResNasFilesetTable;

import java.sql.PreparedStatement;

/**
 * Deletes subsystem entities (volumes, pools, disks, ports, NAS entities...) by their ids, each
 * set in one transaction; true when it was deleted.
 */
public class SubsystemDBHelper
{
    public static boolean deleteVDiskCopies(int[] ids) { return delete(VdiskCopy.getTablename(), "VDISK_COPY_ID", ids); }

    public static boolean deleteRedundancies(int[] ids) { return delete(Redundancy.getTablename(), "REDUNDANCY_ID", ids); }

    public static boolean deleteStorageVolumes(int[] ids) { return delete(StorageVolume.getTablename(), "SVID", ids); }

    public static boolean deleteStoragePools(int[] ids) { return delete(StoragePool.getTablename(), "POOL_ID", ids); }

    public static boolean deletePhysicalVolumes(int[] ids) { return delete(PhysicalVolume.getTablename(), "PHYSICAL_VOLUME_ID", ids); }

    public static boolean deletePorts(int[] ids) { return delete("T_RES_PORT", "PORT_ID", ids); }

    public static boolean deleteSONASLogicalDisks(int[] ids) { return delete(LogicalDisk.getTablename(), "LOGICAL_DISK_ID", ids); }

    public static boolean deleteExports(int[] ids) { return delete(Export.getTablename(), "EXPORT_ID", ids); }

    public static boolean deleteSONASFileSets(int[] ids) { return delete(TResNasFilesetTable.getTablename(), "NAS_FILESET_ID", ids); }

    public static boolean deleteQuotas(int[] ids) { return delete(TQuotaDefinitionTable.getTablename(), "QUOTA_ID", ids); }

    public static boolean deleteSONASStoragePools(int[] ids) { return delete(Volgroup.getTablename(), "VOLGROUP_ID", ids); }

    public static boolean deleteFileSystems(int[] ids) { return delete(Filesystem.getTablename(), "FILESYSTEM_ID", ids); }

    public static boolean deleteSONASHosts(int[] ids) { return delete("T_RES_HOST", "COMPUTER_ID", ids); }

    private static boolean delete(String table, String idColumn, int[] ids)
    {
        // Only the table is traced, not the ids.
        LogTraceHelper mLTH = LogTraceHelper.entry(SubsystemDBHelper.class, "delete", new Object[] { table });
        DBConnection con = ServiceUtils.getConnection();
        // Without a connection nothing is attempted and false is returned.
        if (con == null)
            return false;
        try
        {
            // One statement serves every id, and only the bound value changes per row; table and
            // column come from the fixed public methods and are joined into the SQL because they
            // cannot be bound.
            PreparedStatement ps = con.getConnection().prepareStatement("DELETE FROM " + table + " WHERE " + idColumn + " = ?");
            // An empty array runs no delete but still commits and returns true; a null array
            // throws inside the try, so the batch is rolled back and false is returned.
            for (int id : ids)
            {
                ps.setInt(1, id);
                // The update count is not checked, so an id that matches no row is not an error.
                ps.executeUpdate();
            }
            ps.close();
            // A single commit after the loop makes the whole batch one transaction.
            con.commit();
            return true;
        }
        catch (Exception e)
        {
            mLTH.traceError("Deleting from " + table + " failed", e);
            // Rollback errors are ignored, and the result is false either way.
            try { con.rollback(); } catch (Exception ignore) { }
            return false;
        }
        finally
        {
            try { con.close(); } catch (Exception ignore) { }
        }
    }
}
