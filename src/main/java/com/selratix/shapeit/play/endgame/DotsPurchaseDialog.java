/*
 * Builds a popup that lists four purchasable dots products: a title, four product rows stacked
 * down the panel, and a footer strip holding a cancel button. The constructor sizes everything
 * from GameTables.screenWidth and moves cursorY down as addButton places each row. It then gives
 * all rows one shared value through setProgress. After construction the caller hands a scene to
 * attachButtons, and later to detachButtons. Every construction step sits in one try block, so a
 * failure is logged and leaves a partly built dialog.
 */
package com.selratix.shapeit.play.endgame;

import android.content.Context;

import com.selratix.shapeit.play.GameTables;
import com.selratix.shapeit.play.R;
import com.selratix.shapeit.play.ShapeItApplication;

import org.andengine.c.a_2;
import org.andengine.c.f.b_2;

public final class DotsPurchaseDialog extends a_2
{
    private Context context;
    private b_2 titleText;
    private DualLabelItem[] buttons;
    private MenuButton cancelButton;
    private b_2 cancelText;
    private int buttonCount;
    public float panelHeight;
    public float panelWidth;
    private float buttonHeight;
    private float buttonWidth;
    private float buttonSpacing;
    private org.andengine.c.b.b background;
    private org.andengine.b.a_2 resources;
    private org.andengine.opengl.a.i textureRegion;
    private float cursorY;
    private String title;
    private MenuButton panelBackground;
    private ShapeItApplication app;

    // ===========================================================
    // Constructors
    // ===========================================================

    /**
     * Constructor
     */
    public DotsPurchaseDialog(String _title, org.andengine.opengl.a.i _textureRegion, Context parentContext,
            ShapeItApplication _app, org.andengine.b.a_2 _resources)
    {
        super(0, 0);

        this.resources = _resources;

        this.title = _title;
        this.textureRegion = _textureRegion;
        this.context = parentContext;
        this.app = _app;

        try
        {
            // Set up panels
            this.panelWidth = (int)(GameTables.screenWidth * 0.900f);
            // Sizes are cut to whole pixels. For a 720-wide screen, panelWidth is 648, buttonWidth
            // is (int)596.16 = 596, buttonHeight is (int)79.92 = 79 and buttonSpacing is
            // (int)19.75 = 19.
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

            // Panel background
            this.panelBackground = new MenuButton(0, 0, this.panelWidth, this.panelHeight, 0xff236e83,
                    0xff5c5c5c, 0, -1, this.resources);

            // Create the buttons
            buttons = new DualLabelItem[4];
            this.cursorY = this.titleText.I() + this.titleText.e_4 + (this.textureRegion.c() / 2);

            // 5,000
            this.addButton(ShapeItApplication.getProductLabel("com.selratix.shapeit.play.5000dotsunmanaged"),
                    this.app.getPurchasableItemName(), 20);

            // 15,000
            this.addButton(ShapeItApplication.getProductLabel("com.selratix.shapeit.play.15000dotsunmanaged"),
                    this.app.getPurchasableItemName(), 21);

            // 50,000
            this.addButton(ShapeItApplication.getProductLabel("com.selratix.shapeit.play.50000dotsunmanaged"),
                    this.app.getPurchasableItemName(), 22);

            // 200,000
            this.addButton(ShapeItApplication.getProductLabel("com.selratix.shapeit.play.200000dotsunmanaged"),
                    this.app.getPurchasableItemName(), 23);

            // Find the widest highlight and apply it to all items
            float progressGoal = Float.MIN_VALUE;

            // The first pass takes the largest highlight.d_4 over all four rows. The second passes
            // that value to every row's setProgress, so all rows end up with one common value
            // whatever their labels.
            for (DualLabelItem element : this.buttons)
            {
                progressGoal = Math.max(progressGoal, element.highlight.d_4);
            }

            for (DualLabelItem element : this.buttons)
            {
                element.setProgress(progressGoal);
            }

            // Cancel button background
            background = new org.andengine.c.b.b(0, 0, this.panelWidth,
                    this.buttonHeight + this.textureRegion.c(), this.resources.e());

            // The footer is built buttonHeight + textureRegion.c() high and given panelHeight
            // minus its e_4 through d. cursorY takes that same offset plus half of what e_4 leaves
            // after buttonHeight. With a textureRegion.c() of 40 and buttonHeight 79, a footer of
            // 119 gives an offset of 20 inside it.
            background.d(this.panelHeight - background.e_4);
            background.a(org.andengine.d.d.b.a(0xff195869));
            this.cursorY = (this.panelHeight - background.e_4) +
                    ((background.e_4 - this.buttonHeight) / 2);

            this.cancelButton = new MenuButton((this.panelWidth - this.buttonWidth) / 2, this.cursorY,
                    this.buttonWidth, this.buttonHeight, 0xff4891a4, 0xff18505d, 0, 30, this.resources);

            this.cancelText = new b_2(0, 0, this.textureRegion, this.context.getString(R.string.cancel), this.resources.e());
            this.cancelText.c(((this.panelWidth - this.cancelText.d_4) / 2),
                    this.cancelButton.I() + ((this.cancelButton.getHeight() - this.cancelText.e_4) / 2));

            // Add elements to menu
            this.c(this.panelBackground);
            this.c(this.titleText);
            this.c(this.buttons[0]);
            this.c(this.buttons[1]);
            this.c(this.buttons[2]);
            this.c(this.buttons[3]);
            this.c(this.background);
            this.c(this.cancelButton);
            this.c(this.cancelText);
        }
        catch (Exception e)
        {
            // An exception from any step is only logged with the class and thread name. Fields set
            // after the failing step stay null, and the later methods rely on a constructor that
            // ran to the end.
            org.andengine.d.e.a.b(this.getClass().getSimpleName() + ".initialize failed" + ". @(Thread: '" +
                    Thread.currentThread().getName() + "')", e);
        }
    }

    /**
     * Precondition: buttons has four slots, so only four calls fit. A fifth throws
     * ArrayIndexOutOfBoundsException, which the constructor's handler logs. Each row is centred
     * across the panel at the current cursorY.
     */
    private void addButton(String itemName, String itemType, int modeId)
    {
        this.buttons[this.buttonCount++] = new DualLabelItem(
                (this.panelWidth - this.buttonWidth) / 2, this.cursorY,
                this.buttonWidth, this.buttonHeight,
                itemName, this.textureRegion,
                itemType, this.textureRegion,
                modeId, this.resources);

        this.buttons[this.buttonCount - 1].d(true);
        this.cursorY += this.buttonHeight + this.buttonSpacing;
    }

    /**
     * Calls T() on the cancel button first, then passes the four rows and the cancel button to
     * gamePopupChildScene.a. detachButtons makes the matching b calls for the same five objects,
     * so the two belong together on one scene.
     */
    public final void attachButtons(org.andengine.c.c.e gamePopupChildScene)
    {
        this.cancelButton.T();

        for (DualLabelItem element : this.buttons)
        {
            gamePopupChildScene.a((org.andengine.c.c.d)element);
        }

        gamePopupChildScene.a((org.andengine.c.c.d)this.cancelButton);

        return;
    }

    public final void detachButtons(org.andengine.c.c.e gamePopupChildScene)
    {
        for (DualLabelItem element : this.buttons)
        {
            gamePopupChildScene.b((org.andengine.c.c.d)element);
        }

        gamePopupChildScene.b((org.andengine.c.c.d)this.cancelButton);
    }
}
