package com.ibm.ps.uil.notebook;

/**
 * A page of a UilNotebookBean. The page must be a Component; the notebook shows its tab with the
 * tab name, mnemonic and status (error or required marking).
 */
public interface IUilNBPage {

    /**
     * The text on the page's tab, also used as its tool tip when getToolTipText returns null.
     */
    String getTabName();

    /** The key code that selects this page together with Alt, or 0 for none. */
    int getTabMnemonic();

    /** Tool tip text of the tab; null shows the tab name. */
    String getToolTipText();

    /** Bit 1 set: a minor tab, drawn indented under the major tab before it. */
    int getTabStyle();

    /**
     * Together with isRequired, this chooses which status marking the tab shows.
     */
    boolean hasError();

    boolean isRequired();
}
