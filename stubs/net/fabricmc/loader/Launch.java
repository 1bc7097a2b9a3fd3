// Stand-in for the game's launch under Fabric: loads the mods, starts a server with an overworld on the save folder
// (first argument, run/world by default), joins one player with its client, ticks 20 times a second and reads console
// lines as the game's server console does until "stop" or the end of input, then stops the server.
package net.fabricmc.loader;

import net.minecraft.class_2168;
import net.minecraft.class_3149;
import net.minecraft.server.MinecraftServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class Launch {
    private Launch() {
    }

    public static void main(String[] args) throws Exception {
        FabricLoader.load();
        MinecraftServer server = new MinecraftServer(Path.of(args.length > 0 ? args[0] : "run/world"));
        server.start();
        server.method_3760().join("Player");
        System.out.println("Server started; type \"time set <n>\", \"time add <n>\" or \"stop\".");

        ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
        ticker.scheduleAtFixedRate(() -> {
            synchronized (server) {
                server.tick();
            }
        }, 50, 50, TimeUnit.MILLISECONDS);

        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = console.readLine()) != null && !line.trim().equals("stop")) {
            String command = line.trim();
            if (command.isEmpty()) {
                continue;
            }
            synchronized (server) {
                if (command.startsWith("time ")) {
                    try {
                        int result = class_3149.execute(class_2168.console(server), command.substring(5));
                        System.out.println("Time is now " + result);
                    } catch (IllegalArgumentException e) {
                        System.out.println(e.getMessage());
                    }
                } else {
                    System.out.println("Unknown command: " + command);
                }
            }
        }
        ticker.shutdown();
        ticker.awaitTermination(5, TimeUnit.SECONDS);
        synchronized (server) {
            server.stop();
        }
        System.out.println("Server stopped.");
    }
}
