/*
 * Keeps the design-time settings of a table control (caption, column names, selection mode) as
 * string properties on the control definition, and binds one installer variable under the type key
 * "SelectionType". initControlProperties sets the defaults and finds or creates a variable named
 * after the control id. Column names are packed into one delimited string by getArrayToString and
 * split back by getStringToArray.
 */
package com.ibm.tpc.install.controls;

import com.installshield.database.ConnectionDef;
import com.installshield.database.DuplicateKeyException;
import com.installshield.database.IllegalKeyNameException;
import com.installshield.database.designtime.ISContainerDef;
import com.installshield.database.designtime.ISControlDef;
import com.installshield.database.designtime.ISDatabaseDef;
import com.installshield.database.designtime.ISVariableDef;

import java.util.Vector;

public class ISTPCTableControlDef extends ISControlDef {


	static final String CAPTION_PROPERTY = "TABLE_CAPTION";
    static final String SHOW_HIDDEN_PROPERTY = "SHOW_HIDDEN";
    public static final String KEY_TYPED_EVENT = "keyTyped";
    public static final String INSERT_UPDATE_EVENT = "insertUpdate";
    public static final String CHANGED_UPDATE_EVENT = "changedUpdate";
    public static final String REMOVE_UPDATE_EVENT = "removeUpdate";
    public static final String CLICK_EVENT = "clickEvent";
    public static final String DOUBLE_CLICK_EVENT = "doubleClickEvent";

    public static final String COLUMN_NAMES = "COLUMN_NAMES";
    /**
     * Each stored column name is bracketed by this separator, e.g. {"A","B"} is saved as
     * "||A||B||".
     */
    private static final String COL_SEPARATOR = "||";
    
    /** For setSelectionMode */
    public static final String SELECTION_MODE = "SELECTION_MODE";

    /**
     * Stored as decimal strings under SELECTION_MODE; the numbers are the same as the
     * javax.swing.ListSelectionModel constants of the same names.
     */
    public static final int SINGLE_SELECTION = 0;
    public static final int SINGLE_INTERVAL_SELECTION = 1;
    public static final int MULTIPLE_INTERVAL_SELECTION = 2;

    public ISTPCTableControlDef(ConnectionDef conn, int dirControlId)
    {
        super(conn, dirControlId);
    }

	public void setCaption(String caption){
        super.setStringProperty(CAPTION_PROPERTY,caption);
    }

	public String getCaption(){
        return super.getStringProperty(CAPTION_PROPERTY);
    }

	// Variable accessor/mutator methods
	public void setVariable(ISVariableDef variable) {
		// Stored under the type key "SelectionType", the same key getVariable reads back.
		super.setVariable(variable, "SelectionType");
    }

	// Returns the variable for this table
	public ISVariableDef getVariable() {
		return super.getVariableByType("SelectionType");
    }

	public void setColumnNames(String[] strColumnNames) {
        super.setStringProperty(COLUMN_NAMES, getArrayToString(strColumnNames, COL_SEPARATOR));
    }

	public String[] getColumnNames() {
        String strArrColNames = super.getStringProperty(COLUMN_NAMES);
        return getStringToArray(strArrColNames, COL_SEPARATOR);
    }

   /** get SelectionMode */
     public int getSelectionMode()
    {
        try
        {
            // A property that was never set (null) or holds a non-numeric string makes valueOf
            // throw, and the catch returns SINGLE_SELECTION instead.
            return Integer.valueOf(super.getStringProperty(SELECTION_MODE)).intValue() ;
        }
        catch (Exception e)
        {
            return SINGLE_SELECTION;
        }

    }

     /** set SelectionMode */
    public void setSelectionMode(int iSelectionMode)
    {
        super.setStringProperty(SELECTION_MODE, String.valueOf(iSelectionMode));
    }

	protected void initControlProperties(ISDatabaseDef parentIU) {

        setCaption("Table Data");
        setSelectionMode(SINGLE_SELECTION);
        try {
        // The variable name is "Variable_Table" plus the control id, e.g. id 7 gives
        // "Variable_Table7"; an existing one is reused, otherwise it is created. If creation
        // throws, the stack trace is printed and no variable is bound.
        ISVariableDef var = parentIU.getVariable("Variable_Table" +this.getId());
        if(var != null){
            setVariable(var);

        }else{
            setVariable(parentIU.createVariable("Variable_Table" +this.getId()));
        }
        }catch (DuplicateKeyException dke) {
            dke.printStackTrace();
        }catch (IllegalKeyNameException e) {
            e.printStackTrace();
        }

        // Adding two default columns
        String[] strColumnNames = {"Column1","Column2"};
        setColumnNames(strColumnNames);

    }

	public Object clone(ISContainerDef container) {
        ISTPCTableControlDef control = null;
        ISControlDef          iuControl = (ISControlDef)super.clone(container);

        // The new definition takes the id produced by the base clone and shares this control's
        // variable.
        control = new ISTPCTableControlDef(getConnectionDef(), iuControl.getId());
        control.setCaption(getCaption());
        control.setVariable(getVariable());

        return control;
    }

    String getArrayToString(String[] strArray, String strSep) {
        // The leading separator is required by getStringToArray, which starts each value just past
        // a separator; an empty array yields "||".
        String strValue = strSep;
        for(int i=0; i < strArray.length; i++) {
            strValue = strValue + strArray[i] + strSep;
        }
        return strValue;
    }

    String[] getStringToArray(String strValue, String strSep) {
        int iLastIndex = 0;
        int iIndex = 0;
        Vector vctValues = new Vector();
        int iSepLen = strSep.length();

        // A COLUMN_NAMES property that was never set gives an empty array.
        if (strValue == null)
            return new String[0];

        // stops at the first empty value between separators
        while( ( iIndex = strValue.indexOf(strSep, iLastIndex+iSepLen)) != -1) {
            // Trace for "||A||B||": the search from index 2 finds 3, gap 3 > 2, so "A" is added
            // and iLastIndex becomes 3. The search from 5 finds 6 and adds "B". The search from 8
            // finds nothing, giving {"A","B"}.
            if(iIndex - iLastIndex > iSepLen) {
                vctValues.add(strValue.substring(iLastIndex+iSepLen, iIndex));
                iLastIndex = iIndex;
            }
            else
                break;
        }
        String[] strArray = new String[vctValues.size()];
        for(int i=0; i<vctValues.size(); i++) {
            strArray[i] = String.valueOf(vctValues.elementAt(i));
        }
        return strArray;
    }

}
