package com.syrerio.itsrm.install;

import com.syrerio.itsrm.xmsg.MessageLog;
import com.syrerio.srm.util.SRMCrypto;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

/*
 * Silent database installer: parameter parsing, parameter validation, directory
 * preparation and external command execution.
 */
public class SilentDatabaseInstall
{

private class StrmCopier extends Thread
{
  InputStream instrm = null;
  PrintStream outstrm = null;
  
  /**
   * Copies everything from one stream to another on its own thread, so a child process can keep
   * writing without waiting for the caller to read.
   */
  StrmCopier(InputStream istrm, PrintStream ostrm)
  {
    this.instrm = istrm;
    this.outstrm = ostrm;
  }
  
  public void run()
  {
    try
    {
      byte[] buf = new byte[1024];
      // read returns -1 only at end of stream, so a zero-length read just loops again.
      int len = this.instrm.read(buf);
      while (len >= 0)
      {
        if (len > 0) {
          this.outstrm.write(buf, 0, len);
        }
        len = this.instrm.read(buf);
      }
      // Only the source stream is closed; the target is usually System.out or System.err and stays
      // open.
      this.instrm.close();
    }
    catch (IOException e)
    {
      this.outstrm.println("Could not copy stream!!");
      e.printStackTrace();
      // The trace goes both to the standard error stream and to the target stream, so it shows up
      // beside the copied output.
      e.printStackTrace(this.outstrm);
    }
  }
}


public String m_sMode = null;

private String m_sJdbcDriver = null;

private String m_sDbmsType = null;

private String m_sSchema = null;
private String m_sDatabase = null;
private String m_sDbPort = null;
private String m_sDbUser = null;
private String m_sDbPassWord = null;
private String m_sFileType = null;
private String m_sTpcUser = null;
private String m_sTpcPassWord = null;
private String m_sInstallLoc = null;
private String m_sCreateDB = "";
private String m_sLogFile = "";
private String m_sDb2Instance = null;
private String m_sDb2Path = null;
private String[] m_sDb2ContainerClause = null;
private String m_sOracleServer = null;
private String m_sRemoteHost = null;
private String m_sTrace = null;
private String m_sLogDirectory = null;
private String m_sLogPathFileName = null;
private String m_sLogSize = null;
private String m_sTPCdbPath = null;

private String[] m_sContainerSize = null;
private String[] m_sContainerDirectory = null;
private String m_sSourceDbmsType = null;
private String m_sSourceSchema = null;
private String m_sSourceDatabase = null;
private String m_sSourceDbPort = null;
private String m_sSourceDbUser = null;
private String m_sSourceDbPassWord = null;
private String m_sSourceFileType = null;
private String m_sSourceDb2Instance = null;
private String m_sSourceDb2Path = null;
private String m_sSourceOracleServer = null;
private String m_sSourceRemoteHost = null;
private boolean m_bTrace = false;
private int m_iLogSize;
private int[] m_iContainerSize = null;
private int m_iDbPort = 0;
private int m_iSourceDbPort = 0;
private String[] m_sContainerPathFileName = null;


private String m_sHost = null;
private String m_sUrl = null;
private boolean m_bSelfTuningMemEnabled;



/**
 * Resets every parameter to its default before parsing. The five container slots get default sizes
 * 200, 20, 20, 20, 20, and the log size defaults to 20.
 */
private void initialize()
{
  this.m_sMode = null;
  this.m_sJdbcDriver = null;
  this.m_sDbmsType = null;
  this.m_sSchema = null;
  this.m_sDatabase = null;
  this.m_sDbPort = null;
  this.m_sDbUser = null;
  this.m_sDbPassWord = null;
  this.m_sFileType = null;
  this.m_sTpcUser = null;
  this.m_sTpcPassWord = null;
  
  this.m_sDb2Instance = null;
  this.m_sDb2Path = null;
  this.m_sTPCdbPath = null;
  this.m_sOracleServer = null;
  this.m_sRemoteHost = null;
  
  this.m_iContainerSize = new int[5];
  this.m_sContainerSize = new String[5];
  this.m_sContainerDirectory = new String[5];
  this.m_sContainerPathFileName = new String[5];
  this.m_sDb2ContainerClause = new String[5];
  this.m_sLogDirectory = null;
  this.m_sLogSize = null;
  this.m_sLogPathFileName = null;
  this.m_iLogSize = 20;
  this.m_sTrace = null;
  // Each of the five slots matches one tablespace container, in the order used by the TPCTBSP
  // suffixes in analyzeParameters.
  for (int index = 0; index < 5; index++)
  {
    this.m_sContainerSize[index] = null;
    this.m_sContainerDirectory[index] = null;
    this.m_sContainerPathFileName[index] = null;
    this.m_iContainerSize[index] = 200;
    this.m_sDb2ContainerClause[index] = null;
  }
  this.m_iContainerSize[0] = 200;
  this.m_iContainerSize[1] = 20;
  this.m_iContainerSize[2] = 20;
  this.m_iContainerSize[3] = 20;
  this.m_iContainerSize[4] = 20;
  

  this.m_sSourceDbmsType = null;
  this.m_sSourceSchema = null;
  this.m_sSourceDatabase = null;
  this.m_sSourceDbPort = null;
  this.m_sSourceDbUser = null;
  this.m_sSourceDbPassWord = null;
  this.m_sSourceFileType = null;
  this.m_sSourceDb2Instance = null;
  this.m_sSourceDb2Path = null;
  this.m_sSourceOracleServer = null;
  this.m_sSourceRemoteHost = null;
  this.m_bTrace = false;
  this.m_iDbPort = 0;
  this.m_iSourceDbPort = 0;
  
  this.m_sHost = null;
  this.m_sUrl = null;
  this.m_bSelfTuningMemEnabled = false;
}

/**
 * Prints nothing unless trace is on. Password fields are always shown masked, never as their
 * values.
 */
private void traceParameters()
{
  if (!this.m_bTrace) {
    return;
  }
  System.out.println("overall parameters");
  System.out.println("mode                 = " + this.m_sMode);
  System.out.println("jdbcdriver           = " + this.m_sJdbcDriver);
  System.out.println("dbmstype             = " + this.m_sDbmsType);
  System.out.println("schema               = " + this.m_sSchema);
  System.out.println("database             = " + this.m_sDatabase);
  System.out.println("dbport               = " + this.m_sDbPort);
  System.out.println("dbuser               = " + this.m_sDbUser);
  System.out.println("dbpassword           = ????????");
  System.out.println("filetype             = " + this.m_sFileType);
  System.out.println("tpcuser              = " + this.m_sTpcUser);
  System.out.println("tpcpassword          = ????????");
  System.out.println("db2instance          = " + this.m_sDb2Instance);
  System.out.println("db2path              = " + this.m_sDb2Path);
  System.out.println("db2drive             = " + this.m_sTPCdbPath);
  System.out.println("oracleserver         = " + this.m_sOracleServer);
  System.out.println("remotehost           = " + this.m_sRemoteHost);
  System.out.println("logdirectory         = " + this.m_sLogDirectory);
  System.out.println("logsize              = " + this.m_sLogSize);
  System.out.println("trace                = " + this.m_sTrace);
  
  System.out.println("");
  System.out.println("install and uninstall parameters");
  for (int index = 0; index < 5; index++)
  {
    System.out.println("containersize " + index + " = " + this.m_sContainerSize[index]);
    System.out.println("containerdirectory " + index + " = " + this.m_sContainerDirectory[index]);
  }
  System.out.println("");
  System.out.println("upgrade parameters");
  System.out.println("sourcedbmstype       = " + this.m_sSourceDbmsType);
  System.out.println("sourceschema         = " + this.m_sSourceSchema);
  System.out.println("sourcedatabase       = " + this.m_sSourceDatabase);
  System.out.println("sourcedbport         = " + this.m_sSourceDbPort);
  System.out.println("sourcedbuser         = " + this.m_sSourceDbUser);
  System.out.println("sourcedbpassword     = ????????");
  System.out.println("sourcefiletype       = " + this.m_sSourceFileType);
  System.out.println("sourcedb2instance    = " + this.m_sSourceDb2Instance);
  System.out.println("sourcedb2path        = " + this.m_sSourceDb2Path);
  System.out.println("sourceoracleserver   = " + this.m_sSourceOracleServer);
  System.out.println("sourceremotehost     = " + this.m_sSourceRemoteHost);
}

/**
 * Arguments come in name/value pairs. The first character of each name is dropped, so "-mode
 * install" sets the mode. An unknown name throws.
 */
private void parseParameters(String[] args)
  throws SilentInstallException
{
  int index = 0;int iContainerIndex = 0;
  
  System.out.println("SDI enter parseParameters");
  
  for (index = 0; index < args.length; index += 2) {
    if (args[index].length() < 2)
    {
      // A lone "<" followed by "NUL" is an input redirection that reached the argument list. That
      // pair is skipped instead of being rejected.
      if ((args[index].compareTo("<") == 0) && (args[(index + 1)].compareTo("NUL") == 0)) {
        continue;
      }
      throw new SilentInstallException("Invalid Parameter Name: " + args[index]);
    }
    String sLabel = args[index].substring(1);
    String sValue = args[(index + 1)];
    // password values are not written to the output
    String sShownValue = sLabel.endsWith("password") ? "????????" : sValue;
    System.out.println("SDI parseParameters " + sLabel + " " + sShownValue);
    
    if (sLabel.equals("mode"))
    {
      this.m_sMode = sValue;
    }
    else if (sLabel.equals("jdbcdriver"))
    {
      this.m_sJdbcDriver = sValue;
    }
    else if (sLabel.equals("dbmstype"))
    {
      this.m_sDbmsType = sValue;
    }
    else if (sLabel.equals("schema"))
    {
      this.m_sSchema = sValue;
    }
    else if (sLabel.equals("database"))
    {
      this.m_sDatabase = sValue;
    }
    else if (sLabel.equals("dbport"))
    {
      this.m_sDbPort = sValue;
    }
    else if (sLabel.equals("dbuser"))
    {
      this.m_sDbUser = sValue;
    }
    else if (sLabel.equals("dbpassword"))
    {
      String passwordDecr;
      try
      {
        // Passwords arrive encrypted and are kept decrypted. A value that cannot be decrypted
        // stops parsing with an exception that carries no message, so the value never shows up in
        // a message.
        passwordDecr = SRMCrypto.decrypt(sValue);
      }
      catch (Exception e)
      {
        throw new SilentInstallException();
      }
      this.m_sDbPassWord = passwordDecr;
    }
    else if (sLabel.equals("filetype"))
    {
      this.m_sFileType = sValue;
    }
    else if (sLabel.equals("tpcuser"))
    {
      this.m_sTpcUser = sValue;
    }
    else if (sLabel.equals("tpcpassword"))
    {
      String passwordTPCDecr;
      try
      {
        passwordTPCDecr = SRMCrypto.decrypt(sValue);
      }
      catch (Exception e)
      {
        throw new SilentInstallException();
      }
      this.m_sTpcPassWord = passwordTPCDecr;
    }
    else if (sLabel.equals("db2instance"))
    {
      this.m_sDb2Instance = sValue;
    }
    else if (sLabel.equals("db2path"))
    {
      this.m_sDb2Path = sValue;
    }
    else if (sLabel.equals("dbdrive"))
    {
      this.m_sTPCdbPath = sValue;
    }
    else if (sLabel.equals("oracleserver"))
    {
      this.m_sOracleServer = sValue;
    }
    else if (sLabel.equals("remotehost"))
    {
      this.m_sRemoteHost = sValue;
    }
    else if (sLabel.equals("logdirectory"))
    {
      this.m_sLogDirectory = sValue;
    }
    else if (sLabel.equals("logsize"))
    {
      this.m_sLogSize = sValue;
    }
    else if (sLabel.equals("trace"))
    {
      this.m_sTrace = sValue;
      // Only the exact value "yes" turns tracing on here. analyzeParameters checks the value again
      // later.
      if (this.m_sTrace.equals("yes")) {
        this.m_bTrace = true;
      }
    }
    else if (sLabel.equals("containerdirectory"))
    {
      // the first directory given is the default for all containers
      if (iContainerIndex == 0)
      {
        for (int i = 0; i < 5; i++) {
          this.m_sContainerDirectory[i] = sValue;
        }
        iContainerIndex++;
      }
      else
      {
        this.m_sContainerDirectory[(iContainerIndex++)] = sValue;
      }
    }
    else if (sLabel.equals("containersize"))
    {
      // A containersize belongs to the containerdirectory given most recently, so it has to come
      // after that directory.
      this.m_sContainerSize[(iContainerIndex - 1)] = sValue;
    }
    else if (sLabel.equals("sourcedbmstype"))
    {
      this.m_sSourceDbmsType = sValue;
    }
    else if (sLabel.equals("sourceschema"))
    {
      this.m_sSourceSchema = sValue;
    }
    else if (sLabel.equals("sourcedatabase"))
    {
      this.m_sSourceDatabase = sValue;
    }
    else if (sLabel.equals("sourcedbport"))
    {
      this.m_sSourceDbPort = sValue;
    }
    else if (sLabel.equals("dbuser"))
    {
      this.m_sSourceDbUser = sValue;
    }
    else if (sLabel.equals("dbpassword"))
    {
      this.m_sSourceDbPassWord = sValue;
    }
    else if (sLabel.equals("filetype"))
    {
      this.m_sSourceFileType = sValue;
    }
    else if (sLabel.equals("db2instance"))
    {
      this.m_sSourceDb2Instance = sValue;
    }
    else if (sLabel.equals("db2path"))
    {
      this.m_sSourceDb2Path = sValue;
    }
    else if (sLabel.equals("oracleserver"))
    {
      this.m_sSourceOracleServer = sValue;
    }
    else if (sLabel.equals("sourceremotehost"))
    {
      this.m_sSourceRemoteHost = sValue;
    }
    else if (sLabel.equals("installloc"))
    {
      this.m_sInstallLoc = sValue;
    }
    else if (sLabel.equals("createdb"))
    {
      this.m_sCreateDB = sValue;
    }
    else if (sLabel.equals("z"))
    {
      this.m_sLogFile = sValue;
    }
    else
    {
      throw new SilentInstallException("Invalid Parameter Name: " + args[index]);
    }
  }
  System.out.println("SDI exit parseParameters");
}

/**
 * Creates the directory with mode 770 and any missing parents. chown to the database user runs
 * whether the directory was just created or already existed. A path that exists but is not a
 * directory throws INS2078E.
 */
private void ensureUnixDirectoryExists(String directory)
  throws SilentInstallException
{
  File file = new File(directory);
  
  String[] cmd = null;
  if (!file.exists())
  {
    cmd = new String[5];
    
    cmd[0] = "mkdir";
    cmd[1] = "-p";
    cmd[2] = "-m";
    cmd[3] = "770";
    cmd[4] = directory;
    executeCommand(cmd);
    trace("mkdir -p -m 770" + directory);
  }
  else if (!file.isDirectory())
  {
    Object[] args = { directory };
    throw new SilentInstallException("INS2078E", args);
  }
  cmd = new String[3];
  
  cmd[0] = "chown";
  cmd[1] = this.m_sDbUser;
  cmd[2] = directory;
  executeCommand(cmd);
  trace("chown " + this.m_sDbUser + " " + directory);
  
  MessageLog.logMessage("INS1020I", directory);
}



/**
 * The output and error copiers start before waitFor, so the child cannot stall on a full pipe.
 * Standard input is closed so a child that reads input sees end of file. The joins make sure all
 * output has been copied before the method returns. Any failure is rethrown as INS2078E with the
 * cause's message.
 */
public int executeCommand(String[] cmd)
  throws SilentInstallException
{
  Process process = null;
  int retval = 0;
  
  try
  {
    process = Runtime.getRuntime().exec(cmd);
    StrmCopier outcp = new StrmCopier(process.getInputStream(), System.out);
    StrmCopier errcp = new StrmCopier(process.getErrorStream(), System.err);
    outcp.start();
    errcp.start();
    process.getOutputStream().close();
    process.waitFor();
    outcp.join();
    errcp.join();
    return retval;
  }
  catch (Exception e)
  {
    retval = -1;
    throw new SilentInstallException("INS2078E", null, e.getMessage());
  }
}

private void analyzeParameters()
  throws SilentInstallException
{
  int index = 0;
  
  System.out.println("SDI enter analyzeParameters ");
  
  // The presence checks come first. mode must be known to be non-null before the installloc check
  // and the mode comparisons below call equals on it.
  if (this.m_sMode == null) {
    throw new SilentInstallException("Missing parameter mode");
  }
  if (this.m_sJdbcDriver == null) {
    throw new SilentInstallException("Missing parameter jdbcdriver");
  }
  if (this.m_sDbmsType == null) {
    throw new SilentInstallException("Missing parameter dbmstype");
  }
  if (this.m_sSchema == null) {
    throw new SilentInstallException("Missing parameter schema");
  }
  if (this.m_sDatabase == null) {
    throw new SilentInstallException("Missing parameter database");
  }
  if (this.m_sDbPort == null) {
    throw new SilentInstallException("Missing parameter dbport");
  }
  if (this.m_sDbUser == null) {
    throw new SilentInstallException("Missing parameter dbuser");
  }
  if (this.m_sDbPassWord == null) {
    throw new SilentInstallException("Missing parameter dbpassword");
  }
  if (this.m_sFileType == null) {
    throw new SilentInstallException("Missing parameter filetype");
  }
  // Only uninstall may run without an install location.
  if ((this.m_sInstallLoc == null) && (!this.m_sMode.equals("uninstall"))) {
    throw new SilentInstallException("Missing parameter installloc");
  }
  
  if (this.m_sDbPort.length() == 0) {
    throw new SilentInstallException("Null parameter dbport");
  }
  try
  {
    this.m_iDbPort = Integer.parseInt(this.m_sDbPort);
  }
  catch (NumberFormatException nfe)
  {
    throw new SilentInstallException("Non integer parameter dbport");
  }
  
  if ((!this.m_sMode.equals("install")) && (!this.m_sMode.equals("uninstall")) && (!this.m_sMode.equals("upgrade")) && (!this.m_sMode.equals("test"))) {
    throw new SilentInstallException("Invalid mode " + this.m_sMode);
  }
  if (!this.m_sDbmsType.equals("db2")) {
    throw new SilentInstallException("Invalid dbmstype " + this.m_sDbmsType);
  }
  if ((!this.m_sFileType.equals("dms")) && (!this.m_sFileType.equals("sms")) && (!this.m_sFileType.equals("ast"))) {
    throw new SilentInstallException("Invalid filetype " + this.m_sFileType);
  }
  

  if (this.m_sDbmsType.equals("db2")) {
    if (this.m_sDb2Instance == null) {
      throw new SilentInstallException("Missing parameter db2instance");
    }
    if (this.m_sDb2Path == null) {
      throw new SilentInstallException("Missing parameter db2path");
    }
  }
  
  // Uninstall and upgrade do not need dbdrive. Setting it to an empty string lets the null check
  // below pass for them.
  if ((this.m_sMode.equals("uninstall")) || (this.m_sMode.equals("upgrade"))) {
    this.m_sTPCdbPath = "";
  }
  if (this.m_sTPCdbPath == null) {
    throw new SilentInstallException("Missing parameter dbdrive");
  }
  
  if ((this.m_sDbmsType.equals("oracle")) && (this.m_sOracleServer == null)) {
    throw new SilentInstallException("Missing parameter oracleserver");
  }
  // Only "yes", "no" or an absent value are accepted here. The system properties below can still
  // turn tracing on after this.
  if (this.m_sTrace == null) {
    this.m_bTrace = false;
  } else if (this.m_sTrace.equals("yes")) {
    this.m_bTrace = true;
  } else if (this.m_sTrace.equals("no")) {
    this.m_bTrace = false;
  } else {
    throw new SilentInstallException("Invalid trace " + this.m_sTrace);
  }
  
  try
  {
    // Setting debugFlag=enabled, or any is.debug value other than empty or "0", forces trace on
    // whatever the trace parameter says.
    String debugString = System.getProperty("debugFlag");
    if ((debugString != null) && (debugString.equalsIgnoreCase("enabled")))
    {
      this.m_bTrace = true;
      trace("enabling trace because debugFlag property enabled");
    }
  }
  catch (Exception e) {}
  try
  {
    String debugString = System.getProperty("is.debug");
    if ((debugString != null) && (debugString.length() != 0) && (!debugString.equalsIgnoreCase("0")))
    {
      this.m_bTrace = true;
      trace("enabling trace because is.debug property set");
    }
  }
  catch (Exception e) {}
  

  if ((this.m_sMode.equals("install")) || (this.m_sMode.equals("upgrade")))
  {
    if (this.m_sTpcUser == null) {
      throw new SilentInstallException("Missing parameter tpcuser");
    }
    if (this.m_sTpcPassWord == null) {
      throw new SilentInstallException("Missing parameter tpcpassword");
    }
    
    File installLoc = new File(this.m_sInstallLoc);
    if (!installLoc.exists()) {
      throw new SilentInstallException("Install location does not exist: " + this.m_sInstallLoc);
    }
    
    if (this.m_sMode.equals("install"))
    {
      if (this.m_sLogSize != null) {
        try
        {
          // The logsize parameter is scaled by 250. For example, logsize 4 gives 1000. Without a
          // logsize parameter the default of 20 stays.
          this.m_iLogSize = (Integer.parseInt(this.m_sLogSize) * 250);
        }
        catch (NumberFormatException nfe)
        {
          throw new SilentInstallException("Non integer parameter logsize");
        }
      }
      if (this.m_sLogDirectory == null) {
        throw new SilentInstallException("Missing parameter logdirectory");
      }
      if (this.m_sLogDirectory.length() == 0) {
        throw new SilentInstallException("Null parameter logdirectory");
      }
      // Log and container directories always end with a separator, so that file names can be
      // appended to them directly.
      if (!this.m_sLogDirectory.endsWith(File.separator)) {
        this.m_sLogPathFileName = (this.m_sLogDirectory + File.separator);
      } else {
        this.m_sLogPathFileName = this.m_sLogDirectory;
      }
    }
    else
    {
      // Upgrade uses a fixed log size of 2500 and no log directory.
      this.m_iLogSize = 2500;
      this.m_sLogPathFileName = "";
    }
    // Because the first containerdirectory fills every slot, slot 4 is still null only when no
    // containerdirectory was given at all.
    if (this.m_sContainerDirectory[4] == null) {
      throw new SilentInstallException("Insufficient container directories specified");
    }
    for (index = 0; index < 5; index++)
    {
      if (this.m_sContainerSize[index] != null) {
        try
        {
          // In upgrade mode, when a size was given for slot 4, slot 4 takes slot 3's size and
          // directory before the size is parsed.
          if ((index == 4) && (this.m_sMode.equals("upgrade")))
          {
            this.m_sContainerSize[4] = this.m_sContainerSize[3];
            this.m_sContainerDirectory[4] = this.m_sContainerDirectory[3];
          }
          // Slots without a containersize keep their default sizes from initialize. Zero is
          // accepted, and only negative sizes are rejected.
          this.m_iContainerSize[index] = Integer.parseInt(this.m_sContainerSize[index]);
        }
        catch (NumberFormatException nfe)
        {
          throw new SilentInstallException("Non integer parameter containersize " + index);
        }
      }
      if (this.m_iContainerSize[index] < 0) {
        throw new SilentInstallException("Negative parameter containersize " + index);
      }
      if (this.m_sContainerDirectory[index] == null) {
        throw new SilentInstallException("Missing parameter containerdirectory " + index);
      }
      if (this.m_sContainerDirectory[index].length() == 0) {
        throw new SilentInstallException("Null parameter containerdirectory " + index);
      }
      if (!this.m_sContainerDirectory[index].endsWith(File.separator)) {
        this.m_sContainerPathFileName[index] = (this.m_sContainerDirectory[index] + File.separator);
      } else {
        this.m_sContainerPathFileName[index] = this.m_sContainerDirectory[index];
      }
    }
    // Each slot's path gets a fixed tablespace file name. Slot 0 gets Data, slot 1 Keys, slot 2
    // PM, slot 3 TEMP and slot 4 USRTMP.
    this.m_sContainerPathFileName[0] = (this.m_sContainerPathFileName[0] + "TPCTBSPData");
    this.m_sContainerPathFileName[1] = (this.m_sContainerPathFileName[1] + "TPCTBSPKeys");
    this.m_sContainerPathFileName[2] = (this.m_sContainerPathFileName[2] + "TPCTBSPPM");
    this.m_sContainerPathFileName[3] = (this.m_sContainerPathFileName[3] + "TPCTBSPTEMP");
    this.m_sContainerPathFileName[4] = (this.m_sContainerPathFileName[4] + "TPCTBSPUSRTMP");
  }
  else if (this.m_sMode.equals("uninstall"))
  {
    // Uninstall needs the same five container paths to locate the containers, but it does not read
    // or check sizes.
    if (this.m_sContainerDirectory[4] == null) {
      throw new SilentInstallException("Insufficient container directories specified");
    }
    for (index = 0; index < 5; index++)
    {
      if (this.m_sContainerDirectory[index] == null) {
        throw new SilentInstallException("Missing parameter containerdirectory " + index);
      }
      if (this.m_sContainerDirectory[index].length() == 0) {
        throw new SilentInstallException("Null parameter containerdirectory " + index);
      }
      if (!this.m_sContainerDirectory[index].endsWith(File.separator)) {
        this.m_sContainerPathFileName[index] = (this.m_sContainerDirectory[index] + File.separator);
      } else {
        this.m_sContainerPathFileName[index] = this.m_sContainerDirectory[index];
      }
    }
    this.m_sContainerPathFileName[0] = (this.m_sContainerPathFileName[0] + "TPCTBSPData");
    this.m_sContainerPathFileName[1] = (this.m_sContainerPathFileName[1] + "TPCTBSPKeys");
    this.m_sContainerPathFileName[2] = (this.m_sContainerPathFileName[2] + "TPCTBSPPM");
    this.m_sContainerPathFileName[3] = (this.m_sContainerPathFileName[3] + "TPCTBSPTEMP");
    this.m_sContainerPathFileName[4] = (this.m_sContainerPathFileName[4] + "TPCTBSPUSRTMP");
  }
  else if (!this.m_sMode.equals("test"))
  {
    throw new SilentInstallException("Invalid mode " + this.m_sMode);
  }
  System.out.println("SDI exit analyzeParameters ");
}

/**
 * Publishes the parsed trace setting and marks the run as silent in the shared InstallData state.
 */
private void setInstallData()
{
  InstallData.doTracing = this.m_bTrace;
  InstallData.installation = null;
  InstallData.component = 16;
  InstallData.copyUninstaller = false;
  InstallData.javaExe = null;
  InstallData.silent = true;
}
}
