/*
 * Wizard condition that holds when the securityService reports the current user as an
 * administrator or root. If the service cannot be obtained, it counts as not holding. build
 * declares the service as required so that it is packaged for the lookup.
 */
package com.ibm.tpc.install;

import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.security.SecurityService;

public class AdminWizardBeanCondition extends WizardBeanCondition {

	/**
	 * A ServiceException from the lookup or the check is swallowed, and isAdmin stays false.
	 */
	public boolean evaluateTrueCondition() {
		boolean isAdmin = false;
		try {
			SecurityService secService = (SecurityService)
				getWizardBean().getWizard().getServices().getService( "securityService" );

			isAdmin = secService.isCurrentUserAdmin();
		}
		catch( ServiceException e ) {};

		return isAdmin;
	} // evaluateTrueCondition


	public String defaultName() {
		return "Admin Condition";
	} // defaultName


	public String describe() {
		String msg = "User must ";
		// When getEvaluate returns 2, the description is negated to "must not have".
		if ( getEvaluate() == 2 )
			msg += "not ";
		msg += "have administrative/root privileges.";
		return msg;
	} // describe

	public void build( WizardBuilderSupport wbs ) {
		wbs.putRequiredService( "securityService" );
	} // build
}
