package SelriTro.util;

/**
 * Error raised by agent and server code; its message is already formatted text.
 */
public class AgentException extends Exception {
   static final long serialVersionUID = 1L;

   public AgentException() {
   }

   /**
    * The message is kept as given, with no key lookup or formatting.
    */
   public AgentException(String message) {
      super(message);
   }
}
