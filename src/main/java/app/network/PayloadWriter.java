/*
 * Supplies a request's data; isArray decides which write method buildPayload calls.
 */
package app.network;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * PayloadWriter interface.
 */
public interface PayloadWriter {

    boolean isArray();

    void writeObject(JSONObject json);

    void writeArray(JSONArray array);
}
