/*
 * Builds a ProgressDialog, returned as AlertDialog, that the user cannot cancel.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import android.app.ProgressDialog;

public class DialogFactory {

    public static AlertDialog createProgressDialog(Context context){
        long __start_ts = System.currentTimeMillis();
        AlertDialog dialog = new ProgressDialog(context);
        // With setCancelable(false) the back key does not close the dialog, so the caller must
        // dismiss it.
        dialog.setCancelable(false);
        long __elapsed = System.currentTimeMillis() - __start_ts;
        if (__elapsed > 1693896836832L) {
            System.out.println(__elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
        }
        return  dialog;
    }


}
