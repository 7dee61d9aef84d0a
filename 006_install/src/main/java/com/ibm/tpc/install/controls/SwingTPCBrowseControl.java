/*
 * Renders the browse control in Swing as a panel with a text field in the centre and a button on
 * the east side. createControl builds it from the definition, and initControl fills the field from
 * the bound variable. Every document change in the field fires the matching named event and copies
 * the whole text into the variable through setFile. The button opens a local JFileChooser, or a
 * DirectoryBrowser over the file service when an AS/400 remote install is detected.
 */
package com.ibm.tpc.install.controls;

import com.installshield.database.ISDatabaseException;
import com.installshield.database.runtime.ISVariable;
import com.installshield.ui.controls.swing.DefaultSwingControl;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.MnemonicString;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.ServiceFactory;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.swing.SwingWizardUI;
import com.installshield.wizardx.ui.DirectoryBrowser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * One instance listens to its own button, its field's keys and its field's document.
 */
public class SwingTPCBrowseControl extends DefaultSwingControl implements ISTPCBrowseControl, ActionListener, DocumentListener, KeyListener {

    private JPanel browsePanel = null;
    private JPanel captionPane = null;
    private JLabel caption     = null;
    private JTextField destination = null;
    private JButton browse     = null;
    private JFileChooser chooser = null;
    /**
     * Cached from the definition in createBaseControl and refreshed by
     * refreshFromControlDefinition; actionPerformed reads these copies.
     */
    private int selectionType;
    private boolean showHidden;
    // flag to indicate if this is remote install
    private boolean isRemote = false;

    protected void createControl() {
        // Must run first so browse and destination exist before listeners are attached to them.
        createBaseControl();
        browse.addActionListener(this);
        destination.addKeyListener(this);
        destination.getDocument().addDocumentListener(this);
        
        try {
            // Found by reflection, so the class loads without the AS/400 classes. Remote mode
            // needs the compatibility value to equal the static REMOTEINSTALL field and the file
            // service implementor to end in IBMAS400FileServiceImpl. Any failure, such as a
            // missing class, leaves local mode.
            Class as400UtilsClass = Class.forName("com.ibm.wizard.platform.as400.IBMAS400PpkUtils");
            Method compatMthd = as400UtilsClass.getMethod("getSystemCompatibility");
            int remoteValue = as400UtilsClass.getDeclaredField("REMOTEINSTALL").getInt(as400UtilsClass);
            boolean isRemoteClaimed = ((Integer)compatMthd.invoke(null)).intValue() == remoteValue; 
            
            FileService fileSvc = (FileService)wizardServices.getService("fileService");
            boolean isOS400FileImpl = ServiceFactory.getCurrentImplementorType(fileSvc).endsWith("IBMAS400FileServiceImpl");
            isRemote = isRemoteClaimed && isOS400FileImpl;
        }
        catch (Exception genErr) {
            // not an AS/400 remote install
            isRemote = false;
        }
    }

    private void createBaseControl(){
        ISTPCBrowseControlDef def = (ISTPCBrowseControlDef)getControlDefinition();

        //Create the panel
        browsePanel = new JPanel();

        // use border layout for panel
        browsePanel.setLayout(new BorderLayout());


        destination = new JTextField();
        caption = new JLabel();

        browsePanel.add(destination,BorderLayout.CENTER);

        //Create the browse button
        browse = new JButton();

        // The raised bevel border is applied only when the os.name property starts with "AIX".
        if ( System.getProperty("os.name").startsWith("AIX")) { 
        	browse.setBorder(BorderFactory.createRaisedBevelBorder());
        }

        // add the browse button 
        browsePanel.add( browse, BorderLayout.EAST);

        // The button text and mnemonic are applied now; selection type and hidden flag are only
        // cached for later dialogs.
        setButtonCaption(def.getButtonCaption());
        selectionType = def.getSelectionType();
        showHidden   = def.getShowHidden();
    }

    protected void initControl() {
        super.initControl();
        // The variable is read after the base initialisation, so the field shows its value when
        // the panel first appears.
        setVariableValue();
    }

    private void setVariableValue(){
        String defaultDir = null;

        ISVariable variable = this.getVariable();
        if(variable != null){
            defaultDir = resolveString(variable.getValue());
        }
        // A null, empty or whitespace-only value leaves the field as it is.
        if((defaultDir != null) && !(defaultDir.trim().length() == 0)){
            // The listeners are detached around setText, so loading the value neither fires events
            // nor writes back through setFile. The variable therefore keeps its unresolved text
            // while the field shows the resolved one.
            destination.removeKeyListener(this);
            destination.getDocument().removeDocumentListener(this);
            destination.setText(defaultDir);
            destination.addKeyListener(this);
            destination.getDocument().addDocumentListener(this);
        }
    }

    public void actionPerformed(ActionEvent event){
        // check if this is remote install, use remote file browser
        if (isRemote == false) {
            // not remote install, use local file dialog
            if(chooser == null){
                // Created on the first click and reused, so later dialogs keep its last state.
                chooser = new JFileChooser();
            }

            if(selectionType == DIRECTORY_TYPE){
                chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            }else{
                chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            }
            // Hiding is the inverse of showHidden: with showHidden false, hidden files are not
            // listed.
            chooser.setFileHidingEnabled(!showHidden);

            // The size measured before setSelectedFile is set back afterwards, so the dialog keeps
            // the size it had before the selection was applied.
            Dimension prefSize = chooser.getPreferredSize();

            chooser.setSelectedFile(new File(destination.getText()));
            chooser.setPreferredSize(prefSize);

            SwingWizardUI wizardUI = (SwingWizardUI)wizard.getUI();
            if(wizardUI != null){
                // Default colours are used while the dialog is open; wizard colours are put back
                // afterwards, whether the dialog was approved or cancelled.
                wizardUI.restoreDefaultColors();
            }

            if ( chooser.showOpenDialog(browsePanel) == JFileChooser.APPROVE_OPTION ) {
                try {
                // The canonical path is preferred; if resolving it throws IOException, the raw
                // path is used. Either setText triggers the document listeners and so setFile.
                destination.setText(chooser.getSelectedFile().getCanonicalPath());
                }
                catch (IOException ioe) {
                    destination.setText(chooser.getSelectedFile().getPath());                
                }
                destination.requestFocus();
                destination.selectAll();
            }
            if(wizardUI != null){
                wizardUI.setWizardColors();
            }
        }
        else {
            // remote install, use remote file browser
            Component c = browsePanel.getParent();
            // Walks up the parents to the nearest Frame; c stays null when there is none.
            while ( c != null && ! ( c instanceof Frame ) ) {
                c = c.getParent();
            }

            try {
                DirectoryBrowser dirBrowser = new DirectoryBrowser((Frame) c,
                    LocalizedStringResolver.resolve(
                            "com.installshield.wizardx.i18n.WizardXResources",
                            "DirectoryInputComponent.selectDirectory"), null, 
                        (FileService)wizardServices.getService("fileService"),
                        LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources",
                                    "DirectoryBrowser.Folder"));
                // DIRECTORY_TYPE is passed as 1, any other value as FILE_TYPE (2).
                if (selectionType == DIRECTORY_TYPE)
                    dirBrowser.setSelectionType(1);
                else
                    dirBrowser.setSelectionType(FILE_TYPE);
                dirBrowser.setInitialDirectory(destination.getText());

                // set the text with new choice
                dirBrowser.run();
                // Any exception from building or running the browser is swallowed, and the field
                // is left unchanged.
                destination.setText(dirBrowser.dirName());
                destination.requestFocus();
                destination.selectAll();
            }
            catch (Exception e) {
                // ignore
            }
        }
    }

    public void insertUpdate(DocumentEvent e){
        // Each edit writes the full text, so typing "ab" calls setFile("a") and then
        // setFile("ab"). A setText on a non-empty field runs removeUpdate and then insertUpdate.
        throwEvent(INSERT_UPDATE_EVENT, null);
        if (e.getDocument() == destination.getDocument()) {
            setFile(destination.getText());
        }
    }

    public void removeUpdate(DocumentEvent e){
        throwEvent(REMOVE_UPDATE_EVENT, null);
        if (e.getDocument() == destination.getDocument()) {
            setFile(destination.getText());
        }
    }
    public void changedUpdate(DocumentEvent e){
        throwEvent(CHANGED_UPDATE_EVENT, null);
        if (e.getDocument() == destination.getDocument()) {
            setFile(destination.getText());
        }
    }

   public boolean isValidFileName(){
        try {
            FileService fs = (FileService)wizardServices.getService("fileService");
            if (fs == null) {
                return true;
            }
            // Validates the variable's value, not the field text. A missing file service counts as
            // valid; a ServiceException means invalid.
            fs.validateFileName(getFile());
            return true;
        }
        catch (ServiceException se) {
            return false;
        }
    } 


    public void setCaption(String captionText) {
        String resolved = resolveString(captionText);
        // MnemonicString extracts the mnemonic character from the resolved text; the label then
        // shows the text with the marker stripped.
        char c = new MnemonicString(resolved).getMnemonicChar();
        setCaptionMnemonic(c);
        caption.setText(MnemonicString.stripMn(resolved));
        caption.repaint();
    }

    public String getCaption() {
        // Returns the stripped text, so passing it back to setCaption loses the mnemonic.
        return caption.getText();
    }

    public void setShowHidden(boolean showHidden) {
        this.showHidden = showHidden;
    }

    public boolean getShowHidden() {
        return showHidden;
    }

    public void setButtonCaption(String buttonCaption) {
        String resolved = resolveString(buttonCaption);
        char c = new MnemonicString(resolved).getMnemonicChar();
        setButtonMnemonic(c);
        browse.setText(MnemonicString.stripMn(resolved));
        browse.repaint();
    }

    public String getButtonCaption() {
        return browse.getText();
    }

    private void setButtonMnemonic(char c){
        browse.setMnemonic(c);
    }

    private void setCaptionMnemonic(char c){
        caption.setDisplayedMnemonic(c);
    }

    public int getSelectionType() {
        return selectionType;
    }

    public void setSelectionType(int type){
        selectionType = type;
    }

    public ISVariable getVariable(){
        // Uses the same "SelectionType" key under which the definition stores the variable.
        return getVariable("SelectionType");
    }

    public void setFile(String fileName){
        ISVariable variable = getVariable();
        if (variable != null) {
            variable.setValue(fileName);
            String returnValue = null;
            try {
                // After storing the value, reads the database variable RETURN_VAL. When it is
                // "false", the field regains focus with all text selected and RETURN_VAL is reset
                // to "true", so each "false" triggers this once. Read or write errors are printed;
                // a failed read leaves returnValue null and skips the reaction.
                returnValue = wizardServices.getISDatabase().getVariableValue("RETURN_VAL");
            } 
            catch (ServiceException e1) {
                e1.printStackTrace();
            }
            if ((returnValue != null) && (returnValue.equals("false"))) {
                destination.requestFocus();
                destination.selectAll();
                try {
                    wizardServices.getISDatabase().setVariableValue("RETURN_VAL", "true");
                } 
                catch (ISDatabaseException e) {
                    e.printStackTrace();
                }
                catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getFile(){
        ISVariable variable = getVariable();

        if (variable != null) {
            return variable.getValue();
        }
        else {
            return null;
        }
    }

    /**
     * The panel is what the wizard lays out; focus order runs from the field to the button.
     */
    public Object getNativeComponent() {
        return browsePanel;
    }

    public JComponent getFirstFocusableComponent() {
        return destination;
    }

    public JComponent getLastFocusableComponent() {
        return browse;
    }

    /**
     * Returns the field text, which can differ from getFile. After setVariableValue the field
     * holds the resolved string while the variable keeps the raw one until the next edit.
     */
    public String getSelectedFile(){
        return destination.getText();
    }

   public void refreshExtendedProperties(){
        // The definition is re-read first, then the variable value is reapplied.
        refreshFromControlDefinition();
        setVariableValue();
    }


    private void refreshFromControlDefinition(){
        ISTPCBrowseControlDef def = (ISTPCBrowseControlDef)getControlDefinition();

        setCaption(def.getCaption());
        setButtonCaption(def.getButtonCaption());
        setSelectionType(def.getSelectionType());
        setShowHidden(def.getShowHidden());
    }

	public void keyTyped(KeyEvent event) {
        // Only typed keys fire an event; pressed and released keys are ignored.
        throwEvent(KEY_TYPED_EVENT, null);
	}
    public void keyPressed(KeyEvent e){}
    public void keyReleased(KeyEvent e){}
}
