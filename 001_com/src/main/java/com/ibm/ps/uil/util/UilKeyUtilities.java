package com.ibm.ps.uil.util;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Keymap;

/**
 * Tools to register the cut, copy, and paste keystrokes on any JComponent.
 * The keystrokes are taken from the Keymap of an instance of JTextField from
 * Swing, so the same cut, copy, and paste key bindings can be installed on and
 * removed from any JComponent.
 */
public class UilKeyUtilities {

    private static final String COPYRIGHT = 
        "Licensed Materials-Property of IBM\n" +
        "IBM Presentation Services\n" + 
        "(C)Copyright IBM Corp 2000,2003\n" + 
        "All rights reserved\n" +
        "US Govt Users Restricted Rights-Use," +
        "duplication,or disclosure restricted by " +
        "GSA ADP Schedule Contract w/IBM Corp";
        
    /**
    * Define those action string that we will be using.
    */
    public static final String CUT_ACTION_COMMAND = "CUT_MENU";
    public static final String COPY_ACTION_COMMAND = "COPY_MENU";
    public static final String PASTE_ACTION_COMMAND = "PASTE_MENU";
    
    /**
    * Static private variables.
    */    
    private static JTextField textField_ = new JTextField();
    private static Action cutAction_ = null;
    private static Action copyAction_ = null;
    private static Action pasteAction_ = null;
    
    // Define key action names
    private static final int UNKNOWN_KEY = 0;
    private static final int CUT_KEY = 1;
    private static final int COPY_KEY = 2;
    private static final int PASTE_KEY = 3;
    
    // Define the cut, copy, and paste keys
    private static KeyStroke[] cutKeys = getCutKeyStrokes();
    private static KeyStroke[] copyKeys = getCopyKeyStrokes();
    private static KeyStroke[] pasteKeys = getPasteKeyStrokes();
    
    /**
    * Method will return the name of the action if the key event is 
    * meant to be a copy, cut, or paste keyEvent.
    */
    private static int getKeyActionName(KeyEvent keyEvent) 
    {
        
        // The return value
        int returnValue = UNKNOWN_KEY;
        
        // Get the keyStroke for event
        KeyStroke ks = KeyStroke.getKeyStrokeForEvent(keyEvent);
        
        // Get the keymap
        Keymap binding = textField_.getKeymap();
        if ( null != binding )
        {
            // Get the action for that key stroke
            Action action = binding.getAction(ks);
            
            // Return the appropriate key code
            if ( action instanceof DefaultEditorKit.CutAction ) returnValue = CUT_KEY;
            else if ( action instanceof DefaultEditorKit.CopyAction ) returnValue = COPY_KEY;
            else if ( action instanceof DefaultEditorKit.PasteAction ) returnValue = PASTE_KEY;
        }
        
        // return the correct value
        return returnValue;
    }
    
    /**
    * Static method will retrieve the cut, copy, and paste
    * actions from the text field.
    */
    private static void getActionsFromJTextField()
    {
        // Get the actions for the JTextField
        Action[] actions = textField_.getActions();
        
        // Loop through all the actions and store away the correct ones
        if ( null != actions )
        {
            for ( int i = 0 ; i < actions.length; i++ )
            {
                // Get a convenience handle on the action
                Action temp = actions[i];
                
                // Store away the correct action
                if ( temp instanceof DefaultEditorKit.CutAction ) cutAction_ = temp;
                else if ( temp instanceof DefaultEditorKit.CopyAction ) copyAction_ = temp;
                else if ( temp instanceof DefaultEditorKit.PasteAction ) pasteAction_ = temp;
            }
        }    
    }
    
    /**
    * Method will return the set of KeyStrokes that are associated with
    * the cut action for the system.
    */
    private static KeyStroke[] getCutKeyStrokes() {
        
        // Set up a return value
        KeyStroke[] returnValue = null;
        
        // Check if we don't have an action
        if ( null == cutAction_ ) getActionsFromJTextField();
        
        // If we now have an action
        if ( null != cutAction_ ) {
        
            // get the keyMap
            Keymap binding = textField_.getKeymap();
            
            // Get the KeyStrokes for this action
            returnValue = binding.getKeyStrokesForAction(cutAction_);
            
        }
        
        // return what we found
        return returnValue;
    }
    
    /**
    * Method will return the set of KeyStrokes that are associated with
    * the copy action for the system.
    */
    private static KeyStroke[] getCopyKeyStrokes() {
        
        // Set up a return value
        KeyStroke[] returnValue = null;
        
        // Check if we don't have an action
        if ( null == copyAction_ ) getActionsFromJTextField();
        
        // If we now have an action
        if ( null != copyAction_ ) {
        
            // get the keyMap
            Keymap binding = textField_.getKeymap();
            
            // Get the KeyStrokes for this action
            returnValue = binding.getKeyStrokesForAction(copyAction_);
            
        }
        
        // return what we found
        return returnValue;
    }
    
    /**
    * Method will return the set of KeyStrokes that are associated with
    * the paste action for the system.
    */
    private static KeyStroke[] getPasteKeyStrokes() {
        
        // Set up a return value
        KeyStroke[] returnValue = null;
        
        // Check if we don't have an action
        if ( null == pasteAction_ ) getActionsFromJTextField();
        
        // If we now have an action
        if ( null != pasteAction_ ) {
        
            // get the keyMap
            Keymap binding = textField_.getKeymap();
            
            // Get the KeyStrokes for this action
            returnValue = binding.getKeyStrokesForAction(pasteAction_);
            
        }
        
        // return what we found
        return returnValue;
    }
    
    /**
    * Method will add the cut functionality to a 
    * component.  One must know the condition that the same is to operate 
    * under.
    */
    public static void registerCutKeyboardAction(
        JComponent c,
        ActionListener anAction,
        int aCondition) {
            
        // Check if we have any cut keystrokes
        if ( null != cutKeys )
        {
            // register the keyboard actions
            for ( int i = 0; i < cutKeys.length; i++ )
            {
                // Every keystroke bound to cut is registered with the same listener and command
                // string, so the listener tells the three operations apart by command.
                c.registerKeyboardAction(anAction, CUT_ACTION_COMMAND, cutKeys[i], aCondition);
            }
        }
        
    }
    
    /**
    * Method will remove the cut functionality from a
    * component.  This method will remove all the keyboard bindings for a 
    * particular component instead of attempting to resolve a conflict between 
    * this functionality and other keystroke functionality.
    */
    public static void unregisterCutKeyboardAction(JComponent c) {
      
        // Check if we have any cut keystrokes
        if ( null != cutKeys ) {
        
            // unregister the keyboard actions
            for ( int i = 0; i < cutKeys.length; i++ ) {
                // Removes whatever binding the component has for the keystroke, including ones
                // registered by other code.
                c.unregisterKeyboardAction(cutKeys[i]); 
            }
        }
        
    }
    
    /**
    * Method will add the copy functionality to a 
    * component.  One must know the condition that the same is to operate 
    * under.
    */
    public static void registerCopyKeyboardAction(
        JComponent c,
        ActionListener anAction,
        int aCondition) {
            
        // Check if we have any copy keystrokes
        if ( null != copyKeys )
        {
            // register the keyboard actions
            for ( int i = 0; i < copyKeys.length; i++ )
            {
                c.registerKeyboardAction(anAction, COPY_ACTION_COMMAND, copyKeys[i], aCondition);
            }
        }
    }

    /**
    * Method will remove the copy functionality from a
    * component.  This method will remove all the keyboard bindings for a 
    * particular component instead of attempting to resolve a conflict between 
    * this functionality and other keystroke functionality.
    */
    public static void unregisterCopyKeyboardAction(JComponent c) {
      
        // Check if we have any copy keystrokes
        if ( null != copyKeys )
        {
            // unregister the keyboard actions
            for ( int i = 0; i < copyKeys.length; i++ )
            {
                c.unregisterKeyboardAction(copyKeys[i]);
            }
        }
    }

    /**
    * Method will add the paste functionality to a 
    * component.  One must know the condition that the same is to operate 
    * under.
    */
    public static void registerPasteKeyboardAction(
        JComponent c,   
        ActionListener anAction,
        int aCondition) {
        
        // Check if we have any paste keystrokes
        if ( null != pasteKeys )
        {
            // register the keyboard actions
            for ( int i = 0; i < pasteKeys.length; i++ )
            {
                c.registerKeyboardAction(anAction, PASTE_ACTION_COMMAND, pasteKeys[i], aCondition);
            }
        }
    }
    
    /**
    * Method will remove the paste functionality from a
    * component.  This method will remove all the keyboard bindings for a 
    * particular component instead of attempting to resolve a conflict between 
    * this functionality and other keystroke functionality.
    */
    public static void unregisterPasteKeyboardAction(JComponent c) {
        
        // Check if we have any paste keystrokes
        if ( null != pasteKeys )
        {
            // unregister the keyboard actions
            for ( int i = 0; i < pasteKeys.length; i++ )
            {
                c.unregisterKeyboardAction(pasteKeys[i]);
            }
        }
    }
       
    /**
    * Method will add the copy, cut, and paste functionality to a 
    * component.  One must know the condition that the same is to operate under.
    */
    public static void registerCutCopyPasteKeyboardActions(JComponent c, ActionListener anAction, int aCondition) {
        
        // Call the other methods
        registerCutKeyboardAction(c, anAction, aCondition);
        registerCopyKeyboardAction(c, anAction, aCondition);
        registerPasteKeyboardAction(c, anAction, aCondition);
    }
    
    /**
    * Method will remove the copy, cut, and paste functionality to a
    * component.  This method will remove all the keyboard bindings for a 
    * particular component instead of attempting to resolve a conflict between 
    * this functionality and other keystroke functionality.
    */
    public static void unregisterCutCopyPasteKeyboardActions(JComponent c) {
      
        // Call the other methods
        unregisterCutKeyboardAction(c);
        unregisterCopyKeyboardAction(c);
        unregisterPasteKeyboardAction(c);
    }
    
}
