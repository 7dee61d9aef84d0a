package SelriTro.cache.stats;

import SelriTro.cache.model.PathBuffer;
import SelriTro.cache.model.WalkCursor;
import SelriTro.l.MessageException;

/**
 * One directory level of a scan: reads its entries one by one into the runner's cursor and
 * selects the listeners whose queries the entry meets. The reading is done by the agent's native
 * library.
 */
public class RunContext {
   /** length of the path buffer at this level */
   public int pathLength;

   /** binds the level to the runner's path buffer, cursor and listener queries */
   public native void init(SearchRunner runner, boolean root) throws MessageException;

   /**
    * Opens the directory and reads its own entry into cursor.
    * 
    * @return the directory's position (0 if it has none)
    */
   public native long open(PathBuffer dir, WalkCursor cursor) throws MessageException;

   /**
    * @return false when the directory has no more entries
    */
   public native boolean next() throws MessageException;
}
