// Stand-in for Minecraft 1.21.1's NBT file reading and writing (net.minecraft.nbt.NbtIo), for building and running the mod without the game.
// Uses a simple gzip-compressed binary format of our own; it only has to read back what it wrote.
package net.minecraft;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    private static final int MAX_DEPTH = 512;

    private NbtIo() {
    }

    /** Writes the compound to the file: creates parent folders, writes a temp file, then moves it in place. */
    public static void write(class_2487 nbt, Path file) throws IOException {
        Path target = file.toAbsolutePath();
        Path dir = target.getParent();
        Files.createDirectories(dir);
        Path temp = Files.createTempFile(dir, target.getFileName().toString(), ".tmp");
        try {
            try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(
                    new GZIPOutputStream(Files.newOutputStream(temp))))) {
                // The root tag is written with no name, unlike the NBT format, where a name string
                // follows the type byte.
                out.writeByte(nbt.getType());
                writePayload(out, nbt);
            }
            try {
                Files.move(temp, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException e) {
                Files.move(temp, target, StandardCopyOption.REPLACE_EXISTING);
            }
        } finally {
            Files.deleteIfExists(temp);
        }
    }

    /** Reads a compound written by {@link #write}, or returns null if the file does not exist. */
    public static class_2487 read(Path file) throws IOException {
        if (!Files.exists(file)) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(
                new GZIPInputStream(Files.newInputStream(file))))) {
            byte type = in.readByte();
            if (type != 10) {
                throw new IOException("Root tag must be a compound, got type " + type);
            }
            return (class_2487) readPayload(in, type, 0);
        }
    }

    private static void writeString(DataOutputStream out, String s) throws IOException {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        // Strings carry a four-byte length and standard UTF-8, where NBT uses a two-byte length
        // and modified UTF-8.
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private static String readString(DataInputStream in) throws IOException {
        byte[] bytes = new byte[readLength(in)];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static int readLength(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 0) {
            throw new IOException("Negative length " + length);
        }
        return length;
    }

    private static void writePayload(DataOutputStream out, class_2520 tag) throws IOException {
        if (tag instanceof class_2520.ByteTag t) {
            out.writeByte(t.value());
        } else if (tag instanceof class_2520.IntTag t) {
            out.writeInt(t.value());
        } else if (tag instanceof class_2520.LongTag t) {
            out.writeLong(t.value());
        } else if (tag instanceof class_2520.FloatTag t) {
            out.writeFloat(t.value());
        } else if (tag instanceof class_2520.DoubleTag t) {
            out.writeDouble(t.value());
        } else if (tag instanceof class_2520.StringTag t) {
            writeString(out, t.value());
        } else if (tag instanceof class_2499 list) {
            out.writeByte(list.getHeldType());
            out.writeInt(list.size());
            for (class_2520 element : list) {
                writePayload(out, element);
            }
        } else if (tag instanceof class_2487 compound) {
            for (String key : compound.getKeys()) {
                class_2520 element = compound.get(key);
                out.writeByte(element.getType());
                writeString(out, key);
                writePayload(out, element);
            }
            out.writeByte(0);
        } else if (tag instanceof class_2520.IntArrayTag t) {
            int[] values = t.value();
            out.writeInt(values.length);
            for (int v : values) {
                out.writeInt(v);
            }
        } else {
            // Short, byte array and long array tags have no case here, though NBT defines them, so
            // writing one fails.
            throw new IOException("Cannot write tag " + tag.getClass().getName());
        }
    }

    private static class_2520 readPayload(DataInputStream in, byte type, int depth) throws IOException {
        if (depth > MAX_DEPTH) {
            throw new IOException("NBT nested too deeply");
        }
        switch (type) {
            case 1:
                return new class_2520.ByteTag(in.readByte());
            case 3:
                return new class_2520.IntTag(in.readInt());
            case 4:
                return new class_2520.LongTag(in.readLong());
            case 5:
                return new class_2520.FloatTag(in.readFloat());
            case 6:
                return new class_2520.DoubleTag(in.readDouble());
            case 8:
                return new class_2520.StringTag(readString(in));
            case 9: {
                byte elementType = in.readByte();
                int size = readLength(in);
                class_2499 list = new class_2499();
                for (int i = 0; i < size; i++) {
                    list.add(readPayload(in, elementType, depth + 1));
                }
                return list;
            }
            case 10: {
                class_2487 compound = new class_2487();
                byte elementType;
                while ((elementType = in.readByte()) != 0) {
                    String key = readString(in);
                    compound.method_10566(key, readPayload(in, elementType, depth + 1));
                }
                return compound;
            }
            case 11: {
                int[] values = new int[readLength(in)];
                for (int i = 0; i < values.length; i++) {
                    values[i] = in.readInt();
                }
                return new class_2520.IntArrayTag(values);
            }
            // Type codes match NBT's for the kinds handled; codes 2, 7 and 12 are rejected here
            // though NBT defines them.
            default:
                throw new IOException("Unknown tag type " + type);
        }
    }
}
