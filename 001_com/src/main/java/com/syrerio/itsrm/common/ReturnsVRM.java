package com.syrerio.itsrm.common;

/** Something that reports a version, release, modification (and fix level) as bytes. */
public interface ReturnsVRM {

    byte[] getVRM();
}
