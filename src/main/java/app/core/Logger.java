package app.core;

import android.content.Context;
import android.os.Parcel;
import android.util.Log;

/**
 * The app's log, and the readers for parcels written in the field format: every header int holds
 * an id in its low 16 bits and the length in bytes of what follows in its high 16 bits.
 */
public final class Logger {
    public static final String TAG = "Rummy";

    private Logger() {
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void handleEvent(Context context) {
        i("Event received in " + context.getPackageName());
    }

    /**
     * Reads the object header and returns the position where the object's fields end.
     */
    public static int beginHeader(Parcel parcel) {
        // The header's own four bytes are read first, so the end is counted from the first byte of
        // the fields.
        int header = parcel.readInt();
        // For example, a header of 0x00080003 gives id 3 and an end 8 bytes past the header.
        return parcel.dataPosition() + fieldLength(header);
    }

    public static void skipField(Parcel parcel, int header) {
        // Moves past the field without reading it, so fields with unknown ids can be passed over.
        parcel.setDataPosition(parcel.dataPosition() + fieldLength(header));
    }

    public static int readIntField(Parcel parcel, int header) {
        int end = parcel.dataPosition() + fieldLength(header);
        int value = parcel.readInt();
        // Jumps to the field's end even when the field holds more than the int, so the next header
        // is read from the right place.
        parcel.setDataPosition(end);
        return value;
    }

    public static String readStringField(Parcel parcel, int header) {
        int end = parcel.dataPosition() + fieldLength(header);
        // The position is reset to the length from the header, not to wherever readString stops.
        String value = parcel.readString();
        parcel.setDataPosition(end);
        return value;
    }

    /**
     * Leaves the parcel at the object's end, so data written after it stays for the next reader.
     */
    public static void endHeader(Parcel parcel, int end) {
        // Throws on any difference from end, before it as well as after it, so every field must be
        // read or skipped.
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Read past the object's end " + end + ": " + parcel.dataPosition());
        }
    }

    private static int fieldLength(int header) {
        // The unsigned shift keeps the length between 0 and 65535 even when the top bit is set.
        return header >>> 16;
    }
}
