package com.ibm.tpc.monitor;

/**
 * A data source whose events a DataSourceEventProcessor listens to: its kind and the object
 * that identifies it (a NAPI or a RegisteredNapi row for NAPI data sources).
 */
public class DataSource
{
    public enum TYPE { NAPI, CIMOM }

    private TYPE type;
    /**
     * Its class depends on type; for NAPI it is a NAPI or a RegisteredNapi row.
     */
    private Object identifier;

    public DataSource(TYPE type, Object identifier)
    {
        this.type = type;
        this.identifier = identifier;
    }

    public TYPE getType()
    {
        return type;
    }

    public Object getIdentifier()
    {
        return identifier;
    }
}
