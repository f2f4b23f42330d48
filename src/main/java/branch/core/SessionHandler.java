/*
 * Session access point for requests; getInstance looks up the Branch singleton and returns null
 * when none has been set.
 */
package branch.core;

import org.json.JSONObject;

public class SessionHandler {
    public boolean isEnabled() {
        throw null;
    }

    public void handleResponse(BranchRequest request, BranchPreferences preferences, JSONObject json) {
        throw null;
    }

    public void handleRequest(BranchRequest branchRequest, JSONObject requestJson) {
        throw null;
    }

    public static SessionHandler getInstance() {
        final Branch branch = Branch.getInstance();
        if (branch != null) {
            branch.getSessionHandler();
            throw null;
        }
        return null;
    }
}
