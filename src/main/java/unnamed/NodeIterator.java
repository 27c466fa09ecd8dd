/*
 * Walks a NodeList from its head through next links, and listens for node removal so that deleting
 * the current node does not strand the walk. The first flag says the head has not been returned
 * yet.
 */
package unnamed;

import java.util.Iterator;

public final class NodeIterator extends ListNodeListener implements Iterator {
  public ListNode current;
  public final NodeList list;
  public boolean first = true;

  public NodeIterator(NodeList list) {
    super();
    this.list = list;
  }

  @Override
  public void onNodeRemoved(ListNode removed) {
    // Steps back to the removed node's predecessor so the next call continues from prev.next, and
    // with no predecessor the walk restarts at the list head.
    if (removed == this.current) {
      boolean atStart;
      ListNode prev = this.current.prev;
      this.current = prev;
      atStart = (prev == null);
      this.first = atStart;
    }
  }

  public boolean hasNext() {
    boolean atStart = this.first;
    if (!atStart) {
      if (this.current == null || this.current.next == null) {
        return false;
      }
    } else {
      NodeList list = this.list;
      if (list.head == null) {
        return false;
      }
    }
    return true;
  }

  @Override
  public Object next() {
    boolean atStart = this.first;
    if (!atStart) {
      // Past the end this returns null instead of throwing NoSuchElementException.
      this.current = (this.current != null) ? this.current.next : null;
    } else {
      this.first = false;
      this.current = this.list.head;
    }
    return this.current;
  }
}
