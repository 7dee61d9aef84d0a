/*
 * Runs the remote host list wizard action against an in-process agent manager server on a free
 * loopback port, whose query service returns three agents, and checks that the action's panel
 * lists only the two with status 5, sorted by name. The test writes setup and endpoint property
 * files that point both query services at that port and gives the requirement-check action's
 * static field a deployer over them. It then executes the wizard interface bean, adds the check
 * list panel and runs the action, in that order. The server is shut down in a finally block.
 */
package com.ibm.tpc.install;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import agentmgrserver.AgentManagerServer;
import com.ibm.tpc.install.remotedeploy.AgentDeployer;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.swing.SwingWizardUI;
import com.syrerio.agentmgr.resources.Agent;
import com.syrerio.agentmgr.resources.AgentContactInfo;
import com.syrerio.agentmgr.resources.AgentOperationalStatus;
import com.syrerio.agentmgr.resources.AgentQueryResults;
import com.syrerio.agentmgr.resources.AgentVersionInfoResults;
import com.syrerio.agentmgr.resources.EndpointDescription;
import com.syrerio.agentmgr.wsdl.portdefs.AgentManagerQuery;
import com.syrerio.agentmgr.wsdl.portdefs.AgentQuery;
import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Properties;
import org.junit.Test;

/** The wizard lists the active agents the agent manager (loopback stand-in) knows, sorted by name. */
public class GetRmtHostListWizActionTest {

    /**
     * Answers every query with the same three agents whatever the filter, detail level or maximum,
     * with hostb before hosta, so the sorted order in the assertion has to come from the action;
     * the other lookups return null.
     */
    public static class Agents implements AgentQuery {
        public AgentQueryResults queryAgents(String filter, String[] detailLevel, int max) {
            AgentQueryResults r = new AgentQueryResults();
            r.setAgents(new Agent[] {agent("hostb", "127.0.0.2", 5), agent("down", "127.0.0.3", 3), agent("hosta", "127.0.0.4", 5)});
            return r;
        }
        public AgentQueryResults getAgents(String[] ids, String[] detailLevel) { return null; }
        public AgentQueryResults getAgent(String id, String[] detailLevel) { return null; }
        public AgentVersionInfoResults retrieveAgents(String newer, String older, String after, int most) { return null; }
    }

    /**
     * Builds an agent with version 1, major release 3, one contact entry at the given address on
     * port 9510 and one operational status; the last assertion expects these two numbers back as
     * version "1.3.0", and the port is the one the list entries carry, as in "hosta:9510".
     */
    static Agent agent(String name, String ip, int status) {
        Agent a = new Agent();
        a.setAgentVersion(1);
        a.setAgentMajorRelease(3);
        EndpointDescription d = new EndpointDescription();
        d.setCanonicalHostName(name);
        a.setEndpointDescription(d);
        AgentContactInfo c = new AgentContactInfo();
        c.setIpAddress(ip);
        c.setContactPort(9510);
        a.setAgentContactInfo(new AgentContactInfo[] {c});
        AgentOperationalStatus s = new AgentOperationalStatus();
        s.setStatus((short) status);
        a.setAgentOperationalStatus(new AgentOperationalStatus[] {s});
        return a;
    }

    @Test
    public void listsActiveAgentsByName() throws Exception {
        // Sets the agent networking secure flag to "false" before the server and the deployer are
        // created, so both are built with it in place.
        System.setProperty("com.syrerio.agent.net.secure", "false");
        // Binding port 0 lets the system pick a free port; the socket is closed right away so the
        // agent manager server can bind the same number.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        AgentManagerServer server = new AgentManagerServer(port);
        try {
            // The URI matches the AgentQuery.URI value written into endpoint.properties below, so
            // the deployer's queries reach this implementation.
            server.offer("/AgentMgr/AgentQuery", AgentQuery.class, new Agents());
            Properties cfg = new Properties();
            // The manager query service serves this configuration; a maximum of 100 is above the
            // three agents returned, so no agent is cut off.
            cfg.setProperty("Query.Agent.Max.Return", "100");
            server.offer("/AgentMgr/AgentManagerQuery", AgentManagerQuery.class, new AgentManagerServer.Configuration(cfg));
            // The install location given to the action later is this directory's parent, while the
            // deployer gets the "device" directory itself.
            File device = new File(Files.createTempDirectory("tpc").toFile(), "device");
            new File(device, "conf/AgentManager/config").mkdirs();
            FileWriter w = new FileWriter(new File(device, "conf/setup.properties"));
            w.write("manager.port=9550\nlisten.port=9510\n");
            w.close();
            w = new FileWriter(new File(device, "conf/AgentManager/config/endpoint.properties"));
            w.write("Registration.Server.Port=9511\nRegistration.Server.Host=127.0.0.1\n");
            for (String s : new String[] {"AgentQuery", "AgentManagerQuery"})
                w.write(s + ".Host=127.0.0.1\n" + s + ".Port=" + port + "\n" + s + ".URI=/AgentMgr/" + s + "\n");
            w.close();
            // as the requirement check does
            RmtAgtDeployChkReqWizAction.deployer = new AgentDeployer(device.getPath());
            RmtAgtDeployChkReqWizAction.deployer.verifyAMRegistration();

            Wizard wizard = new Wizard();
            wizard.setUI(new SwingWizardUI());
            // The interface bean is executed against the wizard before the panel and the action
            // are added to it.
            ISMPInterface ismp = new ISMPInterface();
            ismp.setWizard(wizard);
            ismp.execute(new WizardBeanEvent(wizard, ismp));
            DynamicCheckListPanel panel = new DynamicCheckListPanel();
            // The panel is added to the wizard tree under this bean id; the assertions read the
            // item list the action put into it.
            panel.setBeanId("getSelRmtHostList");
            panel.setWizard(wizard);
            wizard.getWizardTree().add(panel);
            GetRmtHostListWizAction action = new GetRmtHostListWizAction();
            action.setWizard(wizard);
            action.setInstallLocation(device.getParent());
            action.execute(new WizardBeanEvent(wizard, action));

            // An empty error text means the action finished without failure; "down" (status 3) is
            // absent and hosta comes before hostb.
            assertEquals("", action.getErrorText());
            assertArrayEquals(new String[] {"hosta:9510", "hostb:9510"}, panel.getAvailCLItemList());
            assertEquals("1.3.0", action.getCAInfoList()[0].getVersion());
        } finally {
            server.shutdown();
        }
    }
}
