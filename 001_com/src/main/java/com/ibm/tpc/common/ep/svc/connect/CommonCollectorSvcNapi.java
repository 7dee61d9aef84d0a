package com.ibm.tpc.common.ep.svc.connect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

/** What the SVC collectors share: the dump files they fetch and the parsing of delimited CLI listings. */
public class CommonCollectorSvcNapi {

    /** The dumps the collectors zip up; a zip's name contains the file part of its dump type. */
    public enum DumpTypes {
        ERROR_LOG_DUMP("errlog");

        private final String fileSufix;

        DumpTypes(String fileSufix) {
            this.fileSufix = fileSufix;
        }

        public String getFileSufix() {
            return fileSufix;
        }
    }

    /**
     * Parses a listing of the CLI's "-delim" form: the first non-empty line names the columns, each
     * further non-empty line is one row, as a map from column name to value (an empty value is "").
     */
    public static ArrayList<HashMap<String, String>> getHashMapList(String listing, String delimiter) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
        String[] header = null;
        // The delimiter is quoted so that a regex character such as '|' or '.' splits literally.
        String split = Pattern.quote(delimiter);
        // Both \n and \r\n line ends are accepted.
        for (String line : listing.split("\r?\n")) {
            if (line.trim().length() == 0) {
                continue;
            }
            // Limit -1 keeps trailing empty fields, so a row ending in empty columns still lines
            // up with the header; e.g. "a,," gives three fields.
            String[] fields = line.split(split, -1);
            if (header == null) {
                header = fields;
                continue;
            }
            HashMap<String, String> row = new HashMap<String, String>();
            for (int i = 0; i < header.length; i++) {
                // A row with fewer fields than the header gets "" for the missing columns, and
                // extra fields are dropped. Only column names are trimmed, not values.
                row.put(header[i].trim(), i < fields.length ? fields[i] : "");
            }
            rows.add(row);
        }
        return rows;
    }
}
