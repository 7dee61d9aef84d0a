// Stand-in for the OSGi launcher's platform description (com.ibm.osg.smf.platform), which no
// registry serves: the settings the framework is started with.
package com.ibm.osg.smf.platform;

import java.util.Map;

public interface Platform {

    /** The framework launch properties (org.osgi.framework.* / felix.*). */
    Map<String, String> getFrameworkProperties();
}
