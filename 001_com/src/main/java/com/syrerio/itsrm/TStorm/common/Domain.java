/*
 * A serializable domain identified by domID that reads itself from an SRA parser entity and writes
 * itself through GenericPrint. parseData finds the entity, reads its header names and first data
 * row, and passes them to loadData. loadData maps each header name through primitiveMap to a field
 * and converts the text. Equality and hash code depend only on domID. printHeader and printData
 * emit a single domName column.
 */
package com.syrerio.itsrm.TStorm.common;

import com.ibm.tpc.server.sra.parser.ParserAPI;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.server.nativeagent.NativeAgentPrintableObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class Domain
        implements Serializable, NativeAgentPrintableObject {
    static final long serialVersionUID = -8599893799584457974L;
    /**
     * Used as the source name in every trace call.
     */
    private static String className = Domain.class.getName();
    public transient Domain domNext;
    public int domID;
    public String domName;
    public LdapTree domTree;
    /**
     * Stays -1 until it is set from parsed data.
     */
    public int domTreeID = -1;

    /**
     * Header names map to these constants so that loadData can switch on them.
     */
    enum PrimitiveFields {
        f_domID,
        f_domName,
        f_domTreeID;
    }

    /**
     * Filled once in the static block; its keys must match the names in getPrimitiveFields for
     * loadData to accept them.
     */
    private static Map<String, PrimitiveFields> primitiveMap = new HashMap<String, PrimitiveFields>();

    static {
        primitiveMap.put("domID", PrimitiveFields.f_domID);
        primitiveMap.put("domName", PrimitiveFields.f_domName);
        primitiveMap.put("domTreeID", PrimitiveFields.f_domTreeID);
    }

    /**
     * Consistent with equals, which also compares only domID.
     */
    public int hashCode() {
        return this.domID;
    }

    public boolean equals(Object object) {
        final Domain dom = (Domain) object;
        return this.domID == dom.domID;
    }

    public String getHeaderString() {
        return "Domain";
    }

    /**
     * Names the field held as an object rather than parsed from a header and value.
     */
    public String[] getNonPrimitiveFields() {
        final String[] names = {"domTree"};
        return names;
    }

    public String[] getPrimitiveFields() {
        final String[] names = {"domID", "domName", "domTreeID"};
        return names;
    }

    /**
     * If passedEntity is null, it asks the parser for the next entity. Only the first data row is
     * loaded. It returns false when loadData rejects the row.
     */
    public boolean parseData(final ParserAPI parser, ParserAPI.Entity passedEntity) throws GeneralException {
        final String methodName = "parseData()";
        boolean traceResult = false;
        if (TraceLogger.enableTrace) {
            TraceLogger.entry(Domain.className, methodName, "parser, passedEntity");
        }
        final ParserAPI.Entity entity;
        if (passedEntity == null) {
            entity = parser.findNextEntity(passedEntity);
        } else {
            entity = passedEntity;
        }
        final String entityName = entity.entityName;
        final String[] fieldNames = parser.getEntityHeader(entityName);
        final Vector<String[]> fieldValues = parser.getEntityData(entity);
        parser.getEntityChildren(entity);
        // An empty data vector makes firstElement throw NoSuchElementException.
        if (!this.loadData(fieldNames, fieldValues.firstElement())) {
            if (TraceLogger.enableTrace) {
                TraceLogger.traceMessage(3, Domain.className, methodName, "Error parsing Domain.");
                TraceLogger.exit(Domain.className, methodName, traceResult);
            }
            return traceResult;
        }
        traceResult = true;
        if (TraceLogger.enableTrace) {
            TraceLogger.exit(Domain.className, methodName, traceResult);
        }
        return traceResult;
    }

    /**
     * Headers and values must have equal length. It stops at the first unknown header, so fields
     * assigned before that keep their new values: headers {"domID","x"} set domID and then return
     * false.
     */
    private boolean loadData(final String[] headers, final String[] values) {
        final String methodName = "loadData()";
        boolean traceResult = false;
        if (TraceLogger.enableTrace) {
            TraceLogger.entry(Domain.className, methodName, "headers, values");
        }
        final int headerSize = headers.length;
        final int valueSize = values.length;
        if (headerSize != valueSize) {
            if (TraceLogger.enableTrace) {
                TraceLogger.traceMessage(3, Domain.className, methodName, "The number of headers and values do not match.");
                TraceLogger.exit(Domain.className, methodName, traceResult);
            }
            return traceResult;
        }
        for (int i = 0; i < headerSize; ++i) {
            final String header = headers[i];
            final String value = values[i];
            final PrimitiveFields field = Domain.primitiveMap.get(header);
            // unknown headers are not in the map; report them like the default case
            if (field == null) {
                if (TraceLogger.enableTrace) {
                    TraceLogger.traceMessage(3, Domain.className, methodName, "Undefined header: " + header + " found.");
                    TraceLogger.exit(Domain.className, methodName, traceResult);
                }
                return traceResult;
            }
            switch (field) {
                case f_domID: {
                    // Integer.valueOf throws NumberFormatException on non-numeric text, and
                    // nothing here catches it.
                    this.domID = Integer.valueOf(value);
                    continue;
                }
                case f_domName: {
                    // An empty string or "null" in any case, such as "NULL", clears domName to
                    // null.
                    if (value.length() != 0 && value.compareToIgnoreCase("null") != 0) {
                        this.domName = value;
                        continue;
                    }
                    this.domName = null;
                    continue;
                }
                case f_domTreeID: {
                    this.domTreeID = Integer.valueOf(value);
                    continue;
                }
                default: {
                    if (TraceLogger.enableTrace) {
                        TraceLogger.traceMessage(3, Domain.className, methodName, "Undefined header: " + header + " found.");
                        TraceLogger.exit(Domain.className, methodName, traceResult);
                    }
                    return traceResult;
                }
            }
        }
        traceResult = true;
        if (TraceLogger.enableTrace) {
            TraceLogger.exit(Domain.className, methodName, traceResult);
        }
        return traceResult;
    }

    /**
     * The single column must match the single value written by printData.
     */
    public static void printHeader(final GenericPrint gp) {
        final String[] nameArray = {"domName"};
        gp.printSRAHeaderNames(nameArray);
    }

    public void printData(final GenericPrint gp) {
        // String.valueOf writes a null domName as "null", which loadData reads back as null.
        final String[] dataArray = {String.valueOf(domName)};
        gp.printOpenTag("Domain");
        gp.printDataValues(dataArray);
        gp.printCloseTag("Domain");
    }
}
