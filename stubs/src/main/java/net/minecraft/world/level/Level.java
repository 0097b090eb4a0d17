// Stand-in for Minecraft's Level: block states, block entities and entities of one dimension.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Identifier.withDefaultNamespace("overworld"));

    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks;
    private final Map<BlockPos, BlockEntity> blockEntities;
    private final List<Entity> entities;

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
        this.blocks = new HashMap<>();
        this.blockEntities = new HashMap<>();
        this.entities = new ArrayList<>();
    }

    /** A view of the same world, as a client sees its server's. */
    protected Level(Level shared) {
        this.dimension = shared.dimension;
        this.blocks = shared.blocks;
        this.blockEntities = shared.blockEntities;
        this.entities = shared.entities;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    /**
     * Always false, also for a view made by the sharing constructor, unless a subclass overrides
     * it; Minecraft's reads a flag fixed when the level is built.
     */
    public boolean isClientSide() {
        return false;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** A new block gets a new block entity; the same block in another state keeps its own. */
    public void setBlock(BlockPos pos, BlockState state) {
        // Takes no update flags and notifies no neighbours or clients, unlike Minecraft's
        // setBlock.
        BlockState old = blocks.put(pos, state);
        if (old != null && old.getBlock() == state.getBlock()) return;
        blockEntities.remove(pos);
        BlockEntity entity = state.getBlock().newBlockEntity(pos);
        if (entity != null) {
            entity.setLevel(this);
            blockEntities.put(pos, entity);
        }
    }

    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(area)) found.add(type.cast(entity));
        }
        return found;
    }
}
