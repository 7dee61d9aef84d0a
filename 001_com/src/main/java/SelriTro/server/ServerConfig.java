/*
 * Holds the server's settings: it starts from the Server defaults, takes the pairs of the server
 * file over them, then loads the repository file's Properties. The constructor logs read and
 * number failures instead of throwing them. Service pairs build up in file order, and readModules
 * turns them into module specs.
 */
package SelriTro.server;

import SelriTro.database.DatabaseSupport;
import SelriTro.host.HostInfo;
import SelriTro.messages.Messages;
import SelriTro.parser.ConfigParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * The server configuration: name/value pairs of the server file (port, host, database, pool and
 * log sizes, one "service" pair per module class) and the repository settings file.
 */
class ServerConfig {
   String hostName;
   String serverAddress;
   String configDir = "config";
   String databaseName;
   /** host identity filter; none unless a later step sets it */
   HostInfo licenseInfo;
   /**
    * These defaults are copied from Server's static fields when the object is built; a pair in the
    * file replaces them.
    */
   int maxConnections = Server.maxConnections;
   int port = Server.port;
   int startupMode = Server.startupMode;
   int maxLogSize = Server.maxLogSize;
   int maxLogFiles = Server.maxLogFiles;
   short bufferSize = Server.bufferSize;
   short threadPriority = Server.threadPriority;
   short maxWorkers = Server.maxWorkers;
   String serialNumber;
   Properties settings = new Properties();
   boolean compressed;
   private final List services = new ArrayList();

   ServerConfig(String configFile, String repositoryFile) {
      try {
         List pairs = new ConfigParser(configFile).readPairs();
         for (Iterator i = pairs.iterator(); i.hasNext();) {
            // Names are lower-cased so that matching ignores case; values keep their case.
            String[] p = (String[]) i.next();
            set(p[0].toLowerCase(), p[1]);
         }
      } catch (IOException ex) {
         Messages.log("SRV0047E", ex, configFile);
      } catch (NumberFormatException ex) {
         // A bad number ends the loop: pairs before it stay applied and the rest are skipped.
         Messages.log("SRV0047E", ex, configFile);
      }
      try {
         // This runs even when the server file failed; on failure settings stays the empty
         // Properties from the field.
         settings = DatabaseSupport.loadSettings(repositoryFile);
      } catch (IOException ex) {
         Messages.log("SRV0047E", ex, repositoryFile);
      }
   }

   /**
    * Unknown names are ignored. A repeated name keeps its last value, except service, which
    * collects every value.
    */
   private void set(String name, String value) {
      if (name.equals("service")) {
         services.add(value);
      } else if (name.equals("hostname")) {
         hostName = value;
      } else if (name.equals("address")) {
         serverAddress = value;
      } else if (name.equals("configdir")) {
         configDir = value;
      } else if (name.equals("database")) {
         databaseName = value;
      } else if (name.equals("connections")) {
         maxConnections = Integer.parseInt(value);
      } else if (name.equals("port")) {
         port = Integer.parseInt(value);
      } else if (name.equals("startupmode")) {
         startupMode = Integer.parseInt(value);
      } else if (name.equals("logsize")) {
         maxLogSize = Integer.parseInt(value);
      } else if (name.equals("logfiles")) {
         maxLogFiles = Integer.parseInt(value);
      } else if (name.equals("buffersize")) {
         // Short fields reject values outside -32768..32767; for example, 40000 raises
         // NumberFormatException.
         bufferSize = Short.parseShort(value);
      } else if (name.equals("priority")) {
         threadPriority = Short.parseShort(value);
      } else if (name.equals("workers")) {
         maxWorkers = Short.parseShort(value);
      } else if (name.equals("serial")) {
         serialNumber = value;
      } else if (name.equals("compressed")) {
         // Boolean.valueOf gives true only for "true" in any case; "yes" or "1" give false.
         compressed = Boolean.valueOf(value).booleanValue();
      }
   }

   /**
    * @return one spec per configured service, or null if none is configured
    */
   ModuleSpec[] readModules() {
      if (services.isEmpty()) {
         return null;
      }
      ModuleSpec[] specs = new ModuleSpec[services.size()];
      for (int i = 0; i < specs.length; ++i) {
         // One spec per service pair, in file order, each with an empty argument array.
         specs[i] = new ModuleSpec((String) services.get(i), new String[0]);
      }
      return specs;
   }
}
