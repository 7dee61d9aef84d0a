package com.ibm.pvcws.jaxrpc.msg;

/**
 * Character data of an element: an Elem without a name that holds the text.
 */
public class Text extends Elem
{
    private String value;

    public Text(String value, Elem parent)
    {
        super(null, parent);
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }

    public boolean isEmpty()
    {
        return value == null || value.length() == 0;
    }

    public boolean isAllSpaces()
    {
        // Null counts as empty but not as all spaces. trim also strips tabs and line breaks.
        return value != null && value.trim().length() == 0;
    }
}
