package com.syrerio.itsrm.Nas.common;

import com.syrerio.itsrm.TStorm.common.GenericPrint;

import java.io.Serializable;

/** The NAS filer a filesystem lives on; written as a child entity of its Filesystem. */
public class NasFiler implements Serializable {

    static final long serialVersionUID = 1L;

    /**
     * Writes an empty element, since the filer has no fields of its own to print.
     */
    public void printData(GenericPrint gp) {
        gp.printOpenTag("NasFiler");
        gp.printCloseTag("NasFiler");
    }
}
