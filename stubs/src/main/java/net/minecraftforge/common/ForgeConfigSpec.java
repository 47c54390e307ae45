// Stand-in of Forge's ForgeConfigSpec on the served night-config: a list of values with defaults
// and comments, bound to a config by setConfig.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(v -> v.spec = this);
    }

    /** Binds the spec to the config, fills in missing or mistyped values with their defaults and comments, and saves a file config it had to correct. */
    public void setConfig(CommentedConfig config) {
        this.config = config;
        boolean corrected = false;
        // Entries in the config that no value defines are left in place, while Forge's correction
        // removes them.
        for (ConfigValue<?> v : values) {
            Object raw = config.get(v.path);
            if (raw == null || raw.getClass() != v.defaultValue.getClass()) {
                config.set(v.path, v.defaultValue);
                corrected = true;
            }
            if (v.comment != null && !v.comment.equals(config.getComment(v.path))) {
                config.setComment(v.path, v.comment);
                corrected = true;
            }
        }
        if (corrected && config instanceof FileConfig file) {
            file.save();
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            ConfigValue<T> value = new ConfigValue<>(Arrays.asList(path.split("\\.")), defaultValue, comment);
            comment = null;
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        /**
         * Reads the config on every call, while Forge caches the value until it is set or the
         * config is reloaded.
         */
        @SuppressWarnings("unchecked")
        public T get() {
            if (spec.config == null) throw new IllegalStateException("Cannot get config value before config is loaded");
            Object raw = spec.config.get(path);
            return raw == null ? defaultValue : (T) raw;
        }

        public void set(T value) { spec.config.set(path, value); }
    }
}
