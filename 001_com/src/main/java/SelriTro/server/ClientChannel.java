package SelriTro.server;

import SelriTro.request.RequestChannel;
import SelriTro.util.BaseNode;

import java.net.Socket;

/**
 * An accepted client connection waiting in the server's request queue.
 */
class ClientChannel extends BaseNode {
   static final long serialVersionUID = 1L;

   /**
    * Transient: the open channel is not serialized, and a deserialized node holds null here.
    */
   transient RequestChannel channel;

   static ClientChannel create(Socket socket) {
      ClientChannel c = new ClientChannel();
      c.channel = RequestChannel.open(socket);
      return c;
   }
}
