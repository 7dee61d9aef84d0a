package SelriTro.agent.svp;

import SelriTro.request.PooledEnvelope;
import SelriTro.request.Request;

import java.net.Socket;

/**
 * A service of the agent: answers one request by filling the reply envelope.
 */
public interface RequestService {
   /**
    * The answer goes into reply rather than being returned.
    */
   void handle(Request request, PooledEnvelope reply, Socket socket);
}
