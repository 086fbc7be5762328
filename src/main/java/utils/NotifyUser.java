/*
 * Runs on each broadcast to decide whether to post a game reminder notification. It counts the
 * whole calendar days between now and the stored last game open time. It goes on only when push
 * notifications are enabled and that gap is under 3 days or a multiple of 5. An intent with no
 * "for" extra gets the daily reminder, and the "for" values DailyBonus2hour and Quest get their
 * own texts. Neither path posts while isAppOnTop finds this package in front. Every notification
 * opens Splash with a "msg" extra and uses id 0, so a new one replaces the one showing.
 */
package utils;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.talsavo.rummydesicardgame.R;
import com.talsavo.rummydesicardgame.Splash;

import java.util.Calendar;
import java.util.List;

import app.core.GameState;
import app.core.Logger;

public class NotifyUser extends BroadcastReceiver {

    public NotifyUser() {
        // GameState.init runs each time an instance is created, before any onReceive call on that
        // instance.
        GameState.init();
    }

    @Override
    public void onReceive(Context context, Intent intent) {

       // Read once here; both branches below use this value instead of reading the preference
       // again.
       boolean GetPushNoti=PreferenceManager.isNotificationEnabled();
        Context context2 = context.getApplicationContext();
        // Day of month, 1 to 31, compared later with the stored "DATE" preference. A missing
        // preference reads 0 and so never matches.
        int CurrentDate = Calendar.getInstance().get(Calendar.DATE);

        Calendar calendar= Calendar.getInstance();

        calendar.setTimeInMillis(System.currentTimeMillis());
        Calendar ddd=Calendar.getInstance();

        // Last open time in epoch milliseconds. If it was never stored it reads 0, so the gap is
        // counted from the epoch and is very large.
        ddd.setTimeInMillis(PreferenceManager.prefs.getLong("LastGameOpenTime", 0L));

        Calendar calendar1,calendar2;
        // Clones are used because calendar1 is swapped and moved back year by year in the loop
        // below.
        calendar1=(Calendar) ddd.clone();
        calendar2=(Calendar) calendar.clone();
        int diffDays;
        if (calendar1.get(Calendar.YEAR)==calendar2.get(Calendar.YEAR)) {
            // Same year: the plain difference of day-of-year values, in either order. For example,
            // days 40 and 33 give 7.
            diffDays = Math.abs(calendar1.get(Calendar.DAY_OF_YEAR) - calendar2.get(Calendar.DAY_OF_YEAR));
        } else {
            Calendar temp=null;
            // Swap so that calendar1 always holds the later year and calendar2 the earlier one.
            if(calendar2.get(Calendar.YEAR)>calendar1.get(Calendar.YEAR)) {
                temp = calendar2;
                calendar2 = calendar1;
                calendar1 = temp;
            }
        // Both day-of-year values must be read before the loop changes calendar1's year, or d1
        // would come from the wrong year.
        int d1 = calendar1.get(Calendar.DAY_OF_YEAR);
        int d2 = calendar2.get(Calendar.DAY_OF_YEAR);
        int maxDayCalendar1 =0;

        // Step the later calendar back year by year, adding each year's length
        while (calendar1.get(Calendar.YEAR) > calendar2.get(Calendar.YEAR)) {
            calendar1.add(Calendar.YEAR, -1);
            // Each step lands calendar1 in the previous year, so this adds the real length, 365 or
            // 366, of the year just stepped into. The loop stops once calendar1 reaches
            // calendar2's year.
            maxDayCalendar1 += calendar1.getActualMaximum(Calendar.DAY_OF_YEAR);
        }

        // Example: an earlier date on day 360 of a 365-day year and a later date on day 5 of the
        // next year. One pass adds 365, giving 365 - 360 + 5 = 10 days.
        diffDays= maxDayCalendar1 - d2 + d1;}
        Logger.i(">>>>>>>>>>>>   daysDiff :"+diffDays );

        // Gates both paths. Gaps of 0, 1, 2, 5, 10 or 15 days pass, while 3, 4, 6 or 7 do not.
        // Anything that fails this check is only logged.
        if (GetPushNoti&&(diffDays<3||diffDays%5==0))
        {


        // An intent with no "for" extra takes the daily reminder path; intents carrying "for" go
        // to the else branch.
        if (!intent.hasExtra("for")) {

            // Skipped when the stored "DATE" equals today's day of month.
            if (CurrentDate != PreferenceManager.prefs.getInt("DATE", 0)) {

                NotificationManager notificationManager = (NotificationManager) context2
                        .getSystemService(Context.NOTIFICATION_SERVICE);

                String ticker = context2.getResources().getString(
                        R.string.daily_noti);
                Notification notification = Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP ? new Notification(
                        R.drawable.noti2, ticker, System.currentTimeMillis()) : new Notification(
                        R.drawable.ic_stat_notify, ticker, System.currentTimeMillis());


                notification.flags |= Notification.FLAG_AUTO_CANCEL;

                // GetPushNoti is already true from the outer check, so the deciding condition here
                // is that the app is not in front.
                if (!isAppOnTop(context2) && GetPushNoti) {

                    Intent inTent = new Intent(context2, Splash.class);
                    inTent.putExtra("msg", context2.getResources().getString(
                            R.string.daily_noti));
                    inTent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Request code 0 keeps this PendingIntent separate from the bonus one (1) and
                    // the quest one (2), so their extras do not replace each other's.
                    PendingIntent contentIntent = PendingIntent.getActivity(
                            context2, 0, inTent, 0);

                    CharSequence contentTitle = context2.getResources()
                            .getString(R.string.app_name);
                    CharSequence contentText = context2.getResources()
                            .getString(R.string.daily_noti);

                    Notification.Builder builder = new Notification.Builder(context2);

                    int CurrentHourIn24Format=Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    // Both outcomes of the hour test check the same SDK level. So noti2 is used on
                    // Lollipop and later and ic_stat_notify below it, whatever the hour.
                    if((CurrentHourIn24Format==13||CurrentHourIn24Format==21)? Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP:Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
                        builder.setSmallIcon(R.drawable.noti2);
                    else
                        builder.setSmallIcon(R.drawable.ic_stat_notify);
                    builder.setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent);
                    // getNotification builds the Notification from the builder; sound and
                    // vibration defaults are then added to it.
                    Notification n = builder.getNotification();
                    n.defaults |= Notification.DEFAULT_SOUND;
                    n.defaults |= Notification.DEFAULT_VIBRATE;

                    // Id 0 is shared with the bonus and quest notifications, so posting this
                    // replaces whichever of them is showing.
                    notificationManager.notify(0, n);

                    // Raises the stored "noticnt" count by one, and only when a daily reminder was
                    // actually posted.
                    PreferenceManager
                            .setNoticeCount(PreferenceManager.prefs.getInt("noticnt", 0) + 1);


                }

            }

        } else {
            // If the app is in front or notifications are disabled, a "for" intent gets no
            // notification.
            if (isAppOnTop(context2) || !GetPushNoti || !intent.hasExtra("for")) {

            } else {
                // Only the exact values "DailyBonus2hour" and "Quest" post anything; other "for"
                // values produce nothing.
                if (intent.getStringExtra("for").equals("DailyBonus2hour")) {
                    PendingIntent contentIntent;
                    NotificationManager notificationManager = (NotificationManager) context2
                            .getSystemService(Context.NOTIFICATION_SERVICE);

                    String ticker = context2.getResources().getString(
                            R.string.daily_noti);
                    Notification notification = Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP ? new Notification(
                            R.drawable.noti2, ticker, System.currentTimeMillis()) : new Notification(
                            R.drawable.ic_stat_notify, ticker, System.currentTimeMillis());


                    notification.flags |= Notification.FLAG_AUTO_CANCEL;

                        Intent inTent = new Intent(context2, Splash.class);
                        // Splash gets "hourly" as its "msg" extra here, instead of the daily
                        // reminder text.
                        inTent.putExtra("msg", "hourly");
                        inTent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        contentIntent = PendingIntent.getActivity(
                                context2, 1, inTent, 0);

                        CharSequence contentTitle= context2.getResources()
                                .getString(R.string.app_name);
                        CharSequence contentText = "Hurry up!! Your Hourly Free Chips Bonus are ready! Tap to get them now!";

                        Notification.Builder builder = new Notification.Builder(context2);

                        int CurrentHourIn24Format=Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                            // This path always uses the ic_stat_notify icon, unlike the daily
                            // path's choice by SDK level.
                            builder.setSmallIcon(R.drawable.ic_stat_notify);
                        builder.setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent);
                        Notification n = builder.getNotification();
                        n.defaults |= Notification.DEFAULT_SOUND;
                        n.defaults |= Notification.DEFAULT_VIBRATE;

                        notificationManager.notify(0, n);


                }

                else if (intent.getStringExtra("for").equals("Quest")) {
                    PendingIntent contentIntent;
                    NotificationManager notificationManager = (NotificationManager) context2
                            .getSystemService(Context.NOTIFICATION_SERVICE);

                    String ticker = context2.getResources().getString(
                            R.string.daily_noti);
                    Notification notification = Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP ? new Notification(
                            R.drawable.noti2, ticker, System.currentTimeMillis()) : new Notification(
                            R.drawable.ic_stat_notify, ticker, System.currentTimeMillis());


                    notification.flags |= Notification.FLAG_AUTO_CANCEL;

                        Intent inTent = new Intent(context2, Splash.class);
                        inTent.putExtra("msg", "Quest");
                        inTent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        contentIntent = PendingIntent.getActivity(
                                context2, 2, inTent, 0);

                        CharSequence contentTitle = context2.getResources()
                                .getString(R.string.app_name);
                        CharSequence contentText;

                        Notification.Builder builder = new Notification.Builder(context2);

                        int CurrentHourIn24Format=Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

                        // The quest flag picks both message and icon: the quest text with noti2
                        // when it is set, the achievement text with ic_stat_notify otherwise.
                        if(PreferenceManager.isQuestNotified()) {
                            contentText = "You have unlocked new Quest. Lets Claim your bonus";
                            builder.setSmallIcon(R.drawable.noti2);
                        }else{
                            contentText = "You have unlocked new achievement. Lets Claim your bonus";
                            builder.setSmallIcon(R.drawable.ic_stat_notify);}
                        builder.setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent);
                        Notification n = builder.getNotification();
                        n.defaults |= Notification.DEFAULT_SOUND;
                        n.defaults |= Notification.DEFAULT_VIBRATE;

                        notificationManager.notify(0, n);


                }


            }
        }
        }
        else {
            // Logs the flag and the day gap when nothing was posted because push is disabled or
            // the gap is outside the allowed set.
            Logger.i(">>>>>>>>>>>>   GetPushNoti " + GetPushNoti);
            Logger.i(">>>>>>>>>>>>   daysDiff :" + diffDays);
        }
    }

    /**
     * Compares package names case-insensitively and returns false when the task list is empty.
     * Other tasks of this app that are not in front do not count.
     */
    public final boolean isAppOnTop(Context conti) {
        // Looks for this package as the top activity of the front task only.
        List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) conti.getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningTasks(1);

        for (int i = 0; i < runningTasks.size(); i++) {
            if (runningTasks.get(i).topActivity.getPackageName().toString()
                    .equalsIgnoreCase(conti.getPackageName().toString())) {
                return true;
            }
        }
        return false;
    }
}
