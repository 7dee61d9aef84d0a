/*
 * Installer action that waits for a data server or a device server to answer on a host and port,
 * then checks that a device server is registered to the configured agent manager. install polls by
 * serverType (YES = data server, NO = device server) and, for a data server that is down, also
 * tries StartServer in each round. The result is left in isServerUp as "true" or "false". When
 * throwException is YES, a server that stays down ends in ProductException 601. The later
 * registration check compares the addresses of the agent manager host reported by the device
 * server with those of varAMHostname. build packs the helper classes into the installer.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.LocalizedStringResolver;
import com.syrerio.itsrm.common.Util;
import com.syrerio.itsrm.install.SilentInstallException;
import com.syrerio.itsrm.install.StartServer;
import com.syrerio.itsrm.install.TPCUtility;
import com.syrerio.sanmgmt.endpoint.manager.AgentManagerData;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketException;

public class CheckServerStatus extends ProductAction{
  private String serverName = "";
  private String portNumber = "";
  private String isServerUp = "";
  /**
   * Compared with YES, which is 0, so the default value makes install throw when the server stays
   * down.
   */
  private int throwException;

  /**
   * Defaults to 0, which is YES, so a data server is assumed unless set. Any value other than YES
   * or NO runs no probe and waits through every round.
   */
  private int serverType;
  public static final int YES = 0;
  public static final int NO = 1;
  
  public void setServerName(String s) {
    serverName = s;
  }
    public String getServerName() {
      return(serverName);
    }
    public void setPortNumber(String s) {
        portNumber = s;
    }
    public String getPortNumber() {
      return(portNumber);
    }
    public void setIsServerUp(String s) {
        isServerUp = s;
    }
    public String getIsServerUp() {
      return(isServerUp);
    }
    public int getThrowException() {
        return throwException;
    }
    public void setThrowException(int throwException) {
        this.throwException = throwException;
    }
    public void setServerType(int x) {
        serverType = x;
    }
    public int getServerType() {
        return serverType;
    }
    public void install(ProductActionSupport ps) throws ProductException {
        logEvent( this, "dbg", "ENTRY " + "execute " +getClass().getName());
        boolean serverUp;

        TPCUtility tpcUtility = new TPCUtility();

        int time = 0;
        
        String resolvedServerName = resolveString(serverName);
        // This parse sits outside the try, so a port variable that does not resolve to an integer
        // throws NumberFormatException out of install.
        int iPortNumber = Integer.parseInt(resolveString(portNumber));    
        
        try {
          // With time starting at 0 and the post-increment test below, the body runs at most 31
          // times, sleeping 5 s after each failed probe, which is roughly 155 s plus probe time.
          int timesWait = 30;
          do  {
            isServerUp = "false";
            serverUp = false;
          
            if (serverType == NO) { //device server case             
              serverUp = tpcUtility.isDeviceServerUp(resolvedServerName, iPortNumber);
              if (!serverUp) 
                logEvent( this, "dbg", "Information - CheckServerStatus::install() Device Server is down");
            } else if (serverType == YES) {
              // isDataServerUp reports down as -1. Any other return value counts as up.
              if(tpcUtility.isDataServerUp(resolvedServerName, iPortNumber) != -1) {
                serverUp = true;
              } else {
                serverUp = false;
              }
              if (!serverUp) 
                logEvent(this, "dbg", "Information - CheckServerStatus::install() Data Server is down");
            }
            
            if (serverUp) {
              isServerUp = "true";
            } else {
              try {
                // If this sleep is interrupted, StartServer is skipped for this round, because the
                // exception leaves the try before go() runs.
                Thread.sleep(5000);
                if(serverType == YES) {
                  StartServer startServerProcess = new StartServer();
                  startServerProcess.go();
                  // A successful start marks the server up and ends the loop without probing
                  // again.
                  if(startServerProcess.status()) {
                    isServerUp = "true";
                  }
                }
              } catch(InterruptedException ie) {
                // ignore
              }
            }
          } while (time++ < timesWait && !("true".equals(isServerUp)));
          
          if (throwException == YES && !("true".equals(isServerUp))) {
            logEvent( this, "err", "Error - CheckServerStatus::install() - Server is down");
            throw new ProductException(601);
          }
          logEvent( this, "dbg", "Information - CheckServerStatus::install() Server Up Status=" + isServerUp);    
        } catch (SocketException se) {
          String resourceKey = "";
          String msg = se.getLocalizedMessage();
          logEvent( this, "err", "Error - CheckServerStatus::install() failed.");
          if (serverType == NO) {
            resourceKey = "SocketExceptionConnectingToDeviceServer";
          } else if (serverType == YES) {
            resourceKey = "SocketExceptionConnectingToDataServer";
          }
          // A serverType that is neither YES nor NO leaves the key empty, so the raw exception
          // message is logged.
          if (resourceKey.length() > 0) {            
            msg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", resourceKey, new String[] {resolvedServerName, iPortNumber + "", se.getLocalizedMessage()});
          }
          logEvent(this, "err", msg);
        }  catch (ProductException pe) {
          throw pe;
        }  catch (Exception e) {
          logEvent(this, "err", "Error - CheckServerStatus::install() failed.");
          logEvent(this, "err", e);
        }
        
        // Registration is checked only for a device server that this suite is not installing
        // itself.
        if(serverType == NO && !TPCSuiteInstallData.bInstallDevSrv) {      
          boolean valid = false;
          String amHost = null;
          String hostAuthUsrPW = null;
          
                    
          try {
              amHost = getServices().getISDatabase().getVariableValue("varAMHostname"); 
              hostAuthUsrPW = getServices().getISDatabase().getVariableValue("varHostAuthUsrPW");
              
              // A null amHost fails here with NullPointerException, which the catch below turns
              // into error 601.
              if(amHost.equals("No_AgentManager")) {
                  logEvent(this, "dbg", "EXIT " + "execute " +getClass().getName());
                  return;
              }
              
              AgentManagerInfoClient agMgr = new AgentManagerInfoClient(hostAuthUsrPW);

              // The agent manager data is fetched from the device server's own host and port, not
              // from amHost.
              AgentManagerData agMgrData = agMgr.getAgentManagerInfo(resolvedServerName, iPortNumber);
                            
              String agMgrHostName = null;             
                    
              if (agMgrData != null) {
                  agMgrHostName = agMgrData.getHostname();
              } 
              
              InetAddress[] inetAmIPDev = null;
              String amIpDev = null;
              InetAddress[] inetAmIPInfo = null;
              String amIPInfo = null;
              
              // An empty or missing reported host name leaves valid false, which fails with 601.
              if (!Util.isEmpty (agMgrHostName)) {
                inetAmIPDev = InetAddress.getAllByName( agMgrHostName );				  
                inetAmIPInfo = InetAddress.getAllByName( amHost );			
                // The check passes if any resolved address of the reported host equals any address
                // of amHost. For example, if the reported name resolves to two addresses and only
                // the second is among amHost's, the match comes on i = 1. The labelled break then
                // leaves both loops.
                if(inetAmIPDev!= null && inetAmIPInfo!= null){loop:			
                  for(int i=0; i<inetAmIPDev.length; i++){			
                    amIpDev = inetAmIPDev[i].getHostAddress();			
                      for(int j=0; j<inetAmIPInfo.length; j++){				
                        amIPInfo = inetAmIPInfo[j].getHostAddress();			
                        if(Util.stringsEqual(amIpDev, amIPInfo)){				
                          valid = true;			
                          break loop;				
                        }				
                      }				
                    }				
                  }			
              }
              if (!valid) {
                  logEvent(this, "err", "Error - CheckServerStatus::install() - Device server is not registered to AM " + amHost);
                  throw new ProductException(601);
              }   

          }
          catch (Exception e) {
            logEvent(this, "err", "Error - CheckServerStatus::install() - " + e.toString());
            throw new ProductException(601);              
          }
        }    

        logEvent( this, "dbg", "EXIT " + "execute " +getClass().getName());
    }    
    
  /**
   * Replacing reruns the full wait and the registration check.
   */
  public void replace(ProductAction pa, ProductActionSupport ps) throws ProductException {
    install(ps);
  }

  public void uninstall(ProductActionSupport ps) throws ProductException {
  }

  /**
   * putClass packs these classes so they are available when the action runs.
   */
  public void build(ProductBuilderSupport support) {
    super.build(support);   
    try {
      support.putClass(com.ibm.tpc.install.AgentManagerInfoClient.class.getName());
      support.putClass(TPCUtility.class.getName());
      support.putClass(SilentInstallException.class.getName());
      support.putClass(this.getClass().getName());
    } catch (IOException ioe) {
      support.logEvent(this, "err", ioe);
    } 
  }
}
