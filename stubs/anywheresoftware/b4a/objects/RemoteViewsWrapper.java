// Stand-in for the B4A runtime (anywheresoftware.b4a.objects.RemoteViewsWrapper), not the original: a home-screen
// widget's views, kept by the receiver module that draws them.
package anywheresoftware.b4a.objects;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import anywheresoftware.b4a.BA;

public class RemoteViewsWrapper {
    private static final String CLICK = "b4a_widget_click";
    private RemoteViews views;
    private String eventName;
    private Class<?> receiver;

    /** A view whose sub [name]_Click exists sends the receiver of ba a broadcast that names it. */
    public static RemoteViewsWrapper createRemoteViews(BA ba, int layoutId, String layoutName, String eventName) throws Exception {
        RemoteViewsWrapper w = new RemoteViewsWrapper();
        w.views = new RemoteViews(ba.context.getPackageName(), layoutId);
        w.eventName = eventName;
        w.receiver = Class.forName(ba.className);
        w.setClicks(ba, LayoutInflater.from(ba.context).inflate(layoutId, null));
        return w;
    }

    private void setClicks(BA ba, View v) {
        if (v.getId() != View.NO_ID) {
            String name = ba.context.getResources().getResourceEntryName(v.getId());
            if (ba.subExists(name + "_click"))
                views.setOnClickPendingIntent(v.getId(), PendingIntent.getBroadcast(ba.context, v.getId(),
                        new Intent(ba.context, receiver).putExtra(CLICK, name), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                setClicks(ba, ((ViewGroup) v).getChildAt(i));
    }

    /** Raises [view]_Click for a click and [eventName]_RequestUpdate for an update; false for other broadcasts. */
    public boolean HandleWidgetEvents(BA ba, Intent intent) {
        if (intent.hasExtra(CLICK))
            ba.raiseEvent(this, intent.getStringExtra(CLICK) + "_click");
        else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction()))
            ba.raiseEvent(this, eventName + "_requestupdate");
        else
            return false;
        return true;
    }

    public void SetText(BA ba, String viewName, CharSequence text) {
        views.setTextViewText(ba.context.getResources().getIdentifier(viewName, "id", ba.context.getPackageName()), text);
    }

    /** Shows the views on every widget of the receiver. */
    public void UpdateWidget(BA ba) {
        AppWidgetManager manager = AppWidgetManager.getInstance(ba.context);
        manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(ba.context, receiver)), views);
    }
}
