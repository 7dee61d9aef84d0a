/*
 * Builds and caches one ColumnInfo2 per column name, with a short name made by removing the
 * configured prefix; later lookups of the same name return the same object.
 */
package SelriTro.dbcheck;

import SelriTro.cache.model.ColumnInfo2;

import java.util.HashMap;

public class ColumnCache
{
    private String prefix;

    private HashMap cache = new HashMap();

    public ColumnInfo2 getColumn(String columnName)
    {
        ColumnInfo2 column = (ColumnInfo2)cache.get(columnName);
        if (column == null)
        {
            // kind is 10 when no prefix was stripped and 11 when one was; with prefix "T.", the
            // name "T.id" gets name "id" and kind 11.
            column = new ColumnInfo2();
            column.fullName = columnName;
            column.name  = stripPrefix(columnName);
            column.tableIndex = -1;
            column.position = -1;
            // identity check: stripPrefix returns the same string when no prefix was removed
            if (column.name == column.fullName)
                column.kind = 10;
            else
                column.kind = 11;
            cache.put(columnName, column);
        }
        return column;
    }

    /**
     * Entries already cached keep the short name worked out with the old prefix.
     */
    public void setPrefix(String string)
    {
        prefix = string;
    }

    private String stripPrefix(String str)
    {
        // A string equal to the prefix is left whole, so the short name is never empty.
        if (prefix != null && str.startsWith(prefix) && str.length() != prefix.length())
            return str.substring(prefix.length());
        else
            return str;
    }
}
