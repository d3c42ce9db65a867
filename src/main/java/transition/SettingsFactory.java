/*
 * Supplies settings in two ways. get returns the current value of the SettingsStore passed in as
 * source. parse turns a JSON object into Settings, choosing the parser by its settings_version
 * field and handing source to it.
 */
package transition;

import comparison.ComparisonUtils;
import inject.LazyValue;
import parsing.SettingsParser;
import settings.Settings;
import store.SettingsStore;

import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsFactory implements LazyValue.Provider {
    public final Object source;

    public SettingsFactory(Object source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        return ((SettingsStore) source).getValue();
    }

    // Version 3 settings use their own parser; every other version uses the default one.
    public final Settings parse(JSONObject settingsJson) throws JSONException {
        // getInt throws JSONException when settings_version is missing or not numeric, so no
        // parser is chosen in that case.
        return (settingsJson.getInt("settings_version") != 3 ? new SettingsParser() : new ComparisonUtils())
                .parse((SettingsParser) source, settingsJson);
    }

}
