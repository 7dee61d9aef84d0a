package com.syrerio.agent.install;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.File;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Random;
import java.util.ResourceBundle;

public class Service extends WizardAction
{
	public static final String SERVICE_NAME="ServiceName";
	private static final String DEFAULT_USER="itcauser";
	
	private static final String SERVICE_ACCT_ID="ServiceAcctID";
	private static final String IS_DEFAULT_ACCT_ID="IsDefaultAcctID";
	private static final String IS_DEFAULT_SVC_NAME="IsDefaultServiceName";
	
	private static final String SEP=File.separator;
	private static final String ADD="add";
	private static final String REMOVE="remove";
	private static final String START="start";
	private static final String STOP ="stop";
	
	
	//UNIX-related properties
	private static final String START_NAME="S71itca";
	private static final String STOP_NAME="K71itca";
	private String installLocation;
	
	private String windowsServiceApp;
	private String windowsNonstopApp;
	
	private long agentID;
	private boolean encrypted;
	private boolean agentExist;
	private String accountID;
	private String accountPassword;
	
	private boolean isWindows;
	private String[] unixServiceNames;
	//alternate set of startup links, tried first when removing the service
	private String[] unixServiceNamesOpt2;
	private String startServiceName;
	private String startServiceName2;
	private String stopServiceName;
	
	private static String serviceName;
	
	private String action = "";
	private String success = "";
	
	public void execute(WizardBeanEvent evt)
	{
		//	by default, not successful
		boolean result=false;
	
		//	check to see if we're running windows
		isWindows=System.getProperty("os.name").toLowerCase().indexOf("windows")>=0;	
		
		//	pull the variables out of the wizard beans
		agentID=0L;
		encrypted=true;
		agentExist=resolveString("$W(beanEPVariables.agentExist)").equals("true");
		accountID=resolveString("$W(beanEPVariables.acctID)");
		accountPassword=resolveString("$W(beanEPVariables.acctPasswd)");
		serviceName=resolveString("$W(beanEPVariables.serviceName)");
		installLocation=resolveString("$N($W(beanEPVariables.installLocation))");
		windowsServiceApp = "\"" + installLocation + SEP + "InstallUtil.exe\"";
		windowsNonstopApp = "\\\"" + installLocation + SEP + "nonstop.exe\\\"";
		agentID = new Long(resolveString("$W(beanEPVariables.EP_ID)")).longValue();
		logEvent(this, "dbg","In Service.java, agentID set to " + agentID);		

		if(agentID==-1L)
		{
		    logEvent(this, "dbg","Service." + this.action + " detected invalid agent id: " + agentID);
		    //with an invalid agent id only the remove and stop actions are taken
		    if (this.action.equals(REMOVE))
		    {
		       logEvent(this, "dbg","Service." + this.action + " trying to remove service.");
		       result= removeService();
		    }
		    else if(this.action.equals(STOP))
		    {
		        logEvent(this, "dbg","Service." + this.action + " trying to stop service.");
			    result= stopService();
		    }
		    else
		    {
		        result = false;
		    }
		    
		}
		else
		{
    		//	decide which operation we'll be doing 
    		try
    		{
    			//	if we're not on windows, set the startup link names
    			if(!isWindows) setUnixServiceNames();
    			
    			//	if we're adding a service....
    			if(this.action.equals(ADD))
    			{
    				//	decrypt the password
    				if (encrypted)accountPassword=Utility.decrypt(accountPassword, this);
    
    				//	add the service
    				result=addService();
    			}
    			//	if we're removing the @&%*(&$#_@$(%# thing
    			else if(this.action.equals(REMOVE))
    			{
    				result= removeService();
    			}
    			//	if we're starting it
    			else if(this.action.equals(START))
    			{
    				result= startService();
    			}
    			//	if stopping....
    			else if(this.action.equals(STOP))
    			{
    				result= stopService();
    			}
    			else
    			{
    			    //	bad bad bad
    			    logEvent(this, "dbg", "Service called with unsupported action " + this.action);
    			    result = false;
    			}
    		}
    		catch (Exception x)
    		{
    			logEvent(this, "dbg", "Caught exception " + x );
    			logEvent(this, "dbg", Utility.getStackTrace(x));
    		}
		}

		if (result == false)	//	generate error code -121 when service commands fail
		{
			boolean installing = (Boolean.valueOf(resolveString("$W(beanArguments.installTimeExecution)"))).booleanValue();
			String installLoc = resolveString("$N($P(beanProdComEndpoint.installLocation))");
			logEvent(this, "dbg", "Service." + action + " returning " + result + "; setting status (" + installing
				+ ", " + installLoc + ", " + -121 + ")");
			GenerateStatus.updateStatus(installing, installLoc, -121);
		}

		//	update the status properties	
		this.success = result ? "true" : "false";
	}
	
	
	private boolean addService()
	{
	    boolean success=false;
	    logEvent(this, "dbg", "Service.addService entry");
	    
	    boolean usingDefaultID=false;
	    
	    //	if we're on Windows....
	    if(isWindows)
	    {
	    	//	set the display name
	    	String serviceDisplayName=ResourceBundle.getBundle((epInstallResourcesClass == null ? (epInstallResourcesClass = Service.classForName("com.syrerio.agent.install.resources.EPInstallResources")) : epInstallResourcesClass).getName()).
	    	getString("EP_DISPLAY_NAME");
	    	serviceDisplayName=serviceDisplayName+" - '"+installLocation+"'";
	    	String updateCommand=windowsServiceApp + " -updateservice -service " + serviceName 
                            + " -display \"" + serviceDisplayName + "\"" + " -file \"" 
                            + windowsNonstopApp + " @\\\"" + installLocation + SEP + "config" 
                            + SEP +"nonstop.properties\\\"\"";
	    	success=wrapCommandNoLog(updateCommand);
	    	if(success)
    	    {
	    	    //just update the name, but not the acct info
	    	    success=updateAgentProperties(usingDefaultID,null);
    	    }
    	    else
    	    {
    		    if(accountID.length()==0)
    		    {
    			    logEvent(this, "dbg", "Service.addService using default id");
    			    usingDefaultID=true;
    			    accountID=findUnusedAccountID();
    		    }
    		    if(accountPassword.length()==0)
    		    {
    			    accountPassword=createRandomPassword();
    		    }
    			// 	record the account info, then install the service
    			success=updateAgentProperties(usingDefaultID,accountID);
    			// an argument list keeps a password or name with blanks in one argument; InstallUtil
    			// takes the password only as the -password argument
    			String[] addCommand={windowsServiceApp, "-force", "-installservice", "-service", serviceName, 
                            "-display", serviceDisplayName, "-file", 
                            windowsNonstopApp + " @\\\"" + installLocation + SEP + "config" 
                            + SEP +"nonstop.properties\\\"", "-user", accountID, "-password", accountPassword};
    			success = wrapCommand(addCommand);
    	    }
	    }
	    //	if we're on Unix.....
	    else
	    {
	    		//	remove any existing symlinks
	    		String[] command;
	    	    for(int i=0; i<unixServiceNames.length; i++)
	    	    {	 	    	
	    	    	command = new String[] {"sh", "-c", "rm -r " + unixServiceNames[i]};
	    	    	wrapCommand(command);
	    	    }
	    	    //	add symlinks
	    	    success=true;
	    	    for(int i=0; i<unixServiceNames.length; i++)
	    	    {	 	    	
	    	    	command = new String[] {"sh", "-c", "ln -s " +installLocation + SEP+"endpoint.sh "+unixServiceNames[i]};
	    	    	boolean tempSuccess=wrapCommand(command);
	    	    	if(!tempSuccess)
	    	    	{
	    	    	    success=false;
	    	    	}
	    	    }
	    }
	    
	    return success;
	}
	

	private boolean removeService()
	{
		logEvent(this, "dbg", "Service.removeService entry");
		boolean success = true;
        if(isWindows)
        {
            String command = windowsServiceApp + " -uninstallservice -service " + serviceName;
            success = wrapCommand(command);
            
			String defaultAccountID=getDefaultAccountID();
			if(defaultAccountID.length()>0)
			{
				command = windowsServiceApp + " -deleteuser -user " + defaultAccountID;
				success = wrapCommand(command);
            }
            
        }
        else
        {
        	//if the alternate set is installed, removing its first element
        	//succeeds.  Otherwise we need to try the default set, because the first
        	//element was nonexistent (and delete will fail on nonexistent files)
        	boolean secondSet=false;	//by default, use first set
        	String[] command;
        	command = new String[] {"sh", "-c", "rm -r " + unixServiceNamesOpt2[0]};
        	if(wrapCommand(command)) secondSet=true;
        	success=true;
        	if(secondSet)
        	{
        	    //this is starting at 1 because we did the 0th element above - 
        	    //if 0 had failed we wouldn't be in here, so don't do it again
        		for(int i=1; i<unixServiceNamesOpt2.length; i++)
        	    {	    		
        	    	command = new String[] {"sh", "-c", "rm -r " + unixServiceNamesOpt2[i]};
        	    	boolean tempSuccess=wrapCommand(command);
        	    	if(!tempSuccess)
        	    	{
        	    	    success=false;
        	    	}
        	    }
        	}
        	else
        	{
        		//default symlink removal
        	    for(int i=0; i<unixServiceNames.length; i++)
        	    {	    		
        	    	command = new String[] {"sh", "-c", "rm -r " + unixServiceNames[i]};
        	    	boolean tempSuccess=wrapCommand(command);
        	    	if(!tempSuccess)
        	    	{
        	    	    success=false;
        	    	}
        	    }
        	}
        }
    	return success;

	}
	

	private boolean startService()
	{
		boolean success=true;
		logEvent(this, "dbg", "Service.startService entry");
        if(isWindows)
        {
            String command = windowsServiceApp + " -startservice -service " + serviceName;
           success = wrapCommand(command);
        }
        else
        {
        	String[] start = new String[] {installLocation+SEP+"endpoint.sh","start"};
        	success = wrapCommand(start);
        }
		return success;
	}
	
	
	private boolean stopService()
	{
		logEvent(this, "dbg", "Service.stopService entry");
		boolean success=true;
        if(isWindows)
        {
            String command = windowsServiceApp + " -stopservice -service " + serviceName;
            success = wrapCommand(command);
        }
        else
        {
        	String[] stop = new String[] {installLocation+SEP+"endpoint.sh","stop"};
        	success = wrapCommand(stop);
        }
	
		return success;
	}
	
	
	//	set the UNIX startup link names for this agent
	private void setUnixServiceNames()
	{
		//	the names are OS-dependent - find out the OS
		String osName = System.getProperty("os.name");

		if(osName.equalsIgnoreCase("AIX"))
		{
		   unixServiceNames=new String[3];
		   unixServiceNames[0]="/etc/rc.d/rc2.d/" + STOP_NAME+agentID;
		   unixServiceNames[1]="/etc/rc.d/rc2.d/" + START_NAME+agentID; 	
		   unixServiceNames[2]="/etc/rc.d/rc3.d/" + START_NAME+agentID;
            
		   unixServiceNamesOpt2=new String[3];
		   unixServiceNamesOpt2[0]="/etc/rc.d/rc2.d/" + STOP_NAME+agentID;
		   unixServiceNamesOpt2[1]="/etc/rc.d/rc2.d/" + START_NAME+agentID; 	
		   unixServiceNamesOpt2[2]="/etc/rc.d/rc3.d/" + START_NAME+agentID;
		}
		else if (osName.equalsIgnoreCase("Solaris") || osName.equalsIgnoreCase("SunOS"))
		{
		    
		    //DEFAULT - stop in rc1, start in rc2 and rc3
		    unixServiceNames=new String[3];
		    unixServiceNames[0]="/etc/rc1.d/"+STOP_NAME+agentID;
		    unixServiceNames[1]="/etc/rc2.d/"+START_NAME+agentID;
		    unixServiceNames[2]="/etc/rc3.d/"+START_NAME+agentID;
		    
		    //OPTION2 - stop in rc0 and rc1, start in rc2 and rc3
		    unixServiceNamesOpt2=new String[4];
		    unixServiceNamesOpt2[0]="/etc/rc0.d/"+STOP_NAME+agentID;
		    unixServiceNamesOpt2[1]="/etc/rc1.d/"+STOP_NAME+agentID;
		    unixServiceNamesOpt2[2]="/etc/rc2.d/"+START_NAME+agentID;
		    unixServiceNamesOpt2[3]="/etc/rc3.d/"+START_NAME+agentID;
		}
		else if (osName.equalsIgnoreCase("HP-UX"))
		{
		    unixServiceNames=new String[3];
		    unixServiceNames[0]="/sbin/rc0.d/"+STOP_NAME+agentID; 	    
		    unixServiceNames[1]="/sbin/rc3.d/"+START_NAME+agentID; 	
		    unixServiceNames[2]="/sbin/rc4.d/"+START_NAME+agentID;
		    
		    unixServiceNamesOpt2=new String[4];
		    unixServiceNamesOpt2[0]="/sbin/rc1.d/"+ STOP_NAME+agentID;
		    unixServiceNamesOpt2[1]="/sbin/rc0.d/"+ STOP_NAME+agentID;    
		    unixServiceNamesOpt2[2]="/sbin/rc2.d"+"/"+ START_NAME+agentID; 	
		    unixServiceNamesOpt2[3]="/sbin/rc3.d"+"/"+START_NAME+agentID;
		}
		else
		{
			if(!osName.equalsIgnoreCase("linux")) logEvent(this, "dbg","Service.setServiceNames encountered unknown OS " + 
																				osName + " and is using default locations");
			//DEFAULT: runlevels 0 1 2 3 5
		    unixServiceNames=new String[5];
		    unixServiceNames[0]="/etc/rc.d/rc0.d/"+STOP_NAME+agentID;	
		    unixServiceNames[1]="/etc/rc.d/rc1.d/"+STOP_NAME+agentID;		    
		    unixServiceNames[2]="/etc/rc.d/rc2.d/"+START_NAME+agentID;		    
		    unixServiceNames[3]="/etc/rc.d/rc3.d/"+START_NAME+agentID;	
		    unixServiceNames[4]="/etc/rc.d/rc5.d/"+START_NAME+agentID;
		    
		    //OPTION2: kill in rc2, start in rc3 and rc5
		    unixServiceNamesOpt2=new String[3];
		    unixServiceNamesOpt2[0]="/etc/rc.d/rc2.d/"+STOP_NAME+agentID;		    		    		    		    
		    unixServiceNamesOpt2[1]="/etc/rc.d/rc3.d/"+START_NAME+agentID;	
		    unixServiceNamesOpt2[2]="/etc/rc.d/rc5.d/"+START_NAME+agentID;		    		    				  
		}
		
		for(int i=0; i<unixServiceNames.length; i++)
 	    {
		    logEvent(this, "dbg", "UNIX Service " + i + " set to " + unixServiceNames[i]);
 	    }
		
	}
	
	
	private boolean updateAgentProperties(boolean usingDefaultID, String accountName)
	{
		boolean success=false;
		String propFilename=installLocation + Utility.ENDPOINT_FILE;
		//	the Property class is used to read/write arbitrary
		//	properties using a java.util.Properties object
		Property property = new Property();
		logEvent(this, "dbg","Service.updateAgentProperties modifying " + propFilename);
		
		logEvent(this, "dbg","Service.updateAgentProperties setting ServiceName to " + serviceName);
		success = Property.setProperty(propFilename, SERVICE_NAME, serviceName, null);
		
		if (accountName != null)
		{
			logEvent(this, "dbg","Service.updateAgentProperties setting IsDefaultAcctID to " + usingDefaultID);
			success = Property.setProperty(propFilename, IS_DEFAULT_ACCT_ID, String.valueOf(usingDefaultID), null);
		}
		
		if (accountName == null) logEvent(this, "dbg","Service.updateAgentProperties not setting ServiceAcctID");
		else
		{
			logEvent(this, "dbg","Service.updateAgentProperties setting ServiceAcctID to " + accountName);
			success = Property.setProperty(propFilename, SERVICE_ACCT_ID, accountName, null);  	
		}
		
		return success;
    }
	

	private String getDefaultAccountID()
	{
		String defaultAccountID = "";
		String propFilename=installLocation + Utility.ENDPOINT_FILE;
		//	the Property class is used to read/write arbitrary
		//	properties using a java.util.Properties object
		Property property = new Property();
		String isDefault = Property.getProperty(propFilename, IS_DEFAULT_ACCT_ID);
		logEvent(this, "dbg", "Service.getDefaultAccountID read isDefault of " + isDefault);
		if (isDefault != null && isDefault.compareToIgnoreCase("true") == 0)
		{
			defaultAccountID = Property.getProperty(propFilename, SERVICE_ACCT_ID);
			if (defaultAccountID != null && defaultAccountID.trim().length() > 0) defaultAccountID = defaultAccountID.trim();
		}	

		logEvent(this, "dbg","Service.getDefaultAccountID returning [" + defaultAccountID + "]");
		return defaultAccountID;
		
	}
	
	
	private String findUnusedAccountID()
	{
		int i = 0;
		String id = DEFAULT_USER;
		
		while (true)
		{
			logEvent(this, "dbg","Service.findUnusedAccountID looking for " + id);
			String command = windowsServiceApp + " -userexists -user " + id;
			if (wrapCommandNoLog(command) == false)
			{
				logEvent(this, "dbg", "Service.findUnusedAccountID() finished with user " + id);
				return id;
			}
			++i;
			id = DEFAULT_USER + String.valueOf(i);
		}
	}
	
	
	private String createRandomPassword()
	{
		char array[] = new char[8];
		long key = 0;
		Random generator = new SecureRandom();
		byte alphanumerics[] = new byte[64];
		
		alphanumerics[0] = (byte)'z';
		alphanumerics[1] = (byte)'_';
		
		for (int i = 0; i < 10; ++i)
			alphanumerics[2 + i] = (byte)('0' + i);
							
		for (int i = 0; i < 26; ++i)
			alphanumerics[12 + i] = (byte)('A' + i);
			
		for (int i = 0; i < 26; ++i)
			alphanumerics[38 + i] = (byte)('a' + i);

		key = generator.nextLong();
		array[0] = (char)alphanumerics[(int)(12 + ((key & 0x1F) % 26))];
		key = key >> 5;
		array[1] = (char)alphanumerics[(int)(38 + ((key & 0x1F) % 26))];
		key = key >> 5;
		array[2] = (char)alphanumerics[(int)(2 + ((key & 0x0F) % 10))];
		key = key >> 4;
		array[3] = (char)alphanumerics[1];	
		
		for (int i = 4; i < 8; ++i)	{
			array[i] = (char)alphanumerics[(int)(key & 0x3F)];
			key = key >> 6;
		}
		
		logEvent(this, "dbg","Service.createRandomPassword generated a password");
		
		return new String(array);
	}
	


	private boolean wrapCommandNoLog(String command)
	{
	    return wrap(command, false);
	}

	private boolean wrapCommand(String command)
	{
	    return wrap(command, true);
	}
	
	private boolean wrap(String command, boolean logError)
	{
	     CommandReturnBundle crb = Utility.executeCommand(command);
	    
	    //	print out the log messages from it
	    Iterator iterator = crb.logMessages.iterator();
	    while(iterator.hasNext())
	    {
	        logEvent(this, "dbg", iterator.next());
	    }
	    
	    //	print out the standard output, if any
	    if(crb.commandStdOut != null)
	    {
	    	logEvent(this, "dbg","Standard output from command:\n" + crb.commandStdOut);
	    }
	    
	    //	print out the standard error, if any
	    if(crb.commandStdErr != null)
	    {
	    	logEvent(this, "dbg","Standard error from command:\n" + crb.commandStdErr);
	    }

		if (logError && crb.success == false)	//	generate error code -121 when service commands fail
		{
			boolean installing = (Boolean.valueOf(resolveString("$W(beanArguments.installTimeExecution)"))).booleanValue();
			String installLoc = resolveString("$N($P(beanProdComEndpoint.installLocation))");
			logEvent(this, "dbg", "Service failed to execute command; setting status (" + installing + ", "
				+ installLoc + ", " + -121 + ")");
			GenerateStatus.updateStatus(installing, installLoc, -121);
		}
	   
	    //	return if the command was successful or not
	    return crb.success;
	}
	
	
	private boolean wrapCommand(String[] command)
	{
		CommandReturnBundle crb = Utility.executeCommand(command);
		
		//	print out the log messages from it
		Iterator iterator = crb.logMessages.iterator();
		while(iterator.hasNext())
		{
			logEvent(this, "dbg", iterator.next());
		}
		
		//	print out the standard output, if any
		if(crb.commandStdOut != null)
		{
			logEvent(this, "dbg","Standard output from command:\n" + crb.commandStdOut);
		}
		
		//	print out the standard error, if any
		if(crb.commandStdErr != null)
		{
			logEvent(this, "dbg","Standard error from command:\n" + crb.commandStdErr);
		}
		
		//	return if the command was successful or not
		return crb.success;
	}
	


	public String getAction(){return action;}
	public void setAction(String s){action=s;}
	
	/*	The returned String is one of the following:
	 *     true  -  The service change was successful
	 *     false -  The service change was not successful
	 */
	public String getSuccess(){return success;}
	public void setSuccess(String s){success=s;}


	//	configure the class and stuff
	public void build(WizardBuilderSupport builder)
	{
		try
		{			
			//	add the utility class and the support classes it needs
			builder.putClass((utilityClass == null ? (utilityClass = classForName("com.syrerio.agent.install.Utility")) : utilityClass).getName());
			builder.putClass((desEncrypterClass == null ? (desEncrypterClass = classForName("com.syrerio.agentmgr.util.security.DESEncrypter")) : desEncrypterClass).getName());
		}
		catch (Exception x) {}
	}
	
	static Class epInstallResourcesClass;	//	resolved by addService()
	static Class utilityClass;	//	resolved by build()
	static Class desEncrypterClass;		//	resolved by build()
	
	static Class classForName(String className)
	{
	    try {
		return Class.forName(className);
	    } catch (ClassNotFoundException x) {
		throw new NoClassDefFoundError(x.getMessage());
	    }
	}

}
