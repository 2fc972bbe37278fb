/*
 * Checks walking, jumping and ladder climbing by their effect on the player's place in the world.
 * Each test first stands him on a fresh floor.
 */
package main;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import unnamed.Player;
import unnamed.World;

public class MovementTest {
    @Test
    public void walkingRightStopsAtAWall() throws Exception {
        Game.play();
        Player player = Midlet.game.getPlayer();
        World map = Midlet.game.getMap();
        int[] under = Game.floor();
        int wall = under[0] + 4;
        // The wall is two cells high, beside both his feet and his head, and sits four columns
        // right, inside the floor's cleared span.
        map.getFrontLayer().setCell(wall, under[1] - 1, 3);
        map.getFrontLayer().setCell(wall, under[1] - 2, 3);
        int start = Game.place()[0];

        Game.press(Canvas.RIGHT);
        Game.waitFor(() -> player.isBlocked(map, 3));
        int stop = Game.place()[0];
        Game.passes();
        assertEquals(stop, Game.place()[0]);
        Game.release(Canvas.RIGHT);
        // He starts in the middle of the floor column, so reaching a wall four columns away takes
        // at least two cells.
        assertTrue(stop >= start + 16 * 2);
        // The cursor is on the wall beside his feet.
        assertArrayEquals(new int[]{wall, under[1] - 1}, player.getCellCoords(player.getDirection()));
    }

    @Test
    public void jumpRisesOverABlockThenGravityLandsHim() throws Exception {
        Game.play();
        Player player = Midlet.game.getPlayer();
        int[] under = Game.floor();
        int start = Game.place()[1];

        Game.press(Canvas.UP);
        Game.waitFor(() -> Game.place()[1] < start - 16);
        // Under his feet is now the cell he took off from, where a block can be placed.
        assertArrayEquals(new int[]{under[0], under[1] - 1}, player.getCellCoords(0));
        Game.release(Canvas.UP);
        Game.waitFor(() -> player.isOnGround());
        // He lands back at the height he took off from.
        assertEquals(start, Game.place()[1]);
    }

    @Test
    public void aLadderHoldsHimUpAndUpClimbs() throws Exception {
        Game.play();
        World map = Midlet.game.getMap();
        int[] under = Game.floor();
        // Ladder tiles run from four rows above the floor to one below it. The front cells around
        // them are cleared, floor included, so only the ladder can hold him up.
        for (int row = under[1] - 4; row <= under[1] + 1; row++) {
            map.getBackLayer().setCell(under[0], row, 70);
            for (int col = under[0] - 1; col <= under[0] + 1; col++) {
                map.getFrontLayer().setCell(col, row, 0);
            }
        }
        int start = Game.place()[1];
        Game.passes();
        // On the ladder he does not fall during these passes.
        assertEquals(start, Game.place()[1]);

        Game.press(Canvas.UP);
        Game.waitFor(() -> Game.place()[1] < start - 20);
        Game.release(Canvas.UP);
        int top = Game.place()[1];
        Game.passes();
        // Released partway up, he keeps that height.
        assertEquals(top, Game.place()[1]);
    }
}
