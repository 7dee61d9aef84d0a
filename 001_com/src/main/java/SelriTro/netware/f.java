/*
 * Keeps in a static byte whether the second native library loaded, failed or is untried, so the
 * attempt runs only once and later calls just read the outcome.
 */
package SelriTro.netware;

import SelriTro.agent.svp.Agent;
import SelriTro.l.MessageException;

public class f {
  private static byte state     ;
  private static final byte STATE_UNKNOWN= 0;
  private static final byte STATE_LOADED= 1;
  private static final byte STATE_FAILED= -1;

  public static native void a() throws MessageException;

  /**
   * Loads the Novell library once and tells whether it is available.
   */
  public static boolean ensureLoaded(boolean report) {
    // The unlocked check is a fast path, and the second check under the lock stops two threads
    // from both attempting the load.
    if ( state == STATE_UNKNOWN ) {
      NativeLoader.loadNativeLibrary();
      synchronized (f.class) {
        if ( state == STATE_UNKNOWN ) {
          try {
            // Outside netware mode the state becomes failed and the error is reported only if
            // asked; a failure is never retried.
            if ( ! Agent.netwareMode )
              throw new MessageException("NAA0023E", null);
            a();
            System.loadLibrary("TSRMnovell");
            state = STATE_LOADED;
          } catch ( UnsatisfiedLinkError e ) {
            state = STATE_FAILED;
          } catch ( MessageException e ) {
            state = STATE_FAILED;
            if ( report ) {
              e.report();
            }
          }
        }
      }
    }
    return state == STATE_LOADED;
  }
}
