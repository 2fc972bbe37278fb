package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

/**
 * A cloud drifting right across the sky, behind the world.
 */
public class Cloud {
    /** Loaded by the first cloud and shared: the game loop builds a new cloud at each respawn. */
    private static Image image;
    private Sprite sprite;
    private int speed;

    /**
     * Built inside the game loop too, so it throws no checked exception: cloud.png ships with
     * the game.
     */
    public Cloud(int x, int y, int speed, int frame, LayerManager layers) {
        this.speed = speed;
        try {
            if (image == null) {
                image = Image.createImage("/res/cloud.png");
            }
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage());
        }
        this.sprite = new Sprite(image, 48, 16);
        this.sprite.setFrame(frame);
        this.sprite.setPosition(x, y);
        // Appended after the world's layers, so it is painted behind them.
        layers.append(this.sprite);
    }

    public void move() {
        this.sprite.move(this.speed, 0);
    }

    public int getX() {
        return this.sprite.getX();
    }
}
