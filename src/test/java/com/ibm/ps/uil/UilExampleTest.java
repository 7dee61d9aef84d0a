/*
 * Builds the example's input panel and walks to its second row, checking that the labelled
 * component there is the RAID-level field, backed by a UilComboBox and showing 3.
 */
package com.ibm.ps.uil;

import static org.junit.Assert.assertEquals;

import com.ibm.ps.uil.util.UilComboBox;
import com.ibm.ps.uil.util.UilIntegerValueComponentBean;
import com.ibm.ps.uil.util.UilLabelledComponentBean;

import javax.swing.JPanel;

import org.junit.Test;

public class UilExampleTest {

    /** The example's RAID-level field is a combo box of the levels 0..5, showing 3. */
    @Test
    public void raidLevelIsAComboBox() {
        JPanel fields = UilExample.inputs();
        // The second child of the fields panel holds the labelled bean as its first child; the
        // casts fail if that layout changes.
        UilLabelledComponentBean row = (UilLabelledComponentBean) ((JPanel) fields.getComponent(1)).getComponent(0);
        assertEquals("RAID level:", row.getText());
        UilIntegerValueComponentBean level = (UilIntegerValueComponentBean) row.getComponent();
        assertEquals(UilComboBox.class, level.getComponentType());
        assertEquals(3, level.getIntegerValue());
    }
}
