/*
 * Wraps an o85 and forwards a, d, h and y to it unchanged, while c reports the di3 group given at
 * construction instead of the delegate's. Two wrappers are equal only when both delegate and group
 * are equal, and hashCode mixes the same two values.
 */
package unnamed;

public final class ForwardingTrackGroup implements o85 {
   public final o85 delegate;
   public final di3 group;

   public ForwardingTrackGroup(o85 delegate, di3 group) {
      this.delegate = delegate;
      this.group = group;
   }

   @Override
   public final lh2 a(int index) {
      return this.delegate.a(index);
   }

   @Override
   public final di3 c() {
      return this.group;
   }

   @Override
   public final int d() {
      return this.delegate.d();
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof ForwardingTrackGroup)) {
         return false;
      } else {
         ForwardingTrackGroup that = (ForwardingTrackGroup)other;
         o85 thatDelegate = that.delegate;
         return this.delegate.equals(thatDelegate) && this.group.equals(that.group);
      }
   }

   @Override
   public final int h() {
      return this.delegate.h();
   }

   @Override
   public final int hashCode() {
      // 527 is 17 * 31, so the hash is (group hash + 527) * 31 + delegate hash; for example, group
      // hash 1 and delegate hash 2 give 528 * 31 + 2 = 16370.
      return (this.group.hashCode() + 527) * 31 + this.delegate.hashCode();
   }

   @Override
   public final int y(int index) {
      return this.delegate.y(index);
   }
}
