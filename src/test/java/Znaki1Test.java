/*
 * Runs the Znaki1 MIDlet once in a headless MicroEmulator on a background thread, then drives it
 * by reading the emulator's current Displayable and injecting key presses and command actions.
 * Every step waits by polling the current screen until a Check holds, and fails the test on
 * timeout, so each action waits for the screen the previous one produced. All tests share that one
 * MIDlet, and because the tests run in name order, test0 leaves the main menu that each later test
 * starts from and returns to. A slideshow counts as running while some thread's stack contains
 * SlideShow.run.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.ui.CommandUI;

/**
 * Starts Znaki1 once in MicroEmulator, headless, and drives it as a user would. Each test after
 * the first starts and ends on the main menu.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Znaki1Test {
   /**
    * Milliseconds that await and awaitSlideShowStopped keep polling before they fail; startup uses
    * its own 20 second limit.
    */
   private static final long TIMEOUT = 5000;

   /**
    * Condition on the displayed screen that await re-tests on every poll.
    */
   private interface Check {
     boolean holds(Displayable d);
   }

   @BeforeClass
   public static void startPhone() throws Exception {
     // The emulator runs on its own thread so this method can keep polling, and the thread is a
     // daemon so the JVM can exit after the tests without waiting for it.
     Thread phone = new Thread() {
       public void run() {
         org.microemu.app.Headless.main(new String[] {"Znaki1"});
       }
     };
     phone.setDaemon(true);
     phone.start();
     long end = System.currentTimeMillis() + 20000;
     // Stays null until MIDletBridge has the MIDlet's access object and its display has a current
     // screen, so this waits for the first screen.
     while (current() == null) {
       assertTrue("the MIDlet did not start", System.currentTimeMillis() < end);
       Thread.sleep(50);
     }
   }

   private static DisplayAccess display() {
     MIDletAccess access = MIDletBridge.getMIDletAccess();
     // Null while no MIDlet is registered with the bridge, which lets current() report "nothing
     // shown yet".
     return access == null ? null : access.getDisplayAccess();
   }

   private static Displayable current() {
     DisplayAccess display = display();
     return display == null ? null : display.getCurrent();
   }

   /**
    * The check runs before the deadline test on each pass, so a matching screen seen right at the
    * deadline is still returned; the failure message names the screen that was showing.
    */
   private static Displayable await(String what, Check check) throws InterruptedException {
     long end = System.currentTimeMillis() + TIMEOUT;
     while (true) {
       Displayable d = current();
       if (d != null && check.holds(d)) {
         return d;
       }
       assertTrue("timed out waiting for " + what + ", showing " + d, System.currentTimeMillis() < end);
       Thread.sleep(20);
     }
   }

   private static Canvas awaitSlide() throws InterruptedException {
     return (Canvas) await("a slide", new Check() {
       public boolean holds(Displayable d) {
         return d instanceof Canvas;
       }
     });
   }

   /**
    * The list size tells the main menu (4 entries) apart from the sign list (53 entries).
    */
   private static List awaitList(final int size) throws InterruptedException {
     return (List) await("a list of " + size, new Check() {
       public boolean holds(Displayable d) {
         return d instanceof List && ((List) d).size() == size;
       }
     });
   }

   private static List awaitMainMenu() throws InterruptedException {
     List menu = awaitList(4);
     assertEquals("Yo'l belgilari", menu.getTitle());
     assertEquals("Yo'l", menu.getString(0));
     assertEquals("Belgili", menu.getString(1));
     assertEquals("Belgilar", menu.getString(2));
     assertEquals("Dastur haqida", menu.getString(3));
     return menu;
   }

   private static Form awaitForm(final String title) throws InterruptedException {
     return (Form) await("form " + title, new Check() {
       public boolean holds(Displayable d) {
         return d instanceof Form && title.equals(d.getTitle());
       }
     });
   }

   private static String text(Form form) {
     // Expects the form's first item to be a StringItem; any other item type throws
     // ClassCastException.
     return ((StringItem) form.get(0)).getText();
   }

   private static void press(int keyCode) {
     display().keyPressed(keyCode);
   }

   /** Presses the soft key that carries the command with this label. */
   private static void command(String label) {
     // The first command whose label matches is sent straight to commandAction with the current
     // screen, so no key mapping is involved; an unknown label fails the test.
     java.util.Vector commands = display().getCurrentUI().getCommandsUI();
     for (int i = 0; i < commands.size(); i++) {
       Command c = ((CommandUI) commands.elementAt(i)).getCommand();
       if (c.getLabel().equals(label)) {
         display().commandAction(c, current());
         return;
       }
     }
     throw new AssertionError("no command " + label + " on " + current());
   }

   private static void choose(int item) throws InterruptedException {
     // Waits for the main menu before selecting, so a call made during a screen change still acts
     // on the menu.
     awaitMainMenu().setSelectedIndex(item, true);
     command("Tanlash");
   }

   /** Shows the current slide's description, returns to the slide and gives the form's title. */
   private static String slideTitle() throws InterruptedException {
     awaitSlide();
     // Key 5 opens the slide's description form, whose title is the slide's sign number; the tests
     // use that title to tell which slide is shown.
     press(Canvas.KEY_NUM5);
     Form form = (Form) await("a description", new Check() {
       public boolean holds(Displayable d) {
         return d instanceof Form;
       }
     });
     String title = form.getTitle();
     command("Tanlash");
     awaitSlide();
     return title;
   }

   private static boolean slideShowRunning() {
     // Scans the stacks of all live threads, so any thread inside Znaki1$SlideShow.run counts,
     // whichever screen is shown.
     java.util.Iterator traces = Thread.getAllStackTraces().values().iterator();
     while (traces.hasNext()) {
       StackTraceElement[] trace = (StackTraceElement[]) traces.next();
       for (int i = 0; i < trace.length; i++) {
         if (trace[i].getClassName().equals("Znaki1$SlideShow") && trace[i].getMethodName().equals("run")) {
           return true;
         }
       }
     }
     return false;
   }

   private static void awaitSlideShowStopped(String message) throws InterruptedException {
     long end = System.currentTimeMillis() + TIMEOUT;
     while (slideShowRunning()) {
       assertTrue(message, System.currentTimeMillis() < end);
       Thread.sleep(50);
     }
   }

   @Test
   public void test0OpeningScreenKeyOpensMainMenu() throws Exception {
     awaitSlide();
     // The opening screen carries no commands; only key 0 leaves it.
     assertTrue(display().getCurrentUI().getCommandsUI().isEmpty());
     press(Canvas.KEY_NUM0);
     assertEquals(0, awaitMainMenu().getSelectedIndex());
   }

   @Test
   public void test1BrowseStepsWrapsAndDescribes() throws Exception {
     choose(0);
     assertEquals("1.1", slideTitle());
     // Key 4 on the first slide wraps to the last one, 2.7, and key 6 then wraps forward to 1.1
     // again.
     press(Canvas.KEY_NUM4);
     assertEquals("2.7", slideTitle());
     press(Canvas.KEY_NUM6);
     assertEquals("1.1", slideTitle());
     press(Canvas.KEY_NUM6);
     press(Canvas.KEY_NUM5);
     Form form = awaitForm("1.2");
     assertEquals("Shalangbaunsiz temir yo'l\n\nВне населенных пунктов знак повторяется. Второй знак устанавливается"
         + " на расстоянии не менее 50 м до начала опасного участка.", text(form));
     command("Tanlash");
     awaitSlide();
     // Nine steps forward from 1.2 are expected to land on the slide titled 1.5.
     for (int i = 0; i < 9; i++) {
       press(Canvas.KEY_NUM6);
     }
     press(Canvas.KEY_NUM5);
     // trim drops whitespace around the text, so only the words are compared.
     assertEquals("Tramvay liniya", text(awaitForm("1.5")).trim());
     command("Tanlash");
     awaitSlide();
     command("Orqaga");
     awaitMainMenu();
   }

   @Test
   public void test2SignListOpensSignAndReturnsToIt() throws Exception {
     choose(1);
     List signs = awaitList(53);
     assertEquals("Yo'l belgilari", signs.getTitle());
     assertEquals(0, signs.getSelectedIndex());
     assertEquals("1.1 Poyezd yo'l", signs.getString(0));
     assertEquals("7.1 300 Metr", signs.getString(43));
     assertEquals("2.7 Qarama-qarshi", signs.getString(52));
     // Opening index 43 shows 7.1 and one step forward shows 2.1; the list then returns with index
     // 44 selected, so the list selection follows the slide being viewed.
     signs.setSelectedIndex(43, true);
     command("Oldinga");
     assertEquals("7.1", slideTitle());
     press(Canvas.KEY_NUM6);
     assertEquals("2.1", slideTitle());
     command("Orqaga");
     assertEquals(44, awaitList(53).getSelectedIndex());
     command("Orqaga");
     awaitMainMenu();
   }

   @Test
   public void test3RandomSlideShowMovesAndStops() throws Exception {
     choose(2);
     Set seen = new HashSet();
     long end = System.currentTimeMillis() + TIMEOUT;
     // Samples until three distinct titles have been seen or the timeout passes; the 300 ms pause
     // gives the slideshow time to advance between samples.
     while (seen.size() < 3 && System.currentTimeMillis() < end) {
       seen.add(slideTitle());
       Thread.sleep(300);
     }
     assertTrue("the slideshow showed only " + seen, seen.size() >= 3);
     assertTrue(slideShowRunning());
     command("Orqaga");
     awaitMainMenu();
     // Going back from the slideshow must also end its thread, not only change the screen.
     awaitSlideShowStopped("the slideshow thread still runs");
     // Paused and resumed, the app opens on its opening screen and the slideshow stops.
     choose(2);
     final Canvas slideShow = awaitSlide();
     assertTrue(slideShowRunning());
     // Calling pauseApp and then startApp directly mimics a suspend and resume; the app must then
     // show a Canvas other than the slideshow, with no commands.
     MIDletBridge.getMIDletAccess().pauseApp();
     MIDletBridge.getMIDletAccess().startApp();
     await("the opening screen", new Check() {
       public boolean holds(Displayable d) {
         return d instanceof Canvas && d != slideShow;
       }
     });
     assertTrue(display().getCurrentUI().getCommandsUI().isEmpty());
     awaitSlideShowStopped("the slideshow thread still runs after a resume");
     press(Canvas.KEY_NUM0);
     awaitMainMenu();
   }

   @Test
   public void test4AboutFormReturnsToMainMenu() throws Exception {
     choose(3);
     Form about = awaitForm("Yo'l belgilari");
     assertTrue(text(about).startsWith("Bu dastur yo'l belgilarini o'rganuvchilar uchun"));
     assertTrue(text(about).indexOf("Email: contact@site.example") > 0);
     command("Orqaga");
     awaitMainMenu();
   }

   @Test
   public void test5JoystickStepsAndDescribes() throws Exception {
     choose(0);
     Canvas slide = awaitSlide();
     // getKeyCode maps the game actions to this device's key codes, so RIGHT and FIRE are expected
     // to act like keys 6 and 5 did above.
     press(slide.getKeyCode(Canvas.RIGHT));
     press(slide.getKeyCode(Canvas.FIRE));
     awaitForm("1.2");
     command("Tanlash");
     awaitSlide();
     // From 1.2, two LEFT presses go to 1.1 and then wrap to the last slide, 2.7.
     press(slide.getKeyCode(Canvas.LEFT));
     press(slide.getKeyCode(Canvas.LEFT));
     assertEquals("2.7", slideTitle());
     command("Orqaga");
     awaitMainMenu();
   }
}
