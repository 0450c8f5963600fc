/*
 * Receives WNS service notifications as android.os.Message payloads through java.util.Observable.
 * update drops anything that is not a Message, points the message's Bundle at this class's class
 * loader, then switches on what. Event 1 reaches subclasses through onEventExtras with the
 * event.extra map, or null when there is no Bundle.
 */
package app.wns.client;

import android.os.Message;

import app.log.LeveledLog;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public abstract class WnsEventObserver implements Observer {
    @Override
    public void update(Observable observable, Object data) {
        // Null or non-Message data is logged at level 4 and dropped without reaching
        // onEventExtras.
        if(data == null || !(data instanceof Message)) {
            LeveledLog.log(4, "WnsObserver", "recv notify  data invalid " + data, null);
            return;
        }

        Message message = (Message) data;
        // peekData returns null instead of creating a Bundle; the class loader must be set before
        // getSerializable so the extra map's classes resolve with this class's loader.
        if (message.peekData() != null) {
            message.peekData().setClassLoader(getClass().getClassLoader());
        }

        // only event 1 is passed on; the other events are read and dropped
        switch (message.what) {
            case 1: {
                // No Bundle gives null, a missing key also gives null, and a value that is not a
                // Map throws ClassCastException.
                onEventExtras(message.peekData() == null ? null : (Map<String, String>) message.peekData().getSerializable("event.extra"));
                break;
            }
            case 4: {
                int reason = message.arg1;
                break;
            }
            case 5: {
                String extra = "";
                if (message.peekData() != null) {
                    extra = message.peekData().getString("event.extra");
                }
                int code = message.arg1;
                break;
            }
            case 6: {
                int arg1 = message.arg1;
                int arg2 = message.arg2;
                break;
            }
            case 7: {
                // Without a Bundle, long extras default to 0 and string extras to an empty string.
                long bid = message.peekData() == null ? 0L : message.peekData().getLong("event.extra");
                int result = message.arg1;
                String configXml = "";
                if (message.peekData() != null) {
                    configXml = message.peekData().getString("event.extra2");
                }
                break;
            }
            case 8: {
                long value = message.peekData() != null ? message.peekData().getLong("event.extra") : 0L;
                int code = message.arg1;
                break;
            }
            case 9: {
                int code = message.arg1;
                String extra = "";
                if (message.peekData() != null) {
                    extra = message.peekData().getString("event.extra");
                }
                break;
            }
            case 10: {
                long value = message.peekData() != null ? message.peekData().getLong("event.extra") : 0L;
                break;
            }
            case 11: {
                int code = message.arg1;
                String extra = "";
                if (message.peekData() != null) {
                    extra = message.peekData().getString("event.extra");
                }
                String extra2 = "";
                if (message.peekData() != null) {
                    extra2 = message.peekData().getString("event.extra2");
                }
                break;
            }
            case 13: {
                long value = message.peekData() != null ? message.peekData().getLong("event.extra") : 0L;
                int code = message.arg1;
                break;
            }
            default:
                break;
        }
    }

    /**
     * Called synchronously from update on the notifying thread, only for event 1, with a map that
     * may be null.
     */
    public abstract void onEventExtras(Map<String, String> extras);
}
