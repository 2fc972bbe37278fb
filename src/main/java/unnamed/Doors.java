package unnamed;

/**
 * A door is two front tiles, 79 the bottom half and 72 the top half, placed and removed together.
 */
public class Doors {
    public static boolean isDoor(World map, int[] cell) {
        int tile = map.getFrontLayer().getCell(cell[0], cell[1]);
        return tile == 79 || tile == 72;
    }
}
