/*
 * Hosts a CallHelper_rmnt in a started service. The first start command creates the helper, every
 * start command calls its start, and onDestroy calls stop. Binding is not offered, since onBind
 * returns null.
 */
package rainbow.mob.num.tracker;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PhoneCallService extends Service {

    private CallHelper_rmnt callHelper;

    public PhoneCallService() {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (callHelper == null) {
            callHelper = new CallHelper_rmnt(this);
        }

        int res = super.onStartCommand(intent, flags, startId);
        callHelper.start();

        return res;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        callHelper.stop();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }



}
