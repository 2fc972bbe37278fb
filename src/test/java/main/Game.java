package main;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.game.TiledLayer;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.Player;
import unnamed.World;

/**
 * Starts the MIDlet in MicroEmulator's headless host, once for each test class (Surefire gives
 * each class its own JVM), and drives it as a player would.
 */
final class Game {
    private static boolean started;

    static DisplayAccess display() {
        if (!started) {
            started = true;
            new Thread(() -> Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "main.Midlet"})).start();
        }
        waitFor(() -> MIDletBridge.getMIDletAccess() != null
                && MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent() != null);
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** The menu's Ok, as its soft key would give it: the headless host has no soft keys. */
    static void ok() throws Exception {
        Displayable menu = display().getCurrent();
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        display().commandAction((Command) ((Vector<?>) commands.invoke(menu)).get(0), menu);
        waitFor(() -> display().getCurrent() == Midlet.game);
    }

    /** Starts the game through its menu, unless it runs already. */
    static void play() throws Exception {
        if (display().getCurrent() != Midlet.game) {
            ok();
        }
    }

    /** Presses the key of a game action, on whichever screen is shown, and holds it. */
    static void press(int gameAction) {
        display().keyPressed(Midlet.game.getKeyCode(gameAction));
    }

    /**
     * Releases the key and waits until the game loop has seen no key held: that pass shows the
     * player's standing frame, 0.
     */
    static void release(int gameAction) {
        display().keyReleased(Midlet.game.getKeyCode(gameAction));
        Midlet.game.getPlayer().getSprite().setFrame(1);
        waitFor(() -> Midlet.game.getPlayer().getSprite().getFrame() == 0);
    }

    /** Waits for a few passes of the game loop: cloud 0 moves on every other one. */
    static void passes() {
        for (int i = 0; i < 3; i++) {
            int x = Midlet.game.getCloud(0).getX();
            waitFor(() -> Midlet.game.getCloud(0).getX() != x);
        }
    }

    /**
     * Clears four rows of air over the cells under the player's feet, front and back, lays a dirt
     * floor there and waits until he stands on it. Returns the floor cell under him.
     */
    static int[] floor() {
        Player player = Midlet.game.getPlayer();
        World map = Midlet.game.getMap();
        int[] under = player.getCellCoords(0);
        for (int col = under[0] - 2; col <= under[0] + 5; col++) {
            for (int row = under[1] - 4; row < under[1]; row++) {
                map.getFrontLayer().setCell(col, row, 0);
                map.getBackLayer().setCell(col, row, 0);
            }
            map.getFrontLayer().setCell(col, under[1], 1);
        }
        waitFor(() -> player.isOnGround() && player.isBlocked(map, 0));
        return under;
    }

    /** The player's place in the world, which scrolling does not change. */
    static int[] place() {
        Player player = Midlet.game.getPlayer();
        TiledLayer front = Midlet.game.getMap().getFrontLayer();
        return new int[]{player.getX() - front.getX(), player.getY() - front.getY()};
    }

    /** Polls the condition every 5 ms and fails after 10 s. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
