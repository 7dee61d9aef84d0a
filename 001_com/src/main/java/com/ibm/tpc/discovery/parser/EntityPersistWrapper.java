package com.ibm.tpc.discovery.parser;

import com.ibm.tpc.infrastructure.mapping.AbstractDBAttributeMapper;

import java.util.Hashtable;

/** An entity persist operation of the current transaction, kept to replay it after a deadlock. */
public class EntityPersistWrapper
{
    private final AbstractDBAttributeMapper entity;
    /**
     * Kept as given, not copied, so changes to the table show in a replay.
     */
    private final Hashtable entity_htValues;
    /**
     * The replay persists under the same scan id.
     */
    private final String scanID;

    public EntityPersistWrapper(AbstractDBAttributeMapper entity, Hashtable entity_htValues, String scanID)
    {
        this.entity = entity;
        this.entity_htValues = entity_htValues;
        this.scanID = scanID;
    }

    public AbstractDBAttributeMapper getEntity() { return entity; }

    public Hashtable getEntity_htValues() { return entity_htValues; }

    public String getScanID() { return scanID; }
}
