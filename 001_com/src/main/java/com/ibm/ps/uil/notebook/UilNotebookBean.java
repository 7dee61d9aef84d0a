package com.ibm.ps.uil.notebook;

import com.ibm.ps.uil.help.UilComponentLevelHelpViewBean;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

/**
 * Notebook panel that acts as its own layout manager, placing the tab strip, an optional help view
 * and a scrolling page area side by side in the current component orientation.
 */
public class UilNotebookBean extends JPanel
            implements LayoutManager, PropertyChangeListener
{
    private final static String COPYRIGHT =
        "Licensed Materials-Property of Sample Vendor\n" +
            "Sample Vendor Presentation Services\n" +
            "(C)Copyright Sample Vendor 2000,2003\n" +
            "All rights reserved\n" +
            "US Govt Users Restricted Rights-Use,duplication,or disclosure restricted by GSA ADP Schedule " +
            "Contract w/Sample Vendor";

    public UilNotebookBean()
    {
        model_ = new UilNotebookModel();
        nbtabs_ = new UilNBTabs(this);
        // The scroll pane reports a one pixel left inset and paints only that left edge line, and
        // only while the help view is showing.
        pageContainer_ = new JScrollPane()
        {
            public void paintBorder(Graphics g)
            {
                if (null != helpView_ && helpView_.isVisible())
                {
                    // With the horizontal scroll bar visible, the edge is split so the part beside
                    // the bar uses the scroll bar dark shadow color.
                    if (horizontalScrollBar.isVisible())
                    {
                        g.setColor(getBackground().brighter());
                        g.drawLine(0, 0, 0, getHeight() - horizontalScrollBar.getHeight());
                        g.setColor(UIManager.getColor("ScrollBar.darkShadow"));
                        g.drawLine(0,
                                   getHeight() - horizontalScrollBar.getHeight(),
                                   0,
                                   (getHeight() - 1));
                    }
                }
            }

            public Insets getInsets()
            {
                return new Insets(0, 1, 0, 0);
            }
        };

        setLayout(this);
        add(nbtabs_);
        add(pageContainer_);
    }

    public void updateUI()
    {
        super.updateUI();
        setBorder(new LineBorder(UIManager.getColor("TabbedPane.darkShadow")));
    }

    public void propertyChange(PropertyChangeEvent e)
    {
        // A status change on any page only forces a repaint, so the tabs can show the new status.
        if (e.getPropertyName().equals("IUILStatus::statusProperty"))
        {
            repaint();
        }
    }

    public UilNotebookModel getModel()
    {
        return model_;
    }

    /**
    *   Add a page to the notebook.
    *
    *@param  page  the page to add
    */

    public void addPage(IUilNBPage page)
    {
        insertPage(page, model_.getPageCount());
    }
    /**
    *   Insert a page into the notebook.
    *
    *@param  page   the page to insert.
    *@param  index  the position to insert the page in.
    */

    public void insertPage(IUilNBPage page, int index)
    {
        try
        {
            // Pages are added as hidden children so they stay in the component tree even when not
            // displayed; a page that is not a Component fails here and the whole insert is
            // skipped.
            add((Component)page);
            ((Component)page).setVisible(false);
            ((Component)page).addPropertyChangeListener("IUILStatus::statusProperty", this);
            model_.insertPage(page, index);

            // we should select the first page we get
            if (model_.getPageCount() == 1)
                setCurrentPage(page);

        }
        catch (ClassCastException e)
        {
            System.out.println("Ignored attempt to add a notebook page which " +
                               "was not a valid component.");
        }
    }
    /**
    *   Removes the specified page from the IUILNotebook.
    *
    *@param   page  - the page to remove from the notebook.
    */

    public void removePage(IUilNBPage page)
    {
        if (null != page)
        {
            // When the current page is removed, selection moves to the previous tab, or to -1 when
            // the last remaining page goes away; index 0 with more pages left keeps index 0, which
            // then holds the next page.
            int index = getCurrentPageIndex();

            if (model_.indexOfPage(page) == index)
            {
                if (index > 0 || model_.getPageCount() == 1)
                    index--;
            }
            else if (model_.indexOfPage(page) >= 0 && model_.indexOfPage(page) < index)
            {
                index--;
            }

            remove((Component)page);
            model_.removePage(page);
            ((Component)page).removePropertyChangeListener("IUILStatus::statusProperty", this);
            // Selection is applied after the model removal so the index refers to the shortened
            // page list.
            nbtabs_.tabs_.setSelectedTab(index);
        }
    }
    /**
    *   Removes the specified page from the IUILNotebook.
    *
    *@param   index  - the index of the page that should be removed.
    */

    public void removePageAt(int index)
    {
        // A null result from the model makes removePage do nothing.
        removePage(model_.getPageAt(index));
    }
    /**
    *   Sets the specified page as the tab and page that will be displayed as
    *   the current page in the IUILNotebook.
    *
    *@param   newPage  - the IUILNotebookPage to set as the current page.
    */

    public void setCurrentPage(IUilNBPage newPage)
    {
        nbtabs_.tabs_.setSelectedTab(indexOfPage(newPage));
    }
    /**
    *   Returns the number of pages in this notebook.
    *
    *@return int - the number of pages in this notebook.
    */

    public int getPageCount()
    {
        return model_.getPageCount();
    }
    /**
    *   Returns an Enumeration of all of the pages in this notebook.
    *   Enumeration will be returned in the order that the tabs are
    *   displayed on the screen.
    *
    *@return Enumeration - an Enumeration of all of the pages.
    */

    public Enumeration getPages()
    {
        return model_.getPages();
    }
    /**
    *   Retrieves the currently selected page or null if there is not
    *   one.
    *
    *@return IUilNBPage - the currently selected page, may be null.
    */

    public IUilNBPage getCurrentPage()
    {
        return model_.getCurrentPage();
    }
    /**
    *   Returns the index value for the currently selected page.  If
    *   no page is selected -1 will be returned.  Page indexs begin at
    *   zero.
    *
    *@return int - the index of the currently displayed page, -1 if none.
    */

    public int getCurrentPageIndex()
    {
        return model_.getCurrentPageIndex();
    }
    /**
    *   Returns the page found at the specified index.   Page indexs begin
    *   at zero.
    *
    *@param index - the index of the page to return.
    *@return IUilNBPage - the found page, may be null if no page exists.
    */

    public IUilNBPage getPageAt(int index)
    {
        return model_.getPageAt(index);
    }
    /**
    *   Returns the index for a specified page.   Page indexs begin at
    *   zero.   If no page is found -1 will be returned.
    *
    *@param page  - the page to use in the search.
    *@return  int - the index for the specified page, -1 if no page is found.
    */

    public int indexOfPage(IUilNBPage page)
    {
        return model_.indexOfPage(page);
    }

    public UilComponentLevelHelpViewBean getComponentLevelHelpView()
    {
        // The help view is created lazily and starts hidden, so layout gives it no width until it
        // is made visible.
        if (null == helpView_)
        {
            helpView_ = new UilComponentLevelHelpViewBean();
            helpView_.setRootComponent(this);
            helpView_.setVisible(false);
            add(helpView_);
        }

        return helpView_;
    }

    /**
     * Switches the displayed page; called with the index chosen in the tab strip.
     */
    final void turnPage(int newIndex)
    {
        IUilNBPage oldPage = getCurrentPage();
        IUilNBPage newPage = getPageAt(newIndex);

        if (oldPage != newPage)
        {
            // Listeners see the change before the viewport and model are updated, so
            // getCurrentPage still returns the old page while they run.
            firePropertyChange("pageChanged", oldPage, newPage);
            pageContainer_.setViewportView((Component)newPage);

            if (null != newPage)
                ((Component)newPage).setVisible(true);

            model_.setCurrentPage(newPage);

            if (null != oldPage)
            {
                ((Component)oldPage).setVisible(false);
                // Setting a new viewport view takes the old page out of the scroll pane, so it is
                // added back here as a hidden child to keep its listeners and parent.
                add((Component)oldPage);
            }
            repaint();
        }
    }

    /**
     * Components are positioned by field reference in layoutContainer, so add and remove need no
     * bookkeeping.
     */
    public void addLayoutComponent(String name, Component comp) { }

    public void removeLayoutComponent(Component comp) { }

    /**
     * Width is the widest page plus the tab strip plus a visible help view; height is only the
     * tallest page, so the tab strip height is not considered.
     */
    public Dimension preferredLayoutSize(Container parent)
    {
        int w = 0;
        int h = 0;
        Enumeration e = getPages();

        while (e.hasMoreElements())
        {
            Component page = (Component)e.nextElement();
            Dimension d = page.getPreferredSize();

            w = Math.max(w, d.width);
            h = Math.max(h, d.height);
        }

        w += nbtabs_.getPreferredWidth();
        if (null != helpView_ && helpView_.isVisible())
            w += helpView_.getPreferredSize().width;

        return new Dimension(w, h);
    }

    /**
     * The minimum is the same as the preferred size, so the notebook does not ask to shrink below
     * its largest page.
     */
    public Dimension minimumLayoutSize(Container parent)
    {
        return preferredLayoutSize(parent);
    }

    public synchronized void layoutContainer(Container parent)
    {
        Insets insets = getInsets();
        int top = insets.top;
        int bottom = getHeight() - insets.bottom;
        int left = insets.left;
        int right = getWidth() - insets.right;
        // A hidden help view takes zero width but still gets bounds, keeping later placement
        // consistent.
        int helpWidth = ((null != helpView_ && helpView_.isVisible()) ?
                         helpView_.getPreferredSize().width : 0);
        int tabWidth = nbtabs_.getPreferredWidth();

        if (getComponentOrientation().isLeftToRight())
        {
            nbtabs_.setBounds(left,
                              top,
                              tabWidth,
                              (bottom - top));

            if (null != helpView_)
            {
                helpView_.setBounds((tabWidth + left + 2),
                                    (top + 2),
                                    helpWidth,
                                    (bottom - top - 2));
            }

            // The two pixel gap separates the tabs from the content; for example with left 1, tabs
            // 100 and no help, the pages start at x 103.
            pageContainer_.setBounds((tabWidth + helpWidth + left + 2),
                                    top,
                                    (right - tabWidth - helpWidth - left - 2),
                                    (bottom - top));
        }
        else
        {
            nbtabs_.setBounds((right - tabWidth),
                              top,
                              tabWidth,
                              (bottom - top));

            if (null != helpView_)
            {
                // In right-to-left order the help view sits left of the tabs and a four pixel gap
                // is taken from the page width instead of two.
                helpView_.setBounds((right - tabWidth - helpWidth - 4),
                                    (top + 2),
                                    helpWidth,
                                    (bottom - top - 2));
            }

            pageContainer_.setBounds(left,
                                     top,
                                     (right - tabWidth - helpWidth - left - 4),
                                     (bottom - top));
        }
    }

    public void setMaxTabWidth(int width)
    {
        nbtabs_.setMaxTabWidth(width);
    }

    public int getMaxTabWidth()
    {
        return nbtabs_.getMaxTabWidth();
    }

    UilNBTabs nbtabs_ = null;
    UilComponentLevelHelpViewBean helpView_ = null;
    JScrollPane pageContainer_ = null;
    UilNotebookModel model_ = null;

    public final static String PAGE_CHANGED_PROPERTY = "pageChanged";
}
