package com.ibm.tpc.disk.monitor.napi.xiv;

import com.ibm.tpc.discovery.parser.NAPIXIVEventsParser;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;

/**
 * Handles the XIV output file events.
 * 
 *
 */
public class XIVOutputFileEventHandler extends XIVEventHandler
{
    private static XIVOutputFileEventHandler instance = null;
    
    //private constructor to ensure single instance  
    private XIVOutputFileEventHandler(){}
    
    /**
     * Gets the single instance of this class.
     * @return The instance of this class.
     */
    public static XIVEventHandler getInstance()
    {
        if(instance == null)
            instance = new XIVOutputFileEventHandler();
        return instance;
    }
    
    
    @Override
    public void handleEvent(NAPIEvent event, String processId){
        NAPIXIVEventsParser parser = new NAPIXIVEventsParser();
        // The cast fails with ClassCastException if the event does not carry an
        // XIVOutputFileEvent.
        XIVOutputFileEvent outputFileEvent = (XIVOutputFileEvent)event.getEvent();
        // Parsing and persisting are left entirely to the parser; nothing is committed or caught
        // here.
        parser.parseAndPersist(outputFileEvent.getFilename());
    }
}
