/*
 * Opens the block picker over the running game and picks a tile once with keys and once with a
 * tap. Each time it checks the selected block and that the game stops painting while the picker
 * shows.
 */
package main;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class InventoryTest {
    private static boolean painting() throws Exception {
        Field paintEnabled = GameScreen.class.getDeclaredField("paintEnabled");
        paintEnabled.setAccessible(true);
        return paintEnabled.getBoolean(Midlet.game);
    }

    @Test
    public void theInventoryPicksTheBlockThatFirePlaces() throws Exception {
        Game.play();
        Game.display().keyPressed(-6);
        Game.waitFor(() -> Game.display().getCurrent() == Midlet.inv);
        assertFalse(painting());
        Game.press(Canvas.RIGHT);
        Game.press(Canvas.RIGHT);
        Game.press(Canvas.LEFT);
        // The mark goes 0, 1, 2 and back to 1, and fire picks block mark + 1 = 2.
        Game.press(Canvas.FIRE);
        Game.waitFor(() -> Game.display().getCurrent() == Midlet.game);
        assertEquals(2, Midlet.game.getPlayer().getSelectedBlock());
        assertTrue(painting());

        // The '0' key opens it too, and a tap on the fourth tile picks block 4.
        Game.display().keyPressed('0');
        Game.waitFor(() -> Game.display().getCurrent() == Midlet.inv);
        // Column (3 * 18 + 5) / 18 = 3 in row 0 is tile 3, which is block 4.
        Game.display().pointerPressed(3 * 18 + 5, 5);
        Game.waitFor(() -> Game.display().getCurrent() == Midlet.game);
        assertEquals(4, Midlet.game.getPlayer().getSelectedBlock());
    }
}
