package com.syrerio.agent.controller;

/**
 * Interface for ControllerService
 */
public interface ControllerService
{
    /* 
     * This interface contains two methods: stopEndpoint() and restartEndpoint().
     * Agent developers can call these methods to stop or restart the
     * endpoint and its components.
     */

    public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" + "(C)Copyright Example Vendor 2004.\n" + "All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication \n" + "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
    
    /** 
     * Stops the entire endpoint and its components. 
     */
    public void stopEndpoint();

    /** 
     * Stops the endpoint components and restarts them.
     */
    public void restartEndpoint();
}
