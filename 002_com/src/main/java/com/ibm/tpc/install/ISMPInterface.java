/*
 * Holds one wizard instance, its wizard and its interface mode in static fields, so static helpers
 * can log and show dialogs from code that has no wizard reference. execute must run before any
 * static helper, because LogEvent and MessageBox call through THIS. MessageBox builds localized
 * button labels and asks the user through the wizard services. It returns one of the OK, CANCEL,
 * YES or NO constants. In console or silent mode, and when the service call fails, it only logs
 * the message and returns OK.
 */
package com.ibm.tpc.install;

import com.ibm.tpc.install.resources.ISMPInterfaceResources;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.console.ConsoleWizardUI;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.io.IOException;

import javax.swing.JOptionPane;

public class ISMPInterface extends WizardAction
{
   static final String  COPYRIGHT = "Licensed Materials - Property of Example Corp\n5608-TC1\n(C)Copyright Example Corp. 2000, 2003 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
   /**
    * Constants - for optiontype.
    */
   public static final int OK = 0;
   public static final int CANCEL = 1;
   public static final int YES = 2;
   public static final int NO = 3;

   public static final int DEFAULT_OPTION = 0;
   public static final int OK_CANCEL_OPTION = 1;
   public static final int YES_NO_OPTION = 2;
   public static final int YES_NO_CANCEL_OPTION = 3;

   /**
    * Constants - for checking interface.
    */
   static final String AWT = "awt";
   static final String CONSOLE = "console";
   static final String SILENT = "silent";

   /**
    * Current interface
    */
   static String strInterface = AWT;

   /**
    * Set only by execute; it stays null until that action has run.
    */
   static Wizard wizard;

   /**
    Reference to this as a class
    */
   static ISMPInterface THIS;

   /**
    * Execute the action
    */
   public void execute(WizardBeanEvent event)
   {
      ISMPInterface.wizard = getWizard();

      ISMPInterface.strInterface = getInterface();

      ISMPInterface.THIS = this;
   }

   /**
    * Get the name of the interface(AWT,CONSOLE) to use.
    */
   public String getInterface()
   {
      // The UI type is checked again on each call, and the static mode field is updated as a side
      // effect.
      WizardUI ui = getWizard().getUI();

      if (ui instanceof AWTWizardUI)
         ISMPInterface.strInterface = AWT;
      else
         if (ui instanceof ConsoleWizardUI)
            ISMPInterface.strInterface = CONSOLE;
         else
            ISMPInterface.strInterface = SILENT;

      return ISMPInterface.strInterface;
   }

   /**
    * Builder method that adds resource bundles to the Wizard
    */
   public void build(WizardBuilderSupport support)
   {
      try
      {
         support.putResourceBundles(ISMPInterfaceResources.class.getName());
      }
      catch(IOException e)
      {
         logEvent(this,"err",e);
         MessageBox(getResValue("ERROR"),e.getMessage(),getServices());
      }
   }

   /**
    * Displays a message box with OK button.
    */
   public static int MessageBox(String strTitle, String strMessage,
                                WizardServices wizardServices)
   {
      // Uses DEFAULT_OPTION, so a single OK button is shown and OK is always returned.
      return MessageBox(strTitle, strMessage, DEFAULT_OPTION, wizardServices);
   }

   /**
    * Displays a message box with specified option type.
    */
   public static int MessageBox( String strTitle, String strMessage,
                                 int iOptionType, WizardServices wizardServices)
   {
      // DEFAULT_OPTION gets one slot, YES_NO_CANCEL_OPTION three, and every other type two; for
      // example, YES_NO_OPTION fills the two slots with Yes and No.
      int iNoOfOptions = 2;

      if( iOptionType == DEFAULT_OPTION )
         iNoOfOptions = 1; // OK - 1 Option

      else
         if( iOptionType == YES_NO_CANCEL_OPTION )
            iNoOfOptions = 3; // Yes/No/Cancel - 3 Options

      String[] strOptions   = new String[ iNoOfOptions ];
      String strOK         = getResValue( "OK" );
      String strCancel     = getResValue( "CANCEL" );
      String strYes        = getResValue( "YES" );
      String strNo         = getResValue( "NO" );

      strOptions[ 0 ] = strOK;

      if( iOptionType == OK_CANCEL_OPTION )
         strOptions[ 1 ] = strCancel;
      else
         if( iOptionType == YES_NO_OPTION )
         {
            strOptions[ 0 ] = strYes;
            strOptions[ 1 ] = strNo;
         }
         else
            if( iOptionType == YES_NO_CANCEL_OPTION )
            {
               strOptions[ 0 ] = strYes;
               strOptions[ 1 ] = strNo;
               strOptions[ 2 ] = strCancel;
            }

      // The mode is read again here rather than taken from the static field, so a UI change since
      // execute is taken into account.
      ISMPInterface.strInterface = THIS.getInterface();

      // In console or silent mode only log the message.
      if( ISMPInterface.strInterface.equals(SILENT) || ISMPInterface.strInterface.equals(CONSOLE))
      {
         LogEvent(strMessage,"err");
         return OK;
      }

      String strSelection;
      try
      {
         // The last argument makes the first button the default, so OK or Yes is preselected.
         strSelection = ( String )wizardServices.getUserInput( strTitle,
            strMessage, strOptions, strOptions[ 0 ] );
      }
      catch(ServiceException e)
      {
         // A failed dialog is treated as OK for every option type, so callers see OK rather than
         // an exception.
         LogEvent(strMessage,"err");
         LogEvent(e.getMessage(),"err");
         return OK;
      }

      if( iOptionType == OK_CANCEL_OPTION )
      {
         // The answer is matched by its label text, so the labels must be the same resource
         // strings that built the buttons.
         if( strSelection.equals( strOK ) )
            return OK;
         else
            return CANCEL;
      }

      if( iOptionType == YES_NO_OPTION )
      {
         if( strSelection.equals( strYes ) )
            return YES;
         else
            return NO;
      }

      if( iOptionType == YES_NO_CANCEL_OPTION )
      {
         // Any answer other than Yes or No, including closing the dialog with a non-matching
         // value, maps to CANCEL.
         if( strSelection.equals( strYes ) )
            return YES;
         else
            if( strSelection.equals( strNo ) )
               return NO;
            else
               return CANCEL;
      }

      return OK;
   }

   /**
    * Non-static method to log event
    */
   public void log_Event( String strMessage, String strLogType)
   {
      logEvent( this, strLogType, strMessage );
   }

   /**
    * Static method to log event, call the non-static method log_Event
    */
   public static void LogEvent( String strMessage, String strLogType)
   {
      // Routes static calls through the stored instance, because logEvent is an instance method of
      // the wizard action.
      THIS.log_Event(strMessage, strLogType);
   }

   /**
    * Overloaded method - if one parameter is passed to LogEvent
    * static method.
    */
   public static void LogEvent(String strMessage)
   {
      LogEvent( strMessage, "dbg" );
   }

   /**
    * Get the value of resource key.
    */
   public static String getResValue(String strKeyName)
   {
      // A missing or empty key shows an error dialog with the key name (message type 0 is
      // JOptionPane.ERROR_MESSAGE), and the null or empty value is still returned.
      String strResValue = LocalizedStringResolver.resolve( ISMPInterfaceResources.class.getName(), strKeyName);
      if( strResValue == null || strResValue.length() == 0 )
      {
         JOptionPane.showInputDialog( null,
         strKeyName, "Error:Cannot resolve symbol", 0 );
      }

      return strResValue;
   }
}
