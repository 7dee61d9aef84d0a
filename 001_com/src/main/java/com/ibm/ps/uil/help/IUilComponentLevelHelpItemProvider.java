package com.ibm.ps.uil.help;

/**
 * A component that supplies the help item shown for it (e.g. for its current child) instead of
 * the one registered for the component itself.
 */
public interface IUilComponentLevelHelpItemProvider {

    /**
     * Called whenever help is shown, so the item returned can change with the component's state.
     */
    UilComponentLevelHelpItemBean getComponentLevelHelpItemForProvider();
}
