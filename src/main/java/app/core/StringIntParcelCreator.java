/*
 * Rebuilds a TaggedValue from a parcel by reading a header that gives an end position and then
 * walking field entries until that position.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringIntParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = Logger.beginHeader(parcel);
        String stringValue = null;
        int intValue = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of each entry header pick the field: 2 is the string, 3 is the int,
            // and anything else is skipped. For example, 0x00050003 & 0xffff = 3 reads the int.
            // Fields that are absent stay null and 0.
            int field = 0xffff & readInt;
            if (field != 2) {
                if (field != 3) {
                    Logger.skipField(parcel, readInt);
                } else {
                    intValue = Logger.readIntField(parcel, readInt);
                }
            } else {
                stringValue = Logger.readStringField(parcel, readInt);
            }
        }
        Logger.endHeader(parcel, end);
        return new TaggedValue(stringValue, intValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TaggedValue[size];
    }
}
