/*
 * Bounded, synchronized stack of reusable objects: take returns the last one given, or null when
 * empty.
 */
package SelriTro.request;

public class ObjectPool
{
private Object[] items;

private int count;

public ObjectPool(int size)
{
items = new Object[size];
}

public synchronized Object take()
{
if (count == 0)
return null;

return items[--count];
}

public synchronized void give(Object obj)
{
// Once the array is full, extra objects are dropped.
if (count < items.length)
{
items[count] = obj;
count += 1;
}
}
}

/* end of request/ObjectPool.java */
