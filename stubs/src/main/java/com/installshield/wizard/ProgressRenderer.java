// Stand-in for the installer framework's com.installshield.wizard.ProgressRenderer: what shows an
// action's progress to the user (the stand-in logs progress itself; see MutableOperationState).
package com.installshield.wizard;

public interface ProgressRenderer {
}
