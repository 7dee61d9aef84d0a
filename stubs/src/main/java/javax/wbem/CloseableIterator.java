// Stand-in for the WBEM client API (javax.wbem, JSR 48), which no Maven registry serves:
// the results of an enumeration, read one by one and closed when done.
package javax.wbem;

import java.util.Iterator;

public interface CloseableIterator<E> extends Iterator<E> {

    void close();
}
