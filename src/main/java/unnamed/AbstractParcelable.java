/*
 * Subclasses such as ConfigStatus inherit a describeContents of 0 and only need writeToParcel.
 */
package unnamed;

import android.os.Parcelable;

/** A Parcelable that holds no file descriptors. */
public abstract class AbstractParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
