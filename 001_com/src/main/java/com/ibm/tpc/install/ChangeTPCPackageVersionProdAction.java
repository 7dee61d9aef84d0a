/*
 * Finds the installed instance ID of the TPC package and writes it into an uninstall input file.
 * install runs the Deployment Engine de_lsrootiu script (a Windows or Unix variant) so that its
 * XML listing lands in lsrootiuout.xml, parses that listing with parseDeLsrootiuOutputDocument,
 * and then rewrites uninstall_input.xml through processUninstallInputFileChanges. Parsing stores
 * UUID, identityName, version and instanceID in fields and copies instanceID into tpcInstanceID
 * once an instance matches, so the rewrite depends on parsing having run first on the same object.
 * Failures are logged and end install early instead of throwing.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * ChangeTPCPackageVersionProdAction invokes de_lsrootiu and searches its output for the
 * installation details of the TPC Package (identityName = "TPC" and UUID = "B37D34ADBA7B4E8DE55F8A49A8C1ADC2").
 * 
 * The instance ID found there is then written into uninstall_input.xml.
 */
public class ChangeTPCPackageVersionProdAction extends ProductAction
{
	
	/**
	 * Both files live in the tip/TPCPackage directory beneath the TPC install location.
	 */
	private static final String LSROOTIU_OUTPUT_FILE = "lsrootiuout.xml";
	private static final String UNINSTALL_INPUT_FILE = "uninstall_input.xml";
	
	/**
	 * These fields are overwritten by setDetail for each installation-unit element read; a value
	 * carries over to the next unit when that unit lacks the field.
	 */
	private String UUID = null;	
	private String identityName = null;
	private String version = null;
	private String instanceID = null;
	
	// indicates that we have got what we had been looking for (i.e. installation details 
	// of the TPC Package)
	private boolean informationFound = false;
	
	// the InstanceID of the TPC Package
	private String tpcInstanceID = null;
	
	
	/**
	 * Makes a case-sensitive substring test on os.name; any name not containing "Windows" takes
	 * the Unix path.
	 */
	private static boolean isWindows()
	{
		String osName = System.getProperty("os.name");
		if (osName.indexOf("Windows") != -1)
			return true;
		else
			return false;				
	}

	
	/*
	 * Returns the bin directory of the Deployment Engine as recorded in the TIP install variables
	 */
	private String getDEBinDirPath() throws Exception {
		
		// Reads the TIP install variables file under varTIPInstallLoc/_uninst/TIPInstall and takes
		// the Deployment Engine location from its IAGLOBAL_ACU_INSTALL_LOCATION key.
		Properties installvariables = new Properties();
		installvariables.load(new FileInputStream (getServices().getISDatabase().getVariableValue("varTIPInstallLoc") + File.separator + "_uninst" + File.separator + "TIPInstall" + File.separator + "installvariables.properties"));
		String deInstallDir = (String) installvariables.get("IAGLOBAL_ACU_INSTALL_LOCATION");
		File deBinDir = new File (deInstallDir + File.separator + "bin");
		
		// Throws rather than returning a path, so the caller ends up in install's exception
		// handler and stops.
		if (!deBinDir.exists()) {
			String msg = "cannot find Deployment Engine bin dir " + deBinDir.getAbsolutePath();
			logEvent(this, "err", msg);
			throw new FileNotFoundException(msg);
		}
		
		return deBinDir.getAbsolutePath();
	}
	
	
	/**
	 * Executes de_lsrootiu command for Windows
	 * @throws Exception 
	 */
	private void executeLsRootIUCommandWindows(String pathToOutputFile) throws Exception {
		Process p = null;
		BufferedReader br = null;
		StringBuffer errorMessageBuffer = new StringBuffer();
	  String line = null;
		String de_lsrootiuCmd = null;
		
		de_lsrootiuCmd = getDEBinDirPath() + File.separator + "de_lsrootiu.cmd";
			
		// create command
		String lsrootiu_command = new StringBuilder().append("\"")
			  .append(de_lsrootiuCmd)
			  .append("\"")
			  .append(" > ")
			  .append("\"").append(pathToOutputFile).append("\"").toString();

				
		// execute de_lsrootiu		
		try {
			p = Runtime.getRuntime().exec(lsrootiu_command);				
		} catch (IOException e) {
			// The caught IOException's details are dropped; only this message reaches install's
			// log.
			throw new IOException("cannot execute de_lsrootiu command");
		}				
		
		// read error channel of process
    br =new BufferedReader(
			  new InputStreamReader(
			      p.getErrorStream()));
    
    // Any text on the error stream counts as failure, even if the script ends normally; the exit
    // code is not examined on this path.
    while ((line = br.readLine()) != null ) {
      errorMessageBuffer.append(line);
    }
    
    if (errorMessageBuffer.length() > 0) {       
      throw new Exception("Error channel contained following message: \n" + errorMessageBuffer.toString());
    }		

	}
	
	/**
	 * Executes de_lsrootiu command
	 * @throws Exception 
	 */
	private void executeLsRootIUCommandUnix(String pathToOutputFile) throws Exception {
		ProcessBuilder pb = null;
		Process p = null;
	  String line = null;
	  BufferedReader errorReader = null;
	  BufferedReader inputReader = null;
		StringBuffer errorMessageBuffer = new StringBuffer();
		OutputStreamWriter osw = null;
		boolean isSuccessfulExitValue = false;
		String de_lsrootiuCmd = null;
		
		de_lsrootiuCmd = getDEBinDirPath() + File.separator + "de_lsrootiu.sh";
		// Runs the script through /bin/sh -c with the Deployment Engine bin directory as the
		// working directory; getDEBinDirPath reads the properties file again for that.
		pb = new ProcessBuilder("/bin/sh", "-c", de_lsrootiuCmd);
		
		// set pb working directory
		pb.directory(new File(getDEBinDirPath()));
		
		logEvent(this, "msg1", "Trying to execute command: \n\t" + de_lsrootiuCmd + "\n\tin working dir " + pb.directory());
		
		// execute command
		p = pb.start();
						
		inputReader = new BufferedReader(new InputStreamReader(p.getInputStream()));
    osw = new OutputStreamWriter(new FileOutputStream(pathToOutputFile), "UTF-8");
    
    // Copies standard output line by line into the output file as UTF-8, ending each line with \n,
    // and echoes each line to the console.
    while ((line = inputReader.readLine()) != null) {
    	System.out.println(line);
    	osw.write(line);
    	osw.write("\n");
    }
    
    osw.flush();
    osw.close();
    inputReader.close();
		
    errorReader = new BufferedReader(new InputStreamReader(p.getErrorStream()));
    
    while ((line = errorReader.readLine()) != null) {
    	errorMessageBuffer.append(line);
    }
    
    errorReader.close();
    
    // evaluate exit code
    if (p.waitFor() == 0) {
    	logEvent(this, "msg1", "execution successful");
    } else {
    	logEvent(this, "err", "exectuion of " + de_lsrootiuCmd + "failed with return code " + p.exitValue() + " - check error output below");
    }
    
		// report error output of process
    if (errorMessageBuffer.length() > 0) {
    	logEvent(this, "err", errorMessageBuffer.toString());
    	throw new Exception(errorMessageBuffer.toString());
    }
	}
	
	
	
  /**
   * Walks three element levels below the root: the root's children, their element children as
   * installation units, and each unit's element children as named fields. After each unit's fields
   * are recorded, getTPCPackageVersion decides whether the unit is the TPC package, and all loops
   * stop at the first match because informationFound becomes true. The instanceof checks skip text
   * and comment nodes.
   */
  public void parseDeLsrootiuOutputDocument(Document doc)
  {
    Element root = doc.getDocumentElement();
    NodeList children = root.getChildNodes();
    
    NodeList iuInstances = null;
    NodeList iuInstanceChildren = null;
    
    for (int i=0; i<children.getLength() && informationFound == false; i++) {
      Node child = children.item(i);
      if (child instanceof Element)
      {
        Element childElement = (Element) child;
        iuInstances = childElement.getChildNodes();
        for (int j=0; j<iuInstances.getLength() && informationFound == false; j++) {
        	Node iuInstance = iuInstances.item(j);
        	if (iuInstance instanceof Element)
        	{
        		Element iuInstanceElement = (Element) iuInstance;
        		iuInstanceChildren = iuInstanceElement.getChildNodes();
        		for (int k=0; k<iuInstanceChildren.getLength() && informationFound == false; k++) {
                Node iuInstanceChild = iuInstanceChildren.item(k);
                if (iuInstanceChild instanceof Element)
                {
                  Element iuInstanceChildElement = (Element) iuInstanceChild;
                  // An empty field element sets its field empty; an instance with an empty UUID,
                  // identityName, version or instanceID does not match.
                  setDetail(iuInstanceChildElement.getNodeName(), iuInstanceChildElement.getTextContent());
                }
        		}
        		// Checking once per unit, not once per field, ensures all of a unit's fields are
        		// in place before the unit is judged.
        		boolean m_informationFound = this.getTPCPackageVersion();
        		informationFound = m_informationFound;
        		setInformationFound(m_informationFound);
        	}
        }
      }
    }
    
  }
	
	
  /**
   * Takes as argument the element name and text.
   * If element is interesting, an internal variable will be set.
   * @param pNodeName name of element
   * @param pTextContent text of element
   */
  private void setDetail(String pNodeName, String pTextContent) 
  {
  	// Rejects a null or empty name; only the four names below are stored, and their text is
  	// trimmed, so " TPC " becomes "TPC".
  	if (!(pNodeName != null && pNodeName.length()>0))
  		throw new IllegalArgumentException("invalid parameter pNodeName");
  	
  	if (pTextContent == null)
  		throw new IllegalArgumentException("invalid parameter pTextContent");
  	
  	if (pNodeName.trim().equals("UUID"))
  		setUUID(pTextContent.trim());
  	else if (pNodeName.trim().equals("identityName"))
  		setIdentityName(pTextContent.trim());
  	else if (pNodeName.trim().equals("version"))
  		setVersion(pTextContent.trim());
  	else if (pNodeName.trim().equals("instanceID"))
  		setInstanceID(pTextContent.trim());
  }
  
  /**
   * Checks whether all information has been read from xml file and describes the TPC Package
   * @return boolean indicating whether the TPC Package details are present
   */
  private boolean getTPCPackageVersion() 
  {
  	final String TPC_PACKAGE_NAME = "TPC";
  	final String TPC_UUID = "B37D34ADBA7B4E8DE55F8A49A8C1ADC2";
  	
  	if (!(getUUID() != null && getUUID().length() > 0))
  		return false;
  	
  	if (!(getIdentityName() != null && getIdentityName().length() > 0))
  		return false;
  	
  	if (!(getVersion() != null && getVersion().length() > 0))
  		return false;
  	
  	if (!(getInstanceID() != null && getInstanceID().length() > 0))
  		return false;
  	
  	// Is this information about the TPC Package?
  	if (!(getIdentityName().equals(TPC_PACKAGE_NAME) && getUUID().equals(TPC_UUID))) {
  		return false;
  	}
  	
  	logEvent(this, "msg1", "Installed TPC Version: " + getVersion());
  	
  	setTpcInstanceID(getInstanceID());  		
  	return true;
  }  
  

	/**
	 * Replaces the text of every element two levels below the root with tpcInstanceID, then writes
	 * the whole document back over uninstallInputFile. informationFound is reset here and never
	 * set inside the loop, so every such element is overwritten.
	 */
	public void processUninstallInputFileChanges(Document doc, File uninstallInputFile) 
			throws TransformerFactoryConfigurationError, FileNotFoundException, TransformerException {

    Element root = doc.getDocumentElement();
    NodeList children = root.getChildNodes();
    
    NodeList iuInstances = null;
    
    informationFound = false;
    
    for (int i=0; i<children.getLength() && informationFound == false; i++) {
      Node child = children.item(i);
      if (child instanceof Element) {
        Element childElement = (Element) child;
        System.out.println("childElement: " + childElement.toString());
        iuInstances = childElement.getChildNodes();
        for (int j=0; j<iuInstances.getLength() && informationFound == false; j++) {
        	Node iuInstance = iuInstances.item(j);
        	if (iuInstance instanceof Element) {
        		Element iuInstanceElement = (Element) iuInstance;
        		iuInstanceElement.setTextContent(tpcInstanceID);
        	}
        }
      }
    }

    // write back to file
    Transformer transformer = TransformerFactory.newInstance().newTransformer();
    DOMSource source = new DOMSource(doc);
    FileOutputStream os = new FileOutputStream(uninstallInputFile);
    StreamResult result = new StreamResult(os);
    transformer.transform(source, result);	    
	}
	

	
	public void install(ProductActionSupport support) throws ProductException
	{		
		// The entry and exit messages are logged at the "err" level.
		logEvent( this, "err", "ENTER: com.ibm.tpc.install.ChangeTPCPackageVersionProdAction");
		
		// prepare file object for output of de_lsrootiu		
		File outputDir = null;
		File outputFile = null;
		
		try {
			// Built from the varTPCInstallLoc variable; if this directory is missing, install
			// stops before the script runs.
			outputDir = new File(this.getServices().getISDatabase().getVariableValue("varTPCInstallLoc") + File.separator + "tip" + File.separator + "TPCPackage");
		} catch (ServiceException e) {
			logEvent(this, "err", e);			
			return;
		} 
		
		if (!outputDir.exists()) {
			logEvent(this, "err", "de_lsrootiu output directory " + outputDir.getAbsolutePath() + " cannot be found - terminating");
			return;
		} else {
			// dir exists we create new file
			outputFile = new File(outputDir.getAbsolutePath() + File.separator + LSROOTIU_OUTPUT_FILE);
		}
		
		// output dir exists, let's execute de_lsrootiu
		try {
			if (isWindows()) {
				executeLsRootIUCommandWindows(outputFile.getAbsolutePath());
			} else {
				executeLsRootIUCommandUnix(outputFile.getAbsolutePath());
			}
				
		} catch (Exception e) {
			logEvent(this, "err", e);
			return;
		}
		
		// check whether output file exists
		if (!outputFile.exists()) {
			logEvent(this, "err", "de_lsrootiu output file" + outputFile.getAbsolutePath() + " cannot be found");
			return;
		}
		
		// let's open the xml document		
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// External general and parameter entities are turned off before the builder is created,
		// and that one builder parses both XML files.
		factory.setNamespaceAware(true);
		DocumentBuilder builder = null;
		Document doc = null;
		
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder = factory.newDocumentBuilder();
			doc = builder.parse(outputFile);
		} catch (ParserConfigurationException e1) {
			logEvent(this, "err", e1);			
			return;
		} catch (SAXException e) {
			logEvent(this, "err", e);
			return;
		} catch (IOException e) {
			logEvent(this, "err", e);
			return;
		}
		
		// Must run before processUninstallInputFileChanges, which reads the tpcInstanceID set
		// here.
		parseDeLsrootiuOutputDocument(doc);
		
		// we have de_lsrootiu output information in variables, let's free XML structure
		doc = null;
		
		File uninstallInputFile = null;
		
		// open uninstall input xml file 
	  try {
	  	uninstallInputFile = new File(this.getServices().getISDatabase().getVariableValue("varTPCInstallLoc") + File.separator + "tip" + File.separator + "TPCPackage" + File.separator + UNINSTALL_INPUT_FILE);
		  doc = builder.parse(uninstallInputFile);
	  } catch (SAXException e) {
		  logEvent(this, "err", e);
		  return;
	  } catch (IOException e) {
		  logEvent(this, "err", e);
		  return;
	  } catch (ServiceException e) {
		  logEvent(this, "err", e);
		  return;
		} 
		

		try {
			// Transformer and file errors are only logged, so install still reaches its exit
			// message.
			processUninstallInputFileChanges(doc, uninstallInputFile);
		} catch (FileNotFoundException e1) {
			logEvent(this, "err", e1);
		} catch (TransformerFactoryConfigurationError e1) {
			logEvent(this, "err", e1);
		} catch (TransformerException e1) {
			logEvent(this, "err", e1);
		}

		
		logEvent( this, "err", "EXIT: com.ibm.tpc.install.ChangeTPCPackageVersionProdAction");
	}
	
	/**
	 * A replacement behaves exactly like a fresh install and reruns the whole lookup and rewrite.
	 */
	public void replace(ProductAction oldAction, ProductActionSupport support) throws ProductException
	{
		install(support);
	}
	 
	
	public void build(ProductBuilderSupport support)
	{		
		super.build(support);

  	try
		{
  		// Packages only this class with the installer.
  		support.putClass(this.getClass().getName());
	  } catch (IOException e) {
		  logEvent(this, "err", e);
	  }
	}

	
	/**
	 * setDetail and getTPCPackageVersion reach the four parse fields through these accessors.
	 */
	public String getUUID() {
		return UUID;
	}

	
	public void setUUID(String uUID) {
		UUID = uUID;
	}


	public String getIdentityName() {
		return identityName;
	}


	public void setIdentityName(String identityName) {
		this.identityName = identityName;
	}


	public String getVersion() {
		return version;
	}


	public void setVersion(String version) {
		this.version = version;
	}


	public String getInstanceID() {
		return instanceID;
	}


	public void setInstanceID(String instanceID) {
		this.instanceID = instanceID;
	}
	
	public String getTpcInstanceID() {
		return tpcInstanceID;
	}

	
	public void setTpcInstanceID(String tpcInstanceID) {
		this.tpcInstanceID = tpcInstanceID;
	}

	
	public boolean isInformationFound() {
		return informationFound;
	}

	
	public void setInformationFound(boolean informationFound) {
		this.informationFound = informationFound;
	}
	
	
}
