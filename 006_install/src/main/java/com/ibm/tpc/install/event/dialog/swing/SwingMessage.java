package com.ibm.tpc.install.event.dialog.swing;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.Wizard;

/**
 * Static helpers that show modal messages through the wizard services; any failure becomes an
 * Error, so callers cannot quietly continue.
 */
public class SwingMessage
{
 
	/** 
	 * Displays warning message on user's screen.
	 *
	 * @param wizard The WIZARD reference.
	 * @param title String
	 * @param msg String
	 *
	 */

	public static void showWarningMsg(Wizard wizard, String title, String msg)
	{
		try
		{
			// 3 = warning message type
			wizard.getServices().displayUserMessage(title, msg , 3);
		}
		catch (Exception e)
		{
			// The original exception is dropped; the thrown Error carries no message or cause.
			throw new Error();
		}

	}
        
	/** 
	 * Displays error message on user's screen.
	 *
	 * @param wizard The WIZARD reference.
	 * @param title String
	 * @param msg String
	 *
	 */
	public static void showErrorMsg(Wizard wizard, String title, String msg)
	{
		try
		{
			// 4 = error message type
			wizard.getServices().displayUserMessage(title, msg , 4);
		}
		catch (Exception e)
		{
			// As in showWarningMsg, any failure to display becomes a bare Error.
			throw new Error();
		}

	}
        
	/** 
	 * Displays error message on user's screen.
	 *
	 * @param wizard The WIZARD reference.
         * @param bundle String, Resource bundlePath of the bundlePath 
         * file where the title and message reside.
	 * @param titleKey String, the key where title resides in localized file in given bundlePath
	 * @param msgKey String, the key where message resides in the localized file in given bundlePath, the message may contain variables
         * @param params String array, the message's variables in localized in given bundlePath
	 *
	 */
	public static void showLocalizedErrorMsg(Wizard wizard, String bundle, String titleKey, String msgKey, String[] params)
	{
		try
		{
                    
                    String title; 
                    String msg;
                    
                    title = LocalizedStringResolver.resolve(bundle, titleKey);
                    
                    // A null params array throws NullPointerException here, which is turned into
                    // an Error; an empty array resolves the message without substitution.
                    if (params.length != 0) 
                    {
                        msg = LocalizedStringResolver.resolve(bundle, msgKey, params);
                    } 
                
                    else 
                    {
                        msg = LocalizedStringResolver.resolve(bundle, msgKey);
                    }

                    // Message type 4 is the same error type used by showErrorMsg.
                    wizard.getServices().displayUserMessage(title, msg , 4);

		}
		catch (Exception e)
		{
			throw new Error();
		}

	}
        
}
