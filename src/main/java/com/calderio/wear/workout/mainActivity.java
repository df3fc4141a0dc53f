/*
 * Reads the logged workout sessions, shows statistics and settings as list rows, marks each
 * recorded day on a calendar with its session count, and schedules a repeating broadcast to
 * AlarmReceiver when reminders are on. onCreate fills the static fields that the other methods
 * share and builds the rows with setListData. It then calls getDates, which parses the session
 * file into three parallel lists, recomputes counts and calories, saves the calorie totals to
 * prefs and replaces the list adapter. onCreate then walks the same lists in runs of equal dates
 * and calls setEvent once per run. Tapping a numeric setting opens a picker; OK stores the value,
 * sends settings to the wearable when a peer was found at start-up, and runs getDates again.
 */
package com.calderio.wear.workout;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.calderio.wear.workout.Service.AlarmReceiver;
import com.calderio.wear.workout.Service.CommunicationService;
import com.calderio.wear.workout.Util.CustomAdapter;
import com.calderio.wear.workout.Util.ListModel;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class mainActivity extends FragmentActivity implements   NumberPicker.OnValueChangeListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Held statically so the static setEvent can reach it; it is null until onCreate creates the
     * fragment.
     */
    public static CaldroidFragment caldroidFragment;
    /**
     * FILE_NAME names both the session file under the app's files directory and the
     * SharedPreferences store, so the two share one name.
     */
    public static String FILE_PATH, FILE_NAME = "WORKOUTDATA";
    /**
     * Keys into prefs. The reads below pair them with defaults of true for the reminder and
     * vibrate flags, 150 for the per-session calorie estimate, 30 for exercise time and 10 for
     * pause time.
     */
    public static final String REMIND_TO_WORKOUT = "REMIND_TO_WORKOUT", ALARM_SET = "ALARM_SET", ESTIMATED_CALORIES_BURN = "ESTIMATED_CALORIES_BURN",
            CALORIES_BURN_DAILY = "CALORIES_BURN_DAILY", CALORIES_BURN_TOTAL = "CALORIES_BURN_TOTAL", VIBRATE_WEARABLE = "VIBRATE_WEARABLE",
            ON_PEER_CONNECT = "ON_PEER_CONNECT", TIME_OF_EXECISE = "EXECISE_TIME", TIME_OF_PAUSE = "PAUSE_TIME";
    /**
     * Statistics recomputed by getDates and shown as the subtitles of list rows 1 to 5.
     */
    public static int TOTAL_CALORIES_BURN =0 , DAILY_CALORIES_BURN = 0, MAX_STREAKS_PER_DAY = 0, CURRENT_STREAKS = 0,
            TOTAL_STREAK_FOR_30_DAYS = 0;
    /**
     * Parallel lists filled by getDates: index i in all three holds the year, month and day of the
     * i-th line of the session file, in file order.
     */
    public static ArrayList<Integer> leto = new ArrayList<Integer>(), mesec = new ArrayList<Integer>(), dan = new ArrayList<Integer>();
    public static Context context;
    public static PendingIntent pendingIntent;
    public static AlarmManager alarmManager;
    public static CustomAdapter adapter;
    /**
     * The running activity instance, which the static getDates passes to CustomAdapter because it
     * has no this.
     */
    public static mainActivity CustomListView = null;
    /**
     * The row order is set by setListData and the indexes are hard-coded elsewhere: rows 1 to 5
     * are the statistics getDates rewrites, rows 7, 9 and 10 open the number picker, and row 13
     * opens the instructions.
     */
    public static  ArrayList<ListModel> CustomListViewValuesArr = new ArrayList<ListModel>();
    public static ListView list;
    public static SharedPreferences prefs;
    public static GoogleApiClient mGoogleApiClient;
    /**
     * The workout state and screen size (in pixels) that DrawView reads. startFlag holds until the
     * workout is started from DrawView's start screen.
     */
    public static boolean startFlag = true, stageBreathe, pause;
    public static int SCREEN_WIDTH, SCREEN_HEIGHT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Each onCreate replaces these static references, so static calls made after it use this
        // instance for resources and the adapter.
        context = this;
        CustomListView = this;
        SCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
        SCREEN_HEIGHT = getResources().getDisplayMetrics().heightPixels;
        // The client is built with only the Wearable API; the connection callbacks at the end of
        // the class are empty, so connection readiness is not tracked there.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        mGoogleApiClient.connect();

        FILE_PATH = getFilesDir() + "/" + FILE_NAME;
        prefs = getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Resources res = getResources();
        list = (ListView) findViewById(R.id.list);
        // The node check runs asynchronously and stores its answer under ON_PEER_CONNECT, which
        // the settings dialog reads later; this write happens once per onCreate.
        Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>() {
            @Override
            public void onResult(NodeApi.GetConnectedNodesResult getConnectedNodesResult) {
                SharedPreferences.Editor editor = prefs.edit();
                if(getConnectedNodesResult.getNodes().isEmpty()){
                    editor.putBoolean(ON_PEER_CONNECT,false);
                }else editor.putBoolean(ON_PEER_CONNECT,true);
                editor.commit();
            }
        });
        // setListData must run before getDates, which rewrites the subtitles at rows 1 to 5 and
        // would fail on a shorter list.
        setListData();
        adapter = new CustomAdapter(CustomListView, CustomListViewValuesArr, res);
        list.setAdapter(adapter);

        //CALENDAR
        final Bundle args = new Bundle();
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so one is added before passing the month to the fragment;
        // March, which is 2, is passed as 3.
        args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
        args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));

        caldroidFragment = new CaldroidFragment();
        caldroidFragment.setArguments(args);

        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.remove(caldroidFragment);
        t.replace(R.id.calendar1, caldroidFragment);
        // commit schedules the transaction rather than running it at once, so the fragment may not
        // yet be attached when setEvent starts calling it below.
        t.commit();
        getDates();

        // Mark each recorded day in the calendar with the number of sessions done that day
        int position = leto.size();
        int j;
        Calendar kal = Calendar.getInstance();
        // Equal dates are grouped only when their lines are adjacent. The inner loop counts the
        // run that starts at i and then moves i to the run's last line, so the outer increment
        // lands on the next date. For lines A, A, B, the first pass finds that j=2 differs, sets
        // i=1 and calls setEvent(2, A). The next pass starts at i=2, skips the inner loop and
        // calls setEvent(1, B). A date that reappears after another date starts a new run, and its
        // later setEvent call sets that date's background last.
        for (int i = 0; i < position; i++){
            int brojac = 1;
            // The stored month goes straight into Calendar.set, which counts months from 0,
            // matching the Calendar.MONTH comparison in getDates. Only year, month and day change,
            // so the time of day stays as it was when kal was created.
            kal.set(leto.get(i), mesec.get(i), dan.get(i));
            for(j = i+1; j < position; j++){
                if (dan.get(j).equals(dan.get(i)) && mesec.get(j).equals(mesec.get(i)) && leto.get(j).equals(leto.get(i))){
                    brojac++;
                    if(j == position-1){
                        i = j;
                        break;
                    }
                } else {
                    i = j-1;
                    break;
                }
            }

            Date date = kal.getTime();
            setEvent(brojac, date);
        }

        alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, AlarmReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        // The alarm is scheduled only when reminders are on (default true) and ALARM_SET is still
        // false. Storing ALARM_SET as true first makes every later launch skip this block, so the
        // alarm is not scheduled again.
        if(prefs.getBoolean(REMIND_TO_WORKOUT, true) && !prefs.getBoolean(ALARM_SET,false)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(ALARM_SET,true);
            editor.commit();
            // The alarm first fires now and then repeats every 24 hours. RTC does not wake the
            // device.
            alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }

    /**
     * This reloads the session file and recomputes every statistic, then stores the calorie totals
     * in prefs and rebuilds the list adapter. It relies on FILE_PATH, prefs, context, list and the
     * list rows, which are all set in onCreate. A missing file, or a line without three numeric
     * fields, is caught below. That stops all further updates, but the date lists have already
     * been cleared and hold only the lines before it.
     */
    public static void getDates() {
        FileInputStream fileInputStream = null;
        BufferedReader bufferedReader;
        try {
            leto.clear();
            mesec.clear();
            dan.clear();
            fileInputStream = new FileInputStream(FILE_PATH);
            bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream, "UTF-8"));
            int brojac = 0;
            String readLine;
            // Each line holds one session as year:month:day
            while ((readLine = bufferedReader.readLine()) != null) {
                String[] dates = readLine.split(":");
                // All three fields are read before any list grows, so a short or non-numeric line
                // adds to none of them. Because brojac always equals the current size, these
                // inserts append.
                Integer year = Integer.valueOf(dates[0]), month = Integer.valueOf(dates[1]), day = Integer.valueOf(dates[2]);
                leto.add(brojac, year);
                mesec.add(brojac, month);
                dan.add(brojac, day);
                brojac++;
            }
            fileInputStream.close();

            TOTAL_STREAK_FOR_30_DAYS = 0;
            CURRENT_STREAKS = 0;
            TOTAL_CALORIES_BURN = 0;
            DAILY_CALORIES_BURN = 0;
            int tempMaxStreaks;
            int j;
            int position1 = leto.size();
            Calendar cal = Calendar.getInstance();

            // Every session adds the current per-session estimate, so changing that setting
            // reprices all past sessions: 4 sessions at 150 give 600, and after the estimate is
            // set to 200 the next pass gives 800. The 30-day counter counts sessions in the
            // current calendar month and year, comparing the stored month with the zero-based
            // Calendar.MONTH. Sessions dated today add to CURRENT_STREAKS and DAILY_CALORIES_BURN.
            for(int i = 0; i < position1; i++){
                TOTAL_CALORIES_BURN+=prefs.getInt(ESTIMATED_CALORIES_BURN, 150);
                if(leto.get(i).equals(cal.get(Calendar.YEAR)) && mesec.get(i).equals(cal.get(Calendar.MONTH))){
                    TOTAL_STREAK_FOR_30_DAYS++;
                    if(dan.get(i).equals(cal.get(Calendar.DAY_OF_MONTH))) {
                        CURRENT_STREAKS++;
                        DAILY_CALORIES_BURN+=prefs.getInt(ESTIMATED_CALORIES_BURN, 150);
                    }
                }
            }

            // The same adjacent-run walk as in onCreate, keeping the longest run. The maximum is
            // updated when a run ends at a differing line or reaches the last line. For A, B, B
            // the first pass records 1, and the second counts 2 at the last line and records 2. A
            // final line that starts its own run never enters the inner loop and updates nothing.
            for (int i = 0; i < position1; i++){
                tempMaxStreaks = 1;
                for(j = i+1; j < position1; j++){
                    if (dan.get(j).equals(dan.get(i)) && mesec.get(j).equals(mesec.get(i)) && leto.get(j).equals(leto.get(i))){
                        tempMaxStreaks++;
                        if(j == position1-1){
                            i = j;
                            if(tempMaxStreaks > MAX_STREAKS_PER_DAY) MAX_STREAKS_PER_DAY = tempMaxStreaks;
                            break;
                        }
                    } else {
                        if(tempMaxStreaks > MAX_STREAKS_PER_DAY) MAX_STREAKS_PER_DAY = tempMaxStreaks;
                        i = j-1;
                        break;
                    }
                }
                // With exactly one session the inner loop never runs, so the maximum is set to 1
                // here.
                if(position1 ==1) MAX_STREAKS_PER_DAY = 1;
            }
            // These indexes follow the row order built by setListData; reordering the rows there
            // means changing these indexes too.
            ListModel tempValues = CustomListViewValuesArr.get(1);
            tempValues.setSubtitle(String.valueOf(MAX_STREAKS_PER_DAY));
            CustomListViewValuesArr.set(1,tempValues);

            ListModel tempValues2 = CustomListViewValuesArr.get(2);
            tempValues2.setSubtitle(String.valueOf(CURRENT_STREAKS));
            CustomListViewValuesArr.set(2,tempValues2);

            ListModel tempValues3 = CustomListViewValuesArr.get(3);
            tempValues3.setSubtitle(String.valueOf(TOTAL_STREAK_FOR_30_DAYS));
            CustomListViewValuesArr.set(3,tempValues3);

            ListModel tempValues4 = CustomListViewValuesArr.get(4);
            tempValues4.setSubtitle(String.valueOf(DAILY_CALORIES_BURN));
            CustomListViewValuesArr.set(4,tempValues4);

            ListModel tempValues5 = CustomListViewValuesArr.get(5);
            tempValues5.setSubtitle(String.valueOf(TOTAL_CALORIES_BURN));
            CustomListViewValuesArr.set(5,tempValues5);
            // The saved totals let setListData show the calorie rows on the next launch before
            // this method has parsed the file again.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(CALORIES_BURN_TOTAL,TOTAL_CALORIES_BURN);
            editor.putInt(CALORIES_BURN_DAILY, DAILY_CALORIES_BURN);
            editor.commit();
            // The new adapter over the same rows makes the list show the changed subtitles.
            adapter = new CustomAdapter(CustomListView, CustomListViewValuesArr, context.getResources());
            list.setAdapter(adapter);

        } catch (OutOfMemoryError om){
            om.printStackTrace();
        }catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // A line that fails to parse skips the close above, so the file is closed here too.
            try {
                if (fileInputStream != null) fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Picks one background drawable for each session count from 1 to 50 and applies it to the
     * given date. Any other count, including 0, negative values and anything above 50, uses the
     * final drawable. It needs caldroidFragment from onCreate and refreshes the calendar on every
     * call, so onCreate redraws once per run of dates.
     */
    public static void setEvent(int brojac, Date dan){
        if(brojac == 1) caldroidFragment.setBackgroundResourceForDate(R.drawable.one, dan);
        else if(brojac == 2) caldroidFragment.setBackgroundResourceForDate(R.drawable.two, dan);
        else if(brojac == 3) caldroidFragment.setBackgroundResourceForDate(R.drawable.three, dan);
        else if(brojac == 4) caldroidFragment.setBackgroundResourceForDate(R.drawable.four, dan);
        else if(brojac == 5) caldroidFragment.setBackgroundResourceForDate(R.drawable.five, dan);
        else if(brojac == 6) caldroidFragment.setBackgroundResourceForDate(R.drawable.six, dan);
        else if(brojac == 7) caldroidFragment.setBackgroundResourceForDate(R.drawable.seven, dan);
        else if(brojac == 8) caldroidFragment.setBackgroundResourceForDate(R.drawable.eight, dan);
        else if(brojac == 9) caldroidFragment.setBackgroundResourceForDate(R.drawable.nine, dan);
        else if(brojac == 10) caldroidFragment.setBackgroundResourceForDate(R.drawable.ten, dan);
        else if(brojac == 11) caldroidFragment.setBackgroundResourceForDate(R.drawable.eleven, dan);
        else if(brojac == 12) caldroidFragment.setBackgroundResourceForDate(R.drawable.twelve, dan);
        else if(brojac == 13) caldroidFragment.setBackgroundResourceForDate(R.drawable.thirteen, dan);
        else if(brojac == 14) caldroidFragment.setBackgroundResourceForDate(R.drawable.fourteen, dan);
        else if(brojac == 15) caldroidFragment.setBackgroundResourceForDate(R.drawable.fifteen, dan);
        else if(brojac == 16) caldroidFragment.setBackgroundResourceForDate(R.drawable.sixteen, dan);
        else if(brojac == 17) caldroidFragment.setBackgroundResourceForDate(R.drawable.seventeen, dan);
        else if(brojac == 18) caldroidFragment.setBackgroundResourceForDate(R.drawable.eightteen, dan);
        else if(brojac == 19) caldroidFragment.setBackgroundResourceForDate(R.drawable.nineteen, dan);
        else if(brojac == 20) caldroidFragment.setBackgroundResourceForDate(R.drawable.twenty, dan);
        else if(brojac == 21) caldroidFragment.setBackgroundResourceForDate(R.drawable.twentyone, dan);
        else if(brojac == 22) caldroidFragment.setBackgroundResourceForDate(R.drawable.twentytwo, dan);
        else if(brojac == 23) caldroidFragment.setBackgroundResourceForDate(R.drawable.twentythree, dan);
        else if(brojac == 24) caldroidFragment.setBackgroundResourceForDate(R.drawable.twentyfour, dan);
        else if(brojac == 25) caldroidFragment.setBackgroundResourceForDate(R.drawable.twentyfive, dan);
        else if(brojac == 26) caldroidFragment.setBackgroundResourceForDate(R.drawable.twentysix, dan);
        else if(brojac == 27) caldroidFragment.setBackgroundResourceForDate(R.drawable.twentyseven, dan);
        else if(brojac == 28) caldroidFragment.setBackgroundResourceForDate(R.drawable.twentyeight, dan);
        else if(brojac == 29) caldroidFragment.setBackgroundResourceForDate(R.drawable.twentynine, dan);
        else if(brojac == 30) caldroidFragment.setBackgroundResourceForDate(R.drawable.ep, dan);
        else if(brojac == 31) caldroidFragment.setBackgroundResourceForDate(R.drawable.eq, dan);
        else if(brojac == 32) caldroidFragment.setBackgroundResourceForDate(R.drawable.ew, dan);
        else if(brojac == 33) caldroidFragment.setBackgroundResourceForDate(R.drawable.ee, dan);
        else if(brojac == 34) caldroidFragment.setBackgroundResourceForDate(R.drawable.er, dan);
        else if(brojac == 35) caldroidFragment.setBackgroundResourceForDate(R.drawable.et, dan);
        else if(brojac == 36) caldroidFragment.setBackgroundResourceForDate(R.drawable.ez, dan);
        else if(brojac == 37) caldroidFragment.setBackgroundResourceForDate(R.drawable.eu, dan);
        else if(brojac == 38) caldroidFragment.setBackgroundResourceForDate(R.drawable.ei, dan);
        else if(brojac == 39) caldroidFragment.setBackgroundResourceForDate(R.drawable.eo, dan);
        else if(brojac == 40) caldroidFragment.setBackgroundResourceForDate(R.drawable.rp, dan);
        else if(brojac == 41) caldroidFragment.setBackgroundResourceForDate(R.drawable.rq, dan);
        else if(brojac == 42) caldroidFragment.setBackgroundResourceForDate(R.drawable.rw, dan);
        else if(brojac == 43) caldroidFragment.setBackgroundResourceForDate(R.drawable.re, dan);
        else if(brojac == 44) caldroidFragment.setBackgroundResourceForDate(R.drawable.rr, dan);
        else if(brojac == 45) caldroidFragment.setBackgroundResourceForDate(R.drawable.rt, dan);
        else if(brojac == 46) caldroidFragment.setBackgroundResourceForDate(R.drawable.rz, dan);
        else if(brojac == 47) caldroidFragment.setBackgroundResourceForDate(R.drawable.ru, dan);
        else if(brojac == 48) caldroidFragment.setBackgroundResourceForDate(R.drawable.ri, dan);
        else if(brojac == 49) caldroidFragment.setBackgroundResourceForDate(R.drawable.ro, dan);
        else if(brojac == 50) caldroidFragment.setBackgroundResourceForDate(R.drawable.tp, dan);
        else caldroidFragment.setBackgroundResourceForDate(R.drawable.tpplus, dan);
        caldroidFragment.refreshView();
    }

    /**
     * Builds 14 rows in the fixed order that other methods index by position. Rows 1 to 3 show the
     * current static values. Rows 4 and 5 show the calorie totals saved in prefs by the last
     * getDates pass, until getDates replaces them. The setting rows read prefs with the same
     * defaults as onItemClick, and rows 8 and 11 are the only checkbox rows.
     */
    private void setListData() {
        // The list is static and survives activity re-creation, so rebuild it from scratch
        CustomListViewValuesArr.clear();

        ListModel dataModel = new ListModel();
        dataModel.setTitle("STATISTICS");
        dataModel.setSubtitle("");
        dataModel.setUseCheckBox(false);
        CustomListViewValuesArr.add(dataModel);

        dataModel = new ListModel();
        dataModel.setTitle(" Max streaks per day");
        dataModel.setSubtitle(String.valueOf(MAX_STREAKS_PER_DAY));
        dataModel.setUseCheckBox(false);
        CustomListViewValuesArr.add(dataModel);

        dataModel = new ListModel();
        dataModel.setTitle(" Current streaks");
        dataModel.setSubtitle(String.valueOf(CURRENT_STREAKS));
        dataModel.setUseCheckBox(false);
        CustomListViewValuesArr.add(dataModel);

        dataModel = new ListModel();
        dataModel.setTitle(" Total for last 30 days");
        dataModel.setSubtitle(String.valueOf(TOTAL_STREAK_FOR_30_DAYS));
        dataModel.setUseCheckBox(false);
        CustomListViewValuesArr.add(dataModel);

        dataModel = new ListModel();
        dataModel.setTitle(" Daily calories burned");
        dataModel.setSubtitle(String.valueOf(prefs.getInt(CALORIES_BURN_DAILY,0)));
        dataModel.setUseCheckBox(false);
        CustomListViewValuesArr.add(dataModel);

        dataModel = new ListModel();
        dataModel.setTitle(" Total calories burned");
        dataModel.setSubtitle(String.valueOf(prefs.getInt(CALORIES_BURN_TOTAL,0)));
        dataModel.setUseCheckBox(false);
        CustomListViewValuesArr.add(dataModel);

        dataModel = new ListModel();
        dataModel.setTitle("SETTINGS");
        dataModel.setSubtitle("");
        dataModel.setUseCheckBox(false);
        CustomListViewValuesArr.add(dataModel);

        dataModel = new ListModel();
        dataModel.setTitle(" Estimated calories burned per session");
        dataModel.setSubtitle(String.valueOf(prefs.getInt(ESTIMATED_CALORIES_BURN, 150)));
        dataModel.setUseCheckBox(false);
        CustomListViewValuesArr.add(dataModel);

        dataModel = new ListModel();
        dataModel.setTitle(" Remind me to workout every day");
        dataModel.setSubtitle("");
        dataModel.setUseCheckBox(true);
        dataModel.setCheckBox(prefs.getBoolean(REMIND_TO_WORKOUT, true));
        CustomListViewValuesArr.add(dataModel);

        dataModel = new ListModel();
        dataModel.setTitle(" Exercise time");
        dataModel.setSubtitle(String.valueOf(prefs.getInt(TIME_OF_EXECISE,30)));
        dataModel.setUseCheckBox(false);
        CustomListViewValuesArr.add(dataModel);

        dataModel = new ListModel();
        dataModel.setTitle(" Pause time");
        dataModel.setSubtitle(String.valueOf(prefs.getInt(TIME_OF_PAUSE,10)));
        dataModel.setUseCheckBox(false);
        CustomListViewValuesArr.add(dataModel);

        dataModel = new ListModel();
        dataModel.setTitle(" Vibrate wearable");
        dataModel.setSubtitle("");
        dataModel.setUseCheckBox(true);
        dataModel.setCheckBox(prefs.getBoolean(VIBRATE_WEARABLE, true));
        CustomListViewValuesArr.add(dataModel);

        dataModel = new ListModel();
        dataModel.setTitle("HELP");
        dataModel.setSubtitle("");
        dataModel.setUseCheckBox(false);
        CustomListViewValuesArr.add(dataModel);

        dataModel = new ListModel();
        dataModel.setTitle("Execise instructions");
        dataModel.setSubtitle("");
        dataModel.setUseCheckBox(false);
        CustomListViewValuesArr.add(dataModel);
    }

    /**
     * Handles a tap on the row at mPosition. Rows 7, 9 and 10 open a number picker tied to their
     * pref key, and row 13 opens the instructions. Any other row, including the two checkbox rows,
     * does nothing here.
     */
    public void onItemClick(final int mPosition)
    {
        // Captured before the dialog opens so the OK handler can change this row's subtitle.
        final ListModel  tempValues = CustomListViewValuesArr.get(mPosition);
        if(mPosition==9||mPosition==10||mPosition==7) {
            final Dialog d = new Dialog(this);
            if(mPosition == 7) d.setTitle("Estimated calories burn per session");
            else if(mPosition == 9) d.setTitle("Exercise time");
            else if(mPosition == 10) d.setTitle("Pause time");
            d.setContentView(R.layout.dialog);
            Button b1 = (Button) d.findViewById(R.id.button1);
            Button b2 = (Button) d.findViewById(R.id.button2);
            // Every picker setting is limited to 0 through 500, whatever unit it stands for.
            final NumberPicker np = (NumberPicker) d.findViewById(R.id.numberPicker1);
            np.setMaxValue(500); // max value 500
            np.setMinValue(0);   // min value 0
            // The picker starts from the stored value, using the same defaults that setListData
            // shows, so an unset pref opens at 150, 30 or 10.
            if(mPosition == 7) np.setValue(prefs.getInt(ESTIMATED_CALORIES_BURN, 150));
            else if(mPosition == 9) np.setValue(prefs.getInt(TIME_OF_EXECISE, 30));
            else if(mPosition == 10) np.setValue(prefs.getInt(TIME_OF_PAUSE, 10));
            np.setWrapSelectorWheel(true);
            // The listener method is empty; the value is read from np only when OK is pressed.
            np.setOnValueChangedListener(this);
            b1.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = prefs.edit();
                    // Only the key for the tapped row is written, and the other two settings keep
                    // their values.
                    if(mPosition == 7) editor.putInt(ESTIMATED_CALORIES_BURN, np.getValue());
                    else if(mPosition == 9) editor.putInt(TIME_OF_EXECISE, np.getValue());
                    else if(mPosition == 10) editor.putInt(TIME_OF_PAUSE, np.getValue());
                    editor.commit();
                    // Send the new settings to the wearable if it is connected
                    if(prefs.getBoolean(ON_PEER_CONNECT,false)) {
                        // The new value is already committed at this point. ON_PEER_CONNECT is the
                        // result stored by the node check in onCreate, not a fresh connection
                        // test.
                        CommunicationService.sendDataToWearable();
                    }
                    else Toast.makeText(context, "There is no connection to wearable. Please, try reconnecting!", Toast.LENGTH_SHORT).show();
                    // The row shows the new value at once. The getDates call below then rebuilds
                    // the statistics, which matters after an estimate change: 3 sessions today at
                    // a new estimate of 200 give a daily total of 600.
                    tempValues.setSubtitle(String.valueOf(np.getValue()));
                    CustomListViewValuesArr.set(mPosition,tempValues);
                    adapter=new CustomAdapter(CustomListView, CustomListViewValuesArr,getResources());
                    list.setAdapter(adapter);
                    d.dismiss();
                    // getDates sets another adapter after the one above, so the list ends up using
                    // the adapter it builds.
                    getDates();
                }
            });
            b2.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                }
            });
            d.show();
        }
        //instructions
        else if(mPosition == 13){
            // The content view is set before findViewById, so the close button is found even
            // though show is called first.
            final Dialog d = new Dialog(this);
            d.setContentView(R.layout.instructions_dialog);
            d.setTitle("Instructions");
            d.show();
            Button b1 = (Button) d.findViewById(R.id.button);
            b1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The disconnect runs only while the client is connected; a connection still in progress
        // is not disconnected here.
        if ((mGoogleApiClient != null) && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
