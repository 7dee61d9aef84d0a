// Stand-in for the JNLP API (javax.jnlp) of the Java Web Start client, which no Maven registry
// serves: the service that shows a document in the browser.
package javax.jnlp;

import java.net.URL;

public interface BasicService {

    URL getCodeBase();

    boolean isWebBrowserSupported();

    boolean showDocument(URL url);
}
