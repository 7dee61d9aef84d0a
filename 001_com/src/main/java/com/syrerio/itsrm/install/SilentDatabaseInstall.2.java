package com.syrerio.itsrm.install;

/**
 * Holds the static default database configuration tables and the index
 * constants that point into them, plus the file-parameter arrays for each
 * supported database.
 */
public class SilentDatabaseInstall
{

    /** File parms for Oracle databases */
    public static final Object oracleFileParms[] = new Object[1];

    /** File parms for Microsoft SQL Server databases */
    public static final Object mssqlFileParms[] = new Object[1];

    /** File parms for Sybase databases */
    public static final Object sybaseFileParms[] = new Object[1];

    /** File parms for CloudScape databases */
    public static final Object cloudscapeFileParms[] = new Object[1];

 /**
  * Three parallel arrays: parameter names, then two rows of int values, one per entry in the same
  * position. All three must keep the same length (32) and order, since the index constants below
  * address every row by position. Negative entries are codes rather than sizes.
  */
 private static Object DEFAULT_DB_CONFIG_VALUES[] = {
      new String[] { "LOGFILSIZ", "SHEAPTHRES", "MON_HEAP_SZ",
         "SELF_TUNING_MEM", "AUTO_MAINT", "AUTO_TBL_MAINT",
         "AUTO_RUNSTATS", "DBHEAP", "APPLHEAPSZ", "APP_CTL_HEAP_SZ",
         "APPGROUP_MEM_SZ", "SORTHEAP", "STMTHEAP", "MAXLOCKS",
         "LOCKLIST", "MAXAPPLS", "LOGPRIMARY", "LOGSECOND",
         "CATALOGCACHE_SZ", "LOGBUFSZ", "NUM_IOCLEANERS",
         "NUM_IOSERVERS", "PCKCACHESZ", "SHEAPTHRES_SHR",
         "deadlock_rate Warning", "deadlock_rate Alarm",
         "lock_escal_rate checking", "locklist_util checking",
         "max_sort_shrmem_util checking", "pkgcache_hitratio checking",
         "sort_shrmem_util checking", "spilled_sorts checking"
      },
      new int[] { 2500, 65537, 132, -3, -2, -2, -2, 1000, 10240, 1024,
         40000, 4096, 10240, 50, 10000, 150, 8, 100, -4, 8, 1, 3, -5,
         65537, 15, 30, -2, -2, -2, -3, -2, -2

      },
      new int[] { 2500, 0, 512, -2, -2, -2, -2, 2400, 30000, 1024,
         40000, -1, 30000, -1, -1, 150, 8, 100, 700, 130, -1, -1, -1,
         -1, 15, 30, -3, -3, -3, -3, -3, -3 }
   };
 /**
  * Each index must match the name's position in the first row; for example index 1 is
  * "SHEAPTHRES", giving 65537 and 0 in the value rows.
  */
 private static final int DEFAULT_DB_SHEAPTHRES_INDEX = 1;
 private static final int DEFAULT_DB_MON_HEAP_SZ_INDEX = 2;
 private static final int DEFAULT_DB_SELF_TUNING_MEM_INDEX = 3;
 private static final int DEFAULT_DB_MAXAPPLS_INDEX = 15;
 private static final int DEFAULT_DB_LOGPRIMARY_INDEX = 16;
 private static final int DEFAULT_DB_LOGSECOND_INDEX = 17;
 /**
  * Index 7 is "DBHEAP", giving 1000 and 2400.
  */
 private static int DEFAULT_DBHEAP_INDEX = 7;

 /**
  * Index 24 is "deadlock_rate Warning"; the eight alert entries from here to the end follow the
  * tuning parameters.
  */
 private static final int DEFAULT_DB_ALERT_CFG_INDEX = 24;

}
