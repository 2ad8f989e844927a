package com.scoreloop.client.android.controller;

import android.sdk.gamehoop.GameHoopSdk;
import android.sdk.gamehoop.error.ApiException;
import android.sdk.gamehoop.model.CoinPack;
import com.scoreloop.client.android.controller.exception.RequestFailedException;
import com.scoreloop.client.android.model.Game;
import com.scoreloop.client.android.model.ResultCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists the SDK's coin packs as Game entries in games.
 */
public final class FriendListController extends BaseController
{
  public ArrayList games = new ArrayList();

  public FriendListController(ControllerListener listener)
  {
    super(listener);
  }

  public final void loadGames()
  {
    runWhenReady(new ResultCallback()
    {
      @Override
      public final void withValue(Object success, Exception exep)
      {
        // False means login failed; that is reported as a RequestFailedException with no code.
        if (((Boolean)success).booleanValue())
          GameHoopSdk.getInstance().billingApi.getCoinPacks(
            new android.sdk.gamehoop.ResultCallback()
            {
              @Override
              public final void success(Object paramAnonymous2Object)
              {
                List localList = (List)paramAnonymous2Object;
                // Cleared only when the server answers, so a failed request keeps the previous
                // games.
                FriendListController.this.games.clear();
                Iterator localIterator = localList.iterator();
                while (true)
                {
                  boolean bool = localIterator.hasNext();
                  if (!bool) {
                	FriendListController.this.notifySuccess();
                	return;
                  }
                  CoinPack coinPack = (CoinPack)localIterator.next();
                  String gameID = coinPack.getId();
                  String title = coinPack.title;
                  String description = coinPack.description;
                  String sku = coinPack.googleSku;
                  // The price comes from the pack's notes field.
                  String price = coinPack.notes;
                  // Keeps the SDK CoinPack on the Game alongside the copied fields.
                  Game useGame = new Game(gameID, title, description, sku, price, coinPack);
                  FriendListController.this.games.add(useGame);
                }
              }

              @Override
              public final void error(ApiException paramAnonymous2ApiException)
              {
              	FriendListController.this.notifyFailure(FriendListController.this.toError(paramAnonymous2ApiException));
              }
            });
        else
          notifyFailure(new RequestFailedException());
      }
    });
  }
}
