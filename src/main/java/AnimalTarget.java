/*
 * Models one animal target. run loads the sprites for the canvas's current level into static
 * fields that every instance shares. move advances a per-frame cycle of wandering and pausing, and
 * drawAnimal paints the chosen sprite, mirrored by direction. Hit testing reads the crosshair or
 * viewfinder position from game.gameCanvas: checkHit sets hitResult by strict containment, while
 * scoreHit calls overlapZone, which raises one of five zone flags. scoreHit then turns that zone
 * into a randomly nudged score and clears the flags on every path before it returns.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Implements Runnable so that the image loading in run can be handed to a thread; the other
 * methods are plain per-frame calls on the instance.
 */
final public class AnimalTarget implements Runnable { // Creatures to hunt that move around

   /**
    * Owning game; every hit test and score update reads or writes fields of its gameCanvas: level,
    * w, h, sx, sy, backSlide, flashTimer, photoScore, points and the two blocking flags.
    */
   BigGameSafari_N240_320 game;
   /**
    * Per-target generator for the move and pause durations and for the score jitter in scoreHit.
    */
   Random random = new Random();
   /**
    * Sprites are static, so they are shared by every target and hold whatever the last run loaded;
    * drawAnimal relies on the image for its type already being loaded.
    */
   static Image deerImage1;
   static Image deerImage2;
   static Image rhinoImage;
   static Image lionImage;
   static Image leopardImage;
   static Image zebraImage;
   /**
    * Last award computed by scoreHit; it is written on a zone hit even when flashTimer keeps it
    * out of the canvas totals.
    */
   int points;
   /**
    * Jitter step in 0..2, multiplied by offsetSign and 5, so an award lands -10, -5, 0, +5 or +10
    * from its zone base.
    */
   int randomOffset;
   /**
    * Direction of the jitter, +1 or -1; the constructor starts it at +1.
    */
   int offsetSign;
   /**
    * Vertical anchor for the drawn sprite and for both hit boxes; set once in the constructor.
    */
   int baseY;
   /**
    * Horizontal anchor for the hit boxes and for the edge test in move; offsetX is added to it.
    */
   int baseX;
   /**
    * Vertical bob added to baseY in the hit boxes; it changes only during moving frames.
    */
   int bobOffsetY;
   /**
    * Horizontal travel accumulated from baseX; each moving frame grows or shrinks it by step.
    */
   int offsetX;
   /**
    * Frames left in the current moving phase; 0 means a new duration must be rolled.
    */
   int moveTimer;
   /**
    * Counts moving frames only and drives the bob, so it does not advance during pauses.
    */
   int frameCount;
   /**
    * Frames left in the current pause; 0 means a new duration must be rolled.
    */
   int pauseTimer;
   /**
    * Starts true, so a new target wanders before its first pause.
    */
   boolean moving = true;
   /**
    * Starts false, so the first moving frame steps left; overlapZone also uses it to choose which
    * set of edge rules applies.
    */
   boolean movingRight;
   /**
    * Result of the overlapZone call made by scoreHit; it is left unchanged when scoreHit returns
    * early or receives an unknown type.
    */
   boolean hit;
   /**
    * Result of checkHit; it keeps its earlier value when checkHit returns early or receives a type
    * other than 0 or 1.
    */
   boolean hitResult;
   /**
    * Zone flags, ranked from hitZoneTop (best) down to hitZoneBottom; overlapZone sets at most one
    * per call, and scoreHit clears all five before returning.
    */
   boolean hitZoneTop;
   boolean hitZoneUpper;
   boolean hitZoneMiddle;
   boolean hitZoneLower;
   boolean hitZoneBottom;
   /**
    * Static, and set at the start of run before any image is read, so it is already true while
    * loading is still under way or after a load has failed.
    */
   static boolean loaded;

   /**
    * Only the vertical anchor is passed in; position, timers and direction start at their
    * defaults, and the jitter starts at 0 with sign +1.
    */
   AnimalTarget(BigGameSafari_N240_320 midlet, int baseY) { // Creature target constructor
      this.game = midlet;
      this.baseY = baseY;
      this.randomOffset = 0;
      this.offsetSign = 1;
   }

   /**
    * Loads only the sprites the current level uses: zebra on levels 1 and 2, the two deer frames
    * on level 2, and rhino, lion and leopard on level 3. Any other level loads nothing and leaves
    * earlier images in place.
    */
   public final void run() { // Load creature images
      try {
         loaded = true;
         if (game.gameCanvas.level == 1 || game.gameCanvas.level == 2) {
            zebraImage = Image.createImage("/zebra.png");
         }
         if (game.gameCanvas.level == 2) {
            deerImage1 = Image.createImage("/deer1.png");
            deerImage2 = Image.createImage("/deer2.png");
         } else if (game.gameCanvas.level == 3) {
            rhinoImage = Image.createImage("/rhino.png");
            lionImage = Image.createImage("/lion.png");
            leopardImage = Image.createImage("/leopard.png");
         }
      } catch (Exception exception) {
         // Any failure stops loading at that point; images already read stay set, the later ones
         // keep their earlier values, and no error is reported.
         return;
      }
   }

   /**
    * Advances the target by one frame. While moving, it counts down a random duration of 0..99
    * frames, steps offsetX by step toward the current edge and bobs the sprite. While paused, it
    * counts down a random pause below maxPause and then resumes. bobPeriod and maxPause must be
    * non-zero because both are used with %. Example: a roll of 3 gives three moving frames (the
    * timer goes 2, 1, 0) before moving turns false.
    */
   public final void move(int rightEdge, int leftEdge, int step, int bobPeriod, int maxPause) { // Target movement

      if (moving == true) {
         if (moveTimer == 0) {
            // A fresh duration is rolled only when the timer is 0; nextInt() % 100 lies in
            // -99..99, so its absolute value is 0..99.
            moveTimer = Math.abs(random.nextInt() % 100);
         }
         moveTimer--;
         // A roll of 0 becomes -1 after the decrement, so the phase still ends after one frame;
         // resetting the timer to 0 makes the next moving phase roll again.
         if (moveTimer <= 0) {
            moving = false;
            moveTimer = 0;
         }
         // The step is taken even on the frame that ends the phase. The direction flips only after
         // the position reaches an edge, so the target can finish a frame at or past rightEdge or
         // leftEdge and turns back on its next moving frame.
         if (movingRight) {
            offsetX += step;
            // The edge test uses baseX + offsetX, the same x the hit boxes start from before
            // backSlide is added.
            if (baseX + offsetX >= rightEdge) {
               movingRight = false;
            }
         } else {
            offsetX -= step;
            if (baseX + offsetX <= leftEdge) {
               movingRight = true;
            }
         }
         // Starting from 0, bobOffsetY rises to 1 on frames that are multiples of bobPeriod and
         // drops back on the half-way frames. With bobPeriod 8 it is 1 after frames 0..3 and 0
         // after frames 4..7, and so on. With bobPeriod 1 only the first branch is ever taken,
         // because 1 / 2 is 0.
         if (frameCount % bobPeriod == 0) bobOffsetY ++;
         else if (frameCount % bobPeriod == bobPeriod / 2) bobOffsetY --;
         frameCount++;
         // Returning here keeps the pause countdown below from running on a moving frame.
         return;
      }
      if (pauseTimer == 0) {
         // The pause lasts 0..|maxPause|-1 frames; as in the moving branch, a roll of 0 resumes
         // after a single frame.
         pauseTimer = Math.abs(random.nextInt() % maxPause);
      }
      pauseTimer--;
      if (pauseTimer <= 0) {
         moving = true;
         pauseTimer = 0;
      }

   }

   /**
    * Draws the sprite for type at x = wanderX + spawnX + panX and y = baseY + bobY, anchored at
    * its top-left. Type 0 is zebra, 1 deer, 2 rhino, 3 lion and 4 leopard; any other type draws
    * nothing. run must already have loaded the images for the current level. Apart from baseY,
    * this method reads no movement state of its own; the caller supplies the direction, frame and
    * offsets.
    */
   public final void drawAnimal(Graphics g, int panX, boolean facingRight, int spawnX, int bobY, boolean firstFrame, int wanderX, int type) { // Draw animal

      // DirectGraphics is fetched on each call because the mirrored draws need it; unmirrored
      // sprites go through the plain Graphics.
      DirectGraphics dg = DirectUtils.getDirectGraphics(g);

      if (type == 0) {
         if (facingRight) {
            g.drawImage(zebraImage, wanderX + spawnX + panX, baseY + bobY, Graphics.TOP | Graphics.LEFT);
         } else {
            dg.drawImage(zebraImage, wanderX + spawnX + panX, baseY + bobY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
         }
      } else if (type == 1) {
         if (facingRight) {
            // The deer alternates two frames chosen by firstFrame, and each frame is mirrored when
            // facingRight is false.
            if (firstFrame) {
               g.drawImage(deerImage1, wanderX + spawnX + panX, baseY + bobY, Graphics.TOP | Graphics.LEFT);
            } else {
               g.drawImage(deerImage2, wanderX + spawnX + panX, baseY + bobY, Graphics.TOP | Graphics.LEFT);
            }
         } else if (firstFrame) {
            dg.drawImage(deerImage1, wanderX + spawnX + panX, baseY + bobY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
         } else {
            dg.drawImage(deerImage2, wanderX + spawnX + panX, baseY + bobY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
         }
      } else if (type == 2) {
         // Rhino, lion and leopard follow the opposite rule from zebra and deer: they are drawn
         // mirrored when facingRight is true and as stored when it is false.
         if (facingRight) {
            dg.drawImage(rhinoImage, wanderX + spawnX + panX, baseY + bobY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
         } else {
            g.drawImage(rhinoImage, wanderX + spawnX + panX, baseY + bobY, Graphics.TOP | Graphics.LEFT);
         }
      } else if (type == 3) {
         if (facingRight) {
            dg.drawImage(lionImage, wanderX + spawnX + panX, baseY + bobY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
         } else {
            g.drawImage(lionImage, wanderX + spawnX + panX, baseY + bobY, Graphics.TOP | Graphics.LEFT);
         }
      } else if (type == 4) {
         if (facingRight) {
            dg.drawImage(leopardImage, wanderX + spawnX + panX, baseY + bobY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
         } else {
            g.drawImage(leopardImage, wanderX + spawnX + panX, baseY + bobY, Graphics.TOP | Graphics.LEFT);
         }
      }
   }

   /**
    * Sets hitResult when a 16x16 square, centred on the screen middle and shifted by sx and sy,
    * lies strictly inside the target's box. Only types 0 and 1 are tested. Example with w=240,
    * h=320 and sx=sy=0: the square starts at (112,152). A zebra box at (100,145) of size 59x25
    * contains it, because 112>100, 128<159, 152>145 and 168<170.
    */
   public final void checkHit(Graphics g, int type) { // Check whether the crosshair lies inside the target
      // When the shot is blocked nothing is written, so hitResult keeps its value from an earlier
      // call.
      if (game.gameCanvas.poacherInShot || game.gameCanvas.blockedByTree) return;

      if (type == 0) {
         // The zebra box is 59x25, starting at the target's current x (baseX + offsetX +
         // backSlide) and its bobbed y.
         hitResult = containsRect(g, baseX + offsetX + game.gameCanvas.backSlide, baseY + bobOffsetY, 59, 25, game.gameCanvas.w / 2 + game.gameCanvas.sx - 8, game.gameCanvas.h / 2 + game.gameCanvas.sy - 8, 16, 16);
      } else if (type == 1) {
         // The deer box is 45x25 and starts 10 pixels below baseY; when facing left it is shifted
         // 15 pixels to the right.
         if (movingRight) {
            hitResult = containsRect(g, baseX + offsetX + game.gameCanvas.backSlide, baseY + 10 + bobOffsetY, 45, 25, game.gameCanvas.w / 2 + game.gameCanvas.sx - 8, game.gameCanvas.h / 2 + game.gameCanvas.sy - 8, 16, 16);
         } else {
            hitResult = containsRect(g, baseX + offsetX + game.gameCanvas.backSlide + 15, baseY + 10 + bobOffsetY, 45, 25, game.gameCanvas.w / 2 + game.gameCanvas.sx - 8, game.gameCanvas.h / 2 + game.gameCanvas.sy - 8, 16, 16);
         }
      }
   }

   /**
    * Returns true only when the view rectangle lies strictly inside the target rectangle on both
    * axes. A shared edge counts as outside, so a match needs a view at least 2 pixels smaller than
    * the target in each direction.
    */
   public final boolean containsRect(Graphics g, int targetX, int targetY, int targetW, int targetH, int viewX, int viewY, int viewW, int viewH) { // Rectangle containment check

     return (viewX > targetX && viewX + viewW < targetX + targetW && viewY > targetY && viewY + viewH < targetY + targetH);
   }

   /**
    * Scores the viewfinder against this target. It builds a 60x40 view box (70x40 for type 2)
    * centred on the screen middle plus sx and sy, lets overlapZone pick a zone for the body box of
    * the type, and converts that zone into points. Points are added to gameCanvas.photoScore and
    * gameCanvas.points only while flashTimer is 0. Every path ends with all five zone flags
    * cleared.
    */
   public final void scoreHit(Graphics g, int type) { // Score target hit

      // A blocked shot scores nothing. The flags are cleared here because this path returns before
      // the reset at the end; hit is left as it was.
      if (game.gameCanvas.poacherInShot || game.gameCanvas.blockedByTree) {
         hitZoneTop = false;
         hitZoneUpper = false;
         hitZoneMiddle = false;
         hitZoneLower = false;
         hitZoneBottom = false;
         return;
      }

      if (type == 0) {
         // Zebra: the view box starts at (w/2 + sx - 30, h/2 + sy - 20). A 59-pixel body in a
         // 60-pixel view leaves one pixel of horizontal slack for a full-frame top result.
         hit = overlapZone(g, game.gameCanvas.w / 2 + game.gameCanvas.sx - 30, game.gameCanvas.h / 2 + game.gameCanvas.sy - 20, 60, 40, baseX + offsetX + game.gameCanvas.backSlide, baseY + bobOffsetY, 59, 25);
      } else if (type == 1) {
         // The deer uses a 47x25 box, 10 pixels below baseY, whether moving or standing; when
         // facing left the box is shifted 13 pixels to the right.
         if (movingRight) {
            if (moving) {
               hit = overlapZone(g, game.gameCanvas.w / 2 + game.gameCanvas.sx - 30, game.gameCanvas.h / 2 + game.gameCanvas.sy - 20, 60, 40, baseX + offsetX + game.gameCanvas.backSlide, baseY + 10 + bobOffsetY, 47, 25);
            } else {
               hit = overlapZone(g, game.gameCanvas.w / 2 + game.gameCanvas.sx - 30, game.gameCanvas.h / 2 + game.gameCanvas.sy - 20, 60, 40, baseX + offsetX + game.gameCanvas.backSlide, baseY + 10 + bobOffsetY, 47, 25);
            }
         } else if (moving) {
            hit = overlapZone(g, game.gameCanvas.w / 2 + game.gameCanvas.sx - 30, game.gameCanvas.h / 2 + game.gameCanvas.sy - 20, 60, 40, baseX + offsetX + game.gameCanvas.backSlide + 13, baseY + 10 + bobOffsetY, 47, 25);
         } else {
            hit = overlapZone(g, game.gameCanvas.w / 2 + game.gameCanvas.sx - 30, game.gameCanvas.h / 2 + game.gameCanvas.sy - 20, 60, 40, baseX + offsetX + game.gameCanvas.backSlide + 13, baseY + 10 + bobOffsetY, 47, 25);
         }
      } else if (type == 2) {
         // The rhino gets a wider 70x40 view, centred by subtracting 35, around a 62x20 body.
         hit = overlapZone(g, game.gameCanvas.w / 2 + game.gameCanvas.sx - 35, game.gameCanvas.h / 2 + game.gameCanvas.sy - 20, 70, 40, baseX + offsetX + game.gameCanvas.backSlide, baseY + bobOffsetY, 62, 20);
      } else if (type == 3) {
         // The lion's 55x22 box is shifted 15 pixels right when it moves right, the opposite
         // direction from the deer shift.
         if (movingRight) hit = overlapZone(g, game.gameCanvas.w / 2 + game.gameCanvas.sx - 30, game.gameCanvas.h / 2 + game.gameCanvas.sy - 20, 60, 40, baseX + offsetX + game.gameCanvas.backSlide + 15, baseY + bobOffsetY, 55, 22);
         else hit = overlapZone(g, game.gameCanvas.w / 2 + game.gameCanvas.sx - 30, game.gameCanvas.h / 2 + game.gameCanvas.sy - 20, 60, 40, baseX + offsetX + game.gameCanvas.backSlide, baseY + bobOffsetY, 55, 22);
      } else if (type == 4) {
         // Leopard: a 50x20 body inside the standard 60x40 view.
         hit = overlapZone(g, game.gameCanvas.w / 2 + game.gameCanvas.sx - 30, game.gameCanvas.h / 2 + game.gameCanvas.sy - 20, 60, 40, baseX + offsetX + game.gameCanvas.backSlide, baseY + bobOffsetY, 50, 20);
      }

      // For any type outside 0..4, hit keeps the result of an earlier call, and the scoring below
      // then depends only on which zone flags are already set.
      if (hit) {
         {
            if (!moving) {
               // A standing target re-rolls the jitter on each hit, while a moving one reuses the
               // last roll. That roll is 0 with sign +1 until the first hit on a standing target.
               this.randomOffset = Math.abs(this.random.nextInt() % 3);
               if (Math.abs(this.random.nextInt() % 2) == 0) {
                  this.offsetSign = 1;
               } else {
                  this.offsetSign = -1;
               }
            }
            // Zones are checked from best to worst, and overlapZone sets at most one of them. The
            // bases are 100, 75, 50, 25 and 10, and a standing deer gets 25 more in the top three
            // zones. Example: a standing deer in the top zone with randomOffset 2 and sign -1
            // scores 125 - 10 = 115.
            if (this.hitZoneTop) {
               if (type == 1) {
                  if (moving) this.points = 100 + this.randomOffset * this.offsetSign * 5;
                  else this.points = 125 + this.randomOffset * this.offsetSign * 5;
               } else this.points = 100 + this.randomOffset * this.offsetSign * 5;
               // While flashTimer is non-zero, the award is still stored in this.points but is
               // added to neither canvas total.
               if (game.gameCanvas.flashTimer == 0) {
                  game.gameCanvas.photoScore += this.points;
                  game.gameCanvas.points += this.points;
               }
            } else if (this.hitZoneUpper) {
               if (type == 1) {
                  if (moving) this.points = 75 + this.randomOffset * this.offsetSign * 5;
                  else this.points = 100 + this.randomOffset * this.offsetSign * 5;
               } else this.points = 75 + this.randomOffset * this.offsetSign * 5;
               if (game.gameCanvas.flashTimer == 0) {
                  game.gameCanvas.photoScore += this.points;
                  game.gameCanvas.points += this.points;
               }
            } else if (this.hitZoneMiddle) {
               if (type == 1) {
                  if (moving) this.points = 50 + this.randomOffset * this.offsetSign * 5;
                  else this.points = 75 + this.randomOffset * this.offsetSign * 5;
               } else this.points = 50 + this.randomOffset * this.offsetSign * 5;
               if (game.gameCanvas.flashTimer == 0) {
                  game.gameCanvas.photoScore += this.points;
                  game.gameCanvas.points += this.points;
               }
            } else if (this.hitZoneLower) {
               if (type == 1) {
                  // In the lower and bottom zones the deer scores the same as the other animals; a
                  // bottom-zone award drops to 0 when the jitter is -10.
                  this.points = 25 + this.randomOffset * this.offsetSign * 5;
               } else this.points = 25 + this.randomOffset * this.offsetSign * 5;
               if (game.gameCanvas.flashTimer == 0) {
                  game.gameCanvas.photoScore += this.points;
                  game.gameCanvas.points += this.points;
               }
            } else if (this.hitZoneBottom) {
               if (type == 1) this.points = 10 + this.randomOffset * this.offsetSign * 5;
               else this.points = 10 + this.randomOffset * this.offsetSign * 5;
               if (game.gameCanvas.flashTimer == 0) {
                  game.gameCanvas.photoScore += this.points;
                  game.gameCanvas.points += this.points;
               }
            }
         }
        }
   // Clearing after scoring means a flag counts for one call only, so a later scoreHit cannot
   // reuse a zone from an earlier frame.
   this.hitZoneTop = false;
   this.hitZoneUpper = false;
   this.hitZoneMiddle = false;
   this.hitZoneLower = false;
   this.hitZoneBottom = false;
   }

   /**
    * Decides whether the view box (view*) frames the target box (target*). On the first matching
    * branch of a long else-if chain it sets one zone flag and returns true; if nothing matches it
    * returns false. The first five branches need the target to lie fully inside the view
    * horizontally. Otherwise the rules depend on this target's movingRight: when moving right they
    * grade by where the target's right edge sits against the view, and when moving left by where
    * its left edge sits. Integer division rounds the quarter and half marks down.
    */
   public final boolean overlapZone(Graphics g, int viewX, int viewY, int viewW, int viewH, int targetX, int targetY, int targetW, int targetH) { // Overlap with hit zones

      boolean overlap = false;
      // The top zone requires the whole target box inside the view on all four edges, inclusive.
      // Example: a 60x40 view at (90,30) and a 59x25 target at (90,40) give 90>=90, 149<=150,
      // 40>=30 and 65<=70, so hitZoneTop is set.
      if (targetX >= viewX && targetX + targetW <= viewX + viewW && targetY >= viewY && targetY + targetH <= viewY + viewH) {
         hitZoneTop = true;
         overlap = true;
      } else if (targetX >= viewX && targetX + targetW <= viewX + viewW && viewY + viewH >= targetY + 3*targetH/4 && viewY + viewH <= targetY + targetH) {
         // The target is inside horizontally but cut vertically, so the zone comes from where the
         // view's bottom edge falls in the target's height, and the lowest quarter gives upper.
         // For a 25-pixel target at y 50 the marks are 56, 62, 68 and 75 (25/4 = 6, 25/2 = 12,
         // 75/4 = 18), so a view bottom at 70 scores upper.
         hitZoneUpper = true;
         overlap = true;
      } else if (targetX >= viewX && targetX + targetW <= viewX + viewW && viewY + viewH >= targetY + targetH / 2 && viewY + viewH <= targetY + 3*targetH/4) {
         // A view bottom between the half and three-quarter marks gives middle.
         hitZoneMiddle = true;
         overlap = true;
      } else if (targetX >= viewX && targetX + targetW <= viewX + viewW && viewY + viewH >= targetY + targetH / 4 && viewY + viewH <= targetY + targetH / 2) {
         // A view bottom between the quarter and half marks gives lower.
         hitZoneLower = true;
         overlap = true;
      } else if (targetX >= viewX && targetX + targetW <= viewX + viewW && viewY + viewH >= targetY && viewY + viewH <= targetY + targetH / 4) {
         // A view bottom within the target's top quarter gives bottom, the least of the five
         // zones.
         hitZoneBottom = true;
         overlap = true;
      } else if (movingRight) {
         // First group when moving right: the target's right edge lies in the view's rightmost
         // quarter, from viewX + 3*viewW/4 to viewX + viewW. A target fully inside vertically
         // scores upper rather than top. A view bottom cutting into the target then grades upper,
         // middle, lower and bottom, using the same quarter marks as the first five branches.
         if (viewX + viewW >= targetX + targetW && viewX + 3 * viewW / 4 <= targetX + targetW && targetY >= viewY && targetY + targetH <= viewY + viewH) {
            hitZoneUpper = true;
            overlap = true;
         } else if (viewX + viewW >= targetX + targetW && viewX + 3 * viewW / 4 <= targetX + targetW && viewY + viewH >= targetY + 3 * targetH / 4 && viewY + viewH <= targetY + targetH) {
            hitZoneUpper = true;
            overlap = true;
         } else if (viewX + viewW >= targetX + targetW && viewX + 3 * viewW / 4 <= targetX + targetW && viewY + viewH >= targetY + targetH / 2 && viewY + viewH <= targetY + 3 * targetH / 4) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (viewX + viewW >= targetX + targetW && viewX + 3 * viewW / 4 <= targetX + targetW && viewY + viewH >= targetY + targetH / 4 && viewY + viewH <= targetY + targetH / 2) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX + viewW >= targetX + targetW && viewX + 3 * viewW / 4 <= targetX + targetW && viewY + viewH >= targetY && viewY + viewH <= targetY + targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX + viewW <= targetX + targetW && viewX + viewW + 5 >= targetX + targetW && targetY >= viewY && targetY + targetH <= viewY + viewH) {
            // The same grading applies when the target's right edge sticks out past the view's
            // right edge by at most 5 pixels.
            hitZoneUpper = true;
            overlap = true;
         } else if (viewX + viewW <= targetX + targetW && viewX + viewW + 5 >= targetX + targetW && viewY + viewH >= targetY + 3 * targetH / 4 && viewY + viewH <= targetY + targetH) {
            hitZoneUpper = true;
            overlap = true;
         } else if (viewX + viewW <= targetX + targetW && viewX + viewW + 5 >= targetX + targetW && viewY + viewH >= targetY + targetH / 2 && viewY + viewH <= targetY + 3 * targetH / 4) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (viewX + viewW <= targetX + targetW && viewX + viewW + 5 >= targetX + targetW && viewY + viewH >= targetY + targetH / 4 && viewY + viewH <= targetY + targetH / 2) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX + viewW <= targetX + targetW && viewX + viewW + 5 >= targetX + targetW && viewY + viewH >= targetY && viewY + viewH <= targetY + targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX + 3 * viewW / 4 >= targetX + targetW && viewX + viewW / 2 <= targetX + targetW && targetY >= viewY && targetY + targetH <= viewY + viewH) {
            // With the right edge further back in the view, the third quarter gives middle and, in
            // the next branch, the second quarter gives lower. The branches that follow combine
            // these bands with the view's top or bottom cutting into the target, usually one zone
            // lower for each added cut.
            hitZoneMiddle = true;
            overlap = true;
         } else if (viewX + viewW / 2 >= targetX + targetW && viewX + viewW / 4 <= targetX + targetW && targetY >= viewY && targetY + targetH <= viewY + viewH) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX + viewW >= targetX + targetW && viewX + 3 * viewW / 4 <= targetX + targetW && targetY >= viewY && targetY <= viewY + viewH / 4) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (viewX + 3 * viewW / 4 >= targetX + targetW && viewX + viewW / 2 <= targetX + targetW && viewY + viewH >= targetY + 3 * targetH / 4 && viewY + viewH <= targetY + targetH) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (viewX + viewW / 2 >= targetX + targetW && viewX + viewW / 4 <= targetX + targetW && viewY + viewH >= targetY + 3 * targetH / 4 && viewY + viewH <= targetY + targetH) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX + viewW >= targetX + targetW && viewX + 3 * viewW / 4 <= targetX + targetW && viewY + viewH >= targetY + 3 * targetH / 4 && viewY + viewH <= targetY + targetH) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (viewX + 3 * viewW / 4 >= targetX + targetW && viewX + viewW / 2 <= targetX + targetW && viewY + viewH >= targetY + targetH / 2 && viewY + viewH <= targetY + 3 * targetH / 4) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX + viewW / 2 >= targetX + targetW && viewX + viewW / 4 <= targetX + targetW && viewY + viewH >= targetY + targetH / 2 && viewY + viewH <= targetY + 3 * targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX + viewW >= targetX + targetW && viewX + 3 * viewW / 4 <= targetX + targetW && viewY + viewH >= targetY + targetH / 2 && viewY + viewH <= targetY + 3 * targetH / 4) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX + 3 * viewW / 4 >= targetX + targetW && viewX + viewW / 2 <= targetX + targetW && viewY + viewH >= targetY + targetH / 4 && viewY + viewH <= targetY + targetH / 2) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX + viewW / 2 >= targetX + targetW && viewX + viewW / 4 <= targetX + targetW && viewY + viewH >= targetY + targetH / 4 && viewY + viewH <= targetY + targetH / 2) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX + viewW >= targetX + targetW && viewX + 3 * viewW / 4 <= targetX + targetW && viewY + viewH >= targetY + targetH / 4 && viewY + viewH <= targetY + targetH / 2) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX + 3 * viewW / 4 >= targetX + targetW && viewX + viewW / 2 <= targetX + targetW && viewY + viewH >= targetY && viewY + viewH <= targetY + targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX + viewW >= targetX + targetW && viewX + 3 * viewW / 4 <= targetX + targetW && viewY + viewH >= targetY && viewY + viewH <= targetY + targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX + viewW <= targetX + targetW && viewX + viewW + 5 >= targetX + targetW && targetY >= viewY && targetY <= viewY + viewH / 4) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (viewX + viewW <= targetX + targetW && viewX + viewW + 5 >= targetX + targetW && viewY + viewH >= targetY + 3 * targetH / 4 && viewY + viewH <= targetY + targetH) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (viewX + viewW <= targetX + targetW && viewX + viewW + 5 >= targetX + targetW && viewY + viewH >= targetY + targetH / 2 && viewY + viewH <= targetY + 3 * targetH / 4) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX + viewW <= targetX + targetW && viewX + viewW + 5 >= targetX + targetW && viewY + viewH >= targetY + targetH / 4 && viewY + viewH <= targetY + targetH / 2) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX + viewW <= targetX + targetW && viewX + viewW + 5 >= targetX + targetW && viewY + viewH >= targetY && viewY + viewH <= targetY + targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX + 3 * viewW / 4 >= targetX + targetW && viewX + viewW / 2 <= targetX + targetW && targetY >= viewY && targetY <= viewY + viewH / 4) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX + viewW / 2 >= targetX + targetW && viewX + viewW / 4 <= targetX + targetW && targetY >= viewY && targetY <= viewY + viewH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX + viewW >= targetX + targetW && viewX + 3 * viewW / 4 <= targetX + targetW && viewY >= targetY && viewY <= targetY + targetH / 4) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (viewX + 3 * viewW / 4 >= targetX + targetW && viewX + viewW / 2 <= targetX + targetW && viewY + viewH >= targetY + 3 * targetH / 4 && viewY + viewH <= targetY + targetH) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (viewX + viewW / 2 >= targetX + targetW && viewX + viewW / 4 <= targetX + targetW && viewY + viewH >= targetY + 3 * targetH / 4 && viewY + viewH <= targetY + targetH) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX + viewW >= targetX + targetW && viewX + 3 * viewW / 4 <= targetX + targetW && viewY + viewH >= targetY + 3 * targetH / 4 && viewY + viewH <= targetY + targetH) {
            hitZoneUpper = true;
            overlap = true;
         } else if (viewX + 3 * viewW / 4 >= targetX + targetW && viewX + viewW / 2 <= targetX + targetW && viewY + viewH >= targetY + targetH / 2 && viewY + viewH <= targetY + 3 * targetH / 4) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX + viewW / 2 >= targetX + targetW && viewX + viewW / 4 <= targetX + targetW && viewY + viewH >= targetY + targetH / 2 && viewY + viewH <= targetY + 3 * targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX + viewW >= targetX + targetW && viewX + 3 * viewW / 4 <= targetX + targetW && viewY + viewH >= targetY + targetH / 2 && viewY + viewH <= targetY + 3 * targetH / 4) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (viewX + 3 * viewW / 4 >= targetX + targetW && viewX + viewW / 2 <= targetX + targetW && viewY + viewH >= targetY + targetH / 4 && viewY + viewH <= targetY + targetH / 2) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX + viewW / 2 >= targetX + targetW && viewX + viewW / 4 <= targetX + targetW && viewY + viewH >= targetY + targetH / 4 && viewY + viewH <= targetY + targetH / 2) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX + viewW >= targetX + targetW && viewX + 3 * viewW / 4 <= targetX + targetW && viewY + viewH >= targetY + targetH / 4 && viewY + viewH <= targetY + targetH / 2) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX + 3 * viewW / 4 >= targetX + targetW && viewX + viewW / 2 <= targetX + targetW && viewY + viewH >= targetY && viewY + viewH <= targetY + targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX + viewW / 2 >= targetX + targetW && viewX + viewW / 4 <= targetX + targetW && viewY + viewH >= targetY && viewY + viewH <= targetY + targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX + viewW >= targetX + targetW && viewX + 3 * viewW / 4 <= targetX + targetW && viewY + viewH >= targetY && viewY + viewH <= targetY + targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX + viewW <= targetX + targetW && viewX + viewW + 5 >= targetX + targetW && viewY >= targetY && viewY <= targetY + targetH / 4) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (viewX + 3 * viewW / 4 >= targetX + targetW && viewX + viewW / 2 <= targetX + targetW && viewY >= targetY && viewY <= targetY + targetH / 4) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX + viewW / 2 >= targetX + targetW && viewX + viewW / 4 <= targetX + targetW && viewY >= targetY && viewY <= targetY + targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX >= targetX && viewX <= targetX + targetW / 4 && targetY >= viewY && targetY + targetH <= viewY + viewH) {
            // Second group when moving right: the view's left edge cuts into the target. With that
            // edge in the target's first quarter and the target fully inside vertically, the zone
            // is upper; the second quarter gives middle and the third quarter lower.
            hitZoneUpper = true;
            overlap = true;
         } else if (viewX >= targetX + targetW / 4 && viewX <= targetX + targetW / 2 && targetY >= viewY && targetY + targetH <= viewY + viewH) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (viewX >= targetX + targetW / 2 && viewX <= targetX + 3 * targetW / 4 && targetY >= viewY && targetY + targetH <= viewY + viewH) {
            hitZoneLower = true;
            overlap = true;
         } else if (targetX <= viewX && viewX <= targetX + targetW / 4 && targetY >= viewY && targetY <= viewY + viewH / 4) {
            // The same left-edge bands combined with a vertical cut, either the target's top in
            // the view's top quarter or the view's top in the target's top quarter, drop the
            // result to middle, lower or bottom.
            hitZoneMiddle = true;
            overlap = true;
         } else if (targetX <= viewX && viewX <= targetX + targetW / 4 && viewY >= targetY && viewY <= targetY + targetH / 4) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (viewX >= targetX + targetW / 4 && viewX <= targetX + targetW / 2 && targetY >= viewY && targetY <= viewY + viewH / 4) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX >= targetX + targetW / 4 && viewX <= targetX + targetW / 2 && viewY >= targetY && viewY <= targetY + targetH / 4) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX >= targetX + targetW / 2 && viewX <= targetX + 3 * targetW / 4 && targetY >= viewY && targetY <= viewY + viewH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX >= targetX + targetW / 2 && viewX <= targetX + 3 * targetW / 4 && viewY >= targetY && viewY <= targetY + targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX >= targetX && viewX <= targetX + targetW / 4 && viewY + viewH >= targetY + 3 * targetH / 4 && viewY + viewH <= targetY + targetH) {
            // With the view's bottom edge in the target's lowest quarter, the three left-edge
            // bands give upper, middle and lower, from the first quarter to the third.
            hitZoneUpper = true;
            overlap = true;
         } else if (viewX >= targetX + targetW / 4 && viewX <= targetX + targetW / 2 && viewY + viewH >= targetY + 3 * targetH / 4 && viewY + viewH <= targetY + targetH) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (viewX >= targetX + targetW / 2 && viewX <= targetX + 3 * targetW / 4 && viewY + viewH >= targetY + 3 * targetH / 4 && viewY + viewH <= targetY + targetH) {
            hitZoneLower = true;
            overlap = true;
         } else if (targetX <= viewX && viewX <= targetX + targetW / 4 && viewY + viewH >= targetY + 3 * targetH / 4 && viewY + viewH <= targetY + targetH) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (targetX <= viewX && viewX <= targetX + targetW / 4 && viewY + viewH >= targetY + 3 * targetH / 4 && viewY + viewH <= targetY + targetH) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (viewX >= targetX + targetW / 4 && viewX <= targetX + targetW / 2 && viewY + viewH >= targetY + 3 * targetH / 4 && viewY + viewH <= targetY + targetH) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX >= targetX + targetW / 4 && viewX <= targetX + targetW / 2 && viewY + viewH >= targetY + 3 * targetH / 4 && viewY + viewH <= targetY + targetH) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX >= targetX + targetW / 2 && viewX <= targetX + 3 * targetW / 4 && viewY + viewH >= targetY + 3 * targetH / 4 && viewY + viewH <= targetY + targetH) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX >= targetX + targetW / 2 && viewX <= targetX + 3 * targetW / 4 && viewY + viewH >= targetY + 3 * targetH / 4 && viewY + viewH <= targetY + targetH) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX >= targetX && viewX <= targetX + targetW / 4 && viewY + viewH >= targetY + targetH / 2 && viewY + viewH <= targetY + 3 * targetH / 4) {
            // The zone falls further as the view's bottom edge rises through the target. From half
            // to three quarters the bands give middle, lower and bottom; from a quarter to half
            // they give lower, bottom and bottom; within the top quarter all three give bottom.
            hitZoneMiddle = true;
            overlap = true;
         } else if (viewX >= targetX + targetW / 4 && viewX <= targetX + targetW / 2 && viewY + viewH >= targetY + targetH / 2 && viewY + viewH <= targetY + 3 * targetH / 4) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX >= targetX + targetW / 2 && viewX <= targetX + 3 * targetW / 4 && viewY + viewH >= targetY + targetH / 2 && viewY + viewH <= targetY + 3 * targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX >= targetX && viewX <= targetX + targetW / 4 && viewY + viewH >= targetY + targetH / 4 && viewY + viewH <= targetY + targetH / 2) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX >= targetX + targetW / 4 && viewX <= targetX + targetW / 2 && viewY + viewH >= targetY + targetH / 4 && viewY + viewH <= targetY + targetH / 2) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX >= targetX + targetW / 2 && viewX <= targetX + 3 * targetW / 4 && viewY + viewH >= targetY + targetH / 4 && viewY + viewH <= targetY + targetH / 2) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX >= targetX && viewX <= targetX + targetW / 4 && viewY + viewH >= targetY && viewY + viewH <= targetY + targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX >= targetX + targetW / 4 && viewX <= targetX + targetW / 2 && viewY + viewH >= targetY && viewY + viewH <= targetY + targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX >= targetX + targetW / 2 && viewX <= targetX + 3 * targetW / 4 && viewY + viewH >= targetY && viewY + viewH <= targetY + targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         }
      } else if (!movingRight) {
         // When moving left, the rules mirror the right-moving ones on the target's left edge.
         // Here that edge lies in the view's leftmost quarter (viewX to viewX + viewW/4). A target
         // fully inside vertically gives upper, and a view bottom cutting into it grades upper,
         // middle, lower and bottom as before.
         if (viewX <= targetX && viewX + viewW / 4 >= targetX && targetY >= viewY && targetY + targetH <= viewY + viewH) {
            hitZoneUpper = true;
            overlap = true;
         } else if (viewX <= targetX && viewX + viewW / 4 >= targetX && viewY + viewH >= targetY + 3 * targetH / 4 && viewY + viewH <= targetY + targetH) {
            hitZoneUpper = true;
            overlap = true;
         } else if (viewX <= targetX && viewX + viewW / 4 >= targetX && viewY + viewH >= targetY + targetH / 2 && viewY + viewH <= targetY + 3 * targetH / 4) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (viewX <= targetX && viewX + viewW / 4 >= targetX && viewY + viewH >= targetY + targetH / 4 && viewY + viewH <= targetY + targetH / 2) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX <= targetX && viewX + viewW / 4 >= targetX && viewY + viewH >= targetY && viewY + viewH <= targetY + targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX >= targetX && viewX <= targetX + 5 && targetY >= viewY && targetY + targetH <= viewY + viewH) {
            // The target's left edge sticks out past the view's left edge by at most 5 pixels
            // (viewX up to targetX + 5); it is graded the same way.
            hitZoneUpper = true;
            overlap = true;
         } else if (viewX >= targetX && viewX <= targetX + 5 && viewY + viewH >= targetY + 3*targetH/4 && viewY + viewH <= targetY + targetH) {
            hitZoneUpper = true;
            overlap = true;
         } else if (viewX >= targetX && viewX <= targetX + 5 && viewY + viewH >= targetY + targetH / 2 && viewY + viewH <= targetY + 3*targetH/4) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (viewX >= targetX && viewX <= targetX + 5 && viewY + viewH >= targetY + targetH / 4 && viewY + viewH <= targetY + targetH / 2) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX >= targetX && viewX <= targetX + 5 && viewY + viewH >= targetY && viewY + viewH <= targetY + targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX + viewW / 4 <= targetX && viewX + viewW / 2 >= targetX && targetY >= viewY && targetY + targetH <= viewY + viewH) {
            // A left edge in the view's second quarter gives middle, and in the third quarter
            // lower. The branches after this combine those bands with vertical cuts, usually one
            // zone lower for each cut.
            hitZoneMiddle = true;
            overlap = true;
         } else if (viewX + viewW / 2 <= targetX && viewX + 3 * viewW / 4 >= targetX && targetY >= viewY && targetY + targetH <= viewY + viewH) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX <= targetX && viewX + viewW / 4 >= targetX && viewY >= targetY && viewY <= targetY + targetH / 4) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (viewX + viewW / 4 <= targetX && viewX + viewW / 2 >= targetX && viewY + viewH >= targetY + 3 * targetH / 4 && viewY + viewH <= targetY + targetH) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (viewX + viewW / 2 <= targetX && viewX + 3 * viewW / 4 >= targetX && viewY + viewH >= targetY + 3 * targetH / 4 && viewY + viewH <= targetY + targetH) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX <= targetX && viewX + viewW / 4 >= targetX && viewY + viewH >= targetY + 3 * targetH / 4 && viewY + viewH <= targetY + targetH) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (viewX + viewW / 4 <= targetX && viewX + viewW / 2 >= targetX && viewY + viewH >= targetY + targetH / 2 && viewY + viewH <= targetY + 3 * targetH / 4) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX + viewW / 2 <= targetX && viewX + 3 * viewW / 4 >= targetX && viewY + viewH >= targetY + targetH / 2 && viewY + viewH <= targetY + 3 * targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX <= targetX && viewX + viewW / 4 >= targetX && viewY + viewH >= targetY + targetH / 2 && viewY + viewH <= targetY + 3 * targetH / 4) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX + viewW / 4 <= targetX && viewX + viewW / 2 >= targetX && viewY + viewH >= targetY + targetH / 4 && viewY + viewH <= targetY + targetH / 2) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX + viewW / 2 <= targetX && viewX + 3 * viewW / 4 >= targetX && viewY + viewH >= targetY + targetH / 4 && viewY + viewH <= targetY + targetH / 2) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX <= targetX && viewX + viewW / 4 >= targetX && viewY + viewH >= targetY + targetH / 4 && viewY + viewH <= targetY + targetH / 2) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX + viewW / 4 <= targetX && viewX + viewW / 2 >= targetX && viewY + viewH >= targetY && viewY + viewH <= targetY + targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX <= targetX && viewX + viewW / 4 >= targetX && viewY + viewH >= targetY && viewY + viewH <= targetY + targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX >= targetX && viewX <= targetX + 5 && viewY >= targetY && viewY <= targetY + targetH / 4) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (viewX >= targetX && viewX <= targetX + 5 && viewY + viewH >= targetY + 3 * targetH / 4 && viewY + viewH <= targetY + targetH) {
            hitZoneUpper = true;
            overlap = true;
         } else if (viewX >= targetX && viewX <= targetX + 5 && viewY + viewH >= targetY + targetH / 2 && viewY + viewH <= targetY + 3 * targetH / 4) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (viewX >= targetX && viewX <= targetX + 5 && viewY + viewH >= targetY + targetH / 4 && viewY + viewH <= targetY + targetH / 2) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX >= targetX && viewX <= targetX + 5 && viewY + viewH >= targetY && viewY + viewH <= targetY + targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX + viewW / 4 <= targetX && viewX + viewW / 2 >= targetX && viewY >= targetY && viewY <= targetY + targetH / 4) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX + viewW / 2 <= targetX && viewX + 3 * viewW / 4 >= targetX && viewY >= targetY && viewY <= targetY + targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX <= targetX && viewX + viewW / 4 >= targetX && targetY >= viewY && targetY <= viewY + viewH / 4) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (viewX + viewW / 4 <= targetX && viewX + viewW / 2 >= targetX && viewY + viewH >= targetY + 3 * targetH / 4 && viewY + viewH <= targetY + targetH) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (viewX + viewW / 2 <= targetX && viewX + 3 * viewW / 4 >= targetX && viewY + viewH >= targetY + 3 * targetH / 4 && viewY + viewH <= targetY + targetH) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX <= targetX && viewX + viewW / 4 >= targetX && viewY + viewH >= targetY + 3 * targetH / 4 && viewY + viewH <= targetY + targetH) {
            hitZoneUpper = true;
            overlap = true;
         } else if (viewX + viewW / 4 <= targetX && viewX + viewW / 2 >= targetX && viewY + viewH >= targetY + targetH / 2 && viewY + viewH <= targetY + 3 * targetH / 4) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX + viewW / 2 <= targetX && viewX + 3 * viewW / 4 >= targetX && viewY + viewH >= targetY + targetH / 2 && viewY + viewH <= targetY + 3 * targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX <= targetX && viewX + viewW / 4 >= targetX && viewY + viewH >= targetY + targetH / 2 && viewY + viewH <= targetY + 3 * targetH / 4) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (viewX + viewW / 4 <= targetX && viewX + viewW / 2 >= targetX && viewY + viewH >= targetY + targetH / 4 && viewY + viewH <= targetY + targetH / 2) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX + viewW / 2 <= targetX && viewX + 3 * viewW / 4 >= targetX && viewY + viewH >= targetY + targetH / 4 && viewY + viewH <= targetY + targetH / 2) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX <= targetX && viewX + viewW / 4 >= targetX && viewY + viewH >= targetY + targetH / 4 && viewY + viewH <= targetY + targetH / 2) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX + viewW / 4 <= targetX && viewX + viewW / 2 >= targetX && viewY >= targetY && viewY <= targetY + targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX + viewW / 2 <= targetX && viewX + 3 * viewW / 4 >= targetX && viewY >= targetY && viewY <= targetY + targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX <= targetX && viewX + viewW / 4 >= targetX && viewY >= targetY && viewY <= targetY + targetH / 4) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX >= targetX && viewX <= targetX + 5 && targetY >= viewY && targetY <= viewY + viewH / 4) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (viewX >= targetX && viewX <= targetX + 5 && viewY + viewH >= targetY + 3 * targetH / 4 && viewY + viewH <= targetY + targetH) {
            hitZoneUpper = true;
            overlap = true;
         } else if (viewX >= targetX && viewX <= targetX + 5 && viewY + viewH >= targetY + targetH / 2 && viewY + viewH <= targetY + 3 * targetH / 4) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (viewX >= targetX && viewX <= targetX + 5 && viewY + viewH >= targetY + targetH / 4 && viewY + viewH <= targetY + targetH / 2) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX >= targetX && viewX <= targetX + 5 && viewY >= targetY && viewY <= targetY + targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX + viewW / 4 <= targetX && viewX + viewW / 2 >= targetX && targetY >= viewY && targetY <= viewY + viewH / 4) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX + viewW / 2 <= targetX && viewX + 3 * viewW / 4 >= targetX && targetY >= viewY && targetY <= viewY + viewH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX + viewW / 4 <= targetX && viewX + viewW / 2 >= targetX && viewY + viewH >= targetY + 3 * targetH / 4 && viewY + viewH <= targetY + targetH) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (viewX + viewW / 2 <= targetX && viewX + 3 * viewW / 4 >= targetX && viewY + viewH >= targetY + 3 * targetH / 4 && viewY + viewH <= targetY + targetH) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX + viewW / 4 <= targetX && viewX + viewW / 2 >= targetX && viewY + viewH >= targetY + targetH / 2 && viewY + viewH <= targetY + 3 * targetH / 4) {
            hitZoneLower = true;
            overlap = true;
         } else if (viewX + viewW / 2 <= targetX && viewX + 3 * viewW / 4 >= targetX && viewY + viewH >= targetY + targetH / 2 && viewY + viewH <= targetY + 3 * targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX + viewW / 4 <= targetX && viewX + viewW / 2 >= targetX && viewY + viewH >= targetY + targetH / 4 && viewY + viewH <= targetY + targetH / 2) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX + viewW / 2 <= targetX && viewX + 3 * viewW / 4 >= targetX && viewY + viewH >= targetY + targetH / 4 && viewY + viewH <= targetY + targetH / 2) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX + viewW / 4 <= targetX && viewX + viewW / 2 >= targetX && viewY >= targetY && viewY <= targetY + targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (viewX + viewW / 2 <= targetX && viewX + 3 * viewW / 4 >= targetX && viewY >= targetY && viewY <= targetY + targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (targetX + targetW >= viewX + viewW && viewX + viewW >= targetX + 3 * targetW / 4 && targetY >= viewY && targetY + targetH <= viewY + viewH) {
            // Second group when moving left: the view's right edge cuts into the target. With that
            // edge in the target's last quarter and the target vertically inside, the zone is
            // upper; the third quarter gives middle and the second quarter lower.
            hitZoneUpper = true;
            overlap = true;
         } else if (targetX + 3 * targetW / 4 >= viewX + viewW && viewX + viewW >= targetX + targetW / 2 && targetY >= viewY && targetY + targetH <= viewY + viewH) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (targetX + targetW / 2 >= viewX + viewW && viewX + viewW >= targetX + targetW / 4 && targetY >= viewY && targetY + targetH <= viewY + viewH) {
            hitZoneLower = true;
            overlap = true;
         } else if (targetX + targetW >= viewX + viewW && viewX + viewW >= targetX + 3 * targetW / 4 && viewY >= targetY && viewY <= targetY + targetH / 4) {
            // The same bands, with either the view's top in the target's top quarter or the
            // target's top in the view's top quarter, give middle, lower and bottom.
            hitZoneMiddle = true;
            overlap = true;
         } else if (targetX + targetW >= viewX + viewW && viewX + viewW >= targetX + 3 * targetW / 4 && targetY >= viewY && targetY <= viewY + viewH / 4) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (targetX + 3 * targetW / 4 >= viewX + viewW && viewX + viewW >= targetX + targetW / 2 && viewY >= targetY && viewY <= targetY + targetH / 4) {
            hitZoneLower = true;
            overlap = true;
         } else if (targetX + 3 * targetW / 4 >= viewX + viewW && viewX + viewW >= targetX + targetW / 2 && targetY >= viewY && targetY <= viewY + viewH / 4) {
            hitZoneLower = true;
            overlap = true;
         } else if (targetX + targetW / 2 >= viewX + viewW && viewX + viewW >= targetX + targetW / 4 && viewY >= targetY && viewY <= targetY + targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (targetX + targetW / 2 >= viewX + viewW && viewX + viewW >= targetX + targetW / 4 && targetY >= viewY && targetY <= viewY + viewH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (targetX + targetW >= viewX + viewW && viewX + viewW >= targetX + 3 * targetW / 4 && viewY + viewH >= targetY + 3 * targetH / 4 && viewY + viewH <= targetY + targetH) {
            // With the view's bottom edge inside the target, the zone drops as that edge rises.
            // The lowest quarter gives upper, middle and lower across the three bands; half to
            // three quarters gives middle, lower and bottom; both the quarter-to-half range and
            // the top quarter give lower, bottom and bottom.
            hitZoneUpper = true;
            overlap = true;
         } else if (targetX + 3 * targetW / 4 >= viewX + viewW && viewX + viewW >= targetX + targetW / 2 && viewY + viewH >= targetY + 3 * targetH / 4 && viewY + viewH <= targetY + targetH) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (targetX + targetW / 2 >= viewX + viewW && viewX + viewW >= targetX + targetW / 4 && viewY + viewH >= targetY + 3 * targetH / 4 && viewY + viewH <= targetY + targetH) {
            hitZoneLower = true;
            overlap = true;
         } else if (targetX + targetW >= viewX + viewW && viewX + viewW >= targetX + 3 * targetW / 4 && viewY + viewH >= targetY + targetH / 2 && viewY + viewH <= targetY + 3 * targetH / 4) {
            hitZoneMiddle = true;
            overlap = true;
         } else if (targetX + 3 * targetW / 4 >= viewX + viewW && viewX + viewW >= targetX + targetW / 2 && viewY + viewH >= targetY + targetH / 2 && viewY + viewH <= targetY + 3 * targetH / 4) {
            hitZoneLower = true;
            overlap = true;
         } else if (targetX + targetW / 2 >= viewX + viewW && viewX + viewW >= targetX + targetW / 4 && viewY + viewH >= targetY + targetH / 2 && viewY + viewH <= targetY + 3 * targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (targetX + targetW >= viewX + viewW && viewX + viewW >= targetX + 3 * targetW / 4 && viewY + viewH >= targetY + targetH / 4 && viewY + viewH <= targetY + targetH / 2) {
            hitZoneLower = true;
            overlap = true;
         } else if (targetX + 3 * targetW / 4 >= viewX + viewW && viewX + viewW >= targetX + targetW / 2 && viewY + viewH >= targetY + targetH / 4 && viewY + viewH <= targetY + targetH / 2) {
            hitZoneBottom = true;
            overlap = true;
         } else if (targetX + targetW / 2 >= viewX + viewW && viewX + viewW >= targetX + targetW / 4 && viewY + viewH >= targetY + targetH / 4 && viewY + viewH <= targetY + targetH / 2) {
            hitZoneBottom = true;
            overlap = true;
         } else if (targetX + targetW >= viewX + viewW && viewX + viewW >= targetX + 3 * targetW / 4 && viewY + viewH >= targetY && viewY + viewH <= targetY + targetH / 4) {
            hitZoneLower = true;
            overlap = true;
         } else if (targetX + 3 * targetW / 4 >= viewX + viewW && viewX + viewW >= targetX + targetW / 2 && viewY + viewH >= targetY && viewY + viewH <= targetY + targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         } else if (targetX + targetW / 2 >= viewX + viewW && viewX + viewW >= targetX + targetW / 4 && viewY + viewH >= targetY && viewY + viewH <= targetY + targetH / 4) {
            hitZoneBottom = true;
            overlap = true;
         }
      }
      // A false result means no branch matched, so this call set no zone flag.
      return overlap;
   }
}
