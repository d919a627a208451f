/*
 * Holds one day's prayer times for a place, filled from JSON by Gson through the serialized names,
 * and derives display values from them. Each time getter passes its raw "HH:mm" string through
 * addTime. addTime joins it with the date, adds a per-prayer minute offset and a stored hour
 * offset, and formats it back, so every derived method sees adjusted times. allTimes,
 * getNearstPrayTime and the night methods build on these getters. The nested PrayTimeData holds
 * the next upcoming time with its index in the fixed order imsak, gunes, ogle, ikindi, aksam,
 * yatsi.
 */
package com.drasavan.islamvakti.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import app.ads.LanguageManager;

import model.PrayerTime;
import model.Region;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PrayTime {
    @Expose
    @SerializedName("ID")
    private int id;
    @Expose
    @SerializedName("RequestDID")
    private int requestID;
    @Expose
    @SerializedName("Kible")
    private String kible;
    /**
     * The six raw time strings are never returned as stored; their getters always return the
     * adjusted value.
     */
    @Expose
    @SerializedName("Imsak")
    private String imsak;
    @Expose
    @SerializedName("Gunes")
    private String gunes;
    @Expose
    @SerializedName("Ogle")
    private String ogle;
    @Expose
    @SerializedName("Ikindi")
    private String ikindi;
    @Expose
    @SerializedName("Aksam")
    private String aksam;
    @Expose
    @SerializedName("Yatsi")
    private String yatsi;
    @Expose
    @SerializedName("Name")
    private String name;
    /**
     * Expected as dd.MM.yyyy, because it is joined with each time before parsing.
     */
    @Expose
    @SerializedName("Tarih")
    private String tarih;

    public String getKible() {
        return kible;
    }

    public void setKible(String kible) {
        this.kible = kible;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRequestID() {
        return requestID;
    }

    public void setRequestID(int requestID) {
        this.requestID = requestID;
    }

    public String getImsak() {
        return addTime(imsak,0);
    }
    /**
     * Parses tarih plus timeString, adds the minutes of the getAddTimes entry at index type, then
     * the hours of the saved SUMMER_TIME Region, and formats the result as HH:mm. For example,
     * "05:10" with 3 minutes and 1 hour gives "06:13". If parsing fails, the exception is only
     * printed and the current moment is used, so the result is now plus the offsets.
     */
    private String addTime(String timeString,int type)
    {
        // Read on every call, so a changed setting shows up at once in all getters; when nothing
        // is stored, a new Region supplies the hours.
        Region r = (Region) DefaultApplication.getAppSettings().getObject("SUMMER_TIME", Region.class);
        if(r==null)
            r=new Region();
        Date prayDate = new Date();
        try {
            prayDate = DefaultApplication.createDateFormatter().parse("dd.MM.yyyy HH:mm",this.getTarih()+" "+timeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar myCal = Calendar.getInstance();
        myCal.setTime(prayDate);
        // type must be 0 to 5 in getter order, and the list must have an entry at that index.
        PrayerTime pt = DefaultApplication.getAddTimes().get(type);
        myCal.add(Calendar.MINUTE, pt.minutes);
        // Crossing midnight wraps the HH:mm result: 23:30 plus one hour becomes 00:30.
        myCal.add(Calendar.HOUR, r.getHours());
        String timeStr = DefaultApplication.createDateFormatter().format("HH:mm",myCal.getTime());
        return timeStr;
    }
    public void setImsak(String imsak) {
        this.imsak = imsak;
    }

    public String getGunes() {
        return addTime(gunes,1);
    }

    public void setGunes(String gunes) {
        this.gunes = gunes;
    }

    public String getOgle() {
        return addTime(ogle,2);
    }

    public void setOgle(String ogle) {
        this.ogle = ogle;
    }

    public String getIkindi() {
        return addTime(ikindi,3);
    }

    public void setIkindi(String ikindi) {
        this.ikindi = ikindi;
    }

    public String getAksam() {
        return addTime(aksam,4);
    }

    public void setAksam(String aksam) {
        this.aksam = aksam;
    }

    public String getYatsi() {
        return addTime(yatsi,5);
    }

    public void setYatsi(String yatsi) {
        this.yatsi = yatsi;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }



    /**
     * Adds the KERAHAT_VAKTI setting (default 45) plus 20 minutes to the adjusted sunrise. With
     * sunrise at 06:00 and the default this gives 07:05. Returns an empty string when the sunrise
     * cannot be parsed.
     */
    public String duha(){
        Date date=prayTimeToDate(getGunes());
        if(date!=null){
            int value= DefaultApplication.getAppSettings().getInt( "KERAHAT_VAKTI",45);
            Calendar myCal = Calendar.getInstance();
            myCal.setTime(date);
            myCal.add(Calendar.MINUTE, value + 20);
            String timeStr = DefaultApplication.createDateFormatter().format("HH:mm",myCal.getTime());
            return timeStr;
        }else
            return "";
    }
    /**
     * Builds six labels in the same order as allTimesString and allTimes. Turkish is the default:
     * only the saved language keys en and de switch to English or German, and any other key keeps
     * Turkish.
     */
    public List<String> allNames(){
        String imsakName = "İmsak";
        if(!"tr".equalsIgnoreCase(LanguageManager.INSTANCE.getSavedLanguage().getKey())){
            if("en".equalsIgnoreCase(LanguageManager.INSTANCE.getSavedLanguage().getKey()))
                imsakName = "Fajr";
            else  if("de".equalsIgnoreCase(LanguageManager.INSTANCE.getSavedLanguage().getKey()))
                imsakName = "Morgen";
        }
        String gunesName = "Güneş";
        if(!"tr".equalsIgnoreCase(LanguageManager.INSTANCE.getSavedLanguage().getKey())){
            if("en".equalsIgnoreCase(LanguageManager.INSTANCE.getSavedLanguage().getKey()))
                gunesName = "Sunrise";
            else  if("de".equalsIgnoreCase(LanguageManager.INSTANCE.getSavedLanguage().getKey()))
                gunesName = "Aufgang";
        }
        String ogleName = "Öğle";
        if(!"tr".equalsIgnoreCase(LanguageManager.INSTANCE.getSavedLanguage().getKey())){
            if("en".equalsIgnoreCase(LanguageManager.INSTANCE.getSavedLanguage().getKey()))
                ogleName = "Dhuhr";
            else  if("de".equalsIgnoreCase(LanguageManager.INSTANCE.getSavedLanguage().getKey()))
                ogleName = "Mittag";
        }
        String ikindiName = "İkindi";
        if(!"tr".equalsIgnoreCase(LanguageManager.INSTANCE.getSavedLanguage().getKey())){
            if("en".equalsIgnoreCase(LanguageManager.INSTANCE.getSavedLanguage().getKey()))
                ikindiName = "Asr";
            else  if("de".equalsIgnoreCase(LanguageManager.INSTANCE.getSavedLanguage().getKey()))
                ikindiName = "Nachmittag";
        }
        String aksamName = "Akşam";
        if(!"tr".equalsIgnoreCase(LanguageManager.INSTANCE.getSavedLanguage().getKey())){
            if("en".equalsIgnoreCase(LanguageManager.INSTANCE.getSavedLanguage().getKey()))
                aksamName = "Maghrib";
            else  if("de".equalsIgnoreCase(LanguageManager.INSTANCE.getSavedLanguage().getKey()))
                aksamName = "Abend";
        }
        String yatsiName = "Yatsı";
        if(!"tr".equalsIgnoreCase(LanguageManager.INSTANCE.getSavedLanguage().getKey())){
            if("en".equalsIgnoreCase(LanguageManager.INSTANCE.getSavedLanguage().getKey()))
                yatsiName = "Isha";
            else  if("de".equalsIgnoreCase(LanguageManager.INSTANCE.getSavedLanguage().getKey()))
                yatsiName = "Nacht";
        }

        List<String> out=new ArrayList<>();
        out.add(imsakName);
        out.add(gunesName);
        out.add(ogleName);
        out.add(ikindiName);
        out.add(aksamName);
        out.add(yatsiName);
        return out;
    }
    /**
     * Each entry already includes the offsets applied by addTime.
     */
    public List<String> allTimesString(){
        List<String> out=new ArrayList<>();
        out.add(getImsak());
        out.add(  getGunes());
        out.add(   getOgle());
        out.add( getIkindi());
        out.add(getAksam());
        out.add(   getYatsi());
        return out;
    }
    /**
     * Adds only the KERAHAT_VAKTI minutes to the adjusted sunrise, so 06:00 with the default gives
     * 06:45, 20 minutes before duha for the same settings.
     */
    public String israk(){
        Date date=prayTimeToDate(getGunes());
        if(date!=null){
            int value= DefaultApplication.getAppSettings().getInt( "KERAHAT_VAKTI",45);
            Calendar myCal = Calendar.getInstance();
            myCal.setTime(date);
            myCal.add(Calendar.MINUTE, value );
            String timeStr = DefaultApplication.createDateFormatter().format("HH:mm",myCal.getTime());
            return timeStr;
        }else
            return "";
    }
    /**
     * Re-parses each adjusted HH:mm with tarih. Unlike addTime, a parse failure here throws
     * ParseException. A time that wrapped past midnight keeps the same date, so it falls early in
     * that day.
     */
    public List<Date> allTimes() throws ParseException {
        List<Date> out=new ArrayList<>();
        out.add( DefaultApplication.createDateFormatter().parse("dd.MM.yyyy HH:mm",this.getTarih()+" "+getImsak()));
        out.add(  DefaultApplication.createDateFormatter().parse("dd.MM.yyyy HH:mm",this.getTarih()+" "+  getGunes()));
        out.add(   DefaultApplication.createDateFormatter().parse("dd.MM.yyyy HH:mm",this.getTarih()+" "+ getOgle()));
        out.add( DefaultApplication.createDateFormatter().parse("dd.MM.yyyy HH:mm",this.getTarih()+" "+ getIkindi()));
        out.add(DefaultApplication.createDateFormatter().parse("dd.MM.yyyy HH:mm",this.getTarih()+" "+getAksam()));
        out.add(   DefaultApplication.createDateFormatter().parse("dd.MM.yyyy HH:mm",this.getTarih()+" "+getYatsi()));
        return out;
    }

    /**
     * Walks the six times in order and returns the first one strictly after now, with its
     * millisecond gap, index and date. With now at 13:00 and ogle at 13:10, it returns index 2 and
     * diff 600000. If every time has passed or allTimes throws, the defaults remain: null date,
     * index 0 and diff 0.
     */
    public PrayTimeData getNearstPrayTime()
    {
        PrayTimeData data=new PrayTimeData();
        Date now=new Date();
        Date dt=new Date();
        try {
            Calendar nowCal = Calendar.getInstance();
            Calendar prayCal = Calendar.getInstance();
            nowCal.setTime(now);
            List<Date> prayTimes=this.allTimes();
            for(int i=0;i<prayTimes.size();i++) {
                Date d=prayTimes.get(i);
                prayCal.setTime(d);
                if(prayCal.after(nowCal))
                {
                    dt=d;
                    data.setDiff(dt.getTime()-now.getTime());
                    data.setPrayTimeIndex(i);
                    data.setPrayDate(d);
                    return data;
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return data;
    }
    public String evvabin(){
        return getAksam();
    }
    /**
     * Expects a time already adjusted by a getter; returns null on ParseException so callers can
     * fall back to an empty string.
     */
    public Date prayTimeToDate(String value) {
       Date now=new Date();
        try {
           return DefaultApplication.createDateFormatter().parse("dd.MM.yyyy HH:mm",this.getTarih()+" "+value);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Finds the middle of the night: the minutes from adjusted aksam to adjusted imsak, moved one
     * day ahead, are halved and added to aksam. With aksam 20:00 and imsak 04:00 that is 480
     * minutes, half 240, giving 00:00. Returns an empty string when the raw gunes field is null or
     * imsak cannot be parsed.
     */
    public String gece12(){
        Date d1=prayTimeToDate(getAksam());
        Date d2=prayTimeToDate(getImsak());
         if(gunes!=null){
            if(d2!=null){
                Calendar myCal = Calendar.getInstance();
                myCal.setTime(d2);
                myCal.add(Calendar.DATE, 1);
                Date tomorrow = myCal.getTime();
                long diffInMillies = tomorrow.getTime() - d1.getTime();
                // Integer division drops an odd minute, so 481 minutes gives 240.
                int value= (int) (TimeUnit.MILLISECONDS.toMinutes(diffInMillies)/2);
                Calendar myCal2 = Calendar.getInstance();
                myCal2.setTime(d1);
                myCal2.add(Calendar.MINUTE, value);
                String timeStr = DefaultApplication.createDateFormatter().format("HH:mm",myCal2.getTime());
                return timeStr;
            }

        }
        return "";
    }
    public String gece13(){

        return getAksam();

    }
    /**
     * Uses the same span as gece12 but adds two thirds of it. The minutes are divided by 3 before
     * doubling, so 480 gives 320 and aksam 20:00 becomes 01:20.
     */
    public String gece23(){
        Date d1=prayTimeToDate(getAksam());
        Date d2=prayTimeToDate(getImsak());
        if(gunes!=null){
            if(d2!=null){
                Calendar myCal = Calendar.getInstance();
                myCal.setTime(d2);
                myCal.add(Calendar.DATE, 1);
                Date tomorrow = myCal.getTime();
                long diffInMillies = tomorrow.getTime() - d1.getTime();
                int value= (int) (TimeUnit.MILLISECONDS.toMinutes(diffInMillies)/3)*2;
                Calendar myCal2 = Calendar.getInstance();
                myCal2.setTime(d1);
                myCal2.add(Calendar.MINUTE, value);
                String timeStr = DefaultApplication.createDateFormatter().format("HH:mm",myCal2.getTime());
                return timeStr;
            }

        }
        return "";
    }

    /**
     * Result of getNearstPrayTime. prayTimeIndex uses the same 0 to 5 order as allTimes, and each
     * string method returns an empty string for any index outside that range.
     */
    public static class PrayTimeData
    {
        public Date prayDate;
        public int prayTimeIndex;
        public long diff;

        public long getDiff() {
            return diff;
        }

        public void setDiff(long diff) {
            this.diff = diff;
        }

        public Date getPrayDate() {
            return prayDate;
        }

        public void setPrayDate(Date prayDate) {
            this.prayDate = prayDate;
        }

        /**
         * Returns the index, not a time.
         */
        public int getPrayTime() {
            return prayTimeIndex;
        }

        public void setPrayTimeIndex(int prayTimeIndex) {
            this.prayTimeIndex = prayTimeIndex;
        }
        /**
         * Puts the translated prayer name into the {value} placeholder of the timeUntil text.
         * Index 1 uses the tulu key for the sunrise slot.
         */
        public String getPrayTimeString()
        {
            switch (prayTimeIndex){
                case 0:
                    return LanguageManager.INSTANCE.translate("timeUntil").replace("{value}",LanguageManager.INSTANCE.translate("fajr"));
                case 1:
                    return LanguageManager.INSTANCE.translate("timeUntil").replace("{value}",LanguageManager.INSTANCE.translate("tulu"));
                case 2:
                    return LanguageManager.INSTANCE.translate("timeUntil").replace("{value}",LanguageManager.INSTANCE.translate("zuhr"));
                case 3:
                    return LanguageManager.INSTANCE.translate("timeUntil").replace("{value}",LanguageManager.INSTANCE.translate("asr"));
                case 4:
                    return LanguageManager.INSTANCE.translate("timeUntil").replace("{value}",LanguageManager.INSTANCE.translate("maghrib"));
                case 5:
                    return LanguageManager.INSTANCE.translate("timeUntil").replace("{value}",LanguageManager.INSTANCE.translate("isha"));
            }
            return "";
        }
        /**
         * Returns just the translated name followed by ": ", without a template.
         */
        public String getPrayTimeStickyString()
        {
            switch (prayTimeIndex){
                case 0:
                    return LanguageManager.INSTANCE.translate("fajr")+": ";
                case 1:
                    return  LanguageManager.INSTANCE.translate("tulu")+": ";
                case 2:
                    return LanguageManager.INSTANCE.translate("zuhr")+": ";
                case 3:
                    return LanguageManager.INSTANCE.translate("asr")+": ";
                case 4:
                    return LanguageManager.INSTANCE.translate("maghrib")+": ";
                case 5:
                    return LanguageManager.INSTANCE.translate("isha")+": ";
            }
            return "";
        }
        /**
         * Like getPrayTimeString, but fills the toTime template and appends ": ".
         */
        public String getPrayTimeNotificationString()
        {
            switch (prayTimeIndex){
                case 0:

                    return LanguageManager.INSTANCE.translate("toTime").replace("{value}",LanguageManager.INSTANCE.translate("fajr"))+": ";
                case 1:
                    return   LanguageManager.INSTANCE.translate("toTime").replace("{value}",LanguageManager.INSTANCE.translate("tulu"))+": ";
                case 2:
                    return   LanguageManager.INSTANCE.translate("toTime").replace("{value}",LanguageManager.INSTANCE.translate("zuhr"))+": ";
                case 3:
                    return  LanguageManager.INSTANCE.translate("toTime").replace("{value}",LanguageManager.INSTANCE.translate("asr"))+": ";
                case 4:
                    return  LanguageManager.INSTANCE.translate("toTime").replace("{value}",LanguageManager.INSTANCE.translate("maghrib"))+": ";
                case 5:
                    return LanguageManager.INSTANCE.translate("toTime").replace("{value}",LanguageManager.INSTANCE.translate("isha"))+": ";
            }
            return "";
        }
    }
}
