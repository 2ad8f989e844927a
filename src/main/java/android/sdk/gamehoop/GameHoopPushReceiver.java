/*
 * Handles a tapped push notification. It records the app open with Parse analytics and reads an
 * optional "uri" field from the push JSON. It then starts either a view intent for that URI or the
 * activity the Parse receiver picks, copying all push extras onto the new intent. On Jelly Bean
 * and later the launch goes through a task stack built from that activity's parents; earlier
 * versions start it directly.
 */
package android.sdk.gamehoop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.parse.ParseAnalytics;
import com.parse.ParsePushBroadcastReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class GameHoopPushReceiver extends ParsePushBroadcastReceiver {
    @Override
    protected void onPushOpen(Context context, Intent intent) {
        ParseAnalytics.trackAppOpened(intent);

        String action = null;
        try {
            // A payload that is not valid JSON is only logged; action then stays null and the
            // default activity is opened.
            JSONObject pushData = new JSONObject(intent.getStringExtra(KEY_PUSH_DATA));
            // optString yields an empty string when "uri" is absent, which is why the check below
            // tests isEmpty as well as null.
            action = pushData.optString("uri");
        } catch (JSONException e) {
            Log.v("com.parse.ParsePushReceiver", "Unexpected JSONException when receiving push data: ", e);
        }
        Class<? extends Activity> cls = getActivity(context, intent);
        Intent activityIntent;
        if (action != null && !action.isEmpty()) {
            activityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(action));
        } else {
            activityIntent = new Intent(context, cls);
        }
        activityIntent.putExtras(intent.getExtras());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            // The parent stack always comes from the default activity class, even when a URI
            // intent is launched, so Back leads through that class's declared parents.
            taskStackBuilder.addParentStack(cls);
            taskStackBuilder.addNextIntent(activityIntent);
            taskStackBuilder.startActivities();
        } else {
            // A receiver's context is not an activity, so NEW_TASK is required to start one from
            // it; CLEAR_TOP reuses an existing instance of the target instead of stacking another.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(activityIntent);
        }
    }
}
