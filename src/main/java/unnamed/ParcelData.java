/*
 * Holds a status object, two flags, a mode and two optional id arrays, and writes them into a
 * Parcel as numbered fields inside one enclosing header; CREATOR handles the reverse direction.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelData extends AbstractParcelable {
    public static final Parcelable.Creator<ParcelData> CREATOR = new ParcelCreator(9);
    public final ConfigStatus status;
    public final boolean enabled;
    public final boolean visible;
    public final int[] firstIds;
    public final int mode;
    public final int[] secondIds;

    public ParcelData(ConfigStatus status, boolean enabled, boolean visible, int[] firstIds, int mode, int[] secondIds) {
        this.status = status;
        this.enabled = enabled;
        this.visible = visible;
        this.firstIds = firstIds;
        this.mode = mode;
        this.secondIds = secondIds;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginHeader = ParcelFields.beginHeader(parcel, 20293);
        ParcelFields.writeParcelable(parcel, 1, this.status, i);
        ParcelFields.writeFieldHeader(parcel, 2, 4);
        // Booleans are written as ints, 1 for true and 0 for false, each after a fixed-size field
        // header.
        parcel.writeInt(this.enabled ? 1 : 0);
        ParcelFields.writeFieldHeader(parcel, 3, 4);
        parcel.writeInt(this.visible ? 1 : 0);
        // A null array writes no field at all, so a reader sees field 4 or 6 as absent rather than
        // as empty.
        if (firstIds != null) {
            int firstHeader = ParcelFields.beginHeader(parcel, 4);
            parcel.writeIntArray(firstIds);
            ParcelFields.endHeader(parcel, firstHeader);
        }
        ParcelFields.writeFieldHeader(parcel, 5, 4);
        parcel.writeInt(this.mode);
        if (secondIds != null) {
            int secondHeader = ParcelFields.beginHeader(parcel, 6);
            parcel.writeIntArray(secondIds);
            ParcelFields.endHeader(parcel, secondHeader);
        }
        // Closing the outer header after the last field completes the enclosing object.
        ParcelFields.endHeader(parcel, beginHeader);
    }
}
