// Stand-in for Minecraft's client: the fields and calls that the mod reads, a task queue, ticks
// that post ClientTickEvent.Post, screens that post ScreenEvent.Opening, and frames that post
// SubmitCustomGeometryEvent. No window, networking or real rendering.
package net.minecraft.client;

import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.client.resources.model.AtlasManager;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;
import net.neoforged.neoforge.common.NeoForge;

import com.mojang.blaze3d.vertex.PoseStack;

import org.jetbrains.annotations.Nullable;

public class Minecraft {
    /** A 1920 x 1080 window at GUI scale 4. */
    public static final int GUI_WIDTH = 480;
    public static final int GUI_HEIGHT = 270;
    private static Minecraft instance;

    @Nullable
    public LocalPlayer player;
    @Nullable
    public ClientLevel level;
    @Nullable
    public MultiPlayerGameMode gameMode;
    @Nullable
    public HitResult hitResult;
    public final Gui gui = new Gui();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final Font font = new Font();
    private final SoundManager soundManager = new SoundManager();
    private final AtlasManager atlasManager = new AtlasManager();
    private final ItemModelResolver itemModelResolver = new ItemModelResolver();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    @Nullable
    private IntegratedServer singleplayerServer;
    @Nullable
    private ClientPacketListener connection;

    /** The newest client is the one that getInstance() hands out. */
    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /**
     * Joins the world as the local player with its feet at the given spot: singleplayer through
     * an integrated server, else as the client of a remote server whose part the game mode plays.
     */
    public void joinWorld(ServerLevel world, Vec3 feet, boolean singleplayer) {
        UUID id = UUID.randomUUID();
        player = new LocalPlayer(id);
        player.setPos(feet.x, feet.y, feet.z);
        level = new ClientLevel(world);
        gameMode = new MultiPlayerGameMode(this, world);
        connection = new ClientPacketListener(this);
        connection.addPlayer(id);
        PlayerList players = new PlayerList();
        players.add(new ServerPlayer(id));
        singleplayerServer = singleplayer ? new IntegratedServer(world, players) : null;
    }

    @Nullable
    public IntegratedServer getSingleplayerServer() {
        return singleplayerServer;
    }

    @Nullable
    public ClientPacketListener getConnection() {
        return connection;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public AtlasManager getAtlasManager() {
        return atlasManager;
    }

    public ItemModelResolver getItemModelResolver() {
        return itemModelResolver;
    }

    /** Queues work for the client thread; the next tick runs it. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** One game tick: the server's work, the server's replies, queued client work, then the event. */
    public void tick() {
        if (singleplayerServer != null) singleplayerServer.runTasks();
        if (gameMode != null) gameMode.tick();
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
            task.run();
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** Shows the screen, initialised at the window's size, unless a listener cancels its opening. */
    public void setScreenAndShow(@Nullable Screen screen) {
        if (screen != null && NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(screen)).isCanceled()) {
            return;
        }
        gui.setScreen(screen);
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    /** One frame of the world seen from the player's eyes; hands back what was submitted. */
    public SubmitNodeStorage renderFrame() {
        SubmitNodeStorage collector = new SubmitNodeStorage();
        LevelRenderState state = new LevelRenderState();
        if (player != null) state.cameraRenderState.pos = player.getEyePosition();
        NeoForge.EVENT_BUS.post(new SubmitCustomGeometryEvent(new PoseStack(), state, collector));
        return collector;
    }

    /** Draws the current screen, if any, and hands back what it drew. */
    public GuiGraphicsExtractor renderScreen() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        if (gui.screen() != null) gui.screen().extractRenderState(graphics, 0, 0, 0.0F);
        return graphics;
    }
}
