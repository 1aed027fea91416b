/*
 * Reads back objects written under ParcelFields headers, choosing the reader by the case given at
 * construction. Each reader takes the object's end from its header and walks fields until that
 * point. It switches on the field id, skips unknown ids, then jumps to the end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads ParcelData (case 9) or ConfigStatus (case 1) by each field's header id. */
public final class ParcelCreator implements Parcelable.Creator {
    public final int creatorCase;

    public ParcelCreator(int i) {
        this.creatorCase = i;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Any case other than 9 reads a ConfigStatus.
        return creatorCase == 9 ? readParcelData(parcel) : readConfigStatus(parcel);
    }

    private static ParcelData readParcelData(Parcel parcel) {
        int end = ParcelFields.validateObjectHeader(parcel);
        ConfigStatus status = null;
        boolean enabled = false;
        boolean visible = false;
        // A field that was not written, such as a null array, stays null.
        int[] firstIds = null;
        int mode = 0;
        int[] secondIds = null;
        // Fields may come in any order or be absent; absent fields keep the defaults above.
        while (parcel.dataPosition() < end) {
            int header = ParcelFields.readHeader(parcel);
            switch (ParcelFields.fieldId(header)) {
                case 1:
                    // The nested status carries its own outer header, which ConfigStatus.CREATOR
                    // reads and uses for its end.
                    status = ParcelFields.createParcelable(parcel, header, ConfigStatus.CREATOR);
                    break;
                case 2:
                    // Booleans travel as ints, and any non-zero value reads as true.
                    enabled = ParcelFields.readInt(parcel, header) != 0;
                    break;
                case 3:
                    visible = ParcelFields.readInt(parcel, header) != 0;
                    break;
                case 4:
                    firstIds = ParcelFields.createIntArray(parcel, header);
                    break;
                case 5:
                    mode = ParcelFields.readInt(parcel, header);
                    break;
                case 6:
                    secondIds = ParcelFields.createIntArray(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their size, so the fields after them still line
                    // up.
                    ParcelFields.skipField(parcel, header);
                    break;
            }
        }
        // Jumping to end also passes any bytes a field left unread. The next read outside this
        // object then starts right after it.
        parcel.setDataPosition(end);
        return new ParcelData(status, enabled, visible, firstIds, mode, secondIds);
    }

    private static ConfigStatus readConfigStatus(Parcel parcel) {
        int end = ParcelFields.validateObjectHeader(parcel);
        int statusCode = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelFields.readHeader(parcel);
            if (ParcelFields.fieldId(header) == 1) {
                statusCode = ParcelFields.readInt(parcel, header);
            } else {
                ParcelFields.skipField(parcel, header);
            }
        }
        parcel.setDataPosition(end);
        return new ConfigStatus(statusCode);
    }

    @Override
    public Object[] newArray(int size) {
        // The array type follows the same case rule as createFromParcel.
        return creatorCase == 9 ? new ParcelData[size] : new ConfigStatus[size];
    }
}
