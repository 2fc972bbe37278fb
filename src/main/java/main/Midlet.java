package main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import unnamed.Inventory;
import unnamed.Screen;

/**
 * MIDlet entry point; hosts the {@link GameScreen} canvas and the settings menu.
 */
public class Midlet extends MIDlet implements CommandListener {
	/** Singleton MIDlet instance accessible to {@code GameScreen}. */
	public static Midlet instance;
	/** {@code GameScreen} instance, created once in {@link #startApp()}. */
	public static GameScreen game;
	public Display display = Display.getDisplay(this);
    public static Screen utils;
    /**
     * Created when the class loads and shown by GameScreen in place of the canvas when the
     * inventory key is pressed.
     */
    public static Inventory inv = new Inventory();
    private Command okCommand;
    private List textureList;

    public Midlet() {
        
        Form f = new Form("Select texture pack");
        okCommand = new Command("Ok", Command.OK, 1);
        Command exitCommand = new Command("Exit", Command.EXIT, 2);
        textureList = new List("Select texture pack", List.EXCLUSIVE, new String[]{
            "Default Pack",
            "MS Paint Pack",
            "Terraria Pack"
        }, null);
        
    }

    /**
     * utils stays null until this is called.
     */
    public static void  createUtils()  
    {
        utils = new Screen();
    }
    public void startApp() {
        // Set before the game is built, because GameScreen reaches the Display and the inventory
        // through Midlet.instance when a key is pressed.
        instance = this;
        okCommand = new Command("Ok", Command.OK, 1);
        String[] choices = new String[]{
            "Ha",
            "Yo'q"
        };
        textureList = new List("Sensorli telefonlar uchun?", List.EXCLUSIVE, choices, null);
        textureList.addCommand(okCommand);


        // The same resource path is passed on to World as well as used for the background image.
        // Built once: the platform calls startApp again on resume, and the loop still runs.
        if (game == null) {
            game = new GameScreen("/res/area_tiles_default.png");
            game.startGameLoop();
        }
        // The menu comes first; its Ok goes through commandAction and createGame to the game.
        textureList.setCommandListener(this);
        display.setCurrent(textureList);
    }

    public void pauseApp() {
    }

    public void createGame(boolean touch) {
      
        display.setCurrent(game);
    }

    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    public void commandAction(Command c, Displayable d) {
        if (c == okCommand) {
            // Index 0 passes true and index 1 passes false; any other selection does nothing.
            if (textureList.getSelectedIndex() == 0) {
                createGame(true);
            } else if (textureList.getSelectedIndex() == 1) {
                createGame(false);
            }
        }
    }
}
