/*
 * Holds stateless helpers used across the app: reformatting date strings in fixed English
 * patterns, color and initials helpers, input and phone checks, file copying and in-place JPEG
 * recompression, a random sample JSON response, and storing a Firebase instance id in the default
 * shared preferences. Most failures are caught and passed to AppLog.logException, and the method
 * then returns a fallback such as 0, null or its input unchanged, so callers must check those
 * values instead of expecting exceptions. The only shared state is the two static arrays.
 * buildSampleResponse reads sampleNames through randomInt, and daysBetween parses the format that
 * formatDateOffset produces.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;

import com.cynolix.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Contains utility methods.
 */
public class AppUtils {
    /**
     * Holds 19 fully opaque colors, built once when the class loads. Any code that touches
     * AppUtils therefore runs parseHexColor 19 times first.
     */
    public static final int[] colorPalette = {
            parseHexColor("#800000"), parseHexColor("#9a6324"), parseHexColor("#808000"),
            parseHexColor("#008080"), parseHexColor("#000075"), parseHexColor("#f58231"),
            parseHexColor("#ffe119"), parseHexColor("#bcf60c"), parseHexColor("#3cb44b"),
            parseHexColor("#46f0f0"), parseHexColor("#4363d8"), parseHexColor("#911eb4"),
            parseHexColor("#f032e6"), parseHexColor("#808080"), parseHexColor("#fabebe"),
            parseHexColor("#ffd8b1"), parseHexColor("#fffac8"), parseHexColor("#aaffc3"),
            parseHexColor("#e6beff")
    };

    /**
     * Only indices 0 to 30 are read, by buildSampleResponse. Some entries are a single word or end
     * in a space, so getInitials may return one letter for them.
     */
    public static String[] sampleNames = new String[]{"Mira Sen", "Omar Khan", "Arun Mehta", "Neha Iyer", "Farid Ali",
            "Sunil Das", "Kiran Iyer", "Rohan Roy", "Lina D'Souza", "Nikhil Bhat", "Varun Sethi", "Hari Kapoor",
            "Karan Goyal", "Yash Malhotra", "Priya Nair", "Amit Dalal", "Sara Ahmed", "Alex Kapoor",
            "Riya Bhalla", "Dev Arora", "Meena Joshi", "Kavya Saini", "Tara ", "Harpal Gill", "Nitin", "Rajat", "Sahil", "Imran", "Jaspreet Gill", "Shalini", "Divya", "Pallavi", "Manish"};

    /**
     * Returns 0 when no drawable named flag_ plus the code exists, because getIdentifier reports a
     * missing resource as 0. A null code becomes the name flag_null rather than an error.
     */
    public static int getFlagResId(Context context, String countryCode) {
        String drawableName;
        int resId = 0;
        try {
            drawableName = "drawable/flag_" + countryCode;
        } catch (Exception e) {
            drawableName = "";
            AppLog.logException("QuizKit", e);
        }
        resId = getResourceId(context, drawableName);
        return resId;
    }

    /**
     * The type is passed as null because the name is expected to carry it, as in drawable/flag_xx.
     */
    public static int getResourceId(Context context, String pVariableName) {
        return context.getResources().getIdentifier(pVariableName, null, context.getPackageName());
    }

    /**
     * Returns to minus from, in whole minutes. Integer division truncates toward zero, so a gap of
     * 90 seconds gives 1 and a gap of -90 seconds gives -1. If either string fails to parse, the
     * method returns 0, which looks the same as equal times.
     */
    public static int minutesBetween(String toDateTime, String fromDateTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // Both strings are read as UTC, so daylight-saving shifts of the device zone cannot change
        // the difference.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        long minutes = 0;
        try {
            Date from = dateFormat.parse(fromDateTime);
            Date to = dateFormat.parse(toDateTime);
            long different = to.getTime() - from.getTime();
            minutes = different / (60 * 1000);
        } catch (Exception e) {
            AppLog.logException("QuizKit", e);
        }
        return (int) minutes;
    }

    public static String escapeHash(String message) {
        try {
            // Each # becomes #66, so "a#b" turns into "a#66b". A null message throws inside the
            // try, is logged, and null is returned.
            message = message.replace("#", "#66");
        } catch (Exception e) {
            AppLog.logException("QuizKit", e);
        }
        return message;
    }

    /**
     * Turns yyyy-MM-dd into dd-MMM-yyyy with English month names, for example month 03 becomes
     * Mar. If parsing fails, the input is returned unchanged.
     */
    public static String reformatDateOnly(String oldstring) {
        AppLog.logDebug("QuizKit", "date:-" + oldstring);
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            try {
                Date date = inputFormat.parse(oldstring);
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                oldstring = outputFormat.format(date);
            } catch (ParseException pe) {
                AppLog.logException("QuizKit", pe);
            }
            return oldstring;
        } catch (Exception e) {
            AppLog.logException("QuizKit", e);
        }
        return oldstring;
    }

    /**
     * Maps code "1" to "4", "2" to "8", "3" to "12" and "4" to "16". Null is treated as "1", and
     * any other code keeps the default "4".
     */
    public static String scaleCode(String professionCode) {
        String size = "4";
        if (professionCode == null) {
            professionCode = "1";
        }
        switch (professionCode) {
            case "1":
                size = "4";
                break;
            case "2":
                size = "8";
                break;
            case "3":
                size = "12";
                break;
            case "4":
                size = "16";
                break;
        }
        return size;
    }

    /**
     * The output pattern uses 24-hour HH together with the a marker, so 14:05:00 becomes 14:05:PM.
     * Unparseable input comes back unchanged.
     */
    public static String reformatDateTime(String oldstring) {
        AppLog.logDebug("QuizKit", "date:-" + oldstring);
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            try {
                Date date = inputFormat.parse(oldstring);
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:a", Locale.ENGLISH);
                oldstring = outputFormat.format(date);
            } catch (ParseException pe) {
                AppLog.logException("QuizKit", pe);
            }
            return oldstring;
        } catch (Exception e) {
            AppLog.logException("QuizKit", e);
        }
        return oldstring;
    }


    /**
     * Takes the first letter of the text before the last space and the first letter of the text
     * after it. "ab cd ef" gives "ae" and "ab" gives "a". A blank or null argument throws, because
     * the else branch and trim are outside any try.
     */
    public static String getInitials(String aending) {
        String str1 = null;
        AppLog.logDebug("QuizKit", aending);
        aending = aending.trim();
        // Splitting on runs of word characters leaves a piece for each separator. "ab cd" yields
        // two pieces, while a single word yields none, so that case goes to the else branch.
        if (1 < aending.split("\\w+").length && aending.contains(" ")) {
            try {
                String str2 = aending.substring(0, aending.lastIndexOf(' '));
                String str3 = aending.substring(aending.lastIndexOf(" ") + 1);
                str1 = Character.toString(str2.charAt(0)) + Character.toString(str3.charAt(0));
            } catch (Exception e) {
                str1 = "";
                AppLog.logException("QuizKit", e);
            }
        } else {
            str1 = Character.toString(aending.charAt(0));
        }
        return str1;
    }

    /**
     * The hex is parsed as a long so that eight-digit values fit, and only the low 24 bits are
     * kept, so any alpha byte is dropped. "#800000" gives r=128, g=0, b=0. Color.rgb always sets
     * alpha to 255. Text that is not hex throws NumberFormatException.
     */
    public static int parseHexColor(final String pHexColor) {
        final int hexColor = (int) Long.parseLong(pHexColor.replace("#", ""), 16);
        final int r = (hexColor >> 16) & 0xFF;
        final int g = (hexColor >> 8) & 0xFF;
        final int b = (hexColor >> 0) & 0xFF;
        return Color.rgb(r, g, b);
    }

    public static String toUpper(final String pString) {
        // The English locale keeps the case mapping the same on devices set to languages with
        // special casing rules, such as Turkish dotted i.
        return pString.toUpperCase(Locale.ENGLISH);
    }


    /**
     * Sets the result to false when the whole input equals any blocked word, ignoring case. If the
     * URL pattern is found anywhere in the input, the method returns true whatever that check
     * found. Any exception returns the current word-check result.
     */
    public static Boolean isAllowedInput(String input) {
        Boolean result = true;
        try {
            ArrayList<String> bannedWordsList = new ArrayList<String>(Arrays.asList(BlockedWords.blockedWords));
            for (int i = 0; i < bannedWordsList.size(); i++) {
                if (input.toLowerCase().equalsIgnoreCase(bannedWordsList.get(i))) {
                    result = false;
                }
            }
            String url = "(@)?(href=')?(HREF=')?(HREF=\")?(href=\")?(http://)?[a-zA-Z_0-9\\-]+(\\.\\w[a-zA-Z_0-9\\-]+)+(/[#&\\n\\-=?\\+\\%/\\.\\w]+)?";
            Pattern p = Pattern.compile(url);
            Matcher m = p.matcher(input);
            if (!m.find()) {
                if (!m.matches()) {
                    return result;
                }
            }
            return true;
        } catch (Exception e) {
            AppLog.logException("QuizKit", e);
            return result;
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static int daysBetween(String toDateTime, String fromDateTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        long days = 0;
        try {
            Date from = dateFormat.parse(fromDateTime);
            Date to = dateFormat.parse(toDateTime);
            long different = to.getTime() - from.getTime();
            days = (different / (24 * 60 * 60 * 1000));
        } catch (Exception e) {
            AppLog.logException("QuizKit", e);
        }
        return (int) days;
    }

    /**
     * This is an instance method, unlike the rest of the class. mkdir creates only the last path
     * element, and it returns false when the directory already exists or its parent is missing.
     * Only success is logged.
     */
    public void createDirectory(String path) {
        try {
            File dir = new File(path);
            if (dir.mkdir()) {
                AppLog.logDebug("QuizKit", "created");
            }
        } catch (Exception e) {
            AppLog.logException("QuizKit", e);
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDateOffset(int offset) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        String formattedDate = null;
        try {
            calendar.setTime(new Date());
            calendar.add(Calendar.DATE, offset);
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
            String dateAfter = sdf.format(calendar.getTime());
            formattedDate = dateAfter;
        } catch (Exception e) {
            AppLog.logException("QuizKit", e);
        }
        return formattedDate;
    }

    /**
     * Android's DEFAULT flag wraps lines at 76 characters and appends a newline, so callers
     * comparing or embedding the result must allow for that. Null input returns null.
     */
    public static String base64Encode(String url) {
        try {
            byte[] data = url.getBytes("UTF-8");
            String base64Encoded = Base64.encodeToString(data, Base64.DEFAULT);
            return base64Encoded;
        } catch (Exception e) {
            AppLog.logException("QuizKit", e);
            return null;
        }
    }

    /**
     * Unlike reformatDateOnly, only ParseException is caught here, so other runtime exceptions
     * reach the caller. The time part is dropped from the output.
     */
    public static String reformatDateTimeToDate(String oldstring) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            Date date = inputFormat.parse(oldstring);
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            oldstring = outputFormat.format(date);
        } catch (ParseException pe) {
            AppLog.logException("QuizKit", pe);
        }
        return oldstring;
    }

    /**
     * apply writes the preference asynchronously. getFirebaseInstanceId reads the same resource
     * key, so both must use the same string resource.
     */
    public static void saveFirebaseInstanceId(Context context, String firebaseInstanceId) {
        SharedPreferences sharedPrefHelper = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPrefHelper.edit();
        editor.putString(context.getString(R.string.pref_firebase_instance_id_key), firebaseInstanceId);
        editor.apply();
    }

    /**
     * Argument order is output first, then input. Errors are logged and not rethrown, so a failure
     * midway can leave a partial output file behind.
     */
    public static void copyFile(String outputPath, String inputPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(inputPath);
            out = new FileOutputStream(new File(outputPath));

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Each stream is set to null right after closing, so the finally block does not close
            // it a second time.
            in.close();
            in = null;
            out.flush();
            out.close();
            out = null;
        } catch (FileNotFoundException fnfe1) {
            AppLog.logException("QuizKit", fnfe1);
        } catch (Exception e) {
            AppLog.logException("QuizKit", e);
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException e) {
                AppLog.logException("QuizKit", e);
            }
            try {
                if (out != null) out.close();
            } catch (IOException e) {
                AppLog.logException("QuizKit", e);
            }
        }
    }


    /**
     * The local named seconds actually holds minutes, milliseconds divided by 60,000. 19,800,000
     * gives 330 and the result "+05:30". -12,600,000 gives 210 with sign - and the result
     * "-03:30". Zero gives "+00:00".
     */
    public static String formatUtcOffset(int utcmilliSeconds) {
        int seconds = (utcmilliSeconds / 1000) / 60;
        char sign;
        if (seconds < 0) {
            seconds *= -1;
            sign = '-';
        } else {
            sign = '+';
        }
        final int hours = seconds / 60;
        final int minutes = seconds % 60;
        return String.format("%c%02d:%02d", sign, hours, minutes);
    }

    /**
     * Returns true as soon as any PATH directory contains a file named su. If PATH is unset, the
     * split throws and the result stays true.
     */
    public static boolean isRooted() {
        boolean isRooted = true;
        try {
            for (String pathDir : System.getenv("PATH").split(":")) {
                if (new File(pathDir, "su").exists()) {
                    return isRooted;
                }
            }
            isRooted = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRooted;
    }

    /**
     * Overwrites the given file with a smaller JPEG at quality 50 and returns the same File, or
     * null on any failure. That includes a failed decode, because b is then null.
     */
    public static File compressImage(File f) {
        try {
            AppLog.logDebug("QuizKit", "length" + f.length() / 1024);
            final int REQUIRED_SIZE = 35;
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // The first decode reads only the image bounds and allocates no pixels, so a large
            // file costs little here.
            o2.inJustDecodeBounds = true;
            o2.inSampleSize = 6;
            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o2);
            fis.close();
            // Find the correct scale value. It should be the power of 2.
            int scale = 1;
            // Doubles the scale while half the scaled width is at least 35 and half the scaled
            // height is at least 25. A 1000x800 image stops at 16, which decodes to about 62x50.
            while (o2.outWidth / scale / 2 >= REQUIRED_SIZE && o2.outHeight / scale / 2 >= 25)
                scale *= 2;

            // Decode with inSampleSize
            BitmapFactory.Options o3 = new BitmapFactory.Options();
            o3.inSampleSize = scale;
            fis = new FileInputStream(f);
            Bitmap b = BitmapFactory.decodeStream(fis, null, o3);
            fis.close();
            try {
                // This has no effect when the file already exists, because the FileOutputStream
                // below truncates it anyway.
                f.createNewFile();
            } catch (IOException e) {
                AppLog.logException("QuizKit",e);
            }

            FileOutputStream fos = new FileOutputStream(f);
            b.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
            fos.close();
            AppLog.logDebug("QuizKit", "length1" + f.length() / 1024);
            return f;
        } catch (Exception e) {
            AppLog.logException("QuizKit", e);
        }
        return null;
    }


    /**
     * Returns a value in min..max inclusive. max must be at least min so that the bound passed to
     * nextInt is positive; otherwise it throws IllegalArgumentException.
     */
    public static int randomInt(int min, int max) {
        SecureRandom random = new SecureRandom();
        // setSeed on SecureRandom adds to its existing seed rather than replacing it.
        random.setSeed(random.generateSeed(20));
        int randomNum = random.nextInt((max - min) + 1) + min;
        return randomNum;
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values. 10dp at
        // density 2.625 gives 26.75, which becomes 26.
        return (int) (dp * density + 0.5f);

    }

    /**
     * Builds a fixed JSON body with status "201" and one data entry. Only player_name varies,
     * chosen from sampleNames index 0 to 30.
     */
    public static String buildSampleResponse() {
        try {
            int min = 0;
            int max = 30;
            int randomNum = randomInt(min, max);
            String sampleResponse = "{\n            \"status\":\"201\",\n            \"data\":[\n            { \n             \"goal_id\":\"0\",\"player_id\":\"0\",\n            \"player_name\":\""
                    + sampleNames[randomNum]
                    + "\",\n             \"image\":\"alex.png \",\"clevel_id\":\"0\",\n             \"clevel\":\"\",\n             \"csublevel_id\":\"0\",\n             \"csublevel\":\"\",\n            \"country_code\":\"91\",\n             \"subskill\":\"xyz\",\n            \"subskill_id\":\"0\",\n            \"player_email\":\"alex@example.com\"\n            } \n            ]\n            }";
            return sampleResponse;
        } catch (Exception e) {
            AppLog.logException("QuizKit", e);
        }
        return null;
    }

    /**
     * Null and empty input return false. Otherwise the whole text must match the Android platform
     * phone pattern.
     */
    public static boolean isValidPhone(CharSequence phone) {
        try {
            if (!TextUtils.isEmpty(phone)) {
                return Patterns.PHONE.matcher(phone).matches();
            }
            return false;
        } catch (Exception e) {
            AppLog.logException("QuizKit", e);
        }
        return false;
    }

    /**
     * Returns the string stored by saveFirebaseInstanceId, or the default resource string if
     * nothing has been saved.
     */
    public static String getFirebaseInstanceId(Context context) {
        SharedPreferences sharedPrefHelper = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPrefHelper.getString(context.getString(R.string.pref_firebase_instance_id_key), context.getString(R.string.pref_firebase_instance_id_default_key));
    }


}
