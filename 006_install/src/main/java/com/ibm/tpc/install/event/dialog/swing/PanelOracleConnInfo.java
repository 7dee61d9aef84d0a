package com.ibm.tpc.install.event.dialog.swing;

/**
 * This class has no members; it declares nothing that the wizard can call.
 */
public class PanelOracleConnInfo 
{
} // end class PanelOracleConnInfo
