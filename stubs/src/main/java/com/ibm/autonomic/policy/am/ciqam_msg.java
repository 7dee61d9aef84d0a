// Stand-in for the policy expression engine (com.ibm.autonomic.policy), which no registry serves:
// the message bundle of the engine's autonomic manager. Its texts are not part of this
// stand-in, so exceptions that name it show their message key and inserts.
package com.ibm.autonomic.policy.am;

import java.util.ListResourceBundle;

public class ciqam_msg extends ListResourceBundle {

    protected Object[][] getContents() {
        return new Object[0][];
    }
}
