/*
 * Static helpers for an Android app that share a bitmap, build non-cancelable dialogs, clean the
 * cache directory, check network and foreground state, and look up prayer-time and special-date
 * entries. To share a bitmap, saveBitmapForSharing writes a PNG into the cache and returns a
 * FileProvider content URI, which shareImage attaches to a chooser intent. Prayer-time lookups
 * read DefaultApplication.getPrayTimes() and parse each entry's date with
 * DefaultApplication.createDateFormatter(). Special-date lookups first pick a year with
 * getHijriYear or getHijriYearForToday, then scan the hard-coded table from
 * getSpecialDatesForYear. Sound and duration option lists are rebuilt on every call with labels
 * translated through LanguageManager. The class is abstract and every member is static, so it is
 * only used through its methods and never instantiated.
 */
package app.util;

import app.notification.model.SoundItem;
import app.notification.model.TimeOption;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.ads.LanguageManager;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.PrayTime;
import com.drasavan.islamvakti.modals.SpecialDate;

import calendar.CalendarDate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class AppUtils{
    /**
     * Attaches the URI from saveBitmapForSharing as EXTRA_STREAM on an ACTION_SEND intent with an
     * image MIME type and fixed subject and text extras. If saving failed, the URI is null and the
     * chooser is still started with that null stream extra.
     */
    public static void shareImage(Activity activity,Bitmap bitmap){
        Uri uri=AppUtils.saveBitmapForSharing(bitmap);
        Intent shareIntent=new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,"");
        shareIntent.putExtra(Intent.EXTRA_TEXT,"Prayer Times - www.prayertimes.example/indir");
        shareIntent.putExtra(Intent.EXTRA_STREAM,uri);
        // Wrapping in createChooser shows the system picker, titled with the given string, on
        // every share instead of going straight to a remembered default app.
        activity.startActivity(Intent.createChooser(shareIntent,"Paylaş"));
    }

    /**
     * Looks up PowerManager through the application context and uses the activity only to start
     * the settings intent. The request is made only when the fixed package name is not already
     * exempt, so calling this repeatedly after the user has agreed does nothing.
     */
    public static void requestIgnoreBatteryOptimization(Activity activity){
        PowerManager pm=(PowerManager)DefaultApplication.appContext.getSystemService(Context.POWER_SERVICE);
        Intent intent=new Intent();
        if(!pm.isIgnoringBatteryOptimizations("com.example.prayertimes")){
            try{
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:"+"com.example.prayertimes"));
                // Any exception from starting the intent is swallowed, for example
                // ActivityNotFoundException on a device with no screen for this action, so the
                // method then returns quietly.
                activity.startActivity(intent);
            }catch(Exception ignored){}
        }
    }

    /**
     * Returns the dialog unshown, so the caller must call show() and later dismiss(). Because
     * setCancelable(false) blocks back and outside touches, only code can close it. A null context
     * yields null, so callers must null-check.
     */
    public static ProgressDialog createProgressDialog(Context context,String message){
        if(context==null)return null;
        ProgressDialog progressDialog=new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        return progressDialog;
    }
    
    /**
     * Creates, shows and returns a two-button dialog. With setCancelable(false) the back key does
     * not close it, so the user can only leave through one of the buttons. Either listener may be
     * null, and that button then just closes the dialog.
     */
    public static AlertDialog showConfirmDialog(Context context,String title,String message,String positiveText,String negativeText,DialogInterface.OnClickListener positiveListener,DialogInterface.OnClickListener negativeListener){
        if(context==null)return null;
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText,positiveListener);
        builder.setNegativeButton(negativeText,negativeListener);
        AlertDialog dialog=builder.create();
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Single-button variant of showConfirmDialog: shown immediately, not cancelable with back, and
     * returned so the caller can dismiss it from code.
     */
    public static AlertDialog showAlertDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener) {
        if(context==null)return null;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, positiveListener);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Unlike the show* helpers, this returns the dialog without showing it. Its body is the
     * R.layout.dialog_loading view plus the message, and it cannot be cancelled by the user.
     */
    public static AlertDialog createLoadingDialog(Context context,String message){
        if(context==null)return null;
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setView(R.layout.dialog_loading);
        AlertDialog dialog=builder.create();

        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Treats MONTH as 0-based, so 0 maps to the "muharrem_ay" translation and 11 to "zilhicce_ay".
     * A value outside 0–11 leaves the month name empty, which yields two spaces between day and
     * year. Example: DAY_OF_MONTH 5, MONTH 8, YEAR y gives "5 " + translate("ramazan_ay") + " y".
     */
    public static String formatHijriDate(CalendarDate calendarDate){
        String ayName="";
        switch(calendarDate.get(Calendar.MONTH)){
            case 0:ayName=LanguageManager.INSTANCE.translate("muharrem_ay");break;
            case 1:ayName=LanguageManager.INSTANCE.translate("sefer_ay");break;
            case 2:ayName=LanguageManager.INSTANCE.translate("rebiyulevvel_ay");break;
            case 3:ayName=LanguageManager.INSTANCE.translate("rebiyulahir_ay");break;
            case 4:ayName=LanguageManager.INSTANCE.translate("cemaziyelevvel_ay");break;
            case 5:ayName=LanguageManager.INSTANCE.translate("cemaziyelahir_ay");break;
            case 6:ayName=LanguageManager.INSTANCE.translate("recep_ay");break;
            case 7:ayName=LanguageManager.INSTANCE.translate("saban_ay");break;
            case 8:ayName=LanguageManager.INSTANCE.translate("ramazan_ay");break;
            case 9:ayName=LanguageManager.INSTANCE.translate("sevval_ay");break;
            case 10:ayName=LanguageManager.INSTANCE.translate("zilkade_ay");break;
            case 11:ayName=LanguageManager.INSTANCE.translate("zilhicce_ay");break;
        }
        Integer year=calendarDate.get(Calendar.YEAR);
        return(Integer.valueOf(calendarDate.get(Calendar.DAY_OF_MONTH)).toString()+" "+ayName+" "+year.toString());
    }

    /**
     * Number of 90 dp columns that fit across the screen. The pixel width is divided by density to
     * get dp, and the int cast truncates the result. Example: 1080 px at density 2.625 is about
     * 411.4 dp, and 411.4 / 90 = 4.57 gives 4 columns. A screen narrower than 90 dp gives 0.
     */
    public static int getColumnCount(Context context){
        DisplayMetrics displayMetrics=context.getResources().getDisplayMetrics();
        float dpWidth=displayMetrics.widthPixels/displayMetrics.density;
        return(int)(dpWidth/90);
    }

    /**
     * Formats epoch milliseconds as "dd MM yyyy", with spaces as separators, in the default locale
     * and time zone. A new SimpleDateFormat is made per call because that class keeps mutable
     * state. Example: the 3rd of July gives "03 07 " followed by the year.
     */
    public static String formatDate(long timestamp){
        Date date=new Date(timestamp);
        SimpleDateFormat sdf=new SimpleDateFormat("dd MM yyyy");
        return sdf.format(date);
    }

    /**
     * Removes plain files directly inside the cache directory whose names contain the trimmed
     * keyword, ignoring case. Subdirectories are neither entered nor deleted, and delete failures
     * are ignored.
     */
    public static void deleteCacheFilesMatching(String keyword){
        File cacheDir=DefaultApplication.appContext.getCacheDir();
        if(cacheDir==null||!cacheDir.exists())return;
        File[] files=cacheDir.listFiles();
        if(files==null)return;
        for(File file:files){
            if(file==null)continue;
            String name=file.getName();
            if(name==null)name="";
            String key=(keyword==null)?"":keyword.trim();
            // The non-empty key check matters because contains("") is true for every name, so a
            // null or blank keyword would otherwise delete every top-level file.
            if(file.isFile()&&!key.isEmpty()&&name.toLowerCase().contains(key.toLowerCase())){
                try{file.delete();}catch(Exception ignored){}
            }
        }
    }

    /**
     * Only top-level entries of the cache dir are checked. Folders "ezber" and "sure", the file
     * "welmenix.sqlite" and every ".xml" file are kept, all matched case-insensitively; other folders
     * are removed recursively and other files deleted.
     */
    public static void clearCacheExceptUserData(){
        File cacheDir=DefaultApplication.appContext.getCacheDir();
        if(cacheDir==null||!cacheDir.exists())return;
        File[] files=cacheDir.listFiles();
        if(files==null)return;
        for(File file:files){
            if(file==null)continue;
            String name=file.getName();
            if(name==null)name="";
            // Folder matches require isDirectory and file matches require isFile, so a plain file
            // named "ezber" or a folder whose name ends in ".xml" is still removed.
            boolean isEzber=file.isDirectory()&&name.equalsIgnoreCase("ezber");
            boolean isSure=file.isDirectory()&&name.equalsIgnoreCase("sure");
            boolean isWelmenix=file.isFile()&&name.equalsIgnoreCase("welmenix.sqlite");
            boolean isXml=file.isFile()&&name.toLowerCase().endsWith(".xml");
            if(isEzber||isSure||isWelmenix||isXml){continue;}
            // deleteRecursively stops at the first child it cannot delete, so a folder can be left
            // partly emptied.
            if(file.isDirectory()){
                deleteRecursively(file);
            }else{
                try{file.delete();}catch(Exception ignored){}
            }
        }
    }

    /**
     * Empties the cache directory except for top-level entries whose names appear in keepNames.
     * Input names are trimmed, and null or blank ones are dropped. A null or empty collection
     * keeps nothing, so every entry is removed.
     */
    public static void clearCacheExcept(Collection<String> keepNames){
        File cacheDir=DefaultApplication.appContext.getCacheDir();
        if(cacheDir==null||!cacheDir.exists())return;
        Set<String> keepSet=new HashSet<>();
        if(keepNames!=null){
            for(String n:keepNames){
                if(n==null)continue;
                String t=n.trim();
                if(!t.isEmpty()) keepSet.add(t);
            }
        }
        File[] files=cacheDir.listFiles();
        if(files==null)return;
        for(File file:files){
            if(file==null)continue;
            String name=file.getName();
            if(name==null)name="";
            // Matching is exact and case-sensitive, and only the keep names are trimmed, not names
            // on disk. Example: keepNames [" a.txt ", "img"] keeps "a.txt" and a folder "img", but
            // deletes "A.txt".
            boolean keep=keepSet.contains(name);
            if(keep)continue;
            if(file.isDirectory()){
                deleteRecursively(file);
            }else{
                try{file.delete();}catch(Exception ignored){}
            }
        }
    }

    /**
     * Varargs wrapper around clearCacheExcept. Both a call with no arguments and an explicit null
     * array keep nothing and clear the whole cache.
     */
    public static void clearCacheKeeping(String... keepNames){
        if(keepNames==null){
            clearCacheExcept(Collections.<String>emptyList());
        }else{
            clearCacheExcept(Arrays.asList(keepNames));
        }
    }

    /**
     * Resolves fileName against the cache directory and returns true only if the entry existed and
     * File.delete succeeded. A non-empty directory cannot be removed by File.delete, so for one
     * this returns false and leaves it in place.
     */
    public static boolean deleteCacheFile(String fileName){
        if(fileName==null||fileName.isEmpty())return false;
        File cacheDir=DefaultApplication.appContext.getCacheDir();
        File target=new File(cacheDir,fileName);
        boolean ok=target.exists()&&target.delete();
        return ok;
    }

    /**
     * Deletes depth-first, children before their parent, because File.delete fails on a non-empty
     * directory. Returns false at the first child that fails, leaving later siblings untouched.
     * Returns false for null or for a path that is neither a file nor a directory.
     */
    public static boolean deleteRecursively(File fileOrDirectory){
        if(fileOrDirectory!=null&&fileOrDirectory.isDirectory()){
            String[] children=fileOrDirectory.list();
            for(int i=0;i<children.length;i++){
                boolean success=deleteRecursively(new File(fileOrDirectory,children[i]));
                if(!success){
                    return false;
                }
            }
            return fileOrDirectory.delete();
        }else if(fileOrDirectory!=null&&fileOrDirectory.isFile()){
            return fileOrDirectory.delete();
        }
        return false;
    }

    /**
     * Returns true at once when isNetworkAvailable succeeds. Otherwise it shows a translated info
     * alert, whose button only dismisses it, and returns false so the caller can skip its network
     * work. Errors while translating or showing the dialog are swallowed, and the result is still
     * false.
     */
    public static boolean ensureInternet(Activity activity){
        if(activity==null)return false;
        if(isNetworkAvailable(activity))return true;
        try{
            String title=LanguageManager.INSTANCE.translate("info");
            String message=LanguageManager.INSTANCE.translate("noInternetConnection");
            String ok=LanguageManager.INSTANCE.translate("done");
            AppUtils.showAlertDialog(activity,title,message,ok,(dialog,which)->{dialog.dismiss();});
        }catch(Exception ignored){}
        return false;
    }

    /**
     * Returns the first cached entry whose date falls on the same DAY_OF_YEAR as now and whose
     * getNearstPrayTime().getDiff() is positive. The year is not compared, so an entry with the
     * same day number in another year also matches. Entries whose dates fail to parse are logged
     * and skipped, and a null list gives null.
     */
    public static PrayTime getCurrentPrayTime(Calendar now){
        List<PrayTime> prayTimes=DefaultApplication.getPrayTimes();
        // A single Calendar is reused to read the day of year from each parsed entry date.
        Calendar calendar=Calendar.getInstance();
        if(prayTimes==null)return null;
        PrayTime activePrayTime=null;
        for(int i=0;i<prayTimes.size();i++){
            PrayTime pTime=prayTimes.get(i);
            try{
                Date prayDate=DefaultApplication.createDateFormatter().parse("dd.MM.yyyy",pTime.getTarih());
                calendar.setTime(prayDate);
                if(now.get(Calendar.DAY_OF_YEAR)==calendar.get(Calendar.DAY_OF_YEAR)&&pTime.getNearstPrayTime().getDiff()>0){
                    activePrayTime=pTime;
                    break;
                }
            }catch(ParseException e){e.printStackTrace();}
        }
        return activePrayTime;
    }

    /**
     * Uses getHijriYearForToday to choose the year table, then returns the first entry whose
     * parsed date is after the current moment. It relies on each table being in ascending date
     * order. When no entry lies ahead, it returns a SpecialDate built from four empty strings
     * rather than null.
     */
    public static SpecialDate getNextSpecialDate(){
        Date currentDate=new Date();
        SpecialDate currentSpecialDate=new SpecialDate("","","","");
        Integer currentYear=getHijriYearForToday();
        List<SpecialDate> specialDates=getSpecialDatesForYear(currentYear);
        for(int i=0;i<specialDates.size();i++){
            Date specialDate = null;
            try{specialDate=DefaultApplication.createDateFormatter().parse("dd.MM.yyyy",specialDates.get(i).getDateOrginal());}catch(ParseException e){e.printStackTrace();}
            if(specialDate.after(currentDate)){
                currentSpecialDate=specialDates.get(i);
                break;
            }
        }
        return currentSpecialDate;
    }

    /**
     * The first option, key "sound" with resource id 0, stands for the system default rather than
     * a raw resource. The other 22 entries each pair a key with its R.raw id. Labels are
     * translated on each call, so a language change shows on the next call. getSoundLabel looks
     * options up by key, so keys must stay distinct.
     */
    public static List<SoundItem> getSoundOptions(){
        List<SoundItem> options=new ArrayList<SoundItem>(){{
            add(new SoundItem(LanguageManager.INSTANCE.translate("defaultSystemSound"),"sound",0));

            add(new SoundItem(LanguageManager.INSTANCE.translate("melody")+" 1","melodi1",R.raw.melodi1));
            add(new SoundItem(LanguageManager.INSTANCE.translate("melody")+" 2","melodi2",R.raw.melodi2));

            add(new SoundItem(LanguageManager.INSTANCE.translate("longAdhan")+" 1","ezan1",R.raw.ezan1));
            add(new SoundItem(LanguageManager.INSTANCE.translate("longAdhan")+" 2","ezan2",R.raw.ezan2));
            add(new SoundItem(LanguageManager.INSTANCE.translate("longAdhan")+" 3","ezan3",R.raw.ezan3));
            add(new SoundItem(LanguageManager.INSTANCE.translate("longAdhan")+" 4","ezan4",R.raw.ezan4));
            add(new SoundItem(LanguageManager.INSTANCE.translate("longAdhan")+" 5","ezan5",R.raw.ezan5));
            add(new SoundItem(LanguageManager.INSTANCE.translate("longAdhan")+" 6","ezan6",R.raw.ezan6));

            add(new SoundItem(LanguageManager.INSTANCE.translate("shortAdhan")+" 1","ezan1k",R.raw.ezan1k));
            add(new SoundItem(LanguageManager.INSTANCE.translate("shortAdhan")+" 2","ezan2k",R.raw.ezan2k));
            add(new SoundItem(LanguageManager.INSTANCE.translate("shortAdhan")+" 3","ezan3k",R.raw.ezan3k));
            add(new SoundItem(LanguageManager.INSTANCE.translate("shortAdhan")+" 4","ezan4k",R.raw.ezan4k));
            add(new SoundItem(LanguageManager.INSTANCE.translate("shortAdhan")+" 5","ezan5k",R.raw.ezan5k));
            add(new SoundItem(LanguageManager.INSTANCE.translate("shortAdhan")+" 6","ezan6k",R.raw.ezan6k));

            add(new SoundItem(LanguageManager.INSTANCE.translate("goodmorning"),"gunaydin",R.raw.gunaydin));
            add(new SoundItem(LanguageManager.INSTANCE.translate("turkishSounds"),"turkezgileri",R.raw.turkezgileri));
            add(new SoundItem(LanguageManager.INSTANCE.translate("highAlarm"),"alarmyuksek",R.raw.alarmyuksek));
            add(new SoundItem(LanguageManager.INSTANCE.translate("bismillahSound"),"bismillah",R.raw.bismillah));
            add(new SoundItem(LanguageManager.INSTANCE.translate("subhanallahSound"),"subhanallah",R.raw.subhanallah));
            add(new SoundItem(LanguageManager.INSTANCE.translate("esselatuSound"),"essalatuhayrun",R.raw.essalatuhayrun));
            add(new SoundItem(LanguageManager.INSTANCE.translate("neySound")+" 1","ney",R.raw.ney));
            add(new SoundItem(LanguageManager.INSTANCE.translate("neySound")+" 2","ney2",R.raw.ney2));

        }};
        return options;
    }

    /**
     * Builds 24 options from 120 down to 5 minutes in steps of 5, in descending order. Each label
     * is the number followed by the translated "min" text, and each value is the minute count.
     */
    public static List<TimeOption> getDurationOptions(){
        List<TimeOption> options=new ArrayList<TimeOption>(){{
            add(new TimeOption("120 "+LanguageManager.INSTANCE.translate("min"),120));
            add(new TimeOption("115 "+LanguageManager.INSTANCE.translate("min"),115));
            add(new TimeOption("110 "+LanguageManager.INSTANCE.translate("min"),110));
            add(new TimeOption("105 "+LanguageManager.INSTANCE.translate("min"),105));
            add(new TimeOption("100 "+LanguageManager.INSTANCE.translate("min"),100));
            add(new TimeOption("95 "+LanguageManager.INSTANCE.translate("min"),95));

            add(new TimeOption("90 "+LanguageManager.INSTANCE.translate("min"),90));
            add(new TimeOption("85 "+LanguageManager.INSTANCE.translate("min"),85));
            add(new TimeOption("80 "+LanguageManager.INSTANCE.translate("min"),80));
            add(new TimeOption("75 "+LanguageManager.INSTANCE.translate("min"),75));
            add(new TimeOption("70 "+LanguageManager.INSTANCE.translate("min"),70));
            add(new TimeOption("65 "+LanguageManager.INSTANCE.translate("min"),65));

            add(new TimeOption("60 "+LanguageManager.INSTANCE.translate("min"),60));
            add(new TimeOption("55 "+LanguageManager.INSTANCE.translate("min"),55));
            add(new TimeOption("50 "+LanguageManager.INSTANCE.translate("min"),50));
            add(new TimeOption("45 "+LanguageManager.INSTANCE.translate("min"),45));
            add(new TimeOption("40 "+LanguageManager.INSTANCE.translate("min"),40));
            add(new TimeOption("35 "+LanguageManager.INSTANCE.translate("min"),35));

            add(new TimeOption("30 "+LanguageManager.INSTANCE.translate("min"),30));
            add(new TimeOption("25 "+LanguageManager.INSTANCE.translate("min"),25));
            add(new TimeOption("20 "+LanguageManager.INSTANCE.translate("min"),20));
            add(new TimeOption("15 "+LanguageManager.INSTANCE.translate("min"),15));
            add(new TimeOption("10 "+LanguageManager.INSTANCE.translate("min"),10));
            add(new TimeOption("5 "+LanguageManager.INSTANCE.translate("min"),5));

        }};
        return options;
    }

    /**
     * Maps a stored sound key back to its translated label, ignoring case. An unknown key is
     * returned unchanged. A null key matches nothing, because equalsIgnoreCase(null) is false, so
     * null is returned.
     */
    public static String getSoundLabel(String key){
        List<SoundItem> options=getSoundOptions();
        for(int i=0;i<options.size();i++){
            SoundItem item=options.get(i);
            if(item.getKey().equalsIgnoreCase(key))return item.getLabel();
        }
        return key;
    }

    /**
     * Same scan as getCurrentPrayTime but without the getDiff test. It returns the first entry
     * whose DAY_OF_YEAR equals that of date, ignores the year, and gives null when nothing matches
     * or the list is null.
     */
    public static PrayTime findPrayTimeOfDay(Calendar date){
        List<PrayTime> prayTimes=DefaultApplication.getPrayTimes();
        Calendar calendar=Calendar.getInstance();
        if(prayTimes==null)return null;
        PrayTime dayPrayTime=null;
        for(int i=0;i<prayTimes.size();i++){
            PrayTime pTime=prayTimes.get(i);
            try{
                Date prayDate=DefaultApplication.createDateFormatter().parse("dd.MM.yyyy",pTime.getTarih());
                calendar.setTime(prayDate);
                if(date.get(Calendar.DAY_OF_YEAR)==calendar.get(Calendar.DAY_OF_YEAR)){
                    dayPrayTime=pTime;
                    break;
                }
            }catch(ParseException e){
                e.printStackTrace();
            }
        }
        return dayPrayTime;
    }

    /**
     * Adds 1 to the whole days in the positive difference, so anything from 1 ms up to just under
     * 24 h shows as 1 day. Example: 36 h is 129,600,000 ms, which divided by 86,400,000 truncates
     * to 1, giving 2. A zero or negative difference returns "". The count replaces "{value}" in
     * the translated "daysLeft" template.
     */
    public static String formatDaysLeft(Date targetDateTime,Date currentDate){
        long diff=targetDateTime.getTime()-currentDate.getTime();
        if(diff>0){long days=(diff/(1000L*60*60*24))+1;return LanguageManager.INSTANCE.translate("daysLeft").replace("{value}",String.valueOf(days));}
        return "";
    }

    /**
     * Searches the table for the year from getHijriYear, which compares by day. Some keys, such as
     * "3aylar" and "regaib", appear twice in one year's table, and the first in list order is
     * returned. Returns null when the key is absent.
     */
    public static SpecialDate findSpecialDateByKey(String key){
        Integer currentYear=getHijriYear();
        List<SpecialDate> specialDates=getSpecialDatesForYear(currentYear);
        for(int i=0;i<specialDates.size();i++){
            SpecialDate special=specialDates.get(i);
            if(special.key.equals(key))return special;
        }
        return null;
    }

    /**
     * Uses Date.equals, which compares exact milliseconds. A findDate on the right day but with a
     * different time of day than the parsed "dd.MM.yyyy" value does not match, and the method
     * returns null.
     */
    public static SpecialDate findSpecialDateByDate(Date findDate){
        Integer currentYear=getHijriYear();
        List<SpecialDate> specialDates=getSpecialDatesForYear(currentYear);
        for(int i=0;i<specialDates.size();i++){
            try{
                SpecialDate special=specialDates.get(i);
                Date sDate=DefaultApplication.createDateFormatter().parse("dd.MM.yyyy",special.getDateOrginal());
                if(sDate.equals(findDate))return special;
            }catch(ParseException e){
                e.printStackTrace();
            }

        }
        return null;
    }

    /**
     * The switch is keyed by calendar year and each SpecialDate holds display text, a translated
     * name, a "dd.MM.yyyy" string and a key. Only three years have cases. Any other year yields an
     * empty list: the year methods then keep the current year, and the lookups find nothing.
     */
    public static List<SpecialDate> getSpecialDatesForYear(Integer year){
        List<SpecialDate> list=new ArrayList<SpecialDate>(){{
            // Within each case, entries are written in ascending date order. getNextSpecialDate
            // picks the first later entry, and the year methods treat the last entry as the end of
            // the year's table, so new lines must keep this order.
            switch(year){
                case 2025:
                    add(new SpecialDate("1 Ocak 2025",LanguageManager.INSTANCE.translate("3aylar"),"01.01.2025","3aylar"));
                    add(new SpecialDate("2 Ocak 2025",LanguageManager.INSTANCE.translate("regaib"),"2.01.2025","regaib"));
                    add(new SpecialDate("26 Ocak 2025",LanguageManager.INSTANCE.translate("mirac"),"26.01.2025","mirac"));
                    add(new SpecialDate("13 Şubat 2025",LanguageManager.INSTANCE.translate("berat"),"13.02.2025","berat"));
                    add(new SpecialDate("1 Mart 2025",LanguageManager.INSTANCE.translate("ramazan"),"01.03.2025","ramazan"));
                    add(new SpecialDate("26 Mart 2025",LanguageManager.INSTANCE.translate("kadir"),"26.03.2025","kadir"));
                    add(new SpecialDate("29 Mart 2025",LanguageManager.INSTANCE.translate("arefe1"),"29.03.2025","arefe1"));
                    add(new SpecialDate("30 Mart 2025",LanguageManager.INSTANCE.translate("ramazan1"),"30.03.2025","ramazan1"));
                    add(new SpecialDate("31 Mart 2025",LanguageManager.INSTANCE.translate("ramazan2"),"31.03.2025","ramazan2"));
                    add(new SpecialDate("1 Nisan 2025",LanguageManager.INSTANCE.translate("ramazan3"),"01.04.2025","ramazan3"));
                    add(new SpecialDate("5 Haziran 2025",LanguageManager.INSTANCE.translate("arefe2"),"05.06.2025","arefe2"));
                    add(new SpecialDate("6 Haziran 2025",LanguageManager.INSTANCE.translate("kurban1"),"06.06.2025","kurban1"));
                    add(new SpecialDate("7 Haziran 2025",LanguageManager.INSTANCE.translate("kurban2"),"07.06.2025","kurban2"));
                    add(new SpecialDate("8 Haziran 2025",LanguageManager.INSTANCE.translate("kurban3"),"08.06.2025","kurban3"));
                    add(new SpecialDate("9 Haziran 2025",LanguageManager.INSTANCE.translate("kurban4"),"09.06.2025","kurban4"));
                    add(new SpecialDate("26 Haziran 2025",LanguageManager.INSTANCE.translate("hicri"),"26.06.2025","hicri"));
                    add(new SpecialDate("5 Temmuz 2025",LanguageManager.INSTANCE.translate("asure"),"05.07.2025","asure"));
                    add(new SpecialDate("3 Eylül 2025",LanguageManager.INSTANCE.translate("mevlid"),"03.09.2025","mevlid"));
                    add(new SpecialDate("21 Aralık 2025",LanguageManager.INSTANCE.translate("3aylar"),"21.12.2025","3aylar"));
                    add(new SpecialDate("25 Aralık 2025",LanguageManager.INSTANCE.translate("regaib"),"25.12.2025","regaib"));
                    break;
                case 2026:
                    add(new SpecialDate("15 Ocak 2026",LanguageManager.INSTANCE.translate("mirac"),"15.01.2026","mirac"));
                    add(new SpecialDate("2 Şubat 2026",LanguageManager.INSTANCE.translate("berat"),"02.02.2026","berat"));
                    add(new SpecialDate("19 Şubat 2026",LanguageManager.INSTANCE.translate("ramazan"),"19.02.2026","ramazan"));
                    add(new SpecialDate("16 Mart 2026",LanguageManager.INSTANCE.translate("kadir"),"16.03.2026","kadir"));
                    add(new SpecialDate("19 Mart 2026",LanguageManager.INSTANCE.translate("arefe1"),"19.03.2026","arefe1"));
                    add(new SpecialDate("20 Mart 2026",LanguageManager.INSTANCE.translate("ramazan1"),"20.03.2026","ramazan1"));
                    add(new SpecialDate("21 Mart 2026",LanguageManager.INSTANCE.translate("ramazan2"),"21.03.2026","ramazan2"));
                    add(new SpecialDate("22 Mart 2026",LanguageManager.INSTANCE.translate("ramazan3"),"22.03.2026","ramazan3"));

                    add(new SpecialDate("26 Mayıs 2026",LanguageManager.INSTANCE.translate("arefe2"),"26.05.2026","arefe2"));
                    add(new SpecialDate("27 Mayıs 2026",LanguageManager.INSTANCE.translate("kurban1"),"27.05.2026","kurban1"));
                    add(new SpecialDate("28 Mayıs 2026",LanguageManager.INSTANCE.translate("kurban2"),"28.05.2026","kurban2"));
                    add(new SpecialDate("29 Mayıs 2026",LanguageManager.INSTANCE.translate("kurban3"),"29.05.2026","kurban3"));
                    add(new SpecialDate("30 Mayıs 2026",LanguageManager.INSTANCE.translate("kurban4"),"30.05.2026","kurban4"));

                    add(new SpecialDate("16 Haziran 2026",LanguageManager.INSTANCE.translate("hicri"),"16.06.2026","hicri"));
                    add(new SpecialDate("25 Haziran 2026",LanguageManager.INSTANCE.translate("asure"),"25.06.2026","asure"));
                    add(new SpecialDate("24 Ağustos 2026",LanguageManager.INSTANCE.translate("mevlid"),"24.08.2026","mevlid"));
                    add(new SpecialDate("10 Aralık 2026",LanguageManager.INSTANCE.translate("3aylar"),"10.12.2026","3aylar"));
                    add(new SpecialDate("10 Aralık 2026",LanguageManager.INSTANCE.translate("regaib"),"10.12.2026","regaib"));
                    break;
                case 2027:
                    add(new SpecialDate("4 Ocak 2027",LanguageManager.INSTANCE.translate("mirac"),"04.01.2027","mirac"));
                    add(new SpecialDate("22 Ocak 2027",LanguageManager.INSTANCE.translate("berat"),"22.01.2027","berat"));
                    add(new SpecialDate("8 Şubat 2027",LanguageManager.INSTANCE.translate("ramazan"),"08.02.2027","ramazan"));
                    add(new SpecialDate("5 Mart 2027",LanguageManager.INSTANCE.translate("kadir"),"05.03.2027","kadir"));
                    add(new SpecialDate("8 Mart 2027",LanguageManager.INSTANCE.translate("arefe1"),"08.03.2027","arefe1"));
                    add(new SpecialDate("9 Mart 2027",LanguageManager.INSTANCE.translate("ramazan1"),"09.03.2027","ramazan1"));
                    add(new SpecialDate("10 Mart 2027",LanguageManager.INSTANCE.translate("ramazan2"),"10.03.2027","ramazan2"));
                    add(new SpecialDate("11 Mart 2027",LanguageManager.INSTANCE.translate("ramazan3"),"11.03.2027","ramazan3"));

                    add(new SpecialDate("15 Mayıs 2027",LanguageManager.INSTANCE.translate("arefe2"),"15.05.2027","arefe2"));
                    add(new SpecialDate("16 Mayıs 2027",LanguageManager.INSTANCE.translate("kurban1"),"16.05.2027","kurban1"));
                    add(new SpecialDate("17 Mayıs 2027",LanguageManager.INSTANCE.translate("kurban2"),"17.05.2027","kurban2"));
                    add(new SpecialDate("18 Mayıs 2027",LanguageManager.INSTANCE.translate("kurban3"),"18.05.2027","kurban3"));
                    add(new SpecialDate("19 Mayıs 2027",LanguageManager.INSTANCE.translate("kurban4"),"19.05.2027","kurban4"));

                    add(new SpecialDate("6 Haziran 2027",LanguageManager.INSTANCE.translate("hicri"),"06.06.2027","hicri"));
                    add(new SpecialDate("15 Haziran 2027",LanguageManager.INSTANCE.translate("asure"),"15.06.2027","asure"));
                    add(new SpecialDate("13 Ağustos 2027",LanguageManager.INSTANCE.translate("mevlid"),"13.08.2027","mevlid"));
                    add(new SpecialDate("29 Kasım 2027",LanguageManager.INSTANCE.translate("3aylar"),"29.11.2027","3aylar"));
                    add(new SpecialDate("2 Aralık 2027",LanguageManager.INSTANCE.translate("regaib"),"02.12.2027","regaib"));
                    add(new SpecialDate("24 Aralık 2027",LanguageManager.INSTANCE.translate("mirac"),"24.12.2027","mirac"));
                    break;
            }
        }};
        return list;
    }
    
    // Year whose special-date list applies: moves to the next year once the last listed date has passed (compared by day)
    public static Integer getHijriYear(){
        Date currentDate=new Date();
        int year=Calendar.getInstance().get(Calendar.YEAR);
        List<SpecialDate> specialDates=getSpecialDatesForYear(year);
        // A year with no table leaves the current year in place.
        if(specialDates.isEmpty())return year;
        Date lastDate = null;
        try{lastDate=DefaultApplication.createDateFormatter().parse("dd.MM.yyyy",specialDates.get(specialDates.size()-1).getDateOrginal());}catch(ParseException e){e.printStackTrace();    }
        if(lastDate==null)return year;
        try{
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
            // Formatting today as "dd.MM.yyyy" and parsing it back drops the time of day before
            // the comparison with lastDate. Example: if today is after the last entry of year Y,
            // Y+1 is returned and its table is used.
            Date today = sdf.parse(sdf.format(currentDate));
            if(today.after(lastDate))return year+1;
        }catch(ParseException e){
            // If reparsing fails, it falls back to comparing the full current timestamp, as
            // getHijriYearForToday does.
            if(currentDate.after(lastDate))return year+1;
        }
        return year;
    }

    // Same as getHijriYear, but compares the current moment instead of the current day
    public static Integer getHijriYearForToday(){
        Date currentDate=new Date();
        int year=Calendar.getInstance().get(Calendar.YEAR);
        List<SpecialDate> specialDates=getSpecialDatesForYear(year);
        if(specialDates.isEmpty())return year;
        Date lastDate = null;
        try{lastDate=DefaultApplication.createDateFormatter().parse("dd.MM.yyyy",specialDates.get(specialDates.size()-1).getDateOrginal());}catch(ParseException e){e.printStackTrace();}
        if(lastDate==null)return year;
        // The full current time is compared, so the result can move to year+1 during the last
        // listed day itself, once the clock passes lastDate's time of day.
        if(currentDate.after(lastDate))return year+1;
        return year;
    }

    /**
     * The buffer is sized from available() and filled by a single read(), then decoded with the
     * platform default charset, UTF-8 on Android. IOExceptions at each step are only printed.
     */
    public static String readAssetText(Context c,String filePath){
        InputStream inputStream=null;
        try{inputStream=c.getAssets().open(filePath);}catch(IOException e){e.printStackTrace();}
        int size=0;
        try{size=inputStream.available();}catch(IOException e){e.printStackTrace();}
        byte[] buffer=new byte[size];
        try{inputStream.read(buffer);}catch(IOException e){e.printStackTrace();}
        try{inputStream.close();}catch(IOException e){e.printStackTrace();}
        String text=new String(buffer);
        return text;
    }
    
    /**
     * Starts from true and turns false only when some process with IMPORTANCE_FOREGROUND lists
     * this app's package in its pkgList. Any other importance level, such as visible, still counts
     * as background.
     */
    public static boolean isAppInBackground(final Context context){
        boolean isInBackground = true;
            ActivityManager am=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo>runningProcesses = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses){
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
                        for (String activeProcess : processInfo.pkgList){
                            if (activeProcess.equals(context.getPackageName())){isInBackground = false;}
                        }
                    }
            }
        return isInBackground;
    }

    
    /**
     * Counts only Wi-Fi, cellular and Ethernet transports on the active network, so other
     * transport types report false. Validated internet access is not checked, so a connected
     * network without working internet still returns true. Null capabilities return false.
     */
    public static boolean isNetworkAvailable(Context context){
        if(context==null)return false;
        ConnectivityManager cm=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm==null)return false;
        NetworkCapabilities capabilities=cm.getNetworkCapabilities(cm.getActiveNetwork());
        boolean isConnected=capabilities!=null&&(
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)||
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)||
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
        return isConnected;
    }
    
    /**
     * Writes the bitmap as a PNG to images/shared_image.png under the cache directory, overwriting
     * the previous share each time. The quality value 90 is ignored because PNG is lossless. The
     * returned content URI depends on a FileProvider with this exact authority whose paths cover
     * that folder.
     */
    public static Uri saveBitmapForSharing(Bitmap bitmap){
        File imagesDir=new File(DefaultApplication.appContext.getCacheDir(),"images");
        try{
            imagesDir.mkdirs();
            File file=new File(imagesDir,"shared_image.png");
            FileOutputStream fos=new FileOutputStream(file);
            try{
                bitmap.compress(Bitmap.CompressFormat.PNG,90,fos);
                fos.flush();
            }finally{
                fos.close();
            }
            // getUriForFile throws IllegalArgumentException when no matching provider or path is
            // configured, and this is not caught here, so it propagates to shareImage.
            return FileProvider.getUriForFile(DefaultApplication.appContext,"com.example.prayertimes.fileprovider", file);
        }catch (IOException e){
            Log.d("ContentValues","IOException while trying to write file for sharing: "+e.getMessage());
            return null;
        }
    }
}
