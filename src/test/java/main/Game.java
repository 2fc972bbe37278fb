package main;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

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
    static void ok(DisplayAccess display) throws Exception {
        Displayable menu = display.getCurrent();
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        display.commandAction((Command) ((Vector<?>) commands.invoke(menu)).get(0), menu);
    }

    /** Starts the game through its menu and waits until the game is shown. */
    static DisplayAccess play() throws Exception {
        DisplayAccess display = display();
        ok(display);
        waitFor(() -> display.getCurrent() == Midlet.game);
        return display;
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
