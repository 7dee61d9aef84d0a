/*
 * Builds the task command from the arguments, creates the console class it names by reflection,
 * validates the command and launches it. It then exits the JVM with 0, or with 1 after any caught
 * exception.
 */
package com.ibm.usmi.console.lic.framework;

import java.text.MessageFormat;
import java.util.logging.Level;

/**
 * Main class of the launch-in-context client. Its arguments are the "key=value" arguments the
 * launch page writes into the JNLP; consoleClass names the ClientConsole to start.
 */
public class LicLauncher
{
    public static void main(String[] args)
    {
        int rc = 0;
        try
        {
            ExternalTaskCommand taskCommand = new ExternalTaskCommand(args);
            LicLogger.licLogger.logp(Level.INFO, LOG_CLS, "main", "Task command: " + taskCommand);
            String consoleClass = taskCommand.getProperty(ConsoleConstants.CONSOLE_CLASS_KEY);
            if (consoleClass == null)
            {
                throw new ClientConsoleException(MessageFormat.format(LicUtils.getString("MISSING_KEY_MESSAGE"),
                        ConsoleConstants.CONSOLE_CLASS_KEY), false);
            }
            // The class must be a ClientConsole with a public constructor taking
            // ExternalTaskCommand. Otherwise the reflective or cast exception reaches the generic
            // handler below.
            ClientConsole console = (ClientConsole) Class.forName(consoleClass)
                    .getConstructor(ExternalTaskCommand.class).newInstance(taskCommand);
            console.validateCommand();
            console.tryToLaunch();
        }
        catch (ClientConsoleException cce)
        {
            LicLogger.licLogger.logp(Level.SEVERE, LOG_CLS, "main", cce.getMessage(), cce);
            // Silent exceptions are only logged, since their message is not to be shown again.
            if (!cce.isSilent())
                NarrowOptionPane.showErrorDialog(cce.getMessage(), LicUtils.getString("IBM_LAUNCH_IN_CONTEXT"));
            rc = 1;
        }
        catch (Exception e)
        {
            LicLogger.licLogger.logp(Level.SEVERE, LOG_CLS, "main", e.toString(), e);
            // Unexpected failures show a generic message formatted with the home directory rather
            // than the exception text, which is only logged.
            NarrowOptionPane.showErrorDialog(MessageFormat.format(LicUtils.getString("INTERNAL_ERROR"),
                    LicUtils.getHomeDir()), LicUtils.getString("IBM_LAUNCH_IN_CONTEXT"));
            rc = 1;
        }
        System.exit(rc);
    }

    private static final String LOG_CLS = LicLauncher.class.getName();
}
