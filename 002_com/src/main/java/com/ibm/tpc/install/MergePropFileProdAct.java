/*
 * Merges two Java properties files into an output file during install or replace. The merging file
 * defaults to the output file, and the output file defaults to the merging file, so a single
 * configured path is updated in place. The merging file is loaded first and the master file second
 * into one Properties object, so master entries win on duplicate keys. Known legacy values are
 * then renamed before the result is stored, and an I/O error is logged as a warning rather than
 * failing the install.
 */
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

public class MergePropFileProdAct extends ProductAction
{
    private String outFile = "";
    private String description = "";
    private String mergingFile = "";
    private String masterFile = "";
    /**
     * Each time estimate is this value times ten, which gives 10 for install, replace and
     * uninstall.
     */
    private int reqSeconds = 1;

    public String getOutFile()
    {
        return outFile;
    }

    public void setOutFile( String file )
    {
        outFile = file;
    }

    public String getMasterFile()
    {
        return masterFile;
    }

    public void setMasterFile( String file )
    {
        masterFile = file;
    }

    public String getMergingFile()
    {
        return mergingFile;
    }

    public void setMergingFile( String file )
    {
        mergingFile = file;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription( String desc )
    {
        description = desc;
    }

    public int getEstimatedTimeToInstall()
    {
        return reqSeconds * 10;
    }

    public int getEstimatedTimeToReplace()
    {
        return reqSeconds * 10;
    }

    public int getEstimatedTimeToUninstall()
    {
        return reqSeconds * 10;
    }

    public void install( ProductActionSupport support ) throws ProductException
    {
        String res_description;
        // The status line is set only when a description is configured, and it is blanked again at
        // the end under the same condition.
        if( description.length() > 0 )
        {
            res_description = resolveString( description );
            support.getOperationState().setStatusDetail( res_description );
        }

        String resOut = resolveString( outFile ).trim();
        String resMaster = resolveString( masterFile ).trim();
        String resMerging = resolveString( mergingFile ).trim();

        // With no merging file given, the existing output file becomes the input, for example to
        // update a file in place with master values.
        if( resMerging == null || resMerging.length() == 0 )
        {
            resMerging = resOut;
        }

        // Nothing is done when neither input path is set; at this point that means outFile was
        // empty too.
        if( ( resMaster == null || resMaster.length() == 0 ) &&
            ( resMerging == null || resMerging.length() == 0 ) )
        {
            return;
        }

        // With mergingFile set but outFile empty, the merged result is written back over the
        // merging file.
        if( resOut == null || resOut.length() == 0 )
        {
            resOut = resMerging;
        }

        InputStream merging = null;
        InputStream master = null;
        OutputStream out = null;
        Properties p = new Properties();
        try
        {
            /* Master values override merging values; legacy log file names
             * and logger class names are then mapped to their new values.
             */

            if( new File( resMerging ).exists() )
            {
                merging = new FileInputStream( resMerging );
                p.load( merging );
                merging.close();
            }

            // An empty master path yields a File that does not exist, so only the merging file is
            // used.
            if( new File( resMaster ).exists() )
            {
                master = new FileInputStream( resMaster );
                p.load( master );
                master.close();
            }

            String tmp = new String();
            tmp = p.getProperty( "file.fileName" );
            // For example, a loaded value of "msgITSANM.log" becomes "msgTPCFabric.log"; any other
            // value, or a missing key, is left as it is.
            if( tmp != null && tmp.equals( "msgITSANM.log" ) )
            {
                p.setProperty( "file.fileName", "msgTPCFabric.log" );
            }

            tmp = p.getProperty( "file.message.fileName" );
            if( tmp != null && tmp.equals( "msgITSANM.log" ) )
            {
                p.setProperty( "file.message.fileName", "msgTPCFabric.log" );
            }

            tmp = p.getProperty( "file.trace.fileName" );
            if( tmp != null && tmp.equals( "traceITSANM.log" ) )
            {
                p.setProperty( "file.trace.fileName", "traceTPCFabric.log" );
            }

            tmp = p.getProperty( "file.audit.fileName" );
            if( tmp != null && tmp.equals( "auditITSANM.log" ) )
            {
                p.setProperty( "file.audit.fileName", "auditTPCFabric.log" );
            }

            tmp = p.getProperty( "san.className" );
            if( tmp != null && tmp.equals( "com.syrerio.sanmgmt.logging.ILogger" ) )
            {
                p.setProperty( "san.className", "com.ibm.log.PDLogger" );
            }

            tmp = p.getProperty( "srm.className" );
            if( tmp != null && tmp.equals( "com.syrerio.sanmgmt.logging.ILogger" ) )
            {
                p.setProperty( "srm.className", "com.ibm.log.PDLogger" );
            }
            // The output is written even if neither input existed, in which case the file holds
            // only the timestamp comment that Properties.store adds.
            out = new FileOutputStream( resOut );
            p.store( out, null );
            out.close();
        }
        catch( IOException e )
        {
            // A failure here is logged as a warning and install continues, so the output file may
            // be missing or only partly written.
            logEvent( this, "wrn", e );
        }

        if( description.length() > 0 )
        {
            support.getOperationState().setStatusDetail( " " );
        }
    }

    public void replace( ProductAction oldAction, ProductActionSupport support
        ) throws ProductException
    {
        // Replacing runs the same merge, so the newer master values are applied over the current
        // file.
        install( support );
    }

    public void build( ProductBuilderSupport support )
    {
        super.build( support );

        try
        {
            // Only this class is added to the installer archive, since it uses only platform I/O
            // classes beyond the product action base.
            support.putClass( getClass().getName() );
        }
        catch( IOException e )
        {
            support.logEvent( this, "err", e );
        }
    }
}
