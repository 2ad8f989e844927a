// Stand-in for the obfuscated AndEngine class Text (a string in a font, sized from the font's metrics).
package org.andengine.c.f;

import java.util.ArrayList;
import java.util.List;

public class b_2 extends org.andengine.c.d.a {
	private final org.andengine.opengl.a.i font;
	private final c options;
	private final ArrayList<CharSequence> lines = new ArrayList<>();
	private CharSequence text;

	public b_2(final float x, final float y, final org.andengine.opengl.a.i font, final CharSequence text, final org.andengine.opengl.d.e manager) {
		this(x, y, font, text, null, manager);
	}

	/**
	 * The maxCharacters argument is ignored here; AndEngine's Text reserves that many characters
	 * and throws when setText is later given a longer string.
	 */
	public b_2(final float x, final float y, final org.andengine.opengl.a.i font, final CharSequence text, final int maxCharacters,
			final org.andengine.opengl.d.e manager) {
		this(x, y, font, text, null, manager);
	}

	public b_2(final org.andengine.opengl.a.i font, final CharSequence text, final c options, final org.andengine.opengl.d.e manager) {
		this(0, 0, font, text, options, manager);
	}

	public b_2(final org.andengine.opengl.a.i font, final CharSequence text, final int maxCharacters, final c options,
			final org.andengine.opengl.d.e manager) {
		this(0, 0, font, text, options, manager);
	}

	private b_2(final float x, final float y, final org.andengine.opengl.a.i font, final CharSequence text, final c options,
			final org.andengine.opengl.d.e manager) {
		super(x, y, 0, 0, manager);
		this.font = font;
		this.options = options;
		a(text);
	}

	/** setText: splits into lines (wrapping by words if the options say so) and resizes. */
	public void a(final CharSequence text) {
		this.text = text;
		lines.clear();
		final boolean wrap = options != null && options.autoWrap == a_2.WORDS;
		float widest = 0;
		for (final String paragraph : text.toString().split("\n", -1)) {
			if (!wrap) {
				lines.add(paragraph);
				widest = Math.max(widest, font.width(paragraph));
				continue;
			}
			String line = "";
			for (final String word : paragraph.split(" ")) {
				final String longer = line.isEmpty() ? word : line + " " + word;
				if (!line.isEmpty() && font.width(longer) > options.autoWrapWidth) {
					lines.add(line);
					line = word;
				} else {
					line = longer;
				}
			}
			lines.add(line);
		}
		d_4 = wrap ? options.autoWrapWidth : widest;
		e_4 = lines.size() * font.c();
	}

	/** getText */
	public CharSequence text() {
		return text;
	}

	/** getLines */
	public List<CharSequence> c() {
		return lines;
	}
}
