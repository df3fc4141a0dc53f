/*
 * Runs a 12-exercise interval workout as a custom view that redraws itself. Each onDraw frame
 * reads a set of static stage flags and paints the start screen, a rest countdown, an exercise
 * countdown, a pause overlay or the finish screen. Rest begins when mainActivity.stageBreathe or
 * the view's own stageBreathe flag is set. When the rest time runs out, the view sets the stageN
 * flag that matches execisesIndex and switches to the workout stage. When the exercise time runs
 * out, it advances the index and goes back to rest, until the twelfth exercise ends the workout.
 * Time is counted in whole seconds from startTime plus pauseStartedAt, and vibration cues use
 * lastDiff so each one starts only once.
 */
package com.calderio.wear.workout;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Vibrator;
import android.view.View;

import java.util.ArrayList;

public class DrawView extends View {
 
    /**
     * Replaced with a fresh Paint at the top of every onDraw, so no colour or text size carries
     * over from one frame to the next.
     */
    Paint paint = new Paint();
    /**
     * Exercise names read by execisesIndex 0 to 11, in the same order as stage1 to stage12 and the
     * hard-coded label positions in the rest stage.
     */
    private ArrayList<String> execises = new ArrayList<>();
    /**
     * Pixels added to or taken from radius per frame while the start circle pulses between 105 and
     * 120, so one half-cycle takes about 15 / 0.4 ≈ 38 frames.
     */
    private final float UPDOWNVELOCITY = 0.4f;
    /**
     * Pixels per unpaused frame that the rest circle grows by.
     */
    private final float BREATHEVELOCITY = 0.13f;
    /**
     * Pixels per unpaused frame that the workout circle grows by.
     */
    private final float WORKOUTVELOCITY = 0.037f;
    /**
     * Length of one exercise in seconds, compared against curDiff.
     */
    private long EXECISETIME;
    /**
     * Length of one rest in seconds, compared against curDiff.
     */
    private long BREATHETIME;
    /**
     * Whole seconds elapsed in the current rest or exercise, including seconds carried across
     * pauses through pauseStartedAt.
     */
    private long curDiff;
    /** curDiff as of the previous frame, so that a vibration starts only once in its second. */
    private long lastDiff = -1;
    /**
     * When false, the next frame of a timed stage restarts startTime; every stage switch clears it
     * so each stage times from zero.
     */
    private boolean startStopWatch;
    /**
     * Seconds banked before the current stopwatch run; it is set while paused and cleared to 0 at
     * every stage switch.
     */
    public static long pauseStartedAt;
    /**
     * Shared by all stages; each transition resets it, to 80 for an exercise and 60 for a rest.
     */
    public static float radius;
    public static long startTime;
    public static boolean stageBreathe;
    public static boolean stageWorkOutDone;
    public static boolean stageWorkOut;
    public static boolean firstBreathe;
    private boolean upDown;
    public static boolean firstPause;
    /**
     * Set one at a time in the normal flow; the set flag picks the exercise picture and marks
     * which exercise is running.
     */
    public static boolean stage1, stage2, stage3, stage4, stage5, stage6, stage7, stage8, stage9, stage10, stage11, stage12;
    private Canvas kanvas;
    private Vibrator vibrator;
    /**
     * Vertical offset in pixels added to every y coordinate drawn by this view.
     */
    int roundOptimization;
    /**
     * Index into execises of the current or next exercise; it reaches 12 after the last exercise.
     */
    public static int execisesIndex;
    private static final String ROUND_WATCH = "WATCH_ROUND";
    public static String FILE_NAME = "WORKOUTDATA";


    /**
     * Static fields outlive any instance, so the constructor resets all of them, and a new view
     * starts the workout from the beginning.
     */
    public DrawView(Context context) {
        super(context);
        vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        // Both values are read as seconds, defaulting to 30 for exercise and 10 for rest.
        EXECISETIME = mainActivity.prefs.getInt("EXECISE_TIME", 30);
        BREATHETIME = mainActivity.prefs.getInt("PAUSE_TIME", 10);
        radius = 120;
        curDiff = 0;
        startTime = 0;
        pauseStartedAt = 0;
        execisesIndex = 0;
        // Each name is added at an explicit index so that its position lines up with the stageN
        // flags and the per-index drawing branches.
        execises.add(0,"Jumping jacks");
        execises.add(1,"Wall sit");
        execises.add(2,"Push-up");
        execises.add(3,"Abdominal crunch");
        execises.add(4,"Step-up onto chair");
        execises.add(5,"Squat");
        execises.add(6,"Triceps dip on chair");
        execises.add(7,"Plank");
        execises.add(8,"High knees");
        execises.add(9,"Lunge");
        execises.add(10,"Push-up & rotate");
        execises.add(11,"Side plank");

        stageWorkOutDone = false;
        stageBreathe = false;
        stageWorkOut = false;
        firstBreathe = false;
        stage1 = false;
        stage2 = false;
        stage3 = false;
        stage4 = false;
        stage5 = false;
        stage6 = false;
        stage7 = false;
        stage8 = false;
        stage9 = false;
        stage10 = false;
        stage11 = false;
        stage12 = false;
        startStopWatch = false;
        upDown = false;
        firstPause = false;
        // The round-screen setting comes from the FILE_NAME preferences file, not from
        // mainActivity.prefs.
        SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Round screens get their content shifted down a little
        roundOptimization = 0;
        if(prefs.getBoolean(ROUND_WATCH, false)){
            roundOptimization = 15;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Everything below paints onto the canvas passed to this frame.
        kanvas = canvas;
        paint = new Paint();
        paint.setAntiAlias(true);
        // Start screen. The direction flips only outside 105 to 120: starting at 120 the circle
        // shrinks by 0.4 per frame until it drops below 105, then grows until it reaches 120
        // again.
        if(mainActivity.startFlag){
            paint.setColor(Color.parseColor("#669900"));
            if(radius < 105){
                upDown = true;
            }else if(radius >= 120){
                upDown = false;
            }
            kanvas.drawCircle(mainActivity.SCREEN_WIDTH / 2, mainActivity.SCREEN_HEIGHT / 2 + roundOptimization, radius, paint);
            if(upDown){
                radius = radius + UPDOWNVELOCITY;
            }else{
                radius = radius - UPDOWNVELOCITY;
            }
            paint.setTextSize(60);
            paint.setColor(Color.parseColor("#FFFFFF"));
            kanvas.drawText("Start", (mainActivity.SCREEN_WIDTH / 2) - 65, (mainActivity.SCREEN_HEIGHT / 2) + 5 + roundOptimization , paint);
            paint.setTextSize(30);
            kanvas.drawText("Workout", (mainActivity.SCREEN_WIDTH / 2) - 75, (mainActivity.SCREEN_HEIGHT / 2) + 35 + roundOptimization, paint);
            // Keeping startTime at 0 and firstBreathe true while the start screen shows makes the
            // first rest read "Start with" instead of "Next".
            startTime = 0;
            firstBreathe = true;
        }
        // Rest stage, drawn on a white background with a blue circle that grows each frame.
        if(stageBreathe || mainActivity.stageBreathe){
            // The first rest frame starts the stopwatch.
            if(!startStopWatch){
                startTime = System.currentTimeMillis();
                startStopWatch = true;
            }
            if(!mainActivity.pause){
                // For example, if startTime was 4.7 s ago and pauseStartedAt is 3, integer
                // division gives 4, so curDiff is 7.
                curDiff = ((System.currentTimeMillis() - startTime)/1000L) + pauseStartedAt;
            }else{
                // While paused, curDiff stops being recomputed, and its last value is kept in
                // pauseStartedAt to be added back on the next unpaused frame. The stopwatch
                // restarts with each paused frame, so the pause itself is not counted.
                pauseStartedAt = curDiff;
                startTime = System.currentTimeMillis();
            }
            kanvas.drawColor(Color.parseColor("#FFFFFF"));
            paint.setColor(Color.parseColor("#0099CC"));
            kanvas.drawCircle(mainActivity.SCREEN_WIDTH / 2, mainActivity.SCREEN_HEIGHT / 2 + roundOptimization, radius, paint);
            // Growth stops just under half the screen width and is frozen while paused, so the
            // circle's size follows unpaused time.
            if(radius <= (mainActivity.SCREEN_WIDTH / 2) - 1) {
                if(!mainActivity.pause) {
                    radius = radius + BREATHEVELOCITY;
                }
            }
            paint.setColor(Color.parseColor("#FFFFFF"));
            paint.setTextSize(40);
            // Seconds left. Two-digit values are drawn 10 px further left than one-digit values to
            // stay roughly centered; with BREATHETIME 10 and curDiff 0, r is 10 and the offset is
            // 20.
            long r = BREATHETIME - curDiff;
            if(r >= 10){
                kanvas.drawText(String.valueOf(r), (mainActivity.SCREEN_WIDTH / 2) - 20, (mainActivity.SCREEN_HEIGHT / 2) + 40 + roundOptimization, paint);
            }else{
                kanvas.drawText(String.valueOf(r), (mainActivity.SCREEN_WIDTH / 2) - 10, (mainActivity.SCREEN_HEIGHT / 2) + 40 + roundOptimization, paint);
            }
            paint.setTextSize(20);
            // Only the rest before the first exercise shows "Start with". Later rests show "Next",
            // with hand-placed x offsets per index, and the long names at indices 3, 4, 6 and 10
            // split over two lines with hard-coded text.
            if(firstBreathe) {
                kanvas.drawText("Start with", (mainActivity.SCREEN_WIDTH / 2) - 40, (mainActivity.SCREEN_HEIGHT / 2) - 20 + roundOptimization, paint);
                kanvas.drawText(execises.get(execisesIndex), (mainActivity.SCREEN_WIDTH / 2) - 60, (mainActivity.SCREEN_HEIGHT / 2) + roundOptimization, paint);
            }else{
                kanvas.drawText("Next", (mainActivity.SCREEN_WIDTH / 2) - 20, (mainActivity.SCREEN_HEIGHT / 2) - 30 + roundOptimization, paint);
                if(execisesIndex == 0) {
                    kanvas.drawText(execises.get(execisesIndex), (mainActivity.SCREEN_WIDTH / 2) - 60, (mainActivity.SCREEN_HEIGHT / 2) - 10 + roundOptimization, paint);

                }else if(execisesIndex == 1) {
                    kanvas.drawText(execises.get(execisesIndex), (mainActivity.SCREEN_WIDTH / 2) - 30, (mainActivity.SCREEN_HEIGHT / 2) - 5 + roundOptimization, paint);
                }else if(execisesIndex == 2) {
                    kanvas.drawText(execises.get(execisesIndex), (mainActivity.SCREEN_WIDTH / 2) - 35, (mainActivity.SCREEN_HEIGHT / 2) - 5 + roundOptimization, paint);
                }else if(execisesIndex == 3) {
                    kanvas.drawText("Abdominal", (mainActivity.SCREEN_WIDTH / 2) - 50, (mainActivity.SCREEN_HEIGHT / 2) - 10 + roundOptimization, paint);
                    kanvas.drawText("crunch", (mainActivity.SCREEN_WIDTH / 2) - 10, (mainActivity.SCREEN_HEIGHT / 2) + 7 + roundOptimization, paint);
                }else if(execisesIndex == 4) {
                    kanvas.drawText("Step-up onto", (mainActivity.SCREEN_WIDTH / 2) - 55, (mainActivity.SCREEN_HEIGHT / 2) - 10 + roundOptimization, paint);
                    kanvas.drawText("chair", (mainActivity.SCREEN_WIDTH / 2) - 20, (mainActivity.SCREEN_HEIGHT / 2) + 7 + roundOptimization, paint);
                }else if(execisesIndex == 5) {
                    kanvas.drawText(execises.get(execisesIndex), (mainActivity.SCREEN_WIDTH / 2) - 30, (mainActivity.SCREEN_HEIGHT / 2) - 5 + roundOptimization, paint);
                }else if(execisesIndex == 6) {
                    kanvas.drawText("Triceps dip", (mainActivity.SCREEN_WIDTH / 2) - 55, (mainActivity.SCREEN_HEIGHT / 2) - 10 + roundOptimization, paint);
                    kanvas.drawText("on chair", (mainActivity.SCREEN_WIDTH / 2) - 20, (mainActivity.SCREEN_HEIGHT / 2) + 7 + roundOptimization, paint);
                }else if(execisesIndex == 7) {
                    kanvas.drawText(execises.get(execisesIndex), (mainActivity.SCREEN_WIDTH / 2) - 30, (mainActivity.SCREEN_HEIGHT / 2) - 5 + roundOptimization, paint);
                }else if(execisesIndex == 8) {
                    kanvas.drawText(execises.get(execisesIndex), (mainActivity.SCREEN_WIDTH / 2) - 50, (mainActivity.SCREEN_HEIGHT / 2) - 5 + roundOptimization, paint);
                }else if(execisesIndex == 9) {
                    kanvas.drawText(execises.get(execisesIndex), (mainActivity.SCREEN_WIDTH / 2) - 35, (mainActivity.SCREEN_HEIGHT / 2) - 5 + roundOptimization, paint);
                }else if(execisesIndex == 10) {
                    kanvas.drawText("Push-up &", (mainActivity.SCREEN_WIDTH / 2) - 40, (mainActivity.SCREEN_HEIGHT / 2) - 10 + roundOptimization, paint);
                    kanvas.drawText("rotate", (mainActivity.SCREEN_WIDTH / 2) - 20, (mainActivity.SCREEN_HEIGHT / 2) + 7 + roundOptimization, paint);
                }else if(execisesIndex == 11) {
                    kanvas.drawText(execises.get(execisesIndex), (mainActivity.SCREEN_WIDTH / 2) - 50, (mainActivity.SCREEN_HEIGHT / 2) - 5 + roundOptimization, paint);
                }
            }
            // Completes the phrase as "... in N" around the countdown number drawn above.
            kanvas.drawText("in", (mainActivity.SCREEN_WIDTH / 2) - 35, (mainActivity.SCREEN_HEIGHT / 2) + 40 + roundOptimization, paint);
            // This check vibrates only on the first frame of the last second of the rest. The
            // pattern means no delay, 500 ms on, then 1000 ms off, and -1 means it does not repeat.
            if (curDiff == BREATHETIME-1 && curDiff != lastDiff) {
                if(mainActivity.prefs.getBoolean("VIBRATE_WEARABLE", true)){
                    long[] pattern = {0, 500, 1000};
                    vibrator.vibrate(pattern, -1);
                }
            }
            // Updated after the vibration checks, so every later frame within the same second sees
            // curDiff == lastDiff and does not vibrate again.
            lastDiff = curDiff;
            // The switch waits while paused. The countdown frame with r at 0 has already been
            // drawn in this frame before the switch.
            if(curDiff >= BREATHETIME && !mainActivity.pause){
                // Marks the exercise about to start by index; index 0 also ends the "Start with"
                // wording for every later rest.
                if(execisesIndex == 0){
                    stage1 = true;
                    firstBreathe = false;
                }else if(execisesIndex == 1){
                    stage2 = true;
                }else if(execisesIndex == 2){
                    stage3 = true;
                }else if(execisesIndex == 3){
                    stage4 = true;
                }else if(execisesIndex == 4){
                    stage5 = true;
                }else if(execisesIndex == 5){
                    stage6 = true;
                }else if(execisesIndex == 6){
                    stage7 = true;
                }else if(execisesIndex == 7){
                    stage8 = true;
                }else if(execisesIndex == 8){
                    stage9 = true;
                }else if(execisesIndex == 9){
                    stage10 = true;
                }else if(execisesIndex == 10){
                    stage11 = true;
                }else if(execisesIndex == 11){
                    stage12 = true;
                }
                // Because the workout block below is checked later in this same onDraw, the
                // exercise starts its stopwatch and draws in this very frame.
                stageWorkOut = true;
                // Clearing both rest flags stops this block from running again on the next frame.
                mainActivity.stageBreathe = false;
                stageBreathe = false;
                startStopWatch = false;
                // Rest time must not leak into the exercise count, so the banked seconds go back
                // to 0.
                radius = 80;
                pauseStartedAt = 0;
            }
        }
        // Exercise stage: a white circle on a coloured background with the remaining seconds and
        // the exercise picture.
        if(stageWorkOut){
            if(!startStopWatch) {
                startTime = System.currentTimeMillis();
                startStopWatch = true;
            }
            if(!mainActivity.pause) {
                curDiff = ((System.currentTimeMillis() - startTime)/1000L) + pauseStartedAt;
            }else{
                pauseStartedAt = curDiff;
                startTime = System.currentTimeMillis();
            }
            // The background turns red only during three seconds. With EXECISETIME 30, those are
            // curDiff 25, 27 and 29, that is 5, 3 and 1 seconds left, so the screen alternates red
            // and blue near the end.
            if(curDiff == EXECISETIME-5 || curDiff == EXECISETIME-3|| curDiff == EXECISETIME-1) {
                kanvas.drawColor(Color.parseColor("#CC0000"));
            }else {
                kanvas.drawColor(Color.parseColor("#0099CC"));
            }
            paint.setColor(Color.parseColor("#ffffff"));
            kanvas.drawCircle(mainActivity.SCREEN_WIDTH / 2, mainActivity.SCREEN_HEIGHT / 2 + roundOptimization, radius, paint);
            // The circle grows until it passes half the screen width, and it does not grow while
            // paused.
            if(radius <= (mainActivity.SCREEN_WIDTH / 2)) {
                if(!mainActivity.pause) {
                    radius = radius + WORKOUTVELOCITY;
                }
            }
            // The number uses the background colour, so it reads against the white circle and
            // flashes red with the background.
            if(curDiff == EXECISETIME-5 || curDiff == EXECISETIME-3|| curDiff == EXECISETIME-1) {
                paint.setColor(Color.parseColor("#CC0000"));
            }else {
                paint.setColor(Color.parseColor("#0099CC"));
            }
            paint.setTextSize(40);
            // Seconds left, drawn above center, with the same one- and two-digit offsets as in the
            // rest stage.
            long r = EXECISETIME - curDiff;
            if(r >= 10){
                kanvas.drawText(String.valueOf(r), (mainActivity.SCREEN_WIDTH / 2) - 20, (mainActivity.SCREEN_HEIGHT / 2) - 20 + roundOptimization, paint);
            }else{
                kanvas.drawText(String.valueOf(r), (mainActivity.SCREEN_WIDTH / 2) - 10, (mainActivity.SCREEN_HEIGHT / 2) - 20 + roundOptimization, paint);
            }
            // The first set flag chooses the picture. It is decoded from resources and scaled on
            // every frame to a fixed size and offset chosen for that picture.
            if(stage1){
                Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.slika1), 82,80, true);
                kanvas.drawBitmap(b, (mainActivity.SCREEN_WIDTH / 2) - 40, (mainActivity.SCREEN_HEIGHT / 2) - 15 + roundOptimization, paint);
            }else if(stage2){
                Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.slika2), 43,80, true);
                kanvas.drawBitmap(b, (mainActivity.SCREEN_WIDTH / 2) - 25, (mainActivity.SCREEN_HEIGHT / 2) - 15 + roundOptimization, paint);
            }else if(stage3){
                Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.slika3), 80,23, true);
                kanvas.drawBitmap(b, (mainActivity.SCREEN_WIDTH / 2) - 40, (mainActivity.SCREEN_HEIGHT / 2) + roundOptimization, paint);
            }else if(stage4){
                Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.slika4), 80,41, true);
                kanvas.drawBitmap(b, (mainActivity.SCREEN_WIDTH / 2) - 40, (mainActivity.SCREEN_HEIGHT / 2) - 5 + roundOptimization, paint);
            }else if(stage5){
                Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.slika5), 80,61, true);
                kanvas.drawBitmap(b, (mainActivity.SCREEN_WIDTH / 2) - 40, (mainActivity.SCREEN_HEIGHT / 2) - 15 + roundOptimization, paint);
            }else if(stage6){
                Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.slika6), 83,79, true);
                kanvas.drawBitmap(b, (mainActivity.SCREEN_WIDTH / 2) - 35, (mainActivity.SCREEN_HEIGHT / 2) - 15 + roundOptimization, paint);
            }else if(stage7){
                Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.slika7), 87,61, true);
                kanvas.drawBitmap(b, (mainActivity.SCREEN_WIDTH / 2) - 40, (mainActivity.SCREEN_HEIGHT / 2) - 15 + roundOptimization, paint);
            }else if(stage8){
                Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.slika8), 80,32, true);
                kanvas.drawBitmap(b, (mainActivity.SCREEN_WIDTH / 2) - 40, (mainActivity.SCREEN_HEIGHT / 2) - 5 + roundOptimization, paint);
            }else if(stage9){
                Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.slika9), 53,80, true);
                kanvas.drawBitmap(b, (mainActivity.SCREEN_WIDTH / 2) - 30, (mainActivity.SCREEN_HEIGHT / 2) - 15 + roundOptimization, paint);
            }else if(stage10){
                Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.slika10), 84,68, true);
                kanvas.drawBitmap(b, (mainActivity.SCREEN_WIDTH / 2) - 40, (mainActivity.SCREEN_HEIGHT / 2) - 15 + roundOptimization, paint);
            }else if(stage11){
                Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.slika11), 80,42, true);
                kanvas.drawBitmap(b, (mainActivity.SCREEN_WIDTH / 2) - 40, (mainActivity.SCREEN_HEIGHT / 2) - 10 + roundOptimization, paint);
            }else if(stage12){
                Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.slika12), 106,40, true);
                kanvas.drawBitmap(b, (mainActivity.SCREEN_WIDTH / 2) - 50, (mainActivity.SCREEN_HEIGHT / 2) - 10 + roundOptimization, paint);
            }
            // Short 100 ms pulses at 5 and 3 seconds left and a 500 ms pulse at 1 second left.
            // Like the rest-stage buzz, each one starts only on the first frame of that second.
            if((curDiff==EXECISETIME-5) && curDiff != lastDiff && mainActivity.prefs.getBoolean("VIBRATE_WEARABLE", true)) {
                long[] pattern = {0, 100, 1000};
                vibrator.vibrate(pattern, -1);
            }else if((curDiff==EXECISETIME-3) && curDiff != lastDiff && mainActivity.prefs.getBoolean("VIBRATE_WEARABLE", true)){
                long[] pattern = {0, 100, 1000};
                vibrator.vibrate(pattern, -1);
            }
            // This check is separate from the 5 and 3 second checks, and its longer 500 ms buzz
            // marks the final second.
            if(curDiff==EXECISETIME-1 && curDiff != lastDiff && mainActivity.prefs.getBoolean("VIBRATE_WEARABLE", true)) {
                long[] pattern = {0, 500, 1000};
                vibrator.vibrate(pattern, -1);
            }
            // Kept in the same field as the rest stage, so the one-per-second rule covers both
            // stages.
            lastDiff = curDiff;
            // When the exercise ends, the index advances, the next rest starts from radius 60 and
            // zero banked seconds, and only the running stage flag is cleared. The rest block
            // already ran earlier in this frame, so rest drawing begins on the next frame.
            if(curDiff>=EXECISETIME && !mainActivity.pause){
                execisesIndex++;
                stageBreathe = true;
                stageWorkOut = false;
                startStopWatch = false;
                radius = 60;
                pauseStartedAt = 0;
                if(stage1){
                    stage1 = false;
                }else if(stage2){
                    stage2 = false;
                }else if(stage3){
                    stage3 = false;
                }else if(stage4){
                    stage4 = false;
                }else if(stage5){
                    stage5 = false;
                }else if(stage6){
                    stage6 = false;
                }else if(stage7){
                    stage7 = false;
                }else if(stage8){
                    stage8 = false;
                }else if(stage9){
                    stage9 = false;
                }else if(stage10){
                    stage10 = false;
                }else if(stage11){
                    stage11 = false;
                }else if(stage12){
                    // After the twelfth exercise, rest is cancelled again and the finish flag is
                    // set, which leaves execisesIndex at 12.
                    stage12 = false;
                    stageBreathe = false;
                    stageWorkOutDone = true;
                }
            }
        }
        // The pause overlay is drawn on top of whichever stage is showing: a grey PAUSE box below
        // center, and two grey 30 px circles near the top corners holding the pause icon on the
        // left and the skip icon on the right.
        if(mainActivity.pause){
            paint.setColor(Color.parseColor("#dddddd"));
            kanvas.drawRect((mainActivity.SCREEN_WIDTH / 2) - 60, (mainActivity.SCREEN_HEIGHT / 2) + 70 + roundOptimization, (mainActivity.SCREEN_WIDTH / 2) + 60, (mainActivity.SCREEN_HEIGHT / 2) + 120 + roundOptimization, paint);
            paint.setColor(Color.parseColor("#000000"));
            paint.setTextSize(32);
            kanvas.drawText("PAUSE", (mainActivity.SCREEN_WIDTH / 2) - 50, (mainActivity.SCREEN_HEIGHT / 2) + 107 + roundOptimization, paint);

            paint.setColor(Color.parseColor("#dddddd"));
            kanvas.drawCircle((mainActivity.SCREEN_WIDTH / 2) - 100, (mainActivity.SCREEN_HEIGHT / 2) - 100 + roundOptimization, 30, paint);
            Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.pause), 40,40, true);
            kanvas.drawBitmap(b, (mainActivity.SCREEN_WIDTH / 2) - 120, (mainActivity.SCREEN_HEIGHT / 2) - 120 + roundOptimization, paint);

            kanvas.drawCircle((mainActivity.SCREEN_WIDTH / 2) + 100, (mainActivity.SCREEN_HEIGHT / 2) - 100 + roundOptimization, 30, paint);
            b = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.skip), 60,60, true);
            kanvas.drawBitmap(b, (mainActivity.SCREEN_WIDTH / 2) + 75, (mainActivity.SCREEN_HEIGHT / 2) - 130 + roundOptimization, paint);

        }
        // Drawn last so its white fill covers everything painted earlier in the frame; the circle
        // keeps a fixed radius of 120.
        if(stageWorkOutDone){
            kanvas.drawColor(Color.parseColor("#ffffff"));
            paint.setColor(Color.parseColor("#669900"));
            kanvas.drawCircle((mainActivity.SCREEN_WIDTH / 2), (mainActivity.SCREEN_HEIGHT / 2)  + roundOptimization, 120, paint);
            paint.setTextSize(40);
            paint.setColor(Color.parseColor("#FFFFFF"));
            kanvas.drawText("Workout", (mainActivity.SCREEN_WIDTH / 2) - 75, (mainActivity.SCREEN_HEIGHT / 2) - 15  + roundOptimization, paint);
            paint.setTextSize(30);
            kanvas.drawText("complete", (mainActivity.SCREEN_WIDTH / 2) - 60, (mainActivity.SCREEN_HEIGHT / 2) + 20  + roundOptimization, paint);

            Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.done), 100,100, true);
            kanvas.drawBitmap(b, (mainActivity.SCREEN_WIDTH / 2) - 40, (mainActivity.SCREEN_HEIGHT / 2) + 20 + roundOptimization, paint);
        }
        // Requests another onDraw, so the view redraws continuously; radius changes per frame and
        // the countdowns advance as frames keep coming.
        invalidate();
    }

}
