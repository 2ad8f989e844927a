/*
 * Keeps one level's text entities, rows, menus, buttons, fonts and textures alongside the
 * activity, engine, gameScene and gameMode, and sets their text, positions and attached a
 * instances. The constructor sets only those four plus application, so every other field must be
 * assigned before a method that reads it runs. Positions come from screenWidth, screenHeight or
 * maxSceneHeight, the board's H() and I(), and font d values. The listener and runnable classes of
 * this package read and change these package-visible fields directly, and several paths branch on
 * gameMode equalling "arcade" ignoring case.
 */
package com.selratix.shapeit.play.dots;

import android.app.Activity;

import com.selratix.shapeit.play.R;
import com.selratix.shapeit.play.ShapeItActivity;
import com.selratix.shapeit.play.ShapeItApplication;
import com.selratix.shapeit.play.endgame.BoardLayer;
import com.selratix.shapeit.play.endgame.ContinueScene;
import com.selratix.shapeit.play.endgame.EndGameMenu;
import com.selratix.shapeit.play.endgame.MenuButton;
import com.selratix.shapeit.play.endgame.MessagePanel;
import com.selratix.shapeit.play.endgame.PauseMenu;
import com.selratix.shapeit.play.endgame.StoreMenu;
import com.selratix.shapeit.play.endgame.TileGrid;

import org.andengine.c.a.a;
import org.andengine.opengl.c.c.b;

public final class LevelScene
{
    /**
     * The five rows always appear in this order, and each is bound to one index: first 4, second
     * 2, third 1, fourth 0, fifth 3, in setupRowLabels and showRows alike.
     */
    public MessagePanel rowFirst;
    public MessagePanel rowSecond;
    public MessagePanel rowThird;
    public MessagePanel rowFourth;
    public MessagePanel rowFifth;
    /**
     * Row icon textures, reloaded by showRows from board.getTexture with the same per-row index,
     * but only in arcade mode.
     */
    b iconFirst;
    b iconSecond;
    b iconThird;
    b iconFourth;
    b iconFifth;
    org.andengine.c.f.b_2 labelFirst;
    org.andengine.c.f.b_2 labelSecond;
    org.andengine.c.f.b_2 labelThird;
    org.andengine.c.f.b_2 labelFourth;
    org.andengine.c.f.b_2 labelFifth;
    /**
     * showTiles and flashTiles loop over this array with no null check, so it must be set before
     * either runs; an empty array makes both do nothing.
     */
    org.andengine.c.b.a_2[] tileSprites;
    /**
     * highlightHint tests these in the order C, A, B and uses the first whose C() is true.
     */
    org.andengine.c.f.b_2 hintSpriteA;
    org.andengine.c.f.b_2 hintSpriteB;
    org.andengine.c.f.b_2 hintSpriteC;
    /**
     * May be null, in which case flashHighlights does nothing.
     */
    org.andengine.c.b.a_2[] highlightSprites;
    org.andengine.c.f.b_2 titleText;
    org.andengine.c.f.b_2 subtitleText;
    org.andengine.c.f.b_2 subtitleAnchor;
    /**
     * Vertical reference for all three badges: the time bonus, multiplier and combo entities are
     * each centred on its I() and o().
     */
    org.andengine.c.b.b scoreAnchor;
    org.andengine.c.f.b_2 bonusMultiplierSprite;
    org.andengine.c.f.b_2 bonusMultiplierText;
    org.andengine.c.f.b_2 comboSprite;
    org.andengine.c.f.b_2 comboText;
    org.andengine.c.f.b_2 timeBonusText;
    org.andengine.c.b.b resultsPanel;
    public PauseMenu pauseMenu;
    org.andengine.c.f.b_2 hintText;
    public EndGameMenu endGameMenu;
    StoreMenu storeMenu;
    org.andengine.c.b.b buttonFirst;
    org.andengine.c.f.b_2 buttonSecond;
    org.andengine.c.f.b_2 messageText;
    org.andengine.c.e.e sceneLayer;
    /**
     * Of these fonts only the d values of regularFont, badgeFont and smallFont are read in this
     * class, as gaps and offsets.
     */
    org.andengine.opengl.a.a_2 bigTitleFont;
    org.andengine.opengl.a.a_2 semiTitleFont;
    org.andengine.opengl.a.a_2 regularFont;
    org.andengine.opengl.a.a_2 badgeFont;
    org.andengine.opengl.a.a_2 smallFont;
    org.andengine.opengl.a.a_2 arrowTexture;
    org.andengine.opengl.a.a_2 pointerTexture;
    org.andengine.c.b.b overlayPanel;
    org.andengine.c.b.b infoPanel;
    org.andengine.c.b.b dialogPanel;
    /**
     * Every gameScene.a or gameScene.b call in this package passes the two panel buttons as a
     * pair.
     */
    MenuButton leftPanelButton;
    MenuButton rightPanelButton;
    /**
     * Touched only where gameMode equals "arcade" ignoring case.
     */
    MenuButton arcadeButton;
    /**
     * ShowSlotsRunnable and TileGridCloseListener call a with one 750 delay per selected theme;
     * HideSlotsRunnable calls the no-argument a().
     */
    org.andengine.c.e.a_2 themesSprite;
    org.andengine.opengl.c.c.f themesTexture;
    MenuButton slotOne;
    MenuButton slotTwo;
    MenuButton toggleOne;
    MenuButton toggleTwo;
    TileGrid tileGrid;
    org.andengine.c.b.b menuPanel;
    public ContinueScene continueScene;
    BoardLayer boardLayer;
    org.andengine.c.b.b statsPanel;
    Activity activity;
    org.andengine.b.a_2 engine;
    GameScene gameScene;
    ShapeItApplication application;
    /**
     * Compared with "arcade" by calling equalsIgnoreCase on this field, so a null value throws
     * NullPointerException in showRows, the slot runnables and StoreCloseListener.
     */
    String gameMode;

    public LevelScene(Activity paramActivity, org.andengine.b.a_2 paramEngine,
        GameScene paramGameScene, String paramString)
    {
        this.activity = paramActivity;
        this.engine = paramEngine;
        this.gameScene = paramGameScene;
        // The activity must be a ShapeItActivity whose application is a ShapeItApplication, or one
        // of these casts throws ClassCastException.
        this.application = ((ShapeItApplication)((ShapeItActivity)paramActivity)
                .getApplication());
        this.gameMode = paramString;
    }

    // Walks the entity tree depth-first until the entity has no children left.
    final void detachEntityTree(org.andengine.c.b_2 paramEntity)
    {
        // Each pass re-reads P(), first runs this method on every child index below it, then calls
        // R(). The loop ends only when P() returns 0, so R() must bring the count down. Recursion
        // depth equals the tree's depth, and T() and S() run on an entity only after its children
        // are done.
        while (true)
        {
            int i = paramEntity.P();
            if (i == 0)
                break;
            for (int j = 0; j < i; j++)
                detachEntityTree(paramEntity.e(j));
            paramEntity.R();
        }
        paramEntity.T();
        paramEntity.S();
    }

    /**
     * Sets the title text, centred on the screen.
     */
    public final void setTitle(String paramString)
    {
        this.titleText.a(paramString);
        // n() is read after the new text is set, so the order matters: screenWidth 480 and n() 200
        // give x (480 - 200) / 2 = 140.
        this.titleText.c((com.selratix.shapeit.play.GameTables.screenWidth - this.titleText.n()) / 2.0F);
    }

    public final void setSubtitle(String paramString)
    {
        this.subtitleText.a(paramString);
        // x is the anchor's H() minus the new width minus half regularFont.d, so the text ends
        // that gap before H(). For example, H() 400, n() 120 and d 20 give 400 - 120 - 10 = 270.
        this.subtitleText.c(
            this.subtitleAnchor.H() - this.subtitleText.n() - this.regularFont.d / 2);
    }

    public final void showTimeBonus(GridBoard paramGridBoard, int paramInt)
    {
        // The sign is picked separately and Math.abs gives the magnitude, so -5 passes "-" and 5,
        // while 0 passes "+" and 0.
        this.timeBonusText.a(this.activity.getString(R.string.game_seconds_extra,new Object[] {
                paramInt < 0 ? "-" : "+", Integer.valueOf(Math.abs(paramInt)) }));
        // The right edge sits at screenWidth minus the board's H() minus half of
        // badgeFont.d. The text is centred on scoreAnchor vertically. For example, anchor
        // o() 60 and text o() 20 put it 20 below I().
        this.timeBonusText.c(
            com.selratix.shapeit.play.GameTables.screenWidth - paramGridBoard.H() - this.timeBonusText.n() -
                this.badgeFont.d / 2, this.scoreAnchor.I() + 
                (this.scoreAnchor.o() - this.timeBonusText.o()) / 2.0F);
        this.timeBonusText.d(true);
    }

    public final void showMultiplierBonus(GridBoard paramGridBoard, int paramInt)
    {
        float f;
        // Screens 320 wide or less use a fixed x of 10. Wider ones use the board's H(), so width
        // 480 and H() 24 give x 24.
        if (com.selratix.shapeit.play.GameTables.screenWidth <= 320)
            f = 10.0F;
        else
            f = paramGridBoard.H();
        // Centred vertically on scoreAnchor: I() 100, o() 60 and sprite o() 40 give y 100 + 10 =
        // 110.
        this.bonusMultiplierSprite.c(f, this.scoreAnchor.I() +
            (this.scoreAnchor.o() - this.bonusMultiplierSprite.o()) / 2.0F);
        // The text goes right of the sprite with a gap of badgeFont.d / 2. Its position
        // does not use its own n(), so the text can be set afterwards.
        this.bonusMultiplierText.c(this.bonusMultiplierSprite.H() +
            this.bonusMultiplierSprite.n() + this.badgeFont.d / 2,
            this.bonusMultiplierSprite.I() + this.badgeFont.d -
                this.smallFont.d);
        this.bonusMultiplierText.a(String.format("x%s",new Object[] {
                String.valueOf(paramInt)}));
        this.bonusMultiplierSprite.d(true);
        this.bonusMultiplierText.d(true);
        this.bonusMultiplierSprite.T();
        this.bonusMultiplierText.T();
        // Built from 0.25, 0.0 and 1.0; animateBonusFade builds its reverse only when the sprite's
        // N() is exactly 1.0. The text gets localA.a(), not localA itself.
        org.andengine.c.a.a localA = new a(0.25F, 0.0F, 1.0F);
        this.bonusMultiplierSprite.a(localA);
        this.bonusMultiplierText.a(localA.a());
    }

    public final void showComboBonus(GridBoard paramGridBoard, int paramInt)
    {
        float f;
        // Same 320 threshold as showMultiplierBonus, but here f is a margin from the right edge
        // rather than a left x.
        if (com.selratix.shapeit.play.GameTables.screenWidth <= 320)
            f = 10.0F;
        else
            f = paramGridBoard.H();
        // The text is set before positioning because both x values below use comboText.n().
        this.comboText.a(String.format("x%s",new Object[] {
                String.valueOf(paramInt)}));
        // Laid out right to left. Width 480, f 24, text n() 30, badgeFont.d 20 and sprite n() 40
        // put the text at 480 - 24 - 30 = 426 and the sprite at 426 - 10 - 40 = 376.
        this.comboSprite.c(com.selratix.shapeit.play.GameTables.screenWidth - f -
            this.comboText.n() - this.badgeFont.d / 2 -
            this.comboSprite.n(), this.scoreAnchor.I() +
            (this.scoreAnchor.o() - this.comboSprite.o()) / 2.0F);
        this.comboText.c(com.selratix.shapeit.play.GameTables.screenWidth - f -
            this.comboText.n(), this.comboSprite.I() +
            this.badgeFont.d - this.smallFont.d);
        this.comboSprite.d(true);
        this.comboText.d(true);
        this.comboSprite.T();
        this.comboText.T();
        // Ends at 0.8 rather than 1.0; the combo branch of animateBonusFade tests N() >= 0.6 and
        // builds its reverse from 0.6.
        org.andengine.c.a.a localA = new a(0.25F, 0.0F, 0.8F);
        this.comboSprite.a(localA);
        this.comboText.a(localA.a());
    }

    public final void animateBonusFade()
    {
        // Exact float comparison: the multiplier branch runs only when N() equals 1.0, the end
        // value set by showMultiplierBonus; any other value skips it.
        if (this.bonusMultiplierSprite.N() == 1.0F)
        {
            this.bonusMultiplierSprite.T();
            this.bonusMultiplierText.T();
            org.andengine.c.a.a localA = new a(0.25F, 1.0F,0.0F);
            // The listener is added to localA before localA.a() is taken for the text; its
            // two-argument a calls d(false) on sprite and text together.
            localA.a(new org.andengine.d.h.g()
            {
                public final void a(Object paramAnonymousObject)
                {
                }

                public final void a(org.andengine.d.h.f paramAnonymousf, Object paramAnonymousObject)
                {
                    LevelScene.this.bonusMultiplierSprite.d(false);
                    LevelScene.this.bonusMultiplierText.d(false);
                }
            });
            this.bonusMultiplierSprite.a(localA);
            this.bonusMultiplierText.a(localA.a());
        }
        // Independent of the first branch, so one call may start both reverses. Here any N() of
        // 0.6 or more qualifies, and showComboBonus ends at 0.8.
        if (this.comboSprite.N() >= 0.6F)
        {
            this.comboSprite.T();
            this.comboText.T();
            org.andengine.c.a.a localA = new a(0.25F, 0.6F,0.0F);
            localA.a(new org.andengine.d.h.g()
            {
                public final void a(Object paramAnonymousObject)
                {
                }

                public final void a(org.andengine.d.h.f paramAnonymousf, Object paramAnonymousObject)
                {
                    LevelScene.this.comboSprite.d(false);
                    LevelScene.this.comboText.d(false);
                }
            });
            this.comboSprite.a(localA);
            this.comboText.a(localA.a());
        }
    }

    public final void setupRowLabels()
    {
        // T() runs on all five rows before any getPaletteColor value is set. The index order 4, 2,
        // 1, 0, 3 must match showRows, or a row's palette value and icon would come from different
        // indices.
        this.rowFirst.T();
        this.rowSecond.T();
        this.rowThird.T();
        this.rowFourth.T();
        this.rowFifth.T();
        this.rowFirst.a(Dot.getPaletteColor(this.gameScene.getThemeIndex(),
            4, false));
        this.rowSecond.a(Dot.getPaletteColor(this.gameScene.getThemeIndex(),
            2, false));
        this.rowThird.a(Dot.getPaletteColor(this.gameScene.getThemeIndex(),
            1, false));
        this.rowFourth.a(Dot.getPaletteColor(this.gameScene.getThemeIndex(),
            0, false));
        this.rowFifth.a(Dot.getPaletteColor(this.gameScene.getThemeIndex(),
            3, false));
    }

    /**
     * Shows the message at full alpha. When true, it is centred within maxSceneHeight. Otherwise
     * it is centred within the board's I(). Both are centred horizontally on screenWidth.
     */
    public final void setMessage(String paramString, boolean paramBoolean)
    {
        this.messageText.a(paramString);
        this.messageText.g(1.0F);
        this.messageText.d(true);
        // With maxSceneHeight 800 and text o() 40 the y is (800 - 40) / 2 = 380; with board I()
        // 600 it is 280.
        if (paramBoolean)
            this.messageText.c((com.selratix.shapeit.play.GameTables.screenWidth - this.messageText.n()) / 2.0F,(com.selratix.shapeit.play.GameTables.maxSceneHeight - this.messageText.o()) / 2.0F);
        else
            this.messageText.c((com.selratix.shapeit.play.GameTables.screenWidth - this.messageText.n()) / 2.0F,(this.gameScene.board.I() - this.messageText.o()) / 2.0F);
    }

    /**
     * paramFloat2 is passed first to the j constructor and paramFloat1 last. The start value is
     * the current J() of rowFirst.getIcon(). The other four move methods follow the same pattern.
     */
    public final void moveFirstRow(float paramFloat1, float paramFloat2)
    {
        this.rowFirst.getIcon().T();
        this.rowFirst.getIcon().a(new org.andengine.c.a.j(paramFloat2,this.rowFirst.getIcon().J(), paramFloat1));
    }

    public final void moveSecondRow(float paramFloat1, float paramFloat2)
    {
        this.rowSecond.getIcon().T();
        this.rowSecond.getIcon().a(new org.andengine.c.a.j(paramFloat2,this.rowSecond.getIcon().J(), paramFloat1));
    }

    public final void moveThirdRow(float paramFloat1, float paramFloat2)
    {
        this.rowThird.getIcon().T();
        this.rowThird.getIcon().a(new org.andengine.c.a.j(paramFloat2,this.rowThird.getIcon().J(), paramFloat1));
    }

    public final void moveFourthRow(float paramFloat1, float paramFloat2)
    {
        this.rowFourth.getIcon().T();
        this.rowFourth.getIcon().a(new org.andengine.c.a.j(paramFloat2,this.rowFourth.getIcon().J(), paramFloat1));
    }

    public final void moveFifthRow(float paramFloat1, float paramFloat2)
    {
        this.rowFifth.getIcon().T();
        this.rowFifth.getIcon().a(new org.andengine.c.a.j(paramFloat2,this.rowFifth.getIcon().J(), paramFloat1));
    }

    public final void setFirstRowText(String paramString)
    {
        this.rowFirst.setLabel(paramString);
    }

    public final void setSecondRowText(String paramString)
    {
        this.rowSecond.setLabel(paramString);
    }

    public final void setThirdRowText(String paramString)
    {
        this.rowThird.setLabel(paramString);
    }

    public final void setFourthRowText(String paramString)
    {
        this.rowFourth.setLabel(paramString);
    }

    public final void setFifthRowText(String paramString)
    {
        this.rowFifth.setLabel(paramString);
    }

    public final void showTiles(org.andengine.d.d.a modifier)
    {
        // Each tile receives the caller's modifier, then d(true), then its own new a with 0.3,
        // 0.0, 1.0; the same modifier object goes to every tile.
        org.andengine.c.b.a_2[] arrayOfA = this.tileSprites;
        int i = arrayOfA.length;
        for (int j = 0; j < i; j++)
        {
            org.andengine.c.b.a_2 localA = arrayOfA[j];
            localA.a(modifier);
            localA.d(true);
            localA.a(new a(0.3F,0.0F, 1.0F));
        }
    }

    public final void flashHighlights()
    {
        if (this.highlightSprites != null)
        {
            // Each sprite gets its own a and listener, and the listener captures that sprite, so
            // its callback calls d(false) on that sprite only.
            for (final org.andengine.c.b.a_2 localA : highlightSprites) {
                org.andengine.c.a.a localA1 = new a(0.3F, 1.0F, 0.0F);
                localA1.a(new org.andengine.d.h.g() {
                    public final void a(Object paramAnonymousObject) {
                    }

                    public final void a(org.andengine.d.h.f paramAnonymousf, Object paramAnonymousObject) {
                        localA.d(false);
                    }
                });
                localA.a(localA1);
            }
        }
    }

    public final void highlightHint(final org.andengine.c.c.e parent)
    {
        // Only the first of C, A, B whose C() returns true is passed to flashHint; if none does,
        // the call has no effect.
        if (this.hintSpriteC.C())
            flashHint(parent, this.hintSpriteC);
        else if (this.hintSpriteA.C())
            flashHint(parent, this.hintSpriteA);
        else if (this.hintSpriteB.C())
            flashHint(parent, this.hintSpriteB);
    }

    // Fades the hint out and hides it on the scene's update thread once the fade ends.
    private void flashHint(final org.andengine.c.c.e parent,
        final org.andengine.c.f.b_2 label)
    {
        a localA = new a(0.3F,1.0F, 0.0F);
        localA.a(new org.andengine.d.h.g()
        {
              public final void a(Object paramAnonymousObject)
              {
              }

              public final void a(org.andengine.d.h.f paramAnonymousf, Object paramAnonymousObject)
              {
                // The d(false) call is posted as a Runnable through parent.b instead of being made
                // inside the listener itself.
                parent.b(new Runnable()
                      {
                        public final void run()
                        {
                          label.d(false);
                        }
                  });
              }
        });
        label.a(localA);
    }

    public final void flashTiles()
    {
        org.andengine.c.b.a_2[] arrayOfA = this.tileSprites;
        int i = arrayOfA.length;
        for (int j = 0; j < i; j++)
        {
            // Same per-item pattern as flashHighlights, but with no null check on tileSprites.
            final org.andengine.c.b.a_2 localA = arrayOfA[j];
            org.andengine.c.a.a a0 = new a(0.3F, 1.0F, 0.0F);
            a0.a(new org.andengine.d.h.g() {
                public final void a(Object paramAnonymousObject)
                {
                }

                public final void a(org.andengine.d.h.f paramAnonymousf, Object paramAnonymousObject) {
                    localA.d(false);
                }
            });
            localA.a(a0);
        }
    }

    public final void hideRows()
    {
        this.rowFirst.d(false);
        this.rowFirst.disposeParts();
        this.rowSecond.d(false);
        this.rowSecond.disposeParts();
        this.rowThird.d(false);
        this.rowThird.disposeParts();
        this.rowFourth.d(false);
        this.rowFourth.disposeParts();
        this.rowFifth.d(false);
        this.rowFifth.disposeParts();
    }

    public final void showRows()
    {
        // In arcade mode each row is rebuilt with its fixed index (4, 2, 1, 0, 3): a texture from
        // board.getTexture, setContent with its label and a fixed d.d.b.a value, icon.a with
        // getDotColor and row.a with getPaletteColor. Other modes leave the rows' content as it
        // is.
        if (this.gameMode.equalsIgnoreCase("arcade"))
        {
            this.iconFirst = this.gameScene.board.getTexture(4, this.gameScene.getThemeIndex());
            this.iconSecond = this.gameScene.board.getTexture(2, this.gameScene.getThemeIndex());
            this.iconThird = this.gameScene.board.getTexture(1, this.gameScene.getThemeIndex());
            this.iconFourth = this.gameScene.board.getTexture(0, this.gameScene.getThemeIndex());
            this.iconFifth = this.gameScene.board.getTexture(3, this.gameScene.getThemeIndex());
            this.rowFirst.setContent(this.iconFirst, this.labelFirst,org.andengine.d.d.b.a(-15510426));
            this.rowSecond.setContent(this.iconSecond, this.labelSecond,org.andengine.d.d.b.a(-15510426));
            this.rowThird.setContent(this.iconThird, this.labelThird,org.andengine.d.d.b.a(-15510426));
            this.rowFourth.setContent(this.iconFourth, this.labelFourth,org.andengine.d.d.b.a(-15510426));
            this.rowFifth.setContent(this.iconFifth, this.labelFifth,org.andengine.d.d.b.a(-15510426));
            this.rowFirst.getIcon().a(Dot.getDotColor(this.gameScene.getThemeIndex(),4));
            this.rowSecond.getIcon().a(Dot.getDotColor(this.gameScene.getThemeIndex(),2));
            this.rowThird.getIcon().a(Dot.getDotColor(this.gameScene.getThemeIndex(),1));
            this.rowFourth.getIcon().a(Dot.getDotColor(this.gameScene.getThemeIndex(),0));
            this.rowFifth.getIcon().a(Dot.getDotColor(this.gameScene.getThemeIndex(),3));
            this.rowFirst.a(Dot.getPaletteColor(this.gameScene.getThemeIndex(),4, false));
            this.rowSecond.a(Dot.getPaletteColor(this.gameScene.getThemeIndex(),2, false));
            this.rowThird.a(Dot.getPaletteColor(this.gameScene.getThemeIndex(),1, false));
            this.rowFourth.a(Dot.getPaletteColor(this.gameScene.getThemeIndex(),0, false));
            this.rowFifth.a(Dot.getPaletteColor(this.gameScene.getThemeIndex(),3, false));
        }
        this.rowFirst.d(true);
        this.rowSecond.d(true);
        this.rowThird.d(true);
        this.rowFourth.d(true);
        this.rowFifth.d(true);
    }

    public final void loadBackground(int paramInt)
    {
        // When the current Y() is a c.c.a.d, g() is called on its b_4 before the switch, whether
        // or not a new one is built.
        if ((this.gameScene.Y() != null) &&
            ((this.gameScene.Y() instanceof org.andengine.c.c.a.d)))
            ((org.andengine.c.c.a.d)this.gameScene.Y()).b_4
                .g();
        // The skin folder number is the case plus one: 3 loads skin4/background.png and 5 loads
        // skin6/background.jpg, both sized screenWidth by screenHeight. Any other value, such as
        // 0, sets a c.c.a.a built from a fixed int.
        switch (paramInt)
        {
        case 3:
            try
            {
                org.andengine.c.c.a.d background = new org.andengine.c.c.a.d(com.selratix.shapeit.play.GameTables.screenWidth, com.selratix.shapeit.play.GameTables.screenHeight, this.engine.f(), org.andengine.opengl.c.a.a.a.a.a(this.activity.getAssets(), org.andengine.opengl.c.a.a.b.a() + "skin4/background.png"), this.engine.e());
                this.gameScene.a(background);
                return;
            }
            catch (Exception e)
            {
                // On any exception the stack trace is printed and no new background is set, though
                // g() has already run on the old one.
                e.printStackTrace();
                return;
            }
        case 5:
            try
            {
                org.andengine.c.c.a.d background = new org.andengine.c.c.a.d(com.selratix.shapeit.play.GameTables.screenWidth, com.selratix.shapeit.play.GameTables.screenHeight, this.engine.f(), org.andengine.opengl.c.a.a.a.a.a(this.activity.getAssets(), org.andengine.opengl.c.a.a.b.a() + "skin6/background.jpg"), this.engine.e());
                this.gameScene.a(background);
                return;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return;
            }
        default:
            this.gameScene.a(new org.andengine.c.c.a.a(org.andengine.d.d.b.a(-2366491)));
        }
    }

    public final void resetBoard()
    {
        // Detaching from gameScene comes before gameScene.Z() here, while the close listeners call
        // Z() before detaching; menuPanel gets d(false) last.
        this.continueScene.detachItems(this.gameScene);
        this.menuPanel.Q();
        this.continueScene.Q();
        this.continueScene.T();
        this.continueScene.closePanels();
        this.gameScene.Z();
        this.menuPanel.d(false);
    }

    public final void checkLevelTimer()
    {
        // Acts only when pauseMenu.D() is true; the Q and detach calls are posted through
        // gameScene.b as a Runnable, not run during this call.
        if (this.pauseMenu.D())
            this.gameScene.b(new Runnable() {
                public final void run() {
                    resultsPanel.Q();
                    pauseMenu.Q();
                    pauseMenu.detachItems(gameScene);
                }
            });
    }


    /**
     * Starts endGameMenu with a 0.3 s g modifier from screenWidth to 0, then fills in score, time
     * and chain text.
     */
    public final void showEffect(final int paramInt1, final int paramInt2,
        final String paramString)
    {
        org.andengine.c.a.g localG = new org.andengine.c.a.g(0.3F, com.selratix.shapeit.play.GameTables.screenWidth,0.0F,org.andengine.d.h.a.c.a());
        this.endGameMenu.a(localG);
        // endGameMenu goes to gameScene.c before its children are attached and its score, time and
        // chain text are filled. EndGameCloseRunnable later detaches those children and returns
        // the panel buttons to gameScene.a.
        this.gameScene.c(this.endGameMenu);
        this.endGameMenu.attachChildren(this.gameScene);
        this.endGameMenu.setScore(paramInt1);
        this.endGameMenu.setTime(paramInt2);
        this.endGameMenu.setChainLength(paramString);
        this.gameScene.b((org.andengine.c.c.d)this.leftPanelButton);
        this.gameScene.b((org.andengine.c.c.d)this.rightPanelButton);
    }

}
