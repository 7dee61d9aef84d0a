package com.ibm.tpc.common.identifier;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.TPCMessage;

/** Turns the ids the API takes into identifier objects. */
public class ConversionUtil {

    /**
     * Parses a subsystem id "name+nameFormat" (a '+' or '\' in the name is escaped with '\').
     * A malformed id is an InvalidParameterException for the given parameter and element
     * (1-based).
     */
    public static Object convertStringToTPCSubsystemId(String id, int parameterIndex, int elementIndex) {
        int split = -1;
        StringBuffer name = new StringBuffer();
        for (int i = 0; id != null && i < id.length(); i++) {
            char c = id.charAt(i);
            // A backslash takes the next character literally, e.g. "a\+b+3" gives name "a+b" and
            // format 3; a trailing backslash stays in the name.
            if (c == '\\' && i + 1 < id.length()) {
                name.append(id.charAt(++i));
            } else if (c == '+' && split < 0) {
                split = i;
            } else if (split < 0) {
                name.append(c);
            }
        }
        try {
            // split > 0 rejects an empty name and split < length - 1 an empty format. A null id
            // reaches here with split -1 and ends in the error. A format outside the short range
            // fails to parse and also ends there.
            if (split > 0 && split < id.length() - 1) {
                return new TPCSubsystemId(name.toString(), Short.parseShort(id.substring(split + 1)));
            }
        } catch (NumberFormatException e) {
            // falls through to the error below
        }
        throw new InvalidParameterException(parameterIndex, elementIndex, new TPCMessage("HWNPM0010E", new String[] { String.valueOf(id) }));
    }
}
