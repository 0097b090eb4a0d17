/*
 * Shows a preview panel of the container block under the crosshair after a short hover delay.
 * Every client tick, tick finds the target, tracks how long it has been hovered, and then fetches
 * its contents. In singleplayer the contents are read on the integrated server thread and handed
 * back to the client thread. Otherwise it sends a real use interaction, takes over the container
 * screen that answers it in onScreenOpening, keeps that menu open without a screen, and copies its
 * slots each tick. A generation counter discards stale asynchronous results. getRenderState
 * samples a show/hide animation for drawing, and the sound and feedback queries use the same
 * pending, open-menu and grace state.
 */
package Dalbetro.chestpreview.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.FrontAndTop;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundContainerClosePacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.Nameable;
import net.minecraft.world.entity.decoration.HangingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.inventory.CrafterMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Single shared instance; all state lives in instance fields. The server-side lambda in
 * requestIntegratedServerSnapshot touches no fields and posts its result back through
 * client.execute, so the fields are only written from the client thread.
 */
public final class ChestPreviewManager {
    public static final ChestPreviewManager INSTANCE = new ChestPreviewManager();
    private static final Logger LOGGER = LoggerFactory.getLogger("Chest Preview/NeoForge");
    /**
     * Interval between integrated-server snapshots for non-furnace targets (furnaces use 1). Also
     * the short cooldown before retrying with the other hand after a failed attempt.
     */
    private static final int LOCAL_REFRESH_INTERVAL_TICKS = 2;
    /**
     * Bounds for how long a sent interaction may wait for its screen; timeoutTicks clamps its
     * latency-based value to this range.
     */
    private static final int MIN_TIMEOUT_TICKS = 30;
    private static final int MAX_TIMEOUT_TICKS = 120;
    /**
     * One attempt with the main hand and one with the off hand, after which RETRY_COOLDOWN_TICKS
     * applies.
     */
    private static final int ATTEMPT_COUNT = 2;
    private static final int RETRY_COOLDOWN_TICKS = 80;
    /**
     * Animation lengths in nanoseconds: 240 ms to fade in and 135 ms to fade out.
     */
    private static final long SHOW_DURATION_NANOS = 240_000_000L;
    private static final long HIDE_DURATION_NANOS = 135_000_000L;

    /**
     * Target under the crosshair, replaced every tick while the view stays the same so that it
     * holds the latest hit result.
     */
    @Nullable
    private ChestTarget trackedTarget;
    /**
     * Target whose contents the panel shows. It stays set while hiding, and clearFinishedAnimation
     * drops it once the hide animation ends.
     */
    @Nullable
    private ChestTarget displayedTarget;
    /**
     * Target of an interaction that has been sent but whose screen has not arrived yet; null when
     * nothing is in flight.
     */
    @Nullable
    private ChestTarget pendingTarget;
    /**
     * Menu the server opened for the preview, held without a screen so its slots can be read every
     * tick.
     */
    @Nullable
    private AbstractContainerMenu remoteMenu;

    private Component remoteTitle = Component.translatable("container.chest");
    private List<ItemStack> displayedItems = List.of();
    private Component displayedTitle = Component.translatable("container.chest");
    private int displayedDisabledSlots;
    private FurnaceProgress displayedFurnaceProgress = FurnaceProgress.EMPTY;

    /**
     * Ticks the current view has been hovered, capped at the configured delay.
     */
    private int hoverTicks;
    private int localRefreshTicks;
    private int pendingTicks;
    private int pendingTimeoutTicks;
    private int attemptIndex;
    private int retryCooldown;
    /**
     * Ticks during which open/close sounds and chest feedback stay suppressed after a request or a
     * menu close, so they cover packets that arrive late.
     */
    private int feedbackGraceTicks;
    @Nullable
    private InteractionHand pendingHand;
    @Nullable
    private ChestTarget feedbackTarget;
    /**
     * Set while an integrated-server read is in flight, so at most one is queued at a time.
     */
    private boolean localRequestPending;
    /**
     * Set when the pending request became stale; its screen will be closed instead of captured.
     */
    private boolean discardPendingScreen;
    /**
     * Bumped on every target change, leave or reset. Asynchronous snapshots compare their captured
     * value against it to drop late results.
     */
    private long generation;

    /**
     * Animation runs from animationStart to animationEnd over animationDuration nanoseconds
     * starting at animationStartedAt. The duration is at least 1, so the division in
     * animationValue never divides by zero.
     */
    private float animationStart;
    private float animationEnd;
    private long animationStartedAt;
    private long animationDuration = 1L;

    private ChestPreviewManager() {
    }

    /**
     * Order matters: finished animations are cleared first, then every disable condition resets,
     * pending timeouts are checked before cooldowns tick down, and only then is the target
     * evaluated and its contents requested.
     */
    public void tick(Minecraft client) {
        long now = System.nanoTime();
        // Runs first so a finished fade-out drops displayedTarget before it is checked for
        // validity below.
        clearFinishedAnimation(now);

        ChestPreviewConfig config = ChestPreviewConfig.get();
        // Without a player, level, game mode or with the feature off, everything is cleared at
        // once with no fade.
        if (!config.enabled || client.player == null || client.level == null || client.gameMode == null) {
            reset(client, true);
            return;
        }

        // The shown block was broken or changed, for example a double chest split, so the panel
        // vanishes immediately.
        if (displayedTarget != null && !displayedTarget.isStillValid(client.level)) {
            reset(client, true);
            return;
        }

        tickPending(client);

        if (retryCooldown > 0) {
            retryCooldown--;
        }

        // Forget the feedback target only once the grace period is over and no request or menu
        // still needs it.
        if (feedbackGraceTicks > 0) {
            feedbackGraceTicks--;
        } else if (pendingTarget == null && remoteMenu == null) {
            feedbackTarget = null;
        }

        // The server closed the held menu or replaced it with another one, so stop reading from it
        // and fade out.
        if (remoteMenu != null && client.player.containerMenu != remoteMenu) {
            remoteMenu = null;
            animateTo(0.0F, HIDE_DURATION_NANOS);
        }

        ChestTarget candidate = findTarget(client);
        // Any open screen hides the preview, including screens the player opened themselves.
        if (candidate == null || client.gui.screen() != null) {
            leaveTarget(client);
            return;
        }

        if (trackedTarget == null || !trackedTarget.sameView(candidate)) {
            changeTarget(client, candidate);
            return;
        }

        // sameView ignores hitPos and the hit result, so the newer candidate replaces the tracked
        // one to keep the interaction hit up to date.
        trackedTarget = candidate;
        // changeTarget starts hoverTicks at 1. With a delay of 10, the count reaches 10 nine ticks
        // after the change, and on that tick contents are first requested. A delay of 0 or 1
        // proceeds on the very next tick.
        if (hoverTicks < config.hoverDelayTicks) {
            hoverTicks++;
        }
        if (hoverTicks < config.hoverDelayTicks) {
            return;
        }

        // Singleplayer reads the block directly, so no interaction is sent and no screen appears.
        if (client.getSingleplayerServer() != null) {
            int refreshInterval = candidate.type().isFurnace() ? 1 : LOCAL_REFRESH_INTERVAL_TICKS;
            // Pre-increment: with interval 2 a snapshot is requested on every second tick, but
            // requestIntegratedServerSnapshot still skips it while an earlier read is unfinished.
            if (++localRefreshTicks >= refreshInterval) {
                localRefreshTicks = 0;
                requestIntegratedServerSnapshot(client, candidate);
            }
            return;
        }

        // Multiplayer keeps copying from the held menu. A new interaction is sent only when none
        // is in flight and the cooldown is over.
        if (remoteMenu != null) {
            updateFromMenu(remoteMenu, candidate, remoteTitle);
        } else if (pendingTarget == null && retryCooldown == 0) {
            openContainer(client, candidate);
        }
    }

    /**
     * Called when a screen is about to open. It returns true for a container screen it captures or
     * closes as the answer to a pending request, and false for every other screen.
     */
    public boolean onScreenOpening(@Nullable Screen screen) {
        Minecraft client = Minecraft.getInstance();
        if (screen instanceof AbstractContainerScreen<?> containerScreen && pendingTarget != null) {
            AbstractContainerMenu incoming = containerScreen.getMenu();
            ChestTarget request = pendingTarget;
            boolean discarded = discardPendingScreen;
            // Recomputed from the current crosshair, because the player may have looked away while
            // the server answered.
            ChestTarget current = findTarget(client);
            boolean stillCurrent = current != null && request.sameView(current);
            // Pending state is cleared before deciding, so the request ends whether the screen is
            // kept or closed; discardPendingScreen was read into a local first.
            clearPending();

            // Container id 0 belongs to the player's own inventory menu, so it cannot be the
            // requested container.
            if (discarded || !stillCurrent || incoming.containerId == 0 || !request.type().isCompatibleMenu(incoming)) {
                closeMenu(client, incoming);
                // A screen for a target the player has already left does not count against the
                // attempts.
                if (stillCurrent) {
                    failedAttempt(request);
                }
                return true;
            }

            remoteMenu = incoming;
            remoteTitle = screen.getTitle().copy();
            // current is non-null here because stillCurrent was true.
            trackedTarget = current;
            attemptIndex = 0;
            retryCooldown = 0;
            updateFromMenu(incoming, current, remoteTitle);
            LOGGER.debug(
                    "Captured {} at {} with {} slots",
                    request.type(),
                    request.hitPos(),
                    incoming.slots.size()
            );
            return true;
        }

        // The player or server opens some other screen while a preview menu is held; the held menu
        // is closed first so the two do not overlap.
        if (screen != null && remoteMenu != null) {
            closeRemoteMenu(client);
            remoteMenu = null;
            animateTo(0.0F, HIDE_DURATION_NANOS);
        }

        return false;
    }

    /**
     * Only active while a request is pending, a menu is held or the grace period runs. It matches
     * sound ids whose path names a chest, barrel or shulker together with open or close, e.g. a
     * path containing both "barrel" and "close".
     */
    public boolean shouldSuppressSound(@Nullable SoundInstance sound) {
        if (sound == null || (pendingTarget == null && remoteMenu == null && feedbackGraceTicks <= 0)) {
            return false;
        }

        String path = sound.getIdentifier().getPath();
        return (path.contains("chest") || path.contains("barrel") || path.contains("shulker"))
                && (path.contains("open") || path.contains("close"));
    }

    /**
     * Matches either half of a double chest, since the feedback target stores both positions.
     */
    public boolean shouldSuppressChestFeedback(BlockPos position) {
        ChestTarget target = feedbackTarget;
        return target != null
                && (target.first().equals(position) || Objects.equals(target.second(), position))
                && (pendingTarget != null || remoteMenu != null || feedbackGraceTicks > 0);
    }

    /**
     * Returns null while nothing is shown or once the panel has faded to visibility 0.001 or less,
     * so callers draw nothing.
     */
    @Nullable
    public PreviewRenderState getRenderState(long now) {
        float visibility = animationValue(now);
        if (displayedTarget == null || visibility <= 0.001F) {
            return null;
        }
        return new PreviewRenderState(
                displayedTarget,
                displayedItems,
                displayedTitle,
                visibility,
                displayedDisabledSlots,
                displayedFurnaceProgress
        );
    }

    /**
     * A pending request is not cancelled, only marked, so its late screen is closed when it
     * arrives. The generation bump voids any integrated-server read still queued for the old
     * target. The old panel fades out while the new target waits for its hover delay.
     */
    private void changeTarget(Minecraft client, ChestTarget candidate) {
        closeRemoteMenu(client);
        if (pendingTarget != null) {
            discardPendingScreen = true;
        }
        generation++;
        trackedTarget = candidate;
        hoverTicks = 1;
        localRefreshTicks = 0;
        attemptIndex = 0;
        retryCooldown = 0;
        animateTo(0.0F, HIDE_DURATION_NANOS);
    }

    /**
     * Returns early when nothing is tracked, shown, pending or held, so repeated ticks with no
     * target do no work.
     */
    private void leaveTarget(Minecraft client) {
        if (trackedTarget == null && displayedTarget == null && pendingTarget == null && remoteMenu == null) {
            return;
        }
        // Generation changes only when a target was actually dropped, which voids any read queued
        // for it.
        if (trackedTarget != null) {
            generation++;
        }
        trackedTarget = null;
        hoverTicks = 0;
        localRefreshTicks = 0;
        if (pendingTarget != null) {
            discardPendingScreen = true;
        }
        closeRemoteMenu(client);
        animateTo(0.0F, HIDE_DURATION_NANOS);
    }

    /**
     * Times a request out once pendingTicks exceeds pendingTimeoutTicks. With a timeout of 30 that
     * happens on the 31st tick after sending.
     */
    private void tickPending(Minecraft client) {
        if (pendingTarget == null) {
            return;
        }

        if (++pendingTicks <= pendingTimeoutTicks) {
            return;
        }

        ChestTarget timedOut = pendingTarget;
        boolean discarded = discardPendingScreen;

        clearPending();
        // A discarded request never counts as a failure; the attempt count simply restarts.
        if (discarded) {
            attemptIndex = 0;
            return;
        }
        if (trackedTarget != null && trackedTarget.sameView(timedOut)) {
            failedAttempt(timedOut);
        } else {
            attemptIndex = 0;
        }
    }

    private void openContainer(Minecraft client, ChestTarget target) {
        if (client.player == null || client.gameMode == null) {
            return;
        }
        // Both hands were tried without a result: wait RETRY_COOLDOWN_TICKS before starting over
        // with the main hand.
        if (attemptIndex >= ATTEMPT_COUNT) {
            retryCooldown = RETRY_COOLDOWN_TICKS;
            attemptIndex = 0;
            return;
        }

        // Post-increment: attempt 0 uses the main hand and attempt 1 the off hand, and
        // attemptIndex already counts this attempt when failedAttempt runs.
        InteractionHand hand = attemptIndex++ == 0 ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        pendingTarget = target;
        pendingHand = hand;
        pendingTicks = 0;
        pendingTimeoutTicks = timeoutTicks(client);
        feedbackTarget = target;
        // The grace period outlasts the timeout by 20 ticks, so sounds or feedback arriving just
        // after a timeout are still suppressed.
        feedbackGraceTicks = pendingTimeoutTicks + 20;

        // An interaction that is not consumed will bring no screen, so it fails at once instead of
        // waiting for the timeout.
        if (!client.gameMode.useItemOn(client.player, hand, target.hitResult()).consumesAction()) {
            clearPending();
            failedAttempt(target);
        }
    }

    /**
     * Latency in milliseconds is rounded up to 50 ms ticks, multiplied by 4 and added to 30, then
     * clamped to 30..120. Examples: 0 ms gives 30, 120 ms gives 30 + 3·4 = 42, and 1200 ms gives
     * 126, which is clamped to 120. A missing connection or player entry counts as 0 ms.
     */
    private static int timeoutTicks(Minecraft client) {
        int latency = 0;
        if (client.player != null && client.getConnection() != null) {
            PlayerInfo info = client.getConnection().getPlayerInfo(client.player.getUUID());
            if (info != null) {
                latency = Math.max(0, info.getLatency());
            }
        }
        return Mth.clamp(MIN_TIMEOUT_TICKS + ((latency + 49) / 50) * 4, MIN_TIMEOUT_TICKS, MAX_TIMEOUT_TICKS);
    }

    /**
     * After the main-hand attempt fails, attemptIndex is 1, so the other hand is tried after a
     * 2-tick cooldown. After the off-hand attempt it is 2, so the count resets and the 80-tick
     * cooldown applies. A target no longer tracked only resets the count.
     */
    private void failedAttempt(ChestTarget target) {
        if (trackedTarget == null || !trackedTarget.sameView(target)) {
            attemptIndex = 0;
            return;
        }
        if (attemptIndex >= ATTEMPT_COUNT) {
            attemptIndex = 0;
            retryCooldown = RETRY_COOLDOWN_TICKS;
        } else {
            retryCooldown = LOCAL_REFRESH_INTERVAL_TICKS;
        }
    }

    private void clearPending() {
        pendingTarget = null;
        pendingHand = null;
        pendingTicks = 0;
        pendingTimeoutTicks = 0;
        discardPendingScreen = false;
    }

    /**
     * The read runs on the integrated server thread through server.execute, and its result is
     * posted back with client.execute. The captured generation and a sameView check then drop
     * results for a target that changed in the meantime.
     */
    private void requestIntegratedServerSnapshot(Minecraft client, ChestTarget target) {
        IntegratedServer server = client.getSingleplayerServer();
        if (server == null || client.level == null || client.player == null || localRequestPending) {
            return;
        }

        localRequestPending = true;
        long requestGeneration = generation;
        ResourceKey<Level> dimension = client.level.dimension();
        UUID playerUuid = client.player.getUUID();
        try {
            // A RuntimeException while reading leaves the snapshot null, which hides the panel
            // instead of breaking the server task.
            server.execute(() -> {
                InventorySnapshot snapshot = null;
                try {
                    ServerLevel world = server.getLevel(dimension);
                    if (world != null) {
                        snapshot = createIntegratedSnapshot(server, world, target, playerUuid);
                    }
                } catch (RuntimeException readException) {
                    LOGGER.debug("Could not read local {} at {}", target.type(), target.hitPos(), readException);
                }

                InventorySnapshot completed = snapshot;
                client.execute(() -> {
                    // Cleared before the staleness check so the next read can be scheduled even
                    // when this result is dropped.
                    localRequestPending = false;
                    if (requestGeneration != generation
                            || trackedTarget == null
                            || !trackedTarget.sameView(target)
                            || client.level == null
                            || !target.isStillValid(client.level)) {
                        return;
                    }
                    if (completed == null) {
                        animateTo(0.0F, HIDE_DURATION_NANOS);
                    } else {
                        show(
                                target,
                                completed.items(),
                                completed.title(),
                                completed.disabledSlots(),
                                completed.furnaceProgress()
                        );
                    }
                });
            });
        } catch (RuntimeException exception) {
            // Scheduling itself failed, so the in-flight flag is released here or no later read
            // would ever start.
            localRequestPending = false;
            LOGGER.debug("Could not schedule local preview for {} at {}", target.type(), target.hitPos(), exception);
        }
    }

    /**
     * Called inside the server task, so world and block entity access happen on the server thread.
     * It returns null whenever the block no longer matches the expected type or no readable
     * inventory of sufficient size exists.
     */
    @Nullable
    private static InventorySnapshot createIntegratedSnapshot(
            IntegratedServer server,
            ServerLevel world,
            ChestTarget target,
            UUID playerUuid
    ) {
        BlockState state = world.getBlockState(target.hitPos());
        PreviewType type = target.type();
        if (!type.matchesBlock(state)) {
            return null;
        }

        // Chests go through ChestBlock.getContainer, which gives the combined container for double
        // chests. A null result or a container smaller than inventorySize yields no snapshot.
        if (type.isChest() && state.getBlock() instanceof ChestBlock chestBlock) {
            Container inventory = ChestBlock.getContainer(chestBlock, state, world, target.hitPos(), false);
            if (inventory == null || inventory.getContainerSize() < type.inventorySize()) {
                return null;
            }
            return new InventorySnapshot(
                    copyInventory(inventory, type.inventorySize(), type.displaySize()),
                    findContainerTitle(world, target),
                    0,
                    FurnaceProgress.EMPTY
            );
        }

        BlockEntity blockEntity = world.getBlockEntity(target.hitPos());
        // Crafters and furnaces are read through a temporary server menu, because disabled slots
        // and progress come from the menu. The menu is built with container id 0 and released with
        // removed in the finally block whether or not it was usable.
        if ((type == PreviewType.CRAFTER || type.isFurnace()) && blockEntity instanceof MenuProvider provider) {
            ServerPlayer player = server.getPlayerList().getPlayer(playerUuid);
            if (player != null) {
                AbstractContainerMenu menu = provider.createMenu(0, player.getInventory(), player);
                if (menu != null) {
                    try {
                        // Same size rule as updateFromMenu: the display slots plus 36 further menu
                        // slots must exist.
                        if (type.isCompatibleMenu(menu) && menu.slots.size() >= type.displaySize() + 36) {
                            List<ItemStack> items = copyMenu(menu, type);
                            int disabled = disabledSlotMask(menu);
                            FurnaceProgress furnace = menu instanceof AbstractFurnaceMenu furnaceMenu
                                    ? new FurnaceProgress(
                                    furnaceMenu.getLitProgress(),
                                    furnaceMenu.getBurnProgress(),
                                    furnaceMenu.isLit()
                            )
                                    : FurnaceProgress.EMPTY;
                            return new InventorySnapshot(items, provider.getDisplayName().copy(), disabled, furnace);
                        }
                    } finally {
                        menu.removed(player);
                    }
                }
            }
        }

        // Fallback for other container block entities; the title is empty when the block entity
        // has no name.
        if (blockEntity instanceof Container inventory && inventory.getContainerSize() >= type.inventorySize()) {
            Component title = blockEntity instanceof Nameable nameable
                    ? nameable.getDisplayName().copy()
                    : Component.empty();
            return new InventorySnapshot(
                    copyInventory(inventory, type.inventorySize(), type.displaySize()),
                    title,
                    0,
                    FurnaceProgress.EMPTY
            );
        }
        return null;
    }

    /**
     * Copies displaySize slots, with display index 9 of a crafter read from menu slot 45 instead
     * of 9. The list is immutable and its stacks are copies, so later changes to the menu do not
     * reach the panel.
     */
    private static List<ItemStack> copyMenu(AbstractContainerMenu menu, PreviewType type) {
        List<ItemStack> items = new ArrayList<>(type.displaySize());
        for (int slot = 0; slot < type.displaySize(); slot++) {
            int menuSlot = type == PreviewType.CRAFTER && slot == 9 ? 45 : slot;
            items.add(menu.getSlot(menuSlot).getItem().copy());
        }
        return List.copyOf(items);
    }

    /**
     * Bit i is set when crafter slot i is disabled; disabled slots 0 and 4 give 0b10001 = 17.
     * Menus other than crafters give 0.
     */
    private static int disabledSlotMask(AbstractContainerMenu menu) {
        if (menu instanceof CrafterMenu crafter) {
            int disabled = 0;
            for (int slot = 0; slot < 9; slot++) {
                if (crafter.isSlotDisabled(slot)) {
                    disabled |= 1 << slot;
                }
            }
            return disabled;
        }
        return 0;
    }

    /**
     * Copies the first inventorySize slots and pads with EMPTY up to displaySize, e.g. 5 slots
     * shown in a 9-slot display get 4 empty entries. It never truncates, so the list is never
     * shorter than inventorySize.
     */
    private static List<ItemStack> copyInventory(Container inventory, int inventorySize, int displaySize) {
        List<ItemStack> items = new ArrayList<>(displaySize);
        for (int slot = 0; slot < inventorySize; slot++) {
            items.add(inventory.getItem(slot).copy());
        }
        while (items.size() < displaySize) {
            items.add(ItemStack.EMPTY);
        }
        return List.copyOf(items);
    }

    /**
     * Non-chests use the first block's display name. For chests a custom name on either half wins,
     * checking the first half first, otherwise the generic chest title.
     */
    private static Component findContainerTitle(ServerLevel world, ChestTarget target) {
        BlockEntity first = world.getBlockEntity(target.first());
        if (!target.type().isChest()) {
            return first instanceof Nameable nameable ? nameable.getDisplayName().copy() : Component.empty();
        }

        Component customName = first instanceof Nameable nameable ? nameable.getCustomName() : null;
        if (customName == null && target.second() != null) {
            BlockEntity second = world.getBlockEntity(target.second());
            if (second instanceof Nameable secondNameable) {
                customName = secondNameable.getCustomName();
            }
        }
        return customName == null ? Component.translatable("container.chest") : customName.copy();
    }

    /**
     * Reads the held client-side menu using the same slot mapping, bitmask and progress extraction
     * as copyMenu, disabledSlotMask and createIntegratedSnapshot. An incompatible or too small
     * menu leaves the previous panel content unchanged.
     */
    private void updateFromMenu(AbstractContainerMenu menu, ChestTarget target, Component title) {
        PreviewType type = target.type();
        if (!type.isCompatibleMenu(menu) || menu.slots.size() < type.displaySize() + 36) {
            return;
        }

        List<ItemStack> items = new ArrayList<>(type.displaySize());
        for (int slot = 0; slot < type.displaySize(); slot++) {
            int menuSlot = type == PreviewType.CRAFTER && slot == 9 ? 45 : slot;
            items.add(menu.getSlot(menuSlot).getItem().copy());
        }
        int disabled = 0;
        if (menu instanceof CrafterMenu crafter) {
            for (int slot = 0; slot < 9; slot++) {
                if (crafter.isSlotDisabled(slot)) {
                    disabled |= 1 << slot;
                }
            }
        }
        FurnaceProgress furnace = menu instanceof AbstractFurnaceMenu furnaceMenu
                ? new FurnaceProgress(
                furnaceMenu.getLitProgress(),
                furnaceMenu.getBurnProgress(),
                furnaceMenu.isLit()
        )
                : FurnaceProgress.EMPTY;
        show(target, List.copyOf(items), title, disabled, furnace);
    }

    /**
     * Replaces all displayed content at once and fades in. Repeated calls while already showing
     * only swap the content, because animateTo ignores an unchanged end value.
     */
    private void show(
            ChestTarget target,
            List<ItemStack> items,
            Component title,
            int disabled,
            FurnaceProgress furnace
    ) {
        displayedTarget = target;
        displayedItems = items;
        displayedTitle = title;
        displayedDisabledSlots = disabled;
        displayedFurnaceProgress = furnace;
        animateTo(1.0F, SHOW_DURATION_NANOS);
    }

    /**
     * Sets a 12-tick grace period so the close sound and feedback that follow are still
     * suppressed.
     */
    private void closeRemoteMenu(Minecraft client) {
        if (remoteMenu == null) {
            return;
        }
        feedbackGraceTicks = 12;
        closeMenu(client, remoteMenu);
        remoteMenu = null;
    }

    /**
     * Does nothing unless the menu is the player's current one and not the inventory menu. It
     * sends the close packet and switches the local menu back to the inventory menu, so the server
     * and client agree.
     */
    private static void closeMenu(Minecraft client, AbstractContainerMenu menu) {
        if (client.player == null || client.getConnection() == null || client.player.containerMenu != menu || menu == client.player.inventoryMenu) {
            return;
        }
        client.getConnection().send(new ServerboundContainerClosePacket(menu.containerId));
        client.player.containerMenu = client.player.inventoryMenu;
    }

    /**
     * With immediate, the animation is set to 0 with a duration of 1 ns, so the panel disappears
     * on this frame. Otherwise it fades out from its current value.
     */
    private void reset(Minecraft client, boolean immediate) {
        generation++;
        closeRemoteMenu(client);
        trackedTarget = null;
        displayedTarget = null;
        displayedItems = List.of();
        displayedDisabledSlots = 0;
        displayedFurnaceProgress = FurnaceProgress.EMPTY;
        clearPending();
        hoverTicks = 0;
        localRefreshTicks = 0;
        localRequestPending = false;
        attemptIndex = 0;
        retryCooldown = 0;
        feedbackGraceTicks = 0;
        feedbackTarget = null;
        if (immediate) {
            animationEnd = 0.0F;
            animationStart = 0.0F;
            animationStartedAt = System.nanoTime();
            animationDuration = 1L;
        } else {
            animateTo(0.0F, HIDE_DURATION_NANOS);
        }
    }

    /**
     * Starts from the value sampled right now, so reversing mid-fade is continuous: a panel at 0.6
     * when hidden fades from 0.6 to 0 over 135 ms. The same end value is ignored, so repeated
     * calls do not restart the timer.
     */
    private void animateTo(float end, long duration) {
        long now = System.nanoTime();
        float current = animationValue(now);
        if (Math.abs(animationEnd - end) < 0.0001F) {
            return;
        }
        animationStart = current;
        animationEnd = end;
        animationStartedAt = now;
        animationDuration = Math.max(1L, duration);
    }

    /**
     * Progress is elapsed time over duration, clamped to 0..1. Rising uses an ease-out cubic and
     * falling an ease-in cubic. Halfway through a show from 0 to 1 gives 1 − 0.5³ = 0.875, and
     * halfway through a hide from 1 gives 1 − 0.125 = 0.875.
     */
    private float animationValue(long now) {
        float progress = Mth.clamp((float) ((double) (now - animationStartedAt) / animationDuration), 0.0F, 1.0F);
        float eased = animationEnd > animationStart
                ? 1.0F - (1.0F - progress) * (1.0F - progress) * (1.0F - progress)
                : progress * progress * progress;
        return Mth.lerp(eased, animationStart, animationEnd);
    }

    /**
     * Once the duration has passed, the start is moved to the end so later samples equal the end
     * value. A finished fade-out also drops the shown target and items.
     */
    private void clearFinishedAnimation(long now) {
        if (now - animationStartedAt < animationDuration) {
            return;
        }
        animationStart = animationEnd;
        if (animationEnd <= 0.001F) {
            displayedTarget = null;
            displayedItems = List.of();
        }
    }

    /**
     * Returns null unless the crosshair hits a block within interaction reach, the block resolves
     * to a preview type under the current config, and the space in front of the hit face is free.
     */
    @Nullable
    private static ChestTarget findTarget(Minecraft client) {
        if (client.player == null || client.level == null || !(client.hitResult instanceof BlockHitResult hit)
                || hit.getType() != HitResult.Type.BLOCK) {
            return null;
        }

        double reach = client.player.blockInteractionRange();
        // Compares squared distances; the 0.0001 margin keeps hits exactly at the reach limit.
        if (client.player.getEyePosition().distanceToSqr(hit.getLocation()) > reach * reach + 0.0001) {
            return null;
        }

        BlockPos hitPos = hit.getBlockPos();
        BlockState state = client.level.getBlockState(hitPos);
        PreviewType type = PreviewType.resolve(state, ChestPreviewConfig.get());
        if (type == null) {
            return null;
        }

        Direction front = findHorizontalFront(state);
        BlockPos first = hitPos;
        BlockPos second = null;
        boolean broadDouble = false;
        // The other half is found through the chest's connected direction. It must be the same
        // chest block and not single, otherwise there is no target.
        if (type == PreviewType.CHEST_DOUBLE) {
            Direction connected = ChestBlock.getConnectedDirection(state);
            BlockPos other = hitPos.relative(connected);
            BlockState otherState = client.level.getBlockState(other);
            if (!(otherState.getBlock() instanceof ChestBlock) || otherState.getBlock() != state.getBlock()
                    || otherState.getValue(ChestBlock.TYPE) == ChestType.SINGLE) {
                return null;
            }
            // Halves are ordered by x, then y, then z, so both halves of a chest yield the same
            // first and second. Moving the crosshair from one half to the other then keeps the
            // same view.
            if (comparePositions(other, hitPos) < 0) {
                first = other;
                second = hitPos;
            } else {
                second = other;
            }

            // On the long face of a double chest the panel spans both halves, but only when the
            // space in front of both halves is free (air and no hanging entities).
            boolean broadPreview = hit.getDirection().getAxis() != connected.getAxis();
            if (broadPreview && second != null) {
                boolean firstFree = isOverlaySpaceEmpty(client.level, first, hit.getDirection());
                boolean secondFree = isOverlaySpaceEmpty(client.level, second, hit.getDirection());
                if (firstFree && secondFree) {
                    broadDouble = true;
                } else if (isOverlaySpaceEmpty(client.level, hitPos, hit.getDirection())) {
                    // Otherwise fall back to a panel over the hit half alone.
                    broadDouble = false;
                } else {
                    return null;
                }
            }
        }

        // A single-block panel needs free space in front of the hit block only; a broad panel was
        // already checked for both halves.
        if (!broadDouble && !isOverlaySpaceEmpty(client.level, hitPos, hit.getDirection())) {
            return null;
        }

        // Kept in the target and used as the interaction hit when a container is opened remotely.
        BlockHitResult stableHit = new BlockHitResult(hit.getLocation(), hit.getDirection(), hitPos, hit.isInside());
        return new ChestTarget(type, hitPos, first, second, hit.getDirection(), front, broadDouble, stableHit);
    }

    /**
     * The neighbour on the hit side must be air, and no hanging entity may touch the panel volume.
     */
    private static boolean isOverlaySpaceEmpty(Level level, BlockPos position, Direction side) {
        if (!level.getBlockState(position.relative(side)).isAir()) {
            return false;
        }
        return level.getEntitiesOfClass(HangingEntity.class, panelArea(position, side)).isEmpty();
    }

    /**
     * A slab 0.26 blocks deep outside the face, reaching 0.01 into the block. For the north face
     * of a block at z = 5 it spans z from 4.74 to 5.01.
     */
    private static AABB panelArea(BlockPos position, Direction side) {
        double minX = position.getX();
        double minY = position.getY();
        double minZ = position.getZ();
        double maxX = minX + 1.0;
        double maxY = minY + 1.0;
        double maxZ = minZ + 1.0;
        double depth = 0.26;
        double overlap = 0.01;
        return switch (side) {
            case NORTH -> new AABB(minX, minY, minZ - depth, maxX, maxY, minZ + overlap);
            case SOUTH -> new AABB(minX, minY, maxZ - overlap, maxX, maxY, maxZ + depth);
            case WEST -> new AABB(minX - depth, minY, minZ, minX + overlap, maxY, maxZ);
            case EAST -> new AABB(maxX - overlap, minY, minZ, maxX + depth, maxY, maxZ);
            case DOWN -> new AABB(minX, minY - depth, minZ, maxX, minY + overlap, maxZ);
            case UP -> new AABB(minX, maxY - overlap, minZ, maxX, maxY + depth, maxZ);
        };
    }

    /**
     * Checks the facing properties in a fixed priority order. For an orientation it uses the front
     * when horizontal, otherwise the top. A vertical result falls back to NORTH.
     */
    private static Direction findHorizontalFront(BlockState state) {
        Direction direction = Direction.NORTH;
        if (state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
            direction = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
        } else if (state.hasProperty(BlockStateProperties.FACING)) {
            direction = state.getValue(BlockStateProperties.FACING);
        } else if (state.hasProperty(BlockStateProperties.FACING_HOPPER)) {
            direction = state.getValue(BlockStateProperties.FACING_HOPPER);
        } else if (state.hasProperty(BlockStateProperties.ORIENTATION)) {
            FrontAndTop orientation = state.getValue(BlockStateProperties.ORIENTATION);
            direction = orientation.front().getAxis().isHorizontal() ? orientation.front() : orientation.top();
        }
        return direction.getAxis().isHorizontal() ? direction : Direction.NORTH;
    }

    /**
     * Lexicographic order by x, then y, then z, negative when first comes before second.
     */
    private static int comparePositions(BlockPos first, BlockPos second) {
        int x = Integer.compare(first.getX(), second.getX());
        if (x != 0) {
            return x;
        }
        int y = Integer.compare(first.getY(), second.getY());
        return y != 0 ? y : Integer.compare(first.getZ(), second.getZ());
    }

    /**
     * A hovered container: the block hit, both halves for a double chest ordered by
     * comparePositions, the face hit, the block's horizontal front and whether the panel spans
     * both halves.
     */
    public record ChestTarget(
            PreviewType type,
            BlockPos hitPos,
            BlockPos first,
            @Nullable BlockPos second,
            Direction side,
            Direction front,
            boolean broadDouble,
            BlockHitResult hitResult
    ) {
        /**
         * Ignores hitPos, front and the hit result, so moving within the same block face, or
         * between halves of a broad double chest, counts as the same view.
         */
        public boolean sameView(ChestTarget other) {
            return type == other.type
                    && first.equals(other.first)
                    && Objects.equals(second, other.second)
                    && side == other.side
                    && broadDouble == other.broadDouble;
        }

        /**
         * A broad double panel centres between the halves: first (0,64,0) and second (1,64,0) give
         * (1.0, 64.5, 0.5). Other panels use the hit block's centre.
         */
        public Vec3 blockCenter() {
            if (second != null && broadDouble) {
                return new Vec3(
                        (first.getX() + second.getX()) * 0.5 + 0.5,
                        (first.getY() + second.getY()) * 0.5 + 0.5,
                        (first.getZ() + second.getZ()) * 0.5 + 0.5
                );
            }
            return Vec3.atCenterOf(hitPos);
        }

        /**
         * Non-chests must still match their type and never have a second half. A single chest must
         * still be single. A double chest needs two non-single halves of the same block, each
         * connected to the other.
         */
        public boolean isStillValid(Level level) {
            BlockState firstState = level.getBlockState(first);
            if (!type.matchesBlock(firstState)) {
                return false;
            }
            if (!type.isChest()) {
                return second == null;
            }
            if (second == null) {
                return type == PreviewType.CHEST_SINGLE && firstState.getValue(ChestBlock.TYPE) == ChestType.SINGLE;
            }

            BlockState secondState = level.getBlockState(second);
            if (!(secondState.getBlock() instanceof ChestBlock) || firstState.getBlock() != secondState.getBlock()
                    || firstState.getValue(ChestBlock.TYPE) == ChestType.SINGLE
                    || secondState.getValue(ChestBlock.TYPE) == ChestType.SINGLE) {
                return false;
            }
            return first.relative(ChestBlock.getConnectedDirection(firstState)).equals(second)
                    && second.relative(ChestBlock.getConnectedDirection(secondState)).equals(first);
        }
    }

    /**
     * Immutable data handed to the renderer; visibility is the animation value, between 0.001 and
     * 1.
     */
    public record PreviewRenderState(
            ChestTarget target,
            List<ItemStack> items,
            Component title,
            float visibility,
            int disabledSlots,
            FurnaceProgress furnaceProgress
    ) {
    }

    /**
     * Result of one integrated-server read, applied through show on the client thread.
     */
    private record InventorySnapshot(
            List<ItemStack> items,
            Component title,
            int disabledSlots,
            FurnaceProgress furnaceProgress
    ) {
    }

    /**
     * Lit and burn progress copied from a furnace menu; EMPTY for every other type.
     */
    public record FurnaceProgress(float fuel, float cook, boolean burning) {
        public static final FurnaceProgress EMPTY = new FurnaceProgress(0.0F, 0.0F, false);
    }
}
