package com.ibm.tpc.srvmon.util;

import java.sql.JDBCType;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import com.ibm.tpc.infrastructure.database.DBResultSet;

/**
 * Renders a result set as XML in the layout of XMLConfig: q_res holding t_head (cc, the column
 * count, and cs, one c per column named by its name attribute, with its ty_name, prec, scale and
 * the other column properties) and data (one row per row, one c per column value; SQL NULL is
 * the text NULL).
 */
public class RS2XML
{
	/**
	 * Reused across calls and cleared at the start of each, so one instance must not serve two
	 * threads at once.
	 */
	private StringBuffer cBuffer = new StringBuffer();

	public String getResultXML(DBResultSet pResultSet) throws SQLException
	{
		ResultSetMetaData mMeta = pResultSet.getMetaData();
		int mColumns = mMeta.getColumnCount();
		cBuffer.setLength(0);
		cBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<").append(XMLConfig.RESULT_CONTAINER).append(">\n<")
			.append(XMLConfig.TABLE_HEAD_CONTAINER).append('>');
		element(XMLConfig.COLUMN_COUNT, String.valueOf(mColumns));
		cBuffer.append('<').append(XMLConfig.COLUMNS_CONTAINER).append(">\n");
		for (int i = 1; i <= mColumns; i++)
		{
			cBuffer.append('<').append(XMLConfig.COLUMN_CONTAINER).append(' ').append(XMLConfig.COLUMN_NAME).append("=\"");
			// The label, not the name, so an AS alias becomes the column name. It is escaped
			// because it sits inside a double-quoted attribute.
			escape(mMeta.getColumnLabel(i));
			cBuffer.append("\">");
			element(XMLConfig.COLUMN_TYPE_NAME, typeName(mMeta, i));
			element(XMLConfig.COLUMN_PRECISION, String.valueOf(mMeta.getPrecision(i)));
			element(XMLConfig.COLUMN_SCALE, String.valueOf(mMeta.getScale(i)));
			element(XMLConfig.COLUMN_AUTO_INCREMENT, String.valueOf(mMeta.isAutoIncrement(i)));
			element(XMLConfig.COLUMN_CASE_SENSITIVE, String.valueOf(mMeta.isCaseSensitive(i)));
			element(XMLConfig.COLUMN_CURRENCY, String.valueOf(mMeta.isCurrency(i)));
			// columnNoNulls maps to false and columnNullable to true. columnNullableUnknown, or
			// any other value, maps to unknown.
			element(XMLConfig.COLUMN_NULLABLE, mMeta.isNullable(i) == ResultSetMetaData.columnNoNulls ? XMLConfig.FALSE
				: mMeta.isNullable(i) == ResultSetMetaData.columnNullable ? XMLConfig.TRUE : XMLConfig.UNKNOWN);
			element(XMLConfig.COLUMN_SIGNED, String.valueOf(mMeta.isSigned(i)));
			element(XMLConfig.COLUMN_LABEL, mMeta.getColumnLabel(i));
			element(XMLConfig.COLUMN_TABLE_NAME, mMeta.getTableName(i));
			element(XMLConfig.COLUMN_DISPLAY_SIZE, String.valueOf(mMeta.getColumnDisplaySize(i)));
			element(XMLConfig.COLUMN_TYPE, String.valueOf(mMeta.getColumnType(i)));
			cBuffer.append("</").append(XMLConfig.COLUMN_CONTAINER).append(">\n");
		}
		cBuffer.append("</").append(XMLConfig.COLUMNS_CONTAINER).append("></").append(XMLConfig.TABLE_HEAD_CONTAINER).append(">\n<")
			.append(XMLConfig.DATA_CONTAINER).append(">\n");
		// Rows follow the head. An empty result still gives an empty data container.
		while (pResultSet.next())
		{
			cBuffer.append('<').append(XMLConfig.ROW_CONTAINER).append('>');
			for (int i = 1; i <= mColumns; i++)
			{
				String mValue = pResultSet.getString(i);
				// SQL NULL and a stored text "NULL" give the same output.
				element(XMLConfig.DATA_COLUMN_CONTAINER, mValue == null ? "NULL" : mValue);
			}
			cBuffer.append("</").append(XMLConfig.ROW_CONTAINER).append(">\n");
		}
		cBuffer.append("</").append(XMLConfig.DATA_CONTAINER).append(">\n</").append(XMLConfig.RESULT_CONTAINER).append(">\n");
		return cBuffer.toString();
	}

	/**
	 * The JDBC name of the column's type (java.sql.Types), which for DB2's types is the name DB2
	 * gives them (H2 names some otherwise, e.g. CHARACTER VARYING); a type JDBC does not name
	 * keeps the database's name.
	 */
	private static String typeName(ResultSetMetaData pMeta, int pColumn) throws SQLException
	{
		try
		{
			// JDBCType.valueOf throws IllegalArgumentException for a code outside java.sql.Types,
			// such as a vendor-specific type code.
			return JDBCType.valueOf(pMeta.getColumnType(pColumn)).getName();
		}
		catch (IllegalArgumentException e)
		{
			return pMeta.getColumnTypeName(pColumn);
		}
	}

	private void element(String pName, String pValue)
	{
		cBuffer.append('<').append(pName).append('>');
		// A null value gives an empty element, e.g. when the driver reports no table name.
		escape(pValue == null ? "" : pValue);
		cBuffer.append("</").append(pName).append('>');
	}

	/**
	 * Escapes the characters that can break element text or a double-quoted attribute. Apostrophes
	 * stay as they are, because attributes here are always double-quoted.
	 */
	private void escape(String pValue)
	{
		for (int i = 0; i < pValue.length(); i++)
		{
			char c = pValue.charAt(i);
			switch (c)
			{
				case '<': cBuffer.append("&lt;"); break;
				case '>': cBuffer.append("&gt;"); break;
				case '&': cBuffer.append("&amp;"); break;
				case '"': cBuffer.append("&quot;"); break;
				default: cBuffer.append(c);
			}
		}
	}

	/** Frees the buffer. */
	public void close()
	{
		// A new, empty buffer lets a large result be freed while the object stays usable.
		cBuffer = new StringBuffer();
	}
}
