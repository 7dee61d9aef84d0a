package com.ibm.tpc.dmc.api;

import com.ibm.tpc.common.api.CIMOM;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCServerException;

/**
 * Service (registered as "ElementManagerMgmtService") that keeps the element managers and CIM
 * agents the web pages show, and the logins users stored for them.
 */
public interface IElementManagerMgmtService
{
    /**
     * All registered managers.
     */
    ElementManager[] getElementManagers() throws TPCRemoteException, TPCServerException;

    /** The stored logins of the user for each of the managers, in their order. */
    ElementManagerCredentials[] getElementManagerCredentials(ElementManager[] managers, String tpcUser)
        throws TPCRemoteException, TPCServerException;

    /**
     * The registered CIM agents.
     */
    CIMOM[] getCIMOMs() throws TPCRemoteException, TPCServerException;
}
