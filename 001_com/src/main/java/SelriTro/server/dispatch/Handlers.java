package SelriTro.server.dispatch;

import SelriTro.request.PooledEnvelope;
import SelriTro.request.Request;
import SelriTro.request.RequestHandler;

/**
 * Request handlers of the server's own service module.
 */
public class Handlers {
   /** answers each request with an empty success reply */
   public static final Handlers defaultHandler = new Handlers();

   public void handle(Request request, RequestHandler response) {
      PooledEnvelope reply = PooledEnvelope.create((short) 0, null);
      // The reply carries the request's flags and is recycled only after complete returns.
      reply.flags = request.flags;
      response.complete(request, reply);
      reply.recycle();
   }
}
