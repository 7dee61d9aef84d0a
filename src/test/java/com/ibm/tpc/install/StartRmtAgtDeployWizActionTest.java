/*
 * Checks that the start-deploy action, run with no selected hosts, leaves job number 0 and an
 * error text beginning with the localized start-failed message. The helpers build a console-UI
 * wizard whose interface bean has already run, then add, configure and execute a bean in it.
 */
package com.ibm.tpc.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.console.ConsoleWizardUI;
import org.junit.Test;

/** With no host selected the deploy job does not start. */
public class StartRmtAgtDeployWizActionTest {

    private static final String RES = "com.ibm.tpc.install.resources.RmtAgtDeployResources";

    /**
     * Sets bean id and wizard and adds the bean to the tree before executing it;
     * setInstallLocation is called by reflection because WizardAction does not declare it, so a
     * bean without it makes this throw NoSuchMethodException.
     */
    private static void run(Wizard wizard, WizardAction bean, String id, String installLocation) throws Exception {
        bean.setBeanId(id);
        bean.setWizard(wizard);
        wizard.getWizardTree().add(bean);
        bean.getClass().getMethod("setInstallLocation", String.class).invoke(bean, installLocation);
        bean.execute(new WizardBeanEvent(wizard, bean));
    }

    private static Wizard wizard() {
        Wizard wizard = new Wizard();
        wizard.setUI(new ConsoleWizardUI());
        ISMPInterface ismp = new ISMPInterface();
        ismp.setWizard(wizard);
        ismp.execute(new WizardBeanEvent(wizard, ismp));
        return wizard;
    }

    @Test
    public void noSelectedHostDoesNotStart() throws Exception {
        // The selection lives in a static field of the requirement-check action, so it is cleared
        // here before the start action reads it.
        RmtAgtDeployChkReqWizAction.setSelectedCAList(null);
        StartRmtAgtDeployWizAction start = new StartRmtAgtDeployWizAction();
        run(wizard(), start, "startRmtAgtDeploy", "/nonexistent");
        assertEquals(0, start.getJobNumber());
        // A prefix check, so any text following the resolved start-failed message does not affect
        // the outcome.
        assertTrue(start.getErrorText(), start.getErrorText().startsWith(LocalizedStringResolver.resolve(RES, "RMTAGTDEPLOY_START_FAILED")));
    }
}
