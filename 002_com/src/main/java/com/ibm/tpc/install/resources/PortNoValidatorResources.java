/*
 * Provides the default English text for a port-number validator: an error message and a dialog
 * title for each rejection case, plus a caption, a confirmation prompt and yes/no options. As the
 * bundle without a locale suffix, it is the last fallback that ResourceBundle.getBundle reaches
 * when a localized variant such as _cs lacks a key.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

public class PortNoValidatorResources extends ListResourceBundle {
    /**
     * Each error key pairs with a matching _TITLE key for its dialog title. The limits named in
     * the text, such as 65535, 1024 and the four listed ports, are not enforced by this bundle. A
     * change to the validation limits therefore also needs these strings edited.
     */
    private static final Object[][] contents = {
    		{"BLANK_ENTRY", "Please enter Port Number"},
    		{"BLANK_ENTRY_TITLE", "Blank Entry"},
    		{"NOT_INTEGER", "Socket port number can only contain digits.\nPlease enter a positive integer."},
    		{"NOT_INTEGER_TITLE", "Not Integer"},
    		{"NEGATIVE_ENTRY", "Socket port number can not be a negative number."},
    		{"NEGATIVE_ENTRY_TITLE", "Negative Entry"},
    		{"ZERO_ENTRY", "Socket port number can not be 0."},
    		{"ZERO_ENTRY_TITLE" , "Zero Entry"},
    		{"TOO_BIG", "Socket port number can not be greater than 65535."},
    		{"TOO_BIG_TITLE", "Too Big Entry"},
    		{"RESERVED_PORT", "Socket port number 162, 1414, 6789 and 8080 are used \nby other modules of this application.\nYou can not specify port \"{0}\" here."},
    		{"RESERVED_PORT_TITLE", "Reserved Ports"},
    		{"LOWER_RANGE", "Socket Port numbers lower than 1024 are reserved.\n Are you sure you want to use port number \"{0}\" ?"},
    		{"SERVLET_PANEL_DESC", "Enter a base port number. \n We need {0} port numbers. We will take them in sequence from the one you entered.\n Make sure that these port numbers  are not used by other applications."},
    		{"IN_USE", "Socket port number \"{0}\" is currently in use by some other application. Can not use port \"{0}\"."},
    		{"IN_USE_TITLE", "Port not available"},
    		{"PORTNO_CAPTION", "Enter a Port Number"},
    		{"ARE_YOU_SURE", "Are you sure?"},
    		{"YES_OPT", "1 = Yes"},
    		{"NO_OPT", "0 = No"}
    };
    public Object[][] getContents() {
        return contents;
    }
}
