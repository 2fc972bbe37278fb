/*
 * Starts the MIDlet in a fresh JVM, checks that the menu comes first and that OK shows the game
 * with the player standing on a solid cell. It then pauses and restarts the app.
 */
package main;

import static org.junit.Assert.*;

import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.Player;

public class StartTest {
    @Test
    public void menuOkShowsTheGameWithThePlayerOnTheGround() throws Exception {
        assertTrue(Game.display().getCurrent() instanceof List);
        Game.ok();
        Player player = Midlet.game.getPlayer();
        assertTrue(player.isBlocked(Midlet.game.getMap(), 0));
        int[] under = player.getCellCoords(0);
        assertNotEquals(0, Midlet.game.getMap().getFrontLayer().getCell(under[0], under[1]));

        // After a pause the platform calls startApp again; the menu goes back to the same game.
        GameScreen game = Midlet.game;
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        Game.waitFor(() -> Game.display().getCurrent() instanceof List);
        Game.ok();
        // The restart reuses the same GameScreen rather than building a new one.
        assertSame(game, Midlet.game);
    }
}
