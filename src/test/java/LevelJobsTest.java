/*
 * End-to-end tests drive a new emulated MIDlet through each level's flow: story, map, briefing and
 * play. Each test pauses the game canvas, places sprites or sets timers by hand, then resumes so
 * the game's own frames score photos, end the level or the game, and write to RMS. The helpers
 * takePhoto and endTimer both rely on the game being paused before they are called.
 */
import javax.microedition.lcdui.Alert;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class LevelJobsTest {

    /** Presses fire while paused, then lets the one frame that scores the photo run. */
    static void takePhoto(BigGameSafari_N240_320 game) {
        // FIRE while paused only arms the camera. The resume lets the frame that scores the photo
        // run, and the wait ends when the flash clears.
        GameHarness.key(GameHarness.FIRE);
        GameHarness.waitUntil("the camera snaps", () -> game.gameCanvas.snapping);
        GameHarness.resume();
        GameHarness.waitUntil("the flash ends", () -> !game.gameCanvas.snapping);
    }

    /** Lets the level's timer run out from a paused game. */
    static void endTimer(BigGameSafari_N240_320 game) {
        // With a single tick left, the timer runs out right after the game resumes.
        game.gameCanvas.timeLeft = 1;
        GameHarness.resume();
    }

    @Test
    public void startGameGoesThroughTheStoryAndTheMapIntoLevelOne() {
        BigGameSafari_N240_320 game = GameHarness.startAtMenu();
        GameHarness.key(GameHarness.FIRE);
        GameHarness.waitState("startgame");
        GameHarness.waitUntil("the story loads", () -> game.mainCanvas.progress >= 105);
        GameHarness.key(GameHarness.FIRE);
        GameHarness.waitState("level");
        GameHarness.waitUntil("the map settles", () -> game.mainCanvas.fireReady && game.gameCanvas.level == 1);
        // UP moves the crosshair to level 0, the locked entry, and DOWN brings it back to level 1.
        GameHarness.hold(GameHarness.UP, () -> game.mainCanvas.offsetY <= -20);
        GameHarness.waitUntil("Mount Shaba is locked", () -> game.gameCanvas.level == 0);
        GameHarness.hold(GameHarness.DOWN, () -> game.mainCanvas.offsetY >= 0);
        GameHarness.waitUntil("Lake Nakaru is picked", () -> game.gameCanvas.level == 1);
        GameHarness.key(GameHarness.FIRE);
        GameHarness.waitState("loadlevel");
        GameHarness.waitUntil("the briefing loads", () -> game.mainCanvas.progress >= 105);
        GameHarness.key(GameHarness.FIRE);
        GameHarness.waitUntil("the game screen opens", () -> GameHarness.current() == game.gameCanvas);
        assertNotNull(game.animal3);
        assertNotNull(game.poacer5);
        assertNotNull(game.target1);
        // The 200 tolerance allows for the timer having ticked since the screen opened.
        assertEquals(3000, game.gameCanvas.timeLeft, 200);
    }

    @Test
    public void levelOnePhotoOfAnElephantScores() {
        BigGameSafari_N240_320 game = GameHarness.startAtMenu();
        GameHarness.enterLevel(1);
        GameHarness.pause();
        // sy -16 and a flipped elephant at x 91 put it in the viewfinder. The other animals and
        // target1 go to x ±400, so the elephant alone scores about 100 (±10).
        game.gameCanvas.sy = -16;
        game.animal1.posX = 91;
        game.animal1.flipped = true;
        game.animal2.posX = -400;
        game.animal3.posX = 400;
        game.target1.baseX = 400;
        takePhoto(game);
        assertEquals(100, game.gameCanvas.photoScore, 10);
        // Points started at 0, so the total equals this one photo's score.
        assertEquals(game.gameCanvas.photoScore, game.gameCanvas.points);
    }

    @Test
    public void levelTwoPhotoOfAGemsbokScores() {
        BigGameSafari_N240_320 game = GameHarness.startAtMenu();
        GameHarness.enterLevel(2);
        assertNotNull(game.target3);
        GameHarness.pause();
        // target2 goes at x 96 with no offset, and target3 and target1 are moved far off, so only
        // target2 can score.
        game.target2.baseX = 96;
        game.target2.offsetX = 0;
        game.target2.movingRight = true;
        game.target3.baseX = -400;
        game.target1.baseX = 400;
        takePhoto(game);
        assertTrue(game.gameCanvas.photoScore >= 90);
    }

    @Test
    public void levelThreeWithoutAPhotoEndsInGameOver() {
        BigGameSafari_N240_320 game = GameHarness.startAtMenu();
        GameHarness.enterLevel(3);
        assertNotNull(game.animal2);
        assertNotNull(game.target6);
        // In level 3 the 0 key must leave the rifle off. With no photo taken, the timer's end
        // gives gameover on the main canvas.
        GameHarness.key(GameHarness.KEY_NUM0);
        GameHarness.pause();
        assertFalse(game.gameCanvas.gunMode);
        endTimer(game);
        GameHarness.waitState("gameover");
        assertSame(game.mainCanvas, GameHarness.current());
    }

    @Test
    public void levelFourFlamingosScoreAndAMasaiVoidsThePhoto() {
        BigGameSafari_N240_320 game = GameHarness.startAtMenu();
        GameHarness.enterLevel(4);
        GameHarness.pause();
        // Four flamingos and all five Masai go off-screen at x -600, so flemingSprite1 is the only
        // subject.
        FlemingSprite[] flock = {game.flemingSprite2, game.flemingSprite3, game.flemingSprite4, game.flemingSprite5};
        for (int i = 0; i < flock.length; i++) {
            flock[i].offsetX = -600;
            flock[i].animFrame = 1;
        }
        Masai[] warriors = {game.masai1, game.masai2, game.masai3, game.masai4, game.masai5};
        for (int i = 0; i < warriors.length; i++) {
            warriors[i].status = 1;
            warriors[i].posX = -600;
        }
        FlemingSprite flamingo = game.flemingSprite1;
        flamingo.offsetX = 100;
        flamingo.offsetY = 130;
        flamingo.movingRight = true;
        flamingo.movingUp = true;
        flamingo.tick = 0;
        flamingo.animFrame = 1;
        takePhoto(game);
        // The second shot reuses the same flamingo placement.
        assertEquals(100, game.gameCanvas.photoScore, 10);

        // Masai status stays at 1 from the loop above. frameCount 0 keeps move from setting it
        // back to 0 for 60 frames, so masai1, near at x 100, is in shot.
        GameHarness.pause();
        int before = game.gameCanvas.photoScore;
        flamingo.offsetX = 100;
        flamingo.offsetY = 130;
        flamingo.tick = 0;
        flamingo.animFrame = 1;
        game.masai1.near = true;
        game.masai1.posX = 100;
        game.masai1.posY = 0;
        game.masai1.frameCount = 0;
        takePhoto(game);
        // photoScore is unchanged and the popup shows, so the villager voided the photo.
        assertEquals(before, game.gameCanvas.photoScore);
        assertTrue("the Jambo sign shows", game.gameCanvas.popupTimer != 0);
    }

    @Test
    public void inGameRightSoftPausesAndLeftSoftOpensTheInGameMenu() {
        BigGameSafari_N240_320 game = GameHarness.startAtMenu();
        GameHarness.enterLevel(1);
        GameHarness.pause();
        // While paused, timeLeft must stay the same across 200 ms. After resume it has to drop.
        int frozen = game.gameCanvas.timeLeft;
        GameHarness.sleep(200);
        assertEquals(frozen, game.gameCanvas.timeLeft);
        GameHarness.resume();
        GameHarness.waitUntil("the timer runs again", () -> game.gameCanvas.timeLeft < frozen);
        // LEFT_SOFT opens the in-game menu, and DOWN then FIRE picks the second item, Continue.
        GameHarness.key(GameHarness.LEFT_SOFT);
        GameHarness.waitState("submenu");
        assertSame(game.mainCanvas, GameHarness.current());
        GameHarness.key(GameHarness.DOWN);
        GameHarness.key(GameHarness.FIRE);
        GameHarness.waitUntil("Continue returns to the game", () -> GameHarness.current() == game.gameCanvas);
    }

    @Test
    public void levelEndShowsTheResultThenUnlocksAndSavesTheNextLevel() {
        BigGameSafari_N240_320 game = GameHarness.startAtMenu();
        GameHarness.enterLevel(1);
        GameHarness.pause();
        // The stored level is set to 1 so that ending level 1 raises it to 2.
        ScoreStore.level = 1;
        endTimer(game);
        GameHarness.waitState("levelchange");
        GameHarness.key(GameHarness.FIRE);
        GameHarness.waitUntil("the best photo shows", () -> game.mainCanvas.inBestView);
        GameHarness.waitUntil("the result has been shown", () -> game.mainCanvas.levelChangeReady);
        GameHarness.key(GameHarness.FIRE);
        GameHarness.waitUntil("back on the map", () -> game.gameCanvas.level == 2);
        assertEquals(2, ScoreStore.level);
        // The static is zeroed and reloaded, which proves the level 2 value came from RMS.
        ScoreStore.level = 0;
        ScoreStore.loadLevel();
        assertEquals(2, ScoreStore.level);
        GameHarness.waitState("loadlevel");
    }

    @Test
    public void gameOverLeadsToTheTopScoreFormWhichNeedsANameAndSaves() {
        BigGameSafari_N240_320 game = GameHarness.startAtMenu();
        GameHarness.enterLevel(4);
        GameHarness.pause();
        // 640 points against the six zero scores start stored, so the final score enters the
        // table.
        game.gameCanvas.points = 640;
        endTimer(game);
        GameHarness.waitState("gameover");
        GameHarness.key(GameHarness.FIRE);
        GameHarness.waitUntil("the best photo shows", () -> game.mainCanvas.inBestView);
        GameHarness.key(GameHarness.FIRE);
        GameHarness.waitUntil("the closing message shows", () -> game.mainCanvas.gameOverConfirmed);
        GameHarness.key(GameHarness.FIRE);
        GameHarness.waitUntil("the Top Score form opens", () -> GameHarness.current() instanceof TopScoreForm);
        TopScoreForm form = game.topScoreForm;
        // OK with an empty name brings up an alert. The wait then expects the form to come back
        // before "zed" is entered.
        GameHarness.command(form, "OK");
        GameHarness.waitUntil("the alert asks for a name", () -> GameHarness.current() instanceof Alert);
        GameHarness.waitUntil("the form is back", () -> GameHarness.current() == form);
        form.nameField.setString("zed");
        GameHarness.command(form, "OK");
        GameHarness.waitState("topscore");
        // The cleared slot is refilled from RMS, proving "zed" with 640 was saved in first place.
        ScoreStore.names[0] = "";
        ScoreStore.loadScores(ScoreStore.names, ScoreStore.scores);
        assertEquals("zed", ScoreStore.names[0]);
        assertEquals(640, ScoreStore.scores[0]);
        GameHarness.key(GameHarness.FIRE);
        GameHarness.waitState("wannacompete");
    }
}
