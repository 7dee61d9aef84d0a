package com.ibm.ps.uil.util;

import java.awt.FlowLayout;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Base of the date and time input fields. A subclass maps DateFormat fields to input components;
 * the fields the date format uses are laid out in the format's order, with the format's literal
 * text (e.g. ":") between them.
 */
public abstract class UilAbstractDateTimeField extends JPanel {

    protected Calendar calendar_;
    protected Date date_;
    protected DateFormat dateFormat_;
    protected ResourceBundle bundle_;
    protected boolean forceValueToRange_ = false;

    /** The DateFormat field (Integer) to input component map of the subclass. */
    private Object[][] formatMap_;

    /** The input components in display order. */
    protected Vector fields_ = new Vector();

    public UilAbstractDateTimeField() {
        // Zero gaps keep the input components and the literal labels next to each other.
        super(new FlowLayout(FlowLayout.LEADING, 0, 0));
        bundle_ = ResourceBundle.getBundle("com.ibm.ps.uil.nls.UilInternalResources");
        date_ = new Date();
        calendar_ = Calendar.getInstance();
        calendar_.setTime(date_);
        // The format has to be set before buildFieldsVector uses it. These abstract methods run
        // before any subclass field initializers, so they cannot rely on those fields.
        dateFormat_ = getDefaultDateFormat();
        formatMap_ = createDateTimeFormatMap();
        initializeFields();
        buildFieldsVector();
    }

    /** The date format used when none is set. */
    protected abstract DateFormat getDefaultDateFormat();

    /** Pairs of { Integer DateFormat field id, input component }. */
    protected abstract Object[][] createDateTimeFormatMap();

    /** Sets ranges, values and accessible names of the input components from calendar_. */
    protected abstract void initializeFields();

    /** Sets date_ (and calendar_) from the values of the input components. */
    protected abstract void updateDateFromData();

    /**
     * Lays the input components out in the order of the date format: each mapped field the format
     * contains is placed at its position, with the literal text between fields as labels.
     */
    protected void buildFieldsVector() {
        removeAll();
        fields_.removeAllElements();
        // The full text is kept only for the literal text between the fields.
        String text = dateFormat_.format(date_);
        Vector positions = new Vector();
        for (int i = 0; i < formatMap_.length; i++) {
            FieldPosition fp = new FieldPosition(((Integer) formatMap_[i][0]).intValue());
            // The output goes to a scratch buffer just to learn where the field lies. An end index
            // of 0 means the format has no such field.
            dateFormat_.format(date_, new StringBuffer(), fp);
            // A component mapped to several fields is placed only once, at the first mapped field
            // the format contains.
            if (fp.getEndIndex() > 0 && !fields_.contains(formatMap_[i][1])) {
                int at = 0;
                // This is an insertion sort by begin index, which keeps positions and fields_
                // parallel.
                while (at < positions.size() && ((FieldPosition) positions.elementAt(at)).getBeginIndex() < fp.getBeginIndex())
                    at++;
                positions.insertElementAt(fp, at);
                fields_.insertElementAt(formatMap_[i][1], at);
            }
        }
        int end = 0;
        for (int i = 0; i < fields_.size(); i++) {
            FieldPosition fp = (FieldPosition) positions.elementAt(i);
            // Only the text between two fields becomes a label; text before the first field and
            // after the last is dropped. For "10:30:15", the hour ends at 2 and the minute begins
            // at 3, giving the label ":".
            if (i > 0 && fp.getBeginIndex() > end)
                add(new JLabel(text.substring(end, fp.getBeginIndex())));
            add((JComponent) fields_.elementAt(i));
            end = fp.getEndIndex();
        }
        revalidate();
    }

    public void setForceValueToRange(boolean state) {
        forceValueToRange_ = state;
    }

    /** Shows the given date/time. */
    public void setTime(Date d) {
        // The date is copied so later changes to the caller's Date do not affect this field. A
        // null date throws NullPointerException.
        date_ = (Date) d.clone();
        calendar_.setTime(date_);
    }

    /** The date/time the fields show. */
    public Date getTime() {
        // The components are read first so the result includes the user's edits, and a copy is
        // returned.
        updateDateFromData();
        return (Date) date_.clone();
    }

}
