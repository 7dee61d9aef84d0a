package com.syrerio.itsrm.common;

/** An object that carries its repository ID. */
public interface HasID {

    int getID();
}
