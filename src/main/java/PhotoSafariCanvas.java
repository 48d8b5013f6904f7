/*
 * Runs the in-game screen of a scrolling safari game in which the player pans a viewfinder across
 * layered scenery to photograph animals, and in levels 1 and 2 can switch to a rifle to shoot
 * poachers. Each paint call advances one frame in a fixed order: spawning, panning from the held
 * direction, moving the sprites held on the midlet, resolving a pending shot or photo, drawing the
 * scene back to front, then the HUD. The key handlers only set direction, fire, snapping, gunMode
 * and paused, and paint consumes those flags. level must be set before run() loads the images, and
 * reset() prepares each level's timers and clears the view, snapshot and best-photo state.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * As a Runnable its run() does nothing but load images; all per-frame game logic lives in paint().
 */
public final class PhotoSafariCanvas extends FullCanvas implements Runnable {

	/**
	 * Owning midlet: holds the display, the menu canvas and the sprite objects (animal1-3,
	 * target1-6, poacer1-5, masai1-5, flemingSprite1-5) that this canvas moves, hit-tests and
	 * draws.
	 */
	BigGameSafari_N240_320 midlet;
	/**
	 * Screen size, read once in the constructor; the viewfinder, cursor and popups are all
	 * positioned around w/2 and h/2.
	 */
	int w;
	int h;
	/**
	 * Running score shown at the bottom-left of the HUD, and compared with the five stored scores
	 * in gameFinished().
	 */
	int points;
	/**
	 * At the end of level 3 a value above zero leads to the level-change screen and zero to game
	 * over; zero also makes drawBestPhoto() show its no-photos message.
	 */
	int photoScore;
	int poacherScore;
	/**
	 * Current level, 1 to 4; nearly every method branches on it to pick sprites, spawns, timers,
	 * and which images run() loads.
	 */
	int level;
	/**
	 * Highest single-photo total this level. A photo whose total is greater than or equal to it
	 * overwrites the best* fields, so a later photo with an equal score replaces the earlier one.
	 */
	int bestScore = 0;
	int frameCount = 0;
	int finished = 0;
	/**
	 * Frame counter advanced by the spawn methods; every tenth value adds one to timeTick.
	 */
	int animCounter;
	/**
	 * Number of timeTick steps between spawn attempts: 15 in level 1 and 10 in level 2, which
	 * works out to one attempt every 150 or 100 spawning frames.
	 */
	int spawnInterval;
	/**
	 * Frames left in the level, decremented once per unpaused paint. The HUD divides it by 30, or
	 * by 15 in level 3, so the starting values 3000 and 1500 both show as 100.
	 */
	int timeLeft;
	/**
	 * Near-layer scroll for grass, bushes, near poachers and near villagers. It moves 10 per frame
	 * and stays within -260 to 710.
	 */
	int slide = 0;
	/**
	 * Vertical offset of the viewfinder cursor from screen centre. It moves 8 per frame and stays
	 * within -120 to 24.
	 */
	int sy = 0;
	/**
	 * Far-layer scroll for the background, trees, animals and far sprites. It moves 8 per frame
	 * against the near layer's 10 and stays within -208 to 352.
	 */
	int backSlide;
	/**
	 * Frame count of the current photo flash: the photo is scored while it is 0, frames 3 to 5
	 * flash white, and reaching 15 ends the photo.
	 */
	int flashTimer;
	/**
	 * Layer scrolls frozen when a photo is scored, so the rest of the flash redraws that instant.
	 */
	int snapSlide;
	int snapBackSlide;
	/**
	 * Frozen per-sprite animation values for the flash. What each slot holds depends on the level:
	 * an animal's frame, a target's bobOffsetY, or a level-4 sprite's tick.
	 */
	int snapFrame1;
	int snapFrame2;
	int snapFrame3;
	int snapFrame4;
	int snapFrame5;
	/**
	 * Frozen per-sprite x positions (posX, baseX or offsetX depending on level), filled by the
	 * snapshotLevelN methods.
	 */
	int snapX1;
	int snapX2;
	int snapX3;
	int snapX4;
	int snapX5;
	/**
	 * Frozen y offsets; only level 4 fills them, because only its sprites carry a vertical
	 * position.
	 */
	int snapY1;
	int snapY2;
	int snapY3;
	int snapY4;
	int snapY5;
	/**
	 * Scene state of the highest-scoring photo, replayed by drawBestPhoto(). The best* fields
	 * mirror the snap* fields slot for slot.
	 */
	int bestSlide;
	int bestBackSlide;
	int bestSy;
	int bestFrame1;
	int bestFrame2;
	int bestFrame3;
	int bestFrame4;
	int bestFrame5;
	/**
	 * Horizontal offset of the cursor from screen centre. It moves only after the scenery has hit
	 * a scroll limit, and panning resumes only once it is back at 0.
	 */
	int sx = 0;
	/**
	 * Cursor offsets at the moment of the best photo, used to translate its stored viewfinder
	 * rectangle back onto the screen centre.
	 */
	int bestSx = 0;
	int bestX1 = 0;
	int bestX2 = 0;
	int bestX3 = 0;
	int bestX4 = 0;
	int bestX5 = 0;
	int bestY1;
	int bestY2;
	int bestY3;
	int bestY4;
	int bestY5;
	int spawnPick;
	int idleCounter;
	/**
	 * Slow spawn clock, compared against spawnInterval.
	 */
	int timeTick;
	/**
	 * Frames counted after timeLeft reaches 0; the screen changes when it reaches 20.
	 */
	int wait;
	/**
	 * Translation applied by drawBestPhoto(), stored so the same amount can be undone afterwards.
	 */
	int offsetX;
	int offsetY;
	/**
	 * Frozen offsetX of moving targets, passed to drawAnimal() as its step argument.
	 */
	int snapStep1;
	int snapStep2;
	int snapStep3;
	int bestStep1;
	int bestStep2;
	int bestStep3;
	/**
	 * Frames the warning popup has been shown after an animal was hit. While non-zero it blocks
	 * panning and the select key, and it returns to 0 at 40.
	 */
	int warnTimer;
	/**
	 * Frames of the popup shown when a poacher or villager was caught in a photo. While non-zero
	 * it blocks panning and the select key, and it returns to 0 at 50.
	 */
	int popupTimer;
	int replayed;
	int transitionTimer;
	int spawnCounter;
	/**
	 * Toggled by the right soft key. While true, paint only stops the music player and draws the
	 * pause label, so every timer holds still.
	 */
	boolean paused = false;
	boolean soundOn = true;
	/**
	 * Levels 1 and 2 only: key 0 switches between camera and rifle. In gun mode the select key
	 * fires instead of taking a photo, and the cursor may travel 100 pixels sideways instead of
	 * 75.
	 */
	boolean gunMode;
	/**
	 * Set by the select key in gun mode and cleared by the next paint after the shot is resolved.
	 */
	boolean fire;
	/**
	 * Set once placeAnimals() has randomised levels 1 to 3. Level 4 never sets it, so
	 * placeAnimals() keeps running there every frame.
	 */
	boolean placed = false;
	/**
	 * True during the 15 flash frames of a photo. It blocks panning and the direction keys and
	 * clips scene drawing to the viewfinder.
	 */
	boolean snapping = false;
	/**
	 * While true, paint draws the stored best photo instead of the live scene and skips spawning
	 * and sprite movement; the select key clears it.
	 */
	boolean showingBest = false;
	boolean snapFlip1 = false;
	boolean snapFlip2 = false;
	boolean snapFlip3 = false;
	boolean snapFlip4 = false;
	boolean snapFlip5 = false;
	boolean bestFlip1 = true;
	boolean bestFlip2 = true;
	boolean bestFlip3 = true;
	boolean bestFlip4 = true;
	boolean bestFlip5 = true;
	/**
	 * Set when a horizontal pan hits a scroll limit; while it is set, left and right move the
	 * cursor by 5 instead of panning.
	 */
	boolean atEdge = false;
	/**
	 * Result of checkTreeBlocking(). Paint clears it after each shot and at the end of each flash.
	 */
	boolean blockedByTree;
	/**
	 * Set when a poacher was inside the viewfinder during a photo; it feeds popupTimer, which
	 * shows the rifle hint.
	 */
	boolean poacherInShot;
	boolean villagerInShot = false;
	/**
	 * Set once shootPoachers() registers a hit. It stops the remaining poachers from being tested
	 * and makes paint skip checkAnimalShot().
	 */
	boolean poacherHit = false;
	boolean snapAlt1;
	boolean snapAlt2;
	boolean snapAlt3;
	boolean bestAlt1;
	boolean bestAlt2;
	boolean bestAlt3;
	/**
	 * Held movement key: "left", "right", "up", "down" or empty. It is compared with ==, which
	 * matches because every assignment in this class uses a string literal, and equal literals are
	 * one shared instance.
	 */
	String direction = "";
	/**
	 * Scene and HUD images loaded by run(). lake is loaded only for levels 1 and 4, and hut only
	 * for level 4, which are the scenes that draw them.
	 */
	Image sky;
	Image grasslands;
	Image land;
	Image lake;
	Image hut;
	Image tree1;
	Image tree2;
	Image grass;
	Image bush;
	Image layout;
	Image gun;
	Image camera;
	Image arrow;
	Image helpBoard;
	Image cameraCursor;
	Image gunCursor;
	Image popup;
	/**
	 * Source for all spawn slots, placements and facings; each Math.abs(nextInt() % n) yields a
	 * value from 0 to n-1.
	 */
	Random rnd = new Random();

	/**
	 * Stores only the midlet and the screen size; run() loads the images and reset() prepares the
	 * level state.
	 */
	PhotoSafariCanvas(BigGameSafari_N240_320 m) {
		midlet = m;
		w = getWidth();
		h = getHeight();
	}

	/**
	 * Drops the menu canvas's background and button images while the game screen is visible; the
	 * pause branch of paint reloads buttonOn if it finds it null.
	 */
	public final void showNotify() {
		midlet.mainCanvas.menuScreenImage = null;
		midlet.mainCanvas.buttonOff = null;
		midlet.mainCanvas.buttonOn = null;
	}

	/**
	 * Loads every image this canvas draws. The first failed load ends the method silently, leaving
	 * that image and all later ones null. level must already be set, because it decides whether
	 * the lake and hut are loaded.
	 */
	public final void run() {
		try {
			layout = Image.createImage("/gamelayout.png");
			sky = Image.createImage("/sky.png");
			grasslands = Image.createImage("/bgjungle.png");
			land = Image.createImage("/land.png");
			tree1 = Image.createImage("/tree1.png");
			tree2 = Image.createImage("/tree2.png");
			grass = Image.createImage("/grass.png");
			bush = Image.createImage("/bush1.png");
			gun = Image.createImage("/gunicon.png");
			camera = Image.createImage("/camicon.png");
			arrow = Image.createImage("/direction.png");
			helpBoard = Image.createImage("/helpboard.png");
			cameraCursor = Image.createImage("/cameracursor1.png");
			gunCursor = Image.createImage("/guncursor.png");
			popup = Image.createImage("/popup.png");
			if (this.level == 1 || this.level == 4) {
				lake = Image.createImage("/lake.png");
			}
			if (this.level == 4) {
				hut = Image.createImage("/hut.png");
			}
			return;
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Draws one game frame per call. Once timeLeft reaches 0 it only counts wait frames and then
	 * switches screens; while paused it draws only the pause label.
	 */
	public final void paint(Graphics g) {
		if (!paused) {
			if (this.timeLeft > 0) {
				midlet.mainCanvas.startMusic();
				this.timeLeft--;
				// Scene coordinates start 68 pixels below the top of the screen; the translation
				// is undone before the HUD layout is drawn over it.
				g.translate(0, 68);
				// Spawning and sprite motion stop while a best photo is being shown.
				if (!this.showingBest && !this.midlet.mainCanvas.inBestView) {
					if (this.level == 1 || this.level == 2) {
						this.spawnPoachers();
					} else if (this.level == 4) {
						this.spawnVillagers();
					}
				}
				// Levels 1 to 3 place their sprites once per level; level 4 reaches this on every
				// frame.
				if (!this.placed) {
					this.placeAnimals();
				}
				// The view stays still while a photo flashes or either popup is up.
				if (!this.snapping && !this.showingBest && this.popupTimer == 0 && this.warnTimer == 0) {
					this.moveView();
				}
				if (!this.showingBest && !this.midlet.mainCanvas.inBestView) {
					this.moveAnimals(g);
				}
				// Resolves a gun shot: poachers first, then trees, then whether an animal was hit
				// instead. In level 1 the poacher test is skipped while an earlier animal-hit flag
				// is still set, and those flags are cleared when the warning ends.
				if (this.fire) {
					if (this.level == 1) {
						if (!midlet.animal1.shot && !midlet.animal2.shot && !midlet.animal3.shot && !midlet.target1.hitResult) {
							shootPoachers(g);
						}
					} else if (this.level == 2 && !midlet.target2.hitResult && !midlet.target3.hitResult && !midlet.target1.hitResult) {
						shootPoachers(g);
					}
					// The tree result stays in blockedByTree while checkAnimalShot() runs; both
					// flags are cleared afterwards so the next shot starts fresh.
					if (!this.blockedByTree) {
						this.checkTreeBlocking(g);
						if (!this.poacherHit) {
							this.checkAnimalShot(g);
						}
					} else {
						this.blockedByTree = false;
					}
					this.fire = false;
					this.blockedByTree = false;
				}
				// During a photo, trees and intruders are tested on every flash frame, but points
				// are awarded only on the first.
				if (this.snapping && !this.showingBest) {
					if (!this.blockedByTree) {
						// Level 4 does not draw the three foreground trees whose rectangles
						// checkTreeBlocking() tests.
						if (this.level != 4) {
							this.checkTreeBlocking(g);
						}
					} else {
						this.blockedByTree = false;
					}
					// A poacher or villager caught in the viewfinder starts the hint popup through
					// popupTimer.
					if (this.level == 1) {
						this.checkPoachersInShot(g);
					} else if (this.level == 2) {
						this.checkPoachersInShot(g);
					} else if (this.level == 4) {
						this.checkVillagersInShot(g);
					}
					// the photo is scored on the first frame of the flash
					if (this.flashTimer == 0) {
						// Each sprite's scoring call must run before snapshotLevelN(), because
						// that method sums the points they just set to decide whether this photo
						// becomes the best one.
						if (this.level == 1) {
							midlet.animal1.scoreSnapshot(g);
							midlet.animal2.scoreSnapshot(g);
							midlet.animal3.scoreSnapshot(g);
							midlet.target1.scoreHit(g, 0);
							snapshotLevel1();
						} else if (this.level == 2) {
							midlet.target2.scoreHit(g, 1);
							midlet.target3.scoreHit(g, 1);
							midlet.target1.scoreHit(g, 0);
							snapshotLevel2();
						} else if (this.level == 3) {
							midlet.animal2.scoreSnapshot(g);
							midlet.target4.scoreHit(g, 2);
							midlet.target5.scoreHit(g, 3);
							midlet.target6.scoreHit(g, 4);
							snapshotLevel3();
						} else if (this.level == 4) {
							midlet.flemingSprite1.drawAndScore(g);
							midlet.flemingSprite2.drawAndScore(g);
							midlet.flemingSprite3.drawAndScore(g);
							midlet.flemingSprite4.drawAndScore(g);
							midlet.flemingSprite5.drawAndScore(g);
							snapshotLevel4();
						}
						// Sprites keep moving during the flash, so the viewfinder is redrawn from
						// these frozen scroll values and the snap* fields rather than from live
						// state.
						this.snapSlide = this.slide;
						this.snapBackSlide = this.backSlide;
					}
					// Because the counter is incremented before drawing, the score label appears
					// while it runs from 1 to 14; the white flash covers 3 to 5, and reaching 15
					// ends the photo.
					this.flashTimer++;
					if (this.flashTimer >= 15) {
						this.flashTimer = 0;
						this.snapping = false;
						this.blockedByTree = false;
						this.poacherInShot = false;
						this.villagerInShot = false;
						// Clears the per-sprite photo points so that each photo's total counts
						// only once and the label sums start from zero next time.
						if (this.level == 1) {
							midlet.animal1.photoPoints = 0;
							midlet.animal2.photoPoints = 0;
							midlet.animal3.photoPoints = 0;
							midlet.target1.points = 0;
						} else if (this.level == 2) {
							midlet.target2.points = 0;
							midlet.target3.points = 0;
							midlet.target1.points = 0;
						} else if (this.level == 3) {
							midlet.animal2.photoPoints = 0;
							midlet.target4.points = 0;
							midlet.target5.points = 0;
							midlet.target6.points = 0;
						} else if (this.level == 4) {
							midlet.flemingSprite1.points = 0;
							midlet.flemingSprite2.points = 0;
							midlet.flemingSprite3.points = 0;
							midlet.flemingSprite4.points = 0;
							midlet.flemingSprite5.points = 0;
						}
					}
				}
				// Outside frames 3 to 5 the screen is filled black with a white 64x44 frame around
				// the viewfinder. When no photo is in progress the unclipped scene covers both, so
				// the frame only shows during a photo; frames 3 to 5 swap the colours to make the
				// flash.
				if (!this.showingBest) {
					if (this.flashTimer >= 3 && this.flashTimer <= 5) {
						if (this.flashTimer < 6) {
							g.setColor(255, 255, 255);
							g.fillRect(0, 0, this.w, this.h);
							g.setColor(0, 0, 0);
							g.fillRect(this.w / 2 - 32 + this.sx, this.h / 2 - 22 + this.sy, 64, 44);
						}
					} else {
						g.setColor(0, 0, 0);
						g.fillRect(0, 0, this.w, this.h);
						g.setColor(255, 255, 255);
						g.fillRect(this.w / 2 - 32 + this.sx, this.h / 2 - 22 + this.sy, 64, 44);
					}
				}
				if (this.snapping) {
					// Clips to the 60x40 viewfinder so only the photographed area is drawn over
					// the black screen.
					g.setClip(this.w / 2 - 30 + this.sx, this.h / 2 - 20 + this.sy, 60, 40);
				}

				if (this.showingBest) {
					this.drawBestPhoto(g);
				} else {
					// During a photo the scene is built from the frozen snap* values; otherwise it
					// is built from the sprites' live state.
					if (this.snapping) {
						if (this.level == 1) {
							this.drawLevel1Scene(g, snapSlide, snapBackSlide, snapFlip1, snapFlip2, snapFlip3, snapFlip4,
									snapX1, snapX2, snapX3, snapX4, snapFrame1, snapFrame2, snapFrame3, snapFrame4,
									snapAlt1, snapStep1);
						} else if (this.level == 2) {
							this.drawLevel2Scene(g, snapSlide, snapBackSlide, snapFlip1, snapFlip2, snapFlip3, snapX1,
									snapX2, snapX3, snapFrame1, snapFrame2, snapFrame3, snapAlt1, snapAlt2, snapAlt3,
									snapStep1, snapStep2, snapStep3);
						} else if (this.level == 3) {
							this.drawLevel3Scene(g, snapSlide, snapBackSlide, snapFlip1, snapFlip2, snapFlip3, snapFlip4,
									snapX1, snapX2, snapX3, snapX4, snapFrame1, snapFrame2, snapFrame3, snapFrame4,
									snapAlt1, snapAlt2, snapAlt3, snapStep1, snapStep2, snapStep3);
						} else if (this.level == 4) {
							this.drawLevel4Scene(g, snapSlide, snapBackSlide, snapFlip1, snapFlip2, snapFlip3, snapFlip4,
									snapFlip5, snapX1, snapX2, snapX3, snapX4, snapX5, snapY1, snapY2, snapY3, snapY4,
									snapY5, snapFrame1, snapFrame2, snapFrame3, snapFrame4, snapFrame5);
						}
					} else {
						if (this.level == 1) {
							drawLevel1Scene(g, slide, backSlide,
									midlet.animal1.flipped, midlet.animal2.flipped,
									midlet.animal3.flipped, midlet.target1.movingRight,
									midlet.animal1.posX, midlet.animal2.posX,
									midlet.animal3.posX, midlet.target1.baseX,
									midlet.animal1.frame, midlet.animal2.frame,
									midlet.animal3.frame, midlet.target1.bobOffsetY,
									midlet.target1.moving, midlet.target1.offsetX);
						} else if (level == 2) {
							drawLevel2Scene(g, slide, backSlide,
									midlet.target2.movingRight, midlet.target3.movingRight,
									midlet.target1.movingRight, midlet.target2.baseX,
									midlet.target3.baseX, midlet.target1.baseX,
									midlet.target2.bobOffsetY, midlet.target3.bobOffsetY,
									midlet.target1.bobOffsetY, midlet.target2.moving,
									midlet.target3.moving, midlet.target1.moving,
									midlet.target2.offsetX, midlet.target3.offsetX,
									midlet.target1.offsetX);
						} else if (level == 3) {
							drawLevel3Scene(g, slide, backSlide,
									midlet.target4.movingRight, midlet.target5.movingRight,
									midlet.target6.movingRight, midlet.animal2.flipped,
									midlet.target4.baseX, midlet.target5.baseX,
									midlet.target6.baseX, midlet.animal2.posX,
									midlet.target4.bobOffsetY, midlet.target5.bobOffsetY,
									midlet.target6.bobOffsetY, midlet.animal2.frame,
									midlet.target4.moving, midlet.target5.moving,
									midlet.target6.moving, midlet.target4.offsetX,
									midlet.target5.offsetX, midlet.target6.offsetX);
						} else if (level == 4) {
							drawLevel4Scene(g, slide, backSlide,
									midlet.flemingSprite1.movingRight, midlet.flemingSprite2.movingRight,
									midlet.flemingSprite3.movingRight, midlet.flemingSprite4.movingRight,
									midlet.flemingSprite5.movingRight, midlet.flemingSprite1.offsetX,
									midlet.flemingSprite2.offsetX, midlet.flemingSprite3.offsetX,
									midlet.flemingSprite4.offsetX, midlet.flemingSprite5.offsetX,
									midlet.flemingSprite1.offsetY, midlet.flemingSprite2.offsetY,
									midlet.flemingSprite3.offsetY, midlet.flemingSprite4.offsetY,
									midlet.flemingSprite5.offsetY, midlet.flemingSprite1.tick,
									midlet.flemingSprite2.tick, midlet.flemingSprite3.tick,
									midlet.flemingSprite4.tick, midlet.flemingSprite5.tick);
						}
					}
					g.setClip(0, 0, this.w, this.h);
					if (this.snapping) {
						g.setColor(255, 255, 255);
						// This is equivalent to sy > 0: with the cursor below centre the label
						// goes 40 pixels above the viewfinder centre, otherwise 30 pixels below
						// it.
						if (this.h / 2 + this.sy > this.h / 2) {
							if (this.level == 1) {
								MainCanvas.menuFont.drawText(g, "" + (midlet.animal1.photoPoints + midlet.animal2.photoPoints + midlet.animal3.photoPoints + midlet.target1.points) + " points", this.w / 2 + this.sx, this.h / 2 - 40 + this.sy, 20, false);
							} else if (this.level == 2) {
								MainCanvas.menuFont.drawText(g, "" + (midlet.target2.points + midlet.target3.points + midlet.target1.points) + " points", this.w / 2 + this.sx, this.h / 2 - 40 + this.sy, 20, false);
							} else if (this.level == 3) {
								MainCanvas.menuFont.drawText(g, "" + (midlet.animal2.photoPoints + midlet.target4.points + midlet.target5.points + midlet.target6.points) + " points", this.w / 2 + this.sx, this.h / 2 - 40 + this.sy, 20, false);
							}
							else if (this.level == 4) {
								MainCanvas.menuFont.drawText(g, "" + (midlet.flemingSprite1.points + midlet.flemingSprite2.points + midlet.flemingSprite3.points + midlet.flemingSprite4.points + midlet.flemingSprite5.points) + " points", this.w / 2 + this.sx, this.h / 2 - 40 + this.sy, 20, false);
							}
						} else {
							if (this.level == 1) {
								MainCanvas.menuFont.drawText(g, "" + (midlet.animal1.photoPoints + midlet.animal2.photoPoints + midlet.animal3.photoPoints + midlet.target1.points) + " points", this.w / 2 + this.sx, this.h / 2 + 30 + this.sy, 20, false);
							} else if (this.level == 2) {
								MainCanvas.menuFont.drawText(g, "" + (midlet.target2.points + midlet.target3.points + midlet.target1.points) + " points", this.w / 2 + this.sx, this.h / 2 + 30 + this.sy, 20, false);
							} else if (this.level == 3) {
								MainCanvas.menuFont.drawText(g, "" + (midlet.animal2.photoPoints + midlet.target4.points + midlet.target5.points + midlet.target6.points) + " points", this.w / 2 + this.sx, this.h / 2 + 30 + this.sy, 20, false);
							}
							else if (this.level == 4) {
								MainCanvas.menuFont.drawText(g, "" + (midlet.flemingSprite1.points + midlet.flemingSprite2.points + midlet.flemingSprite3.points + midlet.flemingSprite4.points + midlet.flemingSprite5.points) + " points", this.w / 2 + this.sx, this.h / 2 + 30 + this.sy, 20, false);
							}
						}
					}
				}
				// In gun mode the rifle cursor is always drawn; the camera cursor is hidden during
				// a photo and during the best-photo view.
				if (this.gunMode) {
					g.drawImage(this.gunCursor, this.w / 2 + this.sx, this.h / 2 + this.sy, 3);
				} else if (!this.showingBest && !this.snapping) {
					g.drawImage(this.cameraCursor, this.w / 2 + this.sx, this.h / 2 + this.sy, 3);
				}

				// The intruder popup appears only once the flash has ended and counts itself up to
				// 50. Its text depends on whether villagers (level 4) or poachers triggered it.
				if (this.popupTimer != 0 && this.flashTimer == 0) {
					g.drawImage(this.popup, this.w / 2, 70, 17);
					if (this.level == 4) {
						BlackCapsFont.drawText(g, "Jambo!!", this.w / 2, 80, 20, 0, BlackCapsFont.fontImage);
						BlackCapsFont.drawText(g, "you dare to", this.w / 2, 90, 20, 0, BlackCapsFont.fontImage);
						BlackCapsFont.drawText(g, "capture my soul", this.w / 2, 100, 20, 0, BlackCapsFont.fontImage);
						BlackCapsFont.drawText(g, "through your", this.w / 2, 110, 20, 0, BlackCapsFont.fontImage);
						BlackCapsFont.drawText(g, "magic box", this.w / 2, 120, 20, 0, BlackCapsFont.fontImage);
					} else {
						BlackCapsFont.drawText(g, "Use the gun", this.w / 2, 80, 20, 0, BlackCapsFont.fontImage);
						BlackCapsFont.drawText(g, "to get rid", this.w / 2, 90, 20, 0, BlackCapsFont.fontImage);
						BlackCapsFont.drawText(g, "of the poachers.", this.w / 2, 100, 20, 0, BlackCapsFont.fontImage);
						BlackCapsFont.drawText(g, "Press 0 to", this.w / 2, 110, 20, 0, BlackCapsFont.fontImage);
						BlackCapsFont.drawText(g, "shift to the rifle", this.w / 2, 120, 20, 0, BlackCapsFont.fontImage);
					}
					g.setClip(0, 0, this.w, this.h);
					this.popupTimer++;
					if (this.popupTimer >= 50) {
						this.poacherInShot = false;
						this.popupTimer = 0;
					}
				}
				if (this.warnTimer != 0) {
					g.drawImage(this.popup, this.w / 2, 70, 17);
					BlackCapsFont.drawText(g, "Careful", this.w / 2, 85, 20, 0, BlackCapsFont.fontImage);
					BlackCapsFont.drawText(g, "you have to", this.w / 2, 95, 20, 0, BlackCapsFont.fontImage);
					BlackCapsFont.drawText(g, "protect the animals", this.w / 2, 105, 20, 0, BlackCapsFont.fontImage);
					BlackCapsFont.drawText(g, "not shoot them", this.w / 2, 115, 20, 0, BlackCapsFont.fontImage);
					g.setClip(0, 0, this.w, this.h);
					this.warnTimer++;
					if (this.warnTimer >= 40) {
						// Only levels 1 and 2 clear the hit flags and the counter, because those
						// are the only levels where checkAnimalShot() starts it; clearing the
						// flags lets paint test poachers again on the next shot.
						if (this.level == 1) {
							this.midlet.animal1.shot = false;
							this.midlet.animal2.shot = false;
							this.midlet.animal3.shot = false;
							this.midlet.target1.hitResult = false;
							this.warnTimer = 0;
						} else if (this.level == 2) {
							this.midlet.target2.hitResult = false;
							this.midlet.target3.hitResult = false;
							this.midlet.target1.hitResult = false;
							this.warnTimer = 0;
						}
					}
				}

				// Back to screen coordinates for the HUD: the layout image goes over the scene,
				// then the score, remaining time and current tool icon.
				g.translate(0, -68);
				g.setClip(0, 0, this.w, this.h);
				g.drawImage(this.layout, 0, 0, 20);
				MainCanvas.menuFont.drawText(g, "" + points, 40, 280, 20, false);
				if (this.level == 1 || this.level == 2) {
					// Example: at the start of level 1, 3000 frames show as 3000/30 = 100, and
					// 1500 frames in level 3 also show as 1500/15 = 100.
					MainCanvas.menuFont.drawText(g, "" + this.timeLeft / 30, this.w - 30, 280, 20, false);
				} else if (this.level == 3) {
					MainCanvas.menuFont.drawText(g, "" + this.timeLeft / 15, this.w - 30, 280, 20, false);
				} else if (this.level == 4) {
					MainCanvas.menuFont.drawText(g, "" + this.timeLeft / 30, this.w - 30, 280, 20, false);
				}
				g.setClip(0, 0, this.w, this.h);
				if (this.gunMode) {
					g.drawImage(this.gun, this.w / 2 + 10, 275, 17);
					return;
				}
				g.drawImage(this.camera, this.w / 2 + 5, 275, 17);
				return;
			}
			// Time is up: the last frame is held for 20 paints, then the menu canvas takes over in
			// the next screen state. For example, level 3 with photoScore 0 leads to gameover
			// rather than levelchange.
			wait++;
			if (wait >= 20) {
				if (this.level == 1 || this.level == 2) {
					midlet.mainCanvas.screenState = "levelchange";
				}
				else if (this.level == 3) {
					if (this.photoScore > 0) {
						midlet.mainCanvas.screenState = "levelchange";
					} else {
						midlet.mainCanvas.screenState = "gameover";
					}
				} else if (this.level == 4) {
					midlet.mainCanvas.screenState = "gameover";
				}
				midlet.display.setCurrent(midlet.mainCanvas);
				return;
			}
		} else {
			// Paused: stops the music player and draws the pause label on the menu button image,
			// loading that image here if showNotify() dropped it. A failed stop or load is
			// ignored.
			try {
				this.midlet.mainCanvas.player.stop();
				if (this.midlet.mainCanvas.buttonOn == null) {
					this.midlet.mainCanvas.buttonOn = Image.createImage("/menubutton2.png");
				}
			} catch (Exception e) {}
			g.drawImage(this.midlet.mainCanvas.buttonOn, this.w / 2, this.h / 2 - 10, 17);
			BlackCapsFont.drawText(g, "Paused", this.w / 2, this.h / 2, 20, 0, BlackCapsFont.fontImage);
		}
	}

	/**
	 * Replays the best photo by translating the canvas so that its stored viewfinder rectangle
	 * lands at screen centre. Example: with bestSx 40 and bestSy -16, the clip at (w/2+10, h/2-36)
	 * in translated coordinates appears at (w/2-30, h/2-20) on screen. In level 3 during play the
	 * photo is shifted a further 54 pixels left and 26 down.
	 */
	public final void drawBestPhoto(Graphics g) {
		if (this.level == 3 && this.midlet.mainCanvas.screenState != "bestview" && this.midlet.mainCanvas.screenState != "gameover") {
			this.offsetX = -this.bestSx - 54;
			this.offsetY = -this.bestSy + 26;
			g.translate(this.offsetX, this.offsetY);
			g.setClip(this.w / 2 - 30 + this.bestSx, this.h / 2 - 20 + this.bestSy, 60, 40);
		} else {
			this.offsetX = -this.bestSx;
			this.offsetY = -this.bestSy;
			g.setColor(255, 255, 255);
			// A white 68x48 border centred on the screen frames the 60x40 photo.
			g.fillRect(this.w / 2 - 34, this.h / 2 - 24, 68, 48);
			g.translate(this.offsetX, this.offsetY);
			g.setClip(this.w / 2 - 30 + this.bestSx, this.h / 2 - 20 + this.bestSy, 60, 40);
		}
		// When photoScore is 0, a message and a zero score are shown instead of a scene, and the
		// translation is undone before returning.
		if (this.photoScore == 0) {
			MainCanvas.menuFont.drawText(g, "No Photos Taken", this.w / 2 + this.bestSx, this.h / 2 - 50 + this.bestSy, 20, false);
			MainCanvas.menuFont.drawText(g, "" + photoScore + " points", this.w / 2 + this.bestSx, this.h / 2 + 65 + this.bestSy, 20, false);
			g.translate(-this.offsetX, -this.offsetY);
			return;
		}

		// The level's draw method rebuilds the scene from the best* values, the same way the flash
		// uses the snap* values.
		if (this.level == 1) {
			this.drawLevel1Scene(g, bestSlide, bestBackSlide, bestFlip1, bestFlip2, bestFlip3, bestFlip4, bestX1, bestX2,
					bestX3, bestX4, bestFrame1, bestFrame2, bestFrame3, bestFrame4, bestAlt1, bestStep1);
		} else if (this.level == 2) {
			this.drawLevel2Scene(g, bestSlide, bestBackSlide, bestFlip1, bestFlip2, bestFlip3, bestX1, bestX2, bestX3,
					bestFrame1, bestFrame2, bestFrame3, bestAlt1, bestAlt2, bestAlt3, bestStep1, bestStep2, bestStep3);
		} else if (this.level == 3) {
			this.drawLevel3Scene(g, bestSlide, bestBackSlide, bestFlip1, bestFlip2, bestFlip3, bestFlip4, bestX1, bestX2,
					bestX3, bestX4, bestFrame1, bestFrame2, bestFrame3, bestFrame4, bestAlt1, bestAlt2, bestAlt3,
					bestStep1, bestStep2, bestStep3);
		} else if (this.level == 4) {
			this.drawLevel4Scene(g, bestSlide, bestBackSlide, bestFlip1, bestFlip2, bestFlip3, bestFlip4, bestFlip5,
					bestX1, bestX2, bestX3, bestX4, bestX5, bestY1, bestY2, bestY3, bestY4, bestY5, bestFrame1,
					bestFrame2, bestFrame3, bestFrame4, bestFrame5);
		}
		// level 3 shows the best photo inside the viewfinder only
		if (this.level == 3 && this.midlet.mainCanvas.screenState != "bestview" && this.midlet.mainCanvas.screenState != "gameover") {
			return;
		}
		// Undoes the translation and clip before the caption, so the text is centred on the real
		// screen rather than on the shifted photo.
		g.translate(-this.offsetX, -this.offsetY);
		g.setClip(0, 0, this.w, this.h);
		MainCanvas.menuFont.drawText(g, "Your Best Photo", this.w / 2, this.h / 2 - 50, 20, false);
		MainCanvas.menuFont.drawText(g, "" + this.bestScore + " points", this.w / 2, this.h / 2 + 30, 20, false);
	}

	/**
	 * Copies the x, y, facing and tick of all five level-4 sprites into the snap* slots for the
	 * flash. It also copies them, together with the view state, into the best* slots when their
	 * point total is at least bestScore.
	 */
	public final void snapshotLevel4() {
		this.snapX1 = midlet.flemingSprite1.offsetX;
		this.snapFlip1 = midlet.flemingSprite1.movingRight;
		this.snapY1 = midlet.flemingSprite1.offsetY;
		this.snapFrame1 = midlet.flemingSprite1.tick;
		this.snapX2 = midlet.flemingSprite2.offsetX;
		this.snapFlip2 = midlet.flemingSprite2.movingRight;
		this.snapY2 = midlet.flemingSprite2.offsetY;
		this.snapFrame2 = midlet.flemingSprite2.tick;
		this.snapX3 = midlet.flemingSprite3.offsetX;
		this.snapFlip3 = midlet.flemingSprite3.movingRight;
		this.snapY3 = midlet.flemingSprite3.offsetY;
		this.snapFrame3 = midlet.flemingSprite3.tick;
		this.snapX4 = midlet.flemingSprite4.offsetX;
		this.snapFlip4 = midlet.flemingSprite4.movingRight;
		this.snapY4 = midlet.flemingSprite4.offsetY;
		this.snapFrame4 = midlet.flemingSprite4.tick;
		this.snapX5 = midlet.flemingSprite5.offsetX;
		this.snapFlip5 = midlet.flemingSprite5.movingRight;
		this.snapY5 = midlet.flemingSprite5.offsetY;
		this.snapFrame5 = midlet.flemingSprite5.tick;
		// Uses the points just set by drawAndScore(). Because the comparison is >=, a photo with
		// bestScore 40 that also scores 40 overwrites the stored best photo.
		if (this.bestScore <= midlet.flemingSprite1.points + midlet.flemingSprite2.points + midlet.flemingSprite3.points + midlet.flemingSprite4.points + midlet.flemingSprite5.points && this.flashTimer == 0) {
			this.bestScore = midlet.flemingSprite1.points + midlet.flemingSprite2.points + midlet.flemingSprite3.points + midlet.flemingSprite4.points + midlet.flemingSprite5.points;
			this.bestSy = this.sy;
			this.bestSlide = this.slide;
			this.bestBackSlide = this.backSlide;
			this.bestX1 = midlet.flemingSprite1.offsetX;
			this.bestY1 = midlet.flemingSprite1.offsetY;
			this.bestFlip1 = midlet.flemingSprite1.movingRight;
			this.bestFrame1 = midlet.flemingSprite1.tick;
			this.bestX2 = midlet.flemingSprite2.offsetX;
			this.bestY2 = midlet.flemingSprite2.offsetY;
			this.bestFlip2 = midlet.flemingSprite2.movingRight;
			this.bestFrame2 = midlet.flemingSprite2.tick;
			this.bestX3 = midlet.flemingSprite3.offsetX;
			this.bestY3 = midlet.flemingSprite3.offsetY;
			this.bestFlip3 = midlet.flemingSprite3.movingRight;
			this.bestFrame3 = midlet.flemingSprite3.tick;
			this.bestX4 = midlet.flemingSprite4.offsetX;
			this.bestY4 = midlet.flemingSprite4.offsetY;
			this.bestFlip4 = midlet.flemingSprite4.movingRight;
			this.bestFrame4 = midlet.flemingSprite4.tick;
			this.bestX5 = midlet.flemingSprite5.offsetX;
			this.bestY5 = midlet.flemingSprite5.offsetY;
			this.bestFlip5 = midlet.flemingSprite5.movingRight;
			this.bestFrame5 = midlet.flemingSprite5.tick;
			this.bestSx = this.sx;
		}
	}

	/**
	 * Slots 1 to 3 hold target4 to target6 and slot 4 holds animal2. The alt and step slots carry
	 * each target's moving flag and offsetX, matching the argument order of drawLevel3Scene().
	 */
	public final void snapshotLevel3() {
		this.snapX1 = midlet.target4.baseX;
		this.snapFlip1 = midlet.target4.movingRight;
		this.snapFrame1 = midlet.target4.bobOffsetY;
		this.snapAlt1 = midlet.target4.moving;
		this.snapStep1 = midlet.target4.offsetX;
		this.snapX2 = midlet.target5.baseX;
		this.snapFlip2 = midlet.target5.movingRight;
		this.snapFrame2 = midlet.target5.bobOffsetY;
		this.snapAlt2 = midlet.target5.moving;
		this.snapStep2 = midlet.target5.offsetX;
		this.snapX3 = midlet.target6.baseX;
		this.snapFlip3 = midlet.target6.movingRight;
		this.snapFrame3 = midlet.target6.bobOffsetY;
		this.snapAlt3 = midlet.target6.moving;
		this.snapStep3 = midlet.target6.offsetX;
		this.snapX4 = midlet.animal2.posX;
		this.snapFlip4 = midlet.animal2.flipped;
		this.snapFrame4 = midlet.animal2.frame;
		if (this.bestScore <= midlet.animal2.photoPoints + midlet.target4.points + midlet.target5.points + midlet.target6.points && this.flashTimer == 0) {
			this.bestScore = midlet.animal2.photoPoints + midlet.target4.points + midlet.target5.points + midlet.target6.points;
			this.bestSy = this.sy;
			this.bestSlide = this.slide;
			this.bestBackSlide = this.backSlide;
			this.bestX1 = midlet.target4.baseX;
			this.bestFlip1 = midlet.target4.movingRight;
			this.bestFrame1 = midlet.target4.bobOffsetY;
			this.bestAlt1 = midlet.target4.moving;
			this.bestStep1 = midlet.target4.offsetX;
			this.bestX2 = midlet.target5.baseX;
			this.bestFlip2 = midlet.target5.movingRight;
			this.bestFrame2 = midlet.target5.bobOffsetY;
			this.bestAlt2 = midlet.target5.moving;
			this.bestStep2 = midlet.target5.offsetX;
			this.bestX3 = midlet.target6.baseX;
			this.bestFlip3 = midlet.target6.movingRight;
			this.bestFrame3 = midlet.target6.bobOffsetY;
			this.bestAlt3 = midlet.target6.moving;
			this.bestStep3 = midlet.target6.offsetX;
			this.bestX4 = midlet.animal2.posX;
			this.bestFlip4 = midlet.animal2.flipped;
			this.bestFrame4 = midlet.animal2.frame;
			this.bestSx = this.sx;
		}
	}

	/**
	 * Slots 1 to 3 hold target2, target3 and target1 in that order, which is the order
	 * drawLevel2Scene() expects for its flip, x, frame, alt and step arguments.
	 */
	public final void snapshotLevel2() {
		this.snapX1 = midlet.target2.baseX;
		this.snapFlip1 = midlet.target2.movingRight;
		this.snapFrame1 = midlet.target2.bobOffsetY;
		this.snapAlt1 = midlet.target2.moving;
		this.snapStep1 = midlet.target2.offsetX;
		this.snapX2 = midlet.target3.baseX;
		this.snapFlip2 = midlet.target3.movingRight;
		this.snapFrame2 = midlet.target3.bobOffsetY;
		this.snapAlt2 = midlet.target3.moving;
		this.snapStep2 = midlet.target3.offsetX;
		this.snapX3 = midlet.target1.baseX;
		this.snapFlip3 = midlet.target1.movingRight;
		this.snapFrame3 = midlet.target1.bobOffsetY;
		this.snapAlt3 = midlet.target1.moving;
		this.snapStep3 = midlet.target1.offsetX;
		if (this.bestScore <= midlet.target2.points + midlet.target3.points + midlet.target1.points && this.flashTimer == 0) {
			this.bestScore = midlet.target2.points + midlet.target3.points + midlet.target1.points;
			this.bestSy = this.sy;
			this.bestSlide = this.slide;
			this.bestBackSlide = this.backSlide;
			this.bestX1 = midlet.target2.baseX;
			this.bestFlip1 = midlet.target2.movingRight;
			this.bestFrame1 = midlet.target2.bobOffsetY;
			this.bestAlt1 = midlet.target2.moving;
			this.bestStep1 = midlet.target2.offsetX;
			this.bestX2 = midlet.target3.baseX;
			this.bestFlip2 = midlet.target3.movingRight;
			this.bestFrame2 = midlet.target3.bobOffsetY;
			this.bestAlt2 = midlet.target3.moving;
			this.bestStep2 = midlet.target3.offsetX;
			this.bestX3 = midlet.target1.baseX;
			this.bestFlip3 = midlet.target1.movingRight;
			this.bestFrame3 = midlet.target1.bobOffsetY;
			this.bestAlt3 = midlet.target1.moving;
			this.bestStep3 = midlet.target1.offsetX;
			this.bestSx = this.sx;
		}
	}

	/**
	 * Slots 1 to 3 hold the three animals and slot 4 holds target1. target1's moving flag and
	 * offsetX go into the first alt and step slots, which drawLevel1Scene() receives as alt4 and
	 * step4.
	 */
	public final void snapshotLevel1() {
		this.snapX1 = midlet.animal1.posX;
		this.snapX2 = midlet.animal2.posX;
		this.snapX3 = midlet.animal3.posX;
		this.snapFlip1 = midlet.animal1.flipped;
		this.snapFlip2 = midlet.animal2.flipped;
		this.snapFlip3 = midlet.animal3.flipped;
		this.snapFrame1 = midlet.animal1.frame;
		this.snapFrame2 = midlet.animal2.frame;
		this.snapFrame3 = midlet.animal3.frame;
		this.snapX4 = midlet.target1.baseX;
		this.snapFlip4 = midlet.target1.movingRight;
		this.snapFrame4 = midlet.target1.bobOffsetY;
		this.snapAlt1 = midlet.target1.moving;
		this.snapStep1 = midlet.target1.offsetX;
		if (this.bestScore <= midlet.animal1.photoPoints + midlet.animal2.photoPoints + midlet.animal3.photoPoints + midlet.target1.points && this.flashTimer == 0) {
			this.bestScore = midlet.animal1.photoPoints + midlet.animal2.photoPoints + midlet.animal3.photoPoints + midlet.target1.points;
			this.bestSy = this.sy;
			this.bestSlide = this.slide;
			this.bestBackSlide = this.backSlide;
			this.bestSx = this.sx;
			this.bestX1 = midlet.animal1.posX;
			this.bestX2 = midlet.animal2.posX;
			this.bestX3 = midlet.animal3.posX;
			this.bestFlip1 = midlet.animal1.flipped;
			this.bestFlip2 = midlet.animal2.flipped;
			this.bestFlip3 = midlet.animal3.flipped;
			this.bestFrame1 = midlet.animal1.frame;
			this.bestFrame2 = midlet.animal2.frame;
			this.bestFrame3 = midlet.animal3.frame;
			this.bestX4 = midlet.target1.baseX;
			this.bestFlip4 = midlet.target1.movingRight;
			this.bestFrame4 = midlet.target1.bobOffsetY;
			this.bestAlt1 = midlet.target1.moving;
			this.bestStep1 = midlet.target1.offsetX;
		}
	}

	/**
	 * Tests each active villager (status 1) against the 60x40 viewfinder and stops at the first
	 * match. Near villagers scroll with slide and use a 21x71 box; far ones scroll with backSlide
	 * and use a 9x44 box. Paint calls this on every flash frame, so after a match popupTimer rises
	 * each frame until villagerInShot is cleared at the end of the flash.
	 */
	public final void checkVillagersInShot(Graphics g) {
		if (!this.villagerInShot && this.midlet.masai1.status == 1) {
			if (this.midlet.masai1.near) {
				this.villagerInShot = this.overlaps(g, this.w / 2 + this.sx - 30, this.h / 2 + this.sy - 20, 60, 40, midlet.masai1.posX + this.slide + 3, midlet.masai1.posY + 142, 21, 71);
			} else {
				this.villagerInShot = this.overlaps(g, this.w / 2 + this.sx - 30, this.h / 2 + this.sy - 20, 60, 40, midlet.masai1.posX + this.backSlide + 3, midlet.masai1.posY + 146, 9, 44);
			}
		}
		if (!this.villagerInShot && this.midlet.masai2.status == 1) {
			if (this.midlet.masai2.near) {
				this.villagerInShot = this.overlaps(g, this.w / 2 + this.sx - 30, this.h / 2 + this.sy - 20, 60, 40, midlet.masai2.posX + this.slide + 3, midlet.masai2.posY + 142, 21, 71);
			} else {
				this.villagerInShot = this.overlaps(g, this.w / 2 + this.sx - 30, this.h / 2 + this.sy - 20, 60, 40, midlet.masai2.posX + this.backSlide + 3, midlet.masai2.posY + 146, 9, 44);
			}
		}
		if (!this.villagerInShot && this.midlet.masai3.status == 1) {
			if (this.midlet.masai3.near) {
				this.villagerInShot = this.overlaps(g, this.w / 2 + this.sx - 30, this.h / 2 + this.sy - 20, 60, 40, midlet.masai3.posX + this.slide + 3, midlet.masai3.posY + 142, 21, 71);
			} else {
				this.villagerInShot = this.overlaps(g, this.w / 2 + this.sx - 30, this.h / 2 + this.sy - 20, 60, 40, midlet.masai3.posX + this.backSlide + 3, midlet.masai3.posY + 146, 9, 44);
			}
		}
		if (!this.villagerInShot && this.midlet.masai4.status == 1) {
			if (this.midlet.masai4.near) {
				this.villagerInShot = this.overlaps(g, this.w / 2 + this.sx - 30, this.h / 2 + this.sy - 20, 60, 40, midlet.masai4.posX + this.slide + 3, midlet.masai4.posY + 142, 21, 71);
			} else {
				this.villagerInShot = this.overlaps(g, this.w / 2 + this.sx - 30, this.h / 2 + this.sy - 20, 60, 40, midlet.masai4.posX + this.backSlide + 3, midlet.masai4.posY + 146, 9, 44);
			}
		}
		if (!this.villagerInShot && this.midlet.masai5.status == 1) {
			if (this.midlet.masai5.near) {
				this.villagerInShot = this.overlaps(g, this.w / 2 + this.sx - 30, this.h / 2 + this.sy - 20, 60, 40, midlet.masai5.posX + this.slide + 3, midlet.masai5.posY + 142, 21, 71);
			} else {
				this.villagerInShot = this.overlaps(g, this.w / 2 + this.sx - 30, this.h / 2 + this.sy - 20, 60, 40, midlet.masai5.posX + this.backSlide + 3, midlet.masai5.posY + 146, 9, 44);
			}
		}
		if (this.villagerInShot) {
			++this.popupTimer;
		}
	}

	/**
	 * Applies the same viewfinder test to poachers with state 1. Slots 1 and 5 are always tested
	 * on the near layer with a 32x33 box at y 162 plus their shake offset. Slots 2 to 4 use that
	 * box when their range is "near", and otherwise a 21x21 box at y 140 on the far layer.
	 */
	public final void checkPoachersInShot(Graphics g) {
		if (!this.poacherInShot && this.midlet.poacer1.state == 1) {
			this.poacherInShot = this.overlaps(g, this.w / 2 + this.sx - 30, this.h / 2 + this.sy - 20, 60, 40, midlet.poacer1.xPos + this.slide + midlet.poacer1.shake, 162, 32, 33);
		}
		if (!this.poacherInShot && this.midlet.poacer2.state == 1) {
			if (midlet.poacer2.range == "near") {
				this.poacherInShot = this.overlaps(g, this.w / 2 + this.sx - 30, this.h / 2 + this.sy - 20, 60, 40, midlet.poacer2.xPos + this.slide + midlet.poacer2.shake, 162, 32, 33);
			} else {
				this.poacherInShot = this.overlaps(g, this.w / 2 + this.sx - 30, this.h / 2 + this.sy - 20, 60, 40, midlet.poacer2.xPos + this.backSlide, 140, 21, 21);
			}
		}
		if (!this.poacherInShot && this.midlet.poacer3.state == 1) {
			if (midlet.poacer3.range == "near") {
				this.poacherInShot = this.overlaps(g, this.w / 2 + this.sx - 30, this.h / 2 + this.sy - 20, 60, 40, midlet.poacer3.xPos + this.slide + midlet.poacer3.shake, 162, 32, 33);
			} else {
				this.poacherInShot = this.overlaps(g, this.w / 2 + this.sx - 30, this.h / 2 + this.sy - 20, 60, 40, midlet.poacer3.xPos + this.backSlide, 140, 21, 21);
			}
		}
		if (!this.poacherInShot && this.midlet.poacer4.state == 1) {
			if (midlet.poacer4.range == "near") {
				this.poacherInShot = this.overlaps(g, this.w / 2 + this.sx - 30, this.h / 2 + this.sy - 20, 60, 40, midlet.poacer4.xPos + this.slide + midlet.poacer4.shake, 162, 32, 33);
			} else {
				this.poacherInShot = this.overlaps(g, this.w / 2 + this.sx - 30, this.h / 2 + this.sy - 20, 60, 40, midlet.poacer4.xPos + this.backSlide, 140, 21, 21);
			}
		}
		if (!this.poacherInShot && this.midlet.poacer5.state == 1) {
			this.poacherInShot = this.overlaps(g, this.w / 2 + this.sx - 30, this.h / 2 + this.sy - 20, 60, 40, midlet.poacer5.xPos + this.slide + midlet.poacer5.shake, 162, 32, 33);
		}
		if (this.poacherInShot) {
			++this.popupTimer;
		}
	}

	/**
	 * Marks the shot or photo as blocked if the viewfinder overlaps any of three tree rectangles
	 * on the far layer, at x -95, 255 and 390 plus backSlide and 95 pixels high from y 99. Each
	 * later test runs only while no earlier one matched, and a true value already present on entry
	 * is kept.
	 */
	public final void checkTreeBlocking(Graphics g) {
		if (!this.blockedByTree) {
			this.blockedByTree = this.overlaps(g, -95 + this.backSlide, 99, 103, 95, this.w / 2 + this.sx - 30, this.h / 2 + this.sy - 20, 60, 40);
		}
		if (!this.blockedByTree) {
			this.blockedByTree = this.overlaps(g, 255 + this.backSlide, 99, 103, 95, this.w / 2 + this.sx - 30, this.h / 2 + this.sy - 20, 60, 40);
		}
		if (!this.blockedByTree) {
			this.blockedByTree = this.overlaps(g, 390 + this.backSlide, 99, 128, 95, this.w / 2 + this.sx - 30, this.h / 2 + this.sy - 20, 60, 40);
		}
	}

	/**
	 * Lets each animal and target test the shot. Any hit in levels 1 or 2 starts the warning popup
	 * through warnTimer; levels 3 and 4 do nothing here. The integer given to checkHit() for each
	 * target is the same one its drawAnimal() and scoreHit() calls receive.
	 */
	public final void checkAnimalShot(Graphics g) {
		if (this.level == 1) {
			this.midlet.animal1.checkShot(g);
			this.midlet.animal2.checkShot(g);
			this.midlet.animal3.checkShot(g);
			this.midlet.target1.checkHit(g, 0);
			if (this.midlet.animal1.shot || this.midlet.animal2.shot || this.midlet.animal3.shot || this.midlet.target1.hitResult) {
				++this.warnTimer;
				return;
			}
		} else if (this.level == 2) {
			this.midlet.target2.checkHit(g, 1);
			this.midlet.target3.checkHit(g, 1);
			this.midlet.target1.checkHit(g, 0);
			if (this.midlet.target2.hitResult || this.midlet.target3.hitResult || this.midlet.target1.hitResult) {
				++this.warnTimer;
			}
		}
	}

	/**
	 * Tests the cursor point, given as a 1x1 box, against each present poacher (state not 0) in
	 * slot order, and stops after the first hit. Near poachers use a 20x30 box at y 162 that is
	 * shifted 15 right when not flipped; far ones use a 22x21 box at y 140 on the far layer. Each
	 * tested poacher's death flag is overwritten with its result, including false.
	 */
	public final void shootPoachers(Graphics g) {
		if (!this.poacherHit && this.midlet.poacer1.state != 0) {
			if (!this.midlet.poacer1.flipped) {
				this.midlet.poacer1.death = this.midlet.poacer1.isInside(g, this.midlet.poacer1.xPos + this.slide + this.midlet.poacer1.shake + 15, 162, 20, 30, this.w / 2 + this.sx, this.h / 2 + this.sy, 1, 1);
			} else {
				this.midlet.poacer1.death = this.midlet.poacer1.isInside(g, this.midlet.poacer1.xPos + this.slide + this.midlet.poacer1.shake, 162, 20, 30, this.w / 2 + this.sx, this.h / 2 + this.sy, 1, 1);
			}
			if (this.midlet.poacer1.death) {
				this.poacherHit = true;
			}
		}
		if (!this.poacherHit && this.midlet.poacer2.state != 0) {
			if (this.midlet.poacer2.range == "near") {
				if (!this.midlet.poacer2.flipped) {
					this.midlet.poacer2.death = this.midlet.poacer2.isInside(g, this.midlet.poacer2.xPos + this.slide + this.midlet.poacer2.shake + 15, 162, 20, 30, this.w / 2 + this.sx, this.h / 2 + this.sy, 1, 1);
				} else {
					this.midlet.poacer2.death = this.midlet.poacer2.isInside(g, this.midlet.poacer2.xPos + this.slide + this.midlet.poacer2.shake, 162, 20, 30, this.w / 2 + this.sx, this.h / 2 + this.sy, 1, 1);
				}
			} else {
				this.midlet.poacer2.death = this.midlet.poacer2.isInside(g, this.midlet.poacer2.xPos + this.backSlide, 140, 22, 21, this.w / 2 + this.sx, this.h / 2 + this.sy, 1, 1);
			}
			if (this.midlet.poacer2.death) {
				this.poacherHit = true;
			}
		}
		if (!this.poacherHit && this.midlet.poacer3.state != 0) {
			if (this.midlet.poacer3.range == "near") {
				if (!this.midlet.poacer3.flipped) {
					this.midlet.poacer3.death = this.midlet.poacer3.isInside(g, this.midlet.poacer3.xPos + this.slide + this.midlet.poacer3.shake + 15, 162, 20, 30, this.w / 2 + this.sx, this.h / 2 + this.sy, 1, 1);
				} else {
					this.midlet.poacer3.death = this.midlet.poacer3.isInside(g, this.midlet.poacer3.xPos + this.slide + this.midlet.poacer3.shake, 162, 20, 30, this.w / 2 + this.sx, this.h / 2 + this.sy, 1, 1);
				}
			} else {
				this.midlet.poacer3.death = this.midlet.poacer3.isInside(g, this.midlet.poacer3.xPos + this.backSlide, 140, 22, 21, this.w / 2 + this.sx, this.h / 2 + this.sy, 1, 1);
			}
			if (this.midlet.poacer3.death) {
				this.poacherHit = true;
			}
		}
		if (!this.poacherHit && this.midlet.poacer4.state != 0) {
			if (this.midlet.poacer4.range == "near") {
				if (!this.midlet.poacer4.flipped) {
					this.midlet.poacer4.death = this.midlet.poacer4.isInside(g, this.midlet.poacer4.xPos + this.slide + this.midlet.poacer4.shake + 15, 162, 20, 30, this.w / 2 + this.sx, this.h / 2 + this.sy, 1, 1);
				} else {
					this.midlet.poacer4.death = this.midlet.poacer4.isInside(g, this.midlet.poacer4.xPos + this.slide + this.midlet.poacer4.shake, 162, 20, 30, this.w / 2 + this.sx, this.h / 2 + this.sy, 1, 1);
				}
			} else {
				this.midlet.poacer4.death = this.midlet.poacer4.isInside(g, this.midlet.poacer4.xPos + this.backSlide, 140, 22, 21, this.w / 2 + this.sx, this.h / 2 + this.sy, 1, 1);
			}
			if (this.midlet.poacer4.death) {
				this.poacherHit = true;
			}
		}
		if (!this.poacherHit && this.midlet.poacer5.state != 0) {
			if (!this.midlet.poacer5.flipped) {
				this.midlet.poacer5.death = this.midlet.poacer5.isInside(g, this.midlet.poacer5.xPos + this.slide + this.midlet.poacer5.shake + 15, 162, 20, 30, this.w / 2 + this.sx, this.h / 2 + this.sy, 1, 1);
			} else {
				this.midlet.poacer5.death = this.midlet.poacer5.isInside(g, this.midlet.poacer5.xPos + this.slide + this.midlet.poacer5.shake, 162, 20, 30, this.w / 2 + this.sx, this.h / 2 + this.sy, 1, 1);
			}
			if (this.midlet.poacer5.death) {
				this.poacherHit = true;
			}
		}
	}

	/**
	 * Advances the current level's sprites each frame. The numeric arguments are passed through as
	 * written, and target1 receives the same values in levels 1 and 2.
	 */
	public final void moveAnimals(Graphics g) {
		if (this.level == 1) {
			this.midlet.animal1.move(g, 2, 1);
			this.midlet.animal2.move(g, 2, 1);
			this.midlet.animal3.move(g, 1, 1);
			this.midlet.target1.move(465, -412, 2, 6, 30);
			return;
		}
		if (this.level == 2) {
			this.midlet.target2.move(475, -420, 2, 4, 60);
			this.midlet.target3.move(475, -420, 2, 4, 60);
			this.midlet.target1.move(465, -412, 2, 6, 30);
			return;
		}
		if (this.level == 3) {
			this.midlet.animal2.move(g, 2, 1);
			this.midlet.target4.move(466, -414, 1, 8, 80);
			this.midlet.target5.move(455, -422, 2, 6, 70);
			this.midlet.target6.move(475, -402, 2, 6, 5);
			return;
		}
		if (this.level == 4) {
			this.midlet.flemingSprite1.update();
			this.midlet.flemingSprite2.update();
			this.midlet.flemingSprite3.update();
			this.midlet.flemingSprite4.update();
			this.midlet.flemingSprite5.update();
		}
	}

	/**
	 * Applies the held direction. Left and right pan both layers only while sx is 0. Example,
	 * going right from 0: after 26 frames slide is -260 and backSlide is -208, both limits
	 * together, so atEdge turns on. Going left, backSlide reaches 352 after 44 frames while slide
	 * is only at 440, and the cursor moves from then on.
	 */
	public final void moveView() {
		if (this.direction == "left") {
			if (this.sx == 0) {
				this.atEdge = false;
				this.backSlide += 8;
				this.slide += 10;
				if (this.slide >= 710) {
					this.slide = 710;
					this.atEdge = true;
				}
				if (this.backSlide >= 352) {
					this.backSlide = 352;
					this.atEdge = true;
				}
			}
		} else if (this.direction == "right") {
			if (this.sx == 0) {
				this.atEdge = false;
				this.backSlide -= 8;
				this.slide -= 10;
				if (this.slide <= -260) {
					this.slide = -260;
					this.atEdge = true;
				}
				if (this.backSlide <= -208) {
					this.backSlide = -208;
					this.atEdge = true;
				}
			}
		} else if (this.direction == "up") {
			this.sy -= 8;
			if (this.sy <= -120) {
				this.sy = -120;
			}
		} else if (this.direction == "down") {
			this.sy += 8;
			if (this.sy >= 24) {
				this.sy = 24;
			}
		}
		// at the edge of the scenery the cursor moves instead of the view
		if (this.atEdge) {
			if (this.direction == "left") {
				this.sx -= 5;
			}
			if (this.direction == "right") {
				this.sx += 5;
			}
		}
		// Clamps the cursor to 75 pixels either side in camera mode and 100 in gun mode. Once sx
		// is non-zero the pan branch above is skipped, so the cursor has to travel back to 0
		// before the scenery moves again.
		if (!this.gunMode && this.sx <= -75) {
			this.sx = -75;
		} else if (this.gunMode && this.sx <= -100) {
			this.sx = -100;
		}
		if (!this.gunMode && this.sx >= 75) {
			this.sx = 75;
			return;
		}
		if (this.gunMode && this.sx >= 100) {
			this.sx = 100;
		}
	}

	/**
	 * Randomises starting positions and facings. In level 1 the other animals are derived from
	 * animal1: with posX 120, animal2 starts at -120 facing the other way and animal3 at 380
	 * facing the same way. Level 2 mirrors target3 from target2 in the same way, and level 3 draws
	 * each x independently from 0 to 499.
	 */
	public final void placeAnimals() {
		if (this.level == 1) {
			this.midlet.animal1.posX = Math.abs(this.rnd.nextInt() % 350);
			if (Math.abs(this.rnd.nextInt() % 2) == 0) {
				this.midlet.animal1.flipped = false;
			} else {
				this.midlet.animal1.flipped = true;
			}
			this.midlet.animal2.posX = -this.midlet.animal1.posX;
			this.midlet.animal3.posX = 500 - this.midlet.animal1.posX;
			this.midlet.animal2.flipped = !this.midlet.animal1.flipped;
			this.midlet.animal3.flipped = this.midlet.animal1.flipped;
			// target1 starts anywhere from 0 to 464 with a random heading.
			this.midlet.target1.baseX = Math.abs(this.rnd.nextInt() % 465);
			if (Math.abs(this.rnd.nextInt() % 2) == 0) {
				this.midlet.target1.movingRight = false;
			} else {
				this.midlet.target1.movingRight = true;
			}
		} else if (this.level == 2) {
			this.midlet.target2.baseX = Math.abs(this.rnd.nextInt() % 350);
			if (Math.abs(this.rnd.nextInt() % 2) == 0) {
				this.midlet.target2.movingRight = false;
			} else {
				this.midlet.target2.movingRight = true;
			}
			this.midlet.target3.baseX = -this.midlet.target2.baseX;
			this.midlet.target3.movingRight = !this.midlet.target2.movingRight;
			this.midlet.target1.baseX = Math.abs(this.rnd.nextInt() % 465);
			if (Math.abs(this.rnd.nextInt() % 2) == 0) {
				this.midlet.target1.movingRight = false;
			} else {
				this.midlet.target1.movingRight = true;
			}
		} else if (this.level == 3) {
			this.midlet.animal2.posX = Math.abs(this.rnd.nextInt() % 500);
			if (Math.abs(this.rnd.nextInt() % 2) == 0) {
				this.midlet.animal2.flipped = false;
			} else {
				this.midlet.animal2.flipped = true;
			}
			this.midlet.target4.baseX = Math.abs(this.rnd.nextInt() % 500);
			if (Math.abs(this.rnd.nextInt() % 2) == 0) {
				this.midlet.target4.movingRight = false;
			} else {
				this.midlet.target4.movingRight = true;
			}
			this.midlet.target5.baseX = Math.abs(this.rnd.nextInt() % 500);
			if (Math.abs(this.rnd.nextInt() % 2) == 0) {
				this.midlet.target5.movingRight = false;
			} else {
				this.midlet.target5.movingRight = true;
			}
			this.midlet.target6.baseX = Math.abs(this.rnd.nextInt() % 500);
			if (Math.abs(this.rnd.nextInt() % 2) == 0) {
				this.midlet.target6.movingRight = false;
			} else {
				this.midlet.target6.movingRight = true;
			}
		} else if (this.level == 4) {
			// A level-4 sprite is re-placed only when its animFrame and tick are both 0. It gets a
			// random heading, an x from -349 to 349, and starts at y 160 when moving up or -35
			// when moving down.
			if (this.midlet.flemingSprite1.animFrame == 0 && this.midlet.flemingSprite1.tick == 0) {
				if (Math.abs(this.rnd.nextInt() % 2) == 0) {
					this.midlet.flemingSprite1.movingRight = false;
				} else {
					this.midlet.flemingSprite1.movingRight = true;
				}
				this.midlet.flemingSprite1.offsetX = Math.abs(this.rnd.nextInt() % 350);
				if (Math.abs(this.rnd.nextInt() % 2) == 0) {
					this.midlet.flemingSprite1.offsetX = -this.midlet.flemingSprite1.offsetX;
				}
				if (Math.abs(this.rnd.nextInt() % 2) == 0) {
					this.midlet.flemingSprite1.movingUp = true;
				} else {
					this.midlet.flemingSprite1.movingUp = false;
				}
				if (this.midlet.flemingSprite1.movingUp) {
					this.midlet.flemingSprite1.offsetY = 160;
				} else {
					this.midlet.flemingSprite1.offsetY = -35;
				}
			}
			if (this.midlet.flemingSprite2.animFrame == 0 && this.midlet.flemingSprite2.tick == 0) {
				if (Math.abs(this.rnd.nextInt() % 2) == 0) {
					this.midlet.flemingSprite2.movingRight = false;
				} else {
					this.midlet.flemingSprite2.movingRight = true;
				}
				this.midlet.flemingSprite2.offsetX = Math.abs(this.rnd.nextInt() % 350);
				if (Math.abs(this.rnd.nextInt() % 2) == 0) {
					this.midlet.flemingSprite2.offsetX = -this.midlet.flemingSprite2.offsetX;
				}
				if (Math.abs(this.rnd.nextInt() % 2) == 0) {
					this.midlet.flemingSprite2.movingUp = true;
				} else {
					this.midlet.flemingSprite2.movingUp = false;
				}
				if (this.midlet.flemingSprite2.movingUp) {
					this.midlet.flemingSprite2.offsetY = 160;
				} else {
					this.midlet.flemingSprite2.offsetY = -35;
				}
			}
			if (this.midlet.flemingSprite3.animFrame == 0 && this.midlet.flemingSprite3.tick == 0) {
				if (Math.abs(this.rnd.nextInt() % 2) == 0) {
					this.midlet.flemingSprite3.movingRight = false;
				} else {
					this.midlet.flemingSprite3.movingRight = true;
				}
				this.midlet.flemingSprite3.offsetX = Math.abs(this.rnd.nextInt() % 350);
				if (Math.abs(this.rnd.nextInt() % 2) == 0) {
					this.midlet.flemingSprite3.offsetX = -this.midlet.flemingSprite3.offsetX;
				}
				if (Math.abs(this.rnd.nextInt() % 2) == 0) {
					this.midlet.flemingSprite3.movingUp = true;
				} else {
					this.midlet.flemingSprite3.movingUp = false;
				}
				if (this.midlet.flemingSprite3.movingUp) {
					this.midlet.flemingSprite3.offsetY = 160;
				} else {
					this.midlet.flemingSprite3.offsetY = -35;
				}
			}
			if (this.midlet.flemingSprite4.animFrame == 0 && this.midlet.flemingSprite4.tick == 0) {
				if (Math.abs(this.rnd.nextInt() % 2) == 0) {
					this.midlet.flemingSprite4.movingRight = false;
				} else {
					this.midlet.flemingSprite4.movingRight = true;
				}
				this.midlet.flemingSprite4.offsetX = Math.abs(this.rnd.nextInt() % 350);
				if (Math.abs(this.rnd.nextInt() % 2) == 0) {
					this.midlet.flemingSprite4.offsetX = -this.midlet.flemingSprite4.offsetX;
				}
				if (Math.abs(this.rnd.nextInt() % 2) == 0) {
					this.midlet.flemingSprite4.movingUp = true;
				} else {
					this.midlet.flemingSprite4.movingUp = false;
				}
				if (this.midlet.flemingSprite4.movingUp) {
					this.midlet.flemingSprite4.offsetY = 160;
				} else {
					this.midlet.flemingSprite4.offsetY = -35;
				}
			}
			if (this.midlet.flemingSprite5.animFrame == 0 && this.midlet.flemingSprite5.tick == 0) {
				if (Math.abs(this.rnd.nextInt() % 2) == 0) {
					this.midlet.flemingSprite5.movingRight = false;
				} else {
					this.midlet.flemingSprite5.movingRight = true;
				}
				this.midlet.flemingSprite5.offsetX = Math.abs(this.rnd.nextInt() % 350);
				if (Math.abs(this.rnd.nextInt() % 2) == 0) {
					this.midlet.flemingSprite5.offsetX = -this.midlet.flemingSprite5.offsetX;
				}
				if (Math.abs(this.rnd.nextInt() % 2) == 0) {
					this.midlet.flemingSprite5.movingUp = true;
				} else {
					this.midlet.flemingSprite5.movingUp = false;
				}
				if (this.midlet.flemingSprite5.movingUp) {
					this.midlet.flemingSprite5.offsetY = 160;
				} else {
					this.midlet.flemingSprite5.offsetY = -35;
				}
			}
		}
		// level 4 keeps re-placing animals that have finished
		if (this.level != 4) {
			this.placed = true;
		}
	}

	/**
	 * Every spawnInterval ticks, picks one of five villager slots at random. An idle slot chooses
	 * near or far and is activated at its fixed x only if that x plus the layer scroll and sx lies
	 * outside -24 to 264. Example: slot 2 at x 50 with scroll 0 and sx 0 gives 50, which is inside
	 * the range, so nothing spawns. A busy slot also loses the attempt.
	 */
	public final void spawnVillagers() {
		if (this.animCounter % 10 == 0) {
			++this.timeTick;
		}
		if (this.timeTick >= this.spawnInterval) {
			this.timeTick = 0;
			this.spawnPick = Math.abs(this.rnd.nextInt() % 5);
			switch (this.spawnPick) {
				case 0:
					if (this.midlet.masai1.status == 0) {
						if (Math.abs(this.rnd.nextInt() % 2) == 0) {
							this.midlet.masai1.near = false;
						} else {
							this.midlet.masai1.near = true;
						}
						if (this.midlet.masai1.near) {
							// scroll records the chosen layer's current offset; it is used just
							// below to check that the slot's fixed x would be off screen.
							this.midlet.masai1.scroll = this.slide;
						} else {
							this.midlet.masai1.scroll = this.backSlide;
						}
						// never appear inside the visible area
						if (-300 + this.midlet.masai1.scroll + this.sx >= -24 && -300 + this.midlet.masai1.scroll + this.sx <= 264) {
							break;
						}
						this.midlet.masai1.status = 1;
						this.midlet.masai1.posX = -300;
						if (this.midlet.masai1.near) {
							// Near villagers get a random y offset from 0 to 14, far ones from 0
							// to 4.
							this.midlet.masai1.posY = Math.abs(this.rnd.nextInt() % 15);
						} else {
							this.midlet.masai1.posY = Math.abs(this.rnd.nextInt() % 5);
						}
						if (Math.abs(this.rnd.nextInt() % 2) == 0) {
							this.midlet.masai1.flipped = false;
							break;
						}
						this.midlet.masai1.flipped = true;
					}
					break;
				case 1:
					if (this.midlet.masai2.status == 0) {
						if (Math.abs(this.rnd.nextInt() % 2) == 0) {
							this.midlet.masai2.near = false;
						} else {
							this.midlet.masai2.near = true;
						}
						if (this.midlet.masai2.near) {
							this.midlet.masai2.scroll = this.slide;
						} else {
							this.midlet.masai2.scroll = this.backSlide;
						}
						if (-180 + this.midlet.masai2.scroll + this.sx >= -24 && -180 + this.midlet.masai2.scroll + this.sx <= 264) {
							break;
						}
						this.midlet.masai2.status = 1;
						this.midlet.masai2.posX = -180;
						if (this.midlet.masai2.near) {
							this.midlet.masai2.posY = Math.abs(this.rnd.nextInt() % 15);
						} else {
							this.midlet.masai2.posY = Math.abs(this.rnd.nextInt() % 5);
						}
						if (Math.abs(this.rnd.nextInt() % 2) == 0) {
							this.midlet.masai2.flipped = false;
							break;
						}
						this.midlet.masai2.flipped = true;
					}
					break;
				case 2:
					if (this.midlet.masai3.status == 0) {
						if (Math.abs(this.rnd.nextInt() % 2) == 0) {
							this.midlet.masai3.near = false;
						} else {
							this.midlet.masai3.near = true;
						}
						if (this.midlet.masai3.near) {
							this.midlet.masai3.scroll = this.slide;
						} else {
							this.midlet.masai3.scroll = this.backSlide;
						}
						if (50 + this.midlet.masai3.scroll + this.sx >= -24 && 50 + this.midlet.masai3.scroll + this.sx <= 264) {
							break;
						}
						this.midlet.masai3.status = 1;
						this.midlet.masai3.posX = 50;
						if (this.midlet.masai3.near) {
							this.midlet.masai3.posY = Math.abs(this.rnd.nextInt() % 15);
						} else {
							this.midlet.masai3.posY = Math.abs(this.rnd.nextInt() % 5);
						}
						if (Math.abs(this.rnd.nextInt() % 2) == 0) {
							this.midlet.masai3.flipped = false;
							break;
						}
						this.midlet.masai3.flipped = true;
					}
					break;
				case 3:
					if (this.midlet.masai4.status == 0) {
						if (Math.abs(this.rnd.nextInt() % 2) == 0) {
							this.midlet.masai4.near = false;
						} else {
							this.midlet.masai4.near = true;
						}
						if (this.midlet.masai4.near) {
							this.midlet.masai4.scroll = this.slide;
						} else {
							this.midlet.masai4.scroll = this.backSlide;
						}
						if (220 + this.midlet.masai4.scroll + this.sx >= -24 && 220 + this.midlet.masai4.scroll + this.sx <= 264) {
							break;
						}
						this.midlet.masai4.status = 1;
						this.midlet.masai4.posX = 220;
						if (this.midlet.masai4.near) {
							this.midlet.masai4.posY = Math.abs(this.rnd.nextInt() % 15);
						} else {
							this.midlet.masai4.posY = Math.abs(this.rnd.nextInt() % 5);
						}
						if (Math.abs(this.rnd.nextInt() % 2) == 0) {
							this.midlet.masai4.flipped = false;
							break;
						}
						this.midlet.masai4.flipped = true;
					}
					break;
				case 4:
					if (this.midlet.masai5.status == 0) {
						if (Math.abs(this.rnd.nextInt() % 2) == 0) {
							this.midlet.masai5.near = false;
						} else {
							this.midlet.masai5.near = true;
						}
						if (this.midlet.masai5.near) {
							this.midlet.masai5.scroll = this.slide;
						} else {
							this.midlet.masai5.scroll = this.backSlide;
						}
						if (350 + this.midlet.masai5.scroll + this.sx >= -24 && 350 + this.midlet.masai5.scroll + this.sx <= 264) {
							break;
						}
						this.midlet.masai5.status = 1;
						this.midlet.masai5.posX = 350;
						if (this.midlet.masai5.near) {
							this.midlet.masai5.posY = Math.abs(this.rnd.nextInt() % 15);
						} else {
							this.midlet.masai5.posY = Math.abs(this.rnd.nextInt() % 5);
						}
						if (Math.abs(this.rnd.nextInt() % 2) == 0) {
							this.midlet.masai5.flipped = false;
							break;
						}
						this.midlet.masai5.flipped = true;
					}
					break;
				default:
					break;
			}
		}
		++this.animCounter;
	}

	/**
	 * Poacher version of the same spawn clock. A position rejected for being on screen waits a
	 * full interval, but a busy slot sets timeTick back to spawnInterval so another random slot is
	 * tried on the very next frame. Slots 1 and 5 are always near. Example: slot 1 at -300 with
	 * slide 0 and sx 0 falls outside -35 to 275, so it spawns.
	 */
	public final void spawnPoachers() {
		if (this.animCounter % 10 == 0) {
			++this.timeTick;
		}
		if (this.timeTick >= this.spawnInterval) {
			this.timeTick = 0;
			this.spawnPick = Math.abs(this.rnd.nextInt() % 5);
			switch (this.spawnPick) {
				case 0:
					if (this.midlet.poacer1.state == 0) {
						// never appear inside the visible area
						if (-300 + this.slide + this.sx >= -35 && -300 + this.slide + this.sx <= 275) {
							break;
						}
						this.midlet.poacer1.state = 1;
						this.midlet.poacer1.attackPosition = this.slide;
						if (Math.abs(this.rnd.nextInt() % 2) == 0) {
							this.midlet.poacer1.flipped = true;
						} else {
							this.midlet.poacer1.flipped = false;
						}
						this.midlet.poacer1.range = "near";
						break;
					}
					// slot taken, try again on the next frame
					this.timeTick = this.spawnInterval;
					break;
				case 1:
					if (this.midlet.poacer2.state == 0) {
						if (Math.abs(this.rnd.nextInt() % 2) == 0) {
							this.midlet.poacer2.range = "near";
						} else {
							this.midlet.poacer2.range = "far";
						}
						// == compares identity here; it matches because range was just assigned
						// from the literal "near", and equal string literals are one shared
						// instance.
						if (this.midlet.poacer2.range == "near") {
							this.midlet.poacer2.attackPosition = this.slide;
						} else {
							this.midlet.poacer2.attackPosition = this.backSlide;
						}
						if (-180 + this.midlet.poacer2.attackPosition + this.sx >= -35 && -180 + this.midlet.poacer2.attackPosition + this.sx <= 275) {
							break;
						}
						this.midlet.poacer2.state = 1;
						if (Math.abs(this.rnd.nextInt() % 2) == 0) {
							this.midlet.poacer2.flipped = true;
							break;
						}
						this.midlet.poacer2.flipped = false;
						break;
					}
					this.timeTick = this.spawnInterval;
					break;
				case 2:
					if (this.midlet.poacer3.state == 0) {
						if (Math.abs(this.rnd.nextInt() % 2) == 0) {
							this.midlet.poacer3.range = "near";
						} else {
							this.midlet.poacer3.range = "far";
						}
						if (this.midlet.poacer3.range == "near") {
							this.midlet.poacer3.attackPosition = this.slide;
						} else {
							this.midlet.poacer3.attackPosition = this.backSlide;
						}
						if (50 + this.midlet.poacer3.attackPosition + this.sx >= -35 && 50 + this.midlet.poacer3.attackPosition + this.sx <= 275) {
							break;
						}
						this.midlet.poacer3.state = 1;
						if (Math.abs(this.rnd.nextInt() % 2) == 0) {
							this.midlet.poacer3.flipped = true;
							break;
						}
						this.midlet.poacer3.flipped = false;
						break;
					}
					this.timeTick = this.spawnInterval;
					break;
				case 3:
					if (this.midlet.poacer4.state == 0) {
						if (Math.abs(this.rnd.nextInt() % 2) == 0) {
							this.midlet.poacer4.range = "near";
						} else {
							this.midlet.poacer4.range = "far";
						}
						if (this.midlet.poacer4.range == "near") {
							this.midlet.poacer4.attackPosition = this.slide;
						} else {
							this.midlet.poacer4.attackPosition = this.backSlide;
						}
						if (220 + this.midlet.poacer4.attackPosition + this.sx >= -35 && 220 + this.midlet.poacer4.attackPosition + this.sx <= 275) {
							break;
						}
						this.midlet.poacer4.state = 1;
						if (Math.abs(this.rnd.nextInt() % 2) == 0) {
							this.midlet.poacer4.flipped = true;
							break;
						}
						this.midlet.poacer4.flipped = false;
						break;
					}
					this.timeTick = this.spawnInterval;
					break;
				case 4:
					if (this.midlet.poacer5.state == 0) {
						if (350 + this.slide + this.sx >= -35 && 350 + this.slide + this.sx <= 275) {
							break;
						}
						this.midlet.poacer5.state = 1;
						this.midlet.poacer5.attackPosition = this.slide;
						if (Math.abs(this.rnd.nextInt() % 2) == 0) {
							this.midlet.poacer5.flipped = true;
						} else {
							this.midlet.poacer5.flipped = false;
						}
						this.midlet.poacer5.range = "near";
						break;
					}
					this.timeTick = this.spawnInterval;
					break;
				default:
					break;
			}
		}
		++this.animCounter;
	}

	/**
	 * Draws level 1 back to front: sky, far background and lake, back trees, far poachers, the
	 * animals and target1, foreground trees and grass, near poachers, then bushes. The int flags
	 * tell drawPoachers() which slots belong to each pass. Slots 1 and 5 appear only in the near
	 * pass; slots 2 to 4 appear in the pass that matches their range.
	 */
	public final void drawLevel1Scene(Graphics g, int nearSlide, int farSlide, boolean flip1, boolean flip2, boolean flip3, boolean flip4, int x1, int x2, int x3, int x4, int frame1, int frame2, int frame3, int frame4, boolean alt4, int step4) {
		int far1;
		if (this.midlet.poacer2.range == "far") {
			far1 = 1;
		} else {
			far1 = 0;
		}
		int far2;
		if (this.midlet.poacer3.range == "far") {
			far2 = 1;
		} else {
			far2 = 0;
		}
		int far3;
		if (this.midlet.poacer4.range == "far") {
			far3 = 1;
		} else {
			far3 = 0;
		}
		g.drawImage(this.sky, 0, 0, 20);
		this.drawBackground(g, farSlide);
		g.drawImage(this.lake, -352 + farSlide, 149, 20);
		this.drawBackTrees(g, farSlide);
		if (!this.showingBest && !this.midlet.mainCanvas.inBestView) {
			this.drawPoachers(g, 0, far1, far2, far3, 0);
		}
		this.midlet.animal1.draw(g, farSlide, flip1, x1, frame1);
		this.midlet.animal2.draw(g, farSlide, flip2, x2, frame2);
		this.midlet.animal3.draw(g, farSlide, flip3, x3, frame3);
		this.midlet.target1.drawAnimal(g, farSlide, flip4, x4, frame4, alt4, step4, 0);
		this.drawTreesAndGrass(g, nearSlide, farSlide);
		int near1;
		if (this.midlet.poacer2.range == "near") {
			near1 = 1;
		} else {
			near1 = 0;
		}
		int near2;
		if (this.midlet.poacer3.range == "near") {
			near2 = 1;
		} else {
			near2 = 0;
		}
		int near3;
		if (this.midlet.poacer4.range == "near") {
			near3 = 1;
		} else {
			near3 = 0;
		}
		if (!this.showingBest && !this.midlet.mainCanvas.inBestView) {
			this.drawPoachers(g, 1, near1, near2, near3, 1);
		}
		this.drawBushes(g, nearSlide);
	}

	/**
	 * Uses the same layering as level 1 without the lake and the three animals. target1 is drawn
	 * first, then target2 and target3, taking the argument slots in the order snapshotLevel2()
	 * fills them.
	 */
	public final void drawLevel2Scene(Graphics g, int nearSlide, int farSlide, boolean flip1, boolean flip2, boolean flip3, int x1, int x2, int x3, int frame1, int frame2, int frame3, boolean alt1, boolean alt2, boolean alt3, int step1, int step2, int step3) {
		int far1;
		if (this.midlet.poacer2.range == "far") {
			far1 = 1;
		} else {
			far1 = 0;
		}
		int far2;
		if (this.midlet.poacer3.range == "far") {
			far2 = 1;
		} else {
			far2 = 0;
		}
		int far3;
		if (this.midlet.poacer4.range == "far") {
			far3 = 1;
		} else {
			far3 = 0;
		}
		g.drawImage(this.sky, 0, 0, 20);
		this.drawBackground(g, farSlide);
		this.drawBackTrees(g, farSlide);
		if (!this.showingBest && !this.midlet.mainCanvas.inBestView) {
			this.drawPoachers(g, 0, far1, far2, far3, 0);
		}
		this.midlet.target1.drawAnimal(g, farSlide, flip3, x3, frame3, alt3, step3, 0);
		this.midlet.target2.drawAnimal(g, farSlide, flip1, x1, frame1, alt1, step1, 1);
		this.midlet.target3.drawAnimal(g, farSlide, flip2, x2, frame2, alt2, step2, 1);
		this.drawTreesAndGrass(g, nearSlide, farSlide);
		int near1;
		if (this.midlet.poacer2.range == "near") {
			near1 = 1;
		} else {
			near1 = 0;
		}
		int near2;
		if (this.midlet.poacer3.range == "near") {
			near2 = 1;
		} else {
			near2 = 0;
		}
		int near3;
		if (this.midlet.poacer4.range == "near") {
			near3 = 1;
		} else {
			near3 = 0;
		}
		if (!this.showingBest && !this.midlet.mainCanvas.inBestView) {
			this.drawPoachers(g, 1, near1, near2, near3, 1);
		}
		this.drawBushes(g, nearSlide);
	}

	/**
	 * Level 3 has no poachers: sky, background, back trees, animal2 and targets 4 to 6, then
	 * foreground trees, grass and bushes.
	 */
	public final void drawLevel3Scene(Graphics g, int nearSlide, int farSlide, boolean flip1, boolean flip2, boolean flip3, boolean flip4, int x1, int x2, int x3, int x4, int frame1, int frame2, int frame3, int frame4, boolean alt1, boolean alt2, boolean alt3, int step1, int step2, int step3) {
		g.drawImage(this.sky, 0, 0, 20);
		this.drawBackground(g, farSlide);
		this.drawBackTrees(g, farSlide);
		this.midlet.animal2.draw(g, farSlide, flip4, x4, frame4);
		this.midlet.target4.drawAnimal(g, farSlide, flip1, x1, frame1, alt1, step1, 2);
		this.midlet.target5.drawAnimal(g, farSlide, flip2, x2, frame2, alt2, step2, 3);
		this.midlet.target6.drawAnimal(g, farSlide, flip3, x3, frame3, alt3, step3, 4);
		this.drawTreesAndGrass(g, nearSlide, farSlide);
		this.drawBushes(g, nearSlide);
	}

	/**
	 * Level 4 adds a mirrored lake and the huts. Villagers are drawn in two passes so that far
	 * ones sit behind the level-4 sprites and near ones in front. Each villager's move() follows
	 * its draw, so villagers keep moving whenever this scene is drawn, including during a flash
	 * and in the best-photo view.
	 */
	public final void drawLevel4Scene(Graphics g, int nearSlide, int farSlide, boolean flip1, boolean flip2, boolean flip3, boolean flip4, boolean flip5, int x1, int x2, int x3, int x4, int x5, int y1, int y2, int y3, int y4, int y5, int frame1, int frame2, int frame3, int frame4, int frame5) {
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		g.drawImage(this.sky, 0, 0, 20);
		this.drawBackground(g, farSlide);
		// The same lake image used by level 1, mirrored horizontally and placed at x 333 instead
		// of -352.
		dg.drawImage(this.lake, 333 + farSlide, 149, 20, DirectGraphics.FLIP_HORIZONTAL);
		this.drawHuts(g, farSlide);
		this.drawBackTrees(g, farSlide);
		// far villagers behind the animals, near ones in front
		if (this.midlet.masai1.status != 0 && !this.midlet.masai1.near) {
			this.midlet.masai1.draw(g);
			this.midlet.masai1.move();
		}
		if (this.midlet.masai2.status != 0 && !this.midlet.masai2.near) {
			this.midlet.masai2.draw(g);
			this.midlet.masai2.move();
		}
		if (this.midlet.masai3.status != 0 && !this.midlet.masai3.near) {
			this.midlet.masai3.draw(g);
			this.midlet.masai3.move();
		}
		if (this.midlet.masai4.status != 0 && !this.midlet.masai4.near) {
			this.midlet.masai4.draw(g);
			this.midlet.masai4.move();
		}
		if (this.midlet.masai5.status != 0 && !this.midlet.masai5.near) {
			this.midlet.masai5.draw(g);
			this.midlet.masai5.move();
		}
		this.midlet.flemingSprite1.drawFrame(g, farSlide, flip1, x1, y1, frame1);
		this.midlet.flemingSprite2.drawFrame(g, farSlide, flip2, x2, y2, frame2);
		this.midlet.flemingSprite3.drawFrame(g, farSlide, flip3, x3, y3, frame3);
		this.midlet.flemingSprite4.drawFrame(g, farSlide, flip4, x4, y4, frame4);
		this.midlet.flemingSprite5.drawFrame(g, farSlide, flip5, x5, y5, frame5);
		if (this.midlet.masai1.status != 0 && this.midlet.masai1.near) {
			this.midlet.masai1.draw(g);
			this.midlet.masai1.move();
		}
		if (this.midlet.masai2.status != 0 && this.midlet.masai2.near) {
			this.midlet.masai2.draw(g);
			this.midlet.masai2.move();
		}
		if (this.midlet.masai3.status != 0 && this.midlet.masai3.near) {
			this.midlet.masai3.draw(g);
			this.midlet.masai3.move();
		}
		if (this.midlet.masai4.status != 0 && this.midlet.masai4.near) {
			this.midlet.masai4.draw(g);
			this.midlet.masai4.move();
		}
		if (this.midlet.masai5.status != 0 && this.midlet.masai5.near) {
			this.midlet.masai5.draw(g);
			this.midlet.masai5.move();
		}
		this.drawTreesAndGrass(g, nearSlide, farSlide);
		this.drawBushes(g, nearSlide);
	}

	/**
	 * Seven huts at fixed offsets from farSlide, three of them mirrored through DirectGraphics.
	 */
	public final void drawHuts(Graphics g, int farSlide) {
		DirectGraphics directGraphics = DirectUtils.getDirectGraphics(g);
		g.drawImage(this.hut, -176 + farSlide, 133, 20);
		directGraphics.drawImage(this.hut, -122 + farSlide, 127, 20, DirectGraphics.FLIP_HORIZONTAL);
		g.drawImage(this.hut, -55 + farSlide, 133, 20);
		g.drawImage(this.hut, 51 + farSlide, 116, 20);
		directGraphics.drawImage(this.hut, 89 + farSlide, 138, 20, DirectGraphics.FLIP_HORIZONTAL);
		directGraphics.drawImage(this.hut, 105 + farSlide, 109, 20, DirectGraphics.FLIP_HORIZONTAL);
		g.drawImage(this.hut, 172 + farSlide, 116, 20);
	}

	/**
	 * Ten copies of a four-bush group, spaced 159 pixels apart on the near layer. The first group
	 * starts at x -670 and the last at -545 + 9*159 = 886, both plus nearSlide.
	 */
	public final void drawBushes(Graphics g, int nearSlide) {
		for (int i = 0; i < 10; i++) {
			g.drawImage(this.bush, -670 + nearSlide + i * 159, 175, 20);
			g.drawImage(this.bush, -635 + nearSlide + i * 159, 185, 20);
			g.drawImage(this.bush, -595 + nearSlide + i * 159, 185, 20);
			g.drawImage(this.bush, -545 + nearSlide + i * 159, 175, 20);
		}
	}

	/**
	 * The three foreground trees scroll with the far layer and are left out in level 4. Seven
	 * grass strips cover the near layer from x -528 to 525 plus nearSlide.
	 */
	public final void drawTreesAndGrass(Graphics g, int nearSlide, int farSlide) {
		if (this.level != 4) {
			g.drawImage(this.tree1, -110 + farSlide, 99, 20);
			g.drawImage(this.tree1, 240 + farSlide, 99, 20);
			g.drawImage(this.tree1, 390 + farSlide, 99, 20);
		}
		g.drawImage(this.grass, -528 + nearSlide, 164, 20);
		g.drawImage(this.grass, -352 + nearSlide, 164, 20);
		g.drawImage(this.grass, -176 + nearSlide, 164, 20);
		g.drawImage(this.grass, nearSlide, 164, 20);
		g.drawImage(this.grass, 175 + nearSlide, 164, 20);
		g.drawImage(this.grass, 349 + nearSlide, 164, 20);
		g.drawImage(this.grass, 525 + nearSlide, 164, 20);
	}

	/**
	 * Level 4 uses its own tree layout and returns early; the other levels draw four tree2 images.
	 */
	public final void drawBackTrees(Graphics g, int farSlide) {
		if (this.level == 4) {
			g.drawImage(this.tree2, -163 + farSlide, 85, 20);
			g.drawImage(this.tree2, 4 + farSlide, 105, 20);
			g.drawImage(this.tree2, 171 + farSlide, 75, 20);
			g.drawImage(this.tree1, -310 + farSlide, 99, 20);
			g.drawImage(this.tree1, 340 + farSlide, 99, 20);
			return;
		}
		g.drawImage(this.tree2, 165 + farSlide, 67, 20);
		g.drawImage(this.tree2, 317 + farSlide, 80, 20);
		g.drawImage(this.tree2, -163 + farSlide, 105, 20);
		g.drawImage(this.tree2, 97 + farSlide, 105, 20);
	}

	/**
	 * Five grassland tiles and five land tiles, about 175 pixels apart on the far layer, from x
	 * -352 to 349 plus farSlide.
	 */
	public final void drawBackground(Graphics g, int farSlide) {
		g.drawImage(this.grasslands, -352 + farSlide, 54, 20);
		g.drawImage(this.grasslands, -176 + farSlide, 54, 20);
		g.drawImage(this.grasslands, farSlide, 54, 20);
		g.drawImage(this.grasslands, 175 + farSlide, 54, 20);
		g.drawImage(this.grasslands, 349 + farSlide, 54, 20);
		g.drawImage(this.land, -352 + farSlide, 144, 20);
		g.drawImage(this.land, -176 + farSlide, 144, 20);
		g.drawImage(this.land, farSlide, 144, 20);
		g.drawImage(this.land, 175 + farSlide, 144, 20);
		g.drawImage(this.land, 349 + farSlide, 144, 20);
	}

	/**
	 * Draws each present poacher whose show flag is 1. A living poacher has its body drawn,
	 * updateAttack() called and its muzzle drawn; a dead one has only its body drawn.
	 * updateAttack() therefore runs only when a living poacher is drawn.
	 */
	public final void drawPoachers(Graphics g, int show1, int show2, int show3, int show4, int show5) {
		if (this.midlet.poacer1.state != 0 && show1 == 1) {
			if (!this.midlet.poacer1.death) {
				this.midlet.poacer1.drawBody(g);
				this.midlet.poacer1.updateAttack(g);
				this.midlet.poacer1.drawMuzzle(g);
			} else if (this.midlet.poacer1.death) {
				this.midlet.poacer1.drawBody(g);
			}
		}
		if (this.midlet.poacer2.state != 0 && show2 == 1) {
			if (!this.midlet.poacer2.death) {
				this.midlet.poacer2.drawBody(g);
				this.midlet.poacer2.updateAttack(g);
				this.midlet.poacer2.drawMuzzle(g);
			} else if (this.midlet.poacer2.death) {
				this.midlet.poacer2.drawBody(g);
			}
		}
		if (this.midlet.poacer3.state != 0 && show3 == 1) {
			if (!this.midlet.poacer3.death) {
				this.midlet.poacer3.drawBody(g);
				this.midlet.poacer3.updateAttack(g);
				this.midlet.poacer3.drawMuzzle(g);
			} else if (this.midlet.poacer3.death) {
				this.midlet.poacer3.drawBody(g);
			}
		}
		if (this.midlet.poacer4.state != 0 && show4 == 1) {
			if (!this.midlet.poacer4.death) {
				this.midlet.poacer4.drawBody(g);
				this.midlet.poacer4.updateAttack(g);
				this.midlet.poacer4.drawMuzzle(g);
			} else if (this.midlet.poacer4.death) {
				this.midlet.poacer4.drawBody(g);
			}
		}
		if (this.midlet.poacer5.state != 0 && show5 == 1) {
			if (!this.midlet.poacer5.death) {
				this.midlet.poacer5.drawBody(g);
				this.midlet.poacer5.updateAttack(g);
				this.midlet.poacer5.drawMuzzle(g);
				return;
			}
			if (this.midlet.poacer5.death) {
				this.midlet.poacer5.drawBody(g);
			}
		}
	}

	/**
	 * Inclusive rectangle-overlap test between A (ax, ay, aw, ah) and B. The nine branches pair
	 * three horizontal cases (B inside A's span, B covering A's left edge, B covering A's right
	 * edge) with three vertical cases built the same way, so together they cover every overlap.
	 * Example: A at 0,0 size 10x10 and B at 10,5 size 3x3 overlap, because B covers A's right edge
	 * at x 10.
	 */
	public final boolean overlaps(Graphics g, int ax, int ay, int aw, int ah, int bx, int by, int bw, int bh) {
		boolean result;
		if (bx >= ax && bx + bw <= ax + aw && by >= ay && by + bh <= ay + ah) {
			result = true;
		} else if (bx <= ax && bx + bw >= ax && by >= ay && by + bh <= ay + ah) {
			result = true;
		} else if (bx <= ax + aw && bx + bw >= ax + aw && by >= ay && by + bh <= ay + ah) {
			result = true;
		} else if (bx >= ax && bx + bw <= ax + aw && ay >= by && ay <= by + bh) {
			result = true;
		} else if (bx >= ax && bx + bw <= ax + aw && ay + ah >= by && ay + ah <= by + bh) {
			result = true;
		} else if (bx <= ax && bx + bw >= ax && ay >= by && ay <= by + bh) {
			result = true;
		} else if (bx <= ax && bx + bw >= ax && ay + ah >= by && ay + ah <= by + bh) {
			result = true;
		} else if (bx <= ax + aw && bx + bw >= ax + aw && ay >= by && ay <= by + bh) {
			result = true;
		} else if (bx <= ax + aw && bx + bw >= ax + aw && ay + ah >= by && ay + ah <= by + bh) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Prepares a level. It clears the scores, spawn clock, scrolls, cursor, timers and flags, and
	 * sets timeLeft to 3000, or 1500 in level 3; spawnInterval is set only for levels 1 and 2.
	 * level must be set first. direction is emptied so that a key held from the previous screen
	 * does not keep panning.
	 */
	public final void reset() {
		this.poacherScore = 0;
		this.photoScore = 0;
		this.bestScore = 0;
		this.animCounter = 0;
		if (this.level == 1) {
			this.spawnInterval = 15;
			this.timeLeft = 3000;
		} else if (this.level == 2) {
			this.spawnInterval = 10;
			this.timeLeft = 3000;
		} else if (this.level == 3) {
			this.timeLeft = 1500;
		} else if (this.level == 4) {
			this.timeLeft = 3000;
		}
		this.slide = 0;
		this.sy = 0;
		this.backSlide = 0;
		this.flashTimer = 0;
		this.snapSlide = 0;
		this.snapBackSlide = 0;
		this.snapFrame1 = 0;
		this.snapFrame2 = 0;
		this.snapFrame3 = 0;
		this.snapX1 = 0;
		this.snapX2 = 0;
		this.snapX3 = 0;
		this.bestSlide = 0;
		this.bestBackSlide = 0;
		this.bestSy = 0;
		this.bestFrame1 = 0;
		this.bestFrame2 = 0;
		this.bestFrame3 = 0;
		this.sx = 0;
		this.bestSx = 0;
		this.bestX1 = 0;
		this.bestX2 = 0;
		this.bestX3 = 0;
		this.spawnPick = 0;
		this.idleCounter = 0;
		this.warnTimer = 0;
		this.popupTimer = 0;
		this.timeTick = 0;
		this.offsetX = 0;
		this.offsetY = 0;
		this.snapStep1 = 0;
		this.snapStep2 = 0;
		this.snapStep3 = 0;
		this.bestStep1 = 0;
		this.bestStep2 = 0;
		this.offsetX = 0;
		this.offsetY = 0;
		this.paused = false;
		this.gunMode = false;
		this.fire = false;
		this.placed = false;
		this.snapping = false;
		this.showingBest = false;
		this.snapFlip1 = false;
		this.snapFlip2 = false;
		this.snapFlip3 = false;
		this.bestFlip1 = true;
		this.bestFlip2 = true;
		this.bestFlip3 = true;
		this.atEdge = false;
		this.blockedByTree = false;
		this.poacherInShot = false;
		this.villagerInShot = false;
		this.poacherHit = false;
		this.snapAlt1 = false;
		this.bestAlt1 = false;
		this.snapAlt2 = false;
		this.bestAlt2 = false;
		this.direction = "";
	}

	/**
	 * Loads the five stored scores. If points is not above any of them, the menu canvas shows the
	 * wannacompete screen; otherwise a TopScoreForm opens. Example: with stored scores 50, 40, 30,
	 * 20 and 10, a score of 10 goes to wannacompete and 11 goes to the form.
	 */
	public final void gameFinished() {
		this.finished = 1;
		ScoreStore.loadScores(ScoreStore.names, ScoreStore.scores);
		if (points <= ScoreStore.scores[0] && points <= ScoreStore.scores[1]
				&& points <= ScoreStore.scores[2] && points <= ScoreStore.scores[3]
						&& points <= ScoreStore.scores[4]) {
			midlet.mainCanvas.screenState = "wannacompete";
			midlet.display.setCurrent(midlet.mainCanvas);
			return;
		}
		midlet.topScoreForm = new TopScoreForm(midlet);
		midlet.display.setCurrent(midlet.topScoreForm);
	}

	/**
	 * The negative codes are paired with digit keys: -5 with 5 for fire or photo, -4 with 6 for
	 * right, -3 with 4 for left, -2 with 8 for down, -1 with 2 for up. The soft keys -6 and -7 are
	 * handled in the default branch.
	 */
	public final void keyPressed(int key) {
		switch (key) {
			case -5:
			case KEY_NUM5:
				if (this.popupTimer == 0 && this.warnTimer == 0) {
					// The condition holds in levels 3 and 4, or in levels 1 and 2 while any
					// poacher's attack flag is set, and the inner check then discards the second
					// case. Example: in level 2 with poacer3.attack true, the key does nothing.
					if (this.level != 1 && this.level != 2 || midlet.poacer1.attack || midlet.poacer2.attack || midlet.poacer3.attack || midlet.poacer4.attack || midlet.poacer5.attack) {
						if (this.level != 3 && this.level != 4) {
							break;
						}
						// A new photo needs no photo or best view in progress and the flash
						// counter at rest; pressing the key during the best view closes it
						// instead. Clearing direction stops any pan that was being held.
						if (!this.snapping && !this.showingBest && this.flashTimer == 0) {
							this.snapping = true;
						} else if (this.showingBest) {
							this.showingBest = false;
						}
						this.direction = "";
						return;
					}
					// In gun mode the key fires; otherwise it acts as the camera key.
					if (this.gunMode) {
						this.fire = true;
					} else if (!this.snapping && !this.showingBest && this.flashTimer == 0) {
						this.snapping = true;
					} else if (this.showingBest) {
						this.showingBest = false;
					}
					this.direction = "";
					return;
				}
				break;
			case -4:
			case KEY_NUM6:
				if (!this.snapping && !this.showingBest) {
					// As with the select key, direction keys in levels 1 and 2 are ignored while
					// any poacher's attack flag is set.
					if (this.level != 1 && this.level != 2 || midlet.poacer1.attack || midlet.poacer2.attack || midlet.poacer3.attack || midlet.poacer4.attack || midlet.poacer5.attack) {
						if (this.level != 3 && this.level != 4) {
							break;
						}
						this.direction = "right";
						return;
					}
					this.direction = "right";
					return;
				}
				break;
			case -3:
			case KEY_NUM4:
				if (!this.snapping && !this.showingBest) {
					if (this.level != 1 && this.level != 2 || midlet.poacer1.attack || midlet.poacer2.attack || midlet.poacer3.attack || midlet.poacer4.attack || midlet.poacer5.attack) {
						if (this.level != 3 && this.level != 4) {
							break;
						}
						this.direction = "left";
						return;
					}
					this.direction = "left";
					return;
				}
				break;
			case -2:
			case KEY_NUM8:
				if (!this.snapping && !this.showingBest) {
					if (this.level != 1 && this.level != 2 || midlet.poacer1.attack || midlet.poacer2.attack || midlet.poacer3.attack || midlet.poacer4.attack || midlet.poacer5.attack) {
						if (this.level != 3 && this.level != 4) {
							break;
						}
						this.direction = "down";
						return;
					}
					this.direction = "down";
					return;
				}
				break;
			case -1:
			case KEY_NUM2:
				if (!this.snapping && !this.showingBest) {
					if (this.level != 1 && this.level != 2 || midlet.poacer1.attack || midlet.poacer2.attack || midlet.poacer3.attack || midlet.poacer4.attack || midlet.poacer5.attack) {
						if (this.level != 3 && this.level != 4) {
							break;
						}
						this.direction = "up";
						return;
					}
					this.direction = "up";
					return;
				}
				break;
			case KEY_NUM0:
				// The tool can be switched only in levels 1 and 2, only while no poacher is
				// attacking, and not during the best view.
				if (!this.showingBest && (this.level == 1 || this.level == 2) && !midlet.poacer1.attack && !midlet.poacer2.attack && !midlet.poacer3.attack && !midlet.poacer4.attack && !midlet.poacer5.attack) {
					if (this.gunMode) {
						this.gunMode = false;
						return;
					}
					this.gunMode = true;
					return;
				}
				break;
			default:
				// left soft key opens the menu, right soft key toggles pause
				if (key == -6) {
					if (!this.paused) {
						// Resets the menu selection before handing the display to the menu canvas.
						this.midlet.mainCanvas.menuIndex = 0;
						this.midlet.mainCanvas.screenState = "submenu";
						this.midlet.display.setCurrent(this.midlet.mainCanvas);
						return;
					}
					break;
				}
				if (key == -7) {
					if (this.paused) {
						this.paused = false;
						return;
					}
					if (!this.paused) {
						this.paused = true;
					}
				}
				break;
		}
	}

	/**
	 * Movement lasts only while a direction key is held, because releasing any of them empties
	 * direction. Releasing select drops a fire request that the next paint has not yet consumed.
	 */
	public final void keyReleased(int key) {
		switch (key) {
			case -5:
			case KEY_NUM5:
				if (this.fire) {
					this.fire = false;
				}
				break;
			case -4:
			case KEY_NUM6:
				this.direction = "";
				return;
			case -3:
			case KEY_NUM4:
				this.direction = "";
				return;
			case -2:
			case KEY_NUM8:
				this.direction = "";
				return;
			case -1:
			case KEY_NUM2:
				this.direction = "";
				return;
			default:
				break;
		}
	}
}
