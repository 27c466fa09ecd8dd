/*
 * Parcelable reward balance made of a type string and an integer amount. It is built from JSON,
 * compared by value and written in a field-numbered parcel layout, and its CREATOR comes from
 * CreatorFactory(7).
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

public final class RewardBalance extends BaseParcelable {
    public static final Parcelable.Creator<RewardBalance> CREATOR = new CreatorFactory(7);
    public final String type;
    public final int amount;

    public RewardBalance(String str, int i) {
        this.type = str;
        this.amount = i;
    }

    public static RewardBalance fromJsonArray(JSONArray jSONArray) throws JSONException {
        // A null or empty array yields null rather than a balance.
        if (jSONArray == null || jSONArray.length() == 0) {
            return null;
        }
        // Only the first object is read; optString and optInt fall back to "" and 0 for missing
        // keys, so {"rb_type":"coins"} gives amount 0.
        return new RewardBalance(jSONArray.getJSONObject(0).optString("rb_type"), jSONArray.getJSONObject(0).optInt("rb_amount"));
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality uses both fields, matching hashCode, so equal balances hash alike.
        if (obj != null && (obj instanceof RewardBalance)) {
            RewardBalance rewardBalance = (RewardBalance) obj;
            if (ParcelWriter.equal(this.type, rewardBalance.type) && ParcelWriter.equal(Integer.valueOf(this.amount), Integer.valueOf(rewardBalance.amount))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.type, Integer.valueOf(this.amount)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Fields go out under ids 2 and 3 between the begin and end header calls, and
        // endObjectHeader receives the position that beginObjectHeader returned.
        int iBeginObjectHeader = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.type);
        ParcelWriter.writeInt(parcel, 3, this.amount);
        ParcelWriter.endObjectHeader(parcel, iBeginObjectHeader);
    }
}
