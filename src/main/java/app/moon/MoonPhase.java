/*
 * Estimates the moon's phase for a calendar date in two independent ways. computeIllumination
 * turns the stored calendar into a Julian day with toJulianDay, then illuminationPercent derives
 * sun and moon longitudes from it and returns a signed illuminated percentage, writing the moon's
 * age into a static field as it goes. getPhaseIndex instead uses a day-of-year plus epact estimate
 * to pick one of eight phases, and getPhaseName maps that index to a label. The static helpers
 * hold the shared angle arithmetic: degree normalisation, unit conversion, arcSin and a Kepler
 * solver.
 */
package app.moon;

import java.util.Calendar;

public class MoonPhase {
    public static final int[] gregorianCutover = { 1582, 10, 5, 14 };

    public static final int[] cumulativeDays = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    public static double normalizeDegrees(double degrees)
    {
        // Wraps any angle into [0, 360); floor makes negatives work too, e.g. -30 gives -30 - (-1)
        // * 360 = 330 and 725 gives 5.
        return degrees - Math.floor(degrees / 360.0) * 360.0;
    }

    public static double toDegrees(double entity)
    {
        return entity * (180.0 / Math.PI);
    }

    public static double toRadians(double entity)
    {
        return entity * (Math.PI / 180.0);
    }

    // Rational approximation with argument reduction by 1/x and by steps of pi/6
    public static double arcSin(double entity)
    {
        boolean isNegative = entity < 0.0;
        if (isNegative)
            entity = -entity;
        boolean isComplement = entity > 1.0;
        if (isComplement)
            entity = 1.0 / entity;
        int steps = 0;
        // Each pass applies the tangent subtraction identity (sqrt3 * x - 1) / (x + sqrt3),
        // lowering the angle by one pi/6 step, and steps counts the passes so the second loop can
        // add them back; with the reciprocal step above, the value computed is an inverse tangent,
        // which is how illuminationPercent uses it.
        for (; entity > 0.26179938779914941; steps++)
            entity = (Math.sqrt(3.0) * entity - 1.0) * (1.0 / (entity + Math.sqrt(3.0)));

        double square = entity * entity;
        // The rational fit is only meant for the small argument the loop leaves behind.
        double result = (0.60310579000000002 + 0.55913709000000003 / (1.4087811999999999 + square) - 0.051604540000000002 * square) * entity;
        for (; steps > 0; steps--)
            result += 0.52359877559829882;

        // Undoes the reciprocal reduction by taking the complement of the angle.
        if (isComplement)
            result = 1.5707963267948966 - result;
        if (isNegative)
            result = -result;
        return result;
    }

    /**
     * Example 2000-01-01 12:00:00: adjusted year 1999, month 13, correction 2 - 19 + 4 = -13, so
     * 2452653 + 428 + 1 - 13 - 1524.5 + 0.5 = 2451545.0. Fields are read as the calendar reports
     * them, in its own time zone.
     */
    public static double toJulianDay(Calendar calendar)
    {
        // MONTH is 0-based.
        long year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int correction = 0;
        long adjustedYear = year;
        int adjustedMonth = month + 1;
        // January and February count as months 13 and 14 of the previous year, so a leap day falls
        // at the end of the counted year.
        if (adjustedMonth <= 2)
        {
            adjustedYear--;
            adjustedMonth += 12;
        }
        // Gregorian correction for dates from October 5, 1582 on
        if (year >= 1582L && (year != 1582L || month >= 9 && (month != 9 || day >= 5)))
        {
            // month is still 0-based here, so 9 means October; earlier dates keep correction 0.
            // The century term uses adjustedYear, so January 1600 counts as 1599.
            correction = (int)((double)adjustedYear / 100D);
            correction = 2 - correction + correction / 4;
        }
        // Truncation keeps whole days from the year and month terms, and the seconds, minutes and
        // hours add the fraction of the day; the .5 comes from Julian days starting at noon.
        return (double)(long)(365.25D * (double)(adjustedYear + 4716L)) + (double)(int)(30.600100000000001D * (double)(adjustedMonth + 1)) + (double)day + (double)correction - 1524.5D + ((double)second + (double)minute * 60D + (double)hour * 3600D) / 86400D;
    }

    // Estimates the phase index (0-7) from the date's day of year and epact
    private static int phaseIndexOf(Calendar calendar)
    {
        // Days before each 1-based month minus one, so adding the day gives a 0-based day of year
        // (January 1 gives 0); entries 0 and 1 are both -1.
        int lunarIndex[] = { -1, -1, 30, 58, 89, 119, 150, 180, 211, 241, 272, 303, 333 };
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        double dayOfYear = (double)day + (double)hour / 24D + (double)minute / 1440D + (double)second / 86400D;
        if (month < 0 || month > 12)
            month = 0;
        dayOfYear += lunarIndex[month];
        // The leap day is added only once February is past.
        if (month > 2 && isLeapYear(year))
            dayOfYear++;
        // Gregorian epact from century and golden number, brought into 1..30 and then shifted for
        // the 24 and 25 cases.
        int century = year / 100 + 1;
        int goldenNumber = year % 19 + 1;
        int epact = ((11 * goldenNumber + 20 + (8 * century + 5) / 25 - 5) - (3 * century / 4 - 12)) % 30;
        if (epact <= 0)
            epact += 30;
        if (epact == 25 && goldenNumber > 11 || epact == 24)
            epact++;
        // Scales the moon's age to 0..176 and cuts it into steps of 22; 176 / 22 = 8 is folded
        // back to 0 by & 7. Example 2000-01-06 00:00: day of year 5, golden number 6, century 21,
        // epact 24 raised to 25, (5 + 25) * 6 + 11 = 191, 191 % 177 = 14, 14 / 22 = 0, New moon.
        return (int)(((dayOfYear + (double)epact) * 6D + 11D) % 177D) / 22 & 7;
    }

    private static boolean isLeapYear(int i)
    {
        return i % 4 == 0 && (i % 400 == 0 || i % 100 != 0);
    }

    // Solves Kepler's equation by Newton iteration; takes degrees, returns radians
    public static double solveKepler(double meanLunarAnomaly)
    {
        double meanAnomaly = toRadians(meanLunarAnomaly);
        double eccentricAnomaly = meanAnomaly;
        double d;

        // Newton steps on E - e sin E = M with e = 0.016718, starting from E = M; d is measured
        // before each update, so the loop ends after the step whose residual is at most 1e-6.
        do
        {
            d = eccentricAnomaly - Math.sin(eccentricAnomaly) * 0.016718 - meanAnomaly;
            eccentricAnomaly = eccentricAnomaly - d / (1.0 - Math.cos(eccentricAnomaly) * 0.016718);
        }
        while (Math.abs(d) - 0.000001 > 0.0);

        return eccentricAnomaly;
    }


    // Illuminated percentage, negative while waning; also stores the moon's age in days
    public static double illuminationPercent(double julianDay)
    {
        // Days counted from a fixed epoch; the constants below belong to that epoch.
        double day = julianDay - 2444238.5;
        double sunMeanMotion = 0.98564733209908365;
        double solsticeLongitude = 282.596403;
        // Mean motion times days plus the epoch longitude, minus solsticeLongitude, normalised at
        // each step; solveKepler treats it as the mean anomaly.
        double meanSunLongitude = normalizeDegrees(normalizeDegrees(sunMeanMotion * day) + 278.83354 - solsticeLongitude);

         final double e = 0.016718;

        double eccentricAnomaly = solveKepler(meanSunLongitude);
        // Turns the eccentric anomaly into the true anomaly via 2 * atan(sqrt((1 + e) / (1 - e)) *
        // tan(E / 2)), with arcSin supplying the inverse tangent.
        double sunAnomaly = 2.0 * toDegrees(arcSin(Math.sqrt((1.0 + e) / (1.0 - e)) * Math.tan(0.5 * eccentricAnomaly)));
        double sunLongitude = normalizeDegrees(solsticeLongitude + sunAnomaly);
        double moonMeanLongitude = normalizeDegrees(13.1763966 * day + 64.975464);
        double moonMeanAnomaly = normalizeDegrees(moonMeanLongitude - day * 0.1114041 - 349.383063);
        // Sine corrections in degrees on the moon's mean motion; moonAnomalyCorrection is the
        // corrected anomaly used for the centre terms.
        double evectionCorrection = 1.2739 * Math.sin(toRadians(2.0 * (moonMeanLongitude - sunLongitude) - moonMeanAnomaly));
        double annualEquationCorrection = 0.1858 * Math.sin(toRadians(meanSunLongitude));
        double thirdCorrection = 0.37 * Math.sin(toRadians(meanSunLongitude));
        double moonAnomalyCorrection = moonMeanAnomaly + evectionCorrection - annualEquationCorrection - thirdCorrection;
        double equationOfCenterCorrection = 6.2886 * Math.sin(toRadians(moonAnomalyCorrection));
        double lastCorrection = 0.214 * Math.sin(toRadians(2.0 * moonAnomalyCorrection));
        double moonLongitude = moonMeanLongitude + evectionCorrection + equationOfCenterCorrection - annualEquationCorrection + lastCorrection;
        double varyationCorrection = 0.6583 * Math.sin(toRadians(2.0 * (moonLongitude - sunLongitude)));
        // Angle from sun to moon, 0 at new moon and 180 at full.
        double phaseAngle = (moonLongitude + varyationCorrection) - sunLongitude;
        // Runs 0 to 100: 90 degrees gives 50, 180 gives 100.
        double illumination = 50.0 * (1.0 - Math.cos(toRadians(phaseAngle)));
        // Past 180 degrees the sign is flipped, so 270 degrees returns -50.
        double signedIllumination = 0.0 < normalizeDegrees(phaseAngle) - 180.0 ? -illumination : illumination;
        // Maps the phase angle onto one synodic month, e.g. 90 degrees gives about 7.38 days; the
        // field is static, so each call from any instance replaces it.
        moonAge = normalizeDegrees(phaseAngle) / 360.0 * 29.53058868;

        return signedIllumination;
    }

    /**
     * Results of the last computeIllumination call; 0 until it runs.
     */
    private double julianDay;
    private Calendar calendar;
    private double illumination;
    /**
     * Indexed by the 0-7 result of getPhaseIndex; any other index throws
     * ArrayIndexOutOfBoundsException in getPhaseName.
     */
    private String phaseNames[] = {
            "New moon", "Waxing crescent", "First quarter", "Waxing gibbous", "Full moon", "Waning gibbous", "Last quarter", "Waning crescent"
    };
    private static double moonAge;


    /**
     * Keeps the caller's Calendar object itself, so later changes to it show up in later calls.
     */
    public MoonPhase(Calendar calendar) {
        this.calendar = calendar;
    }

    public double computeIllumination()
    {
        // Recomputed from the current calendar on each call, and both results are cached in
        // fields.
        julianDay = toJulianDay(calendar);
        illumination = illuminationPercent(julianDay);
        return illumination;
    }

    public int getPhaseIndex()
    {
        return phaseIndexOf(calendar);
    }

    public String getPhaseName(int index)
    {
        return phaseNames[index];
    }

}
