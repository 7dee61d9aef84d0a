package SelriTro.server;

import SelriTro.agent.data.DataRecord;
import SelriTro.util.AgentException;
import SelriTro.common.Codes;
import SelriTro.database.ConnectionPool;
import SelriTro.database.DataModelBuilder;
import SelriTro.database.DatabaseSupport;
import SelriTro.database.ServerInfo;
import SelriTro.host.HostInfo;
import SelriTro.host.LicenseCheck;
import SelriTro.host.NativeCounter;
import SelriTro.l.MessageException;
import SelriTro.messages.Messages;
import SelriTro.l.RotatingLogWriter;
import SelriTro.net.Ports;
import SelriTro.request.PooledEnvelope;
import SelriTro.request.Request;
import SelriTro.request.RequestChannel;
import SelriTro.request.RequestTypes;
import SelriTro.server.model.DataModel;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;

/**
 * Process entry point and shared static state for the server; main fills the configuration fields
 * once at startup, and every startup failure ends in shutdown with one of the EXIT_ codes below.
 */
public class Server {
   /** log file directory */
   private static final String logDirName = "log";
   /** service module registry */
   public static final ServiceRegistry services = new ServiceRegistry();
   /** Scheduler interface */
   public static final ServerManager jobStore = new ServerManager();
   /** directory for temporary files */
   public static final String tmpDir = "tmp" + File.separator;
   /** shared pending requests queue */
   protected static final RequestQueue requestQueue = new RequestQueue();
   /** SQL configuration properties */
   protected static Properties settings;
   /** shared pool of database connections */
   protected static ConnectionPool connectionPool;
   /** server thread group */
   protected static ServerThreadGroup threadGroup;
   /** shared log writer */
   protected static PrintWriter logWriter;
   /** server unique information */
   protected static ServerInfo serverInfo;
   /** shared server socket */
   protected static ServerSocket serverSocket;
   /** lock for connection counting */
   protected static ConnectionCountLock lock = new ConnectionCountLock();
   /** shutdown state */
   protected static byte shutdownState = 0;
   /** main thread */
   protected static Thread mainThread = Thread.currentThread();
   /** timestamp for server startup */
   protected static Date startTime = new Date();
   /** client connection count */
   protected static int connectionCount = 0;
   // static configuration variables
   /** server hostname alias */
   protected static String hostName;
   /** server address override */
   protected static String serverAddress;
   /** configuration directory */
   protected static String configDir;
   /** database name string */
   protected static String databaseName;
   /** host identity filter */
   protected static HostInfo licenseInfo;
   /** size of connection pool */
   protected static int maxConnections = 5;
   /** server port */
   protected static int port = 3123;
   /**
    * Copied from the configuration in main.
    */
   protected static int startupMode = 0;
   /** maximum size of log files */
   protected static int maxLogSize = 1000000;
   /** number of log file copies */
   protected static int maxLogFiles = 5;
   /** service channel buffer size */
   protected static short bufferSize = 200;
   /** thread priority */
   protected static short threadPriority = 1;
   /** maximum service workers */
   protected static short maxWorkers = 2;
   /** given serial number */
   static String serialNumber = null;
   /**
    * Taken from the configuration default; main does not overwrite it.
    */
   static int retryCount = 4;
   /** build number parsed from the counter file name */
   protected static int buildNumber;
   /** accept thread */
   private static Thread listenerThread;
   /** database mapping */
   private static DataModel dataModel;
   /** time stamp of last outstanding request */
   private static long lastTimestamp = System.currentTimeMillis();
   /** maximum number of attempts to validate server */
   private static final int maxLoginAttempts = 11;
   /** computer name */
   public static final String COMPUTER_NAME = "Computer";
   // exit codes
   private static final int EXIT_LOG_OPEN = 8;
   /**
    * Exit codes are spaced by four and passed unchanged to System.exit, so a caller can tell from
    * the process status which startup step failed.
    */
   private static final int EXIT_NO_SERVICES = 12;
   private static final int EXIT_REGISTRY = 16;
   private static final int EXIT_ABNORMAL = 20;
   private static final int EXIT_SERVER_MANAGER = 24;
   private static final int EXIT_DATABASE = 28;
   private static final int EXIT_NETWORK = 32;
   private static final int EXIT_DATA_MODEL = 36;
   private static final int EXIT_MODULE_TABLE = 40;
   private static final int EXIT_CONFIG = 44;
   private static final int EXIT_LICENSE = 48;
   // cached module availability: 0 unknown, 1 present, -1 absent
   private static byte[] secretBuffer = new byte[8];
   // module classes for checking presence of code
   static final String[] moduleClassNames = { null, "SelriTro.server.cb", "SelriTro.m.e.b.bo", "SelriTro.j.d.b.b",
         "SelriTro.n.e.b", "SelriTro.server.cb", "SelriTro.m.e.b.br", "SelriTro.m.e.b.bs" };
   /** ModuleSpec table for licensing */
   public static final ModuleTable licenseChecker = new ModuleTable();
   /**
    * Checks the status of remote agent hosts.
    * 
    * @param force
    *           true to check even when no check is pending
    * @return number of entries that did not answer successfully
    */
   protected static int checkAgents(boolean force) {
      // A forced check runs even when the server info reports no pending agent check; otherwise
      // nothing is sent and the count is zero.
      if (serverInfo.agentCheckPending || force) {
         Messages.print("SRV0062I");
      } else {
         // nothing to do
         return 0;
      }
      int brokenTasks = 0;
      // The response envelope is only recycled at the end and is never filled here; the scheduler
      // replies come back as separate envelopes.
      PooledEnvelope response = PooledEnvelope.create((short)0, null);
      Request request = new Request();
      // One request object is built once and reused for every entry.
      initRequest(request, (short)4);
      ServerEntry key = new ServerEntry();      
      // A default key starts the iteration from the first scheduler entry.
      Iterator tasks = jobStore.iteratorFrom(key);
      while (tasks.hasNext()) {
         ServerEntry entry = (ServerEntry)tasks.next();
         // Entries with an id below 1 are agents, not remote servers, and are skipped.
         if (entry.id < 1) {
            // ignore agents
            continue;
         }
         // State 2 is left alone, so such entries are neither queried nor counted.
         if (entry.state == 2) {
            continue;
         }
         PooledEnvelope serverResponse = jobStore.dispatch(request, null, entry.id, true); // dispatch to scheduler
         // test response
         byte horizon;
         // No reply or a type 12 error marks the entry unreachable (state 0) and counts it as
         // broken.
         if (serverResponse == null || serverResponse.type == 12) {
            horizon = 0;
            ++brokenTasks;
         } else if (serverResponse.type == 16) {
            ++brokenTasks;
            continue;
         } else {
            horizon = 1;
         }
         // The state is written only when it differs, which avoids a store update for every
         // healthy entry.
         if (horizon != entry.state) {
            jobStore.setState(entry.id, horizon);
         }
      }
      Messages.print("SRV0063I");
      response.recycle();
      return brokenTasks;
   }

   /**
    * Adjusts the count of active client connections. Called from connection
    * threads.
    * 
    * @param count
    *           number added or removed
    */
   protected static void addConnections(int count) {
      // Connection threads call this concurrently, so the count is only changed under the shared
      // lock.
      synchronized (lock) {
         connectionCount += count;
      }
   }

   /**
    * Clears the temporary directory.
    */
   private static void clearTempDir() {
      // listenFiles returns null when the directory is missing, which is treated as nothing to
      // delete; subdirectories that are not empty are not removed.
      File[] files = new File(tmpDir).listFiles();
      if (files != null) {
         for (int i = 0; i < files.length; ++i) {
            files[i].delete();
         }
      }
   }

   /**
    * Resets the cached module availability.
    */
   static void clearSecrets() {
      // Zeroing every slot makes the next isModuleAvailable call probe each module class again.
      Arrays.fill(secretBuffer, (byte)0);
   }

   /**
    * Loads the data model for this installation.
    * 
    * @exception AgentException
    *                Thrown if no database connection is available.
    */
   private static DataModel loadDataModel() throws AgentException {
      // Waits for a pooled connection; a null result means the pool had none.
      Connection connection = getConnection();
      if (connection == null) {
         throw new AgentException();
      }
      DataModel map;
      try {
         DataModelBuilder builder = new DataModelBuilder(connection);
         map = builder.build();
      } finally {
         releaseConnection(connection);
      }
      return map;
   }

   /**
    * Fetch the scheduler class for the server services to use.
    * @return Scheduler
    */
   public static ServerManager getScheduler() {
      return jobStore;
   }

   /**
    * Gets a database connection from the connection pool.
    * 
    * @return a live connection, or null if no connections are available.
    */
   public static Connection getConnection() {
      return connectionPool.getConnection(true);
   }

   /**
    * Gets a database connection from the connection pool.
    * 
    * @param wait
    *           flag passed to the pool
    * @return a live connection, or null if no connections are available.
    */
   public static Connection getConnection(boolean wait) {
      return connectionPool.getConnection(wait);
   }

   /**
    * Looks for a configuration file in the current directory.
    * 
    * @return the first configuration file found, or null if none is found
    */
   protected static String findConfigFile() {
      // Falls back to "." when the user.dir property is not set.
      File dataFile = new File(System.getProperty("user.dir", "."));
      String[] configFiles = dataFile.list(new ConfigFileFilter());

      if (configFiles != null && configFiles.length > 0) {
         // Only the first match is used when several files pass the filter; the order comes from
         // File.list and is not sorted.
         return configFiles[0];
      }
      return null;
   }

   /**
    * Returns the name of the log directory.
    * 
    * @return name of log subdirectory
    */
   public static String getLogDirName() {
      return logDirName;
   }

   /**
    * Returns the path name for the specified log file.
    * 
    * @param type
    *           one of the [RequestTypes] values
    * @return relative name of file
    */
   public static String getLogPath(short type) {
      // The type indexes logFileNames directly, so a type outside that array throws
      // ArrayIndexOutOfBoundsException.
      return logDirName + File.separator + RequestTypes.logFileNames[type];
   }

   /**
    * Returns the server ID.
    * 
    * @return server ID
    */
   public static int getServerId() {
      return serverInfo.record.id;
   }

   /**
    * Returns the printable name for the running server.
    * 
    * @return server name
    */
   public static String getServerName() {
      return serverInfo.record.descriptor.name;
   }

   /**
    * Returns the maximum number of server threads.
    * 
    * @return maximum number of server threads
    */
   public static int getMaxThreads() {
      return serverInfo.maxThreads;
   }

   /**
    * Returns the server host name.
    * 
    * @return name as set in server configuration
    */
   public static String getHostName() {
      return serverInfo.hostName;
   }

   /**
    * Returns the server start time.
    * 
    * @return time since 1/1/70 in milliseconds
    */
   public static long getStartTime() {
      return serverInfo.startTime;
   }

   /**
    * Returns the service registry.
    * 
    * @return the registry managing running servers
    */
   public static ServiceRegistry getServiceRegistry() {
      return services;
   }

   /**
    * Returns the data model for this server.
    * 
    * @return Populated model
    */
   public static DataModel getDataModel() {
      return dataModel;
   }

   /**
    * Creates a guaranteed unique time stamp.
    * 
    * @return milliseconds since 1/1/70 UTC
    */
   public static synchronized long nextUniqueTime() {
      long timestamp = System.currentTimeMillis();;
      // Two calls in the same millisecond get successive values, e.g. 1000 then 1001.
      // lastTimestamp can move ahead of the clock, and a later clock reading not past it
      // advances it by one instead.
      if (timestamp <= lastTimestamp) {
         ++lastTimestamp;
      } else {
         lastTimestamp = timestamp;
      }
      return lastTimestamp;
   }

   /**
    * Native initialization.
    */
   private static native void k();
   /**
    * Starts new log for this session.
    * 
    * @exception IOException
    *               Thrown if the log file can't be opened.
    */
   public static PrintWriter openLogWriter(short type) throws IOException {
      return createLogWriter(type, false);
   }
   /**
    * Creates a new log for this session.
    * 
    * @param type
    *           one of [RequestTypes] values
    * @param append
    *           flag passed to the writer
    * @exception IOException
    *               thrown if the log file can't be opened.
    */
   private static PrintWriter createLogWriter(short type, boolean append) throws IOException {
      String filePath = getLogPath(type);
      // Rotation limits come from the static fields, so a writer opened before the configuration
      // is read uses the defaults of 5 files of 1000000 bytes.
      RotatingLogWriter writer = new RotatingLogWriter(filePath, 0, 0, append);
      writer.configure(maxLogFiles, maxLogSize);
      // Only an appended log gets a restart marker, so the sessions in one file can be told apart.
      if (append) {
         Messages.log("GEN0198I", "Server");
      }
      Messages.setWriter(writer);
      return writer;
   }
   /**
    * Returns the status of the core modules.
    * 
    * @return true if at least one of the core server modules is available
    */
   public static boolean hasValidModule() {
      if (isModuleAvailable(2)) {
         return true;
      } else if (isModuleAvailable(7)) {
         return true;
      } else if (isModuleAvailable(6)) {
         return true;
      } else {
         return false;
      }
   }
   /**
    * @param type TStorm module code
    * @return true if the application module class can be launched
    */
   public static boolean isModuleAvailable(int type) {
      // Codes above 7 are out of range for the eight-slot cache and class table.
      if (type > 7) {
         return false;
      }
      // Code 0 has no class name and is always reported as available.
      if (type == 0) {
         return true;
      }
      // Each slot is probed at most once until clearSecrets; 1 caches success and -1 caches
      // failure, including a missing license.
      if (secretBuffer[type] == 0) {
         try {
            // Without a license entry the class is not loaded at all, and the module is recorded
            // as absent.
            if (ModuleTable.licenses[type] == null) {
               throw new AgentException();
            }
            Class.forName(moduleClassNames[type]);
            secretBuffer[type] = 1;
         } catch (Exception ex) {
            secretBuffer[type] = -1;
         }
      }
      return secretBuffer[type] == 1;
   }
   /**
    * Determines if any of the modules listed are available.
    * @param modules One or more TStorm module codes
    * @return true if any of the modules is available
    */
   public static boolean anyModuleAvailable(int[] modules) {
      for (int i = 0; i < modules.length; ++i) {
         if (isModuleAvailable(modules[i])) {
            return true;
         }
      }
      return false;
   }
   /**
    * Determines if the server is configured with a trial license.
    * 
    * @return true if the server is trial code
    */
   public static boolean isTrial() {
      return Codes.isTrial(serverInfo.record.descriptor.licenseCode);
   }
   /**
    * Server application main entry.
    * @param args
    * @exception Exception thrown for any uncaught error
    */
   public static void main(String[] args) throws Exception {
      // set up print log file
      try {
         // The log is appended to, not truncated, so earlier sessions stay in the file.
         logWriter = createLogWriter((short)1, true);
      } catch (Exception ex) {
         // If opening the log fails, shutdown ends the process, so the rest of main never runs
         // without a log.
         Messages.log("SRV0001E", ex, getLogPath((short)1));
         shutdown(EXIT_LOG_OPEN);
      }
      // load JNI library
      System.loadLibrary("TSRMsrv");
      // Messages is initialized only after the native library is loaded, and the license check
      // runs before any configuration is read.
      Messages.initialize();
      if (!LicenseCheck.verify()) {
         shutdown(EXIT_LICENSE);
      }
      try {
         // find the configuration file name
         String configFile = findConfigFile();
         if (configFile != null) {
            try {
               // The build number is taken from the file name between the first eight characters
               // and a four-character suffix; a name that is not numeric there leaves it at 0.
               buildNumber = Integer.parseInt(configFile.substring(8, configFile.length() - 4));
            } catch (NumberFormatException ex) {
            }
            // make sure we can install the counters
            int code = NativeCounter.a(configFile, 0);
            // A positive code adds detail text to the error message; a negative code logs the
            // error without detail.
            if (code != 0) {
               String text = "";
               if (code > 0) {
                  text = Messages.format("SRV0116E", String.valueOf(code));
               }
               Messages.log("SRV0115E", text);
               shutdown(EXIT_CONFIG);
            }
         }
      } catch (MessageException ex) {
         ex.report();
         shutdown(EXIT_CONFIG);
      }
      // clear the temporary directory
      clearTempDir();
      // then set a fresh directory into use
      new File(tmpDir).mkdir();
      //  set up configuration file
      String fileName;
      // The first argument names the configuration file under the config directory; without one,
      // server.config is used.
      if (args.length > 0) {
         fileName = args[0];
      } else {
         fileName = "server.config";
      }
      // assign configuration variables
      String repositoryFile = "config" + File.separator + "repository.config";
      Messages.log("SRV0011I", fileName);
      NativeCounter.logCounter();
      ServerConfig configuration = new ServerConfig("config" + File.separator + fileName, repositoryFile);
      ModuleSpec[] modules = configuration.readModules();
      if (modules == null) {
         shutdown(EXIT_NO_SERVICES);
      }
      hostName = configuration.hostName;
      serverAddress = configuration.serverAddress;
      configDir = configuration.configDir;
      databaseName = configuration.databaseName;
      licenseInfo = configuration.licenseInfo;
      maxConnections = configuration.maxConnections;
      port = configuration.port;
      startupMode = configuration.startupMode;
      maxLogSize = configuration.maxLogSize;
      maxLogFiles = configuration.maxLogFiles;
      bufferSize = configuration.bufferSize;
      threadPriority = configuration.threadPriority;
      maxWorkers = configuration.maxWorkers;
      serialNumber = configuration.serialNumber;
      settings = configuration.settings;
      DatabaseSupport.setConfigDirectory(configDir);
      // This must run after setConfigDirectory, and before the pool is created from these
      // settings.
      if (DatabaseSupport.usesIsoCharset()) {
         settings.put("charset", "iso_1");
      }
      // configure the request channel
      Ports.setServerPort(port);
      // The server port is set before the channel is configured.
      RequestChannel.configure(true);
      RequestChannel.setCompressed(configuration.compressed);
      // set up connection pool
      try {
         connectionPool = new ConnectionPool(configDir, databaseName, settings, maxConnections);
      } catch (SQLException ex) {
         DatabaseSupport.logError("SRV0048E", ex, new Object[] { databaseName });
         // A pool failure ends the process, so later steps can assume connectionPool is set.
         shutdown(EXIT_DATABASE);
      } catch (Exception ex) {
         Messages.log("SRV0047E", ex, configDir);
         shutdown(EXIT_DATABASE);
      }
      // set up the server information
      try {
         serverInfo = new ServerInfo(serverAddress, port, hostName, licenseInfo);
      } catch (UnknownHostException ex) {
         shutdown(EXIT_NETWORK);
      }
      // Blocks through the login retries; with 11 attempts and 30-second pauses between them, this
      // gives up after about five minutes.
      if (!waitForConnection()) {
         shutdown(EXIT_NETWORK);
      }
      if (DatabaseSupport.needsSetup()) {
         // This connection goes back to the pool even if setup throws.
         Connection connection = getConnection();
         try {
            DatabaseSupport.setup(connection);
         } finally {
            releaseConnection(connection);
         }
      }
      // This native step runs after the database is reachable and before the license table is
      // loaded.
      k();
      // fetch license data
      if (!licenseChecker.reload()) {
         shutdown(EXIT_MODULE_TABLE);
      }
      // load the server manager
      if (!jobStore.reload()) {
         shutdown(EXIT_SERVER_MANAGER);
      }
      // check agent status
      checkAgents(false);
      // load module classes and start listeners
      threadGroup = new ServerThreadGroup("Server");
      // The data model is loaded after Bootstrap and before the modules start, so modules can read
      // it through getDataModel.
      Bootstrap.run();
      try {
         dataModel = loadDataModel();
      } catch (AgentException ex) {
         Messages.getWriter().println(ex.getMessage());
         shutdown(EXIT_DATA_MODEL);
      }
      BackgroundTasks.start(threadGroup);
      // startModules stops at the first module that fails, and the server exits without starting
      // the service threads.
      if (!services.startModules(modules)) {
         shutdown(EXIT_REGISTRY);
      }
      ServiceThreads.start(threadGroup, threadPriority);
      // start the listener thread
      listenerThread = new ListenerThread(threadGroup);
      try {
         // The main thread blocks until the listener exits, which happens when accept fails, for
         // example after the server socket is closed.
         listenerThread.join(0);
      } catch (InterruptedException ex) {
      }
      // A listener exit with no shutdown requested is treated as abnormal termination.
      shutdown((shutdownState > 0) ? 0 : EXIT_ABNORMAL);
   }

   /**
    * Waits if necessary for the database to come up.
    * 
    * @return true if successful, otherwise false
    */
   private static boolean waitForConnection() {
      boolean loggedIn = false;
      int i = 0;
      do {
         // No pause before the first attempt, then 30 seconds between retries; an interrupt only
         // shortens the pause.
         if (i > 0) {
            try {
               Thread.sleep(30000L);
            } catch (InterruptedException ex) {
            }
         }
         if (serverInfo.login()) {
            loggedIn = true;
         } else {
            ++i;
         }
      } while (!loggedIn && i < maxLoginAttempts);
      return loggedIn;
   }

   /**
    * Returns a connection to the pool.
    * 
    * @param connection
    */
   public static void releaseConnection(Connection connection) {
      connectionPool.release(connection);
   }

   /**
    * Prepares the superclass part of a request for the server.
    * 
    * @param request
    *           target
    * @param subType
    */
   protected static void initRequest(Request request, short subType) {
      DataRecord info = new DataRecord();
      request.typeCode = 2;
      request.subType = subType;
      // Requires serverInfo; calling this before main has built it throws NullPointerException.
      request.machineName = serverInfo.record.machineName;
      request.requestData = info;
      info.type = serverInfo.serverType;
   }

   /**
    * Inserts the agent information needed in the response record.
    * 
    * @param info
    *           record to be filled
    * @param size
    *           number of bytes in response block
    */
   protected static DataRecord fillAgentInfo(DataRecord info, int size) {
      info.type = serverInfo.serverType;
      // The start time is stored in the record's id field.
      info.id = serverInfo.startTime;
      info.size = size;
      return info;
   }

   /**
    * Parameterized construction of an error return.
    * 
    * @param env
    *           response
    * @param ex
    */
   public static void setError(PooledEnvelope env, Exception ex) {
      // Type 12 marks an error reply, and the payload is dropped so only the message is returned.
      env.type = 12;
      env.target = ex.getMessage();
      env.payload = null;
   }

   /**
    * Parameterized construction of an error return.
    * 
    * @param env
    *           response
    * @param key
    *           message code
    */
   public static void setError(PooledEnvelope env, String key) {
      setError(env, key, (Object[])null);
   }

   /**
    * Parameterized construction of an error return.
    * 
    * @param env
    *           response
    * @param key
    *           message code
    * @param item
    *           substitution value
    */
   public static void setError(PooledEnvelope env, String key, Object item) {
      setError(env, key, new Object[] { item });
   }

   /**
    * Parameterized construction of an error return.
    * 
    * @param env
    *           response
    * @param key
    *           message code
    * @param item1
    * @param item2
    */
   public static void setError(PooledEnvelope env, String key, Object item1, Object item2) {
      setError(env, key, new Object[] { item1, item2 });
   }

   /**
    * Parameterized construction of an error return.
    * 
    * @param env
    *           response
    * @param key
    *           message code
    * @param items
    *           substitution values
    */
   public static void setError(PooledEnvelope env, String key, Object[] items) {
      env.type = 12;
      env.target = Messages.format(key, items);
      env.payload = null;
   }

   /**
    * Parameterized construction of a warning return.
    * 
    * @param env
    *           response
    * @param ex
    */
   public static void setWarning(PooledEnvelope env, Exception ex) {
      // Type 4 marks a warning; unlike setError, the payload is kept.
      env.type = 4;
      env.target = ex.getMessage();
   }

   /**
    * Parameterized construction of a warning return.
    * 
    * @param env
    *           response
    * @param key
    *           message code
    */
   public static void setWarning(PooledEnvelope env, String key) {
      setWarning(env, key, (Object[])null);
   }

   /**
    * Parameterized construction of a warning return.
    * 
    * @param env
    *           response
    * @param key
    *           message code
    * @param item
    *           substitution value
    */
   public static void setWarning(PooledEnvelope env, String key, Object item) {
      setWarning(env, key, new Object[] { item });
   }

   /**
    * Parameterized construction of a warning return.
    * 
    * @param env
    *           response
    * @param key
    *           message code
    * @param item1
    * @param item2
    */
   public static void setWarning(PooledEnvelope env, String key, Object item1, Object item2) {
      setWarning(env, key, new Object[] { item1, item2 });
   }

   /**
    * Parameterized construction of a warning return.
    * 
    * @param env
    *           response
    * @param key
    *           message code
    * @param items
    *           substitution values
    */
   public static void setWarning(PooledEnvelope env, String key, Object[] items) {
      env.type = 4;
      env.target = Messages.format(key, items);
   }

   /**
    * Shuts down the process.
    * 
    * @param mode
    *           one of the EXIT_ values. If 0, this was a normal shutdown.
    */
   private static void shutdown(int mode) {
      // A state already set elsewhere is kept, so it can be reported; otherwise 1 is recorded.
      if (shutdownState == 0) {
         shutdownState = 1;
      }
      if (mode > 0) {
         Messages.log("SRV0014E", new Integer(mode));
      } else {
         // shutdownState indexes Codes.shutdownNames, so it must stay within that table.
         Messages.log("SRV0012I", Codes.shutdownNames[shutdownState]);
      }
      // Modules are stopped before the background tasks, service threads and connection pool, so
      // they can still use the database while they stop.
      services.stopModules(shutdownState);
      BackgroundTasks.stop(shutdownState);
      ServiceThreads.stop();
      // The pool may be null if shutdown is called before it was created.
      if (connectionPool != null) {
         connectionPool.close();
      }
      clearTempDir();
      Messages.print("SRV0013I");
      if (logWriter != null) {
         logWriter.close();
      }
      System.exit(mode);
   }

   /**
    * Replaces the data model.
    * @param fixture Resource database map
    */
   public static void setDataModel(DataModel fixture) {
      dataModel = fixture;
   }
   
}
