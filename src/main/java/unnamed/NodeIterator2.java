/*
 * Walks a chain of h61 nodes from next toward start, following link c when the g61 mode c is 0 and
 * link d otherwise. Iteration returns start last, then ends, and ends at once if start is null.
 * a(node) keeps the cursor valid when node is the current start or next node: it moves start one
 * step the other way and recomputes next. Instances must also be g61, since both methods cast this
 * to it.
 */
package unnamed;

import java.util.Iterator;

public abstract class NodeIterator2 extends k61 implements Iterator {
   public h61 start;
   public h61 next;

   public NodeIterator2(h61 next, h61 start) {
      this.start = start;
      this.next = next;
   }

   @Override
   public final void a(h61 node) {
      // When the node is both bounds, clearing both ends the iteration at once.
      if(this.start == node && node == this.next) {
         this.next = null;
         this.start = null;
      }

      h61 current = this.start;
      if(current == node) {
         // start steps along the link opposite to forward travel (d in mode 0), so the end bound
         // moves off the given node.
         switch(((g61)this).c) {
         case 0:
            current = node.d;
            break;
         default:
            current = node.c;
         }

         this.start = current;
      }

      if(this.next == node) {
         // Runs after start is updated, so findNext compares against the new bound.
         this.next = this.findNext();
      }

   }

   public final h61 findNext() {
      h61 current = this.next;
      h61 start = this.start;
      if(current != start && start != null) {
         // the subclass mode decides which link leads forward
         switch(((g61)this).c) {
         case 0:
            return current.c;
         default:
            return current.d;
         }
      }
      return null;
   }

   @Override
   public final boolean hasNext() {
      return this.next != null;
   }

   @Override
   public final Object next() {
      // When exhausted, this returns null instead of throwing NoSuchElementException.
      h61 current = this.next;
      this.next = this.findNext();
      return current;
   }
}
