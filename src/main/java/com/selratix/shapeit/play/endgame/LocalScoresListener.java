/*
 * Fills the end-game menu's local page (entries[0]) once the local scores request answers. The
 * scores are copied into menu.localScores, then a Runnable handed to menu.b pairs rows with scores
 * by index. Every filled row is titled with the session's own user. The player's row is picked by
 * matching menu.ownScore rather than by user. No icons are set here. Rows past the list take
 * d(false), and a failed request changes nothing.
 */
package com.selratix.shapeit.play.endgame;

/**
 * Callback based controller listener
 */
public final class LocalScoresListener implements com.scoreloop.client.android.controller.ControllerListener {

    final EndGameMenu menu;

    /**
     * Constructor.
     */
    public LocalScoresListener(final EndGameMenu in) {
        menu = in;
    }

    @Override
    public final void requestControllerDidReceiveResponse(final com.scoreloop.client.android.controller.BaseController controller) {
        // This is set before the Runnable, which reads menu.localScores for both the size check
        // and each Score.
        menu.localScores = menu.localScoresController.scores;
        menu.b(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < menu.entries[0].length; i++) {
                    final OptionRow item = menu.entries[0][i];
                    if (i < menu.localScores.size()) {
                        com.scoreloop.client.android.model.Score score = (com.scoreloop.client.android.model.Score) menu.localScores.get(i);
                        // This is the session user, not the score's, so every row gets the same
                        // title; with no user, the localized endgame_you string is used.
                        com.scoreloop.client.android.model.User user = com.scoreloop.client.android.ui.ScoreloopManager.getInstance().getSession().getUser();

                        item.setTitle(user != null ? user.displayName : menu.context.getString(com.selratix.shapeit.play.R.string.endgame_you));
                        if (menu.gameMode.equalsIgnoreCase("classic")) {
                            item.setValue(String.valueOf(score.value.intValue()));
                        } else {
                            // Non-classic modes append displayValue in seconds, so value 800 with
                            // displayValue 30 reads "800 (30s)".
                            item.setValue(String.format("%d (%ds)", score.value.intValue(), score.displayValue.intValue()));
                        }
                        item.setSubtitle(menu.context.getString(menu.gameMode.equalsIgnoreCase("arcade") ? com.selratix.shapeit.play.R.string.mode_arcade : com.selratix.shapeit.play.R.string.mode_classic));

                        // The menu serves every round: a row marked for an earlier round loses its colour.
                        item.T();
                        item.a(1f, 1f, 1f);
                        // Si es la puntuación del jugador actual, ponerle otro color
                        if (menu.ownScore != null && score.value.equals(menu.ownScore.value) && score.displayValue.equals(menu.ownScore.displayValue)) {
                            // Marking is by value: a row is marked when both value and
                            // displayValue equal ownScore's. Two equal entries are both marked,
                            // and a null ownScore marks none.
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

                            item.a(new org.andengine.c.a.f(new org.andengine.c.a.k(firstState, secondState)));
                        }

                        // Si es la página actual, visible
                        if (menu.currentPage == 0) {
                            item.d(true);
                        }
                    } else {
                        // Rows beyond the list take d(false) on any page; filled rows take d(true)
                        // only when page 0 is current.
                        item.d(false);
                    }
                }
            }
        });
    }

    /**
     * Ignored: menu.localScores and every row keep the contents they had.
     */
    @Override
    public final void requestControllerDidFail(final com.scoreloop.client.android.controller.BaseController controller, final Exception in) {
    }
}
