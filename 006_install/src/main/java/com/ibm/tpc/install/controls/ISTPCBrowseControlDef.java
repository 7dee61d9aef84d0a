package com.ibm.tpc.install.controls;

import com.installshield.database.ConnectionDef;
import com.installshield.database.DuplicateKeyException;
import com.installshield.database.IllegalKeyNameException;
import com.installshield.database.designtime.ISContainerDef;
import com.installshield.database.designtime.ISControlDef;
import com.installshield.database.designtime.ISDatabaseDef;
import com.installshield.database.designtime.ISVariableDef;

/**
 * Design-time definition of the browse control; properties are stored in the installer database
 * under the keys below.
 */
public class ISTPCBrowseControlDef extends ISControlDef {

    public static final int DIRECTORY_TYPE = 1;
    public static final int FILE_TYPE      = 2;

     /**
      * Property keys are shared by name with stored definitions, so renaming one orphans values
      * already saved.
      */
     static final String CAPTION_PROPERTY = "BROWSE_CAPTION";


     static final String BUTTON_CAPTION_PROPERTY = "BUTTON_CAPTION";
     static final String SHOW_HIDDEN_PROPERTY    = "SHOW_HIDDEN";
     static final String SELECTION_TYPE_PROPERTY = "SELECTION_TYPE";
     static final String SET_AS_INSTALL_DESTINATION_PROPERTY = "SET_AS_INSTALL_DESTINATION";

    public ISTPCBrowseControlDef(ConnectionDef conn, int dirControlId)
    {
        super(conn, dirControlId);
    }

    public static final String KEY_TYPED_EVENT  = "keyTyped";
    public static final String INSERT_UPDATE_EVENT  = "insertUpdate";
    public static final String CHANGED_UPDATE_EVENT = "changedUpdate";
    public static final String REMOVE_UPDATE_EVENT  = "removeUpdate";

    // Accessor / Mutator methods

    /** Set the title of this remote browse control. Default is 
     * Select Directory.
     */
    public void setCaption(String caption){
        super.setStringProperty(CAPTION_PROPERTY,caption);
    }
    
    public String getCaption(){
        return super.getStringProperty(CAPTION_PROPERTY);
    }

    /** Set the captions for the buttons used on this remote browse 
     * control. The default button caption is "Browse".
     */
    public void setButtonCaption(String buttonCaption){
        super.setStringProperty(BUTTON_CAPTION_PROPERTY,buttonCaption);
    }

    public String getButtonCaption(){
        return super.getStringProperty(BUTTON_CAPTION_PROPERTY);
    }

    /** Set the option for whether or not the file system should <i>show
     * hidden files</i> (e.g. ".cshrc").
     */
    public void setShowHidden(boolean showHidden){
        super.setBooleanProperty(SHOW_HIDDEN_PROPERTY,showHidden);
    }
    
    public boolean getShowHidden(){
        return super.getBooleanProperty(SHOW_HIDDEN_PROPERTY);
    }

    /** Set whether directories (DIRECTORY_TYPE) or files (FILE_TYPE) are
     * selected. The default is DIRECTORY_TYPE.
     */
    public void setSelectionType(int selectionType){
        super.setIntProperty(SELECTION_TYPE_PROPERTY,selectionType);
    }

    /** Get the selection type (DIRECTORY_TYPE or FILE_TYPE). */
    public int getSelectionType(){
        return super.getIntProperty(SELECTION_TYPE_PROPERTY);
    }


/** Set a variable to be associated with this remote browse control. */
	public void setVariable(ISVariableDef variable) {
		// The variable is stored under the type key "SelectionType"; getVariable, and the Swing
		// control, look it up under the same key, so all three must change together.
		super.setVariable(variable, "SelectionType");
	}
	    
	/** Return the variable associated with this remote browse control. */
	public ISVariableDef getVariable() {
		return super.getVariableByType("SelectionType");
	}
	    

    /** Set variable contents. */
    public void setFile(String fileName){
        ISVariableDef variable = getVariable();
        
        if (variable != null) {
            variable.setValue(fileName);
        }
    }

    /** Get variable contents. */
    public String getFile(){
        ISVariableDef variable = getVariable();
        
        if (variable == null) {
            return null;
        }
        else {
            return variable.getValue();
        }
    }

    /**
     * Sets defaults and binds a variable named "Variable_Destination" plus the control id, reusing
     * an existing one so a reinitialised control keeps its value.
     */
    protected void initControlProperties(ISDatabaseDef parentIU) {
        setCaption("Select Directory");
        setButtonCaption("Browse");
        setShowHidden(false);
        setSelectionType(DIRECTORY_TYPE);
        // Key errors are only printed, leaving the control without a variable; setFile and getFile
        // then act as no-ops.
        try {
        ISVariableDef var = parentIU.getVariable("Variable_Destination" +this.getId());
        if(var != null){
            setVariable(var);
            
        }else{
            setVariable(parentIU.createVariable("Variable_Destination" +this.getId()));
        }
        }catch (DuplicateKeyException dke) {
            dke.printStackTrace();
        }catch (IllegalKeyNameException e) {
            e.printStackTrace();
        }                
       
    }
	

	/**
	 * Copies properties onto a new definition with the cloned id; the variable is shared with the
	 * source, not duplicated, so both controls write the same value.
	 */
	public Object clone(ISContainerDef container) {
        ISTPCBrowseControlDef control = null;
        ISControlDef          iuControl = (ISControlDef)super.clone(container);
        
        control = new ISTPCBrowseControlDef(getConnectionDef(), iuControl.getId());                
        control.setCaption(getCaption());
        control.setButtonCaption(getButtonCaption());
        control.setShowHidden(getShowHidden());
        control.setVariable(getVariable());
        control.setSelectionType(getSelectionType());

        return control;
    }

}
