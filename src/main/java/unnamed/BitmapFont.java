package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Draws text from an image holding one row of equal-width glyphs, in the order of the
 * characters of a charset file.
 */
public class BitmapFont {
    private Image glyphs;
    private String charset;
    private int glyphWidth;

    public BitmapFont() {
    }

    public void load(String image, String charset) throws IOException {
        this.glyphs = Image.createImage(image);
        InputStream in = getClass().getResourceAsStream(charset);
        StringBuffer chars = new StringBuffer();
        int c;
        while ((c = in.read()) != -1) {
            // The file's line end is not a glyph.
            if (c != '\n' && c != '\r') {
                chars.append((char) c);
            }
        }
        in.close();
        this.charset = chars.toString();
        this.glyphWidth = this.glyphs.getWidth() / this.charset.length();
    }

    /**
     * A character missing from the charset leaves a gap of one glyph.
     */
    public void drawString(Graphics g, int x, int y, String s) {
        for (int i = 0; i < s.length(); i++) {
            int index = this.charset.indexOf(s.charAt(i));
            if (index >= 0) {
                g.drawRegion(this.glyphs, index * this.glyphWidth, 0, this.glyphWidth,
                        this.glyphs.getHeight(), Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
            }
            x += this.glyphWidth;
        }
    }
}
