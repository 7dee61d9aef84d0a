package com.ibm.tpc.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.tpc.install.remotedeploy.AgentDeployer;
import com.ibm.tpc.install.remotedeploy.AgentInfo;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.console.ConsoleWizardUI;
import com.syrerio.srm.util.SRMCrypto;
import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.nio.file.Files;
import org.junit.Test;

/** Job E8.2: the wizard's start, progress and status actions run a deploy job to one target. */
public class StartRmtAgtDeployWizActionTest {

    private static final String RES = "com.ibm.tpc.install.resources.RmtAgtDeployResources";

    private static void write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }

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
    public void targetWithoutAgentIsReportedAsFailed() throws Exception {
        File install = Files.createTempDirectory("tpc").toFile();
        File device = new File(install, "device");
        write(new File(device, "conf/setup.properties"), "manager.port=9550\nlisten.port=9510\nagent.deployer=127.0.0.1\n"
            + "installationPass=" + SRMCrypto.encrypt("pw") + "\n");
        write(new File(device, "conf/AgentManager/config/endpoint.properties"),
            "Registration.Server.Port=9511\nRegistration.Server.Host=127.0.0.1\nRegistration.URI=/\n");
        new File(device, "log").mkdirs();
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        AgentInfo target = new AgentInfo("127.0.0.1", new String[] {"127.0.0.1"}, "1.3.2", port, "/opt/agent");
        target.getDisplayName();
        RmtAgtDeployChkReqWizAction.setSelectedCAList(new AgentInfo[] {target});
        // as the requirement check makes it
        RmtAgtDeployChkReqWizAction.deployer = new AgentDeployer(device.getPath());

        Wizard wizard = wizard();
        StartRmtAgtDeployWizAction start = new StartRmtAgtDeployWizAction();
        run(wizard, start, "startRmtAgtDeploy", install.getPath());
        assertEquals("", start.getErrorText());
        RmtAgtDeployProgressWizAction progress = new RmtAgtDeployProgressWizAction();
        run(wizard, progress, "rmtAgtDeployProgress", install.getPath());
        assertEquals(RmtAgtDeployProgressWizAction.COMPLETED, progress.getProgressState());
        assertEquals(1, progress.getFailHosts());
        SaveRmtAgtDeployStatusWizAction status = new SaveRmtAgtDeployStatusWizAction();
        run(wizard, status, "saveRmtAgtDeployStatus", install.getPath());
        String text = status.getDeployStatusText();
        assertTrue(text, text.contains("1.  127.0.0.1:" + port + "<br>" + LocalizedStringResolver.resolve(RES,
            "FAILED_TO_CONTACT_COMMON_AGENT") + "<br>"));
        assertTrue(text, text.contains(LocalizedStringResolver.resolve(RES, "DEPLOY_PROGRESS_DETAIL2", new String[] {"0", "1", "0"})));
    }

    @Test
    public void noSelectedHostDoesNotStart() throws Exception {
        RmtAgtDeployChkReqWizAction.setSelectedCAList(null);
        StartRmtAgtDeployWizAction start = new StartRmtAgtDeployWizAction();
        run(wizard(), start, "startRmtAgtDeploy", "/nonexistent");
        assertEquals(0, start.getJobNumber());
        assertTrue(start.getErrorText(), start.getErrorText().startsWith(LocalizedStringResolver.resolve(RES, "RMTAGTDEPLOY_START_FAILED")));
    }
}
