/*
 * Rewrites the String values of an attribute table in place, applying up to three conversions to
 * each attribute in a fixed order. The complex split runs first, the simple table lookup then
 * works on the part it kept, and the calculation works last on the looked-up value.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.DBConstants;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Converts incoming attribute values before a mapper maps them (attribute names compare in
 * lower case): a simple conversion looks the value up in a table of dbconstants.properties, a
 * complex one keeps one part of a delimited value (1-based), a calculation applies an operator
 * (+ - * /) with an operand to a number.
 */
public class DataConverter {

    private Hashtable m_simple = new Hashtable();
    private Hashtable m_complex = new Hashtable();
    private Hashtable m_calculation = new Hashtable();

    public void addSimpleDataConversion(String attribute, String table) {
        m_simple.put(attribute.toLowerCase(), table);
    }

    public void removeSimpleDataConversion(String attribute) {
        m_simple.remove(attribute.toLowerCase());
    }

    public void addComplexDataConversion(String attribute, String delimiter, int position) {
        m_complex.put(attribute.toLowerCase(), new Object[] { delimiter, new Integer(position) });
    }

    public void removeComplexDataConversion(String attribute) {
        m_complex.remove(attribute.toLowerCase());
    }

    public void addCalculationDataConversion(String attribute, String operator, String operand) {
        m_calculation.put(attribute.toLowerCase(), new String[] { operator, operand });
    }

    /** Converts the values of pValues in place; values that do not convert are left as they are. */
    public void performDataConversion(Hashtable pValues) {
        if (pValues == null) {
            return;
        }
        for (Enumeration e = pValues.keys(); e.hasMoreElements();) {
            Object key = e.nextElement();
            // Keys are lower-cased the same way as at registration, so "UniqueIdXml" finds a
            // conversion added for "uniqueidxml".
            String attr = String.valueOf(key).toLowerCase();
            Object value = pValues.get(key);
            if (!(value instanceof String)) {
                continue;
            }
            String s = (String) value;
            Object[] complex = (Object[]) m_complex.get(attr);
            if (complex != null) {
                // Quoting makes the delimiter literal, so "." or "|" do not act as regular
                // expressions; split drops trailing empty parts, so "a:b:" split on ":" gives two
                // parts and position 3 leaves the value whole.
                String[] parts = s.split(java.util.regex.Pattern.quote((String) complex[0]));
                int pos = ((Integer) complex[1]).intValue();
                // Positions are 1-based; 0, a negative number or a position past the last part
                // keeps s unchanged.
                if (pos >= 1 && pos <= parts.length) {
                    s = parts[pos - 1];
                }
            }
            String table = (String) m_simple.get(attr);
            if (table != null) {
                String mapped = DBConstants.getValueFromKey(table, s);
                if (mapped != null) {
                    s = mapped;
                }
            }
            String[] calc = (String[]) m_calculation.get(attr);
            if (calc != null) {
                s = calculate(s, calc[0], calc[1]);
            }
            pValues.put(key, s);
        }
    }

    private static String calculate(String value, String operator, String operand) {
        try {
            BigDecimal a = new BigDecimal(value.trim());
            BigDecimal b = new BigDecimal(operand.trim());
            BigDecimal r;
            if ("+".equals(operator)) {
                r = a.add(b);
            } else if ("-".equals(operator)) {
                r = a.subtract(b);
            } else if ("*".equals(operator)) {
                r = a.multiply(b);
            } else if ("/".equals(operator)) {
                // Scale 0 with ROUND_DOWN truncates toward zero: "7" / "2" gives 3 and "-7" / "2"
                // gives -3.
                r = a.divide(b, 0, BigDecimal.ROUND_DOWN);
            } else {
                return value;
            }
            // Trailing zeros are dropped and plain notation keeps exponents out: "2.50" + "0.50"
            // gives "3", and 50 * 2 gives "100" rather than "1E+2".
            return r.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }
}
