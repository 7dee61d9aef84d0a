/*
 * Value converter; accepts says whether transform applies to a value.
 */
package SelriTro.request;

interface ObjectTransformer
{
Object transform(Object value);

boolean accepts(Object value);
}

/* end of request/ObjectTransformer.java */
