/*
 * Fills the end-game menu's global leaderboard page (entries[1]) once the global scores request
 * answers. The response handler first copies the controller's scores into menu.globalScores, then
 * hands menu.b a Runnable that walks every row of that page. Rows with a score get a name, value,
 * mode subtitle and player icon, and the current user's row also gets a colour modifier. Rows
 * beyond the list take d(false). Icons come from the atlas cache when already loaded, otherwise
 * from a RemoteFileLoader download whose callback sets them later.
 */
package com.selratix.shapeit.play.endgame;

import com.selratix.shapeit.play.cache.LoadCallback;
import com.selratix.shapeit.play.cache.RemoteFileLoader;
import com.selratix.shapeit.play.resources.BitmapAtlasCache;

/**
 * Callback based controller listener
 */
public final class GlobalScoresListener implements com.scoreloop.client.android.controller.ControllerListener {

    final EndGameMenu menu;

    /**
     * Constructor.
     */
    public GlobalScoresListener(final EndGameMenu in) {
        menu = in;
    }

    @Override
    public final void requestControllerDidReceiveResponse(final com.scoreloop.client.android.controller.BaseController controller) {
        // This must come before the Runnable, because the loop reads menu.globalScores, not the
        // controller, for both the size check and each Score.
        menu.globalScores = menu.globalScoresController.scores;
        menu.b(new Runnable() {
            @Override
            public void run() {
                // Rows and scores pair by index. With 10 rows and 3 scores, rows 0 to 2 are filled
                // and rows 3 to 9 fall to the else branch; an empty list sends every row there.
                for (int i = 0; i < menu.entries[1].length; i++) {
                    final OptionRow item = menu.entries[1][i];
                    if (i < menu.globalScores.size()) {
                        com.scoreloop.client.android.model.Score score = (com.scoreloop.client.android.model.Score) menu.globalScores.get(i);
                        com.scoreloop.client.android.model.User user = score.user;

                        // A score without a user still fills its row, with an empty title, and
                        // later gets the default icon.
                        item.setTitle(user != null ? user.displayName : "");
                        // Classic shows the bare value; any other mode also shows displayValue as
                        // seconds, so value 1200 with displayValue 45 reads "1200 (45s)".
                        if (menu.gameMode.equalsIgnoreCase("classic")) {
                            item.setValue(String.valueOf(score.value.intValue()));
                        } else {
                            item.setValue(String.format("%d (%ds)", score.value.intValue(), score.displayValue.intValue()));
                        }
                        // Only arcade gets the arcade label; every other mode string, not just
                        // classic, gets the classic label.
                        item.setSubtitle(menu.context.getString(menu.gameMode.equalsIgnoreCase("arcade") ? com.selratix.shapeit.play.R.string.mode_arcade : com.selratix.shapeit.play.R.string.mode_classic));

                        // Icono
                        String avatarUrl = user != null ? user.avatarUrl : null;
                        // Drops any query string so one picture maps to one cache key:
                        // "me.png?size=2" becomes "me.png". A URL without '?' is kept as is.
                        String url = avatarUrl != null && avatarUrl.indexOf("?") != -1 ? avatarUrl.substring(0, avatarUrl.indexOf("?")) : avatarUrl;
                        // A null URL (no user, or no avatar) shows the menu's default icon with no
                        // loading at all.
                        if (url == null)
                        {
                            item.icon.playFlash(menu.defaultUserIcon);
                        }
                        else if (BitmapAtlasCache.getInstance().isLoaded(url))
                        {
                            // Already cached, so no local file is passed and the texture is built
                            // from the cache at once, with the default icon asset named as
                            // fallback.
                            org.andengine.opengl.c.c.b userIcon = BitmapAtlasCache.getInstance().loadAssetTexture(url, null, menu.engine.f(), menu.context, "default_icon_user.png");
                            item.icon.playFlash(userIcon);
                        }
                        else
                        {
                            // Not cached: the download runs first, and the callback later applies
                            // the texture to the row captured in item, keyed by the stripped url.
                            RemoteFileLoader.load(menu.context, url, new LoadCallback(){
                                @Override
                                public void onLoaded(String localFile)
                                {
                                    org.andengine.opengl.c.c.b userIcon = BitmapAtlasCache.getInstance().loadAssetTexture(url, localFile, menu.engine.f(), menu.context, "default_icon_user.png");
                                    item.getIcon().playFlash(userIcon);
                                }

                                @Override
                                public void onFailed()
                                {
                                    // A failed download falls back to the same default icon as a
                                    // missing URL.
                                    item.getIcon().playFlash(menu.defaultUserIcon);
                                }
                            });
                        }

                        // The menu serves every round: a row marked for an earlier round loses its colour.
                        item.T();
                        item.a(1f, 1f, 1f);
                        // Si es la puntuación del jugador actual, ponerle otro color
                        if (com.scoreloop.client.android.ui.ScoreloopManager.getInstance().getSession().isCurrentUser(user)) {
                            // The second state runs the first one's two colours in reverse, so the
                            // pair ends on the colour it started from.
                            org.andengine.c.a.b firstState = new org.andengine.c.a.b(
                                    1,
                                    org.andengine.d.d.b.a(0xFFEF8342),
                                    org.andengine.d.d.b.a(0xFFFAA573)
                            );
                            org.andengine.c.a.b secondState = new org.andengine.c.a.b(
                                    1,
                                    org.andengine.d.d.b.a(0xFFFAA573),
                                    org.andengine.d.d.b.a(0xFFEF8342)
                            );

                            // Only the session's current user gets this modifier; other rows keep
                            // the state set just above.
                            item.a(new org.andengine.c.a.f(new org.andengine.c.a.k(firstState, secondState)));
                        }

                        // Si es la página actual, visible
                        if (menu.currentPage == 1) {
                            item.d(true);
                        }
                    } else {
                        // Rows past the list's end take d(false) whatever the current page, while
                        // filled rows take d(true) only when page 1 is current.
                        item.d(false);
                    }
                }
            }
        });
    }

    /**
     * Failure is ignored: menu.globalScores and every row keep what they held before.
     */
    @Override
    public final void requestControllerDidFail(final com.scoreloop.client.android.controller.BaseController controller, final Exception in) {
    }
}
