package SelriTro.server;

import SelriTro.messages.Messages;
import SelriTro.net.ListenSocket;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * Accept thread. It accepts incoming connections and queues them.
 */
class ListenerThread extends Thread {
   /** shared pending requests queue */
   RequestQueue queue;
   /** owner's log writer */
   PrintWriter logWriter = Messages.getWriter();

   /**
    * Creates a listener and starts it running.
    * 
    * @param group
    *           thread group for whole server
    */
   protected ListenerThread(ThreadGroup group) {
      super(group, "Listener");
      this.queue = Server.requestQueue;
      // As a daemon thread, the listener does not keep the JVM running on its own.
      setDaemon(true);
      start();
   }

   /**
    * Accepts incoming connections and enqueues them as connection objects.
    */
   public void run() {
      // initialize log file writer
      Messages.setWriter(logWriter);
      ListenSocket serverSocket = null;
      try {
         // create server socket and store it in shared memory
         serverSocket = new ListenSocket(Server.port);
         // The socket is published so other code can close it, which ends the accept loop.
         Server.serverSocket = serverSocket;
         Messages.print("SRV0029I");
         for (;;) {
            Socket socket = serverSocket.accept();
            ClientChannel channel = ClientChannel.create(socket);
            // Connections are counted when they are accepted, before they are queued.
            Server.addConnections(1);

            // add request to queue
            queue.enqueue(channel, false);
         }
      } catch (IOException ex) {
         // only report exceptions if not already known to be closing
         if (Server.shutdownState == 0) {
            String key;
            // A null socket means the port could not be opened; otherwise accept failed later.
            if (serverSocket == null) {
               key = "SRV0027E";
            } else {
               key = "SRV0028E";
            }
            Messages.log(key, ex, new Integer(Server.port));
         }
      }
   }
}
