package com.ibm.ps.uil.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

/**
 * UilPopupMenu class. Subclass of JPopupMenu providing necessary
 * overrides in order to act sensibly within a JInternalFrame.
 * <P>
 * The popup is shown through a hidden menu placed on a menu bar that is
 * temporarily added to the invoker, so that it behaves as a lightweight
 * popup inside its container.
 */
public class UilPopupMenu extends JPopupMenu {
   private static final String COPYRIGHT =
   "Licensed Materials-Property of Examplesoft\n"+
   "Examplesoft Presentation Services\n"+
   "(C)Copyright Examplesoft 2000,2003\n"+
   "All rights reserved\n"+
   "US Govt Users Restricted Rights-Use,duplication,or disclosure restricted by GSA ADP Schedule Contract w/Examplesoft";

   /**
    * Default constructor
    */
   public UilPopupMenu() {
      this(null);
   }
   
   /**
    * Creates a new instance of the UilPopupMenu class with a given name which 
    * displays a lightweight popup.
    *
    * @param name the name of the menu to create
    */
   public UilPopupMenu(String name) {
      super(name);
      
      contextMenubar_ = new JMenuBar();
      contextMenu_ = new JMenu() {
         public JPopupMenu getPopupMenu() {
            // The hidden menu reports this popup as its own, so the MenuSelectionManager treats it
            // as a submenu of contextMenu_.
            return UilPopupMenu.this;
         }
   
         public void setPopupMenuVisible(boolean visible) {
            // super.setVisible is called here because this class's setVisible only changes the
            // selection path and would recurse back into this method.
            UilPopupMenu.super.setVisible(visible);
            if(!visible) {
               // Hiding the popup removes the temporary menu bar from the invoker that show added
               // it to.
               contextMenubar_.getParent().remove(contextMenubar_);
            }
         }
         
         protected void processKeyEvent(KeyEvent e) {
            MenuSelectionManager.defaultManager().processKeyEvent(e);
            if (e.getKeyCode() == KeyEvent.VK_TAB) {
               // If the newly activated menu is not actually added to the menu yet, 
               // the SelectionManager for the menu goes away, so we just consume
               // the event so the framework swallows the corresponding TraverseKeyEvent.
               e.consume();
            }
         }
      };
      
      // The menu stays invisible, so the bar added to the invoker shows no menu title.
      contextMenu_.setVisible(false);
      contextMenubar_.add(contextMenu_);
   }
   
   /**
    * Shows the popup at the given position relative to the invoker, moving it
    * back so that it stays on the screen.
    */
   public void show(Component invoker, int x, int y) {
      // The invoker must be showing on screen, or getLocationOnScreen throws.
      Point p = invoker.getLocationOnScreen();
      Dimension size = getPreferredSize();
      
      p.translate(x, y);
      
      // Make sure displays on screen
      if(p.x + size.width > getToolkit().getScreenSize().width) {
         // The popup flips to the left of the point rather than being clamped. For example, on a
         // 1024 px screen a 200 px popup at x=900 moves to x=700.
         p.x -= size.width;
      }
      if(p.y + size.height > getToolkit().getScreenSize().height) {
         p.y -= size.height;
      }
      
      setLocation(p.x, p.y);
      // The hidden menu is made the invoker, so menu navigation goes through contextMenu_.
      setInvoker(contextMenu_);

      // add the menu to the Panel to satisfy SelectionManager requirements
      ((Container)invoker).add(contextMenubar_);
      this.setVisible(true);
   }
   
   /**
    * Displays the JPopupMenu, setting appropriate menu path via MenuSelectionManager
    */
   public void setVisible(boolean b) {
      MenuElement me[] = new MenuElement[2];
      me[0] = contextMenu_;
      me[1] = (MenuElement)this;
      // A null path clears the selection, which calls setPopupMenuVisible(false) on the menu and
      // so hides this popup.
      MenuSelectionManager.defaultManager().setSelectedPath(b ? me : (MenuElement[])null);
   }
   
   /**
    * Returns a menu item at a specified position.
    *
    * @param pos the position of the item to return
    * @return the item at the specified position (Warning: will return null if index is
    * out of range)
    */
   public JMenuItem getItem(int pos) {
      JMenuItem mi = null;
      try {
         // Any exception, such as an out-of-range index or a non-JMenuItem child like a separator,
         // gives null.
         mi = (JMenuItem)getComponent(pos);
      } catch (Exception e) {
         }
      return mi;
   }
   
   /**
    * Remove all elements from a popup menu
    */
   public void removeAll() {
      removeAll(this);
   }
   
   /**
    * Worker method used for the removeAll that will recursively destroy the menu tree.
    * @param popup the popup menu to remove
    */
   private void removeAll(JPopupMenu popup) {
      while (popup.getComponentCount() > 0) {
         Component comp = popup.getComponent(0);
         if (comp instanceof JMenu) {
            // Submenus are emptied depth first before the submenu itself is removed.
            removeAll(((JMenu)comp).getPopupMenu());
         } else if (comp instanceof JMenuItem) {
            // clear the action so the menu item releases its references to it
            ((JMenuItem)comp).setAction(null);
         }
         // The first child is removed every time, so the loop stops only when the popup is empty.
         popup.remove(comp);
      }
   }
   
   JMenu contextMenu_ = null;
   JMenuBar contextMenubar_ = null;
}
