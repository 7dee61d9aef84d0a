package com.ibm.tpc.sso.common;

import com.ibm.tpc.sso.util.WebSphereIntrospector;

/**
 * Told by the HeartBeatChecker when the connection to the remote server comes up or goes down.
 */
public interface HeartBeatListener {

    /**
     * Called with the admin client of the connection that has just come up.
     */
    void connected(WebSphereIntrospector.IAdminClient adminClient);

    void disconnected();
}
