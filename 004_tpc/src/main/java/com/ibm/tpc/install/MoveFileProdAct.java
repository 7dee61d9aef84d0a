/*
 * Installer action that copies a directory tree from a source path to a destination path, first
 * clearing whatever already sits at the destination. Both paths and the optional status message go
 * through resolveString at install time. The message is shown while the action runs and is reset
 * to a blank afterwards, and replace simply reruns install. Service failures are logged as
 * warnings rather than thrown, so the install goes on.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.IOException;

public class MoveFileProdAct extends ProductAction{
//----- members
	private String srcFile;
	private String description;
	private String destination;
	/**
	 * Base unit for the time estimates: each estimate is reqSeconds * 10, so the default of 1
	 * reports 10.
	 */
	private int reqSeconds;
	
	//---- constructor
	public MoveFileProdAct(){
	    this.srcFile         = "";
            this.description     = "";
            this.destination = "";
	    this.reqSeconds      = 1;		
	}
	
	//----- _setters/_getters
	public String getSrcFile (){ return this.srcFile; }
	public void   setSrcFile (String file){ this.srcFile = file; }

	public String getDestination (){ return this.destination; }
	public void   setDestination (String file){ this.destination = file; }
		
			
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
		
		// Values are resolved before they are trimmed, so a setting that resolves to only
		// whitespace counts as empty in the check below.
		String resSrc = resolveString( srcFile ).trim();
		String resDest = resolveString( destination ).trim();

		// nothing to do if neither source nor destination is set
		if( (resDest != null && resDest.length() == 0) && (resSrc != null && resSrc.length() == 0) ) 
			return;

                try {
                     FileService fileService = (FileService) getService("fileService");
                     // Nothing is touched unless the source exists, so a missing source leaves the
                     // destination as it was.
                     if(new File(resSrc).exists()){
                        File df = new File(resDest);
                        // The destination is emptied first so the copy does not merge into older
                        // content. A directory goes through the file service; a plain file is
                        // removed with File.delete, whose result is not checked.
                        if(df.exists()){
                          if( df.isDirectory ()) {
                              fileService.deleteDirectory (resDest, false, true);
                           } 
                           else {
                              df.delete();
                           }
                         }

                       // The directory is recreated here because the step above may have removed
                       // it; copyDirectory then fills it from the source.
                       fileService.createDirectory (resDest);

                       fileService.copyDirectory (resSrc, resDest, true, true);
                   }
                } catch ( ServiceException e )  { 
                    logEvent (this, "wrn", e);
                } 

		// end progress status
		if( description.length() > 0 )
		{ 
			// Reset to a single space, under the same guard that set a detail at the start.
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
