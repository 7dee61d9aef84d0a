package com.syrerio.sanmgmt.logging;

import com.ibm.log.Level;

/**
 * The kinds of records the service loggers write, each at the level it is logged at: entry, exit
 * and detail records at the finest trace level, information, warnings and errors at their own.
 */
public interface IRecordType
{
    /**
     * Entry, exit, API, object-creation, data and level-3 records share DEBUG_MAX, so only a
     * logger at its finest level writes them.
     */
    Level TYPE_ENTRY = Level.DEBUG_MAX;
    Level TYPE_EXIT = Level.DEBUG_MAX;
    Level TYPE_API = Level.DEBUG_MAX;
    Level TYPE_OBJ_CREATE = Level.DEBUG_MAX;
    Level TYPE_MISC_DATA = Level.DEBUG_MAX;
    Level TYPE_LEVEL3 = Level.DEBUG_MAX;
    Level TYPE_INFO = Level.INFO;
    /**
     * Paired names are the same level and may be used alike.
     */
    Level TYPE_INFORMATION = Level.INFO;
    Level TYPE_WARN = Level.WARN;
    Level TYPE_WARNING = Level.WARN;
    Level TYPE_ERR = Level.ERROR;
    Level TYPE_ERROR = Level.ERROR;
    Level TYPE_ERROR_EXC = Level.ERROR;
}
