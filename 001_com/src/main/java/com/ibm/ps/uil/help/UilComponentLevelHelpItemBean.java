package com.ibm.ps.uil.help;

import com.ibm.ps.uil.util.UilImageLoader;

import java.awt.Component;
import java.io.Serializable;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Bean class to allow (at least) 
 * Title, Help Text and Icon to be
 * associated with components.
 */
 
public class UilComponentLevelHelpItemBean implements Cloneable, Serializable {

	private static final String COPYRIGHT =
		"Licensed Materials-Property of Sample Vendor\n"
			+ "Sample Vendor Presentation Services\n"
			+ "(C)Copyright Sample Vendor 2000,2003\n"
			+ "All rights reserved\n"
			+ "US Govt Users Restricted Rights-Use,duplication,or disclosure "
			+ "restricted by GSA ADP Schedule Contract w/Sample Vendor";
			
	/**
	 * String constant identifier to associate this class
	 * as a JComponent client property.
	 */
	public static final String COMPONENT_LEVEL_HELP_ITEM_PROPERTY = "UilComponentLevelHelpItem";
			
	/**
	 * Type codes stored in type_. The view treats code 0 as "skip this component" when it checks
	 * scope, and switches on the others when choosing what to display.
	 */
	static final byte IGNORE_HELPITEM_TYPE = 0;
	static final byte STANDARD_HELPITEM_TYPE = 1;
	static final byte DEFAULT_HELPITEM_TYPE = 2;
	static final byte HELPVIEW_DEFAULT_TYPE = 3;
	static final byte HELPVIEW_INITIAL_TYPE = 4;
	
	/**
	 * Constant representing an IGNORE help item.
	 * Use to tell the UilComponentLevelHelpView
	 * to ignore the FocusEvents for a specific
	 * JComponent, or component tree.
	 */
	public static final UilComponentLevelHelpItemBean IGNORE_HELPITEM = new UilComponentLevelHelpItemBean(IGNORE_HELPITEM_TYPE);
	
	/**
	 * Constant representing a DEFAULT_HELPITEM help item.
	 * Use to tell the UilComponentLevelHelpView
	 * to use the static default help item. This provides 
	 * a quick way to tell the UilComponentLevelHelpView 
	 * to revert to the default help item
	 */
	public static final UilComponentLevelHelpItemBean DEFAULT_HELPITEM = new UilComponentLevelHelpItemBean(DEFAULT_HELPITEM_TYPE); 

	/**
	 * Constant representing a HELPVIEW_DEFAULT_HELPITEM help item.
	 * Use to tell the UilComponentLevelHelpView
	 * to use its own default help item. This provides 
	 * a quick way to tell the UilComponentLevelHelpView 
	 * to revert to the default help item. It is also
	 * a constant item you can create to force a showComponentLevelHelpItemBean(...)
	 * call to display the default help item.
	 */
	public static final UilComponentLevelHelpItemBean HELPVIEW_DEFAULT_HELPITEM = new UilComponentLevelHelpItemBean(HELPVIEW_DEFAULT_TYPE);

	/**
	 * Constant representing a HELPVIEW_INITIAL_HELPITEM help item.
	 * Use to tell the UilComponentLevelHelpView
	 * to use the initial help item. This provides 
	 * a quick way to tell the UilComponentLevelHelpView 
	 * to display the initial help item. It is also
	 * a constant item you can create to force a showComponentLevelHelpItemBean(...)
	 * call to display the initial help item.
	 */
	public static final UilComponentLevelHelpItemBean HELPVIEW_INITIAL_HELPITEM = new UilComponentLevelHelpItemBean(HELPVIEW_INITIAL_TYPE);
	
	/**
	 * Every public constructor leaves the type as STANDARD, so a caller-built item is shown as
	 * given. Only the protected constructor creates the marker types.
	 */
	private int type_ = STANDARD_HELPITEM_TYPE;
	private ImageIcon icon_ = null;
	private String title_ = null;
	private String help_ = null;
	
	/**
	 * Getter for default help item 
	 * @return UilComponentLevelHelpItemBean
	 */
	public final static UilComponentLevelHelpItemBean getDefaultHelpItem() {
		// The bundle is looked up and a new item is built on every call. Callers can therefore
		// change the result without affecting anyone else.
		ResourceBundle res = ResourceBundle.getBundle("com.ibm.ps.uil.nls.UilInternalResources");
		UilComponentLevelHelpItemBean item = new UilComponentLevelHelpItemBean();
		item.setTitle(""); //$NON-NLS-1$
		item.setTitle(res.getString("TEXT_FDA_DEFAULT_TITLE")); //$NON-NLS-1$
		item.setHelp(res.getString("TEXT_FDA_DEFAULT_HELP")); //$NON-NLS-1$
		item.setIcon(UilImageLoader.getImageIcon(res.getString("IMAGE_FDA_DEFAULT_ICON"))); //$NON-NLS-1$
		return item;
	}
	
	/**
	 * Sets the given JComponent, using
	 * JComponent.putClientProperty(..), 
	 * to be ignored from the UilComponentLevelHelpView.
	 * @param jcomp JComponent
	 * @see JComponent
	 */
	public final static void setIgnoreHelpForJComponent(JComponent jcomp) {
		setHelpForJComponent(jcomp, IGNORE_HELPITEM);
	}
	
	/**
	 * Sets the given JComponent, 
	 * using JComponent.putClientProperty(..), 
	 * to use the supplied helpitem.
	 * @param jcomp JComponent
	 * @param helpitem UilComponentLevelHelpItemBean
	 * @see JComponent
	 */
	public final static void setHelpForJComponent(JComponent jcomp, UilComponentLevelHelpItemBean helpitem) {
		// A null component is silently ignored.
		if (null != jcomp) {
			jcomp.putClientProperty(COMPONENT_LEVEL_HELP_ITEM_PROPERTY, helpitem);			
		}
	}
	
	/**
	 * Removes the help item, if one is set, for the given JComponent. 
	 * @param jcomp JComponent
	 * @see JComponent
	 */
	public final static void removeHelpForJComponent(JComponent jcomp) {
		// Putting a null value under the key removes the client property from the component.
		setHelpForJComponent(jcomp, null);
	}
	
	/**
	 * Sets the given JComponent, 
	 * using JComponent.putClientProperty(..), 
	 * to use the supplied help text and title.
	 * @param jcomp JComponent
	 * @param title String
	 * @param help String
	 * @see JComponent
	 */
	public final static void setHelpForJComponent(JComponent jcomp, String title, String help) {
		setHelpForJComponent(jcomp, new UilComponentLevelHelpItemBean(title, help));
	}
	
	/**
	 * Sets the given JComponent, 
	 * using JComponent.putClientProperty(..), 
	 * to use the supplied icon, help text and title.
	 * @param jcomp JComponent
	 * @param icon ImageIcon
	 * @param title String
	 * @param help String
	 * @see JComponent
	 */
	public final static void setHelpForJComponent(JComponent jcomp, ImageIcon icon, String title, String help) {
		setHelpForJComponent(jcomp, new UilComponentLevelHelpItemBean(icon, title, help));
	}
	
	/**
	 * Convenience method to return the UilComponentLevelHelpItemBean for the component,
	 * if set, or null.
	 * @param comp Component whose help item to find
	 * @return UilComponentLevelHelpItemBean The help item set for the component or null
	 */
	public final static UilComponentLevelHelpItemBean getHelpItemForComponent(Component comp) {
		UilComponentLevelHelpItemBean helpitem = null;
		
		if (null != comp) {
			// A component that provides its own help item takes precedence over any client
			// property set on it.
			if (comp instanceof IUilComponentLevelHelpItemProvider)
				helpitem = ((IUilComponentLevelHelpItemProvider) comp).getComponentLevelHelpItemForProvider();
			else if (comp instanceof JComponent) {
				/* Catch the CCE and return null */
				try {
					// The same key may hold an object of another class. The failed cast is treated
					// as "no help item" rather than being passed on to the caller.
					helpitem = (UilComponentLevelHelpItemBean) ((JComponent) comp).getClientProperty(COMPONENT_LEVEL_HELP_ITEM_PROPERTY);
				} catch (ClassCastException ex) {
					helpitem = null;
				}
			}
		}
		return helpitem;
	}
	
	/**
	 * Create a new instance of UilComponentLevelHelpItemBean.
	 * No properties are set.
	 */
	public UilComponentLevelHelpItemBean() {
	}

	/**
	 * Instantiates an empty help item whose type is set from input param
	 * @param type int
	 */
	protected UilComponentLevelHelpItemBean(int type) {
		// Only the type differs from the no-argument constructor. Title, help and icon stay null.
		this();
		type_ = type;
	}
	
	/**
	 * Create a new instance of UilComponentLevelHelpItemBean.
	 * Set the Help text and Title for this UilComponentLevelHelpItem.
	 * Icon is not set.
	 * @param title String title to associate with UilComponentLevelHelpItem
	 * @param help String help text to associate with UilComponentLevelHelpItem
	 */
	public UilComponentLevelHelpItemBean(String title, String help) {
		this();
		setTitle(title);
		setHelp(help);
	}
	
	/**
	 * Create a new instance of UilComponentLevelHelpItemBean.
	 * Set the Help text, Icon and Title for this UilComponentLevelHelpItem
	 * @param icon ImageIcon to associate with UilComponentLevelHelpItem
	 * @param title String Title to associate with UilComponentLevelHelpItem
	 * @param help String Help text to associate with UilComponentLevelHelpItem
	 */
	public UilComponentLevelHelpItemBean(ImageIcon icon, String title, String help) {
		// The title and help are set first by the two-argument constructor, then the icon is set.
		this(title, help);
		setIcon(icon);
	}
	
	/** 
	 * Get the type of this UilComponentLevelHelpItem
	 * @return int the type of this help item
	 */
	public int getType() {
		return type_;
	}
	
	/**
	 * Get the Icon assoicated with this
	 * UilComponentLevelHelpItem
	 * @return ImageIcon
	 */
	public ImageIcon getIcon() {
		return icon_;
	}
	/**
	 * Set the Icon to use for this UilComponentLevelHelpItem
	 * @param icon ImageIcon
	 */
	 
	public void setIcon(ImageIcon icon) {
		icon_ = icon;
	}
		
	/**
	 * Get the Title associated with this
	 * UilComponentLevelHelpItem
	 * @return String title associated with Help view 
	 */
	public String getTitle() {
		return title_;
	}
	
	/**
	 * Set the Title to use for this 
	 * UilComponentLevelHelpItem
	 * @param title String Title to associate with this UilComponentLevelHelpItem
	 */
	public void setTitle(String title) {
		title_ = title;
	}
	
	/**
	 * Get the Help associated with this
	 * UilComponentLevelHelpItem
	 * @return String help text to associate with this UilComponentLevelHelpItem
	 */
	public String getHelp() {
		return help_;
	}
	
	/**
	 * Set the Help to use with this
	 * UilComponentLevelHelpItem
	 * @param help String Help text to associate with this UilComponentLevelHelpItem
	 */
	public void setHelp(String help) {
		help_ = help;
	}

	/**
	 * @see java.lang.Object#clone()
	 */
	public Object clone() throws CloneNotSupportedException {
		// This is a shallow copy. The copy shares the same ImageIcon and String instances, and its
		// type code is kept.
		return super.clone();
	}
	
	/**
	 * Set this UilComponentLevelHelpItem's client properties
	 * on the given JComponent.
	 * @param jcomp JComponent
	 */
	public void setForJComponent(JComponent jcomp) {
		if (null != jcomp)
			jcomp.putClientProperty(COMPONENT_LEVEL_HELP_ITEM_PROPERTY, this);
	}

	/**
	 * @return String of properties and values
	 */
	public String toString() {
		// Null fields are appended as the text "null", for example "Title: null, Help: null, Icon:
		// null".
		return new String(
			new StringBuffer()
				.append("Title: ") //$NON-NLS-1$
				.append(title_)
				.append(", Help: ") //$NON-NLS-1$
				.append(help_)
				.append(", Icon: ") //$NON-NLS-1$
				.append(icon_)
				.toString()); 
	}


}
