/*
 * Changes the configuration of an existing Windows NT service through the win32Service. install
 * reads the current configuration for the resolved service name. It sets the logon account to
 * .\LocalSystem with an empty password, the start type to 2 and desktop interaction on, and
 * replaces the command with the resolved one. It then writes the configuration back. A
 * ServiceException is logged and not rethrown. replace repeats install, and build declares
 * win32Service and packs the bean info class.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.Log;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.platform.win32.win32service.NTServiceConfig;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.io.IOException;

public class ChangeNTServ extends ProductAction
{
	final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
		+ "5608-TC1\n"
		+ "(C)Copyright Example Corp. 2000, 2003 All Rights Reserved.\n"
		+ "US Government Users Restricted Rights - Use, duplication \nor disclosure "
		+ "restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Hold the unresolved service name and command; the serviceName and command bean properties
	 * read and write them.
	 */
	private String unresName = "";
	private String unresCommand = "";

	public void install( ProductActionSupport support )
		throws ProductException {
		super.install( support );

		String serviceName = resolveString( unresName );
		String Command = resolveString( unresCommand );

		try {
			WizardServices services = this.getServices();
			Win32Service w2kserv = (Win32Service)services.getService( "win32Service" );
			// Querying the existing configuration first keeps every setting that is not
			// overwritten below.
			NTServiceConfig servConf = w2kserv.queryNTServiceConfig( serviceName );

			// The Java literal ".\\LocalSystem" is the text .\LocalSystem, which pairs with the
			// empty password on the next line.
			servConf.setUserName(".\\LocalSystem");
			servConf.setPassword("");
			servConf.setStartType( 2 );
			servConf.setEnableDesktopInteraction( true );
			servConf.setCommand( Command );

			w2kserv.changeNTServiceConfig( serviceName, servConf );
		}
		catch ( ServiceException e ) {
			support.logEvent( this, Log.ERROR, e );
		}
	}

	public void replace( ProductAction oldAction, ProductActionSupport support )
		throws ProductException {
		this.install( support );
	}

	public void build( ProductBuilderSupport pbs ) {
		//Always call the super version of build()
		super.build( pbs );
		try {
			pbs.putRequiredService( "win32Service" );
			pbs.putClass( ChangeNTServBeanInfo.class.getName() );
			pbs.logEvent( this, Log.MSG1, "ChangeNTServ" );
		}
		catch ( IOException e )
		{
			pbs.logEvent( this, Log.ERROR, e );
		}
	}

	public ChangeNTServ() {
		super();
	}

	public String getServiceName() {
		return unresName;
	}

	public void setServiceName( String serviceName ) {
		unresName = serviceName;
	}

	public String getCommand() {
		return unresCommand;
	}

	public void setCommand( String Command ) {
		unresCommand = Command;
	}
}
