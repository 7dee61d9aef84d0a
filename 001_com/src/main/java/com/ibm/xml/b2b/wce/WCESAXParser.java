package com.ibm.xml.b2b.wce;

import com.ibm.xml.b2b.j2me.J2MESAXParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;

import org.xml.sax.InputSource;

public final class WCESAXParser extends J2MESAXParser {

    public WCESAXParser(boolean isValidating, boolean isNamespaceAware, 
			Hashtable features) {
	super(isValidating, isNamespaceAware, features);
    }

    /**
     * If the input source has a system ID but no byte stream,
     * open the stream from the system ID before parsing.
     */
    protected void checkInputSource(InputSource source) 
	throws IOException {
	// An existing byte stream is kept. With neither a stream nor a system ID, the source passes
	// through unchanged. A malformed system ID raises MalformedURLException, which is an
	// IOException.
	String systemId = source.getSystemId();
	InputStream stream = source.getByteStream();
	if (stream == null) {
	    if (systemId != null) {
		source.setByteStream( (new URL(systemId)).openStream());
	    }
	}
    }
    
}
