package SelriTro.server;

import SelriTro.server.dispatch.Handlers;

/**
 * Service module that runs a dispatcher over its request queue.
 */
class bm extends bl {
   // logic processing object
   Dispatcher worker = null;

   /**
    * Creates the worker module.
    * 
    * @see bl#bl(String[])
    */
   public bm(String[] args) {
   }

   /**
    * Returns the module code.
    */
   public short getType() {
      return 1;
   }

   /**
    * Closes the processing object.
    * 
    * @see bl#stop(byte)
    */
   public void stop(byte mode) {
      if (worker != null) {
         worker.close();
      }
   }

   /**
    * Starts the service provider.
    * 
    * @exception Exception
    *               Thrown if the process cannot be started.
    */
   public void start(RequestQueue queue) throws Exception {
      // Worker threads run in the server thread group, and maxWorkers is passed for two of the
      // size limits.
      worker = new Dispatcher(Handlers.defaultHandler,
            queue, Server.threadGroup, null,
            5, Server.maxWorkers,
            Server.maxWorkers, 0);
      // start the worker threads
      if (!worker.launch()) {
         // dispatch failed
         throw new Exception();
      }
   }
}
