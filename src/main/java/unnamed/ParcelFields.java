/*
 * Implements the header framing that ConfigStatus writes and ParcelCreator reads. Writers either
 * give a length up front or open a field with beginHeader and close it with endHeader, and those
 * two calls must pair up. Readers take a header, then its size, then the value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes and reads parcel fields under headers. A header is one int: the field id in the low 16
 * bits and the length in the high 16, or 0xFFFF there and the length in the next int.
 */
public final class ParcelFields {
    /** Starts a field whose length is set by endHeader; returns where its content starts. */
    public static int beginHeader(Parcel parcel, int id) {
        // Setting all of the high 16 bits marks the long form. The real length follows in the next
        // int, written as 0 for now.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        // Example: starting at position 0, the two ints end at 8, so 8 is returned.
        return parcel.dataPosition();
    }

    public static void writeFieldHeader(Parcel parcel, int id, int length) {
        // The length must fit below 0xFFFF in 16 bits; otherwise the header reads as the long form
        // or loses bits.
        parcel.writeInt((length << 16) | id);
    }

    public static void endHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // start - 4 is the placeholder int written by beginHeader. The stored length excludes both
        // header ints.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        // Restoring the position lets writing continue after the content.
        parcel.setDataPosition(end);
    }

    /** A null value writes no field. */
    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value != null) {
            int start = beginHeader(parcel, id);
            value.writeToParcel(parcel, flags);
            endHeader(parcel, start);
        }
    }

    public static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int fieldId(int header) {
        return header & 0xFFFF;
    }

    public static int readSize(Parcel parcel, int header) {
        // The unsigned shift fills with zeros, so a short-form length is never negative.
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
    }

    /** Reads the object's own header and returns where the object ends. */
    public static int validateObjectHeader(Parcel parcel) {
        int size = readSize(parcel, readHeader(parcel));
        // Example: a size of 12 read while the position is at 8 gives an end of 20.
        return parcel.dataPosition() + size;
    }

    public static int readInt(Parcel parcel, int header) {
        // The size is read only to move past a long-form length; the int is read whatever the size
        // says.
        readSize(parcel, header);
        return parcel.readInt();
    }

    public static int[] createIntArray(Parcel parcel, int header) {
        readSize(parcel, header);
        return parcel.createIntArray();
    }

    public static <T> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        readSize(parcel, header);
        return creator.createFromParcel(parcel);
    }

    public static void skipField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        // Skipping by size works for fields of any type.
        parcel.setDataPosition(parcel.dataPosition() + size);
    }
}
