/*
 * Builds an external application launch console from the task command's properties: a display
 * name, a command chosen for the running OS, and a connection file path.
 */
package com.ibm.usmi.console.eal.licext;

import com.ibm.usmi.console.lic.framework.ClientConsole;
import com.ibm.usmi.console.lic.framework.ExternalTaskCommand;
import com.ibm.usmi.console.lic.framework.LicUtils;

public class ExtAppLaunchConsole extends ClientConsole {
	
    public ExtAppLaunchConsole(ExternalTaskCommand taskCommand) {
		super(taskCommand);
	}

	@Override
	public String getConsoleName(){
		String consoleName;
		
		// Without an appName property the name falls back to the localized EAL_CONSOLE_DESC text.
		if(taskCommand.isPropertyExists(ExtAppLaunchConstants.APP_NAME_KEY))
			consoleName = taskCommand.getProperty(ExtAppLaunchConstants.APP_NAME_KEY);
		else
			consoleName = LicUtils.getString("EAL_CONSOLE_DESC");
		return consoleName;
	}

	@Override
	public String getLaunchDirective() {
		String directive = "";

		// An anyOSCommand property overrides every per-OS key; otherwise the key is chosen by OS
		// type code, and a code outside 1 to 4 leaves the directive as the empty string.
		if (taskCommand.isPropertyExists(ExtAppLaunchConstants.ANY_OS_CMD_KEY))
			directive = taskCommand.getProperty(ExtAppLaunchConstants.ANY_OS_CMD_KEY);
		else {
			//OS type codes as returned by LicUtils.getOSType()
			switch (LicUtils.getOSType()) {
			case 1:
				directive = taskCommand.getPropertyIfExists(ExtAppLaunchConstants.WINDOWS_CMD_KEY);
				break;
			case 2:
				directive = taskCommand.getPropertyIfExists(ExtAppLaunchConstants.LINUX_CMD_KEY);
				break;
			case 3:
				directive = taskCommand.getPropertyIfExists(ExtAppLaunchConstants.AIX_CMD_KEY);
				break;
			case 4:
				directive = taskCommand.getPropertyIfExists(ExtAppLaunchConstants.UNIX_CMD_KEY);
				break;
			}
		}
		return directive;
	}

	@Override
	public boolean isInstalled() {
		return true;
	}

	@Override
	public String getConnectionFileName() {
		// The ".etc" suffix is concatenated directly to the home directory string, so no path
		// separator is added here.
		return LicUtils.getHomeDir() + ".etc";
	}

}
