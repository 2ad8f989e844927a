/*
 * Runs the in-game store: a header with the dot balance, a carousel of six item cards with arrows,
 * a row of six count tabs, a buy button, and a dialog for buying more dots. loadResources builds
 * every entity and must run before addChildren, which attaches them and selects card 0. Touches
 * reach the a(...) handler, which slides cards, spends dots saved in GameProgress, or starts
 * purchases through ShapeItActivity whose outcome returns through onResult. Index 0 to 5 means the
 * same item in items, tabs, both texture arrays, the price table in selectItem and the buy
 * branches. The per-frame update animates the balance and tab counts toward values GameProgress
 * already holds.
 */
package com.selratix.shapeit.play.endgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.flurry.android.FlurryAgent;
import com.selratix.shapeit.play.BaseScene;
import com.selratix.shapeit.play.GameTables;
import com.selratix.shapeit.play.R;
import com.selratix.shapeit.play.ResultListener;
import com.selratix.shapeit.play.ScoreloopHelper;
import com.selratix.shapeit.play.ShapeItActivity;
import com.selratix.shapeit.play.ShapeItApplication;
import com.selratix.shapeit.play.dots.GameProgress;
import com.selratix.shapeit.play.resources.BitmapAtlasCache;
import com.selratix.shapeit.play.resources.SoundCache;
import com.selratix.shapeit.play.resources.TextureCache;

import java.io.IOException;

import org.andengine.c.f.b_2;
import org.andengine.opengl.a.a_2;

/**
 * Serves as the ResultListener handed to ShapeItActivity.purchase, so onResult and onCancel
 * receive the outcome of each purchase started here.
 */
public final class StoreMenu extends BaseScene implements ResultListener, org.andengine.c.c.b {
    private a_2 fontBigTitle;
    private a_2 fontRegular;

    private a_2 fontSemiTitle;
    private b_2 powerUpsLabel;

    private b_2 backLabel;
    private b_2 buyLabel;

    MenuButton buyButton;
    IconToggleButton getMoreButton;

    private org.andengine.c.e.e background;

    private MenuButton powerUpsTab;

    MenuButton backTab;
    /**
     * tabs[i] shows the owned count for item i; tabs[5], the ad-free tab, has no count text.
     */
    MessagePanel[] tabs;

    private org.andengine.c.e.e powerUpsIcon;

    private org.andengine.c.e.e backIcon;

    org.andengine.c.e.e nextArrow;
    /**
     * Scene that hosts the store; backTab lives on it, and closeDialog and onResult hand their
     * Runnables to its b method.
     */
    org.andengine.c.c.e parentScene;
    private org.andengine.b.a_2 textureManager;

    /**
     * Index of the card at rest on screen, 0 to 5. selectItem writes it last, because it first
     * recolours the tab at the old index.
     */
    public int selectedIndex;
    Activity activity;
    private b_2 youHaveLabel;
    private b_2 dotCountLabel;
    private b_2 dotsLabel;
    /**
     * Set inside the Runnable that opens the get-more dialog and cleared inside closeDialog's
     * Runnable; while true the touch handler ignores the arrows, tabs, buy button and
     * getMoreButton.
     */
    boolean dialogOpen;

    private org.andengine.opengl.c.c.b storeBackgroundTexture;

    private org.andengine.opengl.c.c.b powerUpsIconTexture;
    private org.andengine.opengl.c.c.b backIconTexture;
    private org.andengine.opengl.c.c.b leftArrowTexture;
    private org.andengine.opengl.c.c.b rightArrowTexture;
    private org.andengine.opengl.c.c.b plusIconTexture;
    private org.andengine.opengl.c.c.b[] powerUpTextures;
    private org.andengine.opengl.c.c.b[] storeItemTextures;
    org.andengine.c.e.e prevArrow;
    /**
     * At rest only items[selectedIndex] is active and at itemLeft; the rest are inactive, parked
     * at screenWidth or at -itemSize depending on which slides have moved them.
     */
    public LabeledPanel[] items;
    public int itemLeft;
    private int itemTop;
    private int itemSize;
    /**
     * Balance the header draws while animating. displayedDots plus pendingDelta always equals the
     * balance the animation heads for, since each frame moves the same step from one to the other.
     */
    private int displayedDots;
    /**
     * Signed amount still to animate; negative after a buy, positive after a dot pack, zero when
     * no animation runs.
     */
    private int pendingDelta;
    private b_2 weaponCountText0;

    private b_2 weaponCountText1;
    private b_2 weaponCountText2;
    private b_2 weaponCountText3;
    private b_2 weaponCountText4;
    /**
     * animSteps0 to animSteps4 count the frames left in each tab's count-up; they pair with
     * animCount0 to animCount4 and with tabs 0 to 4 by number.
     */
    private int animSteps0;
    private int animSteps1;
    private int animSteps2;
    private int animSteps3;
    private int animSteps4;
    /**
     * Value each tab shows during its count-up; seeded with the count held before the purchase.
     */
    private int animCount0;
    private int animCount1;
    private int animCount2;
    private int animCount3;
    private int animCount4;
    private ShapeItApplication app;
    private org.andengine.a.c.a_2 soundArrows;
    private org.andengine.a.c.a_2 soundClick;
    private org.andengine.a.c.a_2 soundPurchase;
    /**
     * Dialog of dot packs; its buttons reach the touch handler as MenuButtons tagged 20 to 23 and
     * 30.
     */
    DotsPurchaseDialog getMoreDialog;

    /**
     * Full-screen rectangle added under getMoreDialog while the dialog is open.
     */
    org.andengine.c.b.b overlay;


    /**
     * Only stores references and allocates the arrays; sprites come from loadResources. The
     * activity must be a ShapeItActivity, since it is cast here and again for purchases and ad
     * visibility.
     */
    public StoreMenu(Activity networkActivity, org.andengine.c.c.e pscene, org.andengine.b.a_2 pTextureManager) {
        activity = networkActivity;
        textureManager = pTextureManager;
        parentScene = pscene;
        app = (ShapeItApplication) ((ShapeItActivity) activity).getApplication();
        // Six slots each, one per store item, with the same index naming the same item in every
        // array.
        tabs = new MessagePanel[6];
        items = new LabeledPanel[6];
        powerUpTextures = new org.andengine.opengl.c.c.b[6];
        storeItemTextures = new org.andengine.opengl.c.c.b[6];

        al = false;
        aj = this;
    }

    /**
     * Loads fonts, textures and sounds and builds and lays out every entity from
     * GameTables.screenWidth and screenHeight. Loader IOExceptions propagate; sound failures are
     * only logged.
     */
    public final void loadResources() throws IOException {
        fontRegular = TextureCache.getInstance().loadTexture("pfonts/27px_regular.fnt",
                textureManager.f(), activity, org.andengine.opengl.c.g.f);
        fontSemiTitle = TextureCache.getInstance().loadTexture("pfonts/semititles.fnt",
                textureManager.f(), activity, org.andengine.opengl.c.g.f);
        fontBigTitle = TextureCache.getInstance().loadTexture("pfonts/bigtitles.fnt",
                textureManager.f(), activity, org.andengine.opengl.c.g.f);
        fontRegular.b();
        fontSemiTitle.b();
        fontBigTitle.b();

        // The order here fixes the item index everywhere: 0 time extender, 1 eraser, 2 exploder, 3
        // polarity, 4 x2/combo, 5 ad-free. storeItemTextures below follows the same order.
        powerUpTextures[0] = BitmapAtlasCache.getInstance().loadBitmapTexture("powerup_timeextender.png", textureManager.f(),
                activity);
        powerUpTextures[1] = BitmapAtlasCache.getInstance().loadBitmapTexture("powerup_eraser.png", textureManager.f(),
                activity);
        powerUpTextures[2] = BitmapAtlasCache.getInstance().loadBitmapTexture("powerup_exploder.png", textureManager.f(),
                activity);
        powerUpTextures[3] = BitmapAtlasCache.getInstance().loadBitmapTexture("powerup_polarity.png", textureManager.f(),
                activity);
        powerUpTextures[4] = BitmapAtlasCache.getInstance().loadBitmapTexture("powerup_x2.png", textureManager.f(),
                activity);
        powerUpTextures[5] = BitmapAtlasCache.getInstance().loadBitmapTexture("powerup_adfree.png", textureManager.f(),
                activity);

        storeItemTextures[0] = BitmapAtlasCache.getInstance().loadBitmapTexture("store_powerup_timeextender.png", textureManager.f(),
                activity);
        storeItemTextures[1] = BitmapAtlasCache.getInstance().loadBitmapTexture("store_powerup_eraser.png", textureManager.f(),
                activity);
        storeItemTextures[2] = BitmapAtlasCache.getInstance().loadBitmapTexture("store_powerup_exploder.png", textureManager.f(),
                activity);
        storeItemTextures[3] = BitmapAtlasCache.getInstance().loadBitmapTexture("store_powerup_polarity.png", textureManager.f(),
                activity);
        storeItemTextures[4] = BitmapAtlasCache.getInstance().loadBitmapTexture("store_powerup_x2.png", textureManager.f(),
                activity);
        storeItemTextures[5] = BitmapAtlasCache.getInstance().loadBitmapTexture("store_adfree.png", textureManager.f(),
                activity);

        // One count text for each of tabs 0 to 4, started with a four-character placeholder; real
        // counts come through setLabel below and in refreshCounts.
        weaponCountText0 = new b_2(0, 0, fontSemiTitle,
                "0000", textureManager.e());
        weaponCountText1 = new b_2(0, 0, fontSemiTitle,
                "0000", textureManager.e());
        weaponCountText2 = new b_2(0, 0, fontSemiTitle,
                "0000", textureManager.e());
        weaponCountText3 = new b_2(0, 0, fontSemiTitle,
                "0000", textureManager.e());
        weaponCountText4 = new b_2(0, 0, fontSemiTitle,
                "0000", textureManager.e());



        // Failures here are caught so the store still builds; any field left null makes its play
        // method skip the sound.
        try {
            soundArrows = SoundCache.getInstance().loadSound("arrows.ogg", textureManager.g(),
                    activity);
            soundClick = SoundCache.getInstance().loadSound("click_extra.ogg", textureManager.g(),
                    activity);
            soundPurchase = SoundCache.getInstance().loadSound("purchase_item.ogg", textureManager.g(),
                    activity);
        } catch (Exception ex) {
            android.util.Log.e("DOTSWARS", "Unable to load StoreMenu sounds");
        }

        storeBackgroundTexture = BitmapAtlasCache.getInstance().loadBitmapTextureWithFormat("menu_store_background.png",
                textureManager.f(), activity, org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.g.c);
        powerUpsIconTexture = BitmapAtlasCache.getInstance().loadBitmapTexture("pause_powerup.png",
                textureManager.f(), activity);
        backIconTexture = BitmapAtlasCache.getInstance().loadBitmapTexture("pause_back.png",
                textureManager.f(), activity);
        leftArrowTexture = BitmapAtlasCache.getInstance().loadBitmapTexture("menu_left.png",
                textureManager.f(), activity);
        rightArrowTexture = BitmapAtlasCache.getInstance().loadBitmapTexture("menu_right.png",
                textureManager.f(), activity);
        plusIconTexture = BitmapAtlasCache.getInstance().loadBitmapTexture("menu_plus.png",
                textureManager.f(), activity);

        //Prepare components
        background = new org.andengine.c.e.e(GameTables.screenWidth, GameTables.screenHeight,
                storeBackgroundTexture, textureManager.e(), (byte) 0);
        // The top bar splits the screen width in half: powerUpsTab starts at x 0 and backTab
        // starts where powerUpsTab's width ends.
        powerUpsTab = new MenuButton(0, 0, GameTables.screenWidth / 2,
                powerUpsIconTexture.c() * 1.75f, -14455165, -16764614, 3, 0,
                textureManager);
        backTab = new MenuButton(powerUpsTab.getWidth(),
                0, GameTables.screenWidth / 2, powerUpsIconTexture.c() * 1.75f, -2022621,
                -16764614, 3, 12, textureManager);

        // powerUpsIcon sits fontRegular.d in from the left and backIcon the same distance in from
        // the right, mirrored using backIconTexture.b(); both are centred in the bar's height.
        powerUpsIcon = new org.andengine.c.e.e(fontRegular.d,
                (powerUpsTab.getHeight() - powerUpsIconTexture.c()) / 2, powerUpsIconTexture,
                textureManager.e());
        backIcon = new org.andengine.c.e.e(GameTables.screenWidth - fontRegular.d
                - backIconTexture.b(),
                (backTab.getHeight() - backIconTexture.c()) / 2, backIconTexture,
                textureManager.e());


        powerUpsLabel = new b_2(0, 0, fontRegular,
                activity.getString(R.string.menu_power_ups), textureManager.e());
        backLabel = new b_2(0, 0, fontRegular,
                activity.getString(R.string.menu_back), textureManager.e());
        // Each label sits beside its icon with half the fontRegular.d gap, on the inner side, and
        // is centred in backTab's height.
        powerUpsLabel.c(powerUpsIcon.H() + powerUpsIcon.d_4 + fontRegular.d / 2,
                (backTab.getHeight() - powerUpsLabel.e_4) / 2);
        backLabel.c(backIcon.H() - backLabel.d_4 - fontRegular.d / 2,
                (backTab.getHeight() - backLabel.e_4) / 2);

        //Create store item panels
        itemSize = (int) (GameTables.screenWidth * 0.65f);
        // The card is 65% of the screen width and centred both ways; with 480 by 800 that gives
        // itemSize 312, itemLeft 84 and itemTop 244. The arrows, buy button and header all derive
        // from these three values.
        itemLeft = (GameTables.screenWidth - itemSize) / 2;
        itemTop = (GameTables.screenHeight - itemSize) / 2;
        items[0] = new LabeledPanel(itemLeft, itemTop, itemSize, itemSize,
                storeItemTextures[0],
                activity.getString(R.string.store_weapon_time_extender),
                activity.getString(R.string.store_weapon_time_extender_description), fontRegular,
                textureManager);
        // Every other card starts at x screenWidth, just past the right edge, where slideForward's
        // incoming move begins.
        items[1] = new LabeledPanel(GameTables.screenWidth, itemTop, itemSize, itemSize,
                storeItemTextures[1],
                activity.getString(R.string.store_weapon_eraser),
                activity.getString(R.string.store_weapon_eraser_description), fontRegular,
                textureManager);
        items[2] = new LabeledPanel(GameTables.screenWidth, itemTop, itemSize, itemSize,
                storeItemTextures[2],
                activity.getString(R.string.store_weapon_exploder),
                activity.getString(R.string.store_weapon_exploder_description), fontRegular,
                textureManager);
        items[3] = new LabeledPanel(GameTables.screenWidth, itemTop, itemSize, itemSize,
                storeItemTextures[3],
                activity.getString(R.string.store_weapon_polarity),
                activity.getString(R.string.store_weapon_polarity_description), fontRegular,
                textureManager);
        items[4] = new LabeledPanel(GameTables.screenWidth, itemTop, itemSize, itemSize,
                storeItemTextures[4],
                activity.getString(R.string.store_weapon_combo),
                activity.getString(R.string.store_weapon_combo_description), fontRegular,
                textureManager);
        items[5] = new LabeledPanel(GameTables.screenWidth, itemTop, itemSize, itemSize,
                storeItemTextures[5],
                activity.getString(R.string.store_adfree),
                activity.getString(R.string.store_adfree_description), fontRegular,
                textureManager);

        // Only card 0 starts active; the slide methods activate each incoming card and deactivate
        // the outgoing one.
        items[1].setActive(false);
        items[2].setActive(false);
        items[3].setActive(false);
        items[4].setActive(false);
        items[5].setActive(false);
        //Create tabs
        float tabWidth = (GameTables.screenWidth - 16) / 6;
        // Tabs run along the bottom edge, (screenWidth - 16) / 6 wide and (screenWidth - 16) / 5 +
        // 4 tall; with width 480 that is about 77 by 96.
        float tabHeight = (GameTables.screenWidth - 16) / 5 + 4;

        // The touch handler passes a tab's getLayer() straight to showItem, so the 0 to 5 given
        // here must be the tab's item index.
        tabs[0] = new MessagePanel(0, GameTables.screenHeight - tabHeight, tabWidth,
                tabHeight, 0, textureManager);

        // Each later tab starts at the previous tab's H() plus its width plus a 4-unit gap.
        tabs[1] = new MessagePanel(tabs[0].H() + tabs[0].getWidth() + 4, GameTables.screenHeight
                - tabHeight, tabWidth, tabHeight, 1, textureManager);
        tabs[2] = new MessagePanel(tabs[1].H() + tabs[1].getWidth() + 4, GameTables.screenHeight
                - tabHeight, tabWidth, tabHeight, 2, textureManager);

        tabs[3] = new MessagePanel(tabs[2].H() + tabs[2].getWidth() + 4, GameTables.screenHeight
                - tabHeight, tabWidth, tabHeight, 3, textureManager);
        tabs[4] = new MessagePanel(tabs[3].H() + tabs[3].getWidth() + 4, GameTables.screenHeight
                - tabHeight, tabWidth, tabHeight, 4, textureManager);

        tabs[5] = new MessagePanel(tabs[4].H() + tabs[4].getWidth() + 4, GameTables.screenHeight
                - tabHeight, tabWidth, tabHeight, 5, textureManager);
        // Each tab pairs the item's power-up icon with its count text.
        tabs[0].setContent(powerUpTextures[0], weaponCountText0);
        tabs[1].setContent(powerUpTextures[1], weaponCountText1);

        tabs[2].setContent(powerUpTextures[2], weaponCountText2);
        tabs[3].setContent(powerUpTextures[3], weaponCountText3);
        tabs[4].setContent(powerUpTextures[4], weaponCountText4);
        // No setLabel call here or in refreshCounts touches tabs[5], so it only shows the icon.
        tabs[5].setContent(powerUpTextures[5], null);

        // Each arrow is centred in the margin beside the card, horizontally within itemLeft and
        // vertically within the card's height.
        prevArrow = new org.andengine.c.e.e((itemLeft - leftArrowTexture.b()) / 2.0F, itemTop
                + (itemSize - leftArrowTexture.c()) / 2.0F, leftArrowTexture,
                textureManager.e());
        nextArrow = new org.andengine.c.e.e(itemLeft + itemSize + (itemLeft - rightArrowTexture.b()) / 2.0F, itemTop
                + (itemSize - rightArrowTexture.c()) / 2.0F, rightArrowTexture,
                textureManager.e());

        // The format arguments here are placeholders; addChildren's selectItem(0) replaces the
        // text with card 0's price. The text wraps by words at itemSize and is centred.
        buyLabel = new b_2(fontRegular, activity.getString(R.string.store_buy,
                "50", "10000"), 50,
                new org.andengine.c.f.c(org.andengine.c.f.a_2.WORDS, itemSize, org.andengine.d.a_2.CENTER),
                textureManager.e());
        // The buy button matches the card's x and width and sits just below it.
        buyButton = new MenuButton(itemLeft, itemTop + itemSize + fontRegular.c() / 2.0F,
                itemSize, fontRegular.c() * 2.0F, -14043014, -16764614,
                0, 10, textureManager);

        b_2 getMoreLabel = new b_2(0, 0, fontRegular,
                activity.getString(R.string.store_get_more_dots), textureManager.e());
        // Width leaves room for the plus icon and the label text; getMoreLabel is built only to
        // measure the text.
        int getMoreWidth = (int) (fontRegular.c() * 3.0F + getMoreLabel.d_4);
        getMoreButton = new IconToggleButton(0, 0, getMoreWidth, fontRegular.c() * 2.0F,
                -15167032, -14112285, -16765381, plusIconTexture,
                activity.getString(R.string.store_get_more_dots), fontRegular, 0,
                textureManager);
        getMoreLabel.X();

        youHaveLabel = new b_2(0, 0, fontBigTitle,
                activity.getString(R.string.store_you_have), textureManager.e());
        dotsLabel = new b_2(0, 0, fontBigTitle,
                activity.getString(R.string.store_dots), textureManager.e());
        dotCountLabel = new b_2(0, 0, fontBigTitle,
                "100000", textureManager.e());
        youHaveLabel.g(0.5f);
        dotsLabel.g(0.5f);
        // Same reads as refreshCounts. updateDots runs here because getMoreButton and backTab,
        // which it positions from, now exist.
        updateDots(GameProgress.getInstance(activity).getTotalDots());
        tabs[0].setLabel(String.valueOf(GameProgress.getInstance(activity).getTimeExtenders()));
        tabs[1].setLabel(String.valueOf(GameProgress.getInstance(activity).
                getErasers()));
        tabs[2].setLabel(String.valueOf(GameProgress.getInstance(activity).getExploders()));
        tabs[3].setLabel(String.valueOf(GameProgress.getInstance(activity).getPolarities()));
        tabs[4].setLabel(String.valueOf(GameProgress.getInstance(activity).getComboDoublers()));

        // The dialog is centred at x (screenWidth - panelWidth) / 2 within maxSceneHeight; the
        // opening move in the touch handler ends at that same x.
        getMoreDialog = new DotsPurchaseDialog(activity.getString(
                R.string.store_get_more_dots),
                fontRegular, activity, app, textureManager);
        getMoreDialog.c((GameTables.screenWidth - getMoreDialog.panelWidth) / 2.0F,
                (GameTables.maxSceneHeight - getMoreDialog.panelHeight) / 2.0F);

        //scrim
        overlay = new org.andengine.c.b.b(0, 0, GameTables.screenWidth, GameTables.screenHeight,
                textureManager.e());
        overlay.a(org.andengine.d.d.a.b_3);
        overlay.g(0.7f);
    }

    /**
     * Must follow loadResources, since selectItem needs the arrows, tabs and buy label. The four
     * controls and six tabs passed to a() here form the set the dialog passes to b() when opening
     * and to a() again in closeDialog, so a new touchable control must join all three. backTab
     * goes to the parent scene through attachTabBar.
     */
    public final void addChildren() {
        a((org.andengine.c.c.d) prevArrow);
        a((org.andengine.c.c.d) nextArrow);
        a((org.andengine.c.c.d) buyButton);
        a((org.andengine.c.c.d) getMoreButton);
        for (MessagePanel t : tabs) {
            a((org.andengine.c.c.d) t);
        }
        // background goes to c() first and getMoreButton last; overlay and getMoreDialog are added
        // only when the dialog opens, after all of these.
        c(background);
        c(powerUpsTab);
        c(powerUpsIcon);
        c(powerUpsLabel);
        c(backTab);
        c(backIcon);
        c(backLabel);
        c(tabs[0]);
        c(tabs[1]);
        c(tabs[2]);
        c(tabs[3]);
        c(tabs[4]);
        c(tabs[5]);
        c(prevArrow);
        c(nextArrow);
        c(items[0]);
        c(items[1]);
        c(items[2]);
        c(items[3]);
        c(items[4]);
        c(items[5]);
        c(buyButton);
        c(buyLabel);
        c(youHaveLabel);
        c(dotCountLabel);
        c(dotsLabel);
        c(getMoreButton);
        // selectedIndex is still 0, so the old-tab recolour and the new-tab highlight hit the same
        // tab and the highlight wins.
        this.selectItem(0);
    }

    /**
     * Adds backTab to the given scene rather than to this one.
     */
    public final void attachTabBar(org.andengine.c.c.e scene) {
        scene.a((org.andengine.c.c.d) backTab);
    }

    /**
     * Always removes from parentScene, so it undoes attachTabBar only when that was given
     * parentScene.
     */
    public final void detachTabBar() {
        parentScene.b((org.andengine.c.c.d) backTab);
    }

    /**
     * Updates arrows, tab colours and the buy text for card pidx without moving any card; the
     * slide methods move cards and then call this. pidx must be 0 to 5 or tabs[pidx] throws.
     */
    public final void selectItem(int pidx) {
        // At either end the arrow that cannot go further gets 0.3 through g() and the other 1.0;
        // the slide methods guard the ends themselves.
        if (pidx == 0) {
            prevArrow.g(0.3f);
            nextArrow.g(1.0f);
        } else if (pidx == items.length - 1) {
            nextArrow.g(0.3f);
            prevArrow.g(1.0f);
        } else {
            nextArrow.g(1.0f);
            prevArrow.g(1.0f);
        }
        // The old tab is recoloured before the new one, so when pidx equals selectedIndex the
        // highlight colour is applied last and stays.
        tabs[selectedIndex].setColor(-15510426);
        tabs[pidx].setColor(-14455165);
        // Bundle and price per card: 5 for 4000, 5 for 2000, 4 for 3000, 3 for 10000, 5 for 5000.
        // These must match the balance checks, prices and increments in the touch handler's buy
        // branches.
        if (pidx == 0) {
            buyLabel.a(activity.getString(R.string.store_buy, 5, 4000));
        } else if (pidx == 1) {
            buyLabel.a(activity.getString(R.string.store_buy, 5, 2000));
        } else if (pidx == 2) {
            buyLabel.a(activity.getString(R.string.store_buy, 4, 3000));
        } else if (pidx == 3) {
            buyLabel.a(activity.getString(R.string.store_buy, 3, 10000));
        } else if (pidx == 4) {
            buyLabel.a(activity.getString(R.string.store_buy, 5, 5000));
        } else if (pidx == 5) {
            // The ad-free card shows a buy prompt or Purchased from GameProgress.isPurchased();
            // onResult calls selectItem again after buying so this branch re-reads it.
            if (!GameProgress.getInstance(activity).isPurchased()) {
                buyLabel.a(activity.getString(R.string.store_adfree_buy));
            } else {
                buyLabel.a(activity.getString(R.string.store_purchased));
            }
        }
        // Placed again on every call, at itemLeft and centred in buyButton's height, because new
        // text can change buyLabel.e_4 when it wraps.
        buyLabel.c(itemLeft, buyButton.I() + (buyButton.getHeight()
                - buyLabel.e_4) / 2);
        selectedIndex = pidx;
    }

    /**
     * Moves from the current card to the one step places ahead; callers pass step of at least 1.
     * The guard keeps the target at most 5: from card 1, step 3 passes (1 < 3) and lands on 4,
     * while from card 5 nothing happens.
     */
    private void slideForward(int step) {
        if (selectedIndex < items.length - step) {
            final LabeledPanel p1 = items[selectedIndex];
            final LabeledPanel p2 = items[selectedIndex + step];
            // The outgoing card moves from itemLeft to -itemSize with 0.3 and the incoming from
            // screenWidth to itemLeft with 0.6, the same x positions the cards use at rest.
            org.andengine.c.a.g m1 = new org.andengine.c.a.g(0.3f, itemLeft, -itemSize,
                    org.andengine.d.h.a.b.a());
            org.andengine.c.a.g m2 = new org.andengine.c.a.g(0.6f, GameTables.screenWidth,
                    itemLeft, org.andengine.d.h.a.b.a());
            // The outgoing card is deactivated only from this listener, once its move finishes,
            // while the incoming card is activated at once before its move.
            m1.a(new org.andengine.d.h.g() {
                public void a(Object pItem) {
                }

                public void a(org.andengine.d.h.f pItem, Object pTag) {
                    p1.setActive(false);
                }
            });
            p2.setActive(true);
            p1.a(m1);
            p2.a(m2);
            // Called right away rather than after the moves, so arrows, tab colour and price
            // change as the slide starts.
            selectItem(selectedIndex + step);
        }
    }

    /**
     * Mirror of slideForward toward lower indices. The guard only checks selectedIndex > 0, so
     * callers keep step no larger than selectedIndex: the arrow passes 1 and showItem passes
     * selectedIndex - idx with idx at least 0.
     */
    private void slideBack(int step) {
        if (selectedIndex > 0) {
            final LabeledPanel p1 = items[selectedIndex];
            final LabeledPanel p2 = items[selectedIndex - step];
            // The outgoing card leaves to the right edge and the incoming one arrives from
            // -itemSize, so a card parked on either side ends at itemLeft.
            org.andengine.c.a.g m1 = new org.andengine.c.a.g(0.3f, itemLeft, GameTables.screenWidth,
                    org.andengine.d.h.a.b.a());
            org.andengine.c.a.g m2 = new org.andengine.c.a.g(0.6f, -itemSize, itemLeft,
                    org.andengine.d.h.a.b.a());
            m1.a(new org.andengine.d.h.g() {
                public void a(Object pItem) {
                }

                public void a(org.andengine.d.h.f pItem, Object pTag) {
                    p1.setActive(false);
                }
            });
            p2.setActive(true);
            p1.a(m1);
            p2.a(m2);
            selectItem(selectedIndex - step);
        }
    }

    /**
     * Brings the card of item idx, as a tap on its tab does.
     */
    public final void showItem(int idx) {
        // Equal indices do nothing. From card 4, tab 1 gives slideBack(3); from card 1, tab 5
        // gives slideForward(4).
        if (idx < selectedIndex) {
            slideBack(selectedIndex - idx);
        } else if (idx > selectedIndex) {
            slideForward(idx - selectedIndex);
        }
    }

    /**
     * Writes dots into the header and lays out the whole header block again, since the count's
     * text length shifts the labels beside it and getMoreButton. Runs once per frame while the
     * balance animates.
     */
    private void updateDots(int dots) {
        dotCountLabel.a(String.valueOf(dots));

        // w is the block's extent, the count plus dots text or youHaveLabel, whichever is larger;
        // h stacks youHaveLabel over the count.
        float w = Math.max(dotsLabel.d_4 + dotCountLabel.d_4, youHaveLabel.d_4);
        float h = youHaveLabel.e_4 + dotCountLabel.e_4;
        // Centres the block, together with getMoreButton, across the width, and vertically in the
        // band between the top bar and the card's top.
        dotCountLabel.c((GameTables.screenWidth - w - getMoreButton.getWidth()) / 2,
                backTab.getHeight() + youHaveLabel.e_4
                        + (itemTop - backTab.getHeight() - h) / 2);
        // youHaveLabel and dotsLabel are placed from dotCountLabel's H() and I(), so the count
        // must be positioned first.
        youHaveLabel.c(dotCountLabel.H(),
                dotCountLabel.I() - fontBigTitle.d);
        dotsLabel.c(dotCountLabel.H() + dotCountLabel.d_4,
                dotCountLabel.I());
        // getMoreButton sits right of the block with a gap from fontBigTitle.c(), centred
        // vertically in the same band.
        getMoreButton.c(w + dotCountLabel.H()
                + fontBigTitle.c(),
                backTab.getHeight() + (itemTop - backTab.getHeight()
                        - getMoreButton.getHeight()) / 2);
    }
    /**
     * Each play method does nothing when sound is off in the app or its sound failed to load.
     */
    private void playArrowSound() {
        if (app.getSoundEnabled() && soundArrows != null) {
            soundArrows.e();
        }
    }
    private void playClickSound() {
        if (app.getSoundEnabled() && soundClick != null) {
            soundClick.e();
        }
    }
    private void playPurchaseSound() {
        if (app.getSoundEnabled() && soundPurchase != null) {
            soundPurchase.e();
        }
    }

    /**
     * Android dialogs must be built on the UI thread, so runOnUiThread posts this from whichever
     * thread calls; message is final for the Runnable.
     */
    private void showError(final String message) {
        activity.runOnUiThread(
                new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(message)
                                .setCancelable(true)
                                .setTitle(R.string.error)
                                .setIcon(
                                        android.R.drawable.ic_dialog_info)
                                .setPositiveButton(R.string.ok,
                                        new DialogInterface
                                                .OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {
                                                dialog.dismiss();
                                            }
                                        });
                        builder.create().show();
                    }
                });
    }

    /**
     * Sets the header and tabs 0 to 4 straight from GameProgress without touching pendingDelta, so
     * a running balance animation overwrites the header on its next frame.
     */
    public final void refreshCounts() {
        updateDots(GameProgress.getInstance(activity).getTotalDots());
        tabs[0].setLabel(String.valueOf(GameProgress.getInstance(activity).getTimeExtenders()));
        tabs[1].setLabel(String.valueOf(GameProgress.getInstance(activity).
                getErasers()));
        tabs[2].setLabel(String.valueOf(GameProgress.getInstance(activity).getExploders()));
        tabs[3].setLabel(String.valueOf(GameProgress.getInstance(activity).getPolarities()));
        tabs[4].setLabel(String.valueOf(GameProgress.getInstance(activity).getComboDoublers()));
    }

    /**
     * Undoes the opening steps in the touch handler: removes the overlay and dialog, detaches the
     * dialog's buttons, passes the same controls to a() and puts backTab back on parentScene. The
     * work runs inside a Runnable given to parentScene.b, and dialogOpen is cleared there.
     */
    public final void closeDialog() {
        if (dialogOpen) {
            parentScene.b(new Runnable() {
                public void run() {
                    overlay.Q();
                    getMoreDialog.Q();
                    dialogOpen = false;
                    getMoreDialog.detachButtons(StoreMenu.this);
                    a((org.andengine.c.c.d) prevArrow);
                    a((org.andengine.c.c.d) nextArrow);
                    a((org.andengine.c.c.d) buyButton);
                    a((org.andengine.c.c.d) getMoreButton);
                    for (MessagePanel t : tabs) {
                        a((org.andengine.c.c.d) t);
                    }
                    parentScene.a((org.andengine.c.c.d) backTab);
                }
            });
        }
    }

    /**
     * Handles touches only when pSceneTouchEvent.f() is true and then returns true whether or not
     * a branch matched; otherwise returns false.
     */
    @Override
    public final boolean a(org.andengine.input.a.a_2 pSceneTouchEvent,
                           org.andengine.c.c.d pTouchArea) {
        // The order of tests matters: buyButton is a MenuButton, so while the dialog is open it
        // falls to the tag branch, where its tag 10 matches nothing.
        if (pSceneTouchEvent.f()) {
            if (!dialogOpen && pTouchArea == prevArrow) {
                playArrowSound();
                slideBack(1);
            } else if (!dialogOpen && pTouchArea == nextArrow) {
                playArrowSound();
                slideForward(1);
            } else if (!dialogOpen && pTouchArea instanceof MessagePanel) {
                playArrowSound();
                // showItem gets the tab's getLayer(), which loadResources set to the tab's item
                // index.
                showItem(((MessagePanel) pTouchArea).getLayer());
            } else if (!dialogOpen && pTouchArea == getMoreButton) {
                playClickSound();
                // Without loaded config the dialog never opens and an error dialog shows instead.
                if (!app.getConfigLoaded()) {
                    showError(activity.getString(R.string.store_unavailable));
                } else {
                    b(new Runnable() {
                        public void run() {
                            // Slides the dialog in from screenWidth to its centred x, adds the
                            // overlay before the dialog, and passes the usual controls and backTab
                            // to b() so only the dialog's buttons remain, as closeDialog later
                            // reverses.
                            dialogOpen = true;
                            org.andengine.c.a.g m1 = new org.andengine.c.a.g(0.3f, GameTables.screenWidth,
                                    (GameTables.screenWidth - getMoreDialog.panelWidth) / 2.0F,
                                    org.andengine.d.h.a.c.a());
                            getMoreDialog.a(m1);
                            c(overlay);
                            c(getMoreDialog);
                            getMoreDialog.attachButtons(StoreMenu.this);
                            b((org.andengine.c.c.d) prevArrow);
                            b((org.andengine.c.c.d) nextArrow);
                            b((org.andengine.c.c.d) buyButton);
                            b((org.andengine.c.c.d) getMoreButton);
                            for (MessagePanel t : tabs) {
                                b((org.andengine.c.c.d) t);
                            }
                            parentScene.b((org.andengine.c.c.d) backTab);
                            FlurryAgent.logEvent("GET MORE DOTS");
                        }
                    });
                }
            } else if (!dialogOpen && pTouchArea == buyButton) {
                // Each item branch follows one pattern: check the balance against the price, seed
                // displayedDots and pendingDelta from the old balance, seed the tab count-up, then
                // save the new balance and count and call syncEconomy. A short balance shows an
                // error and changes nothing.
                if (selectedIndex == 0) {
                    if (GameProgress.getInstance(activity).getTotalDots() >= 4000) {
                        playPurchaseSound();
                        displayedDots = GameProgress.getInstance(activity).getTotalDots();
                        // With 6500 dots, displayedDots becomes 6500 and pendingDelta -4000, so
                        // the header counts down to the 2500 saved below.
                        pendingDelta = -4000;
                        // animCount0 takes the count before the increment below and animSteps0 the
                        // bundle size, so the tab climbs one per frame to the saved total.
                        animCount0 = GameProgress.getInstance(activity).getTimeExtenders();
                        animSteps0 = 5;
                        // setTotalDots is passed the new total (current balance minus the price), not
                        // the price. displayedDots and pendingDelta were set just above from the
                        // old balance, so the header counts down from the old total to this one.
                        GameProgress.getInstance(activity).setTotalDots(GameProgress.getInstance(activity).getTotalDots() - 4000);
                        GameProgress.getInstance(activity).setTimeExtenders(GameProgress.getInstance(activity).getTimeExtenders() + 5);
                        // Runs after both GameProgress writes so the synced state holds the new
                        // balance and count together.
                        app.syncEconomy();
                        FlurryAgent.logEvent("BUY TIME EXTENDER WEAPON");
                    } else {
                        showError(activity.getString(R.string.store_enough_dots));
                    }
                } else if (selectedIndex == 1) {
                    if (GameProgress.getInstance(activity).getTotalDots() >= 2000) {
                        playPurchaseSound();
                        displayedDots = GameProgress.getInstance(activity).getTotalDots();
                        pendingDelta = -2000;
                        animCount1 = GameProgress.getInstance(activity).getErasers();
                        animSteps1 = 5;
                        GameProgress.getInstance(activity).setTotalDots(GameProgress.getInstance(activity).getTotalDots() - 2000);
                        GameProgress.getInstance(activity).setErasers(GameProgress.getInstance(activity).getErasers() + 5);
                        app.syncEconomy();
                        FlurryAgent.logEvent("BUY DOT ERASER WEAPON");
                    } else {
                        showError(activity.getString(R.string.store_enough_dots));
                    }
                } else if (selectedIndex == 2) {
                    if (GameProgress.getInstance(activity).getTotalDots() >= 3000) {
                        playPurchaseSound();
                        displayedDots = GameProgress.getInstance(activity).getTotalDots();
                        pendingDelta = -3000;
                        animCount2 = GameProgress.getInstance(activity).getExploders();
                        animSteps2 = 4;
                        GameProgress.getInstance(activity).setTotalDots(GameProgress.getInstance(activity).getTotalDots() - 3000);
                        GameProgress.getInstance(activity).setExploders(GameProgress.getInstance(activity).getExploders() + 4);
                        app.syncEconomy();
                        FlurryAgent.logEvent("BUY EXPLODER WEAPON");
                    } else {
                        showError(activity.getString(R.string.store_enough_dots));
                    }
                } else if (selectedIndex == 3) {
                    if (GameProgress.getInstance(activity).getTotalDots() >= 10000) {
                        playPurchaseSound();
                        displayedDots = GameProgress.getInstance(activity).getTotalDots();
                        pendingDelta = -10000;
                        animCount3 = GameProgress.getInstance(activity).getPolarities();
                        animSteps3 = 3;
                        GameProgress.getInstance(activity).setTotalDots(GameProgress.getInstance(activity).getTotalDots() - 10000);
                        GameProgress.getInstance(activity).setPolarities(GameProgress.getInstance(activity).getPolarities() + 3);
                        app.syncEconomy();
                        FlurryAgent.logEvent("BUY POLARITY WEAPON");
                    } else {
                        showError(activity.getString(R.string.store_enough_dots));
                    }
                } else if (selectedIndex == 4) {
                    if (GameProgress.getInstance(activity).getTotalDots() >= 5000) {
                        playPurchaseSound();
                        displayedDots = GameProgress.getInstance(activity).getTotalDots();
                        pendingDelta = -5000;
                        animCount4 = GameProgress.getInstance(activity).getComboDoublers();
                        animSteps4 = 5;
                        GameProgress.getInstance(activity).setTotalDots(GameProgress.getInstance(activity).getTotalDots() - 5000);
                        GameProgress.getInstance(activity).setComboDoublers(GameProgress.getInstance(activity).getComboDoublers() + 5);
                        app.syncEconomy();
                        FlurryAgent.logEvent("BUY COMBO WEAPON");
                    } else {
                        showError(activity.getString(R.string.store_enough_dots));
                    }
                } else if (selectedIndex == 5) {
                    // Ad-free needs loaded config; when already purchased a tap does nothing, and
                    // selectItem shows Purchased.
                    if (app.getConfigLoaded()) {
                        if (!GameProgress.getInstance(activity).isPurchased()) {
                            b(new Runnable() {
                                public void run() {
                                    ((ShapeItActivity) activity).purchase(
                                            "com.selratix.shapeit.play.adremove", false, StoreMenu.this);
                                }
                            });
                        }
                    } else {
                        showError(activity.getString(R.string.store_unavailable));
                    }
                }
            } else if (pTouchArea instanceof MenuButton) {
                // Only the dialog's buttons use tags 20 to 23 and 30. Tags 20 to 23 start the four
                // dot packs, smallest to largest; without loaded config they do nothing and show
                // no error.
                int tag = ((MenuButton) pTouchArea).getLayer();
                // Closing goes through b and then closeDialog, which itself defers its work to
                // parentScene.
                if (tag == 30) {
                    // Close the get-more-dots dialog
                    playClickSound();
                    b(new Runnable() {
                        public void run() {
                            closeDialog();
                        }
                    });
                } else if (tag == 20) {
                    if (app.getConfigLoaded()) {
                        b(new Runnable() {
                            public void run() {
                                ((ShapeItActivity) activity).purchase(
                                        "com.selratix.shapeit.play.5000dotsunmanaged", true, StoreMenu.this);
                            }
                        });
                    }
                } else if (tag == 21) {
                    if (app.getConfigLoaded()) {
                        b(new Runnable() {
                            public void run() {
                                ((ShapeItActivity) activity).purchase(
                                        "com.selratix.shapeit.play.15000dotsunmanaged", true, StoreMenu.this);
                            }
                        });
                    }
                } else if (tag == 22) {
                    if (app.getConfigLoaded()) {
                        b(new Runnable() {
                            public void run() {
                                ((ShapeItActivity) activity).purchase(
                                        "com.selratix.shapeit.play.50000dotsunmanaged", true, StoreMenu.this);
                            }
                        });
                    }
                } else if (tag == 23) {
                    if (app.getConfigLoaded()) {
                        b(new Runnable() {
                            public void run() {
                                ((ShapeItActivity) activity).purchase(
                                        "com.selratix.shapeit.play.200000dotsunmanaged", true, StoreMenu.this);
                            }
                        });
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Per-frame update: after the base update, moves the header balance one step toward its target
     * and advances any tab count-ups by one.
     */
    @Override
    protected final void a(float pSecondsElapsed) {
        super.a(pSecondsElapsed);
        // Animate the displayed dot count towards its target
        if (pendingDelta != 0) {
            // The step shrinks as the remainder does and never exceeds it, so the counter lands
            // exactly on its target. From -2000: 14 steps of 115 leave -390, 10 of 35 leave -40,
            // then 40 steps of 1, 64 frames in all.
            int step = 1;
            if (Math.abs(pendingDelta) > 5000) {
                step = 1000;
            } else if (Math.abs(pendingDelta) > 500) {
                step = 115;
            } else if (Math.abs(pendingDelta) > 40) {
                step = 35;
            }
            if (pendingDelta > 0) {
                displayedDots += step;
                pendingDelta -= step;
            } else {
                displayedDots -= step;
                pendingDelta += step;
            }
            updateDots(displayedDots);
        }
        // Each tab counts up by one per frame for its bundle size: exploders going from 7 show 8,
        // 9, 10, 11 over four frames.
        if (animSteps0 > 0) {
            animCount0++;
            animSteps0--;
            tabs[0].setLabel(String.valueOf(animCount0));
        }
        if (animSteps1 > 0) {
            animCount1++;
            animSteps1--;
            tabs[1].setLabel(String.valueOf(animCount1));
        }
        if (animSteps2 > 0) {
            animCount2++;
            animSteps2--;
            tabs[2].setLabel(String.valueOf(animCount2));
        }
        if (animSteps3 > 0) {
            animCount3++;
            animSteps3--;
            tabs[3].setLabel(String.valueOf(animCount3));
        }
        if (animSteps4 > 0) {
            animCount4++;
            animSteps4--;
            tabs[4].setLabel(String.valueOf(animCount4));
        }
    }

    /**
     * Dot packs start a count-up, ad-free is recorded and ads hidden, and a failure shows an
     * error. A success with a null purchase does nothing.
     */
    @Override
    public final void onResult(android.sdk.gamehoop.billing.Purchase purchase, boolean success) {
        if (success && purchase != null) {
            String sku = purchase.sku;
            if (sku.equals("com.selratix.shapeit.play.5000dotsunmanaged")) {
                pendingDelta = 5000;
                // displayedDots is set so that it plus pendingDelta equals the total GameProgress
                // reports now; if that reads 20000 after the 15000 pack, the header climbs from
                // 5000.
                displayedDots = GameProgress.getInstance(activity).getTotalDots() - pendingDelta;
                // Larger packs call showSilentNotice with more ids: one for the smallest pack, two
                // for the middle two, three for the largest.
                ScoreloopHelper.showSilentNotice(activity, "com.pixelmindsgames.shapeit.playwhack.1supporter");
            } else if (sku.equals("com.selratix.shapeit.play.15000dotsunmanaged")) {
                pendingDelta = 15000;
                displayedDots = GameProgress.getInstance(activity).getTotalDots() - pendingDelta;
                ScoreloopHelper.showSilentNotice(activity, "com.pixelmindsgames.shapeit.playwhack.1supporter");
                ScoreloopHelper.showSilentNotice(activity, "com.pixelmindsgames.shapeit.playwhack.2supporter");
            } else if (sku.equals("com.selratix.shapeit.play.50000dotsunmanaged")) {
                pendingDelta = 50000;
                displayedDots = GameProgress.getInstance(activity).getTotalDots() - pendingDelta;
                ScoreloopHelper.showSilentNotice(activity, "com.pixelmindsgames.shapeit.playwhack.1supporter");
                ScoreloopHelper.showSilentNotice(activity, "com.pixelmindsgames.shapeit.playwhack.2supporter");
            } else if (sku.equals("com.selratix.shapeit.play.200000dotsunmanaged")) {
                pendingDelta = 200000;
                displayedDots = GameProgress.getInstance(activity).getTotalDots() - pendingDelta;
                ScoreloopHelper.showSilentNotice(activity, "com.pixelmindsgames.shapeit.playwhack.1supporter");
                ScoreloopHelper.showSilentNotice(activity, "com.pixelmindsgames.shapeit.playwhack.2supporter");
                ScoreloopHelper.showSilentNotice(activity, "com.pixelmindsgames.shapeit.playwhack.3supporter");
            } else if (sku.equalsIgnoreCase("com.selratix.shapeit.play.adremove")) {
                // Records the purchase in GameProgress and the app, then hides the ad through the
                // activity.
                GameProgress.getInstance(activity).purchase();
                app.markRemoveAdsPurchased();
                ((ShapeItActivity) activity).setAdVisible(false);
            }
            // Any successful purchase with a non-null result, including ad-free or an unrecognised
            // SKU, closes the dialog (closeDialog does nothing if it is not open) and refreshes the
            // card's label, so ad-free then reads Purchased.
            parentScene.b(new Runnable() {
                public void run() {
                    closeDialog();
                    selectItem(selectedIndex);
                }
            });

        } else if (!success) {
            // Only a failure shows an error; a null purchase with success true falls through
            // silently.
            showError(activity.getString(R.string.store_purchase_error));
        }
    }

    /**
     * Cancelling leaves the store as it is; an open dialog stays open.
     */
    public final void onCancel() {

    }

    /**
     * The store is a panel on another scene and is never switched to, so there is nothing to drop.
     */
    @Override
    public final void disposeScene() {
    }
}
