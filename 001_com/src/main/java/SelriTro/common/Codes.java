package SelriTro.common;

/**
 * Shared code tables of the server.
 */
public class Codes {
   /** indexed by the server's shutdown state */
   public static final String[] shutdownNames = { "running", "normal", "error" };

   /** licence code of a trial installation */
   private static final int TRIAL_CODE = 1;

   public static boolean isTrial(int licenseCode) {
      // Only the exact code 1 is a trial; every other value, 0 included, is not.
      return licenseCode == TRIAL_CODE;
   }
}
