/*
 * Carries agent state through Java serialization: the transient source tree and Volume2 chain are
 * flattened into encodedSource and encodedHead by prepareForSave and rebuilt from them by
 * restoreAfterLoad. The first must run before the object is written and the second after it is
 * read, since the transient fields are not serialized themselves.
 */
package SelriTro.k.f.model;

import SelriTro.agent.data.DataRecord;
import SelriTro.k.core.SourceEntry;
import SelriTro.k.core.SourceNode;
import SelriTro.n.storage.Volume2;
import SelriTro.util.NodeLists;

public class SerializedAgentState extends DataRecord {
   static final long serialVersionUID = 4996439464556877601L;

   public byte mode;

   public byte level;

   public byte kind;

   public transient SourceNode source;

   public SourceEntry[] encodedSource;

   public transient Volume2 head;

   public Volume2[] encodedHead;

   public boolean enabled;

   public boolean visible;

   public String[] names;

   public void prepareForSave() {
      encodedSource = SourceEntry.toEntries(source);
      for (Volume2 entry = head; entry != null; entry = entry.next) entry.beforeSave();
      encodedHead = (Volume2[]) NodeLists.toArray(head);
   }

   public void restoreAfterLoad() {
      head = (Volume2) NodeLists.fromArray(encodedHead);
      for (Volume2 entry = head; entry != null; entry = entry.next) entry.afterLoad();
      source = (SourceNode) SourceEntry.toNode(encodedSource);
   }
}
