// Stand-in for Minecraft 1.21.1's SoundManager (net.minecraft.client.sound): plays nothing.
package net.minecraft;

public class class_1144 {
    /** play */
    public void method_4873(class_1113 sound) {
    }
}
