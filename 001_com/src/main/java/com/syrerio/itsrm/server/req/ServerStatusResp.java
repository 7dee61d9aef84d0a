package com.syrerio.itsrm.server.req;

import java.io.Serializable;

/** The data server's answer to a status request: the name of its host. */
public class ServerStatusResp implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until the data server fills it in.
     */
    public String serverName;
}
