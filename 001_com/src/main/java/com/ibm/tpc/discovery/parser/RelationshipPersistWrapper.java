/*
 * Holds the invoking mapper, the two entity mappers it relates, a value table for each of the
 * three and the scan id. All are final fields set once by the constructor, so the operation can be
 * rebuilt from this object alone. The tables are kept as the references passed in, not copied, so
 * later changes the caller makes to them show through.
 */
package com.ibm.tpc.discovery.parser;

import com.ibm.tpc.infrastructure.mapping.AbstractDBAttributeMapper;

import java.util.Hashtable;

/** A relationship persist operation of the current transaction, kept to replay it after a deadlock. */
public class RelationshipPersistWrapper
{
    private final AbstractDBAttributeMapper invoker;
    private final Hashtable invoker_htValues;
    private final AbstractDBAttributeMapper entity1;
    private final Hashtable entity1_htValues;
    private final AbstractDBAttributeMapper entity2;
    private final Hashtable entity2_htValues;
    private final String scanID;

    public RelationshipPersistWrapper(AbstractDBAttributeMapper invoker, Hashtable invoker_htValues,
            AbstractDBAttributeMapper entity1, Hashtable entity1_htValues,
            AbstractDBAttributeMapper entity2, Hashtable entity2_htValues, String scanID)
    {
        // Each argument is stored as given; none is checked for null.
        this.invoker = invoker;
        this.invoker_htValues = invoker_htValues;
        this.entity1 = entity1;
        this.entity1_htValues = entity1_htValues;
        this.entity2 = entity2;
        this.entity2_htValues = entity2_htValues;
        this.scanID = scanID;
    }

    public AbstractDBAttributeMapper getInvoker() { return invoker; }

    public AbstractDBAttributeMapper getEntity1() { return entity1; }

    public Hashtable getEntity1_htValues() { return entity1_htValues; }

    public AbstractDBAttributeMapper getEntity2() { return entity2; }

    public Hashtable getEntity2_htValues() { return entity2_htValues; }

    public String getScanID() { return scanID; }
}
