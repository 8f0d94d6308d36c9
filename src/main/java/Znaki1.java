/*
 * A road-sign reference for MIDP phones: startApp fills three parallel vectors with the number,
 * name and description of 53 signs, then shows a splash slide. Control passes between
 * ExtendedMenu, which builds and displays Lists, and SlideShow, a canvas that shows "/N.png" for
 * slide N from 1 to 53. Each of these creates the other in response to commands. Both read the
 * owner's display, commands, vectors and maxSlideNum. Slide N always reads vector index N-1, so
 * the vectors, maxSlideNum and the image files must stay aligned.
 */
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

public class Znaki1 extends MIDlet {
   /**
    * Set in startApp; both inner classes switch screens through it, so no menu or slideshow may be
    * built before startApp runs.
    */
   private Display display;

   /**
    * Parallel to imageNames and imageDescs: the same index in all three vectors describes one
    * sign, and index i is shown as slide i+1.
    */
   private Vector imageNumbers;
   private Vector imageNames;
   private Vector imageDescs;
   /**
    * Shared with both inner classes, whose listeners recognise commands by identity with these
    * fields, so they must not be replaced while screens built from them are live.
    */
   private Command ok;
   private Command show;
   private Command next;
   private Command back;

   /**
    * The slideshow currently on screen; startApp clears its thread before replacing it on a
    * resume.
    */
   private SlideShow  slideShow;
   private ExtendedMenu menu;

   // Number of slides in slideshow
   private int maxSlideNum = 53;

   public Znaki1() {
   }

   /**
    * Drops the slideshow reference and reports to the platform that the MIDlet has ended.
    */
   public void destroyApp(boolean unconditional) {
     slideShow = null;
     notifyDestroyed();
   }

   public void pauseApp() {
   }

   /**
    * Runs at launch and on every resume; the commands and vectors are rebuilt each time, so the
    * vectors never accumulate duplicate entries.
    */
   public void startApp() {
     display = Display.getDisplay(this);
     // All three commands have priority 1, and ok and show are both of type OK.
     ok= new Command("Tanlash", Command.OK, 1);
     show= new Command("Oldinga", Command.OK, 1);
     back = new Command("Orqaga", Command.BACK, 1);
     
     imageNumbers = new Vector();
     imageNames = new Vector();
     imageDescs = new Vector();
   
     // Each sign is added as a number, name and description triple in the same order, so this
     // first triple is slide 1 and loads "/1.png". An empty description leaves only the name on
     // the description form.
     imageNumbers.addElement("1.1");
     imageNames.addElement("Poyezd yo'l");
     imageDescs.addElement("Вне населенных пунктов знак повторяется. Второй знак устанавливается на расстоянии не менее 50 м до начала опасного участка.");

     imageNumbers.addElement("1.2");
     imageNames.addElement("Shalangbaunsiz temir yo'l");
     imageDescs.addElement("Вне населенных пунктов знак повторяется. Второй знак устанавливается на расстоянии не менее 50 м до начала опасного участка.");

     imageNumbers.addElement("1.3.1");
     imageNames.addElement("Taqiqlanadi");
     imageDescs.addElement("Обозначение необорудованного шлагбаумом переезда через железную дорогу с одним путем. Устанавливается непосредственно перед железнодорожным переездом.");

     imageNumbers.addElement("1.3.2");
     imageNames.addElement("Taqiqlangan 2");
     imageDescs.addElement("Обозначение необорудованного шлагбаумом переезда через железную дорогу с двумя путями и более. Устанавливается непосредственно перед железнодорожным переездом.");

     imageNumbers.addElement("1.4.1");
     imageNames.addElement("Perezd");
     imageDescs.addElement("Дополнительное предупреждение о приближении к железнодорожному переезду вне населенных пунктов.");

     imageNumbers.addElement("1.4.2");
     imageNames.addElement("Perezd");
     imageDescs.addElement("Дополнительное предупреждение о приближении к железнодорожному переезду вне населенных пунктов.");

     imageNumbers.addElement("1.4.3");
     imageNames.addElement("Perezd");
     imageDescs.addElement("Дополнительное предупреждение о приближении к железнодорожному переезду вне населенных пунктов.");

     imageNumbers.addElement("1.4.4");
     imageNames.addElement("Perezd");
     imageDescs.addElement("Дополнительное предупреждение о приближении к железнодорожному переезду вне населенных пунктов.");

     imageNumbers.addElement("1.4.5");
     imageNames.addElement("Perezd");
     imageDescs.addElement("Дополнительное предупреждение о приближении к железнодорожному переезду вне населенных пунктов.");

     imageNumbers.addElement("1.4.6");
     imageNames.addElement("Perezd");
     imageDescs.addElement("Дополнительное предупреждение о приближении к железнодорожному переезду вне населенных пунктов.");

     imageNumbers.addElement("1.5");
     imageNames.addElement("Tramvay liniya");
     imageDescs.addElement(""); 

     imageNumbers.addElement("1.6");
     imageNames.addElement("Taqiqlanadi");
     imageDescs.addElement(""); 

     imageNumbers.addElement("1.7");
     imageNames.addElement("Aylanma");
     imageDescs.addElement(""); 

     imageNumbers.addElement("1.8");
     imageNames.addElement("Sevetafor");
     imageDescs.addElement("Перекресток, пешеходный переход или участок дороги, движение на котором регулируетс светофором"); 

     imageNumbers.addElement("1.9");
     imageNames.addElement("Most");
     imageDescs.addElement("Разводной мост или паромная переправа. Вне населенных пунктов знак повторяется. Второй знак устанавливается на расстоянии не менее 50 м до начала опасного участка.");

     imageNumbers.addElement("1.10");
     imageNames.addElement("Yurmang");
     imageDescs.addElement("Выезд на набережную или берег. Вне населенных пунктов знак повторяется. Второй знак устанавливается на расстоянии не менее 50 м до начала опасного участка.");

     imageNumbers.addElement("1.11.1");
     imageNames.addElement("Xavfli aylanish");
     imageDescs.addElement("Закругление дороги малого радиуса или с ограниченной видимостью.");

     imageNumbers.addElement("1.11.2 ");
     imageNames.addElement("Xavfli aylanish chapga");
     imageDescs.addElement("Закругление дороги малого радиуса или с ограниченной видимостью.");

     imageNumbers.addElement("1.12.1");
     imageNames.addElement("Xavfli aylanish");
     imageDescs.addElement("Xavfli qaytish");

     imageNumbers.addElement("1.12.2");
     imageNames.addElement("Xavfli aylanish");
     imageDescs.addElement("Опасные повороты с первым поворотом налево. Участок дороги с опасными поворотами.");

     imageNumbers.addElement("1.13");
     imageNames.addElement("12%%%");
     imageDescs.addElement("Знак может устанавливаться непосредственно перед началом спуска или подъема, если спуски и подъемы следуют друг за другом.");

     imageNumbers.addElement("1.14");
     imageNames.addElement("Xavfli balandlik");
     imageDescs.addElement("Знак может устанавливаться непосредственно перед началом спуска или подъема, если спуски и подъемы следуют друг за другом.");

     imageNumbers.addElement("1.15");
     imageNames.addElement("Ob havo yomon");
     imageDescs.addElement("Участок дороги с повышенной скользкостью проезжей части.");

     imageNumbers.addElement("1.16");
     imageNames.addElement("Xavfli yo'l");
     imageDescs.addElement("Участок дороги, имеющий неровности на проезжей части (волнистость, выбоины, неплавные сопряжения с мостами и тому подобное).");

     imageNumbers.addElement("1.17");
     imageNames.addElement("Xavfli sirpanchiq");
     imageDescs.addElement("Участок дороги, на котором возможен выброс гравия, щебня и тому подобного из-под колес транспортных средств.");

     imageNumbers.addElement("1.18.1");
     imageNames.addElement("2 ta yo'l");
     imageDescs.addElement(""); 

     imageNumbers.addElement("1.18.2");
     imageNames.addElement("Yo'l");
     imageDescs.addElement(""); 

     imageNumbers.addElement("1.18.3");
     imageNames.addElement("2 Yo'l");
     imageDescs.addElement(""); 

     imageNumbers.addElement("1.19");
     imageNames.addElement("Xavfli");
     imageDescs.addElement("Piyodala yo'l"); 

     imageNumbers.addElement("1.20");
     imageNames.addElement("Xavfli yo'l");
     imageDescs.addElement("Пешеходный переход, обозначенный знаками 5.16.1, 5.16.2 и (или) разметкой 1.14.1 и 1.14.2");

     imageNumbers.addElement("1.21");
     imageNames.addElement("Bolalar");
     imageDescs.addElement("Участок дороги вблизи детского учреждения (школы, оздоровительного лагеря и тому подобного), на проезжей части которого возможно появление детей. Вне населенных пунктов знак повторяется. Второй знак устанавливается на расстоянии не менее 50 м до начала опасного участка.");

     imageNumbers.addElement("1.22");
     imageNames.addElement("Velosiped");
     imageDescs.addElement("");

     imageNumbers.addElement("1.23");
     imageNames.addElement("Qurilish");
     imageDescs.addElement("Вне населенных пунктов знак повторяется. Второй знак устанавливается на расстоянии не менее 50 м до начала опасного участка. При проведении краткосрочных работ на проезжей части знак может быть установлен на расстоянии 10-15 м до места проведения работ.");

     imageNumbers.addElement("1.24");
     imageNames.addElement("Hayvonlar");
     imageDescs.addElement(""); 

     imageNumbers.addElement("1.25");
     imageNames.addElement("Tog' hayvonlari");
     imageDescs.addElement(""); 

     imageNumbers.addElement("1.26");
     imageNames.addElement("Tog' qulashi");
     imageDescs.addElement("Участок дороги, на котором возможны обвалы, оползни, падение камней.");

     imageNumbers.addElement("1.27");
     imageNames.addElement("Bokovoy");
     imageDescs.addElement(""); 

     imageNumbers.addElement("1.28");
     imageNames.addElement("Samalyot");
     imageDescs.addElement("");

     imageNumbers.addElement("1.29");
     imageNames.addElement("Tunnel");
     imageDescs.addElement("Тоннель, в котором отсутствует искусственное освещение, или тоннель, видимость въездного портала которого ограничена.");

     imageNumbers.addElement("1.30");
     imageNames.addElement("Aniqlanmagan");
     imageDescs.addElement("Участок дороги, на котором имеются опасности, не предусмотренные другими предупреждающими знаками.");

     imageNumbers.addElement("1.31.1");
     imageNames.addElement("Aylanish");
     imageDescs.addElement("Ongga aylanish");

     imageNumbers.addElement("1.31.2");
     imageNames.addElement("Aylanish");
     imageDescs.addElement("Ongga aylanish");

     imageNumbers.addElement("1.31.3");
     imageNames.addElement("Aylanish");
     imageDescs.addElement("O'ng chap");

     // This entry is the 44th triple, placed between 1.31.3 and 2.1, so it is slide 44; slide
     // numbers follow list position, not sign numbers.
     imageNumbers.addElement("7.1");
     imageNames.addElement("300 Metr");
     imageDescs.addElement("Указывается расстояние от знака до начала опасного участка, места введени соответствующего ограничения или определенного объекта (места), находящегося впереди по ходу движения.");

     imageNumbers.addElement("2.1");
     imageNames.addElement("Xarorat");
     imageDescs.addElement("Дорога, на которой предоставлено право преимущественного проезда нерегулируемых перекрестков.");

     imageNumbers.addElement("2.2");
     imageNames.addElement("Bosh");
     imageDescs.addElement("");

     imageNumbers.addElement("2.3.1");
     imageNames.addElement("Chorraha");
     imageDescs.addElement("");

     imageNumbers.addElement("2.3.2");
     imageNames.addElement("2Tali chorraha");
     imageDescs.addElement("");

     imageNumbers.addElement("2.3.3");
     imageNames.addElement("2Tali chorraha");
     imageDescs.addElement("");

     imageNumbers.addElement("2.4");
     imageNames.addElement("Ustipad");
     imageDescs.addElement("Водитель должен уступить дорогу транспортным средствам, движущимся по пересекаемой дороге, а при наличии таблички 7.13 - по главной.");

     imageNumbers.addElement("2.5");
     imageNames.addElement("To'xta");
     imageDescs.addElement("Запрещается движение без остановки перед стоп-линией, а если ее нет - перед краем пересекаемой проезжей части. Водитель должен уступить дорогу транспортным средствам, движущимся по пересекаемой, а при наличии таблички 7.13 - по главной дороге. Знак может быть установлен перед железнодорожным переездом или карантинным постом. В этих случаях водитель должен остановиться перед стоп-линией, а при ее отсутствии - перед знаком.");

     imageNumbers.addElement("2.6");
     imageNames.addElement("Qarama-qarshi");
     imageDescs.addElement("Запрещается въезд на узкий участок дороги, если это может затруднить встречное движение. Водитель должен уступить дорогу встречным транспортным средствам, находящимся на узком участке или противоположном подъезде к нему.");

     imageNumbers.addElement("2.7");
     imageNames.addElement("Qarama-qarshi");
     imageDescs.addElement("Узкий участок дороги, при движении по которому водитель пользуется преимуществом по отношению к встречным транспортным средствам.");

     // Mode 0 with slide 0 is the opening screen, loading "/0.png". It has no back command, and
     // any key opens the main menu. On a resume it replaces the current slideshow, whose thread, if
     // any, stops first.
     if (slideShow != null) {
       slideShow.thread = null;
     }
     slideShow = new SlideShow(this, 0, 0);
     display.setCurrent(slideShow);
   }

   /**
    * A Canvas that is never displayed itself; its constructor builds a List and makes that
    * current, and the object acts as the listener for the list and the about form. Mode 1 is the
    * main menu; any other value gives the list of signs, and only 2 is passed.
    */
   private static class ExtendedMenu 
     extends Canvas implements CommandListener {
     private int mode;
     private List menuList;
     private final Znaki1 owner;

     /**
      * selected is used only for the sign list, as a 0-based index that must lie in 0..52.
      */
     ExtendedMenu(Znaki1 midlet, int mode, int selected) {
       owner = midlet;
       this.mode = mode;
       menuList = new List("Yo'l belgilari",
           List.IMPLICIT);

       if (this.mode != 1) {
         // Lists every sign as "number name", for example "1.3.1 Taqiqlanadi", in the same order
         // as the slides.
         for (int index = 0; index < owner.maxSlideNum; index++) {
           menuList.append(owner.imageNumbers.elementAt(index)+" "+owner.imageNames.elementAt(index),
                         null);
         }
         menuList.addCommand(owner.back);
         menuList.addCommand(owner.show);
         // The preselected row lets a return from a slideshow land on the sign that was being
         // viewed.
         menuList.setSelectedIndex(selected, true);
       } else {
         // The positions of these four entries are the case numbers handled in commandAction, so
         // reordering them changes what each choice opens.
         menuList.append("Yo'l", null);
         menuList.append("Belgili", null);
         menuList.append("Belgilar", null);
         menuList.append("Dastur haqida", null);
         
         menuList.addCommand(owner.ok);
       }
       menuList.setCommandListener(this);
       midlet.display.setCurrent(menuList);
     }

     public void paint(Graphics g) {
     }

     /**
      * Three independent identity checks. A given command matches at most one of them, and the
      * screen it came from decides what follows.
      */
     public void commandAction(Command c, Displayable d) {
       if (c == owner.ok) {
         switch (menuList.getSelectedIndex()) {
         case 0:
           // Mode 1 is manual browsing from slide 1; its run method would return at once, and no
           // thread is started for it.
           owner.slideShow = new SlideShow(owner, 1, 1);
           owner.display.setCurrent(owner.slideShow);
           break;
         case 1:
           // Opens the sign list with its first entry, sign 1.1, selected.
           owner.menu = new ExtendedMenu(owner, 2, 0);
           break;
         case 2:
           // Mode 3 starts the random slideshow: slide 1 is loaded first, then the worker thread
           // replaces it every second.
           owner.slideShow = new SlideShow(owner, 3, 1);
           owner.display.setCurrent(owner.slideShow);
           break;           
         case 3:
           String aboutText = "Bu dastur yo'l belgilarini o'rganuvchilar uchun maxsus o'zbek tiliga tarjima qilindi. Bu belgilarni hayotimizda unutmasligimiz kerak. Zero, \"yo'l qoidasi-umr foydasi\" ekanligini unutmaylik!\n"
           + "Sayt: site.example\n"
           + "Email: contact@site.example \nBundan ham ko'prog'ini kuting.";
           Form aboutForm = new Form("Yo'l belgilari");
           aboutForm.append(aboutText);
           // The about form shares this listener, so its back command reaches the branch below and
           // rebuilds the main menu.
           aboutForm.addCommand(owner.back);
           aboutForm.setCommandListener(this);
           owner.display.setCurrent(aboutForm);
           break;
         }

       }

       if (c == owner.show) {
         int selected = menuList.getSelectedIndex();

         // Converts the 0-based list index to a 1-based slide: index 0 opens "/1.png".
         owner.slideShow = new SlideShow(owner, 2, selected + 1);
         owner.display.setCurrent(owner.slideShow);
       }
       
       if (c == owner.back) {
         // Back from the sign list or the about form opens a fresh main menu. The selected
         // argument has no effect in mode 1.
         owner.menu = new ExtendedMenu(owner, 1, 1);
       }
     }
  };

   /**
    * Canvas that shows one slide image over a border image. Its mode sets the behaviour: 0 is the
    * splash screen, 1 and 2 are manual browsing (2 was opened from the sign list), and 3 changes
    * slides automatically on its own thread.
    */
   private static class SlideShow 
     extends Canvas implements CommandListener, Runnable {
     private Image image;
     private Image bimage;
     private Command back;
     /**
      * Read by run, keyPressed and commandAction to choose behaviour and where back leads.
      */
     int mode;
     /**
      * run keeps looping only while this field still holds the running thread, so setting it to
      * null stops the slideshow.
      */
     private Thread thread;
     /**
      * 1-based slide number in 1..maxSlideNum; it names the image file and, minus one, indexes the
      * vectors.
      */
     private int slideNum = 1;
     private final Znaki1 owner;

     /**
      * Loads "/startSlide.png" before anything else, so a mode-3 show displays that slide until
      * the thread's first change.
      */
     public SlideShow(Znaki1 midlet, int mode, int startSlide) {
       owner = midlet;
       slideNum = 1;
       this.mode = mode;
       slideNum = startSlide;
       setImage("/" + slideNum + ".png");

       // A new object always has a null thread, so the thread is started here.
       if (mode == 3) {
         if (thread == null) {
           thread = new Thread(this);
           thread.start();
         } else {
           synchronized (this) {
             thread = null;
           }
         }

       }
       
       // The splash screen gets no back command; any key press leaves it instead.
       if (this.mode != 0) {
         back = new Command("Orqaga", Command.BACK, 1);
         addCommand(back);
         setCommandListener(this);
       }
     }

     /**
      * Worker loop for the automatic slideshow. It picks a different random slide, loads it,
      * forces the paint and then waits one second, all while holding this object's monitor.
      */
     public void run() {
       if (mode == 1) {
         return;
       }

       Thread thisThread = Thread.currentThread();
       // Comparing with the current thread, rather than testing for null, also stops this loop if
       // the field is pointed at another thread.
       while (thread == thisThread) {
         synchronized (this) {
           try {
             setImage("/" + Integer.toString(nextRand()) + ".png");
             serviceRepaints();
             // wait releases the monitor for up to one second, then the loop checks the thread
             // field again, so clearing it stops the show within about a second.
             wait(1000);
           } catch (InterruptedException ie) {
           }
         }
       }
     }

     /**
      * Keeps drawing until the result differs from the current slide, so the same image never
      * shows twice in a row. For example, a draw of -120 gives abs 120, 120 % 53 = 14, plus 1 =
      * slide 15.
      */
     private int nextRand() {
       int newSlide = slideNum;
       Random rnd = new Random();
       while (newSlide == slideNum) {
         newSlide = Math.abs(rnd.nextInt()) % owner.maxSlideNum + 1;
       }
       slideNum = newSlide;
       return slideNum;
     }

     /**
      * If the resource can't be read, the previous image stays in place; a repaint is requested
      * either way.
      */
     private void setImage(String fname) {
       try {
         image = Image.createImage(fname);
       } catch (IOException ioe) {
       } 
       repaint();
     }

     /**
      * Works in every mode except 0, including mode 3, where a key moves from whichever slide the
      * thread last chose.
      */
     public void keyPressed(int keyCode) {
       if (mode == 0) {
         owner.menu = new ExtendedMenu(owner, 1, 1);
         return;
       }

       // Number keys act by their code, any other key by its game action (RIGHT, LEFT or FIRE).
       switch (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9 ? keyCode : getGameAction(keyCode)) {
       case KEY_NUM3:
       case KEY_NUM6:
       case KEY_NUM9:
       case RIGHT:
         // Wraps forward: from slide 53 the next slide is 1.
         slideNum++;
         if (slideNum > owner.maxSlideNum) {
           slideNum = 1;
         }
         break;
       case KEY_NUM1:
       case KEY_NUM4:
       case KEY_NUM7:
       case LEFT:
          // Wraps backward: from slide 1 the previous slide is 53.
          slideNum--;
         if (slideNum < 1) {
           slideNum = owner.maxSlideNum;
         }
         break;
       case FIRE:
       case KEY_NUM2:
       case KEY_NUM5:
       case KEY_NUM8:
         showImageDesc();
         break;
       }
       // Reloads the current slide's image after every key, including FIRE and keys that match no
       // case.
       setImage("/" + Integer.toString(slideNum) + ".png");
     }

     /**
      * Titles the form with the sign number and fills it with the name, a blank line and the
      * description, all read at index slideNum - 1. The ok command brings this canvas back.
      */
     public void showImageDesc() {
       Form imageDescForm = new Form(
           (String) owner.imageNumbers.elementAt(slideNum - 1));
       imageDescForm.append(owner.imageNames.elementAt(slideNum - 1) + "\n\n"
           + owner.imageDescs.elementAt(slideNum - 1));
       imageDescForm.addCommand(owner.ok);
       imageDescForm.setCommandListener(this);
       owner.display.setCurrent(imageDescForm);
     }

     /**
      * ok comes from the description form; back comes from this canvas.
      */
     public void commandAction(Command c, Displayable d) {
       if (c == owner.ok) {
         owner.display.setCurrent(this);
       }

       if (c == back) {
         // Clearing the field ends run's loop, so no slides change after leaving.
         thread = null;
         owner.menu = null;
         // The ExtendedMenu constructor makes its List current immediately afterwards, replacing
         // this screen.
         owner.display.setCurrent(this);
         if (mode == 2) {
           // From the sign list, returning reselects the slide last shown (slideNum - 1), not the
           // one first chosen.
           owner.menu = new ExtendedMenu(owner, 2, slideNum - 1);
         } else {
       owner.menu = new ExtendedMenu(owner, 1, 1);}

       }
     }

     /**
      * Clears the canvas to white, then draws the border image and the slide image, both centred
      * on the canvas.
      */
     public void paint(Graphics g) {
       int x = getWidth() / 2;
       int y = getHeight() / 2;
       g.setColor(0xffffff);
       g.fillRect(0, 0, getWidth(), getHeight());
       try {
         // "/border.png" is loaded again on every paint; if that fails, bimage keeps its earlier
         // value.
         bimage = Image.createImage("/border.png");
       } catch (IOException ioe) {
       }
       g.drawImage(bimage,x,y, Graphics.VCENTER | Graphics.HCENTER);
       // Drawn after the border, so the slide sits on top of it.
       g.drawImage(image, x, y, Graphics.VCENTER | Graphics.HCENTER);
     }

     /**
      * Centres a width by height frame on the canvas and draws two grey rectangles around it, then
      * tiles bimage down both sides. An image already loaded by paint is reused; genBorder is
      * called only when bimage is null.
      */
     private void paintBorder(Graphics g, int width, int height) {
       if (bimage == null) {
         bimage = genBorder();
       }

       int sw = bimage.getWidth();
       int sh = bimage.getHeight();
       g.setGrayScale(128);

       int xstart = (getWidth() - width) / 2;
       int ystart = (getHeight() - height) / 2;

       g.drawRect(xstart - 1, ystart - 1, width + 1, height + 1);
       g.drawRect(xstart - sw - 2, ystart - 3, width + sw * 2 + 3, height + 5);

       // The first tile starts at (height % sh) / 2, which splits the leftover space between top
       // and bottom. With height 103 and sh 5, tiles start at 1, 6, …, 96, giving 20 tiles per
       // side.
       for (int y = (height % sh) / 2; y <= height - sh; y += sh) {
         g.drawImage(bimage, xstart - 2, ystart + y, Graphics.RIGHT | Graphics.TOP);
         g.drawImage(bimage, xstart + width + 1, ystart + y, Graphics.LEFT | Graphics.TOP);
       }
     }

     /**
      * Builds a 5 by 5 white tile with a purple plus sign, lines from 1 to 3 through the centre
      * pixel (2, 2), for use as a border tile.
      */
     private Image genBorder() {
       Image border = Image.createImage(5, 5);
       Graphics g = border.getGraphics();

       g.setColor(255, 255, 255);
       g.fillRect(0, 0, 5, 5);
       g.setColor(128, 0, 255);
       g.drawLine(2, 1, 2, 3);
       g.drawLine(1, 2, 3, 2);

       return border;
     }
  };
}
