/*
 * Compares an entered plate with an OCR plate by exact, case-sensitive equality, so "AB123"
 * against "ab123" gives false. It keeps the last outcome in matched.
 */
package oblebex;

import android.content.Context;

public class PlateNumberMatcherImpl implements ObleBexContract.PlateNumberMatcher {
    public boolean matched = false;
    public Context context;

    public PlateNumberMatcherImpl(Context context){
        this.context = context;
    }

    @Override
    public boolean matches(String machinePlateNumber, String plateNumberFromOcr) {
        // A null first argument throws NullPointerException, while a null OCR plate just yields
        // false.
        if(machinePlateNumber.equals(plateNumberFromOcr)){
            matched = true;
        }else{
            matched = false;
        }
        return matched;
    }
}
