/*
 * Runs a Processing sketch in rounds: a title screen waits for the pointer over its caption, then
 * each round random-walks PaintObj curves and shapes across the canvas while count ticks down.
 * draw gates all work on a 10 ms tick. A round ends when count drops under 5 or 10 s pass; the
 * canvas is then blurred once, endcount measures its average colour, and a thumbnail is drawn at
 * the bottom centre. Hovering over that thumbnail starts the next round with a shorter count and
 * more shapes active. mouseMoved raises mouseval, which sets how far each shape steps per tick.
 */
import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;

public class aurochsimpl6 extends PApplet{
int screenx=800;
int screeny=600;
int count=1480;
int erode=0;
int endblur=1;
/**
 * Grows by 3 per mouse move and is integer-divided by 10 for the step size, so at 5 the shapes
 * stay still until the mouse moves.
 */
int mouseval=5;
int gamecycles=0;
int setupvar=0;
/**
 * 1 while a round draws, 0 once it has ended; draw needs 0 before hovering can start the next
 * round.
 */
int endgametoggle=1;
int quicktoggle=0;

float x1=random(1,screenx);
 float x2=random(100,screenx);
 float x3=random(1,screenx);
 float x4=random(1,screenx);
 float y1=(random(1,screeny));
 float y2=(random(1,screeny));
 float y3=(random(1,screeny));
 float y4=(random(1,screeny));
float xrand=30;
float yrand=30;
float b1;
int transparency=100;
PImage backdrop;
PImage backdrop2;
PImage auroch;
PImage  aurochp1;
PImage aurochp2;
PImage mud;

 class PO{
 };
 PO ptest= new PO();
 //////////////////////////////////////////////////////////////
 
 class PaintObj{
   //geometry setup
  float x1=screenx/2;
  float x2=screenx/2;
  /**
   * x3, x4, y3 and y4 are not set by the constructor, so every instance starts them at (400, 260).
   */
  float x3=screenx/2;
  float x4=screenx/2;
  float y1=screeny/2-40;
  float y2=screeny/2-40;
  float y3=screeny/2-40;
  float y4=screeny/2-40;
  float big=0;
  // 1 curve, 2 ellipse, 3 arc, 4 double curve, 5 filled ellipse
  int type=0;
  int transp=0;
  int id=0;
  int i=4;
  //Constructor
  PaintObj( float x1in,float x2in, float y1in, float y2in,int typein,float bigin,int transpin,int idin){
    x1=x1in;
    x2=x2in;
    x2=200;
    y1=y1in;
    y2=y2in;
    type=typein;
    big=bigin;
    transp=transpin;
    id=idin;
 }
  public void pdraw(int i){
   // x1 and y1 move by up to i/2 and x3, x4, y3, y4 by up to i, each clamped to the screen (x1 to
   // at least 100). x2 and y2 take the previous x3 and y3, so that control point trails one tick
   // behind. i/2 is integer division, so i of 1 leaves x1 and y1 still, and i of 0 moves nothing.
   x1=constrain(x1+random(-i/2,i/2),100,screenx);
    x2=x3;
   x3=constrain(x3+random(-i,i),1,screenx);
    x4=constrain(x4+random(-i,i),1,screenx);
    y1=constrain(y1+random(-i/2,i/2),1,screeny);
    y2=y3;
   y3=constrain(y3+random(-i,i),1,screeny);
    y4=constrain(y4+random(-i,i),1,screeny);
    // Types 1 and 4 replace this stroke colour inside paintline.
    stroke(constrain(x1,1,200),y1-10,y2-10);
    noFill();
    if(type==1){
      strokeWeight(random(0,2));
      paintline(x1,x2,x3,x4,y1,y2,y3,y4);
    }
    if(type==2){
     
      paintellipse(x1,x2,x3,x4,y1,y2,y3,y4);
    }
    
    if(type==3){
      strokeWeight(random(0,1));
     // x2 serves as the centre's y. The sweep from HALF_PI to PI draws the lower-left quarter.
     arc(constrain(x1,1,screenx),x2, constrain(y1,1,40),constrain(y2,5,150), HALF_PI, PI);  
    }
    if(type==4){
      strokeWeight(random(0,1));
      paintline(x1,x2,x3,x4,y1,y2,y3,y4);
    strokeWeight(0);
      // A second, finer curve with x1 and y4 halved, pulling its first and last points toward the
      // origin.
      paintline(x1/2.0f,x2,x3,x4,y1,y2,y3,y4/2.0f);
    }
    if(type==5){
      fill(0,0,0);
      paintellipse(x1,x2,x3,x4,y1,y2,y3,y4);
    }
  }
   public void paintline(float x1,float x2, float x3,float x4,float y1,float y2,float y3,float y4){
         stroke(constrain(x1,1,200),y4-10,y1-10);
      fill(x2,y4,y1);
      // The fill set just above is cleared, so the curve stays unfilled.
      noFill();
      curve(x1,y1,x2,y2,x3,y3,x4,y4);
   }
     public void paintellipse(float x1,float x2, float x3,float x4,float y1,float y2,float y3,float y4){
       // Width comes from x2 held to 1..9 and height from y2 held to 1..69, giving narrow shapes.
       ellipse(x1,y1,constrain(x2,1,9),constrain(y2,1,69));
   }
}
////////////////////////////////////////////////////////////// 
PaintObj pa;
PaintObj pa2;
PaintObj pa3;
PaintObj pa4;
PaintObj pa5CE;
PaintObj pa5BE;
public void setup(){
    size(800, 600);
    background(0,0,0,255);
    rectMode(CORNER);
  backdrop2=loadImage("snow.jpg");
   backdrop=loadImage("two.jpg");
   auroch=loadImage("auroch.png");
  aurochp2=loadImage("aurochp2.jpg");
    aurochp1=loadImage("aurochp1.jpg");
    mud=loadImage("mud.jpg");
     smooth();
    
    pa=new PaintObj(  111, 122,  133,244, 1, 255,  266,377);
    pa2=new PaintObj(  166, 233,  66,311, 4,155,466,477);
     pa3=new PaintObj(  100, 33,  66,211, 3, 255, 66,377);
    pa4=new PaintObj(  200, 33,  66,211, 1, 255, 66,377);
     pa5CE=new PaintObj(  200, 33,  66,211, 2, 255, 66,377);
     pa5BE=new PaintObj(  200, 33,  66,211, 2, 255, 66,377);
     timeSinceLastEvent = millis();
}
/////////////////////////////////////////////////////////////
/////main method
  
long timeSinceLastEvent;
long timeSinceLastTick;


/**
 * All delays are in milliseconds.
 */
long DELAY_BETWEEN_EVENTS = 10000;
long DELAY_BETWEEN_GAMES = 1;
long DELAY_BETWEEN_TICKS = 10;

  

  public void draw() {
    
    if( count <0 ){
      count=0;
    }
    if(setupvar==0){
    title();
    }
      // The round timer, restart and round end below also run only on a tick, and only once the
      // title is left.
      if ((millis()-timeSinceLastTick) > DELAY_BETWEEN_TICKS) {  
    if(setupvar>0){
    if(count>0 & endgametoggle>0){
      count--;
     // With mouseval 25, pa steps 2, pa2 4 and pa4 6. pa2 to pa4 join only once count falls below
     // their thresholds, and only in later rounds.
     pa.pdraw(mouseval/10);
     if(count<800 & gamecycles>0){
     pa2.pdraw(mouseval/10*2);
     }
     if(count<500 & gamecycles>1){
     pa3.pdraw(mouseval/10);
     }
    
     if(count<250 & gamecycles>2){
     pa4.pdraw(mouseval/10*3);
     }

      }
    timeSinceLastTick=millis();
       if ((millis()-timeSinceLastEvent) > DELAY_BETWEEN_EVENTS) {
          // Forces the round to end: count 1 passes the under-5 test below.
          count=1;
          timeSinceLastEvent=millis(); 
      }
      ///Starts the next round when the mouse is over the thumbnail at the bottom
      if (count==0 & (millis()-timeSinceLastEvent) > DELAY_BETWEEN_GAMES & mouseX> width/2-50 & mouseX< width/2+50 & mouseY> height-80 & endgametoggle==0){
      // The start count shrinks by 100 per finished round, e.g. gamecycles 3 gives 700. After five
      // rounds it is 5, so the round ends at once.
      count=1000-gamecycles*100;
      if(gamecycles>4){
     count=5;
     }
     if (count<5) {
     count=5;
     }
     endblur=1;
     gamecycles++;
     timeSinceLastEvent=millis(); 
     endgametoggle=1;   
      }
      //checks to see if count is below 5
      if ((count<5 )&(millis()-timeSinceLastEvent) > DELAY_BETWEEN_GAMES  ){
       // endblur is 1 at each round start, so the blur runs once. The block repeats every tick
       // while count stays 0, redrawing the thumbnail without blurring again.
       while(endblur>0){
         endgametoggle=0;
     filter(BLUR,4);
    
     endblur--;
     }
      // Snapshot of the whole canvas. It is shown only after five rounds, when endcount's switch
      // has no case.
      PImage img=get();
      img.resize(100,100);
      if (gamecycles>4){
      image(img,width/2 -50,height-80);
      }
      int c;
      c=get(1,1);
      red (c);
      green(c);
      blue(c);
    
    endcount();
    
    count=0;
    }
    }
   
   }
}




 public void title(){
   // quicktoggle lets the mud backdrop draw only on the first call. The caption is redrawn each
   // frame at alpha 10, so it builds up.
   if(quicktoggle==0){
   image(mud,50,30,700,525);
   quicktoggle=3;
 }
   smooth();
    fill(170,170,170,10);
  PFont font;
  font = loadFont("Calibri-25.vlw");
  textFont(font,25); 
  
  text("Last thoughts of the Aurochs",width/3,height-30,width/2,600);
 // Hovering here clears the screen and sets count to 1000. It also makes setupvar nonzero, so draw
 // stops calling title.
 if (mouseX> width/3 & mouseX< width*0.75f & mouseY> height*0.9f ){
    stroke(255,0,0,100);
    background(0,0,0,255);
    
    
    count=1000;
    timeSinceLastEvent=millis();
    setupvar=5;
    
}
 }
 
 
  public void endcount(){
  loadPixels();
  float sumr=0;
  float sumg=0;
  float sumb=0;

  int countr=0;
  // 800 × 600 = 480000, the pixel count of the size(800, 600) canvas.
  int pixelcount = screenx * screeny;
  for (int  i = 0; i < pixels.length; i++) {
int currentpixel = pixels[i];
float r = red(currentpixel);
 float g=green(currentpixel);
  float b=blue(currentpixel);
  sumr+=r;
   sumg+=g;
    sumb+=b;
}
float ravg = sumr/ pixelcount;
     stroke(255,0,0,100);
     fill(255,0,0,100);
     float gavg = sumg/ pixelcount;
     stroke(0,255,0,100);
     fill(0,255,0,100);
     float bavg = sumb/ pixelcount;
     stroke(0,0,255,100);
     fill(0,0,255,100);
  strokeWeight(0);
     // Replaces the earlier stroke and fill calls: stroke is each average minus 10, and fill is
     // the average itself.
     stroke(ravg-10,gavg-10,bavg-10);
     fill(ravg,gavg,bavg);
      
   // Picks the thumbnail for gamecycles 0 to 4, drawn in the box that draw's hover test checks.
   switch (gamecycles){
   case (0):
      image(backdrop2,width/2 -50,height-80,100,80);
     break;
   case (1):
     image(aurochp1,width/2 -50,height-80,100,80);
     break;
case (2):
      image(backdrop,width/2 -50,height-80,100,80);
     break;
case (3):
   image(auroch,width/2 -50,height-80,100,80);
     break;
case (4):
image(aurochp2,width/2-50,height-80,100,80);
  
     break;     
     
   }
  strokeWeight(1);
 }


  public void mouseMoved() {
  mouseval+=3;

  // Wraps mouseval past 500, so the largest step is 50.
  if(mouseval>500){
    mouseval=1;
  }
    
  }
  public void mousePressed() {
   
  if(count==99999){
   count=480;
   endblur=1;
     gamecycles++;
     timeSinceLastEvent=millis(); 
  }
  }
public static void main(String args[]) {
    PApplet.main(new String[] { "--present", "--bgcolor=#666666", "--stop-color=#cccccc", "aurochsimpl6" });
  }
}
