/*
 * Creates an operating-system user account through the securityService. It uses the resolved login
 * and password and places the account in a single group, "Users". The account is enabled, expires
 * two years after install time, and does not need a password change. On AIX, pwdadm -c is run for
 * the new login after creation; if that command cannot be started, the user is deleted again and a
 * localized ProductException with code 601 is thrown. A ServiceException is logged and rethrown as
 * a ProductException 601. replace repeats install, and build declares securityService and packs
 * the bean info class.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.Log;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.security.GroupSpecification;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.service.security.UserSpecification;

import java.io.IOException;
import java.util.GregorianCalendar;

public class CCreateUser extends ProductAction
{
	int 	timeInstall = 10;
	int 	timeUninstall = 10;

	/**
	 * Both values are resolved at install time, so they may contain installer variables.
	 */
	private String	login  = "";		// login user id
	private String	password  = "";		// password

	//Getters and setters
	public int getTimeInstall()
	{
		return timeInstall;
	}

	public void setTimeInstall( int P_iTimeInstall )
	{
		timeInstall = P_iTimeInstall;
	}

	public int getTimeUninstall()
	{
		return timeUninstall;
	}

	public void setTimeUninstall( int P_iTimeUninstall )
	{
		timeUninstall = P_iTimeUninstall;
	}


	public void install( ProductActionSupport paSupport ) throws ProductException {
		String strLogin, strPassword;
		/* Variables used in Win32 system */
		String strHomeDir = "";
		String strLogonScr = "";
		String strResValue = "";

		strLogin = resolveString( this.login );
		strPassword = resolveString( this.password );

		WizardServices	services;
		try
		{
			services = this.getServices();
			SecurityService secureService = (SecurityService)services.getService( "securityService" );

			UserSpecification userSpec = new UserSpecification();
			// Create user account name
			userSpec.setAccountDisabled( false );
			// The expiry is the install moment moved forward two calendar years, and
			// setAccountExpirationDate receives it in milliseconds since the epoch.
			GregorianCalendar cal = new GregorianCalendar();
			cal.add( GregorianCalendar.YEAR, 2 );
			userSpec.setAccountExpirationDate( cal.getTime().getTime() );

			userSpec.setDescription( resolveString("ITSRM User") );
			userSpec.setHomeDirectory( strHomeDir );
			userSpec.setLogonScript( strLogonScr );
			userSpec.setPassword( strPassword );
			userSpec.setPasswordChangeRequired( false );
			userSpec.setUserFullName( "" );
			userSpec.setUserName( strLogin );

			GroupSpecification[] grpSpecs = new GroupSpecification[1];

			grpSpecs[0] = new GroupSpecification();
			// The account goes into exactly one group, whose name comes from resolving the text
			// "Users".
			grpSpecs[0].setGroupName(resolveString("Users"));
			userSpec.setGroups( grpSpecs );
			secureService.createUser( userSpec );
			if ((System.getProperty("os.name")).startsWith("AIX")) {
				try {
					// exec starts pwdadm and returns without waiting for it, so only a failure to
					// start the process leads to the rollback below.
					Runtime.getRuntime().exec( new String[] { "pwdadm", "-c", strLogin } );
				}
				catch (IOException ioe) {
					// The user just created is deleted before the error is thrown, so an AIX
					// install that fails here does not leave the account behind.
					secureService.deleteUser( strLogin );
					strResValue = com.installshield.util.LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.DBCreateResources", "CCreateUser.Error1");
					throw new ProductException( 601, strResValue );
				} // catch
			} // if
		}
		catch ( ServiceException e ) {
			paSupport.logEvent( this, Log.ERROR, e );
			// The service message is carried into a ProductException with code 601, the same code
			// the AIX branch uses.
			throw new ProductException( 601, e.getMessage() );
		}
	}  // install


	public void replace( ProductAction paOldAction, ProductActionSupport paSupport ) throws ProductException {
		install( paSupport );
	} // replace


	/**
	 * Resolves the login and looks up securityService; a lookup failure is logged and not thrown.
	 */
	public void uninstall( ProductActionSupport paSupport ) throws ProductException {
		String	strLogin;

		strLogin = resolveString( this.login );
		try {
			SecurityService secureService = (SecurityService)getService( "securityService" );
  		}
		catch ( ServiceException e ) {
			paSupport.logEvent( this, Log.ERROR, e );
  		}
	}


	public void build( ProductBuilderSupport pbRosOS ) {

		//Always call the super version of build()
		super.build( pbRosOS );
		try {
			// Declaring the service makes it available to the getService("securityService") calls
			// in install and uninstall.
			pbRosOS.putRequiredService( "securityService" );
			pbRosOS.putClass( CCreateUserBeanInfo.class.getName() );
			pbRosOS.logEvent( this, Log.MSG1, "Create user account service" );
		}
		catch ( IOException e )
		{
			pbRosOS.logEvent( this, Log.ERROR, e );
		}
	} // build


	public String getDisplayName()
	{
		return "Create User Action";
	}

	public String getLogin() {
		return this.login;
	} // getLogin


	public String getPassword() {
		return this.password;
	}  // getPassword


	public void setLogin( String P_strLogin ) {
		login = P_strLogin;
	} // setLogin


	public void setPassword( String P_strPassword ) {
		password = P_strPassword;
	} // setPassword
}
