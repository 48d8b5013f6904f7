/*
 * Entry point that owns the display, the shared canvases and the sprite objects the other classes
 * reach through it. startApp sets everything up once: it loads the saved level before building the
 * canvases, shows the main canvas, then starts the repaint thread.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class BigGameSafari_N240_320 extends MIDlet {

    Display display;
    MainCanvas mainCanvas;
    PhotoSafariCanvas gameCanvas;
    Image loadingImage;
    TopScoreForm topScoreForm;
    ScoreSubmitForm scoreForm;
    GameModel hofScreen;
    AnimalTarget target1, target2, target3, target4, target5, target6;
    Animal animal1, animal2, animal3;
    FlemingSprite flemingSprite1, flemingSprite2, flemingSprite3, flemingSprite4, flemingSprite5;
    Poacer poacer1, poacer2, poacer3, poacer4, poacer5;
    Masai masai1, masai2, masai3, masai4, masai5;

    public void startApp() {
        // A non-null display means setup already ran, so resuming after a pause does nothing.
        if (display != null) {
            return;
        }
        display = Display.getDisplay(this);
        try {
            loadingImage = Image.createImage("/loading.png");
        } catch (Exception e) {
        }
        ScoreStore.loadLevel();
        mainCanvas = new MainCanvas(this);
        gameCanvas = new PhotoSafariCanvas(this);
        display.setCurrent(mainCanvas);
        new RepaintThread(this).start();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }
}
