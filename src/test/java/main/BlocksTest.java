/*
 * Tests the fire action by pressing keys in the running game. Each test stands the player on a
 * fresh floor and sets the target cell directly in the layers. It then holds and releases fire and
 * waits for the cell to change. The selected block decides whether fire places a front type, a
 * back-layer type or a two-tile door.
 */
package main;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.TiledLayer;

import org.junit.Test;

import unnamed.World;

public class BlocksTest {
    /**
     * Walks right until a block put beside his feet stops him, so the cursor is on it, and makes
     * that block the given type; fire then places the selected type.
     */
    private int[] faceBlockOnTheRight(int type, int selected) throws Exception {
        Game.play();
        World map = Midlet.game.getMap();
        int[] under = Game.floor();
        // The cell two columns right of the floor cell under him and one row up. Once he has
        // walked up to it, this is the cell beside his feet that getCellCoords(3) gives.
        int[] cell = {under[0] + 2, under[1] - 1};
        // Solid type 3 goes here first so that walking right is stopped. The given type, which may
        // be 0 for air, replaces it only after he stands against it.
        map.getFrontLayer().setCell(cell[0], cell[1], 3);
        Game.press(Canvas.RIGHT);
        Game.waitFor(() -> Midlet.game.getPlayer().isBlocked(map, 3));
        Game.release(Canvas.RIGHT);
        map.getFrontLayer().setCell(cell[0], cell[1], type);
        Midlet.game.getPlayer().setSelectedBlock(selected);
        return cell;
    }

    /** Holds fire until the cell becomes the type, then releases it. */
    private void fireUntil(TiledLayer layer, int[] cell, int type) {
        Game.press(Canvas.FIRE);
        Game.waitFor(() -> layer.getCell(cell[0], cell[1]) == type);
        Game.release(Canvas.FIRE);
    }

    @Test
    public void holdingFireBreaksAFrontBlockOnceThenFirePlacesOne() throws Exception {
        int[] cell = faceBlockOnTheRight(1, 1);
        TiledLayer front = Midlet.game.getMap().getFrontLayer();
        TiledLayer back = Midlet.game.getMap().getBackLayer();
        // A ladder in the back layer over the target. The test expects it cleared along with the
        // front block.
        back.setCell(cell[0], cell[1] - 1, 70);
        Game.passes();
        assertEquals(1, front.getCell(cell[0], cell[1]));

        Game.press(Canvas.FIRE);
        Game.waitFor(() -> front.getCell(cell[0], cell[1]) == 0);
        assertEquals(0, back.getCell(cell[0], cell[1] - 1));
        // Still held: the next block stays until fire is released.
        front.setCell(cell[0], cell[1], 1);
        Game.passes();
        assertEquals(1, front.getCell(cell[0], cell[1]));
        Game.release(Canvas.FIRE);
        // After a release, a fresh press breaks the block again.
        fireUntil(front, cell, 0);

        // The cell is air now, so fire places the selected type 1 instead of breaking.
        fireUntil(front, cell, 1);
    }

    @Test
    public void bedrockStaysAndReleasingFireDropsItsBreakTime() throws Exception {
        // Type 4 is the tile World lays along the map's bottom row.
        int[] cell = faceBlockOnTheRight(4, 1);
        TiledLayer front = Midlet.game.getMap().getFrontLayer();
        Game.press(Canvas.FIRE);
        for (int i = 0; i < 5; i++) {
            Game.passes();
        }
        // Longer than type 21 takes to break, 1.5 s.
        Thread.sleep(2000);
        Game.release(Canvas.FIRE);
        assertEquals(4, front.getCell(cell[0], cell[1]));
        // This swap comes right after the release. If the 2 s held on the bedrock still counted,
        // one pass of fire would break type 21.
        front.setCell(cell[0], cell[1], 21);
        Game.press(Canvas.FIRE);
        Game.passes();
        Game.release(Canvas.FIRE);
        assertEquals(21, front.getCell(cell[0], cell[1]));
    }

    @Test
    public void aDoorIsPlacedAndBrokenAsTwoHalves() throws Exception {
        // The target is air and 79, the bottom half, is selected, so one fire also puts 72 in the
        // cell above.
        int[] cell = faceBlockOnTheRight(0, 79);
        TiledLayer front = Midlet.game.getMap().getFrontLayer();
        int[] top = {cell[0], cell[1] - 1};
        fireUntil(front, top, 72);
        assertEquals(79, front.getCell(cell[0], cell[1]));
        fireUntil(front, cell, 0);
        assertEquals(0, front.getCell(top[0], top[1]));

        // Again, broken from the top half, aimed beside his head (GAME_B).
        fireUntil(front, top, 72);
        // GAME_B sets direction 5, which moves the cursor beside his head, onto the top half.
        Game.press(Canvas.GAME_B);
        Game.release(Canvas.GAME_B);
        fireUntil(front, top, 0);
        assertEquals(0, front.getCell(cell[0], cell[1]));
    }

    @Test
    public void aBackLayerTypeIsPlacedAndBrokenInTheBackLayer() throws Exception {
        // BlockInfo does not count 70 as foreground, so both its placement and its break show in
        // the back layer while the front cell stays empty.
        int[] cell = faceBlockOnTheRight(0, 70);
        TiledLayer back = Midlet.game.getMap().getBackLayer();
        fireUntil(back, cell, 70);
        assertEquals(0, Midlet.game.getMap().getFrontLayer().getCell(cell[0], cell[1]));
        fireUntil(back, cell, 0);
    }

    @Test
    public void firedMidJumpAimedDownAFrontBlockGoesWhereHeTookOffAndHeLandsOnIt() throws Exception {
        Game.play();
        Midlet.game.getPlayer().setSelectedBlock(1);
        int[] under = Game.floor();
        int start = Game.place()[1];
        Game.press(Canvas.UP);
        Game.waitFor(() -> Game.place()[1] < start - 2);
        Game.release(Canvas.UP);
        Game.press(Canvas.DOWN);
        Game.waitFor(() -> Midlet.game.getPlayer().getDirection() == 0);
        Game.release(Canvas.DOWN);
        // Fire before that would break the block under him.
        Game.waitFor(() -> Game.place()[1] < start - 16);
        // After rising past 16 px, the cell under his feet is the take-off cell. With the floor at
        // row R his feet sit at 16R, and after 17 px up, (16R - 17 + 15) >> 4 gives R - 1.
        fireUntil(Midlet.game.getMap().getFrontLayer(), new int[]{under[0], under[1] - 1}, 1);
        Game.waitFor(() -> Midlet.game.getPlayer().isOnGround());
        // He lands on the new block, 16 px above where he started.
        assertEquals(start - 16, Game.place()[1]);
    }
}
