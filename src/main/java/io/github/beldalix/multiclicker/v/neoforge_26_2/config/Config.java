package io.github.beldalix.multiclicker.v.neoforge_26_2.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.github.beldalix.multiclicker.v.neoforge_26_2.module.Module;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The config file: named profiles of module settings, one of them current.
 *
 * <p>{@code {"profile": "default", "profiles": {"default": {"key": "key.keyboard.f7", "modules":
 * {"clicker": {"enabled": true, ...}}}}}}. A profile's key switches to it.
 */
public class Config {
    private static final Logger LOGGER = LoggerFactory.getLogger("MultiClicker");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Always present after load.
     */
    private static final String DEFAULT = "default";

    /** A profile's switch key as a saved key name; empty when it has none. */
    public record Meta(String key) {
    }

    private final Path file;
    /** Each profile as stored, its modules' settings as of the last switch or save. */
    private final Map<String, JsonObject> profiles = new LinkedHashMap<>();
    /**
     * Once load has run, this is always a key of profiles; apply and store rely on that.
     */
    private String current = DEFAULT;

    public Config(Path file) {
        this.file = file;
    }

    /** The profile names, "default" always among them. */
    public List<String> profiles() {
        return List.copyOf(profiles.keySet());
    }

    public Meta meta(String profile) {
        // The profile must exist, because a name missing from profiles throws here. Callers pass
        // names from profiles().
        JsonElement key = profiles.get(profile).get("key");
        return new Meta(key != null && key.isJsonPrimitive() ? key.getAsString() : "");
    }

    /** Reads the file into the modules; a missing or unreadable file leaves the defaults. */
    public void load(List<Module> modules) {
        if (Files.exists(file)) {
            try {
                // A top level that is not an object throws IllegalStateException, which is caught
                // below with other runtime errors.
                JsonObject root = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                JsonObject saved = object(root.get("profiles"));
                if (saved != null) {
                    saved.entrySet().forEach(e -> {
                        // Non-object entries are dropped, and a later save leaves them out.
                        if (e.getValue().isJsonObject()) profiles.put(e.getKey(), e.getValue().getAsJsonObject());
                    });
                }
                JsonElement profile = root.get("profile");
                // A name that is not among the profiles is reset to default below.
                if (profile != null && profile.isJsonPrimitive()) current = profile.getAsString();
            } catch (IOException | RuntimeException e) {
                // Profiles read before the failure are kept.
                LOGGER.error("MultiClicker cannot read {}", file, e);
            }
        }
        // These two lines make both rules true even after a failed read: "default" exists and
        // current names an existing profile.
        profiles.putIfAbsent(DEFAULT, new JsonObject());
        if (!profiles.containsKey(current)) current = DEFAULT;
        apply(modules);
    }

    /** Keeps the modules' settings in the current profile and loads the named one. */
    public void select(String profile, List<Module> modules) {
        // Store before switching, or the current profile loses the edits made since the last
        // switch or save.
        store(modules);
        current = profile;
        apply(modules);
    }

    public void save(List<Module> modules) {
        store(modules);
        JsonObject all = new JsonObject();
        // Keeps insertion order: profiles stay in file order, and a newly added default comes
        // last.
        profiles.forEach(all::add);
        JsonObject root = new JsonObject();
        root.addProperty("profile", current);
        root.add("profiles", all);
        try {
            // The file always has a parent here, the config dir given to MultiClicker.
            Files.createDirectories(file.getParent());
            // On failure the error is logged and the settings stay in memory only.
            Files.writeString(file, GSON.toJson(root));
        } catch (IOException e) {
            LOGGER.error("MultiClicker cannot write {}", file, e);
        }
    }

    private void apply(List<Module> modules) {
        JsonObject saved = object(profiles.get(current).get("modules"));
        // A module gets null when the profile has no modules object or no object under the
        // module's id.
        for (Module module : modules) module.load(saved == null ? null : object(saved.get(module.id())));
    }

    private void store(List<Module> modules) {
        JsonObject json = new JsonObject();
        for (Module module : modules) json.add(module.id(), module.toJson());
        // Replaces the profile's whole modules object; other keys such as "key" stay.
        profiles.get(current).add("modules", json);
    }

    private static @Nullable JsonObject object(@Nullable JsonElement json) {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : null;
    }
}
