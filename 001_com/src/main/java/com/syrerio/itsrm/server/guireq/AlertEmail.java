package com.syrerio.itsrm.server.guireq;

import java.io.Serializable;

/**
 * The e-mail part of an alert definition: the text sent with the alert.
 */
public class AlertEmail implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set; the e-mail part holds nothing else.
     */
    public String aleText;
}
