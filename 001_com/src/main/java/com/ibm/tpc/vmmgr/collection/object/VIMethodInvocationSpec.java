package com.ibm.tpc.vmmgr.collection.object;

import com.ibm.tpc.vmmgr.scanner.ObjectPropertyContainer;

import java.util.Arrays;

/**
 * Which SDK method a collection process wants called: its name, the managed object to call it on
 * (type and value of the container) and its parameters with their types.
 */
public class VIMethodInvocationSpec
{
    protected String cMethodName = null;
    protected ObjectPropertyContainer cStartReference = null;
    protected Object[] cParameters = null;
    /**
     * Null lets any overload of the name with the matching parameter count be called; otherwise
     * the types must equal the method's own, in order, after the start object.
     */
    protected Class[] cParameterTypes = null;

    public String getMethodName() { return cMethodName; }
    public void setMethodName(String pMethodName) { cMethodName = pMethodName; }
    public ObjectPropertyContainer getStartReference() { return cStartReference; }
    public void setStartReference(ObjectPropertyContainer pStartReference) { cStartReference = pStartReference; }
    public Object[] getParameters() { return cParameters; }
    public void setParameters(Object[] pParameters) { cParameters = pParameters; }
    public Class[] getParameterTypes() { return cParameterTypes; }
    public void setParameterTypes(Class[] pParameterTypes) { cParameterTypes = pParameterTypes; }

    public String toString()
    {
        // For example "m on T:v-12 with [a, 1]"; deepToString prints nested arrays too.
        return cMethodName + " on " + (cStartReference == null ? null : cStartReference.getObjType() + ":" + cStartReference.getObjValue())
                + " with " + (cParameters == null ? "[]" : Arrays.deepToString(cParameters));
    }
}
