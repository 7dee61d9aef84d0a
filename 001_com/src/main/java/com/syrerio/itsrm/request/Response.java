package com.syrerio.itsrm.request;

import java.io.Serializable;

/** The answer of the data server to a Request: a status (0 = done), an error text and data. */
public class Response implements Serializable {

    /**
     * Fixed so both ends accept the stream while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    public short status;

    public String errorMessage;

    /**
     * Holds whatever the server sent; may be null.
     */
    public Serializable responseData;

    public String getErrorMessage() {
        return errorMessage;
    }
}
