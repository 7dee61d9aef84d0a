package SelriTro.net;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * Server socket the listener accepts clients on; reuses the address so a restart can bind at once.
 */
public class ListenSocket extends ServerSocket {
   public ListenSocket(int port) throws IOException {
      super();
      // Set before bind, as the option only takes effect when binding.
      setReuseAddress(true);
      bind(new java.net.InetSocketAddress(port));
   }
}
