/*
 * Holds the task id read from a server response. fromJson sets taskId only when the key is present
 * and not JSON null, and then calls setEnabled(true) in every case. A response without taskId
 * therefore gives an enabled result whose taskId is null.
 */
package app.task.model;

import androidx.annotation.Nullable;

import app.info.AppInfoManager;
import app.config.AppConfig;
import app.config.Toggleable;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskIdResult extends Toggleable {

    @Nullable
    public String taskId;

    public void fromJson(final JSONObject jsonObject) {
        AppInfoManager.Companion.getInstance().passThrough("taskId");
        if (jsonObject.has("taskId")) {
            AppInfoManager.Companion.getInstance().passThrough("taskId");
            if (!jsonObject.isNull("taskId")) {
                try {
                    AppInfoManager.Companion.getInstance().passThrough("taskId");
                    // On a JSONException the error is logged and taskId keeps its previous value.
                    this.setTaskId(jsonObject.getString("taskId"));
                } catch (JSONException e) {
                    AppConfig.getLogger().exception(e, "");
                }
            }
        }
        this.setEnabled(true);
    }

    @Nullable
    public String getTaskId() {
        return this.taskId;
    }

    public void setTaskId(
            @Nullable final String taskId
    ) {
        this.taskId = taskId;
    }
}
