// Stand-in for Minecraft's Minecraft: the client. The host drives it: tick(), renderFrame(), joinWorld(...),
// input through mouseHandler/keyboardHandler, and hooks for the loader events. A tick runs the tickStart
// hooks, the queued tasks, the screen's tick, then (in a world) the game's use of attack and use clicks,
// the player's tick and the death screen.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

import org.jetbrains.annotations.Nullable;

public class Minecraft {
    private static Minecraft instance;

    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public final Hooks hooks = new Hooks();
    public final Options options = new Options();
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    @Nullable
    public LocalPlayer player;
    @Nullable
    public ClientLevel level;
    @Nullable
    public MultiPlayerGameMode gameMode;
    @Nullable
    public Screen screen;
    public HitResult hitResult = HitResult.MISS;
    @Nullable
    public Entity crosshairPickEntity;
    /** Host: when set, ConnectScreen fails with this reason instead of joining. */
    @Nullable
    public Component connectFailure;
    @Nullable
    private ClientPacketListener connection;
    @Nullable
    private ServerData currentServer;
    private boolean localServer;
    private int missTime;
    private int rightClickDelay;
    private boolean playerWasDead;

    private Minecraft() {
        setScreen(null);
    }

    public static synchronized Minecraft getInstance() {
        // Created on the first call here; the game sets the instance when it builds its single
        // client at startup.
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** The loader events the host fires; the host fills the lists. */
    public static final class Hooks {
        public final List<Runnable> tickStart = new CopyOnWriteArrayList<>();
        public final List<BiConsumer<GuiGraphics, DeltaTracker>> hud = new CopyOnWriteArrayList<>();
        public final List<Runnable> loggingOut = new CopyOnWriteArrayList<>();
        public final List<Runnable> stopping = new CopyOnWriteArrayList<>();
    }

    public int getFps() {
        // Always 60 here; the game reports the frames it counted over the last second.
        return 60;
    }

    public Window getWindow() {
        return window;
    }

    public boolean isWindowActive() {
        return window.isFocused();
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public DeltaTracker getDeltaTracker() {
        // Always ONE here, so every partial tick is 1; the game hands out its running frame timer.
        return DeltaTracker.ONE;
    }

    @Nullable
    public Overlay getOverlay() {
        // Always null here; the game returns the overlay being shown, such as the loading overlay.
        return null;
    }

    @Nullable
    public ClientPacketListener getConnection() {
        return connection;
    }

    @Nullable
    public ServerData getCurrentServer() {
        return currentServer;
    }

    public boolean isLocalServer() {
        return localServer;
    }

    /** Runs the task at the start of the next tick (after the tickStart hooks). */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Opens a screen; null opens the title screen outside a world and the death screen while dead. */
    public void setScreen(@Nullable Screen next) {
        if (next == null && level == null) next = new TitleScreen();
        else if (next == null && player != null && player.isDeadOrDying()) next = deathScreen();
        screen = next;
        if (next != null) {
            KeyMapping.releaseAll();
            next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    /** Host: joins a world, singleplayer when server is null: overworld, player at 0 64 0, no screen. */
    public void joinWorld(@Nullable ServerData server) {
        if (level != null) leaveWorld();
        level = new ClientLevel(Level.OVERWORLD, false);
        player = new LocalPlayer(this, level);
        player.setPos(0, 64, 0);
        level.addEntity(player);
        connection = new ClientPacketListener(this, new Connection());
        connection.addPlayerInfo(new PlayerInfo(player.getUUID(), player.getName().getString()));
        gameMode = new MultiPlayerGameMode();
        currentServer = server;
        localServer = server == null;
        playerWasDead = false;
        setScreen(null);
    }

    /** Host: moves the player to a fresh level of that dimension (same hardcore flag). */
    public void changeDimension(ResourceKey<Level> dimension) {
        if (level == null || player == null) return;
        level = new ClientLevel(dimension, level.getLevelData().isHardcore());
        level.addEntity(player);
        aimAt(null);
    }

    /** Host: puts an entity under the crosshair (null: nothing). */
    public void aimAt(@Nullable Entity target) {
        crosshairPickEntity = target;
        hitResult = target == null ? HitResult.MISS : new EntityHitResult(target);
    }

    /** Leaves the world (the loggingOut hooks fire first) and opens the next screen. */
    public void disconnect(@Nullable Screen next) {
        leaveWorld();
        setScreen(next);
    }

    public void disconnectFromWorld(Component reason) {
        disconnect(localServer ? new TitleScreen() : new JoinMultiplayerScreen(new TitleScreen()));
    }

    private void leaveWorld() {
        if (level == null) return;
        hooks.loggingOut.forEach(Runnable::run);
        level = null;
        player = null;
        connection = null;
        gameMode = null;
        currentServer = null;
        localServer = false;
        aimAt(null);
    }

    /** Host: fires the stopping hooks. */
    public void stop() {
        hooks.stopping.forEach(Runnable::run);
    }

    /** Host: one client tick. */
    public void tick() {
        hooks.tickStart.forEach(Runnable::run);
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
        if (screen != null) screen.tick();
        gui.tick();
        if (player == null || gameMode == null) return;
        if (screen == null) handleKeybinds();
        if (missTime > 0) missTime--;
        if (rightClickDelay > 0) rightClickDelay--;
        player.tick();
        if (hitResult instanceof EntityHitResult hit && hit.getEntity().isRemoved()) aimAt(null);
        boolean dead = player.isDeadOrDying();
        if (dead && !playerWasDead) setScreen(deathScreen());
        playerWasDead = dead;
    }

    private void handleKeybinds() {
        if (player.isUsingItem()) {
            if (!options.keyUse.isDown()) gameMode.releaseUsingItem(player);
            while (options.keyAttack.consumeClick()) {}
            while (options.keyUse.consumeClick()) {}
        } else {
            while (options.keyAttack.consumeClick()) startAttack();
            while (options.keyUse.consumeClick()) startUseItem();
        }
        if (options.keyUse.isDown() && rightClickDelay == 0 && !player.isUsingItem()) startUseItem();
    }

    private void startAttack() {
        if (missTime > 0) return;
        if (hitResult instanceof EntityHitResult hit) gameMode.attack(player, hit.getEntity());
        else if (hitResult.getType() == HitResult.Type.MISS) missTime = 10;
        player.swing(InteractionHand.MAIN_HAND);
    }

    private void startUseItem() {
        rightClickDelay = 4;
        for (InteractionHand hand : InteractionHand.values()) {
            if (player.getItemInHand(hand).isEmpty()) continue;
            // Only plain item use runs here; the game first tries the entity or block under the
            // crosshair.
            InteractionResult result = gameMode.useItem(player, hand);
            if (result instanceof InteractionResult.Success success) {
                if (success.swingSource() == InteractionResult.SwingSource.PREDICTED) player.swing(hand);
                return;
            }
            if (result instanceof InteractionResult.Fail) return;
        }
    }

    private DeathScreen deathScreen() {
        // Always the generic death message here; the game shows the cause the server sends.
        return new DeathScreen(Component.translatable("death.attack.generic", player.getName()),
                level.getLevelData().isHardcore());
    }

    /** Host: draws a frame (the HUD and the hud hooks in a world, then the open screen) into a new image. */
    public BufferedImage renderFrame() {
        BufferedImage image = new BufferedImage(window.getGuiScaledWidth(), window.getGuiScaledHeight(),
                BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(image);
        int mouseX = (int) mouseHandler.guiX(), mouseY = (int) mouseHandler.guiY();
        if (level != null) {
            graphics.fill(0, 0, image.getWidth(), image.getHeight(), 0xFF6D8FBF);
            gui.render(graphics, DeltaTracker.ONE);
            for (BiConsumer<GuiGraphics, DeltaTracker> hud : hooks.hud) hud.accept(graphics, DeltaTracker.ONE);
        }
        if (screen != null) screen.render(graphics, mouseX, mouseY, 1.0f);
        return image;
    }
}
