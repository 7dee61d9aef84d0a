package SelriTro.server;

/**
 * Base of the service modules the server starts; each module serves the requests of one type
 * from its queue. Subclasses have a constructor taking the configured arguments (String[]).
 */
abstract class bl {
   /**
    * @return the request type the module serves
    */
   public abstract short getType();

   /**
    * The queue arrives paused. If this throws, the registry unpauses the queue and drains it.
    */
   public abstract void start(RequestQueue queue) throws Exception;

   public abstract void stop(byte mode);
}
