/*
 * Declares the runtime contract for a chooser made of a text field and a browse button. It covers
 * caption and button text, a hidden-files flag, a directory-or-file selection type, and the chosen
 * path, which is read and written through an installer variable.
 */
package com.ibm.tpc.install.controls;

import com.installshield.database.runtime.ISVariable;
import com.installshield.ui.controls.ISControl;

public interface ISTPCBrowseControl extends ISControl {

    /**
     * Values for setSelectionType and getSelectionType: 1 selects directories, 2 selects files.
     */
    public static final int DIRECTORY_TYPE = 1;
    public static final int FILE_TYPE      = 2;

    public static final String KEY_TYPED_EVENT  = "keyTyped";
    public static final String INSERT_UPDATE_EVENT  = "insertUpdate";
    public static final String CHANGED_UPDATE_EVENT = "changedUpdate";
    public static final String REMOVE_UPDATE_EVENT  = "removeUpdate";

    public void setCaption(String caption);
    public String getCaption();

    public void setButtonCaption(String buttonCaption);
    public String getButtonCaption();

    public void setShowHidden(boolean showHidden);
    public boolean getShowHidden();

    public int getSelectionType();
    public void setSelectionType(int type);

    public String getSelectedFile();

    public ISVariable getVariable();

    public void setFile(String fileName);
    public String getFile();
}
