package SelriTro.server;

import java.util.Iterator;

/**
 * Simple implementation of a hash table for storing
 * objects based on an integer key.  A fixed number of
 * buckets are managed, each having a linked list of
 * {@link HashNode} objects.  The index of the desired
 * bucket is the remainder of dividing the key by the
 * size of the table.
 *
 * <p>All <code>NodeTable</code> objects are public!
 *
 * @see HashNode
 * @see HashBucket 
 */
public class NodeTable 
{
    /**
     * Создаёт таблицу с заданным числом хэш-ячеек.
     * @param bucketCount число хэш-ячеек таблицы.
     */
	public NodeTable(int bucketCount) {
		size = bucketCount;
		buckets = new HashBucket[bucketCount];
		// Every slot gets an empty bucket, so bucketFor never returns null.
		for (int i=bucketCount-1; i>=0; --i) {
			buckets[i] = new HashBucket();
		}
	}
	
	/**
     * Создаёт таблицу с числом хэш-ячеек по умолчанию.
     */
	public NodeTable() {
		this(DEFAULT_SIZE);
	}

    /**
     * Помещает хэш-узел в соответствующую хэш-ячейку.
     * @param node должен быть уже проинициализирован
     *        уникальным значением идентификатора.  
     */
	public synchronized void put(HashNode node) {
		HashBucket b = this.bucketFor(node.id);
		node.next = null;
		// An empty bucket has a null tail, so the new node becomes both head and tail.
		if (HashBucket.getTail(b) == null) {
			HashBucket.setHead(b, node);
		}
		else {
			HashBucket.getTail(b).next = node;
		}
		HashBucket.setTail(b, node);
		HashBucket.setCount(b, HashBucket.getCount(b) + 1);
	}

    /**
     * Поиск хэш-узла по заданному значению идентификатора.
     * @param id идентификатор хэш-узла
     */
	public synchronized HashNode get(int id) {
		HashBucket b = this.bucketFor(id);
		HashNode n = HashBucket.getHead(b);
		int ct = HashBucket.getCount(b);
		// The walk is bounded by count, so it stops after exactly count nodes.
		while (ct > 0) {
			if (n.id == id) {
				return n;
			}
			n = n.next;
			--ct;
		}
        return null;
	}
	
	/**
     * Делает хэш-узел недоступным для поиска, заменяя его
     * идентификатор на {@code Integer.MIN_VALUE}.
     * @param id идентификатор хэш-узла.
     */
	public void invalidate(int id) {
		// The node stays linked in its bucket and only its id changes. Get no longer matches it,
		// and callers skip ids that are not positive.
		HashNode e = this.get(id);
		if (e != null) {
			synchronized (e) {
				e.id = Integer.MIN_VALUE;
			}
		}
	}
	
    /**
     * Создание итератора по узлам таблицы.
     */
	public Iterator iterator() {
		return new NodeIterator(this);
	}
	
	/**
     * Возвращает хэш-ячейку, индекс которой равен остатку от деления
     * идентификатора на размер таблицы. 
     * @param id значение идентификатора хэш-узла. 
     */
	private HashBucket bucketFor(int id) {
		// Example: with 53 buckets, id 110 goes to bucket 4. A negative id gives a negative
		// remainder, so ids must be non-negative.
		int i = id % this.size;
		return this.buckets[i];
	}
	
	static int getSize(NodeTable table) {
		return table.size;
		
	}

	static HashBucket[] getBuckets(NodeTable table) {
		return table.buckets;
		
	}

	private HashBucket[] buckets;
	private int size;
	private static final int DEFAULT_SIZE = 53;

}
