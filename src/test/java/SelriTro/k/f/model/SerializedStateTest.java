/*
 * Builds a SerializedState with two Volume2 nodes, the second holding two FileEntry items, plus a
 * DeviceKey as its entry cache, then writes and reads it with Java serialization. After reading,
 * head is null until restoreAfterLoad relinks the chains from the nodes and entries arrays.
 */
package SelriTro.k.f.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import SelriTro.cache.model.FileEntry;
import SelriTro.k.core.DeviceKey;
import SelriTro.n.storage.Volume2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

/**
 * The chains of a serialized agent state survive writing and reading as arrays.
 */
public class SerializedStateTest {
   @Test
   public void chainsAreRebuiltAfterReading() throws Exception {
      SerializedState s = new SerializedState();
      s.head = new Volume2();
      s.head.next = new Volume2();
      s.head.next.firstEntry = new FileEntry();
      s.head.next.firstEntry.next = new FileEntry();
      s.entryCache = new DeviceKey();
      // prepareForSave runs before writeObject; the copy read back carries the chains only as
      // arrays.
      s.prepareForSave();

      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(bytes);
      out.writeObject(s);
      out.close();
      SerializedState r = (SerializedState) new ObjectInputStream(
            new ByteArrayInputStream(bytes.toByteArray())).readObject();
      assertNull(r.head);
      r.restoreAfterLoad();
      assertEquals(2, r.nodes.length);
      assertNull(r.head.firstEntry);
      Volume2 second = r.head.next;
      assertEquals(2, second.entries.length);
      // firstEntry.next equals entries[1], so the rebuilt chain links the members of the array.
      assertEquals(second.entries[1], second.firstEntry.next);
      assertNull(second.next);
      // entryCache comes back equal to entries[0], while itemCache, never set, stays null.
      assertEquals(r.entries[0], r.entryCache);
      assertNull(r.itemCache);
   }
}
