// Stand-in for the WBEM client API (javax.wbem, JSR 48), which no Maven registry serves:
// a failure reported by a CIM agent, with its CIM error code.
package javax.wbem;

public class WBEMException extends Exception {

    public static final int CIM_ERR_ACCESS_DENIED = 2;
    public static final int CIM_ERR_INVALID_NAMESPACE = 3;
    public static final int CIM_ERR_NOT_FOUND = 6;
    public static final int CIM_ERR_NOT_SUPPORTED = 7;

    private final int id;

    public WBEMException(int id, String message) {
        super(message);
        this.id = id;
    }

    public int getID() {
        return id;
    }
}
