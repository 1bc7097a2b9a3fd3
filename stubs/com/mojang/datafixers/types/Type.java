// Stand-in for DataFixerUpper's Type (com.mojang.datafixers.types), for building and running the mod without the game's
// libraries. Only named by BlockEntityType.Builder.build, which is handed null.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
