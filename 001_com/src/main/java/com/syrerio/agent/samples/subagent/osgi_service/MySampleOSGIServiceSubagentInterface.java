package com.syrerio.agent.samples.subagent.osgi_service;

/**
 * Your subagent should define an OSGi managed-service interface that extends 
 * com.syrerio.agent.dmis.subagents.ipc.ManagedService
 */
public interface MySampleOSGIServiceSubagentInterface {
    /**
     * Implicitly public static final, as with any interface field, so each implementer inherits
     * this constant.
     */
    public static final String COPYRIGHT = 
    	"\n\n" +
    	"Licensed Materials - Property of Acme Systems\n" +
    	"(C)Copyright Acme Systems 2004.\n"+
    	"All Rights Reserved.\n" +
    	"US Government Users Restricted Rights - Use, duplication \n"+
    	"or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";
    /**
     * Returns the name of this service.
     */
    public String getName();
    
    /**
     * Gets a stock quote.
     * @param stockSymbol the stock symbol
     * @param market the market
     * @return values of the stock quote
     */
    public String[] getStockQuote(String stockSymbol, String market);
   
    /**
     * Gets the time stamp of a file.
     * @param path the directory of the file
     * @param fileName the name of the file
     * @return the file's time stamp
     */
    public long getFileTimeStamp(String path, String fileName);
}
