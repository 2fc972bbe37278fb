package unnamed;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * The block world: a front layer of solid blocks and a back layer behind it, generated at start.
 */
public class World {
    private static final int COLUMNS = 512;
    private static final int ROWS = 64;
    /**
     * A scroll step: the player moves at most 2 px a pass (moveDown and fall together), so the
     * view keeps up with him.
     */
    private static final int STEP = 2;

    private TiledLayer front;
    private TiledLayer back;

    public World(LayerManager layers, int x, int y, String tiles) throws IOException {
        Image image = Image.createImage(tiles);
        this.front = new TiledLayer(COLUMNS, ROWS, image, 16, 16);
        this.back = new TiledLayer(COLUMNS, ROWS, image, 16, 16);
        this.front.setPosition(x, y);
        this.back.setPosition(x, y);
        layers.append(this.front);
        layers.append(this.back);

        Random random = new Random();
        // The surface stays below row 12, under the player's start in the screen's middle, so
        // he starts in the air and the map shifts up until he stands on it.
        int surface = 20;
        for (int col = 0; col < COLUMNS; col++) {
            surface = Math.min(30, Math.max(12, surface + random.nextInt(3) - 1));
            this.front.setCell(col, surface, 2);
            this.front.fillCells(col, surface + 1, 1, 3, 1);
            this.front.fillCells(col, surface + 4, 1, ROWS - 5 - surface, 3);
            this.front.setCell(col, ROWS - 1, 4);
        }
    }

    public TiledLayer getFrontLayer() {
        return this.front;
    }

    public TiledLayer getBackLayer() {
        return this.back;
    }

    /**
     * Moves the layers up a pixel and leaves the player where he is.
     */
    public void shift() {
        this.front.move(0, -1);
        this.back.move(0, -1);
    }

    /**
     * Moves the layers and the player by the same step, so the view follows him: 0 down, 1 up,
     * 2 left, 3 right.
     */
    public void scroll(Player p, int dir) {
        int dx = dir == 2 ? STEP : dir == 3 ? -STEP : 0;
        int dy = dir == 1 ? STEP : dir == 0 ? -STEP : 0;
        this.front.move(dx, dy);
        this.back.move(dx, dy);
        p.x += dx;
        p.y += dy;
    }

    public boolean isAtTop() {
        return this.front.getY() >= 0;
    }

    public boolean isAtBottom() {
        return this.front.getY() + this.front.getHeight() <= Screen.height;
    }

    public boolean isAtLeft() {
        return this.front.getX() >= 0;
    }

    public boolean isAtRight() {
        return this.front.getX() + this.front.getWidth() <= Screen.width;
    }

    public boolean canPlace(int col, int row) {
        return col >= 0 && col < COLUMNS && row >= 0 && row < ROWS && this.front.getCell(col, row) == 0;
    }
}
