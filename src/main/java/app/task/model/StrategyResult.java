/*
 * Holds the strategy number and sku read from a server response. fromJson reads each key only when
 * it is present and not JSON null; a missing or bad key leaves that field at its previous value,
 * which is 0 or null on a new object. It always ends by calling setEnabled(true), even if neither
 * key was found, so an enabled result does not prove that either field was set.
 */
package app.task.model;

import androidx.annotation.Nullable;

import app.info.AppInfoManager;
import app.config.AppConfig;
import app.config.Toggleable;

import org.json.JSONException;
import org.json.JSONObject;

public class StrategyResult extends Toggleable {

    public int strategy;

    @Nullable
    public String sku;

    public void fromJson(final JSONObject jsonObject) {
        AppInfoManager.Companion.getInstance().passThrough("strategy");
        if (jsonObject.has("strategy")) {
            AppInfoManager.Companion.getInstance().passThrough("strategy");
            if (!jsonObject.isNull("strategy")) {
                try {
                    AppInfoManager.Companion.getInstance().passThrough("strategy");
                    // org.json getInt accepts numbers and numeric strings, so "3" yields 3; a
                    // non-numeric value throws, the error is logged and strategy keeps its old
                    // value.
                    this.setStrategy(jsonObject.getInt("strategy"));
                } catch (JSONException e) {
                    AppConfig.getLogger().exception(e, "");
                }
            }
        }
        AppInfoManager.Companion.getInstance().passThrough("sku");
        if (jsonObject.has("sku")) {
            AppInfoManager.Companion.getInstance().passThrough("sku");
            if (!jsonObject.isNull("sku")) {
                try {
                    AppInfoManager.Companion.getInstance().passThrough("sku");
                    this.setSku(jsonObject.getString("sku"));
                } catch (JSONException e) {
                    AppConfig.getLogger().exception(e, "");
                }
            }
        }
        // This runs whatever the outcome of the reads above, so it marks that parsing finished,
        // not that any field was filled.
        this.setEnabled(true);
    }

    @Nullable
    public String getSku() {
        return this.sku;
    }

    public int getStrategy() {
        return this.strategy;
    }

    public void setSku(@Nullable final String sku) {
        this.sku = sku;
    }

    public void setStrategy(final int strategy) {
        this.strategy = strategy;
    }
}
