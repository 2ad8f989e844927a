/*
 * Gives subclasses Parse operations guarded by a connectivity check: cloud function calls, session
 * login, object and file saves, refreshes and fetches. Each entry point checks the network once,
 * creates a fresh Backoff from BackoffFactory and calls a schedule method. That method posts a
 * Runnable to the shared static handler after backoff.nextDelay(), and the Parse callback either
 * reschedules the same operation or forwards the result to the caller. The same Backoff is reused
 * across retries, so its attempt count and delays carry over from one attempt to the next.
 */
package android.sdk.gamehoop.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.sdk.gamehoop.GameHoopSdk;
import android.sdk.gamehoop.backoff.Backoff;
import android.sdk.gamehoop.backoff.BackoffFactory;

import com.parse.FunctionCallback;
import com.parse.GetCallback;
import com.parse.LogInCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.RefreshCallback;
import com.parse.SaveCallback;

import java.util.HashMap;

/**
 * Runs Parse requests on the main handler and schedules them again while the server
 * answers with error code 155, for fewer than 10 attempts of the same backoff.
 */
abstract class RetryingCloudClient {
    /**
     * new Handler() with no arguments takes the Looper of the thread that initializes this class;
     * being static, it is shared by every client, so every attempt starts on that thread.
     */
    private static final Handler handler = new Handler();

    /**
     * Within this class the context is used only by isNetworkAvailable to reach the connectivity
     * service.
     */
    protected Context context;
    protected GameHoopSdk session;

    public RetryingCloudClient(Context context, GameHoopSdk session) {
        this.context = context;
        this.session = session;
    }

    /**
     * Rejects null and empty ids with IllegalArgumentException; it is static and makes no network
     * call.
     */
    protected static void validateId(String id) {
        if (id == null || id.equals("")) {
            throw new IllegalArgumentException("Invalid gameMode Id");
        }
    }


    /**
     * Returns false when there is no active network; a network that is still connecting counts as
     * available.
     */
    final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Calls a given cloud function with retrying logic based on the error returned
     *
     * @param name     of the cloud function
     * @param map      parameters to the cloud function
     * @param callback with the response
     */
    protected final void callFunction(final String name, final HashMap map, final FunctionCallback callback) {
        // An offline request fails at once on the calling thread with CONNECTION_FAILED and never
        // reaches the handler; retries do not check connectivity again.
        if (!isNetworkAvailable()) {
            callback.done(null, new ParseException(ParseException.CONNECTION_FAILED, "No connection available"));
            return;
        }

        // A new Backoff for each request keeps the attempt counts of separate requests
        // independent.
        final Backoff backoff = BackoffFactory.create();
        scheduleCallFunction(name, map, callback, backoff);
    }

    private void scheduleCallFunction(final String name, final HashMap map, final FunctionCallback callback,
                                      final Backoff backoff) {
        // nextDelay is read while scheduling, so every attempt, the first included, advances the
        // backoff before the request is issued.
        postWithDelay(new Runnable() {
            public final void run() {
                ParseCloud.callFunctionInBackground(name, map, new FunctionCallback<Object>() {
                    @Override
                    public final void done(Object object, ParseException e) {
                        // Only REQUEST_LIMIT_EXCEEDED is retried; success, any other error or a
                        // used-up attempt count goes straight to the caller, the last case with
                        // the final rate-limit error.
                        if (e != null && e.getCode() == ParseException.REQUEST_LIMIT_EXCEEDED && backoff.getAttemptCount() < 10) {
                            scheduleCallFunction(name, map, callback, backoff);
                        } else {
                            callback.done(object, e);
                        }
                    }
                });
            }
        }, backoff.nextDelay());
    }

    /**
     * name is passed to ParseUser.becomeInBackground, which logs in with a session token rather
     * than a user name.
     */
    protected final void logIn(final String name, final LogInCallback callback) {
        if (!isNetworkAvailable()) {
            callback.done(null, new ParseException(ParseException.CONNECTION_FAILED, "No connection available"));
            return;
        }

        final Backoff backoff = BackoffFactory.create();
        scheduleLogIn(name, callback, backoff);
    }

    private void scheduleLogIn(final String name, final LogInCallback callback,
                               final Backoff backoff) {
        postWithDelay(new Runnable() {
            public final void run() {
                ParseUser.becomeInBackground(name, new LogInCallback() {
                    @Override
                    public final void done(ParseUser parseUser, ParseException e) {
                        if (e != null && e.getCode() == ParseException.REQUEST_LIMIT_EXCEEDED && backoff.getAttemptCount() < 10) {
                            scheduleLogIn(name, callback, backoff);
                        } else {
                            callback.done(parseUser, e);
                        }
                    }
                });
            }
        }, backoff.nextDelay());
    }

    protected final void saveObject(ParseObject object, SaveCallback callback) {
        if (!isNetworkAvailable()) {
            // Save callbacks receive only the exception, so the offline error is the sole
            // argument.
            callback.done(new ParseException(ParseException.CONNECTION_FAILED, "No connection available"));
            return;
        }

        final Backoff backoff = BackoffFactory.create();
        scheduleSaveObject(object, callback, backoff);
    }

    private void scheduleSaveObject(final ParseObject object, final SaveCallback callback,
                                    final Backoff backoff) {
        postWithDelay(new Runnable() {
            public final void run() {
                object.saveInBackground(new SaveCallback() {
                    @Override
                    public final void done(ParseException e) {
                        if (e != null && e.getCode() == ParseException.REQUEST_LIMIT_EXCEEDED && backoff.getAttemptCount() < 10) {
                            scheduleSaveObject(object, callback, backoff);
                        } else {
                            callback.done(e);
                        }
                    }
                });
            }
        }, backoff.nextDelay());
    }

    protected final void saveFile(final ParseFile file, final SaveCallback callback) {
        if (!isNetworkAvailable()) {
            callback.done(new ParseException(ParseException.CONNECTION_FAILED, "No connection available"));
            return;
        }

        final Backoff backoff = BackoffFactory.create();
        scheduleSaveFile(file, callback, backoff);
    }

    /**
     * Follows the same retry pattern as scheduleSaveObject, applied to a ParseFile upload.
     */
    private void scheduleSaveFile(final ParseFile file, final SaveCallback callback,
                                  final Backoff backoff) {
        postWithDelay(new Runnable() {
            public final void run() {
                file.saveInBackground(new SaveCallback() {
                    @Override
                    public final void done(ParseException e) {
                        if (e != null && e.getCode() == ParseException.REQUEST_LIMIT_EXCEEDED && backoff.getAttemptCount() < 10) {
                            scheduleSaveFile(file, callback, backoff);
                        } else {
                            callback.done(e);
                        }
                    }
                });
            }
        }, backoff.nextDelay());
    }

    /**
     * Has no connectivity check and takes the caller's Backoff, so the attempt count continues
     * from whatever that Backoff has already counted.
     */
    final void scheduleRefresh(final ParseObject object, final RefreshCallback callback,
                               final Backoff backoff) {
        postWithDelay(new Runnable() {
            public final void run() {
                object.refreshInBackground(new RefreshCallback() {
                    @Override
                    public final void done(ParseObject refreshedObject, ParseException e) {
                        if (e != null && e.getCode() == ParseException.REQUEST_LIMIT_EXCEEDED && backoff.getAttemptCount() < 10) {
                            scheduleRefresh(object, callback, backoff);
                        } else {
                            callback.done(object, e);
                        }
                    }
                });
            }
        }, backoff.nextDelay());
    }

    protected final void fetchObject(final ParseObject object, final GetCallback callback) {
        if (!isNetworkAvailable()) {
            // Unlike callFunction, the offline error is reported together with the unfetched
            // object rather than null.
            callback.done(object, new ParseException(ParseException.CONNECTION_FAILED, "No connection available"));
            return;
        }

        final Backoff backoff = BackoffFactory.create();
        scheduleFetch(object, callback, backoff);
    }

    /**
     * Protected, so subclasses can retry with their own Backoff and skip the connectivity check in
     * fetchObject.
     */
    protected final void scheduleFetch(final ParseObject object, final GetCallback callback,
                                       final Backoff backoff) {
        postWithDelay(new Runnable() {
            public final void run() {
                // fetchIfNeededInBackground contacts the server only when the object's data is not
                // yet available; otherwise it completes with the local data.
                object.fetchIfNeededInBackground(new GetCallback<ParseObject>() {
                    @Override
                    public final void done(ParseObject parseObject, ParseException e) {
                        if (e != null && e.getCode() == ParseException.REQUEST_LIMIT_EXCEEDED && backoff.getAttemptCount() < 10) {
                            scheduleFetch(object, callback, backoff);
                        } else {
                            callback.done(parseObject, e);
                        }
                    }
                });
            }
        }, backoff.nextDelay());
    }

    /**
     * A delay of zero or less posts the Runnable for the next turn of the handler's message loop;
     * a positive delay is in milliseconds, as Handler.postDelayed expects.
     */
    private static void postWithDelay(Runnable runnable, int delay) {
        if (delay <= 0) {
            handler.post(runnable);
        } else {
            handler.postDelayed(runnable, delay);
        }
    }
}
