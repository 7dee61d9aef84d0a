package SelriTro.server;

import SelriTro.server.dispatch.Handlers;

/**
 * Worker threads that take requests from a module's queue and pass them to a handler.
 */
class Dispatcher {
   private final Handlers handler;

   private final RequestQueue queue;

   private final ThreadGroup group;

   private final String name;

   private final int workers;

   private volatile boolean active;

   /**
    * @param name
    *           thread name, null for "Dispatcher"
    * @param priority
    *           thread priority offset below normal
    * @param minWorkers
    *           threads started at once
    * @param maxWorkers
    *           upper bound of threads
    * @param idleTime
    *           not used by this dispatcher
    */
   Dispatcher(Handlers handler, RequestQueue queue, ThreadGroup group, String name, int priority,
         int minWorkers, int maxWorkers, int idleTime) {
      this.handler = handler;
      this.queue = queue;
      this.group = group;
      this.name = (name != null) ? name : "Dispatcher";
      // The worker count is min(minWorkers, maxWorkers), at least 1. For example, 0 and 5 give 1;
      // 8 and 4 give 4.
      this.workers = Math.max(1, Math.min(minWorkers, maxWorkers));
      // Links the queue back to this dispatcher.
      queue.owner = this;
   }

   boolean launch() {
      active = true;
      // The queue state is set before any worker takes from it.
      queue.setState((byte) 0);
      for (int i = 0; i < workers; ++i) {
         Thread t = new Thread(group, new Runnable() {
            public void run() {
               work();
            }
         }, name + "-" + i);
         t.setDaemon(true);
         t.start();
      }
      return true;
   }

   private void work() {
      // active is checked only between requests, so close lets a running request finish.
      while (active) {
         PooledServerRequest entry = (PooledServerRequest) queue.dequeue();
         // A null entry ends this worker.
         if (entry == null) {
            break;
         }
         try {
            handler.handle(entry.request, entry.response);
         } finally {
            entry.response.closeChannel();
            entry.response.release();
            entry.release();
         }
      }
   }

   boolean isActive() {
      return active;
   }

   void close() {
      active = false;
      queue.setState((byte) 2);
   }
}
