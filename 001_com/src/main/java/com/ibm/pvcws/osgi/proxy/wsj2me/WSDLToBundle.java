package com.ibm.pvcws.osgi.proxy.wsj2me;

import com.ibm.pvcws.wsdlgleaner.WSDLGleaner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Vector;

import org.osgi.service.packageadmin.PackageAdmin;
import org.xml.sax.SAXException;

/**
 * This class converts a WSDL URL into a bundle containing the
 * proxy activator, the WSDL and optionally the generated classes.
 */
public class WSDLToBundle extends WSDLToByteCode {

	boolean generateClasses = false;
	StoringZipOutput zos;

	PackageAdmin pAdmin;
	Vector importPackages = new Vector();
	Vector exportPackages = new Vector();
	
	static String activatorPath;
	
	static {
		// Resource path of the activator class file, with dots turned into slashes and ".class"
		// appended.
		activatorPath = ProxyActivator.class.getName();
		activatorPath = activatorPath.replace('.','/');
		activatorPath = activatorPath + ".class";
	}

	/* (non-Javadoc)
	 * @see com.ibm.pvcws.osgi.proxy.wsj2me.WSDLToByteCode#newClass(java.lang.String, java.lang.String, byte[])
	 */
	void newClass(String packageName, String className, byte[] byteCode) {
		boolean packageAlreadyExported = false;
		
		// A package already chosen for import is never stored.
		if ( importPackages.contains(packageName) )
			return;
		if ( (pAdmin != null) && (pAdmin.getExportedPackage(packageName) != null) )
			packageAlreadyExported = true;
		
		// Classes are stored only when generation is on and no other bundle already exports the
		// package. Otherwise the package is imported instead.
		if ( (!generateClasses) || packageAlreadyExported ) {
			importPackages.add(packageName);
			return;
		}

		try {
			zos.store(className.replace('.','/') + ".class", byteCode);
			if ( !exportPackages.contains(packageName) )
				exportPackages.add(packageName);
		} catch (IOException e) {
		}
	}

	/**
	 * This method is the driver that creates the jar file corresponding
	 * to the WSDL file.
	 * @param wsdlUri the URI of the WSDL file
	 * @param properties properties stored in the bundle for the proxy activator.
	 * @param generateClasses whether classes should be included in the bundle.
	 * @param pAdmin an optional package admin class.
	 * @return a byte array containing the bundle.
	 * @throws IOException
	 * @throws SAXException
	 */
	public byte[] generateBundle(String wsdlUri, Dictionary properties,
			boolean generateClasses, PackageAdmin pAdmin) throws IOException, SAXException {
		
		this.generateClasses = generateClasses;
		this.pAdmin = pAdmin;
		
		// genclass can only switch generation on. It is removed so it is not serialized into
		// wsdl-props.
		if ( (properties != null) && (properties.get("genclass") != null) ) {
			if ( properties.get("genclass").equals("true") ) {
				this.generateClasses = true;
			}
			properties.remove("genclass");
		}

		byte[] buffer = new byte[1024];
		int rc;
		
		URL url = new URL(wsdlUri);
		InputStream is = url.openStream();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The whole WSDL is buffered, because it is both parsed and stored in the bundle.
		while ( (rc = is.read(buffer)) > 0 )
			baos.write(buffer,0,rc);
		byte wsdlBytes[] = baos.toByteArray();
		
		gleaner = new WSDLGleaner();
		gleaner.glean(new ByteArrayInputStream(wsdlBytes));
		
		baos = new ByteArrayOutputStream();
		zos = new StoringZipOutput(baos);
		// generateByteCode reports classes through newClass, which writes into zos, so zos must
		// already exist here.
		generateByteCode();
		// Now to assemble the manifest file.
		
		StringBuffer importList = new StringBuffer();
		// Runtime packages the proxy activator needs are always imported. Packages gathered in
		// newClass are appended to them.
		importList.append("com.ibm.osgi.util.logtracker, com.ibm.pvcws.proxy, com.ibm.pvcws.proxy.wsj2me, com.ibm.pvcws.jaxrpc.rpc");
		Enumeration imports = importPackages.elements();
		while ( imports.hasMoreElements() ) {
			String p = (String) imports.nextElement();
			importList.append(",\n ");
			importList.append(p);
		}
		
		StringBuffer exportList = new StringBuffer();
		Enumeration exports = exportPackages.elements();
		while ( exports.hasMoreElements() ) {
			String p = (String) exports.nextElement();
			if ( exportList.length() > 0 )
				exportList.append( ",\n ");
			exportList.append(p);
		}
		
		if ( properties != null ) {
			ByteArrayOutputStream baosProp = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baosProp);
			oos.writeObject(properties);
			oos.close();
			zos.store("wsdl-props", baosProp.toByteArray());
			baosProp.close();
			baosProp = null;
		}
		
		// The entry names "wsdl" and "wsdl-props" are the names ProxyActivator reads.
		zos.store("wsdl", wsdlBytes);
		
		ByteArrayOutputStream baosAct = new ByteArrayOutputStream();
		is = WSDLToBundle.class.getResourceAsStream("/" + activatorPath);
		// Copies ProxyActivator's own class file into the bundle so it can act as its activator.
		while ( (rc = is.read(buffer)) > 0 ) 
			baosAct.write(buffer,0,rc);
		zos.store(activatorPath, baosAct.toByteArray());		
		baosAct.close();
		baosAct = null;
		is.close();
		
		String manifest = 
			"Bundle-Name: Virtual Bundle for " + wsdlUri + '\n' +
			"Bundle-Activator: " +
			ProxyActivator.class.getName() + '\n' +
			"Import-Package: " + importList.toString() + "\n" +
			ProxyActivator.wsdlHeader + ": " + wsdlUri + '\n';
			
		if ( exportList.length() > 0 )
			manifest = manifest + "Export-Package: " + exportList.toString() + "\n";
		// The manifest is stored after everything else, since the import and export lists are only
		// complete once generation ends.
		zos.store("META-INF/MANIFEST.MF", manifest.getBytes());
		
		zos.finish();
		return baos.toByteArray();
	}

	/**
	 * A driver method that could be run from the command line.
	 * @param args
	 */
	public static void main(String[] args) {
	}
}
