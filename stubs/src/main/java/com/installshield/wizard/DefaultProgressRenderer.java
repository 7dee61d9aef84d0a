// Stand-in for the installer framework's com.installshield.wizard.DefaultProgressRenderer: the plain
// progress renderer an action can name.
package com.installshield.wizard;

public class DefaultProgressRenderer implements ProgressRenderer {
}
