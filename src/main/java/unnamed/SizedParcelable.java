/*
 * Parcelable settings object with two constructors: one built from stored indices, one from config
 * strings. Both derive a type from h84 and a policy from 1 to 3, tied to
 * cacheRetrievalStrategyIndex by index = policy - 1. writeToParcel writes the seven index-form
 * values as fields 1 to 7, in the same order as the index constructor's parameters; context, type
 * and policy are not written.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public final class SizedParcelable extends h0 {
   public static final Parcelable.Creator<SizedParcelable> CREATOR = new q13(13);
   
   public final Context context;
   public final h84 type;
   public final int typeIndex;
   public final int threshold;
   public final String name;
   public final int cacheRetrievalStrategyIndex;
   public final int policy;
   public final int flag;
   public final int count;
   public final int interval;
   

   public SizedParcelable(int typeIndex, int count, int interval, int threshold, String name, int cacheRetrievalStrategyIndex, int flag) {
	   h84[] types = h84.values();
	   int[] policies = new int[]{1, 2, 3};
	   int[] flags = new int[]{1};
	   // The index-based path has no Context.
	   context = null;
      this.typeIndex = typeIndex;
      // typeIndex must be a valid h84 ordinal, or the array access throws.
      this.type = types[typeIndex];
      this.count = count;
      this.interval = interval;
      this.threshold = threshold;
      this.name = name;
      this.cacheRetrievalStrategyIndex = cacheRetrievalStrategyIndex;
      // Index 0, 1 or 2 gives policy 1, 2 or 3, so index 2 gives 3; any other index throws.
      this.policy = policies[cacheRetrievalStrategyIndex];
      this.flag = flag;
      // flag must be 0 because flags has a single slot; any other value throws
      // ArrayIndexOutOfBoundsException.
      int checkedFlag = flags[flag];
   }

   public SizedParcelable(Context context, h84 type, int count, int interval, int threshold, String name, String strategy, String trigger) {
	      h84.values();
	      this.context = context;
	      this.typeIndex = type.ordinal();
	      this.type = type;
	      this.count = count;
	      this.interval = interval;
	      this.threshold = threshold;
	      this.name = name;
	      int policy;
	      if("oldest".equals(strategy)) {
	         policy = 1;
	      } else if(!"lru".equals(strategy) &&  "lfu".equals(strategy)){
	    	  policy = 3;
	      }else {
	         policy = 2;
	      }

	      this.policy = policy;
	      // For example, "lfu" gives policy 3 and index 2, the same pair the index constructor
	      // builds from index 2.
	      policy = policy - 1;
	      this.cacheRetrievalStrategyIndex = policy;
	      "onAdClosed".equals(trigger);
	      // flag is 0 on this path whatever trigger holds.
	      this.flag = 0;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // The value from w0 is handed to H0 after the last field, so new fields belong between those
      // two calls.
      int header = tr.w0(parcel, 20293);
      tr.l0(parcel, 1, this.typeIndex);
      tr.l0(parcel, 2, this.count);
      tr.l0(parcel, 3, this.interval);
      tr.l0(parcel, 4, this.threshold);
      tr.o0(parcel, 5, this.name);
      tr.l0(parcel, 6, this.cacheRetrievalStrategyIndex);
      tr.l0(parcel, 7, this.flag);
      tr.H0(parcel, header);
   }

}
