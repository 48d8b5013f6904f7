/*
 * Drives the screens around gameplay on a Nokia full-screen canvas: loading, the sound prompt,
 * intro, main and pause menus, story and level loading bars, the level-select map, results, game
 * over, scores and info pages. A single string, screenState, selects what paint draws and how
 * keyPressed reacts. Paint both renders and advances per-frame state such as progress bars, map
 * panning, zooming and text scrolling, so each paint is one animation step. Key handlers mostly
 * set flags, indexes or a direction string that the next paint consumes. The canvas reaches into
 * the midlet and its game canvas, nulling their images and sprites to free memory and building the
 * chosen level's sprites before handing the display over.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Implements Runnable so the first loading frame can start a background thread that loads the
 * intro art and music while paint keeps animating the bar.
 */
public final class MainCanvas extends FullCanvas implements Runnable {

    /**
     * Owning midlet; holds the display, the game canvas and the shared sprite references that this
     * canvas creates and clears.
     */
    BigGameSafari_N240_320 midlet;
    /**
     * Static, so other classes can draw with the same font; it is reassigned each time a
     * MainCanvas is constructed.
     */
    public static MenuFont menuFont;
    /**
     * Read once in the constructor; much of the layout mixes these with hard-coded coordinates,
     * such as the crosshair lines spanning 0..240 and 0..320.
     */
    int screenWidth, screenHeight;
    /**
     * Highlighted row in whichever of menuItems or submenuItems is showing; both lists share it,
     * and transitions such as best photo to pause menu reset it to 0.
     */
    int menuIndex = 0;
    /**
     * Progress bar width in pixels, advanced by 5 per paint; shared by the loading bar (up to 105)
     * and the startgame and loadlevel bars (up to 195), and reset to 0 when one finishes.
     */
    int progress = 0;
    /**
     * Vertical shift of story text in pixels, 0 or negative; drawStoryText changes it in steps of
     * 5.
     */
    int scrollOffset;
    /**
     * 0 means still, 1 scrolls up toward offset 0, 2 scrolls down; set on key press and cleared on
     * release.
     */
    int scrollDirection = 0;
    /**
     * Counts paints; drawStoryText hides the scroll arrows whenever it is a multiple of 8, which
     * makes them blink.
     */
    int frameCount = 0;
    /**
     * Images are loaded lazily when a state first needs them and nulled when leaving it to keep
     * heap use low; a failed load leaves the field null.
     */
    Image introImage, menuScreenImage, splashImage;
    Image bestFotoImage, arrowUpImage, arrowDownImage;
    Image buttonOff, buttonOn;
    Image map1Image, map2Image;
    Image kichwacampImage, lakeNakaruImage, poseeplainsImage,
            mountShabaImage;
    Image kichwacampBoard, lakeNakaruBoard, poseeplainsBoard,
            mountShabaBoard;
    Image lockImage;
    /**
     * MIDI intro music created in run; startMusic plays it during the intro and paint stops it in
     * states that do not keep music.
     */
    Player player;
    /**
     * Crosshair wobble on the map intro: the current offset in pixels for each axis and a random 0
     * or 1 that picks its sign.
     */
    int jitterX, jitterY, jitterXSign, jitterYSign;
    /**
     * offset is the crosshair pan set by direction keys and the fire animation; zoom is how far
     * each crosshair box edge has moved inward, in 6-pixel steps up to 72.
     */
    int offsetX, offsetY, zoomX, zoomY;
    /**
     * jitterCount caps the random wobble targets picked across both axes at five; boardX and
     * boardY shift the map and signboard drawing.
     */
    int jitterCount, boardX, boardY;
    /**
     * jitterXDone and jitterYDone end the wobble, fireReady makes the map interactive, loadDone
     * records select during a loading bar, inBestView switches result screens to the best photo,
     * fireRequested auto-fires the map after a level win, levelChangeReady opens after 30 frames
     * of a level result, and gameOverConfirmed moves game over to its closing message; atRightEdge
     * and atBottomEdge are set when the pan reaches its right or bottom limit.
     */
    boolean jitterXDone, jitterYDone, fireReady,
            atRightEdge, atBottomEdge, loadDone,
            inBestView, fireRequested, levelChangeReady,
            gameOverConfirmed;
    /**
     * Source of the crosshair wobble targets.
     */
    Random random = new Random();
    /**
     * Map command read by paint each frame: empty, up, down, left, right or fire.
     */
    String moveDirection = "";
    /**
     * Key of the screen state machine; it starts at loading, which paint moves to soundreq once
     * the first bar fills.
     */
    String screenState = "loading";

    /**
     * Labels indexed by menuIndex; keyPressed acts on the index, while paint may relabel entry 0
     * as Continue or Play Again and select toggles entry 2 between Sound On and Sound Off.
     */
    String[] menuItems = {
        "Start Game", "Instructions", "Sound On",
        "Top Score", "Global Scorecard",
        "About Pufferworks", "Exit"
    };

    /**
     * Pause menu: index 0 shows the best photo, 1 resumes the game canvas, 2 restarts, 3 returns
     * to the main menu, 4 exits.
     */
    String[] submenuItems = {
        "Best Photo", "Continue", "New Game",
        "Menu", "Exit"
    };

    /**
     * This and the instruction, start and level arrays are drawn through drawStoryText and can
     * scroll; hofLines and competeLines are drawn directly at 15-pixel spacing without scrolling.
     */
    public String[] aboutLines = {
        "Did you know that", "Fugu is a fatal", "delicacy?",
        "Now experience the", "same heart pounding",
        "but yet deliciously", "prepared menu of",
        "games @", "  www.pufferworks.example.",
        "What r u", "waiting for?", "Get Hooked!"
    };
    public String[] hofLines = {
        "Retrieval of", "Global Scorecard",
        "will depend upon", "carrier networks",
        "and", "handset capability."
    };
    public String[] competeLines = {
        "Submit your score to", "compete with gamers",
        "all round the globe.",
        "(This feature will", "depend on carrier ",
        "networks and handset", "compatibility.)"
    };
    public String[] instructionLines = {
        "You are armed", "with a gun",
        "as well as", "a camera",
        "(use 0 key to", "toggle between", "gun and camera).",
        "Use the gun", "to shoot down", "poachers and",
        "use the camera", "to shoot images",
        "of animals.", "There will also",
        "be masai warriors", "who pop up.",
        "Do not shoot them", "either with a gun",
        "or a camera", "(they are", "camera shy)"
    };
    public String[] startLines = {
        "At the heart", "of Africa", "lies an",
        "untouched portion", "of the Savannah,",
        "fiercely guarded", "by the rarely seen",
        "Masai warriors", "who hold their",
        "land as sacred", "and the animals",
        "that live in them", "creatures of God.",
        "Unfortunately,", "civilization",
        "has reared", "its ugly head", "and the animals",
        "are now exposed", "to gangs of", "greedy poachers.",
        "You have been", "sent by the", "nature society,",
        "armed with a gun", "and a camera", "to document",
        "the wildlife and", "protect it from", "the poachers."
    };
    /**
     * One briefing per map level, shown during the loadlevel bar for game canvas levels 1 to 4.
     */
    public String[] level1Lines = {
        "A band of", "20 poachers", "have been",
        "sighted at", "Lake Nakaru.",
        "It is rumoured", "that they are",
        "after precious", "ivory from the",
        "large herd", "of elephants", "resident there.",
        "Shoot the poachers", "with your high",
        "powered rifle", "and take some",
        "photographs of the", "wildlife there."
    };
    public String[] level2Lines = {
        "Trackers have just", "informed us that", "the rarely seen",
        "Gemsbok antelope", "has been spotted", "in the vicinity.",
        "You need to get", "there at the", "crack of dawn and",
        "take photographs.", "Watch out,", "cause poachers",
        "still lurk", "in the area."
    };
    public String[] level3Lines = {
        "Your mission is to", "take snaps of all",
        "the 'Big 4' animals", "in the park,",
        "the lion, rhino,", "leopard and", "elephant.",
        "The best snap", "may make it to the",
        "cover of the", "'International",
        "Geographic'."
    };
    public String[] level4Lines = {
        "Located close to", "the Masai village", "is the winter",
        "breeding ground", "for the", "flamingoes.", "Get out there",
        "and catch images", "of these birds", "in flight.",
        "Do not take", "pictures of", "the Masai,", "they are",
        "extremely camera", "shy and can be", "dangerous", "when upset."
    };

    /**
     * Caches the screen size once and prepares both bitmap fonts before any paint; the heavier
     * intro assets wait for run.
     */
    MainCanvas(BigGameSafari_N240_320 midlet) {
        this.midlet = midlet;
        screenWidth = getWidth();
        screenHeight = getHeight();
        menuFont = new MenuFont();
        BlackCapsFont.load();
    }

    /**
     * Runs on the thread paint starts on the first loading frame, loading the intro art, scroll
     * arrows and the MIDI player while the bar animates. Failures are swallowed, leaving the
     * fields null; prefetch acquires the player's resources so startMusic can begin playback with
     * less delay.
     */
    public final void run() {
        try {
            introImage = Image.createImage("/intro.png");
            arrowUpImage = Image.createImage("/arrup.png");
            arrowDownImage = Image.createImage("/arrdown.png");
        } catch (Exception e) {
        }
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream("/introsnd.MID"), "audio/midi");
            player.prefetch();
            player.realize();
        } catch (IOException io) {
        } catch (MediaException me) {
        }
    }

    /**
     * Each call draws the background for the current state, stops the music outside the states
     * that keep it, then draws the state and advances it by one step, so animations move once per
     * paint.
     */
    public final void paint(Graphics g) {
        // White for loading and the sound prompt, intro art for the intro, and the menu backdrop
        // for other states except the map and the confirmed game-over splash, which draw their own
        // full-screen images.
        if (screenState == "loading" || screenState == "soundreq") {
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, screenWidth, screenHeight);
        } else if (screenState == "intro") {
            g.drawImage(introImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        } else if (screenState != "level" && !gameOverConfirmed) {
            try {
                if (menuScreenImage == null) {
                    menuScreenImage = Image.createImage("/menuscreen.png");
                }
            } catch (Exception e) {
            }
            g.drawImage(menuScreenImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        }
        // Music continues only in loading, intro, gameover, levelchange and bestview; errors from
        // stop, including a player that failed to load, are ignored.
        if (screenState != "loading" && screenState != "intro" &&
                screenState != "gameover" && screenState != "levelchange" &&
                screenState != "bestview") {
            try {
                player.stop();
            } catch (Exception e) {
            }
        }
        frameCount++;
        if (screenState.equals("loading")) {
            // Only the first loading frame starts the asset thread, since progress is 5 or more on
            // every later frame.
            if (progress == 0) {
                new Thread(this).start();
            }
            g.drawImage(midlet.loadingImage, screenWidth / 2, screenHeight / 2,
                    Graphics.HCENTER | Graphics.VCENTER);
            g.setColor(0, 0, 0);
            // Track 105 pixels wide at x 65; filling 5 per paint, it takes 21 paints for progress
            // to reach 105 and move to the sound prompt.
            g.fillRect(65, 252, 105, 8);
            g.setColor(255, 0, 0);
            g.fillRect(65, 252, progress, 8);
            progress = progress + 5;
            if (progress >= 105) {
                screenState = "soundreq";
                progress = 0;
            }
        } else if (screenState == "soundreq") {
            // The prompt is answered by the soft keys in keyPressed: left (-6) for Yes, right (-7)
            // for No.
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            g.setColor(0, 0, 0);
            BlackCapsFont.drawText(g, "Enable Sound?", screenWidth / 2, screenHeight / 2 - 5,
                    Graphics.LEFT | Graphics.TOP, 0, BlackCapsFont.fontImage);
            BlackCapsFont.drawText(g, "Yes", 13, screenHeight - 12,
                    Graphics.LEFT | Graphics.TOP, 0, BlackCapsFont.fontImage);
            BlackCapsFont.drawText(g, "No", screenWidth - 10, screenHeight - 12,
                    Graphics.LEFT | Graphics.TOP, 0, BlackCapsFont.fontImage);
        } else if (screenState.equals("intro")) {
            // The loading splash is not needed once the intro shows, so the midlet's reference is
            // dropped.
            if (midlet.loadingImage != null) {
                midlet.loadingImage = null;
            }
            // Called on every intro frame; start on a player that is already playing has no
            // further effect, so the music begins once.
            startMusic();
        } else if (screenState.equals("submenu")) {
            // Buttons step 30 pixels down from y 69 with the label 10 pixels lower; the selected
            // row uses the lit button image.
            for (int i = 0; i < submenuItems.length; i++) {
                if (i == menuIndex) {
                    try {
                        if (buttonOn == null) {
                            buttonOn = Image.createImage("/menubutton2.png");
                        }
                    } catch (Exception e) {
                    }
                    g.drawImage(buttonOn, screenWidth / 2, 70 + 30 * i - 1,
                            Graphics.HCENTER | Graphics.TOP);
                } else {
                    try {
                        if (buttonOff == null) {
                            buttonOff = Image.createImage("/menubutton1.png");
                        }
                    } catch (Exception e) {
                    }
                    g.drawImage(buttonOff, screenWidth / 2, 70 + 30 * i - 1,
                            Graphics.HCENTER | Graphics.TOP);
                }
                BlackCapsFont.drawText(g, submenuItems[i], screenWidth / 2, 79 + 30 * i,
                        Graphics.LEFT | Graphics.TOP, 0, BlackCapsFont.fontImage);
                g.setClip(0, 0, screenWidth, screenHeight);
            }
        } else if (screenState.equals("menu")) {
            if (introImage != null) {
                introImage = null;
            }
            // Once a game has been played (finished is 1), the first entry becomes Continue while
            // replayed is 0, or Play Again after a game over has set replayed to 1; keyPressed
            // resumes the game canvas only for Continue.
            if (midlet.gameCanvas.finished == 1) {
                if (midlet.gameCanvas.replayed == 0) {
                    menuItems[0] = "Continue";
                } else if (midlet.gameCanvas.replayed == 1) {
                    menuItems[0] = "Play Again";
                }
            }
            // Seven rows at 30-pixel spacing, so the last button sits at y 249 and its label at
            // 259.
            for (int i = 0; i < menuItems.length; i++) {
                if (i == menuIndex) {
                    try {
                        if (buttonOn == null) {
                            buttonOn = Image.createImage("/menubutton2.png");
                        }
                    } catch (Exception e) {
                    }
                    g.drawImage(buttonOn, screenWidth / 2, 70 + 30 * i - 1,
                            Graphics.HCENTER | Graphics.TOP);
                } else {
                    try {
                        if (buttonOff == null) {
                            buttonOff = Image.createImage("/menubutton1.png");
                        }
                    } catch (Exception e) {
                    }
                    g.drawImage(buttonOff, screenWidth / 2, 70 + 30 * i - 1,
                            Graphics.HCENTER | Graphics.TOP);
                }
                BlackCapsFont.drawText(g, menuItems[i], screenWidth / 2, 79 + 30 * i,
                        Graphics.LEFT | Graphics.TOP, 0, BlackCapsFont.fontImage);
                g.setClip(0, 0, screenWidth, screenHeight);
            }
        } else if (screenState == "startgame") {
            // Story bar: a 195-pixel track at (20, 304) with a double outline; 39 paints of 5
            // pixels fill it.
            g.setColor(0, 0, 0);
            g.fillRect(20, 304, 195, 5);
            g.setColor(255, 0, 0);
            g.fillRect(20, 304, progress, 5);
            g.setColor(0, 0, 0);
            g.drawRect(20, 304, 195, 5);
            g.drawRect(21, 305, 193, 3);
            drawStoryText(startLines, g);
            // Leaving needs both a full bar and loadDone, which select sets only once progress has
            // reached 105, so the story is shown and confirmed before the map appears.
            if (progress >= 195 && loadDone) {
                scrollOffset = 0;
                screenState = "level";
                progress = 0;
                loadDone = false;
            } else {
                progress += 5;
                if (progress >= 195) {
                    progress = 195;
                }
                // While waiting, gameplay images and sprite references from a previous game are
                // cleared so their memory can be reclaimed before the map art loads.
                buttonOff = null;
                buttonOn = null;
                midlet.gameCanvas.sky = null;
                midlet.gameCanvas.grasslands = null;
                midlet.gameCanvas.land = null;
                midlet.gameCanvas.lake = null;
                midlet.gameCanvas.hut = null;
                midlet.gameCanvas.tree1 = null;
                midlet.gameCanvas.tree2 = null;
                midlet.gameCanvas.grass = null;
                midlet.gameCanvas.bush = null;
                midlet.gameCanvas.gun = null;
                midlet.gameCanvas.camera = null;
                midlet.gameCanvas.arrow = null;
                midlet.gameCanvas.helpBoard = null;
                midlet.gameCanvas.cameraCursor = null;
                midlet.gameCanvas.gunCursor = null;
                midlet.gameCanvas.popup = null;
                midlet.animal1 = null;
                midlet.animal2 = null;
                midlet.animal3 = null;
                midlet.target2 = null;
                midlet.target3 = null;
                midlet.target4 = null;
                midlet.target5 = null;
                midlet.target6 = null;
                midlet.target1 = null;
                midlet.flemingSprite1 = null;
                midlet.flemingSprite2 = null;
                midlet.flemingSprite3 = null;
                midlet.flemingSprite4 = null;
                midlet.flemingSprite5 = null;
                midlet.poacer1 = null;
                midlet.poacer2 = null;
                midlet.poacer3 = null;
                midlet.poacer4 = null;
                midlet.poacer5 = null;
                midlet.masai1 = null;
                midlet.masai2 = null;
                midlet.masai3 = null;
                midlet.masai4 = null;
                midlet.masai5 = null;
                // Map art is preloaded here for the level state; the null checks make each image
                // load at most once while it stays referenced.
                try {
                    if (map1Image == null) {
                        map1Image = Image.createImage("/map1.png");
                    }
                    if (map2Image == null) {
                        map2Image = Image.createImage("/map2.png");
                    }
                    if (kichwacampBoard == null) {
                        kichwacampBoard = Image.createImage("/kichwacampboard.png");
                    }
                    if (lakeNakaruBoard == null) {
                        lakeNakaruBoard = Image.createImage("/lakenakaruboard.png");
                    }
                    if (poseeplainsBoard == null) {
                        poseeplainsBoard = Image.createImage("/poseeplainsboard.png");
                    }
                    if (mountShabaBoard == null) {
                        mountShabaBoard = Image.createImage("/mountshababoard.png");
                    }
                    if (kichwacampImage == null) {
                        kichwacampImage = Image.createImage("/kichwacamp.png");
                    }
                    if (mountShabaImage == null) {
                        mountShabaImage = Image.createImage("/mountshaba.png");
                    }
                    if (poseeplainsImage == null) {
                        poseeplainsImage = Image.createImage("/poseeplains.png");
                    }
                    if (lakeNakaruImage == null) {
                        lakeNakaruImage = Image.createImage("/lakenakaru.png");
                    }
                    if (lockImage == null) {
                        lockImage = Image.createImage("/lock.png");
                    }
                } catch (Exception e) {
                }
            }
        } else if (screenState == "level") {
            // Every map frame drops the menu backdrop, the game canvas images and the sprite
            // classes' static images, leaving mainly the map art in memory.
            menuScreenImage = null;
            midlet.gameCanvas.sky = null;
            midlet.gameCanvas.grasslands = null;
            midlet.gameCanvas.land = null;
            midlet.gameCanvas.lake = null;
            midlet.gameCanvas.hut = null;
            midlet.gameCanvas.tree1 = null;
            midlet.gameCanvas.tree2 = null;
            midlet.gameCanvas.grass = null;
            midlet.gameCanvas.bush = null;
            midlet.gameCanvas.gun = null;
            midlet.gameCanvas.camera = null;
            midlet.gameCanvas.arrow = null;
            midlet.gameCanvas.helpBoard = null;
            midlet.gameCanvas.cameraCursor = null;
            midlet.gameCanvas.gunCursor = null;
            midlet.gameCanvas.popup = null;
            bestFotoImage = null;
            AnimalTarget.deerImage1 = null;
            AnimalTarget.deerImage2 = null;
            AnimalTarget.rhinoImage = null;
            AnimalTarget.lionImage = null;
            AnimalTarget.leopardImage = null;
            AnimalTarget.zebraImage = null;
            FlemingSprite.frame1 = null;
            FlemingSprite.frame3 = null;
            FlemingSprite.frame2 = null;
            Masai.masaiImage1 = null;
            Masai.masaiImage2 = null;
            Poacer.poacerImage = null;
            Poacer.shooteraim = null;
            Poacer.poacerHit = null;
            Poacer.shootImage = null;
            Poacer.bloodSplash = null;
            Poacer.poacerAttack = null;
            Animal.animalImage1 = null;
            Animal.animalImage2 = null;
            Animal.animalImage3 = null;
            // the map screen becomes interactive once the intro zoom has finished
            if (jitterXDone && jitterYDone && fireReady) {
                // The first map is only used by the intro, so it is released once the map turns
                // interactive.
                map1Image = null;
                // Reloads any map image that was nulled, for example by loadlevel after a previous
                // level was chosen.
                try {
                    if (map2Image == null) {
                        map2Image = Image.createImage("/map2.png");
                    }
                    if (kichwacampBoard == null) {
                        kichwacampBoard = Image.createImage("/kichwacampboard.png");
                    }
                    if (lakeNakaruBoard == null) {
                        lakeNakaruBoard = Image.createImage("/lakenakaruboard.png");
                    }
                    if (poseeplainsBoard == null) {
                        poseeplainsBoard = Image.createImage("/poseeplainsboard.png");
                    }
                    if (mountShabaBoard == null) {
                        mountShabaBoard = Image.createImage("/mountshababoard.png");
                    }
                    if (kichwacampImage == null) {
                        kichwacampImage = Image.createImage("/kichwacamp.png");
                    }
                    if (mountShabaImage == null) {
                        mountShabaImage = Image.createImage("/mountshaba.png");
                    }
                    if (poseeplainsImage == null) {
                        poseeplainsImage = Image.createImage("/poseeplains.png");
                    }
                    if (lakeNakaruImage == null) {
                        lakeNakaruImage = Image.createImage("/lakenakaru.png");
                    }
                    if (lockImage == null) {
                        lockImage = Image.createImage("/lock.png");
                    }
                } catch (Exception e) {
                }
                // Map and the four signboards sit at fixed spots relative to boardX and boardY:
                // top-left, bottom-right, bottom-left and top-right.
                g.drawImage(map2Image, boardX, boardY,
                        Graphics.LEFT | Graphics.TOP);
                g.drawImage(kichwacampBoard, 34 + boardX, 65 + boardY,
                        Graphics.LEFT | Graphics.TOP);
                g.drawImage(lakeNakaruBoard, 153 + boardX, 225 + boardY,
                        Graphics.LEFT | Graphics.TOP);
                g.drawImage(poseeplainsBoard, 35 + boardX, 225 + boardY,
                        Graphics.LEFT | Graphics.TOP);
                g.drawImage(mountShabaBoard, 153 + boardX, 65 + boardY,
                        Graphics.LEFT | Graphics.TOP);
                // Direction keys pan 4 pixels per frame while held, clamped to y -76..50 and x
                // -66..28; atBottomEdge is set at the bottom limit and cleared at the top one,
                // while atRightEdge is set at the right limit and cleared by any leftward move.
                if (moveDirection == "up") {
                    offsetY = offsetY - 4;
                    if (offsetY <= -76) {
                        offsetY = -76;
                        if (atBottomEdge) {
                            atBottomEdge = false;
                        }
                    }
                } else if (moveDirection == "down") {
                    offsetY = offsetY + 4;
                    if (offsetY >= 50) {
                        offsetY = 50;
                        atBottomEdge = true;
                    }
                } else if (moveDirection == "left") {
                    offsetX = offsetX - 4;
                    if (offsetX <= -66) {
                        offsetX = -66;
                    }
                    if (atRightEdge) {
                        atRightEdge = false;
                    }
                } else if (moveDirection == "right") {
                    offsetX = offsetX + 4;
                    if (offsetX >= 28) {
                        offsetX = 28;
                        atRightEdge = true;
                    }
                }
                // the quadrant under the crosshair picks the level; locked ones show a padlock
                if (offsetX + 100 <= 88 && offsetY + 118 <= 104) {
                    g.drawImage(kichwacampImage, 27 + boardX, 36 + boardY,
                            Graphics.LEFT | Graphics.TOP);
                    if (ScoreStore.level >= 4) {
                        midlet.gameCanvas.level = 4;
                    } else {
                        g.drawImage(lockImage, 15 + boardX, 36 + boardY,
                                Graphics.LEFT | Graphics.TOP);
                        midlet.gameCanvas.level = 0;
                    }
                } else if (offsetX + 100 >= 88 && offsetY + 118 <= 104) {
                    g.drawImage(mountShabaImage, 148 + boardX, 37 + boardY,
                            Graphics.LEFT | Graphics.TOP);
                    if (ScoreStore.level >= 2) {
                        midlet.gameCanvas.level = 2;
                    } else {
                        g.drawImage(lockImage, 140 + boardX, 37 + boardY,
                                Graphics.LEFT | Graphics.TOP);
                        midlet.gameCanvas.level = 0;
                    }
                } else if (offsetX + 100 <= 88 && offsetY + 118 >= 104) {
                    g.drawImage(poseeplainsImage, 26 + boardX, 196 + boardY,
                            Graphics.LEFT | Graphics.TOP);
                    if (ScoreStore.level >= 3) {
                        midlet.gameCanvas.level = 3;
                    } else {
                        g.drawImage(lockImage, 20 + boardX, 196 + boardY,
                                Graphics.LEFT | Graphics.TOP);
                        midlet.gameCanvas.level = 0;
                    }
                } else if (offsetX + 100 >= 88 && offsetY + 118 >= 104) {
                    g.drawImage(lakeNakaruImage, 150 + boardX, 198 + boardY,
                            Graphics.LEFT | Graphics.TOP);
                    // The lake, level 1, is always open. It is not assigned while fireRequested is
                    // set, so the level chosen by advanceLevel survives the first frame even
                    // though its preset pan may lie here. For level 2 the preset (0, -12) gives
                    // 100 and 106, this quadrant; the fire step then moves to (4, -16), which the
                    // next frame reads as the top-right quadrant.
                    if (!fireRequested) {
                        midlet.gameCanvas.level = 1;
                    }
                }
                // A pending automatic fire from advanceLevel becomes an ordinary fire command for
                // this and later frames.
                if (fireRequested) {
                    moveDirection = "fire";
                    fireRequested = false;
                }
                // Fire pans toward the chosen quadrant's corner at 4 pixels per axis per frame,
                // stopping at plus or minus 60 and 80, beyond the manual limits, then closes the
                // box 6 pixels a frame. From (0, 0) for level 1, offsetY reaches 80 on frame 20,
                // which also starts the zoom, and zoomX reaches 72 on frame 31. With level 0, a
                // locked quadrant, no branch moves anything.
                if (moveDirection == "fire") {
                    if (midlet.gameCanvas.level == 1) {
                        offsetX = offsetX + 4;
                        offsetY = offsetY + 4;
                        if (offsetX >= 60) {
                            offsetX = 60;
                            atRightEdge = true;
                        }
                        if (offsetY >= 80) {
                            offsetY = 80;
                            atBottomEdge = true;
                        }
                        if (offsetX >= 60 && offsetY >= 80) {
                            zoomX += 6;
                            zoomY += 6;
                        }
                    } else if (midlet.gameCanvas.level == 2) {
                        offsetX = offsetX + 4;
                        offsetY = offsetY - 4;
                        if (offsetX >= 60) {
                            offsetX = 60;
                            atRightEdge = true;
                        }
                        if (offsetY <= -80) {
                            offsetY = -80;
                            if (atBottomEdge) {
                                atBottomEdge = false;
                            }
                        }
                        if (offsetX >= 60 && offsetY <= -80) {
                            zoomX += 6;
                            zoomY += 6;
                        }
                    } else if (midlet.gameCanvas.level == 3) {
                        offsetX = offsetX - 4;
                        offsetY = offsetY + 4;
                        if (offsetX <= -60) {
                            offsetX = -60;
                            if (atRightEdge) {
                                atRightEdge = false;
                            }
                        }
                        if (offsetY >= 80) {
                            offsetY = 80;
                            atBottomEdge = true;
                        }
                        if (offsetX <= -60 && offsetY >= 80) {
                            zoomX += 6;
                            zoomY += 6;
                        }
                    } else if (midlet.gameCanvas.level == 4) {
                        offsetX = offsetX - 4;
                        offsetY = offsetY - 4;
                        if (offsetX <= -60) {
                            offsetX = -60;
                            if (atRightEdge) {
                                atRightEdge = false;
                            }
                        }
                        if (offsetY <= -80) {
                            offsetY = -80;
                            if (atBottomEdge) {
                                atBottomEdge = false;
                            }
                        }
                        if (offsetX <= -60 && offsetY <= -80) {
                            zoomX += 6;
                            zoomY += 6;
                        }
                    }
                    // At full zoom the map hands over to loadlevel with progress at 0, so the
                    // first loadlevel frame starts the level load.
                    if (zoomX >= 72) {
                        zoomX = 72;
                        zoomY = 72;
                        screenState = "loadlevel";
                        moveDirection = "";
                        progress = 0;
                    }
                } else {
                    // Any command other than fire reopens the box at once.
                    zoomX = 0;
                    zoomY = 0;
                }
            } else {
                // Intro phase: once both wobble axes settle, the box closes 6 pixels a frame and
                // at zoomX 72, after 12 frames, fireReady makes the map interactive; the first
                // interactive frame resets zoom to 0 unless fire is already active.
                g.drawImage(map1Image, 0, 0, Graphics.LEFT | Graphics.TOP);
                if (jitterXDone && jitterYDone) {
                    zoomX += 6;
                    zoomY += 6;
                    if (zoomX >= 72) {
                        fireReady = true;
                    }
                }
            }
            // Picks a new target when the axis is at rest: abs(nextInt() % 100) gives 0..99,
            // rounded up to a multiple of 4 so the 4-pixel steps land exactly on 0; for example 37
            // becomes 38 then 40, and 99 becomes 100. A sign of 0 makes it negative. jitterCount
            // is shared by both axes, so at most five targets are picked in total.
            if (jitterX == 0 && !jitterXDone && jitterCount < 5) {
                jitterX = Math.abs(random.nextInt() % 100);
                jitterXSign = Math.abs(random.nextInt() % 2);
                if (jitterX % 2 != 0) {
                    jitterX++;
                }
                if (jitterX % 4 != 0) {
                    jitterX += 2;
                }
                if (jitterXSign == 0) {
                    jitterX = -jitterX;
                }
                jitterCount++;
            }
            // Steps back toward 0 by 4 per frame; the axis is marked done only on a frame when it
            // is already 0 and no new target was picked, that is after the picks run out or a pick
            // comes out 0.
            if (jitterX > 0) {
                jitterX -= 4;
            } else if (jitterX < 0) {
                jitterX += 4;
            } else {
                jitterXDone = true;
            }
            // Same as the X axis, drawing from the same jitterCount.
            if (jitterY == 0 && !jitterYDone && jitterCount < 5) {
                jitterY = Math.abs(random.nextInt() % 100);
                jitterYSign = Math.abs(random.nextInt() % 2);
                if (jitterY % 2 != 0) {
                    jitterY++;
                }
                if (jitterY % 4 != 0) {
                    jitterY += 2;
                }
                if (jitterYSign == 0) {
                    jitterY = -jitterY;
                }
                jitterCount++;
            }
            if (jitterY > 0) {
                jitterY -= 4;
            } else if (jitterY < 0) {
                jitterY += 4;
            } else {
                jitterYDone = true;
            }
            // Crosshair: an 80-pixel box from (80, 120) to (160, 200) around the centre (120,
            // 160), shifted by wobble and pan. zoom moves each edge inward, so at zoom 40 the box
            // collapses to its centre and at 72 the edges have crossed into a 64-pixel box; two
            // full-screen lines pass through the centre.
            g.setColor(0, 255, 0);
            g.drawLine(80 + jitterX + zoomX + offsetX, 120 + jitterY + zoomY + offsetY,
                    80 + jitterX + zoomX + offsetX, 200 + jitterY - zoomY + offsetY);
            g.drawLine(80 + jitterX + zoomX + offsetX, 120 + jitterY + zoomY + offsetY,
                    160 + jitterX - zoomX + offsetX, 120 + jitterY + zoomY + offsetY);
            g.drawLine(160 + jitterX - zoomX + offsetX, 120 + jitterY + zoomY + offsetY,
                    160 + jitterX - zoomX + offsetX, 200 + jitterY - zoomY + offsetY);
            g.drawLine(80 + jitterX + zoomX + offsetX, 200 + jitterY - zoomY + offsetY,
                    160 + jitterX - zoomX + offsetX, 200 + jitterY - zoomY + offsetY);
            g.drawLine(0, 160 + jitterY + offsetY, 240, 160 + jitterY + offsetY);
            g.drawLine(120 + jitterX + offsetX, 0, 120 + jitterX + offsetX, 320);
        } else if (screenState == "loadlevel") {
            g.setColor(0, 0, 0);
            g.fillRect(20, 304, 195, 5);
            g.setColor(255, 0, 0);
            g.fillRect(20, 304, progress, 5);
            g.setColor(0, 0, 0);
            g.drawRect(20, 304, 195, 5);
            g.drawRect(21, 305, 193, 3);
            // First loadlevel frame: starts the game canvas thread, marks a game as in progress so
            // the menu later offers Continue, and resets both canvases, which also clears the
            // sprite classes' loaded flags.
            if (progress == 0) {
                new Thread(midlet.gameCanvas).start();
                midlet.gameCanvas.finished = 1;
                resetLevelState();
                midlet.gameCanvas.reset();
            }
            // As with the story bar, the game shows only after the bar is full and select was
            // pressed at 105 or beyond; loadDone was cleared by resetLevelState on the first
            // frame, so presses before then do not count.
            if (progress >= 195 && loadDone) {
                scrollOffset = 0;
                progress = 0;
                midlet.display.setCurrent(midlet.gameCanvas);
            } else {
                progress += 5;
                if (progress >= 195) {
                    progress = 195;
                }
                // Until then the sprite fields are cleared and rebuilt on every frame, so the set
                // in place when the game starts comes from the last frame.
                midlet.animal1 = null;
                midlet.animal2 = null;
                midlet.animal3 = null;
                midlet.target2 = null;
                midlet.target3 = null;
                midlet.target4 = null;
                midlet.target5 = null;
                midlet.target6 = null;
                midlet.target1 = null;
                midlet.flemingSprite1 = null;
                midlet.flemingSprite2 = null;
                midlet.flemingSprite3 = null;
                midlet.flemingSprite4 = null;
                midlet.flemingSprite5 = null;
                midlet.poacer1 = null;
                midlet.poacer2 = null;
                midlet.poacer3 = null;
                midlet.poacer4 = null;
                midlet.poacer5 = null;
                midlet.masai1 = null;
                midlet.masai2 = null;
                midlet.masai3 = null;
                midlet.masai4 = null;
                midlet.masai5 = null;
                // Only the first sprite of each class starts a loader thread, and only while that
                // class's static loaded flag is false; the other instances rely on the same static
                // image fields.
                if (midlet.gameCanvas.level == 1) {
                    drawStoryText(level1Lines, g);
                    midlet.animal1 = new Animal(midlet, 130);
                    if (!Animal.loaded) {
                        new Thread(midlet.animal1).start();
                    }
                    midlet.animal2 = new Animal(midlet, 138);
                    midlet.animal3 = new Animal(midlet, 146);
                    midlet.poacer1 = new Poacer(midlet, -300);
                    if (!Poacer.imageLoadStatus) {
                        new Thread(midlet.poacer1).start();
                    }
                    midlet.poacer2 = new Poacer(midlet, -180);
                    midlet.poacer3 = new Poacer(midlet, 50);
                    midlet.poacer4 = new Poacer(midlet, 220);
                    midlet.poacer5 = new Poacer(midlet, 350);
                    midlet.target1 = new AnimalTarget(midlet, 155);
                    if (!AnimalTarget.loaded) {
                        new Thread(midlet.target1).start();
                    }
                } else if (midlet.gameCanvas.level == 2) {
                    drawStoryText(level2Lines, g);
                    midlet.target2 = new AnimalTarget(midlet, 140);
                    if (!AnimalTarget.loaded) {
                        new Thread(midlet.target2).start();
                    }
                    midlet.target3 = new AnimalTarget(midlet, 145);
                    midlet.poacer1 = new Poacer(midlet, -300);
                    if (!Poacer.imageLoadStatus) {
                        new Thread(midlet.poacer1).start();
                    }
                    midlet.poacer2 = new Poacer(midlet, -180);
                    midlet.poacer3 = new Poacer(midlet, 50);
                    midlet.poacer4 = new Poacer(midlet, 220);
                    midlet.poacer5 = new Poacer(midlet, 350);
                    midlet.target1 = new AnimalTarget(midlet, 155);
                } else if (midlet.gameCanvas.level == 3) {
                    drawStoryText(level3Lines, g);
                    midlet.animal2 = new Animal(midlet, 143);
                    if (!Animal.loaded) {
                        new Thread(midlet.animal2).start();
                    }
                    midlet.target4 = new AnimalTarget(midlet, 158);
                    if (!AnimalTarget.loaded) {
                        new Thread(midlet.target4).start();
                    }
                    midlet.target5 = new AnimalTarget(midlet, 159);
                    midlet.target6 = new AnimalTarget(midlet, 162);
                } else if (midlet.gameCanvas.level == 4) {
                    drawStoryText(level4Lines, g);
                    midlet.flemingSprite1 = new FlemingSprite(midlet);
                    if (!FlemingSprite.loaded) {
                        new Thread(midlet.flemingSprite1).start();
                    }
                    midlet.flemingSprite2 = new FlemingSprite(midlet);
                    midlet.flemingSprite3 = new FlemingSprite(midlet);
                    midlet.flemingSprite4 = new FlemingSprite(midlet);
                    midlet.flemingSprite5 = new FlemingSprite(midlet);
                    midlet.masai1 = new Masai(midlet);
                    if (!Masai.loaded) {
                        new Thread(midlet.masai1).start();
                    }
                    midlet.masai2 = new Masai(midlet);
                    midlet.masai3 = new Masai(midlet);
                    midlet.masai4 = new Masai(midlet);
                    midlet.masai5 = new Masai(midlet);
                }
                // Map art is released once the sprites are queued; the level state reloads it when
                // the map is next shown.
                map2Image = null;
                kichwacampImage = null;
                lakeNakaruImage = null;
                poseeplainsImage = null;
                mountShabaImage = null;
                kichwacampBoard = null;
                lakeNakaruBoard = null;
                poseeplainsBoard = null;
                mountShabaBoard = null;
                lockImage = null;
                bestFotoImage = null;
                splashImage = null;
            }
        } else if (screenState == "levelchange") {
            // The result stays at least 30 frames before select may advance; transitionTimer lives
            // on the game canvas and restarts at 0 each time it reaches 30.
            drawResultScreen(g);
            midlet.gameCanvas.transitionTimer++;
            if (midlet.gameCanvas.transitionTimer >= 30) {
                midlet.gameCanvas.transitionTimer = 0;
                levelChangeReady = true;
            }
        } else if (screenState == "bestview") {
            // Best photo view with soft-key hints: left returns to the game, right to the pause
            // menu.
            midlet.gameCanvas.drawBestPhoto(g);
            menuFont.drawText(g, "Continue", 35, screenHeight - 12, Graphics.LEFT | Graphics.TOP, false);
            menuFont.drawText(g, "Back", screenWidth - 20, screenHeight - 12,
                    Graphics.LEFT | Graphics.TOP, false);
        } else if (screenState == "gameover") {
            // Stops poacher attacks on the poacher levels behind the result screens; loadlevel
            // creates no poachers for levels 3 and 4.
            if (midlet.gameCanvas.level == 1 || midlet.gameCanvas.level == 2) {
                midlet.poacer1.attack = false;
                midlet.poacer2.attack = false;
                midlet.poacer3.attack = false;
                midlet.poacer4.attack = false;
                midlet.poacer5.attack = false;
            }
            // Game over advances on select: scores first, then the best photo once inBestView is
            // set, then after gameOverConfirmed the splash with a closing message chosen by level;
            // the third press returns to the menu.
            if (!gameOverConfirmed) {
                drawResultScreen(g);
            } else if (gameOverConfirmed) {
                midlet.gameCanvas.sky = null;
                midlet.gameCanvas.grasslands = null;
                midlet.gameCanvas.land = null;
                midlet.gameCanvas.lake = null;
                midlet.gameCanvas.hut = null;
                midlet.gameCanvas.tree1 = null;
                midlet.gameCanvas.tree2 = null;
                midlet.gameCanvas.grass = null;
                midlet.gameCanvas.bush = null;
                midlet.gameCanvas.gun = null;
                midlet.gameCanvas.camera = null;
                midlet.gameCanvas.arrow = null;
                midlet.gameCanvas.helpBoard = null;
                midlet.gameCanvas.cameraCursor = null;
                midlet.gameCanvas.gunCursor = null;
                midlet.gameCanvas.popup = null;
                try {
                    if (splashImage == null) {
                        splashImage = Image.createImage("/splash-screen.png");
                    }
                } catch (Exception ex) {
                }
                g.drawImage(splashImage, 0, 0, Graphics.LEFT | Graphics.TOP);
                if (midlet.gameCanvas.level == 1 || midlet.gameCanvas.level == 2) {
                    menuFont.drawText(g, "The poachers have", screenWidth / 2, 130, Graphics.LEFT | Graphics.TOP, false);
                    menuFont.drawText(g, "got the better of", screenWidth / 2, 145,
                            Graphics.LEFT | Graphics.TOP, false);
                    menuFont.drawText(g, "you,", screenWidth / 2, 160, Graphics.LEFT | Graphics.TOP, false);
                    menuFont.drawText(g, "your assignment", screenWidth / 2, 175,
                            Graphics.LEFT | Graphics.TOP, false);
                    menuFont.drawText(g, "has been", screenWidth / 2, 190, Graphics.LEFT | Graphics.TOP, false);
                    menuFont.drawText(g, "terminated.", screenWidth / 2, 205, Graphics.LEFT | Graphics.TOP, false);
                } else if (midlet.gameCanvas.level == 3) {
                    menuFont.drawText(g, "Your assignment", screenWidth / 2, 175,
                            Graphics.LEFT | Graphics.TOP, false);
                    menuFont.drawText(g, "has been", screenWidth / 2, 190, Graphics.LEFT | Graphics.TOP, false);
                    menuFont.drawText(g, "terminated.", screenWidth / 2, 205, Graphics.LEFT | Graphics.TOP, false);
                } else if (midlet.gameCanvas.level == 4) {
                    menuFont.drawText(g, "Your success has", screenWidth / 2, 100,
                            Graphics.LEFT | Graphics.TOP, false);
                    menuFont.drawText(g, "brought you", screenWidth / 2, 115, Graphics.LEFT | Graphics.TOP, false);
                    menuFont.drawText(g, "international", screenWidth / 2, 130,
                            Graphics.LEFT | Graphics.TOP, false);
                    menuFont.drawText(g, "recognition", screenWidth / 2, 145,
                            Graphics.LEFT | Graphics.TOP, false);
                    menuFont.drawText(g, "and you have", screenWidth / 2, 160,
                            Graphics.LEFT | Graphics.TOP, false);
                    menuFont.drawText(g, "been awarded", screenWidth / 2, 175,
                            Graphics.LEFT | Graphics.TOP, false);
                    menuFont.drawText(g, "the fellowship", screenWidth / 2, 190,
                            Graphics.LEFT | Graphics.TOP, false);
                    menuFont.drawText(g, "of the", screenWidth / 2, 205, Graphics.LEFT | Graphics.TOP, false);
                    menuFont.drawText(g, "International", screenWidth / 2, 220,
                            Graphics.LEFT | Graphics.TOP, false);
                    menuFont.drawText(g, "Geographic", screenWidth / 2, 235,
                            Graphics.LEFT | Graphics.TOP, false);
                    menuFont.drawText(g, "Society", screenWidth / 2, 250, Graphics.LEFT | Graphics.TOP, false);
                }
            }
            // Set on every game-over frame, so the main menu's first entry becomes Play Again.
            midlet.gameCanvas.finished = 1;
            midlet.gameCanvas.replayed = 1;
        } else if (screenState.equals("instruction")) {
            menuFont.drawText(g, "Instructions", screenWidth / 2, 60, Graphics.LEFT | Graphics.TOP, false);
            drawStoryText(instructionLines, g);
            menuFont.drawText(g, "Back", screenWidth - 20, screenHeight - 12, Graphics.LEFT | Graphics.TOP, false);
        } else if (screenState.equals("topscore")) {
            menuFont.drawText(g, "Top Score", screenWidth / 2, 70, Graphics.LEFT | Graphics.TOP, false);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            // Reloads the stored table on every paint of this screen.
            ScoreStore.loadScores(ScoreStore.names, ScoreStore.scores);
            // Draws scores.length - 1 rows 20 pixels apart from y 122, names at x 70 and scores at
            // x 170; the grid has scores.length horizontal rules from y 115 and three verticals at
            // x = 5 + i * (screenWidth / 2 - 5), which is 5, 120 and 235 on a 240-wide screen.
            for (int i = 0; i < ScoreStore.scores.length - 1; i++) {
                BlackCapsFont.drawText(g, "" + ScoreStore.names[i], 70,
                        i * 20 + 120 + 2, Graphics.LEFT | Graphics.TOP, 0, BlackCapsFont.fontImage);
                BlackCapsFont.drawText(g, "" + ScoreStore.scores[i], 170,
                        i * 20 + 120 + 2, Graphics.LEFT | Graphics.TOP, 0, BlackCapsFont.fontImage);
            }
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(0, 0, 0);
            for (int i = 0; i < ScoreStore.scores.length; i++) {
                g.drawLine(5, 115 + i * 20, screenWidth - 5, 115 + i * 20);
            }
            for (int i = 0; i < 3; i++) {
                g.drawLine(5 + i * (screenWidth / 2 - 5), 115,
                        5 + i * (screenWidth / 2 - 5), 115 + (ScoreStore.scores.length - 1) * 20);
            }
            menuFont.drawText(g, "Back", screenWidth - 20,
                    screenHeight - 12, Graphics.LEFT | Graphics.TOP, false);
        } else if (screenState.equals("wannacompete")) {
            // This prompt clears gameplay images and the sprite references; the left soft key
            // (Yes) opens the score submission form and the right one returns to the menu.
            splashImage = null;
            buttonOff = null;
            buttonOn = null;
            midlet.gameCanvas.sky = null;
            midlet.gameCanvas.grasslands = null;
            midlet.gameCanvas.land = null;
            midlet.gameCanvas.lake = null;
            midlet.gameCanvas.hut = null;
            midlet.gameCanvas.tree1 = null;
            midlet.gameCanvas.tree2 = null;
            midlet.gameCanvas.grass = null;
            midlet.gameCanvas.bush = null;
            midlet.gameCanvas.gun = null;
            midlet.gameCanvas.camera = null;
            midlet.gameCanvas.arrow = null;
            midlet.gameCanvas.helpBoard = null;
            midlet.gameCanvas.cameraCursor = null;
            midlet.gameCanvas.gunCursor = null;
            midlet.gameCanvas.popup = null;
            midlet.animal1 = null;
            midlet.animal2 = null;
            midlet.animal3 = null;
            midlet.target2 = null;
            midlet.target3 = null;
            midlet.target4 = null;
            midlet.target5 = null;
            midlet.target6 = null;
            midlet.target1 = null;
            midlet.flemingSprite1 = null;
            midlet.flemingSprite2 = null;
            midlet.flemingSprite3 = null;
            midlet.flemingSprite4 = null;
            midlet.flemingSprite5 = null;
            midlet.poacer1 = null;
            midlet.poacer2 = null;
            midlet.poacer3 = null;
            midlet.poacer4 = null;
            midlet.poacer5 = null;
            midlet.masai1 = null;
            midlet.masai2 = null;
            midlet.masai3 = null;
            midlet.masai4 = null;
            midlet.masai5 = null;
            for (int i = 0; i < competeLines.length; i++) {
                BlackCapsFont.drawText(g, competeLines[i], screenWidth / 2, 85 + i * 15,
                        Graphics.LEFT | Graphics.TOP, 0, BlackCapsFont.fontImage);
            }
            g.setClip(0, 0, screenWidth, screenHeight);
            menuFont.drawText(g, "Yes", 15, screenHeight - 12, Graphics.LEFT | Graphics.TOP, false);
            menuFont.drawText(g, "No", screenWidth - 10, screenHeight - 12,
                    Graphics.LEFT | Graphics.TOP, false);
            g.setClip(0, 0, screenWidth, screenHeight);
        } else if (screenState.equals("about")) {
            // Scrolls like the other story screens, but on a 320-high screen its 12 lines fit, so
            // drawStoryText shows no arrows and down does nothing.
            menuFont.drawText(g, "About", screenWidth / 2, 50, Graphics.LEFT | Graphics.TOP, false);
            menuFont.drawText(g, "Pufferworks", screenWidth / 2, 62, Graphics.LEFT | Graphics.TOP, false);
            drawStoryText(aboutLines, g);
            menuFont.drawText(g, "Back", screenWidth - 20, screenHeight - 12, Graphics.LEFT | Graphics.TOP, false);
            g.setClip(0, 0, screenWidth, screenHeight);
        } else if (screenState.equals("HOF")) {
            // Information page; the left soft key (Continue) opens a new GameModel screen.
            menuFont.drawText(g, "Global", screenWidth / 2, 60, Graphics.LEFT | Graphics.TOP, false);
            menuFont.drawText(g, "Scoreboard", screenWidth / 2, 72, Graphics.LEFT | Graphics.TOP, false);
            for (int i = 0; i < hofLines.length; i++) {
                BlackCapsFont.drawText(g, hofLines[i], screenWidth / 2, 100 + i * 15,
                        Graphics.LEFT | Graphics.TOP, 0, BlackCapsFont.fontImage);
            }
            g.setClip(0, 0, screenWidth, screenHeight);
            menuFont.drawText(g, "Continue", 37, screenHeight - 12, Graphics.LEFT | Graphics.TOP, false);
            menuFont.drawText(g, "Back", screenWidth - 20, screenHeight - 12,
                    Graphics.LEFT | Graphics.TOP, false);
            g.setClip(0, 0, screenWidth, screenHeight);
        }
    }

    public final void drawStoryText(String[] lines, Graphics g) {
        for (int i = 0; i < lines.length; i++) {
            if (80 + scrollOffset + 15 * i > 75 && 80 + scrollOffset + 15 * i < 280) {
                BlackCapsFont.drawText(g, lines[i], screenWidth / 2, 80 + 15 * i + scrollOffset,
                        Graphics.LEFT | Graphics.TOP, 0, BlackCapsFont.fontImage);
            }
        }
        g.setClip(0, 0, screenWidth, screenHeight);
        // Scrolling is enabled only when 75 + n * 15 + 30 exceeds screenHeight - 75; for 30 lines
        // on a 320-high screen that is 555 > 245.
        if (75 + lines.length * 15 + 30 > screenHeight - 75) {
            // Up arrow while scrolled down; both arrows skip frames that are multiples of 8 so
            // they blink.
            if (scrollOffset < 0 && frameCount % 8 != 0) {
                g.drawImage(arrowUpImage, screenWidth - 2, 75, Graphics.RIGHT | Graphics.TOP);
            }
            if (75 + lines.length * 15 + scrollOffset + 20 > screenHeight - 15 &&
                    frameCount % 8 != 0) {
                g.drawImage(arrowDownImage, screenWidth - 2, 295,
                        Graphics.RIGHT | Graphics.BOTTOM);
            }
            // Up returns toward 0 and stops there; down continues while 75 + n * 15 + 30 +
            // scrollOffset > screenHeight - 15. For 30 lines on a 320-high screen it stops at
            // -250, where the last line sits at 80 + 435 - 250 = 265.
            if (scrollDirection == 1) {
                if (scrollOffset < 0) {
                    scrollOffset += 5;
                }
            } else if (scrollDirection == 2 && 75 + (lines.length * 15 + 30) + scrollOffset > screenHeight - 15) {
                scrollOffset -= 5;
            }
        }
    }

    /**
     * Moves the game canvas to its next level after a win. Up to level 4 it raises and saves the
     * unlocked level, so winning level 2 with stored level 2 stores 3, and sets fireRequested so
     * the map flies into the new level by itself; beyond 4 it clamps to 4, finishes the game and
     * sets the menu state.
     */
    public final void advanceLevel() {
        midlet.gameCanvas.level++;
        if (midlet.gameCanvas.level <= 4) {
            if (ScoreStore.level < midlet.gameCanvas.level) {
                ScoreStore.level = midlet.gameCanvas.level;
            }
            ScoreStore.saveLevel();
            fireRequested = true;
        } else if (midlet.gameCanvas.level > 4) {
            midlet.gameCanvas.level = 4;
            midlet.gameCanvas.gameFinished();
            screenState = "menu";
        }
    }

    /**
     * Shared by levelchange and gameover. In best-photo mode it delegates to the game canvas,
     * adding the bestfoto picture on level 3 when photoScore is non-zero; otherwise it draws the
     * score card over the menu backdrop.
     */
    public final void drawResultScreen(Graphics g) {
        if (inBestView) {
            try {
                if (midlet.gameCanvas.level == 3 && midlet.gameCanvas.photoScore != 0) {
                    g.translate(36, 60);
                    if (bestFotoImage == null) {
                        bestFotoImage = Image.createImage("/bestfoto.png");
                    }
                    g.drawImage(bestFotoImage, 0, 0, Graphics.LEFT | Graphics.TOP);
                    // This undoes only the vertical 60, so drawBestPhoto below runs with the
                    // origin still 36 pixels to the right.
                    g.translate(0, -60);
                }
            } catch (Exception ex) {
            }
            midlet.gameCanvas.drawBestPhoto(g);
        } else {
            try {
                if (menuScreenImage == null) {
                    menuScreenImage = Image.createImage("/menuscreen.png");
                }
                g.drawImage(menuScreenImage, 0, 0, Graphics.LEFT | Graphics.TOP);
                menuFont.drawText(g, "Photo Score:", screenWidth / 2, 100, Graphics.LEFT | Graphics.TOP, false);
                menuFont.drawText(g, "" + midlet.gameCanvas.photoScore, screenWidth / 2, 120, Graphics.LEFT | Graphics.TOP, false);
                // Poacher score appears only on levels 1 and 2, the levels with poachers.
                if (midlet.gameCanvas.level == 1 || midlet.gameCanvas.level == 2) {
                    menuFont.drawText(g, "Poacher Score:", screenWidth / 2, 145, Graphics.LEFT | Graphics.TOP, false);
                    menuFont.drawText(g, "" + midlet.gameCanvas.poacherScore, screenWidth / 2, 165, Graphics.LEFT | Graphics.TOP, false);
                }
                // Level 4 shows the points total; other levels show photo plus poacher score, so
                // 300 and 150 show TOTAL:450.
                if (midlet.gameCanvas.level == 4) {
                    menuFont.drawText(g, "TOTAL:" + midlet.gameCanvas.points, screenWidth / 2, 190, Graphics.LEFT | Graphics.TOP, false);
                } else {
                    menuFont.drawText(g, "TOTAL:" + (midlet.gameCanvas.photoScore + midlet.gameCanvas.poacherScore),
                            screenWidth / 2, 190, Graphics.LEFT | Graphics.TOP, false);
                }
            } catch (Exception ex) {
            }
            g.setClip(0, 0, screenWidth, screenHeight);
        }
    }

    /**
     * Returns the map animation to its start (wobble, pan, zoom and their flags), clears loadDone
     * and clears the static loaded flags of each sprite class so the next loadlevel starts their
     * loader threads again. moveDirection, fireRequested, scrollOffset and the result-screen flags
     * are left as they are.
     */
    public final void resetLevelState() {
        jitterX = 0;
        jitterY = 0;
        jitterXSign = 0;
        jitterYSign = 0;
        offsetX = 0;
        offsetY = 0;
        zoomX = 0;
        zoomY = 0;
        jitterCount = 0;
        boardX = 0;
        boardY = 0;
        jitterXDone = false;
        jitterYDone = false;
        fireReady = false;
        atRightEdge = false;
        atBottomEdge = false;
        loadDone = false;
        Animal.loaded = false;
        Poacer.imageLoadStatus = false;
        AnimalTarget.loaded = false;
        FlemingSprite.loaded = false;
        Masai.loaded = false;
    }

    /**
     * Starts the intro music only when sound is on; errors from start, including a player that
     * failed to load, are ignored.
     */
    public final void startMusic() {
        if (midlet.gameCanvas.soundOn) {
            try {
                player.start();
            } catch (Exception ex) {
            }
        }
    }

    // raw device key codes (-1..-7) are handled alongside the keypad digits
    public final void keyPressed(int key) {
        // Each case pairs a raw navigation code with its keypad digit: -5 and 5 select, -4 and 6
        // right, -3 and 4 left, -2 and 8 down, -1 and 2 up. The soft keys -6 and -7 match no case
        // and are handled after the switch.
        switch (key) {
            case -5:
            case KEY_NUM5:
                if (screenState.equals("intro")) {
                    try {
                        player.stop();
                    } catch (Exception ex) {
                    }
                    screenState = "menu";
                } else if (screenState.equals("menu")) {
                    if (menuIndex == 0) {
                        // Continue resumes the game canvas as it is; any other label starts a
                        // fresh game through the story screen with points at 0.
                        if (menuItems[0] == "Continue") {
                            midlet.display.setCurrent(midlet.gameCanvas);
                        } else {
                            menuIndex = 0;
                            midlet.gameCanvas.points = 0;
                            resetLevelState();
                            screenState = "startgame";
                        }
                    } else if (menuIndex == 1) {
                        scrollOffset = 0;
                        screenState = "instruction";
                    } else if (menuIndex == 2) {
                        // The label text and soundOn change together, matching what the sound
                        // prompt sets.
                        if (menuItems[menuIndex].equals("Sound On")) {
                            menuItems[menuIndex] = "Sound Off";
                            midlet.gameCanvas.soundOn = false;
                        } else if (menuItems[menuIndex].equals("Sound Off")) {
                            menuItems[menuIndex] = "Sound On";
                            midlet.gameCanvas.soundOn = true;
                        }
                    } else if (menuIndex == 3) {
                        screenState = "topscore";
                    } else if (menuIndex == 4) {
                        screenState = "HOF";
                    } else if (menuIndex == 5) {
                        screenState = "about";
                    } else if (menuIndex == 6) {
                        exitApp();
                    }
                } else if (screenState == "level") {
                    // Select fires on the map only after the intro zoom has set fireReady.
                    if (fireReady) {
                        moveDirection = "fire";
                    }
                } else if (screenState.equals("submenu")) {
                    if (menuIndex == 0) {
                        inBestView = true;
                        screenState = "bestview";
                    } else if (menuIndex == 1) {
                        midlet.display.setCurrent(midlet.gameCanvas);
                    } else if (menuIndex == 2) {
                        // Restarts from the story screen with points, map and game canvas state
                        // reset and finished and replayed cleared.
                        midlet.gameCanvas.points = 0;
                        resetLevelState();
                        midlet.gameCanvas.reset();
                        midlet.gameCanvas.finished = 0;
                        midlet.gameCanvas.replayed = 0;
                        menuIndex = 0;
                        screenState = "startgame";
                    } else if (menuIndex == 3) {
                        screenState = "menu";
                        menuIndex = 0;
                    } else if (menuIndex == 4) {
                        exitApp();
                    }
                } else if (screenState == "startgame" || screenState == "loadlevel") {
                    // Select counts only once the bar has reached 105; the bar must still fill to
                    // 195 before the state moves on.
                    if (progress >= 105) {
                        loadDone = true;
                    }
                } else if (screenState == "levelchange") {
                    // The first press switches the result to the best photo; the second advances
                    // only once levelChangeReady is set, and earlier presses are ignored.
                    // Advancing resets the map, moves to the next level and marks the wobble done
                    // and fireReady so the map skips its intro.
                    if (!inBestView) {
                        inBestView = true;
                        break;
                    } else if (levelChangeReady) {
                        inBestView = false;
                        resetLevelState();
                        advanceLevel();
                        fireReady = true;
                        jitterXDone = true;
                        jitterYDone = true;
                        // Preset pans start the crosshair near the new level's corner: level 2 at
                        // (0, -12), level 3 at (-12, 0), level 4 at (-12, -16). Level 3's point
                        // falls in the bottom-left test and level 4's in the top-left, while level
                        // 2 relies on fireRequested as handled in paint.
                        if (midlet.gameCanvas.level == 2) {
                            offsetY = -12;
                        } else if (midlet.gameCanvas.level == 3) {
                            offsetX = -12;
                        } else if (midlet.gameCanvas.level == 4) {
                            offsetX = -12;
                            offsetY = -16;
                        }
                        screenState = "level";
                        levelChangeReady = false;
                    } else {
                        break;
                    }
                } else if (screenState == "gameover") {
                    if (!inBestView) {
                        inBestView = true;
                        break;
                    } else if (!gameOverConfirmed) {
                        // Second press moves game over to the closing message.
                        gameOverConfirmed = true;
                        break;
                    } else if (gameOverConfirmed) {
                        // Third press ends the game on the game canvas and returns to the main
                        // menu with the map reset.
                        midlet.gameCanvas.gameFinished();
                        inBestView = false;
                        midlet.gameCanvas.finished = 1;
                        resetLevelState();
                        menuIndex = 0;
                        screenState = "menu";
                        gameOverConfirmed = false;
                    } else {
                        break;
                    }
                } else if (screenState == "topscore") {
                    // A score saved by TopScoreForm leads to the compete prompt once, after which
                    // the flag is cleared.
                    if (TopScoreForm.saved) {
                        screenState = "wannacompete";
                        TopScoreForm.saved = false;
                    } else {
                        screenState = "menu";
                    }
                } else if (screenState == "instruction" || screenState == "about") {
                    screenState = "menu";
                    scrollOffset = 0;
                }
                break;
            case -4:
            case KEY_NUM6:
                if (screenState == "level") {
                    // Held direction; keyReleased clears it.
                    moveDirection = "right";
                }
                break;
            case -3:
            case KEY_NUM4:
                if (screenState == "level") {
                    moveDirection = "left";
                }
                break;
            case -2:
            case KEY_NUM8:
                // Down wraps the menu index from the last entry to 0; on scrolling screens it
                // starts a downward scroll that lasts until release.
                if (screenState.equals("menu")) {
                    menuIndex++;
                    if (menuIndex > menuItems.length - 1) {
                        menuIndex = 0;
                    }
                } else if (screenState.equals("submenu")) {
                    menuIndex++;
                    if (menuIndex > submenuItems.length - 1) {
                        menuIndex = 0;
                    }
                } else if (screenState == "level") {
                    moveDirection = "down";
                } else if (screenState.equals("instruction") || screenState.equals("about") ||
                        screenState == "startgame" || screenState == "loadlevel") {
                    scrollDirection = 2;
                }
                break;
            case -1:
            case KEY_NUM2:
                if (screenState.equals("menu")) {
                    // Up wraps the index from 0 to the last entry.
                    menuIndex--;
                    if (menuIndex < 0) {
                        menuIndex = menuItems.length - 1;
                    }
                } else if (screenState.equals("submenu")) {
                    menuIndex--;
                    if (menuIndex < 0) {
                        menuIndex = submenuItems.length - 1;
                    }
                } else if (screenState == "level") {
                    moveDirection = "up";
                } else if (screenState.equals("instruction") || screenState.equals("about") ||
                        screenState == "startgame" || screenState == "loadlevel") {
                    scrollDirection = 1;
                }

        }

        // left soft key
        if (key == -6) {

            // Left soft key answers Yes to the sound prompt; in the best photo view it resumes the
            // game.
            if (screenState == "soundreq") {
                screenState = "intro";
                menuItems[2] = "Sound On";
                midlet.gameCanvas.soundOn = true;
            } else if (screenState == "bestview") {
                inBestView = false;
                midlet.display.setCurrent(midlet.gameCanvas);
            } else if (screenState.equals("HOF")) {
                midlet.hofScreen = new GameModel(midlet);
                midlet.display.setCurrent(midlet.hofScreen);
            } else if (screenState.equals("wannacompete")) {
                midlet.scoreForm = new ScoreSubmitForm(midlet);
                midlet.display.setCurrent(midlet.scoreForm);
            }
        // right soft key
        } else if (key == -7) {

            // Right soft key answers No to the sound prompt, leaves the best photo for the pause
            // menu, and otherwise acts as Back to the menu.
            if (screenState == "soundreq") {
                screenState = "intro";
                menuItems[2] = "Sound Off";
                midlet.gameCanvas.soundOn = false;
            } else if (screenState == "bestview") {
                menuIndex = 0;
                inBestView = false;
                screenState = "submenu";
            } else if (screenState == "topscore") {
                if (TopScoreForm.saved) {
                    screenState = "wannacompete";
                    TopScoreForm.saved = false;
                } else {
                    screenState = "menu";
                }
            } else if (screenState != "loading" && screenState != "loadlevel" &&
                    screenState != "startgame" && screenState != "levelchange" &&
                    screenState != "gameover" && screenState != "submenu") {
                screenState = "menu";
                scrollOffset = 0;
            }
        }
    }

    /**
     * Releasing up or down stops text scrolling on scrolling screens and otherwise clears the map
     * direction; releasing left or right clears it too. Select is not handled here, so a fire
     * command stays set.
     */
    public final void keyReleased(int key) {
        switch (key) {
            case -2:
            case KEY_NUM8:
            case -1:
            case KEY_NUM2:
                if (screenState.equals("instruction") || screenState.equals("about") ||
                        screenState == "startgame" || screenState == "loadlevel") {
                    scrollDirection = 0;
                } else {
                    moveDirection = "";
                }
                break;
            case -4:
            case KEY_NUM6:
                moveDirection = "";
                break;
            case -3:
            case KEY_NUM4:
                moveDirection = "";
        }
    }

    /**
     * Tells the application manager the MIDlet has finished; used by the Exit entries of both
     * menus.
     */
    final void exitApp() {
        midlet.notifyDestroyed();
    }
}
