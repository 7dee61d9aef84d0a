/*
 * Loading happens under the class lock, so concurrent callers load it once; if loading throws, the
 * flag stays false and a later call tries again.
 */
package SelriTro.netware;

public class NativeLoader {
  private static boolean initialized = false ;

  /**
   * Loads the agent's native library once.
   */
  public static void loadNativeLibrary() {
    synchronized (NativeLoader.class) {
      if ( !NativeLoader.initialized ) {
        System.loadLibrary("TSRMagt2");
        NativeLoader.initialized = true;
      }
    }
  }
}
