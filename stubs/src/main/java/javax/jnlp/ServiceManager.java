// Stand-in for the JNLP API (javax.jnlp) of the Java Web Start client, which no Maven registry
// serves. Services exist only in a program launched by a JNLP client; there is none here, so
// every lookup fails, as the API does outside such a client.
package javax.jnlp;

public final class ServiceManager {

    private ServiceManager() {
    }

    public static Object lookup(String name) throws UnavailableServiceException {
        throw new UnavailableServiceException("not launched by a JNLP client: " + name);
    }
}
