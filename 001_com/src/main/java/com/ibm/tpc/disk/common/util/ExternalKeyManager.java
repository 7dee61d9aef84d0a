package com.ibm.tpc.disk.common.util;

import com.ibm.tpc.disk.common.util.exceptions.EntityNotFoundException;
import com.ibm.tpc.disk.common.util.exceptions.IDParseException;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.infrastructure.database.objects.StorageVolume;

import java.sql.SQLException;
import java.util.Hashtable;

/** Finds the repository rows that the external keys of ExternalKeyConverter name. */
public class ExternalKeyManager
{
    /** The subsystem row of a subsystem key ("name+nameFormat"). */
    public static StorageSubsystem getStorageSubsystem(String subsystemKey, DBConnection con)
            throws IDParseException, EntityNotFoundException, SQLException
    {
        String[] parts = ExternalKeyConverter.split(subsystemKey, 2);
        Hashtable where = new Hashtable();
        where.put(StorageSubsystem.getColumnInfo("NAME"), parts[0]);
        where.put(StorageSubsystem.getColumnInfo("NAME_FORMAT"), parts[1]);
        StorageSubsystem.StorageSubsystemCursor cursor = StorageSubsystem.getCursor(con, where, null);
        try {
            if (cursor.next()) {
                return cursor.getObject();
            }
        } finally {
            cursor.close();
        }
        throw new EntityNotFoundException("No storage subsystem " + subsystemKey);
    }

    /** The pool row of a pool key ("instanceId+subsystemName+subsystemNameFormat") in the subsystem. */
    public static StoragePool getStoragePool(String poolKey, int subsystemId, DBConnection con)
            throws IDParseException, EntityNotFoundException, SQLException
    {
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
        throw new EntityNotFoundException("No storage pool " + poolKey);
    }

    /** The volume row of a volume key ("name+nameFormat+subsystemName+subsystemNameFormat") in the subsystem. */
    public static StorageVolume getStorageVolume(String volumeKey, int subsystemId, DBConnection con)
            throws IDParseException, EntityNotFoundException, SQLException
    {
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
        throw new EntityNotFoundException("No storage volume " + volumeKey);
    }
}
