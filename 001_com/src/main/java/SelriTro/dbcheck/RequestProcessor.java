package SelriTro.dbcheck;

import SelriTro.m.b.bh;

/**
 * This interface is implemented by the per-database processors that
 * DatabaseChecker loads by database type.
 * @see SelriTro.m.a.dbcheck.DatabaseChecker
 */
public interface RequestProcessor
{
    /**
     * Main processing method.
     *
     * @param parameter    database request parameter info.
     * @return             status of the execution
     */
    public int process(bh parameter);
}
