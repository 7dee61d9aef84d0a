package com.ibm.tpc.infrastructure.database;

/** Finds the row object class (package objects) of a repository table by the table's name. */
public class ClassHelper {

    /**
     * Tried in this order. "T_" comes last because every other prefix also starts with it.
     */
    private static final String[] PREFIXES = { "T_RES_", "T_PRF_", "T_STAT_", "T_" };

    /**
     * A new row object of the table, e.g. objects.StorageSubsystemSnapshot for
     * T_RES_STORAGE_SUBSYSTEM_SNAPSHOT or objects.TBspStats for T_PRF_T_BSP_STATS.
     */
    public static Object getObject(String tableName) throws ClassNotFoundException {
        String table = tableName.toUpperCase();
        for (int i = 0; i < PREFIXES.length; i++) {
            if (!table.startsWith(PREFIXES[i])) {
                continue;
            }
            String[] words = table.substring(PREFIXES[i].length()).split("_");
            StringBuffer name = new StringBuffer("com.ibm.tpc.infrastructure.database.objects.");
            for (int w = 0; w < words.length; w++) {
                if (words[w].length() > 0) {
                    // Each word keeps its first letter and lowercases the rest, so
                    // STORAGE_SUBSYSTEM_SNAPSHOT gives StorageSubsystemSnapshot.
                    name.append(words[w].charAt(0)).append(words[w].substring(1).toLowerCase());
                }
            }
            try {
                Class c = Class.forName(name.toString());
                Object table2 = c.getMethod("getTablename").invoke(null);
                // The class must report this very table name. Otherwise a class found under
                // another prefix's reading is passed over and the next prefix is tried.
                if (table.equals(table2)) {
                    return c.newInstance();
                }
            } catch (ClassNotFoundException e) {
                // try the next prefix
            } catch (Exception e) {
                // Any other failure, such as a missing getTablename or no public no-argument
                // constructor, ends the search.
                throw new ClassNotFoundException("Cannot make a row object of " + tableName, e);
            }
        }
        throw new ClassNotFoundException("No row object class for table " + tableName);
    }
}
