package SelriTro.agent.svp;

import SelriTro.request.Request;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Settings of the running agent process. The server it reports to is set by the system
 * properties agent.server.host (default localhost) and agent.server.port (default 3123).
 */
public class Agent {
   /** true when the agent serves NetWare hosts */
   public static boolean netwareMode = false;

   /** true on Windows hosts */
   public static boolean isWindows = System.getProperty("os.name", "").startsWith("Windows");

   /** restricted mode: no owner statistics for entry kinds 0 and 1; last-modified ages only here */
   public static boolean restrictMode = false;

   /** true when all names are looked up under the agent's own account */
   public static boolean singleUser = false;

   /** the account the agent runs under */
   public static String accountName = System.getProperty("user.name");

   /** true when the agent runs inside the server */
   public static boolean serverMode = false;

   /** this host's name, put into requests */
   public static String machineName = localName();

   /** this agent's name: system property agent.name, else the host name */
   public static String agentName = System.getProperty("agent.name", machineName);

   /** the platform the agent runs on */
   public static Platform platform = new Platform();

   /** the link to the server */
   public static ServerConnection connection = new ServerConnection(
         System.getProperty("agent.server.host", "localhost"),
         Integer.getInteger("agent.server.port", 3123).intValue());

   /**
    * Falls back to "localhost" when the host name can't be resolved, so loading this class never
    * fails on it.
    */
   private static String localName() {
      try {
         return InetAddress.getLocalHost().getHostName();
      } catch (UnknownHostException ex) {
         return "localhost";
      }
   }

   /**
    * Each call gives a new, empty request for the caller to fill in.
    */
   public static Request createRequest() {
      return new Request();
   }
}
