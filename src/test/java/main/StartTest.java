package main;

import static org.junit.Assert.*;

import javax.microedition.lcdui.List;

import org.junit.Test;

import unnamed.Player;

public class StartTest {
    @Test
    public void menuOkShowsTheGameWithThePlayerOnTheGround() throws Exception {
        assertTrue(Game.display().getCurrent() instanceof List);
        Game.ok();
        Player player = Midlet.game.getPlayer();
        assertTrue(player.isBlocked(Midlet.game.getMap(), 0));
        int[] under = player.getCellCoords(0);
        assertNotEquals(0, Midlet.game.getMap().getFrontLayer().getCell(under[0], under[1]));
    }
}
