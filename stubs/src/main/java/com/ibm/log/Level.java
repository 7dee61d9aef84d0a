// Stand-in for the outside logging toolkit (com.ibm.log), which no registry serves: the
// levels of a log or trace record, ordered by value (higher is more severe).
package com.ibm.log;

public class Level {
    public static final Level DEBUG_MAX = new Level("DEBUG_MAX", 1);
    public static final Level DEBUG_MID = new Level("DEBUG_MID", 2);
    public static final Level DEBUG_MIN = new Level("DEBUG_MIN", 3);
    public static final Level INFO = new Level("INFO", 4);
    public static final Level WARN = new Level("WARN", 5);
    public static final Level ERROR = new Level("ERROR", 6);
    public static final Level FATAL = new Level("FATAL", 7);

    private static final Level[] ALL = {DEBUG_MAX, DEBUG_MID, DEBUG_MIN, INFO, WARN, ERROR, FATAL};

    private final String name;
    private final int value;

    protected Level(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    /** The level of the given name (case ignored; "WARNING" is WARN), or null if there is none. */
    public static Level getLevel(String name) {
        if (name == null)
            return null;
        String n = name.trim();
        if (n.equalsIgnoreCase("WARNING"))
            return WARN;
        for (Level l : ALL)
            if (l.name.equalsIgnoreCase(n))
                return l;
        return null;
    }
}
