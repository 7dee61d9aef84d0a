package com.ibm.ps.uil.help;

import com.ibm.ps.uil.plaf.UilTivoliLookAndFeel;
import com.ibm.ps.uil.util.UilGridBagHelper;
import com.ibm.ps.uil.util.UilImageLoader;
import com.ibm.ps.uil.util.UilTranslucentImagePanelBean;
import com.ibm.ps.uil.util.UilWrappingLabelBean;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;

/**
 * Display help bean for the Focused Dependent Assistance Help View.
 * Displays help based on the latest focus gained Component.
 */
public class UilComponentLevelHelpViewBean extends UilTranslucentImagePanelBean implements AWTEventListener {

	private static final String COPYRIGHT =
		"Licensed Materials-Property of Sample Vendor\n"
			+ "Sample Vendor Presentation Services\n"
			+ "(C)Copyright Sample Vendor 2000,2003\n"
			+ "All rights reserved\n"
			+ "US Govt Users Restricted Rights-Use,duplication,or disclosure "
			+ "restricted by GSA ADP Schedule Contract w/Sample Vendor";
	/* The default label width that the label should try to wrap around.*/
	private static final int DEFAULT_LABEL_WIDTH = 150;

	/* The initial UilComponentLevelHelpItemBean */
	private UilComponentLevelHelpItemBean initialItem_;
	private UilComponentLevelHelpItemBean defaultItem_;	
	boolean initialItemFlag_ = true;
	
	/* The root component this view is currently listening for */
	private Component rootComponent_ = null;
	/* The last Focus Gained Component */
	private Component lastComponent_ = null;

	/* subcomponents */
	private final EScrollPane jsp_ = new EScrollPane(this);

	private JLabel iconLabel_;
	private UilWrappingLabelBean titleLabel_ = new UilWrappingLabelBean();
	private UilWrappingLabelBean helpLabel_ = new UilWrappingLabelBean();
	private EContentPanel contentPanel_ = new EContentPanel(this);
	
	private boolean autoResize_ = false;
	
	/**
	 * UilComponentLevelHelpViewBean constructor comment.
	 */
	public UilComponentLevelHelpViewBean() {
		super();

		/* Background */
		setOpaque(true);
		setLayout(new BorderLayout());
		
		// Copying the RGB into a new Color gives a plain Color rather than a UIResource, so
		// updateUI will not replace this background.
		setBackground(new Color(UilTivoliLookAndFeel.getColor_A().getRGB()));
		ResourceBundle res = ResourceBundle.getBundle("com.ibm.ps.uil.nls.UilInternalResources");
		
		ImageIcon background = UilImageLoader.getImageIcon(res.getString("IMAGE_FDA_BACKGROUND"));
		setBackgroundImage(background);
		
		defaultItem_ =  UilComponentLevelHelpItemBean.getDefaultHelpItem();
		// Both fields start as the same object. setInitialHelpItem later stores a clone instead.
		initialItem_ = defaultItem_;
		
		iconLabel_ = new JLabel(defaultItem_.getIcon());
		iconLabel_.setHorizontalAlignment(SwingConstants.LEADING);
		iconLabel_.setVerticalAlignment(SwingConstants.TOP);
		// The 10-pixel empty border matches the content panel's border, so the icon and text line
		// up.
		iconLabel_.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		add(iconLabel_, BorderLayout.NORTH);
							
		/* Get rid of the scroll pane's border */
		jsp_.setBorder(null);
		
		// Both the viewport and the scroll pane must be non-opaque for the background image to
		// remain visible.
		jsp_.getViewport().setOpaque(false);
		jsp_.setOpaque(false);
		
		add(jsp_, BorderLayout.CENTER);
		
		titleLabel_.setText(defaultItem_.getTitle());
		// DEFAULT_LABEL_WIDTH of 150 pixels is the width at which the labels try to wrap while
		// auto-resize is off.
		titleLabel_.setIdealWidth(DEFAULT_LABEL_WIDTH);
		
		titleLabel_.setFont(UIManager.getFont("Label.font").deriveFont(Font.BOLD));
		titleLabel_.setForeground(UIManager.getColor("Label.foreground"));
		titleLabel_.setAutoResize(false);
		
		helpLabel_.setText(defaultItem_.getHelp());
		helpLabel_.setIdealWidth(DEFAULT_LABEL_WIDTH);
		
		helpLabel_.setFont(UIManager.getFont("Label.font"));
		helpLabel_.setForeground(UIManager.getColor("Label.foreground"));
		helpLabel_.setAutoResize(false);
				
		jsp_.setViewportView(contentPanel_);
		// The title row has weighty 0 and the help row has weighty 1. The help label takes any
		// extra height, which keeps the title at the top.
		GridBagLayout gbl = new GridBagLayout();
		contentPanel_.setLayout(gbl);
		UilGridBagHelper helper = new UilGridBagHelper(contentPanel_);
		helper.setDefaultInsets(new Insets(0, 0, 10, 0));
		helper.setDefaultWeightx(1);
		helper.setDefaultWeighty(0);
		helper.setDefaultFill(GridBagConstraints.VERTICAL);
		helper.addItem(titleLabel_);		
		helper.nextRow();
		helper.setDefaultWeighty(1);
		helper.addItem(helpLabel_);
	}

	/* Listen for focus events while the view is in a displayable hierarchy */
	public void addNotify() {
		super.addNotify();
		Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.FOCUS_EVENT_MASK);
	}

	/* Stop listening for focus events when the view is removed from its hierarchy */
	public void removeNotify() {
		Toolkit.getDefaultToolkit().removeAWTEventListener(this);
		super.removeNotify();
	}

	/**
	 *
	 * @see java.awt.AWTEventListener
	 */
	public void eventDispatched(AWTEvent event) {
		/* Guard against CCEs.
		 * Just in case someone else
		 * adds there own AWTEventListener 
		 * and receives a different focus 
		 * event from the same id
		 */
		try {
			FocusEvent e = (FocusEvent) event;
			/* Ignore all temporary 
			 * focus events 
			 */
			if (!e.isTemporary()) {
				Component comp = e.getComponent();
				switch (e.getID()) {
					/* We are only looking
					 * for FOCUS_GAINED 
					 * events
					 */
					case FocusEvent.FOCUS_GAINED :

						if (null != comp && isComponentInScope(comp)) {
							showHelpForComponent(comp);
						}
				}
			}
		}
		/* Just in case someone else
		 * adds there own AWTEventListener 
		 * and receives a different focus 
		 * event from the same id
		 */
		catch (ClassCastException ex) {
		}
	}
	
	private boolean isComponentInScope(Component comp) {
		// With no root set, every component is in scope. Only the component's own item is checked
		// for the IGNORE type (0), not the items of its ancestors.
		boolean inScope = (null == rootComponent_ || SwingUtilities.isDescendingFrom(comp, rootComponent_));
		if (inScope) {
			UilComponentLevelHelpItemBean helpitem = UilComponentLevelHelpItemBean.getHelpItemForComponent(comp);
			if (null != helpitem)
				inScope = 0 != helpitem.getType();
		}
		return inScope;
	}

	/**
	 * This is the optional root component that will instruct UilComponentLevelHelpView
	 * to ignore focus events outside the tree under rootComponent_, including
	 * the rootComponent_ itself. Once the rootComponent_ gains focus, or any
	 * component under the rootComponent_, help can be displayed again to the user.
	 * If set to null, the default behavior of this class will happen.
	 * @param comp Component The root component to listen for focus gained events
	 * @see AWTEvent
	 */
	public void setRootComponent(Component comp) {
		rootComponent_ = comp;
		/* Show default help */		
		if (null != rootComponent_ && (null == lastComponent_ || !SwingUtilities.isDescendingFrom(lastComponent_, rootComponent_)))
			showHelpForComponent(null);
	}
	/**
	 * Get the current root component this UilComponentLevelHelpView
	 * is listening for focus gained events on in a tree.
	 * @return Component
	 */
	public Component getRootComponent() {
		return rootComponent_;
	}

	/**
	 * Enable or disable auto resizing of the helpText.
	 * If this is true, the helpText will be displayed 
	 * on only one line and will not word wrap.
	 * Default value is false.
	 * @param autoResize
	 */
	public void setAutoResize(boolean autoResize) {
		// Re-layout happens only when the value actually changes. This avoids extra validate and
		// repaint work when the same value is set again.
		if (autoResize_ != autoResize) {
			autoResize_ = autoResize;
			titleLabel_.setAutoResize(autoResize);
			helpLabel_.setAutoResize(autoResize);
			invalidate();
			validate();
			repaint();
		}
	}
	
	/**
	 * True if the helpText is being displayed on one line only word wrapping off.
	 * @return boolean True if the helpText is displayed on one line only
	 */
	public boolean isAutoResize() {
		return autoResize_;
	}
	
	/* (non-Javadoc)
	 * Returns the default help item clone.
	 * @return UilComponentLevelHelpItemBean The default help item set for this instance of UilComponentLevelHelpViewBean
	 */
	private UilComponentLevelHelpItemBean getDefaultHelpItem() {
		UilComponentLevelHelpItemBean item = null;
		try	{
			// A clone is returned so that callers cannot change the stored default. The result is
			// null only if cloning fails, and callers fall back to the static default in that
			// case.
			item = (UilComponentLevelHelpItemBean) defaultItem_.clone();
		} catch (CloneNotSupportedException ex) {}
		return item;
	}
	
	/**
	 * Returns the initial help item clone.
	 * If the initial item is null then a clone of the default help item is returned.
	 * @see getDefaultHelpItem()
	 * @return UilComponentLevelHelpItemBean The initial help item set for this instance of UilComponentLevelHelpViewBean
	 */
	public UilComponentLevelHelpItemBean getInitialHelpItem() {
		UilComponentLevelHelpItemBean item = null;
		if (null == initialItem_) {
			item = getDefaultHelpItem();
		} else {
			try	{
				item = (UilComponentLevelHelpItemBean) initialItem_.clone();
			} catch (CloneNotSupportedException ex) {}
		}
		return item;
	}	
	
	/**
	 * UilComponentLevelHelpViewBean will display, by default, the default help item.
	 * Set the initial help item to be used which will be displayed until the first focus
	 * gained event. 
	 * @param initial UilComponentLevelHelpItemBean The item to set as initial help item
	 */
	public void setInitialHelpItem(UilComponentLevelHelpItemBean initial) {
		if (null == initial) {
			initialItem_ = null;
		} else {
			try {
				// The caller's object is cloned so that later edits to it do not change this view.
				// If cloning fails, the previous initial item is kept.
				initialItem_ = (UilComponentLevelHelpItemBean) initial.clone();
			} catch (CloneNotSupportedException ex) {
			}
		}
		/* If we're showing the initial help item display new one */
		if (initialItemFlag_) {
			showComponentLevelHelpItemBean(initialItem_);
		}
	}

	/**
	 * Displays the help for a UilComponentLevelHelpItem.
	 * This can be used for showing specific help to
	 * a user.
	 * @param helpitem UilComponentLevelHelpItem
	 */
	public void showComponentLevelHelpItemBean(UilComponentLevelHelpItemBean helpitem) {
		// A null item shows this view's default. STANDARD items are shown as given.
		// HELPVIEW_DEFAULT and HELPVIEW_INITIAL are resolved to this view's own items. IGNORE and
		// DEFAULT fall to a freshly built static default from the bundle.
		UilComponentLevelHelpItemBean item = defaultItem_;
		if (null != helpitem) {
			switch (helpitem.getType()) {
				case UilComponentLevelHelpItemBean.STANDARD_HELPITEM_TYPE :
					item = helpitem;
					break;
				case UilComponentLevelHelpItemBean.HELPVIEW_DEFAULT_TYPE :
					item = getDefaultHelpItem();
					break;
				case UilComponentLevelHelpItemBean.HELPVIEW_INITIAL_TYPE :
					item = getInitialHelpItem();
					break;
				default:
					item = UilComponentLevelHelpItemBean.getDefaultHelpItem();					
					break;
			}
		} 
		// This covers a clone that returned null above, so the code below always has an item.
		if (null == item)
			item = UilComponentLevelHelpItemBean.getDefaultHelpItem();
		
		titleLabel_.setText(item.getTitle());
		helpLabel_.setText(item.getHelp());
		ImageIcon newicon = item.getIcon();
		// An item without an icon keeps the view's default icon rather than clearing the label.
		if (null == newicon)
			newicon = defaultItem_.getIcon();
		iconLabel_.setIcon(newicon);
		/* Fit the label */
		titleLabel_.revalidate();
		/* Fit the label */
		helpLabel_.revalidate();
		
		/* Fit the scroll pane */
		jsp_.revalidate();
		jsp_.repaint();
		revalidate();
		repaint();
	}

	/* Make sure the renderers in line with this class LAFs background */
	public void updateUI() {
		// updateUI can run from the superclass constructor before the field initializers have run,
		// which is why the labels are null-checked.
		super.updateUI();
		/* Make sure our base labels are handled */
		if (null != titleLabel_) {
			// Only values still holding a UIResource are replaced. Colours and fonts set
			// explicitly by a caller therefore survive a look-and-feel change.
			if (titleLabel_.getBackground() instanceof UIResource) {
				titleLabel_.setBackground(UIManager.getColor("Label.background"));
			}
			if (titleLabel_.getForeground() instanceof UIResource) {
				titleLabel_.setForeground(UIManager.getColor("Label.foreground"));
			}
			if (titleLabel_.getFont() instanceof UIResource) {
				titleLabel_.setFont(UIManager.getFont("Label.font").deriveFont(Font.BOLD));
			}
			if (helpLabel_.getBackground() instanceof UIResource) {
				helpLabel_.setBackground(UIManager.getColor("Label.background"));
			}
			if (helpLabel_.getForeground() instanceof UIResource) {
				helpLabel_.setForeground(UIManager.getColor("Label.foreground"));
			}
			if (helpLabel_.getFont() instanceof UIResource) {
				helpLabel_.setFont(UIManager.getFont("Label.font"));
			}
		}
	}

	/**
	 * Sets the specified Component comp as the latest gaining Focus comp,
	 * shows the help for that component by:
	 * getting the UilComponentLevelHelpItemBean for comp by looking for the client properties,
	 * if none are set it will look up the tree until it finds the FIRST UilComponentLevelHelpItemBean
	 * installed.
	 * It then looks up the icon, if the FIRST UilComponentLevelHelpItemBean does not contain one, until it 
	 * finds one. If one is found then it is set as the icon in the helpview.
	 * It then calls showComponentLevelHelpItemBean(..) with the FIRST UilComponentLevelHelpItemBean found. 
	 * @param comp Component which gained focus
	 * @see showComponentLevelHelpItemBean
	 */
	private void showHelpForComponent(Component comp) {
		/* Save off component as last gaining focus component */
		lastComponent_ = comp;
		/* The help item that we'll end up displaying */
		UilComponentLevelHelpItemBean help = getHelpItem(comp);
		showComponentLevelHelpItemBean(help);
	}
	
	private UilComponentLevelHelpItemBean getHelpItem(Component helpcomp) {
		UilComponentLevelHelpItemBean helpitem = null;
		if (null != helpcomp) {
			/* Until we find the first help item */
			while (null == helpitem && helpcomp != null && helpcomp != rootComponent_) {
				helpitem = UilComponentLevelHelpItemBean.getHelpItemForComponent(helpcomp);
				helpcomp = helpcomp.getParent();
			}

			if (null != helpitem) {
				/* See if we've got an icon */
				ImageIcon helpicon = helpitem.getIcon();
				if (null == helpicon) {
					/* Move up the tree */
					while (null ==helpicon && helpcomp != null && helpcomp != rootComponent_) {
						UilComponentLevelHelpItemBean tmpItem = UilComponentLevelHelpItemBean.getHelpItemForComponent(helpcomp);
						if (null != tmpItem)
							helpicon =  tmpItem.getIcon();
						helpcomp = helpcomp.getParent();
					}
					if (null != helpicon){
						try {
							// The icon is set on a clone because the found item may be shared by a
							// component or be one of the constants. Changing it directly would
							// alter it for every user.
							UilComponentLevelHelpItemBean tmpItem = (UilComponentLevelHelpItemBean) helpitem.clone();
							tmpItem.setIcon(helpicon);
							helpitem = tmpItem;
						} catch (CloneNotSupportedException ex) {
						}
					}
					
				}
			}
		}
		return helpitem; 
	}		
	
	/** Overridden to get rid of the default border **/
	private static class EScrollPane extends JScrollPane {
		private final UilComponentLevelHelpViewBean owner;
		
		private EScrollPane(UilComponentLevelHelpViewBean owner) {
			this.owner = owner;
		}
		
		public void updateUI() {
			super.updateUI();
			// Installing a look and feel restores the scroll pane border, so it is removed again
			// after every UI update.
			setBorder(null);
		}
	}
	
	private static class EContentPanel extends JPanel implements Scrollable {
		private final UilComponentLevelHelpViewBean owner;
		
		/**
		 * The panel is non-opaque so the translucent background image of the owning view shows
		 * through behind the text.
		 */
		public EContentPanel(UilComponentLevelHelpViewBean owner) {
			super();
			this.owner = owner;
			setOpaque(false);
			setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		}
		
		public Dimension getPreferredScrollableViewportSize() {
			// The width is the wider of the two labels plus the left and right insets. For
			// example, title 120 and help 150 with the 10-pixel empty border gives 150 + 10 + 10 =
			// 170.
			Dimension vpSize = owner.titleLabel_.getPreferredScrollableViewportSize();
			int helpWidth = owner.helpLabel_.getPreferredScrollableViewportSize().width;
			if (helpWidth > vpSize.width)
				vpSize.width = helpWidth;
			Insets insets = owner.contentPanel_.getInsets();
			/* Add the insets to the view port height. */
			vpSize.height += insets.top + insets.bottom;
			/* Add the insets to the view port width. */
			vpSize.width += insets.left + insets.right;
			vpSize.height = owner.contentPanel_.getPreferredSize().height;
			return vpSize;
		}
		
		public int getScrollableUnitIncrement(
			Rectangle visibleRect,
			int orientation,
			int direction) {
			// One scroll unit is 10 pixels and one block is 30 pixels, in both orientations.
			return 10;
		}
		/*
		 * @see javax.swing.Scrollable#getScrollableBlockIncrement(java.awt.Rectangle, int, int)
		 */
		public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
			return 30;
		}
		/*
		 * @see javax.swing.Scrollable#getScrollableTracksViewportWidth()
		 */
		public boolean getScrollableTracksViewportWidth() {
			// Because the panel does not track the viewport size, it keeps its preferred size. The
			// labels wrap at their ideal width instead of the viewport width.
			return false;
		}
		/*
		 * @see javax.swing.Scrollable#getScrollableTracksViewportHeight()
		 */
		public boolean getScrollableTracksViewportHeight() {
			return false;
		}
	}
	
}
