/*
 * Builds the pause popup: a title, a stack of icon rows for resume, restart, sound on, sound off
 * and more power-ups, and an exit row in a footer strip. The sound-off row is added hidden, and
 * swapToggleStates exchanges I() values and C() flags between the two sound rows. The constructor
 * calls swapToggleStates once when sound starts disabled. Callers pass a scene to attachItems and
 * detachItems, which hand it all six rows. setRestartEnabled dims or restores the restart row.
 */
package com.selratix.shapeit.play.endgame;

import android.content.Context;

import com.selratix.shapeit.play.GameTables;
import com.selratix.shapeit.play.R;
import com.selratix.shapeit.play.ShapeItApplication;
import com.selratix.shapeit.play.resources.BitmapAtlasCache;

import org.andengine.c.a_2;
import org.andengine.c.f.b_2;

public final class PauseMenu extends a_2
{
    private Context context;
    private b_2 titleText;
    public IconToggleButton[] items;
    public org.andengine.c.b.b background;
    /**
     * selectedIndex is the count of rows added so far and also the slot addItem fills next; it
     * ends at 6.
     */
    private int selectedIndex;
    public float panelHeight;
    public float panelWidth;
    public MenuButton panel;
    private float buttonHeight;
    private float buttonWidth;
    private float buttonSpacing;
    private org.andengine.b.a_2 resources;
    private org.andengine.opengl.a.i textureRegion;
    private float cursorY;
    private String title;

    // ===========================================================
    // Constructors
    // ===========================================================

    /**
     * Constructor
     */
    public PauseMenu(String _title, org.andengine.opengl.a.i _textureRegion, Context parentContext,
            ShapeItApplication _app, org.andengine.b.a_2 _resources)
    {
        super(0, 0);

        this.resources = _resources;

        this.title = _title;
        this.textureRegion = _textureRegion;
        this.context = parentContext;

        try
        {
            // Get current sound state
            boolean soundOn = _app.getSoundEnabled();

            // Set up main panel
            this.panelWidth = (int)(GameTables.screenWidth * 0.920f);
            // For a 720-wide screen, panelWidth is (int)662.4 = 662 and buttonWidth is (int)609.04
            // = 609. buttonHeight and buttonSpacing come out at 79 and 19, as in the dots dialog.
            this.buttonWidth = (int)(this.panelWidth * 0.920f);
            this.buttonHeight = (int)(GameTables.screenWidth * 0.111f);
            this.buttonSpacing = (int)(this.buttonHeight * 0.25f);

            // First, the title text, for sizing
            this.titleText = new b_2(this.panelWidth / 2, this.textureRegion.c() / 2, textureRegion,
                    this.title, this.resources.e());
            this.titleText.c((this.panelWidth - this.titleText.d_4) / 2);

            // Get the panel height
            this.panelHeight = this.titleText.I() + this.titleText.e_4 + (this.textureRegion.c() / 2) + (this.buttonHeight * 4) +
                    (this.buttonSpacing * 3) + this.textureRegion.c() + (this.textureRegion.c() / 2) + this.buttonHeight +
                    (this.textureRegion.c() / 2);

            // Main panel background
            this.panel = new MenuButton(0, 0, this.panelWidth, this.panelHeight, 0xff236e83,
                    0xff5c5c5c, 0, -1, this.resources);

            // Create the buttons
            items = new IconToggleButton[6];
            this.cursorY = this.titleText.I() + this.titleText.e_4 + (this.textureRegion.c() / 2);

            // Resume
            this.addItem(BitmapAtlasCache.getInstance().loadBitmapTexture("pause_play.png", this.resources.f(), this.context),
                    this.context.getString(R.string.game_resume_game),
                    0xff1891c8, 0xff28a9e3, 0xff18505d, 10, true);

            // Restart
            this.addItem(BitmapAtlasCache.getInstance().loadBitmapTexture("pause_restart.png", this.resources.f(), this.context),
                    this.context.getString(R.string.game_restart),
                    0xff1891c8, 0xff28a9e3, 0xff18505d, 11, true);

            // Sound on
            this.addItem(BitmapAtlasCache.getInstance().loadBitmapTexture("pause_sound_on.png", this.resources.f(), this.context),
                    this.context.getString(R.string.game_sound_on),
                    0xff1891c8, 0xff28a9e3, 0xff18505d, 12, true);

            // Sound off
            this.addItem(BitmapAtlasCache.getInstance().loadBitmapTexture("pause_sound_off.png", this.resources.f(), this.context),
                    this.context.getString(R.string.game_sound_off),
                    0xff1891c8, 0xff28a9e3, 0xff18505d, 12, false);

            // Get more power-ups
            this.addItem(BitmapAtlasCache.getInstance().loadBitmapTexture("pause_powerup.png", this.resources.f(), this.context),
                    this.context.getString(R.string.game_get_more_power_ups),
                    0xff1891c8, 0xff28a9e3, 0xff18505d, 13, true);

            // Exit button background
            background = new org.andengine.c.b.b(0, 0, this.panelWidth,
                    this.buttonHeight + this.textureRegion.c(), this.resources.e());

            background.d(this.panelHeight - background.e_4);
            background.a(org.andengine.d.d.b.a(0xff195869));
            this.cursorY = (this.panelHeight - background.e_4) +
                    ((background.e_4 - this.buttonHeight) / 2);

            // Exit
            this.addItem(BitmapAtlasCache.getInstance().loadBitmapTexture("pause_exit.png", this.resources.f(), this.context),
                    this.context.getString(R.string.game_quit_game),
                    0xff4891a4, 0xff5ba8bc, 0xff133e4e, 14, true);
            // Before any swap, items[3], the sound-off row, gets GameTables.maxSceneHeight through
            // d.
            this.items[3].d(GameTables.maxSceneHeight);

            // Update sound buttons
            if (!soundOn)
            {
                this.swapToggleStates();
            }

            // Add elements to menu
            this.c(this.panel);
            this.c(this.titleText);
            this.c(this.items[0]);
            this.c(this.items[1]);
            this.c(this.items[2]);
            this.c(this.items[3]);
            this.c(this.items[4]);
            this.c(this.background);
            this.c(this.items[5]);
        }
        catch (Exception e)
        {
            org.andengine.d.e.a.b(this.getClass().getSimpleName() + ".initialize failed" + ". @(Thread: '" +
                    Thread.currentThread().getName() + "')", e);
        }
    }

    /**
     * Only visible rows move cursorY on by buttonHeight + buttonSpacing, which is 98 with the
     * 720-wide figures. Precondition: items holds six rows, so a seventh call throws and is logged
     * by the constructor's handler.
     */
    private void addItem(org.andengine.opengl.c.c.b texture, String itemName, int fillColor, int toggleColor,
            int pColor, int pLayer, boolean visible)
    {
        this.items[this.selectedIndex++] = new IconToggleButton(
                (this.panelWidth - this.buttonWidth) / 2, this.cursorY,
                this.buttonWidth, this.buttonHeight,
                toggleColor, fillColor, pColor, texture, itemName, this.textureRegion,
                pLayer, this.resources);

        this.items[this.selectedIndex - 1].d(visible);

        if (visible)
        {
            this.cursorY += this.buttonHeight + this.buttonSpacing;
        }
    }

    /**
     * All six rows go to pauseScene.a, the hidden sound row included. detachItems needs the same
     * scene to make the matching b calls.
     */
    public final void attachItems(org.andengine.c.c.e pauseScene)
    {
        for (IconToggleButton element : this.items)
        {
            pauseScene.a((org.andengine.c.c.d)element);
        }
    }

    public final void detachItems(org.andengine.c.c.e pauseScene)
    {
        for (IconToggleButton element : this.items)
        {
            pauseScene.b((org.andengine.c.c.d)element);
        }
        return;
    }

    public final float getPanelWidth()
    {
        return this.panelWidth;
    }

    /**
     * Reads items[2]'s I() and C() before either d call, then gives each of the two rows the
     * other's values.
     */
    public final void swapToggleStates()
    {
        float iconX = items[2].I();
        boolean visible = items[2].C();

        items[2].d(items[3].I());
        items[2].d(items[3].C());
        items[3].d(iconX);
        items[3].d(visible);
    }
    
    /**
     * C() is left untouched. IconToggleButton.setActive dims the restart row's icon and label and
     * clears its enabled flag, which stops its press flash.
     */
    public final void setRestartEnabled(boolean enabled)
    {
        this.items[1].setActive(enabled);
    }
}
