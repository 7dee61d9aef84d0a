package com.ibm.ps.uil.util;

import javax.accessibility.AccessibleContext;
import javax.swing.JTextField;

/**
* An integer value component that can be either a combo box or a
* text field and displays the specified value as an integer.
* 
* <p>In addition to the support for the FocusListener, the bean reports 
* several property changes. That is, one may create an object that implements 
* the PropertyChangeListener interface and register it with the source bean 
* using the addPropertyChangeListener method. When some event occurs that would 
* cause the dispatching of a PropertyChangeEvent, the bean will dispatch the 
* PropertyChangeEvent with the following property names:
* <li>ValueChanged - indicates a change in the value
* <li>ValueForced - indicates a value was modified because it was outside the value range of the component
* <li>ForcedNullToValue - indicates the value was reset on focus lost to the value upon focus gained because the field was null
* <li>ComponentType - indicates a change in the component type used for the value field
* <li>ValidityChanged - indicates a change in the validity of the field
*/
public class UilIntegerValueComponentBean extends javax.swing.JPanel 
    implements javax.swing.event.DocumentListener,
               java.awt.event.FocusListener,
               java.awt.event.ItemListener
    {
    private static final String COPYRIGHT = 
        "Licensed Materials-Property of IBM\n" +
        "IBM Presentation Services\n" + 
        "(C)Copyright IBM Corp 2000,2003\n" + 
        "All rights reserved\n" +
        "US Govt Users Restricted Rights-Use," +
        "duplication,or disclosure restricted by " +
        "GSA ADP Schedule Contract w/IBM Corp";

    //A boolean property that is true if the value has been changed.
    public static final String VALUE_CHANGED_PROPERTY
        = "ValueChanged";
        
    //A boolean property that is true if the value was forced into range.
    public static final String VALUE_FORCED_PROPERTY
        = "ValueForced";

    //A boolean property that is true if a null value was forced to the focus gained value.
    public static final String FORCED_NULL_TO_VALUE_PROPERTY
        = "ForcedNullToValue";
        
    //A property indicating the value component got a type change.
    public static final String COMPONENT_TYPE_PROPERTY
        = "ComponentType";

    //A boolean property that is true if the field is now valid and false
    // if the field is now considered invalid.
    public static final String VALIDITY_CHANGED_PROPERTY
        = "ValidityChanged";

    public static final int MINIMUM_TEXT_COLUMNS = 3;

    public static final int MAXIMUM_COMBOBOX_ITEMS = 100;

    public static final Class DEFAULT_COMPONENT_TYPE = javax.swing.JTextField.class;

    private Class componentType_ = null;
    private javax.swing.JComponent currentComponent_ = null;
    private UilComboBox valueCombo_ = null;
    private javax.swing.JTextField valueTextField_ = null;

    private int minimumDisplayedDigits_ = 1;
    private int columnCount_ = 2;
    private int displayedColumnCount_ = MINIMUM_TEXT_COLUMNS;

    private boolean valid_=true;
    private boolean forceValueToRange_ = true;

    private boolean isForced_=false;
    private int currentValue_=0;

    private int minimumValue_ = Integer.MIN_VALUE;
    private int maximumValue_ = Integer.MAX_VALUE;
    
    private boolean textChanged_ = false;
    private int focusGainedValue_;
    
    private java.beans.PropertyChangeSupport pcs_ = null;

    /** 
    * Creates a new UilIntegerValueComponentBean using a text field.
    */
    public UilIntegerValueComponentBean() {
        super(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER,0,0));
        setComponentType(DEFAULT_COMPONENT_TYPE);
    }

    /**
    * The panel itself never takes the focus; the contained component does.
    */
    public boolean isFocusTraversable() {
        return false;
    }

    /**
    * Returns the current component type. If the maximum minus the minimum
    * value is greater than MAXIMUM_COMBOBOX_ITEMS, the component type must
    * be JTextField.class.
    */
    public Class getComponentType() {
        return componentType_;
    }

    /**
     * Sets which component is to be used to display the field. Returns
    * true for a successful change or if the specified change has already
    * been set (without action). Returns false when the field is unable
    * to be set to the specified state.
    * @return true on success or if already set, false on failure
     * @param compType (Class) the desired component type
    */
    public boolean setComponentType(Class compType) {
        boolean validType = false;

        // Throws NullPointerException for a null type.
        if (compType.equals(componentType_)) {
            //No change needed
            validType = true;

        } else {
            Class oldType = componentType_;
            
            //If this the combo box option and the range is too great,
            // which is not valid. Keep the text field. Also, keep the
            // text field if it is desired for any other reason.
            if (compType.equals(UilComboBox.class)) {
                // The subtraction is done in long so a wide range such as Integer.MIN_VALUE to
                // MAX_VALUE cannot overflow into a small or negative span. A span of 99 gives 100
                // items, so the combo box is only built when it would hold at most
                // MAXIMUM_COMBOBOX_ITEMS entries.
                if (((long) maximumValue_ - minimumValue_) < MAXIMUM_COMBOBOX_ITEMS) {
                    resetComponents();
    
                    valueCombo_ = new UilComboBox();
                    installNewComponent(compType, valueCombo_);
                    populateComboBox();

                    //Allow wide entries to be viewable.
                    valueCombo_.setRenderer(new MyCellRenderer());
    
                    validType = true;
                }
            }

            if (compType.equals(javax.swing.JTextField.class)) {
                // Reached even after a refused combo box request, so any type other than a combo
                // box with a small enough range ends up as a text field. A type that is neither
                // leaves the old component in place and returns false, and no type change
                // event is fired.
                resetComponents();
                
                // The column count must be computed before the field is built; it already reflects
                // the range and minimum displayed digits.
                valueTextField_ = new javax.swing.JTextField(displayedColumnCount_);                
                installNewComponent(compType, valueTextField_);

                //Set the alignment so numbers are right justified
                valueTextField_.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

                //Allow only legal inputs for a number.
                valueTextField_.setDocument(new EIntegerTextFieldDocument(getMaxTextFieldCharCount()));

                //Set focus so that text is selected for a user entry.
                valueTextField_.addFocusListener(this);
                
                //Install the change listener in the document to detect
                // for characters that don't get past the filter caused
                // by no change in the text (because of field full).
                valueTextField_.getDocument().addDocumentListener(this);

                // The text field is empty when created, so the current value must be written into
                // it here.
                updateDisplayedValue();
                
                validType = true;
            }

            refreshDisplay();

            //Inform the rest of the universe the type has changed.
            if (validType) {
                fireValueComponentBeanTypeChange(oldType, compType);
            }
        }

        return validType;
    }

    /**
    * Prepares the component to be replaced.
    */
    private void resetComponents() {
        // Null only before the first component is installed, so the constructor path skips the
        // teardown.
        if (componentType_ != null) {
            //Clear out the panel (so old element gets shut down)
            removeAll();

            //Shutdown the current value component.
            if (componentType_.equals(UilComboBox.class)) {
                valueCombo_ = null;

            } else if (componentType_.equals(javax.swing.JTextField.class)) {
                valueTextField_ = null;

            }

            currentComponent_ = null;
            componentType_ = null;
        }
        //else it was null and already cleared.
    }

    /**
    * Installs a new component of the specified type into this object.
    * @param comptype (Class) a class that is in the class value component hierarchy
    * @param comp a JComponent whose class is consistent with the value of comptype given
    */
    private void installNewComponent(Class comptype, javax.swing.JComponent comp) {
        if (comp != null) {
            componentType_ = comptype;
            currentComponent_ = comp;

            //Update a few things
            currentComponent_.setEnabled(super.isEnabled());
            currentComponent_.setToolTipText(super.getToolTipText());
            setNameOnChild(getName());
            
            add(currentComponent_);                

            //Reset currentComponent to this component's accessible context's name
            //( on the false assumption that the call was made prior to the instantiation
            //of the component )
            currentComponent_.getAccessibleContext().setAccessibleName(
                getAccessibleContext().getAccessibleName());
        }
        //else ignore it.
    }
    
    /**
    * Get the number of digits needed to show the largest absolute value possible.
    * Takes the minimumDiplayedDigits into account.
    */
    public int getPreferredTextFieldColumns() {
        int fieldsize = MINIMUM_TEXT_COLUMNS;
        
        fieldsize = java.lang.Math.max(fieldsize, getMaxTextFieldCharCount());
        
        return fieldsize;
    }

    /**
    * Counts the maximum number of characters that could go into a text component
    * with the values that may be set.
    */
    public int getMaxTextFieldCharCount() {
        int fieldsize = getMinimumDisplayedDigits();

        // Both ends are measured because a negative minimum can be wider than the maximum: with
        // range -1000 to 50 and 1 minimum digit the result is 5.
        fieldsize = java.lang.Math.max(fieldsize, formatIntegerValue(minimumValue_).length());
        fieldsize = java.lang.Math.max(fieldsize, formatIntegerValue(maximumValue_).length());
        
        return fieldsize;
    }

    /**
    * Sets the number of digits to show, inserting zeros as place filler.
    */
    public void setMinimumDisplayedDigits(int minDisplayed) {
        minimumDisplayedDigits_ = minDisplayed;
        if (componentType_ == javax.swing.JTextField.class) {
            ((EIntegerTextFieldDocument)valueTextField_.getDocument()).setMaximumLength(
                getMaxTextFieldCharCount());
        }
        updateDisplayedValue();
        refreshDisplay();
    }

    /**
    * Gets the number of digits to show, inserting zeros as place filler.
    */
    public int getMinimumDisplayedDigits() {
        return minimumDisplayedDigits_;
    }

    /**
    * The number of columns describes what the size of the viewable region is.
    * If the number of columns is less than MINIMUM_TEXT_COLUMNS the 
    * preferred size will be used.
    */
    private int getDisplayedColumnCount() {
        // Any count below MINIMUM_TEXT_COLUMNS, including zero or negative, falls back to the
        // width computed from the range.
        int count = (columnCount_ < MINIMUM_TEXT_COLUMNS ? 
            getPreferredTextFieldColumns() :
            columnCount_);
        
        return count;
    }

    private void updateDisplayedColumnCount() {
        int newCount = (columnCount_ < MINIMUM_TEXT_COLUMNS ? 
            getPreferredTextFieldColumns() :
            columnCount_);
            
        if (newCount != displayedColumnCount_) {
            displayedColumnCount_ = newCount;
            // Identity comparison is sufficient because componentType_ only ever holds the class
            // objects passed in by this class.
            if (componentType_ == javax.swing.JTextField.class) {
                valueTextField_.setColumns(displayedColumnCount_);
                refreshDisplay();
            }
        }
    }

    /**
    * Sets the number of columns to show. Only has an effect for JTextField.
    * returns the number of columns that will be set
    */
    public int setColumnCount(int count) {
        columnCount_ = count;

        updateDisplayedColumnCount();
        
        // Returns the requested count, not the count actually displayed when it falls back to the
        // preferred width.
        return columnCount_;
    }

    /**
    * Gets the number of columns to show.
    */
    public int getColumnCount() {
        return columnCount_;
    }

    /**
    * Indicates whether the value returned from getIntegerValue may be outside
    * the range [ minimumValue, maximumValue ].
    */
    public boolean isForced() {
        return isForced_;
    }

    /**
    * Indicates the current forceValueToRange setting to be either
    * true or false. When set true, the value stored is always in the
    * range [ min, max ].
    */
    public boolean isForceValueToRange() {
        return forceValueToRange_;
    }

    /**
    * Indicates if the user is allowed to set the value returned from getIntegerValue
    * outside the range [ minimumValue, maximumValue ]. When this setting is set
    * turned on, it immediately forces the value to fall within the range.
    */
    public void setForceValueToRange(boolean state) {
        forceValueToRange_ = state;

        if (state) {
            // Turning the setting off does not re-check the value, so the stored validity stays as
            // it was until the next change.
            validateCurrentValue();
        }
    }
    
    /**
     * Sets the current integer value and notifies accessibility listeners
     * of the resulting value.
     * @param newValue intended new value 
     **/
    public void setIntegerValue(int newValue) {
        
        // Cleared first so the flag only reports clamping caused by this call.
        isForced_ = false;
        int oldValue = currentValue_;
        currentValue_ = newValue;
        validateCurrentValue();
        
        // accessibleContext stays null until getAccessibleContext is first called, so no
        // accessibility event is fired before then.
        if (accessibleContext != null) {
            accessibleContext.firePropertyChange(AccessibleContext.ACCESSIBLE_VALUE_PROPERTY,
                new Integer(oldValue),
                new Integer(currentValue_));
        }        
    }

    /**
    * Gets the current integer value.
    */
    public int getIntegerValue() {
        return currentValue_;
    }

    /**
    * Gets the minimum allowed value.
    */
    public int getMinimumValue() {
        return minimumValue_;
    }

    /**
    * Sets the minimum allowed value.
    */
    public void setMinimumValue(int value) {
        setValueRange(value, maximumValue_);
    }

    /**
    * Gets the maximum allowed value.
    */
    public int getMaximumValue() {
        return maximumValue_;
    }

    /**
    * Sets the maximum allowed value.
    */
    public void setMaximumValue(int value) {
        setValueRange(minimumValue_, value);
    }

    /**
    * Sets the range of allowed values.
    * The max and min need not be in order.
    */
    public void setValueRange(int minval, int maxval) {
        // An unchanged range returns early, skipping repopulation and revalidation.
        if ((minval != minimumValue_) || (maxval != maximumValue_)) {
            
            //Store the min and max.
            if (minval > maxval) {
                minimumValue_ = maxval;
                maximumValue_ = minval;
            
            } else {
                minimumValue_ = minval;
                maximumValue_ = maxval;

            }

            //If the range is too large to use as a combo box and that is
            // the component that is being used, switch to a text field.
            if ((long) maximumValue_ - minimumValue_ > MAXIMUM_COMBOBOX_ITEMS) {
                setComponentType(javax.swing.JTextField.class);
            }
            
            //If a component is set already.
            if (componentType_ != null) {
                //If a combo box is up, clear out the old and reset with new ids.
                if (componentType_.equals(UilComboBox.class)) {
                    populateComboBox();
                }
                
                if (componentType_.equals(javax.swing.JTextField.class)) {
                    //Resize the column count to show all. This will take into 
                    // account the range.
                    updateDisplayedColumnCount();

                    //Put the new maximum limit into the field.
                    EIntegerTextFieldDocument doc = 
                        (EIntegerTextFieldDocument)valueTextField_.getDocument();
                    doc.setMaximumLength(getMaxTextFieldCharCount());
                    
                    //Verify that the current value is in range.
                    validateCurrentValue();
                }
            }
        }
    }

    //Does basically everything to assure that the combo box is up to 
    // date. This includes recreating the model for the combo box. Called
    // only when UilComboBox object is set as the component type.
    private void populateComboBox() {

        if (componentType_.equals(UilComboBox.class)) {

            if (valueCombo_ == null) {
                return;
            }

            //But no listeners while changing model.
            valueCombo_.removeItemListener(this);

            valueCombo_.removeAllItems();

            Integer intval = null;

            // The items are boxed integers in ascending order; updateDisplayedValue and
            // itemStateChanged both rely on that ordering and on each item being an Integer.
            for (long i=minimumValue_;i<=maximumValue_;i++) {
                intval = new Integer((int) i);
                valueCombo_.addItem(intval);
            }  
            
            //Listener back for to changes in user choice
            valueCombo_.addItemListener(this);

            //Choke the model and display values.
            validateCurrentValue();

            //Set the model again so the combo box refreshes from it.
            valueCombo_.setModel(valueCombo_.getModel());

            valueCombo_.invalidate();
            valueCombo_.validate();
            valueCombo_.repaint();

            refreshDisplay();
        }
    }

    /**
    * Ensures the displayed value matches the value stored with the highest possible accuracy.
    * That is, to the nearest integer or as close as can be represented by the component.
    */
    private void updateDisplayedValue() {
        // While invalid the field keeps the user's text so it can still be seen and corrected.
        if (!valid_) {
            //Don't allow modification of an invalidated field.
            return;
        }

        if (componentType_ != null) {
            if ((componentType_).equals(UilComboBox.class)) {
                // The combo box holds one item per integer from the minimum upward, so the index
                // is the offset from the minimum: with min 5 and value 8 the index is 3. This
                // relies on the value already being in range.
                valueCombo_.setSelectedIndex(currentValue_ - minimumValue_);
            }
            
            if (componentType_.equals(JTextField.class)) {
                String valstr = formatIntegerValue(currentValue_);
                valueTextField_.setText(valstr);
            }
        }
    }
    

    /**
    * Checks the value to see if it is in the range [ min, max ].
    */
    private void validateCurrentValue() {
        // Computed before clamping; only used when clamping is off, where it drives the validity
        // flag.
        boolean state = ((currentValue_ >= minimumValue_) && 
            (currentValue_ <= maximumValue_));
            
        if (isForceValueToRange()) {
            forceValueToRange();
            setValid(true);
        }
        else {
            setValid(state);
        }
    
        updateDisplayedValue();
    }

    /**
    * Forces the value to be set to the nearest max or min.
    */
    private void forceValueToRange() {
        //If either outside the range.
        if ((currentValue_ < minimumValue_) || 
            (currentValue_ > maximumValue_)) {
            
            //Modify
            int originalValue = currentValue_;
            // Only the bound that was crossed is used: with range 0 to 10, 15 becomes 10 and -3
            // becomes 0.
            currentValue_ = (currentValue_ > maximumValue_ ? 
                maximumValue_ :
                minimumValue_);

            //Notify of change.
            fireForcedValueChange(originalValue,currentValue_);

            // A clamped value is by definition in range, so any earlier invalid state is cleared
            // before redisplay.
            setValid(true);
            
            //Put into display.
            updateDisplayedValue();
            
            //Set the flag preventing "forced" inspection problems.
            isForced_ = true;
        }
    }
    
    /**
    * Returns true when the value is in range, false otherwise.
    */
    private boolean setValid(boolean state) {
        if (state != valid_) {
            boolean oldstate = valid_;
        
            valid_ = state;
            
            fireValidityChange(oldstate, valid_);
        }
        
        // Returns the requested state whether or not it changed; the event fires only on a real
        // change.
        return state;
    }

    private String formatIntegerValue(int value) {
        String str = Integer.toString(value);
        
        //Add leading zeros.
        str = addZeroPadding(str, minimumDisplayedDigits_);
        
        return str;
    }
    
    private String addZeroPadding(String start, int places) {
        String returnString = start;
        
        // Padding is placed after any sign: -5 with 3 digits gives "-005".
        if (returnString.startsWith("-")) {
            return "-" + addZeroPadding(returnString.substring(1), places);
        }
        while (returnString.length() < places) {
            returnString = "0" + returnString;
        }
        
        return returnString; 
    }

    /**
    * Updates the painted image of the component.
    */
    private void refreshDisplay() {
        invalidate();
        this.validate();

        //Trigger the layout manager to refresh everything.
        java.awt.Component parent = getParent();
        
        if (parent != null) {
            parent.validate();
            parent.repaint();
        }
    }

    /**
    * Called when a user selects a choice from the combo box. Provides important
    * listening for user input.
    * See java.awt.ItemListener              
    **/
    public void itemStateChanged(java.awt.event.ItemEvent e) {
        if (e.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            UilComboBox source = (UilComboBox)e.getSource();
            if (source == valueCombo_) {
                int oldValue = currentValue_;
                // The selected item is always an Integer because populateComboBox only adds
                // Integers.
                currentValue_ = ((Integer)valueCombo_.getSelectedItem()).intValue();
                isForced_ = false;
                fireValueChange(oldValue, currentValue_);
            }
        }
    }

    /**
    * Called when the user inserts a character into the text field.
    */
    public void changedUpdate(javax.swing.event.DocumentEvent e) {
        //Try to get all update changes.
        handleDocumentUpdate(e);
    }

    /**
    * Inital notification of modifying a document.
    */
    public void insertUpdate(javax.swing.event.DocumentEvent e) {
        handleDocumentUpdate(e);
    }

    /**
    * Initial notification of a removal from a document.
    */
    public void removeUpdate(javax.swing.event.DocumentEvent e) {
        handleDocumentUpdate(e);
    }

    /**
    * Handler for modifications to a JTextField Document.
    */
    private void handleDocumentUpdate(javax.swing.event.DocumentEvent e) {
        // Only marks the text as touched; parsing is deferred to focusLost so partial entries such
        // as "-" are not rejected mid typing.
        textChanged_ = true;
    }


    /**
    * Selects all of a text field.
    */
    public void focusGained(java.awt.event.FocusEvent e) {
        // Only text fields register this listener, so the cast holds for focus events received
        // here.
        javax.swing.JTextField source = (javax.swing.JTextField)e.getSource();
        source.selectAll();
        textChanged_ = false;

        // Saved so a blank or unparsable entry can be restored on focus loss, and as the old value
        // of the ValueChanged event.
        focusGainedValue_ = currentValue_;
    }

    /**
    * Handles loss of focus --> Validates the field, or if no value may revert, as a courtesy, to the value before.
    */
    public void focusLost(java.awt.event.FocusEvent e) {
        javax.swing.JTextField source = (javax.swing.JTextField)e.getSource();

        //If the document has changed, 
        if (textChanged_) {
            try {
                String s = source.getText();
                // Throws for an empty string or a lone "-", both of which the document accepts
                // while typing.
                currentValue_ = Integer.parseInt(s);

                //No force since we now have a valid value
                isForced_ = false;
                validateCurrentValue();
                
                // Refers to the AWT layout validity of the panel, not the range validity held in
                // valid_.
                if (this.isValid()) {
                    //Update text field
                    source.setText(formatIntegerValue(currentValue_));
                }
            }
            catch (Exception ex) {
                //Not able to read the data, set null value if allowed
                if (forceValueToRange_) {
                    //Try to set to last good version or a min or max.
                    currentValue_ = focusGainedValue_;
                    
                    // The text is set before validation, so a restored value that is now out of
                    // range is then clamped and redisplayed.
                    source.setText(formatIntegerValue(currentValue_));
                
                    //Inform user that some courtesy was applied.
                    fireForcedNullToValue(currentValue_);
                    
                    validateCurrentValue();
                
                } else {
                    //inform user that a null value is not acceptable.
                    setValid(false);

                }
            }

            //Fires an event because something changed and the user has completed the input
            fireValueChange(focusGainedValue_, currentValue_);
        }
    }

    /**
    * Fires a change event if appropriate to event attached listeners
    */
    protected void fireValueChange(int oldValue, int newValue) {        
        //Also sent when the text changed but the value did not.
        if (textChanged_ || (oldValue != newValue)) {
            firePropertyChange(VALUE_CHANGED_PROPERTY,
                new Integer(oldValue),
                new Integer(newValue));
        }
    }
    
    /**
    * Fires a change event regarding a value forced to the nearest value in range. 
    * Polling alternative is to use the method isForced.
    * @see #isForced
    */
    protected void fireForcedValueChange(int oldValue, int newValue) {
        if (oldValue != newValue) {
            // No event and no flag when clamping left the value unchanged.
            isForced_ = true;
            firePropertyChange(VALUE_FORCED_PROPERTY, 
                new Integer(oldValue),
                new Integer(newValue));
        }
    }

    /**
    * Fires a property name indicating that the value was force set 
    * and to which value it was set.
    */
    protected void fireForcedNullToValue(int value) {
        isForced_ = true;
        firePropertyChange(FORCED_NULL_TO_VALUE_PROPERTY, 
            null,
            new Integer(value));
    }
    
    /**
    * Fires a change event regarding a change in field validity.
    */
    protected void fireValidityChange(boolean oldstate, boolean newstate) {
        firePropertyChange(VALIDITY_CHANGED_PROPERTY, 
            new Boolean(oldstate),
            new Boolean(newstate)); 
    }

    /**
    * Propogates notification when the value component type has been changed.
    */
    protected void fireValueComponentBeanTypeChange(Class oldType, Class newType) {
        firePropertyChange(COMPONENT_TYPE_PROPERTY, 
            oldType,
            newType);
    }

    //used for rendering each item so entries fit in the item box properly
    class MyCellRenderer extends javax.swing.DefaultListCellRenderer { 
        public MyCellRenderer() { 
            super(); 
        } 
    
        public java.awt.Component getListCellRendererComponent( 
            javax.swing.JList list, 
            Object      value, 
            int         index, 
            boolean     isSelected, 
            boolean     cellHasFocus 
        ) {
            // Renders the padded form, so with 3 minimum digits the item 7 shows as "007".
            String valstr = formatIntegerValue(((Integer)value).intValue());
            return super.getListCellRendererComponent( 
                list, 
                valstr, 
                index, 
                isSelected, 
                cellHasFocus); 
        } // end of getListCellRendererComponent
     } // end of class MyCellRenderer

    /**
    * A class used to filter the entry into the text field of the box.
    */
    protected class EIntegerTextFieldDocument 
        extends UilLimitedSizeDocument {

        public EIntegerTextFieldDocument() {
            super();
        }
        
        public EIntegerTextFieldDocument(int maxLength) {
            super(maxLength);
        }

        /**
        * Blocks non-numbers and entries that exceed the size.
        */
        public void insertString(int offs, String str, 
            javax.swing.text.AttributeSet attrs) 
            throws javax.swing.text.BadLocationException {
            
            if (str != null) {
                String startedWith = getText(0, getLength());
                // Builds the text as it would be after the insert so the whole result is checked,
                // not just the inserted piece.
                String beginning = startedWith.substring(0, offs);
                String ending = startedWith.substring(offs);
                String wouldBe = beginning + str + ending;

                if (isValidUpdate(wouldBe)) {
                    super.insertString(offs, str, attrs);
                }
                //else prevent the character from being inserted.
            }
        }
        
        /**
        * Remove the specified number of characters for an update.
        */
        public void remove(int offs, int len) 
            throws javax.swing.text.BadLocationException { 
            
            if (len > 0) {
                String startedWith = getText(0, getLength());
                String beginning = startedWith.substring(0, offs);
                // Checking the result matters because deleting a digit can leave a lone "-" or an
                // unparsable remainder.
                String ending = startedWith.substring(offs + len);
                String wouldBe = beginning + ending;
                
                if (isValidUpdate(wouldBe)) {
                    super.remove(offs, len);
                }
            }
            //else nothing to remove, no errors possible.
        }
        
        /**
        * Checks for numeric characters in the given string or the presence of a single negative sign.
        */
        protected boolean isValidUpdate(String wouldBe) 
            throws javax.swing.text.BadLocationException {

            boolean acceptable = true;

            // Empty text is allowed so the user can clear the field; focusLost then restores or
            // invalidates the value.
            if (wouldBe.length() == 0) {
                //accept it to be nice, user just cleared everything.

            } else {
                acceptable = true;
                
                //Assuming that the max and min will not ever both be negative,
                // allow a user to type a negative sign. If this doesn't
                // get into range, validateCurrentValue will complain.
                if (minimumValue_ < 0) {
                    //See if a user is in the process of setting negative.
                    if (wouldBe.equals("-")) {
                        //Accept a lone sign as the start of a negative number.
                        wouldBe = "-0";
                    }
                }
                
                //How does it parse, smart?
                int asInt = 0;
                
                try {
                    // Only parseability is checked here, not the range; text that parses but is
                    // out of range is handled on focus loss. Text past the int range fails to
                    // parse and is rejected.
                    asInt = Integer.parseInt(wouldBe);
                } catch (NumberFormatException ex) {
                    //Not acceptable
                    acceptable = false;
                }

                if (!acceptable) {
                    //Beep to signal the rejected input.
                    java.awt.Toolkit.getDefaultToolkit().beep();
                }
            }

            return acceptable;
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    // Taking care of basis javax.swing.JPanel methods
    //
    
    /**
    * Applies the enabled status to all children on the panel.
    */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        
        if (currentComponent_ != null) {
            (currentComponent_).setEnabled(enabled);
        }
    }
    
    /**
    * Applies the tool tip text to all children on the panel.
    */
    public void setToolTipText(String text) {
        super.setToolTipText(text);
        
        if (currentComponent_ != null) {
            currentComponent_.setToolTipText(text);
        }
    }
    
    /**
    * Applies the name to the panel and all children of the panel.
    */
    public void setName(String name) {
        super.setName(name);
        
        setNameOnChild(name);
    }
    
    /**
    * Sets the name on the child and indicates it to be the child of the bean.
    */
    private void setNameOnChild(String name) {
        if (currentComponent_ != null) {
            //Indicate it to be the child component.
            currentComponent_.setName(name + "_component");
        }
    }
    
    /**
     * Gets the AccessibleContext associated with this bean. 
     * The AccessibleContext takes the form of an 
     * instance of AccessibleUilIntegerValueComponentBean.
     **/
    public AccessibleContext getAccessibleContext() {
        if (accessibleContext == null) {
            // Created lazily; setIntegerValue checks the field directly so that it does not force
            // creation.
            accessibleContext = new AccessibleUilIntegerValueComponentBean();
        }
        return accessibleContext;
    }
    
    //Subclass of JPanel AccessibleJPanel for accessiblity adaptations
    protected class AccessibleUilIntegerValueComponentBean 
        extends javax.swing.JPanel.AccessibleJPanel 
        implements javax.accessibility.AccessibleValue {
        
        protected AccessibleUilIntegerValueComponentBean() {
            super();
        }
        
        public void setAccessibleName(String s) {
            super.setAccessibleName(s);
            
            if (currentComponent_ != null) {
                // Keeps the child's accessible name matching the panel.
                currentComponent_.getAccessibleContext().setAccessibleName(s);
            }
        }

        /** 
        * Get the AccessibleValue associated with this object.
        * Here we provide the AccessibiityValue implementation of methods for specializations
        *
        * @return an implementation of AccessibleValue if supported by the object, else null
        */
        public javax.accessibility.AccessibleValue getAccessibleValue() {
            return (javax.accessibility.AccessibleValue)this;
        }
        
        public Number getCurrentAccessibleValue() {
            return new Integer(currentValue_);
        }
        
        public boolean setCurrentAccessibleValue(Number n) {
            // Only Integer is accepted; other Number types such as Long are refused rather than
            // narrowed.
            if (n instanceof Integer) {
                setIntegerValue(n.intValue());
                return true;
            }
            else {
                return false;
            }
        }
        
        public Number getMinimumAccessibleValue() {
            return new Integer(minimumValue_);
        }
        
        public Number getMaximumAccessibleValue() {
            return new Integer(maximumValue_);
        }
    
    }

    //////////////////////////////////////////////////////////////////////////
    // Property change methods
    //////////////////////////////////////////////////////////////////////////
    /** 
     * Registers the specified property change listener. The listener will be 
     * notified if a property of this object is changed. The following list 
     * defines the set of properties that may be reported by this object
     * <li> ValueChanged
     * <li> ValueForced
     * <li> ForcedNullToValue
     * <li> ComponentType
     * <li> ValidityChanged 
     */
    public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
        if (pcs_ == null) {
            pcs_ = new java.beans.PropertyChangeSupport(this);
        }
        pcs_.addPropertyChangeListener(listener);
    }

    /*
     * Removes the specified property change listener. 
     */
    public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
        if (pcs_ != null) {
            pcs_.removePropertyChangeListener(listener);
        }
    }

    /** 
    * Reports the occurrance of the named change to all subscribed listeners. 
    * The new and old values should be Objects.
    */
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        // No listener has been added yet; events are dropped.
        if (pcs_ != null) {
            pcs_.firePropertyChange(propertyName, oldValue, newValue);
        }
    }
}
