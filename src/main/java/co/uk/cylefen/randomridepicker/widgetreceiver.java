/*
 * Drives a home-screen widget from broadcasts and shows a random ride from the park stored in the
 * main module's preferences. onReceive sets up the shared process BA on its first call and then
 * raises receiver_receive with a first-time flag and the wrapped intent. _receiver_receive builds
 * the remote views and loads a sound on the first broadcast, routes widget events and shows the
 * park title. A label tap runs a resumable sub that plays the sound if enabled and shows a ride.
 * The static fields widgetView, soundPool, soundId and lastRandomIndex carry state from one
 * broadcast to the next.
 */
package co.uk.cylefen.randomridepicker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.audio.SoundPoolWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ReceiverHelper;
import anywheresoftware.b4a.objects.RemoteViewsWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class widgetreceiver extends BroadcastReceiver {
    /**
     * Replaced on every broadcast so that the static handlers can reach the module references
     * through it.
     */
    static widgetreceiver mostCurrent;
    public static BA processBA;
    /**
     * Static, so it is true only for the first broadcast the process receives.
     */
    private static boolean firstTime = true;
    private ReceiverHelper _receiver;
    public Common __c = null;
    public ReceiverHelper receiverHelper = null;
    public main mainModule = null;
    public s_ccm_parkdata _s_ccm_parkdata = null;
    public remotedbupdater remoteDbUpdaterModule = null;
    public s_ccm_webuploader _s_ccm_webuploader = null;
    public editlist editListModule = null;
    public parkdata parkDataModule = null;
    public s_ccm_localdb _s_ccm_localdb = null;
    public s_rrp_extracode _s_rrp_extracode = null;
    public shake shakeModule = null;
    public starter starterModule = null;
    public dbutils dbUtilsModule = null;
    public httputils2service httpUtils2ServiceModule = null;

    public static RemoteViewsWrapper widgetView;
    public static SoundPoolWrapper soundPool;
    public static int soundId;
    /**
     * Index of the last ride shown, compared by position only, whichever park it came from.
     */
    public static int lastRandomIndex;

    public static Class<?> getObject() {
        return widgetreceiver.class;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mostCurrent = this;
        // The BA is built only once per process, and main's process globals are initialised before
        // any subs are loaded.
        if (processBA == null) {
            processBA = new BA(context, null, null, BA.SharedProcessBA.ModuleType.RECEIVER, "co.uk.cylefen.randomridepicker.widgetreceiver");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // The method is found by reflection on the package's main class, and any failure
                // is rethrown unchecked, which stops the receive.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals", new Class[0]).invoke(null, new Object[0]);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(getClass());
        }
        _receiver = new ReceiverHelper(this);
        if (BA.isShellModeRuntimeCheck(processBA)) {
            BA ba = processBA;
            ba.raiseEvent2(null, true, "CREATE", true, "co.uk.cylefen.randomridepicker.widgetreceiver", ba, _receiver, Common.Density);
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Receiver (widgetreceiver) Receive " + (firstTime ? "(first time)" : "") + " ***");
        IntentWrapper iw = new IntentWrapper();
        iw.setObject(intent);
        // The event is raised before firstTime is cleared, so the handler sees true exactly once.
        processBA.raiseEvent(null, "receiver_receive", new Object[]{firstTime, iw});
        firstTime = false;
    }

    /**
     * Opens the main activity with an explicit component in the app's own package.
     */
    public static String _imglogo_click() throws Exception {
        IntentWrapper iw = new IntentWrapper();
        iw.Initialize("android.intent.action.MAIN", "");
        iw.SetComponent("co.uk.cylefen.randomridepicker/.main");
        Common.StartActivity(processBA, iw.getObject());
        return "";
    }

    public static void _lbltext_click()
            throws Exception {
        // The sub starts at state 0, and each later step runs through its resume loop.
        new ResumableSub_lblText_Click(null).resume(processBA, null);
    }

    public static String _process_globals() throws Exception {
        // Fresh wrappers that are not yet initialised; _receiver_receive fills them on the first
        // broadcast.
        widgetView = new RemoteViewsWrapper();
        soundPool = new SoundPoolWrapper();
        soundId = 0;
        lastRandomIndex = 0;
        return "";
    }

    public static String _receiver_receive(boolean FirstTime, IntentWrapper iw)
            throws Exception {
        // Building the views here means widgetView is ready before any widget event is routed
        // below.
        if (FirstTime) {
            widgetView = RemoteViewsWrapper.createRemoteViews(processBA, R.layout.widgetreceiver_layout, "WidgetLayout", "rv");
            // The pool is initialised and the sound is loaded once, then kept for later broadcasts.
            soundPool.Initialize(1);
            // The returned id is what Play uses when a tap occurs with soundCheck on.
            soundId = soundPool.Load(Common.File.getDirAssets(), "ta da-soundbible.com-1884170640.mp3");
        }
        widgetView.HandleWidgetEvents(processBA, iw.getObject());
        // A chosenPark value that is empty, one character long or "[SELECT]" shows "..." as the
        // title in place of a park name.
        if (mostCurrent.mainModule.preferenceManager.GetString("chosenPark").length() < 2)
            widgetView.SetText(processBA, "lblTitle", BA.ObjectToCharSequence("..."));
        else if (mostCurrent.mainModule.preferenceManager.GetString("chosenPark").equals("[SELECT]")) {
            widgetView.SetText(processBA, "lblTitle", BA.ObjectToCharSequence("..."));
        } else {
            widgetView.SetText(processBA, "lblTitle", BA.ObjectToCharSequence(mostCurrent.mainModule.preferenceManager.GetString("chosenPark")));
        }
        widgetView.UpdateWidget(processBA);
        return "";
    }

    /**
     * Pushes the current views again without changing any text.
     */
    public static String _rv_requestupdate() throws Exception {
        widgetView.UpdateWidget(processBA);
        return "";
    }

    /**
     * State machine for the label tap. It picks a random ride from the chosen park, and the index
     * is never the same as the previous pick when the park has more than one ride.
     */
    public static class ResumableSub_lblText_Click extends BA.ResumableSub {
        /**
         * Filled by the constructor; the steps below use only static state.
         */
        widgetreceiver parent;
        int _randomindex = 0;
        /**
         * Rebuilt on every tap from the chosen park's code, custom rides included.
         */
        List _ridelist = null;

        public ResumableSub_lblText_Click(widgetreceiver parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        // Sleep(0) returns control at once, and the work resumes at state 23,
                        // which leads to state 1.
                        Common.Sleep(processBA, this, 0);
                        state = 23;
                        return;
                    case 1:
                        state = 22;
                        // The same tests as the title logic: an unset or placeholder park puts
                        // "..." in lblText and ends the tap.
                        if (mostCurrent.mainModule.preferenceManager.GetString("chosenPark").length() < 2)
                            state = 3;
                        else if (mostCurrent.mainModule.preferenceManager.GetString("chosenPark").equals("[SELECT]"))
                            state = 5;
                        else
                            state = 7;
                        break;
                    case 3:
                        state = 22;
                        widgetView.SetText(processBA, "lblText", BA.ObjectToCharSequence("..."));
                        widgetView.UpdateWidget(processBA);
                        break;
                    case 5:
                        state = 22;
                        widgetView.SetText(processBA, "lblText", BA.ObjectToCharSequence("..."));
                        widgetView.UpdateWidget(processBA);
                        break;
                    case 7:
                        state = 8;
                        break;
                    case 8:
                        state = 11;
                        // With soundCheck off the flow goes straight from state 8 to the list at
                        // state 11.
                        if (mostCurrent.mainModule.preferenceManager.GetBoolean("soundCheck")) {
                            state = 10;
                        }
                        break;
                    case 10:
                        state = 11;
                        // Plays at full left and right volume, priority 1, no loop and normal
                        // rate.
                        soundPool.Play(soundId, 1.0F, 1.0F, 1, 0, 1.0F);
                        break;
                    case 11:
                        state = 12;
                        _ridelist = new List();
                        _ridelist.Initialize();
                        _ridelist.AddAll(mostCurrent.parkDataModule._getparklistwithcustom(processBA, mostCurrent.parkDataModule._getparkcode(processBA, mostCurrent.mainModule.preferenceManager.GetString("chosenPark"))));

                        // Rnd's upper bound is exclusive, so the index lies between 0 and size-1.
                        _randomindex = Common.Rnd(0, _ridelist.getSize());
                        break;
                    case 12:
                        state = 21;
                        // A repeat of the last pick is moved to a neighbouring index, unless the
                        // list has only one ride.
                        if (_randomindex == lastRandomIndex && _ridelist.getSize() > 1) {
                            state = 14;
                        }
                        break;
                    case 14:
                        state = 15;
                        break;
                    case 15:
                        state = 20;
                        // The last index steps down and any other index steps up, so the result
                        // stays in range. With 5 rides, a repeated 4 becomes 3 and a repeated 2
                        // becomes 3.
                        if (_randomindex == _ridelist.getSize() - 1) {
                            state = 17;
                        } else {
                            state = 19;
                        }
                        break;
                    case 17:
                        state = 20;
                        _randomindex--;
                        break;
                    case 19:
                        state = 20;
                        _randomindex++;
                        break;
                    case 20:
                        state = 21;
                        break;
                    case 21:
                        state = 22;
                        widgetView.SetText(processBA, "lblText", BA.ObjectToCharSequence(_ridelist.Get(_randomindex)));
                        widgetView.SetText(processBA, "lblTitle", BA.ObjectToCharSequence(mostCurrent.mainModule.preferenceManager.GetString("chosenPark")));

                        widgetView.UpdateWidget(processBA);
                        // Saved only after the text is shown, and the next tap compares against
                        // this value.
                        lastRandomIndex = _randomindex;
                        break;
                    case 22:
                        state = -1;
                        break;
                    case 23:
                        // Re-entry point after the sleep, which passes control to the park checks
                        // at state 1.
                        state = 1;
                }
            }

        }
    }
}
