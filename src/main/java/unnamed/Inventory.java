package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import main.Midlet;

/**
 * The block picker: every tile of the tile sheet in a grid, the marked one framed. The game keys
 * move the mark, fire or a tap picks a tile, and the game comes back with that block selected.
 */
public class Inventory extends Canvas {
    /** The marked tile, 0-based: block type mark + 1, as TiledLayer numbers tiles from 1. */
    private int mark = 0;

    protected void paint(Graphics g) {
        Image tiles = Midlet.game.getBackground();
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
        int sheetColumns = tiles.getWidth() / 16;
        for (int i = 0; i < tileCount(); i++) {
            g.drawRegion(tiles, (i % sheetColumns) * 16, (i / sheetColumns) * 16, 16, 16,
                    Sprite.TRANS_NONE, cellX(i), cellY(i), Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(0);
        g.drawRect(cellX(this.mark) - 1, cellY(this.mark) - 1, 17, 17);
    }

    protected void keyPressed(int keyCode) {
        int columns = columns();
        switch (getGameAction(keyCode)) {
            case LEFT:  this.mark -= 1; break;
            case RIGHT: this.mark += 1; break;
            case UP:    this.mark -= columns; break;
            case DOWN:  this.mark += columns; break;
            case FIRE:  pick(this.mark); return;
        }
        this.mark = Math.max(0, Math.min(tileCount() - 1, this.mark));
        repaint();
    }

    protected void pointerPressed(int x, int y) {
        int i = (y / 18) * columns() + x / 18;
        if (x / 18 < columns() && i < tileCount()) {
            pick(i);
        }
    }

    private void pick(int i) {
        this.mark = i;
        Midlet.game.getPlayer().setSelectedBlock(i + 1);
        Midlet.game.setPaintEnabled(true);
        Midlet.instance.display.setCurrent(Midlet.game);
    }

    private int tileCount() {
        Image tiles = Midlet.game.getBackground();
        return (tiles.getWidth() / 16) * (tiles.getHeight() / 16);
    }

    /** Tiles are 18 px apart, so the frame around the marked one shows. */
    private int columns() {
        return getWidth() / 18;
    }

    private int cellX(int i) {
        return (i % columns()) * 18 + 1;
    }

    private int cellY(int i) {
        return (i / columns()) * 18 + 1;
    }
}
