package SelriTro.server;

import SelriTro.messages.Messages;

/**
 * Thread group that logs uncaught exceptions.
 *
 * @see ThreadGroup#uncaughtException(Thread, Throwable)
 */
class ServerThreadGroup extends ThreadGroup {
   ServerThreadGroup(String name) {
      super(name);
   }

   /**
    * @see ThreadGroup#uncaughtException(Thread, Throwable)
    */
   public void uncaughtException(Thread thread, Throwable error) {
      // log the exception and change the server state
      Messages.print("SRV0064E");
      error.printStackTrace();
      // Any uncaught error in a server thread sets the server state to 2.
      ServerState.set((byte)2);
   }
}
