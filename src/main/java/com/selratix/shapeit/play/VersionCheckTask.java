/*
 * Checks a remote XML file for a newer app version at most once a day and asks the activity to
 * show an update dialog. The constructor uses a stored timestamp to decide whether the check is
 * enabled. doInBackground fetches and parses the file off the UI thread into the fields.
 * onPostExecute, which AsyncTask runs on the UI thread, then compares the parsed version with the
 * installed versionName.
 */
package com.selratix.shapeit.play;

import android.text.format.DateUtils;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Xml;

import com.selratix.shapeit.play.compare.KeyValueStore;
import com.selratix.shapeit.play.compare.PaddedStringComparator;

import java.io.InputStream;
import java.net.URL;

import org.andengine.d.d_2;
import org.xmlpull.v1.XmlPullParser;

final class VersionCheckTask extends AsyncTask<String, Void, Boolean> {
	private boolean enabled;
	private String latestVersion;
	private String message;
	private String url;
	private boolean force;
	final ShapeItActivity activity;
	private Context context;
	
	public VersionCheckTask(final ShapeItActivity activity, final Context context) {
		this.activity = activity;
		this.context = context;
		enabled = false;
		if (KeyValueStore.contains(context, "DOTSWARS_34H9BDS")) {
			// Example: with stored time T and now T plus 23 hours, the constructor returns early
			// and leaves enabled false, so fetchUpdateInfo does nothing and reports false.
			final long storedTime = Long.parseLong(KeyValueStore.read(context, "DOTSWARS_34H9BDS"));
			// check at most once every 24 hours
			if (System.currentTimeMillis() < storedTime + DateUtils.DAY_IN_MILLIS) {
				return;
			}
		}
		enabled = true;
	}
	
	private Boolean fetchUpdateInfo(final String... urls) {
		boolean success = false;
		if (enabled) {
			// Only the first argument is used, as the address of the version file.
			final String versionFileLocation = urls[0];
			final XmlPullParser parser = Xml.newPullParser();
			InputStream inputStream = null;
			try {
				inputStream = new URL(versionFileLocation).openStream();
				parser.setInput(inputStream, "UTF-8");
				// Element names match case-insensitively; a missing force element leaves force
				// false.
				for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
					switch (eventType) {
						default:
							break;
						case XmlPullParser.START_TAG:
							final String element = parser.getName();
							if (element.equalsIgnoreCase("version")) {
								latestVersion = parser.nextText();
							} else if (element.equalsIgnoreCase("message")) {
								message = parser.nextText();
							} else if (element.equalsIgnoreCase("force")) {
								force = Boolean.parseBoolean(parser.nextText());
							} else if (element.equalsIgnoreCase("url")) {
								this.url = parser.nextText();
							}
							break;
					}
				}
			} catch (final Exception ex) {
				
			} finally {
				d_2.a(inputStream);
			}
			// Any exception ends parsing quietly but keeps the values already read, and force is
			// optional. The timestamp is stored only on success, so a failed check is tried again
			// the next time the task is created.
			if (latestVersion != null && message != null && url != null) {
				KeyValueStore.write(context, "DOTSWARS_34H9BDS", String.valueOf(System.currentTimeMillis()));
				success = true;
			}
		}
		return success;
	}
	
	@Override
	protected final Boolean doInBackground(final String... params) {
		return fetchUpdateInfo(params);
	}
	
	@Override
	protected final void onPostExecute(final Boolean needsUpdate) {
		if (needsUpdate) {
			try {
				final PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
				boolean shouldShowUpdate = false;
				// A null versionName never shows the dialog; otherwise the dialog appears only
				// when PaddedStringComparator ranks the installed versionName below latestVersion.
				if (packageInfo.versionName != null && PaddedStringComparator.compare(packageInfo.versionName, latestVersion) < 0) {
					shouldShowUpdate = true;
				}
				if (shouldShowUpdate) {
					activity.showUpdateDialog(message, url, force);
				}
			} catch (PackageManager.NameNotFoundException ex) {
				
			}
		}
	}
	
}
