package com.ibm.ps.uil.util;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleIcon;
import javax.accessibility.AccessibleRole;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * The<code>UilPulsatingWicky</code> is a subclass of <code>JComponent</code>
 * which is used to implement a component that alternates between two different
 * images in the same screen location
 */
public class UilPulsatingWicky extends JComponent implements Accessible{
   private static final String COPYRIGHT =
   "Licensed Materials-Property of Examplesoft\n"+
   "Examplesoft Presentation Services\n"+
   "(C)Copyright Examplesoft 2000,2003\n"+
   "All rights reserved\n"+
   "US Govt Users Restricted Rights-Use,duplication,or disclosure restricted by GSA ADP Schedule Contract w/Examplesoft";

   /**
    * Constant for the property which holds the state of the component's isPulsating value
    */
   static public final String PULSATING_PROPERTY = "pulsating";
   /**
    * Standard constructor.  Just sets the still and animated images to be displayed
    * and assumes that no delay is needed between paints.
    */
   public UilPulsatingWicky(ImageIcon stillImage, ImageIcon animatedImage) {
      this(stillImage, animatedImage, 0);
   }
   /**
    * Overloaded constructor.  Just sets the still and animated images to be displayed,
    * and requires that a delay be passed to help the human-visible animation match up.
    */
   public UilPulsatingWicky(ImageIcon stillImage, ImageIcon animatedImage, int delay) {
      stillImage_ = stillImage;
      animatedImage_ = animatedImage;
      delay_ = delay;
      setOpaque(false);
      currentImage_ = stillImage_;
      calculateImageSize();

   }
   /**
    * This method is used to set the number of milliseconds to wait between paints.
    * This delay only applies when a complete animation frame has been loaded.
    * @param newDelay a time in milliseconds (1/1000ths of a second)
    */
   public void setDelay(int newDelay) {
      delay_ = newDelay;
   }
   /**
    * This method is used to retrieve the currently set delay value (in milliseconds)
    * @return a time in milliseconds (1/1000ths of a second)
    */
   public int getDelay() {
      return delay_;
   }
   /**
    * Uses the icon width and height of both images to determine the size
    * of the images stored in the wicky.  Stored locally to improve performance on
    * getSize and getPreferredSize, which are called frequently in painting and layout.
    */
   private void calculateImageSize() {
      // The size is the larger of the two images, so switching images never changes the layout.
      // Both icons must be non-null.
      imageWidth_ = Math.max(stillImage_.getIconWidth(), animatedImage_.getIconWidth());
      imageHeight_ = Math.max(stillImage_.getIconHeight(), animatedImage_.getIconHeight());
   }
   /**
    * This method causes the carrot to start 'pulsating' by setting pulsting to 'true'
    */
   public void startPulsating() {
      setPulsating(true);
   }
   /**
    * This method causes the carrot to stop 'pulsating' by setting pulsting to 'false'
    */
   public void stopPulsating() {
      setPulsating(false);
   }
   /**
    * This method causes the behavior of the carrot to be consistent with that of a button
    * which is a toggle.  It requires a parameter the state to which the pulsating button
    * should be set.
    * @param state is the new value of the pulsating boolean.
    */
   public void setPulsating(boolean state) {
      if(isPulsating_ == state) {
         return;
      }

      // The image is switched and repainted before the flag changes. Paint reads currentImage_,
      // not the flag.
      currentImage_ = (state) ? animatedImage_ : stillImage_;
      repaint();

      Boolean oldVal = new Boolean(isPulsating_);
      Boolean newVal = new Boolean(state);
      // The old description is read before the flag flips, because the description depends on
      // isPulsating_.
      String oldDesc = getAccessibleContext().getAccessibleDescription();
      isPulsating_ = state;
      firePropertyChange(PULSATING_PROPERTY, oldVal, newVal);
      // Assistive technology is told about the description change that follows from the image
      // swap.
      getAccessibleContext().firePropertyChange("AccessibleDescription",oldDesc,getAccessibleContext().getAccessibleDescription());
   }
   /**
    * Accessor to retrieve the state of the pulsating bolean.  This does not return the state
    * of the current visible image, but rather which image should be visible.
    * @return the boolean value pulsating.
    */
   public boolean isPulsating() {
      return isPulsating_;
   }
   /**
    * the paintComponent method is overloaded from <code>JComponent</code> to paint
    * the current image inside the insets.
    */
   protected void paintComponent(Graphics g) {
      Insets insets = getInsets();
      if (isOpaque()) {
         g.setColor(getBackground());
         g.fillRect(0,0,getWidth(),getHeight());
      }

      g.setColor(getForeground());
      // The image is scaled to the larger image size, so a smaller image is stretched to fit.
      g.drawImage(currentImage_.getImage(),
                  insets.left,insets.top,
                  imageWidth_, imageHeight_, this);
   }
   /**
    * Get the prefererred Size of the <code>UilPulsatingWicky</code>.
    * Incorporate the insets and the size of the root image into the
    * preferred size of the button.
    */
   public Dimension getPreferredSize() {
      Insets insets = getInsets();
      return new Dimension(imageWidth_ + insets.left + insets.right,
                           imageHeight_ + insets.top + insets.bottom);
   }
   /**
    * This method is overloaded to wait for the configured delay whenever a complete
    * animation frame (FRAMEBITS) has been delivered, so that the carrot pulsates at its own pace.
    */
   public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {

      // Only a completed frame triggers the pause. Other image updates go straight to the
      // superclass.
      if (0 != (infoflags & FRAMEBITS)) {
         if (delay_ > 0) {
            try {
               // This sleeps on the thread that delivers image updates, which slows the animation
               // by delay_ ms for each frame.
               Thread.sleep(delay_);
            } catch (Exception ex) {
               System.out.println("Exception caught was: " + ex);
               ex.printStackTrace();
            }
         }
      }
      return super.imageUpdate(img, infoflags, x, y, width, height);
   }
   //
   // Private data members
   //
   /**
    * The image used to display the wicky when not pulsating
    */
   private ImageIcon stillImage_;
   /**
    * The image used to display the wicky when pulsating
    */
   private ImageIcon animatedImage_;
   /**
    * variable used to keep track of the delay between paints required to force a slowdown in
    * AWT when the new images of a pulsating wicky are not loaded (and sufficient surface area
    * exists on the wicky for java to notice)
    */
   private int delay_ = 0;
   /**
    * the state of whether or not the button is pulsating... used to determine which image is
    * to be displayed.  This is needed in paint processing, which can be forced externally, and
    * can also be asynchronous with setPulsating() method calls.
    */
   private boolean isPulsating_ = false;
   /**
    * the currentImage_ stores the selected Icon (either stillImage || animatedImage)
    * which should be drawn on the screen.
    */
   private ImageIcon currentImage_;
   /**
    * storage for the image width
    */
   private int imageWidth_;
   /**
    * storage for the image height
    */
   private int imageHeight_;
   /**
    * Inner class to implement the Accessibility functionality for UilPulsatingWicky.
    */
   protected static class AccessibleUilPulsatingWicky extends JComponent.AccessibleJComponent implements AccessibleIcon{

      protected AccessibleUilPulsatingWicky(UilPulsatingWicky owner) {
         owner.super();
         this.owner = owner;
      }

      public String getAccessibleDescription() {
         String desc = null;
         if(null == accessibleDescription) {
            // The image description is used only when no explicit description was set. Otherwise
            // desc stays null and the superclass value is used.
            desc = owner.isPulsating_ ? owner.animatedImage_.getDescription() : owner.stillImage_.getDescription();
         }

         if(null == desc) {
            desc = super.getAccessibleDescription();
         }

         return desc;
      }

      public AccessibleRole getAccessibleRole() {
         return AccessibleRole.ICON;
      }
      public String getAccessibleIconDescription() {
         return getAccessibleDescription();
      }
      public void setAccessibleIconDescription(String description) {
         setAccessibleDescription(description);
      }
      public int getAccessibleIconWidth() {
         return owner.imageWidth_;
      }
      public int getAccessibleIconHeight() {
         return owner.imageHeight_;
      }
      private final UilPulsatingWicky owner;
   }

   public AccessibleContext getAccessibleContext() {
   	if (accessibleContext == null) {
   		accessibleContext = new UilPulsatingWicky.AccessibleUilPulsatingWicky(this);
   	}
	return accessibleContext;
   }
}
