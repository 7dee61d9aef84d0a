package com.ibm.tpc.server.sra.parser;

import com.syrerio.itsrm.common.GeneralException;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;

/**
 * Reads a data file of the agent as the data types write it through GenericPrint, one line per
 * call, values separated by a tab:
 * <pre>
 * #fcID&lt;TAB&gt;fcName     header line (printSRAHeaderNames): column names of the entities named
 *                          by the next open tag; it stays in force for that name
 * &lt;FoundComputer&gt;          printOpenTag: opens an entity; one opened inside another is its child
 * 1&lt;TAB&gt;hostA          printDataValues: a data row of the innermost open entity, in header order
 * &lt;/FoundComputer&gt;         printCloseTag
 * </pre>
 * Values come back as written (a null is written, and read, as the text "null").
 */
public class ParserAPI {

    /** One entity of the file: its tag name, data rows and child entities. */
    public static class Entity {
        public String entityName;
        Vector<String[]> data = new Vector<String[]>();
        Vector<Entity> children = new Vector<Entity>();
    }

    private BufferedReader in;
    /**
     * Kept for the parser's whole life across entities; a later header for the same name replaces
     * the earlier one.
     */
    private Map<String, String[]> headers = new HashMap<String, String[]>();
    /**
     * Waits for the next open tag. A second header line before that tag replaces the first.
     */
    private String[] pendingHeader;

    public ParserAPI(String fileName) throws GeneralException {
        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
        } catch (IOException e) {
            throw new GeneralException(fileName + ": " + e.getMessage());
        }
    }

    /**
     * Reads the next top-level entity with all its children; null at the end of the file. The
     * argument is the entity read before (or null); reading always goes on from the file position.
     */
    public Entity findNextEntity(Entity previous) throws GeneralException {
        // Local to each call, so one top-level entity is read per call.
        Stack<Entity> open = new Stack<Entity>();
        try {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.startsWith("</")) {
                    // The close tag must match the innermost open tag exactly, with no spaces
                    // around it.
                    if (open.isEmpty() || !line.equals("</" + open.peek().entityName + ">")) {
                        throw new GeneralException("Unexpected close tag " + line);
                    }
                    Entity e = open.pop();
                    if (open.isEmpty()) {
                        // Returns when the outermost entity closes and leaves the rest of the file
                        // for the next call.
                        return e;
                    }
                    open.peek().children.add(e);
                } else if (line.startsWith("<") && line.endsWith(">")) {
                    Entity e = new Entity();
                    e.entityName = line.substring(1, line.length() - 1);
                    // The header goes to the next open tag, nested or not.
                    if (pendingHeader != null) {
                        headers.put(e.entityName, pendingHeader);
                        pendingHeader = null;
                    }
                    open.push(e);
                } else if (line.startsWith("#")) {
                    // The -1 limit keeps trailing empty columns, e.g. "#a\t\t" gives three names.
                    pendingHeader = line.substring(1).split("\t", -1);
                } else if (open.isEmpty()) {
                    throw new GeneralException("Data outside an entity: " + line);
                } else {
                    // An empty line becomes a data row holding one empty value.
                    open.peek().data.add(line.split("\t", -1));
                }
            }
        } catch (IOException e) {
            throw new GeneralException(e.getMessage());
        }
        // End of file with nothing open returns null, so callers stop on null.
        if (!open.isEmpty()) {
            throw new GeneralException("End of file inside entity " + open.peek().entityName);
        }
        return null;
    }

    /** The column names last given for entities of that name; null if none was. */
    public String[] getEntityHeader(String entityName) {
        return headers.get(entityName);
    }

    public Vector<String[]> getEntityData(Entity entity) {
        return entity.data;
    }

    public Vector<Entity> getEntityChildren(Entity entity) {
        return entity.children;
    }

    public void closeParserAPI() {
        try {
            // After this, findNextEntity fails with a GeneralException from the closed reader.
            in.close();
        } catch (IOException e) {
            // nothing left to release
        }
    }
}
