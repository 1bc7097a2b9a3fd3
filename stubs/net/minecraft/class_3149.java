// Stand-in for Minecraft 1.21.1's TimeCommand (net.minecraft.server.command): "time set N" and "time add N" change the
// time of every world, as the game's command does. The mixins that the loaded mods' mixin configs point at its methods
// run at HEAD and RETURN, read from their @Inject annotations, in place of Mixin's bytecode weaving.
package net.minecraft;

import net.fabricmc.loader.FabricLoader;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class class_3149 {
    private class_3149() {
    }

    /** Runs "set N" or "add N"; returns the command's result, or throws for anything else. */
    public static int execute(class_2168 source, String arguments) {
        String[] parts = arguments.trim().split("\\s+");
        if (parts.length != 2) {
            throw new IllegalArgumentException("Usage: time set|add <time>");
        }
        int time = Integer.parseInt(parts[1]);
        return switch (parts[0]) {
            case "set" -> method_13784(source, time);
            case "add" -> method_13788(source, time);
            default -> throw new IllegalArgumentException("Usage: time set|add <time>");
        };
    }

    /** executeSet */
    public static int method_13784(class_2168 source, int time) {
        return injected("method_13784", source, time, () -> {
            for (class_3218 world : source.method_9211().method_3738()) {
                world.method_29199(time);
            }
            return (int) (source.method_9225().method_8532() % 24000L);
        });
    }

    /** executeAdd */
    public static int method_13788(class_2168 source, int time) {
        return injected("method_13788", source, time, () -> {
            for (class_3218 world : source.method_9211().method_3738()) {
                world.method_29199(world.method_8532() + time);
            }
            return (int) (source.method_9225().method_8532() % 24000L);
        });
    }

    private static int injected(String method, class_2168 source, int time, java.util.function.IntSupplier body) {
        FabricLoader.runInjectors(class_3149.class, method, "HEAD", source, time, new CallbackInfoReturnable<Integer>(method, false));
        int result = body.getAsInt();
        FabricLoader.runInjectors(class_3149.class, method, "RETURN", source, time,
                new CallbackInfoReturnable<Integer>(method, false, result));
        return result;
    }
}
