package com.ibm.ps.uil.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ResourceBundle;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * UilLabelledComponentBean is a simple container class which lays out a
 * label and a component. The label is displayed above the component and
 * resizes to take up all space across the horizontal axis of the component.
 *
 */
public class UilLabelledComponentBean extends JComponent implements Accessible {
   private static final String COPYRIGHT =
   "Licensed Materials-Property of Examplesoft\n"+
   "Examplesoft Presentation Services\n"+
   "(C)Copyright Examplesoft 2000,2003\n"+
   "All rights reserved\n"+
   "US Govt Users Restricted Rights-Use,duplication,or disclosure restricted by GSA ADP Schedule Contract w/Examplesoft";

   /**
    * blank constructor.  Builds only the JLabel which is used for its display.
    */
   public UilLabelledComponentBean() {
      setOpaque(false);

      // Use a BorderLayout with 1 px of vertical spacing between label and component.
      BorderLayout myBorderLayout = new BorderLayout();
      // The same SPACER_BETWEEN gap is added in getPreferredSize and getMinimumSize, so the layout
      // and the reported sizes stay in step.
      myBorderLayout.setVgap(SPACER_BETWEEN);
      // This calls super.setLayout directly because the overridden setLayout below only throws or
      // ignores its argument and would never install this layout.
      super.setLayout(myBorderLayout);
      
      // The label is added before any component, so it always occupies the North slot.
      // setComponent only adds and removes the Center child.
      add (label_, "North");
      // Auto focus is switched on while no component is labelled yet. setLabelFor attaches the
      // focus listener later, when a component arrives.
      setAutoFocusEnabled(true);
      // The label starts with empty text, so getText never returns null unless a caller passes
      // null.
      setText("");
   }
      
   /**
    * Constructor with label and component specified inline
    */
   public UilLabelledComponentBean(String label, JComponent component) {
      this();
      setText(label);
      setComponent(component);
   }

   /**
    * Calls <code>setText()</code> on the label contained by the bean
    */
   public void setText(String labelText) {
      label_.setText(labelText);
   }
   
   /**
    * Returns <code>getText()</code> from the label contained by the bean
    */
   public String getText() {
      return label_.getText();
   }
   
   /**
    * Modifies the component held by the bean, removing any existing component
    * in the process.
    */
   public void setComponent(JComponent myComponent) {
      // If we are replacing a component already in existance, 
      // then remove it.
      if (null != component_) {
         // This unlinks the label before the old component is removed. While auto focus is on, the
         // old component keeps the shared focus listener, because removeMyFocusAdapter is not
         // called on this path.
         label_.setLabelFor( null );
         remove( component_ );
      }
      
      component_ = myComponent;
      if ( null != component_ ) {
         // A new component takes the bean's current enabled state, so a disabled bean never shows
         // an enabled child.
         component_.setEnabled(isEnabled());
         add ( component_, "Center" );
         // Passing null here is never reached. A null component leaves the bean with just the
         // label.
         setLabelFor ( component_ );
      }
   }
   
   /**
    * Return the component held by the bean
    */
   public JComponent getComponent() {
      return component_;
   }
   
   /**
    * Override setEnabled() so we call it on the label and component we hold
    */
    public void setEnabled(boolean enabled) {
       // The enabled state is pushed down to the label and the component, because disabling a
       // container does not disable its children.
       super.setEnabled(enabled);
       label_.setEnabled(enabled);
       if( component_ != null ) {
          component_.setEnabled(enabled);
       }
    }
   
   /**
    * If AutoFocusEnabled is set to 'true', then the labelled component holds a
    * focus listener which passes focus on to its default focus component
    * whenever it receives focus (for example through the mnemonic) without
    * being focus traversable itself.
    */
   public boolean getAutoFocusEnabled() {
      return autoFocus_;
   }

    /**
     * If AutoFocusEnabled is set to 'true', then the labelled component holds a
     * focus listener which passes focus on to its default focus component
     * whenever it receives focus (for example through the mnemonic) without
     * being focus traversable itself.
     */
    public void setAutoFocusEnabled(boolean newstate) {
      // Changing the state only when the value really differs keeps the focus listener from being
      // added twice to the same component.
      if (getAutoFocusEnabled() != newstate) {
         autoFocus_ = newstate;
         if(autoFocus_) {
            addMyFocusAdapter();
         }
         else {
            removeMyFocusAdapter();
         }
      }
   }
    
    private void addMyFocusAdapter() {
    	Component newComp = label_.getLabelFor();
        if( null != newComp ) {
           newComp.addFocusListener(focusAdapter_);
        }
    }
    
    private void removeMyFocusAdapter() {
    	Component newComp = label_.getLabelFor();
        if( null != newComp ) {           
           newComp.removeFocusListener(focusAdapter_);
    	}
	}
    
    public JComponent getLabelFor() {
    	// This cast fails with a ClassCastException if something outside this bean set a
    	// non-JComponent as the label's target.
    	return (JComponent)label_.getLabelFor();
    }
    
    public void setLabelFor(JComponent newComp) {        
        // If the same component is set again, nothing happens, so its listener is not removed and
        // re-added.
        if (newComp != label_.getLabelFor()) {
           // The listener moves with the labelled component. It is removed from the old target
           // before the link changes and added to the new one after.
           if (getAutoFocusEnabled()) {
              removeMyFocusAdapter();
           	  label_.setLabelFor(newComp);
           	  addMyFocusAdapter();
           }
           else { 	  
              label_.setLabelFor(newComp);
           }
        }
    }
        
    // forward the DisplayedMnemonic(s) methods from the label to the bean.
    public void setDisplayedMnemonic(int key) {
    	label_.setDisplayedMnemonic(key);
    }

    public void setDisplayedMnemonic(char aChar) {
    	label_.setDisplayedMnemonic(aChar);
    }
    
    public int getDisplayedMnemonic() {
    	return label_.getDisplayedMnemonic();
    }
   
   /**
    * Override the getPreferredSize() method of JComponent so that we return the
    * width of the label or the component (whichever is bigger) and a height that is
    * a sum of the two heights and any spacing between.
    */
   public Dimension getPreferredSize() {
      // Insets are added on top of the children's sizes. For example, a label 40x15, a component
      // 100x20 and 2 px insets on every side give 104 wide and 15+20+1+4 = 40 high.
      Insets superInsets = super.getInsets();
      Dimension labelSize = new Dimension(0,0);
      Dimension componentSize = new Dimension(0,0);

      labelSize = label_.getPreferredSize();
      if (null != component_) {
         componentSize = component_.getPreferredSize();
      }

      int width = max(labelSize.width, componentSize.width);
      width += superInsets.left + superInsets.right;
      int height = labelSize.height + componentSize.height + SPACER_BETWEEN;
      height += superInsets.top + superInsets.bottom;
      return new Dimension(width, height);
   }

   /**
    * Override the getMinimumSize() method of JComponent so that we return the
    * width of the label or the component (whichever is bigger) and a height that is
    * a sum of the two heights and any spacing between. This is the same as for 
    * preferred size, using the minimum sizes.
    */
   public Dimension getMinimumSize() {
      Insets insets = getInsets();
      Dimension labelSize = new Dimension(0,0);
      Dimension componentSize = new Dimension(0,0);

      labelSize = label_.getMinimumSize();
      if (null != component_) {
         componentSize = component_.getMinimumSize();
      }

      int width = max(labelSize.width, componentSize.width);
      width += insets.left + insets.right;
      int height = labelSize.height + componentSize.height + SPACER_BETWEEN;
      height += insets.top + insets.bottom;
      return new Dimension(width, height);
   }

   /**
    * return the maximum of two int values (a and b)
    */
   private int max(int a, int b) {
      if (a > b) return a;
      return b;
   }

   /**
    * Overriden to prevent users from changing the layout
    * away from BorderLayout
    */
   public void setLayout(LayoutManager mgr) {
      // Any BorderLayout is accepted but not installed, so the layout set in the constructor
      // always stays. Any other manager throws with a localized message.
      if (! (mgr instanceof BorderLayout))
      {
         ResourceBundle rb = ResourceBundle.getBundle("com.ibm.ps.uil.nls.UilInternalResources");
         throw new UnsupportedOperationException(rb.getString("TEXT_LABELLEDCOMPONENT_LAYOUT_ERROR"));
      }
   }
   //
   // Protected data members
   //
   /**
    * label_ holds the JLabel which displays the text.
    */
   protected JLabel label_ = new JLabel();
   /**
    * component_ holds the JComponent which is instantiated.
    */
   protected JComponent component_ = null;
   /**
    * autoFocus_ holds the state of whether or not the component in the bean
    * gets focus if a mnemonic is used.
    */
   protected boolean autoFocus_ = false;
   
   /**
    * One listener is shared by every bean, so it must not hold any per-bean state. It works on the
    * event source alone.
    */
   protected static final FocusListener focusAdapter_ = new FocusAdapter() {
      public void focusGained(FocusEvent evt) {
         JComponent source = (JComponent)evt.getSource();
         // Only a component that cannot take focus itself passes focus on to its default focus
         // child.
         if (!source.isFocusTraversable())
            source.requestDefaultFocus();
      }
   };
   
   
   //
   // Private data members
   //
   private static int SPACER_BETWEEN = 1;
   
   /**
    * Inner class to implement the Accessibility functionality for UilLabelledComponentBean
    */
   protected static class AccessibleUilLabelledComponentBean extends JComponent.AccessibleJComponent {
      protected AccessibleUilLabelledComponentBean(UilLabelledComponentBean owner) {
         owner.super();
         this.owner = owner;
      }

      public AccessibleRole getAccessibleRole() {
         return AccessibleRole.PANEL;
      }

      private final UilLabelledComponentBean owner;
   }
   
   public AccessibleContext getAccessibleContext() {
   	  if (accessibleContext == null) {
  		 // The accessible context is made lazily, once, and then reused.
  		 accessibleContext = new UilLabelledComponentBean.AccessibleUilLabelledComponentBean(this);
   	  }   
   	  return accessibleContext;
   }
}
