package com.ibm.ps.uil.notebook;

import java.util.Enumeration;

import javax.swing.DefaultListModel;

/**
 * The pages of a notebook in tab order, and which of them is current. It is the list model of
 * the notebook's tab strip.
 */
public class UilNotebookModel extends DefaultListModel {

    private IUilNBPage currentPage_ = null;

    public void insertPage(IUilNBPage page, int index) {
        // An index equal to the page count appends the page. Any index below 0 or above the count
        // throws ArrayIndexOutOfBoundsException.
        insertElementAt(page, index);
    }

    /**
     * Removes the page; when it was the current page there is no current page afterwards.
     */
    public void removePage(IUilNBPage page) {
        // Only the first occurrence is removed, and a page that is absent is ignored. The current
        // page is still cleared when it is this page.
        removeElement(page);
        if (page == currentPage_)
            currentPage_ = null;
    }

    public int getPageCount() {
        return size();
    }

    /** The page at the index, or null when the index is out of range. */
    public IUilNBPage getPageAt(int index) {
        return (index >= 0 && index < size()) ? (IUilNBPage) getElementAt(index) : null;
    }

    public int indexOfPage(IUilNBPage page) {
        return indexOf(page);
    }

    public Enumeration getPages() {
        return elements();
    }

    public IUilNBPage getCurrentPage() {
        return currentPage_;
    }

    /**
     * The page is not checked against the list. A page outside the model makes getCurrentPageIndex
     * return -1.
     */
    public void setCurrentPage(IUilNBPage page) {
        currentPage_ = page;
    }

    /** Index of the current page, -1 when there is none. */
    public int getCurrentPageIndex() {
        return (currentPage_ == null) ? -1 : indexOf(currentPage_);
    }
}
