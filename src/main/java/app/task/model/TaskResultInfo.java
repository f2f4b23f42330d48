/*
 * Reads the imagePathList array from a JSON object into a list of strings. The list stays null
 * when the key is missing or JSON null, and becomes an empty list for an empty array. Unlike the
 * result classes, it has no enabled flag to set.
 */
package app.task.model;

import androidx.annotation.Nullable;

import app.info.AppInfoManager;
import app.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskResultInfo {

    @Nullable
    public List<String> imagePathList;

    public void fromJson(final JSONObject jsonObject) {
        AppInfoManager.Companion.getInstance().passThrough("imagePathList");
        if (jsonObject.has("imagePathList")) {
            AppInfoManager.Companion.getInstance().passThrough("imagePathList");
            if (!jsonObject.isNull("imagePathList")) {
                try {
                    AppInfoManager.Companion.getInstance().passThrough("imagePathList");
                    final JSONArray imageArray = jsonObject.getJSONArray("imagePathList");
                    // The list is created before the loop, so a JSONException part way through
                    // leaves only the entries read so far; for example ["a","b"] gives ["a","b"]
                    // in that order.
                    this.imagePathList = new ArrayList<>();
                    for (int i = 0; i < imageArray.length(); i++) {
                        this.imagePathList.add(imageArray.getString(i));
                    }
                } catch (JSONException e) {
                    AppConfig.getLogger().exception(e, "");
                }
            }
        }
    }

    @Nullable
    public List<String> getImagePathList() {
        return this.imagePathList;
    }
}
