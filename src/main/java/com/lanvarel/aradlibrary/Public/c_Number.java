package com.lanvarel.aradlibrary.Public;

import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

public class c_Number {

    /**
     * Returns min to max - 1. For example, (1, 7) gives 1..6. max must be greater than min,
     * otherwise nextInt throws IllegalArgumentException.
     */
    public static int a_RandomNumber(int min, int max) {
        Random rand = new Random();

        // nextInt is exclusive of the top value
        return rand.nextInt(max - min) + min;
    }

    /**
     * Returns count distinct values from min to max - 1, in draw order. The range
     * must hold at least count values, or the loop below never ends.
     */
    public static Set<Integer> a_getRandomList(int min, int max, int count) {

        if( max - min < count)  // range can't contain more than count
        {
            throw new IllegalArgumentException("Can't ask for more numbers than are available");
        }

        final Random r = new Random();

        Set<Integer> ret = new LinkedHashSet<Integer>(); // the set to pull all the numbers from

        while( ret.size() < count)
        // as long as the set is smaller than the requested
        // count just add new numbers;
        // the SET will do the 'uniqueness' trick for us
            ret.add(r.nextInt(max - min) + min);
        // and since it's  a set, it has no duplicates

        return ret;

    }

    /**
     * Accepts anything Float.valueOf parses, such as "1e3", "NaN" or " 2 ". A null value throws
     * instead of returning false.
     */
    public static Boolean a_isNumber(String value){
        try{
            Float number = Float.valueOf(value);
            if(number == null){
                return false;
            }else{
                return true;
            }
        }catch(NumberFormatException e){
            return false;
        }
    }



}
