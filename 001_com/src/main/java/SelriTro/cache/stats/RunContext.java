package SelriTro.cache.stats;

import SelriTro.cache.model.PathBuffer;
import SelriTro.cache.model.WalkCursor;
import SelriTro.l.MessageException;

/**
 * One directory level of a scan: reads its entries one by one into the runner's cursor.
 */
public abstract class RunContext {
   /** length of the path buffer at this level */
   public int pathLength;

   /**
    * Opens the directory and reads its own entry into cursor.
    * 
    * @return the directory's position (0 if it has none)
    */
   public abstract long open(PathBuffer dir, WalkCursor cursor) throws MessageException;

   /**
    * @return false when the directory has no more entries
    */
   public abstract boolean next() throws MessageException;
}
