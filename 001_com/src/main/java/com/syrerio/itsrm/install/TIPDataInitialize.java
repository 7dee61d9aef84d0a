/*
 * Packs a fixed set of jar files into the installer when it is built. The builder calls build,
 * which resolves a source root through the wizard services and derives a library folder from it.
 * loadTIPjars then registers each jar in that folder with the builder support. An IOException ends
 * the registration and is reported on standard output, in the wizard log and in a dialog, rather
 * than passed on to the builder.
 */
package com.syrerio.itsrm.install;

import com.installshield.archive.AllArchiveFilter;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

/** 
 *  TIPDataInitialize, extends WizardAction
 * 
 */

public class TIPDataInitialize extends WizardAction
{

	/**
	 * Registers 41 jars, each as strLibPath plus the platform separator plus a fixed file name,
	 * each with its own AllArchiveFilter. With strLibPath "/src/common/lib/DE" on a system that
	 * uses "/", the first is "/src/common/lib/DE/axis.jar".
	 */
	private void loadTIPjars(WizardBuilderSupport support, String strLibPath)
	{
		// A single try covers every call, so the first IOException skips all jars after it, while
		// jars registered before it stay registered.
		try {
	    support.putArchive(strLibPath + File.separator + "axis.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "bkrs.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "bpel_emf.jar", new AllArchiveFilter());
	    support.putArchive(strLibPath + File.separator + "cilog.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "cmproxy.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "cmserver.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "coitoolkit-crypto.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "common.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "common.resources.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "commons-discovery.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "commons-logging.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "depcheck.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "derby.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "derbyclient.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "derbynet.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "derbytools.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "ecore.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "ecore.xmi.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "hlcbe101.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "hlcore.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "hlevents.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "itj157minimal.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "iuddmodel.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "iuddUtils.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "jaxrpc.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "jlog.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "jt400.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "mediamodel.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "mediaUtils.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "nativefile.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "ostp.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "saaj.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "serializer.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "setup.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "si-ostp-common.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "si.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "siexcommon.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "sifacade.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "sisvboot.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "xalan.jar", new AllArchiveFilter());
		support.putArchive(strLibPath + File.separator + "xercesImpl.jar", new AllArchiveFilter());
		}
		catch (IOException e) {
	        // The exception is printed, logged with the "err" type, and then shown to the user.
	        System.out.println(e);			
			this.logEvent(this, "err", e);
		    // The dialog has a null parent and shows "BUILD Error: " followed by the exception
		    // message. Nothing is rethrown, so build returns normally.
		    JOptionPane pane = new JOptionPane();
		    pane.showMessageDialog(null, "BUILD Error: "+ e.getMessage());
		}
	}
	/**
	 * Called by the builder. It takes no direct input other than the support object, and it
	 * derives the library path before anything is registered.
	 */
	@Override
	public void build(WizardBuilderSupport support)
	{
		  // The $A(...) expression is passed whole to the wizard services' resolveString, and the
		  // string it returns becomes the root for the library path.
		  String strSourceDir = getServices().resolveString("$A(TPC_SRC)");
		  // Appends common, lib and DE using the platform separator, so a root of "/src" gives
		  // "/src/common/lib/DE".
		  String strLibPath = strSourceDir + File.separator + "common" + File.separator + "lib" + File.separator + "DE";
		  loadTIPjars(support, strLibPath);
	}


}
