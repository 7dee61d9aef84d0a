package com.ibm.ps.uil.util;

import com.ibm.ps.uil.plaf.UilTivoliLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.UIResource;

public class UilHeaderPanelBean extends JPanel {
    //
    // CONSTANTS
    //
    private static final String COPYRIGHT =
            "Licensed Materials-Property of IBM\n" +
            "IBM Presentation Services\n" +
            "(C)Copyright IBM Corp 2000,2003\n" +
            "All rights reserved\n" +
            "US Govt Users Restricted Rights-" +
            "Use,duplication,or disclosure restricted by GSA ADP Schedule Contract w/IBM Corp";

    //
    // INSTANCE VARIABLES
    //
    private final HashMap actionToButtonMap_ = new UilHeaderPanelBeanButtonMap(this, 8);

    private final HashMap actionToIconNamesMap_ = new UilHeaderPanelBeanIconMap(this, 8);

    public static final String VISIBILITY_PROPERTY = "visible";
    public static final String TITLE_PROPERTY = "title";
    public static final String LOCKED_PROPERTY = "locked";
    public static final String FOCUS_SHOWN_PROPERTY = "focusShown";
    public static final String DETACH_ACTION = "detach";
    public static final String CLOSE_ACTION = "close";
    public static final String NEXT_UI_ACTION = "next";
    public static final String LOCK_ACTION = "lock-unlock";

    /**
     * This order fixes the left-to-right sequence of buttons in the title bar, regardless of the
     * order in which listeners were added.
     */
    private static final String[] buttonActionsInOrder_ = {
        DETACH_ACTION, NEXT_UI_ACTION, LOCK_ACTION, CLOSE_ACTION };

    // TEXT_RESOURCES: resource bundle constants
    private static final String TB_RES = "com.ibm.ps.uil.nls.UilInternalResources";

    // UNSERIALIZABLE_INSTANCE_VARIABLES: 
    private transient ListResourceBundle res_ = null;

    private final JPanel contentPane_ = new JPanel(new BorderLayout());
    private transient JPanel titleBar_ = null;
    private transient JPanel titleTextPanel_;
    private transient JPanel titleButtonPanel_; // holds the action buttons

    private final EContentPaneBorder eastPaneBorder_ = new EContentPaneBorder(this, false);
    private final EContentPaneBorder westPaneBorder_ = new EContentPaneBorder(this, false);
    private final EContentPaneBorder southPaneBorder_ = new EContentPaneBorder(this, true);

    private final JLabel title_ = new JLabel();
    private ColorUIResource borderColor_ = UilTivoliLookAndFeel.getColor_5();
    private ColorUIResource borderHiliteColor_ = UilTivoliLookAndFeel.getColor_2();
    private Color titleTextColor_ = Color.white;
    private ColorUIResource titleBgColor_ = UilTivoliLookAndFeel.getColor_9(); // default

    private static final ColorUIResource borderColorNF_ = new ColorUIResource(153, 153, 153);
    private static final ColorUIResource titleTextColorNF_ = new ColorUIResource(Color.white);
    private static final ColorUIResource backgroundColorNF_ = new ColorUIResource(153, 153, 153);

    private boolean isFocusShown_ = false;

    /**
     * This has package access because the nested button classes read it through their owner
     * reference.
     */
    transient Border emptyBorder_ = null;
    private transient Border focusedBorder_ = null;

    //TITLE BAR PARTS
    private transient Picture titleLeftWithFocus_ = null;
    private transient Picture titleLeftWithoutFocus_ = null;
    private transient Picture titleLeftFillWithFocus_ = null;
    private transient Picture titleRightFillWithFocus_ = null;
    /**
     * Transient fields with initializers are not re-initialized by deserialization, so
     * initializeTransients creates these two panels again.
     */
    private transient JPanel titleRightFillWithoutFocus_ = new JPanel(new BorderLayout());
    private transient JPanel titleLeftFillWithoutFocus_ = new JPanel(new BorderLayout());

    //BUTTON ICONS
    private static String closeIconName_ = "IMAGE_CLOSE_ICON";


    //NOTE: the icon name sets must be defined after closeIconName_ above
    //CLOSE BUTTON:
    static final EButtonIconNames CLOSE_BUTTON_ICONS = new EButtonIconNames(
        closeIconName_, "IMAGE_CLOSE_PUSH_ICON",
        "IMAGE_CLOSE_NF_ICON", null);

    //DETACH BUTTON:
    static final EButtonIconNames DETACH_BUTTON_ICONS = new EButtonIconNames(
        "IMAGE_DETACH_ICON", "IMAGE_DETACH_PUSH_ICON",
        "IMAGE_DETACH_NF_ICON", null);

    //NEXT (MINIMIZE) BUTTON:
    static final EButtonIconNames NEXT_BUTTON_ICONS = new EButtonIconNames(
        "IMAGE_MINIMIZE_ICON", "IMAGE_MINIMIZE_PUSH_ICON",
        "IMAGE_MINIMIZE_NF_ICON", null);

    //LOCK TOGGLE BUTTON:
    static final EButtonIconNames LOCK_TOGGLE_ICONS = new EButtonIconNames(
        "IMAGE_UNLOCK_ICON", "IMAGE_LOCKED_ICON",
        "IMAGE_PUSHPIN_NF_ICON", "IMAGE_CLOSE_NF_ICON");


    /**
     * Resource keys for the set of icons of one button.
     */
    public static final class EButtonIconNames {
        public final String selectedWithFocus;
        public final String unselectedWithFocus;
        public final String selectedNoFocus;
        public final String unselectedNoFocus;
        /**
         * Parameter order is unselected-focused, selected-focused, unselected-unfocused,
         * selected-unfocused. For example, LOCK_TOGGLE_ICONS puts the unlock image in
         * unselectedWithFocus and the locked image in selectedWithFocus.
         */
        private EButtonIconNames(
                String uf, String sf, String unf, String snf) {
            unselectedWithFocus = uf;
            selectedWithFocus = sf;
            unselectedNoFocus = unf;
            selectedNoFocus = snf;
        }
    }


    //
    // METHODS  GENERAL
    //

    public UilHeaderPanelBean() {
        super(new BorderLayout());
        //sets fields & performs other initialization that cannot be serialized
        initializeTransients();
        // initializeTransients must come first: initialize and setFocusShown use the panels,
        // pictures and border it creates.
        initialize();
    }

    public UilHeaderPanelBean(String title) {
        this();
        setTitle(title);
    }

    //
    // METHODS FOR PROPERTY CHANGING
    // 

    /**
     * Set the title of the header panel.
     * Fires a property change for TITLE_PROPERTY.
     * @param title -- the new title of the header panel.
     */
    public void setTitle(String title) {
        String oldTitle = getTitle();
        title_.setText(title);
        title_.revalidate();
        title_.repaint();
        // No event reaches listeners when the old and new titles are equal, or when both are null.
        super.firePropertyChange(TITLE_PROPERTY, oldTitle, title);
    }

    /**
     * Override setLayout to prevent others from changing the layout manager.
     */
    public void setLayout(LayoutManager mgr) {
        // The JPanel constructor routes through this override with the BorderLayout given in
        // super(). That layout passes the check, while any other manager is rejected.
        if (!(mgr instanceof BorderLayout)) {
            ResourceBundle rb = ResourceBundle.getBundle(TB_RES);
            throw new UnsupportedOperationException(rb.getString("TEXT_HEADER_PANEL_LAYOUT_ERROR"));
        }
        super.setLayout(mgr);
    }

    //
    // METHODS FOR ACCESSING PROPERTIES
    //

    /**
     * Get the text displayed in the header panel.
     * @return the title text
     */
    public String getTitle() {
        return title_.getText();
    }

    /**
     * Determine if the focus shown for this UilHeaderPanel is displayed.
     * The header panel is always painted in its focused style.
     *
     * @return always true
     */
    public boolean isFocusShown() {
        // Because this always returns true, the unfocused painting branches and no-focus icons are
        // reached only through code that passes false directly.
        return true;
    }

    /**
     * Set the focus shown for this UilHeaderPanel and rebuild the title bar.
     *
     * @param focusShown true when this UilHeaderPanel shows focus
     */
    public void setFocusShown(boolean focusShown) {
        isFocusShown_ = focusShown;
        titleBar_.removeAll();
        titleBar_.setOpaque(false);
        title_.setForeground(titleTextColor_);
        title_.setBackground(titleBgColor_);
        titleBar_.setBackground(titleBgColor_);
        titleTextPanel_.setBackground(titleBgColor_);
        titleButtonPanel_.setBackground(titleBgColor_);
        // The string constraints name the slots that UilTitleBarLayout positions: left start, left
        // fill, text, right fill, buttons.
        titleBar_.add(titleLeftWithFocus_, "ls");
        titleBar_.add(titleLeftFillWithFocus_, "lf");
        titleBar_.add(titleTextPanel_, "ta");
        titleBar_.add(titleRightFillWithFocus_, "rf");
        titleBar_.add(titleButtonPanel_, "ba");
        // Every child of the button panel is assumed to be an IButton. Adding any other component
        // here would cause a ClassCastException.
        for (int i = 0; i < titleButtonPanel_.getComponentCount(); i++) {
            IButton b = (IButton) titleButtonPanel_.getComponent(i);
            b.setFocusShown(true);
        }
        titleBar_.revalidate();
        titleBar_.repaint();
        eastPaneBorder_.repaint();
        westPaneBorder_.repaint();
        southPaneBorder_.repaint();
    }

    /**
     * Set the visibility for this UilHeaderPanel.
     * Fires a property change for VISIBILITY_PROPERTY.
     * @param isVisible - The visibility flag for this UilHeaderPanel
     */
    public void setVisible(boolean isVisible) {
        // The event fires and the title bar is rebuilt only on an actual change, so repeated calls
        // with the same value are silent.
        if (super.isVisible() != isVisible) {
            super.setVisible(isVisible);
            super.firePropertyChange(VISIBILITY_PROPERTY, !isVisible, isVisible);
            setFocusShown(isVisible);
        }
    }

    /**
     * Determine whether or not this UilHeaderPanel is visible.
     * @return the visibility for this UilHeaderPanel.
     */
    public boolean isVisible() {
        return super.isVisible();
    }

    /**
     * @return the string '[UilHeaderPanelBean]', followed by the bean's current title.
     */
    public String toString() {
        return "[UilHeaderPanelBean] '" + getTitle() + "'";
    }

    /**
     * Set whether this component is opaque.
     * @param isOpaque -- boolean; true if this component is opaque in all areas
     * this method overrides: JPanel.setOpaque() to set the same opacity for the
     * content pane.
     */
    public void setOpaque(boolean isOpaque) {
        super.setOpaque(isOpaque);
        // JPanel's constructor can call setOpaque before contentPane_ is assigned, so the field
        // may still be null here.
        if (contentPane_ != null) {
            contentPane_.setOpaque(isOpaque);
        }
    }


    //
    // METHODS FOR MANIPULATING BUTTONS
    //


    /**
     * Simulate clicking the button associated with the given action, letting
     * any listeners know.
     * @param action -- the string key for the action.  This is one of the
     * constants set in this class (eg, <code>UilHeaderPanelBean.DETACH_ACTION</code>)
     */
    public void doClick(String action) {
        AbstractButton b = (AbstractButton) actionToButtonMap_.get(action);
        if (b == null) throw new IllegalArgumentException("undefined action: " + action);
        b.doClick();
    }

    /**
     * Select or deselect the button for the given action.
     * @param action -- the string key of the action.
     * @param isSelected -- boolean; true for selecting.
     */
    public void setSelected(String action, boolean isSelected) {
        AbstractButton b = (AbstractButton) actionToButtonMap_.get(action);
        if (b == null) throw new IllegalArgumentException("undefined action: " + action);
        b.setSelected(isSelected);
    }

    /**
     * Determine the selection state of the button for the given action.
     * @param action -- the string key of the action.
     * @return boolean true if the button is selected.
     */
    public boolean isSelected(String action) {
        AbstractButton b = (AbstractButton) actionToButtonMap_.get(action);
        if (b == null) throw new IllegalArgumentException("undefined action: " + action);
        return b.isSelected();
    }

    /**
     * Enable or disable the button for the given action.
     * @param action -- the string key of the action.
     * @param isEnabled -- boolean; true for enabling.
     */
    public void setEnabled(String action, boolean isEnabled) {
        AbstractButton b = (AbstractButton) actionToButtonMap_.get(action);
        if (b == null) throw new IllegalArgumentException("undefined action: " + action);
        b.setEnabled(isEnabled);
    }

    /**
     * Determine the enabled state of the button for the given action.
     * @param action -- the string key of the action.
     * @return boolean true if the button is enabled.
     */
    public boolean isEnabled(String action) {
        AbstractButton b = (AbstractButton) actionToButtonMap_.get(action);
        if (b == null) throw new IllegalArgumentException("undefined action: " + action);
        return b.isEnabled();
    }

    /**
     * Set the tool tip for the button for the given action.
     * @param action -- the string key of the action.
     * @param text -- the tool tip text.
     */
    public void setToolTipText(String action, String text) {
        AbstractButton b = (AbstractButton) actionToButtonMap_.get(action);
        if (b == null) throw new IllegalArgumentException("undefined action: " + action);
        b.setToolTipText(text);
    }

    /**
     * Set the pair of unlocked/locked tool tips for the lock toggle button.
     * @param unlockedText -- the tip shown while unlocked.
     * @param lockedText -- the tip shown while locked.
     */
    public void setLockToolTipText(String unlockedText, String lockedText) {
        EToggleButton b = (EToggleButton) actionToButtonMap_.get(LOCK_ACTION);
        if (b == null) throw new IllegalArgumentException("undefined action: " + LOCK_ACTION);
        b.setToolTipText(unlockedText, lockedText);
    }

    /**
     * Get this header panel's content pane -- the JPanel which is the
     * target of border layout's center component.
     */
    public JPanel getContentPane() {
        return contentPane_;
    }

    /**
     * If the given action is not yet defined, this instantiates the given action's
     * button.
     * @param action -- the string key of the action from which we request events.
     * @param l -- the action listener.
     */
    public void addActionListener(String action, ActionListener l) {
        // A button is created lazily by the first listener for an action. Later listeners for the
        // same action attach to that existing button.
        IButton b = (IButton) actionToButtonMap_.get(action);
        if (b == null) {
            b = createButtonForAction(action);
            actionToButtonMap_.put(action, b);
            // Rebuilds the visible button row so the new button appears in its fixed position.
            reinitializeButtons();
        }
        b.addActionListener(l);
    }

    /**
     * A combination of <code>addActionListener()</code> and
     * <code>setSelected()</code>. In particular, if the given event is undefined,
     * this creates it.
     * @param action -- the string key of the action from which we request events.
     * @param l -- the action listener.
     * @param isSelected -- the selection state.
     */
    public void addActionListener(String action, ActionListener l,
            boolean isSelected) {
        // The listener is added first so that the button exists before setSelected looks it up;
        // otherwise setSelected would throw.
        addActionListener(action, l);
        setSelected(action, isSelected);
    }

    /**
     * Remove the given listener from the given action.
     * If the given action is left with no listeners, the action's button is disposed.
     * @param action -- the string key of the action from which we request events.
     * @param l -- the action listener to be removed.
     */
    public void removeActionListener(String action, ActionListener l) {
        IButton b = (IButton) actionToButtonMap_.get(action);
        if (b != null) {
            b.removeActionListener(l);
            // The button is dropped only when its last ActionListener is gone. Removing a listener
            // that was never added leaves the count, and the button, unchanged.
            if (b.getActionListenerCount() == 0) {
                // The key is kept but mapped to null. Later lookups for this action then throw
                // IllegalArgumentException until a listener is added again, and
                // reinitializeButtons skips the entry.
                actionToButtonMap_.put(action, null); // remove the button itself
                reinitializeButtons();
            }
        }
    }


    //
    // METHODS  INTERNAL HELPERS: ACTION LISTENERS
    //

    /**
     * Internal helper: create a button for the given action.
     */
    private IButton createButtonForAction(String action) {
        debug("create " + action);
        // Only actions that have an icon-name set are accepted. Any other string fails here,
        // before any image is loaded.
        EButtonIconNames buttonIconNames = (EButtonIconNames) actionToIconNamesMap_.get(action);
        if (buttonIconNames == null) {
        	 throw new IllegalArgumentException("unknown action: " + action);
        }

        // then, get the images...
        ImageIcon selectedFocusIcon = buttonIconNames.unselectedWithFocus == null
            ? null : UilImageLoader.getImageIcon(
                    res_.getString(buttonIconNames.unselectedWithFocus));
        // The local names are mirrored relative to the key fields they read. Each icon is passed
        // positionally to the button constructors as uf, sf, unf, snf, in that order.
        ImageIcon unselectedFocusIcon = buttonIconNames.selectedWithFocus == null
            ? null : UilImageLoader.getImageIcon(
                    res_.getString(buttonIconNames.selectedWithFocus));
        ImageIcon noSelectedFocusIcon = buttonIconNames.unselectedNoFocus == null
            ? null : UilImageLoader.getImageIcon(
                    res_.getString(buttonIconNames.unselectedNoFocus));
        ImageIcon noUnselectedFocusIcon = buttonIconNames.selectedNoFocus == null
            ? null : UilImageLoader.getImageIcon(
                    res_.getString(buttonIconNames.selectedNoFocus));

        IButton b = null;
        // the lock action gets a toggle button, the others plain buttons
        if (LOCK_ACTION.equals(action)) b = new EToggleButton(this,
                selectedFocusIcon, unselectedFocusIcon,
                noSelectedFocusIcon, noUnselectedFocusIcon,
                res_.getString("TEXT_LOCK_TOGGLE_BTN_TIP"),
                res_.getString("TEXT_HIDE_TOGGLE_BTN_TIP"));
        else if (CLOSE_ACTION.equals(action)) b = new EButton(this,
                selectedFocusIcon, unselectedFocusIcon,
                noSelectedFocusIcon, res_.getString("TEXT_CLOSE_BTN_TIP"));
        else if (DETACH_ACTION.equals(action)) b = new EButton(this,
                selectedFocusIcon, unselectedFocusIcon,
                noSelectedFocusIcon, res_.getString("TEXT_DETACH_BTN_TIP"));
        else if (NEXT_UI_ACTION.equals(action)) b = new EButton(this,
                selectedFocusIcon, unselectedFocusIcon,
                noSelectedFocusIcon, res_.getString("TEXT_NEXT_UI_BTN_TIP"));
        // b stays null for an action that has icon names but matches none of the branches above;
        // callers would then store null.
        if (b != null) b.setActionCommand(action);
        return b;
    }

    /**
     * Internal helper: refresh the display area whenever a button is
     * added or removed.
     */
    private void reinitializeButtons() {
        // This can run before initializeTransients has created the button panel; in that case
        // nothing is laid out yet.
        if (null != titleButtonPanel_) {
            titleButtonPanel_.removeAll();
            // Walks the fixed action order rather than the map, so the button layout is
            // deterministic. Actions absent from the map, or mapped to null, produce no button.
            for (int i = 0; i < buttonActionsInOrder_.length; i++) {
                IButton b = (IButton) actionToButtonMap_.get(buttonActionsInOrder_[i]);
                if (b != null) {
                    b.setFocusShown(isFocusShown());
                    titleButtonPanel_.add((Component) b);
                }
            }
            titleButtonPanel_.revalidate();
            titleButtonPanel_.repaint();
        }
    }

    /**
     * Internal helper: sets up the panel appearance & behavior.  Called from various constructors.
     */
    private void initialize() {
        //
        // (1) set the basic style.
        //

        super.setOpaque(false);
        titleBar_.setOpaque(false);

        // Inverts the stored flag so that the call below, which negates it again, passes the
        // original value back into setFocusShown and rebuilds the title bar from scratch.
        isFocusShown_ = !isFocusShown_; // flipped so setFocusShown restores the original value
        // This must run after initializeTransients, because setFocusShown dereferences titleBar_,
        // titleTextPanel_ and titleButtonPanel_, which are created there.
        setFocusShown(!isFocusShown_);

        //
        // (2) build the basic structure.
        //

        titleTextPanel_.setBorder(new EmptyBorder(0, 5, 0, 5));
        titleTextPanel_.add(title_);

        titleButtonPanel_.setBorder(new EmptyBorder(0, 5, 0, 3));

        //
        // (2) build up components from inside out
        //

        // TITLE INSIDE TITLE BAR
        // This border is thin right border, and thick top and left borders
        // which include a small offset at top-left, to look like separate bars
        Border titleBarBorder = new Border() {
            public Insets getBorderInsets(Component c) {
                return insets_;
            }

            public boolean isBorderOpaque() {
                return false;
            }

            public void paintBorder(Component c, Graphics g,
                    int ulx, int uly, int w, int h) {
                // Subtracting 1 makes lrx and lry the last painted pixel. For example, ulx 0 with
                // w 100 gives lrx 99.
                int lrx = ulx + w - 1; // compute lower-right x from upper-left x
                int lry = uly + h - 1; // compute lower-right y from upper-left y

                // The 5-pixel offset leaves the top-left corner open. A short 2-pixel stub at
                // x+3..x+4 on row 1 gives the look of a separate bar.
                final int topLeftXStart = 5;
                final int topLeftYStart = 5;

                // The branch depends on isFocusShown(), not on the stored isFocusShown_ flag.
                if (isFocusShown()) { //focused colors
                    g.setColor(borderColor_);
                    g.drawLine(ulx + topLeftXStart - 2, uly + 1,
                        ulx + topLeftXStart - 1, uly + 1);
                    g.drawLine(ulx + topLeftXStart, uly, lrx, uly); //layer 2
                    g.drawLine(lrx, uly, lrx, lry); //right
                    g.drawLine(ulx, lry, ulx, uly + topLeftYStart); //left
                    g.setColor(borderHiliteColor_);
                    g.drawLine(ulx + topLeftXStart, uly + 1, lrx - 2, uly + 1); //layer 1
                    g.setColor(borderColor_);
                    g.drawLine(ulx + 1, lry, lrx - 1, lry); //layer 3

                } else { //unfocused colors
                    g.setColor(borderColorNF_);
                    g.drawLine(ulx + topLeftXStart - 2, uly + 1,
                        ulx + topLeftXStart - 1, uly + 1);
                    g.drawLine(ulx + topLeftXStart, uly, lrx, uly); //layer 2 //top
                    g.drawLine(lrx, uly, lrx, lry); //right
                    g.drawLine(ulx, lry, ulx, uly + topLeftYStart); //left

                    g.setColor(borderColorNF_);
                    g.drawLine(ulx + topLeftXStart, uly + 1, lrx - 1, uly + 1);
                    //layer 1
                    g.setColor(borderColor_);
                    g.drawLine(ulx + 1, lry, lrx - 1, lry); //layer 3 //bottom
                }
            }

            // The insets cover the 2 rows drawn at the top and the single pixel on each other
            // side.
            private final Insets insets_ = new Insets(2, 1, 1, 1);
        };

        titleBar_.setBorder(titleBarBorder);

        //
        // (3) assemble the superpanel
        //

        // TITLE BAR GOES NORTH OF SUPERPANEL
        super.add(titleBar_, BorderLayout.NORTH);
        // CONTENT PANE IN CENTER
        super.add(contentPane_, BorderLayout.CENTER);
        // WEST PANE DRAWS BORDER (and takes focus color)
        super.add(westPaneBorder_, BorderLayout.WEST);
        // EAST PANE DRAWS BORDER (and takes focus color)
        super.add(eastPaneBorder_, BorderLayout.EAST);
        // SOUTH PANE DRAWS BORDER (and takes focus color)
        super.add(southPaneBorder_, BorderLayout.SOUTH);

        // created only for its effect on this panel; the instance is not kept
        new UilHeaderPanelBeanFocusRequester(this);
    }

    /**
     * Adds a mouse listener to a component and, if it is a container,
     * to all of its subcomponents.
     * @param component -- the component to start from.
     * @param listener -- the listener to add to all components and containers.
     */
    private void addListenerRecursively(Component component, MouseListener listener) {
        if (component instanceof Container) {
            Container container = (Container) component;
            // Recurse on all the children of a container
            for (int i = container.getComponentCount() - 1; i >= 0; i--) {
                addListenerRecursively(container.getComponent(i), listener);
            }
        }
        debug("add listener to " + component);
        component.addMouseListener(listener);
    }

    //
    // METHODS  SWING-SPECIFIC
    //

    /**
     * To facilitate switching L&Fs.
     */
    public void updateUI() {
        // This override also runs from the JPanel constructor, before this class's field
        // initializers have run. That is why each field is null-checked here. After super()
        // returns, the field initializers reassign the colors, replacing anything set during that
        // early call.
        super.updateUI();

        ImageIcon icon;
        Color cl;

        // BORDER COLORS
        if ((borderColor_ == null) || (borderColor_ instanceof UIResource)) {
            cl = UIManager.getColor("HeaderPanel.borderBackground");
            if (null != cl) borderColor_ = new ColorUIResource(cl);
        }

        if ((borderHiliteColor_ == null) || (borderHiliteColor_ instanceof UIResource)) {
            cl = UIManager.getColor("HeaderPanel.borderHilite");
            if (null != cl) borderHiliteColor_ = new ColorUIResource(cl);
        }

        if ((titleBgColor_ == null) || (titleBgColor_ instanceof UIResource)) {
            cl = UIManager.getColor("HeaderPanel.background");
            if (null != cl) titleBgColor_ = new ColorUIResource(cl);
        }

        // TITLE BAR images (left/fill)
        if (null != titleLeftWithFocus_) {
            icon = (ImageIcon) UIManager.getIcon("HeaderPanel.imageTitleLeft");
            if (null != icon) titleLeftWithFocus_.setImage(icon.getImage());
        }

        // The left and right fill pictures were built from the same ImageIcon instance, so setting
        // the image on one changes what both paint.
        icon = (ImageIcon) UIManager.getIcon("HeaderPanel.imageTitleFill");
        if (null != icon) {
            if (null != titleLeftFillWithFocus_) titleLeftFillWithFocus_.setImage(
                icon.getImage());

            if (null != titleLeftFillWithFocus_) titleRightFillWithFocus_.setImage(
                icon.getImage());
        }
    }

    /**
     * The header panel itself is neither a focus cycle root nor focus traversable.
     */
    public boolean isFocusCycleRoot() {
        return false;
    }

    public boolean isFocusTraversable() {
        return false;
    }

    public boolean isRequestFocusEnabled() {
        return true;
    }

    //
    // METHODS  INTERNAL HELPERS
    //

    private void initializeTransients() {
        res_ = (ListResourceBundle) ResourceBundle.getBundle(TB_RES);
        titleBar_ = new JPanel(new UilTitleBarLayout());
        titleTextPanel_ = new UilHeaderPanelBeanTitleTextPanel(this, new BorderLayout());
        // GridLayout(1, 0, ...) makes a single row with as many columns as there are buttons,
        // separated by 5-pixel gaps.
        titleButtonPanel_ = new UilHeaderPanelBeanTitleButtonPanel(this, new GridLayout(1, 0, 5, 1));

        //
        // TITLE BAR
        //

        //
        // The images differ at left and middle. Initialize them here.
        // Focused state...
        ImageIcon icon;
        icon = (ImageIcon) UIManager.getIcon("HeaderPanel.imageTitleLeft");
        if (null == icon) icon = UilImageLoader.getImageIcon(
            res_.getString("IMAGE_TITLE_LEFT"));
        titleLeftWithFocus_ = new Picture(icon, false);

        icon = (ImageIcon) UIManager.getIcon("HeaderPanel.imageTitleFill");
        if (null == icon) icon = UilImageLoader.getImageIcon(
            res_.getString("IMAGE_TITLE_FILL"));
        // The preferred width is 0 because this picture stretches to whatever bounds the layout
        // assigns.
        titleLeftFillWithFocus_ = new Picture(icon, true);
        titleRightFillWithFocus_ = new Picture(icon, true);

        //
        // Not focused...
        titleRightFillWithoutFocus_ = new JPanel(new BorderLayout());
        titleLeftFillWithoutFocus_ = new JPanel(new BorderLayout());
        titleRightFillWithoutFocus_.setBackground(new Color(153, 153, 153));
        titleLeftFillWithoutFocus_.setBackground(new Color(153, 153, 153));
        titleRightFillWithoutFocus_.setForeground(new Color(153, 153, 153));
        titleLeftFillWithoutFocus_.setForeground(new Color(153, 153, 153));

        titleLeftWithoutFocus_ = new Picture(
            UilImageLoader.getImageIcon(res_.getString("IMAGE_TITLE_LEFT_NF")),
            false);

        // Buttons read emptyBorder_ from their owner in their constructors, so it must be set
        // before any button is created.
        emptyBorder_ = new EmptyBorder(1, 1, 1, 1);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
    }

    /**
     * Default deserialization leaves the transient panels, pictures, bundle and border null. They
     * are rebuilt here before the header is reassembled.
     */
    private void readObject(ObjectInputStream in) throws 
            IOException, ClassNotFoundException {
        in.defaultReadObject();
        // restore the transient state after reading
        initializeTransients();
        initialize();
    }

    private static void debug(String message) {
    }

    /**
     * Package-level entry to the private debug method.
     */
    static void debugFromPackage(String message) {
        debug(message);
    }

    //
    // INNER CLASSES
    //

    /**
     * Wraps a JToggleButton to coordinate the lock-toggle behavior.
     * It implements <code>IButton</code> so the header panel can manage it
     * like the other buttons.
     */
    static class EToggleButton extends JToggleButton implements
            IButton {
        private final Icon focusReleasedIcon_;
        private final Icon focusPressedIcon_;
        private final Icon noFocusReleasedIcon_;
        private final Icon noFocusPressedIcon_;

        String unselectedToolTip_;
        String selectedToolTip_;
        final UilHeaderPanelBean owner;

        /**
         * Constructor calls super-constructor and init methods, then
         * sets up the item's styling and listeners.
         */
        public EToggleButton(UilHeaderPanelBean owner, Icon uf,
                            Icon sf, Icon unf, Icon snf,
                            String utt, String stt) {
            // Starts unselected with the focused unselected icon; setFocusShown below then picks
            // the set matching the owner.
            super(uf, false);
            this.owner = owner;

            // programmatic info
            getAccessibleContext().setAccessibleName(utt);
            setToolTipText(utt);

            focusReleasedIcon_ = uf;
            focusPressedIcon_ = sf;
            noFocusReleasedIcon_ = unf;
            noFocusPressedIcon_ = snf;

            unselectedToolTip_ = utt;
            selectedToolTip_ = stt;

            // styling info
            setFocusPainted(false);
            setContentAreaFilled(false);
            setBorder(owner.emptyBorder_);

            setFocusShown(owner.isFocusShown());

            // listeners
            addChangeListener(new UilHeaderPanelBeanLockToolTipUpdater(this));
            addFocusListener(new UilHeaderPanelBeanLockFocusListener(this));
        }

        /**
         * Only the stored tips are updated. The tip currently shown is left as it is until
         * something else applies the stored texts.
         */
        public void setToolTipText(String unselectedTip, String selectedTip) {
            unselectedToolTip_ = unselectedTip;
            selectedToolTip_ = selectedTip;
        }

        /**
         * Only the icon set changes with focus; the selected state and the listeners are
         * untouched.
         */
        public void setFocusShown(boolean focusShown) {
            setIcon(focusShown ? focusReleasedIcon_
                     : noFocusReleasedIcon_);
            setSelectedIcon(focusShown ? focusPressedIcon_ : noFocusPressedIcon_);
        }

        public int getActionListenerCount() {
            // The count comes from the Swing listener list, so it counts only ActionListeners and
            // drives button disposal in removeActionListener.
            return listenerList.getListenerCount(ActionListener.class);
        }

        /**
         * Left empty so a direct focus request on a title button does nothing.
         */
        public void requestFocus() { // only request focus indirectly
        }

        public boolean isFocusTraversable() {
            return true;
        }
    }

    /**
     * Wraps a JButton.
     */
    private static class EButton extends JButton implements IButton {
        private final Icon focusReleasedIcon_;
        private final Icon noFocusReleasedIcon_;

        final UilHeaderPanelBean owner;

        public EButton(UilHeaderPanelBean owner, Icon uf, Icon sf, Icon unf,
                String toolTip) {
            super(uf);
            this.owner = owner;

            // programmatic info
            getAccessibleContext().setAccessibleName(toolTip);
            setToolTipText(toolTip);

            focusReleasedIcon_ = uf;
            noFocusReleasedIcon_ = unf;

            // styling info
            setFocusPainted(false);
            setContentAreaFilled(false);
            setBorder(owner.emptyBorder_);

            // A pressed image is installed only when one is defined; otherwise Swing's default
            // pressed rendering applies.
            if (sf != null) setPressedIcon(sf);

            addFocusListener(new UilHeaderPanelBeanButtonFocusListener(this));
        }

        public void setFocusShown(boolean focusShown) {
            setIcon(focusShown ? focusReleasedIcon_ : noFocusReleasedIcon_);
        }

        public int getActionListenerCount() {
            return listenerList.getListenerCount(ActionListener.class);
        }

        public void requestFocus() { // only request focus indirectly
        }

        public boolean isFocusTraversable() {
            return true;
        }
    }

    private interface IButton { // does not extend javax.swing.Action
        void setFocusShown(boolean hasFocus);

        int getActionListenerCount();

        void addActionListener(ActionListener l);

        void removeActionListener(ActionListener l);

        void setActionCommand(String command);
    }


    /**
     * Paints a one-pixel line along one side of the content pane.
     */
    private static class EContentPaneBorder extends JComponent {
        private final Dimension prefSize_;
        private boolean horizontal_ = false;

        private final UilHeaderPanelBean owner;

        public EContentPaneBorder(UilHeaderPanelBean owner, boolean isHorizontal) {
            this.owner = owner;
            // The 1x1 preferred size makes each side strip exactly one pixel thick inside the
            // BorderLayout.
            prefSize_ = new Dimension(1, 1);
            horizontal_ = isHorizontal;
        }

        public void paint(Graphics g) {
            Color oldColor = g.getColor();

            if (owner.isFocusShown()) {
                g.setColor(owner.borderColor_);
            } else {
                g.setColor(borderColorNF_);
            }

            Dimension d = getSize();
            // A horizontal strip draws along its top row; a vertical one draws down its left
            // column.
            if (horizontal_) g.drawLine(0, 0, d.width, 0);
            else g.drawLine(0, 0, 0, d.height);

            // The previous Graphics color is restored so later painting with the same Graphics is
            // unaffected.
            g.setColor(oldColor);
        }

        public Dimension getPreferredSize() {
            return prefSize_;
        }
    }

    /**
     * A lightweight component to paint title bar images.
     */
    private static class Picture extends JComponent {
        private final ImageIcon im_;
        private final Dimension size_;
        private boolean scalesToBounds_ = false;

        public Picture(ImageIcon im, boolean scalesToBounds) {
            im_ = im;
            scalesToBounds_ = scalesToBounds;
            // A fixed-size picture reports the icon's natural size. A scaling or image-less
            // picture reports 0x0, leaving its size to the layout.
            size_ =
                    scalesToBounds ? new Dimension(0, 0)
                    : null != im_ ? new Dimension(im.getIconWidth(),
                    im.getIconHeight()) : new Dimension(0, 0);
        }

        public Dimension getPreferredSize() {
            return size_;
        }

        public void paint(Graphics g) {
            if (scalesToBounds_) {
                Rectangle b = getBounds();
                // The image is stretched to the full current bounds, so a fill strip tiles nothing
                // and simply scales one image.
                g.drawImage(im_.getImage(), 0, 0, b.width, b.height, this);
            } else {
                g.drawImage(im_.getImage(), 0, 0, this);
            }
        }

        public ImageIcon getImageIcon() {
            return im_;
        }

        public void setImage(Image im) {
            // This replaces the image inside the existing ImageIcon rather than swapping the icon.
            // A null argument, or a picture without an icon, leaves it unchanged.
            if ((null != im_) && (null != im)) im_.setImage(im);
        }
    }
}
