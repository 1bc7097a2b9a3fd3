/*
 * Holds one dimension code for a dimension block, saved under the "code" NBT key.
 */
package com.brivilio.gates.block;

import com.brivilio.gates.registry.ModBlocks;
import com.brivilio.gates.util.DimensionCodes;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

/** Stores the dimension code for a {@link DimensionBlock}. */
public class DimensionBlockEntity extends class_2586 {

    /**
     * Stays NONE until link or a load writes a code.
     */
    private int code = DimensionCodes.NONE;

    public DimensionBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlocks.DIMENSION_BLOCK_ENTITY, pos, state);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        // An invalid code is stored as NONE, and marking the entity dirty makes the change get
        // saved.
        this.code = DimensionCodes.isValid(code) ? code : DimensionCodes.NONE;
        method_5431();
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        nbt.method_10569("code", code);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        // A tag without the code key loads as NONE.
        code = nbt.method_10545("code") ? nbt.method_10550("code") : DimensionCodes.NONE;
    }
}
