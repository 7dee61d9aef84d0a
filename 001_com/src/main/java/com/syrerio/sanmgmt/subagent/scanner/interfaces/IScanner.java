package com.syrerio.sanmgmt.subagent.scanner.interfaces;

/**
 * A scanner of a subagent (a source of the data an agent collects).
 */
public interface IScanner
{
}
