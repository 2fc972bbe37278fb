package unnamed;

/**
 * The canvas size, set by GameScreen once its full-screen size is known and read by every
 * class that works in screen coordinates.
 */
public class Screen {
    public static int width;
    public static int height;

    public Screen() {
    }
}
