package com.ibm.tpc.srvmon.util;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import com.ibm.tpc.infrastructure.database.DBResultSet;

/**
 * Renders the rows of a result set as XML: a resultset element holding one row element per row,
 * each with one element per column named after the column; SQL NULLs give an empty element with
 * null="true".
 */
public class RS2XML
{
	private StringBuffer cBuffer = new StringBuffer();

	public String getResultXML(DBResultSet pResultSet) throws SQLException
	{
		ResultSetMetaData mMeta = pResultSet.getMetaData();
		int mColumns = mMeta.getColumnCount();
		cBuffer.setLength(0);
		cBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<resultset>\n");
		while (pResultSet.next())
		{
			cBuffer.append("<row>");
			for (int i = 1; i <= mColumns; i++)
			{
				String mName = mMeta.getColumnLabel(i);
				String mValue = pResultSet.getString(i);
				if (mValue == null)
				{
					cBuffer.append('<').append(mName).append(" null=\"true\"/>");
				}
				else
				{
					cBuffer.append('<').append(mName).append('>');
					escape(mValue);
					cBuffer.append("</").append(mName).append('>');
				}
			}
			cBuffer.append("</row>\n");
		}
		cBuffer.append("</resultset>\n");
		return cBuffer.toString();
	}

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
		cBuffer = new StringBuffer();
	}
}
