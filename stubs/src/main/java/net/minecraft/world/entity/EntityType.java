// Stand-in for Minecraft's type of this name: only what Overrun calls, plainly.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Zombie;

/** The mobs a horde is made of, in the entity type registry. */
public class EntityType<T extends Entity> {
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new);
    public static final EntityType<Monster> SKELETON = register("skeleton", Monster::new);
    public static final EntityType<Creeper> CREEPER = register("creeper", Creeper::new);
    public static final EntityType<Monster> SPIDER = register("spider", Monster::new);
    public static final EntityType<Monster> WITCH = register("witch", Monster::new);
    public static final EntityType<Monster> PILLAGER = register("pillager", Monster::new);
    public static final EntityType<Monster> VINDICATOR = register("vindicator", Monster::new);
    public static final EntityType<Monster> EVOKER = register("evoker", Monster::new);

    private final BiFunction<EntityType<T>, ServerLevel, T> factory;

    private EntityType(BiFunction<EntityType<T>, ServerLevel, T> factory) { this.factory = factory; }

    private static <T extends Entity> EntityType<T> register(String path, BiFunction<EntityType<T>, ServerLevel, T> factory) {
        return BuiltInRegistries.ENTITY_TYPE.register(Identifier.fromNamespaceAndPath("minecraft", path), new EntityType<>(factory));
    }

    /**
     * The spawn reason is ignored and the result is never null, where Minecraft's create can
     * return null.
     */
    public T create(ServerLevel level, EntitySpawnReason reason) { return factory.apply(this, level); }
}
