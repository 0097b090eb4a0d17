// Stand-in for Minecraft's MultiPlayerGameMode, which also plays the server's part: using a
// container opens it, and after the player's latency (one tick at least) the reply opens its
// screen on the client with the open sound and the lid's block event; the close packet plays the
// close sound and shuts the lid.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;
    private final ServerLevel server;
    private final List<InteractionHand> uses = new ArrayList<>();
    private final List<Reply> replies = new ArrayList<>();
    private final Map<Integer, BlockPos> open = new HashMap<>();
    private int nextContainerId = 1;

    public MultiPlayerGameMode(Minecraft minecraft, ServerLevel server) {
        this.minecraft = minecraft;
        this.server = server;
    }

    /** Consumes the use on a container, whose screen comes back later; passes on anything else. */
    public InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
        // Minecraft's game mode sends the use to the server and predicts it on the client, but
        // this stub gives SUCCESS and a later screen only to a MenuProvider block entity.
        uses.add(hand);
        BlockPos pos = hit.getBlockPos();
        if (!(server.getBlockEntity(pos) instanceof MenuProvider provider)) return InteractionResult.PASS;
        int containerId = nextContainerId++;
        open.put(containerId, pos);
        PlayerInfo info = minecraft.getConnection() == null ? null : minecraft.getConnection().getPlayerInfo(player.getUUID());
        // The latency in ms becomes ticks, rounded up and at least one: 120 ms gives (120 + 49) /
        // 50 = 3, and 0 ms gives 1.
        int delay = Math.max(1, ((info == null ? 0 : info.getLatency()) + 49) / 50);
        replies.add(new Reply(delay, () -> openScreen(player, containerId, pos, provider)));
        return InteractionResult.SUCCESS;
    }

    /** The hands of every use so far, oldest first. */
    public List<InteractionHand> uses() {
        return uses;
    }

    /** Delivers the replies whose latency has passed. */
    public void tick() {
        List<Runnable> due = new ArrayList<>();
        for (Iterator<Reply> iterator = replies.iterator(); iterator.hasNext(); ) {
            Reply reply = iterator.next();
            if (--reply.ticksLeft <= 0) {
                iterator.remove();
                due.add(reply.delivery);
            }
        }
        due.forEach(Runnable::run);
    }

    public void handleContainerClose(int containerId) {
        BlockPos pos = open.remove(containerId);
        if (pos != null) feedback(pos, "close", 0);
    }

    private void openScreen(LocalPlayer player, int containerId, BlockPos pos, MenuProvider provider) {
        BlockState state = server.getBlockState(pos);
        AbstractContainerMenu menu;
        if (state.getBlock() instanceof ChestBlock chest) {
            Container container = ChestBlock.getContainer(chest, state, server, pos, false);
            // A double chest's joined 54 slots give 6 rows, and a single chest's 27 give 3.
            menu = new ChestMenu(containerId, player.getInventory(), container, container.getContainerSize() / 9);
        } else {
            menu = provider.createMenu(containerId, player.getInventory(), player);
        }
        feedback(pos, "open", 1);
        player.containerMenu = menu;
        minecraft.setScreenAndShow(new AbstractContainerScreen<>(menu, player.getInventory(), provider.getDisplayName()));
    }

    /** The sound of chests, barrels and shulker boxes, and a chest's lid event on both halves. */
    private void feedback(BlockPos pos, String action, int openers) {
        BlockState state = server.getBlockState(pos);
        String sound = state.getBlock() instanceof ChestBlock ? "chest" : state.is(Blocks.BARREL) ? "barrel"
                : state.getBlock() instanceof ShulkerBoxBlock ? "shulker_box" : null;
        if (sound != null) {
            minecraft.getSoundManager().play(new SimpleSoundInstance(Identifier.withDefaultNamespace("block." + sound + "." + action)));
        }
        if (state.getBlock() instanceof ChestBlock) {
            lidEvent(pos, openers);
            if (state.getValue(ChestBlock.TYPE) != ChestType.SINGLE) lidEvent(pos.relative(ChestBlock.getConnectedDirection(state)), openers);
        }
    }

    private void lidEvent(BlockPos pos, int openers) {
        @Nullable BlockEntity chest = server.getBlockEntity(pos);
        // The lid event gets 1 on open and 0 on close, whoever else is viewing, while Minecraft's
        // server sends the actual opener count.
        if (chest != null) chest.triggerEvent(1, openers);
    }

    private static final class Reply {
        private int ticksLeft;
        private final Runnable delivery;

        private Reply(int ticksLeft, Runnable delivery) {
            this.ticksLeft = ticksLeft;
            this.delivery = delivery;
        }
    }
}
