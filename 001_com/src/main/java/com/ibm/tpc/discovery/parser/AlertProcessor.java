package com.ibm.tpc.discovery.parser;

import com.ibm.tpc.infrastructure.mapping.MapperResult;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Tallies what a persist operation inserted and updated (table name to list of row ids) so that
 * change detection can record it and raise the alerts of the discovery run.
 */
public class AlertProcessor
{
    public static void processAlerts(String eventPrefix, MapperResult result, Hashtable newEntities, Hashtable modifiedEntities)
    {
        // A null result leaves both maps unchanged.
        if (result == null)
            return;
        for (String table : result.getInsertTableNames())
            add(newEntities, table, result.getInsertedRowAutoIds(table));
        for (String table : result.getUpdatedTableNames())
            add(modifiedEntities, table, result.getUpdatedRowAutoIds(table));
    }

    private static void add(Hashtable entities, String table, java.util.Set<String> ids)
    {
        // No empty list is created for a table without ids.
        if (ids.isEmpty())
            return;
        List list = (List) entities.get(table);
        if (list == null)
            entities.put(table, list = new ArrayList());
        // Each id is listed once per table across persist operations; the same row inserted twice
        // is recorded once.
        for (String id : ids)
            if (!list.contains(id))
                list.add(id);
    }
}
