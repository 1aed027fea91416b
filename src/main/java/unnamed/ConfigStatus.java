/*
 * A parcelable status code. writeToParcel frames it in one outer header, and CREATOR reads it back
 * through ParcelCreator case 1.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** A status code, written under header id 1 as ParcelData writes its fields. */
public final class ConfigStatus extends AbstractParcelable {
    public static final Parcelable.Creator<ConfigStatus> CREATOR = new ParcelCreator(1);
    public final int statusCode;

    public ConfigStatus(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // endHeader later back-fills the outer length from the returned position.
        int beginHeader = ParcelFields.beginHeader(parcel, 20293);
        // Length 4 is the single int that follows; packed beside id 1, the header is 0x00040001.
        ParcelFields.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(statusCode);
        ParcelFields.endHeader(parcel, beginHeader);
    }
}
