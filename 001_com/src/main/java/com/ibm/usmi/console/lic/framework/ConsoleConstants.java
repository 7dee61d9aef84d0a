package com.ibm.usmi.console.lic.framework;

/**
 * Base of the consoles' property-key constant classes. Every console names its class here.
 */
public class ConsoleConstants {
    /**
     * The task command property that names the ClientConsole class to start.
     */
    public static final String CONSOLE_CLASS_KEY = "consoleClass";
}
