/*
 * Reacts to a broadcast carrying a "myAction" extra by reading the user's loans from Firebase
 * once. If today is exactly reminderDays before or after a loan's return date, it posts a
 * notification naming that loan's person. The user id comes from the first row of the local
 * DBHelper security table, and the day offset comes from SharePreference; both are read at each
 * broadcast. sendNotification builds a custom RemoteViews layout and attaches it to a builder
 * that, on Android O and later, also registers the default channel before posting.
 */
package uz.pdp.loanme.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import uz.pdp.loanme.NavigationActivity;
import uz.pdp.loanme.R;
import uz.pdp.loanme.database.DBHelper;
import uz.pdp.loanme.models.Loan;
import uz.pdp.loanme.models.Security;
import uz.pdp.loanme.utils.SharePreference;

public class MyReseiver extends BroadcastReceiver {

    /**
     * Obtained when the receiver is constructed, while databaseReference is reassigned on each
     * broadcast that carries myAction.
     */
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference;


    @Override
    public void onReceive(final Context context, Intent intent) {
        // Today is fixed when the broadcast arrives.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());

        // A broadcast without this extra does nothing at all.
        String myAction = intent.getStringExtra("myAction");
        // Created here and then mutated inside the callback, once per loan, to hold the early and
        // the late reminder date.
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();

        if (myAction != null) {
            DBHelper dbHelper = DBHelper.getHelper(context);
            ArrayList<Security> securityArrayList = dbHelper.getSecurity();
            // Only the first security row is used; an empty table makes get(0) throw
            // IndexOutOfBoundsException before any Firebase read.
            Security security = securityArrayList.get(0);

            // Loans are read from the path users/<user id>/loans, where the id comes from the
            // security row.
            databaseReference = database.getReference("users/" + security.getUser_id() + "/loans");

            // Each broadcast reads the loans once; the next alarm reads them again.
            databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Return dates must be stored in day.month.year form such as 15.03.2019; one
                    // that does not parse throws ParseException, which is printed, and the loop
                    // moves on to the next loan.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
                    for (DataSnapshot data : dataSnapshot.getChildren()) {
                        Loan loan = data.getValue(Loan.class);
                        try {
                            Date date = sdf.parse(loan.getReturn_date());

                            cal1.setTime(date);

                            cal2.setTime(date);

                            // The stored offset is text parsed as a whole number of days, and it
                            // is read again for every loan.
                            int reminderDays = Integer.parseInt(SharePreference.getInstance(context).getDate());
                            // cal1 and cal2 both start at the return date and then move back and
                            // forward by the same offset; with an offset of 0, both equal the
                            // return date.
                            cal1.add(Calendar.DATE, -reminderDays);
                            cal2.add(Calendar.DATE, reminderDays);

                            // Whole dates are compared: with a return on 15.03.2019 and
                            // reminderDays = 2, only 13.03.2019 and 17.03.2019 match.
                            if (sdf.format(cal.getTime()).equals(sdf.format(cal1.getTime())) || sdf.format(cal.getTime()).equals(sdf.format(cal2.getTime()))) {
                                sendNotification(context, loan.getPerson_name());
                                // only the first matching loan is notified
                                break;
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                }

                // A failed read is ignored, so no reminder appears for that broadcast.
                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }
    }

    /**
     * Posts the reminder with a fixed title string and the person's name as the message text.
     */
    void sendNotification(Context context, String person_name) {
        Log.d("Show", " notification");

        RemoteViews remoteViews = createRemoteViews(context, R.layout.notif_custom_big_content,
                R.mipmap.ic_launcher,
                "Qarzni to'lash muddati keldi!", person_name);

        NotificationCompat.Builder notificationBuilder = createNotificationBuilder(context);
        // The custom view replaces the standard content layout, while the builder's icons, sound
        // and content intent still apply.
        notificationBuilder.setCustomContentView(remoteViews);

        Notification notification = notificationBuilder.build();
        // The id is always 0, so each new reminder overwrites one that is still shown.
        showNotification(context, notification, 0);
    }

    /**
     * Fills the image_icon, text_title and text_message ids, which the given layout must contain.
     */
    private RemoteViews createRemoteViews(Context context, @LayoutRes int layout,
                                          @DrawableRes int icon, String titleText, String messageText) {

        RemoteViews custom = new RemoteViews(context.getPackageName(), layout);
        custom.setImageViewResource(R.id.image_icon, icon);
        custom.setTextViewText(R.id.text_title, titleText);
        custom.setTextViewText(R.id.text_message, messageText);
        return custom;
    }

    void showNotification(Context context, Notification notification, int id) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, notification);
    }

    @SuppressLint("PrivateResource")
    private NotificationCompat.Builder createNotificationBuilder(Context context) {
        Intent intent = new Intent(context, NavigationActivity.class);
        intent.putExtra("notification", "yes");
        int icon = R.mipmap.ic_launcher;
        NotificationCompat.Builder builder;
        // From Android O on, a notification needs a channel; repeating createNotificationChannel
        // with the same id does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = context.getSystemService(NotificationManager.class);

            String channelId = context.getString(R.string.default_notification_channel_id);
            String channelDescription = context.getString(R.string.default_notification_channel_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel nc = new NotificationChannel(channelId, channelDescription, importance);

            nm.createNotificationChannel(nc);
            builder = new NotificationCompat.Builder(context, channelId);

        } else builder = new NotificationCompat.Builder(context);

        // With CLEAR_TOP, if NavigationActivity is already in the task, the activities above it
        // are finished and it comes to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT lets the pending intent be sent only once, so one tap opens
        // NavigationActivity with the notification extra set to yes.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                0, intent,
                PendingIntent.FLAG_ONE_SHOT);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher);
        // The vibrate array is read as alternating off and on durations in milliseconds.
        // setAutoCancel dismisses the notification when tapped, and PRIORITY_HIGH matters only
        // before Android O, where channel importance takes over.
        return builder
                .setSmallIcon(icon)
                .setLargeIcon(largeIcon)
                .setWhen(System.currentTimeMillis())
                .setVibrate(new long[]{0, 1, 2, 3})
                .setShowWhen(true)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setColorized(true)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(soundUri)
                .setContentIntent(pendingIntent);
    }

}
