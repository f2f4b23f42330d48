/*
 * Writes the user id and an afJson string as fields of a JSON request body object. Nothing is
 * written unless userId is non-blank, and afJson is added only when it is non-blank too, so a
 * blank afJson leaves that key out.
 */
package app.task.model;

import org.apache.commons.lang.StringUtils;
import androidx.annotation.Nullable;

import app.info.AppInfoManager;
import app.config.AppConfig;
import app.network.PayloadWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AfJsonParams implements PayloadWriter {

    @Nullable
    public String userId;

    @Nullable
    public String afJson;

    public boolean hasUserId() {
        // isBlank treats null, "" and whitespace-only strings alike, so any of them counts as
        // having no user id.
        return !StringUtils.isBlank(this.userId);
    }

    @Override
    public boolean isArray() {
        return false;
    }

    @Override
    public void writeObject(final JSONObject jsonObject) {
        // With no user id, config string 112 is logged and jsonObject is left untouched.
        if (!this.hasUserId()) {
            AppConfig.getLogger().error(AppConfig.getString(112));
            return;
        }
        try {
            AppInfoManager.Companion.getInstance().passThrough("userId");
            jsonObject.put("userId", this.userId);
            if (!StringUtils.isBlank(this.afJson)) {
                AppInfoManager.Companion.getInstance().passThrough("afJson");
                jsonObject.put("afJson", this.afJson);
            }
        } catch (JSONException e) {
            // A JSONException is logged and swallowed; any key already put before it stays in
            // jsonObject.
            AppConfig.getLogger().exception(e, "");
        }
    }

    @Override
    public void writeArray(final JSONArray jsonArray) {
        // Nothing
    }
}
