/*
 * Builds and shows the game's pop-up dialogs, such as OK messages, loading, errors, level-up,
 * achievements, lottery, social posting, email login and insurance prompts, all from one
 * DialogFragment class. Each static helper packs its texts and options into a Bundle, passes it to
 * newInstance with a dialog name, and shows the fragment under a tag, usually through the current
 * activity's fragment manager. When the framework later asks for the dialog, onCreateDialog reads
 * that name back and sends it to one private builder. The builder inflates a layout, sets the
 * shared game typeface and text from the arguments, and attaches listener objects to the buttons.
 */
package com.ralvidor.blackjackking.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ralvidor.AndroidCore;
import com.ralvidor.BlackjackKingGame;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.analytics.AnalyticsEvents;
import com.ralvidor.blackjackking.models.PlayerProfile;
import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.blackjackking.util.AnalyticsTracker;
import com.ralvidor.facebook.FacebookGraph;
import com.ralvidor.network.ApiClient;
import com.ralvidor.network.request.BankrollAdjustmentRequest;
import com.ralvidor.twitter.TwitterManager;
import com.ralvidor.view.MyActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;

public class MyDialog extends DialogFragment
{
   /**
    * Creates the fragment and stores its dialog name, which onCreateDialog and onDismiss later
    * read to pick behaviour. The extra data is merged in after the name, so a DIALOG_KEY entry
    * inside dialogData would replace it. A null dialogData gives a Bundle holding only the name.
    */
   public static MyDialog newInstance(
         String dialogName,
         Bundle dialogData)
   {
      MyDialog dialog = new MyDialog();
      Bundle args = new Bundle();
      args.putString("DIALOG_KEY",
            dialogName);
      if (dialogData != null)
      {
         args.putAll(dialogData);
      }
      dialog.setArguments(args);
      return dialog;
   }

   public static void showOkDialog(String title,
         String description)
   {
      Bundle args = new Bundle();
      args.putString("GENERAL_TITLE_KEY",
            title);
      args.putString("GENERAL_DESCRIPTION_KEY",
            description);
      // The -1 marker must be set on purpose, because Bundle.getInt returns 0 for a missing key;
      // without it, createOkDialog would take the background branch with resource 0 and show the
      // title underline.
      args.putInt("DIALOG_BACKGROUND", -1);
      MyDialog dialog = MyDialog.newInstance(
            "OK_DIALOG", args);
      dialog.show(
            ((AndroidCore) AndroidCore
                  .getAppContext())
                  .getCurrentActivity().getSupportFragmentManager(),
            "OK_DIALOG");
   }

   public static void showMessageOnUiThread(
         Activity activity, String message)
   {
      // Lets code on other threads show a message: the runnable is posted to the activity's UI
      // thread rather than run here.
      activity.runOnUiThread(new ShowMessageRunnable(
            message));
   }

   public static void showOutOfChipsDialog()
   {
      MyDialog dialog = MyDialog.newInstance(
            "OUT_OF_CHIPS_DIALOG", null);
      dialog.show(
            ((AndroidCore) AndroidCore
                  .getAppContext())
                  .getCurrentActivity().getSupportFragmentManager(),
            "OUT_OF_CHIPS_DIALOG");
      // The analytics event is logged after show is called, even if the overridden show caught an
      // IllegalStateException and nothing appeared.
      AnalyticsTracker
            .logEvent(AnalyticsEvents.outOfChipsShownEvent);
   }

   public static void showLoadingDialog(String message)
   {
      // Only one loading dialog is kept. It is looked up by its tag so a second call reuses the
      // first; a show still pending is run first, so the lookup finds it.
      ((AndroidCore) AndroidCore.getAppContext()).getCurrentActivity()
            .getSupportFragmentManager().executePendingTransactions();
      // The cast assumes anything tagged LOADING_DIALOG is a DialogFragment, which holds for
      // fragments added by this method.
      DialogFragment loadingDialog = (DialogFragment) ((AndroidCore) AndroidCore
            .getAppContext()).getCurrentActivity().getSupportFragmentManager()
            .findFragmentByTag("LOADING_DIALOG");
      if (loadingDialog == null)
      {

         Bundle args = new Bundle();
         args.putString(
               "GENERAL_DESCRIPTION_KEY",
               message);
         MyDialog instance = MyDialog.newInstance(
               "LOADING_DIALOG", args);
         instance.show(
               ((AndroidCore) AndroidCore
                     .getAppContext())
                     .getCurrentActivity().getSupportFragmentManager(),
               "LOADING_DIALOG");
      }
      else
      {
         // Already showing: only update its text
         TextView msg = (TextView) loadingDialog.getDialog()
               .findViewById(
                     R.id.loading_description);
         // This text view is the same loading_description that createLoadingDialog fills on first
         // creation, so repeated calls replace the message in place rather than stacking dialogs.
         msg.setText(message);
      }
   }

   public static void showDealerDialog()
   {
      MyDialog instance = MyDialog.newInstance(
            "DEALER_DIALOG", new Bundle());
      instance.show(
            ((AndroidCore) AndroidCore
                  .getAppContext())
                  .getCurrentActivity().getSupportFragmentManager(),
            "DEALER_DIALOG");
   }

   public static void dismissLoadingDialog()
   {
      // A show still pending is run first, so the lookup finds it.
      ((AndroidCore) AndroidCore.getAppContext()).getCurrentActivity()
            .getSupportFragmentManager().executePendingTransactions();
      DialogFragment loadingDialog = (DialogFragment) ((AndroidCore) AndroidCore
            .getAppContext()).getCurrentActivity().getSupportFragmentManager()
            .findFragmentByTag("LOADING_DIALOG");
      // With no loading dialog present, this does nothing, so callers may dismiss without first
      // checking.
      if (loadingDialog != null)
      {
         loadingDialog.dismiss();
      }
   }

   public static void showErrorDialog(String title,
         String description)
   {
      Fragment errorDialog = ((AndroidCore) AndroidCore
            .getAppContext()).getCurrentActivity().getSupportFragmentManager()
            .findFragmentByTag("ERROR_DIALOG");
      // At most one error dialog is kept; while one is found under the tag, later calls are
      // dropped and their title and description are never shown.
      if (errorDialog == null)
      {
         Bundle args = new Bundle();
         // These keys are the ones createNetErrorDialog reads. The ERROR_DIALOG name maps to that
         // builder with finishAllActivities false, and onDismiss only closes activities for
         // NET_ERROR_DIALOG.
         args.putString("NET_ERROR_TITLE",
               title);
         args.putString(
               "NET_ERROR_DESCRIPTION",
               description);
         MyDialog instance = MyDialog.newInstance(
               "ERROR_DIALOG", args);
         instance.show(
               ((AndroidCore) AndroidCore
                     .getAppContext())
                     .getCurrentActivity().getSupportFragmentManager(),
               "ERROR_DIALOG");
      }
   }

   public static void showTweetDialog(
         FragmentActivity activity,
         String tweetMsg)
   {
      // Need to check if already signed in
      if (TwitterManager.getAccessToken() != null)
      {
         // Init arguments
         Bundle args = new Bundle();
         // When no access token exists the method returns without showing anything or telling the
         // caller.
         args.putString("SOCIAL_MESSAGE_KEY",
               tweetMsg);

         // Create dialog
         MyDialog dialog = MyDialog.newInstance(
               "TWEET_DIALOG", args);
         // Show dialog
         dialog.show(activity.getSupportFragmentManager(), "TWEET_DIALOG");
      }
   }

   /**
    * The password flag decides the layout: when true, createEmailLoginDialog hides the login
    * message and shows the password row. A null email leaves the email box empty.
    */
   public static void showEmailLoginDialog(
         LoginActivity loginActivity, String email,
         boolean password)
   {
      Bundle args = new Bundle();
      args.putString("EMAIL_KEY", email);
      args.putBoolean("PASSWORD_DISPLAY_KEY",
            password);
      MyDialog dialog = MyDialog.newInstance(
            "EMAIL_LOGIN_DIALOG", args);
      dialog.show(loginActivity.getSupportFragmentManager(),
            "EMAIL_LOGIN_DIALOG");
   }

   /**
    * Unlike showTweetDialog, no sign-in check is made before showing.
    */
   public static void showFacebookDialog(
         FragmentActivity activity, String message)
   {
      // Init arguments
      Bundle args = new Bundle();
      args.putString("SOCIAL_MESSAGE_KEY", message);

      // Create dialog
      MyDialog dialog = MyDialog.newInstance(
            "FACEBOOK_DIALOG", args);
      // Show dialog
      dialog.show(activity.getSupportFragmentManager(), "FACEBOOK_DIALOG");
   }

   /**
    * The buyback amount is both shown in the description and sent to the server as a bankroll
    * adjustment. The request is sent before the dialog is shown, so it goes out even if showing
    * fails.
    */
   public static void showLevelUpDialog(
         long buyback)
   {
      // Init arguments
      Bundle args = new Bundle();
      // Builds an HTML title with the level number in green. For level 5 this gives the
      // level_indicator text, a space, then <font color='#3EE550'>5</font>. The %d conversion
      // needs getLevel to return an integer type.
      String levelUp = String
            .format("%s <font color='#3EE550'>%d</font>",
                  ((AndroidCore) AndroidCore
                        .getAppContext())
                        .getResources().getString(
                              R.string.level_indicator),
                  PlayerProfile.getInstance()
                        .getLevel());
      args.putString("GENERAL_TITLE_KEY", levelUp);
      // Puts the buyback amount in yellow after a dollar sign. For a buyback of 2000 the
      // description ends with <font color='yellow'>$2000</font>!.
      args.putString(
            "GENERAL_DESCRIPTION_KEY",
            String.format("%s <font color='yellow'>$%d</font>!",
                  ((AndroidCore) AndroidCore
                        .getAppContext())
                        .getResources().getString(
                              R.string.level_up_description),
                  buyback));
      args.putString(
            "TWITTER_MESSAGE_KEY",
            ((AndroidCore) AndroidCore.getAppContext())
                  .getResources().getString(
                        R.string.level_up_tweet));
      // The level is passed to the Facebook text as a String, so it is formatted as the text of
      // that String.
      args.putString("FACEBOOK_MESSAGE_KEY",
            String.format(
                  ((AndroidCore) AndroidCore
                        .getAppContext())
                        .getResources().getString(
                              R.string.level_up_facebook),
                  String.valueOf(PlayerProfile
                        .getInstance().getLevel())));
      
      // Every level-up dialog shown through this method is preceded by one bankroll request, so
      // calling it twice for the same level sends two adjustments.
      ApiClient.getInstance().send(new BankrollAdjustmentRequest(null, buyback));

      // Create dialog
      MyDialog dialog = MyDialog.newInstance(
            "LEVEL_UP_DIALOG", args);
      // Show dialog
      dialog.show(
            ((AndroidCore) AndroidCore
                  .getAppContext())
                  .getCurrentActivity().getSupportFragmentManager(),
            "LEVEL_UP_DIALOG");
   }

   public static void showAchievementDialog(
         String title, String description,
         int dialog_art, int value)
   {
      // The achievement title is inserted into both social texts, which are stored for the Twitter
      // and Facebook buttons that setupSocialEventButtons wires up.
      String tweet = String
            .format(((AndroidCore) AndroidCore
                  .getAppContext()).getResources()
                  .getString(
                        R.string.achievement_social_description),
                  title);
      String facebook = String
            .format(((AndroidCore) AndroidCore
                  .getAppContext()).getResources()
                  .getString(
                        R.string.achievement_facebook_description),
                  title);
      // Init arguments
      Bundle args = new Bundle();
      args.putString("GENERAL_TITLE_KEY",
            String.format(
                  "<font color='yellow'>%s</font>",
                  title));
      args.putString("GENERAL_DESCRIPTION_KEY",
            description);
      args.putString("TWITTER_MESSAGE_KEY", tweet);
      args.putString("FACEBOOK_MESSAGE_KEY",
            facebook);
      // dialog_art is a drawable resource id, used by createAchievementsDialog as the image
      // background.
      args.putInt("DIALOG_ART", dialog_art);
      // The value is stored as text because createAchievementsDialog puts it straight into a
      // TextView; a value of 250 is stored as "250".
      args.putString("ACHIEVEMENT_VALUE",
            String.format("%d", value));

      // Create dialog
      MyDialog dialog = MyDialog.newInstance(
            "ACHIEVEMENTS_DIALOG", args);
      // Show dialog
      dialog.show(
            ((AndroidCore) AndroidCore
                  .getAppContext())
                  .getCurrentActivity().getSupportFragmentManager(),
            "ACHIEVEMENTS_DIALOG");
      AnalyticsTracker
            .logEvent(AnalyticsEvents.achievementsViewShownEvent);
   }
   
   /**
    * Reuses the OK dialog builder. The lottery_shine background id is not -1, so createOkDialog
    * applies it and shows the title underline. It uses the same OK_DIALOG tag as showOkDialog.
    */
   public static void showLotteryDialog(long jackpot)
   {
      Bundle args = new Bundle();
      String title = ((AndroidCore)AndroidCore.getAppContext()).getResources().getString(R.string.lottery_title);
      args.putString("GENERAL_TITLE_KEY",
            String.format("<font color='yellow'>%s</font>",
                  title));
      String message = ((AndroidCore)AndroidCore.getAppContext()).getResources().getString(R.string.lottery_message);
      args.putString("GENERAL_DESCRIPTION_KEY",
            String.format(message, jackpot));
      args.putInt("DIALOG_BACKGROUND", R.drawable.lottery_shine);

      // Create dialog
      MyDialog dialog = MyDialog.newInstance(
            "OK_DIALOG", args);
      // Show dialog
      dialog.show(
            ((AndroidCore) AndroidCore
                  .getAppContext())
                  .getCurrentActivity().getSupportFragmentManager(),
            "OK_DIALOG");
   }

   /**
    * Wraps dismissLoadingDialog so dismissLoadingOnUiThread can post it, keeping the fragment
    * manager calls on the UI thread.
    */
   private static class DialogActionRunnable implements
         Runnable
   {
      public void run()
      {
         dismissLoadingDialog();
      }
   }

   public static void dismissLoadingOnUiThread(
         Activity activity)
   {
      activity.runOnUiThread(new DialogActionRunnable());
   }

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
   }

   /**
    * Every static helper shows its dialog through this override. If the fragment manager throws
    * IllegalStateException, for example after the activity has saved its state, the error is
    * logged and the dialog is simply not shown instead of crashing the caller.
    */
   @Override
   public void show(FragmentManager manager, String tag)
   {
      try
      {
         super.show(manager, tag);
      }
      catch (IllegalStateException e)
      {
         Log.e("MyDialog",
               "IllegalStateException thrown.");
      }
   }

   /**
    * The dialog name comes from the arguments set in newInstance. A name not listed here leaves
    * dialog null, and null is returned. INSURANCE_DIALOG and EVEN_MONEY_DIALOG share one builder,
    * and so do NET_ERROR_DIALOG and ERROR_DIALOG, which differ only in the boolean passed.
    */
   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState)
   {
      Dialog dialog = null;
      Bundle args = getArguments();
      String dialog_key = args.getString("DIALOG_KEY");
      if (dialog_key.equals("INSURANCE_DIALOG"))
      {
         dialog = createInsuranceDialog(false);
      }
      else if (dialog_key.equals("EVEN_MONEY_DIALOG"))
      {
         dialog = createInsuranceDialog(true);
      }
      else if (dialog_key.equals("TWEET_DIALOG"))
      {
         dialog = createTweetDialog();
      }
      else if (dialog_key.equals("NET_ERROR_DIALOG"))
      {
         dialog = createNetErrorDialog(true);
      }
      else if (dialog_key.equals("ERROR_DIALOG"))
      {
         dialog = createNetErrorDialog(false);
      }
      else if (dialog_key.equals("FACEBOOK_DIALOG"))
      {
         dialog = createFacebookDialog();
      }
      else if (dialog_key.equals("OK_DIALOG"))
      {
         dialog = createOkDialog();
      }
      else if (dialog_key.equals("OUT_OF_CHIPS_DIALOG"))
      {
         dialog = createOutOfChipsDialog();
      }
      else if (dialog_key.equals("LEVEL_UP_DIALOG"))
      {
         dialog = createLevelUpDialog();
      }
      else if (dialog_key.equals("ACHIEVEMENTS_DIALOG"))
      {
         dialog = createAchievementsDialog();
      }
      else if (dialog_key.equals("EMAIL_LOGIN_DIALOG"))
      {
         dialog = createEmailLoginDialog();
      }
      else if (dialog_key.equals("RESET_PASSWORD_DIALOG"))
      {
         dialog = createResetPasswordDialog();
      }
      else if (dialog_key.equals("DEALER_DIALOG"))
      {
         dialog = createDealerDialog();
      }
      else if (dialog_key.equals("LOADING_DIALOG"))
      {
         dialog = createLoadingDialog();
      }

      return dialog;
   }

   @Override
   public void onDismiss(DialogInterface dialog)
   {
      super.onDismiss(dialog);
      // The activity check skips the close-all step when the fragment is no longer attached. For
      // NET_ERROR_DIALOG, any dismissal, not just the close button, finishes all activities. The
      // cast requires the host to be a MyActivity.
      if (getActivity() != null)
      {
         String dialog_key = getArguments().getString(
               "DIALOG_KEY");
         if (dialog_key.equals("NET_ERROR_DIALOG"))
         {
            MyActivity activity = (MyActivity) getActivity();
            activity.finishAllActivities();
         }
      }
   }

   /**
    * Title and description are parsed as HTML, so the font tags added by showLevelUpDialog,
    * showAchievementDialog and showLotteryDialog render as colours. The confirm button only gets a
    * DismissClickListener bound to this fragment.
    */
   private Dialog createOkDialog()
   {
      Dialog dialog = new Dialog(getActivity(),
            R.style.DialogDimStyle);
      dialog.setContentView(R.layout.accept_dialog);
      ((TextView) dialog
            .findViewById(R.id.dialogTitle))
            .setText(
                  Html.fromHtml(getArguments().getString(
                        "GENERAL_TITLE_KEY")),
                  TextView.BufferType.SPANNABLE);
      ((TextView) dialog
            .findViewById(R.id.dialogDescription))
            .setText(
                  Html.fromHtml(getArguments().getString(
                        "GENERAL_DESCRIPTION_KEY")),
                  TextView.BufferType.SPANNABLE);
      ((TextView) dialog
            .findViewById(R.id.dialogTitle))
            .setTypeface(BlackjackKingGame.typeface);
      ((TextView) dialog
            .findViewById(R.id.dialogDescription))
            .setTypeface(BlackjackKingGame.typeface);
      ((Button) dialog
            .findViewById(R.id.dialogConfirmButton))
            .setTypeface(BlackjackKingGame.typeface);

      // -1 means no background art
      if (getArguments().getInt("DIALOG_BACKGROUND") != -1)
      {
         ((FrameLayout) dialog
               .findViewById(R.id.accept_dialog_background))
               .setBackgroundResource(getArguments().getInt(
                     "DIALOG_BACKGROUND"));
         ((ImageView) dialog
               .findViewById(R.id.dialogTitleUnderline))
               .setVisibility(ImageView.VISIBLE);
      }

      ((Button) dialog
            .findViewById(R.id.dialogConfirmButton))
            .setOnClickListener(new DismissClickListener
                  (this));

      return dialog;
   }

   /**
    * Uses NonCancelableDialog instead of a plain Dialog. Both option buttons get all three
    * buttons, so either listener can change the other two, while the confirm listener gets only
    * the first option button.
    */
   private Dialog createDealerDialog()
   {
      Dialog dialog = new NonCancelableDialog(this,
            getActivity(), R.style.DialogDimStyle);
      dialog.setContentView(R.layout.dealer_dialog);
      ((TextView) dialog
            .findViewById(R.id.dialogTitle))
            .setTypeface(BlackjackKingGame.typeface);
      ((TextView) dialog
            .findViewById(R.id.dialogDescription))
            .setTypeface(BlackjackKingGame.typeface);
      ((Button) dialog
            .findViewById(R.id.dealer_male_button))
            .setTypeface(BlackjackKingGame.typeface);
      ((Button) dialog
            .findViewById(R.id.dealer_female_button))
            .setTypeface(BlackjackKingGame.typeface);
      ((Button) dialog
            .findViewById(R.id.dialogConfirmButton))
            .setTypeface(BlackjackKingGame.typeface);

      Button b1 = ((Button) dialog
            .findViewById(R.id.dealer_male_button));
      Button b2 = ((Button) dialog
            .findViewById(R.id.dealer_female_button));
      Button b3 = ((Button) dialog
            .findViewById(R.id.dialogConfirmButton));

      b1.setOnClickListener(new SelectOptionOneListener
            (this, b1, b2, b3));
      b2.setOnClickListener(new SelectOptionTwoListener
            (this, b1, b2, b3));
      b3.setOnClickListener(new ToggleOptionClickListener
            (this, b1));

      return dialog;
   }

   /**
    * The message goes into an EditText rather than a TextView, so the user can edit it before
    * posting. The post listener gets the dialog as well as the fragment.
    */
   private Dialog createTweetDialog()
   {
      Dialog dialog = new Dialog(getActivity(),
            R.style.DialogDimStyle);
      dialog.setContentView(R.layout.social_dialog);
      ((TextView) dialog
            .findViewById(R.id.dialogTitle))
            .setText(getResources().getString(
                  R.string.twitter_title));
      ((EditText) dialog
            .findViewById(R.id.dialogDescription))
            .setText(getArguments().getString(
                  "SOCIAL_MESSAGE_KEY"));
      ((TextView) dialog
            .findViewById(R.id.dialogTitle))
            .setTypeface(BlackjackKingGame.typeface);
      ((TextView) dialog
            .findViewById(R.id.dialogDescription))
            .setTypeface(BlackjackKingGame.typeface);
      ((Button) dialog
            .findViewById(R.id.dialogConfirmButton))
            .setTypeface(BlackjackKingGame.typeface);
      ((Button) dialog
            .findViewById(R.id.dialogCancelButton))
            .setTypeface(BlackjackKingGame.typeface);

      ((Button) dialog
            .findViewById(R.id.dialogConfirmButton))
            .setOnClickListener(new TwitterPostClickListener
                  (this, dialog));
      ((Button) dialog
            .findViewById(R.id.dialogCancelButton))
            .setOnClickListener(new DialogTrackedCloseClickListener
                  (this));

      return dialog;
   }

   private Dialog createEmailLoginDialog()
   {
      Dialog dialog = new Dialog(getActivity(),
            R.style.DialogDimStyle);
      dialog.setContentView(R.layout.login_dialog);
      ((TextView) dialog
            .findViewById(R.id.login_title))
            .setTypeface(BlackjackKingGame.typeface);
      ((TextView) dialog
            .findViewById(R.id.login_message))
            .setTypeface(BlackjackKingGame.typeface);
      ((TextView) dialog
            .findViewById(R.id.login_email_text))
            .setTypeface(BlackjackKingGame.typeface);
      ((TextView) dialog
            .findViewById(R.id.login_password_text))
            .setTypeface(BlackjackKingGame.typeface);
      ((Button) dialog
            .findViewById(R.id.dialogLoginButton))
            .setTypeface(BlackjackKingGame.typeface);
      ((Button) dialog
            .findViewById(R.id.dialogCancelButton))
            .setTypeface(BlackjackKingGame.typeface);

      // Pre-fills the email box only when an email was passed; otherwise the layout's default is
      // kept.
      if (getArguments().getString("EMAIL_KEY") != null)
      {
         ((EditText) dialog
               .findViewById(R.id.login_email_textbox))
               .setText(getArguments().getString("EMAIL_KEY"));
      }

      // In password mode the explanatory message is removed with GONE, so it takes no space, and
      // the password row is made visible.
      if (getArguments().getBoolean("PASSWORD_DISPLAY_KEY") == true)
      {
         ((TextView) dialog
               .findViewById(R.id.login_message))
               .setVisibility(View.GONE);
         ((TableRow) dialog
               .findViewById(R.id.login_password_row))
               .setVisibility(View.VISIBLE);

      }

      ((Button) dialog
            .findViewById(R.id.dialogCancelButton))
            .setOnClickListener(new DialogHideClickListener
                  (this));
      ((Button) dialog
            .findViewById(R.id.dialogLoginButton))
            .setOnClickListener(new LoginSubmitClickListener
                  (this, dialog));
      ((Button) dialog
            .findViewById(R.id.button_info))
            .setOnClickListener(new LoginPasswordScrollClickListener
                  (this, dialog));

      return dialog;
   }

   /**
    * Opens the reset-password panel positioned by passwordLocation, which
    * createResetPasswordDialog uses as a bottom margin in pixels.
    */
   public static void scrollLoginDialog(
         FragmentActivity fragmentActivity,
         int passwordLocation)
   {
      // Init arguments
      Bundle args = new Bundle();
      args.putInt("PASSWORD_LOCATION_KEY",
            passwordLocation);

      // Create dialog
      MyDialog dialog = MyDialog.newInstance(
            "RESET_PASSWORD_DIALOG", args);
      // Show dialog
      dialog.show(fragmentActivity.getSupportFragmentManager(),
            "RESET_PASSWORD_DIALOG");
   }

   /**
    * Uses DialogStyle, not the dimmed style the other builders mostly use. The panel is pinned to
    * the bottom centre, and its bottom margin is the stored location. For example, a location of
    * 300 places the panel's bottom edge 300 px above the parent's bottom. These rules only take
    * effect when the panel's parent is a RelativeLayout.
    */
   private Dialog createResetPasswordDialog()
   {
      Dialog dialog = new Dialog(getActivity(),
            R.style.DialogStyle);
      dialog.setContentView(R.layout.reset_password_dialog);
      View dialogView = dialog
            .findViewById(R.id.reset_password_dialog);
      // New layout params replace whatever the layout file gave the panel, so any other sizes or
      // margins set there are lost.
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
      params.addRule(RelativeLayout.CENTER_HORIZONTAL);
      params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      params.bottomMargin = getArguments().getInt(
            "PASSWORD_LOCATION_KEY");
      dialogView.setLayoutParams(params);
      ((TextView) dialog
            .findViewById(R.id.reset_password_title))
            .setTypeface(BlackjackKingGame.typeface);
      ((Button) dialog
            .findViewById(R.id.reset_password_button))
            .setTypeface(BlackjackKingGame.typeface);

      ((RelativeLayout) dialog
            .findViewById(R.id.reset_password_dialog_bg))
            .setOnClickListener(new DialogDismissClickListener
                  (this, dialog));
      ((Button) dialog
            .findViewById(R.id.reset_password_button))
            .setOnClickListener(new ShareSkipClickListener
                  (this));

      return dialog;
   }

   /**
    * The image background and value text come from DIALOG_ART and ACHIEVEMENT_VALUE set in
    * showAchievementDialog. Getting the title, description and social buttons from
    * setupSocialEventButtons means the achievements layout must contain the same view ids as the
    * level-up layout.
    */
   private Dialog createAchievementsDialog()
   {
      Dialog dialog = new Dialog(getActivity(),
            R.style.DialogDimStyle);
      dialog.setContentView(R.layout.achievements_dialog);
      ((TextView) dialog
            .findViewById(R.id.achievement_value))
            .setTypeface(BlackjackKingGame.typeface);
      ((ImageView) dialog
            .findViewById(R.id.achivement_image))
            .setBackgroundResource(getArguments().getInt(
                  "DIALOG_ART"));
      ((TextView) dialog
            .findViewById(R.id.achievement_value))
            .setText(getArguments().getString(
                  "ACHIEVEMENT_VALUE"));

      setupSocialEventButtons(dialog);

      return dialog;
   }

   /**
    * Shared by the level-up and achievement dialogs. It fills the event title and description as
    * HTML and sets a listener on social_event_bg and another on its parent, which must be a
    * FrameLayout. It wires the Twitter button every time, and the Facebook button only when the
    * profile has Facebook linked. The stored social message texts are not read here; the button
    * listeners only receive this fragment.
    */
   private void setupSocialEventButtons(Dialog dialog)
   {
      ((TextView) dialog
            .findViewById(R.id.eventTitle))
            .setTypeface(BlackjackKingGame.typeface);
      ((TextView) dialog
            .findViewById(R.id.eventDescription))
            .setTypeface(BlackjackKingGame.typeface);
      ((TextView) dialog
            .findViewById(R.id.eventTitle))
            .setText(
                  Html.fromHtml(getArguments().getString(
                        "GENERAL_TITLE_KEY")),
                  TextView.BufferType.SPANNABLE);
      ((TextView) dialog
            .findViewById(R.id.eventDescription))
            .setText(
                  Html.fromHtml(getArguments().getString(
                        "GENERAL_DESCRIPTION_KEY")),
                  TextView.BufferType.SPANNABLE);

      ((FrameLayout) dialog
            .findViewById(R.id.social_event_bg)
            .getParent())
            .setOnClickListener(new DialogCloseClickListener
                  (this, dialog));
      ((LinearLayout) dialog
            .findViewById(R.id.social_event_bg))
            .setOnClickListener(new DialogExitClickListener
                  (this, dialog));

      ((Button) dialog
            .findViewById(R.id.twitterButon))
            .setOnClickListener(new TwitterLoginClickListener
                  (this));

      // Facebook enabled?
      if (PlayerProfile.getInstance()
            .isFacebookLinked())
      {
         ((Button) dialog
               .findViewById(R.id.facebookButton))
               .setOnClickListener(new FacebookShareClickListener
                     (this));
      }
      else
      {
         // Without a linked Facebook account the button is removed with GONE, so it takes no space
         // and has no listener.
         dialog.findViewById(
               R.id.facebookButton).setVisibility(
               View.GONE);
      }
   }

   /**
    * Shares the social_dialog layout with the tweet dialog and differs only in its title, the QR
    * checkbox made visible here, and the listeners. The post listener gets the dialog as well as
    * the fragment.
    */
   private Dialog createFacebookDialog()
   {
      Dialog dialog = new Dialog(getActivity(),
            R.style.DialogDimStyle);
      dialog.setContentView(R.layout.social_dialog);
      ((TextView) dialog
            .findViewById(R.id.dialogTitle))
            .setText(getResources().getString(
                  R.string.facebook_title));
      ((EditText) dialog
            .findViewById(R.id.dialogDescription))
            .setText(getArguments().getString(
                  "SOCIAL_MESSAGE_KEY"));
      ((TextView) dialog
            .findViewById(R.id.dialogTitle))
            .setTypeface(BlackjackKingGame.typeface);
      ((TextView) dialog
            .findViewById(R.id.dialogDescription))
            .setTypeface(BlackjackKingGame.typeface);
      ((Button) dialog
            .findViewById(R.id.dialogConfirmButton))
            .setTypeface(BlackjackKingGame.typeface);
      ((Button) dialog
            .findViewById(R.id.dialogCancelButton))
            .setTypeface(BlackjackKingGame.typeface);
      ((CheckBox) dialog
            .findViewById(R.id.dialogQRBox))
            .setTypeface(BlackjackKingGame.typeface);
      dialog.findViewById(R.id.dialogQRBox)
            .setVisibility(View.VISIBLE);

      ((Button) dialog
            .findViewById(R.id.dialogConfirmButton))
            .setOnClickListener(new QrPostClickListener
                  (this, dialog));
      ((Button) dialog
            .findViewById(R.id.dialogCancelButton))
            .setOnClickListener(new DialogCancelClickListener
                  (this));

      return dialog;
   }

   // Posts the message to the user's feed, or as a photo with the QR code image
   void postToFacebook(boolean withQrCode,
         String message)
   {
      String url = "https://graph.facebook.com/me/"
            + (withQrCode ? "photos" : "feed")
            + "?access_token="
            + PlayerProfile.getInstance()
                  .getSessionToken();
      Bundle params = new Bundle();
      if (withQrCode)
      {
         // The cast requires facebook_qr to be a bitmap resource; the image is sent as a JPEG at
         // quality 100 under the picture key.
         Bitmap bitmap = ((BitmapDrawable) getActivity()
               .getResources().getDrawable(
                     R.drawable.facebook_qr)).getBitmap();
         ByteArrayOutputStream stream = new ByteArrayOutputStream();
         bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
               stream);
         params.putByteArray("picture",
               stream.toByteArray());
      }
      params.putString("message", message);
      // Both exception types are only printed, so the caller gets no sign that the post failed.
      try
      {
         FacebookGraph.sendRequest(url, "POST", params);
      }
      catch (MalformedURLException e)
      {
         e.printStackTrace();
      }
      catch (IOException e)
      {
         e.printStackTrace();
      }
   }

   /**
    * The level-up layout is filled entirely by setupSocialEventButtons from the title and
    * description made in showLevelUpDialog.
    */
   private Dialog createLevelUpDialog()
   {
      Dialog dialog = new Dialog(getActivity(),
            R.style.DialogDimStyle);
      dialog.setContentView(R.layout.level_up_dialog);
      setupSocialEventButtons(dialog);

      return dialog;
   }

   private Dialog createOutOfChipsDialog()
   {
      Dialog dialog = new Dialog(getActivity(),
            R.style.DialogDimStyle);
      dialog.setContentView(R.layout.out_of_chips_dialog);
      ((TextView) dialog
            .findViewById(R.id.dialogTitle))
            .setTypeface(BlackjackKingGame.typeface);
      ((TextView) dialog
            .findViewById(R.id.dialogDescription))
            .setTypeface(BlackjackKingGame.typeface);
      ((Button) dialog
            .findViewById(R.id.getChipsButton))
            .setTypeface(BlackjackKingGame.typeface);
      ((Button) dialog
            .findViewById(R.id.mainMenuButton))
            .setTypeface(BlackjackKingGame.typeface);

      ((Button) dialog
            .findViewById(R.id.getChipsButton))
            .setOnClickListener(new BuyChipsMenuClickListener
                  (this, dialog));
      ((Button) dialog
            .findViewById(R.id.mainMenuButton))
            .setOnClickListener(new ReturnToMenuClickListener
                  (this, dialog));
      // Key presses go to ReturnToMenuKeyListener, which is given this fragment.
      dialog.setOnKeyListener(new ReturnToMenuKeyListener(this));

      return dialog;
   }

   /**
    * The loading_description view set here is the one showLoadingDialog later updates in place
    * when a loading dialog already exists.
    */
   private Dialog createLoadingDialog()
   {
      Dialog dialog = new Dialog(getActivity(),
            R.style.DialogDimStyle);
      dialog.setContentView(R.layout.loading_dialog);
      ((TextView) dialog
            .findViewById(R.id.loading_description))
            .setTypeface(BlackjackKingGame.typeface);
      ((TextView) dialog
            .findViewById(R.id.loading_description))
            .setText(getArguments().getString(
                  "GENERAL_DESCRIPTION_KEY"));
      // Key events go through BackKeyFilter, which is given this fragment.
      dialog.setOnKeyListener(new BackKeyFilter(this));

      return dialog;
   }

   /**
    * Title and description are set as plain text, not HTML, unlike the OK dialog. The flag is
    * passed to the close button's listener, while onDismiss separately finishes all activities for
    * NET_ERROR_DIALOG.
    */
   private Dialog createNetErrorDialog(
         final boolean finishAllActivities)
   {
      Dialog dialog = new Dialog(getActivity(),
            R.style.DialogDimStyle);
      dialog.setContentView(R.layout.net_error_dialog);
      ((TextView) dialog
            .findViewById(R.id.dialogTitle))
            .setText(getArguments().getString("NET_ERROR_TITLE"));
      ((TextView) dialog
            .findViewById(R.id.dialogDescription))
            .setText(getArguments().getString(
                  "NET_ERROR_DESCRIPTION"));
      ((Button) dialog
            .findViewById(R.id.dialogCloseButton))
            .setOnClickListener(
                  new ConditionalCloseClickListener(
                        this, finishAllActivities));

      return dialog;
   }

   /**
    * Both insurance and even-money prompts use this builder; isEvenMoney only chooses the message.
    * It uses the non-dimmed DialogStyle.
    */
   private Dialog createInsuranceDialog(final boolean isEvenMoney)
   {
      Dialog dialog = new Dialog(getActivity(),
            R.style.DialogStyle);
      dialog.setContentView(
            R.layout.insurance_dialog);
      ((TextView) dialog
            .findViewById(R.id.insurance_text))
            .setTypeface(BlackjackKingGame.typeface);
      ((Button) dialog
            .findViewById(R.id.insurance_yes))
            .setTypeface(BlackjackKingGame.typeface);
      ((Button) dialog
            .findViewById(R.id.insurance_no))
            .setTypeface(BlackjackKingGame.typeface);

      // The fragment in game_fragment becomes this dialog's target. If none is there,
      // findFragmentById returns null and the target is cleared.
      Fragment fragment = getActivity()
            .getSupportFragmentManager().findFragmentById(R.id.game_fragment);
      setTargetFragment(fragment, 0);

      int messageId = isEvenMoney ? R.string.string_even_money
            : R.string.string_insurance;
      ((TextView) dialog
            .findViewById(R.id.insurance_text))
            .setText(messageId);

      (dialog
            .findViewById(R.id.insurance_yes))
            .setOnClickListener(new OptionYesClickListener
                  (this));
      (dialog
            .findViewById(R.id.insurance_no))
            .setOnClickListener(new OptionNoClickListener
                  (this));

      // Key events go to DismissOnBackKeyListener, which is given this fragment.
      dialog.setOnKeyListener(new DismissOnBackKeyListener
            (this));

      return dialog;
   }

   @Override
   public void onResume()
   {
      super.onResume();
      // Every dialog built by this class plays sound 16 through SoundManager each time it resumes,
      // including when it returns from the background.
      SoundManager.getInstance().playSound(16);
   }
}
