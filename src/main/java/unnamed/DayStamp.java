package unnamed;

import android.app.Application;
import android.content.Context;

import com.telmeno.core.adcore.core.AdCoreHelper;
import com.syvetor.vipgift.StringDecoder;

import java.util.Calendar;

public class DayStamp {

    private static final String prefsName = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String lastDateKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void saveToday(){
        if(AdCoreHelper.getApplication() != null) {
            long timeStamp = Calendar.getInstance().getTimeInMillis();
            AdCoreHelper.getApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                    .edit().putLong(lastDateKey, timeStamp).apply();
        }
    }

    public static boolean isToday(){
        Application application = AdCoreHelper.getApplication();
        if(application != null) {
            long timeStamp = AdCoreHelper.getApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getLong(lastDateKey, 0);

            if(timeStamp == 0){
                return false;
            }

            Calendar lastCal = Calendar.getInstance();
            lastCal.setTimeInMillis(timeStamp);

            Calendar nowCal = Calendar.getInstance();

            return nowCal.get(Calendar.YEAR) == lastCal.get(Calendar.YEAR) && nowCal.get(Calendar.DAY_OF_YEAR) == lastCal.get(Calendar.DAY_OF_YEAR);
        }

        return false;
    }
}
