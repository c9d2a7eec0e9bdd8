/*
 * Stand-in for the Facebook SDK's model manager that app.task's tasks use: the known models by key,
 * their types, the parser of a model entry, the model fetch (no Facebook server here: nothing
 * fetched) and the refresh of the local files.
 */
package models;

import org.json.JSONObject;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public final class PredictionModelRegistry {
    public static final ConcurrentHashMap<String, ModelInfo> models = new ConcurrentHashMap<>();
    public static File modelDir;

    public enum ModelType {
        MTML_APP_EVENT_PREDICTION("MTML_APP_EVENT_PRED");

        private final String key;

        ModelType(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    public static final class ModelInfo {
        public final String key;
        public final String assetUri;
        public File file;

        public ModelInfo(String key, String assetUri) {
            this.key = key;
            this.assetUri = assetUri;
        }

        public static final class Parser {
            /** The entry's use case and asset; null when either is missing. */
            public static ModelInfo parse(JSONObject json) {
                String key = json.optString("use_case", null);
                String asset = json.optString("asset_uri", null);
                if (key == null || asset == null) return null;
                return new ModelInfo(key, asset);
            }
        }
    }

    /** The models from the server; none here. */
    public static JSONObject fetchModels() {
        return null;
    }

    /** Points each model at its local file in modelDir, when there is one. */
    public static void refresh() {
        if (modelDir == null) return;
        for (ModelInfo info : models.values()) {
            File file = new File(modelDir, info.key);
            info.file = file.exists() ? file : null;
        }
    }
}
