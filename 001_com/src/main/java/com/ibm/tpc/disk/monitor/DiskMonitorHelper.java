package com.ibm.tpc.disk.monitor;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/** Helpers of the disk monitors' change reporting. */
public class DiskMonitorHelper
{
    /**
     * Adds the "table"-"row id" pairs to the touched entities (table name to list of row ids, the
     * form change detection takes); a null id or an id listed already is not added.
     */
    public static void addEntriesToInternalList(Map pTouchedEntities, Map pIdentifiers)
    {
        for (Iterator it = pIdentifiers.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry e = (Map.Entry) it.next();
            if (e.getValue() == null)
                continue;
            List ids = (List) pTouchedEntities.get(e.getKey());
            if (ids == null)
                pTouchedEntities.put(e.getKey(), ids = new LinkedList());
            if (!ids.contains(e.getValue()))
                ids.add(e.getValue());
        }
    }
}
