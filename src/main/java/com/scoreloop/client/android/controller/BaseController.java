/*
 * Base class for controllers that wrap asynchronous GameHoop SDK requests and report the outcome
 * to a ControllerListener. A subclass calls runWhenReady so that a login happens before its
 * request. It then reports through notifySuccess or notifyFailure, which post a ResponseHandler
 * message instead of calling the listener directly. toError turns an SDK ApiException into a
 * RequestFailedException with a numeric code. The login flag lives in the Session singleton, so
 * one successful login lets every controller skip the login step.
 */
package com.scoreloop.client.android.controller;

import android.sdk.gamehoop.GameHoopSdk;
import android.sdk.gamehoop.error.AlreadyLinkedException;
import android.sdk.gamehoop.error.ApiException;
import android.sdk.gamehoop.error.EmailTakenException;
import android.sdk.gamehoop.error.InvalidEmailException;
import android.sdk.gamehoop.error.InvalidParameterException;
import android.sdk.gamehoop.error.InvalidSessionException;
import android.sdk.gamehoop.error.InvalidValueException;
import android.sdk.gamehoop.error.MissingFieldException;
import android.sdk.gamehoop.model.Player;
import com.scoreloop.client.android.controller.exception.RequestFailedException;
import com.scoreloop.client.android.model.Amount;
import com.scoreloop.client.android.model.ResultCallback;
import com.scoreloop.client.android.model.Session;
import com.scoreloop.client.android.model.User;

import java.math.BigDecimal;
import java.util.List;

public class BaseController
{
  public boolean dirty;
  protected ControllerListener listener;
  public List items;

  public BaseController(ControllerListener controllerListener)
  {
    this.listener = controllerListener;
  }

  // Runs the callback directly once a session exists, otherwise logs in first and copies the player into the session user
  protected final void runWhenReady(final ResultCallback callback)
  {
	  // A true isLoggedIn() is the ready state here. It is set after a successful login below, so
	  // later calls skip the login.
	  if (Session.getInstance().isLoggedIn())
	    callback.withValue(Boolean.valueOf(true), null);
	  else
	  {
	    // This controller only carries an anonymous listener that turns the login outcome into the
	    // callback's arguments: (true, null) on success, or (false, exception) on failure. Both
	    // login branches below go through infoController.listener, so this is the one place where
	    // the callback is invoked after a login.
	    final GameInfoController infoController = new GameInfoController(new ControllerListener(){
		   @Override
		   public final void requestControllerDidFail(BaseController controller, Exception exception)
		   {
		       callback.withValue(Boolean.valueOf(false), exception);
		   }

	   	   @Override
	   	   public final void requestControllerDidReceiveResponse(BaseController controller)
		   {
			   	callback.withValue(Boolean.valueOf(true), null);
		   }
		});
	    // On a true result, the player fields are copied into the session user before the flag is
	    // set and the callback runs. Code in the callback can therefore read a filled user.
	    GameHoopSdk.getInstance().login(
	    new android.sdk.gamehoop.ResultCallback()
	      {
	        @Override
	        public final void success(Object success)
	        {
	          Session session = Session.getInstance();
	          if((Boolean)success)
	          {
	        	User user = Session.getInstance().getUser();
	        	Player player = GameHoopSdk.getInstance().userManager.getPlayer();
	            user.setIdentifier(player.getId());
	            user.displayName = player.displayName;
	            user.email = player.email;
	            user.avatarUrl = player.avatarUrl;
	            // Only the integer part of coinBalance is kept, because intValue drops any
	            // fraction before the BigDecimal is built.
	            user.balance = new Amount(new BigDecimal(player.coinBalance.intValue()));
	            session.setLoggedIn(true);
	            infoController.listener.requestControllerDidReceiveResponse(infoController);
	          }
	          else
	          {
	            session.setLoggedIn(false);
	            infoController.listener.requestControllerDidFail(infoController, new RequestFailedException());
	          }
	        }
	      @Override
	      public final void error(ApiException e)
	      {
	            // An SDK error also clears the flag, so the next runWhenReady tries to log in
	            // again.
	            Session.getInstance().setLoggedIn(false);
	        	infoController.listener.requestControllerDidFail(infoController, infoController.toError(e));
	      	}
	    });
	  }
  } 
  
  protected final void notifySuccess()
  {
    // The handler captures the listener and the outcome now, and the listener is called later,
    // when the message is handled.
    new ResponseHandler(this, this.listener, true, null).obtainMessage().sendToTarget();
  }

  protected final void notifyFailure(Exception e)
  {
    new ResponseHandler(this, this.listener, false, e).obtainMessage().sendToTarget();
  }

  // Maps SDK errors to request failure codes
  protected static RequestFailedException toError(ApiException apiException)
  {
    // Any ApiException type not tested below keeps -1. For example, an EmailTakenException gives
    // 16, and both InvalidParameterException and InvalidSessionException give 1.
    int code = -1;
    if ((apiException instanceof EmailTakenException))
      code = 16;
    else
    {
    if ((apiException instanceof InvalidEmailException))
      code = 8;
    else
      if ((apiException instanceof MissingFieldException))
        code = 4;
      else
        if ((apiException instanceof InvalidValueException))
          code = 24;
        else
	      if ((apiException instanceof InvalidParameterException))
            code = 1;
          else
	        if ((apiException instanceof InvalidSessionException))
              code = 1;
            else
	          if ((apiException instanceof AlreadyLinkedException))
                code = 22;
    }
    return new RequestFailedException(code);
  }
}
