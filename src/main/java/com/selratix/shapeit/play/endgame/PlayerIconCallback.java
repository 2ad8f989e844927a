package com.selratix.shapeit.play.endgame;

import com.selratix.shapeit.play.cache.LoadCallback;
import com.selratix.shapeit.play.resources.BitmapAtlasCache;

/**
 * Applies one downloaded icon to every row of page 0, since LocalScoresListener titles every local row with the
 * same user. name is the cache key.
 */
public final class PlayerIconCallback implements LoadCallback
{
    final EndGameMenu menu;
    private final String name;
    
    public PlayerIconCallback(final EndGameMenu in, final String lName)
    {
        menu = in;
        name = lName;
    }
    
    @Override
    public final void onLoaded(String localFile)
    {
        org.andengine.opengl.c.c.b userIcon = BitmapAtlasCache.getInstance().loadAssetTexture(name, localFile, menu.engine.f(), menu.context, "default_icon_user.png");
        for (OptionRow c : menu.entries[0])
        {
            c.getIcon().playFlash(userIcon);
        }
    }

    @Override
    public final void onFailed()
    {
        // On failure, every page-0 row falls back to the default icon.
        for (OptionRow c : menu.entries[0])
        {
            c.getIcon().playFlash(menu.defaultUserIcon);
        }
    }
}
