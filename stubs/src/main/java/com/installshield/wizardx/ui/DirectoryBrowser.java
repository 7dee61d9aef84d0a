// Stand-in for the installer framework's com.installshield.wizardx.ui.DirectoryBrowser: a dialog to
// pick a directory (selection type 1) or a file, shown with Swing's file chooser; it needs a screen.
package com.installshield.wizardx.ui;

import com.installshield.wizard.service.file.FileService;

import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;

public class DirectoryBrowser {
    private final Frame owner;
    private final String title;
    private int selectionType;
    private String initialDirectory;
    private String dirName;

    public DirectoryBrowser(Frame owner, String title, String message, FileService fileService, String folderLabel) {
        this.owner = owner;
        this.title = title;
    }

    public void setSelectionType(int type) {
        selectionType = type;
    }

    public void setInitialDirectory(String dir) {
        initialDirectory = dir;
        dirName = dir;
    }

    /** Shows the dialog; dirName() is the choice afterwards (the initial directory if cancelled). */
    public void run() {
        JFileChooser chooser = new JFileChooser(initialDirectory == null ? null : new File(initialDirectory));
        chooser.setDialogTitle(title);
        chooser.setFileSelectionMode(selectionType == 1 ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
        if (chooser.showOpenDialog(owner) == JFileChooser.APPROVE_OPTION) dirName = chooser.getSelectedFile().getPath();
    }

    public String dirName() {
        return dirName;
    }
}
