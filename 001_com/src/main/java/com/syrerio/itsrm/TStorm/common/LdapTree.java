package com.syrerio.itsrm.TStorm.common;

import java.io.Serializable;

/** The directory tree a Domain belongs to (Domain.domTree; its ID is Domain.domTreeID). */
public class LdapTree implements Serializable {

    /**
     * Fixed so that streams written under this ID still read after compatible changes to the
     * class.
     */
    static final long serialVersionUID = 1L;
}
