package com.ibm.tpc.discovery.parser;

/** The request processor of the discovery parsers: persists what a scanner of the given source type found. */
public class Processor extends GenericProcessor
{
    /**
     * sourceType names the scanner type whose findings this processor persists.
     */
    public Processor(String sourceType)
    {
        super(sourceType);
    }
}
