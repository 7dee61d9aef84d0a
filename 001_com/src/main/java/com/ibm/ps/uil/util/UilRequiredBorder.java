/*
 * Paints a required-field indicator as a border: a 3D frame around the component plus a shaded
 * strip down its left edge that holds a small hand-drawn asterisk. paintBorder draws the frame,
 * delegates to paintStatus for the strip, then restores the graphics colour; getBorderInsets
 * reports fixed insets that reserve room for the strip.
 */
package com.ibm.ps.uil.util;

import com.ibm.ps.uil.plaf.UilTivoliLookAndFeel;
import com.ibm.ps.uil.plaf.UilTivoliUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * UilRequiredBorder implements the UilRequired indicator.
 */
public class UilRequiredBorder extends UilAbstractStatusBorder {
   private static final String COPYRIGHT =
   "Licensed Materials-Property of Examplesoft\n"+
   "Examplesoft Presentation Services\n"+
   "(C)Copyright Examplesoft 2000,2003\n"+
   "All rights reserved\n"+
   "US Govt Users Restricted Rights-Use,duplication,or disclosure restricted by GSA ADP Schedule Contract w/Examplesoft";

   public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
      Color oldColor = g.getColor();
      
      UilTivoliUtils.draw3DButtonBorder (g, 0, 0, width, height, STATUS_REQUIRED_BORDER_COLOR, UilTivoliLookAndFeel.getColor_B());
      // Drawn after the frame so the strip paints over the frame's inner left side.
      paintStatus(g, 0, 0, width, height);
      
      g.setColor(oldColor);   	
   }

   /**
    * The same Insets instance is returned on every call, so callers must not modify it.
    */
   public Insets getBorderInsets(Component c) {
      return insets_;
   }

   public void paintStatus(Graphics g, int x, int y, int width, int height) {
      g.setColor(STATUS_REQUIRED_LEFT_MARGIN_COLOR);
      // Fills an 8-pixel-wide strip one pixel in from the top, left and bottom edges.
      g.fillRect(x + 1, y + 1, 8, height - 2);
      
      // The asterisk reaches 3 pixels above and below its centre, so it is drawn only when the
      // border is taller than 12 pixels.
      if (height > 12) {
      	// draw the asterisk
      
      	int startWidth = (x + 4);
      	// For y 0 and height 20 this gives 10, so the asterisk covers rows 7 to 13.
      	int startHeight = (y + height) / 2;
 
         g.setColor(STATUS_REQUIRED_BORDER_ASTERISK_COLOR1);
         g.drawLine(startWidth - 3, startHeight, startWidth + 3, startHeight);
         g.drawLine(startWidth - 1, startHeight + 1, startWidth + 1, startHeight + 1);
         g.drawLine(startWidth - 1, startHeight - 1, startWidth + 1, startHeight - 1);
         g.drawLine(startWidth, startHeight + 3, startWidth, startHeight - 3);
         
         // The lighter colour marks the four single-pixel diagonal tips.
         g.setColor(STATUS_REQUIRED_BORDER_ASTERISK_COLOR2);
         g.drawLine(startWidth - 2, startHeight - 2, startWidth - 2, startHeight - 2);
         g.drawLine(startWidth - 2, startHeight + 2, startWidth - 2, startHeight + 2);
         g.drawLine(startWidth + 2, startHeight - 2, startWidth + 2, startHeight - 2);
         g.drawLine(startWidth + 2, startHeight + 2, startWidth + 2, startHeight + 2);
      }
   }

   /**
    * The left inset of 11 clears the strip, which ends at x + 8.
    */
   private final Insets insets_ = new Insets(2, 11, 2, 2);

   private static final Color STATUS_REQUIRED_BORDER_ASTERISK_COLOR1 = new Color(0x8C, 0x86, 0x63);
   private static final Color STATUS_REQUIRED_BORDER_ASTERISK_COLOR2 = new Color(0xAA, 0xAA, 0x7B);
}
