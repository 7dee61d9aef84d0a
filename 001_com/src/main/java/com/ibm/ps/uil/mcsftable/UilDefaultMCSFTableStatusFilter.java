package com.ibm.ps.uil.mcsftable;

import com.ibm.ps.uil.util.UilButtonPanelBean;
import com.ibm.ps.uil.util.UilDefaultStatusInfoListCellRenderer;
import com.ibm.ps.uil.util.UilDefaultStickyListSelectionModel;
import com.ibm.ps.uil.util.UilDialog;
import com.ibm.ps.uil.util.UilLabelledComponentBean;
import com.ibm.ps.uil.util.UilMessageFormat;
import com.ibm.ps.uil.util.UilStatusInfoHelper;
import com.ibm.ps.uil.util.UilTitledPanelBean;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.accessibility.AccessibleContext;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A filter to handle filtering through those Objects in a column
 * that are recognized by a UilStatusInfoHelper as valid status
 * indication types.
 * 
 */

public class UilDefaultMCSFTableStatusFilter extends UilAbstractMCSFTableFilter 
	implements  ActionListener
{
  private static final String COPYRIGHT =
    "Licensed Materials-Property of Examplesoft\nExamplesoft Presentation Services\n(C)Copyright Examplesoft 2000,2003\nAll rights reserved\nUS Govt Users Restricted Rights-Use,duplication,or disclosure restricted by GSA ADP Schedule Contract w/Examplesoft";

  /*
   * Description of the filter that is put in the title
   * of the column. Updated by the editFilter method
   */
  private String filterString_ = null;

  /*
   * List of items that may be filtered on
   */
  private Vector selectionList_ = new Vector();

  /**
   * Status values chosen in the last accepted dialog, held as Integers; matches() compares each
   * one against a cell's status value.
   */
  private Vector filterElements_ = new Vector();
  /**
   * Indices into the selection list chosen in the last accepted dialog, never null;
   * selectionChanged compares the next dialog's indices against this array.
   */
  private int[] selections_ = new int[0]; 

  /**
   * Transient fields are rebuilt lazily or per dialog, so a deserialized filter recreates its
   * helper, renderer and window when first used.
   */
  private transient UilStatusInfoHelper statusInfoHelper_ = null;
  private transient EListCellRenderer cellRenderer_ = null;
  private transient UilDialog filterWindow_ = null;
  /**
   * Cleared by editFilter before the modal dialog is shown, then set by the OK and Cancel handlers;
   * editFilter reads it after show() returns.
   */
  private transient boolean okayPressed_ = false;

  private static final String OKCOMMAND = "okButton";
  private static final String CANCELCOMMAND = "cancelButton";

  private static final String OR = " || ";


  public UilDefaultMCSFTableStatusFilter()
  {
    super();
  }

  /**
   * Returns the current value of the filter.
   * @return a copy of the vector of filter elements, or null if there are none
   * @see com.ibm.ps.uil.mcsftable.UilMCSFTableFilterInterface#getObjectValue
   */
  public Object getObjectValue()
  {
    Object returnVal = null;
    try {
      if(filterElements_.size() > 0) {
    	  // A clone is returned, so callers cannot change the filter's own elements; an empty
    	  // filter gives null, not an empty Vector.
    	  returnVal =filterElements_.clone();
      }
    } catch (Throwable t) {}
    return returnVal;
  }

  /**
   * Sets the filter with a new comparison value
   * @see com.ibm.ps.uil.mcsftable.UilMCSFTableFilterInterface#setObjectValue
   */
  public void setObjectValue(Object newValue)
  {
    // When newValue is not a Vector, the failed cast falls through to the catch, and newValue
    // becomes the single element of the cleared list.
    filterElements_.clear();
    if(null != newValue) {
      try {
        // The Vector is cloned, so later changes to the caller's Vector do not change the filter.
        filterElements_ = (Vector)((Vector)newValue).clone();
      } catch (Throwable t) {
    	  filterElements_.add(newValue);
      }
    }
  }
  
  /**
   * sets the selected indicies in the selection list for this filter.
   * 
   * @param selections
   */
  public void setSelections(int[] selections)
  {
	if(selections != null){
	  // The array is kept by reference, not copied.
	  selections_ = selections;
	}
	else{
	  selections_ = new int[0];
	}
  }
  
  /**
   * sets the filter values with an object array
   * @param newValues
   */
  private void setObjectValue(Object[] newValues)
  {
	filterElements_.clear();
	if(null != newValues) {
	  // The selected values from the JList are stored in selection order, and that order sets the
	  // label order in setStringRepresentation(Vector).
	  for (int i=0; i < newValues.length; i++)
		  filterElements_.add(newValues[i]);
	  return;
	}
  }

  /**
   * If the given object matches the current state of this filter, 
   * return true otherwise return false.
   * 
   * @param matchTest The object to test for a match.
   * @see com.ibm.ps.uil.mcsftable.UilMCSFTableFilterInterface#matches
   */
  public boolean matches(Object matchTest)
  {
    // Any cell value that is not a UilStatusInfo, or any element that is not an Integer, throws
    // here, and the catch turns that into no match.
    boolean matches = false;
    try {
      Integer filterValue = null;
      UilStatusInfoHelper.UilStatusInfo matchString =  
        (UilStatusInfoHelper.UilStatusInfo)matchTest;
      
      // The elements are ORed together, and the loop stops at the first equal status value; an
      // empty filter never matches.
      for (int i=0; !matches &&  i < filterElements_.size() ; i++) {
    	 filterValue = (Integer)filterElements_.elementAt(i);
    	 matches = (filterValue.intValue() == matchString.getUilStatusValue());
      } 
      
    } catch (Throwable t) {}
    return matches;
  }

  /**
   * Gets a string representation of the filter. By default this should be
   * something a user can understand.
   * 
   * @return the representation
   * @see com.ibm.ps.uil.mcsftable.UilMCSFTableFilterInterface#getStringRepresentation
   */
  public String getStringRepresentation()
  {
    return filterString_;
  }

  /**
   * Sets the string representation of this filter so the filter can be
   * displayed in a column header.
   * @param filterString the new value for the representation of this filter.
   * @see com.ibm.ps.uil.mcsftable.UilMCSFTableFilterInterface#setStringRepresentation
   */
  public void setStringRepresentation(String filterString)
  {
    filterString_ = filterString;
  }
  
  
  public void setStringRepresentation(Vector parameters)
  {
	UilStatusInfoHelper helper = getStatusInfoHelper();
	
	// With a null or empty Vector, filterString_ keeps its old text.
	if(parameters != null && parameters.size() > 0){
    	// Each status value is shown by its helper label, joined with " || "; for example, values
    	// 1 and 3 give "label(1) || label(3)".
    	StringBuffer filterString = new StringBuffer(helper.getLabel(((Integer)parameters.firstElement()).intValue()));
    	
    	for (int i=1; i < parameters.size(); i++) {
    	  filterString.append(OR);
    	  filterString.append(helper.getLabel(((Integer)parameters.elementAt(i)).intValue()));
    	} 

    	filterString_ = filterString.toString();
	}
  }

  /**
   * Set the list of possible status values to filter the column on.
   * 
   * @param selections a <code>vector</code> of status values for the
   * list of the possible selections to filter on. If <code>null</code>, the list is
   * constructed from the values provided by the status info helper.
   * @see #getStatusInfoHelper()
   */
  public void setSelectionList(Vector selections)
  {
    selectionList_.clear();
    if(null != selections) {
      selectionList_ = (Vector)selections.clone();
    }
  }

  /**
   * Get the list of possible selections for status values, which have been either 
   * provided by in #setSelectionList, or configured automatically
   * by the UilStatusInfoHelper through the #getStatusInfoHelper method.
   * 
   * @return <code>Vector</code> of status values for the possible
   * selections the user may filter on.
   */
  public Vector getSelectionList()
  {
    // An empty list is refilled from the helper on every call, so passing null or an empty Vector
    // to setSelectionList goes back to the helper's values.
    if (selectionList_.size() == 0) {
      setSelectionList(new Vector(getStatusInfoHelper().getStatusValueList()));
    }
    return selectionList_;
  }

  /**
   * Set the helper used to instantiate the list of possible selections
   * for status values, based upon its status info values. 
   * 
   * @param helper the helper to use
   * @see #getSelectionList()
   */
  public void setStatusInfoHelper(UilStatusInfoHelper helper)
  {
	statusInfoHelper_ = helper;
	// The list renderer is given the same helper, so the dialog's labels and icons agree with the
	// values used for filtering.
	getListCellRenderer().setStatusInfoHelper(helper);
  }

  /**
   * Get the helper used to instantiate the list of possible selection s
   * for status values. If one has not been set previously,
   * it will be assigned the default.
   * @return the helper to use
   * @see #getSelectionList
   */
  public UilStatusInfoHelper getStatusInfoHelper()
  {
    if (statusInfoHelper_ == null) {
        statusInfoHelper_ = new UilStatusInfoHelper();
    }
    return statusInfoHelper_;
  }
  
  private void setListCellRenderer(EListCellRenderer rend)
  {
	cellRenderer_ = rend;
  }
  
  private EListCellRenderer getListCellRenderer()
  {
	if(cellRenderer_ == null){
      cellRenderer_ = new EListCellRenderer(this);
	}
	return cellRenderer_;
  }

  /**
   * Show a popup window that allows the user to edit the filter of this object. 
   * @param column The column index of this filter relative
   * to the column model
   * @param table the table to which UilMCSFTableFilterInterface is bound
   * @return true if the filter values were changed by the user,
   * otherwise false.
   * @see com.ibm.ps.uil.mcsftable.UilMCSFTableFilterInterface#editFilter
   */
  public boolean editFilter(int column, UilMCSFTableBean table)
  {
    boolean changed = false;
    ResourceBundle filterResources = table.getResourceBundle();
    // title for the filter window....
    String[] parms = new String[] {table.getColumnName(column)};
    String title = UilMessageFormat.format(filterResources.getString("TEXT_FILTER_EDIT_DIALOG_TITLE"),//$NON-NLS$
                                        parms);//$NON-NLS$

	
    JList selectionList = new JList(getSelectionList());
    // The sticky selection model is set before the indices are restored, so the restored selection
    // goes through the same model the user clicks in.
    selectionList.setSelectionModel(new UilDefaultStickyListSelectionModel());
    selectionList.setSelectedIndices(selections_);
    try{

  	  // The list renderer copies the display options of the table's renderer for row 0; if that
  	  // renderer is of another type, the cast fails and the defaults are kept.
  	  UilDefaultMCSFTableStatusInfoRenderer tableRend = (UilDefaultMCSFTableStatusInfoRenderer)table.getCellRenderer(0, column);
  	  EListCellRenderer listRend = (getListCellRenderer());
  	  listRend.setShowColor(tableRend.isShowColor());
  	  listRend.setShowText(tableRend.isShowText());
  	  listRend.setShowIcon(tableRend.isShowIcon());
  	  listRend.setUseFullText(tableRend.isUseFullText());
  	  listRend.setUseSmallIcon(tableRend.isUseSmallIcon());
  	  setListCellRenderer(listRend);
  	  
    }catch(Throwable t){
  	  System.out.println(t);
    }

    selectionList.setCellRenderer(getListCellRenderer());
    // set the text for the selection list
    selectionList.getAccessibleContext().setAccessibleName(
     filterResources.getString("ACCESSIBLE_NAME_SELECTFILTER_COMBO"));//$NON-NLS$
    JPanel selectionPanel = new JPanel(new BorderLayout());
    JScrollPane selectionPane = new JScrollPane(selectionList);
    selectionPanel.add(selectionPane, BorderLayout.CENTER);
    UilLabelledComponentBean selections = new UilLabelledComponentBean(
               filterResources.getString("TEXT_STATUSFILTER_HELPTEXT"),//$NON-NLS$
               selectionPanel);
           
 

    // ok and cancel buttons
    JButton okButton = new JButton(filterResources.getString("TEXT_FILTER_OK_BUTTON"));//$NON-NLS$
    okButton.setActionCommand(OKCOMMAND);
    okButton.addActionListener(this);

    JButton cancelButton = new JButton(filterResources.getString("TEXT_FILTER_CANCEL_BUTTON"));//$NON-NLS$
    cancelButton.setActionCommand(CANCELCOMMAND);
    cancelButton.addActionListener(this);

    UilButtonPanelBean buttonPanel = new UilButtonPanelBean();
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);



    // build the panel...
    UilTitledPanelBean mainPanel = new UilTitledPanelBean();
    mainPanel.setTitle(title);
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
    mainPanel.setOpaque(true);

    // adjust empty borders based upon
    // the component orientation.
    if(table.getComponentOrientation().isLeftToRight()) {
      selectionPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 5));
    } else {
    	selectionPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 2, 5));
    }


    mainPanel.add(selections);
    mainPanel.add(buttonPanel);

    filterWindow_ = new UilDialog(table.getParentFrame(), filterResources.getString("TEXT_FILTER_EDIT_DIALOG_TITLEBAR"), true);//$NON-NLS$
    
    filterWindow_.setContentPane(mainPanel);

    filterWindow_.applyResourceBundle(filterResources);

    filterWindow_.pack();
    filterWindow_.setLocation(table.getLocationForFilter(column,
       filterWindow_.getPreferredSize().width));

    filterWindow_.setResizable(true);
    filterWindow_.getRootPane().setDefaultButton(okButton);

    okayPressed_ = false;
    // The dialog is modal, so show() blocks until the OK or Cancel handler disposes the window.
    filterWindow_.show();

    // apply the user's selection only if the ok button was pressed.
    if(okayPressed_ == true) {

    	// An inactive filter always takes the new selection, so reopening it and pressing OK with
    	// the same rows still reapplies it.
    	if ((!isActive() || selectionChanged(selectionList)))
     	{
		  setObjectValue(selectionList.getSelectedValues());
		  setStringRepresentation((Vector)getObjectValue());
		  setSelections(selectionList.getSelectedIndices());
		  changed = true;
    	}
	
      // Runs on every OK, so clearing every row turns the filter off even when the values were not
      // changed.
      setActive(!selectionList.isSelectionEmpty());
    }
    
    return changed;
  }
  
  private boolean selectionChanged(JList list)
  {
	boolean changed = false;
	int[] newSelections = list.getSelectedIndices();
	// The comparison goes by position, which holds because JList returns the selected indices in
	// ascending order.
	if(newSelections.length == selections_.length){
	  for(int i=0; i < selections_.length; i++){
		if(newSelections[i] != selections_[i]){
          changed = true;
          break;
		}
	  }
	}
	else{
      changed = true;	  
	}
	return changed;
  }

  /**
   * Event listener for the various components in the
   * filter window. A change in the user's input
   * will get tracked in the filter.
   */
  public void actionPerformed(ActionEvent ev)
  {
    Object src = ev.getSource();
    String actionCommand = ev.getActionCommand();
    
    if(src instanceof JButton) {
      if(actionCommand.equals(OKCOMMAND)) {
        closeFilterWindow();
      } else if(actionCommand.equals(CANCELCOMMAND)) {
        cancelFilterWindow();
      }
    }
  }

  /**
   * Mark the filter window as accepted, then close the window.
   */
  private void closeFilterWindow() {
    okayPressed_ = true;
    filterWindow_.dispose();
  }

  /**
   * Mark the filter window as cancelled, then close the window.
   */
  private void cancelFilterWindow() {
    okayPressed_ = false;
    
    filterWindow_.dispose();
  }
  
  static class EListCellRenderer extends UilDefaultStatusInfoListCellRenderer{
	  
	  private final UilDefaultMCSFTableStatusFilter filter;

	  public EListCellRenderer(UilDefaultMCSFTableStatusFilter filter) {
		this.filter = filter;
	}

	public Component getListCellRendererComponent(JList list, Object value, int index,
														boolean isSelected, boolean cellHasFocus) 
	{
		// The label is drawn as unselected; the checkbox in the wrapping panel shows the selection
		// instead.
		JLabel comp = (JLabel)super.getListCellRendererComponent(list, value, index, false, cellHasFocus);
		
	    // A new panel is built for every cell paint, each with its own checkbox.
	    EAccessibleFilterPanel panel = new EAccessibleFilterPanel(filter, comp, isSelected);
		
	    return panel;
	}
    
  }
  
  static class EAccessibleFilterPanel extends JPanel
  {
	Component comp;
	JCheckBox sel;

	private final UilDefaultMCSFTableStatusFilter filter;

	public EAccessibleFilterPanel(UilDefaultMCSFTableStatusFilter filter, Component c, boolean isSelected){
	  super(new BorderLayout());
	  this.filter = filter;
	  // The inset of 7 on the left spaces the checkbox away from the list edge.
	  setBorder(BorderFactory.createEmptyBorder(1, 7, 1, 0));
	  comp = c;
	  sel = new JCheckBox(null, null, isSelected);
	  add(sel, BorderLayout.BEFORE_LINE_BEGINS);
	  add(comp, BorderLayout.CENTER);
	  AccessibleContext ac = comp.getAccessibleContext();
	  // The label's accessible name and description are copied onto the checkbox's context,
	  // because getAccessibleContext below returns the checkbox's.
	  getAccessibleContext().setAccessibleName(ac.getAccessibleName());
 	  getAccessibleContext().setAccessibleDescription(ac.getAccessibleDescription());
	}
    
	/**
	 * Assistive tools see each list row as a checkbox, so they can report whether it is selected.
	 */
	public AccessibleContext getAccessibleContext(){
	  return sel.getAccessibleContext();
	}
  }
}
