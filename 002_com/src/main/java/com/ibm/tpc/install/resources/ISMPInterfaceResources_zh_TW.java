/*
 * Traditional Chinese (Taiwan) values for the five dialog keys, chosen by getBundle for the zh_TW
 * locale.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

public class ISMPInterfaceResources_zh_TW extends ListResourceBundle {

    static final String COPYRIGHT = "Licensed Materials - Property of IBM" + "\n"
            + "5608-TC1" + "\n"
            + "(C)Copyright IBM Corp. 2000, 2003 All Rights Reserved." + "\n"
            + "US Government Users Restricted Rights - Use, duplication " + "\n"
            + "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    /**
     * Overrides ListResourceBundle.getContents, which the bundle calls when it first builds its
     * lookup map.
     */
    @Override
    public Object[][] getContents() {

        return contents;
    }
    /**
     * All five keys are present, so lookups stop here and never fall through to the values of the
     * zh parent.
     */
    private static final Object[][] contents = {
        {
            "ERROR",
            "\u932F\u8AA4"
        },{
            "YES",
            "\u662F"
        },{
            "OK",
            "\u78BA\u5B9A"
        },{
            "CANCEL",
            "\u53D6\u6D88"
        },{
            "NO",
            "\u5426"
        }
    };
}
