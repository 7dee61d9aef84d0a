/*
 * Off Windows, the condition set for value name InstallDir with evaluate mode 2 must evaluate to
 * true.
 */
package com.installshield.wizard.platform.win32.registry;

import static org.junit.Assert.assertTrue;

import com.installshield.wizard.platform.win32.Win32Platform;
import org.junit.Assume;
import org.junit.Test;

public class Win32RegistryValueExistsWizardBeanConditionTest {

    @Test
    public void valueThatMustNotExistPassesOffWindows() {
        // Assume marks the test skipped, not failed, when the target is a Windows machine.
        Assume.assumeFalse(Win32Platform.targetIsWindowsMachine());
        Win32RegistryValueExistsWizardBeanCondition c = new Win32RegistryValueExistsWizardBeanCondition();
        c.setValueName("InstallDir");
        c.setEvaluate(2);
        assertTrue(c.evaluate());
    }
}
