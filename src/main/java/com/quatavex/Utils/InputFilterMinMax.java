package com.quatavex.Utils;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter {
    private int min, max;

    public InputFilterMinMax(int min , int max){
        this.min=min;
        this.max=max;
    }
    /**
     * Throws NumberFormatException if either bound is not an integer string.
     */
    public  InputFilterMinMax(String min,String max){
        this.min=Integer.parseInt(min);
        this.max=Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Returning null keeps the typed text; returning "" discards it. The text checked is
            // the field as the edit leaves it: source in place of dest's dstart to dend. Text that
            // fails to parse, such as a lone "-" or a number beyond int range, is always rejected.
            int input=Integer.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length()));
            if (isInRange(min,max,input))
                return null;
        }catch (NumberFormatException nfex){}
        return  "";
    }

    // Accepts the bounds in either order.
    private boolean isInRange(int min, int max, int input) {


        // With min 10 and max 1, inputs 1 through 10 pass; equal bounds accept only that one
        // value.
        return max>min? input>=min && input <=max : input>=max && input <=min;
    }
}
