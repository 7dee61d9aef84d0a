package com.syrerio.srm.guid;

/** The GUID store could not be read or written; the status tells why. */
public class GuidStatusException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * One of the STATUS_ constants of GuidOFactory.
     */
    private final int status;

    public GuidStatusException(int status, String message) {
        super(message);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
