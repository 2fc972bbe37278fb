package unnamed;

/**
 * Which layer a block type lives in.
 */
public class BlockInfo {
    /**
     * Back-layer types are the ones GameScreen.isBlockingCell names (22, 26, 57 to 65, 69, 70)
     * and 66 to 68, which share their break time; every other type is solid and goes in front.
     */
    public static boolean isForeground(int type) {
        return type != 22 && type != 26 && (type < 57 || type > 70);
    }
}
