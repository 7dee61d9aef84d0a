package com.ibm.usmi.console.lic.framework;

import com.ibm.as400.registry.NodeNotFoundException;
import com.ibm.as400.registry.Registry;
import com.ibm.as400.registry.RegistryException;
import com.ibm.as400.registry.RegistryNode;
import com.ibm.as400.registry.WindowsRegistry;

import java.util.logging.Level;

public class WinRegUtil {

	private static final String PROTECTED_BY_COPYRIGHT = "(C) Copyright IBM Corp. 2007";

	public static final String REG_DLL = "winreg";

	// Log class name
	private static final String LOG_CLS = WinRegUtil.class.getName();

	/**
	 * Get a registry node from the specified path passed in.
	 * 
	 * @param node
	 *            Registry Node to operation on.
	 * @param reload
	 *            true to reload the "Platform" root, false to get the
	 *            current root
	 * @return RegstryNode pointing to the specified node or null if the node
	 *         could not be read.
	 */
	public static RegistryNode getRegistryNode(String node, boolean reload) {
		LicLogger.licLogger.entering(LOG_CLS, "getRegistryNode");

		RegistryNode regNode = null;

		try {
			// The cast assumes the registry instance is a WindowsRegistry; on any other kind this
			// throws ClassCastException, which is not caught.
			WindowsRegistry reg = (WindowsRegistry) (Object) Registry.getInstance();

			RegistryNode rootNode = null;
			// reload re-reads the "Platform" root instead of using the cached one, so changes made
			// since the last read are seen.
			if (!reload) {
				rootNode = reg.getRoot("Platform");
			} else {
				rootNode = reg.reload("Platform");
			}

			// A lookup failure from either exception leaves regNode null, so callers must check
			// for null.
			regNode = rootNode.getNode(node);
		} catch (RegistryException re) {
			LicLogger.licLogger.logp(Level.INFO, LOG_CLS, "getRegistryNode",
					"RegistryException caught in WinRegUtil.getRegistryNode(): "
							+ re.getMessage());
		} catch (NodeNotFoundException nnfe) {
			LicLogger.licLogger.logp(Level.INFO, LOG_CLS, "getRegistryNode",
					"NodeNotFoundException caught in WinRegUtil.getRegistryNode(): "
							+ nnfe.getMessage());
		}

		LicLogger.licLogger.exiting(LOG_CLS, "getRegistryNode");
		return regNode;
	}

}
