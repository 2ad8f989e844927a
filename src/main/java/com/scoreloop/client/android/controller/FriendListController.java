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
 * Lists the SDK's coin packs as Game entries in coinPacks.
 */
public final class FriendListController extends BaseController
{
  public ArrayList coinPacks = new ArrayList();

  public FriendListController(ControllerListener listener)
  {
    super(listener);
  }

  public final void loadCoinPacks()
  {
    runWhenReady(new ResultCallback()
    {
      @Override
      public final void withValue(Object success, Exception error)
      {
        // False means login failed; that is reported as a RequestFailedException with no code.
        if (((Boolean)success).booleanValue())
          GameHoopSdk.getInstance().billingApi.getCoinPacks(
            new android.sdk.gamehoop.ResultCallback()
            {
              @Override
              public final void success(Object response)
              {
                List list = (List)response;
                // Cleared only when the server answers, so a failed request keeps the previous
                // coin packs.
                FriendListController.this.coinPacks.clear();
                Iterator iterator = list.iterator();
                while (true)
                {
                  if (!iterator.hasNext()) {
                	FriendListController.this.notifySuccess();
                	return;
                  }
                  CoinPack coinPack = (CoinPack)iterator.next();
                  // The price comes from the pack's notes field. The SDK CoinPack is kept on the
                  // Game alongside the copied fields.
                  FriendListController.this.coinPacks.add(new Game(coinPack.getId(), coinPack.title, coinPack.description,
                    coinPack.googleSku, coinPack.notes, coinPack));
                }
              }

              @Override
              public final void error(ApiException e)
              {
              	FriendListController.this.notifyFailure(FriendListController.this.toError(e));
              }
            });
        else
          notifyFailure(new RequestFailedException());
      }
    });
  }
}
