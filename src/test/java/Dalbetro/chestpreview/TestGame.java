package Dalbetro.chestpreview;

import Dalbetro.chestpreview.client.ChestPreviewConfig;
import Dalbetro.chestpreview.client.ChestPreviewManager;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModContainer;

/** The host's part for tests: the mod loaded once, as NeoForge would, and a fresh client per test. */
final class TestGame {
    /** The loader constructs the mod once; a second instance would register every listener twice. */
    static final ModContainer MOD = new ModContainer(ChestPreview.MOD_ID);

    static {
        new ChestPreview(MOD);
    }

    final Minecraft client = new Minecraft();
    final ServerLevel world = new ServerLevel(Level.OVERWORLD);

    /**
     * A client with no world yet: its first tick resets the manager's state from the last test.
     * The config goes back to the defaults.
     */
    TestGame() {
        ChestPreviewConfig.applyAndSave(ChestPreviewConfig.defaults());
        client.tick();
    }

    /** Joins with the eyes at (x + 0.5, 64.5, z + 0.5), e.g. 2 blocks north of a chest at (0, 64, 0) for z = -2. */
    TestGame join(int x, int z, boolean singleplayer) {
        client.joinWorld(world, new Vec3(x + 0.5, 64.5 - 1.62, z + 0.5), singleplayer);
        return this;
    }

    /** Puts the crosshair on the centre of the block's face. */
    void lookAt(BlockPos pos, Direction face) {
        Vec3 hit = Vec3.atCenterOf(pos).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5);
        client.hitResult = new BlockHitResult(hit, face, pos, false);
    }

    void lookAway() {
        client.hitResult = null;
    }

    void ticks(int count) {
        for (int tick = 0; tick < count; tick++) {
            client.tick();
        }
    }

    /** A block facing NORTH, or for a chest type, one half of a pair: LEFT at x 0 pairs with RIGHT at x 1. */
    BlockState place(BlockPos pos, Block block, ChestType type) {
        BlockState state = block.defaultBlockState();
        if (state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
            state = state.setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH);
        }
        if (block instanceof ChestBlock) state = state.setValue(ChestBlock.TYPE, type);
        world.setBlock(pos, state);
        return state;
    }

    /** A furnace with a quarter of its fuel left and its cooking half done. */
    AbstractFurnaceBlockEntity placeLitFurnace(BlockPos pos) {
        place(pos, Blocks.FURNACE, ChestType.SINGLE);
        AbstractFurnaceBlockEntity furnace = (AbstractFurnaceBlockEntity) world.getBlockEntity(pos);
        furnace.litTime = 50;
        furnace.litDuration = 200;
        furnace.cookingProgress = 100;
        furnace.cookingTotalTime = 200;
        return furnace;
    }

    /** What is drawn once any fade has finished, or null when nothing is. */
    static ChestPreviewManager.PreviewRenderState shown() {
        return ChestPreviewManager.INSTANCE.getRenderState(System.nanoTime() + 1_000_000_000L);
    }
}
