package SelriTro.server;

/**
 * Sets the server's shutdown state (0 running, 1 normal stop, 2 error).
 */
class ServerState {
   /**
    * The value is stored as given, with no range check.
    */
   static void set(byte state) {
      Server.shutdownState = state;
   }
}
