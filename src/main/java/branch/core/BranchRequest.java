/*
 * Abstract base for SDK requests. Each request holds the shared BranchPreferences and a JSON body
 * that execute replaces with the caller's object. execute routes by API version: V1 sends the body
 * unchanged to SessionHandler.handleRequest, while every other version first attaches an empty
 * user-data object under the UserData key and passes it to handleResponse.
 */
package branch.core;

import android.content.Context;

import io.branch.referral.Defines.Jsonkey;
import io.branch.referral.Defines.RequestPath;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BranchRequest {

    static {
        RequestPath installEvent = RequestPath.RegisterInstall;
        RequestPath openEvent = RequestPath.RegisterOpen;
        RequestPath completedActionEvent = RequestPath.CompletedAction;
        RequestPath contentEvent = RequestPath.ContentEvent;
        RequestPath standardEvent = RequestPath.TrackStandardEvent;
        RequestPath customEvent = RequestPath.TrackCustomEvent;
    }
    public JSONObject requestJson;
    public final BranchPreferences preferences;

    public BranchRequest(Context context, RequestPath event) {
        // The first request created decides which context BranchPreferences is built from.
        preferences = BranchPreferences.getInstance(context);
        requestJson = new JSONObject();
    }

    public abstract ApiVersion getApiVersion();

    public void execute(JSONObject object) {
        try {
            requestJson = object;
            if (getApiVersion() == ApiVersion.V1) {
                SessionHandler.getInstance().handleRequest(this, requestJson);
                throw null;
            } else {
                // The same userData object is both placed in the body and passed on, so anything
                // written to it later also shows in requestJson.
                JSONObject userData = new JSONObject();
                requestJson.put(Jsonkey.UserData.getKey(), userData);
                SessionHandler.getInstance().handleResponse(this, preferences, userData);
                throw null;
            }
        } catch (JSONException e) {
            // A failed put reaches the caller as the original JSONException, not wrapped in
            // another exception.
            throw sneakyThrow(e);
        }
    }

    public void checkSession(Context context, JSONObject object) {
        try {
            SessionHandler.getInstance().isEnabled();
        } catch (Exception ignored) {
            return;
        }
        throw null;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public enum ApiVersion {
        V1, V1_CPID, V1_LATD, V2
    }
}
