package SelriTro.server;

/**
 * A hash bucket is a simple linked list of {@link HashNode}
 * objects.  Nodes are always added to the tail of the list.
 *
 * <p>All <code>HashBucket</code> objects are package private!
 *
 * @see HashNode
 * @see NodeTable
 */
class HashBucket
{
	
	/**
	 * Static accessors keep the fields private while NodeTable maintains them. Count must equal
	 * the number of linked nodes, because lookups walk by count rather than stopping at a null
	 * next.
	 */
	static HashNode getHead(HashBucket b) {
		return b.head;
	}

	static int getCount(HashBucket b) {
		return b.count;
		
	}

	static HashNode getTail(HashBucket b) {
		return b.tail;
		
	}

	static void setHead(HashBucket b, HashNode node) {
		b.head = node;
		
	}

	static void setTail(HashBucket b, HashNode node) {
		b.tail = node;
		
	}
	static void setCount(HashBucket b, int count) {
		b.count = count;
		
	}

	private int count;
	private HashNode head;
	private HashNode tail;

}
