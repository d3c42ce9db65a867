/*
 * Holds shared instances, empty-array constants and an attribute array. It provides binary
 * searches over sorted int and long arrays, and it removes a listener registration from a
 * connected LocationClientImpl. Removal either calls the remote service or completes the task
 * directly, depending on whether the registration is still active.
 */
package app.location;

import albezo.com.albezo.br_bet_2.R;

import com.google.android.gms.internal.measurement.ia_2;
import com.google.android.gms.internal.measurement.la_2;

import java.util.List;

import app.api.internal.ListenerHandle;
import app.location.api.LocationFeatures;
import app.measurement.work.ConfigProvider;
import app.measurement.work.Constants;
import app.tasks.TaskSource;

public final class LocationRegistry implements ConfigProvider {
    public static final LocationRegistry INSTANCE = new LocationRegistry();
    public static final LocationRegistry SECOND_INSTANCE = new LocationRegistry();
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    public static final int[] ELEVATION_ATTRS = {R.attr.elevation};

    /**
     * Searches the first size entries of values, which must be sorted ascending. A hit returns its
     * index; a miss returns the bitwise complement of the insertion point, which is always
     * negative. For values {2,5,9} and key 6, low ends at 2 and the result is ~2 = -3.
     */
    public static int binarySearch(int size, int key, int[] values) {
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even if low + high overflows int.
            int mid = (low + high) >>> 1;
            int midValue = values[mid];
            if (midValue < key) {
                mid++;
                low = mid;
            } else {
                if (midValue <= key) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        return ~low;
    }

    /**
     * Same search over a long array, but note that size is the second parameter here.
     */
    public static int binarySearchLong(long[] values, int size, long key) {
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midValue = values[mid];
            if (midValue < key) {
                mid++;
                low = mid;
            } else {
                if (midValue <= key) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        return ~low;
    }

    @Override
    public Object defaultValue() {
        List list = Constants.VALUES;
        return ((la_2) ia_2.g.a()).a();
    }

    /**
     * Runs entirely under the client's listeners map lock, so concurrent removals of the same key
     * find the entry at most once, and the later one gets false.
     */
    public void removeClientRegistration(LocationClientImpl locationClientImpl, ListenerHandle.Key listenerKey, boolean active, TaskSource resultSource) {
        synchronized (locationClientImpl.listeners) {
            RemovalCallback removalCallback = (RemovalCallback) locationClientImpl.listeners.remove(listenerKey);
            // No entry means this key was already removed, so the task completes with false.
            if (removalCallback == null) {
                resultSource.setResult(Boolean.FALSE);
            } else {
                ListenerHandle handle = ((ListenerHolder) removalCallback.holder).getHolder();
                handle.listener = null;
                handle.key = null;
                // Only an active registration needs a remote call. An inactive one, such as one
                // cleared by ClearNotifier, just completes the task with true.
                if (active) {
                    // Clients with the listener removal feature use removeLocationUpdates with a
                    // ResultHolder; others fall back to flushLocations with a
                    // BooleanResultCallback. Both carry removalCallback and report true on
                    // success.
                    if (locationClientImpl.hasFeature(LocationFeatures.LISTENER_REMOVAL)) {
                        ((LocationManagerService) locationClientImpl.getService()).removeLocationUpdates(new LocationRequestParams(2, null, removalCallback, null, null, null), new ResultHolder(Boolean.TRUE, resultSource));
                    } else {
                        ((LocationManagerService) locationClientImpl.getService()).flushLocations(new FlushRequestParams(2, null, null, removalCallback, null, new BooleanResultCallback(Boolean.TRUE, resultSource), null));
                    }
                } else {
                    resultSource.setResult(Boolean.TRUE);
                }
            }
        }
    }
}
