// Stand-in for the installer framework's com.installshield.wizard.service.WizardServices: what the
// host offers every bean (variables, string resolution, services, log, user messages).
package com.installshield.wizard.service;

import com.installshield.database.runtime.ISDatabase;
import com.installshield.wizard.WizardLog;

import java.net.URL;

public interface WizardServices {
    ISDatabase getISDatabase() throws ServiceException;

    String resolveString(String s);

    Object getService(String name) throws ServiceException;

    URL getResource(String name);

    WizardLog getWizardLog();

    /** A value given to the wizard from outside (options/response file), or null. */
    Object getValue(String name);

    void logEvent(Object source, String type, Object message);

    void displayUserMessage(String title, String message, int type) throws ServiceException;

    Object getUserInput(String title, String message, String[] choices, String defaultChoice) throws ServiceException;
}
