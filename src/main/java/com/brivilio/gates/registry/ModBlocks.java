/*
 * Registers the mod's two blocks, their block items, one block entity type, an integer item
 * component, three items and an item group, each through the initializer of a static final field.
 * Java runs these initializers in textual order when the class is first initialized, and calling
 * the empty register() method triggers that once; later calls do nothing more. Later fields depend
 * on earlier ones: the block items and the block entity type read the block fields, and GROUP
 * lists the items declared above it. Every id is built through BrivilioGates.id, and a block
 * shares its path with its item.
 */
package com.brivilio.gates.registry;

import com.mojang.serialization.Codec;
import com.brivilio.gates.BrivilioGates;
import com.brivilio.gates.block.DimensionBlock;
import com.brivilio.gates.block.DimensionBlockEntity;
import com.brivilio.gates.block.DimensionTeleporterBlock;
import com.brivilio.gates.item.DimensionEditorItem;
import com.brivilio.gates.item.DimensionMakerItem;
import com.brivilio.gates.item.DimensionSaverItem;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_3619;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_7923;
import net.minecraft.class_9135;
import net.minecraft.class_9331;

/**
 * Central registration hub for the mod's blocks, block items, block entity,
 * data component and item group.
 */
public final class ModBlocks {

    /**
     * The Dimension Teleporter: requires a tool to harvest and has a fixed light level of 13.
     */
    public static final class_2248 DIMENSION_TELEPORTER = class_2378.method_10230(
            class_7923.field_41175,
            BrivilioGates.id("dimension_teleporter"),
            new DimensionTeleporterBlock(class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_16014)
                    .method_9629(5.0F, 1200.0F)
                    .method_29292()
                    .method_9631(state -> 13)
                    .method_9626(class_2498.field_27197)));

    /**
     * Reads DIMENSION_TELEPORTER, so it must stay below that field; the block item is registered
     * in the item registry under the same "dimension_teleporter" path.
     */
    public static final class_1792 DIMENSION_TELEPORTER_ITEM = class_2378.method_10230(
            class_7923.field_41178,
            BrivilioGates.id("dimension_teleporter"),
            new class_1747(DIMENSION_TELEPORTER, new class_1792.class_1793().method_7894(class_1814.field_8904)));

    /**
     * The Dimension Block: a non-solid, non-opaque block with light level 11,
     * backed by {@link DimensionBlockEntity}.
     */
    public static final class_2248 DIMENSION_BLOCK = class_2378.method_10230(
            class_7923.field_41175,
            BrivilioGates.id("dimension_block"),
            new DimensionBlock(class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_16014)
                    .method_9629(1.5F, 6.0F)
                    .method_9634()
                    .method_22488()
                    .method_9631(state -> 11)
                    .method_9626(class_2498.field_27198)
                    .method_50012(class_3619.field_15972)));

    /**
     * Same pattern as the teleporter item, but it reads DIMENSION_BLOCK and passes a different
     * method_7894 argument.
     */
    public static final class_1792 DIMENSION_BLOCK_ITEM = class_2378.method_10230(
            class_7923.field_41178,
            BrivilioGates.id("dimension_block"),
            new class_1747(DIMENSION_BLOCK, new class_1792.class_1793().method_7894(class_1814.field_8903)));

    /**
     * The type is built from DimensionBlockEntity::new and lists only DIMENSION_BLOCK, so the
     * teleporter block gets no such entity. It reuses the "dimension_block" path in a third
     * registry, and the builder is finished with a null argument.
     */
    public static final class_2591<DimensionBlockEntity> DIMENSION_BLOCK_ENTITY = class_2378.method_10230(
            class_7923.field_41181,
            BrivilioGates.id("dimension_block"),
            class_2591.class_2592.method_20528(DimensionBlockEntity::new, DIMENSION_BLOCK).method_11034(null));

    /** The dimension code stored on items as an int component. */
    public static final class_9331<Integer> DIMENSION_CODE = class_2378.method_10230(
            class_7923.field_49658,
            BrivilioGates.id("dimension_code"),
            class_9331.<Integer>method_57873()
                    .method_57881(Codec.INT)
                    .method_57882(class_9135.field_48550)
                    .method_57880());

    /** The Dimension Maker item (unstackable). */
    public static final class_1792 DIMENSION_MAKER = class_2378.method_10230(
            class_7923.field_41178,
            BrivilioGates.id("dimension_maker"),
            new DimensionMakerItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904)));

    /** The Dimension Saver item (stacks to 16). */
    public static final class_1792 DIMENSION_SAVER = class_2378.method_10230(
            class_7923.field_41178,
            BrivilioGates.id("dimension_saver"),
            new DimensionSaverItem(new class_1792.class_1793().method_7889(16).method_7894(class_1814.field_8903)));

    /** The Dimension Editor item (unstackable). */
    public static final class_1792 DIMENSION_EDITOR = class_2378.method_10230(
            class_7923.field_41178,
            BrivilioGates.id("dimension_editor"),
            new DimensionEditorItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904)));

    /**
     * The group icon is a stack of the teleporter item, created by a supplier, and its title comes
     * from the translation key "itemGroup.brivilio_gates" rather than fixed text.
     */
    public static final class_1761 GROUP = class_2378.method_10230(
            class_7923.field_44687,
            BrivilioGates.id("main"),
            FabricItemGroup.builder()
                    .method_47320(() -> new class_1799(DIMENSION_TELEPORTER_ITEM))
                    .method_47321(class_2561.method_43471("itemGroup.brivilio_gates"))
                    .method_47317((context, entries) -> {
                        // Entries show in the order added: the two block items first, then the
                        // maker, saver and editor items.
                        entries.method_45421(DIMENSION_TELEPORTER_ITEM);
                        entries.method_45421(DIMENSION_BLOCK_ITEM);
                        entries.method_45421(DIMENSION_MAKER);
                        entries.method_45421(DIMENSION_SAVER);
                        entries.method_45421(DIMENSION_EDITOR);
                    })
                    .method_47324());

    /**
     * Private constructor: the class only holds static registrations and is never instantiated.
     */
    private ModBlocks() {
    }

    /** Forces class-loading so the registrations above execute. Call once during mod init. */
    public static void register() {
    }
}
