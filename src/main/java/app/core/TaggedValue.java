package app.core;

/**
 * A string and an int read from a parcel by StringIntParcelCreator.
 */
public class TaggedValue {
    /**
     * Both fields are set once, by the constructor.
     */
    public final String stringValue;
    public final int intValue;

    public TaggedValue(String stringValue, int intValue) {
        this.stringValue = stringValue;
        this.intValue = intValue;
    }
}
