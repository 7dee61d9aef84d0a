package com.ibm.tpc.infrastructure.database;

/**
 * Value marker for a where clause or column list: the column is compared with IS NULL, or set
 * to NULL.
 */
public class Null {
}
