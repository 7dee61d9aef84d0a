package com.ibm.ps.uil.mcsftable;

import com.ibm.ps.uil.util.UilImageLoader;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import java.util.ResourceBundle;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Provides a custom table header for the MCSF table bean.
 *
 * @see UilMCSFTableBean
 */
public class UilMCSFTableHeader
    extends JTableHeader
{

//-----------------------------------------------------
//  Required section
//-----------------------------------------------------

  private static final String COPYRIGHT =
    "Licensed Materials-Property of Example Vendor\n" +
    "Example Toolkit\n" +
    "(C)Copyright Example Vendor 2000,2003\n" +
    "All rights reserved\n" +
    "US Govt Users Restricted Rights-Use," +
    "duplication,or disclosure restricted by" +
    " GSA ADP Schedule Contract w/Example Vendor";

//-----------------------------------------------------
// Public Constants/Enums
//-----------------------------------------------------

  public static final int SELECTIONCOLUMN = 0x7FFFFFFF;

//-----------------------------------------------------
// Package Level Class Members
//-----------------------------------------------------

  UilMCSFTableBean mcsfTable_ = null;

  static final int BUFFER_WIDTH = 4;
  static final int BUFFER_HEIGHT = 4;

  ImageIcon sortAscIcon_ = null;
  ImageIcon sortDescIcon_ = null;
  ImageIcon sortIcon_ = null;
  ImageIcon [][] sortIcons_ = null;
  ImageIcon filterOnIcon_ = null;
  ImageIcon filterOffIcon_ = null;
  ImageIcon filterDirtyIcon_ = null;
  int sort_icon_width_ = 0;
  int sort_icon_height_ = 0;
  int toggle_filter_button_height_ = 0;
  int minWidth_ = 0;

  Point initialClickPoint_ = new Point();
  boolean cursorInTableHeader_ = false;
  boolean showFilterHeader_ = false;
  int columnToHilite_ = -1;
  private String defaultFilter_ = "";

  MouseListener mouseListener_ = null;
  MouseMotionListener mouseMotionListener_ = null;

//-----------------------------------------------------
//  Constructor Section
//-----------------------------------------------------

  public UilMCSFTableHeader()
  {
    super(null);
  } // UilMCSFTableHeader

  public UilMCSFTableHeader(TableColumnModel cm)
  {
    super(cm);
  } // UilMCSFTableHeader

//-----------------------------------------------------
//  Public Method Section
//-----------------------------------------------------

  /**
   * Sets the table for this table header.
   *
   * @param table the table for this table header.
   */
  public void setTable(JTable table)
  {
    super.setTable(table);

    if (null == table)
    {
      // The new table is null, so set our reference to null...
      mcsfTable_ = null;
    }
    else
    {
      // A table that is not a UilMCSFTableBean makes the cast fail. The header then keeps no table
      // reference, and processEvent drops every event.
      try
      {
        // Set the control we are to work with to the one passed in...
        mcsfTable_ = (UilMCSFTableBean)table;

        // If the resource bundle has been set, then we can call init...
        if (mcsfTable_.getResourceBundle() != null)
          init();
      }
      catch (Exception e)
      {
        // Unable to cast the given table to our control
        mcsfTable_ = null;
      }
    }
  } // setTable

  /**
   * Returns false.
   * Does not allow this component to get focus.
   *
   * @return false
   */
  public boolean isFocusTraversable()
  {
    return false;
  } // isFocusTraversable

  /**
   * Sets the table column that is being resized.
   * This normally is null
   * Need to know if resize column is our exception column
   *
   * @param tc The table column.
   */
  public void setResizingColumn(TableColumn tc)
  {
    // The selection column can never be resized. A drag on its edge leaves resizingColumn null, so
    // the base UI ignores it.
    if (tc != null && tc.getModelIndex() == SELECTIONCOLUMN)
      resizingColumn = null;
    else
      resizingColumn = tc;
  } // setResizingColumn

  /**
   * Sets the table column that is being dragged.
   * This normally is null
   * Need to know if dragged column is our exception column
   *
   * @param tc The table column.
   */
  public void setDraggedColumn(TableColumn tc)
  {
    // Dragging the selection column is refused the same way, so it keeps its place.
    if (tc != null && tc.getModelIndex() != SELECTIONCOLUMN)
      draggedColumn = tc;
    else
      draggedColumn = null;
  } // setDraggedColumn

  /**
   * Set the dragged distance
   *
   * @param distance  The distance
   */
  public void setDraggedDistance(int distance)
  {
    // Do not let the column just right of our exception column
    // be dragged to the left of it
    if (columnModel.getColumn(0).getModelIndex() == SELECTIONCOLUMN &&
        draggedColumn == columnModel.getColumn(1) &&
        distance < 0)
    {
      // Just to right of our exception column
      // Set distance traveled to zero
      // This will cause our exception column to not move
      draggedDistance = 0;
    }
    else
      draggedDistance = distance;
  } // setDraggedDistance


  //
  // Utility section
  //

  /**
   * Used to get everything initialized once it's safe to do so
   *
   * <br><pre>
   * Setting the resource bundle and setting the table
   * then forces a resource bundle load to pass it along.
   * </pre><br>
   */
  private void init()
  {
    // Set this to use a custom default renderer that does the same
    // thing as the BASE TableHeader default Table Renderer.
    // The only difference is that we do not center the content.
    setDefaultRenderer(new EUilMCSFTableHeaderRenderer(this));

    // Get the resource bundle
    ResourceBundle MCSFTableResources = mcsfTable_.getResourceBundle();

    sortAscIcon_ = UilImageLoader.getImageIcon(MCSFTableResources
        .getString("IMAGE_MCSFTABLE_SORT_ASCENDING"));
    sortDescIcon_ = UilImageLoader.getImageIcon(MCSFTableResources
        .getString("IMAGE_MCSFTABLE_SORT_DESCENDING"));
    filterOnIcon_ = UilImageLoader.getImageIcon(MCSFTableResources
        .getString("IMAGE_MCSFTABLE_FILTER_ON"));
    filterOffIcon_ = UilImageLoader.getImageIcon(MCSFTableResources
        .getString("IMAGE_MCSFTABLE_FILTER_OFF"));
    filterDirtyIcon_ = UilImageLoader.getImageIcon(MCSFTableResources
        .getString("IMAGE_MCSFTABLE_FILTER_DIRTY"));
    defaultFilter_ = MCSFTableResources
        .getString("TEXT_MCSFTABLE_NO_FILTER");

    // The first index is the sort position from getSortedColumnPosition, from 0 to 5. The second
    // index is 0 for descending and 1 for ascending.
    sortIcons_ = new ImageIcon[6][2];
    sortIcons_[0][0] = UilImageLoader.getImageIcon(MCSFTableResources
        .getString("IMAGE_MCSFTABLE_SORT_DESCENDING_ON"));
    sortIcons_[0][1] = UilImageLoader.getImageIcon(MCSFTableResources
        .getString("IMAGE_MCSFTABLE_SORT_ASCENDING_ON"));
    sortIcons_[1][0] = UilImageLoader.getImageIcon(MCSFTableResources
        .getString("IMAGE_MCSFTABLE_SORT_DESCENDING_1"));
    sortIcons_[1][1] = UilImageLoader.getImageIcon(MCSFTableResources
        .getString("IMAGE_MCSFTABLE_SORT_ASCENDING_1"));
    sortIcons_[2][0] = UilImageLoader.getImageIcon(MCSFTableResources
        .getString("IMAGE_MCSFTABLE_SORT_DESCENDING_2"));
    sortIcons_[2][1] = UilImageLoader.getImageIcon(MCSFTableResources
        .getString("IMAGE_MCSFTABLE_SORT_ASCENDING_2"));
    sortIcons_[3][0] = UilImageLoader.getImageIcon(MCSFTableResources
        .getString("IMAGE_MCSFTABLE_SORT_DESCENDING_3"));
    sortIcons_[3][1] = UilImageLoader.getImageIcon(MCSFTableResources
        .getString("IMAGE_MCSFTABLE_SORT_ASCENDING_3"));
    sortIcons_[4][0] = UilImageLoader.getImageIcon(MCSFTableResources
        .getString("IMAGE_MCSFTABLE_SORT_DESCENDING_4"));
    sortIcons_[4][1] = UilImageLoader.getImageIcon(MCSFTableResources
        .getString("IMAGE_MCSFTABLE_SORT_ASCENDING_4"));
    sortIcons_[5][0] = UilImageLoader.getImageIcon(MCSFTableResources
        .getString("IMAGE_MCSFTABLE_SORT_DESCENDING_5"));
    sortIcons_[5][1] = UilImageLoader.getImageIcon(MCSFTableResources
        .getString("IMAGE_MCSFTABLE_SORT_ASCENDING_5"));

    // The ascending icon's size stands for all the sort icons. The other sort images are assumed
    // to match it in both layout and hit testing.
    sort_icon_height_ = sortAscIcon_.getIconHeight();
    sort_icon_width_ = sortAscIcon_.getIconWidth();

    toggle_filter_button_height_ = 2 // Top
        + filterOnIcon_.getIconHeight() // The button
        + 2; // Bottom

    // Room for both sort arrows with a buffer on each side of each pair. For 12-pixel icons this
    // is 8 + 24 + 8 = 40. Every ordinary column gets this as its minimum width, so its arrows are
    // never clipped.
    minWidth_ = (BUFFER_WIDTH * 2) + // Left
        (sort_icon_width_ * 2) + // Two icons
        (BUFFER_WIDTH * 2); // Right

    int endLoop = columnModel.getColumnCount();

    // Set the column widths at the header level
    try
    {
      for (int col = 0; col < endLoop; col++)
      {
        // The preferred width is taken from the renderer's measured size. That is why the renderer
        // and the icons have to be set up before this loop runs.
        TableColumn tc = columnModel.getColumn(col);

        // Init to header preferred size
        tc.setPreferredWidth(getDefaultRenderer().
            getTableCellRendererComponent(mcsfTable_,
                                          tc.getHeaderValue(),false, false, 0,
                                          col).
            getPreferredSize().width);

        // This is the exception column, set these to be the same
        // width & only width...
        if (tc.getModelIndex() == SELECTIONCOLUMN)
        {
          // Min, preferred and max widths are all equal, so users cannot resize the selection
          // column.
          tc.setMinWidth(tc.getPreferredWidth());
          tc.setMaxWidth(tc.getPreferredWidth());
        }
        else
          tc.setMinWidth(minWidth_);
      } // for
    }
    catch(Throwable ex)
    {
      // Do nothing for now
    }

    // Add our special listeners
    // (these will replace old reference to old listeners
    // if init() is called more that once)
    removeMouseListener(mouseListener_);
    addMouseListener(mouseListener_
                     = new ETableHeaderMouseListener(this));

    removeMouseMotionListener(mouseMotionListener_);
    addMouseMotionListener(mouseMotionListener_
                           = new ETableHeaderMouseMotionListener(this));
  } // init


  //
  // Only process events while the table is set and enabled.
  //
  public void processEvent(AWTEvent e)
  {
    // Mouse events are also dropped while the table is disabled. This means no sorting, filtering
    // or hover highlight happens then.
    if (null != mcsfTable_ && mcsfTable_.isEnabled())
      super.processEvent(e);
  } // processEvent


  private void setWhichColumnToHilite(int column)
  {
    // Set the column to hilite
    columnToHilite_ = column;

    // Ask to repaint
    repaint();
  } // setWhichColumnToHilite

  private void setWhichColumnToHilite(Point p)
  {
    // Default to no column to hilite...
    int viewColumn = -1;

    // If the cursor is in the table header, then go
    // find out where
    if (cursorInTableHeader_)
      viewColumn = columnAtPoint(p);

    // -1 means no column is highlighted. Leaving the header, or moving below the title row, resets
    // the highlight this way.
    setWhichColumnToHilite(viewColumn);
  } // setWhichColumnToHilite

//-----------------------------------------------------
//  Internal Classes Section
//-----------------------------------------------------

  //
  // The header renderer...
  //

  public static class EUilMCSFTableHeaderRenderer
      extends JComponent
      implements Accessible, TableCellRenderer
  {

    private static final String COPYRIGHT =
      "Licensed Materials-Property of Example Vendor\n" +
      "Example Toolkit\n" +
      "(C)Copyright Example Vendor 2000,2003\n" +
      "All rights reserved\n" +
      "US Govt Users Restricted Rights-Use," +
      "duplication,or disclosure restricted by" +
      " GSA ADP Schedule Contract w/Example Vendor";

    // Reference to outer table header class
    private final UilMCSFTableHeader header;

    private String headerTitle_;
    private boolean columnCurrentlyFiltering_;
    private boolean filterDirty_;
    private boolean paintApplyBar_;
    private String filter_;
    private boolean isSorted_;
    private boolean isSortedAscending_;
    private boolean isFilterSet_;
    private boolean hiliteColumnHeader_;
    private StringBuffer accessibleName;

    public EUilMCSFTableHeaderRenderer(UilMCSFTableHeader header)
    {
      super();

      this.header = header;
      headerTitle_ = "";
      columnCurrentlyFiltering_ = false;
      filterDirty_ = false;
      paintApplyBar_ = false;
      filter_ = "";
      isSorted_ = false;
      isSortedAscending_ = false;
      isFilterSet_ = false;
      hiliteColumnHeader_ = false;

      // Default to not initalizing the accessibleName
      // It is set in getTableCellRendererComponent
      accessibleName = null;

    }

    /**
     * This renderer paints the title row, the optional filter row
     * and the optional filter toggle bar.
     * <ul>
     *   <li>The filter row is only presented when the table
     *       shows the filter header.
     *   </li>
     *   <li>Has three filter states for icons
     *   <ul>
     *     <li>Filter dirty
     *     <li>Filter active
     *     <li>Filter not active
     *   </ul>
     *   </li>
     * </ul>
     *
     * @param g The Graphics context to draw with.
     */
    public void paint(Graphics g)
    {
      // Get the row height...
      FontMetrics fm = g.getFontMetrics();
      int fontHeight = Math.max(fm.getHeight()
                                + fm.getDescent(),
                                header.sort_icon_height_);
      int headerWidth = getWidth();
      int headerHeight = getHeight();
      Rectangle originalClip = g.getClipBounds();
      int startX = 0;
      int startY = 0;
      g.clipRect(0,0,headerWidth,headerHeight);
      g.setColor(getBackground());

      // Background area
      g.fill3DRect(0, 0, headerWidth, headerHeight, true);
      g.setColor(getForeground());

      // Do the header...
      if (null != headerTitle_)
      {
        // On a sorted column the title is clipped so that it stops short of the sort arrow at the
        // right edge.
        if (isSorted_)
          g.clipRect(BUFFER_WIDTH,
                     0,
                     headerWidth - (BUFFER_WIDTH + BUFFER_WIDTH
                                    + header.sort_icon_width_),
                     headerHeight);
        g.drawString(headerTitle_,
                     BUFFER_WIDTH,
                     fontHeight
                     - fm.getDescent());
        g.setClip(originalClip);
      }

      // Right justify the sort icons
      startX = headerWidth - (header.sort_icon_width_ + BUFFER_WIDTH);

      if (!hiliteColumnHeader_)
      {
        // Only paint the column if it's sorted
        if (isSorted_)
        {
          // Always paint the normal arrow
          g.drawImage(header.sortIcon_.getImage(),
                      startX,
                      BUFFER_WIDTH,
                      null, this);
        }
      }
      else
      {
        // Paint the up and down arrow icon
        // Always paint the up and Down Arrow icons
        g.drawImage(header.sortDescIcon_.getImage(),
                    startX,
                    BUFFER_WIDTH,
                    null, this);

        startX = startX - (header.sort_icon_width_ + BUFFER_WIDTH);

        g.drawImage(header.sortAscIcon_.getImage(),
                    startX,
                    BUFFER_WIDTH,
                    null, this);
      }

      startY = fontHeight + BUFFER_HEIGHT;

      if (header.showFilterHeader_)
      {
        startX = 0;

        g.setColor(getBackground());
        g.draw3DRect(startX + 2, startY, headerWidth - 4, fontHeight, true);
        startX += BUFFER_WIDTH;

        // An unset filter shows the localized no-filter text. Note that this overwrites filter_,
        // which the tooltip then reads.
        if (!isFilterSet_)
          filter_ = header.defaultFilter_;

        g.setColor(getForeground());
        g.clipRect(0,0,headerWidth - BUFFER_WIDTH,headerHeight);
        g.drawString(filter_,
                     startX,
                     startY + (fontHeight - 2) - fm.getDescent());
        g.setClip(originalClip);

        // Whether or not we change the starty depends
        // whether it is a two line or one line header
        // so it is calculated in two places
        startY = startY + fontHeight + BUFFER_HEIGHT;
      }

      if (paintApplyBar_)
      {
        startX = 0;
        g.setColor(getBackground());
        g.fill3DRect(startX, startY, headerWidth, header.toggle_filter_button_height_,
                     true);
      }

      if (null != filter_ && isFilterSet_)
      {
        int widthCenterBuffer;
        int heightCenterBuffer;
        if (filterDirty_)
        {
          // The icon is centered across the width. It is dropped by half its own height from the
          // top of the bar.
          widthCenterBuffer = headerWidth/2 - header.filterDirtyIcon_.getIconWidth()/2;
          heightCenterBuffer = header.filterDirtyIcon_.getIconHeight()/2;
          g.drawImage(header.filterDirtyIcon_.getImage(),
                      startX + widthCenterBuffer,
                      startY + heightCenterBuffer,
                      null,this);
        }
        else if (columnCurrentlyFiltering_)
        {
          widthCenterBuffer = headerWidth/2 - header.filterOnIcon_.getIconWidth()/2;
          heightCenterBuffer = header.filterOnIcon_.getIconHeight()/2;
          g.drawImage(header.filterOnIcon_.getImage(),
                      startX + widthCenterBuffer,
                      startY + heightCenterBuffer,
                      null,this);
        }
        else
        {
          widthCenterBuffer = headerWidth/2 - header.filterOffIcon_.getIconWidth()/2;
          heightCenterBuffer = header.filterOffIcon_.getIconHeight()/2;
          g.drawImage(header.filterOffIcon_.getImage(),
                      startX + widthCenterBuffer,
                      startY + heightCenterBuffer,
                      null,this);
        }
      }
    } // paint

    /**
     * This method gets called to return the object
     * that provides the renderering.
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column)
    {
      int headerHeight;
      int headerWidth;
      int sortPos = 0;
      IUilMCSFTableFilter f = null;
      UilMCSFTableColumn tableColumn = null;
      FontMetrics fm = null;
      int fontHeight = 0;

      if (null != header.mcsfTable_)
      {
        // Reset the flag
        paintApplyBar_ = false;

        // String.valueOf turns a null header value into the text "null" rather than null. As a
        // result, the null check in paint() never skips the title when a table is set.
        headerTitle_ = String.valueOf(value);

        header.showFilterHeader_ = header.mcsfTable_.getShowFilterHeader();
        paintApplyBar_ = header.mcsfTable_.areAnyFiltersSet();

        // Get the header font metric for reference...
        fm = getFontMetrics(
            header.mcsfTable_.getTableHeader().getFont());
        // Row height uses height plus descent and is never less than the sort icon height, so an
        // icon taller than the text still fits. paint() repeats this formula, and the two must
        // stay in step or the drawing will not match the preferred size.
        fontHeight = Math.max(fm.getHeight() + fm.getDescent(),
                              header.sort_icon_height_);

        // Size it...
        headerWidth = Math.max(fm.stringWidth(headerTitle_)
                               + header.minWidth_,
                               fm.stringWidth(header.defaultFilter_)
                               + (BUFFER_WIDTH * 2));

        // Start with a buffer
        headerHeight = fontHeight + BUFFER_HEIGHT;

        // Add up the rows
        if (header.showFilterHeader_)
          headerHeight += fontHeight + BUFFER_HEIGHT;

        if (paintApplyBar_)
        {
          // The toggle bar is added below the filter row. mouseClicked() finds it by subtracting
          // toggle_filter_button_height_ from the full header height, so it must stay the last
          // row.
          headerHeight = headerHeight
              + header.toggle_filter_button_height_;
        }
        setPreferredSize(new Dimension(headerWidth, headerHeight));

        // Get the column information
        tableColumn = (UilMCSFTableColumn) header.columnModel.getColumn(column);

        // A new name is built on every render call. The accessible context reads it, so a null
        // value before the first render would throw there.
        accessibleName = new StringBuffer(table.getColumnName(column));

        // Get the sort info and set the sort icon
        isSorted_ = header.mcsfTable_.isColumnSorted(column);
        isSortedAscending_ = tableColumn.isSortedAscending();

        // Are we to hilite the up and down arrows?
        hiliteColumnHeader_ = (column == header.columnToHilite_) ? true : false;

        // It is sorted...
        if (isSorted_)
        {
          // Get the sort position
          sortPos = header.mcsfTable_.getSortedColumnPosition(column);

          // Set the sort icon
          header.sortIcon_ = header.sortIcons_[sortPos][isSortedAscending_ ? 1 : 0];

          accessibleName.append(isSortedAscending_ ? ",Sorted:Ascending" : ",Sorted:Descending");

          // Position 0 adds no number to the spoken name. Only later positions get one, such as
          // "(2)".
          if (sortPos > 0)
            accessibleName.append("(" + sortPos + ")");
        }

        // Get the filter
        f = tableColumn.getFilter();

        columnCurrentlyFiltering_ = (null != f && f.isActive()) ? true : false;
        isFilterSet_ = (null != f && f.isFilterSet()) ? true : false;
        filterDirty_ = (null != f && f.isDirty()) ? true : false;
        filter_ = (null != f) ? f.getStringRepresentation() : "";

        if ( isFilterSet_)
        {
          // f is known to be non-null here, because isFilterSet_ is only true when f exists.
          accessibleName.append(",Filter:" + f.toString());
        }
      }
      else
        setPreferredSize(new Dimension(0, 0));

      // One renderer instance is shared by every column. Each call overwrites the per-column
      // fields, and paint() draws whatever the latest call stored.
      return this;
    } // getTableCellRendererComponent

    /**
     * The text of the tool tip is returned.
     *
     * @param event  The mouse event.
     *
     * @return String The tip text.
     */
    public String getToolTipText(MouseEvent event)
    {
      String toolTip = "";

      if (header.mcsfTable_ != null)
      {
        // Get the header from the table control
        // so that the font is consistent
        JTableHeader tableHeader = header.mcsfTable_.getTableHeader();

        // Get the font and then the font height
        int sort_icon_height = getFontMetrics(tableHeader.getFont()).getHeight();

        // If the point was in the first row, then get the title
        if (event.getPoint().y < BUFFER_HEIGHT + sort_icon_height
            + BUFFER_HEIGHT)
          toolTip = headerTitle_;

        // If there is a filter set
        else if (null != filter_ && filter_.length() > 0)
          toolTip = filter_;

        // If there is no filter
        else
          toolTip = header.defaultFilter_;
      }
      return toolTip;
    } // getToolTipText


    /**
     * Return an AccessibleContext for
     * use by the AccessibilityBridge
     *
     * @return AccessibleContext for this renderer
     */
    public AccessibleContext getAccessibleContext()
    {
      if(accessibleContext == null)
        accessibleContext = new AccessibleUilMCSFTableHeader(this);

      return accessibleContext;
    }

    protected class AccessibleUilMCSFTableHeader
     extends JComponent.AccessibleJComponent
    {
      // Reference to the renderer
      private final EUilMCSFTableHeaderRenderer renderer;

      /**
       * Protected constructor
       */
      protected AccessibleUilMCSFTableHeader(EUilMCSFTableHeaderRenderer renderer)
      {
        this.renderer = renderer;
      }

      /**
       * Return the description for this renderer,
       * which is the same as its name.
       *
       * return String help text for the accessibility context
       */
      public String getAccessibleDescription()
      {
        return getAccessibleName();
      }

      /**
       * Return name of the renderer. This name will be asked
       * for by the bridge when read by accessibility clients.
       *
       * return String name text for the accessibility context
       */
      public String getAccessibleName()
      {
        // This throws if it runs before any getTableCellRendererComponent call has set
        // accessibleName.
        return renderer.accessibleName.toString();
      }


      /**
       * Return role of renderer for accessibility clients.
       *
       * return AccessibleRole
       */
      public AccessibleRole getAccessibleRole()
      {
        return AccessibleRole.COLUMN_HEADER;
      }
    }  // end AccessibleUilMCSFTableHeader

  } // EUilMCSFTableHeaderRenderer


  //-----------------------------------------------------------------------------------
  //
  // Table header listener handling
  //
  //-----------------------------------------------------------------------------------

  /**
   * This class
   * process internal table header mouse motion events
   * For column header "hiliting" effects
   */
  static protected class ETableHeaderMouseMotionListener
      extends MouseMotionAdapter
      implements Serializable
  {
    // Reference to outer table header class
    private final UilMCSFTableHeader header;

    protected ETableHeaderMouseMotionListener(UilMCSFTableHeader header)
    {
      this.header = header;
    }

    // Hilite the column under the cursor while in the title row
    public void mouseMoved(MouseEvent e)
    {
      // If the point is in the title row,
      // then ask for the column we are in
      if (e.getPoint().y <
          (BUFFER_HEIGHT + header.sort_icon_height_
           + BUFFER_HEIGHT))
        header.setWhichColumnToHilite(e.getPoint());
      else
        header.setWhichColumnToHilite(-1);
    }
  } // ETableHeaderMouseMotionListener


  /**
   * The sort and filter toggle listener class.
   */
  static protected class ETableHeaderMouseListener
      extends MouseAdapter
      implements Serializable
  {
    // Reference to outer table header class
    private final UilMCSFTableHeader header;

    protected ETableHeaderMouseListener(UilMCSFTableHeader header)
    {
      this.header = header;
    }

    /**
     * When the mouse is pressed we are going to do
     * several things,
     * <ul>
     *   <li>Remember the starting point.
     *   <li>Stop editing when the table is editing
     *   <li>Set focus to the table
     * </ul>
     *
     * @param e The mouse event.
     */
    public void mousePressed(MouseEvent e)
    {
      // The press point is kept so that mouseReleased can treat a small slide as a click.
      header.initialClickPoint_ = e.getPoint();

      // Editing stops before focus moves, so a pending cell edit is committed before any sort or
      // filter change.
      if (header.table.isEditing())
      {
        // Stop the editing session
        header.table.getCellEditor().stopCellEditing();
      }

      // Set focus to the table itself
      header.table.requestFocus();
    } // mousePressed

    /**
     * Treats a release that slid only a little away from
     * the press point as a click.
     *
     * @param e The mouse event.
     */
    public void mouseReleased(MouseEvent e)
    {
      // Allows x pixel range of slide
      int SLIDE_AREA = 2;
      // This is where we finished the mouse button click
      Point releasePoint = e.getPoint();

      // A press and release at exactly the same point is ignored here. That case already produces
      // a normal mouseClicked from AWT, so calling it again would double the action.
      if (!header.initialClickPoint_.equals(releasePoint))
      {
        // At least one of the coords have changed
        // was it in our slide region?
        // Gets the x value and the y value
        double initialX = header.initialClickPoint_.getX();
        double releaseX = releasePoint.getX();
        double differenceX = Math.abs(initialX - releaseX);

        // Each axis may move up to 2 pixels, inclusive. For example, a press at (10,5) and release
        // at (12,7) still counts as a click.
        if (differenceX <= SLIDE_AREA)
        {
          // Still in our x range
          double initialY = header.initialClickPoint_.getY();
          double releaseY = releasePoint.getY();
          double differenceY = Math.abs(initialY - releaseY);

          if (differenceY <= SLIDE_AREA)
          {
            mouseClicked(e);
          }
        }
      }
    } // mouseReleased

    /**
     * When the mouse is clicked it does several things,
     * <ul>
     *   <li>If the mouse button is the left mouse button,
     *       then manage the sort/filter toggling for the column.
     *   <li>If the mouse button is the right mouse button,
     *       pass the control over to the table bean for
     *       releasing the context menu.
     * </ul>
     *
     * @param e The mouse event.
     */
    public void mouseClicked(MouseEvent e)
    {
      // Get the column from the mouse location
      int viewColumn = header.columnAtPoint(e.getPoint());

      // If you are going to fire an event,
      // then we must be in a cell
      if (viewColumn > -1 &&
          SwingUtilities.isLeftMouseButton(e))
      {
        // Only handle single clicks
        if (e.getClickCount() == 1)
        {
          // Get the font
          JTableHeader tableHeader = header;
          Font headerFont = tableHeader.getFont();

          // Get the fontheight
          FontMetrics fm = header.getFontMetrics(headerFont);
          // The title row height here is only the font height. paint() and the layout use font
          // height plus descent, or the icon height, so the filter-row bounds can drift slightly
          // from what is drawn.
          int titleHeight = fm.getHeight();

          int beginColumnHorizPos = 0;
          // This sums the widths of the columns before the clicked one to get its left edge in
          // header coordinates. Clicks are compared against that same coordinate space.
          for (int i = 0; i < viewColumn; i++)
            beginColumnHorizPos += header.columnModel.getColumn(i).getWidth();

          int columnHeight = header.getHeaderRect(viewColumn).height;

          int columnWidth = header.columnModel.getColumn(viewColumn).getWidth();
          int endColumnHorizPos = beginColumnHorizPos + columnWidth;

          int endColumnVertPos = columnHeight;

          int startOfSortButtonRow = BUFFER_HEIGHT;
          int endOfSortButtonRow = startOfSortButtonRow + header.sort_icon_height_;

          int endOfTitleRow = startOfSortButtonRow + titleHeight;
          int startOfFilterRow = endOfTitleRow + BUFFER_HEIGHT;
          int endOfFilterRow = startOfFilterRow + titleHeight + BUFFER_HEIGHT;

          int startOfToggleRow = columnHeight;
          // The toggle row exists only when some filter is set. Otherwise its start equals the
          // full height, and no click inside the header reaches it.
          if (header.mcsfTable_.areAnyFiltersSet())
            startOfToggleRow = columnHeight - header.toggle_filter_button_height_;

          // These are the bounds for the buttons...
          int xclick = e.getX();
          int yclick = e.getY();

          // Now process the click...
          if (yclick >= startOfToggleRow)
          {
            // Toggle filter...
            // All the other rows are too high
            //   for this to be possible
            header.mcsfTable_.toggleFilterForColumn(viewColumn);

            // Nothing else to check
            return;
          }
          else if (yclick >= startOfSortButtonRow &
                   yclick <= endOfSortButtonRow)
          {
            // The two sort arrows are right justified:
            // the ascending arrow first, then the descending
            // arrow. A control click adds the column to the
            // sort instead of replacing it.
            int beginSortHorizRange
              = endColumnHorizPos
                - ((BUFFER_WIDTH * 2) + (header.sort_icon_width_ * 2));


            if (xclick >= beginSortHorizRange)
            {
              // In the "sort" region
              if (xclick >= beginSortHorizRange &
                  xclick <= (beginSortHorizRange
                             + header.sort_icon_width_))
              {
                // In left most arrow region
                if (e.isControlDown())
                  header.mcsfTable_
                    .addSortedColumn(viewColumn,
                                     true);
                else
                  header.mcsfTable_
                    .setSortedColumn(viewColumn,
                                     true);
              }

              // Now adjust the range
              beginSortHorizRange += header.sort_icon_width_
                                   + BUFFER_WIDTH;

              if (xclick >= beginSortHorizRange &
                  xclick <= (beginSortHorizRange
                             + header.sort_icon_width_))
              {
                // In 2nd arrow region
                if (e.isControlDown())
                  header.mcsfTable_
                    .addSortedColumn(viewColumn, false);
                else
                  header.mcsfTable_
                    .setSortedColumn(viewColumn, false);
              } // In right arrow positon
            } // in sort range
          }
          else if (header.showFilterHeader_ &
                   yclick >= startOfFilterRow &
                   yclick <= endOfFilterRow)
          {
            // Else if they clicked in the filter text
            // around...
            // Edit the filter...
            header.mcsfTable_.editFilterForColumn(viewColumn);
          }
        }
      } // if left mousebutton click
      else if (viewColumn > -1 &&
               SwingUtilities.isRightMouseButton(e))
      {
        // Call the table controls context menu
        header.mcsfTable_.showContextMenuAt(viewColumn,
                                            e.getPoint());
      }
    } // mouseClicked

    public void mouseEntered(MouseEvent e)
    {
      header.cursorInTableHeader_ = true;
    }

    public void mouseExited(MouseEvent e)
    {
      header.cursorInTableHeader_ = false;
      // Resetting the highlight on exit keeps the hover arrows from staying visible after the
      // cursor leaves.
      header.setWhichColumnToHilite(-1);
    }
  } // ETableHeaderMouseListener

} // UilMCSFTableHeader
