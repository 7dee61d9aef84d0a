package SelriTro.netware;

import SelriTro.agent.svp.Agent;
import SelriTro.agent.svp.RequestService;
import SelriTro.k.discovery.HostDiscovery;
import SelriTro.k.model.HostNode;
import SelriTro.l.MessageException;
import SelriTro.messages.Messages;
import SelriTro.request.PooledEnvelope;
import SelriTro.request.Request;

import java.net.Socket;

public class NetwareRequestHandler implements RequestService {
  /**
   * Replies with the discovered host list, or with an error message when
   * host discovery is not available on this agent.
   */
  public void handle(Request req, PooledEnvelope s, Socket socket) {
    // Without NetWare mode only the error text is set; the native library is not loaded and no
    // discovery is attempted.
    if ( !Agent.netwareMode ) {
      s.target = Messages.format("STA0157E", (Object[]) null);
      return;
    }
    // Discovery goes through native code, so the agent library must be loaded before the first
    // call.
    NativeLoader.loadNativeLibrary();
    try {
      s.payload = HostNode.encode(HostDiscovery.discoverAll());
      // Type 0 is set only after encoding succeeds; on a MessageException the reply carries just
      // the message text.
      s.type = 0;
    } catch ( MessageException e ) {
      s.target = e.getMessage();
    }
  }
}
