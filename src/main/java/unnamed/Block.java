package unnamed;

/**
 * A block type at a cell of the world: the target of the fire action.
 */
public class Block {
    private int type;
    private int x;
    private int y;

    public Block(int type, int x, int y) {
        this.type = type;
        this.x = x;
        this.y = y;
    }

    public int getType() {
        return this.type;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }
}
