/*
 * Checks that a UilHeaderPanelBean titled Volumes offers close and lock buttons only while
 * listeners are registered for their actions, that clicks reach the listener with their action
 * commands, and that the panel refuses unknown actions and any layout other than BorderLayout.
 */
package com.ibm.ps.uil.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.junit.BeforeClass;
import org.junit.Test;

public class UilHeaderPanelBeanTest {

    @BeforeClass
    public static void headless() {
        System.setProperty("java.awt.headless", "true");
    }

    @Test
    public void titleButtonsExistWhileTheirActionHasListeners() {
        UilHeaderPanelBean panel = new UilHeaderPanelBean("Volumes");
        final StringBuffer clicks = new StringBuffer();
        ActionListener l = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clicks.append(e.getActionCommand()).append(';');
            }
        };
        panel.addActionListener(UilHeaderPanelBean.CLOSE_ACTION, l);
        panel.addActionListener(UilHeaderPanelBean.LOCK_ACTION, l, false);
        panel.doClick(UilHeaderPanelBean.CLOSE_ACTION);
        // The click on the lock button reports the command lock-unlock and leaves the lock
        // selected.
        panel.doClick(UilHeaderPanelBean.LOCK_ACTION);
        assertEquals("close;lock-unlock;", clicks.toString());
        assertTrue("the click locked the panel", panel.isSelected(UilHeaderPanelBean.LOCK_ACTION));

        // With its only listener removed the close action no longer exists, so clicking it throws
        // IllegalArgumentException, as does adding a listener for the unknown action resize.
        panel.removeActionListener(UilHeaderPanelBean.CLOSE_ACTION, l);
        try {
            panel.doClick(UilHeaderPanelBean.CLOSE_ACTION);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            panel.addActionListener("resize", l);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            panel.setLayout(new FlowLayout());
            fail();
        } catch (UnsupportedOperationException expected) {
            assertEquals("UilHeaderPanelBean takes a BorderLayout only.", expected.getMessage());
        }
    }
}
