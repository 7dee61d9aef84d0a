package com.syrerio.itsrm.TStorm.common;

import java.io.Serializable;

/** One world wide port name of a controller, in a list linked through entityWWPNNext. */
public class EntityWWPN implements Serializable {

    private static final long serialVersionUID = 1L;

    public String sWWPN;

    /**
     * Null ends the list. Serializing one entry also writes every entry after it.
     */
    public EntityWWPN entityWWPNNext;
}
