/*
 * Marks each value with an int flag, 0 for null and 1 for present, followed by its contents.
 */
package install.referrer.proxy;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes a nullable Parcelable as a presence flag followed by its contents.
 */
public class ParcelUtils {
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }

    public static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        // Must be called at the same point in the parcel as writeParcelable. A zero flag yields
        // null, and any other value makes the creator read the contents.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
