package SelriTro.request;

/**
 * Request type codes: the service each type goes to, its module name and its log file.
 */
public class RequestTypes {
   /** module names, indexed by type */
   public static final String[] names = { null, "Svp", "Agent", "Gui", "AgentSvp" };

   /** service names put into requests, indexed by type */
   public static final String[] serviceNames = names;

   /** log file base names, indexed by type */
   public static final String[] logFileNames = { null, "server", "agent", "gui", "agentsvp" };

   /**
    * Index 0 holds null in every table, so valid types are 1 to 4; serviceNames is the same array
    * as names.
    */
   public static boolean isValid(short type) {
      return type > 0 && type < names.length;
   }
}
