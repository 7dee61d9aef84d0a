package SelriTro.server;

import SelriTro.util.BaseNode;

/**
 * Packet queue. This is a set of messages to be passed between two threads of
 * control. It uses the [BaseNode] object as its member object.
 */
public class RequestQueue {
   /** current state: 0 accepts requests */
   private byte state = 0;

   /** number of requests waiting in the queue */
   protected int queueSize;

   /** number of requests taken from the queue */
   protected int takenCount;

   /** number of threads waiting for a request */
   protected int waitingCount;

   /** first object on queue */
   protected BaseNode head = null;

   /** last object on queue */
   protected BaseNode tail = null;

   /** dispatcher serving this queue */
   protected Dispatcher owner = null;

   /**
    * Adds an object to the queue.
    * 
    * @param entry
    *           object to queue
    * @param urgent
    *           true if request is to go at the front of the queue
    * @return false if the queue does not accept requests, otherwise true
    */
   public synchronized boolean enqueue(BaseNode entry, boolean urgent) {
      // do not accept if queue is quiescing
      if (state != 0) {
         // Once the state is nonzero, new entries are refused and the caller must dispose of them.
         return false;
      }
      // if urgent, this goes first
      if (urgent) {
         // put at head of list, but save the tail pointer
         // if this is the only queue entry
         entry.next = head;
         head = entry;
         if (tail == null) {
            // An urgent entry added to an empty queue is also the tail.
            tail = head;
         }
      } else {
         // if list was empty, fill the null slot with this
         if (tail == null) {
            head = entry;
         } else {
            // overwrite the end marker
            tail.next = entry;
         }
         // set new end of queue
         entry.next = null;
         tail = entry;
      }
      ++queueSize;
      // wake one waiting thread
      notify();
      return true;
   }

   /**
    * Releases the queue nodes.
    */
   protected void reset() {
      // Only the pointers and counters are cleared, so callers must release the nodes first, as
      // drainQueue does.
      tail = head = null;
      queueSize = takenCount = 0;
   }

   /**
    * Removes the first object from the queue, waiting while it is empty.
    * 
    * @return object at the head of the queue, or null if the queue is closed,
    *         its owner is no longer active, or the wait was interrupted
    */
   public synchronized BaseNode dequeue() {
      // after shutdown, nothing is ever taken again
      if (state >= 2) {
         return null;
      }
      // if the queue is empty, wait here
      try {
         // The loop rechecks after every wake-up, because another consumer may already have taken
         // the entry.
         while (head == null) {
            // determine if the queue continues to wait for requests
            if (state != 0 || owner != null && !owner.isActive()) {
               return null;
            }
            ++waitingCount;
            this.wait();
            --waitingCount;
         }
      } catch (InterruptedException ex) {
         --waitingCount;
         return null;
      }
      // one less entry now
      --queueSize;
      ++takenCount;
      // save the object being removed
      BaseNode result = head;
      head = head.next;
      // any more left in queue?
      if (head == null) {
         // no more objects, reset end of queue
         tail = null;
      }
      // detach the node
      result.next = null;
      return result;
   }

   /**
    * Opens or closes the queue.
    * 
    * @param isPaused
    *           true sets state 0 (accepting), false sets state 2 (closed)
    */
   public void setPaused(boolean isPaused) {
      // "Paused" here means open: true makes the queue accept requests, and false closes it.
      int state;
      if (isPaused) {
         state = 0;
      } else {
         state = 2;
      }
      setState((byte)state);
   }

   /**
    * Sets the queue state.
    * 
    * @param state
    *           new state; 0 accepts requests
    */
   public synchronized void setState(byte state) {
      this.state = state;
      // when the queue leaves the accepting state, free all waiting threads
      if (this.state != 0) {
         // Waiting consumers are woken so they see the new state and return null.
         notifyAll();
      }
   }
}
