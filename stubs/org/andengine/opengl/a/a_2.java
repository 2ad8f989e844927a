// Stand-in for the obfuscated AndEngine class BitmapFont (an AngelCode .fnt font from the assets).
package org.andengine.opengl.a;

import android.content.res.AssetManager;
import android.util.SparseIntArray;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class a_2 implements i {
	private static final Pattern PAIR = Pattern.compile("(\\w+)=(\"[^\"]*\"|\\S+)");

	/** Distance from the top of a line to the baseline. */
	public int d;
	private int lineHeight;
	private final SparseIntArray advances = new SparseIntArray();
	private final ArrayList<org.andengine.opengl.c.b.a> pages = new ArrayList<>();

	/** Reads the .fnt file and its page bitmaps; a missing or unreadable asset throws. */
	public a_2(final org.andengine.opengl.c.e textureManager, final AssetManager assets, final String fntPath,
			final org.andengine.opengl.c.g options) {
		// The texture options argument is ignored here; AndEngine's BitmapFont builds each page
		// texture with the options it is given.
		final String directory = fntPath.substring(0, fntPath.lastIndexOf('/') + 1);
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open(fntPath), "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				final String tag = line.trim().split("\\s+", 2)[0];
				final Matcher pair = PAIR.matcher(line);
				int id = -1;
				while (pair.find()) {
					final String key = pair.group(1);
					final String value = pair.group(2).replace("\"", "");
					if (tag.equals("common") && key.equals("lineHeight")) {
						lineHeight = Integer.parseInt(value);
					} else if (tag.equals("common") && key.equals("base")) {
						d = Integer.parseInt(value);
					} else if (tag.equals("char") && key.equals("id")) {
						id = Integer.parseInt(value);
					} else if (tag.equals("char") && key.equals("xadvance")) {
						advances.put(id, Integer.parseInt(value));
					} else if (tag.equals("page") && key.equals("file")) {
						final String page = directory + value;
						pages.add(new org.andengine.opengl.c.b.a(textureManager, () -> assets.open(page)));
					}
				}
			}
		} catch (final IOException e) {
			throw new IllegalStateException("Could not load font " + fntPath, e);
		}
	}

	/** load: the page textures. */
	public void b() {
		for (final org.andengine.opengl.c.b.a page : pages) {
			page.f();
		}
	}

	@Override
	public float c() {
		return lineHeight;
	}

	@Override
	public float width(final CharSequence line) {
		float width = 0;
		for (int index = 0; index < line.length(); index++) {
			// A character that the .fnt file does not list adds 0 here; AndEngine's BitmapFont
			// throws LetterNotFoundException for it instead.
			width += advances.get(line.charAt(index));
		}
		return width;
	}
}
