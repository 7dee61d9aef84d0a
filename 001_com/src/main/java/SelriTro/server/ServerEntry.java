package SelriTro.server;

import SelriTro.util.ByteRecord;

import java.util.TimeZone;

/**
 * Описатель хоста агента, хранимый в хэш-таблице {@link NodeTable}.
 * Поля объекта копируют данные записи агента, загруженной из БД;
 * доступ к ним синхронизируется на уровне отдельного объекта.
 * 
 * @see HashNode
 * @see NodeTable
 * @see ServerManager 
 */
public class ServerEntry extends HashNode { 

	/**
	 * The agent's port; together with host it is read under the entry lock and used to open the
	 * socket.
	 */
	protected int port;	
	protected short totalFailures;
	public short failureCount;	
	public byte state;	
	public String host;	
	protected long lastChecked;
	protected TimeZone timeZone;	
	public short type;	
	public ByteRecord flags;
	public String displayName;	
	public byte locked;
	
    /**
     * Создаёт описатель хоста, заполненный пустыми значениями.
     */
	public ServerEntry() {
		// Id -1 and type -1 mark an entry that is not in the table yet. Flags stay null until
		// assigned.
		this(-1, null, -1, (byte)0, 0, null, (short)-1); 
	}
	
    /**
     * Создаёт описатель хоста с заданными значениями.
     * @param id идентификатор агента
     * @param host полное имя хоста
     * @param port номер порта агента
     * @param state текущее состояние агента
     * @param lastChecked время последнего обновления состояния, мсек.
     * @param displayName отображаемое имя хоста  
     * @param type тип агента
     */
	public ServerEntry(
		int id, String host, int port, byte state, 
		long lastChecked, String displayName, short type
	) { 
		// Id is inherited from HashNode and is the table key, so it must be set before the entry
		// is put.
		this.id = id;
		this.port = port;
		this.host = host;
		this.state = state;
		this.lastChecked = lastChecked;
		this.displayName = displayName;
		this.type = type;
	}
	
    /**
     * Увеличивает на 1 значения полей {@code totalFailures} и {@code failureCount},
     * фиксируя, таким образом, очередной сбой соединения с агентом.
     */
	protected void recordFailure() {
		// Not synchronized itself. Callers hold the entry's lock, as connect does.
		this.totalFailures++;
		this.failureCount++;	
	}

	/**
     * Копирует значения всех полей текущего объекта в заданный объект.
     * @param e объект на базе класса {@code ServerEntry}, в который выполняется <i>запись</i>.
     */
	public synchronized void copyTo(ServerEntry e) {
		e.id = this.id;	
		e.port = this.port;	
		e.totalFailures = this.totalFailures;
		e.failureCount = this.failureCount;	
		e.state = this.state;	
		e.host = this.host;	
		e.lastChecked = this.lastChecked;
		e.timeZone = this.timeZone;	
		e.flags = this.flags;
		// The flags record is shared with e rather than duplicated, so later changes to its data
		// are seen through both entries.
		if (this.flags != null) e.flags.slotFlags = this.flags.slotFlags;
		e.displayName = this.displayName;	
		e.type = this.type;	
		e.locked = this.locked;
	}

}
