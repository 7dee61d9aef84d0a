/*
 * Runs a pool of daemon workers that take client channels from the server's shared request queue,
 * read one request from each and hand it to the service dispatcher; start sets queue state 0
 * before launching them, stop sets state 2.
 */
package SelriTro.server;

import SelriTro.request.Request;

/**
 * Threads that read the request from each accepted connection and hand it to the module
 * registered for its type.
 */
class ServiceThreads {
   static void start(ThreadGroup group, short priority) {
      Server.requestQueue.setState((byte) 0);
      for (int i = 0; i < Server.maxWorkers; ++i) {
         Thread t = new Thread(group, "Service-" + i) {
            public void run() {
               serve();
            }
         };
         t.setDaemon(true);
         // A larger priority argument lowers the thread: 2 gives 5-2=3, while 9 gives -4, which is
         // raised to MIN_PRIORITY 1.
         t.setPriority(Math.max(Thread.MIN_PRIORITY, Thread.NORM_PRIORITY - priority));
         t.start();
      }
   }

   private static void serve() {
      ClientChannel c;
      while ((c = (ClientChannel) Server.requestQueue.dequeue()) != null) {
         Request request = c.channel.nextRequest();
         if (request == null) {
            c.channel.closeChannel();
            c.channel.release();
         } else {
            Server.services.dispatch(request, c.channel);
         }
         // Both paths lower the connection count by one for each dequeued channel.
         Server.addConnections(-1);
      }
   }

   static void stop() {
      Server.requestQueue.setState((byte) 2);
   }
}
