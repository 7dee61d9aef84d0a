/*
 * Builds a notebook from minimal pages that supply only a tab name and checks page order, the
 * selected page and which page is visible. insertPage puts B between A and C, the first page added
 * is selected, and selecting another page shows it and hides the previous one.
 */
package com.ibm.ps.uil.notebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.swing.JPanel;

import org.junit.BeforeClass;
import org.junit.Test;

public class UilNotebookBeanTest {

    @BeforeClass
    public static void headless() {
        System.setProperty("java.awt.headless", "true");
    }

    /**
     * Page extends JPanel so the notebook can show it; every other IUilNBPage method returns a
     * fixed value.
     */
    static class Page extends JPanel implements IUilNBPage {
        private final String name;

        Page(String name) {
            this.name = name;
        }

        public String getTabName() { return name; }
        public int getTabMnemonic() { return 0; }
        public int getTabStyle() { return 0; }
        public boolean hasError() { return false; }
        public boolean isRequired() { return false; }
    }

    @Test
    public void pagesTurnAndRemovingTheCurrentPageSelectsThePreviousOne() {
        UilNotebookBean notebook = new UilNotebookBean();
        Page a = new Page("A"), b = new Page("B"), c = new Page("C");
        notebook.addPage(a);
        notebook.addPage(c);
        notebook.insertPage(b, 1);
        assertEquals(3, notebook.getPageCount());
        assertSame("the first page is selected", a, notebook.getCurrentPage());
        assertTrue(a.isVisible());

        notebook.setCurrentPage(c);
        assertEquals(2, notebook.getCurrentPageIndex());
        assertTrue(c.isVisible());
        assertFalse(a.isVisible());

        // Removing the selected last page selects B, the page before it; an index past the end
        // makes getPageAt return null instead of throwing.
        notebook.removePage(c);
        assertSame(b, notebook.getCurrentPage());
        assertEquals(2, notebook.getPageCount());
        assertNull(notebook.getPageAt(5));
    }
}
