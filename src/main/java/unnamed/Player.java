package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

import main.Midlet;

/**
 * The player, in screen coordinates: World.scroll moves him with the layers. He is two cells high
 * and less than one wide, so he fits a two-high tunnel and a one-wide shaft.
 */
public class Player {
    private static final int WIDTH = 12;
    private static final int HEIGHT = 32;
    /** Over 16 px, so a jump clears one block and the mid-jump placement can be reached. */
    private static final int JUMP_HEIGHT = 24;
    /** The back tile that holds him up. */
    private static final int LADDER = 70;

    /** Package-private so that World.scroll can move him with the layers. */
    int x;
    int y;
    private Sprite sprite;
    private int state;
    private int direction;
    private boolean jumping;
    private boolean onGround;
    private int jumpHeight;
    private int selectedBlock = 1;

    public Player(int x, int y, Image img) {
        this.x = x;
        this.y = y;
        this.sprite = new Sprite(img, WIDTH, HEIGHT);
    }

    public Sprite getSprite() {
        return this.sprite;
    }

    /** 0 standing, 1 walking. */
    public void setState(int state) {
        this.state = state;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public int getWidth() {
        return WIDTH;
    }

    public int getHeight() {
        return HEIGHT;
    }

    /** 0 down, 1 up, 2 left, 3 right, 4 up-left (GAME_A), 5 up-right (GAME_B). */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getDirection() {
        return this.direction;
    }

    /**
     * The {col, row} of a cell next to him, in the layers' cells: -1 his own (feet) cell, 0 under
     * his feet, 1 over his head, 2 and 3 beside his feet, 4 and 5 beside his head, left and right.
     * The cells beside and over him are wholly outside him, so a block placed there never covers
     * him. Under his feet is ceil(feet / 16): once a jump has risen more than 16 px, it is the
     * cell he took off from.
     */
    public int[] getCellCoords(int dir) {
        TiledLayer layer = Midlet.game.getMap().getFrontLayer();
        int left = this.x - layer.getX();
        int right = left + WIDTH - 1;
        int top = this.y - layer.getY();
        int feet = top + HEIGHT;
        int col = (left + WIDTH / 2) >> 4;
        switch (dir) {
            case 0:  return new int[]{col, (feet + 15) >> 4};
            case 1:  return new int[]{col, (top >> 4) - 1};
            case 2:  return new int[]{(left >> 4) - 1, (feet - 1) >> 4};
            case 3:  return new int[]{(right >> 4) + 1, (feet - 1) >> 4};
            case 4:  return new int[]{(left >> 4) - 1, top >> 4};
            case 5:  return new int[]{(right >> 4) + 1, top >> 4};
            default: return new int[]{col, (feet - 1) >> 4};
        }
    }

    /**
     * Whether a front block touches him on that side: 0 below, 1 above, 2 left, 3 right. Outside
     * the map counts as a block, so he cannot leave it.
     */
    public boolean isBlocked(World map, int dir) {
        TiledLayer layer = map.getFrontLayer();
        int left = this.x - layer.getX();
        int right = left + WIDTH - 1;
        int top = this.y - layer.getY();
        int bottom = top + HEIGHT - 1;
        if (dir == 0 || dir == 1) {
            int row = (dir == 0 ? bottom + 1 : top - 1) >> 4;
            return isSolid(layer, left >> 4, row) || isSolid(layer, right >> 4, row);
        }
        int col = (dir == 2 ? left - 1 : right + 1) >> 4;
        for (int row = top >> 4; row <= bottom >> 4; row++) {
            if (isSolid(layer, col, row)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isSolid(TiledLayer layer, int col, int row) {
        return col < 0 || row < 0 || col >= layer.getColumns() || row >= layer.getRows()
                || layer.getCell(col, row) != 0;
    }

    public void moveLeft(int px) {
        this.x -= px;
        this.state = 1;
    }

    public void moveRight(int px) {
        this.x += px;
        this.state = 1;
    }

    /** Ends walking only: touch input calls this every pass, so a jump goes on. */
    public void stop() {
        this.state = 0;
    }

    /**
     * Starts a jump from the ground or a ladder and rises a step. On a ladder this is called
     * every pass instead of fall(), so he climbs a step a pass.
     */
    public void jump(World map) {
        int[] own = getCellCoords(-1);
        boolean onLadder = map.getBackLayer().getCell(own[0], own[1]) == LADDER;
        if ((isBlocked(map, 0) || onLadder) && !isBlocked(map, 1)) {
            this.jumping = true;
            this.onGround = false;
            this.jumpHeight = 1;
            this.y--;
        }
    }

    /**
     * Called every pass off a ladder: rises until the jump's height or a block above ends the
     * jump, else falls a step until a block below stops him.
     */
    public void fall() {
        World map = Midlet.game.getMap();
        if (this.jumping) {
            if (this.jumpHeight < JUMP_HEIGHT && !isBlocked(map, 1)) {
                this.y--;
                this.jumpHeight++;
            } else {
                this.jumping = false;
            }
        } else if (!isBlocked(map, 0)) {
            this.y++;
            this.onGround = false;
        } else {
            this.onGround = true;
        }
    }

    public boolean isJumping() {
        return this.jumping;
    }

    public boolean isOnGround() {
        return this.onGround;
    }

    public int getJumpHeight() {
        return this.jumpHeight;
    }

    /** Down a step unless a block is below: how he climbs down a ladder. */
    public void moveDown(World map) {
        if (!isBlocked(map, 0)) {
            this.y++;
        }
    }

    /** The block type that fire places. */
    public int getSelectedBlock() {
        return this.selectedBlock;
    }

    public void setSelectedBlock(int selectedBlock) {
        this.selectedBlock = selectedBlock;
    }
}
