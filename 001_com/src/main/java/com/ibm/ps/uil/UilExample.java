/*
 * Builds a demo window for the widget library on the event dispatch thread: a header panel whose
 * close action exits the program, holding a notebook of two Page panels. The first page shows a
 * sort/filter table over five fixed volume rows above a column of labelled input beans, and the
 * second page is empty and flagged required. table() and inputs() each build their part and return
 * it for main to place.
 */
package com.ibm.ps.uil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

import com.ibm.ps.uil.mcsftable.UilDefaultMCSFTableStringFilter;
import com.ibm.ps.uil.mcsftable.UilMCSFTableBean;
import com.ibm.ps.uil.notebook.IUilNBPage;
import com.ibm.ps.uil.notebook.UilNotebookBean;
import com.ibm.ps.uil.plaf.UilTivoliLookAndFeel;
import com.ibm.ps.uil.util.UilComboBox;
import com.ibm.ps.uil.util.UilHeaderPanelBean;
import com.ibm.ps.uil.util.UilIntegerValueComponentBean;
import com.ibm.ps.uil.util.UilLabelledComponentBean;
import com.ibm.ps.uil.util.UilTimeFieldBean;

/**
 * Example of the widget library: a frame with a header panel (close and lock buttons) around a
 * notebook whose first page holds a multi-column
 * sort/filter table (sorted by pool, then by size; the volume name filter applied) and the input
 * beans; the second tab is marked required.
 * Run: java com.ibm.ps.uil.UilExample
 */
public class UilExample {

    /** A notebook page: a panel with a tab name and mnemonic. */
    static class Page extends JPanel implements IUilNBPage {
        /**
         * Fixed at construction and returned by the IUilNBPage getters below; the tab style is
         * always 0 and hasError always false.
         */
        private final String name_;
        private final int mnemonic_;
        private final boolean required_;

        Page(String name, int mnemonic, boolean required) {
            super(new BorderLayout());
            name_ = name;
            mnemonic_ = mnemonic;
            required_ = required;
        }

        public String getTabName() { return name_; }
        public int getTabMnemonic() { return mnemonic_; }
        public int getTabStyle() { return 0; }
        public boolean hasError() { return false; }
        public boolean isRequired() { return required_; }
    }

    public static void main(String[] args) throws Exception {
        // Set before any component is created, so every bean built below takes its UI delegates
        // from this look and feel.
        UIManager.setLookAndFeel(new UilTivoliLookAndFeel());
        // invokeAndWait runs the build on the event dispatch thread and returns to main only after
        // the frame has been made visible.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JFrame frame = new JFrame("Widget library example");
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                UilNotebookBean notebook = new UilNotebookBean();
                Page volumes = new Page("Volumes", KeyEvent.VK_V, false);
                volumes.add(new JScrollPane(table()));
                volumes.add(inputs(), BorderLayout.SOUTH);
                notebook.addPage(volumes);
                notebook.addPage(new Page("Schedule", KeyEvent.VK_S, true));
                UilHeaderPanelBean header = new UilHeaderPanelBean("Storage volumes");
                header.getContentPane().add(notebook);
                header.addActionListener(UilHeaderPanelBean.CLOSE_ACTION, new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        System.exit(0);
                    }
                });
                header.addActionListener(UilHeaderPanelBean.LOCK_ACTION, new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                    }
                });
                frame.getContentPane().add(header);
                frame.setSize(720, 430);
                frame.setVisible(true);
            }
        });
    }

    static UilMCSFTableBean table() {
        DefaultTableModel model = new DefaultTableModel(new Object[][] {
                { "vol01", "pool_a", new Integer(120) }, { "vol02", "pool_b", new Integer(40) },
                { "data7", "pool_a", new Integer(500) }, { "vol03", "pool_a", new Integer(80) },
                { "vol04", "pool_b", new Integer(300) } },
                new Object[] { "Volume", "Pool", "Size (GB)" }) {
            // Reporting Integer for the size column makes the row sorter compare sizes as numbers,
            // so 80 sorts below 120, whereas as text "80" would sort above "500".
            public Class getColumnClass(int column) {
                return column == 2 ? Integer.class : String.class;
            }
        };
        UilMCSFTableBean table = new UilMCSFTableBean(model);
        UilDefaultMCSFTableStringFilter filter = new UilDefaultMCSFTableStringFilter();
        // Column 0 gets an active filter with the value "vol"; the table's row filter hides a row
        // only when an active, set filter's matches returns false for that row's cell.
        filter.setObjectValue("vol");
        filter.setActive(true);
        table.setColumnFilter(0, filter);
        // The pool column's filter starts inactive with no value; toggleFilterForColumn switches
        // only a filter that reports criteria.
        table.setColumnFilter(1, new UilDefaultMCSFTableStringFilter());
        // Pool ascending becomes the first sort key and size descending is appended as the second.
        // pool_a rows therefore precede pool_b rows, and within a pool larger sizes come first:
        // 500, 120, 80, then 300, 40.
        table.setSortedColumn(1, true);
        table.addSortedColumn(2, false);
        table.setPreferredScrollableViewportSize(new Dimension(480, 100));
        return table;
    }

    static JPanel inputs() {
        JPanel fields = new JPanel();
        fields.setLayout(new BoxLayout(fields, BoxLayout.Y_AXIS));
        UilIntegerValueComponentBean count = new UilIntegerValueComponentBean();
        count.setComponentType(JTextField.class);
        // Range 1 to 64 with starting value 8, shown in a text field; the RAID level below uses
        // range 0 to 5 in a combo box starting at 3.
        count.setValueRange(1, 64);
        count.setIntegerValue(8);
        UilIntegerValueComponentBean level = new UilIntegerValueComponentBean();
        level.setValueRange(0, 5);
        level.setComponentType(UilComboBox.class);
        level.setIntegerValue(3);
        fields.add(row(new UilLabelledComponentBean("Number of volumes:", count)));
        fields.add(row(new UilLabelledComponentBean("RAID level:", level)));
        fields.add(row(new UilLabelledComponentBean("Start time:", new UilTimeFieldBean(new Date(0)))));
        return fields;
    }

    /**
     * A leading-aligned FlowLayout panel means the vertical BoxLayout stretches the row rather
     * than the labelled bean, which keeps its preferred size.
     */
    private static JPanel row(JComponent c) {
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEADING));
        row.add(c);
        return row;
    }
}
