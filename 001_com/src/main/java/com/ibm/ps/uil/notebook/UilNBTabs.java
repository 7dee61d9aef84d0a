/*
 * A vertical notebook tab strip: a panel that lays out an up-arrow button, a viewport holding a
 * list of page tabs, and a down-arrow button, and acts as its own layout manager. The shared
 * tabWidth_ field sets the width of all three children and of every painted tab. Dragging in the
 * narrow slider strip at the tab edge changes that width, clamped between MIN_TAB_WIDTH and
 * maxTabWidth_. A click, Alt+mnemonic or Space on a tab turns the notebook to that page. The
 * renderer then draws that tab bold and joined to the slider, with status borders and cut corners.
 */
package com.ibm.ps.uil.notebook;

import com.ibm.ps.uil.help.IUilComponentLevelHelpItemProvider;
import com.ibm.ps.uil.help.UilComponentLevelHelpItemBean;
import com.ibm.ps.uil.plaf.UilTivoliUtils;
import com.ibm.ps.uil.util.IUilStatus;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * Being its own LayoutManager lets layoutContainer decide whether the arrow buttons get any height
 * at all.
 */
class UilNBTabs extends JPanel
implements LayoutManager, IUilComponentLevelHelpItemProvider
{
  /**
   * Starting value for both maxTabWidth_ and tabWidth_.
   */
  static final int MAX_TAB_WIDTH = 160;
  
  /**
   * Lower clamp for a drag-resize; setMaxTabWidth also ignores any value not above it.
   */
  static final int MIN_TAB_WIDTH = 50;

  /**
   * Added to the bold font height to give each tab's fixed height. It is also the arrow button
   * height and the tab text's leading inset.
   */
  static final int TAB_GAP = 12;

  /**
   * Number of pixel rows cut off the top leading corner of each tab.
   */
  static final int TAB_CORNER_SIZE = 4;
  
  /**
   * Leading indent, in pixels, of tabs whose style has bit 1 set.
   */
  static final int MINOR_TAB_INSET = 15;
  
  /**
   * Width of the slider strip on the list's right edge; the resize cursor appears inside this
   * band.
   */
  static final int SLIDER_WIDTH = 2;
  
  /**
   * Number of pixel rows in each arrow button's triangle.
   */
  static final int BUTTON_ARROW_HEIGHT = 4;

  UilNotebookBean     notebook_ = null;
  
  NBTabs              tabs_ = null;
  
  NBArrowButton       upArrow_ = null;
  
  NBArrowButton       downArrow_ = null;
  
  JViewport           nbView_ = null;
  
  /**
   * Upper clamp for drag-resize; changing it does not shrink a tabWidth_ that is already set.
   */
  int                 maxTabWidth_ = MAX_TAB_WIDTH;

  /**
   * Current strip width, read by the layout, renderer and arrow buttons. It is written when a
   * resize drag ends.
   */
  int                 tabWidth_ = MAX_TAB_WIDTH;

  UilNBTabs(UilNotebookBean notebook) 
  {
    notebook_ = notebook;
    // notebook_ must be assigned first, because the NBTabs constructor reads
    // owner.notebook_.getModel().
    tabs_ = new NBTabs(this);
    nbView_ = new JViewport();
    upArrow_ = new NBArrowButton(this, true);
    downArrow_ = new NBArrowButton(this, false);

    enableEvents(AWTEvent.MOUSE_EVENT_MASK |
                 AWTEvent.MOUSE_MOTION_EVENT_MASK);

    setLayout(this);
    
    setOpaque(true);

    // The list is the viewport's view, so scrolling the list means moving the viewport.
    nbView_.setView(tabs_);

    add(upArrow_);
    add(nbView_);
    add(downArrow_);
  }

  public void addLayoutComponent(String s, Component component) { }

  public void removeLayoutComponent(Component component) { }

  public Dimension preferredLayoutSize(Container parent) 
  {
    // Width follows the current tab width; the maximum height lets the parent stretch the strip
    // vertically.
    return new Dimension(tabWidth_, Integer.MAX_VALUE);
  }
  
  public Dimension minimumLayoutSize(Container parent) 
  {
    return preferredLayoutSize(parent);
  }
  
  public synchronized void layoutContainer(Container parent) 
  {
    int height = getHeight();
    // Arrows appear only when the list needs more height than the panel has. Example: panel 200,
    // list 300 gives arrows 12 high (TAB_GAP) and a viewport of 200 - 24 = 176.
    boolean show = height < tabs_.getPreferredSize().height;
    int buttonHeight = 
      (show == true)?upArrow_.getPreferredSize().height:0;
    upArrow_.setBounds(0, 0, tabWidth_, buttonHeight);
    // Without arrows buttonHeight is 0, so the viewport fills the panel and both arrows get zero
    // height. NBTabs and the renderer test upArrow_.getHeight() == 0 to detect this case.
    nbView_.setBounds(0, buttonHeight, tabWidth_, height - buttonHeight * 2);
    downArrow_.setBounds(0, height - buttonHeight, tabWidth_, buttonHeight);
  }

  public void updateUI()
  {
    super.updateUI();
    
    LookAndFeel.installColors(this, "TabbedPane.background",
                              "TabbedPane.darkShadow");
  }
  
  final int getPreferredWidth()
  {
    return tabWidth_;
  }

  /**
   * Returns help for the notebook's current page, or null when there is no current page.
   */
  public UilComponentLevelHelpItemBean getComponentLevelHelpItemForProvider() 
  {
    UilComponentLevelHelpItemBean bean = null;
    Component selectedComponent = (Component)notebook_.getCurrentPage();
    
    if(selectedComponent != null) {
        bean = UilComponentLevelHelpItemBean.getHelpItemForComponent(selectedComponent);
    }
    
    return bean;
  }
  
  public void setMaxTabWidth(int width)
  {
    if(width > MIN_TAB_WIDTH) {
      maxTabWidth_ = width;
    }
  }
  
  public int getMaxTabWidth()
  {
    return maxTabWidth_;
  }  
  
  /**
   * List over the notebook's page model, one cell per page. Selection turns the notebook's page
   * instead of only highlighting a row.
   */
  static class NBTabs extends JList
  {
    UilNotebookModel    model     = null;
    
    /**
     * The shadow, highlight and focus colors below are refetched from UIManager on each updateUI
     * and read by NBTabRenderer when it paints.
     */
    Color               highlight      = null;
    
    Color               lightHighlight = null;
    
    Color               darkShadow     = null;
    
    Color               focus          = null;
    
    private final UilNBTabs owner;
      
    NBTabs(UilNBTabs owner) 
    {
      super(); 
      this.owner = owner; 
      // A non-null tooltip text registers the list for tooltips. The text shown comes from
      // getToolTipText(MouseEvent) below.
      setToolTipText("NBTabs");

      model = owner.notebook_.getModel();
      setModel(model);
      setSelectionMode(ListSelectionModel.SINGLE_SELECTION);      
      setCellRenderer(new NBTabRenderer(owner));
      setBorder(null);
      // Recomputes colors, font and fixed cell height now that the model and renderer are
      // installed.
      updateUI();
    }
    
    public void updateUI()
    {
      super.updateUI();
      
      LookAndFeel.installColorsAndFont(this, "TabbedPane.background", 
                                       "TabbedPane.foreground",
                                       "TabbedPane.font");
      setSelectionBackground(UIManager.getColor("TabbedPane.selected"));

      darkShadow = UIManager.getColor("TabbedPane.darkShadow");
      highlight = UIManager.getColor("TabbedPane.highlight");
      lightHighlight = UIManager.getColor("TabbedPane.lightHighlight");
      focus = UIManager.getColor("TabbedPane.focus");
      
      // Set the fixed cell height...
      FontMetrics fm = getFontMetrics(getFont().deriveFont(Font.BOLD));
      // Height comes from the bold font, so the current tab, which is drawn bold, fits. Example:
      // ascent 12 + descent 3 + 12 = 27.
      int tabHeight = (fm.getMaxAscent() + fm.getMaxDescent()) + TAB_GAP;
      setFixedCellHeight(tabHeight);  

      // A light highlight equal to the background would make unselected tab borders invisible, so
      // darkShadow replaces it.
      if( lightHighlight != null 
          && lightHighlight.equals( getBackground() ) ) 
      {
        lightHighlight = darkShadow;
      }
    }
    
    public Insets getInsets()
    {
      // Reserves the SLIDER_WIDTH strip on the right in every orientation; paintBorder draws into
      // it.
      return new Insets(0, 0, 0, SLIDER_WIDTH);
    }
    
    /**
     * Draws the slider: a highlight strip with a darkShadow line. Beside the current page's cell,
     * a selection-colored block makes that tab look joined to the page. indexToLocation gives null
     * for an index without a cell, and then only the plain strip is drawn.
     */
    public void paintBorder(Graphics g)
    {
      Dimension size = getSize();
      Point p = indexToLocation(owner.notebook_.getCurrentPageIndex());
      Color origColor = g.getColor();

      g.setColor(highlight);
      g.fillRect(size.width - SLIDER_WIDTH, 0, SLIDER_WIDTH, size.height);

      g.setColor(darkShadow);
      g.drawLine(size.width - (SLIDER_WIDTH - 1), 
                 0, 
                 size.width - (SLIDER_WIDTH - 1), 
                 size.height - 1);

      if(null != p) {
        g.setColor(darkShadow);
        
        g.fillRect(size.width - SLIDER_WIDTH, 
                   p.y, 
                   SLIDER_WIDTH, 
                   getFixedCellHeight());

        g.setColor(getSelectionBackground());
        
        // The first current tab with arrows hidden is drawn one pixel taller upward by the
        // renderer. The fill here therefore starts at p.y, so the tab's top edge shows no gap.
        if(owner.notebook_.getCurrentPageIndex() == 0 && 
           owner.upArrow_.getHeight() == 0) {
          g.fillRect(size.width - SLIDER_WIDTH, 
                     p.y, 
                     SLIDER_WIDTH, 
                     getFixedCellHeight() - 1);
        }
        else {
          g.fillRect(size.width - SLIDER_WIDTH, 
                     p.y + 1, 
                     SLIDER_WIDTH, 
                     getFixedCellHeight() - 2);
        }
      }

      g.setColor(origColor);
    }

    /**
     * Every MouseEvent, motion events included, is routed to processMouseEvent, so MOUSE_MOVED
     * reaches the cursor logic there.
     */
    protected void processEvent(AWTEvent e)
    {
      if(e instanceof MouseEvent) {
        processMouseEvent((MouseEvent)e);
      }
      else if(e instanceof KeyEvent) {
        processKeyEvent((KeyEvent)e);
      }
      else {
        super.processEvent(e);
      }
    }
  
    /**
     * The cursor type records resize mode. A press in resize mode is swallowed so no tab gets
     * selected, and the release applies the new width.
     */
    protected void processMouseEvent(MouseEvent e)
    {
      switch(e.getID())
      {
        case MouseEvent.MOUSE_PRESSED:
          if(getCursor().getType() != Cursor.W_RESIZE_CURSOR) {
            super.processMouseEvent(e);
          }
          break;
        case MouseEvent.MOUSE_RELEASED:
          if(getCursor().getType() == Cursor.W_RESIZE_CURSOR) {
            if(owner.getComponentOrientation().isLeftToRight()) {
              // Left-to-right: the new width is the release x, clamped. Example: x 300 with max
              // 160 gives 160; x 30 gives 50.
              owner.tabWidth_ = 
                Math.max(Math.min(e.getX(), owner.getMaxTabWidth()), 
                         MIN_TAB_WIDTH);
            }
            else {
              // Right-to-left: the slider is at the left edge, so width shrinks by x. Example:
              // width 160, x 40 gives 120.
              owner.tabWidth_ = 
                Math.max(Math.min(owner.tabWidth_ - e.getX(), 
                                  owner.getMaxTabWidth()), 
                         MIN_TAB_WIDTH);
            }
          
            // Leaves resize mode; revalidate lays the parent out again with the new preferred
            // width.
            setCursor(null);            
            revalidate();
            repaint();
          }
          break;
        case MouseEvent.MOUSE_MOVED:
          if(owner.getComponentOrientation().isLeftToRight()) {
            // Resize mode starts only away from the current tab's cell and inside the slider band.
            // Example: width 160 needs x > 158.
            if(locationToIndex(e.getPoint()) != 
               owner.notebook_.getCurrentPageIndex() && 
               e.getX() - owner.tabWidth_ > -SLIDER_WIDTH) {
              setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
            }
            else {
              setCursor(null);
            }
          }
          else {
            if(locationToIndex(e.getPoint()) != 
               owner.notebook_.getCurrentPageIndex() && 
               e.getX() < SLIDER_WIDTH) {
              setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
            }
            else {
              setCursor(null);
            }
          }
        
          // Passes the event on as motion so tooltip and motion handling still see it.
          super.processMouseMotionEvent(e);
          break;
        default:
          super.processMouseEvent(e);
      }
    }  

    protected void processKeyEvent(KeyEvent k) 
    {
      // Alt+key selects the first page whose mnemonic equals the key code. Space commits the lead
      // index. Other keys get default list handling.
      if (k.getID() == KeyEvent.KEY_PRESSED) {
        int key = k.getKeyCode();
        
        if (k.isAltDown()) {
          Enumeration e = model.elements();

          while (e.hasMoreElements()) {
            IUilNBPage page = (IUilNBPage) e.nextElement();
            
            if (page.getTabMnemonic() == key) {
              setSelectedTab(model.indexOf(page));
              break;
            }
          }
        }
        else if (key == KeyEvent.VK_SPACE) {
          setSelectedTab(getLeadSelectionIndex());
        }
        else {
          super.processKeyEvent(k);
        }
      }
      else  {
        super.processKeyEvent(k);
      }
    }
    
    /**
     * Selects, scrolls into view and turns the notebook page. Focus goes to the viewport and then
     * back to the list, so the list ends up with focus.
     */
    final void setSelectedTab(int index)
    {
      getSelectionModel().setSelectionInterval(index, index);
      ensureIndexIsVisible(index);
      owner.notebook_.turnPage(index);
      owner.nbView_.requestFocus();
      requestFocus();
    }

    /**
     * Moves only the lead and scrolls, without turning the page; a later Space commits the lead
     * through setSelectedTab.
     */
    public void setSelectedIndex(int index)
    {
      getSelectionModel().setLeadSelectionIndex(index);
      ensureIndexIsVisible(index);
      repaint();
    }
    
    /**
     * Any interval collapses to its anchor and turns the page; lead is ignored.
     */
    public void setSelectionInterval(int anchor, int lead) 
    { 
      setSelectedTab(anchor); 
    }

    /**
     * Shows the page's tooltip, falling back to its tab name. Returns null in resize mode or when
     * locationToIndex finds no cell (-1).
     */
    public String getToolTipText(MouseEvent event) 
    {
      String tabText = null;
      int tab = locationToIndex(event.getPoint());
      
      if(getCursor().getType() != Cursor.W_RESIZE_CURSOR && 
         tab > -1) {
        IUilNBPage page = owner.notebook_.getPageAt(tab);
        
        tabText = (page.getToolTipText() != null)?page.getToolTipText():
          page.getTabName();
      }

      return tabText;
    }
  }

  /**
   * One label reused for all cells. getListCellRendererComponent stores the cell's state in
   * fields, and paint, which replaces the label's own painting, reads them.
   */
  static class NBTabRenderer extends JLabel
  implements ListCellRenderer
  {
    NBTabs              nbtabs;
    
    IUilNBPage          nbpage;
    
    boolean             hasFocus;
    
    boolean             isCurrent;

    boolean             isFirst;
    
    Rectangle           rect;  
    
    Rectangle           viewRect;

    Rectangle           textRect;  

    private final UilNBTabs owner;
      
    public NBTabRenderer(UilNBTabs owner) 
    {
      super(); 
      this.owner = owner;

      nbtabs = null;
      nbpage = null;

      hasFocus = false;
      isCurrent = false;
      isFirst = false;
      
      rect = new Rectangle();  
      viewRect = new Rectangle();  
      textRect = new Rectangle();  
      
      setOpaque(true);
    }

    public Component getListCellRendererComponent(JList list,
                                                  Object value, 
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus) 
    {
      nbtabs = (NBTabs)list;
      nbpage = (IUilNBPage)value;
      hasFocus = cellHasFocus;
      // True only for index 0 while the arrows are hidden. paint then extends the current tab
      // upward by one pixel.
      isFirst = (index == 0 && owner.upArrow_.getHeight() == 0);
      // Identity comparison with the notebook's current page object.
      isCurrent = (nbpage == owner.notebook_.getCurrentPage());
    
      setText(nbpage.getTabName());
    
      return this;
    }
    
    public Insets getInsets() 
    {
      Insets insets = null;
      
      if(getComponentOrientation().isLeftToRight()) {
        // Leading side gets TAB_GAP; trailing side gets SLIDER_WIDTH + 4 so text stays clear of
        // the slider. The sides swap for right-to-left.
        insets = new Insets(2, TAB_GAP, 2, SLIDER_WIDTH + 4);
      }
      else {
        insets = new Insets(2, SLIDER_WIDTH + 4, 2, TAB_GAP);
      }
      
      return insets;
    }

    public void paint(Graphics g) 
    {
      FontMetrics fm = null;  
      Insets insets = getInsets(); 
      Color origColor = g.getColor();
      String text = null;
      
      g.setFont((isCurrent == false)
                             ?nbtabs.getFont().deriveFont(Font.PLAIN)
                             :nbtabs.getFont().deriveFont(Font.BOLD));
      fm = g.getFontMetrics();

      // Minor tabs (style bit 1) are indented
      if(getComponentOrientation().isLeftToRight()) {
        // Left-to-right minor tab: x moves by 15 while width stays tabWidth_. viewRect below
        // subtracts rect.x to compensate. Example: width 160 gives viewRect x 27, width 160 - (15
        // + 12 + 6) = 127.
        rect = new Rectangle((nbpage.getTabStyle() & 1) > 0?
                             MINOR_TAB_INSET:0, 
                             0, owner.tabWidth_, getHeight());
      }
      else {
        // Right-to-left minor tab: x stays 0 and the width loses the 15-pixel indent.
        rect = new Rectangle(0,0, 
                             ((nbpage.getTabStyle() & 1) > 
                              0?owner.tabWidth_ - MINOR_TAB_INSET:
                              owner.tabWidth_), 
                             getHeight());
      }

      viewRect = new Rectangle(rect.x + insets.left,
                               rect.y + insets.top, 
                               rect.width - (rect.x + insets.left +
                                             insets.right),
                               rect.height - (rect.y + insets.top +
                                              insets.bottom));

      // Fits the tab name into viewRect, leading-aligned and vertically centered. It returns a
      // possibly clipped string and fills textRect, which the text and focus rectangle use.
      text = SwingUtilities.layoutCompoundLabel(this, fm, 
                                                nbpage.getTabName(), null, 
                                                SwingConstants.CENTER,    //vertical alignment
                                                SwingConstants.LEADING,   //horizontal alignment
                                                SwingConstants.CENTER,  //vertical text pos
                                                SwingConstants.TRAILING,    //horizontal text pos
                                                viewRect, 
                                                new Rectangle(),
                                                textRect,4);
    
      g.setColor((isCurrent)?nbtabs.getSelectionBackground():nbtabs.getBackground());
      // The fill stops one row short of the bottom, leaving that row of the cell unpainted.
      g.fillRect(rect.x, rect.y, rect.width, rect.height - 1);
    
      g.setColor(nbtabs.getForeground());

      // Draws the clipped text and underlines the mnemonic character if it occurs in it.
      BasicGraphicsUtils
        .drawString(g, text, nbpage.getTabMnemonic(),
                    textRect.x, textRect.y + fm.getAscent());

      if (hasFocus == true) {
        g.setColor(nbtabs.focus);
        BasicGraphicsUtils
          .drawDashedRect(g, 
                          textRect.x - 2, textRect.y - 2, 
                          textRect.width + 6, textRect.height + 3);
      }

      // Moves the outline of the first current tab up by one pixel, past the cell top. This
      // matches paintBorder's full-height fill.
      if(isCurrent == true && isFirst == true) {
        rect.y--;
        rect.height++;
      }

      // An error border takes precedence over the required border; a page with neither gets none.
      if(nbpage.hasError()) {
        IUilStatus.ERROR_BORDER.paintStatus(g, rect.x, rect.y, 
                                            rect.width, rect.height);
      }
      else if(nbpage.isRequired()) {
        IUilStatus.REQUIRED_BORDER.paintStatus(g, rect.x, rect.y, 
                                               rect.width, rect.height);
      }

      if (isCurrent == true) {
        g.setColor(nbtabs.darkShadow);
        g.drawRect(rect.x, rect.y, rect.width, rect.height - 1);
      }
      else {
        // Non-current tabs get a raised 3D edge in lightHighlight and highlight; the current tab
        // gets a flat darkShadow outline.
        UilTivoliUtils
          .draw3DButtonBorder(g, rect.x, rect.y, rect.width + 1,
                              rect.height, nbtabs.lightHighlight,
                              nbtabs.highlight);
      }

      g.setColor(nbtabs.getBackground());

      if(getComponentOrientation().isLeftToRight()) {
        // Each row i paints background from rect.x to rect.x + 4 - i, cutting a triangle off the
        // top leading corner. A diagonal in the border color then closes it.
        for (int i = 0; i < TAB_CORNER_SIZE; i++) {
          g.drawLine(rect.x, rect.y + i, rect.x + TAB_CORNER_SIZE - i, rect.y + i);
        }

        g.setColor((isCurrent == true)?nbtabs.darkShadow:nbtabs.lightHighlight);

        g.drawLine(rect.x + TAB_CORNER_SIZE, rect.y, rect.x, rect.y + TAB_CORNER_SIZE);
      }
      else {
        for (int i = 0; i < TAB_CORNER_SIZE; i++) {
          // In right-to-left rect.x is 0, so rect.width serves as the right edge for the mirrored
          // corner cut.
          g.drawLine(rect.width, rect.y + i, rect.width - TAB_CORNER_SIZE + i, rect.y + i);
        }

        g.setColor((isCurrent == true)?nbtabs.darkShadow:nbtabs.lightHighlight);

        g.drawLine(rect.width - TAB_CORNER_SIZE, rect.y, rect.width, rect.y + TAB_CORNER_SIZE);
      }

      g.setColor(origColor);
    }
  }

  /**
   * Scroll button above or below the tab list, moving the view by one tab per action. It never
   * takes focus.
   */
  static class NBArrowButton extends JButton 
  {
    boolean  isUp = false;
    
    Color    highlight      = null;
    
    Color    lightHighlight = null;
    
    private final UilNBTabs owner;
      
    NBArrowButton(UilNBTabs owner, boolean isUp) 
    {
      super(); 
      this.owner = owner;  
      this.isUp = isUp;
      setRequestFocusEnabled(false);
      updateUI();
    }

    public void updateUI()
    {
      super.updateUI();

      LookAndFeel.installColors(this, "TabbedPane.tabAreaBackground",
                                "TabbedPane.darkShadow");
      highlight = UIManager.getColor("TabbedPane.highlight");
      lightHighlight = UIManager.getColor("TabbedPane.lightHighlight");
    }

    public Dimension getPreferredSize() 
    {
      // The height TAB_GAP is what layoutContainer uses as the button height when arrows are
      // shown.
      return new Dimension(owner.tabWidth_, UilNBTabs.TAB_GAP);
    }
  
    public void paint(Graphics g) 
    {
      Rectangle rect = getBounds();
      Color origColor = g.getColor();
      int y = UilNBTabs.BUTTON_ARROW_HEIGHT;
      // The arrow's centre column, worked out from the width without the slider strip.
      int x = (rect.width - SLIDER_WIDTH) / 2;
    
      // Pressed state swaps the fill and arrow colors.
      g.setColor((getModel().isPressed()) ? 
                 getForeground() : getBackground());
      g.fillRect(0, 0, rect.width, rect.height);

      UilTivoliUtils
        .draw3DButtonBorder(g, 0, 0, rect.width + 1,
                            rect.height, lightHighlight, highlight);

      // Continues the list's slider strip across the button so the two line up.
      g.setColor(highlight);
      g.fillRect(rect.width - SLIDER_WIDTH, 0, SLIDER_WIDTH, rect.height);

      g.setColor(getForeground());
      g.drawLine(rect.width - (SLIDER_WIDTH - 1), 0, 
                 rect.width - (SLIDER_WIDTH - 1), rect.height);

      g.setColor((getModel().isPressed()) ? 
                 getBackground() : getForeground());

      // The up triangle widens downward from row 4. The down triangle starts at row 8 and widens
      // upward. Row n spans 2n + 2 pixels.
      if (isUp) {
        for (int line = 0; line < UilNBTabs.BUTTON_ARROW_HEIGHT; line++) {
          g.drawLine(x - line, y + line, x + line + 1, y + line);
        }
      }
      else {
        y += UilNBTabs.BUTTON_ARROW_HEIGHT;
          
        for (int line = 0; line < UilNBTabs.BUTTON_ARROW_HEIGHT; line++) {
          g.drawLine(x - line, y - line, x + line + 1, y - line);
        }
      }

      g.setColor(origColor);
    }

    public boolean isFocusTraversable() 
    { 
      return false; 
    }

    /**
     * Same resize mode as the list: a press in resize mode is swallowed and a release sets the
     * width. Other releases reach the button logic. Moves and every other id are dropped here.
     */
    protected void processMouseEvent(MouseEvent e)
    {
      switch(e.getID())
      {
        case MouseEvent.MOUSE_PRESSED:
          if(getCursor().getType() != Cursor.W_RESIZE_CURSOR) {
            super.processMouseEvent(e);
          }
          break;
        case MouseEvent.MOUSE_RELEASED:
          if(getCursor().getType() == Cursor.W_RESIZE_CURSOR) {
            if(owner.getComponentOrientation().isLeftToRight()) {
              owner.tabWidth_ = 
                Math.max(Math.min(e.getX(), owner.getMaxTabWidth()), 
                         MIN_TAB_WIDTH);
            }
            else {
              owner.tabWidth_ = 
                Math.max(Math.min(owner.tabWidth_ - e.getX(), 
                                  owner.getMaxTabWidth()), 
                         MIN_TAB_WIDTH);
            }
          
            setCursor(null);            
            revalidate();
            repaint();
          }
          else {
            super.processMouseEvent(e);
          }
          break;
        case MouseEvent.MOUSE_MOVED:
          /* eat it */
          break;
        default:
          /* eat it */
      }
    }  

    protected void processMouseMotionEvent(MouseEvent e)
    {
      if(e.getID() == MouseEvent.MOUSE_MOVED) {
        if(owner.getComponentOrientation().isLeftToRight()) {
          // Unlike the list, there is no current-tab check; any x inside the slider band starts
          // resize mode.
          if(e.getX() - owner.tabWidth_ > -SLIDER_WIDTH) {
            setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
          }
          else {
            setCursor(null);
          }
        }
        else {
          if(e.getX() < SLIDER_WIDTH) {
            setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
          }
          else {
            setCursor(null);
          }
        }
      }

      super.processMouseMotionEvent(e);
    }  

    /**
     * No action listeners are notified. The click scrolls the list one tab past its visible range,
     * and does nothing once it reaches either end or when visible indexes are -1.
     */
    protected void fireActionPerformed(ActionEvent event) 
    {
      int first = owner.tabs_.getFirstVisibleIndex();
      int last = owner.tabs_.getLastVisibleIndex();

      if (isUp) {
        if (first > 0) {
          owner.tabs_.ensureIndexIsVisible(first - 1);
        }
      }
      else {
        if ((last + 1) < owner.notebook_.getPageCount()) {
          owner.tabs_.ensureIndexIsVisible(last + 1);
        }
      }
    }
  }
}
