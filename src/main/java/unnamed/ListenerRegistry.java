/*
 * Keeps a list of ListenerEntry objects and cancels every entry registered for a given
 * EventTarget; iteration goes straight over the backing list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ListenerRegistry implements Iterable {
   public final ArrayList entries = new ArrayList();

   public ListenerRegistry() {
   }

   public final boolean cancelFor(EventTarget target) {
      // Matches are gathered first and cancelled in a second pass, so no cancel call runs while
      // entries is still being iterated.
      ArrayList matches = new ArrayList();
      Iterator iterator = this.iterator();

      while(iterator.hasNext()) {
         ListenerEntry entry;
         // Targets are matched by reference, not by equals.
         if((entry = (ListenerEntry)iterator.next()).target == target) {
            matches.add(entry);
         }
      }

      // Returns false when no entry has this target, and true after cancelling one or more.
      if(matches.isEmpty()) {
         return false;
      } else {
         Iterator matchIterator = matches.iterator();

         while(matchIterator.hasNext()) {
            ((ListenerEntry)matchIterator.next()).handle.cancel();
         }

         return true;
      }
   }

   @Override
   public final Iterator iterator() {
      return this.entries.iterator();
   }
}
