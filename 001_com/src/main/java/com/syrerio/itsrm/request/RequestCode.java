package com.syrerio.itsrm.request;

/** The services of the data server, by request type code (Request.typeCode). */
public class RequestCode {

    /**
     * A type code is the index here: 0 Agent, 1 Server up to 5 API. Other codes are out of range.
     */
    public static final String[] serviceNames = { "Agent", "Server", "Scheduler", "Alert", "GUI", "API" };
}
