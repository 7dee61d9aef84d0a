/*
 * Edits a Float translucence value for builder tools. It paints the current value centred in a box
 * and offers a slider panel as its custom editor. The slider works in hundredths: moving it to 45
 * stores 0.45f through setValue, which notifies the editor's listeners, and the label shows the
 * new value. The value must already be a Float when the custom editor is opened, because the panel
 * casts it.
 */
package com.ibm.ps.uil.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Property editor support for the UilTranslucentImagePanelBean.
 *
 */
public class UilTranslucenceBeanPropertyEditor
    extends PropertyEditorSupport
{
  /**
   * The copyright information for this UilBase set of classes.
   */
  private static final String COPYRIGHT = "Licensed Materials-Property of Acme Widgets\nAcme Widgets Presentation Services\n(C)Copyright Acme Widgets 2000,2003\nAll rights reserved\nUS Govt Users Restricted Rights-Use,duplication,or disclosure restricted by GSA ADP Schedule Contract w/Acme Widgets";


  /**
   * Builds a fresh panel on each call, starting from the editor's current value.
   */
  public Component getCustomEditor()
  {
    return new EBeanEditorComponent(this,this);
  }

  public boolean supportsCustomEditor()
  {
    return true;
  }

  public boolean isPaintable()
  {
    return true;
  }

  public void paintValue( Graphics graphics, Rectangle rect )
  {
    graphics.setColor(Color.black);
    graphics.drawRect( rect.x, rect.y, rect.width, rect.height );


    FontMetrics metrics = graphics.getFontMetrics();
    String text  = getValue().toString();


    int w = metrics.stringWidth( text );
    int x = rect.x;


    // Centres the text horizontally only when it is narrower than the box; otherwise it starts at
    // the left edge.
    if ( w < rect.width )
      x += ( rect.width - w ) / 2;


    // Computes the baseline that centres the text vertically. For example, a box of height 20 with
    // font height 12 and ascent 9 gives y = rect.y + 4 + 9.
    int y = rect.y + ( rect.height - metrics.getHeight()) / 2 + metrics.getAscent();
    graphics.drawString( text, x, y );
  }

  /**
   * Returning null tells tools the value has no editable text form, so they use the painted view
   * and the custom editor.
   */
  public String getAsText()
  {
    return null;
  }


  /**
   * Wraps the value's toString in double quotes, so 0.5f becomes the source text "0.5".
   */
  public String getJavaInitializationString()
  {
    return new String("\""+getValue()+"\"");
  }

  private static class EBeanEditorComponent
    extends JPanel
    implements ChangeListener
  {
    private PropertyEditorSupport editor_;
    private JSlider               slider_    = new JSlider();
    private JLabel                label_     = new JLabel("0");


    public EBeanEditorComponent(UilTranslucenceBeanPropertyEditor outer, PropertyEditorSupport propertyEditor )
    {
      setLayout( new BorderLayout());
      editor_ = propertyEditor;
  
  
      label_.setText(((Float) editor_.getValue()).toString());
      label_.setForeground(Color.blue);
      label_.setHorizontalAlignment(SwingConstants.CENTER);
      label_.setVerticalAlignment(SwingConstants.CENTER);
      add( label_, BorderLayout.NORTH);
  
  
      // Scales the 0 to 1 float onto the slider's default 0 to 100 range, so 0.5f becomes 50. The
      // cast drops fractions of a hundredth, and the slider holds out-of-range values at its ends.
      slider_.setValue((int) (((Float)editor_.getValue()).floatValue()*100));
      slider_.setMajorTickSpacing(10);
      slider_.setMinorTickSpacing(2);
      slider_.setPaintTicks(true);
      add( slider_, BorderLayout.CENTER );
      // The listener is added after the initial setValue, so building the panel does not write
      // back to the editor.
      slider_.addChangeListener( this );
    }
  
    public void stateChanged(ChangeEvent e)
    {
      // Uses float division, so slider position 45 gives 0.45f; integer division would give 0.
      Float val = new Float(slider_.getValue()/100.0f);
      editor_.setValue(val);
      label_.setText(val.toString());       
    }
  }
}
