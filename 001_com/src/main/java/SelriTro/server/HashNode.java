package SelriTro.server;

/**
 * Базовый узел хэш-таблицы {@link NodeTable}.
 * Расширяется классами, добавляющими собственные поля,
 * например {@code ServerEntry}.
 * 
 * @see HashBucket
 * @see ServerEntry
 */

public class HashNode {
	
	public int id;
	/**
	 * Link to the next node in the same bucket. It is reset to null when the node is put.
	 */
	public HashNode next;
}
