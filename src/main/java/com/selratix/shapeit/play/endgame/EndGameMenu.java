/*
 * Builds and runs the end-of-game results scene: a header with restart and exit buttons, a panel
 * of mode-dependent results, a world-rank area that shows a spinner until setWorldRank runs, and
 * two pages of high-score rows switched by two arrows. The constructor only stores collaborators,
 * so buildLayout must run next; it loads the resources, derives every size from screen and font
 * measures, attaches the pieces and selects page 0. The setters then fill in values and re-place
 * the texts they change. loadScores starts three requests whose callback objects receive this
 * scene, and taps on the arrows slide one page of rows out and the other in.
 */
package com.selratix.shapeit.play.endgame;

import android.content.Context;
import android.util.Log;

import com.selratix.shapeit.play.BaseScene;
import com.selratix.shapeit.play.GameTables;
import com.selratix.shapeit.play.ShapeItActivity;
import com.selratix.shapeit.play.ShapeItApplication;
import com.selratix.shapeit.play.cache.RemoteFileLoader;
import com.selratix.shapeit.play.resources.BitmapAtlasCache;
import com.selratix.shapeit.play.resources.SoundCache;
import com.selratix.shapeit.play.resources.TextureCache;

import com.scoreloop.client.android.controller.ScoreListController;
import com.scoreloop.client.android.model.Score;
import com.scoreloop.client.android.model.SearchList;
import com.scoreloop.client.android.ui.ScoreloopManager;

import java.io.IOException;
import java.util.List;

import org.andengine.a.c.a_2;
import org.andengine.c.f.b_2;

/**
 * EndGameMenu scene
 */
public final class EndGameMenu extends BaseScene implements org.andengine.c.c.b {

    /**
     * Compared case-insensitively with "arcade" to pick wording and layout order, and sent as the
     * gameId of both score requests; a null value makes buildLayout throw at its first comparison.
     */
    public String gameMode;

    // ===========================================================
    // Fields
    // ===========================================================

    // Engine
    public Context context;
    public org.andengine.b.a_2 engine;
    /**
     * Read only by playSound, for the application's sound setting.
     */
    private ShapeItApplication application;

    // Background
    public org.andengine.c.b.b background;
    public org.andengine.opengl.c.c.b defaultUserIcon;

    // Controls
    public org.andengine.c.b.b headerBar;
    public org.andengine.c.b.b restartButton;
    public org.andengine.c.b.b exitButton;
    public org.andengine.c.e.e restartIcon;
    public org.andengine.c.e.e exitIcon;

    /**
     * Parent of the score, stat and chain texts, whose positions are computed from formWidth and
     * formPunt rather than from screen sizes.
     */
    public MenuButton scorePanel;

    /** List background. */
    public org.andengine.c.b.b listBackground;
    /**
     * Parent of the list title, both pages of rows and the two arrows; it sits below scorePanel
     * and reaches down to one offset above the bottom of the screen.
     */
    public MenuButton listPanel;

    private org.andengine.opengl.a.a_2 regularFont;
    private org.andengine.opengl.a.a_2 bigTitleFont;
    private org.andengine.opengl.a.a_2 smallFont;
    

    // Titles
    public b_2 titleText;
    public b_2 scoreLabel;
    public b_2 scoreValue;
    public b_2 scoreSuffix;
    public b_2 statLabel;
    public b_2 statValue;
    public b_2 chainLabel;
    public b_2 chainValue;
    public b_2 rankLabel;
    public b_2 rankValue;
    public b_2 highscoresTitle;
    public b_2 rankingSubtitle;

    // Score board
    public OptionRow[][] entries;
    private org.andengine.opengl.c.c.b spinnerTexture;
    private org.andengine.opengl.c.c.b pauseRestartIcon;
    private org.andengine.opengl.c.c.b pauseExitIcon;
    private org.andengine.opengl.c.c.b menuLeftIcon;
    private org.andengine.opengl.c.c.b menuRightIcon;

    /**
     * Number of rows on each page. It is also the pageSize of both score requests, so it stays 0
     * until buildLayout sets it.
     */
    public int entriesPerRow;
    public org.andengine.c.e.e leftArrow;
    public org.andengine.c.e.e rightArrow;
    public org.andengine.c.e.e spinner;

    // Scoreloop - local
    public ScoreListController localScoresController;
    /**
     * Stays null when loading fails in buildLayout; playSound checks for that.
     */
    private a_2 arrowSound;

    // Scoreloop - global
    public ScoreListController globalScoresController;

    Score ownScore;
    /**
     * Read by the left-arrow handler: page-0 row i gets d(true) only when this list is non-null
     * and has more than i items.
     */
    List localScores;
    /**
     * Read by the right-arrow handler, in the same way, for the rows of page 1.
     */
    List globalScores;
    /**
     * First index into entries; it is changed only through selectPage, which buildLayout calls
     * with 0.
     */
    int currentPage;

    // Layout
    private int gridOffsetX;

    public EndGameMenu(Context context, org.andengine.b.a_2 engine, String gameMode) {
        this.context = context;
        this.engine = engine;
        // The cast requires context to be a ShapeItActivity; any other Context throws
        // ClassCastException here.
        this.application = (ShapeItApplication) ((ShapeItActivity) context).getApplication();
        this.gameMode = gameMode;

        this.al = false;
        this.aj = this;
    }

    /**
     * Build layout
     */
    public final void buildLayout() throws IOException {
        background = new org.andengine.c.b.b(0, 0, GameTables.screenWidth, GameTables.screenHeight, engine.e());
        background.a(org.andengine.d.d.b.a(0xFFC1F0DE));

        // The fonts are loaded before any text is created, because every text below takes one of
        // them.
        bigTitleFont = TextureCache.getInstance().loadTexture("pfonts/bigtitles.fnt", engine.f(), context, org.andengine.opengl.c.g.f);
        smallFont = TextureCache.getInstance().loadTexture("pfonts/small.fnt", engine.f(), context, org.andengine.opengl.c.g.f);
        regularFont = TextureCache.getInstance().loadTexture("pfonts/27px_regular.fnt", engine.f(), context, org.andengine.opengl.c.g.f);
        bigTitleFont.b();
        smallFont.b();
        regularFont.b();

        // These textures must be loaded here, because the measures below read their b() and c()
        // values.
        pauseRestartIcon = BitmapAtlasCache.getInstance().loadBitmapTexture("pause_restart.png", engine.f(), context);
        pauseExitIcon = BitmapAtlasCache.getInstance().loadBitmapTexture("pause_exit.png", engine.f(), context);
        menuLeftIcon = BitmapAtlasCache.getInstance().loadBitmapTexture("menu_left.png", engine.f(), context);
        menuRightIcon = BitmapAtlasCache.getInstance().loadBitmapTexture("menu_right.png", engine.f(), context);
        defaultUserIcon = BitmapAtlasCache.getInstance().loadBitmapTexture("default_icon_user.png", engine.f(), context);
        spinnerTexture = BitmapAtlasCache.getInstance().loadBitmapTexture("spinner.png", engine.f(), context);
        

        // Header height is one and a half times pauseRestartIcon.c(), truncated: with c() = 64 it
        // is 96, and both header buttons are squares of that size.
        int headerPaddingV = (int) (pauseRestartIcon.c() * 1.5f);

        // Header title and button
        headerBar = new org.andengine.c.b.b(0, 0, GameTables.screenWidth, headerPaddingV, engine.e());
        headerBar.a(org.andengine.d.d.b.a(0xFF3A7680));

        // Both header buttons override the touch callback only to add a two-step sequence between
        // R and org.andengine.d.d.a.a when f() holds; they return whatever the base class returns,
        // so its handling still runs.
        restartButton = new org.andengine.c.b.b(0, 0, headerPaddingV, headerPaddingV, engine.e()) {
            @Override
            public boolean a(org.andengine.input.a.a_2 touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (touchEvent.f()) {
                    a(new org.andengine.c.a.k(
                            new org.andengine.c.a.b(0.1f, R, org.andengine.d.d.a.a),
                            new org.andengine.c.a.b(0.1f, org.andengine.d.d.a.a, R)
                    ));
                }
                return super.a(touchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        restartButton.a(org.andengine.d.d.b.a(0xFF18C880));
        restartButton.d(20);

        // Placed flush with the right edge: with a 720-wide screen and a header of 96, x = 720 -
        // 96 = 624.
        exitButton = new org.andengine.c.b.b(GameTables.screenWidth - headerPaddingV, 0, headerPaddingV, headerPaddingV, engine.e()) {
            @Override
            public boolean a(org.andengine.input.a.a_2 touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (touchEvent.f()) {
                    a(new org.andengine.c.a.k(
                            new org.andengine.c.a.b(0.1f, R, org.andengine.d.d.a.a),
                            new org.andengine.c.a.b(0.1f, org.andengine.d.d.a.a, R)
                    ));
                }
                return super.a(touchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        exitButton.a(org.andengine.d.d.b.a(0xFFC62E2D));
        exitButton.d(21);

        // Each icon is centred in its button by halving the space left over: with headerPaddingV
        // 96 and b() 64, restartIcon is at 16, and exitIcon adds the exit button's x, giving 624 +
        // 16 = 640.
        restartIcon = new org.andengine.c.e.e(
                (headerPaddingV - pauseRestartIcon.b()) / 2f,
                (headerPaddingV - pauseRestartIcon.c()) / 2f,
                pauseRestartIcon,
                engine.e()
        );
        exitIcon = new org.andengine.c.e.e(
                GameTables.screenWidth - headerPaddingV + (headerPaddingV - pauseExitIcon.b())/2f,
                (headerPaddingV - pauseExitIcon.c()) / 2f,
                pauseExitIcon,
                engine.e()
        );

        // Main title text
        titleText = new b_2(
                0, 0, bigTitleFont,
                context.getString(com.selratix.shapeit.play.R.string.endgame_time_over),
                engine.e()
        );
        // Centred horizontally on the screen and vertically within the header band.
        titleText.c(
                (GameTables.screenWidth - titleText.d_4) / 2f,
                (headerPaddingV - titleText.e_4) / 2f
        );


        // In arcade mode the label, suffix and stat texts use the reached, level and seconds
        // wording; any other mode uses the got, dots, maximum-combo and longest-chain wording.
        scoreLabel = new b_2(
                0, 0, bigTitleFont,
                context.getString(gameMode.equalsIgnoreCase("arcade") ? com.selratix.shapeit.play.R.string.endgame_you_reached : com.selratix.shapeit.play.R.string.endgame_you_got),
                engine.e()
        );
        scoreSuffix = new b_2(
                0, 0, bigTitleFont,
                gameMode.equalsIgnoreCase("arcade") ? context.getString(com.selratix.shapeit.play.R.string.endgame_level) : (" " + context.getString(com.selratix.shapeit.play.R.string.store_dots)),
                engine.e()
        );
        scoreValue = new b_2(
                0, 0, bigTitleFont,
                "1250",
                engine.e()
        );
        scoreLabel.a(org.andengine.d.d.b.a(0xFFB0ECD3));
        scoreSuffix.a(org.andengine.d.d.b.a(0xFFB0ECD3));

        statLabel = new b_2(
                0, 0, smallFont,
                context.getString(gameMode.equalsIgnoreCase("arcade") ? com.selratix.shapeit.play.R.string.endgame_you_played : com.selratix.shapeit.play.R.string.endgame_maximum_combo),
                engine.e()
        );
        statValue = new b_2(
                0, 0, bigTitleFont,
                context.getString(com.selratix.shapeit.play.R.string.endgame_seconds, "99999"),
                engine.e()
        );
        chainLabel = new b_2(
                0, 0, smallFont,
                context.getString(gameMode.equalsIgnoreCase("arcade") ? com.selratix.shapeit.play.R.string.game_dots : com.selratix.shapeit.play.R.string.endgame_longest_chain),
                engine.e()
        );
        chainValue = new b_2(
                0, 0, bigTitleFont,
                "36",
                engine.e()
        );

        rankLabel = new b_2(
                0, 0, bigTitleFont,
                context.getString(com.selratix.shapeit.play.R.string.endgame_you_ranked),
                engine.e()
        );
        rankValue = new b_2(
                0, 0, bigTitleFont,
                "#100.000.000",
                engine.e()
        );
        rankingSubtitle = new b_2(
                0, 0, smallFont,
                context.getString(com.selratix.shapeit.play.R.string.endgame_in_the_world_ranking),
                engine.e()
        );
        rankLabel.a(org.andengine.d.d.b.a(0xFFB0ECD3));

        highscoresTitle = new b_2(
                0, 0, bigTitleFont,
                context.getString(com.selratix.shapeit.play.R.string.endgame_your_best_highscores),
                30,
                engine.e()
        );
        highscoresTitle.a(org.andengine.d.d.b.a(0xFFFCCFBC));

        // With both heights 40, formPunt = (int) 88.0 = 88; with rank heights 40, 40 and 20,
        // formRanking = 120, so formHeight = 208.
        int formPunt = (int) ((scoreLabel.e_4 + scoreValue.e_4) * 1.10f);
        int formRanking = (int) ((rankLabel.e_4 + rankValue.e_4 + rankingSubtitle.e_4) * 1.20f);
        int formHeight = formPunt + formRanking;
        // With a 720-wide screen, offset = (int) 28.8 = 28 and formWidth = 684, so both panels
        // start at x = (720 - 684) / 2 = 18.
        int offset = (int) ((GameTables.screenWidth) * 0.04f);
        int formWidth = (int) ((GameTables.screenWidth) * 0.95f);

        // Panel de puntuación, con vacío para la lista de puntuaciones online
        scorePanel = new MenuButton(
                (GameTables.screenWidth - formWidth) / 2,
                (headerBar.e_4 + offset),
                formWidth,
                formHeight,
                0xFF18C880,
                0xFF8BAFA1,
                0, 0,
                engine
        );
        // Covers the part of scorePanel below the formPunt band: same left edge and width,
        // starting formPunt lower and formRanking tall, so its bottom meets the panel's because
        // formHeight = formPunt + formRanking. It is added to the scene rather than to scorePanel,
        // which is why scorePanel.H() and I() enter its position.
        listBackground = new org.andengine.c.b.b(
                scorePanel.H(),
                scorePanel.I() + formPunt,
                formWidth,
                formRanking,
                engine.e()
        );
        listBackground.a(org.andengine.d.d.b.a(0xFF13BA75));

        // Verticalmente centrado en la primera mitad del panel
        float horMargin = (float) (formWidth * 0.04f);
        // The same bigTitleFont.c() - bigTitleFont.d term is taken off the score, stat and chain
        // block heights, so the three blocks are centred in formPunt on one shared basis; the rank
        // block height p4Height keeps its full sum and is centred in formRanking.
        float p1Height = (scoreLabel.e_4 + scoreValue.e_4) - (bigTitleFont.c() - bigTitleFont.d);
        float p2Height = (statLabel.e_4 + statValue.e_4) - (bigTitleFont.c() - bigTitleFont.d);
        float p3Height = (chainLabel.e_4 + chainValue.e_4) - (bigTitleFont.c() - bigTitleFont.d);
        float p4Height = (rankLabel.e_4 + rankValue.e_4 + rankingSubtitle.e_4);

        // The left margin horMargin is 4% of formWidth, 27.36 for 684; chainLabel mirrors it on
        // the right.
        scoreLabel.c(
                horMargin,
                (formPunt - p1Height) / 2f
        );
        // scoreValue starts at scoreLabel's x, just under it and raised by scoreValue.e_4 -
        // bigTitleFont.d. The suffix follows it on the same y, which is the non-arcade order;
        // setScore swaps it for arcade.
        scoreValue.c(
                scoreLabel.H(),
                (scoreLabel.I() + scoreLabel.e_4) - (scoreValue.e_4 - bigTitleFont.d)
        );
        scoreSuffix.c(
                scoreValue.H() + scoreValue.d_4,
                scoreValue.I()
        );

        // The stat column is centred in formWidth, with its value stacked directly under its
        // label.
        statLabel.c(
                (formWidth - statLabel.d_4) / 2f,
                (formPunt - p2Height) / 2f
        );
        statValue.c(
                (formWidth - statValue.d_4) / 2f,
                (statLabel.I() + statLabel.e_4)
        );

        chainLabel.c(
                formWidth - horMargin - chainLabel.d_4,
                (formPunt - p3Height) / 2f
        );
        // The value is centred under chainLabel by adding half the difference of their d_4 values,
        // so a wider value extends equally to both sides.
        chainValue.c(
                chainLabel.H() + (chainLabel.d_4 - chainValue.d_4) / 2f,
                (chainLabel.I() + chainLabel.e_4)
        );

        // The rank texts are centred in formWidth and stacked; their vertical start centres
        // p4Height in formRanking because they belong to listBackground.
        rankLabel.c(
                (formWidth - rankLabel.d_4) / 2f,
                (formRanking - p4Height) / 2f
        );
        rankValue.c(
                (formWidth - rankValue.d_4) / 2f,
                (rankLabel.I() + rankLabel.e_4)
        );
        rankingSubtitle.c(
                (formWidth - rankingSubtitle.d_4) / 2f,
                (rankValue.I() + rankValue.e_4)
        );

        // Spinner
        rankValue.d(false);
        // rankValue begins with d(false) and the spinner is centred over the place rankValue
        // takes; setWorldRank reverses both.
        spinner = new org.andengine.c.e.e(
                rankValue.H() + (rankValue.d_4 - spinnerTexture.b()) / 2,
                rankValue.I() + (rankValue.e_4 - spinnerTexture.c()) / 2,
                spinnerTexture,
                engine.e()
        );
        spinner.a(new org.andengine.c.a.f(
                new org.andengine.c.a.i(360, 0)
        ));

        // Formulario de puntuaciones, en dos páginas
        int formToptist = (int) (GameTables.screenHeight - scorePanel.I() - formPunt - formRanking - offset * 2);
        // A quarter of the title's e_4, truncated; it is used both above the title and in the
        // arithmetic for the row area.
        int itemPadding = (int) (highscoresTitle.e_4 / 4f);
        // formToptist fills the screen below scorePanel less one offset as a bottom margin: with
        // screenHeight 1280, scorePanel.I() 124, formHeight 208 and offset 28, it is 1280 - 124 -
        // 208 - 56 = 892, and the panel runs from 360 to 1252.
        listPanel = new MenuButton(
                scorePanel.H(),
                (scorePanel.I() + formHeight + offset),
                formWidth,
                formToptist,
                0xFFE46F2A,
                0xFF8BAFA1,
                0, 0,
                engine
        );


        // The title sits itemPadding below the top of listPanel; selectPage recomputes its x
        // whenever the title text changes.
        highscoresTitle.c(
                (formWidth - highscoresTitle.d_4) / 2f,
                itemPadding
        );

        // With bigTitleFont.d = 30, rowHeight = 60 and itemPadding2 = (int) 4.8 = 4.
        int rowHeight = bigTitleFont.d * 2;
        int itemPadding2 = (int) (rowHeight * 0.08f);
        // rowWidth leaves one and a half arrow widths on each side: with both b() values 40 it is
        // 684 - 60 - 60 = 564, and gridOffsetX = 60, the x at which rows rest and where the slides
        // end.
        int rowWidth = (int) (formWidth - 1.5f * menuLeftIcon.b() - 1.5f * menuRightIcon.b());

        gridOffsetX = (formWidth - rowWidth) / 2;
        // The count of rows that fit below the title, truncated: with formToptist 892, a title
        // height of 40 and itemPadding 10, (892 - 40 - 10) / 64 = 13.15, so 13 rows; a quotient
        // below 1 gives pages without rows.
        entriesPerRow = (int) ((formToptist - highscoresTitle.e_4 - itemPadding) / (rowHeight + itemPadding2));
        // entries[0] and entries[1] are the two pages; the arrow handler links page 0 to
        // localScores and page 1 to globalScores, and selectPage gives them the own-best and the
        // global titles.
        entries = new OptionRow[2][entriesPerRow];

        for (int j = 0; j < entries.length; j++) {
            int x = gridOffsetX;
            // y is reset for each page, so both pages occupy the same place and differ only by d()
            // and the arrow slides. The start centres the block of rows below the title: 50 + (842
            // - 13 * 64) / 2 = 55 in the example.
            int y = (int) (itemPadding + highscoresTitle.e_4 +
                    ((formToptist - itemPadding - highscoresTitle.e_4) - (entriesPerRow * rowHeight + entriesPerRow * itemPadding2)) / 2f);

            for (int i = 0; i < entries[j].length; i++) {
                entries[j][i] = new OptionRow(
                        x, y, rowWidth, rowHeight,
                        spinnerTexture,
                        "", "", "",
                        regularFont, smallFont, bigTitleFont,
                        engine
                );
                // Every row starts with d(false); the arrow handler later passes d a value that
                // depends on whether the matching list has an item at that index.
                entries[j][i].d(false);

                // Rows are spaced by rowHeight + itemPadding2, 64 in the example.
                y += rowHeight + itemPadding2;
            }
        }

        // Flechas de navegación
        leftArrow = new org.andengine.c.e.e(
                (gridOffsetX - menuLeftIcon.b()) / 2f,
                (formToptist - menuLeftIcon.c()) / 2,
                menuLeftIcon,
                engine.e()
        );
        // leftArrow is centred in the gridOffsetX margin, and rightArrow sits gridOffsetX +
        // rowWidth further right, which centres it in the right margin because rowWidth leaves
        // equal margins; both are centred vertically in formToptist.
        rightArrow = new org.andengine.c.e.e(
                leftArrow.H() + gridOffsetX + rowWidth,
                (formToptist - menuRightIcon.c()) / 2,
                menuRightIcon,
                engine.e()
        );
        
        // Sonido
        try
        {
            // A failure here is only logged, so the scene still builds without the arrow sound.
            arrowSound = SoundCache.getInstance().loadSound("arrows.ogg", engine.g(), context);
        }
        catch (Exception ex)
        {
            Log.e("DOTSWARS", "Unable to load EndGameMenu sounds");
        }

        // The score texts sit in scorePanel, the rank texts and spinner in listBackground, the
        // title, rows and arrows in listPanel; the rest is placed in screen terms.
        for (org.andengine.c.a_2 e : new org.andengine.c.a_2[] { scoreLabel, scoreValue, scoreSuffix, statLabel, statValue, chainLabel, chainValue })
            scorePanel.c(e);
        for (org.andengine.c.a_2 e : new org.andengine.c.a_2[] { rankLabel, rankValue, rankingSubtitle, spinner })
            listBackground.c(e);
        listPanel.c(highscoresTitle);
        for (OptionRow[] page : entries)
            for (OptionRow row : page)
                listPanel.c(row);
        listPanel.c(leftArrow);
        listPanel.c(rightArrow);
        // listBackground is added after scorePanel, whose lower part it covers, and each header
        // icon follows its button.
        for (org.andengine.c.a_2 e : new org.andengine.c.a_2[] { background, headerBar, restartButton, restartIcon, exitButton, exitIcon,
                titleText, scorePanel, listBackground, listPanel })
            c(e);
        // Sets the arrow states and the title for page 0, and sets currentPage.
        selectPage(0);
    }

    /**
     * Must run after buildLayout. The width of the number changes with its digits, so both texts
     * are re-placed on each call: in arcade the level suffix goes first at scoreLabel's x and the
     * number follows after a gap of bigTitleFont.d / 3; otherwise the number goes first and the
     * suffix follows directly.
     */
    public final void setScore(int value) {
        scoreValue.a(String.valueOf(value));

        if (gameMode.equalsIgnoreCase("arcade")) {
            // Reposicionar la etiqueta de la puntuación
            scoreSuffix.c(
                    scoreLabel.H(),
                    (scoreLabel.I() + scoreLabel.e_4) - (scoreSuffix.e_4 - bigTitleFont.d)
            );
            scoreValue.c(
                    scoreSuffix.H() + scoreSuffix.d_4 + (bigTitleFont.d / 3),
                    scoreValue.I()
            );
        } else {
            // Reposicionar la etiqueta de la puntuación
            scoreValue.c(
                    scoreLabel.H(),
                    (scoreLabel.I() + scoreLabel.e_4) - (scoreValue.e_4 - bigTitleFont.d)
            );
            scoreSuffix.c(
                    scoreValue.H() + scoreValue.d_4,
                    scoreValue.I()
            );
        }
    }

    /**
     * In arcade the value is formatted into endgame_seconds; otherwise it is shown bare under the
     * maximum-combo label. In both cases it is centred again against scorePanel.getWidth().
     */
    public final void setTime(int value) {
        if (gameMode.equalsIgnoreCase("arcade")) {
            statValue.a(context.getString(com.selratix.shapeit.play.R.string.endgame_seconds, String.valueOf(value)));
        } else {
            statValue.a(String.valueOf(value));
        }

        // Reposicionar la etiqueta del tiempo
        statValue.c(
                (scorePanel.getWidth() - statValue.d_4) / 2f,
                (statLabel.I() + statLabel.e_4)
        );
    }

    /**
     * LocalScoresListener compares each local score against this one when choosing a row to highlight.
     */
    public final void setOwnScore(Score score)
    {
        ownScore = score;
    }

    /**
     * Takes a ready-made string and centres it under chainLabel with the same formula as
     * buildLayout.
     */
    public final void setChainLength(String value) {
        chainValue.a(value);

        // Reposicionar la longitud de la cadena
        chainValue.c(
                chainLabel.H() + (chainLabel.d_4 - chainValue.d_4) / 2f,
                (chainLabel.I() + chainLabel.e_4)
        );
    }

    /**
     * Loads the score pages of this mode, entriesPerRow rows each: the global ranking's first page
     * for page 1 (GlobalScoresListener), the player's own icon for the page-0 rows (PlayerIconCallback) and the scores
     * around the player for page 0 (LocalScoresListener). Call it after buildLayout.
     */
    public final void loadScores() {
        // pageSize is entriesPerRow, so each request asks for exactly one page of rows; before
        // buildLayout it would be 0.
        globalScoresController = new ScoreListController(new GlobalScoresListener(this));
        globalScoresController.gameId = gameMode;
        globalScoresController.pageSize = entriesPerRow;
        globalScoresController.loadPage(0);

        // The query part is cut, as for the global rows, so the cache key ignores it.
        String url = ScoreloopManager.getInstance().getSession().getUser().avatarUrl;
        // Everything from the first "?" is dropped, so "a.png?s=64" becomes "a.png"; a URL without
        // "?" is kept as it is.
        if (url != null && url.indexOf("?") != -1) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url == null) {
            // Without an avatar URL, the failure path of PlayerIconCallback runs at once on this
            // thread and nothing is downloaded.
            new PlayerIconCallback(this, null).onFailed();
        } else {
            RemoteFileLoader.load(context, url, new PlayerIconCallback(this, url));
        }

        localScoresController = new ScoreListController(new LocalScoresListener(this));
        localScoresController.gameId = gameMode;
        localScoresController.pageSize = entriesPerRow;
        // The user search list is what separates this request from the global one, which sets no
        // search list.
        localScoresController.searchList = SearchList.createUserSearchList();
        localScoresController.loadPage(0);
    }

    /**
     * The new text is centred with the same x formula as buildLayout; then false goes to
     * spinner.d, T() is called on the spinner and true goes to rankValue.d, reversing what
     * buildLayout set.
     */
    public final void setWorldRank(String value) {
        // Quitar el spinner y mostrar el valor en su lugar
        rankValue.a(value);

        // Reposicionar y mostrar el valor
        rankValue.c(
                (scorePanel.getWidth() - rankValue.d_4) / 2f,
                (rankLabel.I() + rankLabel.e_4)
        );

        spinner.d(false);
        spinner.T();
        rankValue.d(true);
    }
    
    private void playSound()
    {
        // Both arrows call this before their page checks, so a tap on an arrow at the end of the
        // list still makes the sound; nothing plays while sound is off or if the sound failed to
        // load.
        if (application.getSoundEnabled() && arrowSound != null)
        {
            arrowSound.e();
        }
    }

    @Override
    public final void disposeScene() {
        // Only these seven header and background references are cleared; the panels, rows, arrows,
        // textures and score controllers keep theirs.
        background = null;
        headerBar = null;
        restartButton = null;
        exitButton = null;
        restartIcon = null;
        exitIcon = null;
        titleText = null;
    }

    public final void attachChildren(org.andengine.c.c.e pGameScene) {
        // The header buttons go to pGameScene but the arrows to this scene, whose touch handler
        // tests for them; detachChildren must undo the same four objects on the same targets.
        pGameScene.a((org.andengine.c.c.d) restartButton);
        pGameScene.a((org.andengine.c.c.d) exitButton);
        a((org.andengine.c.c.d) leftArrow);
        a((org.andengine.c.c.d) rightArrow);
    }

    public final void detachChildren(org.andengine.c.c.e pGameScene) {
        pGameScene.b((org.andengine.c.c.d) restartButton);
        pGameScene.b((org.andengine.c.c.d) exitButton);
        b((org.andengine.c.c.d) leftArrow);
        b((org.andengine.c.c.d) rightArrow);
    }

    // ===========================================================
    // Methods
    // ===========================================================
    public final void selectPage(int page) {
        // Calcular el estado de las flechas
        if (page == 0) {
            // The arrow that cannot move further gets 0.3f and the other 1f; with the two pages
            // built here and the handler's bounds checks, page is 0 or entries.length - 1, so the
            // last branch is not reached.
            leftArrow.g(0.3f);
            rightArrow.g(1f);
        } else if (page == entries.length - 1) {
            rightArrow.g(0.3f);
            leftArrow.g(1f);
        } else {
            rightArrow.g(1f);
            leftArrow.g(1f);
        }

        // Calcular el título
        if (page == 0) {
            // Titles are set only for pages 0 and 1, and any other page keeps the previous title;
            // the x is recomputed from the new text's d_4.
            highscoresTitle.a(context.getString(com.selratix.shapeit.play.R.string.endgame_your_best_highscores));
            highscoresTitle.c((scorePanel.getWidth() - highscoresTitle.d_4) / 2f);
        } else if (page == 1) {
            highscoresTitle.a(context.getString(com.selratix.shapeit.play.R.string.endgame_global_highscores));
            highscoresTitle.c((scorePanel.getWidth() - highscoresTitle.d_4) / 2f);
        }

        // Updated last; the arrow handler reads it to choose which rows leave and which enter.
        currentPage = page;
    }


    @Override
    public final boolean a(final org.andengine.input.a.a_2 touchEvent, org.andengine.c.c.d pTouchArea) {
        // Any touch for which f() holds is consumed, returning true even when it hits neither
        // arrow; other events return false. pTouchArea is compared by identity with the two arrow
        // objects.
        if (touchEvent.f()) {
            if (pTouchArea == leftArrow) {
                playSound();

                // On page 0 the sound plays but no row moves.
                if (currentPage > 0) {
                    // Animar la página actual saliendo por la izquierda, ocultar al terminar
                    for (final OptionRow item : entries[currentPage]) {
                        // Each outgoing row runs from gridOffsetX to screenWidth with the 0.3f
                        // value; the listener's second callback calls d(false) on that same row,
                        // which is captured as final.
                        org.andengine.c.a.g outMove = new org.andengine.c.a.g(0.3f, gridOffsetX, GameTables.screenWidth, org.andengine.d.h.a.b.a());
                        outMove.a(new org.andengine.d.h.g() {
                            @Override
                            public void a(Object pItem) {
                            }

                            @Override
                            public void a(org.andengine.d.h.f modifier, Object pItem) {
                                item.d(false);
                            }
                        });
                        item.a(outMove);
                    }

                    // Cargar y mostrar la página nueva desde la izquierda si hay datos
                    for (int i = 0; i < entries[currentPage - 1].length; i++) {
                        final OptionRow item = entries[currentPage - 1][i];
                        // Incoming rows run from -getWidth() to gridOffsetX with the longer 0.6f
                        // value. With two pages, moving left always lands on page 0, hence the
                        // check against localScores: with 13 rows and 5 local scores, rows 0 to 4
                        // get true and rows 5 to 12 get false.
                        org.andengine.c.a.g inMove = new org.andengine.c.a.g(0.6f, -item.getWidth(), gridOffsetX, org.andengine.d.h.a.b.a());

                        item.d(localScores != null && i < localScores.size());
                        item.a(inMove);
                    }

                    // Called after both loops, so the outgoing rows were taken from the old
                    // currentPage.
                    selectPage(currentPage - 1);
                }
            } else if (pTouchArea == rightArrow) {
                playSound();

                if (currentPage < entries.length - 1) {
                    // Animar la página actual saliendo por la derecha, ocultar al terminar
                    for (final OptionRow item : entries[currentPage]) {
                        // Mirrors the left arrow: outgoing rows run to -getWidth() and incoming
                        // ones start at screenWidth.
                        org.andengine.c.a.g outMove = new org.andengine.c.a.g(0.3f, gridOffsetX, -item.getWidth(), org.andengine.d.h.a.b.a());
                        outMove.a(new org.andengine.d.h.g() {
                            @Override
                            public void a(Object pItem) {
                            }

                            @Override
                            public void a(org.andengine.d.h.f modifier, Object pItem) {
                                item.d(false);
                            }
                        });
                        item.a(outMove);
                    }

                    // Cargar y mostrar la página nueva desde la derecha si hay datos
                    for (int i = 0; i < entries[currentPage + 1].length; i++) {
                        final OptionRow item = entries[currentPage + 1][i];
                        final org.andengine.c.a.g inMove = new org.andengine.c.a.g(0.6f, GameTables.screenWidth, gridOffsetX, org.andengine.d.h.a.b.a());

                        // Moving right always lands on page 1, so visibility follows globalScores;
                        // a null list gives every row of the page false.
                        item.d(globalScores != null && i < globalScores.size());
                        item.a(inMove);
                    }

                    selectPage(currentPage + 1);
                }
            }

            return true;
        }

        return false;
    }
}
