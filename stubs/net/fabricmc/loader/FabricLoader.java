// Stand-in for Fabric Loader (net.fabricmc.loader): reads each fabric.mod.json on the classpath, creates and calls its
// main and client entrypoints, and reads the mixin configs it names. In place of Mixin's bytecode weaving, the @Inject
// handlers of those mixin classes are kept by target class, method and injection point, and the stand-in host's own
// classes run them (see class_3149). For running the mod without the game.
package net.fabricmc.loader;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
    private static final List<Injector> INJECTORS = new ArrayList<>();
    private static boolean loaded;

    private FabricLoader() {
    }

    private record Injector(String target, String method, String at, Method handler) {
    }

    /** Loads every mod once per process: mixin configs first, then main entrypoints, then client entrypoints. */
    public static synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
            for (JsonObject mod : mods) {
                for (JsonElement config : array(mod, "mixins")) {
                    // Object entries give only their config name here; any environment field is
                    // ignored, whereas Fabric Loader skips a config not meant for the current
                    // side.
                    readMixinConfig(config.isJsonObject() ? config.getAsJsonObject().get("config").getAsString() : config.getAsString());
                }
            }
            for (JsonObject mod : mods) {
                for (String className : entrypoints(mod, "main")) {
                    ((ModInitializer) create(className)).onInitialize();
                }
            }
            for (JsonObject mod : mods) {
                // Client entrypoints run here right after the main ones even though a server is
                // started, while Fabric Loader runs them only on a client; server entrypoints are
                // never run.
                for (String className : entrypoints(mod, "client")) {
                    ((ClientModInitializer) create(className)).onInitializeClient();
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Could not load the mods", e);
        }
    }

    private static JsonArray array(JsonObject json, String key) {
        return json.has(key) ? json.getAsJsonArray(key) : new JsonArray();
    }

    private static List<String> entrypoints(JsonObject mod, String kind) {
        List<String> classes = new ArrayList<>();
        JsonObject entrypoints = mod.has("entrypoints") ? mod.getAsJsonObject("entrypoints") : new JsonObject();
        for (JsonElement entry : array(entrypoints, kind)) {
            // Only a class name is taken and made with its no-argument constructor; the adapter
            // field and the Class::member form that Fabric Loader accepts are not supported.
            classes.add(entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString());
        }
        return classes;
    }

    private static Object create(String className) throws ReflectiveOperationException {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    private static void readMixinConfig(String name) throws IOException, ReflectiveOperationException {
        InputStream in = FabricLoader.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new IOException("Mixin config " + name + " is not on the classpath");
        }
        JsonObject config;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            config = JsonParser.parseReader(reader).getAsJsonObject();
        }
        String pkg = config.get("package").getAsString();
        // Classes under all three lists are read regardless of side, and only @Inject handlers are
        // kept, so Mixin's other injectors, overwrites and accessors have no effect here.
        for (String side : new String[]{"mixins", "server", "client"}) {
            for (JsonElement mixin : array(config, side)) {
                String className = pkg + "." + mixin.getAsString();
                List<String> targets = mixinTargets(className);
                for (Method method : Class.forName(className).getDeclaredMethods()) {
                    Inject inject = method.getAnnotation(Inject.class);
                    if (inject == null) {
                        continue;
                    }
                    method.setAccessible(true);
                    for (String target : targets) {
                        for (String targetMethod : inject.method()) {
                            for (At at : inject.at()) {
                                INJECTORS.add(new Injector(target, targetMethod, at.value(), method));
                            }
                        }
                    }
                }
            }
        }
    }

    /** The classes named by a mixin's @Mixin annotation, which is kept in the class file only, so it is read with ASM. */
    private static List<String> mixinTargets(String className) throws IOException {
        List<String> targets = new ArrayList<>();
        try (InputStream in = FabricLoader.class.getClassLoader().getResourceAsStream(className.replace('.', '/') + ".class")) {
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
            List<AnnotationNode> annotations = node.invisibleAnnotations == null ? List.of() : node.invisibleAnnotations;
            for (AnnotationNode annotation : annotations) {
                if (!annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;") || annotation.values == null) {
                    continue;
                }
                for (int i = 0; i < annotation.values.size(); i += 2) {
                    if (annotation.values.get(i).equals("value")) {
                        for (Object type : (List<?>) annotation.values.get(i + 1)) {
                            targets.add(((Type) type).getClassName());
                        }
                    }
                }
            }
        }
        return targets;
    }

    /** Runs each handler injected at that point of target.method, with the method's arguments and the callback info. */
    public static void runInjectors(Class<?> target, String method, String at, Object... arguments) {
        for (Injector injector : INJECTORS) {
            if (injector.target().equals(target.getName()) && injector.method().equals(method) && injector.at().equals(at)) {
                try {
                    injector.handler().invoke(null, arguments);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                }
            }
        }
    }
}
