package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One table of tutorial.json: the chips needed to sit at it and to see it offered, and the point
 * value of its position.
 */
public class TableInfo {
    public long minChips;
    public long entryChips;
    public long playerPoint;

    public TableInfo(JSONObject object) throws JSONException {
        // Throws JSONException when either key is missing or is not a number; playerPoint is not
        // read from the object.
        minChips = object.getLong("min_chips");
        entryChips = object.getLong("entry_chips");
    }
}
