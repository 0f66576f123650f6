/*
 * Packs the many arguments of either a chat send or a recorder start into one no-argument action,
 * so invoke can replay them in a single call. Both constructors fill the same fields. Mode 0
 * stores sessions, text and flags in the Object fields. Mode 1 stores prefs, a coroutine scope, a
 * snack object and extra state holders in those same fields. invoke casts each Object field back
 * to the type its mode's constructor stored.
 */
package fun.harshit.leetcodecompanion.ui;

import Z.x_2;

import android.content.Context;
import android.os.Handler;

import fun.harshit.core.ds.DsSnack;
import fun.harshit.leetcodecompanion.ambient.RecorderPrefs;
import fun.harshit.leetcodecompanion.data.Api;

public final class ChatRecorderAction implements I3.a_2 {
  // 0: chat action, 1: recorder action; the Object fields hold different types per mode.
  public final int mode;

  public final Object context;

  public final P.l0_2 stateA;

  public final Object prefs;

  public final Object sessionA;

  public final Object sessionB;

  public final Object sessionC;

  public final P.l0_2 stateB;

  public final Api api;

  public final Object text;

  public final P.l0_2 stateC;

  public final Object flags;

  public final Object handler;

  public final P.l0_2 stateD;

  public final P.l0_2 stateE;

  public final P.l0_2 stateF;

  /**
   * Parameter names and field names do not line up: parameter stateD goes to field stateA, stateA
   * to stateB, stateB to stateC, stateC to stateD, and stateD2 to handler. Keep field positions
   * matching the startRecorder argument order in invoke.
   */
  public ChatRecorderAction(P.l0_2 stateD, Context context, P.l0_2 stateA, RecorderPrefs recorderPrefs, P.l0_2 stateB,
      T3.C_2 coroutineScope, Api api, DsSnack dsSnack, P.l0_2 stateC, P.l0_2 stateE,
      P.l0_2 stateF, P.l0_2 streamSnapA, P.l0_2 streamSnapB, P.l0_2 streamSnapC,
      P.l0_2 stateD2) {
    this.mode = 1;
    this.stateA = stateD;
    this.context = context;
    this.stateB = stateA;
    this.prefs = recorderPrefs;
    this.stateC = stateB;
    this.sessionA = coroutineScope;
    this.api = api;
    this.sessionB = dsSnack;
    this.stateD = stateC;
    this.stateE = stateE;
    this.stateF = stateF;
    this.sessionC = streamSnapA;
    this.text = streamSnapB;
    this.flags = streamSnapC;
    this.handler = stateD2;
  }

  /**
   * The four CoachSession values go to prefs, sessionA, sessionB and sessionC, in the order
   * sendCurrentInput receives them.
   */
  public ChatRecorderAction(P.l0_2 stateA, P.l0_2 stateB, P.l0_2 stateC, P.l0_2 stateD, P.l0_2 stateE,
      P.l0_2 stateF, x_2 chatContext, Handler handler, Api api, CoachSession firstSession,
      CoachSession secondSession, CoachSession thirdSession, CoachSession fourthSession, String text,
      boolean[] flags) {
    this.mode = 0;
    this.stateA = stateA;
    this.context = chatContext;
    this.prefs = firstSession;
    this.sessionA = secondSession;
    this.sessionB = thirdSession;
    this.sessionC = fourthSession;
    this.stateB = stateB;
    this.api = api;
    this.text = text;
    this.stateC = stateC;
    this.flags = flags;
    this.handler = handler;
    this.stateD = stateD;
    this.stateE = stateE;
    this.stateF = stateF;
  }

  @Override
  public final Object invoke() {
    switch (this.mode) {
      case 0:
        return ChatKt.sendCurrentInput(stateA, stateB, stateC, stateD, stateE, stateF, (x_2) context,
            (Handler) handler, api, (CoachSession) prefs, (CoachSession) sessionA, (CoachSession) sessionB,
            (CoachSession) sessionC, (String) text, (boolean[]) flags);
    }
    // Only the recorder constructor sets mode 1, so these casts match what it stored. Here
    // sessionC, text, flags and handler carry state holders, not what their names suggest.
    return RecorderCardKt.startRecorder(stateA, (Context) context, stateB, (RecorderPrefs) prefs, stateC,
        (T3.C_2) sessionA, api, (DsSnack) sessionB, stateD, stateE, stateF, (P.l0_2) sessionC, (P.l0_2) text,
        (P.l0_2) flags, (P.l0_2) handler);
  }
}
