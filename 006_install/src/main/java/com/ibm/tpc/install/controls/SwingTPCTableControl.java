/*
 * Builds an InstallShield Swing control that shows a JTable whose contents mirror a serialized
 * string kept in the wizard variable named "SelectionType". createControl builds the panel and
 * takes caption, column names and selection mode from the control definition. initControl and
 * refreshExtendedProperties parse the variable string into objData and the per-column editable and
 * check-box flags. Every edit through setValueAt or addRow writes the whole model back to the
 * variable. The table subclass reads the shared objData field directly, so replacing that array
 * changes what the table shows. Column flags must be set before data is loaded, because setData
 * and addRow index bCheckBox by column.
 */
package com.ibm.tpc.install.controls;

import com.installshield.database.runtime.ISVariable;
import com.installshield.ui.controls.swing.DefaultSwingControl;
import com.installshield.util.MnemonicString;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;

/**
 * This class is a control implementation.
 */
public class SwingTPCTableControl extends DefaultSwingControl implements ISTPCTableControl,KeyListener{
	
	private JPanel tablePanel=null;
	private JPanel captionPane = null;
	private JLabel caption = null;
	private JScrollPane scrPanTable = null;
	private JPanel pnlTable = null;
	private JTable tblData = null;
	private JFileChooser chooser = null;
	private int selectionType;
	/**
	 * Shared cell store; the table, the getters and the serializer all read this field, and addRow
	 * and setVariableValue replace it.
	 */
	private Object objData[][] = new Object[0][0];
	private Object objColNames[] = new Object[0];
	/**
	 * Per-column flags; each is sized by setColumnNames or by parsing the variable, and is indexed
	 * by column number elsewhere.
	 */
	private Boolean bEditables[];	
	private Boolean bCheckBox[];
	
	/**
	 * Delimiters of the serialized model; any cell text containing them would split differently on
	 * parsing.
	 */
	private static final String COL_SEPARATOR = "||" ;
	private static final String ROW_SEPARATOR = "::" ;
	private int iSelectionMode;

	/*
	 * Creates this control.
	 */
	protected void createControl() {
		createBaseControl();
	}

	/*
	 * Creates the base components of this control.
	 */
	private void createBaseControl() {
		ISTPCTableControlDef def = (ISTPCTableControlDef)getControlDefinition();
		tablePanel = new JPanel();
		tablePanel.setLayout(new BorderLayout());

		// The label must exist before createTable, since refreshFromControlDefinition calls
		// setCaption, which writes to it.
		caption = new JLabel();

		createTable();
		tablePanel.add(pnlTable, BorderLayout.CENTER);
		pnlTable.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		tablePanel.add(caption, BorderLayout.NORTH);
		tablePanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
	}
	
	/**
	 * Replaces the names and resets both flag arrays to false for every column, so flags set
	 * earlier are lost.
	 */
	private void setColumnNames(String[]strColumnNames){

		objColNames = new Object[strColumnNames.length];
		bEditables = new Boolean[strColumnNames.length];
		bCheckBox = new Boolean[strColumnNames.length];
		
		for(int i=0;i<strColumnNames.length;i++){
			objColNames[i] = resolveString(strColumnNames[i]);
			bEditables[i] = new Boolean(false);
			bCheckBox[i] = new Boolean(false);
		}
	}

	public void refreshTable(){
		
	  tblData.update(tblData.getGraphics());
	  tblData.updateUI();
	}
	
	/**
	 * Column width is taken from row 0, so an empty array throws, and a row wider than bCheckBox
	 * throws too. Check-box columns become Boolean, so "TRUE" gives true and any other text gives
	 * false.
	 */
	public void setData(String strData[][]){
		objData = new Object[strData.length][strData[0].length];
		for(int i=0;i<strData.length;i++){	
			for(int j=0;j<strData[i].length;j++){
				if(bCheckBox[j].equals(Boolean.TRUE)){
					objData[i][j] = Boolean.valueOf(strData[i][j]);
				}
				else{
					objData[i][j] = strData[i][j];					
				}
			}
		}
	}
	
	private void createTable(){
		// A single blank column and cell seed the table when the definition gives no column names.
		String strColNames[] = {""};	
		String strData[][] = {{""}};

		refreshFromControlDefinition();
		
		if(objColNames.length == 0)
			setColumnNames(strColNames);
		
		setData(strData);
		
		tblData = new JTable(objData, objColNames) {	

			boolean bInitialized=false;

			// Column type comes from row 0, so a Boolean there renders the column as check boxes;
			// if that cell is null, the column is treated as String.
			public Class getColumnClass(int iColumn) {
				Object objClass = getValueAt(0, iColumn);
				if (objClass != null) {
					return objClass.getClass();
				} else {
					return "".getClass();
				}
			}

			// Out-of-range writes are ignored; a valid write updates objData and then
			// re-serializes the whole model into the variable.
			public void setValueAt(Object objVal, int iRow, int iColumn) {
				if (iRow < 0 || iRow >= objData.length) {
					return;
				}
				int iColCount = -1;
				if (objData.length > 0) {
					iColCount = objData[0].length;
					if (iColumn < 0 || iColumn >= iColCount) {
						return;
					}

					objData[iRow][iColumn] = objVal; 
					setDataModel(toStringFromDataAndAttrib(objData,bEditables,bCheckBox));
				} else {
					return;
				}
			}

			// Out-of-range reads return an empty string instead of throwing.
			public Object getValueAt(int iRow,int iColumn){
				if (iRow < 0 || iRow >= objData.length) {
					return "";
				}
				int iColCount = -1;
				if (objData.length > 0) {
					iColCount = objData[0].length;
					if (iColumn < 0 || iColumn >= iColCount) {
						return ""; 
					}
					return objData[iRow][iColumn];
				} else {
					return "";
				}				
			}

			public int getRowCount(){
				if(!bInitialized){
					bInitialized=true;
					return 0;
				}
				try{
					if (objData == null){
						return 0;
					}
				}catch(Exception e){
					return 0;
				}
				return objData.length;
			}
			// Counts columns from row 0 of objData, not from the column names.
			public int getColumnCount(){
				if (objData == null || objData.length == 0) { 
					return 0;
				}
				return objData[0].length;
			}

			public boolean isCellEditable(int iRow, int iColumn) {
				return bEditables[iColumn];
			}

		};

		// Applies the mode read from the definition in refreshFromControlDefinition.
		tblData.setSelectionMode(iSelectionMode);
		tblData.setPreferredScrollableViewportSize(tblData.getPreferredSize());

		scrPanTable = new JScrollPane(tblData);

		pnlTable = new JPanel();
		pnlTable.setLayout(new BorderLayout());
		pnlTable.add(scrPanTable, BorderLayout.CENTER);

	}

	/**
	 * The boolean is autoboxed into the flag array that isCellEditable reads.
	 */
	public void setEditable(int iColumn, boolean bEditable){
		bEditables[iColumn] = bEditable;
	}

	public void setEditable(boolean bEditable){
		for(int i=0;i<objColNames.length;i++){
			bEditables[i] = bEditable;
		}
	}

	public void setCheckBox(int iColumn, boolean bCheck){
		bCheckBox[iColumn] = bCheck;
	}	

	public int getRowCount(){
		return tblData.getRowCount();
	}

	public int getSelectedRow(){
		return tblData.getSelectedRow();
	}

	public int getSelectedRowCount(){
		return tblData.getSelectedRowCount();
	}

	public int[] getSelectedRows(){
		return tblData.getSelectedRows();
	}

	public Object getValueAt(int iRow, int iColumn){
		return tblData.getValueAt(iRow,iColumn);
	}

	public boolean isEditing(){
		return tblData.isEditing();
	}

	public boolean isRowSelected(int iRow) {
		return tblData.isRowSelected(iRow);
	}
	
	public void setSelectionMode(int iSelectionMode){
		tblData.setSelectionMode(iSelectionMode);
	}

	public void setRowSelectionAllowed(boolean rowSelectionAllowed){
		tblData.setRowSelectionAllowed(rowSelectionAllowed);		
	}

	public void setRowSelectionInterval(int index0, int index1) {
		tblData.setRowSelectionInterval(index0, index1);
	}

	public void setSelectedRow(int index){
		tblData.setRowSelectionInterval(index, index);
	}

	public void setValueAt(Object objValue, int iRow, int iColumn){
		tblData.setValueAt(objValue, iRow, iColumn);
	}
		
	/**
	 * Copies existing row references into an array one row longer, keeping the width of row 0.
	 * objData must have at least one row. A longer strRowData throws, and a shorter one leaves
	 * null cells.
	 */
	public void addRow(String strRowData[]){	
		int i=0;
		Object objData[][] = new Object[this.objData.length+1][this.objData[0].length];
		for(i=0;i< this.objData.length; i++){
			objData[i] = this.objData[i];
		}
		
		for(int j=0;j<strRowData.length;j++){
			if(bCheckBox[j].equals(Boolean.TRUE)){
				objData[i][j] = Boolean.valueOf(strRowData[j]);
			}
			else{
				objData[i][j] = strRowData[j];					
			}
		}
		
		this.objData = objData;		
		// Persists the grown model to the variable straight away.
		setDataModel(toStringFromDataAndAttrib(this.objData,bEditables,bCheckBox));
	}
	
	/**
	 * The range check goes through the table's row count override rather than objData directly.
	 */
	public String[] getRowData(int iRow){
		if(iRow < 0 || iRow >= tblData.getRowCount())
			return null;
			
		// Rows are sized by the column-name count; cells missing from a shorter objData row stay null.
		String strRowData[] = new String[objColNames.length];


		for(int i=0;i<objColNames.length && i<objData[iRow].length;i++){
			// String.valueOf turns a null cell into the text "null".
			strRowData[i] = String.valueOf(objData[iRow][i]);
		}
			
		return strRowData;
	}

	/**
	 * Returns null for an empty model; the width of each copy is taken from row 0, and null cells
	 * become "null".
	 */
	public String[][] getData(){
		if(objData==null || objData.length == 0)
			return (String[][]) null;
		
		String strData[][] = new String[objData.length][objData[0].length];
		for(int i=0;i<objData.length;i++){	
			for(int j=0;j<objData[0].length;j++){
				strData[i][j] = String.valueOf(objData[i][j]);
			}
		}
		return strData;
	}
	
	/*
	 * Initializes this control.
	 */
	protected void initControl() {
		super.initControl();
		// Runs after the base initialization so the variable is available; a non-empty stored
		// model replaces the placeholder data.
		setVariableValue();
	}

	private void setVariableValue(){
		String strTableModel = null;
		ISVariable variable = getVariable();
		if (variable != null) {
			// Parsing also replaces bEditables and bCheckBox with the flags stored in the string.
			strTableModel = resolveString(variable.getValue());
			if (strTableModel != null && strTableModel.length() > 0) {
				objData = toObjectsFromDataAndAttrib(strTableModel);
			}
		}
	}

	/*
	 * Stores the table model string in the control's variable.
	 * 
	 * @param strTableModel The serialized table model.
	 */
	public void setDataModel(String strTableModel) {
		ISVariable variable = getVariable();
		if (variable != null)
			variable.setValue(strTableModel);
	}
	
	public String getDataModel() {
		ISVariable variable = getVariable();
		if (variable != null)
			return variable.getValue();
		else
			return null;
	}
	
	/*
	 * Sets the caption value.
	 * 
	 * @param cp The caption value.
	 */
	public void setCaption(String cp) {
		String resolved = resolveString(cp);
		// The mnemonic marker is read from the resolved text and then stripped from what the label
		// displays.
		char c = new MnemonicString(resolved).getMnemonicChar();
		setCaptionMnemonic(c);
		caption.setText(MnemonicString.stripMn(resolved));
		caption.repaint();
	}
	
	/*
	 * Gets the caption value.
	 */
	public String getCaption() {
		return caption.getText();
	}
	
	/*
	 * Sets the caption mnemonic.
	 * 
	 * @param c The caption mnemonic.
	 */
	private void setCaptionMnemonic(char c) {
		caption.setDisplayedMnemonic(c);
	}
	
	public ISVariable getVariable(){
		// The serialized table model is stored under this fixed variable name.
		return getVariable("SelectionType");
	}

	/*
	 * Gets the native component value.
	 */
	public Object getNativeComponent() {
		return tablePanel;
	}

	/*
	 * Refreshes the extended properties of this control.
	 */
	public void refreshExtendedProperties() {
		refreshFromControlDefinition();
		setVariableValue();
	}

	/*
	 * Refreshes the base properties.
	 */
	private void refreshFromControlDefinition() {

		ISTPCTableControlDef def = (ISTPCTableControlDef)getControlDefinition();

		// Column names are applied last, so this call resets both flag arrays to false.
		iSelectionMode = def.getSelectionMode();
		setCaption(def.getCaption());
		setColumnNames(def.getColumnNames());
	}
	
	public void keyTyped(KeyEvent event) {
		// Forwards each typed key as a control event named "keyTyped" with no argument.
		throwEvent("keyTyped",null);		
	}
	
	public void keyPressed(KeyEvent event) {
		
	}

	public void keyReleased(KeyEvent event) {
		
	}
	
	/*
	 * Serializes the editable flags, the check box flags and the rows,
	 * each as "||value||value||::".
	 */
	public String toStringFromDataAndAttrib(Object[][] objData, Boolean[] bEditable, Boolean[] bCheckBox){
		// Both flag loops run over objColNames.length. For example, two columns with editable
		// {true,false}, check boxes {false,true} and one row {"a",TRUE} give
		// "||true||false||::||false||true||::||a||true||::".
		StringBuffer strTableModel = new StringBuffer();

		for(int i=0;i<objColNames.length;i++){
			strTableModel.append(COL_SEPARATOR);
			strTableModel.append(String.valueOf(bEditables[i]));
		}

		strTableModel.append(COL_SEPARATOR);
		strTableModel.append(ROW_SEPARATOR);
		
		for(int i=0;i<objColNames.length;i++){
			strTableModel.append(COL_SEPARATOR);
			strTableModel.append(String.valueOf(bCheckBox[i]));
		}
		
		strTableModel.append(COL_SEPARATOR);
		strTableModel.append(ROW_SEPARATOR);
		
		for(int i=0;i<objData.length;i++){	
			for(int j=0;j<objData[i].length;j++){
				strTableModel.append(COL_SEPARATOR);
				// StringBuffer.append(Object) writes a null cell as "null".
				strTableModel.append(objData[i][j]);
			}

			strTableModel.append(COL_SEPARATOR);
			strTableModel.append(ROW_SEPARATOR);;
		}
		
		return strTableModel.toString(); 
	}
	
	Object[][] toObjectsFromDataAndAttrib(String strTableModel){
		int iIndex = 0;
		int iRowNum = -1;
		int iSepLen = COL_SEPARATOR.length(), iSepLen2 = ROW_SEPARATOR.length();
		Object objData[][] = (Object[][]) null;
		Vector vctRowData = new Vector();
		Object objVal[] = null;
		
		// Parses one block per "||::" terminator, from the start of the string: first the editable
		// flags, then the check-box flags, then one row per block. For a two-column model,
		// "||true||false||::||false||true||::||a||b||::" gives bEditables {true,false}, bCheckBox
		// {false,true} and one row {"a","b"}. The loop stops at the first block whose length is
		// less than the two column separator characters, so an empty block such as "||::" ends
		// parsing and later rows are ignored.
		for(int iLastIndex = 0;(iIndex=strTableModel.indexOf(COL_SEPARATOR+ROW_SEPARATOR,iLastIndex)) != -1 && (iIndex-iLastIndex)>= iSepLen ; iLastIndex = iIndex+iSepLen+iSepLen2){
			objVal = getStringListToObjects(strTableModel.substring(iLastIndex,iIndex+iSepLen),COL_SEPARATOR);
			if(iRowNum == -1){                 //컬럼에디터 속성정보임.
				bEditables = getBooleanFromObject(objVal);
			}
			else if(iRowNum == 0){             //컬럼의 타입정보임.
				bCheckBox = getBooleanFromObject(objVal);
			}
			else{                              //데이터정보임.
				vctRowData.add(objVal);
			}
			iRowNum++;
		}
		
    // Each row allocated here is replaced below by its parsed array, so the final row width is the
    // parsed width.
    objData = new Object[vctRowData.size()][objColNames.length];
		
		for(int i=0;i<vctRowData.size();i++){
			Object[] objTemp = (Object[])vctRowData.elementAt(i);
			objData[i] = objTemp;
			for(int j=0;j<objTemp.length;j++){
				// Only check-box columns are converted to Boolean, and a parsed row wider than
				// bCheckBox throws.
				if(bCheckBox[j].equals(Boolean.TRUE)){
					objData[i][j] = Boolean.valueOf(objTemp[j].toString());
				}
			}
		}
		bEditables = bEditables;
		bCheckBox = bCheckBox;

		return objData;
	}
	
	/**
	 * Expects the text to start with the separator, and collects the text between consecutive
	 * separators. "||a||b||" searches from index 2 and finds 3, giving "a"; it then searches from
	 * 5 and finds 6, giving "b"; from 8 nothing is found, so the result is {"a","b"}. Adjacent
	 * separators "||||" yield an empty string.
	 */
	Object[] getStringListToObjects(String strValue, String strSep){
		int iIndex = 0, 
			iSepLen = strSep.length();
		Vector vctValues = new Vector();

		for(int iLastIndex = 0;(iIndex=strValue.indexOf(strSep,iLastIndex+iSepLen)) != -1 && (iIndex-iLastIndex)>= iSepLen;iLastIndex = iIndex){
			vctValues.add(strValue.substring(iLastIndex+iSepLen,iIndex));
		}

		Object objValues[] = new Object[vctValues.size()];
		
		String strTemp = "";
		for(int i=0;i<vctValues.size();i++){
			objValues[i] = vctValues.elementAt(i);
		}
		return objValues;
	}
	
	/**
	 * A null array gives null; each value becomes true only when its text equals "true", ignoring
	 * case.
	 */
	Boolean[] getBooleanFromObject(Object[] objValues){
		Boolean bValues[] = null;
		if(objValues == null) return null;
		bValues = new Boolean[objValues.length];
		for(int i=0;i<objValues.length;i++){
			bValues[i] = Boolean.valueOf(String.valueOf(objValues[i]));
		}
		
		return bValues;
	}
	
}
