/*
 * Holds app-wide constants and lookups: a string fetched from a native library when the class
 * loads, two helpers that report the shape of arrays, and a mapping from short travel-class codes
 * to display names and descriptions. getClassInfo gets its name field by calling getClassName, so
 * both methods must agree on the codes. Codes that getClassName knows but getClassInfo does not
 * describe still get their proper name, with placeholder text. The key and the array helpers are
 * static, while the class-code lookups need a ConstData instance.
 */
package track.my.train.live.status.train.tracker.Util;

import abc.TrainClassInfo;

import android.util.Pair;

public class ConstData {
    static {
        // This must run before the key initializer below. Static blocks and static field
        // initializers execute in textual order, so moving this block after the key field would
        // make getKey fail with UnsatisfiedLinkError.
        System.loadLibrary("tracker");
    }
    public native static String getKey();
    /**
     * Computed once during class initialization, so the first use of any ConstData member triggers
     * the native call.
     */
    public static String key=getKey();
    // Returns (row count, column count of the first row) of a 2D array, plus an always-empty text.
    public static Pair<Pair<Integer, Integer>, String> describeArray(Object array) {
        StringBuilder output=new StringBuilder();
        int width=0;
        int height=0;

        // Each primitive 2D type needs its own branch because int[][] and the others are not
        // Object[][]. Width is taken from the first row only, so a jagged array like {{1,2,3},{4}}
        // reports height 2 and width 3.
        if (array instanceof int[][]) {
            int[][] matrix=(int[][])array;
            width=matrix.length==0 ? 0 : matrix[0].length;
            height=matrix.length;
            for (int[] rows: matrix) {
            }
        } else if (array instanceof byte[][]) {
            byte[][] matrix=(byte[][])array;
            width=matrix.length==0 ? 0 : matrix[0].length;
            height=matrix.length;
            for (byte[] rows: matrix) {
            }
        } else if (array instanceof short[][]) {
            short[][] matrix=(short[][])array;
            width=matrix.length==0 ? 0 : matrix[0].length;
            height=matrix.length;
            for (short[] rows: matrix) {
            }
        } else if (array instanceof long[][]) {
            long[][] matrix=(long[][])array;
            width=matrix.length==0 ? 0:matrix[0].length;
            height=matrix.length;
            for (long[] rows: matrix) {
            }
        } else if (array instanceof float[][]) {
            float[][] matrix=(float[][])array;
            width=matrix.length==0 ? 0:matrix[0].length;
            height=matrix.length;
            for (float[] rows: matrix) {
            }
        } else if (array instanceof double[][]) {
            double[][] matrix=(double[][])array;
            width=matrix.length==0 ? 0:matrix[0].length;
            height=matrix.length;
            for (double[] rows: matrix) {
            }
        } else if (array instanceof boolean[][]) {
            boolean[][] matrix=(boolean[][])array;
            width=matrix.length==0 ? 0:matrix[0].length;
            height=matrix.length;
            for (boolean[] rows: matrix) {
            }
        } else if (array instanceof char[][]) {
            char[][] matrix=(char[][])array;
            width=matrix.length==0 ? 0:matrix[0].length;
            height=matrix.length;
            for (char[] rows: matrix) {
            }
        } else {
            // Any other input lands here. Reference-type grids such as String[][] work, while a
            // one-dimensional array or a non-array object throws ClassCastException. Null passes
            // the cast but then throws NullPointerException on matrix.length.
            Object[][] matrix=(Object[][])array;
            width=matrix.length==0?0:matrix[0].length;
            height=matrix.length;

            for (Object[] rows: matrix) {
            }
        }

        // The inner pair is ordered (height, width). For example, new int[3][4] gives ((3, 4), "")
        // and new int[0][0] gives ((0, 0), "").
        return Pair.create(Pair.create(height, width), output.toString());
    }
    // Counts the leading '[' characters of the object's string form.
    public static int arrayDepth(Object x){
        int depth=0;
        // Relies on the default array toString, whose class name starts with one '[' per
        // dimension. An int[][] prints like "[[I@…", so the count stops at 'I' and returns 2. A
        // non-array object gives 0 unless its own toString begins with '['; an ArrayList printing
        // "[a, b]" gives 1. toString is re-evaluated on every iteration, and null input throws
        // NullPointerException.
        for(int i=0;i<x.toString().length();i++){
            if(x.toString().charAt(i)=='['){
                depth++;
            }
            else{
                break;
            }
        }
        return depth;
    }


    /**
     * This is an instance method although it reads no fields, so callers need a ConstData object.
     */
    public String getClassName(String className){
        // Matching is exact and case-sensitive, so "sl" returns "Unknown Class". A null code
        // throws NullPointerException from the String switch.
        switch (className){
            case "FC" : return "First Class";
            case "SH" : return "SLEEPER HIGH CAPACITY";
            case "CH" : return "CHAIR CAR HIGH CAPACITY";
            case "EA" : return "Executive Anubhuti";
            case "2S" : return "Reserved Second Sitting";
            case "1A" : return "First AC";
            case "2A" : return "Second AC";
            case "3A" : return "Third AC";
            case "CC" : return "AC Chair Car";
            case "SL" : return "Sleeper";
            case "EV" : return "VISTADOME AC";
            case "EC" : return "Executive Class";
            case "VC" : return "VISTADOME_CC";
            case "VS" : return "VISTADOME NON AC";
            case "3E" : return "3 AC Economy";

        }
        return "Unknown Class";
    }
    public TrainClassInfo getClassInfo(String className){

        // Only ten codes get a description: CC, 1A, 2A, 3A, 2S, SL, EC, FC, EA and 3E. SH, CH, EV,
        // VC and VS have names in getClassName but fall through to the final return. A null
        // className throws NullPointerException on this first equals call.
        if(className.equals("CC")){
            return new TrainClassInfo(className,
                                        getClassName(className),
                                    "The air-conditioned seat class is arranged as 3+2 seats across the carriage. It can be found on daytime and short distance trains. It is an affordable and comfortable way for train journeys less than 5 hours.");
        }
         if(className.equals("1A")){
            return new TrainClassInfo(className,
                    getClassName(className),
                    "The air-conditioned first class consists of 2-berth or 4-berth sleeper compartments, with lockable doors. The compartments are spacious, clean and well-maintained. Each compartment has a washbasin. Toilets are available at the end of each carriage. A pillow, sheet, blanket and towel are provided for each berth.");
        }
         if(className.equals("2A")){
            return new TrainClassInfo(className,
                    getClassName(className),
                    "The air-conditioned 2-tier class is common on long-distance trains in India. There are 2 upper berths and 2 lower berths in each compartment, and there are 2 side berths (one lower and one upper) on the other side of the aisle, across each compartment. There are no doors for each compartment, but curtains are available to separate the compartments. A pillow, sheet, blanket and towel are provided for each berth.");
        }
         if(className.equals("3A")){
            return new TrainClassInfo(className,
                    getClassName(className),
                    "There are 6 berths in each open-plan compartment, 2 lower berths, 2 middle berths and 2 upper berths. There are also side berths (lower berth and upper berth) across the hall on the other side of the compartment. Unlike AC 2-tier class, AC 3-tier class doesn’t have curtains to separate the berths for privacy concern. A pillow, sheet and blanket are provided for each berth.");
        }
         if(className.equals("2S")){
            return new TrainClassInfo(className,
                    getClassName(className),
                    "The second class is one of the cheapest classes on Indian trains. Most second class carriages have 2 rows of wooden benches, for 3 passengers each. A new type of second class has 3+3 seats across the carriage. Seats need to be reserved in advance.");
        }
         if(className.equals("SL")){
            return new TrainClassInfo(className,
                    getClassName(className),
                    "The sleeper class does not have air-conditioning. Otherwise, it is the same as AC 3-tier class. You can bring a sleeping bag because sheets and blankets are not provided. You can also ask for a set of bedding at extra cost. During the day, the middle berth will be folded up to allow passengers to sit on the lower berth.");
        }
         if(className.equals("EC")){
            return new TrainClassInfo(className,
                    getClassName(className),
                    "The air-conditioned executive class is only available on a few types of express trains, such as the Tejas Express, the Gatimaan Express and the Shatabdi Express. It is the most premium and expensive class. The ticket fare is almost as expensive a domestic flight ticket fare.");
        }
         if(className.equals("FC")){
            return new TrainClassInfo(className,
                    getClassName(className),
                    "First class has the same layout as air-conditioned first class, but without air-conditioning. There are 4 berths in a lockable compartment. Sheets and blankets are offered at extra charge. Nowadays, you can only find first class on a few Indian trains.");
        }
         if(className.equals("EA")){
            return new TrainClassInfo(className,
                    getClassName(className),
                    "Anubhuti luxury coaches are all set to replace AC-1st class Executive Chair car coaches in some Shatabdi Express trains. As many as 10 Anubhuti coaches have been manufactured with idea of giving passengers an aircraft-like experience during their train journeys. From LCD entertainment screens that allow you to play movies, to cushioned leg rests and reading lights – Anubhuti coaches are a definite upgrade from the existing Executive chair cars.");
        }
        // This check is independent of the earlier ones; each branch returns immediately, so at
        // most one branch ever matches a given code.
        if(className.equals("3E")){
            return new TrainClassInfo(className,
                    getClassName(className),
                    "Improved and modular design of seats and berth. Foldable snack tables in both longitudinal and transverse bays. Individual AC vents for each berth. Wider toilet door and entrance door for Divyangjan in each coach.");
        }

        // The fallback keeps the input code and its name from getClassName. An unknown code like
        // "XX" yields ("XX", "Unknown Class", "No Data Found"), while a known but undescribed code
        // like "SH" keeps "SLEEPER HIGH CAPACITY" as its name.
        return new TrainClassInfo(className,
                getClassName(className),
                "No Data Found");
    }
}
