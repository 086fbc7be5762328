/*
 * Robolectric tests that drive helpers in app.core and utils directly: preferences that store
 * table lists and card hands as JSON text, a parcel reader that decodes length-prefixed fields, a
 * runner that forwards a key and value to a dispatcher, and a receiver and attach listener that
 * pass events on to their helpers. Each test checks the stored string, the decoded fields or the
 * recorded call.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Test
    public void saveTableDataStoresTheListOrNull() throws Exception {
        ArrayList<TableInfo> tables = new ArrayList<TableInfo>();
        // The source JSON uses snake_case keys, but the expected stored text uses camelCase keys
        // and includes playerPoint, which is set after construction.
        TableInfo table = new TableInfo(new JSONObject("{\"min_chips\":1400,\"entry_chips\":1300}"));
        table.playerPoint = 10;
        tables.add(table);
        PreferenceManager.saveTableData(tables, "7");
        // The list goes under the MyObject key and the table id goes under PrevTableId.
        assertEquals("[{\"minChips\":1400,\"entryChips\":1300,\"playerPoint\":10}]", PreferenceManager.prefs.getString("MyObject", ""));
        assertEquals("7", PreferenceManager.prefs.getString("PrevTableId", ""));

        // A null list is stored as the literal text "null", not removed, and the table id is still
        // updated to the new value.
        PreferenceManager.saveTableData(null, "8");
        assertEquals("null", PreferenceManager.prefs.getString("MyObject", ""));
        assertEquals("8", PreferenceManager.prefs.getString("PrevTableId", ""));

        ArrayList<String> hand = new ArrayList<String>();
        hand.add("H5:0");
        // saveGameCards writes under whichever key it is given, here GameCards, and also stores
        // null as the text "null".
        PreferenceManager.saveGameCards(hand, "GameCards");
        assertEquals("[\"H5:0\"]", PreferenceManager.prefs.getString("GameCards", ""));
        PreferenceManager.saveGameCards(null, "GameCards");
        assertEquals("null", PreferenceManager.prefs.getString("GameCards", ""));
    }

    /** Writes a field header (id low, length high) and the field's bytes. */
    private static void field(Parcel parcel, int id, Runnable write) {
        // Writes a placeholder int for the header, measures the body the runnable writes, then
        // goes back and patches the header with the real length.
        int header = parcel.dataPosition();
        parcel.writeInt(0);
        int start = parcel.dataPosition();
        write.run();
        int end = parcel.dataPosition();
        parcel.setDataPosition(header);
        // The body length in bytes goes in the high 16 bits and the id in the low 16; for example,
        // a body of one int (4 bytes) with id 3 gives (4 << 16) | 3 = 262147.
        parcel.writeInt(((end - start) << 16) | id);
        // Returns to the end of the body so the next write follows the field instead of
        // overwriting it.
        parcel.setDataPosition(end);
    }

    @Test
    public void parcelReaderTakesKnownFieldsSkipsUnknownOnesAndStopsAtTheEnd() {
        final Parcel parcel = Parcel.obtain();
        // The outer field, id 20293, wraps the three inner fields, so its header carries their
        // total length; the reader uses it to find where the object ends.
        field(parcel, 20293, new Runnable() {
            @Override
            public void run() {
                // Id 5 is not mapped to any field of the value, so the reader must skip exactly
                // its length to reach the fields that follow.
                field(parcel, 5, new Runnable() {
                    @Override
                    public void run() {
                        parcel.writeString("unknown");
                    }
                });
                // Per the assertions below, id 2 fills stringValue and id 3 fills intValue.
                field(parcel, 2, new Runnable() {
                    @Override
                    public void run() {
                        parcel.writeString("table");
                    }
                });
                field(parcel, 3, new Runnable() {
                    @Override
                    public void run() {
                        parcel.writeInt(42);
                    }
                });
            }
        });
        // This int sits after the outer field's end and must still be readable afterwards, which
        // proves the reader stops at the outer length.
        parcel.writeInt(99);
        parcel.setDataPosition(0);
        TaggedValue value = (TaggedValue) new StringIntParcelCreator().createFromParcel(parcel);
        assertEquals("table", value.stringValue);
        assertEquals(42, value.intValue);
        assertEquals("trailing data is left for the next reader", 99, parcel.readInt());

        // Overwrites the first header with 0, giving an outer field with length 0 and id 0, so the
        // reader takes no fields and leaves the defaults of null and 0.
        parcel.setDataPosition(0);
        parcel.writeInt(0);
        parcel.setDataPosition(0);
        TaggedValue empty = (TaggedValue) new StringIntParcelCreator().createFromParcel(parcel);
        assertNull(empty.stringValue);
        assertEquals(0, empty.intValue);
        // Returns the parcel to the platform's pool.
        parcel.recycle();
    }

    @Test
    public void callbackRunnerDispatchesOnlyWithADispatcher() {
        final String[] got = new String[2];
        // With a dispatcher, run passes the runner's key and value through unchanged.
        new CallbackRunner(new CallbackHost(new Dispatcher() {
            @Override
            public void dispatch(String key, String value) {
                got[0] = key;
                got[1] = value;
            }
        }), "key", "value").run();
        assertEquals("key", got[0]);
        assertEquals("value", got[1]);
        // With a null dispatcher, run neither throws nor dispatches, so got still holds the first
        // call's key.
        new CallbackRunner(new CallbackHost(null), "other", "x").run();
        assertEquals("key", got[0]);
    }

    @Test
    public void receiversAndListenersReachTheirHelpers() {
        int before = Diagnostics.reports;
        // Even with null constructor arguments, onReceive adds exactly one to the static
        // Diagnostics.reports counter.
        new EventReceiver(null, null).onReceive(org.robolectric.RuntimeEnvironment.getApplication(), new android.content.Intent());
        assertEquals(before + 1, Diagnostics.reports);

        AttachHelper helper = new AttachHelper();
        android.view.View view = new android.view.View(org.robolectric.RuntimeEnvironment.getApplication());
        // The helper records each attach as an array; the test expects the view as element 0 and
        // 10 as element 2.
        new AttachStateListener(helper, null).onViewAttachedToWindow(view);
        assertEquals(1, helper.attaches.size());
        assertEquals(view, helper.attaches.get(0)[0]);
        assertEquals(10, helper.attaches.get(0)[2]);
    }
}
