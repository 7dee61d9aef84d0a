package com.syrerio.itsrm.common;

/**
 * An object that is sent in a chain (a list linked through its next object), so the chain can
 * be packed into an array for sending and linked again on arrival.
 */
public interface Packable {

    Packable getNext();

    /**
     * NameList casts its argument, so an implementation may accept only its own class.
     */
    void setNext(Packable next);
}
