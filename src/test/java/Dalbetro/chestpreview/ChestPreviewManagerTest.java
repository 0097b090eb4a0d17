/*
 * Drives the ChestPreviewManager singleton through a TestGame. Each test joins two blocks north of
 * the chest, as singleplayer (true) or multiplayer (false), places blocks, aims the crosshair and
 * advances ticks. In singleplayer the manager asks the server for a snapshot of the block. In
 * multiplayer it uses an item on the block and captures the menu the server opens, shows it
 * without a screen and sends a close packet when the capture ends. Results are read from
 * TestGame.shown(), the render state, the recorded hand uses, the sent packets, the played sounds
 * and shouldSuppressChestFeedback.
 */
package Dalbetro.chestpreview;

import static Dalbetro.chestpreview.TestGame.shown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import Dalbetro.chestpreview.client.ChestPreviewConfig;
import Dalbetro.chestpreview.client.ChestPreviewManager;
import Dalbetro.chestpreview.client.ChestPreviewManager.FurnaceProgress;
import Dalbetro.chestpreview.client.ChestPreviewManager.PreviewRenderState;
import Dalbetro.chestpreview.client.PreviewType;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundContainerClosePacket;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.decoration.HangingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.CrafterBlockEntity;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The hover preview as the client drives it: ticks, crosshair, screens, sounds and packets. */
class ChestPreviewManagerTest {
    /**
     * The chest's east neighbour serves as the right half of double chests and as a second target.
     */
    private static final BlockPos CHEST = new BlockPos(0, 64, 0);
    private static final BlockPos EAST_OF_CHEST = new BlockPos(1, 64, 0);
    /**
     * Playing this sound before and after a preview shows which chest sounds were let through.
     */
    private static final SimpleSoundInstance CHEST_OPEN =
            new SimpleSoundInstance(Identifier.withDefaultNamespace("block.chest.open"));

    /**
     * The cast relies on a container block having been placed at pos.
     */
    private static BaseContainerBlockEntity container(TestGame game, BlockPos pos) {
        return (BaseContainerBlockEntity) game.world.getBlockEntity(pos);
    }

    @Test
    void singleplayerShowsTheChestAfterTheHoverDelayAndHidesOnLookingAway() {
        // The player joins at x 0, z -2, facing the chest's north face from two blocks away.
        TestGame game = new TestGame().join(0, -2, true);
        game.place(CHEST, Blocks.CHEST, ChestType.SINGLE);
        container(game, CHEST).setItem(0, new ItemStack(Items.DIAMOND, 5));
        container(game, CHEST).setCustomName(Component.literal("Loot"));
        game.lookAt(CHEST, Direction.NORTH);

        // Tick 1 finds the chest, tick 4 reaches the 4-tick delay, tick 5 asks the server (every
        // second tick) and tick 6 receives the snapshot.
        game.ticks(5);
        // After five ticks the snapshot has been requested but has not yet arrived.
        assertNull(shown());
        game.ticks(1);
        PreviewRenderState state = shown();
        assertNotNull(state);
        // All 27 slots are present, empty ones included, so list indices match slot numbers.
        assertEquals(27, state.items().size());
        assertSame(Items.DIAMOND, state.items().get(0).getItem());
        assertEquals(5, state.items().get(0).getCount());
        assertEquals("Loot", state.title().getString());

        // The next refresh, two ticks later, picks up a change.
        container(game, CHEST).setItem(1, new ItemStack(Items.BREAD, 3));
        // Two ticks later the refresh carries the new stack in slot 1.
        game.ticks(2);
        assertEquals(3, shown().items().get(1).getCount());

        game.lookAway();
        // One tick after the crosshair leaves, shown() is already null.
        game.ticks(1);
        assertNull(shown());
    }

    @Test
    void multiplayerCapturesTheOpenedMenuWithoutAScreenAndClosesItOnLookingAway() {
        TestGame game = new TestGame().join(0, -2, false);
        game.place(CHEST, Blocks.CHEST, ChestType.SINGLE);
        container(game, CHEST).setItem(0, new ItemStack(Items.DIAMOND, 5));
        container(game, CHEST).setCustomName(Component.literal("Loot"));
        game.lookAt(CHEST, Direction.NORTH);

        // At the 4-tick delay the preview is a main-hand use on the block, not a direct read.
        game.ticks(4);
        assertEquals(List.of(InteractionHand.MAIN_HAND), game.client.gameMode.uses());
        assertNull(shown());

        // With no latency the reply arrives on the next tick.
        game.ticks(1);
        // The menu the server opened sits on the player without any screen being shown.
        assertNull(game.client.gui.screen());
        AbstractContainerMenu menu = game.client.player.containerMenu;
        // A positive id marks a server-opened menu rather than the player's own inventory menu.
        assertTrue(menu.containerId > 0);
        PreviewRenderState state = shown();
        assertEquals(5, state.items().get(0).getCount());
        assertEquals("Loot", state.title().getString());

        // The held menu is read again every tick.
        container(game, CHEST).setItem(1, new ItemStack(Items.BREAD, 3));
        game.ticks(1);
        assertEquals(3, shown().items().get(1).getCount());
        // There is still one use: the held menu is read again, not requested again.
        assertEquals(List.of(InteractionHand.MAIN_HAND), game.client.gameMode.uses());

        game.lookAway();
        game.ticks(1);
        // Exactly one close packet goes out, with the captured menu's id, and the player falls
        // back to the inventory menu.
        assertEquals(List.of(new ServerboundContainerClosePacket(menu.containerId)), game.client.getConnection().sent());
        assertSame(game.client.player.inventoryMenu, game.client.player.containerMenu);
        assertNull(shown());
    }

    @Test
    void remotePreviewKeepsBothHalvesOfADoubleChestQuietUntilTheGraceRunsOut() {
        TestGame game = new TestGame().join(0, -2, false);
        game.client.getSoundManager().play(CHEST_OPEN);
        assertEquals(List.of(CHEST_OPEN), game.client.getSoundManager().played());

        game.place(CHEST, Blocks.CHEST, ChestType.LEFT);
        game.place(EAST_OF_CHEST, Blocks.CHEST, ChestType.RIGHT);
        game.lookAt(CHEST, Direction.NORTH);
        game.ticks(4);
        ChestPreviewManager manager = ChestPreviewManager.INSTANCE;
        // Once the use is sent, both halves report suppression; a block two east, outside the
        // double chest, does not.
        assertTrue(manager.shouldSuppressChestFeedback(CHEST), "in flight");
        assertTrue(manager.shouldSuppressChestFeedback(EAST_OF_CHEST), "in flight");
        assertFalse(manager.shouldSuppressChestFeedback(new BlockPos(2, 64, 0)));

        game.ticks(1);
        // Aimed at an unobstructed double chest, the target is marked broad and carries all 54
        // slots.
        assertTrue(shown().target().broadDouble());
        assertEquals(54, shown().items().size());
        // Held past the request's own grace, which is its timeout (30) + 20 ticks.
        game.ticks(50);
        assertTrue(manager.shouldSuppressChestFeedback(CHEST), "held");
        assertTrue(manager.shouldSuppressChestFeedback(EAST_OF_CHEST), "held");

        // Closing sets 12 grace ticks: the close tick leaves 12, and the 12th tick after it ends them.
        game.lookAway();
        game.ticks(12);
        assertTrue(manager.shouldSuppressChestFeedback(EAST_OF_CHEST), "grace");
        game.ticks(1);
        assertFalse(manager.shouldSuppressChestFeedback(CHEST));
        assertFalse(manager.shouldSuppressChestFeedback(EAST_OF_CHEST));
        // The only packet sent is the one close packet.
        assertEquals(1, game.client.getConnection().sent().size());

        // Neither the reply's open sound nor the close sound was heard; a later one is.
        game.client.getSoundManager().play(CHEST_OPEN);
        // The played list gains only this later sound, for two in all.
        assertEquals(List.of(CHEST_OPEN, CHEST_OPEN), game.client.getSoundManager().played());
    }

    @Test
    void configTogglesDecideWhichChestsPreview() {
        TestGame game = new TestGame().join(0, -2, true);
        game.place(CHEST, Blocks.TRAPPED_CHEST, ChestType.SINGLE);
        game.place(EAST_OF_CHEST, Blocks.CHEST, ChestType.SINGLE);

        game.lookAt(CHEST, Direction.NORTH);
        // Eight ticks is more than the six an enabled chest needs, so the null result is due to
        // the toggle.
        game.ticks(8);
        assertNull(shown(), "trapped chests are off by default");

        game.lookAt(EAST_OF_CHEST, Direction.NORTH);
        game.ticks(6);
        assertNotNull(shown());
        // The live config is changed in place without saving, and the next tick drops the preview.
        ChestPreviewConfig.get().normalChests = false;
        game.ticks(1);
        assertNull(shown());

        ChestPreviewConfig.get().trappedChests = true;
        game.lookAt(CHEST, Direction.NORTH);
        game.ticks(6);
        // The target's first position is the hit block itself, the trapped chest.
        assertEquals(CHEST, shown().target().first());
    }

    @Test
    void breakingTheChestDropsThePreviewWithoutAFade() throws InterruptedException {
        TestGame game = new TestGame().join(0, -2, true);
        game.place(CHEST, Blocks.CHEST, ChestType.SINGLE);
        game.lookAt(CHEST, Direction.NORTH);
        // Six ticks in singleplayer are enough to show the preview.
        game.ticks(6);
        // The fade-in runs on the real clock for 240 ms; a fade-out starts from where it got to.
        Thread.sleep(300);
        assertNotNull(ChestPreviewManager.INSTANCE.getRenderState(System.nanoTime()));

        // Replacing the block with air removes the container the preview reads.
        game.world.setBlock(CHEST, Blocks.AIR.defaultBlockState());
        game.ticks(1);
        // Looking away would still be fading out at this moment.
        assertNull(ChestPreviewManager.INSTANCE.getRenderState(System.nanoTime()));
    }

    @Test
    void somethingInFrontOfTheFaceStopsThePreviewAndNarrowsADoubleChest() {
        TestGame game = new TestGame().join(0, -2, true);
        // The block one north of the chest lies between the player and the north face.
        BlockPos front = CHEST.relative(Direction.NORTH);
        game.place(CHEST, Blocks.CHEST, ChestType.SINGLE);
        game.place(front, Blocks.STONE, ChestType.SINGLE);
        game.lookAt(CHEST, Direction.NORTH);
        game.ticks(8);
        assertNull(shown(), "stone in front");
        game.world.setBlock(front, Blocks.AIR.defaultBlockState());

        // An item frame flush on the north face of the chest east of it.
        game.place(EAST_OF_CHEST, Blocks.CHEST, ChestType.SINGLE);
        // The box spans x 1..2 and y 64..65 and is 0.0625 thick, ending at z 0, so it sits flush
        // on the east chest's north face.
        game.world.addFreshEntity(new HangingEntity(new AABB(1.0, 64.0, -0.0625, 2.0, 65.0, 0.0)));
        game.lookAt(EAST_OF_CHEST, Direction.NORTH);
        game.ticks(8);
        assertNull(shown(), "hanging entity in front");

        // Turning the pair into a double chest leaves the crosshair on the covered right half.
        game.place(CHEST, Blocks.CHEST, ChestType.LEFT);
        game.place(EAST_OF_CHEST, Blocks.CHEST, ChestType.RIGHT);
        game.ticks(8);
        assertNull(shown(), "the hit half is covered");
        // Aiming at the uncovered left half gives a double chest target that is not broad, yet it
        // still holds 54 slots.
        game.lookAt(CHEST, Direction.NORTH);
        game.ticks(6);
        PreviewRenderState state = shown();
        assertEquals(PreviewType.CHEST_DOUBLE, state.target().type());
        assertFalse(state.target().broadDouble());
        assertEquals(54, state.items().size());
    }

    @Test
    void aHitBeyondReachGivesNoPreview() {
        TestGame game = new TestGame().join(0, -2, true);
        // The eyes are at z -1.5, so the north face of a chest at z 3 is exactly 4.5 away.
        BlockPos far = new BlockPos(0, 64, 3);
        game.place(far, Blocks.CHEST, ChestType.SINGLE);
        // The hit at z 3.01 is 4.51 from the eyes, just past the 4.5 that lookAt's face hit
        // reaches, so the reach limit includes 4.5 exactly.
        game.client.hitResult = new BlockHitResult(new Vec3(0.5, 64.5, 3.01), Direction.NORTH, far, false);
        game.ticks(8);
        assertNull(shown());

        game.lookAt(far, Direction.NORTH);
        game.ticks(6);
        assertNotNull(shown());
    }

    @Test
    void unansweredRequestsTimeOutThenRetryWithTheOffHandThenCoolDown() {
        TestGame game = new TestGame().join(0, -2, false);
        game.place(CHEST, Blocks.CHEST, ChestType.SINGLE);
        // 20 s of latency: the reply would take 400 ticks, and the timeout is capped at 120.
        game.client.getConnection().getPlayerInfo(game.client.player.getUUID()).setLatency(20_000);
        game.lookAt(CHEST, Direction.NORTH);
        // The list is live: the same object grows as later ticks record uses.
        List<InteractionHand> uses = game.client.gameMode.uses();

        // The main hand goes at tick 4 and times out at 4 + 121 = 125; the off hand follows two
        // ticks of pause later, at 126.
        game.ticks(125);
        assertEquals(List.of(InteractionHand.MAIN_HAND), uses);
        game.ticks(1);
        assertEquals(List.of(InteractionHand.MAIN_HAND, InteractionHand.OFF_HAND), uses);

        // The off hand times out at 126 + 121 = 247, and the 80-tick cooldown ends at 326.
        game.ticks(199);
        assertEquals(2, uses.size());
        game.ticks(1);
        assertEquals(List.of(InteractionHand.MAIN_HAND, InteractionHand.OFF_HAND, InteractionHand.MAIN_HAND), uses);
        // No request in this sequence was ever answered, so nothing shows.
        assertNull(shown());
    }

    @Test
    void aReplyAfterLookingAwayIsClosedAndNotShown() {
        TestGame game = new TestGame().join(0, -2, false);
        game.place(CHEST, Blocks.CHEST, ChestType.SINGLE);
        // 200 ms: the reply comes 4 ticks after the request.
        game.client.getConnection().getPlayerInfo(game.client.player.getUUID()).setLatency(200);
        game.lookAt(CHEST, Direction.NORTH);
        game.ticks(4);
        // Looking away right after the request at tick 4 leaves the reply to arrive at tick 8,
        // after the preview was dropped.
        game.lookAway();
        game.ticks(4);

        // The stand-in server numbers its containers from 1.
        assertEquals(List.of(new ServerboundContainerClosePacket(1)), game.client.getConnection().sent());
        // The late menu is closed at once, with no screen and with the inventory menu restored.
        assertSame(game.client.player.inventoryMenu, game.client.player.containerMenu);
        assertNull(game.client.gui.screen());
        assertNull(shown());
    }

    @Test
    void anotherScreenOpeningEndsTheCapture() {
        TestGame game = new TestGame().join(0, -2, false);
        game.place(CHEST, Blocks.CHEST, ChestType.SINGLE);
        game.lookAt(CHEST, Direction.NORTH);
        // Request at tick 4, reply at tick 5, so the menu is captured and shown.
        game.ticks(5);
        AbstractContainerMenu menu = game.client.player.containerMenu;
        assertNotNull(shown());

        Screen pause = new Screen(Component.literal("Game Menu")) { };
        // Setting a screen sends the close packet at once, without waiting for a tick.
        game.client.setScreenAndShow(pause);
        assertSame(pause, game.client.gui.screen());
        assertEquals(List.of(new ServerboundContainerClosePacket(menu.containerId)), game.client.getConnection().sent());
        // While that screen is open no new request goes out.
        game.ticks(4);
        assertNull(shown());
        // The single recorded use shows that no request went out while the pause screen was open.
        assertEquals(List.of(InteractionHand.MAIN_HAND), game.client.gameMode.uses());
    }

    @Test
    void crafterAndFurnaceSnapshotsCarryTheirExtras() {
        TestGame game = new TestGame().join(0, -2, true);
        game.place(CHEST, Blocks.CRAFTER, ChestType.SINGLE);
        CrafterBlockEntity crafter = (CrafterBlockEntity) game.world.getBlockEntity(CHEST);
        crafter.disabledSlots[0] = true;
        crafter.disabledSlots[4] = true;
        crafter.result = new ItemStack(Items.OAK_PLANKS, 4);
        game.lookAt(CHEST, Direction.NORTH);
        game.ticks(6);
        PreviewRenderState state = shown();
        // Bit i stands for slot i, so slots 0 and 4 give 1 + 16 = 17, which is 0b10001.
        assertEquals(0b10001, state.disabledSlots());
        // The nine grid slots are followed by the result at index 9, making ten.
        assertEquals(10, state.items().size());
        assertSame(Items.OAK_PLANKS, state.items().get(9).getItem());
        assertEquals(4, state.items().get(9).getCount());

        game.placeLitFurnace(EAST_OF_CHEST);
        game.lookAt(EAST_OF_CHEST, Direction.NORTH);
        // Furnaces are read every tick, so the snapshot lands one tick sooner than a chest's.
        game.ticks(5);
        // The progress matches what the lit furnace placed by TestGame holds.
        assertEquals(new FurnaceProgress(0.25F, 0.5F, true), shown().furnaceProgress());
        // A furnace has no disabled slots, so the mask is 0.
        assertEquals(0, shown().disabledSlots());
    }
}
