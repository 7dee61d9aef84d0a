package SelriTro.auth;

import SelriTro.messages.Messages;
import SelriTro.request.PooledEnvelope;
import SelriTro.request.Request;

/**
 * Checks that a request carries the data its service accepts.
 */
public class Permissions {
   /**
    * @return false, with an error reply set, when the request data is not of the given class
    */
   public static boolean check(Class dataClass, Request request, PooledEnvelope reply) {
      // isInstance is false for null, so a request without data is refused too.
      if (dataClass.isInstance(request.requestData)) {
         return true;
      }
      reply.type = 12;
      reply.target = Messages.format("GEN0174E",
            (request.requestData == null) ? "null" : request.requestData.getClass().getName());
      return false;
   }
}
