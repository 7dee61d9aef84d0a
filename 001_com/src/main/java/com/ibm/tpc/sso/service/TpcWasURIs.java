package com.ibm.tpc.sso.service;

import com.ibm.tpc.sso.common.WasURIs;

/**
 * Where the product's application server keeps the sso documents in its configuration
 * repository, under the cell the system property was.cell.name names.
 */
final class TpcWasURIs implements WasURIs {

    static final TpcWasURIs instance = new TpcWasURIs();

    private TpcWasURIs() {
    }

    private static String cell() {
        // Read on every call; without the property, getAdminAuthzXmlUri gives
        // cells/DefaultCell/admin-authz.xml.
        return "cells/" + System.getProperty("was.cell.name", "DefaultCell");
    }

    public String getWimConfigXmlUri() {
        return cell() + "/wim/config/wimconfig.xml";
    }

    public String getAdminAuthzXmlUri() {
        return cell() + "/admin-authz.xml";
    }
}
