/*
 * A daemon thread in the given group sleeps and then calls Server.checkAgents(false), over and
 * over. stop interrupts it, which ends the sleep through InterruptedException. Both methods
 * synchronize on the class.
 */
package SelriTro.server;

/**
 * Periodic server work: checks the remote agents every ten minutes.
 */
class BackgroundTasks {
   private static final long CHECK_INTERVAL = 10 * 60 * 1000L;

   private static Thread checker;

   static synchronized void start(ThreadGroup group) {
      checker = new Thread(group, "AgentCheck") {
         public void run() {
            try {
               while (!isInterrupted()) {
                  Thread.sleep(CHECK_INTERVAL);
                  Server.checkAgents(false);
               }
            } catch (InterruptedException ex) {
            }
         }
      };
      // As a daemon, this thread never keeps the JVM running.
      checker.setDaemon(true);
      checker.start();
   }

   static synchronized void stop(byte state) {
      if (checker != null) {
         checker.interrupt();
         checker = null;
      }
   }
}
