package com.syrerio.agent.install;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

//	a Properties stream that doesn't backslash special characters
public class UnescapedProperties extends Properties
{

    //	constants
    private static final String COPYRIGHT
      = "\n\nLicensed Materials - Property of Acme Software\n"
      + "(C)Copyright Acme Software 2004.\n"
      + "All Rights Reserved.\n"
      + "US Government Users Restricted Rights - Use, duplication \n"
      + "or disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";


    /**
     * Writes key=value lines with no escaping, so backslashes, '=', ':' and line breaks in keys or
     * values appear raw. Line order follows keys(), which has no defined order. Text uses the
     * platform default charset. The stream is flushed but not closed.
     */
    public void store(OutputStream out, String header) throws IOException
    {
        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(out));

        if(header != null)
        {
            bw.write("#" + header);
            bw.newLine();
        }

        //	add a timestamp in any case
        bw.write("#" + new java.util.Date().toString());
        bw.newLine();

        //	go through all the properties and write them out
        //	with a minimum of fuss
        Enumeration e = keys();
        String key;
        String val;
        while (e.hasMoreElements())
        {
            //	pull the key and value out
            key = (String)e.nextElement();
            val = (String)get(key);
            bw.write(key + "=" + val);
            bw.newLine();
        }

        //	push and flush!
        bw.flush();
    }
}
