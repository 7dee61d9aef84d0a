package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Merges a master properties file over a merging file, renames some old log and logger values, and
 * writes the result to the output file.
 */
public class MergePropFileProdAct extends ProductAction{		
	private String outFile;
	private String description;
	private String mergingFile;
	private String masterFile;
	private int reqSeconds;
	
	
	//---- constructor
	public MergePropFileProdAct(){
		this.outFile         = "";
	        this.description     = "";
	        this.mergingFile     = "";
	        this.masterFile      = "";
		this.reqSeconds      = 1;		
	}
	
	//----- _setters/_getters
	public String getOutFile (){ return this.outFile; }
	public void   setOutFile (String file){ this.outFile = file; }

	public String getMasterFile (){ return this.masterFile; }
	public void   setMasterFile (String file){ this.masterFile = file; }
		
	public String getMergingFile (){ return this.mergingFile; }
	public void   setMergingFile (String file){ this.mergingFile = file; }
			
	public String getDescription (){ return this.description; }
	public void   setDescription (String desc){ this.description = desc; }
		
	//----- time estimates
	public int getEstimatedTimeToInstall (){ return reqSeconds * 10 ;	   }	
	public int getEstimatedTimeToReplace (){ return reqSeconds * 10 ;	   }
	public int getEstimatedTimeToUninstall (){ return reqSeconds * 10 ;	   }

	public void install( ProductActionSupport support ) throws ProductException
	{							
		// try update status detail
		if( description.length() > 0 )
		{ 
			String res_description = resolveString( description );
			support.getOperationState().setStatusDetail( res_description ); 
		}	
		
		// Each path is resolved and trimmed, so a value that resolves to blanks counts as unset.
		String resOut     = resolveString( outFile ).trim();
		String resMaster  = resolveString( masterFile ).trim();
		String resMerging = resolveString( mergingFile ).trim();
		
		// sets merging file to be same as out file if necessary
		if( resMerging == null || resMerging.length() == 0 ) {
			// When no merging file is given, the output file's current contents are used as the
			// base.
			resMerging = resOut;
		}
		
		// if there's no master or merging file, then just leave
		// users property file as is.
		if( (resMaster != null && resMaster.length() == 0) && (resMerging != null && resMerging.length() == 0) ) 
			return;
		
		// sets the out file to be same as merging if necessary
		if( resOut == null || resOut.length() == 0 ) {
			// When no output file is given, the result is written back over the merging file.
			resOut = resMerging;
		}
		// load in the merging file
        Properties p = new Properties();
        try {
		// Load order matters: keys from the master file are loaded second, so they override the
		// same keys from the merging file.
		if( new File(resMerging).exists() ) {
        		InputStream merging  = new FileInputStream(resMerging);
        		p.load( merging );
        		merging.close();
		}
		// load in the master file
		if( new File(resMaster).exists() ) {
        		InputStream master  = new FileInputStream(resMaster);
        		p.load( master );
        		master.close();
		}
		
		String tmp = new String(); 
		// Update messages file name
		tmp = p.getProperty("file.fileName");
		// Only the exact old default values are replaced; values a user has changed are kept.
		if( tmp != null && tmp.equals("msgITSANM.log")) 
			p.setProperty("file.fileName", "msgTPCFabric.log");
	
		tmp = p.getProperty("file.message.fileName");
		if( tmp != null && tmp.equals("msgITSANM.log")) 
			p.setProperty("file.message.fileName", "msgTPCFabric.log");
			
		// Update Trace file name
		tmp = p.getProperty("file.trace.fileName");
		if( tmp != null && tmp.equals("traceITSANM.log")) 
			p.setProperty("file.trace.fileName", "traceTPCFabric.log");
			
		// Update Audit file name
		tmp = p.getProperty("file.audit.fileName");
		if( tmp != null && tmp.equals("auditITSANM.log")) 
			p.setProperty("file.audit.fileName", "auditTPCFabric.log");
		
		// Update class name
		tmp = p.getProperty("san.className");
		if( tmp != null && tmp.equals("com.syrerio.sanmgmt.logging.ILogger")) 
			p.setProperty("san.className", "com.ibm.log.PDLogger");
		// Update class name
		tmp = p.getProperty("srm.className");
		if( tmp != null && tmp.equals("com.syrerio.sanmgmt.logging.ILogger")) 
			p.setProperty("srm.className", "com.ibm.log.PDLogger");
		
		// The output file is rewritten from the merged properties, so any comments and key order
		// in it are not kept.
		OutputStream out = new FileOutputStream(resOut);
        	p.store( out, null );
        	out.close();
		} catch ( IOException e ) 
		{ 
			// An I/O error is logged only as a warning, and the install carries on without the
			// merged file.
			logEvent( this, "wrn", e); 
		} 
		
		// end progress status
		if( description.length() > 0 )
		{ 
			// The status detail is set to a single space to clear the text shown during this step.
			support.getOperationState().setStatusDetail( " " ); 
		}
	}
        
        // Performs replace() in this case same as install().
        public void replace (ProductAction oldAction, ProductActionSupport support) throws ProductException
	{
		install (support);
	}
	
	//  This method is used internally during the build process and should not be called explicitly.
	public void build( ProductBuilderSupport support )
	{
		super.build( support );
		try 
		{
			support.putClass( this.getClass().getName() );
		} 
		catch ( IOException e ) 
		{
			support.logEvent( this, "err", e );
		}
	}
}
