package SelriTro.agent.svp;

import SelriTro.request.PooledEnvelope;
import SelriTro.request.Request;
import SelriTro.request.RequestChannel;

import java.io.IOException;
import java.net.Socket;

/**
 * The agent's way to its server: each send opens a channel, sends the request and reads the
 * reply.
 */
public class ServerConnection {
   private final String host;

   private final int port;

   public ServerConnection(String host, int port) {
      this.host = host;
      this.port = port;
   }

   /**
    * @param mode
    *           1 for a request with one reply, 2 for a request that carries data
    * @return the reply, or null if the server can't be reached
    */
   public PooledEnvelope send(Request request, byte mode) {
      // Only mode 2 touches the flags; any other mode sends the request unchanged.
      if (mode == 2) {
         request.flags |= Request.TWO_PHASE;
      }
      try {
         // A new socket for every send; nothing is kept between calls.
         RequestChannel channel = RequestChannel.open(new Socket(host, port));
         try {
            return channel.prepare(request, null);
         } finally {
            // Runs even when prepare throws, so the channel is closed and released on every path.
            channel.closeChannel();
            channel.release();
         }
      } catch (IOException ex) {
         // UnknownHostException and a refused connection are both IOExceptions, so both give null.
         return null;
      }
   }
}
