/*
 * Captures fifteen values for a text send and forwards them to ChatKt.sendText when invoked with a
 * String and a Boolean, which are appended last.
 */
package fun.harshit.leetcodecompanion.ui;

import Z.x_2;

import android.os.Handler;

import fun.harshit.leetcodecompanion.data.Api;

public final class ChatSettingsHandler implements I3.e_2 {
  public final x_2 xCtx;

  public final CoachSession sessionA;

  public final CoachSession sessionB;

  public final CoachSession sessionC;

  public final CoachSession sessionD;

  public final P.l0_2 stateA;

  public final P.l0_2 stateB;

  public final P.l0_2 stateC;

  public final P.l0_2 stateD;

  public final P.l0_2 stateE;

  public final P.l0_2 stateF;

  public final Api api;

  public final boolean[] flags;

  public final String text;

  public final Handler handler;

  /**
   * Constructor order differs from field order. The six state holders come first and land in
   * stateA through stateF; then come ctx, handler, api, the four sessions sessionA to sessionD,
   * text and flags.
   */
  public ChatSettingsHandler(P.l0_2 tier2, P.l0_2 thisAppUsage, P.l0_2 notifPerm, P.l0_2 otherTools, P.l0_2 streamFallback, P.l0_2 streamIds, x_2 ctx, Handler userAsr, Api api, CoachSession forgetSess, CoachSession burstSess, CoachSession forgetDrop, CoachSession tier4, String agentId, boolean[] speechBurst) {
    this.xCtx = ctx;
    this.sessionA = forgetSess;
    this.sessionB = burstSess;
    this.stateA = tier2;
    this.sessionC = forgetDrop;
    this.sessionD = tier4;
    this.stateB = thisAppUsage;
    this.api = api;
    this.text = agentId;
    this.stateC = notifPerm;
    this.flags = speechBurst;
    this.handler = userAsr;
    this.stateD = otherTools;
    this.stateE = streamFallback;
    this.stateF = streamIds;
  }

  @Override
  public final Object invoke(Object first, Object second) {
    String forgetDrop = (String) first;
    // The second argument must be a non-null Boolean. A null fails on unboxing with
    // NullPointerException, and another type fails the cast.
    boolean tier4 = ((Boolean) second).booleanValue();
    x_2 ctx = this.xCtx;
    CoachSession forgetDrop2 = this.sessionA;
    CoachSession tier42 = this.sessionB;
    CoachSession agentId = this.sessionC;
    CoachSession speechBurst = this.sessionD;
    P.l0_2 streamIds = this.stateE;
    P.l0_2 speechFallback = this.stateF;
    // The locals forgetDrop and tier4 hold the two invoke arguments and are passed last, while
    // forgetDrop2 and tier42 hold sessionA and sessionB.
    return ChatKt.sendText(
        ctx,
        forgetDrop2,
        tier42,
        this.stateA,
        agentId,
        speechBurst,
        this.stateB,
        this.api,
        this.text,
        this.stateC,
        this.flags,
        this.handler,
        this.stateD,
        streamIds,
        speechFallback,
        forgetDrop,
        tier4
    );
  }
}
