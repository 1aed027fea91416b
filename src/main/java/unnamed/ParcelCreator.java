package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads ParcelData (case 9) or ConfigStatus (case 1) by each field's header id. */
public final class ParcelCreator implements Parcelable.Creator {
    public final int $creatorCase;

    public ParcelCreator(int i) {
        this.$creatorCase = i;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return $creatorCase == 9 ? readParcelData(parcel) : readConfigStatus(parcel);
    }

    private static ParcelData readParcelData(Parcel parcel) {
        int end = CredentialManagerClientHolder.validateObjectHeader(parcel);
        ConfigStatus status = null;
        boolean enabled = false;
        boolean visible = false;
        // A field that was not written, such as a null array, stays null.
        int[] firstIds = null;
        int mode = 0;
        int[] secondIds = null;
        while (parcel.dataPosition() < end) {
            int header = CredentialManagerClientHolder.readHeader(parcel);
            switch (CredentialManagerClientHolder.fieldId(header)) {
                case 1:
                    status = CredentialManagerClientHolder.createParcelable(parcel, header, ConfigStatus.CREATOR);
                    break;
                case 2:
                    enabled = CredentialManagerClientHolder.readInt(parcel, header) != 0;
                    break;
                case 3:
                    visible = CredentialManagerClientHolder.readInt(parcel, header) != 0;
                    break;
                case 4:
                    firstIds = CredentialManagerClientHolder.createIntArray(parcel, header);
                    break;
                case 5:
                    mode = CredentialManagerClientHolder.readInt(parcel, header);
                    break;
                case 6:
                    secondIds = CredentialManagerClientHolder.createIntArray(parcel, header);
                    break;
                default:
                    CredentialManagerClientHolder.skipField(parcel, header);
                    break;
            }
        }
        parcel.setDataPosition(end);
        return new ParcelData(status, enabled, visible, firstIds, mode, secondIds);
    }

    private static ConfigStatus readConfigStatus(Parcel parcel) {
        int end = CredentialManagerClientHolder.validateObjectHeader(parcel);
        int statusCode = 0;
        while (parcel.dataPosition() < end) {
            int header = CredentialManagerClientHolder.readHeader(parcel);
            if (CredentialManagerClientHolder.fieldId(header) == 1) {
                statusCode = CredentialManagerClientHolder.readInt(parcel, header);
            } else {
                CredentialManagerClientHolder.skipField(parcel, header);
            }
        }
        parcel.setDataPosition(end);
        return new ConfigStatus(statusCode);
    }

    @Override
    public Object[] newArray(int size) {
        return $creatorCase == 9 ? new ParcelData[size] : new ConfigStatus[size];
    }
}
