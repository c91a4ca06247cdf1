/*
 * Tests drive a Processing sketch through its title screen, its rounds and the thumbnails that end
 * them, in a real window. After setup the animation thread is held, so each test calls draw()
 * itself. The shared sketch field lets stop() dispose whichever sketch a test started. start waits
 * on frameCount, held blocks automatic frames, tick sleeps past the tick delay before each draw,
 * and pointAt moves the pointer. Tests set public fields such as count, gamecycles and
 * DELAY_BETWEEN_EVENTS directly, then assert counters and pixels.
 */
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import processing.core.PApplet;
import processing.event.MouseEvent;

/**
 * Starts the sketch in a real window, so it runs under a display (xvfb-run). No test calls exit():
 * it would end the test JVM.
 */
public class aurochsimpl6Test {
  /**
   * Set only by start; if a test fails before calling start, stop() would meet a null here.
   */
  aurochsimpl6 sketch;

  /** Starts s with main's arguments and waits until setup() has run. */
  aurochsimpl6 start(aurochsimpl6 s) throws InterruptedException {
    sketch = s;
    PApplet.runSketch(new String[] { "--present", "--bgcolor=#666666", "--stop-color=#cccccc", "aurochsimpl6" }, s);
    // frameCount reaches 1 only after the first handleDraw has run setup(), and the test's timeout
    // bounds this polling loop.
    while (s.frameCount < 1) {
      Thread.sleep(10);
    }
    return s;
  }

  /**
   * A started sketch whose animation thread runs setup() alone, and with noLoop() events reach it
   * at once, so the test runs draw() itself.
   */
  aurochsimpl6 held() throws InterruptedException {
    return start(new aurochsimpl6() {
      public void setup() {
        super.setup();
        noLoop();
      }

      public void handleDraw() {
        // Only the first frame, which runs setup(), passes through; later animation-thread frames
        // are swallowed, so field changes made by a test cannot race with draw().
        if (frameCount == 0) {
          super.handleDraw();
        }
      }
    });
  }

  /** A held sketch whose caption has been hovered, so its first round runs. */
  aurochsimpl6 inRound() throws InterruptedException {
    aurochsimpl6 s = held();
    // (300, 575) lies inside the caption band the title test scans, x 266 to 665 and y 556 to 599.
    pointAt(s, 300, 575);
    tick(s, 1);
    return s;
  }

  /** Runs draw() n times, each after its 10 ms tick has passed. */
  static void tick(aurochsimpl6 s, int n) throws InterruptedException {
    for (int i = 0; i < n; i++) {
      // Sleeping one millisecond past DELAY_BETWEEN_TICKS makes each draw() see a full tick as
      // elapsed.
      Thread.sleep(s.DELAY_BETWEEN_TICKS + 1);
      s.draw();
    }
  }

  static void pointAt(aurochsimpl6 s, int x, int y) {
    // Writing the fields directly moves the pointer without a mouse event, so mouseval stays
    // unchanged.
    s.mouseX = x;
    s.mouseY = y;
  }

  @After
  public void stop() {
    // The frame is disposed as well, since only this cleanup closes the window without calling
    // exit().
    sketch.dispose();
    sketch.frame.dispose();
  }

  @Test(timeout = 20000)
  public void startsAsMainDoesAndKeepsDrawingTheTitle() throws InterruptedException {
    aurochsimpl6 s = start(new aurochsimpl6());
    assertNotNull(s.pa);
    int frames = s.frameCount;
    while (s.frameCount < frames + 10) {
      Thread.sleep(10);
    }
    assertEquals(0, s.setupvar);
  }

  @Test(timeout = 20000)
  public void titleShowsBackdropAndCaptionAndEachRoundEndsOnItsThumbnail() throws InterruptedException {
    aurochsimpl6 s = held();
    tick(s, 3);
    assertEquals(s.mud.get(0, 0), s.get(400, 300));
    boolean caption = false;
    for (int x = 266; x < 666; x++) {
      for (int y = 556; y < 600; y++) {
        caption |= s.get(x, y) != s.color(0);
      }
    }
    assertTrue(caption);

    pointAt(s, 300, 575);
    tick(s, 1);
    // With count forced to 5, the next draw shows backdrop2 as the thumbnail at (400, 560) and the
    // one after leaves count at 0.
    s.count = 5;
    tick(s, 1);
    assertEquals(s.backdrop2.get(0, 0), s.get(400, 560));
    tick(s, 1);
    assertEquals(0, s.count);

    pointAt(s, 400, 560);
    tick(s, 1);
    assertEquals(1000, s.count);
    assertEquals(1, s.gamecycles);
    assertEquals(1, s.endgametoggle);
    s.count = 5;
    tick(s, 1);
    assertEquals(s.aurochp1.get(0, 0), s.get(400, 560));
    tick(s, 1);
    assertEquals(900, s.count);
  }

  @Test(timeout = 20000)
  public void titleWaitsPastTheRoundTimerUntilTheCaptionIsHovered() throws InterruptedException {
    aurochsimpl6 s = held();
    // A 50 ms event delay lets the round timer run out during these ticks while the pointer is off
    // the caption, yet setupvar stays 0.
    s.DELAY_BETWEEN_EVENTS = 50;
    pointAt(s, 100, 100);
    tick(s, 6);
    assertEquals(0, s.setupvar);
    assertEquals(1480, s.count);
    assertEquals(1, s.endgametoggle);

    // The long delay keeps the timer from ending the round this hover starts.
    s.DELAY_BETWEEN_EVENTS = 10000;
    pointAt(s, 300, 575);
    tick(s, 1);
    assertEquals(5, s.setupvar);
    assertEquals(s.color(0), s.get(600, 100));
    assertEquals(999, s.count);
    tick(s, 1);
    assertEquals(998, s.count);
  }

  @Test(timeout = 20000)
  public void roundTicksDownAndShapesJoinInLaterRoundsUnderTheirCounts() throws InterruptedException {
    aurochsimpl6 s = inRound();
    s.mouseval = 25;
    for (int count = 998; count > 993; count--) {
      float x3 = s.pa.x3;
      tick(s, 1);
      assertEquals(count, s.count);
      // x2 takes the old x3 and x3 moves by less than 2 pixels for mouseval 25.
      assertEquals(x3, s.pa.x2, 0);
      assertEquals(x3, s.pa.x3, 2);
      assertNotEquals(x3, s.pa.x3, 0);
    }

    aurochsimpl6.PaintObj[] joiners = { s.pa2, s.pa3, s.pa4 };
    int[] under = { 800, 500, 250 };
    // For joiner k, count at its threshold with gamecycles k leaves it still; with gamecycles k+1
    // and count one above, it first stays still and then moves on the next draw.
    for (int k = 0; k < 3; k++) {
      float x3 = joiners[k].x3;
      s.gamecycles = k;
      s.count = under[k];
      tick(s, 1);
      assertEquals(x3, joiners[k].x3, 0);
      s.gamecycles = k + 1;
      s.count = under[k] + 1;
      tick(s, 1);
      assertEquals(x3, joiners[k].x3, 0);
      tick(s, 1);
      assertNotEquals(x3, joiners[k].x3, 0);
    }
  }

  @Test(timeout = 20000)
  public void mouseMovesRaiseTheStepAndWrapPast500() throws InterruptedException {
    aurochsimpl6 s = held();
    // With noLoop the event is handled at once: mouseval becomes 8, goes from 497 to 500, then
    // wraps to 1.
    MouseEvent move = new MouseEvent(null, 0, MouseEvent.MOVE, 0, 100, 100, 0, 0);
    s.postEvent(move);
    assertEquals(8, s.mouseval);
    s.mouseval = 497;
    s.postEvent(move);
    assertEquals(500, s.mouseval);
    s.postEvent(move);
    assertEquals(1, s.mouseval);
  }

  @Test(timeout = 20000)
  public void roundTimerEndsTheRoundWithOneBlurAndTheAverageColour() throws InterruptedException {
    aurochsimpl6 s = inRound();
    // Painting the left half white lets the check below see the blur cross x = 400.
    s.noStroke();
    s.fill(255);
    s.rect(0, 0, 400, 600);
    s.DELAY_BETWEEN_EVENTS = 50;
    while (s.endgametoggle != 0) {
      tick(s, 1);
    }
    s.DELAY_BETWEEN_EVENTS = 10000;
    assertEquals(0, s.count);
    assertTrue(s.red(s.get(399, 300)) < 255 && s.red(s.get(400, 300)) > 0);
    int fill = s.g.fillColor;
    int stroke = s.g.strokeColor;
    // Fill is near 127.5, the mean of the white and black halves; stroke is 10 lower.
    assertArrayEquals(new float[] { 127.5f, 127.5f, 127.5f, 117.5f, 117.5f, 117.5f },
        new float[] { s.red(fill), s.green(fill), s.blue(fill), s.red(stroke), s.green(stroke), s.blue(stroke) }, 2);
    int besideThumbnail = s.get(451, 560);
    tick(s, 1);
    assertEquals(besideThumbnail, s.get(451, 560));
  }

  @Test(timeout = 20000)
  public void afterFiveRoundsARoundStartsAtFiveAndEndsOnACanvasSnapshot() throws InterruptedException {
    aurochsimpl6 s = inRound();
    s.noStroke();
    s.fill(255);
    // With the top half white and gamecycles at 5, the round ends on a snapshot that shows white
    // at (400, 525).
    s.rect(0, 0, 800, 300);
    s.gamecycles = 5;
    s.count = 5;
    tick(s, 1);
    assertEquals(0, s.count);
    assertEquals(s.color(255), s.get(400, 525));

    pointAt(s, 400, 560);
    tick(s, 1);
    assertEquals(5, s.count);
    assertEquals(6, s.gamecycles);
    tick(s, 1);
    assertEquals(0, s.endgametoggle);
  }
}
