package com.syrerio.itsrm.install;

import com.ibm.tpc.install.ISMPInterface;
import com.ibm.tpc.install.TPCSuiteInstallData;
import com.installshield.event.ISContext;
import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.product.SoftwareObject;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.ServiceException;
import com.syrerio.sanmgmt.middleware.data.TPCGroupData;
import com.syrerio.sanmgmt.middleware.data.TPCRoles;
import java.io.File;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;

public class TPCUtility {
	/**
	 * Cached result of checkIPv4Enabled; null means not yet computed. Once set, the network
	 * interfaces are not scanned again.
	 */
	public static Boolean ipv4Enabled = null;

	/**
	 * This function assigns or verifies Windows account rights for multiple rights of the given user.
	 * A message popup dialog box will pop up if there is a failure.
	 * @param context ISContext object of the installer
	 * @param panelTitle Dialog box title String
	 * @param userName String of the user account
	 * @param accountRights String array of accounts rights
	 * @param configUserRights boolean - to assign(true) or to verify(false)
	 * @return boolean whether it succeeded or failed
	 * @throws ServiceException
	 */
	public static boolean checkWinAccountRightsInPanel(ISContext context, String panelTitle, String userName, String[] accountRights, boolean configUserRights)
		throws ServiceException
	{
		boolean bValid = true;
		String sErrMsg = "";
		String nativeLog = "";
		String seeLogMessage = "";

		StringBuffer rb = new StringBuffer("");
		// Joins the rights for messages, e.g. {"A", "B", "C"} gives "A, B, C"; a null or empty
		// array gives "".
		int rightsCount = (accountRights != null)?accountRights.length:0;
		if (rightsCount > 0) {
			rb.append(accountRights[0]);
			if(rightsCount > 1) {
				for (int i=1;i<rightsCount;i++)
					rb.append(", ").append(accountRights[i]);
			}
		}
		String rightsList = rb.toString();
		int iValidRights =
			TPCRoles.validateAccountRights(userName, accountRights, configUserRights);
		
		// Result codes: -2 the call failed (verify or assign per configUserRights), -1 no such
		// user, 0 already assigned, 1 some rights missing, 2 assigned now. Only 0 and 2 count as
		// success among these; any other value keeps bValid true with an empty message.
		switch (iValidRights) {
		case -2:
			if(!configUserRights) {
				sErrMsg =
				resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "ErrorVerifyUserRights",
					new String[] {rightsList, userName},
					"Failed to verify the user rights " + rightsList + " for account \"" + userName + "\".");
			} else
				sErrMsg =
				resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "ErrorConfigureUserRights",
					new String[] {rightsList, userName},
					"Failed to assign the user rights " + rightsList + " for account \"" + userName + "\".");
			bValid = false;
			break;
		case -1:
			sErrMsg =
			resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "TSRMsrvUserNotExist",
				new String[] {userName}, null);
			bValid = false;
			break;
		case 0:
			sErrMsg =
			resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "UserRightsAlreadyAssigned",
				new String[] {rightsList, userName},
				"User rights " + rightsList + " for account " + userName + " are already assigned.");
			bValid = true;
			break;
		case 1:
			sErrMsg =
			resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "UserRightsNotAssigned",
				new String[] {rightsList, userName},
				"Some of the following user rights " + rightsList + " for account " + userName + " are not assigned.");
			bValid = false;
			break;
		case 2:
			sErrMsg =
			resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "UserRightsAssignedOK",
				new String[] {rightsList, userName},
				"Assignment of user rights " + rightsList + " for account " + userName + " was successful.");
			bValid = true;
			break;
		}
		nativeLog = TPCRoles.nativeLog();
		// The native log file name, when there is one, is added to the logged message only, not to
		// the popup.
		if (nativeLog != null && nativeLog.length() > 0)
			seeLogMessage =
					"\n" + LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources",
							"PureJavaProductServiceImpl.seeLogFile",
							new String[] { nativeLog });
		if (bValid == false)
			ISMPInterface.LogEvent(sErrMsg + seeLogMessage, "err");
		else
			ISMPInterface.LogEvent(sErrMsg + seeLogMessage, "msg1");
		// Popup a message box to indicate the failure.
		if (bValid == false && (context instanceof ISDialogQueryContext)) {
			context.getServices().displayUserMessage(
				panelTitle,
				sErrMsg,
				4);
			((ISDialogQueryContext) context).setReturnValue(false);
		}

		return bValid;		
	}

	/**
	 * Validate that the user account is a member of the administrative group.
	 * A message popup dialog box will pop up if there is a failure.
	 * @param context ISContext object of the installer
	 * @param panelTitle Dialog box title String
	 * @param userName String of the user account to be validated
	 * @return boolean whether the user is in the administrative group or not
	 * @throws ServiceException 
	 */
	public static boolean checkAdministrativeUser(ISContext context, String panelTitle, String userName)
		throws ServiceException
	{
		boolean bValid = true;
		String sErrMsg = "";
		String nativeLog = "";
		String seeLogMessage = "";
		
		String adminsGrp = TPCRoles.administratorsGroup();
		// An unknown administrators group name counts as failure without checking membership.
		if(adminsGrp == null || adminsGrp.length() == 0) {
			sErrMsg =
			resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "ErrorAdminGroup",
				null,
				"Failed to get the localized administrative group name.");
			bValid = false;
		}
		else {
			// Membership is checked against the local group only.
			bValid = TPCRoles.validateUserMembership(userName, adminsGrp, TPCGroupData.LOCAL_GROUP);
			if(!bValid)
				sErrMsg =
				resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "NonAdministrativeUser",
					new String[] {userName, adminsGrp},
					"User " + userName + " is not in administrative group " + adminsGrp + "." +
					" Please add user " + userName + " to group " + adminsGrp + ".");
			else
				sErrMsg =
				resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "AdministrativeUser",
					new String[] {userName, adminsGrp},
					"User " + userName + " is in administrative group " + adminsGrp + ".");
		}

		nativeLog = TPCRoles.nativeLog();
		if (nativeLog != null && nativeLog.length() > 0)
			seeLogMessage = "\n" + LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources",
					"PureJavaProductServiceImpl.seeLogFile",
					new String[] { nativeLog });
		if (bValid == false)
			ISMPInterface.LogEvent(sErrMsg + seeLogMessage, "err");
		else
			ISMPInterface.LogEvent(sErrMsg + seeLogMessage, "msg1");

		// Popup a message box to indicate the failure.
		if (bValid == false && (context instanceof ISDialogQueryContext)) {
			context.getServices().displayUserMessage(
				panelTitle,
				sErrMsg,
				4);
			((ISDialogQueryContext) context).setReturnValue(false);
		}

		return bValid;
	}

	/**
	 * Logs the path and whether deletion is immediate or deferred before deleting.
	 */
	private static boolean deleteTree(File dir, boolean delayDelete, ISControlContext context) {
		context.getServices().logEvent(null, "dbg", (delayDelete ? "DeleteOnExit" : "Delete") + " Path = " + dir.getPath());
		return deleteTree(dir, delayDelete, true);
	}

	/**
	 * Always returns deleteStatus unchanged, so callers never learn whether anything was actually
	 * deleted.
	 */
	private static boolean deleteTree(File file, boolean delayDelete, boolean deleteStatus) {
		// A directory named lost+found is left in place together with everything inside it.
		if (file.isDirectory() && file.getName().equals("lost+found"))
			return deleteStatus; // do not delete a lost+found directory
		if (!file.exists())
			return deleteStatus; // do not delete, if not exists
		// Children are handled before their parent because File.delete fails on a non-empty
		// directory, and deleteOnExit removes paths in reverse order of registration, so children
		// registered first are gone before the parent at exit.
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null && files.length != 0)
				for (int i = 0; i < files.length; ++i)
					deleteTree(files[i], delayDelete, deleteStatus);
		}
		if (delayDelete) {
			file.deleteOnExit();
		} else {
			// A file or directory that cannot be removed now is scheduled for removal when the JVM
			// exits instead.
			if (!file.delete())
				file.deleteOnExit();
		}
		return deleteStatus;
	}

	// returns true if any entry of this directory is a native agent directory.
	public static boolean nativeAgentExits(String tpcDirPathName) {
		// Returns false when the path is not a listable directory; stops at the first entry
		// isNativeAgentDir accepts.
		boolean retval = false;
		String tmpDir = null;
		String filesList[] = (new File(tpcDirPathName)).list();
		if (filesList != null) {
			for (int i = 0; i < filesList.length; i++) {
				tmpDir = tpcDirPathName + File.separator + filesList[i];
				if (isNativeAgentDir(tmpDir)) {
					retval = true;
					break;
				}
			}
		}
		return retval;
	}

	/**
	 * Removes the install directories and files when the registry shows none of the product
	 * components installed.
	 */
	public static void cleanupCancel(ISControlContext context, boolean justLog) {
		String jreUID = null;
		String dbschemaUID = null;
		String guiUID = null;
		String cliUID = null;
		String dataSrvUID = null;
		String dataAgtUID = null;
		String devSrvUID = null;
		String devAgtUID = null;

		boolean dbschemaInstalled = false;
		boolean guiInstalled = false;
		boolean cliInstalled = false;
		boolean dataSrvInstalled = false;
		boolean dataAgtInstalled = false;
		boolean devSrvInstalled = false;
		boolean devAgtInstalled = false;
		boolean jreInstalled = false;

		String caLoc = null;
		String tpcLoc = null;
		String dataSrvLoc = null;
		String guiLoc = null;

		// With justLog set, the log directory under the install location is removed first; the
		// rest of the cleanup runs either way.
		if (justLog) {
			try {
				tpcLoc = context
						.getServices()
						.getISDatabase()
						.getVariableValue(
								"varTPCInstallLoc")
						.trim();
				tpcLoc = context.getServices().resolveString(tpcLoc);
				File logDir = new File(tpcLoc + File.separator + "log");
				deleteTree(logDir, false, context);
			} catch (Exception e) {
				context.getServices().logEvent(null, "err", e);
			}
		}

		jreUID = context.getServices().resolveString(
				"$P(beanJRE.key.UID)").trim(); //$NON-NLS-1$
		dbschemaUID = context.getServices().resolveString(
				"$P(beanDBSchemaInstall.key.UID)").trim(); //$NON-NLS-1$
		dataSrvUID = context.getServices().resolveString(
				"$P(beanDataServerInstall.key.UID)").trim(); //$NON-NLS-1$
		devSrvUID = context.getServices().resolveString(
				"$P(beanDeviceServerInstall.key.UID)").trim(); //$NON-NLS-1$
		dataAgtUID = context.getServices().resolveString(
				"$P(beanDataAgentInstall.key.UID)").trim(); //$NON-NLS-1$
		devAgtUID = context.getServices().resolveString(
				"$P(beanDeviceAgentInstall.key.UID)").trim(); //$NON-NLS-1$
		guiUID = context.getServices().resolveString(
				"$P(beanGUIInstall.key.UID)").trim(); //$NON-NLS-1$
		cliUID = context.getServices().resolveString(
				"$P(beanCLIInstall.key.UID)").trim(); //$NON-NLS-1$
		
		try {
			context.getServices().getService("registryService");

			SoftwareObject so = null;

			// get a reference to the registry service
			RegistryService regService = (RegistryService) context.getServices().getService(
					"registryService");
			
			// Check which components are registered as installed
			if ((so = regService.getNewestSoftwareObject(jreUID)) != null) {
				jreInstalled = true;
			}
			if ((so = regService.getNewestSoftwareObject(dbschemaUID)) != null) {
				dbschemaInstalled = true;
			}
			// The data server, data agent and GUI also count as installed when the suite flags say
			// so, even without a registry entry.
			if ((so = regService.getNewestSoftwareObject(dataSrvUID)) != null
					|| TPCSuiteInstallData.bDataSrvInstalled) {
				dataSrvInstalled = true;
			}
			if ((so = regService.getNewestSoftwareObject(devSrvUID)) != null) {
				devSrvInstalled = true;
			}
			if ((so = regService.getNewestSoftwareObject(dataAgtUID)) != null
					|| TPCSuiteInstallData.bDataAgtInstalled) {
				dataAgtInstalled = true;
			}
			if ((so = regService.getNewestSoftwareObject(devAgtUID)) != null) {
				devAgtInstalled = true;
			}
			if ((so = regService.getNewestSoftwareObject(guiUID)) != null
					|| TPCSuiteInstallData.bGUIInstalled) {
				guiInstalled = true;
			}
			if ((so = regService.getNewestSoftwareObject(cliUID)) != null) {
				cliInstalled = true;
			}
			
			context
					.getServices()
					.logEvent(
							null,
							"dbg",
							jreUID
									+ (jreInstalled ? " Installed\n" : " not Installed\n")
									+ dbschemaUID
									+ (dbschemaInstalled ? " Installed\n"
											: " not Installed\n")
									+ dataSrvUID
									+ (dataSrvInstalled ? " Installed\n"
											: " not Installed\n")
									+ devSrvUID
									+ (devSrvInstalled ? " Installed\n"
											: " not Installed\n") + dataAgtUID
									+ (dataAgtInstalled ? " Installed\n"
											: " not Installed\n")
									+ devAgtUID
									+ (devAgtInstalled ? " Installed\n"
											: " not Installed\n") + guiUID
									+ (guiInstalled ? " Installed\n"
											: " not Installed\n") + cliUID
									+ (cliInstalled ? " Installed\n"
											: " not Installed\n")
										);

			tpcLoc = context
					.getServices()
					.getISDatabase()
					.getVariableValue(
							"varTPCInstallLoc")
					.trim();
			tpcLoc = context.getServices().resolveString(tpcLoc);
			context.getServices().logEvent(null, "dbg", "tpcLoc = " + tpcLoc);

			caLoc = context
					.getServices()
					.getISDatabase()
					.getVariableValue(
							"varCAInstallLoc")
					.trim();
			caLoc = context.getServices().resolveString(caLoc);

			context.getServices().logEvent(null, "dbg", "caLoc = " + caLoc);

			dataSrvLoc = context
					.getServices()
					.getISDatabase()
					.getVariableValue(
							"varDataSrvInstallLoc")
					.trim();
			dataSrvLoc = context.getServices().resolveString(dataSrvLoc);

			context.getServices()
					.logEvent(null, "dbg", "dataSrvLoc = " + dataSrvLoc);

			guiLoc = context
					.getServices()
					.getISDatabase()
					.getVariableValue(
							"varGUIInstallLoc")
					.trim();
			guiLoc = context.getServices().resolveString(guiLoc);

			context.getServices().logEvent(null, "dbg", "guiLoc = " + guiLoc);
		} catch (ServiceException e) {
			context.getServices().logEvent(null, "err", e);
		}

		// if any images are installed, don't do cleanup
		if (!(dbschemaInstalled || dataSrvInstalled || devSrvInstalled
				|| dataAgtInstalled || devAgtInstalled || guiInstalled || cliInstalled)) {

			// Reached only when no component but the JRE is found; jreInstalled is logged but does
			// not block removal.
			File tpcDir = new File(tpcLoc);
			File configDir = new File(tpcLoc + File.separator + "config");
			File serviceDir = new File(tpcLoc + File.separator + "service");
			File toolDir = new File(tpcLoc + File.separator + "tool");
			File uninstFilesDir = new File(tpcLoc + File.separator + "uninstallFiles");
			File logDir = new File(tpcLoc + File.separator + "log");
			File guiDir = new File(guiLoc);
			File dataDir = new File(dataSrvLoc);
			File devDir = new File(tpcLoc + File.separator + "device");
			File jreDir = new File(tpcLoc + File.separator + "jre");
			File uninstDir = new File(tpcLoc + File.separator + "_uninst");
			File caEndPointProp = new File(caLoc + File.separator + "config"
					+ File.separator + "endpoint.properties");
			File caUninstallJar = new File(caLoc + File.separator + "_uninst"
					+ File.separator + "uninstall.jar");

			File caDir = new File(caLoc);
			File cliDir = new File(tpcLoc + File.separator + "cli");
			File readmeDir = new File(tpcLoc + File.separator + "readme");
			File licenseDIr = new File(tpcLoc + File.separator + "license");
			File lostFoundDir = new File(tpcLoc + File.separator
					+ "lost+found");
			File TPClog = new File(tpcLoc + File.separator
					+ "TPC.log");
			File nonIBMLic = new File(tpcLoc + File.separator
					+ "non_ibm_license");
			File versionTxt = new File(tpcLoc + File.separator
					+ "version.txt");
			File notices =	new File(tpcLoc + File.separator
							+ "notices");

			deleteTree(configDir, false, context);
			deleteTree(serviceDir, false, context);
			deleteTree(toolDir, false, context);
			deleteTree(uninstFilesDir, false, context);
			deleteTree(guiDir, false, context);
			deleteTree(dataDir, false, context);
			deleteTree(cliDir, false, context);
			deleteTree(readmeDir, false, context);
			deleteTree(licenseDIr, false, context);
			deleteTree(devDir, false, context);
			deleteTree(logDir, false, context);
			deleteTree(TPClog, false, context);
			deleteTree(nonIBMLic, false, context);
			deleteTree(versionTxt, false, context);
			deleteTree(notices, false, context);
			// These two are only scheduled for deletion at JVM exit, not removed now.
			deleteTree(jreDir, true, context);
			deleteTree(uninstDir, true, context);

			// log
			if (caEndPointProp.exists()) {
				context.getServices().logEvent(null, "dbg",
						caEndPointProp.getPath() + " exists!");
			}
			if (caUninstallJar.exists()) {
				context.getServices().logEvent(null, "dbg",
						caUninstallJar.getPath() + " exists!");
			}

			if (!caLoc.startsWith(tpcLoc)) {
				context.getServices().logEvent(null, "dbg",
						caLoc + " not in tpc root");
			}
			// While the CA endpoint file or uninstaller is still present, the install root is
			// removed only if the CA location lies outside it, so a CA under the root is not taken
			// with it. startsWith is a plain string prefix test.
			if (caEndPointProp.exists() || caUninstallJar.exists()) {
				if (!caLoc.startsWith(tpcLoc)) { // only if caLoc is not a subdir
													// of tpc root
					deleteTree(logDir, false, context);
					// The install root stays whenever any entry in it is a native agent directory.
					if (!nativeAgentExits(tpcLoc)) {
						deleteTree(tpcDir, true, context);
						// lost+found is never deleted, so the root cannot become empty while it
						// exists.
						if (!lostFoundDir.exists()) { // cannot delete lost+found
							tpcDir.deleteOnExit();
						}
					}
				}
			} else {
				// With no CA files left, the CA directory is scheduled for deletion along with the
				// root.
				deleteTree(logDir, false, context);
				deleteTree(caDir, true, context);
				if (!nativeAgentExits(tpcLoc)) {
					deleteTree(tpcDir, true, context);
					if (!lostFoundDir.exists()) { // cannot delete lost+found
						tpcDir.deleteOnExit();
					}
				}
			}
		}
	}

	/**
	 * Determines whether IPv4 is enabled in the current environment.
	 * @return true if IPv4 stack is available 
	 */
	public static boolean checkIPv4Enabled() {
		if(ipv4Enabled != null) return ipv4Enabled.booleanValue();
		
		Enumeration netIFs = null;
		try {
			netIFs = NetworkInterface.getNetworkInterfaces();
		} catch (SocketException ex) {
		}

		// If interfaces cannot be listed, IPv4 is assumed to be available, and that assumption is
		// cached too.
		if (netIFs == null)
			return (ipv4Enabled = Boolean.TRUE).booleanValue();
		
		while (netIFs.hasMoreElements()) {
			NetworkInterface netIF = (NetworkInterface) netIFs.nextElement();
			Enumeration enumInetAddresses = netIF.getInetAddresses();
			if (enumInetAddresses == null)
				continue;
			while (enumInetAddresses.hasMoreElements()) {
				InetAddress ia = (InetAddress) enumInetAddresses.nextElement();
				// Counts only a usable IPv4 address: not loopback, not multicast and not 0.0.0.0.
				// The first one found ends the scan.
				if(ia instanceof Inet4Address && !ia.isLoopbackAddress() && !ia.isMulticastAddress() && !ia.getHostAddress().equals("0.0.0.0")) {
					ISMPInterface.LogEvent("checkIPv4Enabled:" + netIF.getName() + " " + ia.getHostName() + " " + ia.getHostAddress(), "dbg");
					return (ipv4Enabled = Boolean.TRUE).booleanValue();
				}
			}
		}
		// No interface had such an address.
		return (ipv4Enabled = Boolean.FALSE).booleanValue();
	}
	
	public static boolean checkIfStringIsIPv6Address(String sAddress) {
		if( sAddress == null || sAddress.equals("") ) return false;
		try {
			// A host name is resolved, possibly through DNS, and is accepted when the address
			// returned is IPv6. Literal IPv4 addresses, unresolvable names and null or empty input
			// give false.
			InetAddress testIp = InetAddress.getByName(sAddress);			
			if (testIp instanceof Inet6Address) {
				ISMPInterface.LogEvent("checkIfStringIsIPv6Address: " + sAddress + " is an IPv6 or it resolves to an IPv6 address", "dbg");
				return true;
			} 
		}
		catch (UnknownHostException uhe) {
		}
		ISMPInterface.LogEvent("checkIfStringIsIPv6Address: " + sAddress + " is not an IPv6 address", "dbg");
		return false;
	}
	
	/**
	 * Appends to the caller's lists without clearing them. Each matching interface goes into
	 * niList, and its IPv4 addresses go into ia4List, loopback included.
	 */
	private static void getInet4AddressesAssociatedToNIWithIPv6(String sIPv6Address, ArrayList ia4List, ArrayList niList) 
		throws SocketException {
		
		// Null lists or an empty address leave both lists untouched.
		if(ia4List == null || niList == null || sIPv6Address == null || sIPv6Address.length() == 0) return;
		
		// A failure to enumerate interfaces propagates to the caller as SocketException.
		Enumeration netIFs = NetworkInterface.getNetworkInterfaces();
		if (netIFs == null)
			return;
		
		ArrayList tempIa4 = new ArrayList();
		boolean keeper = false;
		while (netIFs.hasMoreElements()) {
			NetworkInterface netIF = (NetworkInterface) netIFs.nextElement();
			Enumeration enumInetAddresses = netIF.getInetAddresses();
			if (enumInetAddresses == null)
				continue;
			// IPv4 addresses are gathered per interface and kept only if that same interface also
			// holds the IPv6 address. The decision comes after the inner loop, so addresses listed
			// before the match count too.
			tempIa4 = new ArrayList();
			keeper = false;
			while (enumInetAddresses.hasMoreElements()) {
				InetAddress ia = (InetAddress) enumInetAddresses.nextElement();
				if(ia instanceof Inet4Address && !ia.isMulticastAddress() && !ia.getHostAddress().equals("0.0.0.0")) {
					tempIa4.add(ia);
				}
				// The match is on text, so sIPv6Address must be in the form getHostAddress
				// produces: uncompressed, e.g. "fe80:0:0:0:0:0:0:1" rather than "fe80::1", and
				// with any scope suffix it carries.
				if(ia instanceof Inet6Address && ia.getHostAddress().equals(sIPv6Address)) {
					keeper = true;
				}
			}
			if(keeper) {
				niList.add(netIF);
				for(int i=0;i<tempIa4.size();i++) {
					ia4List.add((InetAddress)tempIa4.get(i));
				}
			}
		}
	}
}
