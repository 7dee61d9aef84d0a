package com.ibm.tpc.discovery.parser;

import com.ibm.tpc.discovery.interfaces.DiscoveryException;
import com.ibm.tpc.infrastructure.mapping.MapperResult;

import java.util.Hashtable;

/** Where a parser hands each parsed object (its properties, "ref_classname" naming its class) to be stored. */
public interface PersistHandler
{
    int getMCLIID();

    /**
     * Stores one parsed object; a DiscoveryException ends the persist of that object.
     */
    MapperResult persist(Hashtable<Object, Object> pPersistData) throws DiscoveryException;
}
