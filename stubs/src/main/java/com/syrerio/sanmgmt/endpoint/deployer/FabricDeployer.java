/*
 * Stand-in for the deployer bundle's IDeployer service (TPCFabricDeployer.jar), which installs the
 * Fabric agent, another program that is not in this tree. It records the install instead: the
 * manager's name and port and the listen port go to fabric/install.properties under the agent's base
 * directory (the password is not kept), each step goes to fabric/install.log there, and a socket that
 * the connector hands over (OSGIServiceSocketPathHandler) is answered with that log's lines once the
 * caller has sent its two request bytes.
 */
package com.syrerio.sanmgmt.endpoint.deployer;

import com.syrerio.agent.net.SocketHandler;
import com.syrerio.agent.utils.ConfigurationConstants;
import com.syrerio.sanmgmt.endpoint.deployer.interfaces.IDeployer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Date;
import java.util.Properties;

public class FabricDeployer implements IDeployer, SocketHandler {

	private final File dir = new File(ConfigurationConstants.getBaseDirectory(), "fabric");

	private final File log = new File(dir, "install.log");

	private synchronized void log(String message) {
		try {
			dir.mkdirs();
			PrintWriter pw = new PrintWriter(new FileWriter(log, true));
			pw.println(new Date() + " " + message);
			pw.close();
		} catch (Exception e) {
			// no log to write to
		}
	}

	public int invokeInstall(String mgrName, int mgrPort, String haPassword, int listenPort) {
		log("install: manager " + mgrName + ":" + mgrPort + ", listen port " + listenPort);
		Properties p = new Properties();
		p.setProperty("manager.name", String.valueOf(mgrName));
		p.setProperty("manager.port", String.valueOf(mgrPort));
		p.setProperty("listen.port", String.valueOf(listenPort));
		File record = new File(dir, "install.properties");
		try {
			FileOutputStream out = new FileOutputStream(record);
			p.store(out, "Fabric agent install");
			out.close();
		} catch (Exception e) {
			log("install failed: " + e);
			return 1;
		}
		log("install recorded in " + record);
		return 0;
	}

	public void abortInstall() {
		log("install aborted");
	}

	public void handleSocket(Socket socket) throws Exception {
		try {
			InputStream in = socket.getInputStream();
			if (in.read() == 1 && in.read() == 1) {
				OutputStream out = socket.getOutputStream();
				synchronized (this) {
					if (log.isFile())
						Files.copy(log.toPath(), out);
				}
				out.flush();
			}
		} finally {
			socket.close();
		}
	}
}
