/*
 * Keeps a grid of Dot tiles in one row-major array, loads the per-skin textures they are built
 * from, and refills the grid after tiles are cleared. loadTextures must run before layoutTiles or
 * dropTiles, which index the texture tables by skin and color. layoutTiles fills every cell with a
 * random color. dropTiles moves tiles whose phase is 1 to the top of each column, adds to each
 * other tile's offset the distance it must fall, and replaces the moved tiles with new ones above
 * the board. updateTiles then starts the fall of every tile with a nonzero offset.
 */
package com.selratix.shapeit.play.dots;

import android.content.Context;

import com.selratix.shapeit.play.resources.BitmapAtlasCache;
import com.selratix.shapeit.play.cache.RandomHelper;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.c.c.d;
import org.andengine.opengl.c.c.b;

public final class GridBoard extends org.andengine.c.a_2 {
	private int rows;
	private int columns;
	/**
	 * Board size that layoutTiles divides among the cells to get each tile's size.
	 */
	int width, height;
	/**
	 * The texture tables are indexed [skin][color], six skins by five colors, while the getters
	 * take the color first.
	 */
	private b[][] shadowTextures;
	private b[][] glowTextures;
	b[][] textures;
	/**
	 * Number of colors drawn at random for new tiles; it must not exceed the five color slots per
	 * skin.
	 */
	int tileKindCount;
	/**
	 * Row-major cells: the tile at column c, row r sits at c + r * columns, so with 6 columns,
	 * column 2, row 3 is index 20.
	 */
	Dot[] tiles;
	/**
	 * Derived in layoutTiles from the remainder left when width and height are divided among the
	 * cells.
	 */
	private int offsetX;
	private int offsetY;
	org.andengine.b.a_2 camera;
	private org.andengine.c.c.e scene;
	
	public GridBoard(final org.andengine.c.c.e scene, final int width, final int height, final org.andengine.b.a_2 camera) {
		// Defaults to a 6 by 6 grid; note that the longer constructor takes columns before rows.
		this(scene, 6, 6, width, height, camera);
	}
	
	public GridBoard(final org.andengine.c.c.e scene, final int columns, final int rows, final int width, final int height, final org.andengine.b.a_2 camera) {
		this.scene = scene;
		this.camera = camera;
		this.rows = rows;
		this.columns = columns;
		this.width = width;
		this.height = height;
		tileKindCount = 5;
		tiles = new Dot[rows * columns];
	}
	
	public final void loadTextures(final Context context, final org.andengine.b.a_2 engine) throws IOException {
		textures = new b[6][5];
		shadowTextures = new b[6][5];
		glowTextures = new b[6][5];
		
		// Skins 0 and 2 share one image across all five color slots, so every color looks the same
		// in those skins.
		textures[0][0] = textures[0][1] = textures[0][2] = textures[0][3] = textures[0][4] = BitmapAtlasCache.getInstance().loadBitmapTextureWithFormat("skin1/dot_white.png", engine.f(), context, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.f);
		shadowTextures[0][0] = shadowTextures[0][1] = shadowTextures[0][2] = shadowTextures[0][3] = shadowTextures[0][4] = BitmapAtlasCache.getInstance().loadBitmapTextureWithFormat("skin1/dot_shadow.png", engine.f(), context, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.f);
		glowTextures[0][0] = glowTextures[0][1] = glowTextures[0][2] = glowTextures[0][3] = glowTextures[0][4] = BitmapAtlasCache.getInstance().loadBitmapTextureWithFormat("skin1/dot_glow.png", engine.f(), context, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.f);
		
		// Skins 1, 3, 4 and 5 load a separate file per color, numbered 1 to 5, with matching
		// _shadow and _glow files.
		for (int i = 0; i < textures[1].length; i++) {
			textures[1][i] = BitmapAtlasCache.getInstance().loadBitmapTextureWithFormat("skin2/skin" + (i + 1) + ".png", engine.f(), context, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.f);
			shadowTextures[1][i] = BitmapAtlasCache.getInstance().loadBitmapTextureWithFormat("skin2/skin" + (i + 1) + "_shadow.png", engine.f(), context, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.f);
			glowTextures[1][i] = BitmapAtlasCache.getInstance().loadBitmapTextureWithFormat("skin2/skin" + (i + 1) + "_glow.png", engine.f(), context, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.f);
		}
		
		textures[2][0] = textures[2][1] = textures[2][2] = textures[2][3] = textures[2][4] = BitmapAtlasCache.getInstance().loadBitmapTextureWithFormat("skin3/dot_white.png", engine.f(), context, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.f);
		shadowTextures[2][0] = shadowTextures[2][1] = shadowTextures[2][2] = shadowTextures[2][3] = shadowTextures[2][4] = BitmapAtlasCache.getInstance().loadBitmapTextureWithFormat("skin3/dot_shadow.png", engine.f(), context, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.f);
		glowTextures[2][0] = glowTextures[2][1] = glowTextures[2][2] = glowTextures[2][3] = glowTextures[2][4] = BitmapAtlasCache.getInstance().loadBitmapTextureWithFormat("skin3/dot_glow.png", engine.f(), context, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.f);
		
		for (int i = 0; i < textures[1].length; i++) {
			textures[3][i] = BitmapAtlasCache.getInstance().loadBitmapTextureWithFormat("skin4/candy" + (i + 1) + ".png", engine.f(), context, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.f);
			shadowTextures[3][i] = BitmapAtlasCache.getInstance().loadBitmapTextureWithFormat("skin4/candy" + (i + 1) + "_shadow.png", engine.f(), context, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.f);
			glowTextures[3][i] = BitmapAtlasCache.getInstance().loadBitmapTextureWithFormat("skin4/candy" + (i + 1) + "_glow.png", engine.f(), context, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.f);
		}
		
		for (int i = 0; i < textures[1].length; i++) {
			textures[4][i] = BitmapAtlasCache.getInstance().loadBitmapTextureWithFormat("skin5/bubble" + (i + 1) + ".png", engine.f(), context, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.f);
			shadowTextures[4][i] = BitmapAtlasCache.getInstance().loadBitmapTextureWithFormat("skin5/bubble" + (i + 1) + "_shadow.png", engine.f(), context, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.f);
			glowTextures[4][i] = BitmapAtlasCache.getInstance().loadBitmapTextureWithFormat("skin5/bubble" + (i + 1) + "_glow.png", engine.f(), context, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.f);
		}
		
		for (int i = 0; i < textures[1].length; i++) {
			// Skin 5's main textures come from loadTiledTextureRegion with the extra arguments 2
			// and 1, unlike every other entry.
			textures[5][i] = BitmapAtlasCache.getInstance().loadTiledTextureRegion("skin6/puppy" + (i + 1) + ".png", 2, 1, engine.f(), context, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.f);
			shadowTextures[5][i] = BitmapAtlasCache.getInstance().loadBitmapTextureWithFormat("skin6/puppy" + (i + 1) + "_shadow.png", engine.f(), context, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.f);
			glowTextures[5][i] = BitmapAtlasCache.getInstance().loadBitmapTextureWithFormat("skin6/puppy" + (i + 1) + "_glow.png", engine.f(), context, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.f);
		}
	}
	
	public final b getTexture(final int colorIndex, final int skinIndex) {
		// Before loadTextures the tables are null; after it, a skin outside 0 to 5 or a color
		// outside 0 to 4 throws ArrayIndexOutOfBoundsException.
		return textures[skinIndex][colorIndex];
	}
	
	public final b getShadowTexture(final int colorIndex, final int skinIndex) {
		return shadowTextures[skinIndex][colorIndex];
	}
	
	public final b getGlowTexture(final int colorIndex, final int skinIndex) {
		return glowTextures[skinIndex][colorIndex];
	}
	
	public final void layoutTiles(final org.andengine.c.c.e scene, final org.andengine.b.a_2 camera, final int skinIndex) {
		// Calls R() and passes each tile currently held to the parameter scene's b before building
		// fresh tiles, which are handed to the field scene's a.
		R();
		
		for (final Dot tile : tiles) {
			scene.b((d) tile);
		}
		// width / columns is integer division before widening to float: width 500 with 6 columns
		// gives 83, and offsetX becomes (500 - 6 * 83) / 2 = 1.
		final float tileWidth = width / columns;
		final float tileHeight = height / rows;
		offsetX = ((int) ((width - columns * tileWidth) / 2.0F));
		offsetY = ((int) ((height - rows * tileHeight) / 2.0F));
		float posY = 0.0F;
		
		// Row 0 starts at Y 0, and each later row is placed at a larger Y, advanced by offsetY
		// plus the e_4 of the previous row's first tile; within a row, X advances by offsetX plus
		// each tile's d_4.
		for (int i = 0; i < rows; i++) {
			float posX = 0.0F;
			for (int j = 0; j < columns; j++) {
				// tileKindCount goes to RandomHelper.randomInt, and the result picks both the
				// tile's color and its textures in the chosen skin.
				final int kind = RandomHelper.randomInt(tileKindCount);
				final Dot aTile = new Dot(posX, posY, tileWidth, tileHeight, skinIndex, kind, j, i, textures[skinIndex][kind], shadowTextures[skinIndex][kind], glowTextures[skinIndex][kind], camera.e());
				// The base Y records the cell's resting height; dropTiles swaps it between tiles,
				// and refill tiles inherit it.
				aTile.setBaseY(posY);
				tiles[j + i * columns] = aTile;
				this.scene.a((d) aTile);
				c((org.andengine.c.b_2) aTile);
				posX += offsetX + aTile.d_4;
			}
			posY += offsetY + tiles[i * columns].e_4;
		}
	}
	
	public final void dropTiles(final org.andengine.b.a_2 camera, final int skinIndex) {
		// Columns are handled one at a time. For each column, rows passes of adjacent swaps move
		// every phase-1 tile up past the tiles above it, as in a bubble sort, so after the passes
		// all phase-1 tiles sit at the top of the column.
		for (int i = 0; i < columns; i++) {
			
			for (int pass = 0; pass < rows; pass++) {
				for (int row = 1; row < rows; row++) {
					final Dot tile1 = tileAt(i, row - 1);
					final Dot tile2 = tileAt(i, row);
					if (tile2.getPhase() == 1) {
						final float posX = tile2.H();
						final float posY = tile2.I();
						final float baseY = tile2.getBaseY();
						final int tileRow = tile2.getRow();
						final int tileCol = tile2.getCol();
						// The swap updates the array slots, each tile's col and row, and the base
						// Y; tile1, the upper tile, is moved through c to tile2's old H() and I().
						setTile(tile2.getCol(), tile2.getRow(), tile1);
						setTile(tile1.getCol(), tile1.getRow(), tile2);
						tile2.setPosition(tile1.getCol(), tile1.getRow());
						tile1.setPosition(tileCol, tileRow);
						tile2.b(tile1);
						
						tile1.c(posX, posY);
						tile2.setBaseY(tile1.getBaseY());
						tile1.setBaseY(baseY);
						// tile1's offset grows by the absolute difference of the two tiles' I()
						// values, measured after tile1 has moved, so a tile that passes several
						// phase-1 tiles accumulates each step.
						final float offset = tile1.getOffset();
						final float dist = Math.abs(tile2.I() - tile1.I());
						tile1.setOffset(offset + dist);
					}
				}
				
			}
			
			// The refill scans the column bottom-up and replaces each phase-1 tile still present
			// with a new random tile in the same cell.
			for (int j = rows - 1; j >= 0; j--) {
				final Dot aTile = tileAt(i, j);
				if (aTile.getPhase() == 1) {
					final int kind = RandomHelper.randomInt(tileKindCount);
					// The new tile starts at Y = e_4 * (j - rows), which is negative for every
					// row: with 6 rows, row 2 starts at -4 * e_4. It keeps the old tile's X and
					// base Y.
					final Dot tile1 = new Dot(aTile.H(), -aTile.e_4 * rows + aTile.e_4 * j, aTile.d_4, aTile.e_4, skinIndex, kind, i, j, textures[skinIndex][kind], shadowTextures[skinIndex][kind], glowTextures[skinIndex][kind], camera.e());
					tile1.setBaseY(aTile.getBaseY());
					// The modifier receives the start I() and the base Y. The new tile then goes
					// to the scene field's a, into its array slot, and to c.
					tile1.a(new org.andengine.c.a.h(tile1.I(), tile1.getBaseY(), org.andengine.d.h.a.d.a()));
					scene.a((d) tile1);
					setTile(i, j, tile1);
					c((org.andengine.c.b_2) tile1);
				}
			}
		}
	}
	
	public final void updateTiles() {
		// Assumes layoutTiles has filled every cell; a tile with a zero offset is left where it
		// is.
		for (final Dot aTile : tiles) {
			if (aTile.getOffset() != 0.0F) {
				aTile.startFall();
			}
		}
	}
	
	public final void layoutPatternOne() {
		// Forces the first nine tiles to fixed colors with skin-0 textures: colors 2, 4 and 1 in
		// runs of three. With 3 columns these form three uniform rows; with the default 6 columns
		// they are row 0 and the first three cells of row 1.
		tiles[0].reposition(2, getTexture(2, 0), getGlowTexture(2, 0), getShadowTexture(2, 0), camera);
		tiles[1].reposition(2, getTexture(2, 0), getGlowTexture(2, 0), getShadowTexture(2, 0), camera);
		tiles[2].reposition(2, getTexture(2, 0), getGlowTexture(2, 0), getShadowTexture(2, 0), camera);
		
		tiles[3].reposition(4, getTexture(4, 0), getGlowTexture(4, 0), getShadowTexture(4, 0), camera);
		tiles[4].reposition(4, getTexture(4, 0), getGlowTexture(4, 0), getShadowTexture(4, 0), camera);
		tiles[5].reposition(4, getTexture(4, 0), getGlowTexture(4, 0), getShadowTexture(4, 0), camera);
		
		tiles[6].reposition(1, getTexture(1, 0), getGlowTexture(1, 0), getShadowTexture(1, 0), camera);
		tiles[7].reposition(1, getTexture(1, 0), getGlowTexture(1, 0), getShadowTexture(1, 0), camera);
		tiles[8].reposition(1, getTexture(1, 0), getGlowTexture(1, 0), getShadowTexture(1, 0), camera);
	}
	
	public final void layoutPatternTwo() {
		// On a 3-column board, puts colors 2, 0 and 3 down the first column and color 4 in the
		// other two columns; it needs at least nine tiles, like layoutPatternOne.
		tiles[0].reposition(2, getTexture(2, 0), getGlowTexture(2, 0), getShadowTexture(2, 0), camera);
		tiles[1].reposition(4, getTexture(4, 0), getGlowTexture(4, 0), getShadowTexture(4, 0), camera);
		tiles[2].reposition(4, getTexture(4, 0), getGlowTexture(4, 0), getShadowTexture(4, 0), camera);
		
		tiles[3].reposition(0, getTexture(0, 0), getGlowTexture(0, 0), getShadowTexture(0, 0), camera);
		tiles[4].reposition(4, getTexture(4, 0), getGlowTexture(4, 0), getShadowTexture(4, 0), camera);
		tiles[5].reposition(4, getTexture(4, 0), getGlowTexture(4, 0), getShadowTexture(4, 0), camera);
		
		tiles[6].reposition(3, getTexture(3, 0), getGlowTexture(3, 0), getShadowTexture(3, 0), camera);
		tiles[7].reposition(4, getTexture(4, 0), getGlowTexture(4, 0), getShadowTexture(4, 0), camera);
		tiles[8].reposition(4, getTexture(4, 0), getGlowTexture(4, 0), getShadowTexture(4, 0), camera);
	}
	
	private Dot tileAt(final int column, final int row) {
		return tiles[column + row * columns];
	}
	
	public final ArrayList getTilesOfType(final int colorIndex) {
		// Scans every cell in index order and returns a new list of the tiles with the given
		// color; the list is empty if none match.
		final ArrayList tilesOfType = new ArrayList();
		for (final Dot tile : tiles) {
			if (tile.getColorIndex() == colorIndex) {
				tilesOfType.add(tile);
			}
		}
		return tilesOfType;
	}
	
	public final Dot getTileAbove(final Dot tile) {
		// Row 0 is the row laid out at Y 0; this getter and the three other neighbor getters
		// return null at the board edge instead of wrapping.
		if (tile.getRow() > 0) {
			return tileAt(tile.getCol(), tile.getRow() - 1);
		}
		return null;
	}
	
	public final Dot getTileRight(final Dot tile) {
		if (tile.getCol() < columns - 1) {
			return tileAt(tile.getCol() + 1, tile.getRow());
		}
		return null;
	}
	
	public final Dot getTileBelow(final Dot tile) {
		if (tile.getRow() < rows - 1) {
			return tileAt(tile.getCol(), tile.getRow() + 1);
		}
		return null;
	}
	
	public final Dot getTileLeft(final Dot tile) {
		if (tile.getCol() > 0) {
			return tileAt(tile.getCol() - 1, tile.getRow());
		}
		return null;
	}
	
	private void setTile(final int column, final int row, final Dot tile) {
		// Only the array slot changes; callers must also update the tile's own col and row with
		// setPosition to keep them in step.
		tiles[column + row * columns] = tile;
	}
	
}
