package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Stand-in for Fabric Loader: starts Mixin with the mixin configs of fabric.mod.json, loads the
 * game and the mod through a class loader that applies them, calls the mod's main then client
 * entrypoints, and starts the stand-in game.
 */
public class Launcher {
    static ClassLoader gameLoader;

    public static void main(String[] args) throws Exception {
        // The game waits for the common pool's work before each input line; with fewer than two
        // threads in that pool, CompletableFuture would start a thread a task instead.
        System.setProperty("java.util.concurrent.ForkJoinPool.common.parallelism", "4");
        JsonObject mod;
        try (Reader in = new InputStreamReader(Launcher.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(in).getAsJsonObject();
        }
        MixinBootstrap.init();
        mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // Mixin applies nothing before the default phase, and only its own launchers may go there.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        List<URL> classPath = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            classPath.add(Path.of(entry).toUri().toURL());
        }
        gameLoader = new GameClassLoader(classPath.toArray(URL[]::new),
                ((LauncherService) MixinService.getService()).createTransformer());
        Thread.currentThread().setContextClassLoader(gameLoader);

        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (String[] kind : new String[][] {{"main", "onInitialize"}, {"client", "onInitializeClient"}}) {
            for (JsonElement name : entrypoints.getAsJsonArray(kind[0])) {
                Class<?> type = gameLoader.loadClass(name.getAsString());
                type.getMethod(kind[1]).invoke(type.getConstructor().newInstance());
            }
        }
        gameLoader.loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    /**
     * Defines every class of the class path itself, through the Mixin transformer; the JDK, Mixin,
     * ASM and this launcher come from the parent.
     */
    private static class GameClassLoader extends URLClassLoader {
        private final IMixinTransformer transformer;

        GameClassLoader(URL[] classPath, IMixinTransformer transformer) {
            super(classPath, Launcher.class.getClassLoader());
            this.transformer = transformer;
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            URL url = findResource(name.replace('.', '/') + ".class");
            if (url == null || name.startsWith("org.spongepowered.") || name.startsWith("org.objectweb.asm.")
                    || name.startsWith("standin.")) {
                return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded == null) {
                    try (InputStream in = url.openStream()) {
                        byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                        loaded = defineClass(name, bytes, 0, bytes.length);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
                return loaded;
            }
        }
    }
}
