/*
 * Runs the game on a canvas. A thread started by startGameLoop repeats a pass about every 10 ms:
 * it aims a cursor at the cell the player faces, drifts clouds, turns key states or the last touch
 * zone into actions, applies falling, scrolls the world near the screen edges and, while painting
 * is enabled, renders a frame. Key and pointer callbacks arrive on the platform's event thread and
 * only change fields that the loop then reads, such as actionReady, breakTime, pointerZone and
 * touchReleased. Holding fire on a tile drives a timed crack animation, after which the tile is
 * cleared; firing at an empty cell places the selected block instead. Whether the selected block
 * is foreground decides which of the two tile layers is broken or built on.
 */
package main;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

import unnamed.BitmapFont;
import unnamed.Block;
import unnamed.BlockInfo;
import unnamed.Cloud;
import unnamed.Doors;
import unnamed.Player;
import unnamed.Screen;
import unnamed.World;

public final class GameScreen extends GameCanvas implements Runnable{
    private LayerManager layers;
    private Player player;
    private World map;
    private Sprite hitSprite;
    private boolean paintEnabled = true;
    public static BitmapFont font;
    /**
     * Starts as an empty block at cell (0, 0) so it is not null before the first fire action,
     * which replaces it with the tile under the cursor.
     */
    private Block target = new Block(0, 0, 0);
    /**
     * One-shot gate: a break or placement clears it, and a key release, a pointer release or a
     * pass with no keys held sets it again, so one press does one action.
     */
    private boolean actionReady = false;
    private boolean breaking = false;
    /**
     * Set when the crack animation completes; the next fire pass with it set removes the tile.
     */
    private boolean breakReady = false;
    private long lastFrameTime;
    private long fpsTimer;
    /**
     * Time spent on the current break, compared against the block's step count in
     * updateBreakAnimation.
     */
    private long breakTime;
    private int frameCount;
    private int fps;
    private Image background;
    /**
     * Snapshots of the cursor's front and back tiles, taken during a fire action after the break
     * animation update.
     */
    private int frontCell;
    private int backCell;
    private boolean debugVisible = false;
    /**
     * Column and row of the cell next to the player in its facing direction, refreshed at the
     * start of each pass; shifting left by 4 (times 16) gives pixel offsets within the tile
     * layers.
     */
    private int[] cursorCell = new int[2];
    private Random random = new Random();
    private Cloud[] clouds = new Cloud[3];
    /**
     * Flipped once per cloud in each pass, so with three clouds every cloud moves on every other
     * pass.
     */
    private boolean toggleFlag = true;
    /**
     * HUD counters: setTile counts a write of 0 as broken and any other value as placed.
     */
    private int placedCount = 0;
    private int brokenCount = 0;
    private boolean hasPointer;
    /**
     * Touch zone set by pointerPressed: 1 up, 2 left, 3 right, 4 down, 5 the cursor cell, 6 and 7
     * the top-right and top-left thirds; 0 after release.
     */
    private int pointerZone;
    /**
     * Limits fire by touch to one action per touch: set on pointer release and cleared once a fire
     * action breaks or tries to place.
     */
    private boolean touchReleased;

    /**
     * Only indexes 0 to 2 exist.
     */
    public final Cloud getCloud(int idx) {
        return clouds[idx];
    }

    public GameScreen(String bgResource) {
        // Passing true suppresses key events for game keys, which are instead read by polling
        // getKeyStates in the loop.
        super(true);
        try {
            this.setFullScreenMode(true);
            int canvasWidth = getWidth();
            int canvasHeight = getHeight();
            // The screen size is stored before the Player is built, since the player is centred
            // from it and the scroll thresholds read it later.
            Screen.width = canvasWidth;
            Screen.height = canvasHeight;

            this.player = new Player(Screen.width / 2, Screen.height / 2, Image.createImage("/res/player.png"));
            this.player.setState(0);
            this.background = Image.createImage(bgResource);
            // The hit image is cut into 16x16 frames used as crack stages; the sprite starts just
            // above the visible area.
            this.hitSprite = new Sprite(Image.createImage("/res/hit_image.png"), 16, 16);
            this.hitSprite.setFrame(0);
            this.hitSprite.setPosition(0, -16);
            this.layers = new LayerManager();
            // LayerManager paints lower indexes on top, so the player is drawn over the crack
            // sprite and over anything appended later.
            this.layers.append(this.player.getSprite());
            this.layers.append(this.hitSprite);
            this.map = new World(this.layers, -4092, 0, bgResource);
            font = new BitmapFont();
            font.load("/res/font.png", "/res/charset.txt");
            // Shifts the world until the player is blocked below, so play starts with the player
            // standing on ground.
            while (!this.player.isBlocked(this.map, 0)) {
                this.map.shift();
            }
            this.map.scroll(this.player, 0); 
            for (int i = 0; i < 3; i++) {
                // Clouds start left of the screen, with x from -100 to -51 and y from 0 to 49.
                this.clouds[i] = new Cloud(this.random.nextInt(50) - 100, this.random.nextInt(50), this.random.nextInt(2) + 1, 1, this.layers);
            }
        } catch (IOException e) {
            // A missing resource aborts construction; only the message text of the IOException is
            // kept.
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * Advances the crack animation for a tile of the given type and sets breakReady when it
     * completes; handleAction calls it on each fire pass where a break is allowed.
     */
    private void updateBreakAnimation(int blockType) {
        long now = System.currentTimeMillis();
        // lastFrameTime is updated only in render, so while painting is off this delta keeps
        // growing.
        long delta = now - this.lastFrameTime;
        int duration = 0;
        // Types not listed keep a duration of 0.
        switch (blockType) {
            case 1:  duration = 750;   break;
            case 2:  duration = 900;   break;
            case 3:  duration = 7500;  break;
            case 4:  duration = Integer.MAX_VALUE; break;
            case 5:  duration = 750;   break;
            case 6:  duration = 900;   break;
            case 7:  duration = 900;   break;
            case 13: duration = 1200;  break;
            case 14: duration = 1200;  break;
            case 15: duration = 4000;  break;
            case 16: duration = 1200;  break;
            case 17: duration = 1200;  break;
            case 18: duration = 1200;  break;
            case 19: duration = 1200;  break;
            case 20: duration = 10000; break;
            case 21: duration = 15000; break;
            case 22: duration = 3000;  break;
            case 23: duration = 3000;  break;
            case 25: duration = 17500; break;
            case 26: duration = 450;   break;
            case 27: duration = 10000; break;
            case 28: duration = 900;   break;
            case 29: duration = 1200;  break;
            case 30: duration = 1200;  break;
            case 32: duration = 1200;  break;
            case 33: duration = 1200;  break;
            case 34: duration = 15000; break;
            case 35: duration = 1200;  break;
            case 36: duration = 1200;  break;
            case 37: duration = 1200;  break;
            case 38: duration = 1200;  break;
            case 39: duration = 1200;  break;
            case 41: duration = 15000; break;
            case 42: duration = 25000; break;
            case 43: duration = 15000; break;
            case 44: duration = 15000; break;
            case 45: duration = 2250;  break;
            case 46: duration = 10000; break;
            case 47: duration = 50000; break;
            case 49: duration = 15000; break;
            case 50: duration = 15000; break;
            case 51: duration = 25000; break;
            case 52: duration = 3750;  break;
            case 54: duration = 25000; break;
            case 55: duration = 3000;  break;
            case 56: duration = 400;   break;
            case 71: duration = 4000;  break;
            case 72: duration = 4000;  break;
            case 78: duration = 4000;  break;
            case 79: duration = 4000;  break;
        }
        // Types 57 to 70 take 300 regardless of the table.
        if (blockType > 56 && blockType <= 70) {
            duration = 300;
        }
        // Worked example: type 1 gives 750, so 75 steps; breakTime must reach 75 to finish, and
        // each frame covers 75 / 10 = 7, so frame 3 shows from 21. An unlisted type has 0 steps
        // and finishes on the first call; type 4 needs Integer.MAX_VALUE / 10.
        int totalSteps = duration / 10;
        // Converts the cursor cell to screen pixels using the front layer's offset so the crack
        // sits over that tile.
        this.hitSprite.setPosition(
                (this.cursorCell[0] << 4) + this.map.getFrontLayer().getX(),
                (this.cursorCell[1] << 4) + this.map.getFrontLayer().getY());
        if (this.breaking) {
            this.breakTime += delta;
        }
        // Checked before the frame is picked, so the completing call resets breakTime and ends on
        // frame 0.
        if (this.breakTime >= totalSteps) {
            this.breakTime = 0L;
            this.breaking = false;
            this.breakReady = true;
        }
        // Shows the highest of frames 0 to 8 whose threshold breakTime has reached.
        for (int frame = 0; frame < 9; frame++) {
            if (this.breakTime >= frame * (totalSteps / 10)) {
                this.hitSprite.setFrame(frame);
            }
        }
    }

    /**
     * Records whether the device reports pointer support, then starts run on a new thread; every
     * call starts another loop, and Midlet calls it once, guarded by game == null.
     */
    public final void startGameLoop() {
        if (hasPointerEvents() || hasPointerMotionEvents()){
            this.hasPointer = true;
        }else{
            this.hasPointer = false;
        }
        new Thread(this).start();
    }

    /**
     * Used to resume drawing after the inventory has taken over the display.
     */
    public final void setPaintEnabled(boolean enabled) {
        this.paintEnabled = enabled;
    }

    public final void run() {
        // One Graphics object from getGraphics is reused for every frame; render draws into the
        // off-screen buffer through it.
        Graphics g = getGraphics();
        GameScreen self = this;

        while (true) {
            self.cursorCell[0] = self.player.getCellCoords(self.player.getDirection()) [0];
            self.cursorCell[1] = self.player.getCellCoords(self.player.getDirection()) [1];

            for (int i = 0; i < 3; i++) {
                // A cloud is replaced only once it is far right of the screen; the margin is drawn
                // anew on every check, from 550 to 1049 pixels past the width.
                if (self.clouds[i].getX() > Screen.width + self.random.nextInt(500) + 550) {
                    self.clouds[i] = new Cloud(
                            self.random.nextInt(50) - 100,
                            self.random.nextInt(150),
                            1,
                            self.random.nextInt(1) + self.random.nextInt(2),
                            self.layers);
                }
                self.toggleFlag = !self.toggleFlag;
                if (self.toggleFlag) {
                    self.clouds[i].move();
                }
            }

            // getKeyStates returns a bitmask of the game keys held or pressed since the last call;
            // handleAction's switch matches exact values, so two keys held together match no case.
            int keys = getKeyStates();
            
            try {
                // Errors from an action are swallowed so the loop keeps running.
                handleAction(keys);
            } catch (Exception e) {
            }

            // tile 70 in the back layer holds the player up
            if (self.map.getBackLayer().getCell(self.player.getCellCoords(-1)[0], self.player.getCellCoords(-1)[1]) != 70) {
                self.player.fall();
            }

            // Touch is replayed only when no key is held; handleAction(0) has already run in this
            // pass, so the break state was reset and actions re-armed before the zone's action
            // runs.
            if (keys == 0) {
                if (self.pointerZone == 2) handleAction(LEFT_PRESSED);
                if (self.pointerZone == 3) handleAction(RIGHT_PRESSED);
                if (self.pointerZone == 1) handleAction(UP_PRESSED);
                if (self.pointerZone == 4) handleAction(DOWN_PRESSED);
                // Fire by touch also needs touchReleased, so a held touch breaks or places once.
                if (self.pointerZone == 5 && self.touchReleased) handleAction(FIRE_PRESSED);
                if (self.pointerZone == 6) handleAction(GAME_B_PRESSED);
                if (self.pointerZone == 7) handleAction(GAME_A_PRESSED);
            }

            // Thresholds are thirds of the screen: with a height of 320, the view scrolls down
            // once the sprite's y passes 106 shifted left once, 212, and up while it is below 106.
            if (!self.map.isAtBottom() && self.player.getSprite().getY() > (Screen.height / 3 << 1)) {
                self.map.scroll(self.player, 0);
            }
            // Horizontal scrolling also needs right alone held or touched, so the view does not
            // slide while the player merely stands near the edge.
            if (!self.map.isAtRight() && self.player.getSprite().getX() >= (Screen.width / 3 << 1)
                    && (self.getKeyStates() == RIGHT_PRESSED || self.pointerZone == 3)) {
                self.map.scroll(self.player, 3);
            }
            if (!self.map.isAtLeft() && self.player.getSprite().getX() <= Screen.width / 3
                    && (self.getKeyStates() == LEFT_PRESSED || self.pointerZone == 2)) {
                self.map.scroll(self.player, 2);
            }
            if (!self.map.isAtTop() && self.player.getSprite().getY() < Screen.height / 3) {
                self.map.scroll(self.player, 1);
            }

            if (self.paintEnabled) {
                render(g);
            }

            try {
                // The pause comes on top of the time a pass takes, so passes run slower than every
                // 10 ms.
                Thread.sleep(10L);
            } catch (InterruptedException ex) {
            }
        }
    }

    public final Image getBackground() {
        return this.background;
    }

    /**
     * Draws a frame into the off-screen buffer and flushes it. Not named paint: the host calls
     * paint to service the repaint that flushGraphics asks for, which would flush again.
     */
    public final void render(Graphics g) {
        // Counts frames rendered in each span of at least one second; fps shows the last full
        // count.
        GameScreen self = this;
        long now = System.currentTimeMillis();
        long delta = now - self.lastFrameTime;
        // This time stamp is also the base for updateBreakAnimation's delta.
        self.lastFrameTime = now;
        self.fpsTimer += delta;
        self.frameCount++;
        if (self.fpsTimer >= 1000L) {
            self.fpsTimer = 0L;
            self.fps = self.frameCount;
            self.frameCount = 0;
        }

        // Paints the sky as four horizontal bands, each a quarter of the height, lighter toward
        // the bottom.
        g.setColor(0, 162, 232);
        g.fillRect(0, 0, Screen.width, Screen.height / 4);
        g.setColor(2, 171, 244);
        g.fillRect(0, Screen.height / 4, Screen.width, Screen.height / 4);
        g.setColor(4, 180, 255);
        g.fillRect(0, Screen.height / 2, Screen.width, Screen.height / 4);
        g.setColor(28, 187, 253);
        g.fillRect(0, (Screen.height / 4) * 3, Screen.width, Screen.height / 4);
        // The sprite is moved to the player's logical position just before the layers are painted.
        self.player.getSprite().setPosition(self.player.getX(), self.player.getY());

        // Paints every layer in the manager at the screen origin, the player on top.
        self.layers.paint(g, 0, 0);

        font.drawString(g, 1, 0, "UZ Minecraft Clone 0.0.6 Alpha ");
        font.drawString(g, 1, 9, "VAQT: " + self.fps);
        font.drawString(g, 1, 18, "YASALGAN YODGORLIK^^ ");
        // Shows placed and broken counts as placed:broken.
        font.drawString(g, 1, 27, self.placedCount + ":" + self.brokenCount);
        g.setColor(0);
        // Outlines the cursor cell with the same conversion as the crack sprite: cell (5, 3) with
        // the front layer at (-32, 0) is drawn at (48, 48).
        g.drawRect((self.cursorCell[0] << 4) + self.map.getFrontLayer().getX(),
                (self.cursorCell[1] << 4) + self.map.getFrontLayer().getY(), 16, 16);
        if(self.hasPointer){
            g.setColor(0, 200, 0);
        }
        
        // Copies the off-screen buffer to the display.
        flushGraphics();
    }

    private void armAction() {
        this.actionReady = true;
    }

    /**
     * Maps a touch to a zone; the tests run in order and a later match overrides an earlier one,
     * so a tap left of the player inside the top-left third ends as 7, not 2.
     */
    public final void pointerPressed(int x, int y) {
        if(x < player.getX()){
        pointerZone = 2;}
        if(x > player.getX() + player.getWidth()){
        pointerZone = 3;}
        // Up needs the touch above the player, below the top third, and within 8 pixels of the
        // sprite horizontally.
        if(y < player.getY() && y > Screen.height/3 && (x > player.getX() - 8 && x < player.getX() + player.getWidth() + 8)){
        pointerZone = 1;}
        if(y < Screen.height /3 && x > (Screen.width/3)*2){
        pointerZone = 6;}
        if(y < Screen.height /3 && x < Screen.width/3){
        pointerZone = 7;}
        if(y > player.getY() + player.getHeight()){
        pointerZone = 4;
    }
        // The cursor cell in screen pixels; a touch strictly inside its 16x16 square overrides
        // every other zone.
        int px = (this.cursorCell[0] << 4) + this.map.getFrontLayer().getX();
        int py = (this.cursorCell[1] << 4) + this. map.getFrontLayer().getY();
        if (x > px && x < px + 16 &&
            y > py && y < py + 16) {
            pointerZone = 5;
        }
    }
        
    

    public final void pointerReleased(int x, int y) {
        // Release ends the held zone, arms the next action and restarts break progress.
        pointerZone = 0;
        this.actionReady = true;
        this.touchReleased = true;
        this.breakTime = 0;
    }

    /**
     * Painting stays off until setPaintEnabled(true) is
     * called.
     */
    public final void keyPressed(int key) {
        // Key code -6 and the 0 key both hand the display to the inventory and stop rendering,
        // while the loop keeps running game logic.
        if (key == -6) {
            Midlet.instance.display.setCurrent(Midlet.inv);
            this.paintEnabled = false;
        }
        
        if (key == KEY_NUM0) {
            Midlet.instance.display.setCurrent(Midlet.inv);
            this.paintEnabled = false;
        }
        
        if(key == -7){
            this.debugVisible = !this.debugVisible;
        }
    }

    /**
     * Any key release ends a break in progress: progress restarts from zero and the crack sprite
     * is moved off screen at (-16, -16).
     */
    public final void keyReleased(int key) {
        armAction();
        this.breaking = false;
        this.breakTime = 0;
        this.hitSprite.setPosition(-16, -16);
        this.hitSprite.setFrame(0);
    }

    /**
     * Performs the action for one key-state value; run calls it with the polled states and again
     * with a single game-action bit for the touch zone.
     */
    private void handleAction(int keyStates) {
        switch (keyStates) {
            case -7:
                return;
            // No key: stop walking, show the standing frame, re-arm, and cancel any break.
            case 0:
                this.player.stop();
                this.player.getSprite().setFrame(0);
                armAction();
                this.breaking = false;
                this.breakReady = false;
                this.breakTime = 0;
                this.hitSprite.setPosition(-16, -16);
                this.hitSprite.setFrame(0);
                break;
            case UP_PRESSED:
                // Jumps only on a fresh press, unless the back tile under the player is 70, where
                // holding up keeps jumping.
                if (this.actionReady ||
                        this.map.getBackLayer().getCell(this.player.getCellCoords(-1)[0], this.player.getCellCoords(-1)[1]) == 70) {
                    player.jump(map);
                }
                this.player.setDirection(1);
                this.actionReady = false;
                break;
            case LEFT_PRESSED:
                // The walk animation advances each pass even when blocked, but the player moves by
                // 1 only when the way is clear.
                this.player.getSprite().nextFrame();
                this.player.setDirection(2);
                if (!this.player.isBlocked(this.map, 2)) {
                    this.player.moveLeft(1);
                }
                break;
            case RIGHT_PRESSED:
                this.player.getSprite().nextFrame();
                this.player.setDirection(3);
                if (!this.player.isBlocked(this.map, 3)) {
                    this.player.moveRight(1);
                }
                break;
            case DOWN_PRESSED:
                this.player.setDirection(0);
                this.player.moveDown(this.map);
                break;
            case FIRE_PRESSED:
                this.breaking = true;
                // The cursor tiles as they stand before this pass changes anything.
                int currentTile = this.map.getFrontLayer().getCell(this.cursorCell[0], this.cursorCell[1]);
                int backTile = this.map.getBackLayer().getCell(this.cursorCell[0], this.cursorCell[1]);
                int blockType = this.player.getSelectedBlock();
                this.target = new Block(currentTile, this.cursorCell[0],
                        this.cursorCell[1]);

                // A foreground selection works on the front tile; a background selection works on
                // the back tile only where the front is empty.
                if (currentTile != 0 && BlockInfo.isForeground(blockType) && this.actionReady) {
                    updateBreakAnimation(this.target.getType());
                }
                if (currentTile == 0 && backTile != 0 &&
                        !BlockInfo.isForeground(blockType) && this.actionReady) {
                    updateBreakAnimation(backTile);
                }
                // Once the action is spent, the crack sprite stays hidden until re-armed.
                if (!this.actionReady) {
                    this.hitSprite.setPosition(-16, -16);
                    this.hitSprite.setFrame(0);
                }
                this.frontCell = this.map.getFrontLayer().getCell(this.cursorCell[0], this.cursorCell[1]);
                this.backCell = this.map.getBackLayer().getCell(this.cursorCell[0], this.cursorCell[1]);

                // Front tile 4 is never removed.
                if (this.actionReady && this.breakReady &&
                        this.frontCell != 0 && this.frontCell != 4 && BlockInfo.isForeground(blockType)) {
                    
                    System.out.println("Frontni o'chirish");
                    
                    // Clearing an ordinary front tile also clears the back-layer cell just above
                    // it.
                    if (!Doors.isDoor(this.map, this.cursorCell)) {
                        setTile(0, 0);
                        this.map.getBackLayer().setCell(this.cursorCell[0], this.cursorCell[1] - 1, 0);
                    } else {
                        setTile(0, 0);
                        // the two door halves (79 bottom, 72 top) are removed together
                        if (this.frontCell == 79) {
                            this.map.getFrontLayer().setCell(this.target.getX(), this.target.getY() - 1, 0);
                        } else if (this.frontCell == 72) {
                            this.map.getFrontLayer().setCell(this.target.getX(), this.target.getY() + 1, 0);
                        }
                    }
                    // With breakReady and actionReady cleared, the next break needs a new press
                    // and a full animation.
                    resetBreak();
                    this.touchReleased = false;
                }
                if (this.actionReady && this.breakReady && this.frontCell == 0 && this.backCell != 0 && !BlockInfo.isForeground(blockType)) {
                    setTile(1, 0);
                    resetBreak();
                    this.touchReleased = false;
                }
                // Front placement needs an empty front cell, a back cell that isBlockingCell
                // allows, and the player on ground and not jumping; touchReleased is cleared even
                // when canPlace refuses.
                if (this.actionReady && this.frontCell == 0 &&
                        !isBlockingCell(this.backCell) && this.player.isOnGround() && !this.player.isJumping()) {
                    if (this.map.canPlace(this.cursorCell[0], this.cursorCell[1]) && BlockInfo.isForeground(blockType)) {
                        setTile(0, blockType);
                        int aboveTile = this.map.getFrontLayer().getCell(this.target.getX(), this.target.getY() - 1);
                        // Placing a door bottom (79) adds its top half (72) in the cell above when
                        // that cell is empty.
                        if (blockType == 79 && aboveTile == 0) {
                            this.map.getFrontLayer().setCell(this.target.getX(),
                                    this.target.getY() - 1, 72);
                        }
                        this.actionReady = false;
                    }
                    this.touchReleased = false;
                }
                // Back-layer placement needs both layers empty at the cursor.
                if (this.actionReady && this.frontCell == 0 && this.backCell == 0 && this.player.isOnGround() && 
                        !this.player.isJumping()) {
                    if (this.map.canPlace(this.cursorCell[0], this.cursorCell[1]) && !BlockInfo.isForeground(blockType)) {
                        setTile(1, blockType);
                        this.actionReady = false;
                    }
                    this.touchReleased = false;
                }
                // While jumping higher than 16 and facing direction 0, a foreground block can be
                // set at the cursor under the player, so repeated jumps build a pillar; door
                // halves are excluded.
                if (this.actionReady && blockType != 72 && blockType != 79 && BlockInfo.isForeground(blockType) &&
                        !this.player.isOnGround() && !isBlockingCell(this.backCell) && this.player.isJumping() &&
                        this.player.getJumpHeight() > 16 && this.player.getDirection() == 0 &&
                        this.map.canPlace(this.target.getX(), this.target.getY())) {
                    setTile(0, blockType);
                    this.actionReady = false;
                    this.touchReleased = false;
                        }
                   
                break;
            // GAME_A and GAME_B only set the facing to 4 or 5, which changes the cell
            // getCellCoords reports for the cursor.
            case GAME_A_PRESSED:
                this.player.setDirection(4);
                break;
            case GAME_B_PRESSED:
                this.player.setDirection(5);
                break;
        }
    }

    // back-layer tiles on which nothing may be placed in the front layer
    private static boolean isBlockingCell(int cell) {
        // Blocking tiles are 22, 26, 57 to 65, 69 and 70; 66 to 68 are not.
        return cell == 22 || cell == 26 ||
                (cell > 56 && cell < 66) ||
                cell == 69 || cell == 70;
    }

    /**
     * Ends a completed break: the crack sprite is hidden and the next action waits for re-arming.
     */
    private void resetBreak() {
        this.breakReady = false;
        this.hitSprite.setPosition(-16, -16);
        this.hitSprite.setFrame(0);
        this.actionReady = false;
    }

    /**
     * Writes one tile at the cursor and counts it; layer 0 is front, any other value is back. The
     * front write uses target's cell, which handleAction set from cursorCell in the same pass.
     */
    private void setTile(int layer, int value) {
        try {
            if (layer == 0) {
                this.map.getFrontLayer().setCell(this.target.getX(), this.target.getY(), value);
            } else {
                this.map.getBackLayer().setCell(this.cursorCell[0], this.cursorCell[1], value);
            }
            // Counting happens only after setCell returns; if it throws, the error is swallowed
            // and nothing is counted.
            if (value == 0) {
                this.brokenCount++;
            } else {
                this.placedCount++;
            }
        } catch (Exception e) {
        }
    }

    public final World getMap() {
        return this.map;
    }

    public final Player getPlayer() {
        return this.player;
    }
}
