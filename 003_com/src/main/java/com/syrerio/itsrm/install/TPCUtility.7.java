package com.syrerio.itsrm.install;
import com.ibm.tpc.install.ISMPInterface;
import com.ibm.tpc.install.TPCSuiteInstallData;
import com.installshield.database.runtime.ISDatabase;
import com.installshield.database.runtime.ISVariable;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.service.ServiceException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComboBox;

public class TPCUtility {
	
	/**
	 * A non-null value marks a name preset from saved or options values. Such a name is never
	 * cleared, prompted for or overwritten by the calls below.
	 */
	private static String mVarDataSrvNameForAgentReadFromSavedOrOptions = null;
	private static String mVarDevSrvNameForAgentReadFromSavedOrOptions = null;
	private static boolean firstCall;

	private static ArrayList findIPv4AddressKinToIPv6Address(String laSrvName, StringBuffer bErrMsg) {
		ArrayList inet4AddressList = new ArrayList();
		ArrayList niList = new ArrayList();
		ArrayList serverNameList = new ArrayList();
		InetAddress srvAddr = null;
		com.ibm.tpc.install.ISMPInterface.LogEvent("dbg",
				"findIPv4AddressKinToIPv6Address(" + laSrvName + ")");
		// A null buffer is replaced locally, so messages are not passed back to the caller.
		if (bErrMsg == null)
			bErrMsg = new StringBuffer();
		// An empty list always means no usable IPv4 name. Callers read bErrMsg for the reason.
		if (laSrvName == null || laSrvName.length() == 0) {
			bErrMsg.append("No address supplied");
			return serverNameList;
		}
		try {
			srvAddr = InetAddress.getByName(laSrvName);
		} catch (java.net.UnknownHostException e) {
		}
		// An IPv4 input is returned unchanged as the only entry.
		if (srvAddr instanceof Inet4Address) {
			// Given server name is IPv4. Return as it is
			serverNameList.add(laSrvName);
			return serverNameList;
		}

		String srvName6Str = null;
		srvName6Str = srvAddr.getHostAddress();
		try {
			getInet4AddressesAssociatedToNIWithIPv6(srvName6Str, inet4AddressList, niList);
		} catch (SocketException e) {
			bErrMsg.append(e.getLocalizedMessage());
			return serverNameList;
		}
		// When niList is empty, IPv4 candidates come from resolving the canonical host name
		// instead. If that yields none, an empty list comes back with no message.
		if (niList.size() == 0) {
			InetAddress[] remoteIa = null;
			try {
				remoteIa = InetAddress.getAllByName(srvAddr.getCanonicalHostName());
			} catch (java.net.UnknownHostException e) {
			}
			if (remoteIa != null) {
				for (int i = 0; i < remoteIa.length; i++) {
					if (remoteIa[i] instanceof Inet4Address) {
						inet4AddressList.add(remoteIa[i]);
					}
				}
			}
			if (inet4AddressList.size() == 0) {
				// No IPv4 address found: return empty list
				return serverNameList;
			}
		} else {
			// niList is non-empty but has no IPv4 address, so agent install is refused with a
			// message.
			if (inet4AddressList.size() == 0) {
				bErrMsg.append(LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
						"AgentInstallDisabeldonIPv6OnlyInterfaces"));
				return serverNameList;
			}
		}
		int index = -1;
		for (Iterator iterator = inet4AddressList.iterator(); iterator.hasNext();) {
			InetAddress tmpIa = (InetAddress) iterator.next();
			if ((index = serverNameList.indexOf(tmpIa.getHostName())) == -1) {
				serverNameList.add(tmpIa.getHostName());
			}
			if (!serverNameList.contains(tmpIa.getHostAddress())) {
				if (index == -1) {
					serverNameList.add(tmpIa.getHostAddress());
				} else {
					serverNameList.add(index + 1, tmpIa.getHostAddress());
				}
			}
		}

		com.ibm.tpc.install.ISMPInterface.LogEvent("dbg", "findIPv4AddressKinToIPv6Address returns:\n");
		for (int i = 0; i < serverNameList.size(); i++) {
			com.ibm.tpc.install.ISMPInterface.LogEvent("dbg", serverNameList.get(i) + "\n");
		}
		return serverNameList;
	}

	/**
	 * Returns false with a message when the name cannot be resolved or is IPv6 with a zone suffix.
	 * A null or empty name passes and leaves bIPv6[0] untouched, so the array needs at least one
	 * element.
	 */
	private static boolean preliminaryCheckIPv6Address(String srvName, StringBuffer bErrMsg, boolean[] bIPv6) {
		if (srvName == null || srvName.length() == 0) {
			return true;
		}
		InetAddress srvAddr = null;
		try {
			srvAddr = InetAddress.getByName(srvName);
		} catch (java.net.UnknownHostException e) {
			// A colon suggests an IPv6 literal, so a format message is given instead of the raw
			// exception.
			if (srvName.indexOf(":") >= 0) {
				bErrMsg.append(LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
						"WrongIPv6Format"));
			} else {
				bErrMsg.append(LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
						"ExceptionError", new String[] { e.toString() }));
			}
			return false;
		}
		if (srvAddr instanceof Inet6Address) {
			bIPv6[0] = true;
			// By default disable to install with IPv6 format with scope-id.
			if ((srvName.indexOf(":") >= 0) && (srvName.indexOf("%") >= 0)) {
				bErrMsg.append(LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
						"IPv6FormatWithZoneInfoNotAccepted"));
				return false;
			}
		} else {
			bIPv6[0] = false;
		}
		return true;
	}

	/**
	 * The install-data flag picks the V6 or V4 variant; both take the same arguments.
	 */
	public static boolean setVarServerNameForAgent(String dataSrvName, String devSrvName, Wizard wizard, ISDatabase isdb,
			StringBuffer bErrMsg) {
		if (TPCSuiteInstallData.bEnableCasIpv6Install) {
			return setVarServerNameForAgentV6(dataSrvName, devSrvName, wizard, isdb, bErrMsg);
		} else {
			return setVarServerNameForAgentV4(dataSrvName, devSrvName, wizard, isdb, bErrMsg);
		}
	}

	public static boolean setVarServerNameForAgentV4(String dataSrvName, String devSrvName, Wizard wizard,
			ISDatabase isdb, StringBuffer bErrMsg) {
		com.ibm.tpc.install.ISMPInterface.LogEvent("dbg", "setVarServerNameForAgentV4(" + dataSrvName + "," + devSrvName + ")");

		String title = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TPCSrvInfoHdg");
		String srvNameForDataAgent = null;
		String srvNameForDevAgent = null;
		String warning = "";
		boolean retValue = true;
		boolean[] devIPv6 = new boolean[] { false };
		boolean[] dataIPv6 = new boolean[] { false };

		// Blank names become null. Every "selected" flag below requires a non-null name.
		if (dataSrvName != null && dataSrvName.trim().length() == 0) {
			dataSrvName = null;
		}
		if (devSrvName != null && devSrvName.trim().length() == 0) {
			devSrvName = null;
		}
		if (bErrMsg == null) {
			bErrMsg = new StringBuffer();
		}
		// The check short-circuits, so the device name is not checked once the data name fails.
		if (!preliminaryCheckIPv6Address(dataSrvName, bErrMsg, dataIPv6)
				|| !preliminaryCheckIPv6Address(devSrvName, bErrMsg, devIPv6)) {
			wizard.getServices().logEvent(wizard, "err", bErrMsg);
			return false;
		}
		// Saved or options values are read at most once per run. Later calls reuse the cached
		// values, even if the variables have since been set here.
		if (firstCall) {
			firstCall = false;
			try {
				mVarDataSrvNameForAgentReadFromSavedOrOptions = isdb.getVariableValue("varDataSrvNameForAgent");
				// A value of only blanks or of two quote characters counts as unset.
				if (mVarDataSrvNameForAgentReadFromSavedOrOptions != null
						&& (mVarDataSrvNameForAgentReadFromSavedOrOptions.trim().length() == 0 || mVarDataSrvNameForAgentReadFromSavedOrOptions
								.trim().equals("\"\""))) {
					mVarDataSrvNameForAgentReadFromSavedOrOptions = null;
				}
				mVarDevSrvNameForAgentReadFromSavedOrOptions = isdb.getVariableValue("varDevSrvNameForAgent");
				if (mVarDevSrvNameForAgentReadFromSavedOrOptions != null
						&& (mVarDevSrvNameForAgentReadFromSavedOrOptions.trim().length() == 0 || mVarDevSrvNameForAgentReadFromSavedOrOptions
								.trim().equals("\"\""))) {
					mVarDevSrvNameForAgentReadFromSavedOrOptions = null;
				}
			} catch (Exception ex) {
			}
		}
		com.ibm.tpc.install.ISMPInterface.LogEvent("dbg",
				"setVarServerNameForAgentV4:mVarDevSrvNameForAgentReadFromSavedOrOptions="
						+ mVarDevSrvNameForAgentReadFromSavedOrOptions + "\n");
		com.ibm.tpc.install.ISMPInterface.LogEvent("dbg",
				"setVarServerNameForAgentV4:mVarDataSrvNameForAgentReadFromSavedOrOptions="
						+ mVarDataSrvNameForAgentReadFromSavedOrOptions + "\n");

		boolean dataSelectedForInstall = false;
		boolean devSelectedForInstall = false;
		boolean dataAgentSelectedForInstall = false;
		boolean devAgentSelectedForInstall = false;
		WizardUI ui = wizard.getUI();
		// The AWT wizard reads the suite install flags. Other UIs read the wizard variables
		// instead.
		if (ui instanceof AWTWizardUI) {
			dataAgentSelectedForInstall = (dataSrvName != null && (TPCSuiteInstallData.bInstallDataAgt
					|| TPCSuiteInstallData.bUpgradeDataAgt || TPCSuiteInstallData.bInstallRmtDataAgt || TPCSuiteInstallData.bUpgradeRmtDataAgt));
			dataSelectedForInstall = dataAgentSelectedForInstall;
			devAgentSelectedForInstall = (devSrvName != null && (TPCSuiteInstallData.bInstallDevAgt
					|| TPCSuiteInstallData.bUpgradeDevAgt || TPCSuiteInstallData.bInstallRmtDevAgt || TPCSuiteInstallData.bUpgradeRmtDevAgt));
			// The device server alone counts only when checkIPv4Enabled() holds, and then the
			// device name is still looked up.
			devSelectedForInstall = (devSrvName != null && (devAgentSelectedForInstall || (checkIPv4Enabled() && (TPCSuiteInstallData.bInstallDevSrv || TPCSuiteInstallData.bUpgradeDevSrv))));
		} else {
			ISVariable tmpHld = isdb.getVariable("varInstallDataAgt");
			isdb.getVariable("varInstallDataSrv");
			dataAgentSelectedForInstall = (dataSrvName != null && tmpHld != null && tmpHld.getValueAsBoolean());
			dataSelectedForInstall = dataAgentSelectedForInstall;

			ISVariable tmpHldRA = isdb.getVariable("varRmtDeployDevAgt");
			ISVariable tmpHld2 = isdb.getVariable("varInstallDevAgt");
			ISVariable checkSrvVar2 = isdb.getVariable("varInstallDevSrv");
			devAgentSelectedForInstall = (devSrvName != null && ((tmpHldRA != null && tmpHldRA.getValueAsBoolean()) || (tmpHld2 != null && tmpHld2
					.getValueAsBoolean())));
			devSelectedForInstall = (devSrvName != null && (devAgentSelectedForInstall || (checkIPv4Enabled() && (checkSrvVar2 != null && checkSrvVar2
					.getValueAsBoolean()))));
		}

		// Clear the server name variable of each agent that is not selected for
		// install, unless it was read from saved or options values.
		try {
			// Unselected agents lose a stale name, but preset values are kept.
			if (!dataSelectedForInstall
					&& mVarDataSrvNameForAgentReadFromSavedOrOptions == null) {
				isdb.setVariableValue("varDataSrvNameForAgent", null);
			}
			if (!devSelectedForInstall && mVarDevSrvNameForAgentReadFromSavedOrOptions == null) {
				isdb.setVariableValue("varDevSrvNameForAgent", null);
			}
		} catch (Exception ex) {
			com.ibm.tpc.install.ISMPInterface.LogEvent("dbg", ex.toString());
		}

		// With nothing selected the method returns true and leaves both variables as they are.
		if (dataSelectedForInstall || devSelectedForInstall) {
			com.ibm.tpc.install.ISMPInterface.LogEvent("dbg", "setVarServerNameForAgentV4: dataSelectedForInstall = "
					+ dataSelectedForInstall);
			com.ibm.tpc.install.ISMPInterface.LogEvent("dbg", "setVarServerNameForAgentV4: devSelectedForInstall  = "
					+ devSelectedForInstall);
		} else {
			wizard.getServices()
					.logEvent(
							wizard,
							"dbg",
							"Agents are not selected for install "
									+ " and the following variables will not be set: varDataSrvNameForAgent, varDevSrvNameForAgent");
			return true;
		}

		boolean exitNow = false;
		// When neither name is preset and both agents use the same server name, one lookup and one
		// prompt serve both variables. dataSrvName is non-null here because being selected
		// requires a name.
		if (dataSelectedForInstall
				&& mVarDataSrvNameForAgentReadFromSavedOrOptions == null
				&& devSelectedForInstall
				&& mVarDevSrvNameForAgentReadFromSavedOrOptions == null
				&& dataSrvName.equals(devSrvName)) {
			// If both agents are getting installed ONLY and data and device
			// server name is the same.
			ArrayList srvNamesForAgent = findIPv4AddressKinToIPv6Address(dataSrvName, bErrMsg);
			int howMany = srvNamesForAgent.size();
			switch (howMany) {
			// An empty lookup fails only when an agent itself is being installed. Otherwise the
			// lookup error becomes a warning and the buffer is cleared, so it neither fails the
			// call nor runs into later messages.
			case 0:
				// No IPv4 name found: fail if an agent is installed, otherwise only warn
				if (dataAgentSelectedForInstall || devAgentSelectedForInstall) {
					retValue = false;
				} else {
					warning += "\n" + bErrMsg.toString();
					bErrMsg.setLength(0);
				}
				break;
			case 1:
				srvNameForDataAgent = (String) srvNamesForAgent.get(0);
				srvNameForDevAgent = (String) srvNamesForAgent.get(0);
				// Warn when the only IPv4 name differs from what was entered.
				if (!srvNameForDataAgent.equals(dataSrvName)) {
					warning += "\n"
							+ LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
									"ServerAgentsComunicationIPv4", new String[] { srvNameForDataAgent, dataSrvName });
				}
				break;
			default:
				title = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
						"ServerNameforAgents");
				String prompt = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
						"ServerAgentsComunicationIPv4_2", new String[] { dataSrvName });
				String list1 = "";
				JComboBox jc = new JComboBox(srvNamesForAgent.toArray(new String[srvNamesForAgent.size()]));
				// Preselect the entry equal to the current variable value. With no match the combo
				// box keeps its default first item.
				String tmp = isdb.getVariableValue("varDataSrvNameForAgent");
				for (int i = 0; i < srvNamesForAgent.size(); i++) {
					list1 += "\n" + srvNamesForAgent.get(i);
					if (srvNamesForAgent.get(i).equals(tmp)) {
						jc.setSelectedIndex(i);
					}
				}
				list1 = list1.trim();
				// Declining the prompt fails the call. Otherwise the data and device names both
				// take the single selection.
				if (askForSrvNameForAgent(title, new Object[] { prompt, jc }, list1, null, wizard, bErrMsg)) {
					srvNameForDataAgent = (String) jc.getItemAt(jc.getSelectedIndex());
					srvNameForDevAgent = (String) jc.getItemAt(jc.getSelectedIndex());
				} else {
					retValue = false;
				}
			}
		} else {
			ArrayList displayObjects = new ArrayList();
			String list1 = "";
			String list2 = "";
			JComboBox jcData = null;
			JComboBox jcDev = null;

			if (dataSelectedForInstall) {
				if (mVarDataSrvNameForAgentReadFromSavedOrOptions == null) {
					ArrayList srvNamesForAgent = findIPv4AddressKinToIPv6Address(dataSrvName, bErrMsg);
					int howMany = srvNamesForAgent.size();
					switch (howMany) {
					case 0:
						// No IPv4 name found: fail if the agent is installed, otherwise only warn
						if (dataAgentSelectedForInstall) {
							retValue = false;
						} else {
							warning += "\n" + bErrMsg.toString();
							bErrMsg.setLength(0);
						}
						break;
					case 1:
						srvNameForDataAgent = (String) srvNamesForAgent.get(0);
						if (!srvNameForDataAgent.equals(dataSrvName)) {
							warning += "\n"
									+ LocalizedStringResolver
											.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
													"ServerDataAgentComunicationIPv4", new String[] {
															srvNameForDataAgent, dataSrvName });
						}
						break;
					default:
						String prompt = LocalizedStringResolver.resolve(
								"com.ibm.tpc.install.resources.TPCInstallResources",
								"ServerDataAgentComunicationIPv4_2", new String[] { dataSrvName });
						jcData = new JComboBox(srvNamesForAgent.toArray(new String[srvNamesForAgent.size()]));
						String tmp = isdb.getVariableValue("varDataSrvNameForAgent");
						for (int i = 0; i < srvNamesForAgent.size(); i++) {
							list1 += "\n" + srvNamesForAgent.get(i);
							if (srvNamesForAgent.get(i).equals(tmp)) {
								jcData.setSelectedIndex(i);
							}
						}
						list1 = list1.trim();
						displayObjects.add(prompt);
						displayObjects.add(jcData);
					}
				} else {
					// A preset name differing from the entered one is kept in the variable. With
					// an IPv6 entry the user is warned which name will be used.
					if (!mVarDataSrvNameForAgentReadFromSavedOrOptions.equals(dataSrvName)) {
						if (!dataIPv6[0]) {
							srvNameForDataAgent = dataSrvName;
						} else {
							warning += "\n"
									+ LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
											"ServerDataAgentComunicationIPv4", new String[] {
													mVarDataSrvNameForAgentReadFromSavedOrOptions, dataSrvName });
						}
					}
				}
			}
			if (devSelectedForInstall) {
				// Needed for :
				// 1) Server,
				// 2) Remote agent installation, from TPC server
				if (mVarDevSrvNameForAgentReadFromSavedOrOptions == null) {
					// Separates the device lookup's message from any earlier data message.
					if (bErrMsg.length() > 0) {
						bErrMsg.append("\n");
					}
					ArrayList srvNamesForAgent = findIPv4AddressKinToIPv6Address(devSrvName, bErrMsg);
					int howMany = srvNamesForAgent.size();
					switch (howMany) {
					case 0:
						// No IPv4 name found: fail if the agent is installed, otherwise only warn
						if (devAgentSelectedForInstall) {
							retValue = false;
						} else {
							warning += "\n" + bErrMsg.toString();
							bErrMsg.setLength(0);
						}
						break;
					case 1:
						srvNameForDevAgent = (String) srvNamesForAgent.get(0);
						if (!srvNameForDevAgent.equals(devSrvName)) {
							warning += "\n"
									+ LocalizedStringResolver
											.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
													"ServerFabricAgentComunicationIPv4", new String[] {
															srvNameForDevAgent, devSrvName });
						}
						break;
					default:
						String prompt = LocalizedStringResolver.resolve(
								"com.ibm.tpc.install.resources.TPCInstallResources",
								"ServerFabricAgentComunicationIPv4_2", new String[] { devSrvName });
						jcDev = new JComboBox(srvNamesForAgent.toArray(new String[srvNamesForAgent.size()]));
						String tmp = isdb.getVariableValue("varDevSrvNameForAgent");
						for (int i = 0; i < srvNamesForAgent.size(); i++) {
							list2 += "\n" + srvNamesForAgent.get(i);
							if (srvNamesForAgent.get(i).equals(tmp)) {
								jcDev.setSelectedIndex(i);
							}
						}
						list2 = list2.trim();
						displayObjects.add(prompt);
						displayObjects.add(jcDev);
					}
				} else {
					if (!mVarDevSrvNameForAgentReadFromSavedOrOptions.equals(devSrvName)) {
						if (!devIPv6[0]) {
							srvNameForDevAgent = devSrvName;
						} else {
							warning += "\n"
									+ LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
											"ServerFabricAgentComunicationIPv4", new String[] {
													mVarDevSrvNameForAgentReadFromSavedOrOptions, devSrvName });
						}
					}
				}
			}
			// Data and device choices are asked in one dialog, and only for the agents that have
			// more than one candidate.
			if (displayObjects.size() > 0) {
				title = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
						"ServerNameforAgents");
				if (askForSrvNameForAgent(title, displayObjects.toArray(new Object[displayObjects.size()]), list1,
						list2, wizard, bErrMsg)) {
					if (jcData != null) {
						srvNameForDataAgent = (String) jcData.getItemAt(jcData.getSelectedIndex());
					}
					if (jcDev != null) {
						srvNameForDevAgent = (String) jcDev.getItemAt(jcDev.getSelectedIndex());
					}
				} else {
					retValue = false;
				}
			}
		}
		// Errors are logged from bErrMsg. Warnings are logged, then shown to the user only when
		// the call succeeds.
		if (!retValue) {
			wizard.getServices().logEvent(wizard, "err", bErrMsg);
		} else if (!warning.trim().equals("")) {
			wizard.getServices().logEvent(wizard, "msg1", warning.trim());
			try {
				// A display failure is ignored and does not change the result.
				wizard.getServices().displayUserMessage(title, warning.trim(), 3);
			} catch (ServiceException srvEx) {
			}
		}
		try {
			// Store the chosen server names unless read from saved or options values
			if (mVarDataSrvNameForAgentReadFromSavedOrOptions == null) {
				isdb.setVariableValue("varDataSrvNameForAgent", srvNameForDataAgent);
			}
			if (mVarDevSrvNameForAgentReadFromSavedOrOptions == null) {
				isdb.setVariableValue("varDevSrvNameForAgent", srvNameForDevAgent);
			}
			wizard.getServices().logEvent(wizard, "dbg",
					"Current varDataSrvNameForAgent = " + isdb.getVariableValue("varDataSrvNameForAgent"));
			wizard.getServices().logEvent(wizard, "dbg",
					"Current varDevSrvNameForAgent = " + isdb.getVariableValue("varDevSrvNameForAgent"));
		} catch (Exception ex) {
		}
		return retValue;
	}

}
