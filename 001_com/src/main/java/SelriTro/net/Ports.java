package SelriTro.net;

/**
 * Port numbers in use by this process.
 */
public class Ports {
   private static int serverPort;

   /**
    * Stores the port; a later call replaces it.
    */
   public static void setServerPort(int port) {
      serverPort = port;
   }
}
