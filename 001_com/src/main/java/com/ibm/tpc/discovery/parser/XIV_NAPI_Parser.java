package com.ibm.tpc.discovery.parser;

import com.ibm.tpc.discovery.interfaces.DiscoveryException;

import java.io.BufferedReader;

/** Parses an XIV NAPI output file section by section, as discovery does, and persists each row through the processor. */
public class XIV_NAPI_Parser extends NAPI_DS_SVC_Parser {

	public XIV_NAPI_Parser(NAPIProcessor np) {
		super(np);
	}

	/**
	 * Delegates entirely to processOutputFile; a DiscoveryException from it reaches the caller
	 * unchanged.
	 */
	public void parseAndPersist(BufferedReader pReader) throws DiscoveryException {
		processOutputFile(pReader);
	}
}
