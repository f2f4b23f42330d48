/*
 * Parses a task status response: taskId, host, a taskStatus code and a nested taskResultInfo
 * object. Each key is read on its own, so one bad value is logged and skipped without stopping the
 * rest. taskId, host and taskResultInfo are each read only when present and not JSON null;
 * taskStatus is checked only for presence. After all four keys, setEnabled(true) is called in
 * every case.
 */
package app.task.model;

import androidx.annotation.Nullable;

import app.info.AppInfoManager;
import app.config.AppConfig;
import app.config.Toggleable;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskStatusResult extends Toggleable {

    @Nullable
    public String taskId;

    @Nullable
    public String host;

    /**
     * Stays null unless the response holds a non-null taskResultInfo key.
     */
    @Nullable
    public TaskResultInfo taskResultInfo;

    public void fromJson(final JSONObject jsonObject) {
        AppInfoManager.Companion.getInstance().passThrough("taskId");
        if (jsonObject.has("taskId")) {
            AppInfoManager.Companion.getInstance().passThrough("taskId");
            if (!jsonObject.isNull("taskId")) {
                try {
                    AppInfoManager.Companion.getInstance().passThrough("taskId");
                    this.setTaskId(jsonObject.getString("taskId"));
                } catch (JSONException e) {
                    AppConfig.getLogger().exception(e, "");
                }
            }
        }

        AppInfoManager.Companion.getInstance().passThrough("host");
        if (jsonObject.has("host")) {
            AppInfoManager.Companion.getInstance().passThrough("host");
            if (!jsonObject.isNull("host")) {
                try {
                    AppInfoManager.Companion.getInstance().passThrough("host");
                    this.setHost(jsonObject.getString("host"));
                } catch (JSONException e) {
                    AppConfig.getLogger().exception(e, "");
                }
            }
        }

        AppInfoManager.Companion.getInstance().passThrough("taskStatus");
        // Only presence is checked here, so an explicit JSON null reaches getInt, which throws;
        // the exception is logged.
        if (jsonObject.has("taskStatus")) {
            try {
                AppInfoManager.Companion.getInstance().passThrough("taskStatus");
                // The code passes through fromCode first: 1 becomes PROCESSING, the numeric string
                // "2" becomes SUCCEED, and 9 becomes UNKNOWN.
                this.setTaskStatus(TaskStatus.fromCode(jsonObject.getInt("taskStatus")));
            } catch (JSONException e) {
                AppConfig.getLogger().exception(e, "");
            }
        }

        AppInfoManager.Companion.getInstance().passThrough("taskResultInfo");
        if (jsonObject.has("taskResultInfo")) {
            AppInfoManager.Companion.getInstance().passThrough("taskResultInfo");
            if (!jsonObject.isNull("taskResultInfo")) {
                try {
                    // The object is created before getJSONObject runs, so a value that is not a
                    // JSON object still leaves a TaskResultInfo in place whose imagePathList is
                    // null.
                    this.taskResultInfo = new TaskResultInfo();
                    AppInfoManager.Companion.getInstance().passThrough("taskResultInfo");
                    this.taskResultInfo.fromJson(jsonObject.getJSONObject("taskResultInfo"));
                } catch (JSONException e) {
                    AppConfig.getLogger().exception(e, "");
                }
            }
        }
        // This runs even if every key was missing or failed, so being enabled does not mean any
        // field was set.
        this.setEnabled(true);
    }

    @Nullable
    public TaskResultInfo getTaskResultInfo() {
        return this.taskResultInfo;
    }

    @Nullable
    public String getHost() {
        return this.host;
    }

    public void setTaskId(@Nullable final String taskId) {
        this.taskId = taskId;
    }

    public void setTaskStatus(@Nullable final TaskStatus taskStatus) {
        // Value is not stored.
    }

    public void setHost(@Nullable final String host) {
        this.host = host;
    }
}
