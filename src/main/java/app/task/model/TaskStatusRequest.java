/*
 * Request that posts a payload under type code 3 and turns the response body into a
 * TaskStatusResult.
 */
package app.task.model;

import app.config.AppConfig;
import app.network.ApiRequest;
import app.network.PayloadWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskStatusRequest extends ApiRequest<TaskStatusResult> {

    public TaskStatusRequest(final PayloadWriter payloadWriter) {
        super(3, payloadWriter, true);
    }

    @Override
    public TaskStatusResult parseResponse(final String response) {
        final TaskStatusResult result = new TaskStatusResult();
        try {
            final JSONObject jsonObject = new JSONObject(response);
            result.fromJson(jsonObject);
        } catch (JSONException e) {
            AppConfig.getLogger().exception(e, "");
        }
        // Malformed JSON still returns a non-null result, with every field null and
        // setEnabled(true) never called.
        return result;
    }
}
