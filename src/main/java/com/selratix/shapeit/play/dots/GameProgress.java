/*
 * Holds the player's saved progress in one process-wide instance: a dot total, stocks of
 * power-ups, high score, levels solved, play time, last played, a purchase flag, five board unlock
 * flags and a set of selected themes. Each value sits in an IntegerPreference or BooleanPreference
 * and is mirrored to KeyValueStore under its own key. The constructor creates every preference
 * with its default, then loadPreferences loads each stored string or writes the default back, so
 * afterwards every key except the theme key exists. Each setter here updates the preference in
 * memory first and then writes its getStoredValue() to the key loadPreferences reads.
 */
package com.selratix.shapeit.play.dots;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.selratix.shapeit.play.GameTables;
import com.selratix.shapeit.play.ScoreloopHelper;
import com.selratix.shapeit.play.compare.KeyValueStore;
import com.selratix.shapeit.play.dots.pref.BooleanPreference;
import com.selratix.shapeit.play.dots.pref.IntegerPreference;

import java.util.HashSet;
import java.util.Iterator;

public final class GameProgress
{
  /**
   * Created on the first getInstance call and then reused for the life of the process.
   */
  private static GameProgress instance = null;
  private Context context;
  private IntegerPreference totalDots;
  private IntegerPreference timeExtenders;
  private IntegerPreference lastPlayed;
  /**
   * Entry i holds board i + 1; board 0 has no entry and counts as unlocked.
   */
  private BooleanPreference[] unlockedBoards;
  /**
   * Holds Integer theme numbers; loading leaves at least theme 0 in it, but setThemeSelected can
   * empty it later.
   */
  private HashSet selectedThemes;
  private IntegerPreference highScore;
  private IntegerPreference levelsSolved;
  private IntegerPreference erasers;
  private IntegerPreference exploders;
  private IntegerPreference polarities;
  private IntegerPreference comboDoublers;
  private IntegerPreference playTime;
  private BooleanPreference purchased;
  
  /**
   * Later calls return the first instance and ignore their context. The Activity check in
   * setTotalDots() therefore depends on the first context passed in.
   */
  public static GameProgress getInstance(Context context)
  {
    if (instance == null) {
      instance = new GameProgress(context);
    }
    return instance;
  }
  
  private GameProgress(Context context)
  {
    // Every preference must exist before loadPreferences runs, since it loads straight into them.
    this.context = context;
    totalDots = new IntegerPreference(context, 0);
    timeExtenders = new IntegerPreference(context, 0);
    erasers = new IntegerPreference(context, 0);
    exploders = new IntegerPreference(context, 0);
    polarities = new IntegerPreference(context, 0);
    comboDoublers = new IntegerPreference(context, 0);
    purchased = new BooleanPreference(context, false);
    unlockedBoards = new BooleanPreference[5];
    for (int i = 0; i < unlockedBoards.length; i++) {
      unlockedBoards[i] = new BooleanPreference(context, false);
    }
    selectedThemes = new HashSet();
    highScore = new IntegerPreference(context, 0);
    levelsSolved = new IntegerPreference(context, 0);
    playTime = new IntegerPreference(context, 0);
    lastPlayed = new IntegerPreference(context, 0);
    loadPreferences();
  }
  
  // Loads each stored value, or stores the default where none is saved yet
  private void loadPreferences()
  {
    // Each value follows this pattern: a missing key, or a key whose read gives null, gets the
    // default written back so the next start finds it.
    if (KeyValueStore.contains(context, "DOTSWARS_DNHA213"))
    {
      String value = KeyValueStore.read(context, "DOTSWARS_DNHA213");
      if (value != null) {
        purchased.load(value);
      } else {
        KeyValueStore.write(context, "DOTSWARS_DNHA213", purchased.getStoredValue());
      }
    }
    else
    {
      KeyValueStore.write(context, "DOTSWARS_DNHA213", purchased.getStoredValue());
    }
    if (KeyValueStore.contains(context, "DOTSWARS_2NVCGH"))
    {
      String value = KeyValueStore.read(context, "DOTSWARS_2NVCGH");
      if (value != null) {
        totalDots.load(value);
      } else {
        KeyValueStore.write(context, "DOTSWARS_2NVCGH", totalDots.getStoredValue());
      }
    }
    else
    {
      KeyValueStore.write(context, "DOTSWARS_2NVCGH", totalDots.getStoredValue());
    }
    if (KeyValueStore.contains(context, "DOTSWARS_DSNK"))
    {
      String value = KeyValueStore.read(context, "DOTSWARS_DSNK");
      if (value != null) {
        timeExtenders.load(value);
      } else {
        KeyValueStore.write(context, "DOTSWARS_DSNK", timeExtenders.getStoredValue());
      }
    }
    else
    {
      KeyValueStore.write(context, "DOTSWARS_DSNK", timeExtenders.getStoredValue());
    }
    if (KeyValueStore.contains(context, "DOTSWARS_PDMN"))
    {
      String value = KeyValueStore.read(context, "DOTSWARS_PDMN");
      if (value != null) {
        erasers.load(value);
      } else {
        KeyValueStore.write(context, "DOTSWARS_PDMN", erasers.getStoredValue());
      }
    }
    else
    {
      KeyValueStore.write(context, "DOTSWARS_PDMN", erasers.getStoredValue());
    }
    if (KeyValueStore.contains(context, "DOTSWARS_POLAQ"))
    {
      String value = KeyValueStore.read(context, "DOTSWARS_POLAQ");
      if (value != null) {
        exploders.load(value);
      } else {
        KeyValueStore.write(context, "DOTSWARS_POLAQ", exploders.getStoredValue());
      }
    }
    else
    {
      KeyValueStore.write(context, "DOTSWARS_POLAQ", exploders.getStoredValue());
    }
    if (KeyValueStore.contains(context, "DOTSWARS_BURTS3"))
    {
      String value = KeyValueStore.read(context, "DOTSWARS_BURTS3");
      if (value != null) {
        polarities.load(value);
      } else {
        KeyValueStore.write(context, "DOTSWARS_BURTS3", polarities.getStoredValue());
      }
    }
    else
    {
      KeyValueStore.write(context, "DOTSWARS_BURTS3", polarities.getStoredValue());
    }
    if (KeyValueStore.contains(context, "DOTSWARS_34NBV"))
    {
      String value = KeyValueStore.read(context, "DOTSWARS_34NBV");
      if (value != null) {
        comboDoublers.load(value);
      } else {
        KeyValueStore.write(context, "DOTSWARS_34NBV", comboDoublers.getStoredValue());
      }
    }
    else
    {
      KeyValueStore.write(context, "DOTSWARS_34NBV", comboDoublers.getStoredValue());
    }
    // Only the first board key's presence is checked; if it is there, all five are read and any
    // null one is rewritten, otherwise all five defaults are written.
    if (KeyValueStore.contains(context, "DOTSWARS_73NHSJ"))
    {
      String board1 = KeyValueStore.read(context, "DOTSWARS_73NHSJ");
      String board2 = KeyValueStore.read(context, "DOTSWARS_NASXN2");
      String board3 = KeyValueStore.read(context, "DOTSWARS_KLM93A");
      String board4 = KeyValueStore.read(context, "DOTSWARS_BV1123");
      String board5 = KeyValueStore.read(context, "DOTSWARS_KJ01AX");
      if (board1 != null) {
        unlockedBoards[0].load(board1);
      } else {
        KeyValueStore.write(context, "DOTSWARS_73NHSJ", unlockedBoards[0].getStoredValue());
      }
      if (board2 != null) {
        unlockedBoards[1].load(board2);
      } else {
        KeyValueStore.write(context, "DOTSWARS_NASXN2", unlockedBoards[1].getStoredValue());
      }
      if (board3 != null) {
        unlockedBoards[2].load(board3);
      } else {
        KeyValueStore.write(context, "DOTSWARS_KLM93A", unlockedBoards[2].getStoredValue());
      }
      if (board4 != null) {
        unlockedBoards[3].load(board4);
      } else {
        KeyValueStore.write(context, "DOTSWARS_BV1123", unlockedBoards[3].getStoredValue());
      }
      if (board5 != null) {
        unlockedBoards[4].load(board5);
      } else {
        KeyValueStore.write(context, "DOTSWARS_KJ01AX", unlockedBoards[4].getStoredValue());
      }
    }
    else
    {
      KeyValueStore.write(context, "DOTSWARS_73NHSJ", unlockedBoards[0].getStoredValue());
      KeyValueStore.write(context, "DOTSWARS_NASXN2", unlockedBoards[1].getStoredValue());
      KeyValueStore.write(context, "DOTSWARS_KLM93A", unlockedBoards[2].getStoredValue());
      KeyValueStore.write(context, "DOTSWARS_BV1123", unlockedBoards[3].getStoredValue());
      KeyValueStore.write(context, "DOTSWARS_KJ01AX", unlockedBoards[4].getStoredValue());
    }
    // Themes must load after the board flags, because a theme is kept only if isBoardUnlocked
    // reports its board open; a missing theme key writes nothing.
    if (KeyValueStore.contains(context, "DOTSWARS_13PBVRA"))
    {
      String value = KeyValueStore.read(context, "DOTSWARS_13PBVRA");
      if (value != null)
      {
        // As a regex "|" matches the empty string, so this yields single characters;
        // separators fail to parse and are skipped
        String[] parts = value.split("|");
        if (parts.length > 0)
        {
          for (int i = 0; i < parts.length; i++) {
            try
            {
              int theme = Integer.parseInt(parts[i]);
              // Only themes 0 to 5 fit isBoardUnlocked's range.
              if (isBoardUnlocked(theme)) {
                selectedThemes.add(Integer.valueOf(theme));
              }
            }
            catch (NumberFormatException e) {}
          }
        }
      }
      else
      {
        // Writes "0" directly instead of joining the set.
        KeyValueStore.write(context, "DOTSWARS_13PBVRA", "0");
      }
    }
    // Guarantees at least theme 0 when nothing valid was stored.
    if (selectedThemes.size() == 0) {
      selectedThemes.add(Integer.valueOf(0));
    }
    if (KeyValueStore.contains(context, "DOTSWARS_54AQWS2"))
    {
      String value = KeyValueStore.read(context, "DOTSWARS_54AQWS2");
      if (value != null) {
        highScore.load(value);
      } else {
        KeyValueStore.write(context, "DOTSWARS_54AQWS2", highScore.getStoredValue());
      }
    }
    else
    {
      KeyValueStore.write(context, "DOTSWARS_54AQWS2", highScore.getStoredValue());
    }
    if (KeyValueStore.contains(context, "DOTSWARS_0LA012Q"))
    {
      String value = KeyValueStore.read(context, "DOTSWARS_0LA012Q");
      if (value != null) {
        levelsSolved.load(value);
      } else {
        KeyValueStore.write(context, "DOTSWARS_0LA012Q", levelsSolved.getStoredValue());
      }
    }
    else
    {
      KeyValueStore.write(context, "DOTSWARS_0LA012Q", levelsSolved.getStoredValue());
    }
    if (KeyValueStore.contains(context, "DOTSWARS_7NXZ100"))
    {
      String value = KeyValueStore.read(context, "DOTSWARS_7NXZ100");
      if (value != null) {
        playTime.load(value);
      } else {
        KeyValueStore.write(context, "DOTSWARS_7NXZ100", playTime.getStoredValue());
      }
    }
    else
    {
      KeyValueStore.write(context, "DOTSWARS_7NXZ100", playTime.getStoredValue());
    }
    if (KeyValueStore.contains(context, "DOTSWARS_98745$A"))
    {
      String value = KeyValueStore.read(context, "DOTSWARS_98745$A");
      if (value != null) {
        lastPlayed.load(value);
      } else {
        KeyValueStore.write(context, "DOTSWARS_98745$A", lastPlayed.getStoredValue());
      }
    }
    else
    {
      KeyValueStore.write(context, "DOTSWARS_98745$A", lastPlayed.getStoredValue());
    }
  }
  
  public final int getTotalDots()
  {
    return ((Integer)totalDots.getValue()).intValue();
  }
  
  public final int getTimeExtenders()
  {
    return ((Integer)timeExtenders.getValue()).intValue();
  }
  
  public final int getErasers()
  {
    return ((Integer)erasers.getValue()).intValue();
  }
  
  public final int getExploders()
  {
    return ((Integer)exploders.getValue()).intValue();
  }
  
  public final int getPolarities()
  {
    return ((Integer)polarities.getValue()).intValue();
  }
  
  public final int getComboDoublers()
  {
    return ((Integer)comboDoublers.getValue()).intValue();
  }
  
  public final boolean isPurchased()
  {
    return ((Boolean)purchased.getValue()).booleanValue();
  }
  
  public final void purchase()
  {
    // Only the first purchase has an effect; later calls change nothing and write nothing.
    if (!((Boolean)purchased.getValue()).booleanValue())
    {
      purchased.store(Boolean.valueOf(true));
      KeyValueStore.write(context, "DOTSWARS_DNHA213", purchased.getStoredValue());
      // Also sets GameTables.maxSceneHeight to the screen height, and only at this first purchase.
      GameTables.maxSceneHeight = GameTables.screenHeight;
    }
  }
  
  public final void setTotalDots(int totalDots)
  {
    this.totalDots.store(Integer.valueOf(totalDots));
    KeyValueStore.write(context, "DOTSWARS_2NVCGH", this.totalDots.getStoredValue());
    // Notices need an Activity; with a plain Context the total is still saved. Each call at or
    // above a threshold shows that notice again, so a total of 60000 shows the 15000 and 50000
    // notices on every call.
    if ((context instanceof Activity))
    {
      Activity activity = (Activity)context;
      if (getTotalDots() >= 15000) {
        ScoreloopHelper.showSilentNotice(activity, "com.pixelmindsgames.shapeit.playwhack.15000dots");
      }
      if (getTotalDots() >= 50000) {
        ScoreloopHelper.showSilentNotice(activity, "com.pixelmindsgames.shapeit.playwhack.50000dots");
      }
      if (getTotalDots() >= 250000) {
        ScoreloopHelper.showSilentNotice(activity, "com.pixelmindsgames.shapeit.playwhack.250000dots");
      }
    }
  }
  
  public final void setTimeExtenders(int value)
  {
    timeExtenders.store(Integer.valueOf(value));
    KeyValueStore.write(context, "DOTSWARS_DSNK", timeExtenders.getStoredValue());
  }
  
  public final void setErasers(int value)
  {
    erasers.store(Integer.valueOf(value));
    KeyValueStore.write(context, "DOTSWARS_PDMN", erasers.getStoredValue());
  }
  
  public final void setExploders(int value)
  {
    exploders.store(Integer.valueOf(value));
    KeyValueStore.write(context, "DOTSWARS_POLAQ", exploders.getStoredValue());
  }
  
  public final void setPolarities(int value)
  {
    polarities.store(Integer.valueOf(value));
    KeyValueStore.write(context, "DOTSWARS_BURTS3", polarities.getStoredValue());
  }
  
  public final void setComboDoublers(int value)
  {
    comboDoublers.store(Integer.valueOf(value));
    KeyValueStore.write(context, "DOTSWARS_34NBV", comboDoublers.getStoredValue());
  }
  
  public final void unlockBoard(int board)
  {
    // Valid boards are 1 to 5; board 0 or 6 throws ArrayIndexOutOfBoundsException here before
    // anything is written.
    unlockedBoards[(board - 1)].store(Boolean.valueOf(true));
    switch (board)
    {
    default: 
      break;
    case 1: 
      KeyValueStore.write(context, "DOTSWARS_73NHSJ", unlockedBoards[0].getStoredValue());
      break;
    case 2: 
      KeyValueStore.write(context, "DOTSWARS_NASXN2", unlockedBoards[1].getStoredValue());
      break;
    case 3: 
      KeyValueStore.write(context, "DOTSWARS_KLM93A", unlockedBoards[2].getStoredValue());
      break;
    case 4: 
      KeyValueStore.write(context, "DOTSWARS_BV1123", unlockedBoards[3].getStoredValue());
      break;
    case 5: 
      KeyValueStore.write(context, "DOTSWARS_KJ01AX", unlockedBoards[4].getStoredValue());
    }
  }
  
  // Board 0 is always available
  public final boolean isBoardUnlocked(int board)
  {
    // Accepts 0 to 5; other values index outside unlockedBoards and throw.
    return board == 0 ? true : ((Boolean)unlockedBoards[(board - 1)].getValue()).booleanValue();
  }
  
  public final void setThemeSelected(int theme, boolean selected)
  {
    if (selected) {
      selectedThemes.add(Integer.valueOf(theme));
    } else {
      selectedThemes.remove(Integer.valueOf(theme));
    }
    // Rewrites the whole set on each call, even when nothing changed, joined with "|" in the set's
    // iteration order, so {0, 2} may be stored as "0|2" or "2|0".
    KeyValueStore.write(context, "DOTSWARS_13PBVRA", TextUtils.join("|", selectedThemes));
  }
  
  public final boolean isThemeSelected(int theme)
  {
    return selectedThemes.contains(Integer.valueOf(theme));
  }
  
  public final int[] getSelectedThemes()
  {
    int[] themes;
    // An empty set yields {0}, since a new int array starts at zero; otherwise the order follows
    // the HashSet's iteration and is not sorted.
    if (selectedThemes.size() != 0)
    {
      themes = new int[selectedThemes.size()];
      Iterator iterator = selectedThemes.iterator();
      for (int i = 0; iterator.hasNext(); i++) {
        themes[i] = ((Integer)iterator.next()).intValue();
      }
    }
    else
    {
      themes = new int[1];
    }
    return themes;
  }
}
