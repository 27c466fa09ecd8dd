/*
 * Snapshot of connectivity built from one of three sources, recorded in kind: a NetworkInfo or
 * nothing (2), a ConfigMessage (1), or two plain flags (0). The untyped info field holds whichever
 * object was given, and cancelPendingRequest reads it as an Ad2. hasNetworkInfo gates the
 * NetworkInfo lookups: getConnectionType turns its type into a ConnectionType, and getNetworkClass
 * and getNetworkTypeCode start from that type and then bucket the mobile subtype into small
 * integer codes. isForced overrides the real connection state in isConnected2.
 */
package unnamed;

import android.net.NetworkInfo;
import android.text.TextUtils;

public final class NetworkState {
   public int kind;
   public Object info;
   public final boolean isDisabled;
   public final boolean isForced;

   public NetworkState() {
	  this.kind = 2;
      this.info = null;
      this.isDisabled = false;
      this.isForced = false;
   }

   public NetworkState(int variant) {
      this();
      this.kind = 2;
   }

   public NetworkState(NetworkInfo info, boolean disabled) {
      this(info, disabled, 0);
      this.kind = 2;
   }

   public NetworkState(NetworkInfo info, boolean disabled, int variant) {
	      this.kind = 2;
      this.info = info;
      this.isDisabled = disabled;
      this.isForced = false;
   }

   public NetworkState(ConfigMessage message) {
      this(message, 0);
      this.kind = 1;
   }

   public NetworkState(ConfigMessage message, int variant) {
	   this.kind = 1;
      // Marks the state disabled, so hasNetworkInfo is false for config-based states,
      // getConnectionType reports NONE, and only isForced can make isConnected2 true.
      this.isDisabled = true;
      this.info = message;
      ConfigGroup group = (ConfigGroup)message.getField(2);
      if(group == null) {
         this.isForced = false;
      } else {
         // isForced comes from field 0 of the group stored in field 2; a missing group or a null
         // Boolean both give false.
         Boolean enabled = (Boolean)((ConfigGroup)message.getField(2)).getField(0);
         this.isForced = enabled != null && enabled.booleanValue();
      }
   }

   public NetworkState(boolean disabled, boolean forced) {
	   // info stays null here, so the connection type is NONE and isConnected2 equals forced.
	   this.kind = 0;
      this.isDisabled = disabled;
      this.isForced = forced;
   }

   /**
    * Returns 4 for wifi. For mobile with info, listed subtypes map to 2, 3 or 4 (10 gives 3, 13
    * gives 4), and unlisted ones give 1; every other case gives 1. The grouping differs from
    * getNetworkTypeCode: subtype 8 gives 4 here but 5 there.
    */
   public final int getNetworkClass() {
      ConnectionType type = this.getConnectionType();
      if(type.isWifi()) {
         return 4;
      } else if(this.info != null && type.isMobile()) {
         switch(((NetworkInfo)this.info).getSubtype()) {
         case 1:
         case 2:
         case 4:
         case 7:
         case 11:
         case 16:
            return 2;
         case 3:
         case 5:
         case 6:
         case 10:
         case 14:
         case 17:
            return 3;
         case 8:
         case 9:
         case 12:
         case 13:
         case 15:
         case 18:
         case 19:
         case 20:
            return 4;
         default:
            return 1;
         }
      } else {
         return 1;
      }
   }

   /**
    * Maps mobile subtypes to 4, 5 or 6, wifi to 3, ethernet to 2 and anything else to 1; a mobile
    * state without info gives 1.
    */
   public final int getNetworkTypeCode() {
      ConnectionType type = this.getConnectionType();
      int match = 2;
      if(type.isMobile()) {
         if(this.info == null) {
            return 1;
         } else {
            int subtype = ((NetworkInfo)this.info).getSubtype();
            switch(subtype) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
            case 16:
               return 4;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
            case 17:
               return 5;
            case 13:
            case 18:
            case 19:
            case 20:
               return 6;
            // For unlisted subtypes the subtype name decides: it is upper-cased before comparison,
            // so "wcdma" yields 5, while an empty or unrecognized name falls through to 1.
            default:
               String subtypeName = ((NetworkInfo)this.info).getSubtypeName();
               if(!TextUtils.isEmpty(subtypeName)) {
                  switch(subtypeName.toUpperCase()) {
                  case "CDMA2000":
                     match = 0;
                     break;
                  case "WCDMA":
                     match = 1;
                     break;
                  case "TD-SCDMA":
                     // TD-SCDMA leaves match at its starting value 2, which still lands in the
                     // group returning 5.
                     break;
                  default:
                     match = -1;
                     break;
                  }

                  switch(match) {
                  case 0:
                  case 1:
                  case 2:
                     return 5;
                  default:
                     break;
                  }
               }

               return 1;
            }
         }
      } else {
         return type.isWifi()?3:(type == ConnectionType.ETHERNET?2:1);
      }
   }

   /**
    * Returns NONE when info is absent or disabled, or when the type is -1. A non-negative type t
    * maps to values()[t + 2], so 0 gives the third constant; other negative values, and types past
    * the end, give UNKNOWN.
    */
   public final ConnectionType getConnectionType() {
      ConnectionType result;
      if(this.hasNetworkInfo()) {
         int type = ((NetworkInfo)this.info).getType();
         if(type == -1) {
            result = ConnectionType.NONE;
         } else {
            ConnectionType[] types = ConnectionType.values();
            // constants are shifted by two against the NetworkInfo type values
            if(type >= 0) {
               type += 2;
               if(type < types.length) {
                  return types[type];
               }
            }
            result = ConnectionType.UNKNOWN;
         }
      } else {
         result = ConnectionType.NONE;
      }

      return result;
   }

   public final boolean hasNetworkInfo() {
      return !this.isDisabled && this.info != null;
   }

   /**
    * isForced wins even with no info; otherwise the NetworkInfo must be present, not disabled and
    * connected.
    */
   public final boolean isConnected2() {
      return this.isForced || this.hasNetworkInfo() && ((NetworkInfo)this.info).isConnected();
   }
   
   /**
    * info must be an Ad2 or null here; a NetworkInfo or ConfigMessage in info makes the cast throw
    * ClassCastException. A null holder or a null pending request ends the call quietly.
    */
   public final void cancelPendingRequest() {
      Ad2 ad = (Ad2)this.info;
      if(ad != null) {
         AdHolder holder = ad.holder;
         if(holder != null) {
            PendingRequest request = ((AdController)holder.owner).pendingRequest;
            if(request != null) {
               request.cancel();
            }
         }
      }
   }

   @Override
   public final String toString() {
	   // Both branches return Object's default form, whatever the kind.
	   switch(this.kind) {
	   case 2:
	      return super.toString();
	   default:
		   return super.toString();
	   }
   }
}
