/*
 * Request that posts a payload under type code 1 and turns the response body into a
 * StrategyResult.
 */
package app.task.model;

import app.config.AppConfig;
import app.network.ApiRequest;
import app.network.PayloadWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class StrategyRequest extends ApiRequest<StrategyResult> {

    public StrategyRequest(final PayloadWriter payloadWriter) {
        super(1, payloadWriter, true);
    }

    @Override
    public StrategyResult parseResponse(final String response) {
        final StrategyResult result = new StrategyResult();
        try {
            final JSONObject jsonObject = new JSONObject(response);
            result.fromJson(jsonObject);
        } catch (JSONException e) {
            AppConfig.getLogger().exception(e, "");
        }
        // Malformed JSON still returns a non-null result: fromJson never ran, so strategy is 0,
        // sku is null and setEnabled(true) was not called.
        return result;
    }
}
