import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import processing.core.PApplet;

/**
 * Starts the sketch in a real window, so it runs under a display (xvfb-run). No test calls exit():
 * it would end the test JVM.
 */
public class aurochsimpl6Test {
  aurochsimpl6 sketch;

  /** Starts s with main's arguments and waits until setup() has run. */
  aurochsimpl6 start(aurochsimpl6 s) throws InterruptedException {
    sketch = s;
    PApplet.runSketch(new String[] { "--present", "--bgcolor=#666666", "--stop-color=#cccccc", "aurochsimpl6" }, s);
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
        if (frameCount == 0) {
          super.handleDraw();
        }
      }
    });
  }

  /** Runs draw() n times, each after its 10 ms tick has passed. */
  static void tick(aurochsimpl6 s, int n) throws InterruptedException {
    for (int i = 0; i < n; i++) {
      Thread.sleep(s.DELAY_BETWEEN_TICKS + 1);
      s.draw();
    }
  }

  static void pointAt(aurochsimpl6 s, int x, int y) {
    s.mouseX = x;
    s.mouseY = y;
  }

  @After
  public void stop() {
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
  }

  @Test(timeout = 20000)
  public void titleWaitsPastTheRoundTimerUntilTheCaptionIsHovered() throws InterruptedException {
    aurochsimpl6 s = held();
    s.DELAY_BETWEEN_EVENTS = 50;
    pointAt(s, 100, 100);
    tick(s, 6);
    assertEquals(0, s.setupvar);
    assertEquals(1480, s.count);
    assertEquals(1, s.endgametoggle);

    s.DELAY_BETWEEN_EVENTS = 10000;
    pointAt(s, 300, 575);
    tick(s, 1);
    assertEquals(5, s.setupvar);
    assertEquals(s.color(0), s.get(600, 100));
    assertEquals(999, s.count);
    tick(s, 1);
    assertEquals(998, s.count);
  }
}
