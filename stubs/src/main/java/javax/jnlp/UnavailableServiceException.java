// Stand-in for the JNLP API (javax.jnlp) of the Java Web Start client, which no Maven registry
// serves: a service the JNLP client does not offer.
package javax.jnlp;

public class UnavailableServiceException extends Exception {

    public UnavailableServiceException(String message) {
        super(message);
    }
}
