package SelriTro.server.model;

import java.util.Map;
import java.util.TreeMap;

/**
 * The repository's tables and their columns, as found at start-up.
 */
public class DataModel {
   /** upper-case table name to its list of column names */
   public final Map tables = new TreeMap();
}
