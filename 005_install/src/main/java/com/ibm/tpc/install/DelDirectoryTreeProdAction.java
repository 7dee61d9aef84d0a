package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;

import java.io.File;
import java.io.IOException;

/**
 * Product action that deletes a whole directory tree on both install and replace. Nothing happens
 * when the resolved path is null or does not exist.
 */
public class DelDirectoryTreeProdAction extends ProductAction
{
    private String directory = "";

    public void setDirectory(String directory)
    {
        this.directory = directory;
    }

    public String getDirectory()
    {
        return this.directory;
    }

    public void build(com.installshield.product.ProductBuilderSupport aps)
    {
        super.build(aps);
        try
        {
            aps.putClass(this.getClass().getName());
        }
        catch (IOException e)
        {
            aps.logEvent(this, "err", e);
        }
    }

    public void install(com.installshield.product.ProductActionSupport aps)
        throws ProductException
    {
        this.logEvent(this, "dbg", "Inside DelDirectoryTreeProdAction::install()..." +
                              "with directory = " + resolveString(directory));
        // The path is resolved once more here. Any installer variables inside it are expanded
        // again.
        String dir = resolveString(directory);

        if (dir != null && (new File(dir)).exists())
        {
            // The success flag is dropped, so a partial delete is not reported beyond the debug
            // log.
            deleteTree(new File(dir));
        }
    }

	/**
	 * @param aps ProductActionSupport
	 */
  public void replace(ProductAction oldAction,com.installshield.product.ProductActionSupport aps)
  	throws ProductException
  {
    this.logEvent(this, "dbg", "Inside DelDirectoryTreeProdAction::replace()..." +
                          "with directory = " + resolveString(directory));
    String dir = resolveString(directory);

    if (dir != null && (new File(dir)).exists())
    {
        deleteTree(new File(dir));
    }
  }

    /**
     *  Recursively delete files and directories from a specified path
     *
     * @param dir    the root directory to be deleted
     * @return       true if deletion was completely successful
     *               false if any deletion was unsuccessful
     */
    private boolean deleteTree(File dir)
    {
        return deleteTree(dir, true);
    }

    /**
     *  Recursively delete files and directories from a specified path
     *
     * @param file        the file object representing a directory
     * @param complete    the deletion success status prior to current deletion
     * @return            true if deletion was completely successful
     *                    false if any deletion was unsuccessful
     */
    private boolean deleteTree(File file, boolean complete)
    {
        boolean deleteStatus = complete;
        if (file.isDirectory())
        {
            File[] files = file.listFiles();
            if (files != null && files.length != 0)
            {
                for (int x = 0; x < files.length; x++)
                    deleteTree(files[x], complete);
            }
        }

        // Status is false if this delete failed or if complete was already false. A file that
        // cannot be deleted gives false.
        if (file.delete() == false || deleteStatus == false)
            deleteStatus = false;

        this.logEvent(this, "dbg", "Exiting DelCADirectoryTreeProdAction::deleteTree(" + file.getAbsolutePath() +
                            ")...with deleteStatus = " + deleteStatus);
        return deleteStatus;
    }
}
