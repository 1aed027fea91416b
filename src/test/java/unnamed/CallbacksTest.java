/*
 * Robolectric unit tests of ChannelDispatcher's cases, its key event, failure and completion
 * paths, plus a ParcelData round trip. Each test builds a dispatcher around a recording target and
 * checks what reached it. Plain values are checked through the received list and channel answers
 * through Reply objects. The runner supplies the Android classes Location, Parcel and JSONObject.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.location.Location;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallbacksTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<Object> received = new ArrayList<>();

    private boolean keyEventAnswer(Object reply) {
        List<Boolean> answers = new ArrayList<>();
        KeyEventReply keyEventReply = answers::add;
        // The reply sits inside two nested case-0 dispatchers; the assert below checks that
        // exactly one answer comes out.
        new ChannelDispatcher(0, new ChannelDispatcher(0, keyEventReply)).onKeyEventReply(reply);
        assertEquals(1, answers.size());
        return answers.get(0);
    }

    @Test
    public void onKeyEventReplyAnswersOnce() throws Exception {
        // Only a JSON object whose handled is boolean true answers true. False, a null reply and a
        // non-boolean value all answer false.
        assertEquals(true, keyEventAnswer(new JSONObject("{\"handled\": true}")));
        assertEquals(false, keyEventAnswer(new JSONObject("{\"handled\": false}")));
        assertEquals(false, keyEventAnswer(null));
        assertEquals(false, keyEventAnswer(new JSONObject("{\"handled\": \"maybe\"}")));
    }

    @Test
    public void dispatchHandsTheValueToEachCasesTarget() {
        ValueCallback value = received::add;
        ObjectCallback object = received::add;
        SuccessCallback success = received::add;
        Location location = new Location("gps");
        // Cases 1, 2, 4, 5 and 9 hand the value straight to their target, so received records them
        // in dispatch order.
        new ChannelDispatcher(1, value).dispatch("one");
        new ChannelDispatcher(2, object).dispatch("two");
        new ChannelDispatcher(4, success).dispatch("four");
        new ChannelDispatcher(5, object).dispatch("five");
        new ChannelDispatcher(9, value).dispatch("nine");
        // Case 7 hands the dispatched Location to onLocation.
        new ChannelDispatcher(7, new LocatorHandler() {
            @Override
            public void onLocation(Location found) {
                received.add(found);
            }

            @Override
            public void onError(int resultCode) {
                received.add(ResultCodes.code(resultCode));
            }
        }).dispatch(location);
        LocationUpdater updater = new LocationUpdater() {
            @Override
            public void updateLocationIfRecent(LocationQueryResult query) {
                received.add(query);
            }
        };
        // LocationQueryResult has no equals of its own, so the assert below needs the exact object
        // that updater.pending holds when checked.
        updater.pending = new LocationQueryResult(null);
        new ChannelDispatcher(6, updater).dispatch(new LocationQueryResult(null));
        Reply reply = new Reply();
        // Case 0 with a ReplyCallback sends the value as a success, which is checked through
        // reply.value rather than received.
        new ChannelDispatcher(0, new ReplyCallback(0, reply)).dispatch("token");
        // List equality compares position by position, so every case must deliver synchronously
        // and in order.
        assertEquals(List.of("one", "two", "four", "five", "nine", location, updater.pending), received);
        assertEquals("token", reply.value);
    }

    @Test
    public void onFailureReportsErrorTwo() {
        List<Integer> errors = new ArrayList<>();
        new ChannelDispatcher(7, new LocatorHandler() {
            @Override
            public void onLocation(Location found) {
            }

            @Override
            public void onError(int resultCode) {
                errors.add(resultCode);
            }
        }).onFailure(new IllegalStateException("no fix"));
        assertEquals(List.of(2), errors);
    }

    /**
     * Builds a finished task, failed when failure is given and otherwise holding result, and
     * completes it through a case-3 dispatcher.
     */
    private static Reply complete(Exception failure, LocationQueryResult result) {
        ResultTask task = new ResultTask();
        if (failure != null) {
            task.setException(failure);
        } else {
            task.setResult(result);
        }
        Reply reply = new Reply();
        new ChannelDispatcher(3, new TaskHolder(reply)).onComplete(task);
        return reply;
    }

    @Test
    public void onCompleteRepliesWhetherAFlagIsSet() {
        // The reply is the visible flag: (false, true) gives true, and null flags give false
        // rather than an error.
        assertEquals(true, complete(null, new LocationQueryResult(new LocationFlags(false, true))).value);
        assertEquals(false, complete(null, new LocationQueryResult(new LocationFlags(false, false))).value);
        assertEquals(false, complete(null, new LocationQueryResult(null)).value);
        // A failed task and a successful task with a null result both reply code 3 with its
        // message.
        Reply failed = complete(new IllegalStateException("off"), null);
        assertEquals(ResultCodes.code(3), failed.code);
        assertEquals(ResultCodes.message(3), failed.message);
        assertEquals(ResultCodes.code(3), complete(null, null).code);
    }

    /**
     * Writes, rewinds to 0 and reads back.
     */
    private static ParcelData roundTrip(ParcelData data) {
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ParcelData read = ParcelData.CREATOR.createFromParcel(parcel);
        // The position check shows that the reader consumed exactly what was written.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        return read;
    }

    @Test
    public void parcelDataReadsBackEveryField() {
        // Each field gets a distinct value, so a swapped field id would fail an assert.
        ParcelData read = roundTrip(new ParcelData(new ConfigStatus(17), true, false, new int[]{1, 2}, 5, new int[]{3}));
        assertEquals(17, read.status.statusCode);
        assertEquals(true, read.enabled);
        assertEquals(false, read.visible);
        assertArrayEquals(new int[]{1, 2}, read.firstIds);
        assertEquals(5, read.mode);
        assertArrayEquals(new int[]{3}, read.secondIds);

        // Null status and null arrays write no field, so the reader keeps its null defaults.
        // visible being true shows that field 3 is still read when field 1 is absent.
        ParcelData empty = roundTrip(new ParcelData(null, false, true, null, 0, null));
        assertNull(empty.status);
        assertEquals(true, empty.visible);
        assertNull(empty.firstIds);
        assertNull(empty.secondIds);
    }
}
