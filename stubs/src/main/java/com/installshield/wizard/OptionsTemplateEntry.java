// Stand-in for the installer framework's com.installshield.wizard.OptionsTemplateEntry: one entry of
// an options (response-file) template: title, documentation and the option line.
package com.installshield.wizard;

public class OptionsTemplateEntry {
    private final String title;
    private final String documentation;
    private final String option;

    public OptionsTemplateEntry(String title, String documentation, String option) {
        this.title = title;
        this.documentation = documentation;
        this.option = option;
    }

    public String toString() {
        return "### " + title + "\n# " + documentation + "\n" + option;
    }
}
