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
}
