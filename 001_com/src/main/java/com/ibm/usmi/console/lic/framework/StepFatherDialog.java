/*
 * Shows a modal dialog that runs an array of Steps one after another, showing a message, an
 * animated icon and the current step's status. display blocks until the dialog is hidden. The
 * first step starts when the window opens, each STEP_COMPLETE starts the next, and the last
 * completion or any failure hides the dialog. Cancel, by button or window close, marks the current
 * step failed, which closes the dialog in the same way. After it closes, display turns
 * cancellation or failure into a ClientConsoleException. m_stepIndex is shared by the listener
 * callbacks and display.
 */
package com.ibm.usmi.console.lic.framework;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * This class controls LaunchInContext task launching when the task is contained
 * within Pre-req Steps.
 */

public class StepFatherDialog extends JDialog implements ActionListener, StepEventListener {

    private static final String PROTECTED_BY_COPYRIGHT = "(C) Copyright IBM Corp. 2007";

    private JButton m_cancel;

    private JLabel m_description;

    private JLabel m_status;

    private NarrowOptionPane m_optionpane;

    private transient Step m_steps[];

    /**
     * Advanced only in stepChanged; display reads it after the dialog closes, so failure is
     * checked on the step that was running last.
     */
    private int m_stepIndex = 0;

    private boolean m_cancelled;

    // This dialog needs a frame for a parent, so a blank iconified frame is
    // created.
    private static Frame m_parent = new Frame();

    private static final String LOG_CLS = StepFatherDialog.class.getName();

    // init static variables
    static {
        // Runs once per class load; every dialog shares this iconified parent frame and its icon.
        Icon icon = new ImageIcon(StepFatherDialog.class
                .getResource("/com/ibm/usmi/console/lic/framework/images/lic_16.gif"));
        m_parent.setIconImage(((ImageIcon) icon).getImage());
        m_parent.setExtendedState(m_parent.getExtendedState() | Frame.ICONIFIED);
    }

    public StepFatherDialog(Step[] steps, String taskName, String messageId, String consoleName)
            throws ClientConsoleException {

        // Modal, so the setVisible(true) call in display does not return until close hides the
        // dialog.
        super(m_parent, LicUtils.getString("IBM_LAUNCH_IN_CONTEXT"), true);
        LicLogger.licLogger.entering(LOG_CLS, "CTOR");

        m_parent.setTitle(LicUtils.getString("IBM_LAUNCH_IN_CONTEXT"));

        m_steps = steps;

        String msg = null;

        // With no task name, messageId is the message key and is formatted with the console name
        // only; otherwise the CONSOLE_REQUIRED text gets both task and console names.
        if (taskName == null || taskName.equals("")) {
            msg = MessageFormat.format(LicUtils.getString(messageId), new Object[] { consoleName });
        } else {
            msg = MessageFormat.format(LicUtils.getString("CONSOLE_REQUIRED"), new Object[] {
                    taskName, consoleName });
        }

        // Set the display for the cancel button, the description of current
        // action and status of current action.
        m_description = new JLabel("", new ImageIcon(getClass().getResource(
                "/com/ibm/usmi/console/lic/framework/images/lic_ani_64.gif")), SwingConstants.LEFT);

        JTextArea msgtext = new JTextArea(msg);
        
        msgtext.setBackground(getBackground());
        JScrollPane scroll = new JScrollPane(msgtext);
        scroll.setPreferredSize(new Dimension(420, 100));
        msgtext.setLineWrap(true);
        msgtext.setBorder(null);
        scroll.setBorder(null);
        msgtext.setWrapStyleWord(true);
        Font fnt = msgtext.getFont();
        // XOR toggles bold: a plain font becomes bold, an already bold font becomes plain.
        msgtext.setFont(fnt.deriveFont(fnt.getStyle() ^ Font.BOLD));

        // Needs a non-empty steps array; an empty one throws ArrayIndexOutOfBoundsException here.
        m_status = new JLabel(m_steps[m_stepIndex].getStatus());

        m_cancel = new JButton(LicUtils.getString("CANCEL_REQUEST"));
        m_cancel.addActionListener(this);
        // Closing the window counts as cancel.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent event) {
                setCancelled();
            }
        });

        JPanel pnlStatus = new JPanel();
        pnlStatus.setLayout(new BorderLayout());
        pnlStatus.add(m_status, BorderLayout.CENTER);
        pnlStatus.setBorder(BorderFactory.createTitledBorder(LicUtils.getString("STATUS")));

        Object paneinfo[] = new Object[] { m_description, scroll, pnlStatus };

        // The cancel button is the only option, so the pane shows no default buttons.
        m_optionpane = new NarrowOptionPane(paneinfo, JOptionPane.PLAIN_MESSAGE,
                JOptionPane.DEFAULT_OPTION, null, new Object[] { m_cancel });

        setContentPane(m_optionpane);
        setResizable(false);
        pack();
        Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centered across the top edge: on a 1280-wide screen with a 460-wide dialog, x = 640 -
        // 230 = 410 and y = 0.
        setLocation((int) screensize.getWidth() / 2 - getWidth() / 2, 0);

        LicLogger.licLogger.exiting(LOG_CLS, "CTOR", this);
    }

    public void display() throws ClientConsoleException {
        LicLogger.licLogger.entering(LOG_CLS, "display");
        // Listen to the first step and kick it off once the dialog has opened;
        // later steps are started as each one completes.
        m_steps[m_stepIndex].addStepListener(this);
        // Starting the step only once the window is open means a step that ends at once hides a
        // dialog that is already shown; hiding it earlier would leave the modal setVisible(true)
        // blocked for good.
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent event) {
                m_steps[m_stepIndex].start();
            }
        });
        setVisible(true);

        // On this OS type, dispose the hidden parent frame shortly after the
        // dialog has closed.
        if (LicUtils.getOSType() == 1) {
            TimerTask timerTask = new TimerTask() {
                public void run() {
                    m_parent.dispose();
                    cancel();
                }
            };
            Timer timer = new Timer();
            timer.schedule(timerTask, 1000);
        }

        // Cancel is tested first because setCancelled also marks the step failed; testing failure
        // first would report the cancel as a step error.
        if (isCancelled()) {
            throw new ClientConsoleException("User has cancelled task launch.", true);
        } else if (m_steps[m_stepIndex].isFailed()) {

            String message = m_steps[m_stepIndex].getErrorMessage();
            // An empty error message is replaced by placeholder text and the flag is set to true,
            // the same flag value as the cancel case; a non-empty message is passed on with false.
            throw new ClientConsoleException(message.length() > 0 ? message
                    : "DO NOT SURFACE A MESSAGE", (message.length() > 0 ? false : true));
        }
        LicLogger.licLogger.exiting(LOG_CLS, "display", this);
    }

    /**
     * Called from fireStepEvent on the step's thread, not on the Swing event thread.
     */
    public void stepChanged(StepEvent se) {
        LicLogger.licLogger.entering(LOG_CLS, "stepChanged");
        LicLogger.licLogger.logp(Level.INFO, LOG_CLS, "stepChanged", se.toString());

        switch (se.getType()) {
        case StepEvent.STEP_CHANGED:
            m_status.setText(m_steps[m_stepIndex].getStatus());
            break;

        case StepEvent.STEP_COMPLETE:

            // Completion of the last step ends the run: with 3 steps, index 2 completing closes
            // the dialog.
            if (m_stepIndex == m_steps.length - 1) {
                close();
            } else {
                // The listener is attached before start so that no event from the new step is
                // lost.
                m_stepIndex++;
                m_status.setText(m_steps[m_stepIndex].getStatus());

                m_steps[m_stepIndex].addStepListener(this);
                m_steps[m_stepIndex].start();
            }
            break;

        // Any failure, cancellation included, ends the run; the remaining steps never start.
        case StepEvent.STEP_FAILED:
            close();
            break;
        }

        LicLogger.licLogger.exiting(LOG_CLS, "stepChanged", this);
    }

    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource().equals(m_cancel)) {
            setCancelled();
        }
    }

    protected boolean isCancelled() {
        return m_cancelled;
    }

    private void close() {
        setVisible(false);
    }

    protected void setCancelled() {
        m_cancelled = true;

        LicLogger.licLogger.logp(Level.INFO, LOG_CLS, "setCancelled",
                "LiC task has been cancelled by the user");
        // Cancelling goes through setFailed, so STEP_FAILED reaches stepChanged and closes the
        // dialog; only the current step is marked.
        m_steps[m_stepIndex].setFailed("Step was cancelled by the user.");
    }

    public void simulateCancel() {
        // The click is queued on the Swing event thread, so it takes the same path as a user
        // pressing Cancel.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                m_cancel.doClick();
            }
        });
    }

}
