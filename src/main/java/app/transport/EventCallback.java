/*
 * One class serves three roles picked by mode, and each constructor fixes which fields mean what.
 * In mode 0 each instance holds a Class and points to a parent instance, forming a chain that
 * toString prints. In mode 1, apply reads cursor rows into a list, fetching chunked payloads with
 * a second query when a row is not inline. In mode 2, d and a report a success or a mapped failure
 * status to the parent through its B method.
 */
package app.transport;

import android.database.Cursor;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.recaptcha.cc_2;
import com.google.android.gms.internal.recaptcha.j1_2;
import com.google.android.gms.internal.recaptcha.l9_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mc.i_2;
import qc.k_2;
import rd.f_2;
import rd.g_2;

// mode 0: class stack entry, 1: stored event loader, 2: recaptcha init callback
public final class EventCallback implements k_2.a_2, l9_2 {
    /**
     * Mutable: mode 0 reads it as an optional ArrayList for the count, modes 1 and 2 set it in the
     * constructor.
     */
    public Object extra;
    public int mode;
    /**
     * Mode 0 uses it as the next chain link, mode 1 as the source of g() for payload queries, mode
     * 2 as the object that receives B calls.
     */
    public final Object parent;
    public final Object data;

    public EventCallback(com.google.android.gms.internal.recaptcha.k_2 parent, String extra) {
        this.mode = 2;
        this.parent = parent;
        // Every mode 2 instance passes this fixed string as the first argument of the f_2 built in
        // d.
        this.data = "YOUR_RECAPTCHA_SITE_KEY";
        this.extra = extra;
    }

    @Override
    public final void d(Object obj) {
        j1_2 response = (j1_2) obj;
        com.google.android.gms.internal.recaptcha.e_2 callback = (com.google.android.gms.internal.recaptcha.e_2) this.parent;
        // Status code 0 with no message accompanies the built result.
        Status status = new Status(null, 0);
        String data = (String) this.data;
        String extra = (String) this.extra;
        cc_2 payload = response.w();
        try {
            callback.B(status, new com.google.android.gms.internal.recaptcha.i_2(new f_2(data, extra, payload)));
        } catch (RemoteException e) {
            // A RemoteException from B ends the call quietly; the message is read and dropped.
            e.getMessage();
        }
    }

    @Override
    public final void a(Throwable throwable) {
        throwable.getMessage();
        // Checks run in this order, so a throwable that matches an earlier type never reaches a
        // later branch; each branch sends B a status and null.
        if (throwable instanceof g_2) {
            com.google.android.gms.internal.recaptcha.e_2 callback = (com.google.android.gms.internal.recaptcha.e_2) this.parent;
            String message = throwable.getMessage();
            Status status = new Status(message, 7);
            try {
                callback.B(status, null);
            } catch (RemoteException e) {
                e.getMessage();
            }
        } else if (throwable instanceof rd.a_2) {
            com.google.android.gms.internal.recaptcha.e_2 callback = (com.google.android.gms.internal.recaptcha.e_2) this.parent;
            // The message carries the failing object's f field, with status code 13.
            StringBuilder sb = new StringBuilder(58);
            sb.append("Failed to fetch data for local cache - status: ");
            sb.append(((rd.a_2) throwable).f);
            String message = sb.toString();
            Status status = new Status(message, 13);
            try {
                callback.B(status, null);
            } catch (RemoteException e) {
                e.getMessage();
            }
        } else if (throwable instanceof IOException) {
            com.google.android.gms.internal.recaptcha.e_2 callback = (com.google.android.gms.internal.recaptcha.e_2) this.parent;
            Status status = new Status("Failed to read/write local cache", 8);
            try {
                callback.B(status, null);
            } catch (RemoteException e) {
                e.getMessage();
            }
        } else {
            com.google.android.gms.internal.recaptcha.e_2 callback = (com.google.android.gms.internal.recaptcha.e_2) this.parent;
            Status status = new Status("Internal error during init", 8);
            try {
                callback.B(status, null);
            } catch (RemoteException e) {
                e.getMessage();
            }
        }
    }

    @Override
    public final String toString() {
        switch (this.mode) {
            case 0:
                StringBuilder sb = new StringBuilder("[ClassStack (self-refs: ");
                Object selfRefs = this.extra;
                sb.append(selfRefs == null ? "0" : String.valueOf(((ArrayList) selfRefs).size()));
                sb.append(')');
                // Walks from this entry up through parent links to the root; a String entry with
                // an Object parent prints "[ClassStack (self-refs: 0) java.lang.String
                // java.lang.Object]" when extra is null.
                for (EventCallback frame = this; frame != null; frame = (EventCallback) frame.parent) {
                    sb.append(' ');
                    sb.append(((Class) frame.data).getName());
                }
                sb.append(']');
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Mode 0 leaves extra null, so toString shows zero self-refs unless extra is later set to an
     * ArrayList.
     */
    public EventCallback(EventCallback parent, Class cls) {
        this.mode = 0;
        this.parent = parent;
        this.data = cls;
    }

    public EventCallback(Class cls) {
        this(null, cls);
    }

    /**
     * Turns every remaining cursor row into one entry added to the list given at construction and
     * returns null. Column 0 is the id, 1 a required name, 2 and 3 longs, 4 an encoding name, 5 an
     * inline blob, 6 an optional int, and 7 a nonzero flag meaning the bytes are inline.
     */
    @Override
    public final Object apply(Object obj) {
        k_2 store = (k_2) this.parent;
        List list = (List) this.data;
        i_2 transportContext = (i_2) this.extra;
        Cursor cursor = (Cursor) obj;
        // Rows with a null encoding name in column 4 use this shared default.
        jc.b_2 defaultEncoding = k_2.j;
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            boolean inline = cursor.getInt(7) != 0;
            mc.a_2.a_3 builder = new mc.a_2.a_3();
            builder.f = new HashMap<>();
            String string = cursor.getString(1);
            // A row with no name in column 1 aborts the whole read with a NullPointerException;
            // rows already added stay in the list.
            if (string != null) {
                builder.a = string;
                builder.d = cursor.getLong(2);
                builder.e = cursor.getLong(3);
                if (inline) {
                    String encodingName = cursor.getString(4);
                    builder.c(new mc.e_2(encodingName == null ? defaultEncoding : new jc.b_2(encodingName), cursor.getBlob(5)));
                } else {
                    String encodingName = cursor.getString(4);
                    jc.b_2 encoding = encodingName == null ? defaultEncoding : new jc.b_2(encodingName);
                    // payload is stored in chunks; concatenate them in sequence order
                    Cursor query = store.g().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(id)}, null, null, "sequence_num");
                    try {
                        // Two passes: first collect chunks and sum their lengths, then copy them
                        // into one exact-size array; chunks of 3 and 5 bytes give 8 bytes with the
                        // second copied at offset 3. No chunks gives an empty array.
                        ArrayList arrayList = new ArrayList();
                        int totalLength = 0;
                        while (query.moveToNext()) {
                            byte[] blob = query.getBlob(0);
                            arrayList.add(blob);
                            totalLength += blob.length;
                        }
                        byte[] bytes = new byte[totalLength];
                        int offset = 0;
                        for (int index = 0; index < arrayList.size(); index++) {
                            byte[] chunk = (byte[]) arrayList.get(index);
                            System.arraycopy(chunk, 0, bytes, offset, chunk.length);
                            offset += chunk.length;
                        }
                        builder.c(new mc.e_2(encoding, bytes));
                        query.close();
                    } catch (Throwable th) {
                        query.close();
                        throw th;
                    }
                }
                // Column 6 is copied only when present, so a SQL NULL leaves the builder's
                // default.
                if (!cursor.isNull(6)) {
                    builder.b = cursor.getInt(6);
                }
                list.add(new qc.b_2(id, transportContext, builder.b()));
            } else {
                throw new NullPointerException("Null transportName");
            }
        }
        return null;
    }

    /**
     * Mode 1: the list collects results, and the third argument is attached to each built entry.
     */
    public EventCallback(k_2 store, ArrayList list, i_2 transportContext) {
        this.mode = 1;
        this.parent = store;
        this.data = list;
        this.extra = transportContext;
    }
}
