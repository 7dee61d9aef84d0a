/*
 * Creates SAX parsers configured by five SAX2 feature flags kept in a table. The table starts with
 * only namespace-prefixes on and is passed to each new WCESAXParser, along with the validating and
 * namespace-aware settings. setNamespaceAware and setValidating update both the inherited setting
 * and the matching flag.
 */
package com.ibm.xml.b2b.wce;

import java.util.Hashtable;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

public class J2MESAXParserFactory extends SAXParserFactory {

    private Hashtable features = new Hashtable();

    private static final Boolean FALSE = new Boolean(false);
    private static final Boolean TRUE  = new Boolean(true);

    private static final String SAX2_FEATURES = "http://xml.org/sax/features/";

    public J2MESAXParserFactory() {
	features.put(SAX2_FEATURES + "validation", FALSE);
	features.put(SAX2_FEATURES + "namespaces", FALSE);
	features.put(SAX2_FEATURES + "namespace-prefixes", TRUE);
	features.put(SAX2_FEATURES + "external-general-entities", FALSE);
	features.put(SAX2_FEATURES + "external-parameter-entities", FALSE);
    }
    
    public SAXParser newSAXParser() throws ParserConfigurationException,
					   SAXException {
	return new WCESAXParser(isValidating(), isNamespaceAware(), features);
    }
    
    public boolean getFeature(String name) 
	throws ParserConfigurationException, SAXNotRecognizedException,
	       SAXNotSupportedException {
	Boolean result = (Boolean)features.get(name);
	if (result == null) {
	    throw new SAXNotRecognizedException(name);
	}
	// The comparison is by object identity. It works because every put in this class stores one of
	// the two constants declared above.
	return result == TRUE;
    }

    public void setFeature(String name, boolean value)
	throws ParserConfigurationException, SAXNotRecognizedException,
	       SAXNotSupportedException {

	// unknown features are rejected by getFeature
	boolean prev = getFeature(name);
	
	// getFeature has already thrown SAXNotRecognizedException for any name not in the table, so
	// setFeature never adds a new key. The put is skipped when the value is unchanged.
	if (prev != value) {
	    features.put(name, value ? TRUE : FALSE);
	}
    }

    //javax.xml.parsers.SAXParserFactory methods
    
    public void setNamespaceAware(boolean awareness) {
	super.setNamespaceAware(awareness);
	features.put(SAX2_FEATURES + "namespaces", awareness ? TRUE : FALSE);
	// The two namespace flags are kept opposite. Turning awareness on sets namespaces true and
	// namespace-prefixes false; turning it off restores the constructor's defaults.
	features.put(SAX2_FEATURES + "namespace-prefixes", awareness?  
		     FALSE : TRUE);
    }
    
    public void setValidating(boolean validating) {
	super.setValidating(validating);
	features.put(SAX2_FEATURES + "validation", validating? TRUE : FALSE);
    }

}
