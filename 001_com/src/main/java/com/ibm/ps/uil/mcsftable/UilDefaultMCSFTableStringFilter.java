package com.ibm.ps.uil.mcsftable;

import com.ibm.ps.uil.util.UilButtonPanelBean;
import com.ibm.ps.uil.util.UilComboBox;
import com.ibm.ps.uil.util.UilLabelledComponentBean;
import com.ibm.ps.uil.util.UilMessageFormat;
import com.ibm.ps.uil.util.UilTitledPanelBean;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A UilMCSFTable filter to handle strings in a column.
 * 
 */

public class UilDefaultMCSFTableStringFilter extends UilAbstractMCSFTableFilter
  implements ActionListener
{

  private static final String COPYRIGHT =
    "Licensed Materials-Property of Examplesoft\nExamplesoft Presentation Services\n(C)Copyright Examplesoft 2000,2003\nAll rights reserved\nUS Govt Users Restricted Rights-Use,duplication,or disclosure restricted by GSA ADP Schedule Contract w/Examplesoft";

  private transient JDialog filterWindow_ = null;

  /*
   * The string filter describing the state of this
   * filter without a user friendly description attached.
   *
   * For example, the filter may contain the value "abc" and
   * the condition may be a CONTAINS condition in this object.
   * In the string value of this filter it will be represented
   * as just the word "abc". Later this object may be set to
   * a MATCHES condition, and this object will do the work
   * to make sure the appropriate string value.
   *
   */
  private String filterString_ = null;

  /*
   * the condition to use for filtering
   */
  private int condition_ = CONTAINS;

  /*
   * case sensitive filtering switch
   */
  private boolean matchCase_ = false;

  private transient boolean okayPressed_ = false;

  /*
   * different filtering options
   */
  /**
   * condition constant for contains filter condition
   */
  public static final int CONTAINS = 0;
  /**
   * condition constant for prefix filter condition
   */
  public static final int PREFIX = 1;
  /**
   * condition constant for suffix filter condition
   */
  public static final int SUFFIX = 2;
  /**
   * condition constant for matches filter condition
   */
  public static final int MATCHES = 3;
  /**
   * condition constant for is empty filter condition
   */
  public static final int IS_EMPTY = 4;
  /**
   * condition constant for not empty filter condition
   */
  public static final int NOT_EMPTY = 5;

  private static final String OKCOMMAND = "okButton"; //$NON-NLS$
  private static final String CANCELCOMMAND = "cancelButton"; //$NON-NLS$

  /**
   * Create a string filter and initialize the default values.
   */
  public UilDefaultMCSFTableStringFilter()
  {
    super();
  }

  /**
   * Gets the object that represents the comparison value of this filter.
   */
  public Object getObjectValue()
  {

    // For the empty and not-empty conditions there is no comparison text, so "" is returned
    // instead of the stored display label.
    String ret = ""; //$NON-NLS$
    if(condition_ != IS_EMPTY && condition_ != NOT_EMPTY) {
      ret = filterString_;
    }
    return ret;
  }

  /**
   * Sets the object of this filter.
   */
  public void setObjectValue(Object newValue)
  {
    // A null value resets the filter; IS_EMPTY and NOT_EMPTY keep their condition because they
    // need no text, while any other condition goes back to CONTAINS.
    boolean setDefaults = true;
    if(null == newValue) {
      switch(condition_) {
        case IS_EMPTY:
        case NOT_EMPTY:
          setDefaults = false;
      }

      if(setDefaults) {
        condition_ = CONTAINS;

      }
      filterString_ = null;
      matchCase_ = false;
    } else {
      // A value that is not a String is ignored.
      if(newValue instanceof String) {
        filterString_ = (String)newValue;
      } 
    }
  }

  /**
   * Gets the condition of this filter.
   * @return the condition of this filter, either CONTAINS, PREFIX,
   * SUFFIX, MATCHES, IS_EMPTY or NOT_EMPTY.  The default is CONTAINS.
   * @see #setCondition
   */
  public int getCondition()
  {
    return condition_;
  }

  /**
   * Sets the condition of this filter. If the condition is
   * unknown, it will be ignored and not set.
   * 
   * @param condition the condition of this filter, either CONTAINS, PREFIX,
   * SUFFIX, MATCHES, IS_EMPTY or NOT_EMPTY.  If it is not one of
   * these values, it will be ignored.
   * @see #getCondition
   */
  public void setCondition(int condition)
  {
    switch(condition) {
      // Any value outside 0 to 5 leaves the condition unchanged.
      default:
        //do nothing...
        break;
      case CONTAINS :
      case PREFIX :
      case SUFFIX :
      case MATCHES :
      case IS_EMPTY :
      case NOT_EMPTY :
        condition_ = condition;
    }
  }

  /**
   * Gets the case sensitivity of this filter! If true, then
   * case sensitivity will be used.
   * @return whether or not to perform case sensitive filtering
   * @see #setMatchCase(boolean)
   */
  public boolean getMatchCase()
  {
    return matchCase_;
  }

  /**
   * Sets whether or not to perform case sensitive filtering
   * by this UilDefaultMCSFTableStringFilter.
   * @param matchCase whether or not to perform case sensitive filtering
   * @see #getMatchCase()
   */
  public void setMatchCase(boolean matchCase)
  {
    matchCase_ = matchCase;
  }

  /**
   * Test if a particular object matches the filter and return the results
   * as a boolean.
   * @param matchTest The object to test for a match.
   */
  public boolean matches(Object matchTest)
  {
    boolean matches = false;
    if(null != matchTest) {
      String filterValue = filterString_;
      // Cells are compared by their toString(), so any object type can be filtered.
      String matchString = matchTest.toString();

      if(null != filterValue && null != matchString) {
        // just do the comparison if case sensitivity checks out
        if(!matchCase_) {
          // Case is folded using the default locale.
          filterValue = filterValue.toLowerCase();
          matchString = matchString.toLowerCase();
        }

        switch(condition_) {
          case CONTAINS :
            matches = -1 != matchString.indexOf(filterValue);
            break;

          case PREFIX :
            matches = matchString.startsWith(filterValue);
            break;

          case SUFFIX :
            matches = matchString.endsWith(filterValue);
            break;

          case MATCHES :
            matches = matchString.equals(filterValue);
            break;

          case IS_EMPTY :
            // IS_EMPTY trims first, so whitespace-only text counts as empty, but NOT_EMPTY does
            // not trim, so "  " matches both conditions.
            matches = (matchString.trim().length() == 0);
            break;

          case NOT_EMPTY :
            matches = (matchString.length() > 0);
            break;
        }
      } else if(null != matchString) {
        switch(condition_) {
          case IS_EMPTY :
            matches = (matchString.trim().length() == 0);
            break;

          case NOT_EMPTY :
            matches = (matchString.length() > 0);
            break;
        }
      }
    } else if(condition_ == IS_EMPTY) {
      // A null cell counts as empty; it fails every other condition, NOT_EMPTY included.
      matches = true;
    }

    return matches;
  }

  /**
   * Retrieves the string representation of this string filter. This
   * is the text that is displayed in the column header when active.
   * @return the string representation of this filter.
   * @see #setStringRepresentation
   */
  public String getStringRepresentation()
  {
    // For IS_EMPTY and NOT_EMPTY this returns the localized label set by editFilter, while
    // getObjectValue returns "" for those conditions.
    return filterString_;
  }
  
  /**
   * Sets the string representation of this string filter. This
   * is the text that is displayed in the column header when active.
   * @param filterString the new value for the representation of this filter.
   * @see #getStringRepresentation
   */
  public void setStringRepresentation(String filterString)
  {
    filterString_ = filterString;
  }

  /**
   * @see com.ibm.ps.uil.mcsftable.UilMCSFTableFilterInterface#editFilter(int, UilMCSFTableBean)
   * This method implements a popup window where the user can change
   * the options of this string filter.
   */
  public boolean editFilter(int column, UilMCSFTableBean table)
  {
    boolean changed = false;
    ResourceBundle filterResources = table.getResourceBundle();
    // title for the filter window....
    String[] parms = new String[] {table.getColumnName(column)};
    String title = UilMessageFormat.format(filterResources.getString("TEXT_FILTER_EDIT_DIALOG_TITLE"),//$NON-NLS$
                                        parms);//$NON-NLS$

    // save the values in the case where the
    // user pressed cancel.
    String initialValue = (String)getObjectValue();
    // The combo box and checkbox write condition_ and matchCase_ straight away, so the starting
    // values are saved here and put back on Cancel.
    int initialSelection = condition_;
    boolean initialMatchCase = matchCase_;

    // input panel
    JTextField inputField = new JTextField(15);
    UilLabelledComponentBean inputComponent = new UilLabelledComponentBean(
               filterResources.getString("TEXT_STRINGFILTER_HELPTEXT"),//$NON-NLS$
               inputField);
    inputComponent.setDisplayedMnemonic(
      filterResources.getString("TEXT_STRINGFILTER_HELPTEXT_MNEMONIC").charAt(0));//$NON-NLS$
    JPanel inputPanel = new JPanel(new BorderLayout());
    inputPanel.add(inputComponent, BorderLayout.BEFORE_LINE_BEGINS);

    // combo box panel... for selecting conditions 

    String[] selectionChoices = new String[]{
      filterResources.getString("TEXT_STRINGFILTER_CONTAINS_BUTTON"),//$NON-NLS$
      filterResources.getString("TEXT_STRINGFILTER_STARTSWITH_BUTTON"),//$NON-NLS$
      filterResources.getString("TEXT_STRINGFILTER_ENDSWITH_BUTTON"),//$NON-NLS$
      filterResources.getString("TEXT_STRINGFILTER_MATCHES"),//$NON-NLS$
      filterResources.getString("TEXT_STRINGFILTER_IS_EMPTY"),//$NON-NLS$
      filterResources.getString("TEXT_STRINGFILTER_NOT_EMPTY")};//$NON-NLS$
    UilComboBox selections = new UilComboBox(selectionChoices);
    // set the text for the combo box
    selections.getAccessibleContext().setAccessibleName(
      filterResources.getString("ACCESSIBLE_NAME_STRINGFILTER_COMBO"));//$NON-NLS$
    selections.addActionListener(this);
    JPanel selectionsPanel = new JPanel(new BorderLayout());
    selectionsPanel.add(selections, BorderLayout.BEFORE_LINE_BEGINS);

    // match case checkbox
    JCheckBox matchCaseButton = new JCheckBox(
      filterResources.getString("TEXT_STRINGFILTER_MATCHCASE_BUTTON"));//$NON-NLS$
    matchCaseButton.addActionListener(this);
    matchCaseButton.setMnemonic(
      filterResources.getString("TEXT_STRINGFILTER_MATCHCASE_MNEMONIC").charAt(0));//$NON-NLS$
    JPanel matchCaseButtonPanel = new JPanel(new BorderLayout());
    matchCaseButtonPanel.add(matchCaseButton,BorderLayout.BEFORE_LINE_BEGINS);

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
      inputPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 5));
      selectionsPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 2, 5));
      matchCaseButtonPanel.setBorder(BorderFactory.createEmptyBorder(3, 0, 2,5));
    } else {
      inputPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 2, 5));
      selectionsPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 2, 5));
      matchCaseButtonPanel.setBorder(BorderFactory.createEmptyBorder(3, 5, 2,0));
    }

    mainPanel.add(inputPanel);
    mainPanel.add(selectionsPanel);
    mainPanel.add(matchCaseButtonPanel);
    mainPanel.add(buttonPanel);

    filterWindow_ = new JDialog(table.getParentFrame(), filterResources.getString("TEXT_FILTER_EDIT_DIALOG_TITLEBAR"), true);//$NON-NLS$
    
    // The location is computed from the preferred size before pack(), so the width passed in comes
    // from the content pane's layout.
    filterWindow_.setResizable(false);
    filterWindow_.setContentPane(mainPanel);
    filterWindow_.setLocation(table.getLocationForFilter(column,
       filterWindow_.getPreferredSize().width));

    filterWindow_.applyComponentOrientation(java.awt.ComponentOrientation.getOrientation(filterResources));

    filterWindow_.pack();

    // add an escape key listener to the filter window.
    // this gives the window the look and feel of a menu,
    // where pressing escape will bring up a cancel filter
    // window event.
    filterWindow_.addKeyListener(new KeyAdapter() {

        /**
         * Listen for key events from the user. If the key is
         * the escape key, then a cancel filter window event will
         * be sent off to destroy the current filter in the window,
         * and close the window.
         * @param e information about the key pressed by the user.
         */
        public void keyPressed(KeyEvent e)
        {
          // 27 is the Escape key code; it cancels the dialog the same way the Cancel button does.
          if(27 == (int)e.getKeyCode()) {
            cancelFilterWindow();
          }
        }
      });

    // now that everything is set up, we can set the
    // values from the filter.
    inputField.setText(initialValue);
    // Must run after addActionListener, because selecting an index fires actionPerformed, which
    // writes condition_; the index order follows the constants CONTAINS through NOT_EMPTY.
    selections.setSelectedIndex(initialSelection);
    matchCaseButton.setSelected(initialMatchCase);
    filterWindow_.getRootPane().setDefaultButton(okButton);
    okayPressed_ = false;
    filterWindow_.show();

    // reset the old values if the cancel button was pressed, otherwise
    // apply the user's input to the filter.
    if(okayPressed_ == true) {
      Object newValue = inputField.getText();

      // A null initialValue always counts as changed; an inactive filter always takes the text, so
      // reopening it and pressing OK reapplies it.
      if(!isActive() ||
            (null == initialValue || !initialValue.equals(inputField.getText())))
      {
        setObjectValue(newValue);
        changed = true;
      }

      // The condition or the case flag changing also counts as a change, even when the text did
      // not change.
      changed |= ((initialSelection != condition_) ||
         (initialMatchCase != matchCase_));

      // Empty text turns off the text conditions, but IS_EMPTY and NOT_EMPTY stay active without
      // any text.
      setActive(inputField.getText().length() > 0
         || condition_ == IS_EMPTY
         || condition_ == NOT_EMPTY);

      if(isActive()) {
        // For these conditions, the localized label replaces the typed text as the stored filter
        // string.
        if(condition_ == IS_EMPTY) {
          setStringRepresentation(filterResources.getString("TEXT_STRINGFILTER_IS_EMPTY"));//$NON-NLS$
        }
        if(condition_ == NOT_EMPTY) {
          setStringRepresentation(filterResources.getString("TEXT_STRINGFILTER_NOT_EMPTY"));//$NON-NLS$
        }
      }
    } else {
      // On Cancel, the text needs no restore because it is only stored on OK.
      matchCase_ = initialMatchCase;
      condition_ = initialSelection;
    }
    return changed;
  }

  /**
   * Event listener for the various components in the
   * filter window. A change in the user's input
   * will get tracked in the filter.
   * @param ev the action event fired by the user
   * interactions
   */
  public void actionPerformed(ActionEvent ev)
  {
    Object src = ev.getSource();
    String actionCommand = ev.getActionCommand();
    if(src instanceof UilComboBox) {
      // The combo index maps directly onto the condition constants.
      condition_= ((UilComboBox)src).getSelectedIndex();
      // If nothing is selected, index 0 (CONTAINS) is reselected, which fires this listener again
      // and sets condition_ back to 0.
      if(condition_ == -1) {
        ((UilComboBox)src).setSelectedIndex(0);
      }
    }

    if(src instanceof JCheckBox) {
      matchCase_ = ((JCheckBox)src).isSelected();
    }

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
   * The previous values are restored by editFilter.
   */
  final void cancelFilterWindow() {
    okayPressed_ = false;
    filterWindow_.dispose();
  }

}
