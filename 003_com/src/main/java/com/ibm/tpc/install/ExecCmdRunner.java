/*
 * ExecCmdRunner takes a snapshot of an ExecCmdInterface's settings when it is built, resolving and
 * trimming each string, and can first copy a bundled executable to a temporary file. exec passes
 * the runner to ExecCmd and logs the result. On failure it builds two messages: a full one for the
 * log and a shorter one, without the command line, that callers read through getLastMessage. It
 * then deletes empty output files and reports success whenever the success criteria is 0. The
 * static build and recursePut methods add the needed classes, winnative.dll and any bundled
 * command to the installer archive. hideArgument masks chosen arguments in the logged command
 * line.
 */
package com.ibm.tpc.install;

import com.ibm.tpc.install.resources.CommonInstallResources;
import com.installshield.archive.ArchiveBuilderSupport;
import com.installshield.product.actions.ExecAction;
import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizardx.actions.ExecWizardAction;
import com.syrerio.sanmgmt.install.winnative;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public class ExecCmdRunner{
	/**
	 * These fields are copied once in the constructor, so setter calls made on the interface
	 * afterwards do not affect this runner.
	 */
	final ExecCmdInterface eci;
  final String cmd,desc,stdoutFile,stderrFile,stdinFile,lookupFile,outputFile;
  final String args[],env[],lookupStrings[];
  final String[] successPreCursors,failurePreCursors;
  final int successOnTimeout,timeOut,successCriteria;
  final boolean hideWindow,killOnTimeout;

  /**
   * Used only for log lines: the command followed by each argument quoted with a leading space,
   * with masked arguments replaced by hideArgument's text.
   */
  private String cmd_line;
  /**
   * Stays empty unless exec fails.
   */
  private String lastMsg = "";

  /**
   * These flags are set only on the failure path of exec and are never cleared afterwards.
   */
  boolean useStdout = false;
  boolean useStderr = false;
  boolean useOutput = false;

  String getLastMessage() {
    return lastMsg;
  }

  ExecCmdRunner(final ExecCmdInterface eci) {
    this.eci=eci;
    this.hideWindow=eci.isHideWindow();
    this.killOnTimeout=eci.isKillOnTimeout();
    this.successOnTimeout=eci.getSuccessOnTimeout();
    this.timeOut=eci.getTimeout();
    this.successCriteria=eci.getSuccessCriteria();

    // Get command
    String _cmd=eci.resolveString(eci.getCommand()).trim();
    // For a bundle, only the file name of the command is used. For example, "/a/b/run.sh" with
    // bean id "x" is looked up as resource "x/run.sh", copied to a temp file and marked
    // executable. If the copy throws, the resolved path is kept; if marking it executable fails,
    // the temp path is kept. Both failures are only logged as warnings.
    if (eci.isBundleExecutable()) {
       String beanId=eci.resolveString(eci.getBeanId()).trim();
       File f=new File(_cmd); String s=f.getName();
       try {
         URL u=eci.getResource(beanId+File.separator+s);
         _cmd=FileUtils.createTempFile(u,s);
         FileService fs=(FileService)eci.getServices().getService("fileService");
         fs.setFileExecutable(_cmd);
       } catch (IOException e) {
         eci.logEvent(this, "wrn",e);
       } catch (ServiceException e) {
         eci.logEvent(this, "wrn",e);
       }
    }
    // cmd is assigned after the bundle step so that it holds the extracted path when extraction
    // succeeds.
    cmd=_cmd;
    desc=eci.resolveString(eci.getDescription()).trim();
    stdoutFile=eci.resolveString(eci.getStdoutFile()).trim();
    stderrFile=eci.resolveString(eci.getStderrFile()).trim();
    stdinFile=eci.resolveString(eci.getStdinFile()).trim();
    lookupFile=eci.resolveString(eci.getLookupFile()).trim();
    outputFile=eci.resolveString(eci.getOutputFile()).trim();

    // Put cmd_line together for Logging purposes
    cmd_line=cmd;
    String[] tmp=eci.getArguments();
    args=new String[tmp.length];

    String hidden =null;
    // Each argument is resolved before hideArgument is called for it, and hideArgument reads only
    // indices up to i, so it never sees an unfilled slot. With cmd "stopTPCF.sh" and args
    // {"a","b"}, cmd_line becomes: stopTPCF.sh "a" "********".
    for (int i=0; i<tmp.length; i++) {
      args[i]=eci.resolveString(tmp[i]).trim();
      hidden = hideArgument(i, args, cmd);
      if(hidden!=null){
         cmd_line=cmd_line+hidden;
      }
      else{
        cmd_line+=" \""+args[i]+"\"";
      }
    }

    // The environment, lookup strings and precursor arrays are resolved and trimmed the same way;
    // an empty source array gives an empty result.
    tmp=eci.getEnvironment();
    env=new String[tmp.length];
    for (int i=0; i<tmp.length; i++)
      env[i]=eci.resolveString(tmp[i]).trim();

    tmp=eci.getStrings();
    lookupStrings=new String[tmp.length];
    for (int i=0; i<tmp.length; i++)
      lookupStrings[i]=eci.resolveString(tmp[i]).trim();

    tmp=eci.getSuccessPreCursors();
    successPreCursors=new String[tmp.length];
    for (int i=0; i<tmp.length; i++)
      successPreCursors[i]=eci.resolveString(tmp[i]).trim();

    tmp=eci.getFailurePreCursors();
    failurePreCursors=new String[tmp.length];
    for (int i=0; i<tmp.length; i++)
      failurePreCursors[i]=eci.resolveString(tmp[i]).trim();
  }

  /**
   * Deletes each configured output file whose length is 0. A blank name is skipped, and any
   * exception is logged at debug level rather than thrown.
   */
  private void cleanZeroByteFiles() {
    try {
      if(this.stdoutFile.trim().length() > 0) {
        if(new File(this.stdoutFile).length()==0)
          new File(this.stdoutFile).delete();
      }
      if(this.stderrFile.trim().length() > 0) {
        if(new File(this.stderrFile).length()==0)
          new File(this.stderrFile).delete();
      }
      if(this.outputFile.trim().length() > 0) {
        if(new File(this.outputFile).length()==0)
          new File(this.outputFile).delete();
      }
    }catch (Exception e) {
      eci.logEvent(this, "dbg",e);
    }
  }
  boolean exec() {
    eci.logEvent(this, "msg1","EXEC #"+desc+" #CMD# "+cmd_line);
    // Execute the executable
    ExecCmd ec=new ExecCmd(this);
    // The runner's fields reach ExecCmd because the runner passes itself to it.
    boolean ret=ec.exec();
    if (ret) {
      eci.logEvent(this, "msg1","SUCCEEDED #"+desc+" #CMD# "+cmd_line);
      cleanZeroByteFiles();
    }
    else {

      // Labels come from CommonInstallResources. outLabel and outLabel2 resolve the same key.
      String resName = com.ibm.tpc.install.resources.CommonInstallResources.class.getName();
      String cmdLabel = LocalizedStringResolver.resolve(resName, "CMDLABEL");
      String desLabel = LocalizedStringResolver.resolve(resName, "DESLABEL");
      String outLabel = LocalizedStringResolver.resolve(resName, "OUTLABEL");
      String errLabel = LocalizedStringResolver.resolve(resName, "ERRLABEL");
      String lookupMsg = LocalizedStringResolver.resolve(resName, "LOOKUPMSG");
      String failMsg = LocalizedStringResolver.resolve(resName, "FAILMSG");
      String outLabel2= LocalizedStringResolver.resolve(resName, "OUTLABEL");

      // if any of the files have content then we will use them below
      if (new File(stdoutFile).exists() && new File(stdoutFile).length()>0) {
        useStdout = true;
        eci.logEvent(this, "dbg","Found stdoutFile "+stdoutFile+" with contents...");
      }
      if (new File(stderrFile).exists() && new File(stderrFile).length()>0) {
        useStderr = true;
        eci.logEvent(this, "dbg","Found stderrFile "+stderrFile+" with contents...");
      }
      if (new File(outputFile).exists() && new File(outputFile).length()>0) {
        useOutput = true;
        eci.logEvent(this, "dbg","Found outputFile "+outputFile+" with contents...");
      }
      // This first message goes only to the log. It includes the full command line, and it appends
      // lookupMsg only when stderr has content.
      lastMsg=failMsg+"\n";
      lastMsg+=cmdLabel+cmd_line+"\n";
      lastMsg+=desLabel+desc+"\n";
      if (useStdout)
        lastMsg+=outLabel+stdoutFile+"\n";
      if (useOutput)
        lastMsg+=outLabel2+outputFile+"\n";
      if (useStderr)
        lastMsg+=errLabel+stderrFile+"\n"+lookupMsg;

      eci.logEvent(this, "wrn",lastMsg);

      // The message shown to the user leaves out the command line, which may hold passwords
      lastMsg = failMsg+"\n";
      // The message kept for callers always ends with lookupMsg, and it names only output files
      // that are non-blank and non-empty.
      lastMsg+=desLabel+desc+"\n";
      if(stdoutFile.trim().length() > 0 && useStdout)
        lastMsg+=outLabel+stdoutFile+"\n";
      if(stderrFile.trim().length() > 0 && useStderr)
        lastMsg+=errLabel+stderrFile+"\n";
      if(outputFile.trim().length() > 0 && useOutput)
        lastMsg+=outLabel2+outputFile+"\n";
      lastMsg+=lookupMsg;
    }

    // Runs on both paths, so on success the empty-file cleanup happens a second time.
    cleanZeroByteFiles();
    // Success criteria 0 counts as success whatever the result
    if (successCriteria==0)
      ret=true;
    // With successCriteria 0, a failed command still returns true, but lastMsg keeps the failure
    // text.
    return ret;
  }

  /**
   * Adds the class itself, then the public member classes from getClasses (which includes
   * inherited ones), then all declared classes. Classes nested deeper than that are not added.
   */
  static void recursePut(ArchiveBuilderSupport support, Class t) throws IOException {
    support.putClass(t.getName());

    Class[] c=t.getClasses();
    for (int i=0; i<c.length; i++)
      support.putClass(c[i].getName());

    c=t.getDeclaredClasses();
    for (int i=0; i<c.length; i++)
      support.putClass(c[i].getName());
  }

  /**
   * Packs the classes and resources that the runner and ExecCmd need at install time into the
   * archive.
   */
  static void build(ArchiveBuilderSupport support, final ExecCmdInterface eci) throws IOException {
    support.putClass(ExecCmdInterface.class.getName());
    support.putClass(ExecCmdRunner.class.getName());
    support.putClass(LookupStrings.class.getName());
     // resources
    support.putClass(com.ibm.tpc.install.resources.CommonInstallResources.class.getName());

    recursePut(support,ExecCmd.class);
    recursePut(support,ExecProc.class);
    recursePut(support,winnative.class);
    recursePut(support,FileUtils.class);
    recursePut(support,ExecAction.class);
    recursePut(support,ExecWizardAction.class);

    String tsnmStage=eci.resolveString("$A(TPC_STAGE)");
    // The library path is built from the resolved TPC_STAGE value plus install/lib, and the
    // library is stored under the plain name winnative.dll.
    String dll=tsnmStage+File.separator+"install"+File.separator+"lib"+File.separator+"winnative.dll";
    support.putResource(dll,"winnative.dll");

    // Stores the bundled command under beanId plus the file name, the same path that the
    // constructor later loads with getResource.
    if (eci.isBundleExecutable()) {
       String beanId=eci.resolveString(eci.getBeanId()).trim();
       String cmd=eci.resolveString(eci.getCommand()).trim();
       File f=new File(cmd); String s=f.getName();
       support.putResource(cmd,beanId+File.separator+s);
    }
  }
/** Returns the masked form of a password argument for the logged command line, or null to log it as is. */
public static String hideArgument( int i, String[] args, String cmd ){
// Each masked value starts with a space and a quote, matching the format the constructor appends.
// The first matching branch wins, and matching is mostly by the end of cmd, where some names
// include a trailing quote.
String hiddenParam = null;
if((cmd.endsWith("stopTPCF.bat\"") || cmd.endsWith("stopTPCF.sh")) && i==1){
 hiddenParam = " \"********\"";
}
else if(cmd.endsWith("cmd") && i == 5 && args[i-2].endsWith("launchITPCF.bat\"")){
 hiddenParam = " \"********\"";
}
else if((cmd.endsWith("launchITPCF.sh")) && i==1){
 hiddenParam = " \"********\"";
}
else if(cmd.endsWith("InstallUtil.exe\"") && i>=1 && args[i-1].equalsIgnoreCase("-password")) {
 hiddenParam = " \"********\"";
}
else if((cmd.toLowerCase().endsWith("setupwin32.exe\"") || cmd.toLowerCase().endsWith("setuplinux.bin") ||
cmd.toLowerCase().endsWith("setupaix.bin")) && i==7 && args[i].toLowerCase().startsWith("tip_pass=")) {
 hiddenParam = " \"tip_pass=\"********\"\"";
}else if(i==5 && args[5].startsWith("\"-DIALOCAL_WASPassword")) {
 hiddenParam =" \"\"-DIALOCAL_WASPassword=\"********\"\"";
}
else if(cmd.toLowerCase().endsWith("install.sh") && i==2 && args[2].startsWith("-DIALOCAL_WASPassword")) {
 hiddenParam =" \"\"-DIALOCAL_WASPassword=\"********\"\"";
}
else if((cmd.endsWith("configTIP.bat\"") || cmd.endsWith("configTIP.sh")||cmd.endsWith("configTPC.bat\"") || cmd.endsWith("configTPC.sh") ) && (i==1||i==3||i==4)) {
 hiddenParam = " \"********\"";
}
else if(cmd.endsWith("installTPCR.bat\"") && i==0) {
 hiddenParam = " \"********\"";
}
else if(cmd.endsWith("installTPCR.sh") && i==0) {
 hiddenParam = " \"********\"";
}
else if ((i==1 || i==4) && cmd.toLowerCase().endsWith("tsnmdb.sh") || ((i==5 || i==8) && cmd.toLowerCase().endsWith("db2cmd") && args[3].toLowerCase().endsWith("tsnmdb")) || (i==10 && cmd.toLowerCase().endsWith("db2cmd") && args[3].equalsIgnoreCase("db2"))) {
 hiddenParam = " \"********\"";
}else if((cmd.endsWith("TIPInstall.bat\"") || cmd.endsWith("TIPInstall.sh")) && i==2){
 hiddenParam =" \"********\"";
}else if(i==2 && args[1].endsWith("installSRA.bat\"")){
 hiddenParam =" \"********\"";
}
else if(cmd.endsWith("installSRA.sh")){
 hiddenParam =" \"********\"";
}
else if((cmd.endsWith("TIPPTFInstall.bat\"") || cmd.endsWith("TIPPTFInstall.sh")) && i==2){
 hiddenParam =" \"********\"";
}
else if((cmd.endsWith("TIPPTFInstall.bat\"") || cmd.endsWith("TIPPTFInstall.sh")) && i==2){
 hiddenParam =" \"********\"";
}
else if((cmd.endsWith("upgradeConfig.bat\"") || cmd.endsWith("upgradeConfig.sh")) && (i==1||i==3)){
 hiddenParam = " \"********\"";
}
else if((cmd.endsWith("undeployTPC.bat\"") || cmd.endsWith("undeployTPC.sh")) && i==1){
 hiddenParam = " \"********\"";
}
else if((cmd.endsWith("configTPCE.bat\"") || cmd.endsWith("configTPCE.sh")) && i>=1){
 hiddenParam = " \"********\"";
}
else{
 hiddenParam=null;
}
return hiddenParam;
}
}
