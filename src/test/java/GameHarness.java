/*
 * Each wait polls its condition every 20 ms for up to 20 s and fails the test with the current
 * screen state. Key helpers send press and release events to the emulated display, and command
 * calls a form's listener directly, so tests step the game the way a user would. The flows build
 * on one another: start, then startAtMenu, then enterLevel, then pause and resume. The static game
 * field always refers to the MIDlet started last.
 */
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/** Starts the game in MicroEmulator in-process and drives it as the phone does. */
final class GameHarness {

    /**
     * These codes go straight to the display's key methods. 48 is the character code of '0'.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    static final int KEY_NUM0 = 48;

    /**
     * start compares against this field so it never picks up the MIDlet left over from an earlier
     * test.
     */
    static BigGameSafari_N240_320 game;

    private GameHarness() {
    }

    /** A new MIDlet in a fresh emulator (memory RMS), past the loading bar, at "soundreq". */
    static BigGameSafari_N240_320 start() {
        // ScoreStore's statics live on in the same JVM between MIDlets, so they are reset before
        // each launch.
        ScoreStore.level = 1;
        ScoreStore.names = new String[] {"a", "b", "c", "d", "e", "f"};
        ScoreStore.scores = new int[6];
        BigGameSafari_N240_320 previous = game;
        Headless.main(new String[] {"--quiet", "--usesystemclassloader", "--rms", "memory",
                "--resizableDevice", "240", "320", "BigGameSafari_N240_320"});
        // The wait requires a new instance with mainCanvas already set, so callers can read
        // mainCanvas straight away.
        waitUntil("the MIDlet starts", () -> MIDletBridge.getCurrentMIDlet() instanceof BigGameSafari_N240_320
                && MIDletBridge.getCurrentMIDlet() != previous
                && ((BigGameSafari_N240_320) MIDletBridge.getCurrentMIDlet()).mainCanvas != null);
        game = (BigGameSafari_N240_320) MIDletBridge.getCurrentMIDlet();
        return game;
    }

    /** A new MIDlet taken to the main menu, sound off. */
    static BigGameSafari_N240_320 startAtMenu() {
        start();
        waitState("soundreq");
        // RIGHT_SOFT at the sound prompt leaves sound off. MenuJobsTest uses LEFT_SOFT to turn it
        // on.
        key(RIGHT_SOFT);
        waitState("intro");
        key(FIRE);
        waitState("menu");
        return game;
    }

    /** From the menu, through the story and the map, into the level under the crosshair's move. */
    static void enterLevel(int level) {
        // Setting the stored level first decides which map entry the crosshair can pick.
        ScoreStore.level = level;
        game.mainCanvas.menuIndex = 0;
        key(FIRE);
        waitState("startgame");
        waitUntil("the story loads", () -> game.mainCanvas.progress >= 105);
        key(FIRE);
        waitState("level");
        waitUntil("the map settles", () -> game.mainCanvas.fireReady);
        // Level 1 needs no move. UP picks levels 2 and 4 and LEFT picks 3 and 4, each held until
        // the offset reaches -20.
        if (level == 2 || level == 4) {
            hold(UP, () -> game.mainCanvas.offsetY <= -20);
        }
        if (level == 3 || level == 4) {
            hold(LEFT, () -> game.mainCanvas.offsetX <= -20);
        }
        waitUntil("the crosshair picks the level", () -> game.gameCanvas.level == level);
        key(FIRE);
        waitState("loadlevel");
        waitUntil("the briefing loads", () -> game.mainCanvas.progress >= 105);
        key(FIRE);
        waitUntil("the game screen opens", () -> current() == game.gameCanvas);
    }

    /** Pauses the game screen so that a test can set the scene; keys still reach the canvas. */
    static void pause() {
        // Level 4 is accepted without the placed flag.
        waitUntil("the level is placed", () -> game.gameCanvas.placed || game.gameCanvas.level == 4);
        key(RIGHT_SOFT);
        waitUntil("paused", () -> game.gameCanvas.paused);
        // A short settle time after the paused flag flips, before the test edits game state.
        sleep(150);
    }

    static void resume() {
        key(RIGHT_SOFT);
    }

    static Displayable current() {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        return display == null ? null : display.getCurrent();
    }

    static void key(int code) {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        // Press and release are sent back to back, which counts as a single tap.
        display.keyPressed(code);
        display.keyReleased(code);
    }

    /**
     * The key stays down until the condition holds, for movement that needs a held key.
     */
    static void hold(int code, BooleanSupplier until) {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.keyPressed(code);
        waitUntil("key " + code + " held long enough", until);
        display.keyReleased(code);
    }

    static void command(Displayable form, String label) {
        Command command = null;
        // "OK" picks okCommand and any other label picks cancel. For GameModel the label is
        // ignored and Back is used.
        if (form instanceof ScoreSubmitForm) {
            command = label.equals("OK") ? ((ScoreSubmitForm) form).okCommand : ((ScoreSubmitForm) form).cancelCommand;
        } else if (form instanceof TopScoreForm) {
            command = label.equals("OK") ? ((TopScoreForm) form).okCommand : ((TopScoreForm) form).cancelCommand;
        } else if (form instanceof GameModel) {
            command = ((GameModel) form).backCommand;
        }
        MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(command, form);
    }

    static String text(Form form) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < form.size(); i++) {
            // Only StringItems add text. Other item kinds are skipped.
            if (form.get(i) instanceof StringItem) {
                all.append(((StringItem) form.get(i)).getText());
            }
        }
        return all.toString();
    }

    static Graphics offscreen() {
        return Image.createImage(240, 320).getGraphics();
    }

    static void waitState(String state) {
        waitUntil("screen state " + state, () -> state.equals(game.mainCanvas.screenState));
    }

    static void waitUntil(String what, BooleanSupplier condition) {
        // fail throws, which ends the loop once the 20000 ms deadline has passed.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + " (screen state " + (game == null ? null : game.mainCanvas.screenState) + ")");
            }
            sleep(20);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is restored so callers can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
